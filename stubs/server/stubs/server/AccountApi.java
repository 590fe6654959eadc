/*
 * Part of the stand-in server (see StubServer): the account calls. Accounts are keyed by phone;
 * the SMS gateway can't be had, so each code "sent" is written to this server's log and kept in
 * State.smsCodes, where a user (or a test) reads it. Login, code login and registration open a
 * session (a cookie); the calls after them need it and answer ret 20008 without it.
 */
package stubs.server;

import static stubs.server.StubServer.ret;

import com.jalrarex.assist.base.C;
import com.jalrarex.common.Constant;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccountApi {

    /** Reply codes the screens handle. */
    static final int OK = 0, ERROR = -1, OLD_PW_WRONG = -2, NO_USER = 20001, BAD_CODE = 20002,
            WRONG_PW = 20004, INVALID_PHONE = 20004, REGISTERED = 20005, NOT_REGISTERED = 20007, LOGGED_OUT = 20008,
            SEND_FAILED = 20010, LIMIT_24H = 20015, LIMIT_30M = 20016;
    /** Codes a phone may get in 30 minutes and in 24 hours. */
    static final int MAX_30M = 5, MAX_24H = 10;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(StubServer s) {
        State st = s.state;
        s.http(C.php.login_auth_code, r -> {
            String phone = r.get("phone");
            if ("1".equals(r.get("login_type"))) {
                return ret(sendCode(st, phone));
            }
            if (!checkCode(st, phone, r.get("verfcode"))) {
                return ret(BAD_CODE);
            }
            State.User u = st.userByPhone(phone);
            return login(st, r, u != null ? u : st.newUser(phone));
        });
        s.http(C.php.login, r -> {
            String phone = r.get("phone");
            if (!validPhone(phone)) {
                return ret(NO_USER);
            }
            State.User u = st.userByPhone(phone);
            if (u == null) {
                return ret(NOT_REGISTERED);
            }
            if (u.pw.isEmpty() || !u.pw.equals(r.get("pw"))) {
                return ret(WRONG_PW);
            }
            return login(st, r, u);
        });
        s.http(C.php.register, r -> {
            String phone = r.get("phone");
            if (st.userByPhone(phone) != null) {
                return ret(REGISTERED);
            }
            if ("1".equals(r.get("op"))) {
                return ret(sendCode(st, phone));
            }
            if (!checkCode(st, phone, r.get("verfcode"))) {
                return ret(BAD_CODE);
            }
            if (r.get("pw").length() < 6) {
                return ret(ERROR);
            }
            State.User u = st.newUser(phone);
            u.pw = r.get("pw");
            u.invitation = r.get("invitation_code");
            return login(st, r, u);
        });
        s.http(C.php.set_pw_by_phone, r -> {
            String phone = r.get("phone");
            State.User u = st.userByPhone(phone);
            if (u == null) {
                return ret(INVALID_PHONE);
            }
            switch (r.get("type")) {
                case "0":
                    return ret(sendCode(st, phone));
                case "1":
                    return ret(r.get("verfcode").equals(st.smsCodes.get(phone)) ? OK : BAD_CODE);
                case "2":
                    if (r.get("pw").length() < 6) {
                        return ret(ERROR);
                    }
                    if (!checkCode(st, phone, r.get("verfcode"))) {
                        return ret(BAD_CODE);
                    }
                    u.pw = r.get("pw");
                    return ret(OK);
                default:
                    return ret(ERROR);
            }
        });
        s.http(C.php.set_pw_by_old, r -> {
            State.User u = st.caller(r);
            if (u == null) {
                return ret(LOGGED_OUT);
            }
            if (!u.pw.equals(r.get("oldpw"))) {
                return ret(OLD_PW_WRONG);
            }
            String pw = r.get("newpw");
            if (pw.length() < 6 || pw.length() > 12) {
                return ret(ERROR);
            }
            u.pw = pw;
            return ret(OK);
        });
        s.http(C.php.get_pw_state, r -> {
            State.User u = st.caller(r);
            if (u == null) {
                return ret(LOGGED_OUT);
            }
            Map<String, Object> out = ret(OK);
            out.put("data", Map.of("has_loginpw", u.pw.isEmpty() ? 0 : 1));
            return out;
        });
        s.http(C.php.logout, r -> {
            if (st.caller(r) == null) {
                return ret(LOGGED_OUT);
            }
            st.sessions.remove(r.cookies.get(State.SESSION));
            return ret(OK);
        });
        s.http(C.php.usr_setprofile, r -> {
            State.User u = st.caller(r);
            if (u == null) {
                return ret(LOGGED_OUT);
            }
            int changed = 0;
            if (r.params.containsKey("nick")) {
                u.nick = r.get("nick");
                changed++;
            }
            if (r.params.containsKey("sex")) {
                if (!r.get("sex").matches("[01]")) {
                    return ret(ERROR);
                }
                u.sex = r.get("sex");
                changed++;
            }
            if (r.params.containsKey("city")) {
                u.city = r.get("city");
                changed++;
            }
            if (r.params.containsKey("descript")) {
                u.descript = r.get("descript");
                changed++;
            }
            return ret(changed > 0 ? OK : ERROR);
        });
        s.http(C.php.UPLOAD_IMAGE, r -> {
            if (st.caller(r) == null) {
                return ret(LOGGED_OUT);
            }
            String folder = imageFolder(r.get("type"));
            byte[] data = r.files.get("data");
            String name = r.fileNames.get("data");
            if (folder == null || data == null || data.length == 0 || name == null
                    || !name.matches("[\\w.-]+")) {
                return ret(ERROR);
            }
            s.files.put(folder + name, data);
            Map<String, Object> out = ret(OK);
            out.put("data", "http://" + Constant.pic_url + folder + name);
            return out;
        });
    }

    /** Where the app reads each kind of picture (Constant's image URLs): 1 avatar, 2 worker, 3 group logo, 4 device, 5 order. */
    static String imageFolder(String type) {
        switch (type) {
            case "1":
                return "/app/icon/uid/mini/";
            case "2":
                return "/app/icon/mstid/source/";
            case "3":
                return "/app/eid/logo/mini/";
            case "4":
                return "/app/dev/pic/";
            case "5":
                return "/app/rpt/pic/";
            default:
                return null;
        }
    }

    static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** "Sends" a new code to the phone: writes it to the log, within the gateway's limits. */
    static int sendCode(State st, String phone) {
        if (!validPhone(phone)) {
            return SEND_FAILED;
        }
        long now = System.currentTimeMillis();
        List<Long> times = st.smsTimes.computeIfAbsent(phone, p -> new ArrayList<>());
        times.removeIf(t -> t < now - 24 * 3600_000L);
        if (times.size() >= MAX_24H) {
            return LIMIT_24H;
        }
        if (times.stream().filter(t -> t >= now - 30 * 60_000L).count() >= MAX_30M) {
            return LIMIT_30M;
        }
        times.add(now);
        String code = String.format("%04d", RANDOM.nextInt(10000));
        st.smsCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": your code is " + code);
        return OK;
    }

    /** True when the code is the last one sent to the phone; a code serves once. */
    static boolean checkCode(State st, String phone, String code) {
        if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) {
            return false;
        }
        st.smsCodes.remove(phone);
        return true;
    }

    /** Opens a session for the user (the reply's cookie) and answers with the user's data. */
    static Map<String, Object> login(State st, StubServer.Request r, State.User u) {
        String token = UUID.randomUUID().toString();
        st.sessions.put(token, u.uid);
        r.setCookie = State.SESSION + "=" + token + "; Path=/";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", u.uid);
        data.put("phone", u.phone);
        data.put("applyeid", String.valueOf(u.applyeid));
        data.put("email", u.email);
        data.put("eid", u.eid);
        data.put("eid_type", u.eidType);
        data.put("nick", u.nick);
        data.put("has_pw", u.pw.isEmpty() ? 0 : 1);
        data.put("first_login", u.firstLogin);
        data.put("descript", u.descript);
        data.put("country", u.country);
        data.put("city", u.city);
        data.put("sex", u.sex);
        data.put("birthday", u.birthday);
        u.firstLogin = 0;
        Map<String, Object> out = ret(OK);
        out.put("data", data);
        return out;
    }
}
