/*
 * Connects an AuthFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. It routes clicks on the code button, the three card
 * images and the commit button to the fragment's single allClick handler. The view references kept
 * here exist only so unbind can detach those listeners later. unbind may run once: it clears the
 * fragment's fields, removes the listeners and drops the target.
 */
package com.dorratec.coin.ui.realauth.real;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.R;

public class AuthFragment_ViewBinding<T extends AuthFragment> implements Unbinder {
  protected T target;

  private View realCommitBtnView;

  private View realCodeBtnView;

  private View realCardFrontView;

  private View realCardBackView;

  private View realCardPhotoView;

  public AuthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.realCodeEdit = Utils.findRequiredViewAsType(source, R.id.real_code_edit, "field 'realCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.real_code_btn, "field 'realCodeBtn' and method 'allClick'");
    target.realCodeBtn = Utils.castView(view, R.id.real_code_btn, "field 'realCodeBtn'", TextView.class);
    realCodeBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the code
    // button does not reach allClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allClick(v);
      }
    });
    target.realMobile = Utils.findRequiredViewAsType(source, R.id.real_mobile, "field 'realMobile'", TextView.class);
    target.realNameEdit = Utils.findRequiredViewAsType(source, R.id.real_name_edit, "field 'realNameEdit'", EditText.class);
    target.realIdEdit = Utils.findRequiredViewAsType(source, R.id.real_id_edit, "field 'realIdEdit'", EditText.class);
    // The three card images share the same allClick handler, so the fragment must tell them apart
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.real_card_front, "field 'realCardFront' and method 'allClick'");
    target.realCardFront = Utils.castView(view, R.id.real_card_front, "field 'realCardFront'", SimpleDraweeView.class);
    realCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_card_back, "field 'realCardBack' and method 'allClick'");
    target.realCardBack = Utils.castView(view, R.id.real_card_back, "field 'realCardBack'", SimpleDraweeView.class);
    realCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_card_photo, "field 'realCardPhoto' and method 'allClick'");
    target.realCardPhoto = Utils.castView(view, R.id.real_card_photo, "field 'realCardPhoto'", SimpleDraweeView.class);
    realCardPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allClick(v);
      }
    });
    // The commit button has no matching field on the fragment; only its listener is wired, and the
    // view is kept here purely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.real_commit_btn, "method 'allClick'");
    realCommitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.realCodeEdit = null;
    target.realCodeBtn = null;
    target.realMobile = null;
    target.realNameEdit = null;
    target.realIdEdit = null;
    target.realCardFront = null;
    target.realCardBack = null;
    target.realCardPhoto = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through the anonymous listener classes.
    realCodeBtnView.setOnClickListener(null);
    realCodeBtnView = null;
    realCardFrontView.setOnClickListener(null);
    realCardFrontView = null;
    realCardBackView.setOnClickListener(null);
    realCardBackView = null;
    realCardPhotoView.setOnClickListener(null);
    realCardPhotoView = null;
    realCommitBtnView.setOnClickListener(null);
    realCommitBtnView = null;

    this.target = null;
  }
}
