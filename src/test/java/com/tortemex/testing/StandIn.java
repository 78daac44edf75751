package com.tortemex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tortemex.fread.bookdirectory.IfengDatabaseHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** Starts the stand-in server once per test JVM and points the app's server setting at it. */
public final class StandIn {
    private static StandInServer server;
    private static Application application;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
        }
        if (RuntimeEnvironment.getApplication() != application) {
            // Each test is a fresh install: its files start empty, so the app's database helper, a static that
            // would outlive the test and still list the chapter files of the last one, starts over too.
            application = RuntimeEnvironment.getApplication();
            try {
                Field helper = IfengDatabaseHelper.class.getDeclaredField("instance");
                helper.setAccessible(true);
                helper.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Each Robolectric sandbox (tests in NATIVE and LEGACY graphics mode) loads its own copy of this
        // class and server: point the JVM-wide setting back at this sandbox's server.
        System.setProperty("fread.server", server.baseUrl());
        return server;
    }

    /** Posts a form to the stand-in directly, as the given session (null: none), and answers the body. */
    public static String call(String session, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            if (session != null) {
                c.setRequestProperty("Cookie", "sessionid=" + session);
            }
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The system's permission prompt that the activity opened: the user allows all it asks. Answers what it asked. */
    public static String[] allowPermissions(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity.getApplication()).grantPermissions(asked);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        return asked;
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
