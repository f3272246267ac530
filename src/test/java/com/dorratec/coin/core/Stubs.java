package com.dorratec.coin.core;

import java.lang.reflect.Field;

import unnamed.DataHelper;
import unnamed.RetrofitClient;

/** Test helper: points the app at a server on this machine and drops the clients built for another. */
public final class Stubs {

    private Stubs() {
    }

    public static void pointAppAt(String baseUrl) throws Exception {
        System.setProperty("coin.server", baseUrl);
        for (Class<?> type : new Class<?>[]{RetrofitClient.class, DataHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
