// Stand-in for the forum-club server's data and logic: accounts, plates, threads with floors,
// comments, praise, favourites, follows, private messages, medals, points, sign-ins and uploads.
package forumserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the stand-in's data (loaded from forum-data.json) and answers each interface from it, in
 * the field names the app's parsers read. Every answer carries result (0 = ok), msg, resultmsg,
 * ver, seq and loginuid. A user is known by the auth cookie (a3ps_2132_auth) the sign-in answer
 * hands out, or by the MachineID that signed in.
 */
public final class ForumData {
    static final String AUTH_COOKIE = "a3ps_2132_auth";

    /** One HTTP answer. */
    public static final class Answer {
        final int status;
        final String body;
        final String setCookie;

        Answer(int status, String body) {
            this(status, body, null);
        }

        Answer(int status, String body, String setCookie) {
            this.status = status;
            this.body = body;
            this.setCookie = setCookie;
        }
    }

    /** A body that was neither JSON nor a form: kept as an upload. */
    public static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final JsonObject root;
    private final Map<String, Long> sessions = new HashMap<>();

    ForumData(String json) {
        root = JsonParser.parseString(json).getAsJsonObject();
    }

    static Map<String, String> flattenJson(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return map;
    }

    // ---- data access ----

    private JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    private JsonObject find(String listName, String key, long value) {
        for (JsonElement element : list(listName)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsLong() == value) {
                return object;
            }
        }
        return null;
    }

    private long nextId(String listName, String key, long floor) {
        long max = floor;
        for (JsonElement element : list(listName)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key)) {
                max = Math.max(max, object.get(key).getAsLong());
            }
        }
        return max + 1;
    }

    private long nextPid() {
        long max = 9000;
        for (JsonElement thread : list("threads")) {
            for (JsonElement floor : thread.getAsJsonObject().getAsJsonArray("floors")) {
                max = Math.max(max, floor.getAsJsonObject().get("pid").getAsLong());
            }
        }
        return max + 1;
    }

    private static boolean contains(JsonArray array, long value) {
        for (JsonElement element : array) {
            if (element.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray array, long value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsLong() == value) {
                array.remove(i);
            }
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long num(Map<String, String> params, String key, long fallback) {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String text(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    // ---- answers ----

    private JsonObject ok(Map<String, String> params, long uid) {
        JsonObject object = new JsonObject();
        object.addProperty("result", 0);
        object.addProperty("msg", "");
        object.addProperty("resultmsg", "");
        object.addProperty("ver", text(params, "ver"));
        object.addProperty("seq", text(params, "seq"));
        object.addProperty("loginuid", String.valueOf(uid));
        return object;
    }

    private Answer fail(Map<String, String> params, long uid, int result, String msg) {
        JsonObject object = ok(params, uid);
        object.addProperty("result", result);
        object.addProperty("msg", msg);
        object.addProperty("resultmsg", msg);
        return new Answer(200, object.toString());
    }

    private static Answer send(JsonObject object) {
        return new Answer(200, object.toString());
    }

    private long currentUser(Map<String, String> params, String cookie) {
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && AUTH_COOKIE.equals(pair[0]) && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        Long byMachine = sessions.get("machine:" + text(params, "MachineID"));
        return byMachine == null ? 0 : byMachine;
    }

    synchronized Answer answer(String name, Map<String, String> params, String cookie, Upload upload) {
        long uid = currentUser(params, cookie);
        if (name == null) {
            return new Answer(404, "{\"result\":404,\"msg\":\"no interface\"}");
        }
        switch (name) {
            case "getconfig":
                return config(params, uid);
            case "getwhitehost":
                return whiteHost(params, uid);
            case "privacyversion": {
                JsonObject object = ok(params, uid);
                object.addProperty("version", root.getAsJsonObject("config").get("privacyversion").getAsString());
                return send(object);
            }
            case "getstartadvert": {
                JsonObject object = ok(params, uid);
                object.add("list", new JsonArray());
                return send(object);
            }
            case "honorlogin":
            case "login":
            case "getaccesstoken":
                return login(params);
            case "checklogin": {
                JsonObject object = ok(params, uid);
                object.addProperty("islogin", uid > 0 ? 1 : 0);
                object.addProperty("uid", uid);
                return send(object);
            }
            case "logout":
                sessions.values().removeIf(value -> value == uid);
                return send(ok(params, 0));
            case "getaccount":
            case "membercenter":
                return account(params, uid);
            case "editnickname":
                return editNickname(params, uid);
            case "getindexforumsnew":
            case "getpostforums":
            case "getrecommforum":
                return plates(params, uid);
            case "getforumdisplay":
                return forumDisplay(params, uid);
            case "gethotthread":
            case "gethome":
            case "intelligentrecommend":
                return threadList(params, uid, 0, false);
            case "mypostlist":
            case "myposts":
                return threadList(params, uid, num(params, "uid", uid), true);
            case "viewthread":
                return viewThread(params, uid);
            case "postthread":
                return postThread(params, uid);
            case "newreply":
                return newReply(params, uid);
            case "addcomment":
                return addComment(params, uid);
            case "addpraise":
                return addPraise(params, uid);
            case "favorite":
                return favorite(params, uid);
            case "delfavorite":
                return deleteFavorite(params, uid);
            case "myfavorite":
                return myFavorites(params, uid);
            case "addfollow":
                return follow(params, uid, true);
            case "dellfollow":
                return follow(params, uid, false);
            case "getfollowlist":
                return followList(params, uid);
            case "mypm":
                return messages(params, uid);
            case "sendpm":
                return sendMessage(params, uid);
            case "delpm":
                return deleteMessage(params, uid);
            case "getmyunreadnews":
                return unread(params, uid);
            case "getmedallist":
            case "checkmedal":
                return medals(params, uid);
            case "setmedal":
                return wearMedal(params, uid);
            case "setsignin":
            case "sign":
            case "mysign":
            case "continuesign":
                return signIn(params, uid, !"mysign".equals(name));
            case "upload":
            case "uploadimage":
            case "handphotoupload":
                return upload(params, uid, upload);
            case "share":
                return share(params, uid);
            default:
                return new Answer(404, "{\"result\":404,\"msg\":\"unknown interface " + name + "\"}");
        }
    }

    synchronized Answer answerPlugin(String id, Map<String, String> params, String cookie) {
        long uid = currentUser(params, cookie);
        if ("clocking".equals(id) || "sign".equals(id)) {
            return signIn(params, uid, true);
        }
        return new Answer(404, "{\"result\":404,\"msg\":\"unknown plugin " + id + "\"}");
    }

    private Answer config(Map<String, String> params, long uid) {
        JsonObject object = ok(params, uid);
        JsonObject config = root.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            object.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return send(object);
    }

    private Answer whiteHost(Map<String, String> params, long uid) {
        JsonObject object = ok(params, uid);
        object.add("whitehost", root.getAsJsonObject("config").get("whitehost").deepCopy());
        return send(object);
    }

    /**
     * Signs in with the token the sign-in stand-in handed the app (accesstoken, Base64
     * servicetoken, or code): it must be an account's token.
     */
    private Answer login(Map<String, String> params) {
        String token = params.get("accesstoken");
        if (token == null && params.get("servicetoken") != null) {
            try {
                token = new String(Base64.getDecoder().decode(params.get("servicetoken")), "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                token = null;
            }
        }
        if (token == null) {
            token = params.get("code");
        }
        JsonObject user = null;
        for (JsonElement element : list("users")) {
            if (token != null && token.equals(element.getAsJsonObject().get("token").getAsString())) {
                user = element.getAsJsonObject();
            }
        }
        if (user == null) {
            return fail(params, 0, 1, "login failed");
        }
        long uid = user.get("uid").getAsLong();
        String auth = UUID.randomUUID().toString().replace("-", "");
        sessions.put(auth, uid);
        if (params.containsKey("MachineID")) {
            sessions.put("machine:" + params.get("MachineID"), uid);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("uid", uid);
        object.addProperty("username", user.get("username").getAsString());
        object.addProperty("cookie", AUTH_COOKIE + "=" + auth + "; path=/");
        object.addProperty("refreshToken", UUID.randomUUID().toString());
        object.addProperty("accesstoken", token);
        return new Answer(200, object.toString(), AUTH_COOKIE + "=" + auth + "; Path=/");
    }

    private JsonObject userSummary(long uid) {
        JsonObject user = find("users", "uid", uid);
        JsonObject object = new JsonObject();
        object.addProperty("uid", uid);
        if (user != null) {
            object.addProperty("username", user.get("username").getAsString());
            object.addProperty("nickname", user.get("nickname").getAsString());
            object.addProperty("avatar", user.get("avatar").getAsString());
            object.addProperty("groupname", user.get("groupname").getAsString());
        }
        return object;
    }

    private Answer account(Map<String, String> params, long uid) {
        long target = num(params, "uid", uid);
        JsonObject user = find("users", "uid", target);
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject object = ok(params, uid);
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            if (!"token".equals(entry.getKey())) {
                object.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        int follows = 0;
        int fans = 0;
        for (JsonElement element : list("follows")) {
            JsonObject follow = element.getAsJsonObject();
            follows += follow.get("uid").getAsLong() == target ? 1 : 0;
            fans += follow.get("followuid").getAsLong() == target ? 1 : 0;
        }
        int threads = 0;
        for (JsonElement element : list("threads")) {
            threads += element.getAsJsonObject().get("authorid").getAsLong() == target ? 1 : 0;
        }
        object.addProperty("follows", follows);
        object.addProperty("fans", fans);
        object.addProperty("threads", threads);
        return send(object);
    }

    private Answer editNickname(Map<String, String> params, long uid) {
        JsonObject user = find("users", "uid", uid);
        String nickname = text(params, "nickname");
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        if (nickname.isEmpty()) {
            return fail(params, uid, 2, "empty nickname");
        }
        user.addProperty("nickname", nickname);
        return send(ok(params, uid));
    }

    private JsonObject plateItem(JsonObject plate) {
        JsonObject item = new JsonObject();
        item.addProperty("fid", plate.get("fid").getAsLong());
        item.addProperty("name", plate.get("name").getAsString());
        item.addProperty("todayposts", plate.get("todayposts").getAsInt());
        item.addProperty("description", plate.get("description").getAsString());
        item.addProperty("jump", "forum");
        item.addProperty("iconurl", "");
        return item;
    }

    private Answer plates(Map<String, String> params, long uid) {
        JsonObject object = ok(params, uid);
        JsonArray hot = new JsonArray();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement element : list("plates")) {
            JsonObject plate = element.getAsJsonObject();
            if (plate.get("hot").getAsBoolean()) {
                hot.add(plateItem(plate));
            }
            groups.computeIfAbsent(plate.get("group").getAsString(), key -> new JsonArray()).add(plateItem(plate));
        }
        JsonArray forumList = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", group.getKey());
            item.addProperty("jump", "group");
            item.add("forum", group.getValue());
            forumList.add(item);
        }
        object.add("hotforumlist", hot);
        object.add("favoritelist", new JsonArray());
        object.add("forumlist", forumList);
        object.add("grouplist", new JsonArray());
        object.add("handphotofid", root.getAsJsonObject("config").get("handphotofid"));
        return send(object);
    }

    private JsonObject threadItem(JsonObject thread) {
        JsonObject item = new JsonObject();
        long authorid = thread.get("authorid").getAsLong();
        JsonObject author = userSummary(authorid);
        JsonArray floors = thread.getAsJsonArray("floors");
        item.addProperty("tid", thread.get("tid").getAsLong());
        item.addProperty("fid", thread.get("fid").getAsLong());
        item.addProperty("authorid", authorid);
        item.addProperty("author", author.has("nickname") ? author.get("nickname").getAsString() : "");
        item.addProperty("avatar", author.has("avatar") ? author.get("avatar").getAsString() : "");
        item.addProperty("subject", thread.get("subject").getAsString());
        item.addProperty("dateline", thread.get("dateline").getAsLong());
        item.addProperty("views", thread.get("views").getAsInt());
        item.addProperty("replies", String.valueOf(floors.size() - 1));
        item.addProperty("recommendnums", String.valueOf(thread.getAsJsonArray("praise").size()));
        String message = floors.size() > 0 ? floors.get(0).getAsJsonObject().get("message").getAsString() : "";
        item.addProperty("message", message);
        item.addProperty("summary", message);
        return item;
    }

    private JsonArray page(JsonArray all, Map<String, String> params) {
        long start = Math.max(1, num(params, "start", num(params, "begin", 1)));
        long length = num(params, "num", num(params, "length", 20));
        JsonArray result = new JsonArray();
        for (int i = (int) start - 1; i < all.size() && result.size() < length; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private Answer forumDisplay(Map<String, String> params, long uid) {
        long fid = num(params, "fid", 0);
        JsonObject plate = find("plates", "fid", fid);
        if (plate == null) {
            return fail(params, uid, 1, "no such plate");
        }
        JsonArray threads = new JsonArray();
        for (int i = list("threads").size() - 1; i >= 0; i--) {
            JsonObject thread = list("threads").get(i).getAsJsonObject();
            if (thread.get("fid").getAsLong() == fid) {
                threads.add(threadItem(thread));
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("forumname", plate.get("name").getAsString());
        object.addProperty("threads", threads.size());
        object.addProperty("isfavorite", false);
        object.add("threadlist", page(threads, params));
        object.add("stickythreadlist", new JsonArray());
        return send(object);
    }

    /**
     * Newest first; with onlyAuthor, the threads of that author.
     */
    private Answer threadList(Map<String, String> params, long uid, long author, boolean onlyAuthor) {
        JsonArray threads = new JsonArray();
        for (int i = list("threads").size() - 1; i >= 0; i--) {
            JsonObject thread = list("threads").get(i).getAsJsonObject();
            if (!onlyAuthor || thread.get("authorid").getAsLong() == author) {
                threads.add(threadItem(thread));
            }
        }
        JsonArray paged = page(threads, params);
        JsonObject object = ok(params, uid);
        object.addProperty("count", threads.size());
        object.add("list", paged);
        object.add("threadlist", paged.deepCopy());
        return send(object);
    }

    private JsonObject floorItem(JsonObject thread, JsonObject floor, int position, long uid) {
        JsonObject item = new JsonObject();
        long authorid = floor.get("authorid").getAsLong();
        JsonObject author = userSummary(authorid);
        long pid = floor.get("pid").getAsLong();
        item.addProperty("pid", pid);
        item.addProperty("tid", thread.get("tid").getAsLong());
        item.addProperty("authorid", authorid);
        item.addProperty("author", author.has("nickname") ? author.get("nickname").getAsString() : "");
        item.addProperty("avatar", author.has("avatar") ? author.get("avatar").getAsString() : "");
        item.addProperty("authortitle", author.has("groupname") ? author.get("groupname").getAsString() : "");
        item.addProperty("message", floor.get("message").getAsString());
        item.addProperty("dateline", floor.get("dateline").getAsLong());
        item.addProperty("position", position);
        if (position == 1) {
            item.addProperty("subject", thread.get("subject").getAsString());
            item.addProperty("support", thread.getAsJsonArray("praise").size());
            item.addProperty("attitude", contains(thread.getAsJsonArray("praise"), uid) ? 1 : 0);
        }
        JsonArray comments = new JsonArray();
        for (JsonElement element : list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("pid").getAsLong() == pid) {
                JsonObject commentItem = comment.deepCopy();
                commentItem.addProperty("author", userSummary(comment.get("authorid").getAsLong()).has("nickname")
                        ? userSummary(comment.get("authorid").getAsLong()).get("nickname").getAsString() : "");
                comments.add(commentItem);
            }
        }
        item.addProperty("commentcount", comments.size());
        item.add("comment", comments);
        return item;
    }

    private Answer viewThread(Map<String, String> params, long uid) {
        long tid = num(params, "tid", 0);
        JsonObject thread = find("threads", "tid", tid);
        if (thread == null) {
            return fail(params, uid, 1, "thread not found");
        }
        thread.addProperty("views", thread.get("views").getAsInt() + 1);
        JsonArray floors = thread.getAsJsonArray("floors");
        long onlyUid = num(params, "uid", 0);
        JsonArray all = new JsonArray();
        for (int i = 0; i < floors.size(); i++) {
            JsonObject floor = floors.get(i).getAsJsonObject();
            if (onlyUid <= 0 || floor.get("authorid").getAsLong() == onlyUid) {
                all.add(floorItem(thread, floor, i + 1, uid));
            }
        }
        JsonObject plate = find("plates", "fid", thread.get("fid").getAsLong());
        JsonObject object = ok(params, uid);
        object.addProperty("tid", tid);
        object.addProperty("fid", thread.get("fid").getAsLong());
        object.addProperty("fname", plate == null ? "" : plate.get("name").getAsString());
        object.addProperty("subject", thread.get("subject").getAsString());
        object.addProperty("authorid", thread.get("authorid").getAsLong());
        object.addProperty("views", thread.get("views").getAsInt());
        object.addProperty("replies", floors.size() - 1);
        object.addProperty("total", all.size());
        object.addProperty("recommendnums", thread.getAsJsonArray("praise").size());
        object.addProperty("isfavorite", findFavorite(uid, tid) != null);
        object.addProperty("isfollow", isFollowing(uid, thread.get("authorid").getAsLong()) ? 1 : 0);
        object.addProperty("isself", uid == thread.get("authorid").getAsLong() ? 1 : 0);
        object.add("postlist", page(all, params));
        return send(object);
    }

    private Answer postThread(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        long fid = num(params, "fid", 0);
        if (find("plates", "fid", fid) == null) {
            return fail(params, uid, 2, "no such plate");
        }
        String subject = text(params, "subject");
        String message = text(params, "message");
        if (subject.isEmpty() || message.isEmpty()) {
            return fail(params, uid, 3, "subject and message are required");
        }
        long tid = nextId("threads", "tid", 500);
        JsonObject thread = new JsonObject();
        thread.addProperty("tid", tid);
        thread.addProperty("fid", fid);
        thread.addProperty("authorid", uid);
        thread.addProperty("subject", subject);
        thread.addProperty("dateline", now());
        thread.addProperty("views", 0);
        thread.add("praise", new JsonArray());
        JsonArray floors = new JsonArray();
        JsonObject floor = new JsonObject();
        floor.addProperty("pid", nextPid());
        floor.addProperty("authorid", uid);
        floor.addProperty("message", message);
        floor.addProperty("dateline", now());
        floors.add(floor);
        thread.add("floors", floors);
        list("threads").add(thread);
        JsonObject object = ok(params, uid);
        object.addProperty("tid", tid);
        object.addProperty("fid", fid);
        return send(object);
    }

    private Answer newReply(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null) {
            return fail(params, uid, 2, "thread not found");
        }
        String message = text(params, "message");
        if (message.isEmpty()) {
            return fail(params, uid, 3, "message is required");
        }
        JsonObject floor = new JsonObject();
        long pid = nextPid();
        floor.addProperty("pid", pid);
        floor.addProperty("authorid", uid);
        floor.addProperty("message", message);
        floor.addProperty("dateline", now());
        thread.getAsJsonArray("floors").add(floor);
        JsonObject object = ok(params, uid);
        object.addProperty("pid", pid);
        object.addProperty("position", thread.getAsJsonArray("floors").size());
        return send(object);
    }

    private Answer addComment(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        String message = text(params, "message");
        if (message.isEmpty()) {
            return fail(params, uid, 3, "message is required");
        }
        JsonObject comment = new JsonObject();
        long id = nextId("comments", "id", 0);
        comment.addProperty("id", id);
        comment.addProperty("tid", num(params, "tid", 0));
        comment.addProperty("pid", num(params, "pid", 0));
        comment.addProperty("authorid", uid);
        comment.addProperty("message", message);
        comment.addProperty("dateline", now());
        list("comments").add(comment);
        JsonObject object = ok(params, uid);
        object.addProperty("id", id);
        return send(object);
    }

    /**
     * Praises the thread once per user; a second praise takes it back.
     */
    private Answer addPraise(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null) {
            return fail(params, uid, 2, "thread not found");
        }
        JsonArray praise = thread.getAsJsonArray("praise");
        boolean praised = !contains(praise, uid);
        if (praised) {
            praise.add(uid);
        } else {
            remove(praise, uid);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("attitude", praised ? 1 : 0);
        object.addProperty("praisenum", praise.size());
        return send(object);
    }

    private JsonObject findFavorite(long uid, long tid) {
        for (JsonElement element : list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (favorite.get("uid").getAsLong() == uid && favorite.get("tid").getAsLong() == tid) {
                return favorite;
            }
        }
        return null;
    }

    private Answer favorite(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        long tid = num(params, "tid", num(params, "id", 0));
        if (find("threads", "tid", tid) == null) {
            return fail(params, uid, 2, "thread not found");
        }
        JsonObject favorite = findFavorite(uid, tid);
        if (favorite == null) {
            favorite = new JsonObject();
            favorite.addProperty("favid", nextId("favorites", "favid", 0));
            favorite.addProperty("uid", uid);
            favorite.addProperty("tid", tid);
            favorite.addProperty("dateline", now());
            list("favorites").add(favorite);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("favid", favorite.get("favid").getAsLong());
        return send(object);
    }

    private Answer deleteFavorite(Map<String, String> params, long uid) {
        JsonArray favorites = list("favorites");
        long favid = num(params, "favid", 0);
        long tid = num(params, "tid", 0);
        boolean removed = false;
        for (int i = favorites.size() - 1; i >= 0; i--) {
            JsonObject favorite = favorites.get(i).getAsJsonObject();
            if (favorite.get("uid").getAsLong() == uid
                    && (favorite.get("favid").getAsLong() == favid || favorite.get("tid").getAsLong() == tid)) {
                favorites.remove(i);
                removed = true;
            }
        }
        return removed ? send(ok(params, uid)) : fail(params, uid, 2, "not in favourites");
    }

    private Answer myFavorites(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        for (JsonElement element : list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            JsonObject thread = find("threads", "tid", favorite.get("tid").getAsLong());
            if (favorite.get("uid").getAsLong() == uid && thread != null) {
                JsonObject item = threadItem(thread);
                item.addProperty("favid", favorite.get("favid").getAsLong());
                items.add(item);
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("count", items.size());
        object.add("list", page(items, params));
        return send(object);
    }

    private boolean isFollowing(long uid, long other) {
        for (JsonElement element : list("follows")) {
            JsonObject follow = element.getAsJsonObject();
            if (follow.get("uid").getAsLong() == uid && follow.get("followuid").getAsLong() == other) {
                return true;
            }
        }
        return false;
    }

    private Answer follow(Map<String, String> params, long uid, boolean add) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        long other = num(params, "uid", num(params, "followuid", 0));
        if (find("users", "uid", other) == null || other == uid) {
            return fail(params, uid, 2, "no such user");
        }
        JsonArray follows = list("follows");
        if (add && !isFollowing(uid, other)) {
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", uid);
            follow.addProperty("followuid", other);
            follows.add(follow);
        } else if (!add) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject follow = follows.get(i).getAsJsonObject();
                if (follow.get("uid").getAsLong() == uid && follow.get("followuid").getAsLong() == other) {
                    follows.remove(i);
                }
            }
        }
        return send(ok(params, uid));
    }

    /**
     * type "fans" lists who follows uid; anything else lists whom uid follows.
     */
    private Answer followList(Map<String, String> params, long uid) {
        long target = num(params, "uid", uid);
        boolean fans = "fans".equals(params.get("type"));
        JsonArray users = new JsonArray();
        for (JsonElement element : list("follows")) {
            JsonObject follow = element.getAsJsonObject();
            long from = follow.get("uid").getAsLong();
            long to = follow.get("followuid").getAsLong();
            if (fans ? to == target : from == target) {
                JsonObject user = userSummary(fans ? from : to);
                user.addProperty("isfollow", isFollowing(uid, fans ? from : to) ? 1 : 0);
                users.add(user);
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("count", users.size());
        object.add("list", page(users, params));
        return send(object);
    }

    private Answer messages(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        long with = num(params, "touid", 0);
        JsonArray items = new JsonArray();
        for (JsonElement element : list("messages")) {
            JsonObject message = element.getAsJsonObject();
            long from = message.get("from").getAsLong();
            long to = message.get("to").getAsLong();
            if ((from == uid || to == uid) && (with == 0 || from == with || to == with)) {
                JsonObject item = message.deepCopy();
                JsonObject other = userSummary(from == uid ? to : from);
                item.addProperty("touid", other.get("uid").getAsLong());
                item.addProperty("tousername", other.has("nickname") ? other.get("nickname").getAsString() : "");
                item.addProperty("msgfromid", from);
                items.add(item);
                if (to == uid) {
                    message.addProperty("isnew", 0);
                }
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("count", items.size());
        object.add("list", items);
        return send(object);
    }

    private Answer sendMessage(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        long to = num(params, "touid", num(params, "uid", 0));
        String text = text(params, "message");
        if (find("users", "uid", to) == null) {
            return fail(params, uid, 2, "no such user");
        }
        if (text.isEmpty()) {
            return fail(params, uid, 3, "message is required");
        }
        JsonObject message = new JsonObject();
        long pmid = nextId("messages", "pmid", 0);
        message.addProperty("pmid", pmid);
        message.addProperty("from", uid);
        message.addProperty("to", to);
        message.addProperty("message", text);
        message.addProperty("dateline", now());
        message.addProperty("isnew", 1);
        list("messages").add(message);
        JsonObject object = ok(params, uid);
        object.addProperty("pmid", pmid);
        return send(object);
    }

    private Answer deleteMessage(Map<String, String> params, long uid) {
        JsonArray messages = list("messages");
        long pmid = num(params, "pmid", num(params, "id", 0));
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject message = messages.get(i).getAsJsonObject();
            boolean mine = message.get("from").getAsLong() == uid || message.get("to").getAsLong() == uid;
            if (mine && message.get("pmid").getAsLong() == pmid) {
                messages.remove(i);
                return send(ok(params, uid));
            }
        }
        return fail(params, uid, 2, "no such message");
    }

    private Answer unread(Map<String, String> params, long uid) {
        int count = 0;
        for (JsonElement element : list("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("to").getAsLong() == uid && message.get("isnew").getAsInt() == 1) {
                count++;
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("pmnum", count);
        object.addProperty("count", count);
        return send(object);
    }

    private Answer medals(Map<String, String> params, long uid) {
        long target = num(params, "uid", uid);
        JsonArray items = new JsonArray();
        for (JsonElement element : list("medals")) {
            JsonObject medal = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("medalid", medal.get("medalid").getAsLong());
            item.addProperty("name", medal.get("name").getAsString());
            item.addProperty("description", medal.get("description").getAsString());
            item.addProperty("isown", contains(medal.getAsJsonArray("owners"), target) ? 1 : 0);
            item.addProperty("iswear", contains(medal.getAsJsonArray("worn"), target) ? 1 : 0);
            items.add(item);
        }
        JsonObject object = ok(params, uid);
        object.add("list", items);
        return send(object);
    }

    /**
     * Wears an owned medal, or takes it off when it is already worn.
     */
    private Answer wearMedal(Map<String, String> params, long uid) {
        JsonObject medal = find("medals", "medalid", num(params, "medalid", 0));
        if (medal == null) {
            return fail(params, uid, 2, "no such medal");
        }
        if (!contains(medal.getAsJsonArray("owners"), uid)) {
            return fail(params, uid, 3, "medal not owned");
        }
        JsonArray worn = medal.getAsJsonArray("worn");
        if (contains(worn, uid)) {
            remove(worn, uid);
        } else {
            worn.add(uid);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("iswear", contains(worn, uid) ? 1 : 0);
        return send(object);
    }

    /**
     * With sign, counts one more sign-in day and one more point, once per day.
     */
    private Answer signIn(Map<String, String> params, long uid, boolean sign) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        long today = now() / 86400;
        boolean signedToday = user.has("lastsign") && user.get("lastsign").getAsLong() == today;
        if (sign && !signedToday) {
            user.addProperty("lastsign", today);
            user.addProperty("signdays", user.get("signdays").getAsInt() + 1);
            user.addProperty("points", user.get("points").getAsInt() + 1);
            signedToday = true;
        }
        JsonObject object = ok(params, uid);
        object.addProperty("signdays", user.get("signdays").getAsInt());
        object.addProperty("points", user.get("points").getAsInt());
        object.addProperty("issign", signedToday ? 1 : 0);
        return send(object);
    }

    private Answer upload(Map<String, String> params, long uid, Upload upload) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        if (upload == null || upload.bytes.length == 0) {
            return fail(params, uid, 2, "no file");
        }
        long aid = nextId("uploads", "aid", 0);
        JsonObject record = new JsonObject();
        record.addProperty("aid", aid);
        record.addProperty("uid", uid);
        record.addProperty("size", upload.bytes.length);
        record.addProperty("type", upload.contentType);
        record.addProperty("url", "http://127.0.0.1/uploads/" + aid);
        list("uploads").add(record);
        JsonObject object = ok(params, uid);
        object.addProperty("aid", aid);
        object.addProperty("attachid", aid);
        object.addProperty("url", record.get("url").getAsString());
        return send(object);
    }

    private Answer share(Map<String, String> params, long uid) {
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null) {
            return fail(params, uid, 2, "thread not found");
        }
        int times = thread.has("sharetimes") ? thread.get("sharetimes").getAsInt() + 1 : 1;
        thread.addProperty("sharetimes", times);
        JsonObject object = ok(params, uid);
        object.addProperty("sharetimes", times);
        return send(object);
    }

    /** The whole data set as JSON, for tests that check what was stored. */
    public synchronized String dump() {
        return new Gson().toJson(root);
    }
}
