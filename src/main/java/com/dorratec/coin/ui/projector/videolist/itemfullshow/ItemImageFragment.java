/*
 * Plays an ad's image sources one after another, each for its own number of seconds, and can start
 * part-way through from a given elapsed time. A countdown over the remaining total reports
 * progress through the callback. A handler advances to the next image when each one's time is up,
 * and onFinished fires after the last image. initData must fill the fields from the arguments
 * before initView uses them.
 */
package com.dorratec.coin.ui.projector.videolist.itemfullshow;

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

public class ItemImageFragment extends BaseFragment {

    @BindView(R.id.first_image)
    SimpleDraweeView firstImage;

    private ArrayList<AdvertSourceInfo> sourceList;

    private int totalTime;
    private int currentTime;
    /**
     * Index of the image on screen; it starts at the "showTime" argument.
     */
    private int sourceIndex = 0;

    private CountDownHelper timer;
    private Handler handler;
    private Runnable advanceRunnable;

    private ImageFragmentCallback callback;

    @Override
    public void initView(Bundle savedInstanceState) {

        // Skips the time already spent. With durations 5, 10 and 8, sourceIndex 1 and currentTime
        // 9, the earlier images take 5 seconds, so the current image is cut to 10 - (9 - 5) = 6
        // seconds. This changes the duration stored in the source object itself.
        int totalTemp = 0;
        for (int i = 0; i < sourceIndex; ++i) {
            totalTemp += sourceList.get(i).getDuration();
        }
        sourceList.get(sourceIndex).setDuration(sourceList.get(sourceIndex).getDuration() - (currentTime - totalTemp));


        handler = new Handler();
        advanceRunnable = new Runnable() {
            @Override
            public void run() {
                sourceIndex++;
                showCurrentSource();
            }
        };

        // The countdown covers only what is left, for example 23 - 9 = 14 seconds.
        startTimer(totalTime - currentTime);
        timer.start();
        showCurrentSource();
    }

    private void showCurrentSource() {
        // Reached when advanceRunnable steps past the last image; the countdown is stopped so no
        // progress arrives after onFinished.
        if (sourceIndex >= sourceList.size()) {
            if (timer != null) {
                    timer.cancel();
                }
            callback.onFinished();
        } else {
            getImageLoader().loadImage(firstImage, sourceList.get(sourceIndex).getSourceUrl(), null);
            // Durations are in seconds, hence the conversion to milliseconds for the delay.
            handler.postDelayed(advanceRunnable, sourceList.get(sourceIndex).getDuration() * 1000);
        }
    }

    private void startTimer(int totalTime) {
        timer = new CountDownHelper(totalTime);
        timer.setListener(new CountDownListener() {
            @Override
            public void onTick(int remainTime) {
                // callback is used without a null check, so it must be set before the first tick.
                callback.onProgress(remainTime);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sourceList = getArguments().getParcelableArrayList("list");
        totalTime = getArguments().getInt("totalTime");
        sourceIndex = getArguments().getInt("showTime");
        currentTime = getArguments().getInt("currentTime");
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_image;
    }

    public static ItemImageFragment newInstance(ArrayList<AdvertSourceInfo> sourceList, int totalTime, int currentTime, int showTime) {
        ItemImageFragment fragment = new ItemImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", sourceList);
        bundle.putInt("totalTime", totalTime);
        bundle.putInt("showTime", showTime);
        bundle.putInt("currentTime", currentTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(ImageFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown and any pending advance so neither runs after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(advanceRunnable);
        }
    }


    public interface ImageFragmentCallback {
        void onFinished();

        void onProgress(int remainTime);
    }
}
