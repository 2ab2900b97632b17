package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's backend server, which is not here. One URL; the action is in "ac".
 * Users, phone codes, orders, coins and claimed cards live in memory; the game's keys, servers,
 * news, gifts with their cards, share and order settings come from data.json beside this file.
 * Replies {"code":200,"msg":…,"data":…}, or code 101 with a msg when it refuses.
 * Run: StandInServer [port] [data file]; it prints its URL and each phone code (the SMS).
 */
public class StandInServer {

    private final JsonObject data;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, String> claimed = new HashMap<>();
    /** Every launch report and role upload received, newest last. */
    public final List<Map<String, String>> stats = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> shares = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("stand-in server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk.php";
    }

    public String setting(String name) {
        return data.get(name).getAsString();
    }

    /** The last code sent to a phone, as the SMS would show it. */
    public synchronized String phoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    /** How onOrderPay answers an order the coins don't cover: "app" or "h5". */
    public synchronized void setPayMode(String mode) {
        data.addProperty("payMode", mode);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JsonObject reply;
        try {
            reply = answer(params);
        } catch (RuntimeException e) {
            reply = refuse("参数错误: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(Map<String, String> p) {
        String ac = p.getOrDefault("ac", "");
        if (p.containsKey("apiSign") && !p.get("apiSign").equals(md5(ac + p.get("timestamp") + setting("sdkKey")))) {
            return refuse("签名错误");
        }
        switch (ac) {
            case "stat":
                stats.add(p);
                return ok("上报成功", null);
            case "gamerole":
                roles.add(p);
                return ok("上报成功", null);
            case "userReg":
                return userReg(p);
            case "userLogin": {
                JsonObject user = users.get(p.get("username"));
                if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                    return refuse("账号或密码错误");
                }
                return ok("登录成功", session(user));
            }
            case "getPhoneCode":
                return phoneCode(p);
            case "userLostPwd":
                return lostPassword(p);
            case "appCallback":
                return otherLogin(p);
            case "createOrder":
                return createOrder(p);
            case "onOrderPay":
                return orderPay(p);
            case "checkOrder": {
                JsonObject order = orders.get(p.get("orderId"));
                return order != null && order.get("paid").getAsBoolean() ? ok("支付成功", order) : refuse("订单未支付");
            }
            case "getGameServer": {
                JsonObject servers = new JsonObject();
                servers.add("already", page(data.getAsJsonArray("already"), p));
                servers.add("soon", page(data.getAsJsonArray("soon"), p));
                return ok("ok", servers);
            }
            case "getGameNews": {
                JsonArray news = new JsonArray();
                for (JsonElement item : data.getAsJsonArray("news")) {
                    if (item.getAsJsonObject().get("cid").getAsString().equals(p.get("cid"))) {
                        news.add(item);
                    }
                }
                JsonArray shown = page(news, p);
                return ok("ok", shown.size() == 0 ? null : shown);
            }
            case "getGameGift": {
                JsonArray gifts = new JsonArray();
                for (JsonElement item : data.getAsJsonArray("gifts")) {
                    gifts.add(gift(item.getAsJsonObject()));
                }
                return ok("ok", gifts);
            }
            case "getGiftCard":
                return giftCard(p);
            case "createShare":
                return ok("ok", data.get("share"));
            case "onShare":
                shares.add(p);
                return ok("分享成功", null);
            default:
                return refuse("未知操作");
        }
    }

    private JsonObject userReg(Map<String, String> p) {
        String name = p.get("username");
        if (users.containsKey(name)) {
            return refuse("用户名已存在");
        }
        if ("true".equals(p.get("tellregister")) && !p.get("phoneCode").equals(phoneCodes.get(name))) {
            return refuse("验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(10000 + users.size()));
        user.addProperty("userName", name);
        user.addProperty("nickname", name);
        user.addProperty("avatar", "");
        user.addProperty("password", p.get("password"));
        user.addProperty("platform", setting("coins"));
        user.addProperty("bindplatform", setting("bindCoins"));
        users.put(name, user);
        return ok("注册成功", null);
    }

    private JsonObject phoneCode(Map<String, String> p) {
        String phone = p.get("username");
        if ("lostPasswd".equals(p.get("type")) != users.containsKey(phone)) {
            return refuse(users.containsKey(phone) ? "手机号已注册" : "手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        phoneCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject lostPassword(Map<String, String> p) {
        JsonObject user = users.get(p.get("username"));
        if (user == null || p.get("phoneCode") == null || !p.get("phoneCode").equals(phoneCodes.get(p.get("username")))) {
            return refuse("验证码错误");
        }
        if (!p.get("password").equals(p.get("repassword"))) {
            return refuse("两次密码不一致");
        }
        user.addProperty("password", p.get("password"));
        return ok("密码修改成功", null);
    }

    /** One account for each openid: QQ's comes in param, WeChat's in its user info. */
    private JsonObject otherLogin(Map<String, String> p) {
        JsonObject info = JsonParser.parseString(p.get("userinfo")).getAsJsonObject();
        String openid = "qq".equals(p.get("type"))
                ? JsonParser.parseString(p.get("param")).getAsJsonObject().getAsJsonObject("authResult").get("openid").getAsString()
                : info.get("openid").getAsString();
        String name = p.get("type") + "_" + openid;
        if (!users.containsKey(name)) {
            Map<String, String> reg = new HashMap<>();
            reg.put("username", name);
            reg.put("password", md5(name + random.nextLong()));
            userReg(reg);
            users.get(name).addProperty("nickname", info.get("nickname").getAsString());
        }
        return ok("登录成功", session(users.get(name)));
    }

    private JsonObject session(JsonObject user) {
        user.addProperty("uToken", md5(user.get("uid").getAsString() + random.nextLong()));
        JsonObject session = new JsonObject();
        for (String key : new String[]{"uid", "userName", "nickname", "avatar", "uToken"}) {
            session.add(key, user.get(key));
        }
        return session;
    }

    private JsonObject userByUid(String uid) {
        for (JsonObject user : users.values()) {
            if (user.get("uid").getAsString().equals(uid)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject createOrder(Map<String, String> p) {
        JsonObject user = userByUid(p.get("uid"));
        if (user == null) {
            return refuse("用户不存在");
        }
        String signed = "cpOrderId=" + p.get("cpOrderId") + "&gameId=" + p.get("gameId") + "&goodsId=" + p.get("goodsId")
                + "&goodsName=" + p.get("goodsName") + "&money=" + p.get("money") + "&role=" + p.get("role") + "&server=" + p.get("server")
                + "&time=" + p.get("time") + "&uid=" + p.get("uid") + "&key=" + setting("payKey");
        if (!md5(signed).equals(p.get("sign"))) {
            return refuse("订单签名错误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "SY" + (100000 + orders.size()));
        order.addProperty("uid", p.get("uid"));
        order.addProperty("userName", user.get("userName").getAsString());
        order.addProperty("goodsName", p.get("goodsName"));
        order.addProperty("money", p.get("money"));
        order.addProperty("paid", false);
        orders.put(order.get("orderId").getAsString(), order);
        JsonObject shown = order.deepCopy();
        shown.add("platform", user.get("platform"));
        shown.add("bindplatform", user.get("bindplatform"));
        for (String key : new String[]{"platformPay", "sySale", "syDiscount"}) {
            shown.add(key, data.get(key));
        }
        return ok("ok", shown);
    }

    /** Bind coins first, then the discount, then coins; "already" when nothing is left to pay. */
    private JsonObject orderPay(Map<String, String> p) {
        JsonObject order = orders.get(p.get("orderId"));
        if (order == null) {
            return refuse("订单不存在");
        }
        JsonObject user = userByUid(order.get("uid").getAsString());
        double left = Double.parseDouble(order.get("money").getAsString());
        double bind = "yes".equals(p.get("bindplatform")) ? Math.min(left, user.get("bindplatform").getAsDouble()) : 0;
        left -= bind;
        if ("yes".equals(p.get("syDiscount"))) {
            left *= Double.parseDouble(setting("sySale"));
        }
        double coins = "yes".equals(p.get("platform")) ? Math.min(left, user.get("platform").getAsDouble()) : 0;
        left -= coins;
        JsonObject pay = new JsonObject();
        String orderId = order.get("orderId").getAsString();
        if (left <= 0.001) {
            user.addProperty("platform", String.format("%.2f", user.get("platform").getAsDouble() - coins));
            user.addProperty("bindplatform", String.format("%.2f", user.get("bindplatform").getAsDouble() - bind));
            order.addProperty("paid", true);
            pay.addProperty("type", "already");
        } else if (setting("payMode").equals("h5")) {
            pay.addProperty("type", "h5");
            pay.addProperty("url", url() + "?ac=h5pay&payType=" + p.get("payType") + "&orderId=" + orderId);
        } else if ("wxpay_bank".equals(p.get("payType"))) {
            pay.addProperty("type", "app");
            JsonObject sour = new JsonObject();
            sour.addProperty("prepayid", "wx" + orderId);
            pay.add("sour", sour);
        } else {
            String sour = "out_trade_no=" + orderId + "&total_amount=" + String.format("%.2f", left);
            pay.addProperty("type", "app");
            pay.addProperty("sour", sour);
            pay.addProperty("sign", md5(sour + setting("payKey")));
        }
        return ok("ok", pay);
    }

    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int start = Integer.parseInt(p.get("start"));
        int end = Math.min(all.size(), start + Integer.parseInt(p.get("num")));
        JsonArray shown = new JsonArray();
        for (int i = start; i < end; i++) {
            shown.add(all.get(i));
        }
        return shown;
    }

    /** A gift as listed: its percent is the share of its cards still unclaimed. */
    private JsonObject gift(JsonObject item) {
        JsonArray cards = item.getAsJsonArray("cards");
        int left = 0;
        for (JsonElement card : cards) {
            left += claimed.containsValue(card.getAsString()) ? 0 : 1;
        }
        JsonObject gift = new JsonObject();
        for (String key : new String[]{"id", "name", "content"}) {
            gift.add(key, item.get(key));
        }
        gift.addProperty("percent", left * 100 / cards.size() + "%");
        return gift;
    }

    private JsonObject giftCard(Map<String, String> p) {
        JsonObject user = userByUid(p.get("uid"));
        if (user == null || !user.get("uToken").getAsString().equals(p.get("uToken"))) {
            return refuse("请先登录");
        }
        for (JsonElement element : data.getAsJsonArray("gifts")) {
            JsonObject item = element.getAsJsonObject();
            if (!item.get("id").getAsString().equals(p.get("giftId"))) {
                continue;
            }
            String key = p.get("uid") + "/" + p.get("giftId");
            for (JsonElement card : item.getAsJsonArray("cards")) {
                if (!claimed.containsKey(key) && !claimed.containsValue(card.getAsString())) {
                    claimed.put(key, card.getAsString());
                }
            }
            if (!claimed.containsKey(key)) {
                return refuse("礼包已领完");
            }
            JsonObject got = new JsonObject();
            got.addProperty("card", claimed.get(key));
            got.add("percent", gift(item).get("percent"));
            return ok("领取成功", got);
        }
        return refuse("礼包不存在");
    }

    private static JsonObject ok(String msg, Object payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", msg);
        reply.add("data", new Gson().toJsonTree(payload));
        return reply;
    }

    private static JsonObject refuse(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 101);
        reply.addProperty("msg", msg);
        return reply;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
