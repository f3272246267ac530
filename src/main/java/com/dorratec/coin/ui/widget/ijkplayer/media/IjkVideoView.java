/*
 * Wraps one IjkMediaPlayer at a time. setVideoURI releases any old player, makes a new one, hands
 * it the stored listeners and starts asynchronous preparation; playback is then driven through
 * start, pause and seek. While no player exists, every control does nothing and the queries return
 * 0 or false.
 */
package com.dorratec.coin.ui.widget.ijkplayer.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放控件：每个地址由一个新的IjkMediaPlayer准备并播放
 */
public class IjkVideoView extends FrameLayout {

    private IjkMediaPlayer player;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnErrorListener onError;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Playback has no controls of its own. */
    public void setMediaController(MediaController controller) {
    }

    /** Releases the current player and prepares the new source; start it once prepared. */
    public void setVideoURI(Uri uri) {
        releasePlayer();
        player = new IjkMediaPlayer();
        // The stored listeners are attached before preparing, so a listener set before setVideoURI
        // still receives the prepared event.
        player.setOnPreparedListener(onPrepared);
        player.setOnCompletionListener(onCompletion);
        player.setOnErrorListener(onError);
        player.setDataSource(getContext(), uri);
        // Returns at once; the prepared callback marks the point at which startPlayback can be
        // called.
        player.prepareAsync();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // Also applied to the current player, if there is one, so a change takes effect without
        // setting a new source.
        onPrepared = listener;
        if (player != null) {
            player.setOnPreparedListener(listener);
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onError = listener;
        if (player != null) {
            player.setOnErrorListener(listener);
        }
    }

    public void startPlayback() {
        if (player != null) {
            player.start();
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    public void resumePlayback() {
        startPlayback();
    }

    public void stopPlayback() {
        // Stopping releases the player, so playing again needs another setVideoURI.
        releasePlayer();
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Cleared after release so that later calls see no player instead of a released one.
            player = null;
        }
    }

    public void seekToPosition(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurPosition() {
        // The long position is cast to int; in milliseconds an int holds roughly 24 days.
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }
}
