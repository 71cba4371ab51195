package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer.Part;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * The stand-in's audio API (Constants.API_BASE) and toddler API (Constants.BEBE_API_BASE), in the
 * shapes of the newaudio models ({"code":200,"body":…}; refusals carry the HTTP status as code).
 * The listener is the Authorization token the page stored; each listener has likes, bookmarks,
 * playlists and play sessions. A play report (status START, empty pid) opens a session and
 * answers its pid; later reports and the completion must name that pid. A new session on the
 * same item supersedes the old one, whose further reports are refused, and while a session is
 * open the validation of that item under another pid answers duplicate "Y". Items the catalog
 * marks unusable are refused.
 */
public class AudioApi {

    private static final String PRODUCT = "product", STUDIO = "studio", BEBE = "bebe";

    private final Map<String, Item> products = new LinkedHashMap<>();
    private final Map<String, Item> studioParts = new LinkedHashMap<>();
    /** studio book id -> its parts */
    private final Map<String, List<String>> studioBooks = new LinkedHashMap<>();
    private final Map<String, Item> materials = new LinkedHashMap<>();
    /** playlists everybody can play (groupId -> product ids) */
    private final Map<String, Group> catalogGroups = new LinkedHashMap<>();
    private final Map<String, Listener> listeners = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Map<String, String>> recordings = new ArrayList<>();
    private final AtomicInteger pidSeq = new AtomicInteger(1);
    private final AtomicInteger groupSeq = new AtomicInteger(7000);

    AudioApi() {
        product("101", "아기 돼지 삼형제", "명작 동화", 3, "Y", "Y");
        product("102", "해와 달이 된 오누이", "전래 동화", 4, "Y", "N");
        product("103", "판매 종료된 오디오북", "명작 동화", 3, "N", "N");
        studioBooks.put("30", new ArrayList<>());
        studioPart("30", "301", "우리 가족 낭독 1부", 3);
        studioPart("30", "302", "우리 가족 낭독 2부", 2);
        material("501", "동물 친구들", 1, "Y");
        material("502", "색깔 놀이", 3, "Y");
        material("503", "숫자 세기", 1, "N");
        Group g = new Group("G10", "이달의 추천");
        g.items.add("101");
        g.items.add("102");
        catalogGroups.put(g.id, g);
    }

    // ---------------------------------------------------------------- audio API

