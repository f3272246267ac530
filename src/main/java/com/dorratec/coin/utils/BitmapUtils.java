/*
 * Draws views into white-filled RGB_565 bitmaps, halves a bitmap's size until it fits a byte
 * limit, and writes bitmaps to JPEG or PNG files, creating missing parent directories first.
 */
package com.dorratec.coin.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图与保存图片
 */
public class BitmapUtils {

    /** The shared image WeChat takes stays under this size. */
    private static final int LIMIT_BYTES = 10 * 1024 * 1024;

    /** The whole content of the scroll view, not only the part on screen. */
    public static Bitmap captureScrollView(NestedScrollView scrollView) {
        int height = 0;
        // The height is the sum of the children's heights, the space the whole content takes up,
        // while the width is the scroll view's own.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        return draw(scrollView, scrollView.getWidth(), height);
    }

    public static Bitmap captureWebView(View webView) {
        return draw(webView, webView.getWidth(), webView.getHeight());
    }

    private static Bitmap draw(View view, int width, int height) {
        // Each side is at least 1 pixel, because createBitmap rejects a zero size. A new RGB_565
        // bitmap has no alpha and starts black, so it is painted white before the view draws.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Scales the bitmap down by halves until its pixels fit the limit. */
    public static Bitmap compressToLimit(Bitmap bitmap) {
        Bitmap result = bitmap;
        // At 2 bytes per pixel, 1080 by 6000 is 12960000 bytes, over 10485760, so one halving
        // gives 540 by 3000 at 3240000 bytes and the loop stops. The width check keeps the next
        // width at 1 or more.
        while (result.getByteCount() > LIMIT_BYTES && result.getWidth() > 1) {
            result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, Math.max(result.getHeight() / 2, 1), true);
        }
        return result;
    }

    public static void saveJpeg(Bitmap bitmap, File file) {
        save(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        save(bitmap, new File(path), Bitmap.CompressFormat.PNG);
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 matters only for JPEG, because PNG is lossless; a failed write is printed
            // and not reported to the caller.
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
