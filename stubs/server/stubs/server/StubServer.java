/*
 * Stand-in for the app's own back end, which can't be had here. It serves the app's HTTP calls on
 * port 80 and its TCP protocol on port 20001, on the address that the app's host names resolve to
 * (through -Djdk.net.hosts.file, stubs/hosts: this machine). State lives in memory, shared by HTTP
 * and TCP; each reply is computed from it and from the request. Each area registers its endpoints
 * from its own file in register() below.
 */
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** The app's host names; all resolve to one address of this machine. */
    public static final String HOST = "mallapi.mallapp.example";
    public static final int HTTP_PORT = 80;
    public static final int TCP_PORT = 20001;

    private static StubServer running;

    public final State state = new State();
    public final Tcp tcp = new Tcp(this);
    /** Files served by GET at their path (uploaded pictures, downloads). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    /** One HTTP call: its parameters (query and form, or multipart), files and the calling user. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The file name each file part was sent under. */
        public final Map<String, String> fileNames = new HashMap<>();
        /** The cookies the caller sent. */
        public final Map<String, String> cookies = new HashMap<>();
        /** A Set-Cookie header for the reply, when the handler sets one. */
        public String setCookie;

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int orElse) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return orElse;
            }
        }

        /** The calling user's id as the app sends it (0 when not logged in). */
        public long uid() {
            try {
                return Long.parseLong(get("uid").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** Answers one call; the result is sent as JSON (a String is sent as it is). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** The server of this JVM, started on first use. */
    public static synchronized StubServer get() throws IOException {
        if (running == null) {
            StubServer s = new StubServer();
            s.start();
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        get();
        System.out.println("stand-in server on " + InetAddress.getByName(HOST).getHostAddress()
                + ":" + HTTP_PORT + " and :" + TCP_PORT);
    }

    private void register() {
        HomeApi.register(this);
        AccountApi.register(this);
        GroupApi.register(this);
        DeviceApi.register(this);
        OrderApi.register(this);
        PayApi.register(this);
        WorkerApi.register(this);
        ShopApi.register(this);
        UpdateApi.register(this);
    }

    public void start() throws IOException {
        register();
        InetAddress address = InetAddress.getByName(HOST);
        http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
        tcp.start(address, TCP_PORT);
    }

    /** Registers the handler of a full URL, as the app's C.php names it (host and path). */
    public void http(String url, Handler handler) {
        routes.put(URI.create(url).getPath(), handler);
    }

    /** A reply with its result code only. */
    static Map<String, Object> ret(int ret) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        return m;
    }

    /** A successful reply (ret 0) carrying data. */
    static Map<String, Object> reply(Object data) {
        Map<String, Object> m = ret(0);
        m.put("data", data);
        return m;
    }

    public String toJson(Object o) {
        return gson.toJson(o);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex.getRequestURI().getPath());
            parseForm(ex.getRequestURI().getRawQuery(), r);
            for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
                for (String c : header.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) {
                        r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r);
            }
            Handler h = routes.get(r.path);
            byte[] out;
            if (h != null) {
                Object result;
                synchronized (state) {
                    result = h.handle(r);
                }
                out = (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                if (r.setCookie != null) {
                    ex.getResponseHeaders().set("Set-Cookie", r.setCookie);
                }
            } else if (files.containsKey(r.path)) {
                out = files.get(r.path);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Request r) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params, file parts (with a filename) become files under their field name. */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.fileNames.put(name.group(1), file.group(1));
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
