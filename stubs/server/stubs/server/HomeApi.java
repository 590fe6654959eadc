/*
 * Part of the stand-in server (see StubServer): what the app's start path asks for: the coupon
 * activity shown once at start (the group calls of the start are GroupApi's).
 */
package stubs.server;

import static stubs.server.StubServer.ret;

import com.jalrarex.assist.base.C;

import java.util.ArrayList;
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
        s.http(C.php.usr_get_coupon_activity, r -> {
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> reply = ret(0);
            for (CouponActivity a : activities) {
                if (a.site.equals(r.get("site")) && a.start <= now && now < a.end) {
                    reply.put("data", Map.of("link", a.link));
                    break;
                }
            }
            return reply;
        });
    }

}
