/*
 * Requests are handled one at a time under the object's lock, the same lock the test-facing
 * methods take. Timestamp, ip and the two daily-count paths answer in plain text, and every other
 * path answers in the code/msg/data envelope. Paths past the first switch need an unexpired token
 * from login_v2, and kept paths echo the request back as data. A body that does not parse as a
 * JSON object gets status 400 and is not recorded.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's backend (a game's server, not served here): plain and in memory, it
 * answers each path that BasicAPI calls from what the request carries, and keeps every request
 * it received for a test to read. Start it on a port with
 * {@code java -cp <a jar holding org.json> stubs/backend/BackendServer.java PORT}, or in-process
 * with {@code BackendServer.start(0)}.
 */
public class BackendServer {
    public static final int INVALID_TOKEN = 10001;
    public static final int BANNED = 10017;
    public static final int UNKNOWN_PATH = 10404;
    private static final long TOKEN_LIFE_SECONDS = 7 * 24 * 3600;
    private static final Set<String> KEPT_PATHS = Set.of(
            "/api/stat/event", "/api/effect/report_result", "/api/effect/report_apply_result",
            "/api/user/device_info/update", "/api/anti_addiction/real_name_verify",
            "/api/anti_addiction/check_online_time", "/api/update/check_apk_update",
            "/api/client/verify", "/api/user/asset/update");

    /** One request as it arrived: its path, its session header and its JSON body. */
    public record Received(String path, String session, JSONObject body) {
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final Set<String> users = new HashSet<>();
    private final Map<String, String> bans = new HashMap<>();
    private final Map<String, String> openidByToken = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, JSONArray> labels = new HashMap<>();
    private final Map<String, Integer> dailyCounts = new HashMap<>();
    private int skipAd = 0;
    private int auditStatus = 1;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(Integer.parseInt(args[0]));
        System.out.println("backend stand-in listening on http://localhost:" + backend.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests that arrived at path, oldest first. */
    public synchronized List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) {
            if (r.path().equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** From now on a login of openid answers BANNED with message. */
    public synchronized void ban(String openid, String message) {
        bans.put(openid, message);
    }

    /** Ends the token's life: the session check gives ttl 0 and token paths refuse it. */
    public synchronized void expire(String token) {
        tokenExpiry.put(token, now());
    }

    /** The skip_ad and audit_status that logins and session checks answer from now on. */
    public synchronized void nextLogin(int skipAd, int auditStatus) {
        this.skipAd = skipAd;
        this.auditStatus = auditStatus;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String reply;
        try {
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            received.add(new Received(path, exchange.getRequestHeaders().getFirst("session"), body));
            reply = answer(path, body, exchange.getRemoteAddress().getAddress()).toString();
        } catch (JSONException e) {
            status = 400;
            reply = "bad request: " + e.getMessage();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSONObject is sent as the {"code","msg","data"} envelope; a String as plain text. */
    private Object answer(String path, JSONObject req, InetAddress peer) throws JSONException {
        switch (path) {
            case "/api/timestamp":
                return String.valueOf(now());
            case "/api/ip":
                return peer.getHostAddress();
            case "/api/ip_region":
                return ok(new JSONObject().put("ip", peer.getHostAddress()).put("region", region(peer)));
            case "/api/auth/client/login_v2":
                return login(req.optString("openid"));
            case "/api/auth/check_session/v2":
                return checkSession(req.optString("token"));
            case "/api/stat/report_debug_info":
                return ok(req);
            default:
                break;
        }
        String openid = validOpenid(req.optString("token"));
        if (openid == null) {
            return error(INVALID_TOKEN, "invalid token");
        }
        switch (path) {
            case "/api/user/set_labels":
                labels.put(openid, req.getJSONArray("labels"));
                return ok(new JSONObject().put("labels", labels.get(openid)));
            case "/api/user/labels":
                return ok(new JSONObject().put("labels", labels.getOrDefault(openid, new JSONArray())));
            case "/api/lottery/get_daily_count":
                return String.valueOf(dailyCounts.getOrDefault(counterKey(openid, req), 0));
            case "/api/lottery/incr_daily_count":
                return String.valueOf(dailyCounts.merge(counterKey(openid, req), 1, Integer::sum));
            default:
                return KEPT_PATHS.contains(path) ? ok(req) : error(UNKNOWN_PATH, "unknown path " + path);
        }
    }

    private JSONObject login(String openid) throws JSONException {
        if (bans.containsKey(openid)) {
            return error(BANNED, bans.get(openid));
        }
        boolean register = users.add(openid);
        String token = UUID.randomUUID().toString();
        openidByToken.put(token, openid);
        tokenExpiry.put(token, now() + TOKEN_LIFE_SECONDS);
        return ok(new JSONObject()
                .put("token", token)
                .put("session", UUID.randomUUID().toString().replace("-", ""))
                .put("register", register)
                .put("hashed_uid", UUID.nameUUIDFromBytes(openid.getBytes(StandardCharsets.UTF_8)).toString())
                .put("skip_ad", skipAd)
                .put("conf", new JSONObject().put("audit_status", auditStatus)));
    }

    private JSONObject checkSession(String token) throws JSONException {
        JSONObject data = new JSONObject().put("ttl", 0);
        if (validOpenid(token) != null) {
            data.put("ttl", tokenExpiry.get(token) - now());
            data.put("skip_ad", skipAd);
            data.put("conf", new JSONObject().put("audit_status", auditStatus));
        }
        return ok(data);
    }

    private String validOpenid(String token) {
        Long expiry = tokenExpiry.get(token);
        return expiry != null && expiry > now() ? openidByToken.get(token) : null;
    }

    private static String counterKey(String openid, JSONObject req) {
        return openid + "/" + req.optString("counter_key") + "/" + LocalDate.now(ZoneOffset.UTC);
    }

    private static String region(InetAddress peer) {
        if (peer.isLoopbackAddress()) {
            return "loopback";
        }
        return peer.isSiteLocalAddress() ? "private" : "public";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
