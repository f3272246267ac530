/*
 * Lists the completed Aria downloads as rows. Each row is rebuilt from the app details JSON stored
 * in preferences under the download URL. A click opens an installed app or starts installing the
 * APK. The install result is checked in onResume, which relabels the row and posts event 13. When
 * a click opens an app whose details carry a POWER value, the presenter sends a status report, and
 * a successful reply comes back through showPowerToast. Rows finished later arrive through
 * insertApp. A long press asks for confirmation, then cancels the task, drops its stored JSON and
 * removes the row.
 */
package com.dorratec.coin.ui.mydownload.fragment.downfinish;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AppDetails;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.ui.applist.AppListActivity;
import com.dorratec.coin.ui.widget.ConfirmDialog;
import com.dorratec.coin.utils.MiscUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonBuilder;
import unnamed.DownloadAdapter;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;

public class DownFinishFragment extends BaseFrameFragment<DownFinishPresenter, DownFinishModel>
        implements DownFinishContract.DownFinishView {
    @BindView(R.id.fdf_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.fdf_no_app_layout)
    LinearLayout noAppLayout;
    private DownloadAdapter adapter;
    /**
     * Backing list built in initView and handed to the adapter. Later changes go through the
     * adapter's own data list.
     */
    private List<AppDetails> appList;
    private ConfirmDialog deleteDialog;
    /**
     * Row chosen by the last long press. The delete dialog's confirm handler reads it.
     */
    private int selectedPosition;
    /**
     * Package of the APK last sent to the installer, or null when no install result is awaited.
     * onResume checks it and clears it.
     */
    private String pendingPkgName;
    /**
     * Row of that pending install. Valid only while pendingPkgName is set.
     */
    private int pendingPosition;
    /**
     * The "#" pattern prints whole numbers only, so a POWER of 3.7 shows as 4.
     */
    private DecimalFormat powerFormat = new DecimalFormat("#");
    /**
     * Row whose app was last opened with a POWER value. -1 means none yet, and showPowerToast then
     * does nothing.
     */
    private int powerPosition = -1;

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_down_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new DownloadAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        appList = new ArrayList<>();
        // Aria keeps one task list for every state, so each entry is filtered by state below.
        List<DownloadEntity> list = Aria.download(this).getTaskList();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only complete tasks belong here. The downloading tab takes the failed, stopped,
                // waiting and running ones from the same task list.
                if (list.get(i).getState() == DownloadEntity.STATE_COMPLETE) {
                    String json = APP.getInstance().getPreferences()
                            .getString(list.get(i).getUrl());
                    // A complete task with no stored details cannot be turned into a row, so its
                    // Aria task is cancelled and it is skipped.
                    if (TextUtils.isEmpty(json)) {
                        Aria.download(activity).load(list.get(i).getUrl())
                                .cancel(true);
                        continue;
                    }
                    // The empty layout is hidden as soon as one row is built.
                    if (noAppLayout.getVisibility() != View.GONE) {
                        noAppLayout.setVisibility(View.GONE);
                    }
                    Gson gson = new Gson();
                    AppDetails bean = gson.fromJson(json, AppDetails.class);
                    bean.setStatus(list.get(i).getState());
                    bean.setAppSize(list.get(i).getFileSize());
                    // The label depends on whether the package is installed right now, matched
                    // ignoring case.
                    if (MiscUtils.isPackageInstalledIgnoreCase(bean.getPkgName(), activity)) {
                        bean.setProgressText(getResources().getString(R.string.open_app));
                    } else {
                        bean.setProgressText(getResources().getString(R.string.install_app));
                    }
                    // Inserting at index 0 reverses the task order. Complete tasks A, B, C become
                    // rows C, B, A.
                    appList.add(0, bean);
                }
            }
            // Runs even if no entry was complete, giving the adapter an empty list.
            adapter.setNewData(appList);
        } else {
            noAppLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(adapter);
        initListeners();
        initDeleteDialog();
    }

    private void initListeners() {
        recyclerView.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Installed apps are launched. Otherwise the APK at the row's path goes to the
                // installer.
                if (MiscUtils.isPackageInstalledIgnoreCase(
                        DownFinishFragment.this.adapter.getData().get(position).getPkgName()
                        , activity)) {
                    MiscUtils.launchComponent(activity
                            , DownFinishFragment.this.adapter.getItem(position).getPkgName()
                            , DownFinishFragment.this.adapter.getItem(position).getLaunch());
                    // A status report is sent only for apps whose details carry a POWER value.
                    if (DownFinishFragment.this.adapter.getItem(position).getPOWER() != null) {
                        // Set before the request, because showPowerToast reads this row when the
                        // reply arrives.
                        powerPosition = position;
                        mPresenter.loadStatus(DownFinishFragment.this.adapter.getItem(position).getAppId());
                    }
                } else {
                    MiscUtils.installApk(new File(DownFinishFragment.this.adapter.getItem(position).getPath()), activity);
                    // Remembered so onResume can see whether the install went through once the
                    // installer returns.
                    pendingPkgName = DownFinishFragment.this.adapter.getItem(position).getPkgName();
                    pendingPosition = position;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved for the dialog's confirm handler, which runs later.
                selectedPosition = position;
                if (!deleteDialog.isShowing()) {
                    deleteDialog.show();
                }
            }
        });
    }

    @Override
    public void insertApp(String url) {
        // The URL comes from event 11, which the downloading tab posts on completion. The details
        // must already be stored under it.
        String strStudent = APP.getInstance().getPreferences().getString(url);
        Gson gson = new Gson();
        AppDetails bean = gson.fromJson(strStudent, AppDetails.class);
        // The size is read from Aria's entity for the same URL.
        bean.setAppSize(Aria.download(this).getDownloadEntity(url).getFileSize());
        // A fresh row is shown as not installed, with progress 0, at the top of the list.
        bean.setProgress(0);
        bean.setProgressText(getResources().getString(R.string.install_app));
        adapter.addData(0, bean);
        noAppLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPowerToast() {
        // Guards against a reply arriving before any app with POWER was opened.
        if (powerPosition != -1) {
            getToastor().showToast("获得" +
                    powerFormat.format(adapter.getItem(powerPosition).getPOWER())
                    + "威力");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {

    }

    @OnClick(R.id.fdf_go_down_btn)
    void goDownClick() {
        AppListActivity.start(activity);
        RxBus.getInstance().post(CommonBuilder.newInstance()
                .setType(14));
        activity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a click sent an APK to the installer.
        if (!TextUtils.isEmpty(pendingPkgName)) {
            if (MiscUtils.isPackageInstalledIgnoreCase(pendingPkgName, activity)) {
                // The row now offers to open the app, and event 13 carries the installed package
                // name under "pkgName".
                adapter.getData().get(pendingPosition).setProgressText(getResources().getString(R.string.open_app));
                Bundle bundle = new Bundle();
                bundle.putString("pkgName", pendingPkgName);
                RxBus.getInstance()
                        .post(CommonBuilder.newInstance()
                                .setType(13).setBundle(bundle));
            } else {
                // Install did not happen, so the row keeps its install label.
                adapter.getData().get(pendingPosition).setProgressText(getResources().getString(R.string.install_app));
            }
            adapter.notifyItemChanged(pendingPosition);
            // Cleared so later resumes do not check or post again for the same install.
            pendingPkgName = null;
        }
    }

    /**
     * Builds the single dialog reused by every long press. The dialog acts on whatever
     * selectedPosition holds when it is confirmed.
     */
    private void initDeleteDialog() {
        String title = getResources().getString(R.string.notify);
        String content = getResources().getString(R.string.apk_delete);
        deleteDialog = new ConfirmDialog(activity, title, content,
                getResources().getString(R.string.cancel_text), getResources().getString(R.string.delete_text));
        deleteDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.cancel();
            }

            @Override
            public void onConfirm() {
                deleteDialog.cancel();
                // 册除文件
                Aria.download(activity).load(adapter.getData().get(selectedPosition).getUrl())
                        .cancel(true);
                // 移除 json
                APP.getInstance().getPreferences()
                        .remove(adapter.getData().get(selectedPosition).getUrl());
                // The cancel and the preference removal above both read the row at
                // selectedPosition, so they run before adapter.remove is called with it.
                adapter.remove(selectedPosition);
                // Shows the empty layout again once the last row is deleted.
                if (adapter.getData().size() == 0) {
                    noAppLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Creates the fragment with no arguments.
     */
    public static DownFinishFragment newInstance() {
        return new DownFinishFragment();
    }
}
