/*
 * Runs the app's bottom-tab screen. A RadioGroup switches between one CollectDiamondFragment and
 * four WebFragments placed in the fragment container. The presenter handles push binding, the
 * device-binding reward and the mall sign-in code. The speed, forum and auction tabs ask for a
 * login token first; without one they open the login screen and put back the tab saved in
 * checkedRadioButton. Preferences hold the shared state: the token, the device flag, the stored
 * reward text and the login-changed flag that onResume acts on.
 */
package com.dorratec.coin.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.response.global.BindRewardResponse;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.login.LoginActivity;
import com.dorratec.coin.ui.main.collectdiamond.CollectDiamondFragment;
import com.dorratec.coin.ui.share.ShareImgActivity;
import com.dorratec.coin.ui.web.WebActivity;
import com.dorratec.coin.ui.webfragment.WebFragment;
import com.dorratec.coin.ui.widget.ConfirmDialog;
import com.dorratec.coin.utils.DeviceUtils;
import com.dorratec.coin.utils.JsBridge;

import java.text.DecimalFormat;
import java.util.Map;

import unnamed.PreferenceHelper;

public class MainActivity extends BaseFrameActivity<MainPresenterImpl, MainModelImpl>
    implements MainContract.MainView {


  @Override protected Integer getLayoutId() {
    return R.layout.activity_main;
  }

  @Override protected Integer getToolbarId() {
    return R.id.toolbar;
  }

  @Override protected Integer getContainerId() {
    return R.id.fragmentContainer;
  }

  @BindView(R.id.bottom_bar) RadioGroup mRadioGroup;
  @BindView(R.id.radio_search) RadioButton mRadioButtonSearch;
  @BindView(R.id.radio_speed) RadioButton mRadioButtonSpeed;
  @BindView(R.id.radio_auction) RadioButton mRadioButtonAuction;
  @BindView(R.id.radio_my) RadioButton mRadioButtonMy;

  private CollectDiamondFragment searchFragment;
  private WebFragment webSpeedFragment;
  private WebFragment forumFragment;
  private WebFragment auctionFragment;
  private WebFragment myFragment;
  private ConfirmDialog bindDialog;
  /**
   * The last tab the user actually landed on. It is restored when a tab is refused for lack of a
   * token and whenever the auction tab is tapped.
   */
  private RadioButton checkedRadioButton;

  /**
   * These device ids are sent by submitDeviceInfo. They start empty and keep values from earlier
   * calls wherever a branch does not overwrite them.
   */
  private String meid = "";
  private String imei1 = "";
  private String imei2 = "";
  private PreferenceHelper prefs;
  /**
   * The pattern "#" prints no fraction digits and rounds half-even, so 12.6 becomes "13" and 2.5
   * becomes "2".
   */
  private DecimalFormat valueFormat = new DecimalFormat("#");

  /**
   * Both preference flags are cleared at startup, so onResume does not refresh for changes made
   * before this screen existed. Push binding needs a saved token, and the reward fetch runs only
   * for a flagged device; its result later drives the binding dialog.
   */
  @Override public void initView(Bundle savedInstanceState) {
    prefs = APP.getInstance().getPreferences();
    setExit(true);
    setStatusBarColor(R.color.white);
    prefs.setRefreshOnResume(false);
    prefs.setLoginChanged(false);
    initTabs();
    if (!TextUtils.isEmpty(prefs.getToken())) {
      mPresenter.bindPush(prefs.getUserId(), JPushInterface.getRegistrationID(APP.getInstance()));
    }
    if (prefs.isVveDevice()) {
      mPresenter.fetchBindReward();
    }
  }

  private void initTabs() {
    webSpeedFragment = WebFragment.newInstance("speedTask2");
    forumFragment = WebFragment.newInstance("forum");
    auctionFragment = WebFragment.newInstance("auctionList");
    myFragment = WebFragment.newInstance("me");
    searchFragment = CollectDiamondFragment.newInstance();

    // The first tab is checked and added before the listener is set, so this initial check
    // does not run onCheckedChanged.
    mRadioButtonSearch.setChecked(true);
    addFragment(searchFragment, CollectDiamondFragment.class.getName(), false);
    setCheckedRadioButton(mRadioButtonSearch);

    // Restoring the previous tab with setChecked fires this listener again for that tab. That
    // re-adds its fragment and reruns its refresh.
    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.radio_search:
            addFragment(searchFragment, CollectDiamondFragment.class.getName(), false);
            setStatusBarColor(R.color.white);
            searchFragment.refreshUserData();
            promptVveBinding();
            setCheckedRadioButton(mRadioButtonSearch);
            break;
          case R.id.radio_speed:
            // Without a token the login screen opens and the previous tab is checked again, so
            // this tab does not stay selected.
            if (!TextUtils.isEmpty(prefs.getToken())) {
              addFragment(webSpeedFragment, "webSpeed", false);
              setStatusBarColor(R.color.white);
              webSpeedFragment.requestDiamond();
              setCheckedRadioButton(mRadioButtonSpeed);
            } else {
              LoginActivity.start(MainActivity.this);
              getCheckedRadioButton().setChecked(true);
            }
            break;
          case R.id.radio_forum:
            if (!TextUtils.isEmpty(prefs.getToken())) {
              addFragment(forumFragment, "webForum", false);
              setStatusBarColor(R.color.white);
              forumFragment.refreshCategories();
              setCheckedRadioButton((RadioButton) findViewById(R.id.radio_forum));
            } else {
              LoginActivity.start(MainActivity.this);
              getCheckedRadioButton().setChecked(true);
            }
            break;
          case R.id.radio_auction:
            if (!TextUtils.isEmpty(prefs.getToken())) {
              // The mall opens outside the container. The progress stays until oauthCodeSuccess or
              // an error hides it. The previous tab is checked again in both branches, so this
              // button is put back right after the tap.
              showProgress();
              mPresenter.fetchOauthCode();
            } else {
              LoginActivity.start(MainActivity.this);
            }
            getCheckedRadioButton().setChecked(true);
            break;
          case R.id.radio_my:
            // This tab needs no token and uses the primary color for the status bar instead of
            // white.
            addFragment(myFragment, "webMy", false);
            setStatusBarColor(R.color.colorPrimary);
            myFragment.requestDiamond();
            setCheckedRadioButton(mRadioButtonMy);
            break;
        }
      }
    });
  }

  private void setCheckedRadioButton(RadioButton radioButton) {
    checkedRadioButton = radioButton;
  }

  private RadioButton getCheckedRadioButton() {
    return checkedRadioButton;
  }

  /**
   * This only builds the dialog, and only on the first call. The power and value in the message
   * are fixed then, so later reward updates do not change the text. Showing it is left to
   * promptVveBinding.
   */
  private void buildBindDialog(String power, String value) {
    if (bindDialog == null) {
      String msg =
          "检查到您的设备为投影手机，绑定账户可以获得" + power + "矿力和" + value + "个钻石，只能绑定一次！";
      bindDialog = new ConfirmDialog(MainActivity.this, "提示", msg, "取消", "立即绑定");
      bindDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
        @Override public void onCancel() {
          bindDialog.cancel();
        }

        @Override public void onConfirm() {
          submitDeviceInfo();
        }
      });
    }
  }

  private void submitDeviceInfo() {
    // From Lollipop on, the map supplies both IMEIs and the MEID. A key missing from the map
    // yields null, and that null goes to the presenter as it is.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      // a single device id: 14 characters is stored as MEID, 15 as IMEI
      if (DeviceUtils.getImeiLength(this) == 14) {
        meid = DeviceUtils.getImei(this);
      } else if (DeviceUtils.getImeiLength(this) == 15) {
        imei1 = DeviceUtils.getImei(this);
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Map<String, String> map = DeviceUtils.getImeis(this);
      imei1 = map.get("imei1");
      imei2 = map.get("imei2");
      meid = map.get("meid");
    }
    mPresenter.bindVve(meid, imei1, imei2);
  }

  /**
   * Shows the dialog only for a logged-in, flagged device while the first tab is checked. The
   * dialog is built once from the reward text stored in preferences, and a dialog already on
   * screen is not shown again.
   */
  public void promptVveBinding() {
    if (!TextUtils.isEmpty(prefs.getToken()) && prefs.isVveDevice()) {
      if (bindDialog == null) {
        buildBindDialog(prefs.getBindPower(), prefs.getBindDiamond());
      }
      if (bindDialog != null && !bindDialog.isShowing() && mRadioButtonSearch.isChecked()) {
        bindDialog.show();
      }
    }
  }

  /**
   * Stores the diamond count as text and the value rounded by valueFormat (12.6 is stored as
   * "13"). The dialog is built from these stored strings.
   */
  @Override public void bindRewardValue(BindRewardResponse response) {
    prefs.setBindReward(String.valueOf(response.getDiamond()),
        String.valueOf(valueFormat.format(response.getVtValue())));

    if (mRadioButtonSearch.isChecked()) {
      promptVveBinding();
    }
  }

  /**
   * Clearing the device flag stops later prompts and reward fetches. Both diamond views then
   * refresh to show the reward.
   */
  @Override public void bindVveSuccess() {
    getToastor().showToast("绑定成功");
    prefs.setVveDevice(false);
    searchFragment.refreshUserData();
    myFragment.requestDiamond();
  }

  @Override public void onRequestStart() {

  }

  /**
   * One fixed message text gets no toast, but every error still hides the progress.
   */
  @Override public void onRequestError(String msg) {
    hideProgress();
    if (!TextUtils.equals(msg, "token已失效")) {
      getToastor().showToast(msg);
    }
  }

  public void onInternetError() {
    hideProgress();
  }

  @Override public void onRequestEnd() {
    hideProgress();
  }

  /**
   * Called from onResume after a login change. It reloads every fragment and fetches the reward
   * again when the device is still flagged and a token is present.
   */
  public void loginRefresh() {
    searchFragment.loadData();
    myFragment.reloadPage();
    if (prefs.isVveDevice() && !TextUtils.isEmpty(prefs.getToken())) {
      mPresenter.fetchBindReward();
    }
    webSpeedFragment.reloadPage();
    auctionFragment.reloadPage();
    forumFragment.reloadPage();
  }

  /**
   * The code is appended to the mall base URL and opened in a separate WebActivity.
   */
  @Override public void oauthCodeSuccess(String oauth) {
    hideProgress();
    WebActivity.start(this, SystemConst.getMallUrl() + oauth, "商城");
  }

  @Override public void dataRefresh() {
    webSpeedFragment.requestDiamond();
  }

  @Override public void changeRadioToTask() {
    mRadioButtonSpeed.setChecked(true);
  }

  /**
   * While preferences say a web page is showing, visibility requests are ignored and the bar keeps
   * its current state.
   */
  @Override public void navigateShow(boolean isShow) {
    if (!prefs.isWebPageShowing()) {
      mRadioGroup.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
  }

  @Override public void shareImgToWeChat(Bundle bundle) {
    ShareImgActivity.start(this, bundle);
  }

  private void setStatusBarColor(int color) {
    // Window.setStatusBarColor exists only from Lollipop on, so older versions keep their bar
    // color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(getResources().getColor(color));
    }
  }

  /**
   * The bridge is pointed at this activity on every resume. A pending login change runs
   * loginRefresh before the checked tab refreshes its own data.
   */
  @Override protected void onResume() {
    super.onResume();
    JsBridge.getInstance().setContext(this);
    if (prefs.isRefreshOnResume()) {
      prefs.setRefreshOnResume(false);
    }
    if (prefs.isLoginChanged()) {
      prefs.setLoginChanged(false);
      loginRefresh();
    }
    if (mRadioButtonSearch.isChecked()) {
      searchFragment.refreshUserData();
    }
    if (mRadioButtonMy.isChecked()) {
      myFragment.requestDiamond();
    }
    if (mRadioButtonSpeed.isChecked()) {
      webSpeedFragment.requestDiamond();
    }
    if (mRadioButtonAuction.isChecked()) {
      auctionFragment.requestDiamond();
    }
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    context.startActivity(intent);
  }
}
