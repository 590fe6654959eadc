/*
 * Drives the account screens end to end under Robolectric. Each test opens screens the way a user
 * would, types into fields, clicks, and runs the main looper until the app reaches the awaited
 * state. It then checks both the server's State and the app's AccountManager and preferences. All
 * helpers share one StubServer from TestSupport, and reads of its State go through onServer under
 * that object's lock. Phone numbers come from a counter so each test gets a fresh user. Statics
 * left by earlier tests are reset through forget before the tests that depend on them.
 */
package com.jalrarex.assist.account;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarex.assist.TestSupport;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppSQLite;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.ent_group.AgreementActivity;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.message.MessageJobsTest;
import com.jalrarex.assist.payment.CouponActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.customview.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;

import message.Message;

import stubs.server.State;

/** Each account job as a user runs it, from the home screen's "me" tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Seeded from the low eight decimal digits of nanoTime, so runs sharing one server start at
     * different numbers; every test in the JVM shares this counter.
     */
    private static long phones = System.nanoTime() % 100000000L;

    static String newPhone() {
        // The counter is incremented before the modulo, which keeps eight digits: a counter of
        // 99999999 becomes 100000000, then 0, and gives "13900000000".
        return "139" + String.format("%08d", ++phones % 100000000L);
    }

    /** Reads the server's state under its lock. */
    static <T> T onServer(Supplier<T> read) {
        // The State is fetched first, and the supplier then runs while holding its monitor.
        State st = server().state;
        synchronized (st) {
            return read.get();
        }
    }

    static String code(String phone) {
        // Returns null until the server has stored a code for the phone, which is why callers poll
        // it.
        return onServer(() -> server().state.smsCodes.get(phone));
    }

    static State.User user(String phone) {
        return onServer(() -> server().state.userByPhone(phone));
    }

    /** A registered user with a password, made on the server. */
    static String registered(String pw) {
        String phone = newPhone();
        // newUser returns the user it made, which is then given the password.
        onServer(() -> server().state.newUser(phone)).pw = pw;
        return phone;
    }

    /** The next screen that the app starts, once started, built and shown as Android would (the system's permission screen passed over). */
    static <T extends Activity> T next(Class<T> cls) {
        // Passes idleUntil as the wait, so the looper runs until a screen with a component starts
        // or WAIT_MS passes.
        return TestSupport.next(cls, TestSupport::idleUntil);
    }

    static HomeActivity meTab() {
        // Starts the server before the home screen is built.
        server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        home.findViewById(R.id.home_tab_personage).performClick();
        // A zero duration runs only the tasks already due, letting the tab switch settle.
        idle(0);
        return home;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        // performClick returns false when a view has no click listener, so a miswired id fails
        // here.
        assertTrue(a.findViewById(id).performClick());
    }

    /** Runs the main looper's tasks due within ms. */
    static void idle(long ms) {
        // Advances the looper's clock by ms, running tasks posted with delays up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the password screen, as the "me" tab's login entry leads there. */
    static String signIn(String phone, String pw) {
        // Built directly, which skips the code-login screen that normally comes first.
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.pwd_login_phone_et, phone);
        type(login, R.id.pwd_login_pwd_et, pw);
        click(login, R.id.pwd_login_login_btn);
        // The screen finishes only on success; otherwise idleUntil fails after WAIT_MS.
        idleUntil(login::isFinishing);
        return phone;
    }

    static String signedIn() {
        return signIn(registered("secret1"), "secret1");
    }

    /** The "me" tab's settings screen, of a signed-in user. */
    static SettingActivity settings() {
        click(meTab(), R.id.rl_personage_setting);
        return next(SettingActivity.class);
    }

    /** A static that an earlier test's screens left behind (the app's statics outlive a test): nulled, or the map returned to be cleared. */
    static Object forget(Class<?> cls, String name) throws Exception {
        // getDeclaredField finds only fields declared on cls itself, not inherited ones.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // A Map field is left in place and returned so the caller can clear it; any other field is
        // set to null.
        if (Map.class.isAssignableFrom(f.getType())) {
            return f.get(null);
        }
        f.set(null, null);
        return null;
    }

    static View popup() {
        // The latest popup must be showing; the tests find its buttons through its content view.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    @Test
    public void registerWithCodeLandsOnHomeConnected() {
        click(meTab(), R.id.tv_unlonig);
        click(next(LoginActivity.class), R.id.tv_login_regedit);
        RegisterActivity reg = next(RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.register_et_phont, phone);
        click(reg, R.id.get_register_code);
        // Moves the clock 600 ms forward so tasks delayed up to then run, then polls for the code
        // the server stored.
        idle(600);
        idleUntil(() -> code(phone) != null);
        type(reg, R.id.register_et_code, code(phone));
        type(reg, R.id.register_pwd_et, "abc123");
        // The invitation code has the form of a phone number and is checked on the server below.
        type(reg, R.id.register_et_invicode, "13900000001");
        click(reg, R.id.register_btn);
        idleUntil(reg::isFinishing);
        next(HomeActivity.class);

        State.User u = user(phone);
        assertEquals("abc123", u.pw);
        assertEquals("13900000001", u.invitation);
        // Signing up never saves the password in the "password" preference.
        assertEquals("", AppUtil.getString(reg, "password", ""));
        assertTrue(AccountManager.getInstance().getLoginStatus());
        assertEquals(u.uid, AccountManager.getInstance().getUser().uid);
        // Waits until the server has a TCP session for the new uid, showing the app connected
        // after sign-up.
        idleUntil(() -> server().tcp.sessions.stream().anyMatch(s -> s.uid == u.uid));
    }

    @Test
    public void codeLoginOfANewPhoneAsksForAFirstPassword() {
        click(meTab(), R.id.tv_unlonig);
        LoginActivity login = next(LoginActivity.class);
        String phone = newPhone();
        type(login, R.id.login_phont_email_et, phone);
        click(login, R.id.get_login_code);
        idle(600);
        idleUntil(() -> code(phone) != null);
        type(login, R.id.login_et_code, code(phone));
        click(login, R.id.login_btn);
        idleUntil(login::isFinishing);
        assertEquals(phone, AccountManager.getInstance().getUser().phone);

        PasswordSettingActivity first = next(PasswordSettingActivity.class);
        // For a phone with no password, the first-password screen shows the don't-remind checkbox.
        assertEquals(View.VISIBLE, first.findViewById(R.id.pwd_setting_remind_check).getVisibility());
        type(first, R.id.pwd_setting_pwd_et, "first1");
        click(first, R.id.pwd_setting_finish_btn);
        idleUntil(first::isFinishing);
        assertEquals("first1", user(phone).pw);
        assertEquals("", AppUtil.getString(first, "password", ""));
    }

    @Test
    public void skippingTheFirstPasswordWithDontRemindAsksNoMore() {
        String phone = newPhone();
        onServer(() -> server().state.newUser(phone));
        // Logs in twice. The first login skips the password screen with don't-remind checked, and
        // the second must start no screen.
        for (int i = 0; i < 2; i++) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.login_phont_email_et, phone);
            click(login, R.id.get_login_code);
            idle(600);
            idleUntil(() -> code(phone) != null);
            type(login, R.id.login_et_code, code(phone));
            click(login, R.id.login_btn);
            idleUntil(login::isFinishing);
            if (i == 0) {
                PasswordSettingActivity first = next(PasswordSettingActivity.class);
                ((CheckBox) first.findViewById(R.id.pwd_setting_remind_check)).setChecked(true);
                click(first, R.id.title_tv_right);
                assertTrue(first.isFinishing());
            }
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The password stays empty because the user was made without one and skipping sets none.
        assertEquals("", user(phone).pw);
    }

    @Test
    public void passwordLoginClosesTheLoginScreens() {
        String phone = registered("pass12");
        click(meTab(), R.id.tv_unlonig);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.tv_login_pwd_login);
        PasswordLoginActivity pwd = next(PasswordLoginActivity.class);
        type(pwd, R.id.pwd_login_phone_et, phone);
        type(pwd, R.id.pwd_login_pwd_et, "pass12");
        click(pwd, R.id.pwd_login_login_btn);
        idleUntil(pwd::isFinishing);
        // A password login also finishes the code-login screen that opened it.
        assertTrue(login.isFinishing());
        assertEquals(phone, AccountManager.getInstance().getUser().phone);
        // The phone is kept under the "phont" key, but the password is not kept.
        assertEquals(phone, AppUtil.getString(pwd, "phont", ""));
        assertEquals("", AppUtil.getString(pwd, "password", ""));
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        String phone = MessageJobsTest.newUser(true).phone;
        click(meTab(), R.id.tv_unlonig);
        click(next(LoginActivity.class), R.id.tv_login_forget_pwd);
        RetrievePasswordActivity retrieve = next(RetrievePasswordActivity.class);
        type(retrieve, R.id.reset_phont_email_et, phone);
        click(retrieve, R.id.get_reset_code);
        // The retrieve screen's code request needs a longer clock advance than the 600 ms used
        // elsewhere.
        idle(1100);
        idleUntil(() -> code(phone) != null);
        type(retrieve, R.id.reset_code, code(phone));
        click(retrieve, R.id.reset_btn);
        ResetpwdActivity reset = next(ResetpwdActivity.class);
        type(reset, R.id.login_pwd_et, "new222");
        click(reset, R.id.reset_btn);
        next(HomeActivity.class);
        assertEquals("new222", user(phone).pw);
        assertEquals("", AppUtil.getString(reset, "password", ""));
        assertEquals(phone, AccountManager.getInstance().getUser().phone);

        // An order message pushed now is stored, and listed again after a restart.
        long uid = user(phone).uid;
        // Waits for both the session and the company info, so the pushed message reaches a fully
        // set-up client.
        idleUntil(() -> MessageJobsTest.session(uid) != null && AccountManager.getInstance().getEntInfo() != null);
        server().tcp.push(uid, Message.T_ENT_MSG.newBuilder().setMsgtype(Message.T_ENT_MSG_TYPE.report_wait_pay)
                .setRelateId1(4801).setTimestamp(System.currentTimeMillis() / 1000).setTitle("订单4801").build());
        idleUntil(() -> {
            // Messages are stored in a table named "msmq" plus the uid; the newest row's body must
            // be the pushed title.
            try (Cursor c = AppSQLite.getInstantiation(RuntimeEnvironment.getApplication()).getFileSet("msmq" + uid)) {
                return c != null && c.moveToLast() && "订单4801".equals(c.getString(c.getColumnIndex("body")));
            }
        });
        // Rebuilding the home screen reloads the message list from storage, with the pushed
        // message at index 0.
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals("订单4801", MainApp.getInstance().getMessageList().get(0).body);
    }

    @Test
    public void changePasswordFromSettings() {
        String phone = signedIn();
        SettingActivity settings = settings();
        click(settings, R.id.rl_setting_pwd);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        assertEquals(phone, text(change, R.id.tv_change_phont));
        type(change, R.id.et_original_pwd, "secret1");
        type(change, R.id.et_new_pwd, "secret2");
        type(change, R.id.et_verify_pwd, "secret2");
        click(change, R.id.title_tv_right);
        idleUntil(change::isFinishing);
        assertEquals("secret2", user(phone).pw);
    }

    @Test
    public void logoutFromSettings() {
        signedIn();
        long uid = AccountManager.getInstance().getUser().uid;
        SettingActivity settings = settings();
        click(settings, R.id.btn_setting_exit);
        // The confirm dialog is reached through CustomDialog's static mLoadDialog, and ok confirms
        // the logout.
        assertTrue(CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick());
        idleUntil(settings::isFinishing);
        assertFalse(AccountManager.getInstance().getLoginStatus());
        // After logout the server maps no session to the uid.
        assertFalse(onServer(() -> server().state.sessions.containsValue(uid)));
        HomeActivity home = meTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_unlonig).getVisibility());
    }

    @Test
    public void messageAlertSettingsAreSaved() {
        signedIn();
        SettingActivity settings = settings();
        click(settings, R.id.rl_setting_warn);
        MessageSetting alerts = next(MessageSetting.class);
        CheckBox voice = alerts.findViewById(R.id.message_setting_voice_cb);
        assertTrue(voice.isChecked());
        voice.performClick();
        // Turning voice off saves "false" at once, while the shock setting keeps "true".
        assertEquals("false", AppUtil.getString(alerts, "message_voice", ""));
        assertEquals("true", AppUtil.getString(alerts, "message_shock", ""));
    }

    @Test
    public void meTabShowsTheUserAndOpensTheWallet() {
        String phone = registered("secret1");
        // The nick is set on the server before sign-in so the app loads it.
        onServer(() -> server().state.userByPhone(phone)).nick = "小王";
        signIn(phone, "secret1");
        HomeActivity home = meTab();
        assertEquals("小王", ((TextView) home.findViewById(R.id.tv_change_name)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_unlonig).getVisibility());
        click(home, R.id.rl_personage_point);
        click(next(PurseActivity.class), R.id.rl_purse_coupon);
        next(CouponActivity.class);
    }

    @Test
    public void profileNickSexAndCityAreSaved() throws Exception {
        // Clears the popup static so that a popup left by an earlier test is not reused.
        forget(PopupWindowUtil.class, "mPopupWindow");
        String phone = signedIn();
        click(meTab(), R.id.tv_change_name);
        PersonageDataActivity data = next(PersonageDataActivity.class);

        click(data, R.id.rl_personal_name);
        ((EditText) popup().findViewById(R.id.et_person_text)).setText("老李");
        popup().findViewById(R.id.title_tv_right).performClick();
        idleUntil(() -> "老李".equals(text(data, R.id.tv_personal_name)));

        click(data, R.id.rl_personage_sex);
        popup().findViewById(R.id.select_sex_tv_woman).performClick();
        idleUntil(() -> "女".equals(text(data, R.id.tv_personal_sex)));

        click(data, R.id.rl_personage_address);
        ListView list = popup().findViewById(R.id.lv_city);
        String province = (String) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).performClick();
        // After the first click the same list shows that province's cities; the expected text
        // joins the province and the first city with a "\b" character.
        String city = province + "\b" + list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).performClick();
        idleUntil(() -> city.equals(text(data, R.id.tv_personal_city)));

        click(data, R.id.rl_personage_signature);
        ((EditText) popup().findViewById(R.id.et_person_text)).setText("1");
        popup().findViewById(R.id.title_tv_right).performClick();
        idleUntil(() -> !text(data, R.id.tv_personal_descript).isEmpty());
        assertEquals("1", text(data, R.id.tv_personal_descript));

        State.User u = user(phone);
        assertEquals("老李", u.nick);
        // Choosing woman is stored on the server as "1".
        assertEquals("1", u.sex);
        assertEquals(city, u.city);
        assertEquals("老李", AccountManager.getInstance().getUser().nick);
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndShownFromItsUrl() throws Exception {
        // Constant's folder and FileProvider's roots are kept in statics from an earlier test's folders.
        Constant.MyAvatarDir = Environment.getExternalStorageDirectory() + "/avatar/";
        ((Map<?, ?>) forget(FileProvider.class, "sCache")).clear();
        signedIn();
        int uid = AccountManager.getInstance().getUser().uid;
        click(meTab(), R.id.ci_personage_head);
        PersonageDataActivity data = next(PersonageDataActivity.class);
        click(data, R.id.rl_personal_head);
        popup().findViewById(R.id.select_photo_camera).performClick();
        ShadowActivity shadow = shadowOf(data);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A RESULT_OK with no data from the camera makes the screen start the crop request next.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's output file is written in the cache folder the screen uses, as a 40 by 40
        // JPEG, so the upload has an image to send.
        File dir = data.getExternalCacheDir() != null ? data.getExternalCacheDir() : data.getCacheDir();
        try (FileOutputStream o = new FileOutputStream(new File(dir, out.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The server path is built from the uid, so its presence proves the upload.
        String path = "/app/icon/uid/mini/1_" + uid + ".jpg";
        idleUntil(() -> server().files.containsKey(path));
        idleUntil(() -> new File(data.getFilesDir(), uid + ".jpg").exists());

        // Deleting the local copy forces the next screen to load the head image from its URL.
        new File(data.getFilesDir(), uid + ".jpg").delete();
        ChangePasswordActivity other = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        idleUntil(() -> ((android.widget.ImageView) other.findViewById(R.id.ci_change_head)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void shareNeedsAnAppAndReportsTheShare() {
        HomeActivity home = meTab();
        click(home, R.id.rl_personage_share);
        popup().findViewById(R.id.share_wxy).performClick();
        // With no package of that name installed, sharing only shows this toast.
        assertEquals("没有找到客户端", toast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Once a package of that name is installed, sharing goes further and ends with a different
        // toast.
        shadowOf(home.getPackageManager()).installPackage(wechat);
        click(home, R.id.rl_personage_share);
        popup().findViewById(R.id.share_wxy).performClick();
        idle(0);
        assertEquals(" 分享失败", toast());
    }

    @Test
    public void servicePagesOpenTheAgreementAndTheCarousel() {
        click(meTab(), R.id.rl_personage_service);
        ServiceStatementActivity service = next(ServiceStatementActivity.class);
        click(service, R.id.rl_service_protocol);
        AgreementActivity agreement = next(AgreementActivity.class);
        // Each entry opens AgreementActivity with EXTRA_URL set to its page.
        assertEquals(C.h5.service_agreement, agreement.getIntent().getStringExtra(AgreementActivity.EXTRA_URL));
        click(service, R.id.rl_service_faq);
        assertEquals(C.h5.help, next(AgreementActivity.class).getIntent().getStringExtra(AgreementActivity.EXTRA_URL));
        click(service, R.id.rl_service_state);
        ServiceStateUserActivity intro = next(ServiceStateUserActivity.class);
        // The intro carousel has four pages and one dot view per page.
        assertEquals(4, ((ViewPager) intro.findViewById(R.id.service_state_user_rvp)).getAdapter().getCount());
        assertEquals(4, ((LinearLayout) intro.findViewById(R.id.service_state_user_ll_dots)).getChildCount());
    }
}
