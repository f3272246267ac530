/*
 * Shows the outcome of a submitted real-name check. initData copies the audit status, failure
 * reason, name and ID number out of a bundle, and initView reads those fields, so initData must
 * have filled them first. initView then makes at most one of three layouts visible: status 0 shows
 * the waiting layout, 2 shows the failure layout with its reason, and 1 shows the success layout
 * with the name and ID number passed through MiscUtils masking. Any other status leaves every
 * layout as the layout file sets it. The retry button on the failure layout adds a new
 * AuthFragment so the user can submit again.
 */
package com.dorratec.coin.ui.realauth;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorratec.coin.R;
import com.dorratec.coin.common.BaseFragment;
import com.dorratec.coin.ui.realauth.real.AuthFragment;
import com.dorratec.coin.utils.MiscUtils;

public class AuthProcessFragment extends BaseFragment {
  private int auditStatus;
  private String failReason;
  private String authRealName;
  private String authIdCard;
  @BindView(R.id.process_wait_layout) LinearLayout processWaitLayout;
  @BindView(R.id.process_fail_content) TextView processFailContent;
  @BindView(R.id.process_fail_layout) LinearLayout processFailLayout;
  @BindView(R.id.process_success_layout) LinearLayout processSuccessLayout;
  @BindView(R.id.process_name) TextView realName;
  @BindView(R.id.process_id) TextView idNum;

  @Override protected Integer getLayoutId() {
    return R.layout.fragment_auth_process;
  }

  @Override public void initView(Bundle savedInstanceState) {
    if (auditStatus == 0) {
      processWaitLayout.setVisibility(View.VISIBLE);
    } else if (auditStatus == 2) {
      processFailContent.setText(failReason);
      processFailLayout.setVisibility(View.VISIBLE);
    } else if (auditStatus == 1) {
      realName.setText(MiscUtils.maskExceptLastChar(authRealName));
      idNum.setText(MiscUtils.maskMiddle(authIdCard));
      processSuccessLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override public void initData(Bundle bundle) {
    // Bundle.getInt returns 0 for a missing key, so a bundle without auditStatus is shown as
    // waiting.
    auditStatus = bundle.getInt("auditStatus");
    failReason = bundle.getString("failReason");
    authRealName = bundle.getString("realName");
    authIdCard = bundle.getString("idcard");
  }

  @OnClick(R.id.process_fail_repeat)
  void repeatClick() {
    addFragment(AuthFragment.newInstance(), AuthFragment.class.getName(), false);
  }

  /**
   * The bundle must carry the keys initData reads; RealAuthActivity.realAuthStatus builds one from
   * the server reply.
   */
  public static AuthProcessFragment newInstance(Bundle bundle) {
    AuthProcessFragment fragment = new AuthProcessFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
}
