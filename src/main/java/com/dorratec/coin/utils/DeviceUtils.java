package com.dorratec.coin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息：品牌、型号、IMEI/MEID、系统属性
 */
public class DeviceUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The device id: a 14-digit hex MEID or a 15-digit IMEI; "" when it can't be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager == null ? null : manager.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getImeiLength(Context context) {
        return getImei(context).length();
    }

    /** The IMEIs of both slots, under "imei1" and "imei2". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static Map<String, String> getImeis(Context context) {
        Map<String, String> imeis = new HashMap<>();
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imeis.put("imei1", manager.getImei(0));
                imeis.put("imei2", manager.getImei(1));
            }
        } catch (SecurityException e) {
            imeis.clear();
        }
        return imeis;
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
