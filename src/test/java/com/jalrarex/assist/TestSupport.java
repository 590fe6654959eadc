package com.jalrarex.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.StubServer;

/** Shared by the tests: the stand-in server of this JVM, and waiting for the app's replies. */
public final class TestSupport {

    /** How long a test waits for the app, in real time: the machine may be small and busy. */
    public static final long WAIT_MS = 30000;

    private TestSupport() {
    }

    public static StubServer server() {
        try {
            return StubServer.get();
        } catch (Exception e) {
            throw new AssertionError("stand-in server did not start", e);
        }
    }

    /** Runs the main looper until done holds, for at most WAIT_MS. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The next screen that the app starts with a component (a bare intent, such as the system's
     * permission screen, is passed over), built and shown as Android would; wait runs the app
     * until it is started.
     */
    public static <T extends Activity> T next(Class<T> cls, Consumer<BooleanSupplier> wait) {
        Intent[] started = new Intent[1];
        wait.accept(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }
}
