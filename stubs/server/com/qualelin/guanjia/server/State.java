package com.qualelin.guanjia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's state: loaded from seed.json at start, changed only by the endpoints.
 * Keys starting with "_" are the server's own and never reach the app (StubServer.out drops them).
 */
final class State {

    static final long CODE_LIFE = 5 * 60 * 1000L;
    static final long VERIFIED_LIFE = 10 * 60 * 1000L;

    final JsonObject version;
    final String areaVersion;
    final JsonArray areas;
    final JsonArray classes;
    final JsonArray banners;
    final List<String> hotGoods = new ArrayList<>();
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();   // by mobilePhone
    final Map<String, JsonObject> companies = new HashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, JsonObject> specs = new HashMap<>();            // spec id -> spec
    final Map<String, JsonObject> specProduct = new HashMap<>();      // spec id -> product
    final Map<String, JsonObject> addresses = new HashMap<>();
    final Map<String, JsonObject> baskets = new HashMap<>();          // account id -> basket
    final List<JsonObject> groups = new ArrayList<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final JsonObject couriers;
    final List<JsonObject> incomes = new ArrayList<>();

    final Map<String, JsonObject> tokens = new HashMap<>();           // token -> account
    final Map<String, Code> codes = new HashMap<>();                  // phone|sendType -> code
    final Map<String, Long> verified = new HashMap<>();               // phone -> until (after checkCode)
    final Map<String, byte[]> uploads = new HashMap<>();              // "upload/<n>.<ext>" -> bytes
    final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    static final class Code {
        final String code;
        final long until;

        Code(String code, long until) {
            this.code = code;
            this.until = until;
        }
    }

