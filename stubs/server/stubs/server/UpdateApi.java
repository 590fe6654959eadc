/*
 * Part of the stand-in server (see StubServer): the app's update check. It offers the version in
 * State (versionCode, versionNumber, forceUpdate, versionNotes) and that version's APK, the bytes
 * served at APK; the reply's md5 is computed from those bytes.
 */
package stubs.server;

import com.jalrarex.assist.base.C;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateApi {

    public static final String APK = "/download/assist.apk";

    static void register(StubServer s) {
        s.files.put(APK, "stand-in APK".getBytes(StandardCharsets.UTF_8));
        // VersionDateInfo: code, result, message {version {name = version code, number, force_update,
        // description2}, client, md5, download_url}
        s.http(C.php.get_version, r -> {
            State st = s.state;
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("name", String.valueOf(st.versionCode));
            version.put("number", st.versionNumber);
            version.put("force_update", st.forceUpdate);
            version.put("description2", new ArrayList<>(st.versionNotes));
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("version", version);
            message.put("client", r.get("os"));
            message.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.files.get(APK)))));
            message.put("download_url", "http://" + StubServer.HOST + APK);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("result", "OK");
            reply.put("message", message);
            return reply;
        });
    }
}
