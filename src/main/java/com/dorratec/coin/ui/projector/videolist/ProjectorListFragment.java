/*
 * Shows one category's ads as a paged, pull-to-refresh list in which a row can play its ad inline
 * or send it to the full-screen projector screen. A start tap binds that row's views into fields,
 * asks the presenter for the ad's sources and, when onAdSourcesLoaded returns them, starts either
 * the shared IjkVideoView or an image slideshow driven by a Handler. A projector tap fetches the
 * sources the same way, and actionType tells the callback which of the two paths to take. The
 * fields hold one row's state at a time. stopAd resets that row and is called before each new
 * start, on scroll-out, detach, pause, tab hide and view destruction.
 */
package com.dorratec.coin.ui.projector.videolist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AdClassifyListData;
import com.dorratec.coin.entity.AdClassifyListInfo;
import com.dorratec.coin.entity.AdvertSourceInfo;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.ui.projector.fullshow.FullScreenActivity;
import com.dorratec.coin.ui.projector.videolist.adapter.ProjectorItemAdapter;
import com.dorratec.coin.ui.projector.videolist.itemfullshow.ItemFullActivity;
import com.dorratec.coin.ui.widget.CountDownHelper;
import com.dorratec.coin.ui.widget.CountDownListener;
import com.dorratec.coin.ui.widget.ijkplayer.media.IjkVideoView;
import com.dorratec.coin.utils.DeviceUtils;
import com.dorratec.coin.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import unnamed.BitmapLoader;
import unnamed.ItemClickListener;

