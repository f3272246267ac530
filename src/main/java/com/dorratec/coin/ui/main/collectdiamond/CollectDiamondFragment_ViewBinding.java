/*
 * Wires a CollectDiamondFragment to its layout: the constructor looks up each view by resource id
 * in the given root view, stores it in the matching fragment field, and attaches click listeners
 * to ten views. Every listener forwards to the same target.onViewClicked, so that one method must
 * tell clicks apart by the view it receives. Ten private fields keep the clickable views,
 * including three that have no field on the fragment, so unbind can later detach their listeners.
 * The binding must be constructed once and unbound once: unbind clears every fragment field and
 * listener, and a second call throws.
 */
package com.dorratec.coin.ui.main.collectdiamond;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratec.coin.R;

public class CollectDiamondFragment_ViewBinding<T extends CollectDiamondFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, because unbind must remove
   * their listeners and three of them are never stored on the fragment at all.
   */
  private View searchGuideBtnView;

  private View inviteFriendBtnView;

  private View buyEquipBtnView;

  private View infoDiamondBtnView;

  private View useAppBtnView;

  private View collectDiamondIntroView;

  private View yellowDiamondIntroView;

  private View yellowDiamondBtnView;

  private View closeYellowIntroBtnView;

  private View seeYellowIntroBtnView;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong type, so a layout
   * missing any of these ids fails here rather than later; the quoted string only names the field
   * or method in that error message.
   */
  public CollectDiamondFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step, used for views that need a
    // field but no listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.diamond_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.scrollAdvert = Utils.findRequiredViewAsType(source, R.id.scroll_advert, "field 'scrollAdvert'", TextView.class);
    target.ownDiamondTextView = Utils.findRequiredViewAsType(source, R.id.own_diamond, "field 'ownDiamondTextView'", TextView.class);
    target.vtLayout = Utils.findRequiredViewAsType(source, R.id.ore_force_layout, "field 'vtLayout'", LinearLayout.class);
    target.ownVTValue = Utils.findRequiredViewAsType(source, R.id.own_ore_force, "field 'ownVTValue'", TextView.class);
    target.ownPower = Utils.findRequiredViewAsType(source, R.id.own_power, "field 'ownPower'", TextView.class);
    // One local is reused for every clickable view; it holds the uncast View long enough to save
    // it and attach a listener.
    View view;
    // Clickable views are found and cast in two steps because both the raw View and the typed
    // field are needed.
    view = Utils.findRequiredView(source, R.id.search_guide_btn, "field 'searchGuideBtn' and method 'onViewClicked'");
    target.searchGuideBtn = Utils.castView(view, R.id.search_guide_btn, "field 'searchGuideBtn'", TextView.class);
    searchGuideBtnView = view;
    // The listener captures the constructor's final target parameter, not this.target, so it keeps
    // the fragment reachable for as long as the view holds the listener. DebouncingOnClickListener
    // drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three plain fields are bound between clickable ones; the order here only follows the
    // field declarations and has no effect on the result.
    target.diamondLayout = Utils.findRequiredViewAsType(source, R.id.diamond_show_layout, "field 'diamondLayout'", RelativeLayout.class);
    target.lightImg = Utils.findRequiredViewAsType(source, R.id.light_img, "field 'lightImg'", ImageView.class);
    target.animationLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'animationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.invite_friend_btn, "field 'inviteFriendBtn' and method 'onViewClicked'");
    target.inviteFriendBtn = Utils.castView(view, R.id.invite_friend_btn, "field 'inviteFriendBtn'", TextView.class);
    inviteFriendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_equip_btn, "field 'buyEquipBtn' and method 'onViewClicked'");
    target.buyEquipBtn = Utils.castView(view, R.id.buy_equip_btn, "field 'buyEquipBtn'", TextView.class);
    buyEquipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_diamond_btn, "field 'infoDiamondBtn' and method 'onViewClicked'");
    target.infoDiamondBtn = Utils.castView(view, R.id.info_diamond_btn, "field 'infoDiamondBtn'", TextView.class);
    infoDiamondBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_app_btn, "field 'useAppBtn' and method 'onViewClicked'");
    target.useAppBtn = Utils.castView(view, R.id.use_app_btn, "field 'useAppBtn'", TextView.class);
    useAppBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three radio buttons are bound individually as well as through their group, so the
    // fragment can reach each button directly.
    target.radioOne = Utils.findRequiredViewAsType(source, R.id.radio_one, "field 'radioOne'", RadioButton.class);
    target.radioTwo = Utils.findRequiredViewAsType(source, R.id.radio_two, "field 'radioTwo'", RadioButton.class);
    target.radioThree = Utils.findRequiredViewAsType(source, R.id.radio_three, "field 'radioThree'", RadioButton.class);
    target.rankRadioGroup = Utils.findRequiredViewAsType(source, R.id.rank_radio_group, "field 'rankRadioGroup'", RadioGroup.class);
    target.rankRecycler = Utils.findRequiredViewAsType(source, R.id.rank_recycler, "field 'rankRecycler'", RecyclerView.class);
    // A login slot followed by ten numbered slots, each bound as an icon, a label and an enclosing
    // layout, following the id pattern diamond_X, diamond_text_X and diamond_X_layout.
    target.loginDiamondLayout = Utils.findRequiredViewAsType(source, R.id.diamond_login_layout, "field 'loginDiamondLayout'", LinearLayout.class);
    target.diamondLogin = Utils.findRequiredViewAsType(source, R.id.diamond_login, "field 'diamondLogin'", ImageView.class);
    target.diamondTextLogin = Utils.findRequiredViewAsType(source, R.id.diamond_text_login, "field 'diamondTextLogin'", TextView.class);
    target.diamondOne = Utils.findRequiredViewAsType(source, R.id.diamond_one, "field 'diamondOne'", ImageView.class);
    target.diamondTextOne = Utils.findRequiredViewAsType(source, R.id.diamond_text_one, "field 'diamondTextOne'", TextView.class);
    target.diamondOneLayout = Utils.findRequiredViewAsType(source, R.id.diamond_one_layout, "field 'diamondOneLayout'", LinearLayout.class);
    target.diamondTwo = Utils.findRequiredViewAsType(source, R.id.diamond_two, "field 'diamondTwo'", ImageView.class);
    target.diamondTextTwo = Utils.findRequiredViewAsType(source, R.id.diamond_text_two, "field 'diamondTextTwo'", TextView.class);
    target.diamondTwoLayout = Utils.findRequiredViewAsType(source, R.id.diamond_two_layout, "field 'diamondTwoLayout'", LinearLayout.class);
    target.diamondThree = Utils.findRequiredViewAsType(source, R.id.diamond_three, "field 'diamondThree'", ImageView.class);
    target.diamondTextThree = Utils.findRequiredViewAsType(source, R.id.diamond_text_three, "field 'diamondTextThree'", TextView.class);
    target.diamondThreeLayout = Utils.findRequiredViewAsType(source, R.id.diamond_three_layout, "field 'diamondThreeLayout'", LinearLayout.class);
    target.diamondFour = Utils.findRequiredViewAsType(source, R.id.diamond_four, "field 'diamondFour'", ImageView.class);
    target.diamondTextFour = Utils.findRequiredViewAsType(source, R.id.diamond_text_four, "field 'diamondTextFour'", TextView.class);
    target.diamondFourLayout = Utils.findRequiredViewAsType(source, R.id.diamond_four_layout, "field 'diamondFourLayout'", LinearLayout.class);
    target.diamondFive = Utils.findRequiredViewAsType(source, R.id.diamond_five, "field 'diamondFive'", ImageView.class);
    target.diamondTextFive = Utils.findRequiredViewAsType(source, R.id.diamond_text_five, "field 'diamondTextFive'", TextView.class);
    target.diamondFiveLayout = Utils.findRequiredViewAsType(source, R.id.diamond_five_layout, "field 'diamondFiveLayout'", LinearLayout.class);
    target.diamondSix = Utils.findRequiredViewAsType(source, R.id.diamond_six, "field 'diamondSix'", ImageView.class);
    target.diamondTextSix = Utils.findRequiredViewAsType(source, R.id.diamond_text_six, "field 'diamondTextSix'", TextView.class);
    target.diamondSixLayout = Utils.findRequiredViewAsType(source, R.id.diamond_six_layout, "field 'diamondSixLayout'", LinearLayout.class);
    target.diamondSeven = Utils.findRequiredViewAsType(source, R.id.diamond_seven, "field 'diamondSeven'", ImageView.class);
    target.diamondTextSeven = Utils.findRequiredViewAsType(source, R.id.diamond_text_seven, "field 'diamondTextSeven'", TextView.class);
    target.diamondSevenLayout = Utils.findRequiredViewAsType(source, R.id.diamond_seven_layout, "field 'diamondSevenLayout'", LinearLayout.class);
    target.diamondEight = Utils.findRequiredViewAsType(source, R.id.diamond_eight, "field 'diamondEight'", ImageView.class);
    target.diamondTextEight = Utils.findRequiredViewAsType(source, R.id.diamond_text_eight, "field 'diamondTextEight'", TextView.class);
    target.diamondEightLayout = Utils.findRequiredViewAsType(source, R.id.diamond_eight_layout, "field 'diamondEightLayout'", LinearLayout.class);
    target.diamondNine = Utils.findRequiredViewAsType(source, R.id.diamond_nine, "field 'diamondNine'", ImageView.class);
    target.diamondTextNine = Utils.findRequiredViewAsType(source, R.id.diamond_text_nine, "field 'diamondTextNine'", TextView.class);
    target.diamondNineLayout = Utils.findRequiredViewAsType(source, R.id.diamond_nine_layout, "field 'diamondNineLayout'", LinearLayout.class);
    target.diamondTen = Utils.findRequiredViewAsType(source, R.id.diamond_ten, "field 'diamondTen'", ImageView.class);
    target.diamondTextTen = Utils.findRequiredViewAsType(source, R.id.diamond_text_ten, "field 'diamondTextTen'", TextView.class);
    target.diamondTenLayout = Utils.findRequiredViewAsType(source, R.id.diamond_ten_layout, "field 'diamondTenLayout'", LinearLayout.class);
    // This intro image gets both a fragment field and a click listener.
    view = Utils.findRequiredView(source, R.id.intro_collect_diamond, "field 'collectDiamondIntro' and method 'onViewClicked'");
    target.collectDiamondIntro = Utils.castView(view, R.id.intro_collect_diamond, "field 'collectDiamondIntro'", ImageView.class);
    collectDiamondIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intro_yellow_diamond, "field 'yellowDiamondIntro' and method 'onViewClicked'");
    // A LinearLayout rather than a button, yet it is made clickable and routed to the same
    // handler.
    target.yellowDiamondIntro = Utils.castView(view, R.id.intro_yellow_diamond, "field 'yellowDiamondIntro'", LinearLayout.class);
    yellowDiamondIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views receive only a listener and no fragment field, so the private field is the
    // only reference kept and the only way unbind can clear them.
    view = Utils.findRequiredView(source, R.id.yellow_diamond_btn, "method 'onViewClicked'");
    yellowDiamondBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_yellow_intro_btn, "method 'onViewClicked'");
    closeYellowIntroBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_yellow_intro_btn, "method 'onViewClicked'");
    seeYellowIntroBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every fragment field and detaches all ten listeners; the order matters only in that the
   * null check must run before anything is touched.
   */
  @Override
  public void unbind() {
    // A local copy, so the check and the field clearing below all act on the same instance.
    T target = this.target;
    // A second call finds target already null and throws here instead of dereferencing the nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its layout is torn down; any
    // later access to them in the fragment will see null.
    target.refreshLayout = null;
    target.scrollAdvert = null;
    target.ownDiamondTextView = null;
    target.vtLayout = null;
    target.ownVTValue = null;
    target.ownPower = null;
    target.searchGuideBtn = null;
    target.diamondLayout = null;
    target.lightImg = null;
    target.animationLayout = null;
    target.inviteFriendBtn = null;
    target.buyEquipBtn = null;
    target.infoDiamondBtn = null;
    target.useAppBtn = null;
    target.radioOne = null;
    target.radioTwo = null;
    target.radioThree = null;
    target.rankRadioGroup = null;
    target.rankRecycler = null;
    target.loginDiamondLayout = null;
    target.diamondLogin = null;
    target.diamondTextLogin = null;
    target.diamondOne = null;
    target.diamondTextOne = null;
    target.diamondOneLayout = null;
    target.diamondTwo = null;
    target.diamondTextTwo = null;
    target.diamondTwoLayout = null;
    target.diamondThree = null;
    target.diamondTextThree = null;
    target.diamondThreeLayout = null;
    target.diamondFour = null;
    target.diamondTextFour = null;
    target.diamondFourLayout = null;
    target.diamondFive = null;
    target.diamondTextFive = null;
    target.diamondFiveLayout = null;
    target.diamondSix = null;
    target.diamondTextSix = null;
    target.diamondSixLayout = null;
    target.diamondSeven = null;
    target.diamondTextSeven = null;
    target.diamondSevenLayout = null;
    target.diamondEight = null;
    target.diamondTextEight = null;
    target.diamondEightLayout = null;
    target.diamondNine = null;
    target.diamondTextNine = null;
    target.diamondNineLayout = null;
    target.diamondTen = null;
    target.diamondTextTen = null;
    target.diamondTenLayout = null;
    target.collectDiamondIntro = null;
    target.yellowDiamondIntro = null;

    // Each listener captures the fragment, so leaving it on a view would keep the fragment
    // referenced from that view; removing it and then dropping the stored reference breaks both
    // links.
    searchGuideBtnView.setOnClickListener(null);
    searchGuideBtnView = null;
    inviteFriendBtnView.setOnClickListener(null);
    inviteFriendBtnView = null;
    buyEquipBtnView.setOnClickListener(null);
    buyEquipBtnView = null;
    infoDiamondBtnView.setOnClickListener(null);
    infoDiamondBtnView = null;
    useAppBtnView.setOnClickListener(null);
    useAppBtnView = null;
    collectDiamondIntroView.setOnClickListener(null);
    collectDiamondIntroView = null;
    yellowDiamondIntroView.setOnClickListener(null);
    yellowDiamondIntroView = null;
    // The last three views are cleared only here, since the fragment never held them.
    yellowDiamondBtnView.setOnClickListener(null);
    yellowDiamondBtnView = null;
    closeYellowIntroBtnView.setOnClickListener(null);
    closeYellowIntroBtnView = null;
    seeYellowIntroBtnView.setOnClickListener(null);
    seeYellowIntroBtnView = null;

    // Cleared last, after all work that needs the binding, so the next unbind call is rejected by
    // the check above.
    this.target = null;
  }
}
