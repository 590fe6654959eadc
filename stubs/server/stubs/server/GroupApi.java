/*
 * Part of the stand-in server (see StubServer): enterprise groups, their members and roles,
 * applications to join, nearby and name search, and the addresses of groups and personal users.
 */
package stubs.server;

import static stubs.server.StubServer.ret;
import static stubs.server.StubServer.reply;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrarex.assist.base.C;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.State.Group;
import stubs.server.State.User;

public class GroupApi {

    static final int PAGE = 10;
    static final double NEARBY_KM = 50;
    static final int MAX_ADMINS = 3;
    static final int MAX_ADDRESSES = 10;
    static final String HEAD_OFFICE = "总部地址";

    private static final Gson GSON = new Gson();

    static void register(StubServer s) {
        State st = s.state;
        s.http(C.php.ent_create, r -> create(st, r));
        s.http(C.php.ent_getprofile, r -> {
            User u = st.user(r.uid());
            Group g = groupOf(st, u);
            return g == null ? ret(-1) : reply(entInfo(st, g, u, true));
        });
        s.http(C.php.usr_get_per_entinfo, r -> {
            User u = st.user(r.uid());
            if (u == null) {
                return ret(-1);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("buildings", buildings(u.buildings));
            d.put("eid", u.uid);
            d.put("group_name", u.nick);
            d.put("isexist_repairable_devs", DeviceApi.repairable(st, u.uid));
            d.put("status", "0");
            return reply(d);
        });
        s.http(C.php.ent_nearby, r -> list(st, r, null));
        s.http(C.php.ent_search, r -> list(st, r, r.get("data")));
        s.http(C.php.get_ent_info, r -> {
            Group g = st.groups.get(parseId(r.get("eid")));
            if (g == null) {
                return ret(-1);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("eid", g.eid);
            d.put("group_name", g.name);
            d.put("headcount", g.members.size());
            d.put("buildings", buildings(g.buildings));
            d.put("descript", g.descript);
            d.put("industry", g.industry);
            d.put("ent_name", g.entName);
            d.put("create_time", g.createTime);
            List<Object> list = new ArrayList<>();
            list.add(d);
            return reply(list);
        });
        s.http(C.php.ent_join, r -> join(s, r));
        s.http(C.php.ent_join_cancel, r -> {
            User u = st.user(r.uid());
            Group g = st.groups.get(parseId(r.get("eid")));
            if (u == null || g == null || !Integer.valueOf(2).equals(g.applications.get(u.uid))) {
                return ret(-1);
            }
            g.applications.remove(u.uid);
            u.applyeid = 0;
            return ret(0);
        });
        s.http(C.php.usr_get_ent_applyinfo, r -> {
            Group g = adminGroup(st, r);
            User a = st.user(parseId(r.get("requid")));
            if (g == null || a == null || !g.applications.containsKey(a.uid)) {
                return ret(-1);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("uid", String.valueOf(a.uid));
            d.put("phone", a.phone);
            d.put("email", a.email);
            d.put("nick", a.nick);
            d.put("descript", a.descript);
            d.put("country", a.country);
            d.put("city", a.city);
            d.put("sex", parseId(a.sex));
            d.put("birthday", a.birthday);
            d.put("dr", g.applications.get(a.uid));
            return reply(d);
        });
        s.http(C.php.handle_ent_join_req, r -> answer(s, r));
        s.http(C.php.get_ent_id, r -> {
            User u = st.user(r.uid());
            if (u == null) {
                return ret(-1);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("eid", u.eidType == 0 ? u.eid : u.uid);
            d.put("eid_type", u.eidType);
            Map<String, Object> m = ret(1);
            m.put("data", d);
            return m;
        });
        s.http(C.php.ent_auth, r -> auth(s, r));
        s.http(C.php.ent_kick, r -> {
            Group g = adminGroup(st, r);
            User k = st.user(parseId(r.get("kick_uid")));
            if (g == null || k == null || k.uid == r.uid() || !g.members.containsKey(k.uid)) {
                return ret(-1);
            }
            leave(st, g, k);
            Push.eac(s, k.uid, Push.KICK_OR_EXIT_TO_USER, 0, "您已被移出企业圈" + g.name);
            pushAdmins(s, g, r.uid(), Push.KICK_OR_EXIT_TO_MANAGER, k.uid, name(k) + "已被移出企业圈");
            Push.groupChanged(s, g);
            return ret(0);
        });
        s.http(C.php.set_ent_info, r -> {
            Group g = adminGroup(st, r);
            if (g == null) {
                return ret(-1);
            }
            if (r.params.containsKey("name")) {
                g.name = r.get("name");
            }
            if (r.params.containsKey("ent_name")) {
                g.entName = r.get("ent_name");
            }
            if (r.params.containsKey("industry")) {
                g.industry = r.get("industry");
            }
            return ret(0);
        });
        s.http(C.php.usr_exiten, r -> {
            User u = st.user(r.uid());
            Group g = groupOf(st, u);
            if (g == null || g.eid != parseId(r.get("eid"))) {
                return ret(-1);
            }
            if (g.members.get(u.uid) == 1 && count(g, 1) == 1 && g.members.size() > 1) {
                return ret(40007);
            }
            leave(st, g, u);
            pushAdmins(s, g, u.uid, Push.KICK_OR_EXIT_TO_MANAGER, u.uid, name(u) + "已退出企业圈");
            Push.groupChanged(s, g);
            return ret(0);
        });
        s.http(C.php.ent_setprofile, r -> {
            Group g = groupOf(st, st.user(r.uid()));
            return g == null || g.eid != parseId(r.get("eid")) ? ret(-1) : ret(address(g.buildings, r.get("buildings")));
        });
        s.http(C.php.usr_set_per_entinfo, r -> {
            User u = st.user(r.uid());
            return u == null ? ret(-1) : ret(address(u.buildings, r.get("buildings")));
        });
    }

    private static Object create(State st, StubServer.Request r) {
        User u = st.user(r.uid());
        if (u == null || r.get("name").isEmpty() || r.get("address").isEmpty()) {
            return ret(-1);
        }
        if (groupOf(st, u) != null) {
            return ret(40001);
        }
        if (u.applyeid != 0) {
            return ret(40003);
        }
        for (Group o : st.groups.values()) {
            if (o.name.equals(r.get("name"))) {
                return ret(40002);
            }
        }
        Group g = new Group();
        g.eid = st.nextId();
        g.name = r.get("name");
        g.descript = r.get("buildings");
        g.createTime = System.currentTimeMillis() / 1000;
        String[] lngLat = r.get("coordinate").split("\\|");
        try {
            g.longitude = Double.parseDouble(lngLat[0]);
            g.latitude = Double.parseDouble(lngLat[1]);
        } catch (RuntimeException e) {
            return ret(-1);
        }
        Map<String, Object> hq = new LinkedHashMap<>();
        hq.put("id", "0");
        hq.put("A", String.valueOf(g.longitude));
        hq.put("B", String.valueOf(g.latitude));
        hq.put("C", r.get("address") + "=" + r.get("buildings"));
        hq.put("D", HEAD_OFFICE);
        hq.put("type", 0);
        g.buildings.add(hq);
        g.members.put(u.uid, 1);
        st.groups.put(g.eid, g);
        u.eidType = 0;
        u.eid = g.eid;
        // the creation reply carries no role lists: one screen reads them as text, the other as lists
        return reply(entInfo(st, g, u, false));
    }

    private static Object list(State st, StubServer.Request r, String keyword) {
        User u = st.user(r.uid());
        double lng, lat;
        try {
            lng = Double.parseDouble(r.get("longitude"));
            lat = Double.parseDouble(r.get("latitude"));
        } catch (NumberFormatException e) {
            return ret(-1);
        }
        List<Group> found = new ArrayList<>();
        for (Group g : st.groups.values()) {
            // the group the caller applied to is left out: the app pins it first itself
            if (u != null && Integer.valueOf(2).equals(g.applications.get(u.uid))) {
                continue;
            }
            if (keyword == null ? km(lat, lng, g.latitude, g.longitude) <= NEARBY_KM : g.name.contains(keyword)) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparingDouble(g -> km(lat, lng, g.latitude, g.longitude)));
        int from = (Math.max(r.getInt("page", 1), 1) - 1) * PAGE;
        List<Object> rows = new ArrayList<>();
        for (Group g : found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size()))) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("eid", g.eid);
            d.put("name", g.name);
            d.put("headcount", g.members.size());
            d.put("total", g.total);
            d.put("status", u != null && g.members.containsKey(u.uid) ? 3 : 1);
            d.put("buildings", buildings(g.buildings));
            rows.add(d);
        }
        return reply(rows);
    }

    private static Object join(StubServer s, StubServer.Request r) {
        State st = s.state;
        User u = st.user(r.uid());
        Group g = st.groups.get(parseId(r.get("eid")));
        if (u == null || g == null || groupOf(st, u) != null) {
            return ret(-1);
        }
        if (u.applyeid != 0 || g.members.size() >= g.total) {
            return ret(40002);
        }
        u.applyeid = g.eid;
        g.applications.put(u.uid, 2);
        pushAdmins(s, g, 0, Push.JOIN_TO_MANAGER, u.uid, name(u) + "申请加入企业圈" + g.name);
        return ret(0);
    }

    /** An administrator accepts (type "0") or refuses (type "1") an application. */
    private static Object answer(StubServer s, StubServer.Request r) {
        State st = s.state;
        Group g = adminGroup(st, r);
        User a = st.user(parseId(r.get("req_uid")));
        if (g == null || a == null || !Integer.valueOf(2).equals(g.applications.get(a.uid))) {
            return ret(-1);
        }
        boolean permit = "0".equals(r.get("type"));
        if (permit && (g.members.size() >= g.total || groupOf(st, a) != null)) {
            return ret(-1);
        }
        g.applications.put(a.uid, permit ? 0 : 1);
        a.applyeid = 0;
        if (permit) {
            g.members.put(a.uid, 0);
            a.eidType = 0;
            a.eid = g.eid;
        }
        Push.joinAnswer(s, a.uid, permit, (permit ? "您已加入企业圈" : "您加入企业圈的申请被拒绝：") + g.name);
        return ret(0);
    }

    /** mod 1 gives a member a role (type 1 to 4); mod 2 hands the caller's administrator role over. */
    private static Object auth(StubServer s, StubServer.Request r) {
        State st = s.state;
        Group g = adminGroup(st, r);
        User p = st.user(parseId(r.get("p_uid")));
        int type = r.getInt("type", -1);
        if (g == null || p == null || p.uid == r.uid() || !g.members.containsKey(p.uid)) {
            return ret(-1);
        }
        if ("1".equals(r.get("mod"))) {
            if (type < 1 || type > 4 || type == 1 && g.members.get(p.uid) != 1 && count(g, 1) >= MAX_ADMINS) {
                return ret(-1);
            }
            g.members.put(p.uid, type);
        } else if ("2".equals(r.get("mod"))) {
            g.members.put(p.uid, 1);
            g.members.put(r.uid(), 0);
        } else {
            return ret(-1);
        }
        Push.eac(s, p.uid, Push.AUTH_CTRL, r.uid(), "您在企业圈" + g.name + "的身份已变更");
        Push.groupChanged(s, g);
        return ret(0);
    }

    /** Applies one address operation (the object's type) to a list; the reply's ret. */
    static int address(List<Map<String, Object>> list, String json) {
        Map<String, Object> a;
        try {
            a = GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            return -1;
        }
        if (a == null || !(a.get("id") instanceof String) || !(a.get("type") instanceof Number)) {
            return -1;
        }
        int type = ((Number) a.get("type")).intValue();
        a.put("type", type);
        Map<String, Object> old = null;
        for (Map<String, Object> e : list) {
            if (e.get("id").equals(a.get("id"))) {
                old = e;
            }
        }
        switch (type) {
            case 0:
            case 4:
                if (list.size() >= MAX_ADDRESSES) {
                    return 40004;
                }
                if (old != null) {
                    return -1;
                }
                list.add(a);
                break;
            case 1:
            case 3:
                if (old == null) {
                    return -1;
                }
                list.set(list.indexOf(old), a);
                break;
            case 2:
                if (old == null || "0".equals(old.get("id")) || list.size() < 2) {
                    return -1;
                }
                list.remove(old);
                return 0;
            default:
                return -1;
        }
        if (type == 3 || type == 4) {
            // the default address is the one whose id is "0": the two swap ids
            for (Map<String, Object> e : list) {
                if (e != a && "0".equals(e.get("id"))) {
                    e.put("id", a.get("id"));
                }
            }
            a.put("id", "0");
        }
        return 0;
    }

    /** The group as EntInfo: the caller's role, and the members by role when lists is set. */
    static Map<String, Object> entInfo(State st, Group g, User u, boolean lists) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("eid", String.valueOf(g.eid));
        d.put("group_name", g.name);
        d.put("ent_name", g.entName);
        d.put("industry", g.industry);
        d.put("descript", g.descript);
        d.put("buildings", buildings(g.buildings));
        d.put("headcount", g.members.size());
        d.put("size", g.total);
        d.put("auth", g.members.getOrDefault(u.uid, 0));
        d.put("create_time", String.valueOf(g.createTime));
        d.put("tel", "");
        d.put("fax", "");
        d.put("email", "");
        d.put("birthday", "");
        d.put("isexist_repairable_devs", DeviceApi.repairable(st, g.eid));
        if (lists) {
            String[] keys = {"members", "administrators", "financers", "managers", "members"};
            for (String k : keys) {
                d.put(k, new ArrayList<>());
            }
            for (Map.Entry<Long, Integer> m : g.members.entrySet()) {
                User p = st.user(m.getKey());
                Map<String, Object> mi = new LinkedHashMap<>();
                mi.put("uid", p.uid);
                mi.put("name", name(p));
                mi.put("phone", p.phone);
                mi.put("sex", parseId(p.sex));
                mi.put("auth", m.getValue());
                mi.put("city", p.city);
                mi.put("country", p.country);
                mi.put("desc", p.descript);
                mi.put("email", p.email);
                @SuppressWarnings("unchecked")
                List<Object> l = (List<Object>) d.get(keys[m.getValue()]);
                l.add(mi);
            }
        }
        return d;
    }