public class ProjectorListFragment extends BaseFrameFragment<VideoListPresenterImpl, VideoListModelImpl>
    implements VideoListContract.VideoListView {
    private static final String PARAM_CATEGORY_ID = "categoryId";
    private static final String PARAM_POSITION = "position";
    @BindView(R.id.pl_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.pl_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Next page to request. onAdListLoaded raises it after every load, and a refresh sets it back
     * to 1 so the result replaces the list.
     */
    private int pageSize = 10;
    private int page = 1;
    private Long categoryId;
    private ProjectorItemAdapter adapter;

    //标题和底部栏是否处于显示状态（等待自动隐藏）
    private boolean controlsHidden = false;
    /**
     * Made anew for each ad by createProgressTimer; its ticks refresh the countdown text, the
     * progress bar and the control auto-hide.
     */
    private CountDownHelper progressTimer;
    /**
     * Counted only on ticks while the current image is ready; slideRunnable resets it when the
     * slideshow moves to the next image.
     */
    private int adElapsedSeconds;
    /**
     * Root of the row now playing, or null; the detach listener and stopAd compare against it.
     */
    private View currentItemView;
    /**
     * The row widgets below are looked up again on each start tap, so they always belong to the
     * most recently started row.
     */
    private TextView titleText, durationText, secondShowText;
    private ImageView coverImage, startButton;
    private ProgressBar drawableProgress, loadProgress;
    private RelativeLayout mainLayout, bottomLayout;
    /**
     * -1 means nothing is playing inline, and the scroll listener then does nothing.
     */
    private int playingPosition = -1;
    private int projectorPosition = -1;
    private FrameLayout videoContainer;
    private IjkVideoView videoView;
    private Handler handler;
    private Runnable slideRunnable;
    /**
     * Index into currentInfo's source list of the clip or image now shown.
     */
    private int sourceIndex = 0;
    /**
     * 0 for inline play, 1 for the projector; set before the sources request so onAdSourcesLoaded
     * picks the right branch.
     */
    private int actionType = -1;
    private int tabPosition = 0;
    /**
     * Keeps each tab to a single automatic first load, whether it comes from initView or
     * setUserVisibleHint.
     */
    private boolean dataRequested = false;
    private int tickCount = 0;
    /**
     * One ready flag per image source. The list's identity also marks the ad a pending image load
     * belongs to, because stopAd and startAd replace it.
     */
    private List<Boolean> adReadyFlags;
    /**
     * Elapsed seconds across all sources and the video position, both handed to ItemFullActivity
     * when the screen is switched.
     */
    private int currentTime, currentPosition;

    private View.OnClickListener controlsClickListener;
    private ImageView changeScreenButton;
    private AdClassifyListInfo currentInfo;

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_projector_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both arguments are put there by newInstance.
        categoryId = getArguments().getLong(PARAM_CATEGORY_ID);
        tabPosition = getArguments().getInt(PARAM_POSITION);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupViews();

        handler = new Handler();
        // Posted after each image's duration: it moves to the next image and restarts the
        // per-image second count.
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                adElapsedSeconds = 0;
                sourceIndex++;
                showNextAdSource();
            }
        };
        // The first tab loads at once, and so does another shown before its view existed; the
        // others wait for setUserVisibleHint.
        if((tabPosition == 0 || getUserVisibleHint()) && !dataRequested){
            mPresenter.loadAdList(page, pageSize, categoryId);
            refreshLayout.setRefreshing(true);
            dataRequested = true;
        }

    }

    private void setupViews() {
        adapter = new ProjectorItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // With no change duration, a row update redraws at once instead of cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The load-more request fires once the list is within pageSize rows of its end.
        adapter.setPreLoadNumber(pageSize);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page has already been raised by the previous onAdListLoaded, so this fetches the
                // next page.
                mPresenter.loadAdList(page, pageSize, categoryId);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                page = 1;
                mPresenter.loadAdList(page, pageSize, categoryId);
            }
        });
        recyclerView.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only records the row; playback itself starts from the adapter's
                    // OnStartClickListener.
                    case R.id.ipro_start_btn:
                        playingPosition = position;
                        break;
                    case R.id.ipro_start_projector_btn:
                        // The broadcast asks the system to turn on HDMI output, and
                        // FullScreenActivity is opened only when the sources arrive.
                        actionType = 1;
                        projectorPosition = position;
                        mPresenter.loadAdSources(ProjectorListFragment.this.adapter.getItem(position).getRepertoryAdId());
                        Intent intent = new Intent("com.android.hdmi.enable");
                        intent.putExtra("enable", true);
                        activity.sendBroadcast(intent);
                        break;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (playingPosition == -1) {
                    return;
                }
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The row is stopped only if a timer exists, meaning an ad has been started at
                // least once.
                if (playingPosition < firstPosition || playingPosition > lastPosition) {// 当播放位置<当前位置，说明被划出屏外了 ，暂停播放
                    if (progressTimer != null) {
                        stopAd();
                        playingPosition = -1;
                    }
                }

            }
        });
        // A playing row that leaves the screen is stopped before the list can reuse it for another
        // ad, and the fields let go of it.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (view == currentItemView) {
                    stopAd();
                    currentItemView = null;
                    playingPosition = -1;
                }
            }
        });
        adapter.setOnStartClickListener(new ProjectorItemAdapter.OnStartClickListener() {
            @Override
            public void onStartClick(View view, AdClassifyListInfo item) {
                // Runs while the fields still point at the previous row, so that row is reset and
                // the shared video view is taken out of its container before the fields are
                // rebound.
                stopAd();
                sourceIndex = 0;//当重新点击时索引位置初始化
                actionType = 0;
                currentInfo = item;
                titleText = view.findViewById(R.id.ipro_title);
                mainLayout = view.findViewById(R.id.ipro_main_layout);
                durationText = view.findViewById(R.id.ipro_second);
                coverImage = view.findViewById(R.id.ipro_img_show);
                startButton = view.findViewById(R.id.ipro_start_btn);
                drawableProgress = view.findViewById(R.id.ipro_progress_drawable);
                loadProgress = view.findViewById(R.id.ipro_load_progress);
                secondShowText = view.findViewById(R.id.ipro_second_show);
                bottomLayout = view.findViewById(R.id.ipro_bottom_layout);
                changeScreenButton = view.findViewById(R.id.ipro_change_screen_btn);
                changeScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Lets the full-screen view continue from here: total elapsed seconds, the
                        // source index under the key showTime, and the video position.
                        Intent intent = new Intent(activity, ItemFullActivity.class);
                        intent.putExtra("info", currentInfo);
                        intent.putExtra("currentTime", currentTime);
                        intent.putExtra("showTime", sourceIndex);
                        intent.putExtra("currentPosition", currentPosition);
                        startActivity(intent);
                    }
                });
                startButton.setVisibility(View.GONE);
                secondShowText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                drawableProgress.setVisibility(View.VISIBLE);
                // The bar's range is the ad's total duration; onTick sets progress to the seconds
                // elapsed across all sources.
                loadProgress.setMax(item.getDuration());
                // Type 1 is video and everything else takes the image path, although startAd acts
                // only on types 1 and 2.
                if (item.getAdType() == 1) {
                    showVideoAd(view);
                } else {
                    showImageAd(view);
                }
                // The UI only shows loading here; playback begins when onAdSourcesLoaded calls
                // startAd.
                mPresenter.loadAdSources(item.getRepertoryAdId());
            }
        });
        // A tap on the playing media shows the title and bottom bar again and restarts the
        // four-tick hide count.
        controlsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlsHidden = true;
                tickCount = 0;
                if (titleText != null) {
                    titleText.setVisibility(View.VISIBLE);
                }
                if (bottomLayout != null) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        };
    }


    /**
     * 显示图片广告
     */
    private void showImageAd(View view) {
        // No timer is started here; loadFirstAdImage creates it once the first image has arrived.
        controlsHidden = true;
        tickCount = 0;
        coverImage.setOnClickListener(controlsClickListener);
        currentItemView = view;

    }


    /**
     * 显示视频广告
     */
    private void showVideoAd(View view) {
        // One IjkVideoView supplied by setVideoView is moved from row to row, so it must be set
        // before any video ad starts, and it is stopped before being added to the new container.
        videoView.stopPlayback();
        videoContainer = view.findViewById(R.id.ipro_video_show);
        coverImage.setVisibility(View.GONE);
        videoContainer.addView(videoView);
        // The old timer is cancelled; startAd creates a new one when the sources arrive.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        currentItemView = view;
        setupPlayerCallbacks();
        controlsHidden = true;
        tickCount = 0;
        videoContainer.setOnClickListener(controlsClickListener);


    }

    private void setupPlayerCallbacks() {
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The spinner shown at start or between clips is hidden, and playback starts once
                // the source is prepared.
                drawableProgress.setVisibility(View.GONE);
                videoView.startPlayback();

            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // After the last clip the row is reset; otherwise the next clip's URL is set and
                // the spinner stays until it is prepared. With 3 sources, completing index 2 ends
                // the ad.
                if (sourceIndex + 1 >= currentInfo.getSourceList().size()) {
                    progressTimer.cancel();
                    startButton.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.VISIBLE);
                    durationText.setText(MiscUtils.formatDuration(currentInfo.getDuration()));
                    videoView.stopPlayback();
                    playingPosition = -1;
                    stopAd();
                } else {
                    drawableProgress.setVisibility(View.VISIBLE);
                    sourceIndex++;
                    videoView.setVideoURI(
                        Uri.parse(ProjectorListFragment.this.currentInfo.getSourceList().get(sourceIndex).getSourceUrl()));
                }
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                drawableProgress.setVisibility(View.GONE);
                getToastor().showToast("视频出错");
                stopAd();
                return false;
            }
        });
    }

    /**
     * 开始广告
     */
    private void startAd(AdClassifyListInfo info) {
        if (info.getAdType() == 1) {//视频类型
            // 计算视频时长
            createProgressTimer();
            progressTimer.start();
            videoView.setVideoURI(Uri.parse(info.getSourceList().get(0).getSourceUrl()));
        } else if (info.getAdType() == 2) {
            // Index 0 is marked ready because the first image's own load starts the show; the
            // others stay false until loadAdImage reports them. The list must exist before the
            // loads start, since each load captures it.
            adReadyFlags = new ArrayList<>();
            adReadyFlags.add(true);
            loadFirstAdImage();
            for (int i = 1; i < currentInfo.getSourceList().size(); i++) {
                adReadyFlags.add(false);
                loadAdImage(this.currentInfo.getSourceList().get(i).getSourceUrl(), i);
            }
        }
    }

    /**
     * 广告
     * 停止
     */
    public void stopAd() {
        // Resets the source position and second count, but not currentItemView or playingPosition;
        // the callers clear those.
        adElapsedSeconds = 0;
        sourceIndex = 0;
        if (currentItemView != null) {
            // The slideshow draws into coverImage, so the ad's cover is loaded back into it.
            getImageLoader().loadImage(coverImage, currentInfo.getCover(), null);
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setOnClickListener(null);
            startButton.setVisibility(View.VISIBLE);
            secondShowText.setVisibility(View.VISIBLE);
            drawableProgress.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            durationText.setText(MiscUtils.formatDuration(currentInfo.getDuration()));
            if (videoContainer != null) {
                videoContainer.setOnClickListener(null);
                videoContainer.removeAllViews();
            }
        }
        if (adReadyFlags != null) {
            // Dropping the list turns any image callback still pending into a stale one that does
            // nothing.
            adReadyFlags.clear();
            adReadyFlags = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (handler != null) {
            // Stops a pending slide change from restarting the show after the reset.
            handler.removeCallbacks(slideRunnable);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * 广告
     * 显示下一个资源
     */
    private void showNextAdSource() {
        // Past the last image the ad ends; with 3 images this happens when sourceIndex reaches 3.
        if (sourceIndex >= currentInfo.getSourceList().size()) {
            if (progressTimer != null) {
                progressTimer.cancel();
                startButton.setVisibility(View.VISIBLE);
                getImageLoader().loadImage(coverImage, currentInfo.getCover(), null);
                durationText.setText(MiscUtils.formatDuration(currentInfo.getDuration()));
                playingPosition = -1;
                stopAd();
            }
        } else {
            // An image that has not loaded yet is neither shown nor followed by a delayed post; its
            // load calls this again. The duration is in seconds, so 5 becomes a 5000 ms delay.
            if (adReadyFlags.get(sourceIndex)) {//当前图片已经缓存完成
                getImageLoader()
                    .loadImage(coverImage, ProjectorListFragment.this.currentInfo.getSourceList().get(sourceIndex).getSourceUrl(),
                        null);
                handler
                    .postDelayed(slideRunnable, currentInfo.getSourceList().get(sourceIndex).getDuration() * 1000);//同时启动下一个的倒计时
            }
        }
    }

    private void createProgressTimer() {
        progressTimer = new CountDownHelper(9999L);
        progressTimer.setListener(new CountDownListener() {
            @Override
            public void onTick(int i) {
                if (currentInfo.getAdType() == 1) {
                    // Video time is scaled to the clip's declared seconds: with sources of 10 and
                    // 20 s, index 1 and the player at 5000 of 20000 ms, progress is 0.25, giving 5
                    // + 10 = 15 s elapsed and total minus 15 left.
                    float progress = videoView.getCurPosition() / ((float) videoView.getDuration());
                    int currentSourceIndex = (int) (currentInfo.getSourceList().get(sourceIndex).getDuration() * progress);
                    int beforeDuration = 0;
                    for (int index = 0; index < sourceIndex; index++) {
                        beforeDuration += currentInfo.getSourceList().get(index).getDuration();
                    }
                    durationText.setText(MiscUtils.formatDuration(currentInfo.getDuration() - currentSourceIndex - beforeDuration));
                    loadProgress.setProgress(currentSourceIndex + beforeDuration);
                    currentTime = currentSourceIndex + beforeDuration;
                    currentPosition = videoView.getCurPosition();
                } else {
                    // Ticks while the current image is still loading are not counted, so loading
                    // time is left out of the countdown.
                    if (adReadyFlags.get(sourceIndex)) {
                        int beforeDuration = 0;
                        for (int index = 0; index < sourceIndex; index++) {
                            beforeDuration += currentInfo.getSourceList().get(index).getDuration();
                        }
                        durationText.setText(MiscUtils.formatDuration(currentInfo.getDuration() - beforeDuration - adElapsedSeconds));
                        loadProgress.setProgress(adElapsedSeconds + beforeDuration);
                        currentTime = adElapsedSeconds + beforeDuration;
                        adElapsedSeconds++;
                    }
                }
                if(controlsHidden){
                    // tickCount is zeroed when the controls are shown and checked before it is
                    // raised, so they hide on the fifth tick; afterwards it keeps counting until
                    // the next show resets it.
                    if (tickCount == 4) {// 计数到4时隐藏标题和底部
                        controlsHidden = false;
                        titleText.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    }
                }
                tickCount++;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void restoreHdmiState() {
        // Reads a system property and, if it equals "1", writes state 0 to the app database; it is
        // called just after the projector screen is opened.
        String hdmiProperty = DeviceUtils.getSystemProperty("persist.sys.hdmi");
        if (TextUtils.equals(hdmiProperty, "1")) {
            APP.getInstance().getDBManager().setState(0);
        }
    }

    private void loadFirstAdImage() {
        // The flags of the ad this load belongs to; stopAd or another start replaces them.
        final List<Boolean> flags = adReadyFlags;
        getImageLoader().loadImage(currentInfo.getSourceList().get(0).getSourceUrl(),
            new BitmapLoader.Builder(activity).setCallback(new BitmapLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // The loader's callback is posted to the UI thread before any view or field is
                    // touched.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (flags != adReadyFlags) {
                                return;
                            }
                            // 初始化首次加载页面
                            drawableProgress.setVisibility(View.GONE);
                            // The countdown starts only when the first image is ready, so the
                            // first load's wait is not counted.
                            createProgressTimer();
                            progressTimer.start();
                            showNextAdSource();
                        }
                    });
                }

                @Override
                public void onError() {
                    // Like a video error: a toast, and the item is reset.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (flags == adReadyFlags) {
                                getToastor().showToast("图片出错");
                                stopAd();
                            }
                        }
                    });
                }
            }).build());
    }

    private void loadAdImage(String url, final int index) {
        final List<Boolean> flags = adReadyFlags;
        getImageLoader().loadImage(url, new BitmapLoader.Builder(activity).setCallback(new BitmapLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the readiness flag is kept, for the ad that asked; the image is
                        // later displayed again by URL. A show waiting on it goes on.
                        if (flags != adReadyFlags) {
                            return;
                        }
                        adReadyFlags.set(index, true);
                        // If the show is stopped and waiting at this index, it resumes now that
                        // the image is ready.
                        if (index == sourceIndex) {
                            showNextAdSource();
                        }
                    }
                });
            }

            /** An image that cannot be loaded is passed over like a loaded one, so the show goes on. */
            @Override
            public void onError() {
                onLoaded(null);
            }
        }).build());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Non-first tabs load once, on first becoming visible; before the view exists initView
        // does it.
        if (!dataRequested && isVisibleToUser && tabPosition != 0 && refreshLayout != null) {
            dataRequested = true;
            refreshLayout.setRefreshing(true);
            mPresenter.loadAdList(page, pageSize, categoryId);
        }
        // Leaving the tab stops any inline ad.
        if(!isVisibleToUser){
            stopAd();
        }
    }

    @Override
    public void onAdListLoaded(AdClassifyListData data) {
        refreshLayout.setRefreshing(false);
        // Page 1, the first load or a refresh, replaces the rows; later pages are appended.
        if(page == 1){
            adapter.setNewData(data.getRows());
        }else {
            adapter.addData(data.getRows());
        }
        // Loading more ends when a page comes back empty or the adapter's count reaches the
        // server's total; otherwise the footer is ready for the next page.
        if (data.getRows() == null || data.getRows().size() == 0 || adapter.getItemCount() >= data.getTotal()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        page++;
    }

    @Override
    public void onAdSourcesLoaded(List<AdvertSourceInfo> data) {
        // An ad with no sources cannot be played, so the row is reset.
        if (data.size() == 0) {
            getToastor().showToast("当前视频数据为空");
            stopAd();
        } else {
            if (actionType == 0) {
                currentInfo.setSourceList(data);
                startAd(currentInfo);
            } else {
                // The fetched sources are stored on the list item before it is handed to the
                // projector screen.
                adapter.getItem(projectorPosition).setSourceList(data);
                FullScreenActivity.start(activity, adapter.getItem(projectorPosition));
                restoreHdmiState();
            }
        }
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        // page is not raised on failure, so the next pull or load-more asks for the same page
        // again.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes state 0 to the app database every time the fragment resumes.
        APP.getInstance().getDBManager().setState(0);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Inline playback never continues in the background.
        stopAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAd();
    }

    /**
     * 外部视频设置进来
     */
    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * categoryId is unboxed by putLong, so it must not be null; position is the tab index that
     * decides when the first load happens.
     */
    public static ProjectorListFragment newInstance(Long categoryId, int position) {

        Bundle args = new Bundle();
        args.putLong(PARAM_CATEGORY_ID, categoryId);
        args.putInt(PARAM_POSITION, position);
        ProjectorListFragment fragment = new ProjectorListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
