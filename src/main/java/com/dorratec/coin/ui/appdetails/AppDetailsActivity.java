/*
 * Shows one app's details, fetched by appId through the presenter, and turns the progress bar into
 * a single download, pause, resume, install and open button. requestAppDetails fills the views,
 * derives the APK path, restores the button state from any existing Aria download or installed
 * package, and only then registers with Aria, so download callbacks never arrive before
 * detailsResponse is set. Clicks move between the states held in downloadState, and the download
 * callbacks advance them. onResume re-checks installation after the system installer returns.
 * startDownload also stores a JSON copy of the app under its download URL for DownloadService.
 */
package com.dorratec.coin.ui.appdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.response.app.AppDetailsResponse;
import com.dorratec.coin.entity.AppDetails;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.mydownload.MyDownActivity;
import com.dorratec.coin.utils.MiscUtils;
import com.dorratec.coin.utils.SpanUtils;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.AppDetailsImagesAdapter;
import unnamed.CommonBuilder;
import unnamed.ItemClickListener;

public class AppDetailsActivity extends BaseFrameActivity<DetailsPresenterImpl, DetailsModelImpl>
        implements AppDetailsContract.DetailsView {
    @BindView(R.id.ad_icon)
    SimpleDraweeView adIcon;
    @BindView(R.id.ad_app_name)
    TextView adAppName;
    @BindView(R.id.ad_app_down_num)
    TextView adAppDownNum;
    @BindView(R.id.ad_app_size)
    TextView adAppSize;
    @BindView(R.id.ad_app_reward)
    TextView adAppReward;
    @BindView(R.id.ad_describe)
    TextView adDescribe;
    @BindView(R.id.ad_provider)
    TextView provider;
    @BindView(R.id.ad_version)
    TextView version;
    @BindView(R.id.ad_update_time)
    TextView updateTime;
    @BindView(R.id.ad_progress)
    ProgressBar adProgress;
    @BindView(R.id.ad_progress_text)
    TextView progressText;
    @BindView(R.id.ad_show_recycler)
    RecyclerView adShowRecycler;

    /**
     * Formats POWER with no fraction digits and half-even rounding, e.g. 12.6 becomes "13" and
     * 12.5 becomes "12".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#");
    private Long appId;//应用id
    private AppDetailsImagesAdapter imageAdapter;
    private String downloadUrl;//url
    /**
     * Built in requestAppDetails as app name plus version, e.g. "Foo" and "1.2" give "Foo1.2",
     * which names the file at apkPath.
     */
    private String taskKey;//apk文件名
    /**
     * Read by the switch in startDownloadClick; set by that method, the download callbacks,
     * appDelete and requestAppDetails.
     */
    private int downloadState = 0;//0,下载，1，下载中，2暂停。3，打开
    private String apkPath;
    private String pkgName;
    private String launchActivity;
    private AppDetailsResponse detailsResponse;
    /**
     * Serialized AppDetails snapshot that startDownload saves in preferences, keyed by
     * downloadUrl.
     */
    private String detailsJson;
    /**
     * Set whenever the installer is launched, so onResume knows to check whether installation
     * happened.
     */
    private boolean pendingInstall  = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        imageAdapter = new AppDetailsImagesAdapter();
        // A missing extra yields -1, which is still sent to the presenter.
        appId = getIntent().getLongExtra("appId", -1L);
        LinearLayoutManager containerLayoutManager = new LinearLayoutManager(this);
        containerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adShowRecycler.setLayoutManager(containerLayoutManager);
        adShowRecycler.setAdapter(imageAdapter);
        mPresenter.getAppDetails(appId);
        // A disabled view does not fire its click listener, so the button stays inert until
        // requestAppDetails has set the URL and path that a click needs.
        adProgress.setEnabled(false);
        //事件处理
        adShowRecycler.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_img:
                        // position indexes the adapter's image list; that image's address is the
                        // URL handed to the full-screen viewer.
                        ShowImageActivity.start(AppDetailsActivity.this, imageAdapter.getData().get(position).getAddress());
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_app_details;
    }

    public static void start(Context context, Long appId){
        Intent intent = new Intent(context, AppDetailsActivity.class);
        // The key must match the one initView reads.
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    @OnClick(R.id.ad_to_down)
    void toDownloadClick(){//去下载中心
        MyDownActivity.start(this);
    }

    @Override
    public void appDelete(String url) {//删除了当前的app
        // Only a deletion of this screen's own download resets the button to its initial download
        // state.
        if (TextUtils.equals(url, downloadUrl)) {
            downloadState = 0;
            progressText.setText(getResources().getString(R.string.download));
            progressText.setBackgroundResource(R.drawable.radius_corner_yellow);
            adProgress.setProgress(0);
        }
    }

    @Override
    public void appTaskCreate() {

    }

    @Override
    public void appTaskFinish() {
        // Reached after finishTask, which is requested only when detailsResponse is set and POWER
        // is non-zero.
        getToastor().showToast("获得" + decimalFormat.format(detailsResponse.getDetails().getPOWER()) + "威力");
    }

    @OnClick(R.id.ad_progress)
    void startDownloadClick(){//下载
        switch (downloadState) {
            case 0:
                // Case 0 starts a fresh download: the presenter's deleteApp is called with the app
                // id first, then the button switches to the downloading look.
                mPresenter.deleteApp(appId);
                downloadState = 1;
                progressText.setText(getResources().getString(R.string.downloading));
                progressText.setBackgroundResource(R.color.transparent);
                startDownload();
                // The null check comes first because POWER is unboxed when compared with 0.0.
                if (detailsResponse != null && detailsResponse.getDetails().getPOWER() != null && detailsResponse.getDetails().getPOWER() != 0.0){//如果积分不为0创建任务
                    mPresenter.createTask(appId);
                }

                break;
            case 1:
                downloadState = 2;
                progressText.setText(getResources().getString(R.string.down_pause));
                // Stopping keeps the Aria record, so case 2 resumes through startDownload with the
                // same URL and path.
                Aria.download(this)
                        .load(downloadUrl)
                        .stop();
                break;
            case 2:
                downloadState = 1;
                progressText.setText(getResources().getString(R.string.downloading));
                startDownload();

                break;
            case 3://安装或打开
                // State 3 opens the app if its package is installed and reports the task finished;
                // otherwise it installs the downloaded APK.
                if (MiscUtils.isPackageInstalledIgnoreCase(pkgName, this)) {//已安装
                    MiscUtils.launchComponent(this, pkgName, launchActivity);
                    if (detailsResponse != null && detailsResponse.getDetails().getPOWER() != null && detailsResponse.getDetails().getPOWER() != 0.0){//如果积分不为0
                        mPresenter.finishTask(appId);
                    }
                } else {//未安装
                    File file = new File(apkPath);
                    // If the APK is gone from disk, the stale Aria record is dropped and the
                    // download restarts; the percentage text then comes from onDownloadRunning.
                    if (!file.exists()) {
                        Aria.download(this).load(downloadUrl).removeRecord();
                        getToastor().showToast(R.string.apk_unexist);
                        startDownload();
                        downloadState = 1;
                        progressText.setBackgroundResource(R.color.transparent);
                        return;
                    }
                    MiscUtils.installApk(file, this);
                    pendingInstall = true;
                }

                break;
        }

    }

    @Download.onTaskRunning//下载中
    protected void onDownloadRunning(DownloadTask downloadTask) {
        // URLs are compared so that events for other downloads leave this screen untouched; e.g. a
        // percent of 42 shows "42%" and fills the bar to 42.
        if (TextUtils.equals(downloadTask.getEntity().getUrl(), detailsResponse.getDetails().getUrl())) {
            int progress = downloadTask.getPercent();
            progressText.setText(String.valueOf(progress) + "%");
            adProgress.setProgress(progress);
        }
    }

    @Download.onTaskFail//下载失败
    void onDownloadFail(DownloadTask downloadTask) {
        if (TextUtils.equals(downloadTask.getEntity().getUrl(), detailsResponse.getDetails().getUrl())) {
            progressText.setText(getResources().getString(R.string.down_fail));
            // Failure drops to state 2, so the next click retries through startDownload.
            downloadState = 2;
        }
    }

    @Download.onTaskComplete//下载完成
    void onDownloadComplete(DownloadTask downloadTask) {
        if(TextUtils.equals(downloadTask.getEntity().getUrl(), detailsResponse.getDetails().getUrl())) {
            progressText.setText(getResources().getString(R.string.finish_app));
            adProgress.setProgress(100);
            // Completion moves the button to state 3 and opens the installer at once.
            downloadState = 3;
            File file = new File(apkPath);
            MiscUtils.installApk(file, this);
            pendingInstall = true;
        }
    }

    @Override
    public void requestAppDetails(AppDetailsResponse detailsResponse) {
        // Fills the views, derives the file path, restores the button state and finally registers
        // for download events.
        AppDetails details = detailsResponse.getDetails();
        String power = "";
        if (details.getPOWER() != null){
            // Worked example: POWER 12.6 gives "体验送13威力". The highlight below runs from index 3,
            // after the three-character prefix, to length minus 2, before the two-character
            // suffix, so it covers "13".
            power = "体验送"+decimalFormat.format(details.getPOWER()) + "威力";
        }
        setToolbarTitle(details.getAppName());

        String url = details.getIcon();
        getImageLoader().loadImage(adIcon, url, null);

        adAppName.setText(details.getAppName());
        adAppDownNum.setText(details.getDownloadNum() + " 次下载" );
        adAppSize.setText(MiscUtils.formatSizeKb(details.getAppSize()));
        // A null or zero POWER shows no reward text.
        adAppReward.setText(details.getPOWER() == null || details.getPOWER() == 0.0? "":SpanUtils.createHighlightSpan(power, 3, power.length()-2));
        adDescribe.setText(details.getDescribes());
        provider.setText(details.getAppProvider());
        version.setText("v" + details.getAppVersion());
        updateTime.setText(details.getCreateTime());
        imageAdapter.setNewData(details.getImages());

        taskKey = details.getAppName() + details.getAppVersion();
        downloadUrl = details.getUrl();

        // The APK is saved under SystemConst.downloadPath, e.g. downloadPath/Foo1.2.apk.
        apkPath = SystemConst.downloadPath + "/" + taskKey + ".apk";
        pkgName = details.getPkgName();
        launchActivity = details.getLaunch();
        adProgress.setEnabled(true);

        // Stored before the Aria registration below, because every download callback reads the URL
        // from it.
        this.detailsResponse = detailsResponse;

        DownloadEntity downloadEntity = Aria.download(this).getDownloadEntity(downloadUrl);
        if (downloadEntity != null){
            // Percent downloaded, guarded against a zero file size, e.g. 3,000,000 of 12,000,000
            // bytes gives 25.
            int progress = downloadEntity.getFileSize() == 0 ? 0 : (int) (downloadEntity.getCurrentProgress() * 100 / downloadEntity.getFileSize());
            adProgress.setProgress(progress);
            progressText.setBackgroundResource(R.color.transparent);
            int state = downloadEntity.getState();
            if (state == DownloadEntity.STATE_RUNNING) {//下载中
                downloadState = 1;
                progressText.setText(String.valueOf(progress) + "%");
            } else if (state != DownloadEntity.STATE_STOP && state != DownloadEntity.STATE_FAIL) {
                if (state == DownloadEntity.STATE_COMPLETE) {//已下载完成
                    downloadState = 3;
                    progressText.setText(MiscUtils.isPackageInstalledIgnoreCase(pkgName, this) ?
                            getResources().getString(R.string.open_app) :
                            getResources().getString(R.string.install_app));
                }
            } else {//暂停或失败
                // Stopped and failed downloads both show as paused, so a click resumes them.
                downloadState = 2;
                progressText.setText(getResources().getString(R.string.down_pause));
            }
        }else {
            // With no download record, an already-installed package goes straight to the open
            // state.
            if (MiscUtils.isPackageInstalledIgnoreCase(details.getPkgName(), this)){
                downloadState = 3;
                progressText.setText(getResources().getString(R.string.open_app));
            }else {
                downloadState = 0;
                progressText.setText(getResources().getString(R.string.download));
            }
        }
        // Snapshot of the app with the version prefixed by "v" and the local APK path; it is
        // serialized into detailsJson.
        AppDetails downloadRecord = new AppDetails();
        downloadRecord.setAppId(appId);
        downloadRecord.setIcon(detailsResponse.getDetails().getIcon());
        downloadRecord.setAppName(detailsResponse.getDetails().getAppName());
        downloadRecord.setPkgName(detailsResponse.getDetails().getPkgName());
        downloadRecord.setLaunch(detailsResponse.getDetails().getLaunch());
        downloadRecord.setAppVersion("v"+detailsResponse.getDetails().getAppVersion());
        downloadRecord.setAppSize(detailsResponse.getDetails().getAppSize());
        downloadRecord.setUrl(detailsResponse.getDetails().getUrl());
        downloadRecord.setPath(apkPath);
        downloadRecord.setPOWER(detailsResponse.getDetails().getPOWER());
        detailsJson = new Gson().toJson(downloadRecord);

        // Registering last means callbacks start only once detailsResponse, downloadUrl and
        // apkPath are all set.
        Aria.download(this).register();
    }

    private void startDownload() {
        Aria.download(this)
                .load(downloadUrl)     //读取下载地址
                .setDownloadPath(apkPath)
                .start();   //启动下载
        // Saves the snapshot under the URL, the key DownloadService.handleComplete reads when the
        // task completes.
        APP.getInstance().getPreferences().putString(downloadUrl, detailsJson);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per installer launch: the flag is cleared, then the package check decides
        // between the open and install text.
        if (pendingInstall){
            pendingInstall = false;
            if (MiscUtils.isPackageInstalledIgnoreCase(pkgName, this)) {//已安装
                progressText.setText(getResources().getString(R.string.open_app));
                Bundle bundle = new Bundle();
                bundle.putString("pkgName", pkgName);
                // Posts event type 13 on RxBus with the package name in a bundle, announcing the
                // installation to its subscribers.
                RxBus.getInstance().post(CommonBuilder.newInstance().setType(13).setBundle(bundle));
            }else {
                progressText.setText(getResources().getString(R.string.install_app));
            }
        }

    }

    @Override
    public void onRequestStart() {
        // The loading indicator shows while a presenter request runs; error, end and network
        // failure all hide it.
        showProgress();
    }

    @Override
    public void onRequestError(String msg) {
        hideProgress();
    }

    @Override
    public void onRequestEnd() {
        hideProgress();
    }

    public void onInternetError() {
        hideProgress();
    }
}
