// Stand-in for the app's backend (BookApi on AppBuildConfig.apiHost and staticHost), the Luomi (灵猫)
// and Dianrui (点睿) ad servers and the VIP payment page: an HTTP server on 127.0.0.1, state in memory,
// content from stubs/server/data.json. Payment never completes: an order stays unpaid (status 1).
package com.zalratec.vmnovel.stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static final int OK = 10000, FAIL = 10001, PAGE = 5;
    final JsonObject data, blocks; // blocks: id -> [name, book ids...]
    final Map<Integer, JsonObject> books = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>(), orders = new ArrayList<>();
    final Map<String, Set<Integer>> shelves = new HashMap<>();
    final Map<String, JsonObject> users = new HashMap<>(); // by token
    final Map<String, String> sms = new HashMap<>(), invited = new HashMap<>();
    final Map<String, Long> freeUntil = new HashMap<>();
    final Map<String, Integer> turns = new HashMap<>();
    final Set<String> unlocked = new HashSet<>();
    final JsonArray records = new JsonArray();
    final HttpServer server;
    String host;
    Map<String, String> params;

    /** data.json is taken from the project basedir (system property "basedir", else the working dir). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, Paths.get(System.getProperty("basedir", ".")).resolve("stubs/server/data.json"));
    }

    StandInServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), UTF_8)).getAsJsonObject();
        blocks = data.getAsJsonObject("blocks");
        for (JsonElement e : ja("books")) books.put(jo(e).get("book_id").getAsInt(), jo(e));
        for (JsonElement e : ja("comments")) comments.add(jo(e));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle); // no executor: one thread answers requests in turn
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String p = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        try {
            host = "http://" + ex.getRequestHeaders().getFirst("Host");
            params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery());
            parse(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            if (p.startsWith("/cover/")) {
                body = png(p);
                type = "image/png";
            } else if (p.startsWith("/pay/") || p.startsWith("/ad/")) {
                body = page(p).getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonObject r = route(p);
                if (r == null) { status = 404; r = reply(FAIL, "no such path " + p); }
                body = r.toString().getBytes(UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    void parse(String s) {
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            String[] x = kv.split("=", 2);
            params.put(URLDecoder.decode(x[0], UTF_8), x.length > 1 ? URLDecoder.decode(x[1], UTF_8) : "");
        }
    }

    JsonObject route(String p) {
        JsonObject r, o = new JsonObject(), book = books.get(num("book_id")), user = users.get(params.get("token"));
        JsonArray l = new JsonArray();
        List<JsonObject> hit = new ArrayList<>();
        String owner = key(), phone = param("phone"), text = param("content");
        Set<Integer> shelf = shelves.computeIfAbsent(owner, x -> new LinkedHashSet<>());
        switch (p) {
        case "/api/sys/init":
            r = reply(OK, "ok");
            r.add("user_info", vip(user));
            r.add("free_time", obj("free_expire", Math.max(0, freeUntil.getOrDefault(owner, 0L) - now()))); // seconds left
            for (int i = 0; i < ja("open_status").size(); i++) l.add(obj("module_id", i + 1, "is_open", ja("open_status").get(i)));
            r.add("open_status", l);
            r.add("sys_conf", data.get("sys_conf"));
            return r;
        case "/api/ad/info": // sdk 1 穿山甲, 2 灵猫, 3 点睿, 4 own book, 5 other
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("ads").entrySet()) {
                JsonArray ads = new JsonArray();
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    JsonObject a = jo(x), ab = a.has("book") ? books.get(a.get("book").getAsInt()) : null;
                    ads.add(ab != null ? obj("sdk_id", a.get("sdk"), "jump_id", 1, "book_id", ab.get("book_id"), "book_brief", ab.get("book_brief"),
                            "img_url", url(str(ab, "book_cover")), "jump_url", "")
                            : obj("sdk_id", a.get("sdk"), "jump_id", 3, "book_id", 0, "book_brief", "", "img_url", url("/cover/" + e.getKey() + ".png"),
                            "jump_url", url("/ad/" + e.getKey())));
                }
                o.add(e.getKey(), ads);
            }
            return ok(o);
        case "/api/shelf/sync":
            shelf.clear(); // then adds the ids, as add does
        case "/api/shelf/add":
        case "/api/shelf/del":
            if (p.endsWith("add")) l.add(num("book_id"));
            else l = JsonParser.parseString(param("book_ids")).getAsJsonArray();
            for (JsonElement e : l)
                if (p.endsWith("del")) shelf.remove(e.getAsInt());
                else if (books.containsKey(e.getAsInt())) shelf.add(e.getAsInt());
                else if (p.endsWith("add")) return reply(FAIL, "书籍不存在");
            return reply(OK, "ok");
        case "/api/user/invite": // invite codes and clipboard pass codes
            if (!ja("invite_codes").contains(new JsonPrimitive(param("code")))) return reply(FAIL, "邀请码无效");
            if (invited.putIfAbsent(owner, param("code")) != null) return reply(FAIL, "已绑定过邀请码");
            freeUntil.merge(owner, now() + data.get("invite_free").getAsLong(), Math::max);
            return reply(OK, "绑定成功，免广告时长已到账");
        case "/api/book/detail":
            return book == null ? reply(FAIL, "书籍不存在") : ok(book(book));
        case "/api/book/chapter":
            int c = num("chapter_id");
            if (book == null || c < 1 || c > book.getAsJsonArray("chapters").size()) return reply(FAIL, "没有更多章节了");
            if (book.has("lock") && c >= book.getAsJsonArray("lock").get(0).getAsInt() && !unlocked.contains(owner + "/" + book.get("book_id")))
                return reply(10003, "本章需要密码解锁");
            JsonArray ch = book.getAsJsonArray("chapters").get(c - 1).getAsJsonArray();
            return ok(obj("chapter_id", c, "chapter_name", ch.get(0), "content", ch.get(1)));
        case "/api/book/unlock": // lock: [first locked chapter, password]
            if (book == null || !book.has("lock")) return reply(FAIL, "本章无需密码");
            if (!book.getAsJsonArray("lock").get(1).getAsString().equals(params.get("password"))) return reply(FAIL, "密码错误");
            unlocked.add(owner + "/" + book.get("book_id"));
            return reply(OK, "解锁成功");
        case "/api/vip/product":
            return ok(obj("product", data.get("products"), "method", data.get("pay_ways")));
        case "/api/vip/order":
            JsonObject pr = find("products", "product_id"), pw = find("pay_ways", "pay_id");
            if (pr == null || pw == null) return reply(FAIL, "请选择商品和支付方式");
            String id = "o" + (orders.size() + 1);
            orders.add(obj("order_id", id, "product", pr, "pay", pw, "status", 1));
            return ok(obj("order_id", id, "method", "GET", "url", url("/pay/" + id)));
        case "/api/vip/order/status":
            for (JsonObject x : orders)
                if (str(x, "order_id").equals(params.get("order_id"))) return ok(obj("status", x.get("status"), "vip_expire", vip(user).get("vip_expire")));
            return reply(FAIL, "订单不存在");
        case "/api/user/info":
            if (user == null) return reply(FAIL, "请先登录");
            r = vip(user);
            r.add("user_id", user.get("user_id"));
            r.add("nickname", user.get("nickname"));
            return ok(r);
        case "/api/user/sms": // the code is sent nowhere: a run reads it from /records?kind=sms
            if (!phone.matches("1\\d{10}")) return reply(FAIL, "手机号格式不正确");
            sms.put(phone, String.valueOf(1000 + new Random().nextInt(9000)));
            record("sms").addProperty("code", sms.get(phone));
            return reply(OK, "验证码已发送");
        case "/api/user/login":
            if (!param("code").equals(sms.remove(phone))) return reply(FAIL, "验证码错误");
            user = null;
            for (JsonObject x : users.values()) if (str(x, "phone").equals(phone)) user = x;
            if (user == null) user = obj("user_id", 10001 + users.size(), "phone", phone, "nickname", "书友" + phone.substring(7), "is_vip", 0, "vip_expire", "");
            String token = UUID.randomUUID().toString().replace("-", "");
            users.put(token, user);
            r = reply(OK, "登录成功");
            r.addProperty("token", token);
            r.addProperty("is_device", 0);
            return r;
        case "/api/bookcity/channels":
            for (JsonElement e : ja("channels"))
                l.add(obj("channel_id", jo(e).get("channel_id"), "channel_name", jo(e).get("channel_name"), "statistics_id", jo(e).get("statistics_id")));
            return ok(l);
        case "/api/bookcity": // modules: [tpl_id, block ids...]; "more": tpl ids showing 更多 instead of 换一批
            for (JsonElement e : ja("channels")) {
                if (jo(e).get("channel_id").getAsInt() != num("channel_id")) continue;
                for (JsonElement x : jo(e).getAsJsonArray("modules")) {
                    JsonArray m = x.getAsJsonArray(), bl = new JsonArray();
                    int tpl = m.get(0).getAsInt(), right = jo(e).getAsJsonArray("more").contains(m.get(0)) ? 1 : 2;
                    for (int i = 1; i < m.size(); i++) { // 17 is the paged list: page 1 here, the rest from /api/block/books
                        List<Integer> ids = ids(m.get(i).getAsInt());
                        bl.add(block(m.get(i).getAsInt(), tpl == 17 ? page(ids, 1, PAGE) : ids));
                    }
                    l.add(obj("tpl_id", tpl, "tpl_name", blocks.getAsJsonArray(m.get(1).getAsString()).get(0), "statistics_id", String.format("%02d", tpl),
                            "right_id", right, "right_name", right == 1 ? "更多" : "换一批", "block_list", bl));
                }
                return ok(l);
            }
            return reply(FAIL, "频道不存在");
        case "/api/block/books":
        case "/api/block/change": // 换一批: count books, batch pn, wrapping round
            if (!blocks.has(param("block_id"))) return reply(FAIL, "栏目不存在");
            List<Integer> ids = ids(num("block_id")), pick = new ArrayList<>();
            if (p.endsWith("books")) return ok(block(num("block_id"), page(ids, num("page"), PAGE)));
            int n = num("count") > 0 ? Math.min(num("count"), ids.size()) : ids.size();
            for (int i = 0; i < n; i++) pick.add(ids.get((num("pn") * n + i) % ids.size()));
            return ok(bookList(pick));
        case "/api/classify": // a category is a block
            for (JsonElement e : data.getAsJsonObject("classify").getAsJsonArray("" + num("sex")))
                l.add(obj("id", e, "name", blocks.getAsJsonArray(e.getAsString()).get(0), "book_cover", url(str(books.get(ids(e.getAsInt()).get(0)), "book_cover"))));
            return ok(l);
        case "/api/rank":
            for (JsonElement e : data.getAsJsonObject("rank").getAsJsonArray("" + num("sex"))) l.add(block(e.getAsInt(), ids(e.getAsInt())));
            return ok(l);
        case "/api/search/hot":
            for (JsonElement e : ja("hot")) l.add(obj("book_id", e, "book_name", books.get(e.getAsInt()).get("book_name")));
            return ok(l);
        case "/api/search":
            String keyword = param("keyword");
            List<Integer> found = new ArrayList<>();
            for (JsonObject x : books.values())
                if (!keyword.isEmpty() && (str(x, "book_name").contains(keyword) || str(x, "author_name").contains(keyword))) found.add(x.get("book_id").getAsInt());
            return ok(bookList(page(found, num("page"), 10)));
        case "/api/comment/list": // newest first
            for (JsonObject x : comments) if (x.get("book_id").getAsInt() == num("book_id")) hit.add(0, x);
            for (JsonObject x : page(hit, num("page"), num("size") > 0 ? num("size") : 10))
                l.add(obj("nickname", x.get("nickname"), "score", x.get("score"), "content", x.get("content"), "pic", url("/cover/u" + str(x, "nickname").hashCode() + ".png")));
            return ok(obj("total_number", hit.size(), "list", l));
        case "/api/comment/add":
            if (book == null || text.isEmpty()) return reply(FAIL, "评论内容不能为空");
            String alias = param("alias");
            comments.add(obj("book_id", book.get("book_id"), "nickname", user != null ? user.get("nickname") : "游客" + alias.substring(Math.max(0, alias.length() - 4)),
                    "score", Math.max(0, Math.min(10, num("score"))), "content", text));
            return reply(OK, "评论成功");
        case "/api/feedback":
            if (text.isEmpty()) return reply(FAIL, "请填写反馈内容");
            record("feedback");
            return reply(OK, "感谢您的反馈");
        case "/api/log":
            record("log");
            return reply(OK, "ok");
        case "/records": // what the app sent (kind: feedback, log, sms, lm_report), for a run to read back
            for (JsonElement e : records) if (params.getOrDefault("kind", str(jo(e), "kind")).equals(str(jo(e), "kind"))) l.add(e);
            return ok(l);
        case "/lm/ad":
            if ((r = nextAd("lm", "type", "imgurl", "gotourl")) != null) l.add(r);
            return obj("ads", l);
        case "/lm/report":
            record("lm_report");
            return reply(OK, "ok");
        case "/dr/ad":
            return (r = nextAd("dr", "adtype", "img_url", "click_url")) != null ? r : obj("title", "", "img_url", "", "click_url", "");
        }
        return null;
    }

    JsonObject nextAd(String list, String type, String img, String click) { // the ads of that type in turn
        List<JsonObject> hit = new ArrayList<>();
        for (int i = 0; i < ja(list).size(); i++) {
            JsonObject x = jo(ja(list).get(i)).deepCopy();
            x.addProperty("ad_id", i + 1);
            x.addProperty(img, url("/cover/" + list + (i + 1) + ".png"));
            x.addProperty(click, url("/ad/" + list + (i + 1)));
            if (x.get(type).getAsInt() == num(type)) hit.add(x);
        }
        return hit.isEmpty() ? null : hit.get(turn(list + num(type)) % hit.size());
    }

    String key() { // shelf, invite and unlock state belong to the logged-in user, else to the device alias
        JsonObject user = users.get(params.get("token"));
        return user != null ? "u" + user.get("user_id") : "a" + param("alias");
    }

    JsonObject vip(JsonObject u) { return obj("is_vip", u != null ? u.get("is_vip") : 0, "vip_expire", u != null ? u.get("vip_expire") : ""); }

    JsonObject find(String list, String id) {
        for (JsonElement e : ja(list)) if (jo(e).get(id).getAsInt() == num(id)) return jo(e);
        return null;
    }

    List<Integer> ids(int block) {
        List<Integer> l = new ArrayList<>();
        JsonArray a = blocks.getAsJsonArray("" + block);
        for (int i = 1; i < a.size(); i++) l.add(a.get(i).getAsInt());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("rank").entrySet()) // rank blocks list by score
            if (e.getValue().getAsJsonArray().contains(new JsonPrimitive(block))) l.sort(Comparator.comparing(id -> -books.get(id).get("book_level").getAsDouble()));
        return l;
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.min(l.size(), Math.max(0, page - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    JsonObject block(int id, List<Integer> ids) { return obj("block_id", id, "block_name", blocks.getAsJsonArray("" + id).get(0), "book_list", bookList(ids)); }

    JsonArray bookList(List<Integer> ids) {
        JsonArray l = new JsonArray();
        for (int id : ids) l.add(book(books.get(id)));
        return l;
    }

    JsonObject book(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"book_id", "book_name", "author_name", "book_brief", "book_is_action", "book_level"}) o.add(k, b.get(k));
        o.addProperty("book_cover", url(str(b, "book_cover")));
        return o;
    }

    JsonObject record(String kind) {
        JsonObject o = obj("kind", kind, "time", now());
        params.forEach(o::addProperty);
        records.add(o);
        return o;
    }

    byte[] png(String p) throws IOException { // a plain coloured cover, its colour taken from the path
        BufferedImage im = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        g.setColor(new Color(0x303030 | p.hashCode() & 0xcfcfcf));
        g.fillRect(0, 0, 60, 80);
        g.setColor(Color.WHITE);
        g.fillRect(8, 52, 44, 6);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    String page(String p) {
        String text = p.startsWith("/ad/") ? "广告落地页 " + p.substring(4) : "订单不存在";
        for (JsonObject x : orders)
            if (p.equals("/pay/" + str(x, "order_id")))
                text = "订单 " + str(x, "order_id") + "：" + str(jo(x.get("product")), "name") + " ￥" + str(jo(x.get("product")), "price") + "，"
                        + str(jo(x.get("pay")), "name") + "<br>这是替身支付页，无法在此付款，订单保持未支付。";
        return "<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>";
    }

    int turn(String k) { return turns.merge(k, 1, Integer::sum) - 1; }

    long now() { return System.currentTimeMillis() / 1000; }

    int num(String k) {
        try { return Integer.parseInt(param(k)); } catch (NumberFormatException e) { return 0; }
    }

    String param(String k) { return params.getOrDefault(k, "").trim(); }

    String url(String p) { return p.startsWith("/") ? host + p : p; }

    JsonArray ja(String k) { return data.getAsJsonArray(k); }

    static JsonObject jo(JsonElement e) { return e.getAsJsonObject(); }

    static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    static JsonObject reply(int code, String message) { return obj("code", code, "message", message); }

    static JsonObject ok(JsonElement result) {
        JsonObject r = reply(OK, "ok");
        r.add("result", result);
        return r;
    }

    static JsonObject obj(Object... kv) { // names and values in turn; a value is a JsonElement, a number or a string
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }
}
