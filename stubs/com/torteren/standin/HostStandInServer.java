// Stand-in for the host app's own backend (the server behind com.torteren.lib_api: CommonService's
// "api/..." paths under API.URL_HOST_USER), which no machine here serves. A plain JDK HTTP server on
// 127.0.0.1 that keeps members with hashed passwords and sessions, verification codes (written to
// this process's log, since no SMS or mail gateway is here), devices, watchlist groups, fund orders,
// balances and currency exchanges, community posts, notices, help articles, referral codes and app
// versions in memory, and answers in the envelope the app reads: {"code":0,"message":..,"data":..}.
// Sessions: request "Authorization: Bearer <token>"; a login answers with the new token in the
// response header "LW-Token" (TokenInterceptor saves it); HTTP 401 for a missing, unknown, expired or
// closed session, HTTP 409 for a session ended by a login on another device or a removed device.
// Paths are matched without regard to case, as the app writes some of them in several cases.
// The app reaches it through the system property "roro.api.host" (API.applyHostOverride).
// Start: HostStandInServer.start(port) returns the base URL; main() reads the port from the system
// property "roro.standin.port" (default 18080). Back-office steps that no screen does (approving a
// fund order, publishing news) are POST /standin/... operator calls, see the README.
package com.torteren.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public final class HostStandInServer {

    public static final int DEFAULT_PORT = 18080;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private static volatile HostStandInServer last;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** Uploaded files by path ("upload/<name>"), served back under the same path. */
    private final Map<String, byte[]> files = new HashMap<>();
    final Accounts accounts;
    final Watchlist watchlist;
    final Funds funds;
    final Community community;
    final Content content;
    final AccountOpening opening;

    /** Answers a request; the result is written as JSON. */
    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** An answer with a status other than 200 (401, 409, 404). */
    static final class HttpStatus extends RuntimeException {
        final int status;

        HttpStatus(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private HostStandInServer(int port) throws IOException {
        accounts = new Accounts(this);
        content = new Content(this);
        watchlist = new Watchlist(this);
        funds = new Funds(this);
        community = new Community(this);
        opening = new AccountOpening(this);
        new Signals(this);
        new QuoteSubscriptions(this);
        new Reports(this);
        Broker.install(this);
        operatorRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "host-standin-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0: any free port) and returns its base URL ("http://127.0.0.1:port/"). */
    public static String start(int port) throws IOException {
        HostStandInServer server = new HostStandInServer(port);
        last = server;
        return server.baseUrl();
    }

    /** The server the last start() call made (for a test in the same process). */
    public static HostStandInServer last() {
        return last;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("roro.standin.port", DEFAULT_PORT);
        String url = start(port);
        log("host backend stand-in on " + url + " (run the app with -D" + "roro.api.host=" + url + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code sent to a mobile ("+60 12345678" form: country code, space, number) or an e-mail address. */
    public synchronized String lastCode(String target) {
        return accounts.lastCode(target);
    }

    static void log(String line) {
        System.out.println("[host stand-in] " + line);
    }

    // ---------------------------------------------------------------- routing

    void route(String path, boolean auth, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(auth, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        String newToken = null;
        byte[] raw = null;
        // The path as sent: the app joins its base (ending in "/") and "/api/..." in places, and a
        // parsed URI would read "//api" as an authority. Repeated slashes count as one, as on a web server.
        String sent = ex.getRequestURI().toString();
        String path = (sent.indexOf('?') < 0 ? sent : sent.substring(0, sent.indexOf('?'))).replaceAll("/+", "/");
        if (path.startsWith("/")) path = path.substring(1);
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                byte[] file = files.get(path);
                Route route = routes.get(path.toLowerCase(Locale.ROOT));
                if (file != null) {
                    raw = file;
                    out = null;
                } else if (route == null) {
                    throw new HttpStatus(404, "no such path: " + path);
                } else {
                    Req r = new Req(ex, path, body);
                    accounts.attachSession(r, route.auth);
                    out = route.handler.handle(r);
                    newToken = r.newToken;
                }
            }
        } catch (HttpStatus e) {
            status = e.status;
            out = fail(e.status, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = fail(400, "bad request: " + e);
        }
        if (newToken != null) ex.getResponseHeaders().set("LW-Token", newToken);
        byte[] bytes;
        if (raw != null) {
            bytes = raw;
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        } else if (out instanceof Html) {
            bytes = ((Html) out).text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A page answered as text/html (news articles). */
    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    /** Keeps an uploaded file and returns the path the app appends to its base address. */
    String saveFile(String kind, Req.Part part) {
        String name = part.filename == null ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + kind + "/" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + "_" + name;
        files.put(path, part.data);
        return path;
    }

    /** Keeps a file the server made, served under the path. */
    void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    // ---------------------------------------------------------------- operator calls (no screen does these)

    private void operatorRoutes() {
        // The SDK's sign-in stand-in checks a code from api/Tiger/GetTigerAuthCode here (or calls TigerAuthCodes.verify in the same process).
        route("standin/authcode/verify", false, r -> {
            TigerAuthCodes.Grant g = TigerAuthCodes.verify(r.str("code"));
            if (g == null) return fail(404, "unknown, used or expired code");
            return ok(map("memberId", g.memberId, "tigerAccountId", g.tigerAccountId, "realName", g.realName, "issued", g.issuedMillis));
        });
        route("standin/codes", false, r -> ok(accounts.lastCode(r.str("target"))));
        route("standin/member/openaccount", false, r -> accounts.openTradingAccount(r));
        route("standin/application/reject", false, r -> opening.reject(r));
        route("standin/fundorder/review", false, r -> funds.review(r));
        route("standin/fundexchange/review", false, r -> funds.reviewExchange(r));
        route("standin/notice/add", false, r -> content.operatorNotice(r));
        route("standin/news/add", false, r -> community.operatorNews(r));
        route("standin/flash/add", false, r -> community.operatorFlash(r));
        route("standin/appversion/add", false, r -> content.operatorVersion(r));
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "success");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", null);
        return m;
    }

    /** A map from alternating keys and values, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {"list": the page (1-based index), "total": all} of a list. */
    static Map<String, Object> page(List<?> all, int pageIndex, int pageSize) {
        int size = pageSize <= 0 ? all.size() : pageSize;
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * size);
        List<Object> list = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) list.add(all.get(i));
        return map("list", list, "total", all.size());
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    static String date(long millis) {
        return dateFormat().format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" in the zone the app reads it in (GMT+08, DateUtils'), not the JVM's default, which the app switches. */
    static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return f;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- request

    /** One request: query, JSON body or multipart form, and the session it carries. */
    static final class Req {
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        final String authorization;
        final String language;
        JsonObject json = new JsonObject();
        JsonElement body;
        Accounts.Session session;
        Accounts.Member me;
        String newToken;

        static final class Part {
            String name;
            String filename;
            byte[] data;
        }

        Req(HttpExchange ex, String path, byte[] raw) {
            this.path = path;
            this.authorization = ex.getRequestHeaders().getFirst("Authorization");
            this.language = ex.getRequestHeaders().getFirst("Lw-Language");
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq <= 0) continue;
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (raw.length == 0) return;
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(type, raw);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    body = JsonParser.parseString(text);
                    if (body.isJsonObject()) json = body.getAsJsonObject();
                }
            }
        }

        private void parseMultipart(String type, byte[] raw) {
            int at = type.indexOf("boundary=");
            if (at < 0) return;
            String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                start += 2; // CRLF
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(raw, sep, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                for (String line : head.split("\r\n")) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                    p.name = param(line, "name");
                    p.filename = param(line, "filename");
                }
                int dataEnd = next - 2; // CRLF before the boundary
                p.data = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                if (p.filename == null) form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                else parts.add(p);
                pos = next;
            }
        }

        private static String param(String line, String key) {
            for (String piece : line.split(";")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** A value from the JSON body, the form or the query, in that order; null when absent. */
        String str(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            if (form.containsKey(key)) return form.get(key);
            return query.get(key);
        }

        String str(String key, String def) {
            String v = str(key);
            return v == null ? def : v.trim();
        }

        int num(String key, int def) {
            String v = str(key);
            if (blank(v)) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean bool(String key) {
            String v = str(key);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** A JSON array of the body as strings (numbers as their text). */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = json.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) if (!x.isJsonNull()) out.add(x.getAsString().trim());
            }
            return out;
        }

        Part file() {
            return parts.isEmpty() ? null : parts.get(0);
        }
    }
}
