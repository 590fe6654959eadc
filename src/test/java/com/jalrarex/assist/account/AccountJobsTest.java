package com.jalrarex.assist.account;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.State;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static long phones = System.nanoTime() % 100000000L;

    static String newPhone() {
        return "139" + String.format("%08d", ++phones % 100000000L);
    }

    static String code(String phone) {
        State st = server().state;
        synchronized (st) {
            return st.smsCodes.get(phone);
        }
    }

    /** The activity that the app started last, built and shown as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static HomeActivity meTab() {
        server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        home.findViewById(R.id.home_tab_personage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void codeLoginFromTheMeTab() {
        HomeActivity home = meTab();
        home.findViewById(R.id.tv_unlonig).performClick();
        LoginActivity login = next(LoginActivity.class);
        String phone = newPhone();
        type(login, R.id.login_phont_email_et, phone);
        login.findViewById(R.id.get_login_code).performClick();
        waitFor(600);
        idleUntil(() -> code(phone) != null);
        type(login, R.id.login_et_code, code(phone));
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(login::isFinishing);
        assertTrue(AccountManager.getInstance().getLoginStatus());
        assertEquals(phone, AccountManager.getInstance().getUser().phone);
    }
}
