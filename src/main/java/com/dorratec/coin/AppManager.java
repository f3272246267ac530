/*
 * Keeps a static stack of live activities that callers push and pop by hand, so that exitApp can
 * finish all of them; also reads the version name through the APP instance.
 */
package com.dorratec.coin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Stack;

/**
 * Activity栈管理与应用版本
 */
public class AppManager {

    /**
     * Shared by all callers and not synchronized; remove drops only the first match, so an
     * activity pushed twice stays once after one pop.
     */
    private static final Stack<Activity> activities = new Stack<>();

    public static void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public static void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity on the stack, which ends the app. */
    public static void exitApp() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static String getVersionName() {
        Context context = APP.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty string rather than null.
            return "";
        }
    }
}
