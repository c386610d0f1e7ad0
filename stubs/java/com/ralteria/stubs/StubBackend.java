// Stand-in for the RalteRia backend (ApiService + LicenseApi base URL): an in-memory HTTP server on localhost,
// port from system property ralteria.stub.port (default 8787). Answers are computed from the request and
// this server's state. The licence endpoints always refuse; payments always stay unpaid.
package com.ralteria.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

public final class StubBackend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static final List<Object[]> ROUTES = new ArrayList<>();
    static final AtomicInteger SEQ = new AtomicInteger(1000);
    static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>(); // id -> phone, username, password
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();              // token -> user id
    static final Map<String, Map<String, Object>> STATE = new ConcurrentHashMap<>();  // "u:<user>" or "d:<device>" -> slots
    static final List<Object> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private StubBackend() {}

    /**
     * Starts the server once. When the port is already bound by another class loader of this JVM, that
     * server is shared; bound by another process, this run fails at once (its state would not be this run's).
     */
    public static synchronized void ensureStarted() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
            s.createContext("/", StubBackend::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-backend"); t.setDaemon(true); return t; }));
            Thread starter = new Thread(s::start); // a daemon starter makes the dispatcher a daemon: it never holds a test JVM open
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.getProperties().put("ralteria.stub.boundBy", ProcessHandle.current().pid());
        } catch (BindException e) {
            if (!Long.valueOf(ProcessHandle.current().pid()).equals(System.getProperties().get("ralteria.stub.boundBy")))
                throw new IllegalStateException("Port " + port() + " is held by another process (another test run or stand-in?): "
                    + "stop it first; one run at a time", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("RalteRia backend stand-in on http://localhost:" + port() + "/");
        Thread.currentThread().join();
    }

    static int port() { return Integer.getInteger("ralteria.stub.port", 8787); }

    /** Members of this server: none, unless test code adds ids to this set (a system property, so every class loader sees it). */
    @SuppressWarnings("unchecked")
    static Set<String> members() { return (Set<String>) System.getProperties().computeIfAbsent("ralteria.stub.members", k -> ConcurrentHashMap.newKeySet()); }

    static boolean isMember(Req r) { return members().contains(r.deviceId()) || (r.userId() != null && members().contains(r.userId())); }

    /** Test-only: this server demands an unlock from the device (401, X-Auth-Code NEEDS_UNLOCK, on every call but the unlock endpoints). */
    public static void demandUnlock(String deviceId) { unlockDemanded().add(deviceId); }

    /** Test-only: this server refuses app versions (X-App-VersionCode) below minVersionCode with 426; 0 serves every version. */
    public static void demandMinVersion(int minVersionCode) { System.getProperties().put("ralteria.stub.minVersion", minVersionCode); }

    /**
     * Test-only: api/ad-popup/active serves this popup (id, title, content, linkUrl) to one device only; an "audience" of
     * "member" or "nonMember" serves it only to requests with that isMember.
     */
    public static void publishPopup(String deviceId, Map<String, Object> popup) { popups().put(deviceId, popup); }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> popups() { return (Map<String, Map<String, Object>>) System.getProperties().computeIfAbsent("ralteria.stub.popups", k -> new ConcurrentHashMap<>()); }

    /** Test-only: the analytics events received (api/track and the ad trackers), oldest first. */
    public static List<Object> events() { synchronized (EVENTS) { return new ArrayList<>(EVENTS); } }

    @SuppressWarnings("unchecked")
    static Set<String> unlockDemanded() { return (Set<String>) System.getProperties().computeIfAbsent("ralteria.stub.unlockDemanded", k -> ConcurrentHashMap.newKeySet()); }

    /** The licence server's demands on this request, or null when it may be served. */
    static Reply demanded(Req r) {
        if (r.path.startsWith("api/android/unlock/")) return null;
        int min = (Integer) System.getProperties().getOrDefault("ralteria.stub.minVersion", 0);
        int version;
        try { version = Integer.parseInt(r.header("X-App-VersionCode")); } catch (Exception e) { version = 0; }
        if (version < min) return new Reply(426, m("success", false, "minVersionCode", min, "message", "当前版本过低，请更新后使用"));
        if (!unlockDemanded().contains(r.deviceId())) return null;
        r.ex.getResponseHeaders().set("X-Auth-Code", "NEEDS_UNLOCK");
        return new Reply(401, m("success", false, "code", "NEEDS_UNLOCK", "message", "此设备未激活"));
    }

    // ── helpers ──
    interface Handler { Object handle(Req r) throws Exception; }

    record Reply(int status, Object body) {}

    static void route(String method, String regex, Handler h) { ROUTES.add(new Object[]{method, Pattern.compile(regex), h}); }

    /** Ordered map from key/value pairs; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object data) { return m("success", true, "data", data); }

    static Map<String, Object> fail(String message) { return m("success", false, "message", message); }

    static Reply error(int status, String message) { return new Reply(status, fail(message)); }

    static String now() { return Instant.now().toString(); }

    static String newId(String prefix) { return prefix + SEQ.incrementAndGet(); }

    /** Walks object keys / array indexes; null when absent. */
    static JsonElement at(JsonElement e, Object... path) {
        for (Object p : path) {
            if (e == null || e.isJsonNull()) return null;
            e = p instanceof Integer i ? e.getAsJsonArray().get(i) : e.getAsJsonObject().get((String) p);
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String s(JsonElement e, Object... p) { JsonElement v = at(e, p); return v == null ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString(); }

    static double d(JsonElement e, Object... p) { JsonElement v = at(e, p); return v == null ? 0 : v.getAsDouble(); }

    static int i(JsonElement e, Object... p) { return (int) d(e, p); }

    static Object get(Req r, String slot) { return STATE.getOrDefault(r.key(), Map.of()).get(slot); }

    static void put(Req r, String slot, Object v) { STATE.computeIfAbsent(r.key(), k -> new ConcurrentHashMap<>()).put(slot, v); }

    @SuppressWarnings("unchecked")
    static <T> T slot(Req r, String slot, T init) { return (T) STATE.computeIfAbsent(r.key(), k -> new ConcurrentHashMap<>()).computeIfAbsent(slot, k -> init); }

    static final class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<>();
        final HttpExchange ex;
        JsonObject body = new JsonObject();
        Matcher match;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) if (kv.indexOf('=') > 0) query.put(dec(kv.substring(0, kv.indexOf('='))), dec(kv.substring(kv.indexOf('=') + 1)));
            JsonElement b = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (b.isJsonObject()) body = b.getAsJsonObject();
        }

        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        String header(String n) { return ex.getRequestHeaders().getFirst(n); }

        String token() { String a = header("Authorization"); return a == null ? null : a.replaceFirst("(?i)^bearer\\s+", "").trim(); }

        String userId() { String t = token(); return t == null ? null : TOKENS.get(t); }

        String deviceId() { return Objects.requireNonNullElse(header("X-Device-Id"), "anonymous"); }

        String key() { return userId() != null ? "u:" + userId() : "d:" + deviceId(); }

        String path(int g) { return dec(match.group(g)); }

        /** First non-blank body field among the names (callers sometimes name a field two ways). */
        String str(String... names) {
            for (String n : names) { String v = s(body, n); if (v != null && !v.isBlank()) return v.trim(); }
            return null;
        }

        int q(String name, int dflt) { try { return Integer.parseInt(query.get(name)); } catch (Exception e) { return dflt; } }
    }

    private static void serve(HttpExchange ex) {
        Object out = null;
        try {
            Req r = new Req(ex);
            out = demanded(r);
            if (out == null) for (Object[] rt : ROUTES) {
                Matcher mt = ((Pattern) rt[1]).matcher(r.path);
                if (rt[0].equals(r.method) && mt.matches()) { r.match = mt; out = ((Handler) rt[2]).handle(r); break; }
            }
            if (out == null) out = error(404, "接口不存在: " + r.method + " " + r.path);
        } catch (Exception e) {
            out = error(500, "服务异常: " + e);
        }
        int status = out instanceof Reply rp ? rp.status() : 200;
        try (ex) {
            byte[] bytes = GSON.toJson(out instanceof Reply rp ? rp.body() : out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (IOException ignored) {
            // client went away
        }
    }

    static final List<Map<String, Object>> PRODUCTS = List.of(
            m("id", "ralteria_gold_lifetime_268", "name", "终身黄金会员", "price", 268.0),
            m("id", "ralteria_gold_halfyear_99", "name", "黄金会员 · 半年", "price", 99.0, "durationDays", 183),
            m("id", "ralteria_gold_monthly_59", "name", "月会员", "price", 59.9, "durationDays", 30),
            m("id", "com.example.ralteria.premium.deep_analysis", "name", "深度报告解锁", "price", 10.0));

    static Map<String, Object> session(String userId) {
        String token = "tok_" + UUID.randomUUID();
        TOKENS.put(token, userId);
        return m("success", true, "token", token, "user", user(userId));
    }

    static Map<String, Object> user(String id) {
        Map<String, Object> u = USERS.get(id);
        return u == null ? null : m("id", id, "phone", u.get("phone"), "username", u.get("username"));
    }

    static int version(Req r) { try { return Integer.parseInt(r.header("X-App-VersionCode")); } catch (Exception e) { return 1; } }

    static Object track(Req r) { if (EVENTS.size() < 5000) EVENTS.add(m("path", r.path, "key", r.key(), "at", now(), "body", r.body)); return m("success", true); }

    static {
        // sign-in (phone + password, tokens in memory)
        route("POST", "api/auth/register", r -> {
            String phone = r.str("phone"), pw = r.str("password");
            if (phone == null || pw == null) return fail("请输入手机号和密码");
            if (USERS.values().stream().anyMatch(u -> phone.equals(u.get("phone")))) return fail("该手机号已注册，请直接登录");
            String id = newId("user_");
            USERS.put(id, new ConcurrentHashMap<>(m("phone", phone, "username", r.str("username"), "password", pw)));
            return session(id);
        });
        route("POST", "api/auth/login", r -> {
            String id = USERS.entrySet().stream().filter(e -> e.getValue().get("phone").equals(r.str("phone"))).map(Map.Entry::getKey).findFirst().orElse("");
            return USERS.containsKey(id) && USERS.get(id).get("password").equals(r.str("password")) ? session(id) : fail("手机号或密码错误");
        });
        route("POST", "api/auth/verify-token", r -> m("success", true, "valid", r.userId() != null, "user", r.userId() == null ? null : user(r.userId())));
        route("GET", "api/auth/profile", r -> r.userId() == null ? error(401, "登录已失效，请重新登录") : m("success", true, "user", user(r.userId())));
        route("PUT", "api/auth/profile", r -> {
            if (r.userId() == null) return error(401, "登录已失效，请重新登录");
            String name = r.str("username");
            if (name == null || name.length() > 20) return fail("昵称需为 1-20 个字符");
            USERS.get(r.userId()).put("username", name);
            return m("success", true, "message", "已更新");
        });
        route("POST", "api/auth/logout", r -> { if (r.token() != null) TOKENS.remove(r.token()); return m("success", true); });
        route("POST", "api/auth/delete-account", r -> {
            String id = r.userId();
            if (id == null) return error(401, "登录已失效，请重新登录");
            USERS.remove(id);
            TOKENS.values().removeIf(id::equals);
            STATE.remove("u:" + id);
            return m("success", true, "message", "账号已注销");
        });

        // membership and payments: never paid
        route("GET", "api/membership/status", r -> {
            boolean member = members().contains(String.valueOf(r.query.get("userId")));
            return m("success", true, "isMember", member, "productId", member ? "ralteria_gold_lifetime_268" : null, "expiresAt", member ? System.currentTimeMillis() + 86_400_000L * 3650 : null);
        });
        route("POST", "api/alipay/create-order", r -> {
            String product = r.str("productId", "planId");
            Map<String, Object> p = PRODUCTS.stream().filter(x -> x.get("id").equals(product)).findFirst().orElse(null);
            if (p == null) return fail("商品不存在");
            String tradeNo = newId("T" + System.currentTimeMillis());
            return m("success", true, "tradeNo", tradeNo, "orderString", "app_id=stub&method=alipay.trade.app.pay&biz_content="
                    + GSON.toJson(m("out_trade_no", tradeNo, "product_code", product, "subject", p.get("name"), "total_amount", p.get("price"))) + "&sign=unsigned");
        });
        route("POST", "api/purchases/verify", r -> m("success", false, "verified", false, "productId", r.str("productId"), "message", "订单 " + r.str("tradeNo") + " 未支付"));
        route("POST", "api/codes/verify", r -> m("success", false, "valid", false, "message", "兑换码 " + r.str("code") + " 无效或已被使用"));

        // licence server: always refuses
        route("POST", "api/android/unlock/redeem", r -> m("ok", false, "code", "INVALID_CODE", "reason", "激活码 " + r.str("code") + " 无效或已被使用"));
        route("POST", "api/android/unlock/verify", r -> m("ok", false, "code", "NOT_ACTIVATED", "reason", "设备 " + r.str("deviceId") + " 未激活"));

        // config, content, analytics, misc
        route("GET", "api/config", r -> m("success", true, "config", m("latestVersionCode", version(r), "latestVersionName", "1.0." + version(r), "minSupportedVersionCode", 1)));
        route("GET", "api/config/products", r -> m("success", true, "products", PRODUCTS));
        route("GET", "api/config/release-notes", r -> m("success", true, "versionCode", version(r), "versionName", "1.0." + version(r), "notes", List.of("版本 " + version(r) + " 已是最新")));
        route("GET", "api/announcement/latest", r -> m("success", true));
        route("GET", "api/ad-banner", r -> m("success", true, "banners", List.of()));
        route("GET", "api/ad-popup/active", r -> {
            Map<String, Object> popup = popups().get(r.deviceId());
            Object audience = popup == null ? null : popup.get("audience");
            boolean member = Boolean.parseBoolean(r.query.get("isMember"));
            boolean served = popup != null && (audience == null || audience.equals(member ? "member" : "nonMember"));
            return m("success", true, "popup", served ? popup : null);
        });
        route("POST", "api/(track|ad-banner|ad-popup/track)", StubBackend::track);
        route("POST", "api/reviews", r -> {
            int rating = i(r.body, "rating");
            if (rating < 1 || rating > 5 || r.str("content") == null) return fail("请选择 1-5 星并填写评价内容");
            List<Object> reviews = slot(r, "reviews", Collections.synchronizedList(new ArrayList<>()));
            reviews.add(m("rating", rating, "content", r.str("content"), "contact", r.str("contact"), "at", now()));
            return m("success", true, "message", "已收到你的 " + rating + " 星评价，感谢反馈");
        });
        route("GET", "api/health", r -> m("status", "ok", "timestamp", System.currentTimeMillis()));
        route("GET", "api/geo/china", r -> {
            String tree = "110000:北京市,310000:上海市,440000:广东省,440100:广州市,440300:深圳市", parent = Objects.toString(r.query.get("code"), "").replaceAll("0000$", "");
            return m("success", true, "data", Arrays.stream(tree.split(",")).filter(c -> parent.isEmpty() ? c.matches("\\d\\d0000:.*") : c.startsWith(parent) && !c.startsWith(parent + "0000"))
                    .map(c -> m("code", c.split(":")[0], "name", c.split(":")[1])).toList());
        });
        StudyApi.register();
        Preflight.register();
        Community.register();
        Texts.register();
    }
}
