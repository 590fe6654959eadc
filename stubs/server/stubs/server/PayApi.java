/*
 * Part of the stand-in server (see StubServer): coupons and the payment of service orders. A
 * coupon belongs to a user, takes money off an order from a threshold on, within its dates, and is
 * bound to an order on use (at most DAILY_LIMIT a day); the back office's grant() issues them. A
 * payment (cmd_pgw_pay_by_cash / _by_bb) is paid at once from the payer's balance (cash, bb), or
 * gets a trade reference for Alipay, WeChat or UnionPay; the gateway's notice to NOTIFY (what the
 * payment stand-ins post when a test set them paid) marks that trade, and its order, paid.
 */
package stubs.server;

import com.jalrarex.assist.base.C;
import com.jalrarex.common.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import base.Base;
import base.Define;
import message.Message;
import pay.Pay;

public class PayApi {

    /** The back end's address for the payment gateways' notices. */
    public static final String NOTIFY = Constant.COMPANY_ADDRESS + "pgw/notify.php";
    static final int DAILY_LIMIT = 1;
    static final int PAGE = 10;
    /** Refusals: no such coupon of the user; not usable (used, out of date, under its threshold); the day's uses spent. */
    static final int NO_COUPON = 70011, UNUSABLE = 70012, DAILY_SPENT = 70013;
    /** The payer's balance is short. */
    static final int SHORT = 80001;

    public static class Coupon {
        public long id;
        public long uid;
        public String name;
        /** Amount and threshold in fen; validity in seconds. */
        public int money, useMoney;
        public long start, end;
        public String description = "";
        /** The order it is bound to (0: none), and the day it was bound (yyyyMMdd). */
        public long rptid;
        public String day = "";
    }

    public static class Trade {
        public String ref;
        public long rptid;
        public boolean paid;
        /** What a paid trade of another kind of order (the shop's) does instead; null for service orders. */
        public Runnable onPaid;
    }

    private static StubServer server;
    /** Balances of payers (users and enterprises, by id), in fen. */
    public static final Map<Long, Integer> cash = new LinkedHashMap<>(), bb = new LinkedHashMap<>();

    static void register(StubServer s) {
        server = s;
        s.http(C.php.usr_coupon_list, r -> list(r, null));
        s.http(C.php.usr_coupon_list_order, r -> {
            OrderApi.Order o = OrderApi.order(r.uid(), r.getInt("rptid", 0));
            return o == null ? StubServer.ret(-1) : list(r, o);
        });
        s.http(C.php.usr_coupon_getinfo, PayApi::info);
        s.http(C.php.usr_coupon_getdefault, PayApi::byDefault);
        s.http(C.php.coupon_use, PayApi::use);
        s.http(NOTIFY, PayApi::notice);
        s.tcp.on(Base.gybs_cmd.cmd_pgw_pay_by_cash, (ss, head, body) -> pay(ss.uid, head.getCmd(), Pay.pgw_pay_req.parseFrom(body)));
        s.tcp.on(Base.gybs_cmd.cmd_pgw_pay_by_bb, (ss, head, body) -> pay(ss.uid, head.getCmd(), Pay.pgw_pay_req.parseFrom(body)));
    }

    /** Issues the user a coupon of money off orders from useMoney on, valid from now for days. */
    public static long grant(long uid, int money, int useMoney, int days) {
        synchronized (server.state) {
            Coupon c = new Coupon();
            c.id = server.state.nextId();
            c.uid = uid;
            c.money = money;
            c.useMoney = useMoney;
            c.start = OrderApi.now();
            c.end = c.start + days * 86400L;
            c.name = money / 100 + "元维修券";
            c.description = useMoney > 0 ? "满" + useMoney / 100 + "元可用" : "无门槛";
            server.state.coupons.put(c.id, c);
            return c.id;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** Why the coupon can't be bound to the order now, 0 if it can. */
    static int refusal(Coupon c, long uid, OrderApi.Order o) {
        if (c == null || c.uid != uid) {
            return NO_COUPON;
        }
        long now = OrderApi.now();
        if (c.rptid != 0 || now < c.start || now > c.end || (o != null && OrderApi.total(o) < c.useMoney)) {
            return UNUSABLE;
        }
        int usedToday = 0;
        for (Coupon other : server.state.coupons.values()) {
            usedToday += other.uid == uid && other.day.equals(today()) ? 1 : 0;
        }
        return usedToday >= DAILY_LIMIT ? DAILY_SPENT : 0;
    }

    static Map<String, Object> bean(Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("c_id", c.id);
        m.put("name", c.name);
        m.put("money", c.money);
        m.put("use_money", c.useMoney);
        m.put("starttime", c.start);
        m.put("endtime", c.end);
        m.put("description", c.description);
        return m;
    }

    /** A page of the user's coupons not yet used: all of them, or those the order can take. */
    private static Object list(StubServer.Request r, OrderApi.Order o) {
        List<Object> all = new ArrayList<>();
        for (Coupon c : server.state.coupons.values()) {
            int why = refusal(c, r.uid(), o);
            if (c.uid == r.uid() && c.rptid == 0 && (o == null ? why != NO_COUPON : why == 0 || why == DAILY_SPENT)) {
                all.add(bean(c));
            }
        }
        int page = Math.max(1, r.getInt("page", 1));
        Map<String, Object> out = StubServer.ret(0);
        out.put("data", all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)));
        return out;
    }

    private static Object info(StubServer.Request r) {
        Coupon c = server.state.coupons.get((long) r.getInt("c_id", 0));
        if (c == null || c.uid != r.uid()) {
            return StubServer.ret(NO_COUPON);
        }
        Map<String, Object> out = StubServer.ret(0);
        out.put("data", bean(c));
        return out;
    }

