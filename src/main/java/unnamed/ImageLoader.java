package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 图片加载：界面上的图片交给Fresco，需要位图时由BitmapLoader下载解码
 */
public class ImageLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    /** Builds a BitmapLoader whose errors reach this callback's onFailed. */
    public static class Builder {
        private final BitmapLoader.Builder builder;

        public Builder(Context context) {
            builder = new BitmapLoader.Builder(context);
        }

        public Builder setCallback(final Callback callback) {
            builder.setCallback(new BitmapLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    callback.onLoaded(bitmap);
                }

                @Override
                public void onError() {
                    callback.onFailed();
                }
            });
            return this;
        }

        public BitmapLoader build() {
            return builder.build();
        }
    }

    /** The view is a SimpleDraweeView in the layouts; Fresco shows the image in it. */
    public void loadImage(ImageView view, String url, ControllerListener listener) {
        loadImage((SimpleDraweeView) view, url == null ? null : Uri.parse(url), listener);
    }

    public void loadImage(ImageView view, File file, ControllerListener listener) {
        loadImage((SimpleDraweeView) view, Uri.fromFile(file), listener);
    }

    private void loadImage(SimpleDraweeView view, Uri uri, ControllerListener listener) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    public void loadImage(String url, BitmapLoader loader) {
        loader.load(url);
    }
}
