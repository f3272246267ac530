package com.dorratec.coin.core;

import java.lang.reflect.Field;

import stubserver.StubServer;
import unnamed.DataHelper;
import unnamed.RetrofitClient;

/** Test helper: starts the stub server on a free port and points the app at it. */
public final class Stubs {

    private Stubs() {
    }

    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer(0).start();
        pointAppAt(server.baseUrl());
        return server;
    }

    /** Sets the app's server setting and drops the clients built for another address. */
    public static void pointAppAt(String baseUrl) throws Exception {
        System.setProperty("coin.server", baseUrl);
        for (Class<?> type : new Class<?>[]{RetrofitClient.class, DataHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
