package com.normevo.granitec;

import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests that talk to the stub server: a fresh one for each test, stopped after it.
 */
public abstract class ServerTest extends TestSupport {

    protected StubServer server;

    @Before
    public void startStubServer() {
        server = startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that no later test keeps the stopped server's address.
        Configuration.getInstance().setServerUrl(null);
    }
}
