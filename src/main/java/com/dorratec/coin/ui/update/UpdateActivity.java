/*
 * Shows the update offer passed in by intent, lets the user download, ignore, retry or exit, and
 * displays what the presenter reports back. Three layouts take turns being visible: update
 * details, a loading view while a check runs, and a retry view after a failed check. forceUpdate,
 * set from the update info, decides whether the ignore button quits the app or closes this screen
 * with result 1. Back presses are swallowed, so only these buttons can leave the screen.
 */
package com.dorratec.coin.ui.update;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorratec.coin.AppManager;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.response.global.UpdateResponse;
import com.dorratec.coin.entity.UpdateInfo;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.utils.MiscUtils;

import java.io.File;

import unnamed.CommonBuilder;

public class UpdateActivity extends BaseFrameActivity<UpdateCheckPresenter, DownloadUpdateModel>
        implements UpdateContract.UpdateView {

    @BindView(R.id.update_layout)
    View mLayoutUpdate;
    @BindView(R.id.layout_loading)
    View mLayoutLoading;
    @BindView(R.id.layout_retry)
    View mLayoutRetry;
    @BindView(R.id.categoryName)
    TextView mTextViewTitle;
    @BindView(R.id.feature)
    TextView mTextViewFeature;
    @BindView(R.id.ignore)
    Button mButtonIgnore;
    @BindView(R.id.update)
    Button mButtonStart;
    @BindView(R.id.update_progressbar)
    ProgressBar mProgressBarUpdate;

    /**
     * Starts as true so that, until update info is shown, ignoring behaves like exit.
     */
    boolean forceUpdate = true;
    private UpdateInfo updateInfo;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The intent must carry an UpdateInfo under "response"; without it showUpdateInfo would
        // get null.
        updateInfo = getIntent().getParcelableExtra("response");
        showUpdateInfo(updateInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MiscUtils.setStatusBarStyle(this);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestError(String errorMsg) {
        // Errors are not shown here; instead a CommonBuilder of type 9 is posted to the bus for
        // whoever listens for it.
        RxBus.getInstance().post(CommonBuilder.newInstance()
                .setType(9));
    }

    @Override
    public void onRequestEnd() {

    }

    public void onInternetError() {

    }

    @OnClick({R.id.ignore, R.id.update, R.id.text_retry, R.id.text_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ignore:
                // A forced update leaves no way to keep using the old version, so ignoring exits
                // the whole app.
                if (forceUpdate) {
                    AppManager.exitApp();
                } else {
                    setResult(1, new Intent());
                    finish();
                }
                break;
            case R.id.update:
                // The label changes at once, before any progress arrives, even though
                // downloadUpdate may install an already downloaded file instead.
                mButtonStart.setText("下载中");
                mPresenter.downloadUpdate(updateInfo);
                break;
            case R.id.text_exit:
                AppManager.exitApp();
                break;
            case R.id.text_retry:
                // The presenter's observer shows the loading layout when the request starts, then
                // shows the details or the retry layout, or closes the screen.
                mPresenter.checkVersion(AppManager.getVersionName());
                break;
        }
    }

    /**
     * Left empty so the back key cannot bypass the ignore/exit choice.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void versionIsLast() {
        setResult(1, new Intent());
        finish();
    }

    @Override
    public void hasNewVersion(UpdateResponse response) {
        mLayoutUpdate.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden layouts' space in the layout.
        mLayoutLoading.setVisibility(View.INVISIBLE);
        mLayoutRetry.setVisibility(View.INVISIBLE);
        // Same rendering as showUpdateInfo but fed by a fresh check result, so a retry can replace
        // the offer received by intent.
        forceUpdate = response.getInfo().isIsForce();
        if (forceUpdate) {
            mButtonIgnore.setText(R.string.exit);
        } else {
            mButtonIgnore.setText(R.string.ignore);
        }
        mTextViewTitle.setText("V" + response.getInfo().getAppVersionCode());
        mTextViewFeature.setText(response.getInfo().getMemo());
    }

    private void showUpdateInfo(UpdateInfo updateInfo) {
        mLayoutUpdate.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.INVISIBLE);
        mLayoutRetry.setVisibility(View.INVISIBLE);
        forceUpdate = updateInfo.isIsForce();
        if (forceUpdate) {
            mButtonIgnore.setText(R.string.exit);
        } else {
            mButtonIgnore.setText(R.string.ignore);
        }
        mTextViewTitle.setText("V" + updateInfo.getAppVersionCode());
        mTextViewFeature.setText(updateInfo.getMemo());
    }

    @Override
    public void downloadProgress(int progress) {
        // Becomes visible with the first progress report; the value is the 0 to 100 percent worked
        // out by the presenter.
        mProgressBarUpdate.setVisibility(View.VISIBLE);
        mProgressBarUpdate.setProgress(progress);
    }

    @Override
    public void checkVersionError(String errorMsg) {
        mLayoutRetry.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.INVISIBLE);
        mLayoutUpdate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startCheckVersion() {
        mLayoutRetry.setVisibility(View.INVISIBLE);
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutUpdate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void installAPKFile(File file) {
        MiscUtils.installApk(file, this);
    }
}
