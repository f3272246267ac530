package com.dorratec.coin.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 杂项工具：格式化、脱敏、文件、应用安装与启动、系统属性
 */
public class MiscUtils {

    /** Seconds as mm:ss, e.g. 75 becomes 01:15. */
    public static String formatDuration(long seconds) {
        seconds = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A size in bytes as B, KB, MB or GB with up to two decimals. */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new java.text.DecimalFormat("#.##").format(value) + units[unit];
    }

    /** A size given in KB. */
    public static String formatSizeKb(Long kb) {
        return kb == null ? "" : formatFileSize(kb * 1024);
    }

    /** The fields of a parameter object that are set, by name; Retrofit refuses null values in a field map. */
    public static Map<String, Object> getFieldMap(Object param) {
        Map<String, Object> map = new HashMap<>();
        for (Field field : param.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(param);
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    public static String keepChineseChars(String text) {
        return text.replaceAll("[^\\u4e00-\\u9fa5]", "");
    }

    /** 张三丰 becomes **丰. */
    public static String maskExceptLastChar(String text) {
        if (text == null || text.length() < 2) {
            return text;
        }
        return stars(text.length() - 1) + text.substring(text.length() - 1);
    }

    /** Keeps the first and last four characters, e.g. of an ID number. */
    public static String maskMiddle(String text) {
        if (text == null || text.length() <= 8) {
            return text;
        }
        return text.substring(0, 4) + stars(text.length() - 8) + text.substring(text.length() - 4);
    }

    /** 13812345678 becomes 138****5678. */
    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String stars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    public static String encodeFileBase64(String path) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }

    /** Deletes the files directly in the folder last modified before the time. */
    public static void deleteFilesModifiedBefore(File dir, long time) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.lastModified() < time) {
                file.delete();
            }
        }
    }

    public static boolean isPackageInstalledIgnoreCase(String pkgName, Context context) {
        if (pkgName == null) {
            return false;
        }
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    public static void launchComponent(Context context, String pkgName, String activityName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(pkgName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the APK to the system installer through this app's FileProvider. */
    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideSystemUi(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Dark status-bar text on a light status bar. */
    public static void setStatusBarStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
