/*
 * Every request runs on a daemon pool and is sent by path: paths under api/butler/ go to an Api
 * route, and anything else goes to asset. The route is looked up first, then the bearer token is
 * matched to a user and the handler runs while holding the lock on state, so handlers never
 * overlap and always see one consistent state. Answers pass through out, which drops keys starting
 * with "_" and turns the server's own relative paths into URLs on the current port, so the stored
 * data never holds a port.
 */
package com.qualelin.guanjia.server;

/*
 * StubServer: the stand-in for the app's backend. No real server can be had here, so this one
 * answers the app's HTTP API (model/http/api/AppService) from real state kept in memory: accounts,
 * SMS codes, tokens, products, share lists, groups, orders, income. Nothing is canned: every answer
 * is computed from the request and that state, and updates change what later calls return.
 *
 * Run alone:   java -cp <test classes>:<gson jar> com.qualelin.guanjia.server.StubServer [port]
 *              (port 8080 by default; it blocks until killed). Seed: the class-path resource
 *              /seed.json, else the file stubs/server/seed.json under the working directory.
 * In tests:    StubServer s = StubServer.start(0); RequestParamKeeper.HOST = s.baseUrl(); ... s.stop();
 *
 * Seed accounts (phone / password):
 *   13800000001 / 123456   王小管, active. Basket of 4 products (one spec out of stock), a saved address,
 *                          24 past groups (3 not started, 8 running, 13 ended; g4 has 25 orders in every
 *                          status, g5 has 7 products), income records (22 expected ones this month).
 *   13800000002 / (none)   李新管, not yet active: login's sendCode answers enableStatus "0"; checkCode
 *                          then resetPassword (after a checked code) sets the password and activates it.
 *   13800000003 / 888888   赵金管, active, top grade (gradeCode 4), empty basket, no address, one group.
 *   13800000004..06, 08, 09 / 123456 and 13800000007 / 888888 (top grade): active accounts with no
 *                          basket or groups, each kept for one test that changes its account.
 *   13800000010 / (none)   孙待管, not yet active like 0002, never activated: login by code leads to
 *                          confirm info (the start issue's test).
 *
 * Also seeded: 44 products in 3 classes (时令水果 has 25; 家政服务 has no sub-class), 24 hot products,
 *   banners of both skipBus kinds, couriers (orders with none, one or two), the area tree, and
 *   app version 1.1.0 (checkVersion answers it to older versions, null to 1.1.0 and newer).
 *
 * SMS: sendCode prints "SMS to <phone>: <code>" on standard output; that line is the SMS. A code is
 *   kept per (phone, sendType) for 5 minutes. sendType "1" register, "2" forgot password, "3" login.
 * Auth: every call needs "Authorization: Bearer <access_token>" of a live login (else HTTP 401 with
 *   {"message"}), except sendCode, checkCode, oauth/token, oauth/login/smsCode and resetPassword
 *   (the register/forgot flows call it before any login; it needs a code checked by checkCode).
 * Answers: {code, desc, data}; code 200 is success, 400 is a business error whose desc the app shows.
 *   The oauth endpoints answer a bare {access_token, message}; their errors are HTTP 400 {"message"}.
 * List filters: page (1-based) and limit (default 20). getButlerGroupList validStatus "" all,
 *   "1" 未开始, "2" 进行中, "3" 已结束, searchVal in title or groupCode. pageButlerOrder orderStatus
 *   "" or "0" all, else one or more of 5 待付款, 10 待发货, 20 已发货, 30 已完成, 40 退款中, 50 已退款,
 *   60 已取消 (comma separated); searchVal in order code, name, phone or address. incomeDetails
 *   remindStatus "0" expected, "1" settled, "2" invalid; months "yyyy-MM". getGoodList clazzId
 *   (sub-class), busId (class), productName (part of the name).
 * Pictures: seed paths such as "img/p1.png" are answered as http://127.0.0.1:<port>/img/p1.png and
 *   served as small solid-colour PNGs; uploaded photos, QR codes, exports and H5 pages likewise.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] LOCAL = {"img/", "upload/", "h5/", "files/", "export/", "qr.png?"};

    private final HttpServer http;
    private final ExecutorService pool;
    final State state;
    private final Api api;

    private StubServer(int port) throws IOException {
        state = new State();
        api = new Api(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        // Started from a daemon thread, so the dispatcher thread it makes is a daemon too: a test that
        // never calls stop() does not keep the JVM alive. main() blocks on its own.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a server on the port (0 = a free one) with a fresh state from the seed. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----

    static final class Req {
        String method;
        String path;
        Map<String, String> query;
        byte[] body;
        JsonObject user;
        String token;

        String q(String key) {
            return query.get(key);
        }

        Map<String, String> form() {
            return parseQuery(new String(body, StandardCharsets.UTF_8));
        }

        JsonObject json() {
            try {
                JsonElement e = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                if (e != null && e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Api.Fail("请求数据格式错误");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().substring(1);
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            r.body = readAll(ex.getRequestBody());
            if (r.path.startsWith("api/butler/")) {
                r.path = r.path.substring("api/butler/".length());
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                    r.token = auth.substring(7).trim();
                }
                api(ex, r);
            } else {
                asset(ex, r);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", message("服务器错误"));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Req r) throws IOException {
        Api.Route route = api.route(r.method, r.path);
        if (route == null) {
            send(ex, api.knows(r.path) ? 405 : 404, "application/json; charset=UTF-8", message("未找到资源"));
            return;
        }
        JsonElement answer;
        int status = 200;
        synchronized (state) {
            r.user = r.token == null ? null : state.tokens.get(r.token);
            if (!route.open && r.user == null) {
                send(ex, 401, "application/json; charset=UTF-8", message("登录已失效，请重新登录"));
                return;
            }
            try {
                Object data = route.handler.handle(r);
                if (route.bare) {
                    answer = out((JsonElement) data);
                } else {
                    JsonObject env = new JsonObject();
                    env.addProperty("code", 200);
                    env.addProperty("desc", "成功");
                    env.add("data", out(data instanceof String ? new JsonPrimitive((String) data) : (JsonElement) data));
                    answer = env;
                }
            } catch (Api.Fail f) {
                if (route.bare) {
                    status = 400;
                    answer = messageJson(f.getMessage());
                } else {
                    JsonObject env = new JsonObject();
                    env.addProperty("code", 400);
                    env.addProperty("desc", f.getMessage());
                    env.add("data", JsonNull.INSTANCE);
                    answer = env;
                }
            }
        }
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The app-facing copy: "_" keys dropped, the server's own paths made absolute URLs. */
    JsonElement out(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) {
                    o.add(en.getKey(), out(en.getValue()));
                }
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(out(x));
            }
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() ? new JsonPrimitive(link(p.getAsString())) : p;
    }

    String link(String s) {
        for (String prefix : LOCAL) {
            if (s.startsWith(prefix)) {
                return baseUrl() + s;
            }
        }
        return s.replace("src=\"img/", "src=\"" + baseUrl() + "img/");
    }

    /** Pictures, uploads, QR codes, H5 pages, exports and downloads: open, GET only. */
    private void asset(HttpExchange ex, Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("img/") || path.equals("qr.png")) {
            send(ex, 200, "image/png", png(path.equals("qr.png") ? "qr" + r.q("text") : path));
        } else if (path.startsWith("upload/")) {
            byte[] bytes;
            synchronized (state) {
                bytes = state.uploads.get(path);
            }
            if (bytes == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            }
        } else if (path.startsWith("h5/")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>社区车位限时认购</title></head>"
                    + "<body><h3>社区车位限时认购</h3><p>业主专享价，数量有限。</p><img src=\"" + baseUrl() + "img/h5-banner.png\"/></body></html>";
            send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("export/") && path.endsWith(".csv")) {
            String csv;
            synchronized (state) {
                csv = api.exportCsv(path.substring(7, path.length() - 4));
            }
            send(ex, csv == null ? 404 : 200, "text/csv; charset=UTF-8", csv == null ? new byte[0] : csv.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("files/")) {
            send(ex, 200, "application/octet-stream", ("placeholder " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static JsonObject messageJson(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static byte[] message(String text) {
        return GSON.toJson(messageJson(text)).getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 48x48 PNG of one colour picked from the name, so different pictures look different. */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        int r = 90 + (h & 0x7f);
        int g = 90 + ((h >> 8) & 0x7f);
        int b = 90 + ((h >> 16) & 0x7f);
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(size);
        hd.writeInt(size);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
