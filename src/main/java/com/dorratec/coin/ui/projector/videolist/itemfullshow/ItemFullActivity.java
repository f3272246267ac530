/*
 * Shows one ad full screen. It reads the ad and a starting point from the launching intent, then
 * adds an image or video fragment for the ad's sources. It mirrors that fragment's countdown in a
 * progress bar and a remaining-time label. A bottom bar holding them appears at start and on any
 * tap, then hides after a delay. The activity closes itself when the fragment reports that its
 * last source has ended.
 */
package com.dorratec.coin.ui.projector.videolist.itemfullshow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.common.BaseActivity;
import com.dorratec.coin.entity.AdClassifyListInfo;
import com.dorratec.coin.entity.AdvertSourceInfo;
import com.dorratec.coin.ui.projector.fullshow.ImageFragment;
import com.dorratec.coin.ui.projector.fullshow.VideoFragment;
import com.dorratec.coin.utils.MiscUtils;

import java.util.ArrayList;

public class ItemFullActivity extends BaseActivity {

    @BindView(R.id.video_bottom_layout)
    RelativeLayout bottomLayout;

    @BindView(R.id.video_load_progress)
    ProgressBar progressBar;

    @BindView(R.id.video_second)
    TextView secondTextView;

    @BindView(R.id.main_frame_layout)
    FrameLayout frameLayout;

    private AdClassifyListInfo adInfo;
    /**
     * Seconds already elapsed across the whole ad. It is the progress bar's starting value, and
     * the image fragment uses it to skip ahead.
     */
    private int currentTime;
    /**
     * Forwarded to both fragments as the index of the source to begin with.
     */
    private int showTime;
    /**
     * Playback position handed to the video fragment, which seeks to it once the first video is
     * prepared.
     */
    private int currentPosition;

    private Handler handler;
    private Runnable hideBottomRunnable;

    private ImageFragment imageFragmentUnused;
    private ItemImageFragment imageFragment;
    private ItemVideoFragment videoFragment;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_full_item;
    }

    /**
     * 读取传入的参数
     */
    private void readExtras() {
        adInfo = getIntent().getParcelableExtra("info");
        currentTime = getIntent().getIntExtra("currentTime", 0);
        showTime = getIntent().getIntExtra("showTime", 0);
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // Finishing does not stop this method from returning, so initView checks adInfo again
        // before using it.
        if(adInfo == null) finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        MiscUtils.hideSystemUi(getWindow());
        readExtras();
        if (adInfo == null) {
            return;
        }

        handler = new Handler();
        // Hides the bottom bar and sets the database manager's state to 0. It is first scheduled 4
        // seconds after launch and rescheduled 3 seconds after each tap.
        hideBottomRunnable = new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.GONE);
                APP.getInstance().getDBManager().setState(0);

            }
        };
        handler.postDelayed(hideBottomRunnable, 4000);

        ArrayList<AdvertSourceInfo> sourceList = (ArrayList<AdvertSourceInfo>) adInfo.getSourceList();
        bottomLayout.setVisibility(View.VISIBLE);

        // Both branches set the bar's maximum to the ad's total duration, so the onProgress
        // callbacks can turn remaining time into elapsed time.
        if (adInfo.getAdType() == 1){
            // 视频
            progressBar.setMax(adInfo.getDuration());
            videoFragment = ItemVideoFragment.newInstance(sourceList, adInfo.getDuration(), showTime, currentPosition);
            addFragment(videoFragment, VideoFragment.class.getName(), false);
        } else {
            // 图片
            progressBar.setMax(adInfo.getDuration());
            imageFragment = ItemImageFragment.newInstance(sourceList, adInfo.getDuration(), currentTime, showTime);
            addFragment(imageFragment, ImageFragment.class.getName(), false);
        }
        progressBar.setProgress(currentTime);

        // 让整个屏幕都可以点击
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLayout.setVisibility(View.VISIBLE);
                // Removing the pending hide first means only the latest tap's 3-second delay hides
                // the bar.
                handler.removeCallbacks(hideBottomRunnable);
                handler.postDelayed(hideBottomRunnable, 3000);
            }
        });
        // Callbacks attach to whichever fragment was created above; the other field stays null and
        // is skipped.
        registerFragmentCallbacks();
    }

    private void registerFragmentCallbacks() {
        if (imageFragment != null) {
            imageFragment.setCallback(new ItemImageFragment.ImageFragmentCallback() {
                @Override
                public void onFinished() {
                    finish();
                }

                @Override
                public void onProgress(int remainTime) {
                    // Turns remaining time into elapsed time: with a duration of 30 and 12
                    // remaining, the bar shows 18.
                    ItemFullActivity.this.progressBar.setProgress(progressBar.getMax() - remainTime);
                    ItemFullActivity.this.secondTextView.setText(MiscUtils.formatDuration(remainTime));
                }
            });
        }

        if (videoFragment != null) {
            videoFragment.setListener(new ItemVideoFragment.VideoFragmentCallback() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onCompleted() {
                    // Closes the full-screen view once the last video source has completed.
                    finish();
                }

                @Override
                public void onProgress(int remainTime) {
                    ItemFullActivity.this.progressBar.setProgress(progressBar.getMax() - remainTime);
                    ItemFullActivity.this.secondTextView.setText(MiscUtils.formatDuration(remainTime));
                }
            });
        }
    }
    @Override
    protected Integer getContainerId() {
        return R.id.main_frame_layout;
    }

    public static void start(Context context, AdClassifyListInfo info) {
        Intent intent = new Intent(context, ItemFullActivity.class);
        // Only the ad is passed, so currentTime, showTime and currentPosition each default to 0 in
        // readExtras, and playback begins at the first source from its start.
        intent.putExtra("info", info);
        context.startActivity(intent);
    }
}
