package com.ixdelin.radiofmam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.robolectric.Robolectric;
import unnamed.RadioApi;

/**
 * What the tests share: the stand-in server on a free loopback port, the startup provider the
 * process lifecycle needs, and waiting on the main looper while background work finishes.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static BackendServer startServer(java.nio.file.Path data) throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reports the one chosen.
        BackendServer server = data != null ? new BackendServer(0, data) : new BackendServer(0);
        // Set before any activity starts; stopServer clears it again.
        System.setProperty(RadioApi.SERVER_PROPERTY, server.baseUrl());
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ixdelin.radiofmam.androidx-startup");
        return server;
    }

    public static void stopServer(BackendServer server) {
        // Cleared even when server is null, so no later test keeps an old URL.
        System.clearProperty(RadioApi.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock because background executors run on real threads, not
        // on the paused looper.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper delivers what background threads have posted to it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives the background threads time before the next check.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Clicks a view and lets the main looper run, so ButterKnife's click debouncing is reset
     * before the next click (even in the next test of this sandbox).
     */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
