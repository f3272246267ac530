/*
 * Plain stand-in for ijkplayer (tv.danmaku.ijk), a video renderer that no registry serves: the player
 * interface and its listeners.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

/**
 * This is only a small part of ijkplayer's IMediaPlayer, which also declares surface, buffering
 * and info methods and listeners.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    void setDataSource(Context context, Uri uri);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long msec);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);
}
