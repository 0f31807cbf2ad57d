package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Local stand-in for the app's back ends, for tests and manual runs. It stands in for:
 * <ul>
 * <li>the JSON API the app reaches with the header "domain: 1" (paths home/* and api/*; success is
 *     int code 0, a bad or missing token gives code 401 where the app checks for it);</li>
 * <li>the forum-style site (forum.php, plugin.php routed on id/apiid/pmod/mod, search.php; success
 *     is the string code "1") and its pages (/article-ID-1.html, /help.html, /static/*);</li>
 * <li>the web score viewer page /scn/numeric?id=N, defining the JS functions initialize(), plus()
 *     and sub() that the app calls;</li>
 * <li>WeChat OAuth: GET /sns/oauth2/access_token (appid, secret, code, grant_type) and GET
 *     /sns/userinfo (access_token, openid); point AppConfig.wxAccessTokenUrl and wxUserInfoUrl at
 *     url() + those paths.</li>
 * </ul>
 * The catalogue comes from stubs/server/data.json (or -Dstandin.data=FILE). The login sign salt
 * is -Dstandin.salt or a constructor argument, by default the app's placeholder signSalt.
 * <p>
 * Start standalone: {@code java -cp <classes>:gson.jar standin.StandInServer [port]} (default
 * 8080), from the repository's root or with -Dstandin.data. In a test: {@code StandInServer s = new
 * StandInServer(0); s.start(); s.url(); ... s.stop();}. It binds to 127.0.0.1 only.
 */
public class StandInServer {
    public static final String DEFAULT_SALT = "placeholder-sign-salt";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern ARTICLE = Pattern.compile("/article-(\\d+)-\\d+\\.html");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int requestedPort;
    private final String salt;
    private final Catalogue cat;
    private final Object lock = new Object();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile int boundPort = -1;

    public StandInServer(int port) {
        this(port, System.getProperty("standin.salt", DEFAULT_SALT));
    }

    public StandInServer(int port, String salt) {
        this(port, salt, null);
    }

    public StandInServer(int port, String salt, Path dataFile) {
        this.requestedPort = port;
        this.salt = salt;
        this.cat = new Catalogue(Catalogue.load(dataFile));
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stand-in server on " + s.url());
        Thread.currentThread().join();
    }

    // ---- public API for tests ----

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        boundPort = server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    /** The bound port (kept after stop()), -1 before start(). */
    public int port() {
        return boundPort;
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public String salt() {
        return salt;
    }

    /** Logs a user in without WeChat (creating it if new) and returns a fresh token. */
    public String issueToken(String openId, String nickname) {
        synchronized (lock) {
            return newToken(user(openId, nickname));
        }
    }

    /** Sets a user's level (1 = ordinary; 7, 23, 24 as in level_info_new), with its term from the catalogue. */
    public void setUserLevel(String openId, int level) {
        synchronized (lock) {
            Catalogue.User u = user(openId, null);
            u.level = level;
            JsonObject l = cat.levels.get(String.valueOf(level));
            int days = l == null ? -1 : Catalogue.num(l, "days", -1);
            u.endTime = days > 0 ? now() + days * 86400L : 0;
        }
    }

    /** The level the API reports for the user, -1 if unknown. */
    public int userLevel(String openId) {
        synchronized (lock) {
            Catalogue.User u = cat.usersByOpenId.get(openId);
            return u == null ? -1 : level(u);
        }
    }

    public int orderCount() {
        synchronized (lock) {
            return cat.orders.size();
        }
    }

    public int scoreCount() {
        synchronized (lock) {
            return cat.scores.size();
        }
    }

    /** Favourite score ids of the user, oldest first. */
    public List<Integer> favouriteIds(String openId) {
        synchronized (lock) {
            Catalogue.User u = cat.usersByOpenId.get(openId);
            return u == null ? new ArrayList<>() : new ArrayList<>(u.favourites.keySet());
        }
    }

    /** How often the keyword was searched (first pages only). */
    public int searchCount(String keyword) {
        synchronized (lock) {
            Catalogue.Keyword k = cat.keywords.get(keyword);
            return k == null ? 0 : k.num;
        }
    }

    // ---- dispatch ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Req {
        String path;
        Map<String, String> q;
        byte[] body;
        String contentType;
        String token;

        String p(String key) {
            String v = q.get(key);
            return v == null ? "" : v.trim();
        }

        int page() {
            return Math.max(1, parseInt(p("page"), 1));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            r.q = form(ex.getRequestURI().getRawQuery());
            r.body = ex.getRequestBody().readAllBytes();
            r.contentType = header(ex, "Content-Type");
            if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
                r.q.putAll(form(new String(r.body, StandardCharsets.UTF_8)));
            }
            r.token = header(ex, "token");
            synchronized (lock) {
                reply = route(r);
            }
        } catch (Exception e) {
            reply = json(500, obj("code", 500, "msg", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req r) throws IOException {
        switch (r.path) {
            case "/home/music/xmllist": return json(xmllist(r));
            case "/home/music/collect_sort": return json(collectSort(r));
            case "/api/login/index": return json(login(r));
            case "/api/user/user_info": return json(userInfo(r));
            case "/api/user/level_info_new": return json(levelInfo(r));
            case "/api/order/add": return json(orderAdd(r));
            case "/api/music/music_txt": return json(musicTxt(r));
            case "/api/music/addxml": return json(addXml(r));
            case "/api/music_collect/collect": return json(collect(r, false));
            case "/api/music_collect/collect_ot": return json(collect(r, true));
            case "/api/music_collect/cancel_collect": return json(cancel(r, false));
            case "/api/music_collect/cancel_collect_ot": return json(cancel(r, true));
            case "/api/music_collect/collect_list": return json(collectList(r, false));
            case "/api/music_collect/collect_list_ot": return json(collectList(r, true));
            case "/forum.php": return json(forum(r));
            case "/plugin.php": return json(plugin(r));
            case "/search.php": return json(searchArticles(r));
            case "/sns/oauth2/access_token": return json(wxAccessToken(r));
            case "/sns/userinfo": return json(wxUserInfo(r));
            case "/scn/numeric": return scorePage(r);
            default: break;
        }
        Matcher m = ARTICLE.matcher(r.path);
        if (m.matches()) return articlePage(m.group(1));
        if (r.path.startsWith("/static/")) return new Reply(200, "image/png", image(r.path));
        JsonObject page = cat.pages.get(r.path.substring(1));
        if (page != null) return html(200, Catalogue.str(page, "title"), "<p>" + esc(Catalogue.str(page, "body")) + "</p>");
        return json(404, obj("code", 404, "msg", "not found: " + r.path));
    }

    // ---- JSON API (domain: 1) ----

    private JsonObject xmllist(Req r) {
        String key = r.p("key");
        List<JsonObject> hits = filter(cat.scores, s -> key.isEmpty() || matches(key, s, "song_name", "singer", "arranger", "composer", "lyricist"));
        hits.sort(Comparator.comparingInt((JsonObject s) -> Catalogue.num(s, "id", 0)).reversed());
        if (!key.isEmpty() && r.page() == 1) cat.recordSearch(key, hits.size(), now());
        return scoreList(r, hits);
    }

    private JsonObject collectSort(Req r) {
        List<JsonObject> all = new ArrayList<>(cat.scores);
        all.sort(Comparator.comparingInt((JsonObject s) -> -cat.collectCount(s)).thenComparingInt(s -> Catalogue.num(s, "id", 0)));
        return scoreList(r, all);
    }

    private JsonObject scoreList(Req r, List<JsonObject> scores) {
        int limit = Math.max(1, parseInt(r.p("limit"), cat.pageSize()));
        JsonArray list = new JsonArray();
        for (JsonObject s : page(scores, r.page(), limit)) {
            list.add(obj("id", Catalogue.num(s, "id", 0), "song_name", Catalogue.str(s, "song_name"), "singer", Catalogue.str(s, "singer"),
                    "arranger", Catalogue.str(s, "arranger"), "deerjs", s.get("deerjs"), "collects", cat.collectCount(s)));
        }
        return ok(obj("total", scores.size(), "page", r.page(), "limit", limit, "list", list));
    }

    private JsonObject login(Req r) {
        String openId = r.p("open_id");
        String timestamp = r.p("timestamp");
        if (openId.isEmpty() || timestamp.isEmpty() || r.p("sign").isEmpty()) return err(1, "缺少参数");
        if (!md5(openId + timestamp + salt).equalsIgnoreCase(r.p("sign"))) return err(1, "签名错误");
        Catalogue.User u = user(openId, r.p("nickname"));
        JsonObject reply = obj("code", 0, "msg", "登录成功", "token", newToken(u));
        reply.add("data", userJson(u));
        return reply;
    }

    private JsonObject userInfo(Req r) {
        Catalogue.User u = cat.usersByToken.get(r.token);
        return u == null ? err(401, "登录已失效") : ok(userJson(u));
    }

    private JsonObject levelInfo(Req r) {
        JsonObject l = cat.levels.get(r.p("level_id"));
        if (l == null) return err(1, "会员等级不存在");
        return ok(obj("level_id", Catalogue.num(l, "level_id", 0), "title", Catalogue.str(l, "title"), "money", Catalogue.str(l, "money"),
                "days", Catalogue.num(l, "days", -1)));
    }

    private JsonObject orderAdd(Req r) {
        Catalogue.User u = cat.usersByToken.get(r.token);
        if (u == null) return err(401, "登录已失效");
        String levelId = !r.p("level_id").isEmpty() ? r.p("level_id") : r.p("volume");
        JsonObject l = cat.levels.get(levelId);
        if (l == null) return err(1, "会员等级不存在");
        Catalogue.Order o = new Catalogue.Order();
        o.created = now();
        o.outTradeNo = "SI" + o.created + String.format("%04d", cat.orders.size() + 1);
        // The prepay id is random and made here, whereas with WeChat Pay it is issued by its
        // unified order call, so WeChat itself has no record of this one.
        o.prepayId = "wx" + hex(14);
        o.userId = u.id;
        o.levelId = levelId;
        o.title = Catalogue.str(l, "title");
        o.money = Catalogue.str(l, "money");
        o.params = new LinkedHashMap<>(r.q);
        cat.orders.put(o.outTradeNo, o);
        String appid = cat.setting("pay", "appid");
        String partnerid = cat.setting("pay", "partnerid");
        String nonce = hex(16);
        String ts = String.valueOf(o.created);
        String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerid
                + "&prepayid=" + o.prepayId + "&timestamp=" + ts + "&key=" + cat.setting("pay", "key")).toUpperCase(Locale.ROOT);
        JsonObject reply = ok(obj("appid", appid, "partnerid", partnerid, "prepayid", o.prepayId, "noncestr", nonce, "timestamp", ts,
                "package", "Sign=WXPay", "sign", sign, "out_trade_no", o.outTradeNo, "money", o.money, "title", o.title));
        reply.addProperty("msg", "下单成功");
        return reply;
    }

    private JsonObject musicTxt(Req r) {
        JsonObject s = cat.score(parseInt(r.p("id"), -1));
        if (s == null) return err(1, "曲谱不存在");
        return ok(obj("id", Catalogue.num(s, "id", 0), "song_name", Catalogue.str(s, "song_name"), "json_filename", Catalogue.str(s, "text"),
                "time_signature", Catalogue.str(s, "time_signature"), "o_signature", Catalogue.str(s, "o_signature"),
                "key_signature", Catalogue.str(s, "key_signature"), "singer", Catalogue.str(s, "singer"),
                "composer", Catalogue.str(s, "composer"), "lyricist", Catalogue.str(s, "lyricist"),
                "beats_per_minute", Catalogue.num(s, "beats_per_minute", 72), "deerjs", s.get("deerjs"), "arranger", Catalogue.str(s, "arranger")));
    }

    private JsonObject addXml(Req r) {
        Catalogue.User u = cat.usersByToken.get(r.token);
        if (u == null) return err(401, "登录已失效");
        if (!r.contentType.startsWith("multipart/form-data")) return err(1, "需要 multipart/form-data");
        Multipart m = new Multipart(r.contentType, r.body);
        return storeScore(u, m.fields, m.get("file"));
    }

    /** Stores an uploaded score (addxml part names) so xmllist and music_txt serve it. */
    private JsonObject storeScore(Catalogue.User u, Map<String, String> f, String text) {
        String title = f.getOrDefault("sname", "").trim();
        String meter = f.getOrDefault("paihao", "").trim();
        if (title.isEmpty()) return err(1, "曲名不能为空");
        if (text == null || text.trim().isEmpty()) return err(1, "曲谱内容为空");
        if (!meter.matches("\\d+/\\d+")) return err(1, "拍号格式错误");
        String arranger = f.getOrDefault("arranger", "").trim();
        JsonObject s = obj("id", cat.nextScoreId(), "song_name", title, "singer", f.getOrDefault("singer", ""),
                "arranger", arranger.isEmpty() ? u.nickname : arranger, "deerjs", parseInt(f.getOrDefault("deerjs", ""), 4),
                "time_signature", meter, "o_signature", f.getOrDefault("yuandiao", "C"), "key_signature", f.getOrDefault("xuandiao", "C"),
                "beats_per_minute", parseInt(f.getOrDefault("paishu", ""), 72), "composer", f.getOrDefault("composer", ""),
                "lyricist", f.getOrDefault("lyricist", ""), "collects", 0, "text", text, "uploader", u.id,
                "notes_json", f.getOrDefault("content", ""));
        cat.scores.add(s);
        JsonObject reply = obj("code", 0, "msg", "上传成功");
        reply.add("data", obj("id", Catalogue.num(s, "id", 0)));
        return reply;
    }

    private JsonObject collect(Req r, boolean article) {
        Catalogue.User u = cat.usersByToken.get(r.token);
        if (u == null) return err(401, "登录已失效");
        JsonObject b = body(r);
        String id = Catalogue.str(b, "music_id").trim();
        String title = Catalogue.str(b, "title");
        if (article) {
            JsonObject a = cat.article(id);
            if (a == null) return err(1, "文章不存在");
            u.articleFavourites.put(id, title.isEmpty() ? Catalogue.str(a, "title") : title);
        } else {
            JsonObject s = cat.score(parseInt(id, -1));
            if (s == null) return err(1, "曲谱不存在");
            u.favourites.put(Catalogue.num(s, "id", 0), title.isEmpty() ? Catalogue.str(s, "song_name") : title);
        }
        return err(0, "收藏成功");
    }

    private JsonObject cancel(Req r, boolean article) {
        Catalogue.User u = cat.usersByToken.get(r.token);
        if (u == null) return err(401, "登录已失效");
        String id = Catalogue.str(body(r), "music_id").trim();
        boolean removed = article ? u.articleFavourites.remove(id) != null : u.favourites.remove(parseInt(id, -1)) != null;
        return removed ? err(0, "取消收藏成功") : err(1, "未收藏");
    }

    private JsonObject collectList(Req r, boolean article) {
        Catalogue.User u = cat.usersByToken.get(r.token);
        if (u == null) return err(401, "登录已失效");
        JsonArray list = new JsonArray();
        if (article) {
            for (Map.Entry<String, String> e : u.articleFavourites.entrySet()) list.add(obj("music_id", e.getKey(), "title", e.getValue()));
        } else {
            for (Map.Entry<Integer, String> e : u.favourites.entrySet()) {
                if (cat.score(e.getKey()) != null) list.add(obj("id", e.getKey(), "song_name", e.getValue()));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        JsonObject reply = obj("code", 0, "msg", "ok");
        reply.add("data", newestFirst);
        return reply;
    }

    // ---- forum-style site ----

    private JsonObject forum(Req r) {
        if (!r.p("mod").equals("forumdisplay")) return siteErr("未知的 mod", new JsonObject());
        String fid = r.p("fid");
        List<JsonObject> list = filter(cat.threads, t -> Catalogue.str(t, "fid").equals(fid));
        JsonArray data = new JsonArray();
        for (JsonObject t : page(list, r.page(), cat.pageSize())) data.add(t.deepCopy());
        if (list.isEmpty()) return siteErr("版块不存在或没有主题", obj("allnum", "0", "data", data));
        return site(obj("allnum", String.valueOf(list.size()), "data", data));
    }

    private JsonObject plugin(Req r) {
        String id = r.p("id");
        if (id.equals("jnpar_discuzapi") && r.p("apiid").equals("3")) return member(r.p("apitoken"));
        if (id.equals("xcrecords:xyapi") && r.p("pmod").equals("xy")) return ranking(r);
        return siteErr("未知的插件接口", new JsonObject());
    }

    private JsonObject member(String apitoken) {
        Catalogue.User u = cat.usersByToken.get(apitoken);
        if (u == null) return siteErr("apitoken 无效", new JsonObject());
        int level = level(u);
        JsonObject data = obj("uid", String.valueOf(u.id), "username", u.nickname, "groupid", level == 7 || level == 23 ? "22" : "9",
                "groupexpiry", String.valueOf(u.endTime), "level", level);
        data.add("extcredit", obj("extcredits3", u.credits));
        return site(obj("data", data));
    }

    private JsonObject ranking(Req r) {
        List<Catalogue.Keyword> all = new ArrayList<>(cat.keywords.values());
        all.sort(Comparator.comparingInt((Catalogue.Keyword k) -> -k.num).thenComparingLong(k -> -k.logtime));
        JsonArray lists = new JsonArray();
        for (Catalogue.Keyword k : page(all, r.page(), cat.pageSize())) {
            lists.add(obj("keywd", k.word, "num", String.valueOf(k.num), "logtime", String.valueOf(k.logtime), "maxc", String.valueOf(k.hits)));
        }
        return site(obj("pagenav", String.valueOf(pages(all.size())), "lists", lists));
    }

    private JsonObject searchArticles(Req r) {
        String kw = r.p("kw");
        if (kw.isEmpty()) return siteErr("请输入搜索关键字", obj("pagenav", "0", "lists", new JsonArray()));
        List<JsonObject> hits = filter(cat.articles, a -> matches(kw, a, "title", "summary", "username"));
        if (r.page() == 1) cat.recordSearch(kw, hits.size(), now());
        return articleList(r, hits);
    }

    private JsonObject articleList(Req r, List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Comparator<JsonObject> order = r.p("orderby").equals("viewnum")
                ? Comparator.comparingInt(a -> parseInt(Catalogue.str(a, "viewnum"), 0))
                : Comparator.comparingInt(a -> parseInt(Catalogue.str(a, "dateline"), 0));
        sorted.sort(r.p("ascdesc").equals("asc") ? order : order.reversed());
        JsonArray lists = new JsonArray();
        for (JsonObject a : page(sorted, r.page(), cat.pageSize())) {
            JsonObject o = obj("type", 1);
            for (String k : new String[]{"aid", "title", "summary", "catid", "tag", "username", "viewnum", "dateline"}) {
                o.addProperty(k, Catalogue.str(a, k));
            }
            lists.add(o);
        }
        return site(obj("pagenav", String.valueOf(pages(sorted.size())), "allnum", String.valueOf(sorted.size()), "lists", lists));
    }

    // ---- WeChat OAuth ----

    private JsonObject wxAccessToken(Req r) {
        String appid = cat.setting("wechat", "appid");
        String secret = cat.setting("wechat", "secret");
        if (!appid.isEmpty() && !appid.equals(r.p("appid"))) return obj("errcode", 40013, "errmsg", "invalid appid");
        if (!secret.isEmpty() && !secret.equals(r.p("secret"))) return obj("errcode", 40125, "errmsg", "invalid appsecret");
        if (!r.p("grant_type").equals("authorization_code")) return obj("errcode", 40002, "errmsg", "invalid grant_type");
        // The code is looked up and never removed from wechatByCode, so the same code can be
        // exchanged any number of times here, unlike WeChat, where an authorization code works
        // only once and expires within minutes.
        JsonObject w = cat.wechatByCode.get(r.p("code"));
        if (w == null) return obj("errcode", 40029, "errmsg", "invalid code");
        String token = "wxat-" + hex(16);
        // A token issued here stays valid until the server stops, whatever expires_in says, while
        // WeChat rejects an access token once expires_in seconds have passed; scope is always
        // snsapi_userinfo instead of the scope the user granted, and the refresh_token is random
        // and not stored anywhere.
        cat.wechatByAccessToken.put(token, w);
        return obj("access_token", token, "expires_in", parseInt(cat.setting("wechat", "expires_in"), 7200), "refresh_token", "wxrt-" + hex(16),
                "openid", Catalogue.str(w, "openid"), "scope", "snsapi_userinfo", "unionid", Catalogue.str(w, "unionid"));
    }

    private JsonObject wxUserInfo(Req r) {
        JsonObject w = cat.wechatByAccessToken.get(r.p("access_token"));
        if (w == null) return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        if (!Catalogue.str(w, "openid").equals(r.p("openid"))) return obj("errcode", 40003, "errmsg", "invalid openid");
        // sex, province, city and country are fixed values in this stub, not the profile WeChat
        // would return for the user.
        JsonObject o = obj("openid", Catalogue.str(w, "openid"), "nickname", Catalogue.str(w, "nickname"), "sex", 0, "province", "",
                "city", "", "country", "", "headimgurl", Catalogue.str(w, "headimgurl").replace("{base}", url()), "unionid", Catalogue.str(w, "unionid"));
        o.add("privilege", new JsonArray());
        return o;
    }

    // ---- HTML pages ----

    private Reply scorePage(Req r) {
        JsonObject s = cat.score(parseInt(r.p("id"), -1));
        if (s == null) return html(404, "曲谱不存在", "<p>曲谱不存在</p>");
        StringBuilder notes = new StringBuilder();
        for (String line : Catalogue.str(s, "text").split("\n")) {
            String t = line.trim();
            if (!t.isEmpty() && "|[(<0123456789".indexOf(t.charAt(0)) >= 0) notes.append(esc(line)).append('\n');
        }
        String title = Catalogue.str(s, "song_name");
        String body = "<h1 id=\"title\">" + esc(title) + "</h1>\n<p>" + esc(Catalogue.str(s, "singer")) + " · 曲 " + esc(Catalogue.str(s, "composer"))
                + " · 词 " + esc(Catalogue.str(s, "lyricist")) + "</p>\n<p><span id=\"key\"></span> <span>" + esc(Catalogue.str(s, "time_signature"))
                + "</span> ♩=" + Catalogue.num(s, "beats_per_minute", 72) + " <span id=\"state\">已停止</span></p>\n<pre id=\"score\">" + notes + "</pre>\n"
                + "<script>\nvar keys=['C','C#','D','D#','E','F','F#','G','G#','A','A#','B'];\nvar baseKey=Math.max(0,keys.indexOf("
                + GSON.toJson(Catalogue.str(s, "key_signature")) + "));\nvar shift=0, playing=false;\n"
                + "function showKey(){document.getElementById('key').textContent='1='+keys[((baseKey+shift)%12+12)%12];}\n"
                + "function plus(){shift++;showKey();}\nfunction sub(){shift--;showKey();}\n"
                + "function initialize(){playing=!playing;document.getElementById('state').textContent=playing?'播放中':'已停止';}\n"
                + "showKey();\n</script>";
        return html(200, title, body);
    }

    private Reply articlePage(String aid) {
        JsonObject a = cat.article(aid);
        if (a == null) return html(404, "文章不存在", "<p>文章不存在</p>");
        a.addProperty("viewnum", String.valueOf(parseInt(Catalogue.str(a, "viewnum"), 0) + 1));
        return html(200, Catalogue.str(a, "title"), "<h1>" + esc(Catalogue.str(a, "title")) + "</h1>\n<p>" + esc(Catalogue.str(a, "username"))
                + " · 阅读 " + esc(Catalogue.str(a, "viewnum")) + "</p>\n<p>" + esc(Catalogue.str(a, "content")) + "</p>");
    }

    /** A plain 48x48 PNG in a colour taken from the path, for icons, covers and avatars. */
    private byte[] image(String path) throws IOException {
        byte[] cached = images.get(path);
        if (cached != null) return cached;
        int size = 48;
        int h = path.hashCode();
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (0x80 | (h & 0x7f));
                raw[row + 2 + x * 3] = (byte) (0x80 | ((h >> 8) & 0x7f));
                raw[row + 3 + x * 3] = (byte) (0x80 | ((h >> 16) & 0x7f));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        images.put(path, out.toByteArray());
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- helpers ----

    private Catalogue.User user(String openId, String nickname) {
        Catalogue.User u = cat.usersByOpenId.get(openId);
        if (u == null) {
            u = new Catalogue.User();
            u.id = cat.usersByOpenId.size() + 1;
            u.openId = openId;
            u.nickname = openId;
            cat.usersByOpenId.put(openId, u);
        }
        if (nickname != null && !nickname.isEmpty()) u.nickname = nickname;
        return u;
    }

    private String newToken(Catalogue.User u) {
        String token = hex(16);
        cat.usersByToken.put(token, u);
        return token;
    }

    /** A membership whose term has run out counts as level 1 again. */
    private static int level(Catalogue.User u) {
        return u.level != 1 && u.endTime > 0 && u.endTime < now() ? 1 : u.level;
    }

    private static JsonObject userJson(Catalogue.User u) {
        return obj("id", u.id, "level", level(u), "end_time", u.endTime > 0 ? String.valueOf(u.endTime) : "", "nickname", u.nickname, "open_id", u.openId);
    }

    private JsonObject body(Req r) {
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private int pages(int total) {
        return (total + cat.pageSize() - 1) / cat.pageSize();
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (keep.test(o)) out.add(o);
        return out;
    }

    private static boolean matches(String key, JsonObject o, String... fields) {
        String k = key.toLowerCase(Locale.ROOT);
        for (String f : fields) if (Catalogue.str(o, f).toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = obj("code", 0, "msg", "ok");
        o.add("data", data);
        return o;
    }

    private static JsonObject err(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JsonObject site(JsonObject fields) {
        JsonObject o = obj("code", "1", "message", "ok");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject siteErr(String message, JsonObject fields) {
        JsonObject o = site(fields);
        o.addProperty("code", "0");
        o.addProperty("message", message);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static Reply json(JsonElement e) {
        return json(200, e);
    }

    private static Reply json(int status, JsonElement e) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(int status, String title, String body) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