    /** The caller's group, when the caller is its administrator and names it. */
    private static Group adminGroup(State st, StubServer.Request r) {
        Group g = groupOf(st, st.user(r.uid()));
        return g != null && g.eid == parseId(r.get("eid")) && g.members.get(r.uid()) == 1 ? g : null;
    }

    static Group groupOf(State st, User u) {
        if (u == null || u.eidType != 0) {
            return null;
        }
        Group g = st.groups.get(u.eid);
        return g != null && g.members.containsKey(u.uid) ? g : null;
    }

    /** The member leaves and becomes a personal user; a group left empty goes. */
    private static void leave(State st, Group g, User u) {
        g.members.remove(u.uid);
        u.eidType = 1;
        u.eid = u.uid;
        u.applyeid = 0;
        if (g.members.isEmpty()) {
            st.groups.remove(g.eid);
        }
    }

    private static void pushAdmins(StubServer s, Group g, long except, int op, long uid, String title) {
        for (Map.Entry<Long, Integer> m : g.members.entrySet()) {
            if (m.getValue() == 1 && m.getKey() != except) {
                Push.eac(s, m.getKey(), op, uid, title);
            }
        }
    }

    private static int count(Group g, int role) {
        int n = 0;
        for (int v : g.members.values()) {
            n += v == role ? 1 : 0;
        }
        return n;
    }

    static String name(User u) {
        return u.nick.isEmpty() ? u.phone : u.nick;
    }

    static String buildings(List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("json_data", list);
        return new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(m);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static long parseId(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

}