    State() throws IOException {
        JsonObject seed = readSeed();
        version = seed.getAsJsonObject("version");
        areaVersion = seed.get("areaVersion").getAsString();
        areas = seed.getAsJsonArray("areas");
        classes = seed.getAsJsonArray("classes");
        banners = seed.getAsJsonArray("banners");
        couriers = seed.getAsJsonObject("couriers");
        for (JsonElement e : seed.getAsJsonArray("hotGoods")) {
            hotGoods.add(e.getAsString());
        }
        for (JsonObject a : objects(seed, "accounts")) {
            accounts.put(str(a, "mobilePhone"), a);
        }
        for (JsonObject c : objects(seed, "companies")) {
            companies.put(str(c, "_companyId"), c);
        }
        for (JsonObject p : objects(seed, "products")) {
            products.put(str(p, "productId"), p);
            for (JsonElement s : p.getAsJsonArray("productSpecInfoList")) {
                specs.put(str(s.getAsJsonObject(), "id"), s.getAsJsonObject());
                specProduct.put(str(s.getAsJsonObject(), "id"), p);
            }
        }
        for (JsonObject a : objects(seed, "addresses")) {
            addresses.put(str(a, "id"), a);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("baskets").entrySet()) {
            baskets.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        groups.addAll(objects(seed, "groups"));
        for (JsonObject o : objects(seed, "orders")) {
            orders.put(str(o, "orderId"), o);
        }
        // Income months are kept relative to now ("_monthsAgo"), so the current-month tab is never empty.
        Calendar now = Calendar.getInstance();
        for (JsonObject i : objects(seed, "incomes")) {
            Calendar c = (Calendar) now.clone();
            int ago = i.get("_monthsAgo").getAsInt();
            int day = i.get("_day").getAsInt();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -ago);
            c.set(Calendar.DAY_OF_MONTH, Math.min(ago == 0 ? now.get(Calendar.DAY_OF_MONTH) : 28, day));
            c.set(Calendar.HOUR_OF_DAY, 10 + day % 10);
            c.set(Calendar.MINUTE, day * 7 % 60);
            c.set(Calendar.SECOND, 0);
            i.addProperty("_months", new SimpleDateFormat("yyyy-MM").format(c.getTime()));
            i.addProperty("_remindTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
            incomes.add(i);
        }
    }

    private static JsonObject readSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/seed.json"));
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    // ---- small helpers ----

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement a = o == null ? null : o.get(key);
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    // ---- accounts ----

    String login(JsonObject account) {
        String token = randomHex(16);
        tokens.put(token, account);
        return token;
    }

    void dropTokens(JsonObject account) {
        tokens.values().removeIf(a -> a == account);
    }

    JsonObject basket(JsonObject account) {
        return baskets.computeIfAbsent(str(account, "id"), k -> {
            JsonObject b = new JsonObject();
            b.add("butlerGroupId", null);
            b.add("_addressId", null);
            b.add("_items", new JsonArray());
            return b;
        });
    }

    // ---- groups and orders ----

    /** "1" 未开始, "2" 进行中, "3" 已结束, from the group's times and now. */
    static String validStatus(JsonObject g) {
        long now = System.currentTimeMillis();
        if (now < time(str(g, "startTime"))) {
            return "1";
        }
        return now <= time(str(g, "endTime")) ? "2" : "3";
    }

    static String validStatusDesc(String status) {
        return "1".equals(status) ? "未开始" : "2".equals(status) ? "进行中" : "已结束";
    }

    static String orderStatusDesc(int status) {
        switch (status) {
            case 5: return "待付款";
            case 10: return "待发货";
            case 20: return "已发货";
            case 30: return "已完成";
            case 40: return "退款中";
            case 50: return "已退款";
            case 60: return "已取消";
            default: return "处理中";
        }
    }

    JsonObject groupOf(JsonObject account, String groupId) {
        for (JsonObject g : groups) {
            if (str(g, "butlerGroupId").equals(groupId) && str(account, "id").equals(str(g, "_butlerId"))) {
                return g;
            }
        }
        return null;
    }

    List<JsonObject> ordersOf(JsonObject group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (str(group, "butlerGroupId").equals(str(o, "_groupId"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The order if it belongs to one of the account's groups. */
    JsonObject orderOf(JsonObject account, String orderId) {
        JsonObject o = orderId == null ? null : orders.get(orderId);
        return o == null || groupOf(account, str(o, "_groupId")) == null ? null : o;
    }

    static double orderCost(JsonObject order, Map<String, JsonObject> specs) {
        double sum = 0;
        for (JsonObject it : objects(order, "_items")) {
            sum += it.get("quantity").getAsInt() * Double.parseDouble(str(specs.get(str(it, "specId")), "price"));
        }
        return round2(sum);
    }

    static int orderQuantity(JsonObject order) {
        int n = 0;
        for (JsonObject it : objects(order, "_items")) {
            n += it.get("quantity").getAsInt();
        }
        return n;
    }

    /** GroupOrderEntity: counts and money over the group's orders that were not cancelled. */
    JsonObject groupEntity(JsonObject g) {
        int orderSum = 0;
        int productSum = 0;
        double price = 0;
        for (JsonObject o : ordersOf(g)) {
            if (o.get("orderStatus").getAsInt() != 60) {
                orderSum++;
                productSum += orderQuantity(o);
                price += orderCost(o, specs);
            }
        }
        JsonObject e = new JsonObject();
        e.add("butlerGroupId", g.get("butlerGroupId"));
        e.add("title", g.get("title"));
        e.add("groupCode", g.get("groupCode"));
        e.addProperty("orderSum", orderSum);
        e.addProperty("productSum", productSum);
        e.addProperty("validStatusDesc", validStatusDesc(validStatus(g)));
        e.add("contactName", g.get("contactName"));
        e.add("contactTel", g.get("contactTel"));
        e.add("addInfo", g.get("addInfo"));
        e.add("startTime", g.get("startTime"));
        e.add("endTime", g.get("endTime"));
        e.addProperty("actualPrice", round2(price));
        return e;
    }

    /** ChildOrderEntity. */
    JsonObject childOrder(JsonObject o) {
        JsonObject e = new JsonObject();
        e.add("orderId", o.get("orderId"));
        e.add("orderCode", o.get("orderCode"));
        e.addProperty("productSum", orderQuantity(o));
        e.add("contactName", o.get("contactName"));
        e.add("contactTel", o.get("contactTel"));
        e.add("deliveryAddr", o.get("deliveryAddr"));
        e.add("createTime", o.get("createTime"));
        e.addProperty("totalPrice", orderCost(o, specs));
        e.addProperty("orderStatusDesc", orderStatusDesc(o.get("orderStatus").getAsInt()));
        return e;
    }

    /** OrderDetailEntity: the items grouped by the company that sells them (the tenant). */
    JsonObject orderDetail(JsonObject o) {
        int status = o.get("orderStatus").getAsInt();
        Map<String, JsonArray> byTenant = new LinkedHashMap<>();
        for (JsonObject it : objects(o, "_items")) {
            JsonObject spec = specs.get(str(it, "specId"));
            JsonObject product = specProduct.get(str(it, "specId"));
            int st = it.has("orderStatus") ? it.get("orderStatus").getAsInt() : status;
            JsonObject p = new JsonObject();
            p.add("specImg", spec.get("specImage"));
            p.addProperty("salesPrice", Double.parseDouble(str(spec, "price")));
            p.add("productName", product.get("productName"));
            p.add("quantity", it.get("quantity"));
            p.add("specName", spec.get("specName"));
            p.addProperty("orderStatus", st);
            p.addProperty("orderStatusDesc", orderStatusDesc(st));
            String tenant = str(companies.get(str(product, "companyId")), "name");
            byTenant.computeIfAbsent(tenant, k -> new JsonArray()).add(p);
        }
        JsonArray tenants = new JsonArray();
        for (Map.Entry<String, JsonArray> t : byTenant.entrySet()) {
            JsonObject te = new JsonObject();
            te.addProperty("tenantName", t.getKey());
            te.add("productList", t.getValue());
            tenants.add(te);
        }
        JsonObject e = new JsonObject();
        e.add("contactName", o.get("contactName"));
        e.add("contactTel", o.get("contactTel"));
        e.add("deliveryAddr", o.get("deliveryAddr"));
        e.addProperty("actualCost", orderCost(o, specs));
        e.addProperty("quantity", orderQuantity(o));
        e.addProperty("orderStatus", status);
        e.addProperty("orderStatusDesc", orderStatusDesc(status));
        e.add("tenantList", tenants);
        e.add("orderCode", o.get("orderCode"));
        e.add("createTime", o.get("createTime"));
        e.add("customSendTime", o.get("customSendTime"));
        return e;
    }

    /** "1" goods (courier journal), "2" reservation (service journal): the first item's product type. */
    String productType(JsonObject order) {
        return str(specProduct.get(str(objects(order, "_items").get(0), "specId")), "productType");
    }

    /** IncomeEntity, built from the income record and its order. */
    JsonObject incomeEntity(JsonObject i) {
        JsonObject o = orders.get(str(i, "orderId"));
        List<JsonObject> items = objects(o, "_items");
        JsonArray images = new JsonArray();
        JsonArray details = new JsonArray();
        for (JsonObject it : items) {
            JsonObject spec = specs.get(str(it, "specId"));
            images.add(str(spec, "specImage"));
            JsonObject d = new JsonObject();
            d.add("quantity", it.get("quantity"));
            d.add("contactName", o.get("contactName"));
            d.addProperty("salesPrice", Double.parseDouble(str(spec, "price")));
            d.add("productImage", spec.get("specImage"));
            details.add(d);
        }
        String title = str(specProduct.get(str(items.get(0), "specId")), "productName");
        JsonObject e = new JsonObject();
        e.add("orderId", o.get("orderId"));
        e.add("orderCode", o.get("orderCode"));
        e.addProperty("productType", productType(o));
        e.add("remindTime", i.get("_remindTime"));
        e.addProperty("title", items.size() > 1 ? title + "等" + items.size() + "件商品" : title);
        e.add("remindAmount", i.get("remindAmount"));
        e.addProperty("orderActualPrice", orderCost(o, specs));
        e.add("productImages", images);
        e.add("productOrderDetailsVoList", details);
        return e;
    }

    /** PosterGroupInfoEntity.Product / ShareListEntity.Product pieces: the spec's current data. */
    JsonObject specView(String specId) {
        JsonObject spec = specs.get(specId);
        JsonObject product = specProduct.get(specId);
        JsonObject e = new JsonObject();
        e.add("productImage", spec.get("specImage"));
        e.add("productName", product.get("productName"));
        e.add("specName", spec.get("specName"));
        e.add("productPrice", spec.get("price"));
        return e;
    }
}
