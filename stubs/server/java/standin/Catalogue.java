package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state of the stand-in back end (see StandInServer): the catalogue read from
 * stubs/server/data.json plus everything the requests create (users, tokens, favourites, uploaded
 * scores, orders, search counts). Callers hold the server's lock.
 */
final class Catalogue {
    final JsonObject settings;
    final List<JsonObject> scores = new ArrayList<>();
    final List<JsonObject> articles = new ArrayList<>();
    final List<JsonObject> threads = new ArrayList<>();
    final Map<String, JsonObject> levels = new LinkedHashMap<>();
    final Map<String, JsonObject> wechatByCode = new LinkedHashMap<>();
    final Map<String, JsonObject> pages = new LinkedHashMap<>();

    final Map<String, User> usersByOpenId = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new LinkedHashMap<>();
    final Map<String, JsonObject> wechatByAccessToken = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Keyword> keywords = new LinkedHashMap<>();

    static final class User {
        int id;
        String openId;
        String nickname;
        int level = 1;
        long endTime;
        String credits = "0";
        /** Favourite scores (id to title) and articles (aid to title), oldest first. */
        final Map<Integer, String> favourites = new LinkedHashMap<>();
        final Map<String, String> articleFavourites = new LinkedHashMap<>();
    }

    static final class Order {
        String outTradeNo;
        String prepayId;
        int userId;
        String levelId;
        String title;
        String money;
        long created;
        Map<String, String> params;
    }

    static final class Keyword {
        String word;
        int num;
        long logtime;
        int hits;
    }

    Catalogue(JsonObject data) {
        settings = data.has("settings") ? data.getAsJsonObject("settings") : new JsonObject();
        for (JsonElement e : array(data, "scores")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (s.has("lines")) {
                StringBuilder text = new StringBuilder();
                for (JsonElement line : s.getAsJsonArray("lines")) text.append(line.getAsString()).append('\n');
                s.remove("lines");
                s.addProperty("text", text.toString());
            }
            scores.add(s);
        }
        for (JsonElement e : array(data, "articles")) articles.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : array(data, "threads")) threads.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : array(data, "levels")) levels.put(str(e.getAsJsonObject(), "level_id"), e.getAsJsonObject());
        for (JsonElement e : array(data, "wechat_users")) wechatByCode.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        if (data.has("pages")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pages").entrySet()) {
                pages.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The member as a string, "" when absent or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(str(o, key).replaceAll("\\.0+$", ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    int pageSize() {
        return num(settings, "page_size", 10);
    }

    String setting(String group, String key) {
        return settings.has(group) ? str(settings.getAsJsonObject(group), key) : "";
    }

    JsonObject score(int id) {
        for (JsonObject s : scores) if (num(s, "id", -1) == id) return s;
        return null;
    }

    JsonObject article(String aid) {
        for (JsonObject a : articles) if (str(a, "aid").equals(aid)) return a;
        return null;
    }

    int nextScoreId() {
        int max = 0;
        for (JsonObject s : scores) max = Math.max(max, num(s, "id", 0));
        return max + 1;
    }

    /** Seeded count plus the favourites users hold now. */
    int collectCount(JsonObject score) {
        int id = num(score, "id", -1);
        int count = num(score, "collects", 0);
        for (User u : usersByOpenId.values()) if (u.favourites.containsKey(id)) count++;
        return count;
    }

    void recordSearch(String word, int hits, long now) {
        if (word == null || word.trim().isEmpty()) return;
        Keyword k = keywords.computeIfAbsent(word.trim(), w -> new Keyword());
        k.word = word.trim();
        k.num++;
        k.logtime = now;
        k.hits = hits;
    }

    /** Loads from an explicit path, -Dstandin.data, stubs/server/data.json found upward from the
     * working directory or from the class location, ./data.json, or standin/data.json on the class
     * path. */
    static JsonObject load(Path explicit) {
        List<Path> candidates = new ArrayList<>();
        if (explicit != null) candidates.add(explicit);
        String prop = System.getProperty("standin.data");
        if (prop != null && !prop.isEmpty()) candidates.add(Paths.get(prop));
        addUpward(candidates, Paths.get("").toAbsolutePath());
        candidates.add(Paths.get("data.json").toAbsolutePath());
        try {
            addUpward(candidates, Paths.get(Catalogue.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: rely on the other places
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot read " + p, e);
                }
            }
        }
        InputStream in = Catalogue.class.getResourceAsStream("/standin/data.json");
        if (in == null) throw new IllegalStateException("data.json not found; tried " + candidates);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read standin/data.json", e);
        }
    }

    private static void addUpward(List<Path> out, Path start) {
        for (Path p = start; p != null; p = p.getParent()) {
            out.add(p.resolve("stubs/server/data.json"));
        }
    }
}
