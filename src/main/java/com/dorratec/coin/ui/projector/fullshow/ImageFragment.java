/*
 * Shows an ad's images one after another in a single view, each for its own duration in seconds,
 * while counting down the ad's remaining time. The first image is loaded before anything starts,
 * and the rest are preloaded at once; played marks, per index, whether an image is ready. showNext
 * displays the current index and schedules switchRunnable, which advances the index. An image that
 * is not ready holds the show until its preload calls showNext. Ticks from a CountDownHelper
 * become remaining seconds for the listener, and passing the last index reports finished.
 */
package com.dorratec.coin.ui.projector.fullshow;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.R;
import com.dorratec.coin.common.BaseFragment;
import com.dorratec.coin.entity.AdvertSourceInfo;
import com.dorratec.coin.ui.widget.CountDownHelper;
import com.dorratec.coin.ui.widget.CountDownListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

public class ImageFragment extends BaseFragment {

    @BindView(R.id.first_image)
    SimpleDraweeView firstImage;

    /**
     * Set from the arguments in initData and read by initView and the loaders, so it must hold at
     * least one entry.
     */
    private ArrayList<AdvertSourceInfo> sourceList;
    private int totalTime;
    private ImageListener listener;

    /**
     * Index of the image being shown or awaited; it only grows, and only switchRunnable advances
     * it.
     */
    private int currentIndex = 0;
    private Handler handler;
    private Runnable switchRunnable;
    private CountDownHelper timer;
    /**
     * One flag per source index, true once that image's load has ended, loaded or failed. Index 0
     * is true from the start because the show begins only after the first image has loaded.
     */
    private List<Boolean> played;
    /**
     * Counts ticks while the current image is ready, giving the seconds spent on it;
     * switchRunnable resets it to 0.
     */
    private int tickCount;

    /**
     * 初始化
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        played = new ArrayList<>();
        played.add(true);// 第一张默认不作预加载，直接展示
        handler = new Handler();
        switchRunnable = new Runnable() {
            @Override
            public void run() {
                // Reset before showNext so the next image's countdown starts from its own
                // beginning.
                tickCount = 0;
                currentIndex++;
                showNext();
            }
        };

        loadFirstImage();

        // Flags are appended in index order before each preload starts, so played.get(i) lines up
        // with sourceList.get(i) by the time a callback sets it.
        for (int i = 1; i < sourceList.size(); i++) {
            played.add(false);// 未下载完成前，默认为false表示不播放
            preloadImage(sourceList.get(i).getSourceUrl(), i);
        }
    }

    private void loadFirstImage() {
        ImageLoader loader = getImageLoader();
        loader.loadImage(sourceList.get(0).getSourceUrl(),
                new ImageLoader.Builder(activity).setCallback(new ImageLoader.Callback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing starts once the screen has been left.
                                if (getView() == null) {
                                    return;
                                }
                                listener.onFirstImageReady();
                                // The timer has to exist before showNext, which cancels it once
                                // the last index is passed; at index 0, showNext displays the
                                // first image and schedules the first switch.
                                startTimer();
                                timer.start();
                                showNext();
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        // Without its first image the ad cannot be shown: the screen closes unreported.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    getToastor().showToast("图片加载失败");
                                    activity.finish();
                                }
                            }
                        });
                    }
                }).build());
    }

    private void preloadImage(String url, final int index) {
        ImageLoader loader = getImageLoader();
        loader.loadImage(url, new ImageLoader.Builder(activity).setCallback(new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        played.set(index, true);
                        // The show waits on this image when its turn has already come.
                        if (index == currentIndex && getView() != null) {
                            showNext();
                        }
                    }
                });
            }

            /** An image that cannot be loaded is passed over like a loaded one, so the show goes on. */
            @Override
            public void onFailed() {
                onLoaded(null);
            }
        }).build());
    }

    /**
     * Past the last image, this stops the timer and reports finished. If the current image has not
     * loaded yet, nothing is displayed and no switch is scheduled: its preload calls this again.
     */
    private void showNext() {
        if (currentIndex >= sourceList.size()) {
            if (timer != null) {
                timer.cancel();
            }
            listener.onFinished();
            return;
        }

        if (played.get(currentIndex)) {
            ImageLoader loader = getImageLoader();
            loader.loadImage(firstImage, sourceList.get(currentIndex).getSourceUrl(), null);
            // The switch delay turns the image's duration from seconds into milliseconds: 5
            // becomes 5000.
            handler.postDelayed(switchRunnable, sourceList.get(currentIndex).getDuration() * 1000);
        }
    }

    private void startTimer() {
        // The helper only supplies ticks; the remaining time is computed from the source
        // durations, and showNext or onDestroyView cancels the timer.
        timer = new CountDownHelper(9999);
        timer.setListener(new CountDownListener() {
            @Override
            public void onTick(int leftSeconds) {
                // Ticks that arrive while the current image is still loading are dropped, so the
                // countdown pauses along with the show.
                if (played.get(currentIndex)) {
                    int total = 0;
                    for (int i = 0; i < currentIndex; i++) {
                        total += sourceList.get(i).getDuration();
                    }
                    // Remaining time is totalTime minus the durations of the images already shown
                    // minus the seconds spent on this one. With totalTime 30, durations 10, 10,
                    // 10, currentIndex 1 and tickCount 3, it reports 30 − 10 − 3 = 17.
                    listener.onTick(totalTime - total - tickCount);
                    tickCount++;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        sourceList = getArguments().getParcelableArrayList("list");
        totalTime = getArguments().getInt("totalTime");
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_image;
    }

    public static ImageFragment newInstance(ArrayList<AdvertSourceInfo> sourceList, int totalSecond) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", sourceList);
        bundle.putInt("totalTime", totalSecond);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer and the pending switch stops them from calling the listener or the
        // loader after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(switchRunnable);
        }
    }

    public interface ImageListener {
        /**
         * 倒计时结束，当播放的内容全部都展示完后调用
         */
        void onFinished();

        /**
         * 剩余时间，一直调用
         */
        void onTick(int seconds);

        void onFirstImageReady();
    }
}
