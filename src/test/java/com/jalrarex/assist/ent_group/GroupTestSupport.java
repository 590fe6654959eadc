package com.jalrarex.assist.ent_group;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.main.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.State;

/** Shared by the group, address and device tests: users and groups, login, screens, rows. */
public final class GroupTestSupport {

    private static long phones = System.nanoTime() % 10000000L;
    /** Each test's groups stand near their own place, a degree (111 km) from any other's. */
    private static double places = 20 + System.nanoTime() % 1000 / 100.0;

    private GroupTestSupport() {
    }

    public static <T> T locked(Supplier<T> s) {
        State st = server().state;
        synchronized (st) {
            return s.get();
        }
    }

    public static State.User user(String nick) {
        return locked(() -> {
            State.User u = server().state.newUser("137" + String.format("%08d", ++phones % 100000000L));
            u.nick = nick;
            return u;
        });
    }

    public static double newPlace() {
        return places += 1;
    }

    /** A group at (lat, lng) with admin as its administrator and the others as plain members. */
    public static State.Group group(String name, double lat, double lng, State.User admin, State.User... members) {
        return locked(() -> {
            State st = server().state;
            State.Group g = new State.Group();
            g.eid = st.nextId();
            g.name = name;
            g.latitude = lat;
            g.longitude = lng;
            java.util.Map<String, Object> hq = new java.util.LinkedHashMap<>();
            hq.put("id", "0");
            hq.put("A", String.valueOf(lng));
            hq.put("B", String.valueOf(lat));
            hq.put("C", name + " Road 1=Gate 2");
            hq.put("D", "总部地址");
            hq.put("type", 0);
            g.buildings.add(hq);
            st.groups.put(g.eid, g);
            join(g, admin, 1);
            for (State.User m : members) {
                join(g, m, 0);
            }
            return g;
        });
    }

    private static void join(State.Group g, State.User u, int role) {
        g.members.put(u.uid, role);
        u.eidType = 0;
        u.eid = g.eid;
    }

    /** Logs in through the app's code login. */
    public static void login(State.User u) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phont_email_et)).setText(u.phone);
        login.findViewById(R.id.get_login_code).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil(() -> locked(() -> server().state.smsCodes.get(u.phone)) != null);
        ((EditText) login.findViewById(R.id.login_et_code)).setText(locked(() -> server().state.smsCodes.get(u.phone)));
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static HomeActivity groupTab() {
        return groupTabController().get();
    }

    /** The launcher's home screen on its group tab, with its controller, to resume it as Android would. */
    public static ActivityController<HomeActivity> groupTabController() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        c.get().findViewById(R.id.home_tab_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Where the device is, as its location service reports it. */
    public static void standAt(double lat, double lng) {
        standAt(lat, lng, "上海市");
    }

    /** As standAt, with the city name that the fix gives ("" when it has none). */
    public static void standAt(double lat, double lng, String city) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        Bundle place = new Bundle();
        place.putString("city", city);
        place.putString("cityCode", "021");
        place.putString("address", "上海市浦东新区");
        l.setExtras(place);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The activity that the app started last, built and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that a started it for a result. */
    public static <T extends Activity> T nextFor(Activity a, Class<T> cls) {
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the finished activity's result to the one that started it. */
    public static void deliver(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list's item rows (headers and footers left out), built by its adapter. */
    public static List<View> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItemViewType(i) >= 0) {
                out.add(a.getView(i, null, list));
            }
        }
        return out;
    }

    public static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(text(row, id));
        }
        return out;
    }

    /** The content of the popup shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lets the app's clock run (100 ms a step) until done holds, for at most TestSupport.WAIT_MS of real time. */
    public static void advanceUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + com.jalrarex.assist.TestSupport.WAIT_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call that another user's app makes (that user's device, not this one). */
    public static String call(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
