/*
 * Wraps the checked IOException from start() in an IllegalStateException, so callers need no
 * throws clause. The URL is stored as a system property that applies to the whole JVM, so it has
 * to be set before the app first builds its client.
 */
package com.dorratec.coin.core;

import stubserver.StubServer;

/** Test helper: starts the stub server on a free port and points the app at it. */
public final class Stubs {

    private Stubs() {
    }

    public static StubServer startServer() {
        StubServer server;
        try {
            server = new StubServer(0).start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        pointAppAt(server.baseUrl());
        return server;
    }

    /** The app's server setting; the app of each test builds its client from it on first use. */
    public static void pointAppAt(String baseUrl) {
        System.setProperty("coin.server", baseUrl);
    }
}
