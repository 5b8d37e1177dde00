package com.peldafen.superlatest.desivideos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Runs each test with the app-server replacement on port 80, where the hosts file set in pom.xml sends the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithAppServer {

    AppServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test; stopServer frees port 80 so the next test's server can
        // bind it.
        server = new AppServer(80);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms make the ten seconds; each idle runs what was posted to the main
        // looper in the meantime.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more so that a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** MainActivity as the launcher starts it, once the apps and the first page have arrived. */
    static ActivityController<MainActivity> launch() throws InterruptedException {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> controller.get().allAppsAdapter != null && controller.get().mainAdapter != null);
        return controller;
    }
}
