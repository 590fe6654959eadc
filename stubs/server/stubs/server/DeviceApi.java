/*
 * Part of the stand-in server (see StubServer): the devices of groups and personal users, with a
 * limit per owner, delete and recover, users' own brands, and devices that show a QR code: the
 * code's URL is on the app's host and answers by the device's state; a device that is not yet
 * activated is activated on its own when online, else with a key sent by SMS and typed on its panel.
 */
package stubs.server;

import static stubs.server.StubServer.ret;
import static stubs.server.StubServer.reply;

import com.google.gson.Gson;
import com.jalrarex.assist.base.C;
import com.jalrarex.common.Constant;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.State.Device;
import stubs.server.State.User;

public class DeviceApi {

    /** Where a device's QR code points. */
    public static final String SCAN = Constant.COMPANY_ADDRESS + "dev/scan.php";

    static final int PAGE = 10;
    static final int MAX_DEVICES = 20;

    private static final Gson GSON = new Gson();

    static void register(StubServer s) {
        State st = s.state;
        s.http(C.php.get_devinfos, r -> {
            User u = st.user(r.uid());
            if (u == null) {
                return ret(-1);
            }
            boolean deleted = "-1".equals(r.get("status"));
            List<Object> rows = new ArrayList<>();
            for (Device d : st.devices.values()) {
                if (d.eid == owner(st, u) && d.deleted == deleted) {
                    rows.add(device(d));
                }
            }
            java.util.Collections.reverse(rows);
            int from = (Math.max(r.getInt("page", 1), 1) - 1) * PAGE;
            return reply(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
        });
        s.http(C.php.set_dev_add, r -> save(st, r, null));
        s.http(C.php.set_dev_modify, r -> {
            User u = st.user(r.uid());
            Device d = st.devices.get(GroupApi.parseId(r.get("devid")));
            if (u == null || d == null || d.eid != owner(st, u) || d.deleted) {
                return ret(-1);
            }
            return save(st, r, d);
        });
        s.http(C.php.set_dev_op, r -> {
            User u = st.user(r.uid());
            if (u == null || !mayManage(st, u)) {
                return ret(-1);
            }
            int mod = r.getInt("mod", 0);
            List<Device> ds = new ArrayList<>();
            for (String id : r.get("devid").split(",")) {
                Device d = st.devices.get(GroupApi.parseId(id));
                if (!id.trim().isEmpty() && (d == null || d.eid != owner(st, u))) {
                    return ret(-1);
                }
                if (d != null) {
                    ds.add(d);
                }
            }
            if (ds.isEmpty() || mod != 1 && mod != 2) {
                return ret(-1);
            }
            for (Device d : ds) {
                if (mod == 1 && (d.deleted || d.status != 0)) {
                    return ret(-1);
                }
            }
            if (mod == 2 && count(st, owner(st, u)) + ds.size() > MAX_DEVICES) {
                return ret(40009);
            }
            for (Device d : ds) {
                d.deleted = mod == 1;
            }
            return ret(0);
        });
        s.http(C.php.usr_upload_brand, r -> {
            User u = st.user(r.uid());
            if (u == null || r.get("brand").trim().isEmpty()) {
                return ret(-1);
            }
            st.brands.add(new String[]{String.valueOf(owner(st, u)), r.get("brand")});
            return ret(0);
        });
        s.http(C.php.usr_send_sms, r -> {
            if (r.get("phone").isEmpty() || r.get("text").isEmpty()) {
                return ret(-1);
            }
            // The phone and text are only added to State.sms here, and no text message goes out,
            // unlike a real SMS gateway, which delivers the message to the phone.
            st.sms.add(new String[]{r.get("phone"), r.get("text")});
            return ret(0);
        });
        s.http(SCAN, r -> scan(st, r));
    }

    /** Adds (d null) or modifies a device from the form the app sends. */
    private static Object save(State st, StubServer.Request r, Device d) {
        User u = st.user(r.uid());
        if (u == null || !mayManage(st, u) || r.get("model").trim().isEmpty()) {
            return ret(-1);
        }
        long owner = owner(st, u);
        String serial = r.get("serial_no").trim();
        for (Device o : st.devices.values()) {
            if (o != d && !serial.isEmpty() && serial.equals(o.serialNo) && o.eid != owner && o.eid != 0) {
                return ret(40011);
            }
        }
        if (d == null && count(st, owner) >= MAX_DEVICES) {
            return ret(40009);
        }
        String name = r.get("name");
        if (d != null) {
            try {
                Map<?, ?> n = GSON.fromJson(name, Map.class);
                name = String.valueOf(n.get("rename"));
            } catch (RuntimeException e) {
                return ret(-1);
            }
        } else {
            d = new Device();
            d.devid = st.nextId();
            d.eid = owner;
            d.addedBy = u.uid;
            d.createTime = System.currentTimeMillis() / 1000;
        }
        d.name = name;
        d.type = r.getInt("type", 1001);
        d.brand = r.getInt("brand", 0);
        d.model = r.get("model");
        d.serialNo = serial;
        d.pic = r.get("pic");
        d.producingTime = GroupApi.parseId(r.get("producing_time"));
        d.dayRunTime = r.getInt("day_run_time", 0);
        d.descript = r.get("descript");
        d.parameters = r.get("parameters").isEmpty() ? "{}" : r.get("parameters");
        st.devices.put(d.devid, d);
        return reply(device(d));
    }

    /** GET of a device's QR code: a plain scan, or an activation (detected=1, manual=1 with the typed key). */
    private static Object scan(State st, StubServer.Request r) {
        User u = st.user(r.uid());
        Device d = null;
        for (Device o : st.devices.values()) {
            if (r.get("sn").equals(o.qr)) {
                d = o;
            }
        }
        if (u == null || d == null) {
            return ret(-1);
        }
        if (!d.activated) {
            if (!"1".equals(r.get("detected"))) {
                return ret(90002);
            }
            if ("1".equals(r.get("manual")) ? d.key.isEmpty() || !d.key.equals(d.keyTyped) : !d.online) {
                if ("1".equals(r.get("manual"))) {
                    return ret(-7);
                }
                if (d.key.isEmpty()) {
                    d.key = String.valueOf(100000 + (d.devid * 7919) % 900000);
                }
                Map<String, Object> m = ret(90003);
                m.put("msg", d.key);
                return m;
            }
            d.activated = true;
            d.online = true;
        }
        long owner = owner(st, u);
        if (d.eid == owner) {
            return ret(1);
        }
        if (d.eid != 0) {
            Map<String, Object> m = ret(40012);
            m.put("msg", st.user(d.addedBy).phone);
            return m;
        }
        d.eid = owner;
        d.addedBy = u.uid;
        d.deleted = false;
        d.createTime = System.currentTimeMillis() / 1000;
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : device(d).entrySet()) {
            info.put(e.getKey(), String.valueOf(e.getValue()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        return reply(data);
    }

    /** A device that shows a QR code, made but not activated; its code's URL is qrUrl(d). */
    public static Device makeQrDevice(State st, int type, int brand, String model, boolean online) {
        Device d = new Device();
        d.devid = st.nextId();
        d.qr = "SN" + d.devid;
        d.serialNo = d.qr;
        d.type = type;
        d.brand = brand;
        d.model = model;
        d.activated = false;
        d.online = online;
        st.devices.put(d.devid, d);
        return d;
    }

    public static String qrUrl(Device d) {
        return SCAN + "?sn=" + d.qr + "&type=" + d.type + "&brand=" + d.brand
                + "&model=" + URLEncoder.encode(d.model, StandardCharsets.UTF_8);
    }

    /** 1 when the owner has a device that can be reported for repair (status 0), else 0. */
    static int repairable(State st, long owner) {
        for (Device d : st.devices.values()) {
            if (d.eid == owner && !d.deleted && d.status == 0) {
                return 1;
            }
        }
        return 0;
    }

    /** A group member's devices are the group's; a personal user's are the user's own. */
    static long owner(State st, User u) {
        return GroupApi.groupOf(st, u) != null ? u.eid : u.uid;
    }

    /** A personal user, or a group's administrator or equipment manager. */
    private static boolean mayManage(State st, User u) {
        State.Group g = GroupApi.groupOf(st, u);
        return g == null || g.members.get(u.uid) == 1 || g.members.get(u.uid) == 3;
    }

    private static int count(State st, long owner) {
        int n = 0;
        for (Device d : st.devices.values()) {
            n += d.eid == owner && !d.deleted ? 1 : 0;
        }
        return n;
    }

    static Map<String, Object> device(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devid", d.devid);
        m.put("eid", d.eid);
        m.put("type", d.type);
        m.put("brand", d.brand);
        m.put("serial_no", d.serialNo);
        m.put("name", d.name);
        m.put("model", d.model);
        m.put("descript", d.descript);
        m.put("pic", d.pic);
        m.put("parameters", d.parameters);
        if (d.producingTime != 0) {
            // none is sent while unset: the screens show no date for a missing one
            m.put("producing_time", d.producingTime);
        }
        m.put("create_time", d.createTime);
        m.put("day_run_time", d.dayRunTime);
        m.put("status", d.status);
        m.put("state", d.state);
        m.put("mark", "");
        m.put("building_index", "");
        return m;
    }

}
