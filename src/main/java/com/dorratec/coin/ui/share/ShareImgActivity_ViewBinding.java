/*
 * Connects a ShareImgActivity to its layout by looking up six required views by id and storing
 * each in the matching activity field. A missing view, or one of the wrong type, makes the
 * constructor throw with the quoted field name in the message. No listeners are bound, so unbind
 * only clears the six fields and the target. A second call to unbind throws IllegalStateException.
 */
package com.dorratec.coin.ui.share;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratec.coin.R;
import com.dorratec.coin.ui.widget.LayoutTextView;

public class ShareImgActivity_ViewBinding<T extends ShareImgActivity> implements Unbinder {
  protected T target;

  public ShareImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // scrollView must be bound before initView's delayed task runs, since that task captures it as
    // the shared image.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.si_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.si_time, "field 'timeText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.si_title, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.si_content, "field 'contentText'", LayoutTextView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.si_code, "field 'codeText'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.si_cover, "field 'cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.timeText = null;
    target.titleText = null;
    target.contentText = null;
    target.codeText = null;
    target.cover = null;

    this.target = null;
  }
}
