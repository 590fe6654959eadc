/*
 * Part of the stand-in server (see StubServer): the shop. It holds a catalogue built once below
 * (categories 1 整机, 2 配件, 3 保养, the last two with a three-level filter tree; products with
 * pictures, prices in fen, stock, parameters, a detail page and a seller), hot words, each user's
 * favourites, cart and orders, and takes the users' coupons (PayApi) for shop orders. Order
 * states as the app reads them: 0 to pay, 2 paid, 3 shipped, 6 received, -1 cancelled. Payment
 * goes through PayApi's trades: ORDER_PAY opens a trade, and the gateway's notice (PayApi.NOTIFY,
 * posted by the payment stand-ins only when a test set them paid) marks the order paid. The
 * sellers' side can't be had: a test ships a paid order with ship(); from then on each tracking
 * query of its number shows one more trace.
 */
package stubs.server;

import static stubs.server.StubServer.ret;
import static stubs.server.StubServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarex.assist.base.C;
import com.jalrarex.common.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class ShopApi {

    /** Reply codes: no such product or order, past stock, not in the cart, wrong order state, bad input, not logged in. */
    static final int OK = 0, NO_SUCH = 60001, PAST_STOCK = 60002, NOT_IN_CART = 60003, WRONG_STATE = 60004,
            BAD_INPUT = -1, NO_USER = 20001;
    /** The tracking service's path on the mall host (base.Express asks it). */
    public static final String EXPRESS_PATH = "express/query";

    /** A filter level: id, name and the level below. */
    static class Node {
        final String id, name;
        final List<Node> list = new ArrayList<>();

        Node(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static class Product {
        String id, name, adWords, keywords, spId, spName, brandId, bigType;
        /** Top category and filter path, e.g. "2_21_211_2111". */
        String path;
        int price, marketPrice, stock, sales;
        boolean isNew, good;
        List<String> images = new ArrayList<>();
        Map<String, String> params = new LinkedHashMap<>();
    }

    static class Line {
        Product p;
        int count, price;
    }

    public static class Order {
        public String id, billNo, name, tel, address, carrier = "", number = "";
        public long uid, submitTime, payTime, dealTime;
        public int status, total, discount;
        final List<Line> lines = new ArrayList<>();
        final List<String[]> traces = new ArrayList<>();
    }

    static final Map<String, Product> products = new LinkedHashMap<>();
    static final List<Node> tree = new ArrayList<>();
    static final long treeTime = 1500000000L;
    static final Map<String, Integer> hotWords = new LinkedHashMap<>();
    static final Map<Long, LinkedHashMap<String, Integer>> carts = new HashMap<>();
    static final Map<Long, LinkedHashSet<String>> favourites = new HashMap<>();
    public static final Map<String, Order> orders = new LinkedHashMap<>();
    private static StubServer server;

    private ShopApi() {
    }

    static void register(StubServer s) {
        server = s;
        buildCatalogue(s);
        s.http(C.php.PRODUCT_HOME_DATA, r -> reply(home()));
        s.http(C.php.SHOPCAR_COUNT, r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("num", String.valueOf(cart(uid(r)).size()));
            return reply(d);
        });
        s.http(C.php.HOME_PRODUCT_LIST, r -> list(r, p -> p.path.split("_")[0].equals(r.get("category_id"))));
        s.http(C.php.SCREEN_CATEGORY_LIST, r -> list(r, p -> (p.path + "_").startsWith(r.get("category_id") + "_")));
        s.http(C.php.SHOP_NEW_PRODUCT_LIST, r -> list(r, p -> p.isNew));
        s.http(C.php.SHOP_GOOD_PRODUCT_LIST, r -> list(r, p -> p.good));
        s.http(C.php.SEARCH_PRODUCT_LIST, r -> {
            String v = r.get("search_value").trim();
            if ("1".equals(r.get("search_flag"))) {
                return list(r, p -> (p.path + "_").startsWith(v + "_"));
            }
            if (v.isEmpty()) {
                return list(r, p -> false);
            }
            hotWords.computeIfPresent(v, (k, n) -> n + 1);
            return list(r, p -> p.name.contains(v) || p.keywords.contains(v));
        });
        s.http(C.php.PRODUCT_SEARCH_HOT_LIST, r -> {
            List<String> words = new ArrayList<>(hotWords.keySet());
            words.sort((a, b) -> hotWords.get(b) - hotWords.get(a));
            return reply(words);
        });
        s.http(C.php.SHOP_SCREEN_GET, r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("time", treeTime);
            d.put("first_class_name", "类别");
            d.put("two_level_classification", "品种");
            d.put("three_level_classification", "规格");
            d.put("list", tree);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", "OK");
            m.put("data", d);
            return m;
        });
        s.http(C.php.PRODUCT_DETAIL_DATA, r -> {
            Product p = products.get(r.get("goods_id"));
            return p == null ? ret(NO_SUCH) : reply(detail(p, uid(r)));
        });
        s.http(C.php.COLLECTION_PRODUCT, r -> {
            long uid = uid(r);
            if (uid <= 0 || !products.containsKey(r.get("goods_id"))) {
                return ret(uid <= 0 ? NO_USER : NO_SUCH);
            }
            LinkedHashSet<String> f = favourites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
            if (!f.remove(r.get("goods_id"))) {
                f.add(r.get("goods_id"));
            }
            return ret(OK);
        });
        s.http(C.php.PRODUCT_COLLECTION, r -> {
            List<Product> f = new ArrayList<>();
            for (String id : favourites.getOrDefault(uid(r), new LinkedHashSet<>())) {
                f.add(0, products.get(id));
            }
            List<Object> rows = new ArrayList<>();
            for (Product p : page(r, f)) {
                Map<String, Object> m = item(p);
                m.put("brand_id", p.brandId);
                m.put("brand_name", p.params.get("品牌"));
                m.put("goods_status", "1");
                m.put("sp_name", p.spName);
                rows.add(m);
            }
            return reply(rows);
        });
        s.http(C.php.ADD_SHOPPINGCART, r -> {
            Product p = products.get(r.get("goods_id"));
            int n = r.getInt("goods_count", 0);
            if (uid(r) <= 0 || p == null || n < 1) {
                return ret(uid(r) <= 0 ? NO_USER : p == null ? NO_SUCH : BAD_INPUT);
            }
            Map<String, Integer> c = cart(uid(r));
            int now = c.getOrDefault(p.id, 0) + n;
            if (now > p.stock) {
                return ret(PAST_STOCK);
            }
            c.put(p.id, now);
            return ret(OK);
        });
        s.http(C.php.PRODUCT_SHOPPINGCART_DATA, r -> {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> e : cart(uid(r)).entrySet()) {
                Product p = products.get(e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("big_type", p.bigType);
                m.put("brand_id", p.brandId);
                m.put("brand_name", p.params.get("品牌"));
                m.put("goods_id", p.id);
                m.put("goods_name", p.name);
                m.put("goods_status", "1");
                m.put("mini_img", p.images.get(0));
                m.put("sell_price", String.valueOf(p.price));
                m.put("sp_id", p.spId);
                m.put("sp_name", p.spName);
                m.put("goods_count", String.valueOf(e.getValue()));
                m.put("store_count", String.valueOf(p.stock));
                rows.add(m);
            }
            return reply(rows);
        });
        s.http(C.php.MODIFY_PRODUCT_NUMBER, r -> {
            Map<String, Integer> c = cart(uid(r));
            Product p = products.get(r.get("goods_id"));
            int n = r.getInt("goods_count", 0);
            if (p == null || !c.containsKey(p.id)) {
                return ret(NOT_IN_CART);
            }
            if (n < 1 || n > p.stock) {
                return ret(n < 1 ? BAD_INPUT : PAST_STOCK);
            }
            c.put(p.id, n);
            return ret(OK);
        });
        s.http(C.php.DELETE_PRODUCT, r -> ret(cart(uid(r)).remove(r.get("goods_id")) == null ? NOT_IN_CART : OK));
        s.http(C.php.COMMIT_ORDER, ShopApi::commit);
        s.http(C.php.PRODUCT_ORDER_LIST, r -> {
            int type = r.getInt("order_type", 1);
            List<Order> mine = new ArrayList<>();
            for (Order o : orders.values()) {
                boolean toPay = o.status == 0 || o.status == 1, toReceive = o.status >= 2 && o.status <= 5;
                if (o.uid == uid(r) && (type == 1 || type == 2 && toPay || type == 3 && toReceive)) {
                    mine.add(0, o);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Order o : page(r, mine)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bill_no", o.billNo);
                m.put("order_id", o.id);
                m.put("order_status", String.valueOf(o.status));
                // What the buyer pays: the list's pay button hands this amount on.
                m.put("total_price", String.valueOf(o.total - o.discount));
                m.put("sp_list", sellers(o));
                rows.add(m);
            }
            return reply(rows);
        });
        s.http(C.php.PRODUCT_ORDER_DETAIL, r -> {
            Order o = orders.get(r.get("order_id"));
            if (o == null || o.uid != uid(r)) {
                return ret(NO_SUCH);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accept_name", o.name);
            m.put("bill_no", o.billNo);
            m.put("delivery_address", o.address);
            m.put("deal_time", o.dealTime == 0 ? "" : String.valueOf(o.dealTime));
            m.put("discount", String.valueOf(o.discount));
            m.put("logistics_name", o.carrier);
            m.put("logistics_number", o.number);
            m.put("logistics_state", String.valueOf(!o.number.isEmpty()));
            m.put("order_id", o.id);
            m.put("order_status", String.valueOf(o.status));
            m.put("pay_time", o.payTime == 0 ? "" : String.valueOf(o.payTime));
            m.put("payment_price", String.valueOf(o.total - o.discount));
            m.put("submit_time", String.valueOf(o.submitTime));
            m.put("telephone", o.tel);
            m.put("total_price", String.valueOf(o.total));
            m.put("delivery_remaining_time", "");
            m.put("sp_list", sellers(o));
            return reply(m);
        });
        s.http(C.php.CANCLE_ORDER, r -> {
            Order o = orders.get(r.get("order_id"));
            if (o == null || o.uid != uid(r) || o.status != 0 && o.status != 1) {
                return ret(o == null || o.uid != uid(r) ? NO_SUCH : WRONG_STATE);
            }
            o.status = -1;
            for (Line l : o.lines) {
                l.p.stock += l.count;
            }
            return ret(OK);
        });
        s.http(C.php.CONFIRM_GOODS, r -> {
            Order o = orders.get(r.get("order_id"));
            if (o == null || o.uid != uid(r) || o.status < 2 || o.status > 5) {
                return ret(o == null || o.uid != uid(r) ? NO_SUCH : WRONG_STATE);
            }
            o.status = 6;
            o.dealTime = now();
            return ret(OK);
        });
        s.http(C.php.ORDER_PAY, r -> {
            Order o = orders.get(r.get("order_id"));
            String channel = r.get("trade_channel");
            if (o == null || o.uid != uid(r)) {
                return ret(NO_SUCH);
            }
            if (o.status != 0 && o.status != 1 || !"3".equals(channel) && !"4".equals(channel) && !"5".equals(channel)) {
                return ret(o.status != 0 && o.status != 1 ? WRONG_STATE : BAD_INPUT);
            }
            int pay = o.total - o.discount;
            PayApi.Trade t = new PayApi.Trade();
            t.ref = String.valueOf(s.state.nextId());
            t.onPaid = () -> paid(o.id);
            s.state.trades.put(t.ref, t);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bill_no", o.billNo);
            m.put("order_id", o.id);
            m.put("sign", "out_trade_no=\"" + t.ref + "\"&subject=\"" + o.lines.get(0).p.name + "\"&total_fee=\""
                    + String.format(Locale.US, "%.2f", pay / 100.0) + "\"&notify_url=\"" + PayApi.NOTIFY + "\"");
            m.put("total_price", String.valueOf(pay));
            m.put("trade_no", "3".equals(channel) ? "wx" + t.ref : t.ref);
            return reply(m);
        });
        s.http(C.php.usr_get_mall_rpt_default_coupon, r -> {
            PayApi.Coupon best = null;
            for (PayApi.Coupon c : coupons(r, false)) {
                best = best == null || c.money > best.money ? c : best;
            }
            return best == null ? ret(OK) : reply(PayApi.bean(best));
        });
        s.http(C.php.usr_coupon_list_shop, r -> {
            List<Object> rows = new ArrayList<>();
            for (PayApi.Coupon c : page(r, coupons(r, true))) {
                rows.add(PayApi.bean(c));
            }
            return reply(rows);
        });
        s.http(Constant.SERVICE_ADDRESS + EXPRESS_PATH, r -> track(r.get("nu")));
    }

    /** The order was paid: the gateway's notice of its trade, or a test's own call. */
    public static Order paid(String orderId) {
        synchronized (server.state) {
            Order o = orders.get(orderId);
            if (o != null && (o.status == 0 || o.status == 1)) {
                o.status = 2;
                o.payTime = now();
            }
            return o;
        }
    }

    /** The seller ships a paid order; carrier and number may be blank. Null when the order is not paid and unshipped. */
    public static Order ship(String orderId, String carrier, String number) {
        synchronized (server.state) {
            Order o = orders.get(orderId);
            if (o == null || o.status != 2) {
                return null;
            }
            o.status = 3;
            o.carrier = carrier == null || carrier.isEmpty() ? "顺丰速运" : carrier;
            o.number = number == null || number.isEmpty() ? "SF" + o.billNo : number;
            o.traces.add(new String[]{stamp(), "【长沙市】" + o.carrier + " 已揽收"});
            return o;
        }
    }

    /** The tracking answer: each query of a shipped number adds the next trace, newest first. */
    private static Map<String, Object> track(String number) {
        Map<String, Object> m = new LinkedHashMap<>();
        Order o = null;
        for (Order x : orders.values()) {
            if (!number.isEmpty() && number.equals(x.number)) {
                o = x;
            }
        }
        if (o == null) {
            m.put("message", "没有此单号的信息");
            m.put("status", "201");
            return m;
        }
        String[] route = {"快件已到达 长沙转运中心", "快件已发往 " + o.address, "快件正在派送中", "快件已签收，签收人：" + o.name};
        if (o.traces.size() <= route.length) {
            o.traces.add(new String[]{stamp(), route[o.traces.size() - 1]});
        }
        List<Object> data = new ArrayList<>();
        for (String[] t : o.traces) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("time", t[0]);
            d.put("ftime", t[0]);
            d.put("context", t[1]);
            data.add(0, d);
        }
        boolean signed = o.traces.size() > route.length;
        m.put("message", "ok");
        m.put("status", "200");
        m.put("state", signed ? "3" : "0");
        m.put("nu", o.number);
        m.put("com", o.carrier);
        m.put("ischeck", signed ? "1" : "0");
        m.put("condition", "F00");
        m.put("data", data);
        return m;
    }

    private static Object commit(StubServer.Request r) {
        long uid = uid(r);
        if (uid <= 0) {
            return ret(NO_USER);
        }
        if (r.get("name").trim().isEmpty() || r.get("tel").trim().isEmpty() || r.get("address").trim().isEmpty()) {
            return ret(BAD_INPUT);
        }
        Order o = new Order();
        try {
            JsonArray goods = new JsonParser().parse(r.get("commit_info")).getAsJsonObject().getAsJsonArray("goodsList");
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                Line l = new Line();
                l.p = products.get(g.get("goods_id").getAsString());
                l.count = Integer.parseInt(g.get("goods_count").getAsString());
                if (l.p == null) {
                    return ret(NO_SUCH);
                }
                if (l.count < 1 || l.count > l.p.stock) {
                    return ret(PAST_STOCK);
                }
                l.price = l.p.price;
                o.total += l.price * l.count;
                o.lines.add(l);
            }
        } catch (RuntimeException e) {
            return ret(BAD_INPUT);
        }
        if (o.lines.isEmpty()) {
            return ret(BAD_INPUT);
        }
        PayApi.Coupon coupon = r.get("c_id").isEmpty() ? null : server.state.coupons.get((long) r.getInt("c_id", 0));
        int why = r.get("c_id").isEmpty() ? 0 : PayApi.refusal(coupon, uid, null);
        if (why == 0 && coupon != null && o.total < coupon.useMoney) {
            why = PayApi.UNUSABLE;
        }
        if (why != 0 && why != PayApi.DAILY_SPENT) {
            return ret(why);
        }
        o.id = String.valueOf(server.state.nextId());
        o.billNo = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + o.id;
        o.uid = uid;
        o.name = r.get("name");
        o.tel = r.get("tel");
        o.address = r.get("address");
        o.submitTime = now();
        for (Line l : o.lines) {
            l.p.stock -= l.count;
            l.p.sales += l.count;
            cart(uid).remove(l.p.id);
        }
        if (coupon != null && why == 0) {
            coupon.rptid = Long.parseLong(o.id);
            coupon.day = PayApi.today();
            o.discount = Math.min(coupon.money, o.total);
        }
        orders.put(o.id, o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bill_no", o.billNo);
        d.put("order_id", o.id);
        d.put("order_status", String.valueOf(o.status));
        d.put("total_price", String.valueOf(o.total - o.discount));
        Map<String, Object> m = reply(d);
        m.put("ret", why);
        return m;
    }

    /**
     * The caller's coupons the goods of product_info_list (a JSON array, read strictly) reach the
     * threshold of; with spent, also those only the day's limit holds back.
     */
    private static List<PayApi.Coupon> coupons(StubServer.Request r, boolean spent) {
        int sum = 0;
        try {
            for (JsonElement e : new com.google.gson.Gson().getAdapter(JsonElement.class).fromJson(r.get("product_info_list")).getAsJsonArray()) {
                sum += e.getAsJsonObject().get("price").getAsInt();
            }
        } catch (RuntimeException | java.io.IOException e) {
            return new ArrayList<>();
        }
        List<PayApi.Coupon> usable = new ArrayList<>();
        for (PayApi.Coupon c : server.state.coupons.values()) {
            int why = PayApi.refusal(c, uid(r), null);
            if (sum >= c.useMoney && (why == 0 || spent && why == PayApi.DAILY_SPENT)) {
                usable.add(c);
            }
        }
        return usable;
    }

    private static List<Object> sellers(Order o) {
        Map<String, Map<String, Object>> bySeller = new LinkedHashMap<>();
        for (Line l : o.lines) {
            Map<String, Object> sp = bySeller.computeIfAbsent(l.p.spId, k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sp_id", l.p.spId);
                m.put("sp_name", l.p.spName);
                m.put("goods_list", new ArrayList<Object>());
                return m;
            });
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("goods_count", String.valueOf(l.count));
            g.put("goods_id", l.p.id);
            g.put("goods_name", l.p.name);
            g.put("mini_img", l.p.images.get(0));
            g.put("sell_price", String.valueOf(l.price));
            ((List<Object>) sp.get("goods_list")).add(g);
        }
        return new ArrayList<>(bySeller.values());
    }

    private static Map<String, Object> home() {
        List<Object> ads = new ArrayList<>();
        String[] adNames = {"新品上市", "配件特惠", "保养季"};
        for (int i = 0; i < adNames.length; i++) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("ad_id", String.valueOf(i + 1));
            a.put("ad_link", "images/uploads/ads/" + (i + 1) + ".png");
            a.put("ad_name", adNames[i]);
            ads.add(a);
        }
        List<Object> sections = new ArrayList<>();
        for (String[] c : new String[][]{{"1", "整机"}, {"2", "配件"}, {"3", "保养"}}) {
            List<Object> goods = new ArrayList<>();
            for (Product p : products.values()) {
                if (p.path.startsWith(c[0] + "_") && goods.size() < 4) {
                    goods.add(item(p));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryId", c[0]);
            m.put("categoryName", c[1]);
            m.put("goods", goods);
            sections.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ad", ads);
        d.put("Goods", sections);
        return d;
    }

    private static Map<String, Object> detail(Product p, long uid) {
        Map<String, Object> m = item(p);
        m.put("sp_name", p.spName);
        m.put("store_count", String.valueOf(p.stock));
        m.put("big_type", p.bigType);
        m.put("brand_id", p.brandId);
        m.put("favorite_flag", String.valueOf(favourites.getOrDefault(uid, new LinkedHashSet<>()).contains(p.id)));
        m.put("ad_img", p.images);
        List<Object> content = new ArrayList<>();
        for (Map.Entry<String, String> e : p.params.entrySet()) {
            Map<String, Object> kv = new LinkedHashMap<>();
            kv.put("key", e.getKey());
            kv.put("value", e.getValue());
            content.add(kv);
        }
        m.put("content", content);
        m.put("detail", "<html><body><h3>" + p.name + "</h3><p>" + p.adWords + "</p><img src=\"/" + p.images.get(0)
                + "\"/></body></html>");
        m.put("keywords", p.keywords);
        m.put("code", "P" + p.id);
        m.put("show_sales_count", String.valueOf(p.sales));
        m.put("freight", "0");
        return m;
    }

    /** A product as the lists show it. */
    private static Map<String, Object> item(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ad_words", p.adWords);
        m.put("goods_id", p.id);
        m.put("goods_name", p.name);
        m.put("market_price", p.marketPrice == 0 ? "" : String.valueOf(p.marketPrice));
        m.put("mini_img", p.images.get(0));
        m.put("sales_count", String.valueOf(p.sales));
        m.put("sell_price", String.valueOf(p.price));
        m.put("sp_id", p.spId);
        return m;
    }

    private static Map<String, Object> list(StubServer.Request r, Predicate<Product> which) {
        List<Product> all = new ArrayList<>();
        for (Product p : products.values()) {
            if (which.test(p)) {
                all.add(p);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Product p : page(r, all)) {
            rows.add(item(p));
        }
        return reply(rows);
    }

    /** The page'th slice (from 1) of page_count rows (10 when not given). */
    private static <T> List<T> page(StubServer.Request r, List<T> all) {
        int size = Math.max(1, r.getInt("page_count", 10));
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The caller: the user_id the shop's calls send, else the common uid. */
    private static long uid(StubServer.Request r) {
        try {
            return Long.parseLong(r.get("user_id").trim());
        } catch (NumberFormatException e) {
            return r.uid();
        }
    }

    private static LinkedHashMap<String, Integer> cart(long uid) {
        return carts.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The catalogue: three sellers, four machines, sixteen parts and eight upkeep products. */
    private static void buildCatalogue(StubServer s) {
        String[][] sellers = {{"1", "星邦重工"}, {"2", "长沙液压配件行"}, {"3", "湘江保养中心"}};
        String[] machines = {"剪叉式高空作业平台 SJY0.3-8", "直臂式高空作业平台 GTZZ20", "曲臂式高空作业平台 GTBZ16", "桅柱式升降平台 GTWY6"};
        for (int i = 0; i < machines.length; i++) {
            add(s, "1_1" + i, machines[i], "DEVICE", sellers[0], 8800000 + 1200000 * i, 5 - i, "高空作业平台", i % 2 == 0, true);
        }
        Node parts = new Node("2", "配件"), upkeep = new Node("3", "保养");
        tree.add(parts);
        tree.add(upkeep);
        String[][][] levels = {
                {{"21", "液压件", "211", "油缸", "212", "液压泵"}, {"22", "电气件", "221", "控制器", "222", "传感器"}},
                {{"31", "油品", "311", "液压油", "312", "机油"}, {"32", "滤芯", "321", "空滤", "322", "油滤"}}};
        String[][] sizes = {{"1", "小型"}, {"2", "大型"}};
        int n = 0;
        for (int c = 0; c < 2; c++) {
            Node top = c == 0 ? parts : upkeep;
            for (String[] l1 : levels[c]) {
                Node one = new Node(l1[0], l1[1]);
                top.list.add(one);
                for (int k = 2; k < 6; k += 2) {
                    Node two = new Node(l1[k], l1[k + 1]);
                    one.list.add(two);
                    hotWords.put(l1[k + 1], 0);
                    for (String[] size : sizes) {
                        Node three = new Node(l1[k] + size[0], size[1]);
                        two.list.add(three);
                        String path = top.id + "_" + one.id + "_" + two.id + "_" + three.id;
                        int copies = c == 0 ? 2 : 1;
                        for (int j = 0; j < copies; j++, n++) {
                            add(s, path, size[1] + l1[k + 1] + " " + (char) ('A' + j) + "型", c == 0 ? "PARTS" : "UPKEEP",
                                    sellers[1 + (n % 2)], 2000 + 1500 * (n % 7), n % 5 == 0 ? 3 : 20 + n, l1[1], n % 3 == 0, n % 2 == 1);
                        }
                    }
                }
            }
        }
        hotWords.put("高空作业平台", 0);
        s.files.put("/images/uploads/ads/1.png", PNG);
        s.files.put("/images/uploads/ads/2.png", PNG);
        s.files.put("/images/uploads/ads/3.png", PNG);
    }

    private static void add(StubServer s, String path, String name, String bigType, String[] seller, int price, int stock,
                            String kind, boolean isNew, boolean good) {
        Product p = new Product();
        p.id = String.valueOf(100 + products.size());
        p.path = path;
        p.name = name;
        p.bigType = bigType;
        p.spId = seller[0];
        p.spName = seller[1];
        p.brandId = seller[0];
        p.price = price;
        p.marketPrice = price % 3 == 0 ? 0 : price + price / 5;
        p.stock = stock;
        p.sales = products.size() * 7 % 40;
        p.adWords = kind + "，原厂品质";
        p.keywords = kind;
        p.isNew = isNew;
        p.good = good;
        for (int i = 1; i <= 3; i++) {
            String img = "images/uploads/products/" + p.id + "_" + i + ".png";
            p.images.add(img);
            s.files.put("/" + img, PNG);
        }
        p.params.put("品牌", seller[1]);
        p.params.put("型号", "XB-" + p.id);
        p.params.put("类别", kind);
        p.params.put("质保", "12个月");
        products.put(p.id, p);
    }

    /** One grey picture for every product and banner picture. */
    private static final byte[] PNG = picture(0x9e9e9e, "png");

    /** A plain 8 x 8 picture of one colour, in the image format given ("png", "jpg"). */
    static byte[] picture(int rgb, String format) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            img.setRGB(i % 8, i / 8, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, format, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
