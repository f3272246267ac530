/*
 * Gives every test a fresh stub server, started before it and stopped after it. JUnit runs this
 * @Before ahead of subclass ones, so logins in their setup already reach it.
 */
package com.dorratec.coin.ui;

import com.dorratec.coin.core.Stubs;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Test helper: each test's app talks to a stub server of its own. */
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() {
        server = Stubs.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
