/*
 * Serves the app's JSON endpoints from a table that maps "METHOD path" to a Route holding an open
 * flag, a bare flag and a handler; the handler takes the parsed StubServer.Req and returns the
 * payload. All handlers read and change the State shared through the server: accounts, codes,
 * tokens, baskets, addresses, groups, orders and incomes. A business error is raised as Fail with
 * the text the app shows. Several flows need a set order of calls: sendCode stores a timed code,
 * checkCode uses it up and opens a window for resetPassword, and smsLogin uses up a type 3 code.
 * addToBasket and addAddress fill the basket that shareGroup turns into a group.
 */
package com.qualelin.guanjia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.qualelin.guanjia.server.State.objects;
import static com.qualelin.guanjia.server.State.round2;
import static com.qualelin.guanjia.server.State.str;

/** The endpoints of AppService, each computing its answer from the request and the State. */
final class Api {

    /** A business error: the app shows its text. */
    static final class Fail extends RuntimeException {
        Fail(String desc) {
            super(desc);
        }
    }

    /**
     * Handlers of routes that are not open read the caller's account from r.user. A Fail thrown
     * from a handler carries the text that is shown to the user.
     */
    interface Handler {
        Object handle(StubServer.Req r);
    }

    /**
     * open marks the routes registered below as needing no token; bare is only stored here for the
     * server to read.
     */
    static final class Route {
        final boolean open;
        final boolean bare;
        final Handler handler;

        Route(boolean open, boolean bare, Handler handler) {
            this.open = open;
            this.bare = bare;
            this.handler = handler;
        }
    }

    /**
     * Passwords must be exactly 32 lowercase hex characters; resetPassword and changePassword
     * reject any other form.
     */
    private static final String MD5 = "[0-9a-f]{32}";
    /**
     * An 11-digit number that starts with 1, such as 13800000000. It is checked for the login
     * phone in sendCode and for the contact phone in addAddress.
     */
    private static final String PHONE = "1\\d{10}";

    private final State s;
    /**
     * Keys are the method, a space and the path without a leading slash, for example "GET
     * user/info".
     */
    private final Map<String, Route> routes = new HashMap<>();

    Api(StubServer server) {
        this.s = server.state;
        // open: no token needed
        add("GET", "user/sendCode", true, false, this::sendCode);
        add("GET", "user/checkCode", true, false, this::checkCode);
        add("POST", "user/resetPassword", true, false, this::resetPassword);
        add("POST", "oauth/token", true, true, this::passwordLogin);
        add("POST", "oauth/login/smsCode", true, true, this::smsLogin);
        // account
        add("GET", "oauth/remove/token", false, true, this::logout);
        add("GET", "user/destroyUser", false, false, this::destroyUser);
        add("GET", "user/homepageUserInfo", false, false, r -> r.user);
        add("GET", "user/info", false, false, r -> r.user);
        add("POST", "user/update", false, false, this::updateInfo);
        add("POST", "user/changePassword", false, false, this::changePassword);
        add("POST", "sys/checkVersion", false, false, this::checkVersion);
        add("GET", "area/getAreaAll", false, false, r -> s.areas);
        add("GET", "area/getVersion", false, false, r -> s.areaVersion);
        // products
        add("GET", "bizButlerBanner/appButlerBanner", false, false, r -> s.banners);
        add("GET", "common/hotGoods", false, false, this::hotGoods);
        add("GET", "common/goodClazz", false, false, r -> s.classes);
        add("POST", "common/getGoodList", false, false, this::goodList);
        // The product id follows this prefix in the request path. route() folds every such path
        // onto this one key.
        add("GET", "common/getGoodInfo/", false, false, this::goodInfo);
        add("GET", "common/getCompanyInfo", false, false, this::companyInfo);
        add("GET", "bizButlerShare/share", false, false, this::shareProduct);
        add("GET", "spParking/shareSp", false, false, this::shareSp);
        add("POST", "bizButlerShareQr/getQRCodeUrlV2", false, false, this::qrCode);
        // share list (basket) and groups
        add("GET", "bizButlerGroup/getGroupInfo", false, false, this::basketInfo);
        add("GET", "bizButlerGroup/addButlerGroup", false, false, this::addToBasket);
        add("GET", "bizButlerGroup/removeProduct", false, false, this::removeFromBasket);
        add("POST", "bizButlerAddress/addButlerAddress", false, false, this::addAddress);
        add("POST", "bizButlerGroup/shareGroup", false, false, this::shareGroup);
        add("GET", "bizButlerGroup/getButlerGroupList", false, false, this::groupList);
        add("GET", "bizButlerGroup/getHistoryGroupInfo", false, false, this::historyGroupInfo);
        // orders, logistics, income
        add("GET", "bizProductOrder/pageButlerOrder", false, false, this::orderList);
        add("GET", "bizProductOrder/getOrderDetail", false, false, this::orderDetail);
        add("GET", "bizProductOrder/exportButlerOrder", false, false, this::exportOrders);
        add("GET", "bizOrderLogistics/findOrderOperationList", false, false, r -> journal(r, "1"));
        add("GET", "bizOrderLogistics/queryReservationOrderOperation", false, false, r -> journal(r, "2"));
        add("GET", "bizOrderLogistics/getCourierList", false, false, this::courier);
        add("GET", "bizButlerTotal/income", false, false, this::myIncome);
        add("GET", "bizButlerTotal/incomeDetails", false, false, this::incomeList);
    }

