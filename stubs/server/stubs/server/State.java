/*
 * Part of the stand-in server (see StubServer): the back end's data, in memory: the tables that
 * more than one area reads (a table only one area uses stays in its file). Handlers run one at a
 * time under this object's lock.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** A user as the login and register replies describe one (UserData). */
    public static class User {
        public long uid;
        public String phone;
        public String pw = "";
        public String nick = "";
        public String sex = "0";
        public String email = "";
        public String descript = "";
        public String country = "";
        public String city = "";
        public String birthday = "";
        /** 0 = an enterprise member, 1 = a personal user. */
        public int eidType = 1;
        public long eid;
        public long applyeid;
        public int firstLogin = 1;
        /** The invitation code given at registration, if any. */
        public String invitation = "";
        /** A personal user's addresses, as the JSON objects the app sends (GroupApi). */
        public final List<Map<String, Object>> buildings = new ArrayList<>();
    }

    /** An enterprise group (GroupApi). Roles: 1 administrator, 2 finance, 3 equipment, 4 group manager, 0 member. */
    public static class Group {
        public long eid;
        public String name = "";
        public String entName = "";
        public String industry = "";
        public String descript = "";
        public double longitude;
        public double latitude;
        public long createTime;
        /** How many members it may have. */
        public int total = 50;
        /** Member uid to role, in the order they joined. */
        public final Map<Long, Integer> members = new LinkedHashMap<>();
        /** Applicant uid to the answer: 2 pending, 0 accepted, 1 refused. */
        public final Map<Long, Integer> applications = new LinkedHashMap<>();
        /** Its addresses, as the JSON objects the app sends; id "0" is the head office. */
        public final List<Map<String, Object>> buildings = new ArrayList<>();
    }

    /** A device (DeviceApi); status 0 standby, 1 cleaning, 2 warning, 3 maintenance, 4 fault, 5 reported, 6 repairing, 7 manual. */
    public static class Device {
        public long devid;
        /** Its owner: a group's eid or a personal user's uid; 0 while no one has it. */
        public long eid;
        /** The user who added it. */
        public long addedBy;
        public int type = 1001;
        public int brand;
        public int status;
        public int state;
        public int dayRunTime;
        public String serialNo = "";
        public String name = "";
        public String model = "";
        public String descript = "";
        public String pic = "";
        public String parameters = "{}";
        public long producingTime;
        public long createTime;
        public boolean deleted;
        /** A device that shows a QR code: the code's serial (null for one added by hand). */
        public String qr;
        public boolean activated = true;
        /** Whether the device reaches the server on its own (activation without a key). */
        public boolean online;
        /** The activation key sent by SMS, and the key a person typed on the device's panel. */
        public String key = "";
        public String keyTyped = "";
    }

    private long lastId = 1000;
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** The session cookie's name, and each session's user (cookie value to uid). */
    public static final String SESSION = "session";
    public final Map<String, Long> sessions = new HashMap<>();
    /** The last SMS code sent to each phone, and when codes were sent to it (ms). */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, List<Long>> smsTimes = new HashMap<>();
    public final Map<Long, Group> groups = new LinkedHashMap<>();
    public final Map<Long, Device> devices = new LinkedHashMap<>();
    /** Text messages sent: {phone, text}. */
    public final List<String[]> sms = new ArrayList<>();
    /** Brands users named themselves: {eid, brand}. */
    public final List<String[]> brands = new ArrayList<>();

    /** The user whose session cookie came with the request, or null. */
    public User caller(StubServer.Request r) {
        Long uid = sessions.get(r.cookies.get(SESSION));
        return uid == null ? null : users.get(uid);
    }
    /** Service orders by rptid, their workers, coupons, trades and balances (OrderApi, WorkerApi, PayApi). */
    public final Map<Long, OrderApi.Order> orders = new LinkedHashMap<>();
    public final Map<Integer, WorkerApi.Worker> workers = new LinkedHashMap<>();
    public final Map<Long, PayApi.Coupon> coupons = new LinkedHashMap<>();
    public final Map<String, PayApi.Trade> trades = new LinkedHashMap<>();

    /** The app version the update check offers (UpdateApi); its APK is the file at UpdateApi.APK. */
    public int versionCode = 1;
    public String versionNumber = "1.0";
    public int forceUpdate;
    public final List<String> versionNotes = new ArrayList<>(List.of("修复已知问题"));

    /** A new id, distinct from every other id this server gave. */
    public long nextId() {
        return ++lastId;
    }

    public User user(long uid) {
        return users.get(uid);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User newUser(String phone) {
        User u = new User();
        u.uid = nextId();
        u.phone = phone;
        users.put(u.uid, u);
        return u;
    }
}
