/*
 * Decides which real-name step to show. initView asks the presenter for the current check status,
 * and the presenter answers through one of two view methods. unRealAuth adds the AuthFragment
 * form. realAuthStatus packs the reply into a bundle for AuthProcessFragment. The request
 * callbacks show progress when the call starts, hide it when it ends, and show a toast for any
 * error message.
 */
package com.dorratec.coin.ui.realauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.response.user.IsRealAuthResponse;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.ui.realauth.real.AuthFragment;

public class RealAuthActivity extends BaseFrameActivity<RealAuthPresenterImpl, RealAuthModelImpl>
    implements RealAuthContract.RealAuthView {

  @Override protected Integer getLayoutId() {
    return R.layout.activity_real_auth;
  }

  @Override protected Integer getToolbarId() {
    return R.id.toolbar;
  }

  @Override protected Integer getContainerId() {
    return R.id.fragment_container;
  }

  @Override public void initView(Bundle savedInstanceState) {
    mPresenter.loadAuthStatus();
  }

  @Override public void unRealAuth() {
    // The presenter calls this from its failure branch, which does not call onRequestEnd, so
    // progress is hidden here.
    addFragment(AuthFragment.newInstance(), AuthFragment.class.getName(), false);
    hideProgress();
  }

  @Override public void realAuthStatus(IsRealAuthResponse response) {
    Bundle bundle = new Bundle();
    // These keys must match the ones AuthProcessFragment.initData reads.
    bundle.putInt("auditStatus", response.getAuditStatus());
    bundle.putString("realName", response.getRealName());
    bundle.putString("idcard", response.getIdcard());
    bundle.putString("failReason", response.getFailReason());
    // Progress is left on here and is hidden by onRequestEnd when the stream completes.
    addFragment(AuthProcessFragment.newInstance(bundle), AuthProcessFragment.class.getName(), false);
  }

  @Override public void onRequestStart() {
    showProgress();
  }

  @Override public void onRequestError(String msg) {
    getToastor().showToast(msg);
    hideProgress();
  }

  @Override public void onRequestEnd() {
    hideProgress();
  }

  /**
   * Only hides progress; no message is shown.
   */
  public void onInternetError() {
    hideProgress();
  }

  /**
   * Starts with no extras; the status is fetched once initView runs.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, RealAuthActivity.class);
    context.startActivity(starter);
  }
}
