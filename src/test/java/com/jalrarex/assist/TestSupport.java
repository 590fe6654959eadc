package com.jalrarex.assist;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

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
}
