/*
 * Part of the stand-in server (see StubServer): the back end's data, in memory. Each area keeps
 * its tables here; handlers run one at a time under this object's lock.
 */
package stubs.server;

import java.util.LinkedHashMap;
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
        /** A personal user's addresses, as the app writes them: {"json_data":[AddressData, ...]}. */
        public String buildings = "{\"json_data\":[]}";
    }

    /** An enterprise group (EntInfo). */
    public static class Ent {
        public long eid;
        public String groupName = "";
        public String entName = "";
        public String industry = "";
        public String tel = "";
        public String fax = "";
        public String email = "";
        public String descript = "";
        public String birthday = "";
        public long createTime = System.currentTimeMillis() / 1000;
        /** The addresses, as the app writes them: {"json_data":[AddressData, ...]}. */
        public String buildings = "{\"json_data\":[]}";
        /** Members' uid to their auth: 1 administrator, 2 finance, 3 equipment, 0 member. */
        public final Map<Long, Integer> members = new LinkedHashMap<>();
    }

    private long lastId = 1000;
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Ent> ents = new LinkedHashMap<>();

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
