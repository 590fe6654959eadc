package com.jalrarex.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalrarex.assist.account.PasswordLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.State;
import stubs.server.StubServer;

/** Shared by the tests: the stand-in server of this JVM, and waiting for the app's replies. */
public final class TestSupport {

    private static long phones = System.nanoTime() % 10000000L;

    private TestSupport() {
    }

    public static StubServer server() {
        try {
            return StubServer.get();
        } catch (Exception e) {
            throw new AssertionError("stand-in server did not start", e);
        }
    }

    /** Runs the main looper until done holds, for at most 15 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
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

    /** A new user (personal, password "secret1"), made on the server and logged in on the password screen. */
    public static State.User signedIn() {
        State st = server().state;
        State.User u;
        synchronized (st) {
            u = st.newUser("136" + String.format("%08d", ++phones % 100000000L));
            u.pw = "secret1";
        }
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.pwd_login_phone_et)).setText(u.phone);
        ((EditText) login.findViewById(R.id.pwd_login_pwd_et)).setText("secret1");
        assertTrue(login.findViewById(R.id.pwd_login_login_btn).performClick());
        idleUntil(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return u;
    }

    /** The next screen that the app starts, built and shown as Android would. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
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