    synchronized Response handleAudio(Request req) {
        Listener who = listener(req);
        if (who == null)
            return refuse(401, "Authorization이 필요합니다.");
        String path = req.path.startsWith("/") ? req.path.substring(1) : req.path;
        if (!req.method.equals("POST"))
            return null;
        if (path.startsWith("api/v1/user/like/"))
            return like(who, PRODUCT, path.substring("api/v1/user/like/".length()));
        if (path.startsWith("api/v1/studio/like/"))
            return like(who, STUDIO, path.substring("api/v1/studio/like/".length()));
        JsonElement json = req.json();
        JsonObject in = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "api/v1/audiobook/player/content":
                return productContent(who, strings(in.get("productIds")));
            case "api/v1/studiolist/group/player/content":
                return groupContent(who, str(in.get("groupId")));
            case "api/v1/studio/play/group/my":
                return myGroups(who);
            case "api/v1/studio/play/product/save":
                return savePlaylist(who, str(in.get("groupId")), strings(in.get("productIds")));
            case "api/v1/audiobook/player/valid":
                return productValid(who, strings(in.get("productId")), str(in.get("pid")));
            case "api/v1/studiobook/part/player/content":
                return studioContent(who, strings(in.get("studioBookIds")));
            case "api/v1/studiobook/valid":
                return studioValid(who, str(in.get("studioBookId")), str(in.get("pid")));
            case "api/v1/user/status/play/active":
                return active(who, PRODUCT, str(in.get("productId")), in);
            case "api/v1/user/studio/status/play/active":
                return active(who, STUDIO, str(in.get("productId")), in);
            case "api/v1/user/media/player/init":
                return thumbnails(json);
            case "api/v1/studio/record/save/":
                return recordSave(who, req.parts());
            default:
                return null;
        }
    }

    private Response productContent(Listener who, List<String> ids) {
        JsonArray body = new JsonArray();
        for (String id : ids) {
            Item p = products.get(id);
            if (p != null)
                body.add(contentItem(who, p));
        }
        if (body.size() == 0)
            return refuse(404, "요청한 상품이 없습니다.");
        return ok(body);
    }

    /** The items of one of the listener's playlists or of a catalog playlist. */
    private Response groupContent(Listener who, String groupId) {
        Group g = who.groups.containsKey(groupId) ? who.groups.get(groupId) : catalogGroups.get(groupId);
        if (g == null)
            return refuse(404, "재생목록이 없습니다.");
        JsonArray body = new JsonArray();
        for (String id : g.items)
            body.add(contentItem(who, products.get(id)));
        return ok(body);
    }

    private Response myGroups(Listener who) {
        JsonArray body = new JsonArray();
        for (Group g : who.groups.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(g.id));
            o.addProperty("groupName", g.name);
            body.add(o);
        }
        return ok(body);
    }

    /** Adds the products to the listener's playlist; answers how many were new and how many were in it already. */
    private Response savePlaylist(Listener who, String groupId, List<String> ids) {
        Group g = who.groups.get(groupId);
        if (g == null)
            return refuse(404, "재생목록이 없습니다.");
        if (ids.isEmpty())
            return refuse(400, "추가할 상품이 없습니다.");
        for (String id : ids) {
            if (!products.containsKey(id))
                return refuse(404, "상품 " + id + "이(가) 없습니다.");
        }
        int inserted = 0, duplicate = 0;
        for (String id : ids) {
            if (g.items.contains(id)) {
                duplicate++;
            } else {
                g.items.add(id);
                inserted++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("inserted", inserted);
        body.addProperty("duplicate", duplicate);
        return ok(body);
    }

    private Response productValid(Listener who, List<String> ids, String pid) {
        if (ids.isEmpty())
            return refuse(400, "productId가 없습니다.");
        JsonArray body = new JsonArray();
        for (String id : ids) {
            Item p = products.get(id);
            if (p == null)
                return refuse(404, "상품 " + id + "이(가) 없습니다.");
            JsonObject o = contentItem(who, p);
            addPlayState(o, who, PRODUCT, id, pid);
            body.add(o);
        }
        return ok(body);
    }

    private Response studioContent(Listener who, List<String> bookIds) {
        JsonArray body = new JsonArray();
        for (String book : bookIds) {
            List<String> parts = studioBooks.get(book);
            if (parts == null)
                continue;
            for (String id : parts) {
                Item s = studioParts.get(id);
                JsonObject o = new JsonObject();
                o.addProperty("productId", Long.parseLong(s.id));
                o.addProperty("productName", s.title);
                o.addProperty("deletedAt", "");
                o.addProperty("duration", String.valueOf(s.seconds));
                o.addProperty("isLiked", who.likes.contains(STUDIO + s.id) ? "Y" : "N");
                o.addProperty("mediaTypeId", 2);
                o.addProperty("usable", s.usable);
                o.addProperty("groupName", s.group);
                o.addProperty("contentsUrl", Media.audioPath(STUDIO, s.id));
                o.addProperty("thumbnailUrl", "/thumb/studio/" + s.id + ".png");
                o.addProperty("contentsType", STUDIO);
                body.add(o);
            }
        }
        if (body.size() == 0)
            return refuse(404, "요청한 스튜디오 도서가 없습니다.");
        return ok(body);
    }

    private Response studioValid(Listener who, String partId, String pid) {
        Item s = studioParts.get(partId);
        if (s == null)
            return refuse(404, "스튜디오 도서가 없습니다.");
        JsonObject o = new JsonObject();
        o.addProperty("playable", s.playable);
        o.addProperty("thumbnailUrl", "/thumb/studio/" + s.id + ".png");
        o.addProperty("contentsUrl", Media.audioPath(STUDIO, s.id));
        o.addProperty("contentsType", STUDIO);
        o.addProperty("mediaTypeId", "2");
        o.addProperty("duration", String.valueOf(s.seconds));
        o.addProperty("groupName", s.group);
        o.addProperty("isLiked", who.likes.contains(STUDIO + s.id) ? "Y" : "N");
        o.addProperty("serviceTypeId", "2");
        o.addProperty("usable", s.usable);
        addPlayState(o, who, STUDIO, s.id, pid);
        return ok(o);
    }

    /** Toggles the like of each id named (comma separated); answers the new state of the last. */
    private Response like(Listener who, String kind, String ids) {
        Map<String, Item> catalog = kind.equals(PRODUCT) ? products : studioParts;
        String state = null;
        for (String id : ids.split(",")) {
            if (!catalog.containsKey(id))
                return refuse(404, id + "이(가) 없습니다.");
            boolean liked = who.likes.add(kind + id);
            if (!liked)
                who.likes.remove(kind + id);
            state = liked ? "Y" : "N";
        }
        return ok(new JsonPrimitive(state));
    }

    /** Thumbnail paths keyed by contents type followed by id. */
    private Response thumbnails(JsonElement json) {
        if (json == null || !json.isJsonArray())
            return refuse(400, "요청 형식이 잘못되었습니다.");
        JsonObject body = new JsonObject();
        for (JsonElement e : json.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String id = str(o.get("id"));
            String type = str(o.get("type"));
            Item item = PRODUCT.equals(type) ? products.get(id) : STUDIO.equals(type) ? studioParts.get(id) : null;
            if (item != null)
                body.addProperty(type + id, "/thumb/" + type + "/" + id + ".png");
        }
        JsonObject res = new JsonObject();
        res.addProperty("code", 200);
        res.add("body", body);
        return Response.json(200, res);
    }

    /** Keeps an uploaded recording (multipart: the file and its fields). */
    private Response recordSave(Listener who, List<Part> parts) {
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        for (Part p : parts) {
            if (p.fileName != null) {
                file = p.data;
                fields.put("fileName", p.fileName);
            } else {
                fields.put(p.name, p.text());
            }
        }
        int seconds;
        try {
            seconds = Integer.parseInt(fields.getOrDefault("duration", ""));
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        if (file == null || file.length == 0 || seconds <= 0 || empty(fields.get("tbStudioContentId")))
            return refuse(400, "녹음 파일과 정보가 필요합니다.");
        fields.put("listener", who.token);
        fields.put("bytes", String.valueOf(file.length));
        recordings.add(Collections.unmodifiableMap(fields));
        return ok(JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- toddler (bebe) API

    synchronized Response handleBebe(Request req) {
        Listener who = listener(req);
        if (who == null)
            return refuse(401, "Authorization이 필요합니다.");
        String path = req.path.startsWith("/") ? req.path.substring(1) : req.path;
        if (req.method.equals("GET") && path.equals("api/v1/bebe/contentDetail")) {
            Item m = materials.get(req.query.get("material"));
            if (m == null)
                return refuse(404, "콘텐츠가 없습니다.");
            return ok(bebeItem(who, m, req.query.get("groupType"), req.query.get("step"), req.query.get("contentListId")));
        }
        if (!req.method.equals("POST"))
            return null;
        JsonElement json = req.json();
        JsonObject in = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "api/v1/bebe/contentPlayer": {
                if (json == null || !json.isJsonArray())
                    return refuse(400, "요청 형식이 잘못되었습니다.");
                JsonArray body = new JsonArray();
                for (JsonElement e : json.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Item m = materials.get(str(o.get("material")));
                    if (m != null)
                        body.add(bebeItem(who, m, str(o.get("groupType")), str(o.get("step")), str(o.get("contentListId"))));
                }
                return ok(body);
            }
            case "api/v1/bebe/favorite/save": {
                String id = str(in.get("typeId"));
                if (!materials.containsKey(id))
                    return refuse(404, "콘텐츠가 없습니다.");
                boolean now = who.bookmarks.add(id);
                if (!now)
                    who.bookmarks.remove(id);
                return ok(new JsonPrimitive(now ? "1" : "0"));
            }
            case "api/v1/bebe/player/valid": {
                Item m = materials.get(str(in.get("materialId")));
                if (m == null)
                    return refuse(404, "콘텐츠가 없습니다.");
                JsonObject o = new JsonObject();
                o.addProperty("playable", m.playable);
                addPlayState(o, who, BEBE, m.id, str(in.get("pid")));
                return ok(o);
            }
            case "api/v1/bebe/player/active":
                return active(who, BEBE, str(in.get("materialId")), in);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- play sessions

    /**
     * A play report. START with an empty pid opens a session (superseding an open one on the same
     * item) and answers its pid; every other report must name an open session of this listener on
     * this item, else it is refused. COMPLETE and STOP close the session; the position reported is
     * kept for the next validation until a COMPLETE resets it.
     */
    private Response active(Listener who, String kind, String itemId, JsonObject in) {
        Item item = (kind.equals(PRODUCT) ? products : kind.equals(STUDIO) ? studioParts : materials).get(itemId);
        if (item == null)
            return refuse(404, "콘텐츠가 없습니다.");
        if (!"Y".equals(item.usable))
            return refuse(403, "재생할 수 없는 콘텐츠입니다.");
        String status = str(in.get("status"));
        String pid = str(in.get("pid"));
        int time = in.has("time") ? in.get("time").getAsInt() : 0;
        if (empty(status))
            return refuse(400, "status가 없습니다.");
        Session s;
        if (status.equals("START") && empty(pid)) {
            for (Session other : sessions.values()) {
                if (other.open && other.matches(who, kind, itemId))
                    other.open = false;
            }
            s = new Session("P" + kind.charAt(0) + pidSeq.getAndIncrement(), who.token, kind, itemId);
            sessions.put(s.pid, s);
        } else {
            s = sessions.get(pid);
            if (s == null || !s.open || !s.matches(who, kind, itemId))
                return refuse(409, "종료되었거나 다른 기기에서 재생 중인 세션입니다.");
        }
        s.status = status;
        String key = kind + itemId;
        who.lastStatus.put(key, status);
        if (status.equals("COMPLETE") || status.equals("STOP"))
            s.open = false;
        who.positions.put(key, status.equals("COMPLETE") ? 0 : time);
        return ok(new JsonPrimitive(s.pid));
    }

    /** duplicate, time (the position to resume from) and status of the listener's play of an item. */
    private void addPlayState(JsonObject o, Listener who, String kind, String itemId, String pid) {
        boolean duplicate = false;
        for (Session s : sessions.values()) {
            if (s.open && s.matches(who, kind, itemId) && !s.pid.equals(pid))
                duplicate = true;
        }
        o.addProperty("duplicate", duplicate ? "Y" : "N");
        o.addProperty("time", who.positions.getOrDefault(kind + itemId, 0));
        o.addProperty("status", who.lastStatus.getOrDefault(kind + itemId, ""));
    }

    // ---------------------------------------------------------------- for tests

    /** The recordings uploaded so far (their fields, the listener and the file size). */
    public synchronized List<Map<String, String>> recordings() {
        return new ArrayList<>(recordings);
    }

    /** Whether the play session of this pid is still open. */
    public synchronized boolean isOpen(String pid) {
        Session s = sessions.get(pid);
        return s != null && s.open;
    }

    // ---------------------------------------------------------------- helpers

    /** The media files the players may ask for: audio/<kind>-<id>.wav. */
    synchronized boolean hasAudio(String kind, String id) {
        return (kind.equals(PRODUCT) ? products : kind.equals(STUDIO) ? studioParts : kind.equals(BEBE) ? materials : Collections.<String, Item>emptyMap()).containsKey(id);
    }

    private JsonObject contentItem(Listener who, Item p) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.id);
        o.addProperty("productName", p.title);
        o.addProperty("contentsType", PRODUCT);
        o.addProperty("contentsUrl", Media.audioPath(PRODUCT, p.id));
        o.addProperty("deletedAt", "Y".equals(p.usable) ? "" : "2024-01-01");
        o.addProperty("duration", String.valueOf(p.seconds));
        o.addProperty("groupName", p.group);
        o.addProperty("isLiked", who.likes.contains(PRODUCT + p.id) ? "Y" : "N");
        o.addProperty("mediaTypeId", "1");
        o.addProperty("usable", p.usable);
        o.addProperty("serviceTypeId", 1);
        o.addProperty("playable", p.playable);
        o.addProperty("thumbnailUrl", "/thumb/product/" + p.id + ".png");
        return o;
    }

    private JsonObject bebeItem(Listener who, Item m, String groupType, String step, String contentListId) {
        JsonObject o = new JsonObject();
        o.addProperty("materialId", m.id);
        o.addProperty("id", empty(contentListId) ? m.id : contentListId);
        o.addProperty("title", m.title);
        o.addProperty("normalTitle", m.title);
        o.addProperty("contentName", m.title + (empty(step) ? "" : " " + step + "단계"));
        o.addProperty("description", m.group);
        o.addProperty("contentsTypeId", m.typeId);
        String url = "https://" + StandInServer.MEDIA_HOST + Media.audioPath(BEBE, m.id);
        o.addProperty("serviceUrl", m.typeId == 1 ? url : "");
        o.addProperty("contentUrl", m.typeId == 3 ? url : "");
        o.addProperty("duration", String.format("%02d:%02d", m.seconds / 60, m.seconds % 60));
        o.addProperty("step", empty(step) ? "" : step);
        o.addProperty("groupType", empty(groupType) ? "" : groupType);
        o.addProperty("playSound", "Y");
        o.addProperty("thumbnailUrl", "/thumb/bebe/" + m.id + ".png");
        o.addProperty("favoriteFlag", who.bookmarks.contains(m.id) ? 1 : 0);
        return o;
    }

    private Listener listener(Request req) {
        String token = req.header("authorization");
        if (empty(token))
            return null;
        Listener who = listeners.get(token);
        if (who == null) {
            who = new Listener(token);
            Group mine = new Group(String.valueOf(groupSeq.incrementAndGet()), "내 재생목록");
            who.groups.put(mine.id, mine);
            listeners.put(token, who);
        }
        return who;
    }

    private void product(String id, String title, String group, int seconds, String usable, String playable) {
        products.put(id, new Item(id, title, group, seconds, usable, playable, 0));
    }

    private void studioPart(String book, String id, String title, int seconds) {
        studioParts.put(id, new Item(id, title, "스튜디오", seconds, "Y", "Y", 0));
        studioBooks.get(book).add(id);
    }

    private void material(String id, String title, int typeId, String playable) {
        materials.put(id, new Item(id, title, "베베북", 3, "Y", playable, typeId));
    }

    private static Response ok(JsonElement body) {
        JsonObject res = new JsonObject();
        res.addProperty("code", 200);
        res.add("body", body);
        return Response.json(200, res);
    }

    private static Response refuse(int status, String message) {
        JsonObject res = new JsonObject();
        res.addProperty("code", status);
        res.addProperty("message", message);
        return Response.json(status, res);
    }

    private static String str(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        String s = e.getAsString();
        // Gson sends whole numbers from Java ints as 101, but may see 101.0 from a map body.
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray())
                out.add(str(x));
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static final class Item {
        final String id, title, group, usable, playable;
        final int seconds, typeId;

        Item(String id, String title, String group, int seconds, String usable, String playable, int typeId) {
            this.id = id;
            this.title = title;
            this.group = group;
            this.seconds = seconds;
            this.usable = usable;
            this.playable = playable;
            this.typeId = typeId;
        }
    }

    private static final class Group {
        final String id, name;
        final Set<String> items = new LinkedHashSet<>();

        Group(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final class Listener {
        final String token;
        final Set<String> likes = new HashSet<>();
        final Set<String> bookmarks = new HashSet<>();
        final Map<String, Group> groups = new LinkedHashMap<>();
        final Map<String, Integer> positions = new LinkedHashMap<>();
        final Map<String, String> lastStatus = new LinkedHashMap<>();

        Listener(String token) {
            this.token = token;
        }
    }

    private static final class Session {
        final String pid, token, kind, itemId;
        String status;
        boolean open = true;

        Session(String pid, String token, String kind, String itemId) {
            this.pid = pid;
            this.token = token;
            this.kind = kind;
            this.itemId = itemId;
        }

        boolean matches(Listener who, String kind, String itemId) {
            return token.equals(who.token) && this.kind.equals(kind) && this.itemId.equals(itemId);
        }
    }
}
