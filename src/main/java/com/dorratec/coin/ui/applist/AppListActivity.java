/*
 * Shows a paged list of apps for the current user and lets the user open, download or inspect each
 * one. initView builds the adapter with a header, shows progress and requests page 1. Load-more
 * requests use the shared pageNumber counter, which requestAppListSuccess advances after each
 * successful page. After each page, the status of the new rows is set from whether the package is
 * installed. Tapping a status-1 row launches the app and, when POWER is non-zero, asks the
 * presenter to finish the task; pendingPosition remembers that row for the toast in appTaskFinish.
 * Tapping a status-2 row, or a row's child view, opens the details screen. The request start, end
 * and error callbacks drive the progress indicator and the load-more state.
 */
package com.dorratec.coin.ui.applist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AppListData;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.ui.appdetails.AppDetailsActivity;
import com.dorratec.coin.ui.applist.dialog.RewardRuleDialog;
import com.dorratec.coin.utils.MiscUtils;

import unnamed.ItemClickListener;
import unnamed.ItemChildClickListener;
import unnamed.AppListAdapter;

public class AppListActivity extends BaseFrameActivity<AppListPresenterImpl, AppListModelImpl> implements AppListContract.AppListView {

    @BindView(R.id.aal_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.aal_no_app)
    TextView noAppText;
    private AppListAdapter adapter;
    /**
     * Holds the next page to request. It starts at 1 and is incremented only in
     * requestAppListSuccess, so a failed page is requested again with the same number.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Data index of the row whose task finish was last requested; -1 until the first request is
     * made.
     */
    private int pendingPosition = -1;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_app_list;
    }

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new AppListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setPreLoadNumber(pageNumber);
        adapter.addHeaderView(inflateHeader());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNumber was already advanced by the previous success, so this fetches the
                // next page rather than repeating one.
                mPresenter.loadAppList(APP.getInstance().getPreferences().getUserId(), pageNumber, pageSize);
            }
        });

        recyclerView.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status is 1 or 2 after requestAppListSuccess runs. Any other value makes the tap
                // do nothing.
                switch (AppListActivity.this.adapter.getItem(position).getStatus()) {
                    case 1:
                        //已安装
                        if (MiscUtils.isPackageInstalledIgnoreCase(AppListActivity.this.adapter.getItem(position).getPkgName(), AppListActivity.this)) {
                            MiscUtils.launchComponent(AppListActivity.this,
                                    AppListActivity.this.adapter.getItem(position).getPkgName(),
                                    AppListActivity.this.adapter.getItem(position).getLaunch()
                            );
                            // The finish-task request goes out only after a successful launch and
                            // only when the row has a non-null, non-zero POWER.
                            if (AppListActivity.this.adapter.getItem(position).getPOWER() != null
                                    && AppListActivity.this.adapter.getItem(position).getPOWER().doubleValue() != 0.0) {
                                pendingPosition = position;
                                mPresenter.finishTask(AppListActivity.this.adapter.getItem(position).getAppId());
                            }

                        } else {
                            // The row was marked installed but the package is missing now, so it
                            // is switched back to the download state in place.
                            getToastor().showToast("应用不存在，请重新下载");
                            AppListActivity.this.adapter.getItem(position).setProgressText("下载");
                            AppListActivity.this.adapter.getItem(position).setStatus(2);
                            // Adapter rows include the header, so the data position is shifted by
                            // the header count; with one header, data item 0 is adapter row 1.
                            AppListActivity.this.adapter.notifyItemChanged(position + AppListActivity.this.adapter.getHeaderLayoutCount());
                        }

                        break;
                    case 2:
                        //下载
                        AppDetailsActivity.start(AppListActivity.this, AppListActivity.this.adapter.getItem(position).getAppId());
                        break;
                }

            }
        });

        recyclerView.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //应用详情
                AppDetailsActivity.start(AppListActivity.this, AppListActivity.this.adapter.getItem(position).getAppId());

            }
        });
        showProgress();
        mPresenter.loadAppList(APP.getInstance().getPreferences().getUserId(), pageNumber, pageSize);
        showGuideDialog();
    }

    private View inflateHeader() {
        return getLayoutInflater().inflate(R.layout.applist_head, (ViewGroup) recyclerView.getParent(), false);

    }

    @Override
    public void requestAppListSuccess(AppListData data) {
        // The first page replaces any existing data, and the empty-text view is shown when it has
        // no rows; later pages are appended.
        if (pageNumber == 1) {
            adapter.setNewData(data.getRows());
            if (data.getRows() == null || data.getRows().size() == 0)
                noAppText.setVisibility(View.VISIBLE);
        } else {
            adapter.addData(data.getRows());
        }

        // Only rows from the current page are checked. For example, with pageNumber 3 and pageSize
        // 10, the loop starts at index 20, so rows 0–19 keep the status they already have.
        for (int i = (pageNumber - 1) * pageSize; i < adapter.getData().size(); i++) {
            //检测是否安装
            if (MiscUtils.isPackageInstalledIgnoreCase(adapter.getData().get(i).getPkgName(), this)) {
                adapter.getItem(i).setProgressText("体验");
                adapter.getItem(i).setStatus(1);
            } else {
                adapter.getItem(i).setProgressText("下载");
                adapter.getItem(i).setStatus(2);
            }
        }
        // Loading continues only while the page had rows and fewer items are loaded than the
        // reported total. For example, with a total of 25 and pageSize 10, after page 3 there are
        // 25 items, 25 < 25 is false, and loadMoreEnd is called. An empty or null page also ends
        // loading.
        if (data.getRows() != null && !data.getRows().isEmpty() && adapter.getData().size() < data.getTotal()) {
            adapter.loadMoreComplete();
        } else {
            //结束
            adapter.loadMoreEnd();
        }
        // Incremented only on success, after the loop above, which used the old value to find
        // where the new rows start.
        pageNumber++;
        hideProgress();
    }

    private void showGuideDialog() {
        // The reward-rule dialog appears on each launch until the preference reports that the rule
        // has been read.
        if (!APP.getInstance().getPreferences().isRewardRuleRead()) {
            RewardRuleDialog dialog = new RewardRuleDialog(this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void appTaskFinish() {
        // pendingPosition is set just before finishTask is called, so -1 means no finish was
        // requested. The toast reads POWER from that row.
        if (pendingPosition != -1)
            getToastor().showToast("获得" + adapter.getItem(pendingPosition).getPOWER() + "威力");
    }

    @Override
    public void onRequestStart() {
        showProgress();
    }

    /**
     * Shows the message and hides the progress indicator; a failed page can be asked for again.
     */
    @Override
    public void onRequestError(String msg) {
        hideProgress();
        adapter.loadMoreFail();
        getToastor().showToast(msg);
    }

    @Override
    public void onRequestEnd() {
        hideProgress();
    }

    /**
     * Only hides the progress indicator; unlike onRequestError it does not change the load-more
     * state or show a message.
     */
    public void onInternetError() {
        hideProgress();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AppListActivity.class);
        context.startActivity(intent);
    }
}