    private void add(String method, String path, boolean open, boolean bare, Handler h) {
        routes.put(method + " " + path, new Route(open, bare, h));
    }

    /**
     * Every path under common/getGoodInfo/ collapses to the prefix, so one entry serves all ids,
     * and goodInfo reads the id back from r.path. An unknown method and path pair gives null.
     */
    Route route(String method, String path) {
        if (path.startsWith("common/getGoodInfo/")) {
            path = "common/getGoodInfo/";
        }
        return routes.get(method + " " + path);
    }

    /**
     * True when GET or POST is registered for the path, whatever method the request used.
     */
    boolean knows(String path) {
        return route("GET", path) != null || route("POST", path) != null;
    }

    // ---- helpers ----

    private static String need(String value, String desc) {
        // A null, empty or whitespace-only value fails with desc. Otherwise the value is returned
        // trimmed, so " 138 " comes back as "138".
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(desc);
        }
        return value.trim();
    }

    private static int intOf(String v, int dflt) {
        try {
            // Null or unparsable text gives dflt, for example intOf("x", 1) is 1 and intOf("", 0)
            // is 0. Spaces around the number are allowed.
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** One page of a list: page is 1-based, limit 20 unless given (at most 100). */
    private static <T> List<T> page(List<T> all, int page, int limit) {
        // Example with 45 items and limit 20: page 3 runs from 40 to 45 (5 items), and page 4
        // starts at min(60, 45) = 45, so it is empty. A limit below 1 becomes 20 and 500 becomes
        // 100. The result is a subList view of all.
        page = Math.max(page, 1);
        limit = limit < 1 ? 20 : Math.min(limit, 100);
        int from = Math.min((page - 1) * limit, all.size());
        return all.subList(from, Math.min(from + limit, all.size()));
    }

    /**
     * Wraps the items as {"data": [...]}, the paged shape that goodList, groupList, orderList and
     * incomeList answer with.
     */
    private static JsonObject pageList(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("data", a);
        return o;
    }

    private static JsonObject share(String url, String image, String title, String summary) {
        JsonObject o = new JsonObject();
        o.addProperty("shareUrl", url);
        o.addProperty("shareImage", image);
        o.addProperty("shareTitle", title);
        o.addProperty("shareSummary", summary);
        return o;
    }

    private static String enc(String v) {
        // null is encoded as an empty string. Form encoding turns a space into '+'.
        return URLEncoder.encode(v == null ? "" : v, StandardCharsets.UTF_8);
    }

    private static boolean contains(String field, String part) {
        return field != null && field.contains(part);
    }

    /**
     * The access_token is whatever s.login returns for this account.
     */
    private JsonObject token(JsonObject account) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.login(account));
        o.addProperty("message", "登录成功");
        return o;
    }

    private State.Code liveCode(String phone, String sendType) {
        // Codes are keyed "phone|sendType", for example "13800000000|3". An expired entry reads as
        // absent, but it is not removed here.
        State.Code c = s.codes.get(phone + "|" + sendType);
        return c == null || c.until < System.currentTimeMillis() ? null : c;
    }

    // ---- account ----

    private Object sendCode(StubServer.Req r) {
        String phone = need(r.q("mobilePhone"), "请输入手机号");
        String type = need(r.q("sendType"), "验证码类型错误");
        if (!phone.matches(PHONE)) {
            throw new Fail("手机号格式不正确");
        }
        JsonObject account = s.accounts.get(phone);
        boolean active = account != null && "1".equals(str(account, "enableStatus"));
        // Type 1 needs an existing account that is not yet active (enableStatus other than "1"),
        // type 2 needs an active account, and type 3 accepts any existing account. All other types
        // fail. Every valid type therefore has a non-null account further down.
        switch (type) {
            case "1":
                if (account == null) {
                    throw new Fail("该手机号不是管家账号，请联系物业开通");
                }
                if (active) {
                    throw new Fail("该账号已激活，请直接登录");
                }
                break;
            case "2":
            case "3":
                if (account == null) {
                    throw new Fail("该手机号未注册");
                }
                if ("2".equals(type) && !active) {
                    throw new Fail("该账号未激活，请先注册");
                }
                break;
            default:
                throw new Fail("验证码类型错误");
        }
        // Six digits padded with zeros, so 42 becomes "000042". It replaces any earlier code for
        // the same phone and type.
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(phone + "|" + type, new State.Code(code, System.currentTimeMillis() + State.CODE_LIFE));
        // Printing to standard output is the only way the code leaves the server.
        System.out.println("SMS to " + phone + ": " + code);
        System.out.flush();
        JsonObject captcha = new JsonObject();
        captcha.addProperty("enableStatus", str(account, "enableStatus"));
        return captcha;
    }

    /** Checks a code of any send type, uses it up, and lets resetPassword run for this phone a while. */
    private Object checkCode(StubServer.Req r) {
        String phone = need(r.q("mobilePhone"), "请输入手机号");
        String code = need(r.q("volidCode"), "请输入验证码");
        JsonObject account = s.accounts.get(phone);
        if (account == null) {
            throw new Fail("该手机号未注册");
        }
        // Tries the live codes of all three types. The first one that matches is used up, so
        // checking the same code twice fails the second time.
        for (String type : new String[]{"1", "2", "3"}) {
            State.Code c = liveCode(phone, type);
            if (c != null && c.code.equals(code)) {
                s.codes.remove(phone + "|" + type);
                // resetPassword accepts this phone only until this moment, and only once.
                s.verified.put(phone, System.currentTimeMillis() + State.VERIFIED_LIFE);
                JsonObject info = new JsonObject();
                info.add("nickname", account.get("nickname"));
                info.add("projectName", account.get("projectName"));
                return info;
            }
        }
        throw new Fail("验证码错误或已过期");
    }

    private Object resetPassword(StubServer.Req r) {
        JsonObject body = r.json();
        String phone = need(str(body, "mobilePhone"), "请输入手机号");
        String pwd = need(str(body, "newPassword"), "请输入新密码");
        JsonObject account = s.accounts.get(phone);
        if (account == null) {
            throw new Fail("该手机号未注册");
        }
        // The verification is removed only after the format check passes, so a password in the
        // wrong format can be sent again without a new code.
        Long until = s.verified.get(phone);
        if (until == null || until < System.currentTimeMillis()) {
            throw new Fail("请先获取并校验验证码");
        }
        if (!pwd.matches(MD5)) {
            throw new Fail("密码格式不正确");
        }
        s.verified.remove(phone);
        account.addProperty("_password", pwd);
        // Setting enableStatus to "1" also activates the account, so the flow of a type 1 code,
        // checkCode and resetPassword is how an account first becomes active.
        account.addProperty("enableStatus", "1");
        s.dropTokens(account);
        return null;
    }

    private Object passwordLogin(StubServer.Req r) {
        Map<String, String> form = r.form();
        // The body is form-encoded. Only grant_type "password" is accepted.
        if (!"password".equals(form.get("grant_type"))) {
            throw new Fail("不支持的授权类型");
        }
        // The errors come in this order: blank username, blank password, unknown account, inactive
        // account, wrong password.
        JsonObject account = s.accounts.get(need(form.get("username"), "请输入手机号"));
        String pwd = need(form.get("password"), "请输入密码");
        if (account == null) {
            throw new Fail("用户不存在");
        }
        // An account with no stored password counts as inactive even when enableStatus is "1".
        if (!"1".equals(str(account, "enableStatus")) || str(account, "_password") == null) {
            throw new Fail("账号未激活，请先注册");
        }
        if (!pwd.equals(str(account, "_password"))) {
            throw new Fail("密码错误");
        }
        return token(account);
    }

    private Object smsLogin(StubServer.Req r) {
        Map<String, String> form = r.form();
        String phone = need(form.get("username"), "请输入手机号");
        String code = need(form.get("smsCode"), "请输入验证码");
        JsonObject account = s.accounts.get(phone);
        if (account == null) {
            throw new Fail("用户不存在");
        }
        // Only a live type 3 code is accepted. The activation check comes after it, and the code
        // is removed only on success.
        State.Code c = liveCode(phone, "3");
        if (c == null || !c.code.equals(code)) {
            throw new Fail("验证码错误或已过期");
        }
        if (!"1".equals(str(account, "enableStatus"))) {
            throw new Fail("账号未激活，请先注册");
        }
        s.codes.remove(phone + "|3");
        return token(account);
    }

    private Object logout(StubServer.Req r) {
        s.tokens.remove(r.token);
        JsonObject o = new JsonObject();
        o.add("access_token", JsonNull.INSTANCE);
        o.addProperty("message", "退出成功");
        return o;
    }

    private Object destroyUser(StubServer.Req r) {
        // Only the account, its tokens and its basket are removed. Groups, addresses and incomes
        // of this user stay in the State.
        s.accounts.remove(str(r.user, "mobilePhone"));
        s.dropTokens(r.user);
        s.baskets.remove(str(r.user, "id"));
        return null;
    }

    /** Absent fields stay as they are; a photo arrives as base64 and is answered as its new URL. */
    private Object updateInfo(StubServer.Req r) {
        JsonObject body = r.json();
        JsonObject u = r.user;
        String nickname = str(body, "nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw new Fail("昵称不能为空");
            }
            if (nickname.trim().length() > 20) {
                throw new Fail("昵称不能超过20个字");
            }
        }
        String sex = str(body, "sex");
        // sex, when present, must be exactly "1" or "2".
        if (sex != null && !sex.equals("1") && !sex.equals("2")) {
            throw new Fail("性别参数错误");
        }
        String photo = str(body, "profilePhoto");
        byte[] bytes = null;
        if (photo != null) {
            try {
                // The MIME decoder allows line breaks in the text. Undecodable text and an empty
                // result both end in the same Fail.
                bytes = Base64.getMimeDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                throw new Fail("头像图片数据错误");
            }
        }
        // Every check runs before the first write, so a rejected request leaves the account
        // unchanged.
        if (nickname != null) {
            u.addProperty("nickname", nickname.trim());
        }
        if (sex != null) {
            u.addProperty("sex", sex);
        }
        for (String key : new String[]{"projectId", "projectName"}) {
            if (str(body, key) != null) {
                u.addProperty(key, str(body, key));
            }
        }
        if (bytes != null) {
            // When bytes 1 to 3 read "PNG" the file is stored as .png; all other data is stored as
            // .jpg. The image is then served from uploads under this path.
            boolean isPng = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            String path = "upload/" + s.nextId("photo") + (isPng ? ".png" : ".jpg");
            s.uploads.put(path, bytes);
            u.addProperty("profilePhoto", path);
        }
        // Answers the current photo path even when no photo was sent, and that path can be null.
        return str(u, "profilePhoto");
    }

    private Object changePassword(StubServer.Req r) {
        JsonObject body = r.json();
        String old = need(str(body, "oldPassword"), "请输入原密码");
        String pwd = need(str(body, "newPassword"), "请输入新密码");
        // The old password is compared with the stored value as it is, so it must be sent in the
        // same 32-hex form. The format of the new password and whether it differs are checked
        // after that.
        if (!old.equals(str(r.user, "_password"))) {
            throw new Fail("原密码错误");
        }
        if (!pwd.matches(MD5)) {
            throw new Fail("新密码格式不正确");
        }
        if (pwd.equals(old)) {
            throw new Fail("新密码不能与原密码相同");
        }
        r.user.addProperty("_password", pwd);
        return "修改成功";
    }

    private static int[] versionParts(String v) {
        // "1.10.2-beta" gives [1, 10, 2] because non-digits are stripped. "2.0" gives [2, 0, 0]. A
        // part that is left empty after stripping reads as 0.
        String[] parts = v.split("\\.");
        int[] n = new int[3];
        for (int i = 0; i < n.length && i < parts.length; i++) {
            n[i] = intOf(parts[i].replaceAll("\\D", ""), 0);
        }
        return n;
    }

    /** The latest Android version when it is newer than cVersion; null when there is none. */
    private Object checkVersion(StubServer.Req r) {
        JsonObject body = r.json();
        int[] mine = versionParts(need(str(body, "cVersion"), "版本号不能为空"));
        int[] latest = versionParts(str(s.version, "versionName"));
        int cmp = 0;
        // The parts are compared in order until one differs. Latest 1.10.0 against 1.9.5 ties on
        // 1, then 10 > 9 gives cmp 1, which means an update is available.
        for (int i = 0; i < 3 && cmp == 0; i++) {
            cmp = Integer.compare(latest[i], mine[i]);
        }
        // A request without cType counts as Android. Any other platform never gets an update.
        boolean android = str(body, "cType") == null || "android".equalsIgnoreCase(str(body, "cType"));
        return android && cmp > 0 ? s.version : null;
    }

    // ---- products ----

    private JsonObject productView(JsonObject p, JsonObject user) {
        // The copy keeps groupProductSum, which is the number of items in this caller's basket,
        // out of the stored product.
        JsonObject v = p.deepCopy();
        v.addProperty("groupProductSum", objects(s.basket(user), "_items").size());
        return v;
    }

    private Object hotGoods(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (String id : s.hotGoods) {
            all.add(productView(s.products.get(id), r.user));
        }
        JsonArray a = new JsonArray();
        // Unlike goodList, the page is answered as a bare array with no data wrapper.
        page(all, intOf(r.q("page"), 1), intOf(r.q("limit"), 20)).forEach(a::add);
        return a;
    }

    /** Body PageProductBody: clazzId (a sub-class), busId (a class), productName, page, limit. */
    private Object goodList(StubServer.Req r) {
        JsonObject body = r.json();
        String clazzId = str(body, "clazzId");
        String busId = str(body, "busId");
        String name = str(body, "productName");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : s.products.values()) {
            // Each filter applies only when present. The ids are compared with the internal
            // _clazzId and _busId fields. The name is a trimmed, case-sensitive substring match.
            // The order follows s.products.values().
            if ((clazzId == null || clazzId.equals(str(p, "_clazzId")))
                    && (busId == null || busId.equals(str(p, "_busId")))
                    && (name == null || contains(str(p, "productName"), name.trim()))) {
                all.add(productView(p, r.user));
            }
        }
        return pageList(page(all, intOf(str(body, "page"), 1), intOf(str(body, "limit"), 20)));
    }

    private Object goodInfo(StubServer.Req r) {
        // The id is everything after the prefix, so "common/getGoodInfo/" alone looks up the empty
        // id and fails.
        JsonObject p = s.products.get(r.path.substring("common/getGoodInfo/".length()));
        if (p == null) {
            throw new Fail("商品不存在或已下架");
        }
        return productView(p, r.user);
    }

    private Object companyInfo(StubServer.Req r) {
        JsonObject c = s.companies.get(need(r.q("companyId"), "企业不存在"));
        if (c == null) {
            throw new Fail("企业不存在");
        }
        return c;
    }

    /** Query productId, busCode (the product's shareCode) and specId. */
    private Object shareProduct(StubServer.Req r) {
        JsonObject p = s.products.get(need(r.q("productId"), "商品不存在或已下架"));
        if (p == null) {
            throw new Fail("商品不存在或已下架");
        }
        // busCode must equal the product's shareCode exactly; a missing busCode fails here.
        if (!str(p, "shareCode").equals(r.q("busCode"))) {
            throw new Fail("分享码错误");
        }
        JsonObject spec = s.specs.get(need(r.q("specId"), "请选择规格"));
        // The spec must belong to this product. The stored product objects are compared by
        // identity.
        if (spec == null || s.specProduct.get(str(spec, "id")) != p) {
            throw new Fail("规格不存在");
        }
        String url = "pages/goods/detail?productId=" + enc(str(p, "productId")) + "&specId=" + enc(str(spec, "id"))
                + "&shareCode=" + enc(str(p, "shareCode")) + "&butlerId=" + enc(str(r.user, "id"));
        return share(url, str(spec, "specImage"), str(p, "productName"), str(spec, "specName") + " ¥" + str(spec, "price"));
    }

    /** Query id: a banner's externalObjectId (the H5 activity). */
    private Object shareSp(StubServer.Req r) {
        String id = need(r.q("id"), "活动不存在");
        for (JsonElement e : s.banners) {
            JsonObject b = e.getAsJsonObject();
            // The first banner whose externalObjectId matches supplies the image, title and
            // summary.
            if (id.equals(str(b, "externalObjectId"))) {
                return share("pages/activity/index?id=" + enc(id) + "&butlerId=" + enc(str(r.user, "id")),
                        str(b, "bannerImg"), str(b, "_title"), str(b, "_summary"));
            }
        }
        throw new Fail("活动不存在");
    }

    /** PosterPictureEntity: a QR picture (served by this server) for the body's realUrl. */
    private Object qrCode(StubServer.Req r) {
        String real = need(str(r.json(), "realUrl"), "分享链接不能为空");
        JsonObject o = new JsonObject();
        // The URL is relative, with realUrl form-encoded into the text parameter.
        o.addProperty("url", "qr.png?text=" + enc(real));
        return o;
    }

    // ---- share list (basket), address, groups ----

    private Object basketInfo(StubServer.Req r) {
        JsonObject b = s.basket(r.user);
        JsonArray list = new JsonArray();
        for (JsonObject it : objects(b, "_items")) {
            // tgStoreNum on each entry is the spec's own stock, not a per-item amount; the basket
            // item stores only its id and specId.
            JsonObject v = s.specView(str(it, "specId"));
            v.add("groupProductId", it.get("groupProductId"));
            v.add("tgStoreNum", s.specs.get(str(it, "specId")).get("tgStoreNum"));
            list.add(v);
        }
        // The address is copied so that removing its id does not touch the stored address.
        JsonObject address = str(b, "_addressId") == null ? null : s.addresses.get(str(b, "_addressId")).deepCopy();
        if (address != null) {
            address.remove("id");
        }
        JsonObject e = new JsonObject();
        e.add("butlerGroupId", b.get("butlerGroupId"));
        e.add("butlerAddress", address);
        e.add("groupProductList", list);
        return e;
    }

    private Object addToBasket(StubServer.Req r) {
        String specId = need(r.q("specId"), "请选择规格");
        JsonObject spec = s.specs.get(specId);
        if (spec == null) {
            throw new Fail("规格不存在");
        }
        JsonObject p = s.specProduct.get(specId);
        // Only products whose busCode is this exact value can join a basket.
        if (!"BS000016".equals(str(p, "busCode"))) {
            throw new Fail("该商品不支持团购分享");
        }
        // A product without busStatus passes. A product that has one must be at "3".
        if (str(p, "busStatus") != null && !"3".equals(str(p, "busStatus"))) {
            throw new Fail("该商品活动已结束");
        }
        JsonObject b = s.basket(r.user);
        // Each spec can be in a basket only once.
        for (JsonObject it : objects(b, "_items")) {
            if (specId.equals(str(it, "specId"))) {
                throw new Fail("该规格已在分享单中");
            }
        }
        JsonObject it = new JsonObject();
        it.addProperty("groupProductId", s.nextId("gp"));
        it.addProperty("specId", specId);
        b.getAsJsonArray("_items").add(it);
        // The new groupProductId is answered. shareGroup later refers to it as shareId, and
        // removeFromBasket takes it.
        return str(it, "groupProductId");
    }

    private Object removeFromBasket(StubServer.Req r) {
        String id = need(r.q("groupProductId"), "分享单中没有该商品");
        JsonArray items = s.basket(r.user).getAsJsonArray("_items");
        for (int i = 0; i < items.size(); i++) {
            // Removes only the first entry with this id.
            if (id.equals(str(items.get(i).getAsJsonObject(), "groupProductId"))) {
                items.remove(i);
                return id;
            }
        }
        throw new Fail("分享单中没有该商品");
    }

    private JsonObject area(JsonArray list, String code, String name) {
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            // The code is required and must match. The name is checked only when given, so a code
            // alone is enough.
            if (code != null && code.equals(str(a, "code")) && (name == null || name.equals(str(a, "name")))) {
                return a;
            }
        }
        throw new Fail("所在地区不正确");
    }

    /** Body ButlerAddressBody; the area codes must form a path of the area tree. Answers the new id. */
    private Object addAddress(StubServer.Req r) {
        JsonObject body = r.json();
        need(str(body, "contactName"), "请输入收货人");
        if (str(body, "contactTel") == null || !str(body, "contactTel").matches(PHONE)) {
            throw new Fail("请输入正确的手机号");
        }
        // Each level is searched among the children of the one above, so a district code from
        // another city fails even when it exists elsewhere in the tree.
        JsonObject proc = area(s.areas, str(body, "procCode"), str(body, "procName"));
        JsonObject city = area(proc.getAsJsonArray("children"), str(body, "cityCode"), str(body, "cityName"));
        area(city.getAsJsonArray("children"), str(body, "districtCode"), str(body, "districtName"));
        need(str(body, "addr"), "请输入详细地址");
        JsonObject a = new JsonObject();
        a.addProperty("id", s.nextId("a"));
        for (String key : new String[]{"contactName", "contactTel", "addr", "procCode", "procName", "cityCode",
                "cityName", "districtCode", "districtName"}) {
            a.addProperty(key, str(body, key).trim());
        }
        a.addProperty("_butlerId", str(r.user, "id"));
        s.addresses.put(str(a, "id"), a);
        JsonObject b = s.basket(r.user);
        // The new address becomes the basket's address. The basket also gets a group id if it has
        // none, and shareGroup checks that id.
        b.addProperty("_addressId", str(a, "id"));
        if (str(b, "butlerGroupId") == null) {
            b.addProperty("butlerGroupId", s.nextId("g"));
        }
        return str(a, "id");
    }

    private JsonObject groupShare(JsonObject g, JsonObject user) {
        // Uses the productImage of the first item. shareGroup never stores a group without items.
        String banner = s.specView(str(objects(g, "_items").get(0), "specId")).get("productImage").getAsString();
        return share("pages/group/index?groupId=" + enc(str(g, "butlerGroupId")) + "&butlerId=" + enc(str(user, "id")),
                banner, str(g, "title"), str(g, "content"));
    }

    /**
     * With only butlerGroupId: the share data of that past group. Otherwise a new group is made of the
     * listed basket products (shareStoreNum: shareId = groupProductId, tgStoreNum), which leave the basket.
     */
    private Object shareGroup(StubServer.Req r) {
        JsonObject body = r.json();
        JsonObject user = r.user;
        String groupId = str(body, "butlerGroupId");
        // With neither title nor shareStoreNum, the request only fetches the share data of an
        // existing group of this user.
        if (str(body, "title") == null && !body.has("shareStoreNum")) {
            JsonObject g = s.groupOf(user, need(groupId, "团购不存在"));
            if (g == null) {
                throw new Fail("团购不存在");
            }
            return groupShare(g, user);
        }
        JsonObject b = s.basket(user);
        // A butlerGroupId that is sent must still be the basket's current id. After each share the
        // basket gets a new id, so a second request made with the old id fails.
        if (groupId != null && !groupId.equals(str(b, "butlerGroupId"))) {
            throw new Fail("分享单已变更，请刷新后重试");
        }
        String title = need(str(body, "title"), "请输入团购标题");
        String content = need(str(body, "content"), "请输入团购介绍");
        String start = need(str(body, "startTime"), "请选择开始时间");
        String end = need(str(body, "endTime"), "请选择结束时间");
        // A negative State.time result is treated as a time that cannot be read. The end must also
        // be strictly later than the start.
        if (State.time(start) < 0 || State.time(end) < 0) {
            throw new Fail("时间格式不正确");
        }
        if (State.time(end) <= State.time(start)) {
            throw new Fail("结束时间须晚于开始时间");
        }
        JsonObject address = s.addresses.get(need(str(body, "addressId"), "请填写收货地址"));
        // The address must have been added by this user.
        if (address == null || !str(user, "id").equals(str(address, "_butlerId"))) {
            throw new Fail("收货地址不存在");
        }
        List<JsonObject> wanted = objects(body, "shareStoreNum");
        if (wanted.isEmpty()) {
            throw new Fail("请添加商品至分享单");
        }
        JsonArray basketItems = b.getAsJsonArray("_items");
        JsonArray items = new JsonArray();
        List<JsonElement> used = new ArrayList<>();
        for (JsonObject w : wanted) {
            JsonObject found = null;
            for (JsonElement e : basketItems) {
                // Scans the whole basket, so the last item whose groupProductId equals shareId
                // wins.
                if (str(e.getAsJsonObject(), "groupProductId").equals(str(w, "shareId"))) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new Fail("分享单中没有该商品");
            }
            int num = intOf(str(w, "tgStoreNum"), 0);
            JsonObject spec = s.specs.get(str(found, "specId"));
            if (num <= 0) {
                throw new Fail("请设置团购库存");
            }
            // The amount is limited by the spec's tgStoreNum. For example, 5 against a stock of 3
            // fails and names the product.
            if (num > spec.get("tgStoreNum").getAsInt()) {
                throw new Fail(s.specProduct.get(str(spec, "id")).get("productName").getAsString() + "库存不足");
            }
            JsonObject it = new JsonObject();
            it.add("specId", found.get("specId"));
            it.addProperty("tgStoreNum", num);
            it.addProperty("tgSalesNum", 0);
            items.add(it);
            used.add(found);
        }
        JsonObject g = new JsonObject();
        g.addProperty("butlerGroupId", groupId != null ? groupId : s.nextId("g"));
        g.addProperty("_butlerId", str(user, "id"));
        g.addProperty("title", title);
        // groupCode is "TG", today's date as yyyyMMdd, and then the next id.
        g.addProperty("groupCode", "TG" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + s.nextId(""));
        g.addProperty("content", content);
        g.addProperty("startTime", start);
        g.addProperty("endTime", end);
        g.addProperty("_createTime", State.now());
        g.addProperty("_addressId", str(address, "id"));
        g.add("contactName", address.get("contactName"));
        g.add("contactTel", address.get("contactTel"));
        g.addProperty("addInfo", str(address, "procName") + str(address, "cityName") + str(address, "districtName") + str(address, "addr"));
        g.add("_items", items);
        s.groups.add(g);
        // Items leave the basket only after every check has passed and the group is stored, so a
        // failed request leaves the basket unchanged.
        used.forEach(basketItems::remove);
        b.addProperty("butlerGroupId", s.nextId("g"));
        return groupShare(g, user);
    }

    private List<JsonObject> groupsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : s.groups) {
            if (str(user, "id").equals(str(g, "_butlerId"))) {
                list.add(g);
            }
        }
        // Sorted by the _createTime text, descending.
        list.sort(Comparator.comparing((JsonObject g) -> str(g, "_createTime")).reversed());
        return list;
    }

    /** Query validStatus ("" all, "1" 未开始, "2" 进行中, "3" 已结束), searchVal, page, limit. */
    private Object groupList(StubServer.Req r) {
        String status = r.q("validStatus");
        String search = r.q("searchVal");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : groupsOf(r.user)) {
            // An empty or missing validStatus or searchVal skips that filter. The search is a
            // case-sensitive substring match on the title or the groupCode.
            if ((status == null || status.isEmpty() || status.equals(State.validStatus(g)))
                    && (search == null || search.isEmpty() || contains(str(g, "title"), search) || contains(str(g, "groupCode"), search))) {
                all.add(s.groupEntity(g));
            }
        }
        return pageList(page(all, intOf(r.q("page"), 1), intOf(r.q("limit"), 20)));
    }

    /** Query shareId: a group id of this butler. PosterGroupInfoEntity. */
    private Object historyGroupInfo(StubServer.Req r) {
        JsonObject g = s.groupOf(r.user, need(r.q("shareId"), "团购不存在"));
        if (g == null) {
            throw new Fail("团购不存在");
        }
        JsonArray products = new JsonArray();
        for (JsonObject it : objects(g, "_items")) {
            JsonObject v = s.specView(str(it, "specId"));
            int store = it.get("tgStoreNum").getAsInt();
            int sales = it.get("tgSalesNum").getAsInt();
            // Stock left to buy never goes below 0: a stock of 10 with 12 sold gives 0.
            v.addProperty("tgCanBuyNum", Math.max(store - sales, 0));
            v.addProperty("tgSalesNum", sales);
            products.add(v);
        }
        JsonObject e = new JsonObject();
        e.add("groupCode", g.get("groupCode"));
        // The banner is the first product's image.
        e.add("bannerUrl", products.get(0).getAsJsonObject().get("productImage"));
        e.add("title", g.get("title"));
        e.add("profilePhoto", r.user.get("profilePhoto"));
        e.add("content", g.get("content"));
        e.add("butlerName", r.user.get("nickname"));
        e.add("butlerTel", g.get("contactTel"));
        e.add("butlerAddress", g.get("addInfo"));
        e.addProperty("groupStatus", State.validStatus(g));
        e.add("startTime", g.get("startTime"));
        e.add("endTime", g.get("endTime"));
        e.add("groupProductList", products);
        return e;
    }

    // ---- orders, logistics ----

    private JsonObject myGroup(StubServer.Req r) {
        // s.groupOf decides whether the group belongs to this user; anything else reads as
        // "团购不存在".
        JsonObject g = s.groupOf(r.user, need(r.q("butlerGroupId"), "团购不存在"));
        if (g == null) {
            throw new Fail("团购不存在");
        }
        return g;
    }

    /** Query butlerGroupId, orderStatus ("" or "0" all, else codes, comma separated), searchVal, page, limit. */
    private Object orderList(StubServer.Req r) {
        JsonObject g = myGroup(r);
        String status = r.q("orderStatus");
        // "2,3" becomes ["2", "3"] and matches orderStatus exactly. Spaces are not trimmed, so "2,
        // 3" would not match "3".
        List<String> wanted = status == null || status.isEmpty() || status.equals("0") ? null : List.of(status.split(","));
        String search = r.q("searchVal");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.ordersOf(g)) {
            boolean hit = search == null || search.isEmpty() || contains(str(o, "orderCode"), search)
                    || contains(str(o, "contactName"), search) || contains(str(o, "contactTel"), search)
                    || contains(str(o, "deliveryAddr"), search);
            if (hit && (wanted == null || wanted.contains(o.get("orderStatus").getAsString()))) {
                found.add(o);
            }
        }
        // Sorted by createTime text, newest first, before paging. Only the chosen page is turned
        // into childOrder views.
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : page(found, intOf(r.q("page"), 1), intOf(r.q("limit"), 20))) {
            all.add(s.childOrder(o));
        }
        return pageList(all);
    }

    private JsonObject myOrder(StubServer.Req r) {
        JsonObject o = s.orderOf(r.user, need(r.q("orderId"), "订单不存在"));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private Object orderDetail(StubServer.Req r) {
        return s.orderDetail(myOrder(r));
    }

    /** Answers the URL of a CSV of the group's orders, which this server serves. */
    private Object exportOrders(StubServer.Req r) {
        JsonObject g = myGroup(r);
        if (s.ordersOf(g).isEmpty()) {
            throw new Fail("该团购暂无订单可导出");
        }
        // Only the relative path is answered. exportCsv builds the text for this group id.
        return "export/" + str(g, "butlerGroupId") + ".csv";
    }

    /**
     * Finds the group by its id alone, with no owner check. Gives null when no group has that id.
     */
    String exportCsv(String groupId) {
        for (JsonObject g : s.groups) {
            if (groupId.equals(str(g, "butlerGroupId"))) {
                StringBuilder sb = new StringBuilder("订单编号,收货人,电话,地址,件数,金额,状态,下单时间\n");
                for (JsonObject o : s.ordersOf(g)) {
                    JsonObject c = s.childOrder(o);
                    for (String k : new String[]{"orderCode", "contactName", "contactTel", "deliveryAddr", "productSum",
                            "totalPrice", "orderStatusDesc", "createTime"}) {
                        // Columns follow the header order. A comma separates the fields and a
                        // newline ends the row after createTime, the last column.
                        sb.append(c.get(k).getAsString()).append(k.equals("createTime") ? "\n" : ",");
                    }
                }
                return sb.toString();
            }
        }
        return null;
    }

    /** Newest step first. type "1" = goods (courier steps), "2" = reservation (service steps). */
    private Object journal(StubServer.Req r, String type) {
        JsonObject o = myOrder(r);
        // The order's product type must match the route: "1" for goods, "2" for reservations.
        if (!type.equals(s.productType(o))) {
            throw new Fail("订单类型不符");
        }
        return o.get("_journal");
    }

    /** Query orderId and logisticsNo; the number must be one of the order's couriers. */
    private Object courier(StubServer.Req r) {
        JsonObject o = myOrder(r);
        String no = need(r.q("logisticsNo"), "未查询到物流信息");
        boolean ofOrder = false;
        // The number counts as the order's when any journal step lists it in orderLogisticsInfos.
        for (JsonObject step : objects(o, "_journal")) {
            for (JsonObject info : objects(step, "orderLogisticsInfos")) {
                ofOrder |= no.equals(str(info, "logisticsNo"));
            }
        }
        JsonElement c = s.couriers.get(no);
        // A number not on the order and a number without courier data both give the same Fail.
        if (!ofOrder || c == null) {
            throw new Fail("未查询到物流信息");
        }
        JsonObject e = new JsonObject();
        e.add("logisticsDetailMap", c.getAsJsonObject().get("logisticsDetailMap"));
        e.add("logisticsImgs", c.getAsJsonObject().get("logisticsImgs"));
        e.addProperty("logisticsNo", no);
        return e;
    }

    // ---- income ----

    private List<JsonObject> incomesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : s.incomes) {
            if (str(user, "id").equals(str(i, "_butlerId"))) {
                list.add(i);
            }
        }
        // Sorted by the _remindTime text, newest first.
        list.sort(Comparator.comparing((JsonObject i) -> str(i, "_remindTime")).reversed());
        return list;
    }

    /**
     * MyIncomeEntity: this month's settled sum, all settled, all expected, and the settled sum of each
     * earlier month (newest first).
     */
    private Object myIncome(StubServer.Req r) {
        // The current month as "yyyy-MM", matched against each income's _months.
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        double thisMonth = 0;
        double total = 0;
        double expected = 0;
        // "yyyy-MM" text sorts in date order, so the reversed map lists the newest month first.
        Map<String, Double> byMonth = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject i : incomesOf(r.user)) {
            double amount = i.get("remindAmount").getAsDouble();
            String status = str(i, "_remindStatus");
            // "0" counts as expected and "1" as settled. Every other status, such as "2"
            // (invalid), is left out of all sums. For example, 30 settled this month and 20
            // settled in an earlier month give monthRemindAmount 30, a full total of 50, and one
            // list entry of 20.
            if ("0".equals(status)) {
                expected += amount;
            } else if ("1".equals(status)) {
                total += amount;
                if (month.equals(str(i, "_months"))) {
                    thisMonth += amount;
                } else {
                    // Settled amounts of earlier months are summed per month. The current month is
                    // counted only in monthRemindAmount and the full total.
                    byMonth.merge(str(i, "_months"), amount, Double::sum);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> m : byMonth.entrySet()) {
            JsonObject h = new JsonObject();
            h.addProperty("months", m.getKey());
            h.addProperty("remindAmountTotal", round2(m.getValue()));
            list.add(h);
        }
        JsonObject e = new JsonObject();
        e.addProperty("monthRemindAmount", round2(thisMonth));
        e.addProperty("remindAmountTotalFull", round2(total));
        e.addProperty("estimateRemindAmount", round2(expected));
        e.add("remindAmountList", list);
        return e;
    }

    /** Query remindStatus ("0" expected, "1" settled, "2" invalid), months ("yyyy-MM"), page, limit. */
    private Object incomeList(StubServer.Req r) {
        String status = r.q("remindStatus");
        String months = r.q("months");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject i : incomesOf(r.user)) {
            // An empty or missing filter is skipped. Both filters are exact matches, and the
            // result keeps the newest-first order of incomesOf.
            if ((status == null || status.isEmpty() || status.equals(str(i, "_remindStatus")))
                    && (months == null || months.isEmpty() || months.equals(str(i, "_months")))) {
                found.add(i);
            }
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject i : page(found, intOf(r.q("page"), 1), intOf(r.q("limit"), 20))) {
            all.add(s.incomeEntity(i));
        }
        return pageList(all);
    }
}
