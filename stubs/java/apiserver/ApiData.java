// Stand-in for the app's API server: its data and its endpoints. The catalogue (songs as YouTube videos,
// channels, live streams, BTE singers and songs, Mixcloud and SoundCloud tracks, modules, languages, singer
// types, search-recommend categories, translations, upgrade info) comes from the data file
// stubs/data/apiserver.json; users, tokens, verify codes, collections and report counts live in memory.
// Each endpoint answers {code, msg, data} in the shape the app's callbacks parse (data[] or data.list[]).
//
// Keyword search: the words of the keyword and of each record are compared without case and accents (a
// record word starting with a keyword word counts); every record holding one of the words is found, those
// holding most of them (in the title above all) first, so a word the app adds that no record has (a UI
// label such as "Ca sĩ") doesn't empty the list.
// Paging: page (from 1) and size; Mixcloud pages by cursor. "db" lists hold the records in the server's
// database (in_db), the "rt" (real-time search) lists the others; youtubeinfo and channelclick reports of
// real-time results add them to the database.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiData {
    private final String base;
    private final JsonObject file;
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> channels = new ArrayList<>();
    private final List<JsonObject> live = new ArrayList<>();
    private final List<JsonObject> singers = new ArrayList<>();
    private final List<JsonObject> bteSongs = new ArrayList<>();
    private final List<JsonObject> mixcloud = new ArrayList<>();
    private final List<JsonObject> soundcloud = new ArrayList<>();
    private final List<JsonObject> modules = new ArrayList<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> verifyCodes = new HashMap<>(); // email -> {code, expiry ms}
    private final Map<String, Integer> requests = new TreeMap<>();
    private final Map<String, Integer> reports = new TreeMap<>();
    private final Map<String, String> devices = new TreeMap<>();          // mac or device id -> last time
    private final List<JsonElement> boots = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    static final class User {
        int id;
        String account, email = "", nick, salt, pwdHash;
        final Map<String, Long> songs = new LinkedHashMap<>();     // videoId -> collection_time
        final Map<String, Long> channels = new LinkedHashMap<>();  // channelId -> collection_time
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ApiData(String baseUrl) {
        this.base = baseUrl;
        file = expand(load()).getAsJsonObject();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : file.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("publishedAt", now - v.get("days_ago").getAsLong() * 86400 - v.get("id").getAsLong() * 3600);
            videos.add(v);
        }
        for (JsonElement e : file.getAsJsonArray("live")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("publishedAt", now - v.get("days_ago").getAsLong() * 86400);
            live.add(v);
        }
        addAll(channels, "channels");
        addAll(singers, "bte_singers");
        addAll(bteSongs, "bte_songs");
        addAll(mixcloud, "mixcloud");
        addAll(soundcloud, "soundcloud");
        addAll(modules, "modules");
    }

    private void addAll(List<JsonObject> list, String name) {
        for (JsonElement e : file.getAsJsonArray(name)) list.add(e.getAsJsonObject());
    }

    private static JsonElement load() {
        try {
            String path = System.getProperty("karaoke.apiData");
            File f = new File(path != null ? path : "stubs/data/apiserver.json");
            if (path != null || f.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
            InputStream in = ApiData.class.getClassLoader().getResourceAsStream("apiserver.json");
            if (in == null) throw new IllegalStateException("no data file: set karaoke.apiData");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Strings starting with '/' are paths on this server: they get its base URL. */
    private JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(expand(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, expand(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString().substring(1));
        }
        return e;
    }

    static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    /** Runs one endpoint (path without the leading '/'); token is the Bearer token or null. */
    public synchronized JsonObject call(String endpoint, Map<String, String> p, String token) {
        requests.merge(endpoint, 1, Integer::sum);
        try {
            return result(200, "success", run(endpoint, p, token));
        } catch (ApiError e) {
            return result(e.code, e.getMessage(), null);
        }
    }

    private JsonElement run(String endpoint, Map<String, String> p, String token) {
        switch (endpoint) {
            // ---- keep-alive and device reports
            case "api/app/heart": {
                devices.put(str(p, "deviceid", str(p, "X-Device-Id", "")), now());
                JsonObject o = new JsonObject();
                o.addProperty("server_time", System.currentTimeMillis() / 1000);
                return o;
            }
            case "api/app/reportappinfo":
                devices.put(str(p, "mac", ""), now());
                return new JsonObject();
            case "api/app/startupinfo": {
                JsonArray list = JsonParser.parseString(str(p, "list", "[]")).getAsJsonArray();
                list.forEach(boots::add);
                JsonObject o = new JsonObject();
                o.addProperty("count", list.size());
                return o;
            }
            case "api/app/translate_info": {
                JsonObject t = file.getAsJsonObject("translations");
                JsonObject o = new JsonObject();
                o.add("release_time", t.get("release_time"));
                JsonObject content = new JsonObject();
                content.add("data", t.get("data"));
                o.add("content", content);
                return o;
            }
            case "api/app/medialang":
                return file.get("languages");
            case "api/app/singertype":
                return file.get("singer_types");
            case "api/app/searchrecommend": {
                JsonArray cats = new JsonArray();
                for (JsonElement e : file.getAsJsonArray("search_recommend")) {
                    JsonObject c = new JsonObject();
                    c.add("category", e);
                    cats.add(c);
                }
                JsonObject o = new JsonObject();
                o.add("categorys", cats);
                return o;
            }
            case "api/app/upgrade": {
                JsonArray list = new JsonArray();
                for (JsonElement e : file.getAsJsonArray("upgrade")) {
                    if (!p.containsKey("type") || e.getAsJsonObject().get("resource_type").getAsString().equals(p.get("type"))) list.add(e);
                }
                return listOf(list, list.size(), p);
            }

            // ---- songs (YouTube videos)
            case "api/app/searchyoutubedb": {
                long from = time(p.get("stime")), to = time(p.get("etime"));
                String lang = p.get("language");
                List<JsonObject> found = search(videos, p.get("keyword"), this::videoText, v -> v.get("in_db").getAsBoolean()
                        && (lang == null || lang.isEmpty() || lang.equals(v.get("language").getAsString()))
                        && (from < 0 || v.get("publishedAt").getAsLong() >= from)
                        && (to < 0 || v.get("publishedAt").getAsLong() <= to),
                        "1".equals(p.get("sort")) || !p.containsKey("sort") ? byLong("playcount") : byLong("publishedAt"));
                return array(page(found, p), v -> video(v, false));
            }
            case "api/stb/searchyoutubert": {
                List<JsonObject> found = search(videos, p.get("keyword"), this::videoText, v -> !v.get("in_db").getAsBoolean(), byLong("playcount"));
                return array(page(found, p), v -> video(v, false));
            }
            case "api/app/seartopsongdb": {
                List<JsonObject> found = search(videos, p.get("keyword"), this::videoText, v -> v.get("in_db").getAsBoolean(), byLong("playcount"));
                return list(found, p, v -> video(v, true));
            }
            case "api/app/modulelist": {
                JsonArray list = new JsonArray();
                for (JsonObject m : modules) {
                    if (p.containsKey("type") && !m.get("type").getAsString().equals(p.get("type"))) continue;
                    JsonObject o = new JsonObject();
                    o.add("id", m.get("id"));
                    o.add("type", m.get("type"));
                    o.add("name", m.get("name"));
                    o.add("pic_url", m.get("pic_url"));
                    list.add(o);
                }
                return listOf(list, list.size(), p);
            }
            case "api/module/songlist": {
                JsonObject m = find(modules, "id", p.get("module_id"));
                if (m == null) throw new ApiError(10404, "no such module");
                String notLang = m.has("language_not") ? m.get("language_not").getAsString() : null;
                List<JsonObject> found = search(videos, m.get("keyword").getAsString(), this::videoText,
                        v -> v.get("in_db").getAsBoolean() && (notLang == null || !notLang.equals(v.get("language").getAsString())),
                        byLong("new".equals(m.get("order").getAsString()) ? "publishedAt" : "playcount"));
                return list(found, p, v -> video(v, true));
            }
            case "api/app/searchlive":
                return array(page(search(live, p.get("keyword"), v -> text(v, "title", "tags") + " " + channelTitle(v), v -> true, byLong("viewCount")), p), this::liveStream);

            // ---- channels and their videos
            case "api/app/searchchanneldb":
                return list(search(channels, p.get("keyword"), v -> text(v, "channelTitle", "tags"), v -> v.get("in_db").getAsBoolean(), null), p, this::channel);
            case "api/app/searchchannelrt":
                return array(page(search(channels, p.get("keyword"), v -> text(v, "channelTitle", "tags"), v -> !v.get("in_db").getAsBoolean(), null), p), this::channel);
            case "api/stb/search/ytb_channel":
                return list(search(channels, p.get("keyword"), v -> text(v, "channelTitle", "tags"), v -> true, null), p, this::channel);
            case "api/app/searchchannel_videodb":
            case "api/app/searchchannel_videort":
            case "api/stb/ytb_channel_video": {
                String ch = p.get("channel_id");
                Boolean db = endpoint.endsWith("db") ? Boolean.TRUE : endpoint.endsWith("rt") ? Boolean.FALSE : null;
                List<JsonObject> found = search(videos, p.get("keyword"), this::videoText, v -> (ch == null || ch.equals(v.get("channelId").getAsString()))
                        && (db == null || db == v.get("in_db").getAsBoolean()), byLong("publishedAt"));
                return endpoint.endsWith("videort") ? array(page(found, p), v -> video(v, false)) : list(found, p, v -> video(v, false));
            }

            // ---- BTE singers and songs
            case "api/app/btesinger": {
                String type = p.get("singer_type");
                List<JsonObject> found = search(singers, p.get("keyword"), v -> text(v, "singer_name_vnm", "singer_name_eng"),
                        v -> type == null || type.equals(v.get("singer_type").getAsString()), byLong("clicks"));
                return array(page(found, p), ApiData::withoutState);
            }
            case "api/app/btesongs": {
                String singer = p.get("singer");
                List<JsonObject> found = search(bteSongs, p.get("keyword"), v -> text(v, "song_name_vnm", "song_name_eng",
                        "first_singer_name_vnm", "first_singer_name_eng", "second_singer_name_vnm", "second_singer_name_eng"),
                        v -> singer == null || singer.equals(v.get("first_singer_no").getAsString()) || singer.equals(v.get("second_singer_no").getAsString()), null);
                return array(page(found, p), ApiData::withoutState);
            }

            // ---- cloud music
            case "api/mixcloud/searchSongs": {
                List<JsonObject> found = search(mixcloud, p.get("keyword"), v -> text(v, "title", "username", "tags"), v -> true, byLong("playcount"));
                int from = 0;
                try {
                    from = Math.max(0, Integer.parseInt(str(p, "cursor", "0")));
                } catch (NumberFormatException ignored) {
                    // "" or "null": from the start
                }
                int size = Math.max(1, Math.min(100, intOf(p, "size", 20)));
                JsonArray songs = new JsonArray();
                for (int i = from; i < Math.min(found.size(), from + size); i++) {
                    JsonObject o = withoutState(found.get(i));
                    o.addProperty("cursor", String.valueOf(i + 1));
                    songs.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("songs", songs);
                o.addProperty("next_cursor", from + songs.size() < found.size() ? String.valueOf(from + songs.size()) : "");
                return o;
            }
            case "api/soundcloud/searchSongs":
                return list(search(soundcloud, p.get("keyword"), v -> text(v, "title", "username", "tags"), v -> true, byLong("playcount")), p, this::soundcloudTrack);
            case "api/mixcloud/getSongUrl": {
                for (JsonObject t : mixcloud) {
                    if (t.get("username").getAsString().equals(p.get("username")) && t.get("slug").getAsString().equals(p.get("slug"))) {
                        return url(base + "media/" + mixcloudTrack(t) + ".wav");
                    }
                }
                throw new ApiError(10404, "no such track");
            }
            case "api/soundcloud/getSongUrl": {
                Matcher m = Pattern.compile("/tracks/(\\d+)/").matcher(str(p, "song_url", ""));
                JsonObject t = m.find() ? find(soundcloud, "id", m.group(1)) : null;
                if (t == null) throw new ApiError(10404, "no such track");
                if (!trackAuthorization(t).equals(p.get("track_authorization"))) throw new ApiError(10403, "track_authorization error");
                return url(base + "media/sc-" + t.get("id").getAsString() + ".wav");
            }

            // ---- reports
            case "api/report/youtubeclick": {
                JsonObject v = find(videos, "videoId", p.get("videoId"));
                boolean ok = "1".equals(p.get("status"));
                report(ok ? "youtubeclick" : "youtubeclick_unavailable", 1);
                if (v != null && ok) v.addProperty("playcount", num(v, "playcount") + intOf(p, "playcount", 1));
                return new JsonObject();
            }
            case "api/report/youtubeinfo": {
                report("youtubeinfo", 1);
                JsonObject v = find(videos, "videoId", p.get("videoId"));
                if (v == null && p.get("videoId") != null) v = addVideo(p);
                if (v != null) {
                    v.addProperty("in_db", true);
                    v.addProperty("playcount", num(v, "playcount") + 1);
                }
                return new JsonObject();
            }
            case "api/report/channelclick": {
                int count = intOf(p, "click_count", 1);
                report("channelclick", count);
                JsonObject c = find(channels, "channelId", p.get("channel_id"));
                if (c == null && p.containsKey("channelTitle")) {
                    c = new JsonObject();
                    c.addProperty("channelId", p.get("channel_id"));
                    c.addProperty("channelTitle", p.get("channelTitle"));
                    c.addProperty("channelIcon", str(p, "channelIcon", ""));
                    c.addProperty("followUsers", intOf(p, "followUsers", 0));
                    c.addProperty("tags", "");
                    channels.add(c);
                }
                if (c != null) {
                    if (p.containsKey("channelTitle")) c.addProperty("in_db", true);
                    c.addProperty("clicks", num(c, "clicks") + count);
                }
                return new JsonObject();
            }
            case "api/app/reportmediaclick": {
                report("mediaclick", intOf(p, "click_count", 1));
                JsonObject s = find(bteSongs, "song_no", p.get("song_no"));
                if (s != null) s.addProperty("clicks", num(s, "clicks") + intOf(p, "click_count", 1));
                return new JsonObject();
            }
            case "api/app/reportsingerclick": {
                report("singerclick", intOf(p, "click_count", 1));
                JsonObject s = find(singers, "singer_no", p.get("singer_no"));
                if (s != null) s.addProperty("clicks", num(s, "clicks") + intOf(p, "click_count", 1));
                return new JsonObject();
            }

            // ---- users
            case "api/user/register": {
                String account = str(p, "account", "");
                if (!account.matches("\\d{8,16}")) throw new ApiError(10011, "the account number must be 8 to 16 digits");
                User u = null;
                for (User x : users.values()) if (account.equals(x.account)) u = x;
                if (u == null) {
                    u = newUser();
                    u.account = account;
                    u.nick = account;
                }
                return userInfo(u, newToken(u));
            }
            case "api/user/sendVerifyCode": {
                String email = str(p, "email", "").trim().toLowerCase(Locale.ROOT);
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(10010, "email error");
                if (byEmail(email) != null) throw new ApiError(10012, "the email is already registered");
                String code = String.format("%06d", random.nextInt(1000000));
                verifyCodes.put(email, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
                JsonObject o = new JsonObject();
                o.addProperty("verify_code", code);
                return o;
            }
            case "api/user/registerEmail": {
                String email = str(p, "email", "").trim().toLowerCase(Locale.ROOT), pwd = str(p, "pwd", "");
                String[] code = verifyCodes.get(email);
                if (byEmail(email) != null) throw new ApiError(10012, "the email is already registered");
                if (code == null || !code[0].equals(p.get("verify_code")) || Long.parseLong(code[1]) < System.currentTimeMillis()) {
                    throw new ApiError(10013, "verify code error");
                }
                if (pwd.length() < 8 || pwd.length() > 16) throw new ApiError(10015, "the password must be 8 to 16 characters");
                verifyCodes.remove(email);
                User u = newUser();
                u.email = email;
                u.account = email;
                u.nick = email.substring(0, email.indexOf('@'));
                u.salt = Long.toHexString(random.nextLong());
                u.pwdHash = ApiServer.md5(u.salt + pwd);
                JsonObject o = new JsonObject();
                o.addProperty("user_id", u.id);
                return o;
            }
            case "api/user/emailLogin": {
                User u = byEmail(str(p, "email", "").trim().toLowerCase(Locale.ROOT));
                if (u == null || !ApiServer.md5(u.salt + str(p, "pwd", "")).equals(u.pwdHash)) throw new ApiError(10014, "email or password error");
                return userInfo(u, newToken(u));
            }
            case "api/user/logOut": {
                if (token == null || tokens.remove(token) == null) throw new ApiError(10401, "not logged in");
                return new JsonObject();
            }

            // ---- collections
            case "api/app/collectionsong":
            case "api/app/collectionchannel": {
                User u = user(p, token);
                boolean song = endpoint.endsWith("song");
                String id = str(p, song ? "videoId" : "channelId", "");
                if (id.isEmpty()) throw new ApiError(10400, "no id");
                Map<String, Long> set = song ? u.songs : u.channels;
                if ("0".equals(p.get("Collection"))) set.remove(id);
                else set.put(id, (long) intOf(p, "collection_time", (int) (System.currentTimeMillis() / 1000)));
                return new JsonObject();
            }
            case "api/app/searcollectionsongiddb":
            case "api/app/searchcollectionchanneliddb": {
                User u = user(p, token);
                JsonArray ids = new JsonArray();
                (endpoint.contains("song") ? u.songs : u.channels).keySet().forEach(ids::add);
                return listOf(ids, ids.size(), p);
            }
            case "api/app/searcollectionsongdb": {
                User u = user(p, token);
                List<JsonObject> found = new ArrayList<>();
                for (String id : newestFirst(u.songs)) {
                    JsonObject v = find(videos, "videoId", id);
                    if (v != null) found.add(v);
                }
                return list(found, p, v -> video(v, true));
            }
            case "api/app/searchcollectionchanneldb": {
                User u = user(p, token);
                List<JsonObject> found = new ArrayList<>();
                for (String id : newestFirst(u.channels)) {
                    JsonObject c = find(channels, "channelId", id);
                    if (c != null) found.add(c);
                }
                return list(found, p, c -> {
                    JsonObject o = new JsonObject();
                    o.add("channel_id", c.get("channelId"));
                    o.add("channel_title", c.get("channelTitle"));
                    o.add("channel_img", c.get("channelIcon"));
                    o.addProperty("follow_users", followers(c));
                    o.addProperty("video_count", videoCount(c));
                    return o;
                });
            }
            default:
                throw new ApiError(404, "no such endpoint: " + endpoint);
        }
    }

    // ---- output shapes

    private JsonObject video(JsonObject v, boolean durationAsText) {
        JsonObject o = new JsonObject();
        o.add("id", v.get("id"));
        o.add("videoId", v.get("videoId"));
        o.add("title", v.get("title"));
        o.add("description", v.get("description"));
        o.add("thumbnails", thumbnails(v));
        o.add("publishedAt", v.get("publishedAt"));
        String length = lengthText(v.get("duration").getAsInt());
        o.addProperty("lengthText", length);
        if (durationAsText) o.addProperty("duration", length);
        else o.add("duration", v.get("duration"));
        o.add("playcount", v.get("playcount"));
        o.add("view", v.get("playcount"));
        o.add("channelId", v.get("channelId"));
        o.addProperty("channelTitle", channelTitle(v));
        o.addProperty("channelIcon", channelIcon(v));
        o.addProperty("channelImg", channelIcon(v));
        return o;
    }

    private JsonObject liveStream(JsonObject v) {
        JsonObject o = new JsonObject();
        o.add("videoId", v.get("videoId"));
        o.add("title", v.get("title"));
        o.add("description", v.get("description"));
        o.add("thumbnails", thumbnails(v));
        o.add("publishedAt", v.get("publishedAt"));
        o.add("viewCount", v.get("viewCount"));
        o.add("channelId", v.get("channelId"));
        o.addProperty("channelTitle", channelTitle(v));
        o.addProperty("channelIcon", channelIcon(v));
        return o;
    }

    private JsonObject channel(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("channelId", c.get("channelId"));
        o.add("channelTitle", c.get("channelTitle"));
        o.add("channelIcon", c.get("channelIcon"));
        o.addProperty("followUsers", followers(c));
        o.addProperty("videoCount", videoCount(c));
        return o;
    }

    private JsonObject soundcloudTrack(JsonObject t) {
        JsonObject o = withoutState(t);
        JsonObject media = new JsonObject();
        media.addProperty("url", base + "soundcloud/tracks/" + t.get("id").getAsString() + "/stream");
        o.add("media_info", media);
        o.addProperty("track_authorization", trackAuthorization(t));
        return o;
    }

    private static JsonArray thumbnails(JsonObject v) {
        JsonArray out = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("thumbnails")) {
            JsonObject t = new JsonObject();
            t.add("url", e);
            Matcher m = Pattern.compile("/img/(\\d+)x(\\d+)/").matcher(e.getAsString());
            boolean sized = m.find();
            t.addProperty("width", sized ? Integer.parseInt(m.group(1)) : 0);
            t.addProperty("height", sized ? Integer.parseInt(m.group(2)) : 0);
            out.add(t);
        }
        return out;
    }

    private static JsonObject withoutState(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("clicks");
        o.remove("tags");
        return o;
    }

    private static JsonObject url(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }

    private JsonObject userInfo(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("user_id", u.id);
        o.addProperty("account", u.account);
        o.addProperty("nick_name", u.nick);
        o.addProperty("email", u.email);
        o.addProperty("avatar", base + "img/88x88/user-" + u.id + ".png");
        return o;
    }

    // ---- helpers

    private String channelTitle(JsonObject v) {
        JsonObject c = find(channels, "channelId", v.get("channelId").getAsString());
        return c != null ? c.get("channelTitle").getAsString() : str(v, "channelTitle");
    }

    private String channelIcon(JsonObject v) {
        JsonObject c = find(channels, "channelId", v.get("channelId").getAsString());
        return c != null ? c.get("channelIcon").getAsString() : str(v, "channelIcon");
    }

    private int videoCount(JsonObject c) {
        int n = 0;
        for (JsonObject v : videos) if (v.get("channelId").equals(c.get("channelId"))) n++;
        return n;
    }

    private long followers(JsonObject c) {
        long n = num(c, "followUsers");
        for (User u : users.values()) if (u.channels.containsKey(c.get("channelId").getAsString())) n++;
        return n;
    }

    private String videoText(JsonObject v) {
        return text(v, "title", "description", "type", "tags") + " " + channelTitle(v);
    }

    private JsonObject addVideo(Map<String, String> p) {
        JsonObject v = new JsonObject();
        v.addProperty("id", videos.size() + 1);
        v.addProperty("videoId", p.get("videoId"));
        v.addProperty("title", str(p, "title", ""));
        v.addProperty("description", str(p, "description", ""));
        v.addProperty("channelId", str(p, "channelId", ""));
        v.addProperty("channelTitle", str(p, "channelTitle", ""));
        v.addProperty("channelIcon", str(p, "channelIcon", ""));
        v.addProperty("type", "");
        v.addProperty("language", "");
        v.addProperty("tags", "");
        v.addProperty("publishedAt", intOf(p, "publishedAt", 0));
        v.addProperty("duration", intOf(p, "duration", 0));
        v.addProperty("playcount", intOf(p, "playcount", 0));
        JsonArray thumbs = new JsonArray();
        try {
            for (JsonElement t : JsonParser.parseString(str(p, "thumbnails", "[]")).getAsJsonArray()) thumbs.add(t.getAsJsonObject().get("url"));
        } catch (RuntimeException ignored) {
            // no readable thumbnails
        }
        v.add("thumbnails", thumbs);
        videos.add(v);
        return v;
    }

    private String mixcloudTrack(JsonObject t) {
        return "mc-" + ApiServer.md5(t.get("id").getAsString()).substring(0, 12);
    }

    private static String trackAuthorization(JsonObject t) {
        return ApiServer.md5("track:" + t.get("id").getAsString() + ":" + System.getProperty("karaoke.aesKey", "karaoke-aes-key!"));
    }

    /** Length in seconds of the cloud track named by a /media/ path, 0 if there is none. */
    synchronized int trackSeconds(String track) {
        for (JsonObject t : mixcloud) if (mixcloudTrack(t).equals(track)) return t.get("duration").getAsInt();
        for (JsonObject t : soundcloud) if (("sc-" + t.get("id").getAsString()).equals(track)) return (int) (num(t, "full_duration") / 1000);
        return 0;
    }

    private User user(Map<String, String> p, String token) {
        User u;
        try {
            u = users.get(Integer.parseInt(str(p, "user_id", "")));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null) throw new ApiError(10401, "no such user");
        // a known token must be this user's; the account-number login keeps no token, so none is needed
        Integer owner = token == null ? null : tokens.get(token);
        if (owner != null && owner != u.id) throw new ApiError(10403, "token error");
        return u;
    }

    private User newUser() {
        User u = new User();
        u.id = 10001 + users.size();
        users.put(u.id, u);
        return u;
    }

    private String newToken(User u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, u.id);
        return t;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (email.equals(u.email)) return u;
        return null;
    }

    private static List<String> newestFirst(Map<String, Long> set) {
        List<String> ids = new ArrayList<>(set.keySet());
        ids.sort(Comparator.comparingLong((String id) -> -set.get(id)));
        return ids;
    }

    private void report(String name, int n) {
        reports.merge(name, n, Integer::sum);
    }

    /** Request and report counts, devices, boots and users, for tests and for a look from outside (GET /stats). */
    public synchronized JsonObject stats() {
        JsonObject o = new JsonObject();
        JsonObject r = new JsonObject();
        requests.forEach(r::addProperty);
        o.add("requests", r);
        JsonObject rep = new JsonObject();
        reports.forEach(rep::addProperty);
        o.add("reports", rep);
        o.addProperty("devices", devices.size());
        o.addProperty("boots", boots.size());
        o.addProperty("users", users.size());
        o.addProperty("tokens", tokens.size());
        return o;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list) if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        return null;
    }

    /**
     * The records passing the filter that hold at least one word of the keyword (all of them when it has
     * none), the best matches first: a word found in the record's first text (before '\n') counts 2, one
     * found in the rest 1; equal matches keep the given order (null: the data file's order).
     */
    static List<JsonObject> search(List<JsonObject> list, String keyword, Function<JsonObject, String> text,
                                   Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<String> words = words(keyword);
        Map<JsonObject, Integer> scores = new HashMap<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (!filter.test(o)) continue;
            String[] parts = (text.apply(o) + "\n").split("\n", 2);
            List<String> first = words(parts[0]), rest = words(parts[1]);
            int score = 0;
            for (String w : words) score += has(first, w) ? 2 : has(rest, w) ? 1 : 0;
            if (score == 0 && !words.isEmpty()) continue;
            scores.put(o, score);
            out.add(o);
        }
        Comparator<JsonObject> best = Comparator.comparingInt((JsonObject o) -> -scores.get(o));
        out.sort(order == null ? best : best.thenComparing(order));
        return out;
    }

    private static boolean has(List<String> words, String w) {
        for (String h : words) if (h.startsWith(w)) return true;
        return false;
    }

    static List<String> words(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        String n = Normalizer.normalize(s.toLowerCase(Locale.ROOT).replace('đ', 'd'), Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        for (String w : n.split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    private static String text(JsonObject o, String... keys) {
        StringBuilder sb = new StringBuilder(str(o, keys[0])).append('\n');
        for (int i = 1; i < keys.length; i++) sb.append(str(o, keys[i])).append(' ');
        return sb.toString();
    }

    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> p) {
        int size = Math.max(1, Math.min(100, intOf(p, "size", 20)));
        int from = (Math.max(1, intOf(p, "page", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static JsonArray array(List<JsonObject> list, Function<JsonObject, JsonObject> shape) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(shape.apply(o));
        return a;
    }

    /** data.list[] of one page, with total, page and size beside it. */
    private static JsonObject list(List<JsonObject> all, Map<String, String> p, Function<JsonObject, JsonObject> shape) {
        return listOf(array(page(all, p), shape), all.size(), p);
    }

    private static JsonObject listOf(JsonArray list, int total, Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", total);
        o.addProperty("page", Math.max(1, intOf(p, "page", 1)));
        o.addProperty("size", intOf(p, "size", list.size()));
        return o;
    }

    private static Comparator<JsonObject> byLong(String key) {
        return Comparator.comparingLong((JsonObject o) -> -num(o, key));
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String str(Map<String, String> p, String key, String fallback) {
        String v = p.get(key);
        return v != null ? v : fallback;
    }

    private static int intOf(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" (as CommonTools.convertTimestampToTime writes it) to seconds, -1 if absent. */
    private static long time(String s) {
        if (s == null || s.isEmpty()) return -1;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(s).getTime() / 1000;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    private static String lengthText(int seconds) {
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
    }
}
