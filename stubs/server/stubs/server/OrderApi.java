/*
 * Part of the stand-in server (see StubServer): service orders. The app creates and operates them
 * over TCP (cmd_report_create, cmd_report_operation) and reads them over HTTP (get_rptrecords,
 * get_rptinfos). The service worker's side, another program that can't be had here, is played by
 * master(), which a test calls. Each change
 * reaches the order's user as a report_notify_msg, and the enterprise's order messages
 * (T_ENT_MSG) as the app expects them.
 */
package stubs.server;

import static stubs.server.StubServer.ret;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import base.Base;
import message.Message;
import report.Report;

public class OrderApi {

    /** The life cycle as report_status numbers. */
    static final int SUBMIT = 0, WAIT_RESOLVE = 1, MASTER_FIXED = 2, REPORT_FIXED = 3, SUBMIT_PART = 4,
            CONFIRM_PART = 5, DEPARTURE = 6, ARRIVED = 7, REPAIR_END = 8, CONFIRM_END = 9, PAY_FINISHED = 10,
            USER_APPRAISED = 11, UNRESOLVABLE = 13, INVALID = 14;
    /** Order types: maintenance, repair, install. */
    static final int TYPE_MAINTAIN = 2, TYPE_REPAIR = 3, TYPE_INSTALL = 5;
    /** The list's page size, as the app expects it. */
    static final int PAGE = 5;

    /** One device of an order: what the user asked for, and what the worker found. */
    public static class Dev {
        public int devid;
        public int type;
        public int option2;
        public String briefDesc = "";
        public String userDesc = "";
        public String attachment = "{\"pic\":[]}";
        public String masterDesc = "";
        public String partList = "[]";
        /** The worker's service record: its text and its pictures (an Attachment JSON). */
        public String result = "";
        public String resultPics = "{\"pic\":[]}";
        /** The device as it was when ordered. */
        public int devType;
        public String brand = "0", model = "", name = "", serialNo = "", pic = "";
    }

    public static class Order {
        public long rptid;
        public long rptno;
        public long creator;
        public long eid;
        public int type;
        public final List<Dev> devs = new ArrayList<>();
        public String address;
        public long createTime;
        public long appointment;
        public int master;
        public int distance;
        public int status;
        /** Each change of status: {status, time}. */
        public final List<long[]> changes = new ArrayList<>();
        public int carFare, upkeep;
        /** The coupon bound to the order (PayApi), 0 for none. */
        public long couponId;
        public String cname = "", cphone = "";
        public int cancelReasonId;
        public String cancelReason = "";
        public String userAppraise = "";
        /** The help request on the order (WorkerApi), null for none. */
        public String helpContent;
        public String helpQuestions;
    }

    private static final Gson gson = new Gson();
    private static StubServer server;

    static void register(StubServer s) {
        server = s;
        s.http(com.jalrarex.assist.base.C.php.get_rptrecords, OrderApi::records);
        s.http(com.jalrarex.assist.base.C.php.get_rptinfos, OrderApi::infos);
        s.tcp.on(Base.gybs_cmd.cmd_report_create, (ss, head, body) -> create(ss.uid, Report.report_create_req.parseFrom(body)));
        s.tcp.on(Base.gybs_cmd.cmd_report_operation, (ss, head, body) -> operate(ss.uid, Report.report_operation_req.parseFrom(body)));
        s.tcp.on(Base.gybs_cmd.cmd_get_master_maintenance_result, (ss, head, body) ->
                result(ss.uid, Report.get_master_maintenance_result_req.parseFrom(body)));
    }

    /** Only the creator, or a member of the order's enterprise, sees and operates an order. */
    static Order order(long uid, long rptid) {
        Order o = server.state.orders.get(rptid);
        State.User u = server.state.user(uid);
        if (o == null || u == null || !(o.creator == uid || (o.eid != 0 && GroupApi.groupOf(server.state, u) != null && u.eid == o.eid))) {
            return null;
        }
        return o;
    }

    static Order orderByNo(String rptno) {
        for (Order o : server.state.orders.values()) {
            if (String.valueOf(o.rptno).equals(rptno)) {
                return o;
            }
        }
        return null;
    }

    // ---- TCP: the user's side -------------------------------------------------------------------

