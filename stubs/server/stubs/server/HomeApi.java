/*
 * Part of the stand-in server (see StubServer): what the app's start path asks for. The coupon
 * activity shown once at start, the user's group id (get_ent_id), and the group or personal
 * group info that HttpDataInit fetches.
 */
package stubs.server;

import com.jalrarex.assist.base.C;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {

    /** A coupon activity: its page, on a site ("1" the app), open from start to end (seconds). */
    public static class CouponActivity {
        public String site = "1";
        public String link;
        public long start;
        public long end = Long.MAX_VALUE;
    }

    public static final List<CouponActivity> activities = new ArrayList<>();

    static void register(StubServer s) {
        State st = s.state;
        s.http(C.php.usr_get_coupon_activity, r -> {
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> reply = reply(0);
            for (CouponActivity a : activities) {
                if (a.site.equals(r.get("site")) && a.start <= now && now < a.end) {
                    reply.put("data", Map.of("link", a.link));
                    break;
                }
            }
            return reply;
        });
        // The one call whose success is ret 1.
        s.http(C.php.get_ent_id, r -> {
            State.User u = st.user(r.uid());
            if (u == null) {
                return reply(-1);
            }
            Map<String, Object> reply = reply(1);
            reply.put("data", Map.of("eid", u.eid, "eid_type", u.eidType));
            return reply;
        });
        s.http(C.php.ent_getprofile, r -> {
            State.User u = st.user(r.uid());
            State.Ent e = u == null ? null : st.ents.get(u.eid);
            if (e == null || u.eidType != 0 || !e.members.containsKey(u.uid)
                    || r.getInt("eid", -1) != e.eid) {
                return reply(-1);
            }
            Map<String, Object> reply = reply(0);
            reply.put("data", entInfo(st, e, e.members.get(u.uid)));
            return reply;
        });
        s.http(C.php.usr_get_per_entinfo, r -> {
            State.User u = st.user(r.uid());
            if (u == null) {
                return reply(-1);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("eid", u.uid);
            data.put("group_name", u.nick);
            data.put("buildings", u.buildings);
            data.put("isexist_repairable_devs", 0);
            data.put("status", "0");
            Map<String, Object> reply = reply(0);
            reply.put("data", data);
            return reply;
        });
    }

    static Map<String, Object> reply(int ret) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        return m;
    }

    /** EntInfo as the caller (of auth) sees it: members grouped by their auth. */
    static Map<String, Object> entInfo(State st, State.Ent e, int auth) {
        Map<Integer, List<Map<String, Object>>> byAuth = new HashMap<>();
        for (Map.Entry<Long, Integer> m : e.members.entrySet()) {
            State.User u = st.user(m.getKey());
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("uid", u.uid);
            member.put("sex", "1".equals(u.sex) ? 1 : 0);
            member.put("auth", m.getValue());
            member.put("city", u.city);
            member.put("country", u.country);
            member.put("desc", u.descript);
            member.put("email", u.email);
            member.put("name", u.nick);
            member.put("phone", u.phone);
            byAuth.computeIfAbsent(m.getValue(), k -> new ArrayList<>()).add(member);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("eid", String.valueOf(e.eid));
        d.put("group_name", e.groupName);
        d.put("ent_name", e.entName);
        d.put("industry", e.industry);
        d.put("tel", e.tel);
        d.put("fax", e.fax);
        d.put("email", e.email);
        d.put("descript", e.descript);
        d.put("birthday", e.birthday);
        d.put("create_time", String.valueOf(e.createTime));
        d.put("buildings", e.buildings);
        d.put("headcount", e.members.size());
        d.put("size", e.members.size());
        d.put("auth", auth);
        d.put("isexist_repairable_devs", 0);
        d.put("administrators", byAuth.getOrDefault(1, List.of()));
        d.put("financers", byAuth.getOrDefault(2, List.of()));
        d.put("managers", byAuth.getOrDefault(3, List.of()));
        d.put("members", byAuth.getOrDefault(0, List.of()));
        return d;
    }
}
