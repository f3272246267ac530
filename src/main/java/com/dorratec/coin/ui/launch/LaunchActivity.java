/*
 * Runs the launch screen: it resets the local user record, makes the system bars translucent, asks
 * the presenter for the web version and start-page advert, and requests storage and phone-state
 * permissions. When permissions are granted the presenter checks for an update, which either opens
 * the update screen or ends in requestFinish, possibly after a login. advertSuccess sets
 * advertLoaded and requestFinish sets versionChecked; the skip countdown starts only once both are
 * true. When the countdown runs out or the skip button is tapped, the activity opens MainActivity
 * and finishes.
 */
package com.dorratec.coin.ui.launch;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.APP;
import com.dorratec.coin.AppManager;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.entity.StartPageInfo;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.ui.main.MainActivity;
import com.dorratec.coin.ui.update.UpdateActivity;
import com.dorratec.coin.ui.widget.CountDownHelper;
import com.dorratec.coin.ui.widget.CountDownListener;
import com.dorratec.coin.utils.MiscUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PermissionRequester;
import unnamed.PermissionResult;

public class LaunchActivity extends BaseFrameActivity<LaunchPresenterImpl, LaunchModelImpl> implements LaunchContract.LaunchView {

    @BindView(R.id.launch_bg)
    SimpleDraweeView launchBg;
    @BindView(R.id.launch_jump)
    TextView jumpBtn;

    /**
     * Set once the start-page advert has been delivered; it is half of the condition for starting
     * the countdown.
     */
    private boolean advertLoaded = false;
    /**
     * Set by requestFinish once the update check, and any login after it, is done; it is the other
     * half of the countdown condition.
     */
    private boolean versionChecked = false;
    private CountDownHelper skipTimer;
    /**
     * Countdown length in seconds; it is 3 unless advertSuccess replaces it with the advert's
     * pause time.
     */
    private int countdownSeconds = 3;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Ensures a local user row exists: a null or empty result inserts one through insert(0,
        // ""), otherwise the existing state is set to 0.
        ArrayList<HashMap<String, Object>> userList = APP.getInstance().getDBManager().queryAll();
        if (null == userList || userList.size() == 0) {
            APP.getInstance().getDBManager().insert(0, "");
        } else {
            APP.getInstance().getDBManager().setState(0);
        }
        APP.getInstance().getPreferences().setLaunchFlag(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // All three requests start together, and their results return asynchronously through the
        // LaunchView callbacks in whatever order they complete.
        mPresenter.fetchWebVersion();
        mPresenter.fetchStartPage();
        requestLaunchPermissions();
    }

    @Override
    public void hasNewVersion(UpdateResponse response) {

        Intent updateIntent = new Intent(LaunchActivity.this, UpdateActivity.class);
        updateIntent.putExtra("response", response.getInfo());
        // onActivityResult does not check request code 1, so any returning result is handled the
        // same way.
        startActivityForResult(updateIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the update screen returns, the launch continues directly when no token is saved;
        // otherwise login runs first and ends in requestFinish whether it succeeds or fails.
        if (TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
            requestFinish();
        } else {
            mPresenter.login();
        }

    }

    private void requestLaunchPermissions() {

        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // Only this combined result starts the update check, and requestFinish, and with
                // it the countdown, depends on that check's outcome.
                if (granted) {
                    mPresenter.checkUpdate(AppManager.getVersionName());
                }
            }
        });

        permissionRequester.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<PermissionResult>() {
                    @Override
                    public void accept(PermissionResult permission) throws Exception {
                        // Each permission is reported separately. A denial with the rationale flag
                        // asks the user to restart the app and accept, and a denial without it
                        // names the specific permission and points to the system settings.
                        if (!permission.granted) {
                            if (permission.shouldShowRationale) {
                                getToastor().showToast("请重新开启应用，并同意开启相关权限");
                            } else {
                                switch (permission.name) {
                                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                        getToastor().showToast("您拒绝了写入手机储存权限，请到设置中开启");
                                        break;
                                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                                        getToastor().showToast("您拒绝了读取手机储存权限，请到设置中开启");
                                        break;
                                    case Manifest.permission.READ_PHONE_STATE:
                                        getToastor().showToast("您拒绝了获取手机信息权限，请到设置中开启");
                                        break;
                                }
                            }
                        }
                    }
                });

    }

    public void onInternetError() {

    }

    @Override
    public void advertSuccess(StartPageInfo data) {
        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop timer
                if (skipTimer != null) {
                    skipTimer.cancel();
                }
                MainActivity.start(LaunchActivity.this);
                LaunchActivity.this.finish();
            }
        });

        // Loads the advert image with a quality parameter of 60 appended to its URL.
        getImageLoader().loadImage(launchBg, data.getImgUrl() + "?x-oss-process=image/quality,q_60", null);
        advertLoaded = true;
        countdownSeconds = data.getPauseTime();
        startCountdownIfReady();
    }

    //检测并清理图片缓存
    @Override
    public void webVersion(String version) {

        // When the stored web version is empty or differs from the server's, cache files modified
        // before now are deleted and the new version is stored, so the cleanup runs once per
        // version change.
        if (TextUtils.isEmpty(APP.getInstance().getPreferences().getWebVersion())
                || !TextUtils.equals(APP.getInstance().getPreferences().getWebVersion(), version)) {
            MiscUtils.deleteFilesModifiedBefore(getCacheDir(), System.currentTimeMillis());
            APP.getInstance().getPreferences().setWebVersion(version);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a running countdown from opening MainActivity after this activity
        // is destroyed.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
    }

    @Override
    public void requestFinish() {
        versionChecked = true;
        startCountdownIfReady();
    }

    private void startCountdownIfReady() {
        // Whichever of advertSuccess and requestFinish arrives second starts the countdown; until
        // both have arrived, this returns without creating a timer.
        if (!advertLoaded || !versionChecked) {
            return;
        }
        // start timer
        jumpBtn.setVisibility(View.VISIBLE);
        skipTimer = new CountDownHelper(countdownSeconds);
        skipTimer.setListener(new CountDownListener() {
            @Override
            public void onTick(int second) {
                // Each tick shows the remaining seconds before the skip label, for example "2 跳过".
                jumpBtn.setText(second + " 跳过");
            }

            @Override
            public void onFinish() {
                jumpBtn.setText("0 跳过");
                MainActivity.start(LaunchActivity.this);
                LaunchActivity.this.finish();
            }
        });
        skipTimer.start();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestError(String msg) {
    }

    @Override
    public void onRequestEnd() {
    }
}
