package com.tortemex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** Starts the stand-in server once per test JVM and points the app's server setting at it. */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
        }
        // each Robolectric sandbox (graphics mode, config) has its own copy of this class and server: point the setting at this one
        System.setProperty("fread.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on the main thread), at most ten seconds. */
    public static void awaitMain(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