    private static Tcp.Reply create(long uid, Report.report_create_req req) {
        State st = server.state;
        State.User u = st.user(uid);
        if (u == null || req.getRepairListCount() == 0 || req.getRepairListCount() > 5 || req.getAddress().isEmpty()) {
            return new Tcp.Reply(-1, null);
        }
        Order o = new Order();
        int devType = -1;
        for (Report.dev_repair_info d : req.getRepairListList()) {
            Dev dev = new Dev();
            if (!device(st, uid, d.getDevid(), dev) || (devType >= 0 && dev.devType != devType)) {
                return new Tcp.Reply(50001, null);
            }
            devType = dev.devType;
            dev.devid = d.getDevid();
            dev.type = d.getType();
            dev.option2 = d.getOption2();
            dev.briefDesc = d.getBriefDesc();
            dev.userDesc = d.getUserDesc();
            if (d.hasAttachment()) {
                dev.attachment = d.getAttachment();
            }
            o.devs.add(dev);
            o.type = dev.type == 10 && o.type != TYPE_REPAIR ? TYPE_MAINTAIN : TYPE_REPAIR;
        }
        for (Dev dev : o.devs) {
            setBusy(st, dev.devid, true);
        }
        o.rptid = st.nextId();
        o.rptno = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date())) * 100000 + o.rptid % 100000;
        o.creator = uid;
        o.eid = GroupApi.groupOf(st, u) != null ? u.eid : 0;
        o.address = req.getAddress();
        o.appointment = req.getAppointment();
        o.createTime = now();
        o.cname = u.nick;
        o.cphone = u.phone;
        st.orders.put(o.rptid, o);
        move(o, SUBMIT);
        return new Tcp.Reply(0, Report.report_create_rsp.newBuilder().setReport(toProto(o)).build());
    }

    private static Tcp.Reply operate(long uid, Report.report_operation_req req) {
        Order o = order(uid, req.getRptid());
        if (o == null) {
            return new Tcp.Reply(-1, null);
        }
        switch (req.getOp()) {
            case report_op_confirm_part:
                if (o.status != SUBMIT_PART) {
                    return new Tcp.Reply(-1, null);
                }
                move(o, CONFIRM_PART);
                entMsg(o, Message.T_ENT_MSG_TYPE.report_confirm_part, "已同意报价");
                break;
            case report_op_confirm_end:
                if (o.status != REPAIR_END) {
                    return new Tcp.Reply(-1, null);
                }
                move(o, CONFIRM_END);
                entMsg(o, Message.T_ENT_MSG_TYPE.report_wait_pay, "订单待支付");
                break;
            case report_op_kill_bill:
                if (o.status > ARRIVED) {
                    return new Tcp.Reply(-1, null);
                }
                JsonObject p = new JsonParser().parse(req.getParam()).getAsJsonObject();
                String[] ids = p.get("reason_id").getAsString().split(",");
                o.cancelReasonId = Integer.parseInt(ids[0]);
                o.cancelReason = p.get("reason").getAsString();
                for (Dev dev : o.devs) {
                    setBusy(server.state, dev.devid, false);
                }
                move(o, INVALID);
                entMsg(o, Message.T_ENT_MSG_TYPE.report_canceled, "订单已取消");
                break;
            case report_op_appraise:
                if (o.status != PAY_FINISHED || o.creator != uid || !WorkerApi.rate(o, req.getParam())) {
                    return new Tcp.Reply(-1, null);
                }
                o.userAppraise = req.getParam();
                move(o, USER_APPRAISED);
                break;
            default:
                return new Tcp.Reply(-1, null);
        }
        return new Tcp.Reply(0, Report.report_operation_rsp.newBuilder().setOp(req.getOp()).build());
    }

    private static Tcp.Reply result(long uid, Report.get_master_maintenance_result_req req) {
        Order o = order(uid, req.getRptid());
        Dev dev = o == null ? null : dev(o, req.getDevid());
        if (dev == null) {
            return new Tcp.Reply(-1, null);
        }
        return new Tcp.Reply(0, Report.get_master_maintenance_result_rsp.newBuilder()
                .setDevid(dev.devid).setResult(dev.result).setPicUrl(dev.resultPics).build());
    }

    static Dev dev(Order o, int devid) {
        for (Dev d : o.devs) {
            if (d.devid == devid) {
                return d;
            }
        }
        return null;
    }

    /** Copies the user's device into the order's entry; false when the user has no such device. */
    static boolean device(State st, long uid, int devid, Dev dev) {
        State.Device d = st.devices.get((long) devid);
        if (d == null || d.deleted || d.eid != DeviceApi.owner(st, st.user(uid))) {
            return false;
        }
        dev.devType = d.type;
        dev.brand = String.valueOf(d.brand);
        dev.model = d.model;
        dev.name = d.name;
        dev.serialNo = d.serialNo;
        dev.pic = d.pic;
        return d.status == 0;
    }

    /** Marks a device as reported (5) while an order holds it, idle (0) when the order ends. */
    static void setBusy(State st, int devid, boolean busy) {
        State.Device d = st.devices.get((long) devid);
        if (d != null) {
            d.status = busy ? 5 : 0;
        }
    }

    // ---- the worker's side -----------------------------------------------------------------------

    /**
     * One step of the service worker on an order, as the worker's app would send it: take (the
     * stand-in worker takes it), quote (prices each device's parts with fare and upkeep; again
     * after departing, to change the quote) or labour (fare and upkeep, no parts), depart, arrive,
     * finish (with the service record), or expire (no worker took it). Returns null when done, else why the order refuses it.
     */
    public static String master(long rptid, String step) {
        synchronized (server.state) {
            Order o = server.state.orders.get(rptid);
            if (o == null) {
                return "no such order";
            }
            switch (step) {
                case "take":
                    if (o.status != SUBMIT && o.status != WAIT_RESOLVE) {
                        return "not waiting for a worker";
                    }
                    // The stub always takes the worker from WorkerApi.worker and fixes the
                    // distance at 3, where a real worker taking the order would bring their own
                    // identity and distance.
                    o.master = WorkerApi.worker(server.state).id;
                    o.distance = 3;
                    move(o, MASTER_FIXED);
                    return null;
                case "quote":
                case "labour":
                    if (o.status != MASTER_FIXED && o.status != REPORT_FIXED && o.status != DEPARTURE && o.status != ARRIVED) {
                        return "nothing to quote";
                    }
                    // The quote here is fixed: fare 2000 and upkeep 5000 on every order, and the
                    // same part list on every device, so parts(o) gives 2 × 1500 + 3000 = 6000 per
                    // device. The step string carries no prices, whereas a worker's app would send
                    // the prices the worker chose.
                    o.carFare = 2000;
                    o.upkeep = 5000;
                    for (Dev d : o.devs) {
                        d.masterDesc = step.equals("quote") ? "需更换配件" : "调试即可";
                        d.partList = step.equals("labour") ? "[]"
                                : "{\"part_list\":[{\"name\":\"空气滤芯\",\"count\":2,\"price\":1500,\"url\":\"\"},"
                                + "{\"name\":\"油滤\",\"count\":1,\"price\":3000,\"url\":\"\"}]}";
                    }
                    move(o, SUBMIT_PART);
                    return null;
                case "depart":
                    // An install order's screen asks no one to accept a quote: its worker sets out once priced.
                    return step(o, o.type == TYPE_INSTALL && o.status == SUBMIT_PART ? SUBMIT_PART : CONFIRM_PART, DEPARTURE);
                case "arrive":
                    return step(o, DEPARTURE, ARRIVED);
                case "finish":
                    if (o.status != ARRIVED) {
                        return "not arrived";
                    }
                    // The worker's app uploads a photo for each slot of the record: before (_f_), the
                    // nameplate (/6_) and the grid's two (_b_, _m_); each a plain picture of its own colour.
                    for (Dev d : o.devs) {
                        // The service record text is fixed, and its four pictures are generated
                        // solid colours stored in server.files. A real worker would write the
                        // record and upload photos.
                        d.result = "已更换配件，设备运行正常";
                        String[] paths = {"/pic/" + o.rptid + "_f_" + d.devid + ".jpg", "/pic/6_" + o.rptid + "_" + d.devid + ".jpg",
                                "/pic/" + o.rptid + "_b_" + d.devid + ".jpg", "/pic/" + o.rptid + "_m_" + d.devid + ".jpg"};
                        int[] colours = {0xc62828, 0x1565c0, 0x2e7d32, 0xf9a825};
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < paths.length; i++) {
                            server.files.put(paths[i], ShopApi.picture(colours[i], "jpg"));
                            urls.add("{\"url\":\"http://" + StubServer.HOST + paths[i] + "\"}");
                        }
                        d.resultPics = "{\"pic\":[" + String.join(",", urls) + "]}";
                    }
                    move(o, REPAIR_END);
                    return null;
                case "expire":
                    return step(o, SUBMIT, UNRESOLVABLE);
                default:
                    return "unknown step " + step;
            }
        }
    }

    private static String step(Order o, int from, int to) {
        if (o.status != from) {
            return "order is not in state " + from;
        }
        move(o, to);
        return null;
    }

    /** An install order for the user's device, as the back end makes one (no app screen does). */
    public static long install(long uid, int devid, String installOptions) {
        synchronized (server.state) {
            State.User u = server.state.user(uid);
            Order o = new Order();
            Dev dev = new Dev();
            device(server.state, uid, devid, dev);
            dev.devid = devid;
            dev.type = TYPE_INSTALL;
            dev.briefDesc = installOptions;
            o.devs.add(dev);
            o.type = TYPE_INSTALL;
            o.rptid = server.state.nextId();
            o.rptno = o.rptid;
            o.creator = uid;
            o.eid = GroupApi.groupOf(server.state, u) != null ? u.eid : 0;
            o.address = "{\"type\":0,\"id\":\"0\",\"A\":\"0\",\"B\":\"0\",\"C\":\"安装地址=\",\"D\":\"\"}";
            o.createTime = now();
            o.cname = u.nick;
            o.cphone = u.phone;
            server.state.orders.put(o.rptid, o);
            move(o, SUBMIT);
            return o.rptid;
        }
    }

    // ---- changes and what they push --------------------------------------------------------------

    /** Moves the order to a state, records it and tells the order's user. */
    static void move(Order o, int status) {
        o.status = status;
        o.changes.add(new long[]{status, now()});
        server.tcp.push(o.creator, Report.report_notify_msg.newBuilder()
                .setOp(status == MASTER_FIXED ? Report.report_notify_op.notify_master_obtain_task
                        : status == INVALID ? Report.report_notify_op.notify_master_canceled
                        : Report.report_notify_op.notify_status_update)
                .setReport(toProto(o)).build());
    }

    /** An order message of an enterprise's order, for its administrators and finance. */
    static void entMsg(Order o, Message.T_ENT_MSG_TYPE type, String title) {
        State.Group g = server.state.groups.get(o.eid);
        if (g == null) {
            return;
        }
        for (Map.Entry<Long, Integer> m : g.members.entrySet()) {
            if (m.getValue() == 1 || m.getValue() == 2) {
                server.tcp.push(m.getKey(), Message.T_ENT_MSG.newBuilder().setMsgtype(type)
                        .setRelateId1((int) o.rptid).setTimestamp(now()).setTitle(title).build());
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Report.T_REPORT toProto(Order o) {
        Report.T_REPORT.Builder b = Report.T_REPORT.newBuilder().setRptid(o.rptid).setRptno(o.rptno)
                .setCreator((int) o.creator).setType(o.type).setAddress(o.address).setCreateTime(o.createTime)
                .setMaster(o.master).setDistance(o.distance).setStatus(Report.report_status.valueOf(o.status))
                .setStatusChgTable(changes(o)).setAppointment(o.appointment).setCarFare(o.carFare).setUpkeep(o.upkeep);
        for (Dev d : o.devs) {
            b.addRepairList(Report.dev_repair_info.newBuilder().setDevid(d.devid).setType(d.type)
                    .setOption2(d.option2).setBriefDesc(d.briefDesc).setUserDesc(d.userDesc)
                    .setAttachment(d.attachment).setMasterDesc(d.masterDesc).setPartList(d.partList));
        }
        return b.build();
    }

    static String changes(Order o) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long[] c : o.changes) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", c[0]);
            m.put("time", c[1]);
            list.add(m);
        }
        Map<String, Object> table = new LinkedHashMap<>();
        table.put("status_chg_table", list);
        return gson.toJson(table);
    }

    /** Parts of all devices: Σ price × count, in fen. */
    static int parts(Order o) {
        int sum = 0;
        for (Dev d : o.devs) {
            if (!d.partList.startsWith("{")) {
                continue;
            }
            for (com.google.gson.JsonElement e : new JsonParser().parse(d.partList).getAsJsonObject().getAsJsonArray("part_list")) {
                sum += e.getAsJsonObject().get("price").getAsInt() * e.getAsJsonObject().get("count").getAsInt();
            }
        }
        return sum;
    }

    static int total(Order o) {
        return o.carFare + o.upkeep + parts(o);
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    /** A page of the orders in progress (status 1) or done (2): the group's (type 1) or the user's. */
    private static Object records(StubServer.Request r) {
        long uid = r.uid();
        State.User u = server.state.user(uid);
        if (u == null) {
            return ret(-1);
        }
        boolean done = "2".equals(r.get("status"));
        long eid = r.getInt("eid", 0);
        boolean group = r.getInt("type", 0) == 1 && eid != 0 && GroupApi.groupOf(server.state, u) != null && u.eid == eid;
        List<Order> mine = new ArrayList<>();
        for (Order o : server.state.orders.values()) {
            boolean finished = o.status >= PAY_FINISHED;
            if (finished == done && (group ? o.eid == eid : o.creator == uid)) {
                mine.add(0, o);
            }
        }
        int page = Math.max(1, r.getInt("page", 1));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
            Order o = mine.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rptid", o.rptid);
            m.put("rptno", o.rptno);
            m.put("name", o.cname);
            m.put("eid", o.eid);
            m.put("status", o.status);
            m.put("create_time", o.createTime);
            m.put("creator", o.creator);
            m.put("type", o.type);
            List<Object> devs = new ArrayList<>();
            for (Dev d : o.devs) {
                Map<String, Object> dm = new LinkedHashMap<>();
                dm.put("devid", d.devid);
                dm.put("type", d.devType);
                dm.put("name", d.name);
                dm.put("model", d.model);
                dm.put("brand", d.brand);
                dm.put("pic", d.pic);
                devs.add(dm);
            }
            m.put("repair_list", devs);
            data.add(m);
        }
        Map<String, Object> out = ret(0);
        out.put("data", data);
        return out;
    }

    /** The order with all the detail screens show. */
    private static Object infos(StubServer.Request r) {
        Order o = order(r.uid(), r.getInt("rptid", 0));
        if (o == null) {
            return ret(-1);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rptid", o.rptid);
        m.put("rptno", o.rptno);
        m.put("creator", o.creator);
        m.put("type", o.type);
        m.put("eid", o.eid);
        m.put("address", o.address);
        m.put("create_time", o.createTime);
        m.put("master", o.master);
        m.put("distance", o.distance);
        m.put("status", o.status);
        m.put("status_chg_table", changes(o));
        m.put("appointment", o.appointment);
        m.put("car_fare", o.carFare);
        m.put("upkeep", o.upkeep);
        m.put("c_id", o.couponId);
        m.put("cname", o.cname);
        m.put("cphone", o.cphone);
        m.put("cancel_reason_id", o.cancelReasonId);
        m.put("cancel_reason", o.cancelReason);
        m.put("user_appraise", o.userAppraise);
        m.put("issethelp", o.helpContent == null ? 0 : 1);
        WorkerApi.Worker w = server.state.workers.get(o.master);
        if (w != null) {
            m.put("name", w.name);
            m.put("phone", w.phone);
            m.put("mstscore", w.score());
        }
        List<Object> devs = new ArrayList<>();
        for (Dev d : o.devs) {
            Map<String, Object> dm = new LinkedHashMap<>();
            dm.put("devid", d.devid);
            dm.put("type", d.type);
            dm.put("option2", d.option2);
            dm.put("brief_desc", d.briefDesc);
            dm.put("user_desc", d.userDesc);
            dm.put("attachment", d.attachment);
            dm.put("master_desc", d.masterDesc);
            dm.put("part_list", d.partList);
            dm.put("dev_type", d.devType);
            dm.put("brand", d.brand);
            dm.put("model", d.model);
            dm.put("name", d.name);
            dm.put("serial_no", d.serialNo);
            devs.add(dm);
        }
        m.put("repair_list", devs);
        Map<String, Object> out = ret(0);
        out.put("data", java.util.Collections.singletonList(m));
        return out;
    }

}
