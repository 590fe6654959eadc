/*
 * Part of the stand-in server (see StubServer): the back end's data, in memory. Each area keeps
 * its tables here; handlers run one at a time under this object's lock.
 */
package stubs.server;

import java.util.ArrayList;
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
    }

    private long lastId = 1000;
    public final Map<Long, User> users = new LinkedHashMap<>();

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
