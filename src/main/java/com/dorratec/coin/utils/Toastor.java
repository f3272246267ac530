package com.dorratec.coin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：同一时刻只显示一条，新提示替换旧提示
 */
public class Toastor {

    private final Context context;
    private Toast toast;

    public Toastor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToast(int resId) {
        showToast(context.getString(resId));
    }
}
