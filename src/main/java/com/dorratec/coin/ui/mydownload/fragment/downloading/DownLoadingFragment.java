/*
 * Lists Aria downloads that are not yet complete, rebuilding each row from the app details JSON
 * stored in preferences under its URL. A tap starts or stops a task according to the status stored
 * on its row. Aria events, registered in initView, update progress, mark failures, or remove
 * finished rows. When a row finishes, event 11 is posted with its URL so the finished tab can add
 * it. A long press asks for confirmation, then cancels the task, drops its JSON, posts event 12
 * with the URL and removes the row.
 */
package com.dorratec.coin.ui.mydownload.fragment.downloading;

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
import com.arialyy.aria.core.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AppDetails;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.ui.applist.AppListActivity;
import com.dorratec.coin.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonBuilder;
import unnamed.DownloadAdapter;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;

public class DownLoadingFragment extends BaseFrameFragment<DownLoadingPresenter, DownLoadingModel>
        implements DownLoadingContract.DownLoadingView {
    @BindView(R.id.fdl_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.fdl_no_app_layout)
    LinearLayout noAppLayout;
    private DownloadAdapter adapter;
    private ConfirmDialog deleteDialog;
    /**
     * Row chosen by the last long press. The delete dialog's confirm handler reads it.
     */
    private int selectedPosition;

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_down_load;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new DownloadAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<AppDetails> appList = new ArrayList<>();
        // The same task list the finished tab reads. The states kept here are the ones that tab
        // leaves out.
        List<DownloadEntity> taskList = Aria.download(this).getTaskList();
        if (taskList != null && taskList.size() != 0) {
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).getState() == DownloadEntity.STATE_STOP ||
                    taskList.get(i).getState() == DownloadEntity.STATE_WAIT ||
                            taskList.get(i).getState() == DownloadEntity.STATE_RUNNING ||
                            taskList.get(i).getState() == DownloadEntity.STATE_FAIL) {
                    // The empty layout is hidden once one matching task is found.
                    if (noAppLayout.getVisibility() != View.GONE) {
                        noAppLayout.setVisibility(View.GONE);
                    }
                    String json = APP.getInstance().getPreferences()
                            .getString(taskList.get(i).getUrl());
                    Gson gson = new Gson();
                    AppDetails bean = gson.fromJson(json, AppDetails.class);
                    bean.setStatus(taskList.get(i).getState());
                    bean.setAppSize(taskList.get(i).getFileSize());
                    // the file size is still 0 while it is unknown
                    long fileSize = taskList.get(i).getFileSize();
                    // The byte count is multiplied before dividing so integer division does not
                    // drop to 0. For example, 2,500,000 of 10,000,000 bytes gives 2,500,000 × 100
                    // / 10,000,000 = 25.
                    int percent = fileSize > 0
                            ? (int) (taskList.get(i).getCurrentProgress() * 100 / fileSize) : 0;
                    bean.setProgress(percent);
                    // Only running rows show a percentage; every other listed state shows the
                    // paused text.
                    if (taskList.get(i).getState() == DownloadEntity.STATE_RUNNING) {
                        bean.setProgressText(percent + "%");
                    } else {
                        bean.setProgressText(getResources().getString(R.string.down_pause));
                    }
                    // Rows keep the task-list order here, unlike the finished tab.
                    appList.add(bean);
                }
            }
            adapter.setNewData(appList);
        } else {
            noAppLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(adapter);
        // With no item animator, the frequent notifyItemChanged calls from progress updates redraw
        // rows in place instead of running the default change animation.
        recyclerView.setItemAnimator(null);
        initListeners();
        // Registering with Aria lets task events reach updateProgress, handleTaskFail and
        // handleTaskComplete through the listener proxy.
        Aria.download(this).register();
        initDeleteDialog();
    }

    private void initListeners() {
        recyclerView.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The status stored on the row picks the action. A failed or stopped task is started
                // and marked running; a running one is stopped and marked stopped.
                switch (DownLoadingFragment.this.adapter.getData().get(position).getStatus()) {
                    case DownloadEntity.STATE_FAIL:
                    case DownloadEntity.STATE_STOP:
                        Aria.download(activity)
                                .load(DownLoadingFragment.this.adapter.getData().get(position).getUrl())
                                .start();
                        // The stored status is switched right away, so a second tap on the same
                        // row stops the task.
                        DownLoadingFragment.this.adapter.getData().get(position).setStatus(DownloadEntity.STATE_RUNNING);
                        break;
                    case DownloadEntity.STATE_RUNNING:
                        Aria.download(activity)
                                .load(DownLoadingFragment.this.adapter.getData().get(position).getUrl())
                                .stop();
                        DownLoadingFragment.this.adapter.getData().get(position).setStatus(DownloadEntity.STATE_STOP);
                        DownLoadingFragment.this.adapter.getData().get(position).setProgressText(getResources().getString(R.string.down_pause));
                        // Only the stop branch changes visible text, so only that branch refreshes
                        // the row.
                        DownLoadingFragment.this.adapter.notifyItemChanged(position);
                        break;
                    // Waiting rows, and any other status, ignore taps.
                    default:
                        break;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                if (!deleteDialog.isShowing()) {
                    deleteDialog.show();
                }
            }
        });
    }

    /**
     * Matches rows by download URL, so every row with this task's URL gets Aria's percent both as
     * its number and as its "N%" label.
     */
    protected void updateProgress(DownloadTask task) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(task.getEntity().getUrl(), adapter.getData().get(i).getUrl())) {
                adapter.getData().get(i).setProgress(task.getPercent());
                adapter.getData().get(i).setProgressText(task.getPercent() + "%");
                adapter.notifyItemChanged(i);
            }
        }
    }

    void handleTaskFail(DownloadTask task) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(task.getEntity().getUrl(), adapter.getData().get(i).getUrl())) {
                // Shows the failure text in place of the percentage.
                adapter.getData().get(i).setProgressText(getResources().getString(R.string.down_fail2));
                // The failed status makes the next click start the task again.
                adapter.getData().get(i).setStatus(DownloadEntity.STATE_FAIL);
                adapter.notifyItemChanged(i);
            }
        }
    }

    void handleTaskComplete(DownloadTask task) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(task.getEntity().getUrl(), adapter.getData().get(i).getUrl())) {
                // The event is posted from this row's URL before adapter.remove(i) is called.
                // DownFinishPresenter turns code 11 into a new row in the finished tab.
                Bundle bundle = new Bundle();
                bundle.putString("url", adapter.getData().get(i).getUrl());
                RxBus.getInstance()
                        .post(CommonBuilder.newInstance()
                                .setType(11).setBundle(bundle));
                // The removal shifts later rows up one place.
                adapter.remove(i);
            }
        }
        // Shows the empty layout once no rows are left.
        if (adapter.getData().size() == 0) {
            noAppLayout.setVisibility(View.VISIBLE);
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
                Aria.download(activity).load(adapter.getData().get(selectedPosition).getUrl()).cancel(true);
                // 移除 json
                APP.getInstance()
                        .getPreferences().remove(adapter.getData().get(selectedPosition).getUrl());
                // Code 12 carries the deleted task's URL under "url". This step and the two above
                // all read the row at selectedPosition, so they run before adapter.remove.
                Bundle bundle = new Bundle();
                bundle.putString("url", adapter.getData().get(selectedPosition).getUrl());
                RxBus.getInstance()
                        .post(CommonBuilder.newInstance().setType(12)
                        .setBundle(bundle));
                // Unlike the finished tab, this handler does not show the empty layout after the
                // last row is removed.
                adapter.remove(selectedPosition);
            }
        });
    }

    @OnClick(R.id.fdl_go_down_btn)
    void goDownClick() {
        // Opens the app list, posts event 14 and closes this activity.
        AppListActivity.start(activity);
        RxBus.getInstance().post(CommonBuilder.newInstance()
                .setType(14));
        activity.finish();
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

    /**
     * Creates the fragment with no arguments.
     */
    public static DownLoadingFragment newInstance() {
        return new DownLoadingFragment();
    }
}
