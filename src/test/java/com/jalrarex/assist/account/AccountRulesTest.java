/*
 * Drives the login, register, password reset, password login, change password and settings screens
 * under Robolectric, and checks what each screen refuses and how the login state follows the
 * session cookie. Most checks go through shows, which taps a button and then polls until the
 * expected toast text appears. Expected texts come from the app's own string resources through
 * string. Server state is read and changed through the AccountJobsTest helpers and server():
 * code(phone) tells whether a code was issued, and onServer edits the code and session tables.
 * Steps within a test run in order and reuse phones made earlier in it, such as fresh and phone.
 */
package com.jalrarex.assist.account;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.account.AccountJobsTest.click;
import static com.jalrarex.assist.account.AccountJobsTest.code;
import static com.jalrarex.assist.account.AccountJobsTest.idle;
import static com.jalrarex.assist.account.AccountJobsTest.newPhone;
import static com.jalrarex.assist.account.AccountJobsTest.next;
import static com.jalrarex.assist.account.AccountJobsTest.onServer;
import static com.jalrarex.assist.account.AccountJobsTest.registered;
import static com.jalrarex.assist.account.AccountJobsTest.settings;
import static com.jalrarex.assist.account.AccountJobsTest.signIn;
import static com.jalrarex.assist.account.AccountJobsTest.signedIn;
import static com.jalrarex.assist.account.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.MainApp;
import com.loopj.android.http.PersistentCookieStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The checks and the server's refusals that the account screens show, and the session rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Resolves the expected message from the app's resources, so each assertion matches whatever
     * text the app itself would toast.
     */
    private static String string(int id) {
        return MainApp.getInstance().getString(id);
    }

    /** Waits for the toast that a tap leads to. */
    private static void shows(String text, Activity a, int button) {
        // Clearing first means an identical toast left by an earlier step cannot satisfy the wait
        // below; only a toast raised after this tap counts.
        ShadowToast.reset();
        click(a, button);
        // The fixed AccountJobsTest.idle(1100) step comes before the polling, and idleUntil then
        // repeats until the latest toast equals text exactly.
        idle(1100);
        BooleanSupplier shown = () -> text.equals(ShadowToast.getTextOfLatestToast());
        idleUntil(shown);
    }

    @Test
    public void codeScreensRefuseBadPhonesAndWrongCodes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen answers this ten-digit number starting 120 with illegal_phont, and the
        // null from code afterwards shows that no code was issued for it either.
        type(login, R.id.login_phont_email_et, "1201234567");
        shows(string(R.string.illegal_phont), login, R.id.get_login_code);
        assertNull(code("1201234567"));
        String fresh = newPhone();
        type(login, R.id.login_phont_email_et, fresh);
        // No code was requested for fresh, so the typed 0000 must come back as code_error and the
        // app must stay logged out.
        type(login, R.id.login_et_code, "0000");
        shows(string(R.string.code_error), login, R.id.login_btn);
        assertFalse(AccountManager.getInstance().getLoginStatus());

        // registered makes an account whose password is abc123, so asking for a register code for
        // that phone is refused with phone_register.
        String phone = registered("abc123");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_et_phont, phone);
        shows(string(R.string.phone_register), reg, R.id.get_register_code);
        type(reg, R.id.register_et_phont, fresh);
        type(reg, R.id.register_et_code, "0000");
        // With the five-character abc12 the tap clears the password field instead of sending,
        // which the empty-text assertion checks. With the six-character abc123 the request reaches
        // the code check and fails with code_error, so no user exists for fresh.
        type(reg, R.id.register_pwd_et, "abc12");
        click(reg, R.id.register_btn);
        assertEquals("", ((EditText) reg.findViewById(R.id.register_pwd_et)).getText().toString());
        type(reg, R.id.register_pwd_et, "abc123");
        shows(string(R.string.code_error), reg, R.id.register_btn);
        assertNull(AccountJobsTest.user(fresh));

        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(retrieve, R.id.reset_phont_email_et, fresh);
        // Reset refuses a phone that has no account; this text is compared as a literal rather
        // than through string.
        shows("无效手机号码", retrieve, R.id.get_reset_code);
        type(retrieve, R.id.reset_phont_email_et, phone);
        // For the registered phone, only the wrong code is left to fail.
        type(retrieve, R.id.reset_code, "0000");
        shows(string(R.string.code_error), retrieve, R.id.reset_btn);
    }

    @Test
    public void codesBeyondTheGatewaysLimitAreRefused() {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phont_email_et, phone);
        // Five code requests are each allowed to finish. The stored code is removed first, so
        // idleUntil waits for a newly issued code and not an old one, and 61 seconds are idled
        // between requests so they are over a minute apart. The sixth tap then gets
        // request_overrun_30m, and the get-code button is still visible after it.
        for (int i = 0; i < 5; i++) {
            onServer(() -> server().state.smsCodes.remove(phone));
            click(login, R.id.get_login_code);
            idle(600);
            idleUntil(() -> code(phone) != null);
            idle(61000);
        }
        shows(string(R.string.request_overrun_30m), login, R.id.get_login_code);
        assertEquals(View.VISIBLE, login.findViewById(R.id.get_login_code).getVisibility());
    }

    @Test
    public void passwordScreensRefuseWrongPasswords() {
        // registered gives a phone whose password is right1, so wrong1 gives account_error.
        String phone = registered("right1");
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.pwd_login_phone_et, phone);
        type(login, R.id.pwd_login_pwd_et, "wrong1");
        shows(string(R.string.account_error), login, R.id.pwd_login_login_btn);
        // A phone without an account gives account_no_register instead.
        type(login, R.id.pwd_login_phone_et, newPhone());
        shows(string(R.string.account_no_register), login, R.id.pwd_login_login_btn);
        // A five-character password disables the login button rather than producing a toast.
        type(login, R.id.pwd_login_pwd_et, "short");
        assertFalse(login.findViewById(R.id.pwd_login_login_btn).isEnabled());

        signIn(phone, "right1");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_original_pwd, "wrong1");
        type(change, R.id.et_new_pwd, "new111");
        // new112 differs from new111, so the screen stops at the mismatch before the old password
        // is judged. Once the two match, the wrong old password gives oldpw_error and the stored
        // password stays right1.
        type(change, R.id.et_verify_pwd, "new112");
        shows(string(R.string.pwd_verify), change, R.id.title_tv_right);
        type(change, R.id.et_verify_pwd, "new111");
        shows(string(R.string.oldpw_error), change, R.id.title_tv_right);
        assertEquals("right1", AccountJobsTest.user(phone).pw);
    }

    @Test
    public void loginIsKeptWithItsSessionCookieOnly() {
        // signedIn leaves exactly one cookie. AccountManager.init rebuilds the login state from
        // the cookie store, so the user stays logged in while the cookie is there and is logged
        // out once the store is cleared.
        signedIn();
        MainApp app = MainApp.getInstance();
        assertEquals(1, new PersistentCookieStore(app).getCookies().size());
        AccountManager.getInstance().init(app);
        assertTrue(AccountManager.getInstance().getLoginStatus());

        new PersistentCookieStore(app).clear();
        AccountManager.getInstance().init(app);
        assertFalse(AccountManager.getInstance().getLoginStatus());
    }

    @Test
    public void anEndedSessionLogsOutAndOpensThePasswordLogin() {
        signedIn();
        long uid = AccountManager.getInstance().getUser().uid;
        // The values in the server's sessions map are user ids. Removing every entry for this uid
        // ends the session while the app still holds its cookie.
        onServer(() -> server().state.sessions.values().removeIf(u -> u == uid));
        SettingActivity settings = settings();
        // The next tap from settings meets the ended session: the app opens the password login,
        // marks itself logged out and empties its cookie store.
        click(settings, R.id.rl_setting_pwd);
        next(PasswordLoginActivity.class);
        assertFalse(AccountManager.getInstance().getLoginStatus());
        assertTrue(new PersistentCookieStore(settings).getCookies().isEmpty());
    }
}
