/*
 * Plays an ad's video sources in order in one player view, starting from a given source index and
 * seeking the first prepared video to a given position. When a video completes, the next one is
 * loaded into the same view. After the last one, the countdown stops and onCompleted is reported.
 * Each countdown tick reports the ad's remaining seconds, computed from the player's position.
 */
package com.dorratec.coin.ui.projector.videolist.itemfullshow;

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

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ItemVideoFragment extends BaseFragment {

    @BindView(R.id.ijk_video_view)
    IjkVideoView videoView;

    private boolean paused = false;
    private int currentIndex = 0;
    /**
     * Makes sure the start position is applied only to the first prepared video; later sources
     * start from their beginning.
     */
    private boolean firstPlay = true;
    private ArrayList<AdvertSourceInfo> sourceList;

    private int totalTime;
    private int currentPosition;

    private CountDownHelper timer;
    private VideoFragmentCallback listener;


    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_full_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        int totalTemp = 0;
        for (int i = 0; i < currentIndex; ++i) {
            totalTemp += sourceList.get(i).getDuration();
        }

        // The native player libraries are loaded before the view is given its first URI.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoView.setMediaController(null);
        videoView.setVideoURI(Uri.parse(sourceList.get(currentIndex).getSourceUrl()));
        setupPlayerCallbacks();
        // The countdown's own remaining value is not used; each tick computes the remaining time
        // from the player instead.
        startTimer(9999);
        timer.start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sourceList = getArguments().getParcelableArrayList("list");
        totalTime = getArguments().getInt("totalTime");
        // The "showTime" argument holds the source index to start from.
        currentIndex = getArguments().getInt("showTime");
        currentPosition = getArguments().getInt("currentPosition");
    }

    private void setupPlayerCallbacks() {
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Fires for every prepared source, including each following video after a
                // completion.
                listener.onPrepared();
                videoView.startPlayback();
                if(firstPlay) {
                    videoView.seekToPosition(currentPosition);
                    firstPlay = false;
                }
                hideProgress();
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Loading the next URI leads back to the prepared listener, which starts playback
                // again.
                if(currentIndex + 1 >= sourceList.size()) {
                    if(timer != null) {
                        timer.cancel();
                    }
                    listener.onCompleted();
                } else {
                    showProgress();
                    currentIndex ++;
                    videoView.setVideoURI(Uri.parse(sourceList.get(currentIndex).getSourceUrl()));
                }
            }
        });
    }

    private void startTimer(int totalTime) {
        timer = new CountDownHelper(totalTime);
        timer.setListener(new CountDownListener() {
            @Override
            public void onTick(int remainTime) {
                // Remaining time is the total minus the earlier sources minus the played share of
                // the current one. With durations 10 and 20, a total of 30, index 1 and the player
                // at 5000 of 20000 ms, 25% of 20 gives 5, so 30 - 5 - 10 = 15 is reported.
                float playedFraction = (float) videoView.getCurPosition() / videoView.getDuration();
                int subtract = (int) (sourceList.get(currentIndex).getDuration() * playedFraction);

                int beforeDuration = 0;
                for (int i = 0; i < currentIndex; ++i) {
                    beforeDuration += sourceList.get(i).getDuration();
                }
                listener.onProgress(ItemVideoFragment.this.totalTime - subtract - beforeDuration);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag records that this fragment paused playback, so onResume resumes only after an
        // onStop and not on the first resume.
        paused = true;
        videoView.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!videoView.isPlaying() && paused) {
            videoView.resumePlayback();
            paused = false;
        }
    }
    @Override
    public void onDestroyView() {
        // The player is released and the countdown stopped before the view is torn down, so
        // neither outlives the view.
        if(videoView != null) {
            videoView.releasePlayer();
        }
        if(timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    public void setListener(VideoFragmentCallback listener) {
        this.listener = listener;
    }


    public static ItemVideoFragment newInstance(ArrayList<AdvertSourceInfo> sourceList, int totalTime, int currentIndex, int currentPosition) {
        ItemVideoFragment videoFragment = new ItemVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", sourceList);
        bundle.putInt("totalTime", totalTime);
        // Stored under "showTime", the same key initData reads into currentIndex.
        bundle.putInt("showTime", currentIndex);
        bundle.putInt("currentPosition", currentPosition);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    public interface VideoFragmentCallback {
        void onPrepared();

        void onProgress(int remainTime);

        void onCompleted();
    }
}
