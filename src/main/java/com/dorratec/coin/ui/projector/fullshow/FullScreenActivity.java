/*
 * Plays one ad full screen from an AdClassifyListInfo passed in the intent under "info", handing
 * its source list to a VideoFragment when the ad type is 1 and to an ImageFragment otherwise. The
 * fragment reports readiness, remaining seconds and completion through its listener. The activity
 * then hides the loading background and fills the progress bar and countdown text, and on
 * completion asks FullShowPresenter to report the play. The screen closes when the time report
 * succeeds or when any request fails. A bottom bar shows at start and after each tap, and hides
 * itself after a delay.
 */
package com.dorratec.coin.ui.projector.fullshow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AdClassifyListInfo;
import com.dorratec.coin.entity.AdvertSourceInfo;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.utils.DeviceUtils;
import com.dorratec.coin.utils.MiscUtils;

import java.util.ArrayList;

public class FullScreenActivity extends BaseFrameActivity<FullShowPresenter, FullShowModel>
        implements FullShowContract.ContractView {

    @BindView(R.id.video_bg)
    LinearLayout bgLayout;
    @BindView(R.id.video_point)
    View pointView;
    @BindView(R.id.video_load_progress)
    ProgressBar progressBar;
    @BindView(R.id.video_bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.video_second)
    TextView secondTextView;
    @BindView(R.id.main_frame_layout)
    FrameLayout frameLayout;

    /**
     * Drives the bottom bar's auto-hide: the same runnable is posted at start, reposted on each
     * tap and removed in onDestroy.
     */
    private Handler hideHandler;
    private Runnable hideRunnable;

    private AdClassifyListInfo adInfo;

    private VideoFragment videoFragment;
    private ImageFragment imageFragment;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_full_screen;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MiscUtils.hideSystemUi(getWindow());
        startPointAnimation();
        initAdShow();

        // initAdShow may already have called finish because the extra was missing, but the handler
        // is still created here, so onDestroy never calls removeCallbacks on a null field.
        hideHandler = new Handler();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.GONE);
                APP.getInstance().getDBManager().setState(0);
            }
        };
        hideHandler.postDelayed(hideRunnable, 4000);
    }

    private void initAdShow() {
        adInfo = getIntent().getParcelableExtra("info");
        if (adInfo == null) {
            finish();
            return;
        }

        // The cast needs getSourceList to return an ArrayList, because the fragments pass it on
        // through putParcelableArrayList; any other List type throws ClassCastException here.
        ArrayList<AdvertSourceInfo> list = (ArrayList<AdvertSourceInfo>) adInfo.getSourceList();

        bottomLayout.setVisibility(View.VISIBLE);
        // ad type 1 is a video ad, everything else is shown as images
        if (adInfo.getAdType() == 1) {
            // The bar's maximum is the whole ad's duration, in the same seconds the fragments
            // count down, so each tick sets progress to max − leftSeconds: with 30 and 12 left,
            // progress is 18.
            progressBar.setMax(adInfo.getDuration());
            videoFragment = VideoFragment.newInstance(list, adInfo.getDuration());
            addFragment(videoFragment, VideoFragment.class.getName(), false);
        } else {
            progressBar.setMax(adInfo.getDuration());
            imageFragment = ImageFragment.newInstance(list, adInfo.getDuration());
            addFragment(imageFragment, ImageFragment.class.getName(), false);
        }

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLayout.setVisibility(View.VISIBLE);
                // Removing the pending hide first keeps only one scheduled, so the bar stays for a
                // full 3 seconds after the latest tap rather than hiding early from an older post.
                hideHandler.removeCallbacks(hideRunnable);
                hideHandler.postDelayed(hideRunnable, 3000);
            }
        });

        // Both fragments call their listener without a null check, so it must be attached before
        // their loads or playback report back; only the branch created above is non-null here.
        bindFragmentCallbacks();
    }

    private void bindFragmentCallbacks() {
        if (imageFragment != null) {
            imageFragment.setListener(new ImageFragment.ImageListener() {
                @Override
                public void onFinished() {
                    reportAdPlayed();
                }

                @Override
                public void onTick(int leftSeconds) {
                    progressBar.setProgress(progressBar.getMax() - leftSeconds);
                    secondTextView.setText(MiscUtils.formatDuration(leftSeconds));
                }

                @Override
                public void onFirstImageReady() {
                    // The loading background stays until the first image can be shown; the video
                    // branch hides it when a source is prepared.
                    bgLayout.setVisibility(View.GONE);
                }
            });
        }
        if (videoFragment != null) {
            videoFragment.setListener(new VideoFragment.VideoListener() {
                @Override
                public void onReady() {
                    bgLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {
                    reportAdPlayed();
                }

                @Override
                public void onTick(int leftSeconds) {
                    progressBar.setProgress(progressBar.getMax() - leftSeconds);
                    secondTextView.setText(MiscUtils.formatDuration(leftSeconds));
                }
            });
        }
    }

    /**
     * Reports a finished play. The record request goes out only when the system property
     * persist.sys.hdmi equals "1", and a missing property compares unequal; the time request
     * always goes out. Only a successful time report closes the screen, and a failure of either
     * request closes it through onRequestError.
     */
    private void reportAdPlayed() {
        String value = DeviceUtils.getSystemProperty("persist.sys.hdmi");
        if (TextUtils.equals(value, "1")) {
            mPresenter.addRepertoryRecord(adInfo.getRepertoryAdId());
        }
        mPresenter.addRepetoryTime(adInfo.getRepertoryAdId());
    }

    @Override
    protected Integer getContainerId() {
        return R.id.main_frame_layout;
    }

    private void startPointAnimation() {
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.video_anim);
        pointView.startAnimation(inAnim);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestError(String message) {
        // Any failed report closes the screen at once, with no retry.
        finish();
    }

    @Override
    public void onRequestEnd() {

    }

    public void onInternetError() {

    }

    @Override
    public void addRepertoryRecordSuccess() {
    }

    @Override
    public void addRepetoryTimeSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a pending hide from touching the bar or the state after the activity is destroyed.
        hideHandler.removeCallbacks(hideRunnable);
    }

    /**
     * The extra key "info" must match the key read in initAdShow.
     */
    public static void start(Context context, AdClassifyListInfo info) {
        Intent starter = new Intent(context, FullScreenActivity.class);
        starter.putExtra("info", info);
        context.startActivity(starter);
    }
}
