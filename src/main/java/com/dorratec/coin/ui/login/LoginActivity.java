/*
 * Runs the login screen. On creation it clears the stored login state and the token, then adds the
 * password-login fragment into the container. Before adding that fragment it either shows a dialog
 * when the phone-state permission is missing, or reads device identifiers and sends them through
 * the presenter for verification. Fragments change the toolbar title through changeTitle, and the
 * request callbacks show or hide progress and toast errors.
 */
package com.dorratec.coin.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.ui.login.passwordlogin.PwdLoginFragment;
import com.dorratec.coin.ui.widget.ConfirmDialog;
import com.dorratec.coin.utils.DeviceUtils;

import java.util.Map;

/**
 * 登录页
 */
public class LoginActivity extends BaseFrameActivity<LoginPresenterImpl, LoginModelImpl> implements LoginContract.LoginView {

    @BindView(R.id.toolbar_title)
    TextView toolbarText;
    /**
     * These empty defaults are what verify receives for any identifier that is not read; for
     * example, below 5.0 with an identifier length other than 14 or 15, all three stay "".
     */
    private String meid = "";//16进制数
    private String imei1 = "";//15位数字
    private String imei2 = "";//15位数字
    private ConfirmDialog permissionDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Resets state before any check runs, so the device flag stays false until a verify
        // response sets it. The token is blanked so no earlier session survives the visit to this
        // screen.
        APP.getInstance().getPreferences().setLoginChanged(true);
        APP.getInstance().getPreferences().setVveDevice(false);
        APP.getInstance().getPreferences().resetUpgrade();
        APP.getInstance().getDBManager().setToken("");

        // Without the permission, verifyDevice is not called. Both dialog buttons finish the
        // activity, so this path never verifies.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 权限不够
            showPermissionDialog();
            // showPermissionDialog only builds the dialog; it is shown here.
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            verifyDevice();
        }

        addFragment(PwdLoginFragment.newInstance(), PwdLoginFragment.class.getName(), false);
    }

    /**
     * The presenter has already saved the flag to preferences before calling this, so nothing more
     * is needed here.
     */
    @Override
    public void verifySuccess(boolean isExist) {
    }

    @Override
    public void changeTitle(String title) {
        // Called by the presenter when a type-18 event carries a new title.
        toolbarText.setText(title);
    }

    @Override
    public void onRequestStart() {
        showProgress();
    }

    @Override
    public void onRequestError(String msg) {
        getToastor().showToast(msg);
        hideProgress();
    }

    @Override
    public void onRequestEnd() {
        hideProgress();
    }

    public void onInternetError() {
        hideProgress();
    }

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected Integer getContainerId() {
        return R.id.login_frame;
    }

    /**
     * Fills the identifier fields according to the OS level and sends them with the brand, model
     * and a system property. Below 5.0 a single identifier is classified by length: 14 goes to
     * meid and 15 to imei1. From 5.0 the values come from a map, and an absent key gives null
     * rather than "".
     */
    private void verifyDevice() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //低于5.0使用顶部的方法
            if (DeviceUtils.getImeiLength(this) == 14) {//16进制
                meid = DeviceUtils.getImei(this);
            } else if (DeviceUtils.getImeiLength(this) == 15) {//数字imei
                imei1 = DeviceUtils.getImei(this);

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //高于5.0使用这个工具类
            Map<String, String> imeis = DeviceUtils.getImeis(this);
            // Map.get overwrites the "" default with null when a key is missing.
            imei1 = imeis.get("imei1");
            imei2 = imeis.get("imei2");
            meid = imeis.get("meid");
        }

        //获取品牌和型号
        String brand = DeviceUtils.getBrand();
        String model = DeviceUtils.getModel();
        String version = DeviceUtils.getSystemProperty("ro.custom.version");
        mPresenter.verify(model, brand, meid, imei1, imei2, version);
    }

    /**
     * Builds the dialog without showing it. Cancel and confirm behave the same way: each closes
     * the dialog and finishes the activity.
     */
    private void showPermissionDialog() {
        String title = getResources().getString(R.string.notify);
        String content = getResources().getString(R.string.permission_content);
        String confirmText = getResources().getString(R.string.sure);
        permissionDialog = new ConfirmDialog(this, title, content, confirmText);
        permissionDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                permissionDialog.cancel();
                LoginActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                permissionDialog.cancel();
                LoginActivity.this.finish();
            }
        });
    }
}