    /** The coupon worth most that the order can take, or data "" for none. */
    private static Object byDefault(StubServer.Request r) {
        OrderApi.Order o = OrderApi.order(r.uid(), r.getInt("rptid", 0));
        if (o == null) {
            return StubServer.ret(-1);
        }
        Coupon best = null;
        for (Coupon c : server.state.coupons.values()) {
            if (refusal(c, r.uid(), o) == 0 && (best == null || c.money > best.money)) {
                best = c;
            }
        }
        Map<String, Object> out = StubServer.ret(0);
        out.put("data", best == null ? "" : bean(best));
        return out;
    }

    /** Binds the coupon to an order waiting for payment that has none. */
    private static Object use(StubServer.Request r) {
        OrderApi.Order o = OrderApi.order(r.uid(), r.getInt("rptid", 0));
        if (o == null || o.status != OrderApi.CONFIRM_END || o.couponId != 0) {
            return StubServer.ret(UNUSABLE);
        }
        Coupon c = server.state.coupons.get((long) r.getInt("c_id", 0));
        int why = refusal(c, r.uid(), o);
        if (why != 0) {
            return StubServer.ret(why);
        }
        c.rptid = o.rptid;
        c.day = today();
        o.couponId = c.id;
        return StubServer.ret(0);
    }

    /** What the order takes off through its coupon. */
    static int couponMoney(OrderApi.Order o) {
        Coupon c = server.state.coupons.get(o.couponId);
        return c == null ? 0 : Math.min(c.money, OrderApi.total(o));
    }

    private static Tcp.Reply pay(long uid, Base.gybs_cmd cmd, Pay.pgw_pay_req req) {
        OrderApi.Order found = OrderApi.orderByNo(req.getRelateId());
        OrderApi.Order o = found == null ? null : OrderApi.order(uid, found.rptid);
        if (o == null || o.status != OrderApi.CONFIRM_END || req.getToObj().getId() != o.master) {
            return new Tcp.Reply(-1, null);
        }
        // The bill must be the order's: fee, fare, parts and the bound coupon.
        int[] due = {o.upkeep, o.carFare, OrderApi.parts(o), couponMoney(o)};
        Pay.t_trade_type[] kinds = {Pay.t_trade_type.trade_type_fee, Pay.t_trade_type.trade_type_fare,
                Pay.t_trade_type.trade_type_fittings, Pay.t_trade_type.trade_type_coupon};
        for (int i = 0; i < kinds.length; i++) {
            int sent = 0;
            for (Pay.pay_unit u : req.getItemsList()) {
                sent += u.getBuyObj() == kinds[i] ? u.getAmount() : 0;
            }
            if (sent != due[i]) {
                return new Tcp.Reply(-1, null);
            }
        }
        int amount = OrderApi.total(o) - couponMoney(o);
        Pay.t_trade_channel chnl = req.getPayChnl();
        boolean byBb = cmd == Base.gybs_cmd.cmd_pgw_pay_by_bb;
        if (byBb != (chnl == Pay.t_trade_channel.trade_chnl_bb)) {
            return new Tcp.Reply(-1, null);
        }
        if (byBb || chnl == Pay.t_trade_channel.trade_chnl_cash) {
            Map<Long, Integer> balances = byBb ? bb : cash;
            long payer = req.getFromObj().getType() == Define.T_OBJ.O_ENT ? o.eid : uid;
            int has = balances.getOrDefault(payer, 0);
            if (has < amount) {
                return new Tcp.Reply(SHORT, null);
            }
            balances.put(payer, has - amount);
            paid(o);
            return new Tcp.Reply(0, Pay.pgw_pay_rsp.newBuilder().build());
        }
        Trade t = new Trade();
        t.ref = String.valueOf(server.state.nextId());
        t.rptid = o.rptid;
        server.state.trades.put(t.ref, t);
        Pay.pgw_pay_rsp.Builder rsp = Pay.pgw_pay_rsp.newBuilder();
        if (chnl == Pay.t_trade_channel.trade_chnl_alipay) {
            rsp.setSign("service=\"mobile.securitypay.pay\"&out_trade_no=\"" + t.ref + "\"&subject=\"" + req.getDesc()
                    + "\"&total_fee=\"" + amount / 100.0 + "\"&notify_url=\"" + NOTIFY + "\"");
        } else {
            rsp.setTradeNo(chnl == Pay.t_trade_channel.trade_chnl_wechat ? "wx" + t.ref : t.ref);
        }
        return new Tcp.Reply(0, rsp.build());
    }

    /** A gateway's notice that a trade (its out_trade_no, prepay id or tn) was paid. */
    private static Object notice(StubServer.Request r) {
        String ref = r.get("trade_no");
        Trade t = server.state.trades.get(ref.startsWith("wx") ? ref.substring(2) : ref);
        if (t == null || !"TRADE_SUCCESS".equals(r.get("trade_status"))) {
            return "fail";
        }
        if (t.onPaid != null) {
            if (!t.paid) {
                t.paid = true;
                t.onPaid.run();
            }
            return "success";
        }
        OrderApi.Order o = server.state.orders.get(t.rptid);
        if (!t.paid && o.status == OrderApi.CONFIRM_END) {
            t.paid = true;
            paid(o);
        }
        return "success";
    }

    private static void paid(OrderApi.Order o) {
        for (OrderApi.Dev d : o.devs) {
            OrderApi.setBusy(server.state, d.devid, false);
        }
        OrderApi.move(o, OrderApi.PAY_FINISHED);
        OrderApi.entMsg(o, Message.T_ENT_MSG_TYPE.report_pay_finished, "订单已完成");
    }
}
