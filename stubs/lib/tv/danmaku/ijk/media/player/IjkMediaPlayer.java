/*
 * Plain stand-in for ijkplayer (tv.danmaku.ijk), a video renderer that no registry serves. It decodes
 * nothing: a source that can be named plays as a clip of DEFAULT_DURATION ms on the main-thread
 * clock, reporting prepared, position, duration and completion; a source with no URI reports an error.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final long DEFAULT_DURATION = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private long position;
    private long startedAt = -1;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = DEFAULT_DURATION;
            startedAt = -1;
            if (onCompletion != null) {
                onCompletion.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * This is empty here, so the loader is never called. In ijkplayer it loads the native
     * libraries through the given loader.
     */
    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    /**
     * This is empty here, whereas in ijkplayer it is a native method.
     */
    public static void native_profileBegin(String libName) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        this.uri = uri;
        position = 0;
    }

    @Override
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uri == null || uri.toString().isEmpty()) {
                    if (onError != null) {
                        onError.onError(IjkMediaPlayer.this, 1, 0);
                    }
                } else if (onPrepared != null) {
                    onPrepared.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (startedAt < 0 && uri != null) {
            startedAt = SystemClock.uptimeMillis() - position;
            handler.postDelayed(complete, DEFAULT_DURATION - position);
        }
    }

    @Override
    public void pause() {
        if (startedAt >= 0) {
            position = getCurrentPosition();
            startedAt = -1;
            handler.removeCallbacks(complete);
        }
    }

    @Override
    public void seekTo(long msec) {
        boolean playing = isPlaying();
        pause();
        position = Math.max(0, Math.min(msec, DEFAULT_DURATION));
        if (playing) {
            start();
        }
    }

    @Override
    public boolean isPlaying() {
        return startedAt >= 0;
    }

    @Override
    public long getCurrentPosition() {
        return startedAt >= 0 ? Math.min(SystemClock.uptimeMillis() - startedAt, DEFAULT_DURATION) : position;
    }

    @Override
    public long getDuration() {
        return uri == null ? 0 : DEFAULT_DURATION;
    }

    @Override
    public void release() {
        pause();
        uri = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }
}
