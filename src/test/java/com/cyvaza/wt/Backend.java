package com.cyvaza.wt;

import android.content.Context;

import com.cyvaza.wt.backend.BackendServer;
import com.cyvaza.wt.backend.Store;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import unnamed.AppInstallPrefs;

/**
 * The backend stand-in (stubs/backend) for tests: as a JUnit rule it starts the server on a free
 * loopback port before each test, points the app's base URL setting and the IM engine stand-in
 * (im.url) at it (RetrofitManager picks a changed base URL up on its next call) and stops it
 * afterwards.
 * <pre>
 * &#64;Rule public final Backend backend = new Backend();
 * ... backend.lastCode("13800000000") ...
 * </pre>
 */
public class Backend extends ExternalResource {

    private BackendServer server;

    /** Starts a server (state in dataDir, or in memory when null) and points the app at it. */
    public static BackendServer startFor(Context context, int port, File dataDir) throws IOException {
        BackendServer server = BackendServer.start(port, dataDir);
        AppInstallPrefs.getInstance(context).setBaseUrl(server.url());
        System.setProperty("im.url", server.url());
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = startFor(RuntimeEnvironment.getApplication(), 0, null);
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
            server = null;
            // Answers still on their way reach the app now, while its test runs, not in the next
            // test's start-up.
            for (int i = 0; i < 3; i++) {
                Screens.idle();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            Screens.idle();
        }
    }

    public BackendServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public String url() {
        return server.url();
    }

    /** The last SMS code the server issued for the mobile (it also prints it to the log). */
    public String lastCode(String mobile) {
        return server.store().lastCode(mobile);
    }
}
