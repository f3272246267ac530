package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载并解码一张图片，在后台线程把结果交给回调
 */
public class BitmapLoader {

    private static final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onLoaded(Bitmap bitmap);

        void onError();
    }

    public static class Builder {
        private final Context context;
        private Callback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public BitmapLoader build() {
            return new BitmapLoader(callback);
        }
    }

    private final Callback callback;

    BitmapLoader(Callback callback) {
        this.callback = callback;
    }

    void load(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                     InputStream in = response.body().byteStream()) {
                    if (response.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    bitmap = null;
                }
                if (callback == null) {
                    return;
                }
                if (bitmap != null) {
                    callback.onLoaded(bitmap);
                } else {
                    callback.onError();
                }
            }
        }).start();
    }
}
