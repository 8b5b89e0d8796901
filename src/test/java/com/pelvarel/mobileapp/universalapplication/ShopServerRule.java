package com.pelvarel.mobileapp.universalapplication;

import com.pelvarel.mobileapp.webservice.services.WebService;
import com.pelvarel.shopserver.ShopServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Runs the shop server stand-in on a free localhost port and points the app's BaseURL setting at it. */
public class ShopServerRule extends ExternalResource {
    private ShopServer server;

    public ShopServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = new ShopServer();
        int port = server.start(0);
        WebService.Companion.setBaseUrl(RuntimeEnvironment.getApplication(), "http://localhost:" + port + "/");
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** For the start: a server that lives as long as the JVM. */
    static ShopServer startAndPointApp() throws Throwable {
        ShopServerRule rule = new ShopServerRule();
        rule.before();
        return rule.server;
    }
}
