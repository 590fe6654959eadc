/*
 * Part of the stand-in server (see StubServer): the service workers who take orders (OrderApi's
 * master()), their profile and score, built from the ratings users give (report_op_appraise), and
 * the users' help requests on an order.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalrarex.assist.base.C;

public class WorkerApi {

    public static class Worker {
        public int id;
        public String name;
        public String phone;
        public String sex = "1";
        public String level = "1";
        public String work = "空压机维修";
        public String descript = "";
        /** Service providers the worker is certified with, for compressors (field 1001). */
        public final List<Integer> providers = new ArrayList<>();
        /** Each rating: its score, and the label ids the user ticked. */
        public final List<int[]> ratings = new ArrayList<>();

        /** The mean of the ratings' scores, 0 before the first. */
        public double score() {
            double sum = 0;
            for (int[] r : ratings) {
                sum += r[0];
            }
            return ratings.isEmpty() ? 0 : Math.round(sum * 10 / ratings.size()) / 10.0;
        }
    }

    private static StubServer server;

    static void register(StubServer s) {
        server = s;
        s.http(C.php.usr_get_mstinfo, WorkerApi::info);
        s.http(C.php.usr_get_mstrptevaluation, WorkerApi::evaluation);
        s.http(C.php.usr_set_rpthelp, WorkerApi::setHelp);
        s.http(C.php.usr_get_rpthelp, WorkerApi::getHelp);
    }

    /** The stand-in worker who takes the orders, made on first use. */
    static Worker worker(State st) {
        if (st.workers.isEmpty()) {
            Worker w = new Worker();
            w.id = 9001;
            w.name = "李";
            w.phone = "13900009001";
            w.providers.add(1);
            st.workers.put(w.id, w);
        }
        return st.workers.values().iterator().next();
    }

    /** Adds the user's rating of the order's worker: {score 1..5, suggest, ids}; false if malformed. */
    static boolean rate(OrderApi.Order o, String param) {
        Worker w = server.state.workers.get(o.master);
        JsonObject p;
        try {
            p = new JsonParser().parse(param).getAsJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
        int score = p.has("score") ? p.get("score").getAsInt() : 0;
        if (w == null || score < 1 || score > 5) {
            return false;
        }
        List<Integer> rating = new ArrayList<>();
        rating.add(score);
        if (p.has("ids")) {
            for (JsonElement e : p.getAsJsonArray("ids")) {
                rating.add(e.getAsInt());
            }
        }
        w.ratings.add(rating.stream().mapToInt(Integer::intValue).toArray());
        return true;
    }

    private static Object info(StubServer.Request r) {
        Worker w = server.state.workers.get(r.getInt("mstid", 0));
        if (w == null) {
            return StubServer.ret(-1);
        }
        int orders = 0;
        for (OrderApi.Order o : server.state.orders.values()) {
            orders += o.master == w.id ? 1 : 0;
        }
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (int[] rating : w.ratings) {
            for (int i = 1; i < rating.length; i++) {
                counts.merge(rating[i], 1, Integer::sum);
            }
        }
        List<Object> ids = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.getKey());
            m.put("count", e.getValue());
            ids.add(m);
        }
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("field", 1001);
        field.put("spid", w.providers);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", w.name);
        d.put("sex", w.sex);
        d.put("phone", w.phone);
        d.put("level", w.level);
        d.put("work", w.work);
        d.put("descript", w.descript);
        d.put("field", 1001);
        d.put("rpt_count", orders);
        d.put("score", w.score());
        d.put("picurl", "");
        d.put("mstidentification", Arrays.asList(field));
        d.put("ids", ids);
        Map<String, Object> out = StubServer.ret(0);
        out.put("data", d);
        return out;
    }

    /** The rating the user gave on the order, with the worker's score now. */
    private static Object evaluation(StubServer.Request r) {
        OrderApi.Order o = OrderApi.order(r.uid(), r.getInt("rptid", 0));
        Worker w = o == null ? null : server.state.workers.get(o.master);
        if (w == null || o.userAppraise.isEmpty()) {
            return StubServer.ret(-1);
        }
        JsonObject p = new JsonParser().parse(o.userAppraise).getAsJsonObject();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("score", p.get("score").getAsInt());
        d.put("suggest", p.has("suggest") ? p.get("suggest").getAsString() : "");
        d.put("mstscore", w.score());
        d.put("ids", p.has("ids") ? p.getAsJsonArray("ids") : new ArrayList<>());
        Map<String, Object> out = StubServer.ret(0);
        out.put("data", d);
        return out;
    }

    /** The creator's one help request on an order: text and the question ids ("[2,5]" or ""). */
    private static Object setHelp(StubServer.Request r) {
        OrderApi.Order o = OrderApi.order(r.uid(), r.getInt("rptid", 0));
        if (o == null || o.creator != r.uid() || o.helpContent != null) {
            return StubServer.ret(-1);
        }
        String ids = r.get("questionids").trim();
        try {
            new JsonParser().parse(ids.isEmpty() ? "[]" : ids).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.ret(-1);
        }
        o.helpContent = r.get("content");
        o.helpQuestions = ids.isEmpty() ? "[]" : ids;
        return StubServer.ret(0);
    }

    private static Object getHelp(StubServer.Request r) {
        OrderApi.Order o = OrderApi.order(r.uid(), r.getInt("rptid", 0));
        if (o == null || o.helpContent == null) {
            return StubServer.ret(-1);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("content", o.helpContent);
        d.put("questionids", new JsonParser().parse(o.helpQuestions));
        Map<String, Object> out = StubServer.ret(0);
        out.put("data", d);
        return out;
    }
}
