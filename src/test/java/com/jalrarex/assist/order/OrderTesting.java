package com.jalrarex.assist.order;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.GeneratedMessage;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.PasswordLoginActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.common.SocketCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Collections;
import java.util.function.Supplier;

import base.Base;
import report.Report;
import stubs.server.OrderApi;
import stubs.server.State;

/** What the order, payment and worker tests share: a signed-in user with a device, orders, and screens. */
public final class OrderTesting {

    public static final int CONFIRM_PART = Report.report_status.report_status_confirm_part.getNumber(),
            CONFIRM_END = Report.report_status.report_status_confirm_end.getNumber(),
            PAY_FINISHED = Report.report_status.report_status_pay_finished.getNumber(),
            USER_APPRAISED = Report.report_status.report_status_user_appraised.getNumber(),
            INVALID = Report.report_status.report_status_invalid.getNumber();
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static long phones = System.nanoTime() % 100000000L;

    private OrderTesting() {
    }

    public static <T> T onServer(Supplier<T> read) {
        State st = server().state;
        synchronized (st) {
            return read.get();
        }
    }

    /** A new user, signed in on the password screen, with the app's TCP session up. */
    public static long signedIn() {
        // The app's singletons outlive a test; the last test's TCP session goes as a logout would end it.
        ClientManage.getInstance().onExit();
        String phone = "137" + String.format("%08d", ++phones % 100000000L);
        State.User u = onServer(() -> server().state.newUser(phone));
        u.pw = "secret1";
        u.nick = "张三";
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.pwd_login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_login_pwd_et)).setText("secret1");
        login.findViewById(R.id.pwd_login_login_btn).performClick();
        idleUntil(login::isFinishing);
        idleUntil(() -> server().tcp.sessions.stream().anyMatch(s -> s.uid == u.uid));
        return u.uid;
    }

    /** An address the user saved, as the address screens would have. */
    public static void address(long uid, String place) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("type", 0);
        a.put("id", "1");
        a.put("A", "120.1");
        a.put("B", "30.2");
        a.put("C", place + "=公司");
        a.put("D", "");
        onServer(() -> server().state.user(uid).buildings.add(a));
    }

    /** A compressor of the user's, idle, as the device screens would have added it. */
    public static int device(long uid, String name) {
        return onServer(() -> {
            State st = server().state;
            State.Device d = new State.Device();
            d.devid = st.nextId();
            d.eid = uid;
            d.addedBy = uid;
            d.name = name;
            d.model = "GA11";
            d.serialNo = "SN" + d.devid;
            st.devices.put(d.devid, d);
            return (int) d.devid;
        });
    }

    /** An order for the device, placed over the app's own TCP call (fault 1, no maintenance). */
    public static long order(int devid) {
        long[] rptid = {0};
        Report.dev_repair_info dev = Report.dev_repair_info.newBuilder().setDevid(devid).setType(100)
                .setBriefDesc("1").setUserDesc("不启动").setAttachment("{\"pic\":[]}").build();
        String address = "{\"type\":0,\"id\":\"1\",\"A\":\"120.1\",\"B\":\"30.2\",\"C\":\"工业路1号=订单地址\",\"D\":\"\"}";
        ClientManage.getInstance().Send_CreateOrder(Collections.singletonList(dev), 0, address, "", new SocketCallback() {
            @Override
            public void onSended() {
            }

            @Override
            public void onSuccess(GeneratedMessage head, byte[] body) {
                try {
                    assertEquals(0, ((Base.gybs_rsp_head) head).getRet());
                    rptid[0] = Report.report_create_rsp.parseFrom(body).getReport().getRptid();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFailure(int code) {
                throw new AssertionError("order not placed: " + code);
            }
        });
        idleUntil(() -> rptid[0] != 0);
        return rptid[0];
    }

    /** The worker's steps on the order, each of which the order must take. */
    public static void master(long rptid, String... steps) {
        for (String step : steps) {
            assertNull(step, OrderApi.master(rptid, step));
        }
    }

    /** The user's operation on the order over the app's own TCP call, which the order must take. */
    public static void operate(long rptid, Report.report_operation op, String param) {
        assertEquals(0, tryOperate(rptid, op, param));
    }

    /** The server's answer to the user's operation on the order. */
    public static int tryOperate(long rptid, Report.report_operation op, String param) {
        int[] ret = {1};
        ClientManage.getInstance().Send_OrderOperate("" + rptid, op, param, new SocketCallback() {
            @Override
            public void onSuccess(GeneratedMessage head, byte[] body) {
                ret[0] = ((Base.gybs_rsp_head) head).getRet();
            }
        });
        idleUntil(() -> ret[0] != 1);
        return ret[0];
    }

    /** An order of the signed-in user's that the worker quoted (fare 20, upkeep 50, parts 60) and finished, and the user accepted. */
    public static long toBePaid(long uid) {
        long rptid = order(device(uid, "1号机"));
        master(rptid, "take", "quote");
        operate(rptid, Report.report_operation.report_op_confirm_part, "");
        master(rptid, "depart", "arrive", "finish");
        operate(rptid, Report.report_operation.report_op_confirm_end, "");
        return rptid;
    }

    public static int status(long rptid) {
        return onServer(() -> server().state.orders.get(rptid).status);
    }

    /** The app's start, on its group tab, once the user's group card has loaded. */
    public static HomeActivity home() {
        AccountManager.getInstance().clearConcealEnt(); // what a screen before loaded stays in the app
        HomeActivity home = open(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
        idleUntil(() -> AccountManager.getInstance().getConcealEntInfo().eid != 0);
        return home;
    }

    /** The order's detail screen, as the order list opens it, once loaded. */
    public static Act_Order_Detail detail(long rptid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Order_Detail.class).putExtra("orderid", "" + rptid);
        Act_Order_Detail d = open(Act_Order_Detail.class, intent);
        idleUntil(() -> Act_Order_Detail.mRptInfo != null && Act_Order_Detail.mRptInfo.rptid.equals("" + rptid)
                && text(d, R.id.TextView_order_statu2).length() > 0);
        return d;
    }

    /** Waits until the screen's view shows the text. */
    public static void shows(Activity a, int id, String expected) {
        idleUntil(() -> expected.equals(text(a, id)));
    }

    /** The next screen the app starts, built and shown as Android would. */
    public static <T extends Activity> T next(Class<T> cls) {
        return open(cls, started(cls));
    }

    /** A screen built and shown as Android would, closed again by closeAll(). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Closes the screens a test opened, as leaving the app would (they keep static state). */
    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        opened.clear();
    }

    /** The intent of the next screen the app starts, which must be of the class. */
    public static Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Intents for outside apps (camera, dialer) have no component: passed over.
            while ((found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && found[0].getComponent() == null) {
            }
            return found[0] != null;
        });
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /** Taps row i (0 = the first data row) of a list, as the list itself would. */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        if (!row.performClick()) {
            list.performItemClick(row, position, position);
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static long uid() {
        return AccountManager.getInstance().getUser().uid;
    }
}
