package com.tortemex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.tortemex.fread.bookdirectory.IfengDatabaseHelper;

import net.core.http.HttpRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.annotation.Priority;

import stubs.server.StandInServer;

/** Starts the stand-in server once per test JVM and points the app's server setting at it. */
public final class StandIn {
    /**
     * Started on the first server() call and reused by every later one in this sandbox; nothing
     * here stops it.
     */
    private static StandInServer server;
    /**
     * The application the database helper was last reset for; a different one means a new test has
     * begun.
     */
    private static Application application;

    private StandIn() {
    }

    /**
     * synchronized so that two threads cannot both see null and start two servers.
     */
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
                // The null target works because instance is static; if the class has no such
                // field, the exception becomes an AssertionError that fails the test.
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
        // Runs pending main-looper work first, so a request queued there has opened its prompt
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no activity was started for a result, and .intent then throws
        // NullPointerException.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Granting in the shadow application makes later permission checks answer granted,
        // matching the result delivered next.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every permission
        // asked for is reported granted to the activity under the request that opened the prompt.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        return asked;
    }

    /** Runs the main looper until the condition holds (requests answer on the main thread), at most ten seconds. */
    public static void awaitMain(BooleanSupplier condition) {
        // The condition is checked before each round, so one that already holds returns at once.
        // Otherwise each round runs what is due on the main looper, then sleeps 20 ms of real time
        // so other threads can post their results. At the deadline it simply returns; callers
        // check the condition themselves.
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

    /**
     * Ends each test as the user leaves the app: Robolectric runs it after every test (registered in
     * META-INF/services), before its own resets. The screens still open are closed, the windows left (dialogs,
     * popups) removed, and the requests still on their way answered, so that nothing of one test runs in the next.
     */
    @Priority(1)
    public static final class TestEnd implements ShadowProvider {
        @Override
        public void reset(ClassTracker classTracker) {
            // With no application there is nothing to close.
            if (RuntimeEnvironment.application == null) {
                return;
            }
            // LinkedHashSet keeps each activity once, in the order found; PRE_ON_CREATE and
            // DESTROYED are skipped as not open.
            Set<Activity> open = new LinkedHashSet<>();
            for (Stage stage : Stage.values()) {
                if (stage != Stage.PRE_ON_CREATE && stage != Stage.DESTROYED) {
                    open.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
                }
            }
            for (Activity activity : open) {
                // Reads the private controller field of the activity's shadow. Only activities
                // built through a Robolectric controller have one; the rest are skipped. close()
                // takes each activity the rest of the way to destroyed.
                ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(activity), "controller");
                if (controller != null) {
                    controller.close();
                }
            }
            // immediate=true removes each dialog or popup window now, not on a later message.
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                windows.removeView(windows.getRootView(name), true);
            }
            // quiet for a tenth of a second: no call of the app's client or the stand-in running, no message due
            int[] quiet = {0};
            awaitMain(() -> {
                boolean idle = HttpRequest.client().dispatcher().runningCallsCount() == 0
                        && (server == null || server.idle()) && shadowOf(Looper.getMainLooper()).isIdle();
                quiet[0] = idle ? quiet[0] + 1 : 0;
                return quiet[0] > 5;
            });
        }

        @Override
        public String[] getProvidedPackageNames() {
            // Adds no shadows or packages; the class is used only for its reset hook.
            return new String[0];
        }

        @Override
        public Collection<Map.Entry<String, String>> getShadows() {
            return List.of();
        }
    }
}
