/*
 * Plays an ad's videos back to back in one IjkVideoView while counting down the ad's remaining
 * seconds. initView sets the first source and starts a CountDownHelper. Each prepared source calls
 * onReady and starts playing; each completion either loads the next source or, after the last,
 * cancels the timer and reports finished. On every tick, the player's position becomes remaining
 * seconds for the listener. onStop and onResume pause and resume playback, and onDestroyView
 * releases the player.
 */
package com.dorratec.coin.ui.projector.fullshow;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.dorratec.coin.R;
import com.dorratec.coin.common.BaseFragment;
import com.dorratec.coin.entity.AdvertSourceInfo;
import com.dorratec.coin.ui.widget.CountDownHelper;
import com.dorratec.coin.ui.widget.CountDownListener;
import com.dorratec.coin.ui.widget.ijkplayer.media.IjkVideoView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoFragment extends BaseFragment {

    public static String TAG = VideoFragment.class.getSimpleName();
    @BindView(R.id.ijk_video_view)
    IjkVideoView videoView;

    private ArrayList<AdvertSourceInfo> sourceList;
    /**
     * True only after onStop has paused playback, so onResume resumes only what this fragment
     * paused.
     */
    private boolean paused = false;
    private VideoListener listener;
    private int totalTime;
    /**
     * Index into sourceList of the video that is playing or preparing; each completion advances
     * it.
     */
    private int currentIndex = 0;
    private CountDownHelper timer;

    public static VideoFragment newInstance(ArrayList<AdvertSourceInfo> sourceList, int totalTime) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", sourceList);
        args.putInt("totalTime", totalTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_full_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        videoView.setMediaController(null);
        // Only the first source is set here, so the list must not be empty; the completion
        // listener sets each later one.
        videoView.setVideoURI(Uri.parse(sourceList.get(0).getSourceUrl()));
        setupPlayerCallbacks();

        startTimer(9999);
        timer.start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sourceList = getArguments().getParcelableArrayList("list");
        totalTime = getArguments().getInt("totalTime");
    }

    private void setupPlayerCallbacks() {
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Runs once for each source, so onReady and hideProgress repeat after every
                // switch; the completion listener's showProgress covers the gap between videos.
                listener.onReady();
                videoView.startPlayback();
                hideProgress();
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // currentIndex + 1 checks whether a next source exists before advancing: with 2
                // sources, the completion at index 1 ends the ad.
                if (currentIndex + 1 >= sourceList.size()) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    listener.onFinished();
                    return;
                }
                showProgress();
                currentIndex++;
                videoView.setVideoURI(Uri.parse(sourceList.get(currentIndex).getSourceUrl()));
            }
        });
    }

    private void startTimer(int second) {
        timer = new CountDownHelper(second);
        timer.setListener(new CountDownListener() {
            @Override
            public void onTick(int leftSeconds) {
                // The fraction of the current video already played; the position and the length
                // share a unit, so it cancels.
                float currentProgress = ((float) videoView.getCurPosition()) / videoView.getDuration();
                int surplus = (int) (sourceList.get(currentIndex).getDuration() * currentProgress);
                int total = 0;
                for (int i = 0; i < currentIndex; i++) {
                    total += sourceList.get(i).getDuration();
                }
                // Remaining time is totalTime minus the seconds played in this video minus the
                // durations of earlier videos. With totalTime 60, durations 20 and 40,
                // currentIndex 1 and 10 of 40 seconds played, surplus is 0.25 × 40 = 10, so it
                // reports 60 − 10 − 20 = 30.
                listener.onTick(totalTime - surplus - total);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
        videoView.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!videoView.isPlaying() && paused) {
            videoView.resumePlayback();
            paused = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The player is released before super.onDestroyView, and the timer is cancelled so no
        // later tick reads the released view.
        if (videoView != null) {
            videoView.releasePlayer();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public interface VideoListener {
        void onReady();

        void onTick(int leftSeconds);

        void onFinished();
    }

}
