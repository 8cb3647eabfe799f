// Stand-in for the forum-club server's data and logic: accounts, plates, threads with floors,
// comments, praise, favourites, follows, private messages, medals, points, sign-ins and uploads.
package forumserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        final String contentType;

        Answer(int status, String body) {
            this(status, body, null);
        }

        Answer(int status, String body, String setCookie) {
            this(status, body, setCookie, "application/json;charset=utf-8");
        }

        Answer(int status, String body, String setCookie, String contentType) {
            this.status = status;
            this.body = body;
            this.setCookie = setCookie;
            this.contentType = contentType;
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
    private final java.util.Random random = new java.util.Random();
    private final Map<Long, Upload> files = new HashMap<>();
    // forum-publish: the video names getvideoupload handed out, each with the user it signed the address for.
    private final Map<String, Long> videoNames = new HashMap<>();
    private String baseUrl = "http://127.0.0.1/";

    ForumData(String json) {
        root = JsonParser.parseString(json).getAsJsonObject();
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** An uploaded file by its aid, or null. */
    synchronized Upload file(long aid) {
        return files.containsKey(aid) ? files.get(aid) : storedFile(aid);
    }

    // ---- player: a file that comes with the data (a storedfiles record naming a file beside
    // forum-data.json, e.g. the video posts' clip, the photo posts' pictures) is served under /uploads/N like an upload ----
    private Upload storedFile(long aid) {
        JsonObject record = find("storedfiles", "aid", aid);
        if (record == null || !record.has("file")) {
            return null;
        }
        try {
            return new Upload(record.get("type").getAsString(), java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get(ForumServer.DATA_PATH).resolveSibling(record.get("file").getAsString())));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    // A floor's upload N: an uploaded file's record, or a stored file's with an upload's name, size and address.
    private JsonObject uploadRecord(long aid) {
        JsonObject record = find("uploads", "aid", aid);
        Upload stored = record == null ? storedFile(aid) : null;
        if (stored != null) {
            record = find("storedfiles", "aid", aid).deepCopy();
            record.add("filename", record.get("file"));
            record.addProperty("size", stored.bytes.length);
            record.addProperty("url", baseUrl + "uploads/" + aid);
        }
        return record;
    }
    // ---- end of player ----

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

    private java.util.List<JsonObject> threadsNewestFirst() {
        java.util.List<JsonObject> threads = new java.util.ArrayList<>();
        for (JsonElement element : list("threads")) {
            threads.add(element.getAsJsonObject());
        }
        threads.sort((a, b) -> Long.compare(b.get("dateline").getAsLong(), a.get("dateline").getAsLong()));
        return threads;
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
            // The forum part's interfaces (plates, post lists, reading and acting on a post).
            case "getrecommforum": {
                // The forum tab's recommended plates: the hot ones, under the name the bean reads.
                JsonObject object = ok(params, uid);
                JsonArray hot = new JsonArray();
                for (JsonElement element : list("plates")) {
                    if (element.getAsJsonObject().get("hot").getAsBoolean()) {
                        hot.add(plateItem(element.getAsJsonObject()));
                    }
                }
                object.add("pushforums", hot);
                return send(object);
            }
            case "gethotthread": {
                // The forum tab's hot posts, newest first, a page (page=N, twenty a page).
                JsonArray threads = new JsonArray();
                for (JsonObject thread : threadsNewestFirst()) {
                    threads.add(threadItem(thread));
                }
                Map<String, String> paging = new HashMap<>(params);
                paging.put("start", String.valueOf((num(params, "page", 1) - 1) * 20 + 1));
                JsonObject object = ok(params, uid);
                object.add("hotthreadlist", page(threads, paging));
                // Other readers of this interface take the plain thread list's names.
                object.addProperty("count", threads.size());
                object.add("list", page(threads, paging));
                object.add("threadlist", page(threads, paging));
                // The rankings read the same posts as rank rows (hotlists).
                JsonArray ranks = new JsonArray();
                for (JsonElement element : threads) {
                    JsonObject item = new JsonObject();
                    item.addProperty("subject", element.getAsJsonObject().get("subject").getAsString());
                    item.addProperty("tid", element.getAsJsonObject().get("tid").getAsLong());
                    item.addProperty("rank", ranks.size() + 1);
                    item.addProperty("updown", 0);
                    ranks.add(item);
                }
                object.add("hotlists", ranks);
                return send(object);
            }
            // End of the forum part's interfaces.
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
                // The first of the data's adverts, if any (adid, title, image, link, tid).
                JsonObject object = ok(params, uid);
                JsonArray adverts = list("adverts");
                object.addProperty("hasadvert", adverts.size() > 0 ? 1 : 0);
                if (adverts.size() > 0) {
                    for (Map.Entry<String, JsonElement> entry : adverts.get(0).getAsJsonObject().entrySet()) {
                        object.add(entry.getKey(), entry.getValue().deepCopy());
                    }
                }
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
                return plates(params, uid);
            case "getforumdisplay":
                return forumDisplay(params, uid);
            case "gethome":
                return userHome(params, uid);
            // The search screen (photography part): posts whose subject or first floor holds
            // the typed text, and the hot keywords.
            case "search_module":
            case "searchall":
                return search(params, uid);
            case "hotkeyword": {
                JsonObject object = ok(params, uid);
                JsonArray words = new JsonArray();
                for (JsonObject thread : threadsNewestFirst()) {
                    if (words.size() < 5) {
                        words.add(thread.get("subject").getAsString());
                    }
                }
                object.add("hotkeywords", words);
                return send(object);
            }
            case "gethandphotoevent":
                return events(params, uid);
            case "gethandphotofind":
            case "gethandphotobest":
            case "gethandphotocollege":
                return photos(params, uid);
            case "gethandphotographe":
                return photographers(params, uid);
            case "getsomeonehandphoto":
                return userPhotos(params, uid);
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
                if ("announcepm".equals(params.get("type")) || "viewg".equals(params.get("do"))) {
                    return announcements(params, uid);
                }
                if ("privatepm".equals(params.get("type"))) {
                    return conversations(params, uid);
                }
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
                return signRemind(params, uid);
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
            case "mynotice":
                return notices(params, uid);
            case "readnotification":
                return readNotices(params, uid);
            case "gethistorythread":
                return history(params, uid);
            case "getgeeklist":
                return geekList(params, uid);
            case "tasklist":
                return tasks(params, uid);
            case "taskoperation":
                return claimTask(params, uid);
            case "views":
            case "click":
                return count(params, uid, name);
            case "setblacklist":
                return blacklist(params, uid);
            case "adduserreport":
            case "addreport":
            case "addpmreport":
                return report(params, uid, name);
            case "editpost":
                return editPost(params, uid);
            case "votepoll":
                return votePoll(params, uid);
            case "getpolllist":
                return pollList(params, uid);
            case "adddebate":
                return addDebate(params, uid);
            case "moregroup":
                return circles(params, uid);
            case "joingroup":
                return joinCircle(params, uid, true);
            case "outgroup":
                return joinCircle(params, uid, false);
            case "getgroupmemberlist":
                return circleMembers(params, uid, num(params, "fid", 0), "members", "groupmemberlist");
            case "getcheckuserlist":
                return circleMembers(params, uid, num(params, "gid", 0), "pending", "userlist");
            case "checkuser":
                return checkUser(params, uid);
            case "getvideoshowslide":
            case "getvideoshowlist":
            case "videorecommend":
                return videos(params, uid);
            case "activityjoin":
                return joinActivity(params, uid);
            case "topicranking":
                return topicRanking(params, uid);
            case "topicdetails":
                return topicDetails(params, uid);
            case "auctionlist":
                return goodsList(params, uid);
            case "auctiondetail":
                return goodsDetail(params, uid);
            case "auctioninvolve":
                return involve(params, uid);
            case "auctionmygift":
                return myOrders(params, uid);
            case "delmythread":
                return deleteThread(params, uid);
            case "addrecommend":
                return addPraise(params, uid);
            case "homefollow":
                return followFeed(params, uid);
            case "hotlist":
                return hotList(params, uid);
            case "setfollowshow":
            case "updateuserprivacy":
            case "updateprivacy":
            case "updateprivacynotice":
            case "followdynamicremind":
                return saveSettings(params, uid, name);
            case "getuserprivacy":
            case "getprivacyversion":
                return settings(params, uid);
            case "mythreadstick":
                return stickThread(params, uid);
            case "feedbackvote":
                return feedbackVote(params, uid);
            case "mypoll":
            case "pklist":
            case "mypklist":
                return specialList(params, uid, "mypoll".equals(name) ? "poll" : "debate", !"pklist".equals(name));
            case "gethandphotolike":
            case "gethandphototids":
                return photos(params, uid);
            case "getinhandphotothread":
                return activityPhotos(params, uid);
            case "gethandphotonav":
            case "gethandphotoconfig":
            case "gethandphotoviewtypes":
                return threadTypes(withPhotoFid(params), uid);
            case "getvideouploadurl":
            case "getvideoupload": {
                JsonObject object = ok(params, uid);
                object.addProperty("url", root.getAsJsonObject("config").get("videouploadurl").getAsString());
                JsonObject uploadInfo = new JsonObject();
                // forum-publish: the address is signed for the asker by the video's name, which the post names.
                String videoName = "video-" + (videoNames.size() + 1);
                videoNames.put(videoName, uid);
                object.addProperty("videoname", videoName);
                object.addProperty("bucket", "videos");
                uploadInfo.addProperty("url", object.get("url").getAsString() + "&videoname=" + videoName);
                JsonObject materialRsps = new JsonObject();
                materialRsps.add("uploadInfo", uploadInfo);
                object.add("uploadinfo", materialRsps);
                return send(object);
            }
            case "getbetas":
            case "mybetas":
                return betas(params, uid, "mybetas".equals(name));
            case "getbetainfo":
                return betaInfo(params, uid);
            case "postbeta":
            case "editpostbeta":
                return applyBeta(params, uid, "editpostbeta".equals(name));
            case "geteditbeta":
                return betaApplication(params, uid);
            case "getbetanotice":
                return betaNotice(params, uid);
            case "getbetathreads":
                return betaThreads(params, uid);
            case "getwelfare":
            case "mywelfare":
                return welfare(params, uid, "mywelfare".equals(name));
            case "welfareclassify":
                return welfareClasses(params, uid);
            case "downwelfare":
                return takeWelfare(params, uid);
            case "moderate":
                return moderate(params, uid);
            case "negativescreen":
                return negativeScreen(params, uid);
            case "taskview":
                return taskView(params, uid);
            case "getmyservice": {
                JsonObject object = ok(params, uid);
                JsonArray services = root.getAsJsonObject("config").get("services").deepCopy().getAsJsonArray();
                for (JsonElement service : services) {
                    // The service grid reads each entry's label as name.
                    service.getAsJsonObject().add("name", service.getAsJsonObject().get("title"));
                }
                object.add("servicelist", services);
                return send(object);
            }
            case "getexchangepetalinfo": {
                JsonObject user = find("users", "uid", uid);
                if (user == null) {
                    return fail(params, uid, 1, "not logged in");
                }
                JsonObject object = ok(params, uid);
                object.addProperty("credits", user.get("credits").getAsInt());
                object.addProperty("points", user.get("points").getAsInt());
                object.addProperty("rate", root.getAsJsonObject("config").get("petalrate").getAsInt());
                return send(object);
            }
            case "myproplist": {
                JsonObject user = find("users", "uid", uid);
                JsonObject object = ok(params, uid);
                object.add("data", user != null && user.has("props") ? user.get("props").deepCopy() : new JsonArray());
                return send(object);
            }
            case "getlotterybg": {
                // Background and icons of the lottery page; the data names no images, so all empty.
                JsonObject object = ok(params, uid);
                JsonObject lottery = root.getAsJsonObject("config").getAsJsonObject("lotterybg");
                for (Map.Entry<String, JsonElement> entry : lottery.entrySet()) {
                    object.add(entry.getKey(), entry.getValue().deepCopy());
                }
                return send(object);
            }
            case "gethomeframe": {
                // The recommend page's frame (an entry with id, name, type, urlpath) from the config;
                // one with no picture (icon, smallicon) is no ad, so the answer then holds none.
                JsonObject object = ok(params, uid);
                JsonElement frame = root.getAsJsonObject("config").get("homeframe");
                if (frame != null && frame.isJsonObject() && !(frame.getAsJsonObject().get("icon").getAsString()
                        + frame.getAsJsonObject().get("smallicon").getAsString()).isEmpty()) {
                    object.add("framelist", frame.deepCopy());
                }
                return send(object);
            }
            case "bindtoken":
                return bindToken(params, uid);
            case "getthreadclass":
            case "getforumtypes":
            case "getspecialtypes":
                // forum-publish: a photo or video post asks with no plate; it goes to the photography plate.
                if (num(params, "fid", 0) == 0 && ("snapshot".equals(params.get("type")) || "video".equals(params.get("type")))) {
                    return threadTypes(withPhotoFid(params), uid);
                }
                return threadTypes(params, uid);
            case "getquickenternew":
            case "getpushforums":
            case "getshareforumall":
                return plates(params, uid);
            case "gethotfeedback":
                return threadList(params, uid, 0, false);
            case "addrate":
                return addRate(params, uid);
            case "ratecomshow":
                return rates(params, uid);
            case "getposition":
                return position(params, uid);
            case "getreportmsg": {
                JsonObject object = ok(params, uid);
                object.add("messagearray", root.getAsJsonObject("config").get("reportreasons").deepCopy());
                return send(object);
            }
            case "hoistingapp":
                return count(params, uid, name);
            // ---- feed: the home page's channel tabs ----
            case "getchannellist": {
                JsonObject object = ok(params, uid);
                object.add("welfarelist", root.getAsJsonObject("config").get("channels").deepCopy());
                return send(object);
            }
            case "intelligentrecommend": {
                // The recommend feed: the newest threads, each a post row (idtype "tid").
                JsonObject object = JsonParser.parseString(threadList(params, uid, 0, false).body).getAsJsonObject();
                for (JsonElement item : object.getAsJsonArray("list")) {
                    item.getAsJsonObject().addProperty("idtype", "tid");
                }
                return send(object);
            }
            case "publicbetainfo": {
                // An open beta's page: its profile, agreement and privacy terms, and the download.
                JsonObject beta = find("publicbetas", "tid", num(params, "tid", 0));
                if (beta == null) {
                    return fail(params, uid, 1, "no such open beta");
                }
                JsonObject object = ok(params, uid);
                object.add("data", beta.deepCopy());
                return send(object);
            }
            case "welfareclick": {
                // A tap on a welfare channel entry, counted; this interface answers success as "0000".
                JsonObject object = JsonParser.parseString(count(params, uid, name).body).getAsJsonObject();
                object.addProperty("result", "0000");
                return send(object);
            }
            case "getheylist": {
                // The hey-show list: the video threads as heylist rows.
                JsonArray rows = new JsonArray();
                for (JsonElement element : JsonParser.parseString(videos(params, uid).body).getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject video = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("tid", video.get("tid").getAsLong());
                    row.addProperty("title", video.get("subject").getAsString());
                    row.addProperty("author", video.get("author").getAsString());
                    row.addProperty("avatar", video.get("avatar").getAsString());
                    row.addProperty("views", video.get("views").getAsInt());
                    row.addProperty("replies", video.get("replies").getAsInt());
                    row.addProperty("imgurl", video.getAsJsonObject("video").get("videoimg").getAsString());
                    row.addProperty("threadurl", "");
                    rows.add(row);
                }
                JsonObject object = ok(params, uid);
                object.add("heylist", rows);
                return send(object);
            }
            case "getactivitylist": {
                // The club's activities: the threads that hold one, newest first.
                JsonArray rows = new JsonArray();
                for (JsonObject thread : threadsNewestFirst()) {
                    if (thread.has("activity")) {
                        JsonObject row = new JsonObject();
                        row.addProperty("activityid", thread.get("tid").getAsLong());
                        row.addProperty("title", thread.get("subject").getAsString());
                        row.addProperty("starttime", String.valueOf(thread.get("dateline").getAsLong()));
                        row.addProperty("endtime", "0");
                        row.addProperty("applynumber", String.valueOf(thread.getAsJsonObject("activity").getAsJsonArray("joined").size()));
                        row.addProperty("views", String.valueOf(thread.get("views").getAsInt()));
                        row.addProperty("status", "0");
                        row.addProperty("imageurl", "");
                        row.addProperty("largeimg", "");
                        row.addProperty("activityurl", "http://127.0.0.1:18790/honor/thread-" + thread.get("tid").getAsLong() + "-1-1.html");
                        rows.add(row);
                    }
                }
                JsonObject object = ok(params, uid);
                object.add("activitylist", page(rows, params));
                object.addProperty("total", rows.size());
                return send(object);
            }
            case "getactivityviews":
                return count(params, uid, name);
            case "getfriendlist": {
                // The users one follows, each with its place in the circle (fid): 1 member,
                // 2 invited or asked to join, 0 none.
                JsonObject circle = find("circles", "fid", num(params, "fid", 0));
                JsonArray rows = new JsonArray();
                for (JsonElement element : list("follows")) {
                    long friend = element.getAsJsonObject().get("followuid").getAsLong();
                    if (element.getAsJsonObject().get("uid").getAsLong() == uid && find("users", "uid", friend) != null) {
                        JsonObject row = userSummary(friend);
                        JsonObject extra = new JsonObject();
                        extra.addProperty("groupstatus", circle == null ? 0 : contains(circle.getAsJsonArray("members"), friend) ? 1
                                : contains(circle.getAsJsonArray("pending"), friend) ? 2 : 0);
                        row.add("extrainfo", extra);
                        rows.add(row);
                    }
                }
                JsonObject object = ok(params, uid);
                object.add("list", rows);
                return send(object);
            }
            case "invitegroup": {
                // An invitation waits for the founder's check like an application.
                JsonObject circle = find("circles", "fid", num(params, "gid", 0));
                if (circle == null || !contains(circle.getAsJsonArray("members"), uid)) {
                    return fail(params, uid, 2, "not a member of this circle");
                }
                long friend = num(params, "touid", 0);
                if (!contains(circle.getAsJsonArray("members"), friend) && !contains(circle.getAsJsonArray("pending"), friend)) {
                    circle.getAsJsonArray("pending").add(friend);
                }
                return send(ok(params, uid));
            }
            // ---- end of feed ----
            // ---- forumact: acting on a post ----
            case "delpost": {
                // Deletes one's own reply (not the first floor) and its comments.
                JsonObject thread = find("threads", "tid", num(params, "tid", 0));
                if (thread == null) {
                    return fail(params, uid, 2, "thread not found");
                }
                JsonArray floors = thread.getAsJsonArray("floors");
                for (int i = 1; i < floors.size(); i++) {
                    JsonObject floor = floors.get(i).getAsJsonObject();
                    if (floor.get("pid").getAsLong() == num(params, "pid", 0)) {
                        if (floor.get("authorid").getAsLong() != uid) {
                            return fail(params, uid, 3, "not your post");
                        }
                        floors.remove(i);
                        JsonArray comments = list("comments");
                        for (int j = comments.size() - 1; j >= 0; j--) {
                            if (comments.get(j).getAsJsonObject().get("pid").getAsLong() == floor.get("pid").getAsLong()) {
                                comments.remove(j);
                            }
                        }
                        return send(ok(params, uid));
                    }
                }
                return fail(params, uid, 4, "no such post");
            }
            case "getcomment": {
                // All comments of one floor, under the names the comment list reads.
                JsonArray comments = new JsonArray();
                for (JsonElement element : list("comments")) {
                    JsonObject comment = element.getAsJsonObject();
                    if (comment.get("pid").getAsLong() == num(params, "pid", 0)) {
                        JsonObject item = comment.deepCopy();
                        item.addProperty("comment", comment.get("message").getAsString());
                        item.addProperty("author", userSummary(comment.get("authorid").getAsLong()).get("nickname").getAsString());
                        // The floor's replies read their datelines as milliseconds, as the post page does.
                        item.addProperty("dateline", comment.get("dateline").getAsLong() * 1000);
                        comments.add(item);
                    }
                }
                JsonObject object = ok(params, uid);
                object.add("comments", comments);
                return send(object);
            }
            // ---- end of forumact ----
            // ---- minea: the user's own pages ----
            case "upgradetotry": {
                // The upgrade and try-out pages: their texts (none in the data) and the open
                // betas' threads.
                JsonObject object = ok(params, uid);
                object.addProperty("alpha_test", "");
                object.addProperty("public_beta", "");
                object.addProperty("upgradetotry", "");
                object.addProperty("public_beta_url", "");
                JsonArray threads = new JsonArray();
                for (JsonElement element : list("publicbetas")) {
                    JsonObject thread = find("threads", "tid", element.getAsJsonObject().get("tid").getAsLong());
                    if (thread != null) {
                        threads.add(threadItem(thread));
                    }
                }
                object.add("recommended_threads", threads);
                return send(object);
            }
            // ---- end of minea ----
            // ---- mineacct: the certificate page ----
            case "honorcertshow": {
                // A certificate of the data (by id), its owner, and his posts' totals and best post
                // (most views), as the certificate page parses them.
                JsonObject cert = find("certs", "hcid", num(params, "id", 0));
                if (cert == null) {
                    return fail(params, uid, 2, "no certificate");
                }
                long owner = cert.get("uid").getAsLong();
                JsonObject member = userSummary(owner);
                member.addProperty("headimg", member.has("avatar") ? member.get("avatar").getAsString() : "");
                JsonObject related = new JsonObject();
                int count = 0, views = 0, replies = 0, likes = 0;
                JsonObject best = null;
                for (JsonElement element : list("threads")) {
                    JsonObject thread = element.getAsJsonObject();
                    if (thread.get("authorid").getAsLong() != owner) {
                        continue;
                    }
                    count++;
                    views += thread.get("views").getAsInt();
                    replies += Math.max(0, thread.getAsJsonArray("floors").size() - 1);
                    likes += thread.getAsJsonArray("praise").size();
                    if (best == null || thread.get("views").getAsInt() > best.get("views").getAsInt()) {
                        best = thread;
                    }
                }
                related.addProperty("thread_count", count);
                related.addProperty("total_views", views);
                related.addProperty("total_replies", replies);
                related.addProperty("total_likes", likes);
                JsonObject threadInfo = new JsonObject();
                if (best != null) {
                    related.addProperty("max_views", best.get("views").getAsInt());
                    related.addProperty("max_replies", Math.max(0, best.getAsJsonArray("floors").size() - 1));
                    related.addProperty("max_likes", best.getAsJsonArray("praise").size());
                    threadInfo.addProperty("tid", best.get("tid").getAsString());
                    threadInfo.addProperty("subject", best.get("subject").getAsString());
                    threadInfo.addProperty("dateline", best.get("dateline").getAsLong());
                }
                JsonObject object = ok(params, uid);
                object.add("memberinfo", member);
                object.add("threadinfo", threadInfo);
                object.add("cert", cert.deepCopy());
                object.add("relateinfo", related);
                return send(object);
            }
            // ---- end of mineacct ----
            // ---- network: the rest of the interfaces the app asks ----
            case "getpostvideoconfig":
            case "getpostmsg": {
                // The post dialog: its message, and whether a signed-in user may post a video
                // (6201 asks the app to sign in first).
                if (find("users", "uid", uid) == null) {
                    return fail(params, uid, 6201, "not logged in");
                }
                JsonObject object = ok(params, uid);
                JsonElement message = root.getAsJsonObject("config").get("postmsg");
                object.addProperty("msg", message == null ? "" : message.getAsString());
                object.addProperty("postvideoshow", true);
                return send(object);
            }
            case "selectedtheme": {
                // The theme pager's posts to swipe to from one theme: the other themes (istheme) of
                // its topic, else of its plate, ten a page (page=N).
                long tid = num(params, "tid", 0);
                JsonObject thread = find("threads", "tid", tid);
                if (thread == null) {
                    return fail(params, uid, 4, "no such post");
                }
                JsonArray tids = new JsonArray();
                for (JsonElement element : list("topics")) {
                    JsonArray topicTids = element.getAsJsonObject().getAsJsonArray("tids");
                    if (tids.size() == 0 && topicTids.contains(thread.get("tid"))) {
                        tids = topicTids;
                    }
                }
                JsonArray items = new JsonArray();
                for (JsonObject other : threadsNewestFirst()) {
                    long otherTid = other.get("tid").getAsLong();
                    boolean related = other.has("istheme") && (tids.size() > 0 ? tids.contains(other.get("tid"))
                            : other.get("fid").getAsLong() == thread.get("fid").getAsLong());
                    if (related && otherTid != tid) {
                        JsonObject item = new JsonObject();
                        item.addProperty("tid", otherTid);
                        items.add(item);
                    }
                }
                Map<String, String> paging = new HashMap<>(params);
                paging.put("start", String.valueOf((num(params, "page", 1) - 1) * 10 + 1));
                paging.put("num", "10");
                JsonObject object = ok(params, uid);
                object.add("list", page(items, paging));
                return send(object);
            }
            case "getdiscount": {
                // The mine page's limited-time offers; the data holds none unless it names some.
                JsonObject object = ok(params, uid);
                JsonObject discount = root.has("discount") ? root.getAsJsonObject("discount") : new JsonObject();
                object.addProperty("starttime", discount.has("starttime") ? discount.get("starttime").getAsLong() : 0);
                object.addProperty("endtime", discount.has("endtime") ? discount.get("endtime").getAsLong() : 0);
                object.add("list", discount.has("list") ? discount.get("list").deepCopy() : new JsonArray());
                return send(object);
            }
            case "auctionlottery":
            case "cardlottery":
                // The lottery wheel: its prizes, the price of a draw, the user's draws and cards.
                return lotteryPage(params, uid, "cardlottery".equals(name));
            case "auctionlotterycard":
                return cardsState(params, uid);
            case "auctiontodraw":
            case "cardtodraw":
                // A draw spends the price in points and gives a prize from those in stock; the card
                // wheel's prizes are mostly the activity's cards.
                return draw(params, uid, "cardtodraw".equals(name));
            case "createqrcode": {
                // The picture to share a card with (cardid), else the activity's own.
                JsonObject cards = root.getAsJsonObject("cards");
                JsonObject card = null;
                for (JsonElement element : cards.getAsJsonArray("cardlist")) {
                    if (element.getAsJsonObject().get("card_id").getAsLong() == num(params, "cardid", 0)) {
                        card = element.getAsJsonObject();
                    }
                }
                JsonObject object = ok(params, uid);
                object.addProperty("appleturl", card != null ? card.get("card_bigimg").getAsString() : cards.get("share_img").getAsString());
                return send(object);
            }
            // ---- end of network ----
            default:
                return new Answer(404, "{\"result\":404,\"msg\":\"unknown interface " + name + "\"}");
        }
    }

    synchronized Answer answerPlugin(String id, Map<String, String> params, String cookie) {
        long uid = currentUser(params, cookie);
        if ("clocking".equals(id) || "sign".equals(id)) {
            return signIn(params, uid, true);
        }
        if ("activity_datamanage:activity_privacy".equals(id)) {
            JsonObject thread = find("threads", "tid", num(params, "tid", 0));
            String subject = thread == null ? "" : thread.get("subject").getAsString();
            String text = root.getAsJsonObject("config").get("activityprivacy").getAsString();
            String html = "<html><body><h3>" + escape(subject) + "</h3><p>" + escape(text) + "</p></body></html>";
            return new Answer(200, html, null, "text/html;charset=utf-8");
        }
        if ("mall".equals(id)) { // the mall's page (membercenter's h5.mall)
            return answerPage("/mall", params, cookie);
        }
        return new Answer(404, "{\"result\":404,\"msg\":\"unknown plugin " + id + "\"}");
    }

    /** web: the server's own HTML pages (ForumPages), for the user the cookie signs in. */
    synchronized Answer answerPage(String path, Map<String, String> params, String cookie) {
        return new Answer(200, ForumPages.page(root, path, currentUser(params, cookie), params), null, "text/html;charset=utf-8");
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
                // The app sends "serviceToken=T&deviceType=...", Base64 with line breaks.
                token = new String(Base64.getMimeDecoder().decode(params.get("servicetoken")), "UTF-8");
                Matcher field = Pattern.compile("(?:^|&)serviceToken=([^&]*)").matcher(token);
                token = field.find() ? field.group(1) : token;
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
        object.addProperty("accessToken", token); // LoginStateInfoByCode reads accessToken
        if (user.has("siteID")) { // mine (mineb): an account registered on another site (5 asks for the agreement)
            object.add("siteID", user.get("siteID").deepCopy());
        }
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
        int medals = 0;
        for (JsonElement element : list("medals")) {
            medals += contains(element.getAsJsonObject().getAsJsonArray("owners"), target) ? 1 : 0;
        }
        object.addProperty("medalcounnt", medals);
        object.addProperty("mdays", user.get("signdays").getAsInt());
        object.addProperty("userid", String.valueOf(target));
        JsonElement h5 = root.getAsJsonObject("config").get("h5");
        if (h5 != null) {
            // The mine tab's 商城 opens the mall's address (membercenter's h5.mall).
            object.add("h5", h5.deepCopy());
        }
        return send(object);
    }

    private Answer editNickname(Map<String, String> params, long uid) {
        JsonObject user = find("users", "uid", uid);
        // Both the mine page and a rename card (userpropid) send the new name as newname.
        String nickname = text(params, "newname");
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        if (nickname.isEmpty()) {
            return fail(params, uid, 2, "昵称不能为空");
        }
        // photo: a rename card renames once; its prop is then used (status 1).
        if (params.containsKey("userpropid")) {
            JsonObject prop = null;
            for (JsonElement element : user.has("props") ? user.getAsJsonArray("props") : new JsonArray()) {
                prop = element.getAsJsonObject().get("id").getAsString().equals(text(params, "userpropid")) ? element.getAsJsonObject() : prop;
            }
            if (prop == null || prop.get("status").getAsInt() != 0) {
                return fail(params, uid, 3, "no unused rename card");
            }
            prop.addProperty("status", 1);
        } else { // mine: the free rename is used once (gethome's upnickname, the mine tab's pencil)
            user.addProperty("upnickname", 1);
        }
        user.addProperty("nickname", nickname);
        return send(ok(params, uid));
    }

    private JsonObject plateItem(JsonObject plate) {
        JsonObject item = new JsonObject();
        item.addProperty("fid", plate.get("fid").getAsLong());
        item.addProperty("name", plate.get("name").getAsString());
        item.addProperty("todayposts", threadsOf(plate.get("fid").getAsLong(), startOfToday()));
        item.addProperty("description", plate.get("description").getAsString());
        item.addProperty("jump", "forum");
        item.addProperty("iconurl", "");
        item.addProperty("requiredclass", requiredClass(plate, plateTypes(plate, plate.get("fid").getAsLong())));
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
        // The plates the asker follows (favourites of a fid): the list's 关注 tab.
        JsonArray followed = new JsonArray();
        for (JsonElement element : list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            JsonObject plate = favorite.has("fid") ? find("plates", "fid", favorite.get("fid").getAsLong()) : null;
            if (favorite.get("uid").getAsLong() == uid && plate != null) {
                followed.add(plateItem(plate));
            }
        }
        object.add("favoritelist", followed);
        object.add("forumlist", forumList);
        // feed: the model circles, each a group plate (is_group 1) whose tabs (groupfup) list circles.
        JsonArray circleGroups = new JsonArray();
        for (JsonElement element : list("circlegroups")) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            group.addProperty("is_group", 1);
            group.addProperty("jump", "group");
            circleGroups.add(group);
        }
        object.add("grouplist", circleGroups);
        object.add("handphotofid", root.getAsJsonObject("config").get("handphotofid"));
        // feed: the quick entries (the app manager's and the recommend page's icons).
        object.add("quickenterlist", root.getAsJsonObject("config").get("quickenter").deepCopy());
        // feed: the recommend page's banners (the app counts and binds them with its quick entries).
        object.add("topformationlist", root.getAsJsonObject("config").get("topformation").deepCopy());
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
        item.addProperty("title", thread.get("subject").getAsString());
        item.addProperty("thread_uid", authorid);
        item.addProperty("username", author.has("nickname") ? author.get("nickname").getAsString() : "");
        item.addProperty("groupname", author.has("groupname") ? author.get("groupname").getAsString() : "");
        JsonObject plate = plateOrCircle(thread.get("fid").getAsLong());
        item.addProperty("fidname", plate == null ? "" : plate.get("name").getAsString());
        item.addProperty("forumname", plate == null ? "" : plate.get("name").getAsString());
        item.addProperty("headimg", author.has("avatar") ? author.get("avatar").getAsString() : "");
        item.addProperty("likes", String.valueOf(thread.getAsJsonArray("praise").size()));
        item.addProperty("dateline", thread.get("dateline").getAsLong());
        item.addProperty("views", thread.get("views").getAsInt());
        item.addProperty("replies", String.valueOf(floors.size() - 1));
        item.addProperty("sharetimes", String.valueOf(thread.has("sharetimes") ? thread.get("sharetimes").getAsInt() : 0));
        item.addProperty("recommendnums", String.valueOf(thread.getAsJsonArray("praise").size()));
        String message = floors.size() > 0 ? floors.get(0).getAsJsonObject().get("message").getAsString() : "";
        item.addProperty("message", message);
        item.addProperty("summary", message);
        // uploads: a post with pictures carries them as the plate list (attachimg) and the feed (imgurl) read them.
        JsonArray pictures = pictures(message);
        if (pictures.size() > 0) {
            item.add("attachimg", pictures);
            item.add("imgurl", pictures.deepCopy());
        }
        // A stuck post and a digest post (as moderate marks them) carry their tags.
        item.addProperty("displayorder", flag(thread, "stick") ? 1 : 0);
        item.addProperty("digest", flag(thread, "digest") ? 1 : 0);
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

    /**
     * A plate's (or a circle's) posts in the order of its tab (orderby): stick, the stuck posts
     * first, then by last reply; stamp, the digest posts; lastpost, by last reply;
     * dateline (or none), by posting time. A typeid keeps the posts of that type.
     */
    private Answer forumDisplay(Map<String, String> params, long uid) {
        long fid = num(params, "fid", 0);
        JsonObject plate = plateOrCircle(fid);
        if (plate == null) {
            return fail(params, uid, 1, "no such plate");
        }
        String order = text(params, "orderby");
        long typeid = num(params, "typeid", 0);
        java.util.List<JsonObject> sorted = threadsNewestFirst();
        if ("stick".equals(order) || "lastpost".equals(order)) {
            sorted.sort((a, b) -> Long.compare(lastPost(b), lastPost(a)));
        }
        if ("stick".equals(order)) {
            sorted.sort((a, b) -> Boolean.compare(flag(b, "stick"), flag(a, "stick")));
        }
        JsonArray threads = new JsonArray();
        JsonArray sticky = new JsonArray();
        for (JsonObject thread : sorted) {
            if (thread.get("fid").getAsLong() == fid && (typeid == 0 || field(thread, "typeid") == typeid)
                    && (!"stamp".equals(order) || flag(thread, "digest"))) {
                threads.add(threadItem(thread));
                if (flag(thread, "stick")) {
                    sticky.add(threadItem(thread));
                }
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("forumname", plate.get("name").getAsString());
        object.addProperty("threads", threads.size());
        // Followed by the asker: the plate's favourite (its favid is what delfavorite takes back).
        JsonObject favorite = findFavorite(uid, "fid", fid);
        object.addProperty("isfavorite", favorite != null);
        object.addProperty("favid", favorite == null ? 0 : favorite.get("favid").getAsLong());
        // The header row (forumdetails): the plate's count of posts and of today's posts.
        JsonObject details = new JsonObject();
        details.addProperty("posts", threadsOf(fid, 0));
        details.addProperty("todayposts", threadsOf(fid, startOfToday()));
        object.add("forumdetails", details);
        object.add("threadlist", page(threads, params));
        object.add("stickythreadlist", sticky);
        // The tabs' type selector: the plate's types, and whether a post must take one.
        JsonArray types = plateTypes(plate, fid);
        object.add("threadclass", types);
        object.addProperty("requiredclass", requiredClass(plate, types));
        if (find("circles", "fid", fid) != null) {
            // A circle (forumstatus 3) shows join instead of follow: 1 a member, 2 asked to join.
            object.addProperty("forumstatus", 3);
            object.addProperty("groupisopen", 1);
            object.addProperty("inthisgroup", contains(plate.getAsJsonArray("members"), uid) ? 1
                    : contains(plate.getAsJsonArray("pending"), uid) ? 2 : 0);
        }
        return send(object);
    }

    // The plate's posts since a time (seconds; 0 for all of them).
    private int threadsOf(long fid, long since) {
        int count = 0;
        for (JsonElement element : list("threads")) {
            count += element.getAsJsonObject().get("fid").getAsLong() == fid
                    && element.getAsJsonObject().get("dateline").getAsLong() >= since ? 1 : 0;
        }
        return count;
    }

    // Today's posts (今日) count from the day's start, in seconds as the threads' datelines.
    private static long startOfToday() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    // A plate, or a circle, which lists and takes posts as a plate does.
    private JsonObject plateOrCircle(long fid) {
        JsonObject plate = find("plates", "fid", fid);
        return plate != null ? plate : find("circles", "fid", fid);
    }

    // The thread types of the config's threadtypes that the plate's "types" names.
    private JsonArray plateTypes(JsonObject plate, long fid) {
        JsonArray types = new JsonArray();
        for (JsonElement element : root.getAsJsonObject("config").getAsJsonArray("threadtypes")) {
            if (plate.has("types") && plate.getAsJsonArray("types").contains(element.getAsJsonObject().get("typeid"))) {
                JsonObject type = element.getAsJsonObject().deepCopy();
                type.addProperty("fid", fid);
                types.add(type);
            }
        }
        return types;
    }

    // A plate with types asks for one, unless the data says requiredclass false.
    private static boolean requiredClass(JsonObject plate, JsonArray types) {
        return types.size() > 0 && (!plate.has("requiredclass") || plate.get("requiredclass").getAsBoolean());
    }

    private static long lastPost(JsonObject thread) {
        JsonArray floors = thread.getAsJsonArray("floors");
        return floors.get(floors.size() - 1).getAsJsonObject().get("dateline").getAsLong();
    }

    private static long field(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsLong() : 0;
    }

    private static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    /**
     * Newest first; with onlyAuthor, the threads of that author.
     */
    private Answer threadList(Map<String, String> params, long uid, long author, boolean onlyAuthor) {
        if (onlyAuthor && "reply".equals(text(params, "type"))) {
            return replyList(params, uid, author);
        }
        JsonArray threads = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            if (!onlyAuthor || thread.get("authorid").getAsLong() == author) {
                threads.add(threadItem(thread));
                if (onlyAuthor) {
                    // A user's posts (myposts, mypostlist) read their datelines as milliseconds.
                    JsonObject item = threads.get(threads.size() - 1).getAsJsonObject();
                    item.addProperty("dateline", thread.get("dateline").getAsLong() * 1000);
                }
            }
        }
        JsonArray paged = page(threads, params);
        JsonObject object = ok(params, uid);
        object.addProperty("count", threads.size());
        object.addProperty("newcount", 0);
        object.addProperty("lasttid", threads.size() > 0 ? threads.get(0).getAsJsonObject().get("tid").getAsString() : "");
        object.add("list", paged);
        object.add("threadlist", paged.deepCopy());
        object.add("mythreadlist", paged.deepCopy());
        return send(object);
    }

    /**
     * A user's replies (myposts, mypostlist with type reply), newest first: each the post it
     * answers, with the reply's pid and its dateline in milliseconds.
     */
    private Answer replyList(Map<String, String> params, long uid, long author) {
        java.util.List<JsonObject> replies = new java.util.ArrayList<>();
        for (JsonObject thread : threadsNewestFirst()) {
            JsonArray floors = thread.getAsJsonArray("floors");
            for (int i = 1; i < floors.size(); i++) {
                JsonObject floor = floors.get(i).getAsJsonObject();
                if (floor.get("authorid").getAsLong() == author) {
                    JsonObject item = threadItem(thread);
                    item.addProperty("pid", floor.get("pid").getAsLong());
                    item.addProperty("dateline", floor.get("dateline").getAsLong() * 1000);
                    replies.add(item);
                }
            }
        }
        replies.sort((a, b) -> Long.compare(b.get("dateline").getAsLong(), a.get("dateline").getAsLong()));
        JsonArray all = new JsonArray();
        replies.forEach(all::add);
        JsonArray paged = page(all, params);
        JsonObject object = ok(params, uid);
        object.addProperty("count", all.size());
        object.add("mythreadlist", paged);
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
        item.addProperty("message", withAttachments(floor.get("message").getAsString()));
        // The post page reads its floors' and replies' datelines as milliseconds; the data keeps seconds.
        item.addProperty("dateline", floor.get("dateline").getAsLong() * 1000);
        item.addProperty("position", position);
        // Where the poster was (the post page shows it after the date); the stand-in knows none.
        item.addProperty("area", "");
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
                commentItem.addProperty("comment", comment.get("message").getAsString());
                commentItem.addProperty("dateline", comment.get("dateline").getAsLong() * 1000);
                comments.add(commentItem);
            }
        }
        item.addProperty("commentcount", comments.size());
        item.add("commentdata", comments);
        return item;
    }

    /**
     * forumpages: the post page's parser reads an attach tag's content as JSON (ForumElementsTurner):
     * each [attach]N[/attach] of a stored floor is answered with upload N, its address ending in
     * its file name (a picture's name shows it as a picture).
     */
    private String withAttachments(String message) {
        Matcher tag = Pattern.compile("\\[attach\\](\\d+)\\[/attach\\]").matcher(message);
        StringBuffer out = new StringBuffer();
        while (tag.find()) {
            JsonObject record = uploadRecord(Long.parseLong(tag.group(1)));
            String answer = tag.group();
            if (record != null) {
                String name = record.has("filename") ? record.get("filename").getAsString() : tag.group(1);
                JsonObject attach = new JsonObject();
                attach.addProperty("aid", record.get("aid").getAsLong());
                attach.addProperty("filename", name);
                attach.addProperty("filesize", record.get("size").getAsLong());
                attach.addProperty("url", record.get("url").getAsString() + "/" + name);
                attach.addProperty("originalurl", record.get("url").getAsString() + "/" + name);
                answer = "[attach]" + attach + "[/attach]";
            }
            tag.appendReplacement(out, Matcher.quoteReplacement(answer));
        }
        tag.appendTail(out);
        return out.toString();
    }

    /**
     * uploads: a post's pictures (the [attach]N[/attach] uploads of its message that have a size),
     * each with its address and size, as the post rows read them (attachimg, imgurl).
     */
    private JsonArray pictures(String message) {
        JsonArray pictures = new JsonArray();
        Matcher tag = Pattern.compile("\\[attach\\](\\d+)\\[/attach\\]").matcher(message);
        while (tag.find()) {
            JsonObject record = uploadRecord(Long.parseLong(tag.group(1)));
            if (record != null && record.has("width")) {
                String url = record.get("url").getAsString() + "/" + record.get("filename").getAsString();
                JsonObject picture = new JsonObject();
                picture.add("aid", record.get("aid"));
                picture.addProperty("attachment", url);
                picture.addProperty("thumb", url);
                picture.addProperty("imgurl", url);
                picture.add("width", record.get("width"));
                picture.add("height", record.get("height"));
                pictures.add(picture);
            }
        }
        return pictures;
    }

    /** uploads: a post's first picture (its first floor's), the cover the photo rows read; null without one. */
    private JsonObject cover(JsonObject thread) {
        JsonArray floors = thread.getAsJsonArray("floors");
        JsonArray pictures = pictures(floors.size() > 0 ? floors.get(0).getAsJsonObject().get("message").getAsString() : "");
        return pictures.size() > 0 ? pictures.get(0).getAsJsonObject() : null;
    }

    private Answer viewThread(Map<String, String> params, long uid) {
        long tid = num(params, "tid", 0);
        JsonObject thread = find("threads", "tid", tid);
        if (thread == null) {
            return fail(params, uid, 1, "thread not found");
        }
        // This opening is counted; the answer carries the views before it, as the post page shows
        // one more than it is sent (BlogDetailInfo.getShowViews).
        int views = thread.get("views").getAsInt();
        thread.addProperty("views", views + 1);
        if (uid > 0) {
            JsonArray history = list("history");
            for (int i = history.size() - 1; i >= 0; i--) {
                JsonObject seen = history.get(i).getAsJsonObject();
                if (seen.get("uid").getAsLong() == uid && seen.get("tid").getAsLong() == tid) {
                    history.remove(i);
                }
            }
            JsonObject seen = new JsonObject();
            seen.addProperty("uid", uid);
            seen.addProperty("tid", tid);
            seen.addProperty("dateline", now());
            history.add(seen);
        }
        JsonArray floors = thread.getAsJsonArray("floors");
        long onlyUid = num(params, "uid", 0);
        JsonArray all = new JsonArray();
        // orderby 2 (ILocation.ORDERBY_REVERT, the page's 最新回复): the post's floor, then the
        // replies newest first; 1 (ORDERBY_NORMAL, also a floor fetched by its position) or none:
        // in floor order.
        boolean newest = "2".equals(text(params, "orderby"));
        for (int n = 0; n < floors.size(); n++) {
            int i = newest && n > 0 ? floors.size() - n : n;
            JsonObject floor = floors.get(i).getAsJsonObject();
            if (onlyUid <= 0 || floor.get("authorid").getAsLong() == onlyUid) {
                all.add(floorItem(thread, floor, i + 1, uid));
            }
        }
        JsonObject plate = plateOrCircle(thread.get("fid").getAsLong());
        JsonObject object = ok(params, uid);
        object.addProperty("tid", tid);
        object.addProperty("fid", thread.get("fid").getAsLong());
        object.addProperty("fname", plate == null ? "" : plate.get("name").getAsString());
        object.addProperty("typeid", field(thread, "typeid"));
        object.addProperty("subject", thread.get("subject").getAsString());
        object.addProperty("authorid", thread.get("authorid").getAsLong());
        object.addProperty("views", views);
        object.addProperty("replies", floors.size() - 1);
        object.addProperty("total", all.size());
        object.addProperty("recommendnums", thread.getAsJsonArray("praise").size());
        object.addProperty("isfavorite", findFavorite(uid, tid) != null);
        object.addProperty("isfollow", isFollowing(uid, thread.get("authorid").getAsLong()) ? 1 : 0);
        object.addProperty("isself", uid == thread.get("authorid").getAsLong() ? 1 : 0);
        // The topic holding the post (its page's topic row, BlogDetailInfo.getLinkItem).
        for (JsonElement topic : list("topics")) {
            if (contains(topic.getAsJsonObject().getAsJsonArray("tids"), tid)) {
                object.add("topic_id", topic.getAsJsonObject().get("topic_id"));
                object.add("topic_name", topic.getAsJsonObject().get("topic_name"));
            }
        }
        if (thread.has("poll")) {
            object.add("poll", pollDetail(thread.getAsJsonObject("poll"), uid));
        }
        if (thread.has("debate")) {
            object.add("debate", debateDetail(thread.getAsJsonObject("debate"), uid));
        }
        if (thread.has("activity")) {
            JsonArray joined = thread.getAsJsonObject("activity").getAsJsonArray("joined");
            boolean joinedByUser = false;
            JsonArray userInfo = new JsonArray();
            for (JsonElement element : joined) {
                joinedByUser |= element.getAsJsonObject().get("uid").getAsLong() == uid;
                // The user's answers (activity_userinfo, each field's title with his answer): the
                // sign-up button then shows the state of his sign-up.
                for (int i = 0; element.getAsJsonObject().get("uid").getAsLong() == uid && thread.has("activity_data")
                        && i < thread.getAsJsonObject("activity_data").getAsJsonArray("ufield").size(); i++) {
                    JsonObject answers = JsonParser.parseString(element.getAsJsonObject().get("join_info").getAsString()).getAsJsonObject();
                    JsonObject pair = new JsonObject();
                    pair.add("key", thread.getAsJsonObject("activity_data").getAsJsonArray("ufield").get(i).getAsJsonObject().get("title"));
                    JsonArray value = new JsonArray();
                    value.add(answers.has(String.valueOf(i)) ? answers.get(String.valueOf(i)).getAsString() : "");
                    pair.add("value", value);
                    userInfo.add(pair);
                }
            }
            object.add("activity_userinfo", userInfo);
            object.addProperty("activity_userstatus", joinedByUser ? 1 : 0);
            object.addProperty("joinnum", joined.size());
        }
        // forumpages: the fields that choose a post's kind of page (web, active, feedback, hey-show)
        // and what those pages read, as the thread carries them.
        for (String key : new String[] {"special", "activity_data", "isfeedback", "same_num", "notsame_num",
                "thread_feedback", "isheyshow", "heyshowlist", "is_publicbeta", "is_publicbeta_validity"}) {
            if (thread.has(key)) {
                object.add(key, thread.get(key));
            }
        }
        // The feedback row's buttons stay off once the asker voted (the app sets the same after a vote).
        if ((thread.has("same") && contains(thread.getAsJsonArray("same"), uid))
                || (thread.has("notsame") && contains(thread.getAsJsonArray("notsame"), uid))) {
            object.addProperty("isvotefeedback", 1);
        }
        if (thread.has("activity_data")) {
            // The active post reads its times as milliseconds (BlogFloorActiveHolder, isActivityOpen).
            JsonObject activity = thread.getAsJsonObject("activity_data").deepCopy();
            for (String key : new String[] {"begintime", "endtime", "expiration"}) {
                if (activity.has(key)) {
                    activity.addProperty(key, activity.get(key).getAsLong() * 1000);
                }
            }
            // The places left (aboutmembers; none left closes the sign-up): the number less those who joined.
            activity.addProperty("aboutmembers", activity.get("number").getAsInt()
                    - thread.getAsJsonObject("activity").getAsJsonArray("joined").size());
            object.add("activity_data", activity);
        }
        JsonObject viewer = find("users", "uid", uid);
        if (viewer != null && "Moderator".equals(viewer.get("groupname").getAsString())) {
            // A moderator's menu on the thread (forumact): close it or delete it, which moderate answers.
            // Closing offers closed or open (close=1 / 0), the thread's state checked (the dialog preselects it).
            object.addProperty("ismoderator", 1);
            int closed = flag(thread, "close") ? 1 : 0;
            object.add("modemenus", JsonParser.parseString("{\"close\":[{\"name\":\"Close\",\"formname\":\"close\",\"formvalue\":\"1\",\"checked\":" + closed + "},"
                    + "{\"name\":\"Open\",\"formname\":\"close\",\"formvalue\":\"0\",\"checked\":" + (1 - closed) + "}],"
                    + "\"delete\":[{\"name\":\"Delete\",\"formname\":\"delete\",\"formvalue\":\"1\"}]}"));
        }
        copyKinds(thread, object);
        object.add("postlist", page(all, params));
        return send(object);
    }

    // forumkinds: the fields that choose a post's page (BlogDetailsActivity.loadDetails), as the data holds them; special is forumpages'.
    private static void copyKinds(JsonObject thread, JsonObject object) {
        for (String key : new String[]{"video", "istheme", "theme_thread", "handphoto_activity"}) {
            if (thread.has(key)) {
                object.add(key, thread.get(key).deepCopy());
            }
        }
    }

    private Answer postThread(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        long fid = num(params, "fid", 0);
        if (find("plates", "fid", fid) == null && find("circles", "fid", fid) == null) {
            return fail(params, uid, 2, "no such plate");
        }
        String subject = text(params, "subject");
        String message = text(params, "message");
        // forum-publish: a snapshot post (handphoto 1) is pictures and text with no title.
        boolean snapshot = "1".equals(params.get("handphoto"));
        // forum-publish: so is a video post (videoshow 1), which names its uploaded video.
        boolean video = "1".equals(params.get("videoshow"));
        if ((subject.isEmpty() && !snapshot && !video) || message.isEmpty()) {
            return fail(params, uid, 3, "subject and message are required");
        }
        String sizeError = checkSize(subject, message);
        if (sizeError != null) {
            return fail(params, uid, 4, sizeError);
        }
        long tid = nextId("threads", "tid", 500);
        JsonObject thread = new JsonObject();
        thread.addProperty("tid", tid);
        thread.addProperty("fid", fid);
        thread.addProperty("authorid", uid);
        thread.addProperty("subject", subject);
        thread.addProperty("typeid", num(params, "typeid", 0));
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
        // forum-publish: a feedback post (feedback=1) keeps the form's answers as its page reads them
        // (thread_feedback: name, key, content; the model each request carries, the kind and frequency by their names in the config).
        String[] asked = {"Model", "feedback_phonename", "MachineID", "", "Type", "feedback_type", "backtype", "feedbacktypes",
                "Frequency", "feedback_frequency", "frequency", "feedbackfrequency", "App", "feedback_app", "application", "",
                "Contact", "feedback_contact_information", "contact_information", ""};
        JsonArray answers = new JsonArray();
        for (int i = 0; "1".equals(params.get("feedback")) && i < asked.length; i += 4) {
            String content = text(params, asked[i + 2]);
            for (JsonElement choice : asked[i + 3].isEmpty() ? new JsonArray() : root.getAsJsonObject("config").getAsJsonArray(asked[i + 3])) {
                content = choice.getAsJsonObject().get("value").getAsString().equals(content) ? choice.getAsJsonObject().get("name").getAsString() : content;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("name", asked[i]);
            answer.addProperty("key", asked[i + 1]);
            answer.addProperty("content", content);
            answer.addProperty("editcontent", content);
            if (!content.isEmpty()) {
                answers.add(answer);
            }
            thread.addProperty("isfeedback", 1);
            thread.add("thread_feedback", answers);
        }
        for (JsonElement element : video ? list("uploads") : new JsonArray()) {
            if (new JsonPrimitive(text(params, "videoname")).equals(element.getAsJsonObject().get("videoname"))) {
                JsonObject clip = new JsonObject();
                clip.add("videourl", element.getAsJsonObject().get("url"));
                clip.addProperty("videoimg", "");
                clip.addProperty("videowidth", num(params, "videowidth", 0));
                clip.addProperty("videoheight", num(params, "videoheight", 0));
                clip.addProperty("viewvideo", 1);
                thread.add("video", clip);
            }
        }
        list("threads").add(thread);
        JsonObject topic = find("topics", "topic_id", num(params, "topicsid", 0));
        if (topic != null) {
            topic.getAsJsonArray("tids").add(tid);
        }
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
        String sizeError = checkSize("", message);
        if (sizeError != null) {
            return fail(params, uid, 4, sizeError);
        }
        JsonObject floor = new JsonObject();
        long pid = nextPid();
        floor.addProperty("pid", pid);
        floor.addProperty("authorid", uid);
        floor.addProperty("message", message);
        floor.addProperty("dateline", now());
        thread.getAsJsonArray("floors").add(floor);
        notify(thread.get("authorid").getAsLong(), uid, "post", thread, pid, "replied to your thread");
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
            notify(thread.get("authorid").getAsLong(), uid, "praise", thread, 0, "praised your thread");
        } else {
            remove(praise, uid);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("attitude", praised ? 1 : 0);
        object.addProperty("praisenum", praise.size());
        // The post page's praise answer reads these names.
        object.addProperty("status", praised ? 1 : 0);
        object.addProperty("count", praise.size());
        return send(object);
    }

    private JsonObject findFavorite(long uid, long tid) {
        return findFavorite(uid, "tid", tid);
    }

    /** A favourite of a post (key tid) or a followed plate (key fid). */
    private JsonObject findFavorite(long uid, String key, long id) {
        for (JsonElement element : list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (favorite.get("uid").getAsLong() == uid && favorite.has(key) && favorite.get(key).getAsLong() == id) {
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
        // type=forum follows a plate (id is its fid), kept as a favourite of the fid.
        String key = "forum".equals(params.get("type")) ? "fid" : "tid";
        if (find("fid".equals(key) ? "plates" : "threads", key, tid) == null) {
            return fail(params, uid, 2, "thread not found");
        }
        JsonObject favorite = findFavorite(uid, key, tid);
        if (favorite == null) {
            favorite = new JsonObject();
            favorite.addProperty("favid", nextId("favorites", "favid", 0));
            favorite.addProperty("uid", uid);
            favorite.addProperty(key, tid);
            favorite.addProperty("dateline", now());
            list("favorites").add(favorite);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("favid", favorite.get("favid").getAsLong());
        return send(object);
    }

    private Answer deleteFavorite(Map<String, String> params, long uid) {
        JsonArray favorites = list("favorites");
        // A followed plate is taken back by its favid under id (type=forum).
        long favid = num(params, "favid", num(params, "id", 0));
        long tid = num(params, "tid", 0);
        boolean removed = false;
        for (int i = favorites.size() - 1; i >= 0; i--) {
            JsonObject favorite = favorites.get(i).getAsJsonObject();
            if (favorite.get("uid").getAsLong() == uid
                    && (favorite.get("favid").getAsLong() == favid || favorite.has("tid") && favorite.get("tid").getAsLong() == tid)) {
                favorites.remove(i);
                removed = true;
            }
        }
        return removed ? send(ok(params, uid)) : fail(params, uid, 2, "not in favourites");
    }

    /**
     * The user's favourite posts, or with type=forum the plates he follows (favourites of a fid),
     * under favoritelist (MineFollowFragment); a row's text is its title.
     */
    private Answer myFavorites(Map<String, String> params, long uid) {
        boolean plates = "forum".equals(params.get("type"));
        JsonArray items = new JsonArray();
        for (JsonElement element : list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            JsonObject thread = favorite.has("tid") ? find("threads", "tid", favorite.get("tid").getAsLong()) : null;
            JsonObject plate = favorite.has("fid") ? find("plates", "fid", favorite.get("fid").getAsLong()) : null;
            if (favorite.get("uid").getAsLong() == uid && (plates ? plate : thread) != null) {
                JsonObject item = plates ? plateItem(plate) : threadItem(thread);
                item.add("title", plates ? plate.get("name") : item.get("title"));
                item.addProperty("favid", favorite.get("favid").getAsLong());
                // The row's id is what a tap opens: the post's tid, or the plate's fid.
                item.add("id", plates ? plate.get("fid") : thread.get("tid"));
                items.add(item);
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("count", items.size());
        object.add("favoritelist", page(items, params));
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
        if (other == uid) {
            return fail(params, uid, 6300, "不能关注自己");
        }
        if (find("users", "uid", other) == null) {
            return fail(params, uid, 2, "no such user");
        }
        JsonArray follows = list("follows");
        if (add && !isFollowing(uid, other)) {
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", uid);
            follow.addProperty("followuid", other);
            follows.add(follow);
            notify(other, uid, "follow", null, 0, "followed you");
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
     * type "follower" lists who follows uid; anything else ("fans", "following": the follow pages)
     * lists whom uid follows.
     */
    private Answer followList(Map<String, String> params, long uid) {
        long target = num(params, "uid", uid);
        // The fans page asks for type=follower; the follow page's "fans" tab lists the followed users.
        boolean fans = "follower".equals(params.get("type"));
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
        // The fans page and the follow list read followshow as userHome gives it (0: shown).
        JsonObject owner = find("users", "uid", target);
        JsonObject kept = owner != null && owner.has("settings") ? owner.getAsJsonObject("settings") : new JsonObject();
        object.addProperty("followshow", kept.has("isshow") ? kept.get("isshow").getAsInt() : 0);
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
                if ("view".equals(params.get("do"))) {
                    // The conversation (do=view) reads its datelines as milliseconds (MineMessageDetailsBean).
                    item.addProperty("dateline", message.get("dateline").getAsLong() * 1000);
                }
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

    // ---- mine (mineb): public messages, the data's announcements: mypm&type=announcepm lists them,
    // mypm&do=viewg&mid=N answers one with its fields at the top level ----
    private Answer announcements(Map<String, String> params, long uid) {
        long mid = num(params, "mid", 0);
        JsonObject object = ok(params, uid);
        JsonArray items = new JsonArray();
        for (JsonElement element : list("announcements")) {
            JsonObject item = element.getAsJsonObject();
            if (mid != 0 && item.get("mid").getAsLong() == mid) {
                for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                    object.add(entry.getKey(), entry.getValue().deepCopy());
                }
                return send(object);
            }
            items.add(item.deepCopy());
        }
        if (mid != 0) {
            return fail(params, uid, 2, "no such message");
        }
        object.addProperty("count", items.size());
        object.add("list", items);
        return send(object);
    }
    // ---- end of mine (mineb) ----

    // ---- mine (minemsg): the private messages list, mypm&type=privatepm: one row a conversation,
    // newest first, with the other user (msgtoid, msgfrom, avaterurl), the last message and
    // status 0 while it holds an unread message to the user ----
    private Answer conversations(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement element : list("messages")) {
            JsonObject message = element.getAsJsonObject();
            long from = message.get("from").getAsLong();
            long to = message.get("to").getAsLong();
            if (from != uid && to != uid) {
                continue;
            }
            long other = from == uid ? to : from;
            JsonObject user = userSummary(other);
            JsonObject row = rows.remove(other);
            boolean unread = row != null && row.get("status").getAsInt() == 0 || to == uid && message.get("isnew").getAsInt() == 1;
            row = new JsonObject();
            row.addProperty("mid", message.get("pmid").getAsLong());
            row.addProperty("msgtoid", other);
            row.addProperty("msgfrom", user.has("nickname") ? user.get("nickname").getAsString() : "");
            row.addProperty("avaterurl", user.has("avatar") ? user.get("avatar").getAsString() : "");
            row.addProperty("message", message.get("message").getAsString());
            row.addProperty("dateline", message.get("dateline").getAsLong());
            row.addProperty("status", unread ? 0 : 1);
            rows.put(other, row);
        }
        JsonArray items = new JsonArray();
        java.util.List<JsonObject> newestFirst = new java.util.ArrayList<>(rows.values());
        java.util.Collections.reverse(newestFirst);
        newestFirst.forEach(items::add);
        JsonObject object = ok(params, uid);
        object.addProperty("count", items.size());
        object.add("list", page(items, params));
        return send(object);
    }
    // ---- end of mine (minemsg) ----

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
            boolean haved = contains(medal.getAsJsonArray("owners"), target);
            JsonObject item = new JsonObject();
            item.addProperty("medalid", medal.get("medalid").getAsLong());
            item.addProperty("name", medal.get("name").getAsString());
            item.addProperty("description", medal.get("description").getAsString());
            item.addProperty("image", "");
            item.addProperty("greyimage", "");
            item.addProperty("haved", haved);
            // When it was got (seconds), which the medal's dialog shows as 获得.
            item.addProperty("dateline", haved && medal.has("dateline") ? medal.get("dateline").getAsLong() : 0);
            item.addProperty("weared", contains(medal.getAsJsonArray("worn"), target));
            item.addProperty("dotype", haved ? "wear" : medal.get("applicable").getAsBoolean() ? "apply" : "");
            items.add(item);
        }
        JsonObject user = find("users", "uid", target);
        JsonObject object = ok(params, uid);
        object.addProperty("username", user == null ? "" : user.get("nickname").getAsString());
        object.addProperty("avatar", user == null ? "" : user.get("avatar").getAsString());
        // The medals he has (已获得N枚).
        int owned = 0;
        for (JsonElement item : items) {
            owned += item.getAsJsonObject().get("haved").getAsBoolean() ? 1 : 0;
        }
        object.addProperty("total", owned);
        object.add("list", items);
        return send(object);
    }

    /**
     * do=apply grants an applicable medal; do=wear (the default) wears an owned medal, or takes
     * it off when it is already worn.
     */
    private Answer wearMedal(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject medal = find("medals", "medalid", num(params, "medalid", 0));
        if (medal == null) {
            return fail(params, uid, 2, "no such medal");
        }
        JsonArray owners = medal.getAsJsonArray("owners");
        if ("apply".equals(params.get("do"))) {
            if (contains(owners, uid) || !medal.get("applicable").getAsBoolean()) {
                return fail(params, uid, 4, "cannot apply");
            }
            owners.add(uid);
            JsonObject object = ok(params, uid);
            object.addProperty("returntype", "apply");
            return send(object);
        }
        if (!contains(owners, uid)) {
            return fail(params, uid, 3, "medal not owned");
        }
        JsonArray worn = medal.getAsJsonArray("worn");
        if (contains(worn, uid)) {
            remove(worn, uid);
        } else {
            worn.add(uid);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("returntype", "wear");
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
        if (sign && signedToday) { // the app reads 4306 as signed in already today
            return fail(params, uid, 4306, "今日已签到");
        }
        if (sign) {
            user.addProperty("lastsign", today);
            user.addProperty("signdays", user.get("signdays").getAsInt() + 1);
            user.addProperty("points", user.get("points").getAsInt() + 1);
            signedToday = true;
        }
        JsonObject object = ok(params, uid);
        object.addProperty("signdays", user.get("signdays").getAsInt());
        object.addProperty("points", user.get("points").getAsInt());
        object.addProperty("issign", signedToday ? 1 : 0);
        // The sign page reads mysign as SignListBean and continuesign as SignedBeans, each with
        // result "0000": the week's days (a gift on the seventh), the streak and the points won.
        object.addProperty("result", "0000");
        object.addProperty("already_sign", signedToday);
        object.addProperty("signremind", user.has("signremind") && user.get("signremind").getAsBoolean());
        object.addProperty("continuedays", user.get("signdays").getAsInt());
        JsonObject credit = new JsonObject();
        credit.addProperty("name", "points");
        credit.addProperty("value", 1);
        credit.addProperty("show", true);
        JsonArray credits = new JsonArray();
        credits.add(credit);
        object.add("credits", credits);
        JsonArray days = new JsonArray();
        for (int day = 1; day <= 7; day++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("day", day);
            entry.addProperty("signed", day <= user.get("signdays").getAsInt());
            entry.addProperty("havegift", day == 7);
            entry.add("reward", credits.deepCopy());
            days.add(entry);
        }
        object.add("rewardlist", days);
        object.add("quickenter", new JsonArray());
        return send(object);
    }

    /**
     * setsignin: keeps the user's sign-in reminder (open 1 or 0), which mysign answers.
     */
    private Answer signRemind(Map<String, String> params, long uid) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        user.addProperty("signremind", num(params, "open", 0) == 1);
        JsonObject object = ok(params, uid);
        object.addProperty("result", "0000");
        return send(object);
    }

    private Answer upload(Map<String, String> params, long uid, Upload upload) {
        // forum-publish: a video comes to the address getvideoupload signed for its asker.
        uid = videoNames.getOrDefault(text(params, "videoname"), uid);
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
        record.addProperty("url", baseUrl + "uploads/" + aid);
        if (videoNames.containsKey(text(params, "videoname"))) {
            record.addProperty("videoname", text(params, "videoname"));
        }
        // forumpages: the file's name in its form (filename="..."), which a post's attachment carries.
        Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(
                new String(upload.bytes, 0, Math.min(upload.bytes.length, 1024), java.nio.charset.StandardCharsets.ISO_8859_1));
        if (fileName.find()) {
            record.addProperty("filename", fileName.group(1));
            // uploads: a picture comes as that one-part form; /uploads/N serves the part's own bytes and type.
            String form = new String(upload.bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
            int start = form.indexOf("\r\n\r\n") + 4;
            Matcher type = Pattern.compile("Content-Type: *([^\r\n]+)").matcher(form.substring(0, start));
            upload = new Upload(type.find() ? type.group(1) : "application/octet-stream",
                    java.util.Arrays.copyOfRange(upload.bytes, start, form.lastIndexOf("\r\n--")));
            record.addProperty("size", upload.bytes.length);
            record.addProperty("type", upload.contentType);
            try {
                java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(upload.bytes));
                if (picture != null) {
                    record.addProperty("width", picture.getWidth());
                    record.addProperty("height", picture.getHeight());
                }
            } catch (java.io.IOException e) {
                // not a picture the JDK reads: no size
            }
        }
        list("uploads").add(record);
        files.put(aid, upload);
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

    private void notify(long to, long from, String type, JsonObject thread, long pid, String note) {
        if (to == from || to <= 0) {
            return;
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("notificationid", nextId("notices", "notificationid", 0));
        notice.addProperty("uid", to);
        notice.addProperty("fromuid", from);
        JsonObject fromUser = userSummary(from);
        notice.addProperty("fromuser", fromUser.has("nickname") ? fromUser.get("nickname").getAsString() : "");
        notice.addProperty("avaterurl", fromUser.has("avatar") ? fromUser.get("avatar").getAsString() : "");
        notice.addProperty("type", type);
        notice.addProperty("note", note);
        if (thread != null) {
            notice.addProperty("tid", thread.get("tid").getAsLong());
            notice.addProperty("fid", thread.get("fid").getAsLong());
            notice.addProperty("title", thread.get("subject").getAsString());
        }
        notice.addProperty("pid", pid);
        notice.addProperty("dateline", now());
        notice.addProperty("new", 1);
        list("notices").add(notice);
    }

    private Answer notices(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        // The system reminders are asked for with view=system and no type (MineRemindFragment).
        String type = "system".equals(params.get("view")) ? "system" : params.get("type");
        JsonArray items = new JsonArray();
        for (int i = list("notices").size() - 1; i >= 0; i--) {
            JsonObject notice = list("notices").get(i).getAsJsonObject();
            if (notice.get("uid").getAsLong() == uid && (type == null || type.isEmpty() || type.equals(notice.get("type").getAsString()))) {
                JsonObject item = notice.deepCopy();
                // The reminders read their datelines as milliseconds (MineRemindBean.getSumitTime).
                item.addProperty("dateline", notice.get("dateline").getAsLong() * 1000);
                items.add(item);
            }
        }
        JsonObject object = ok(params, uid);
        object.add("noticelist", page(items, params));
        return send(object);
    }

    private Answer readNotices(Map<String, String> params, long uid) {
        long id = num(params, "notificationid", num(params, "id", 0));
        for (JsonElement element : list("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (notice.get("uid").getAsLong() == uid && (id == 0 || notice.get("notificationid").getAsLong() == id)) {
                notice.addProperty("new", 0);
            }
        }
        return send(ok(params, uid));
    }

    private Answer history(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        for (int i = list("history").size() - 1; i >= 0; i--) {
            JsonObject seen = list("history").get(i).getAsJsonObject();
            JsonObject thread = find("threads", "tid", seen.get("tid").getAsLong());
            if (seen.get("uid").getAsLong() == uid && thread != null) {
                items.add(threadItem(thread));
                // The history page reads a post's reply count as allreplies.
                items.get(items.size() - 1).getAsJsonObject().addProperty("allreplies", thread.getAsJsonArray("floors").size() - 1);
            }
        }
        JsonObject object = ok(params, uid);
        object.add("list", page(items, params));
        return send(object);
    }

    /**
     * Users by credits, highest first.
     */
    private Answer geekList(Map<String, String> params, long uid) {
        java.util.List<JsonObject> users = new java.util.ArrayList<>();
        for (JsonElement element : list("users")) {
            users.add(element.getAsJsonObject());
        }
        users.sort((a, b) -> Integer.compare(b.get("credits").getAsInt(), a.get("credits").getAsInt()));
        JsonArray items = new JsonArray();
        for (JsonObject user : users) {
            JsonObject item = userSummary(user.get("uid").getAsLong());
            item.addProperty("credits", user.get("credits").getAsInt());
            item.addProperty("isfollow", isFollowing(uid, user.get("uid").getAsLong()) ? 1 : 0);
            items.add(item);
        }
        JsonObject object = ok(params, uid);
        object.add("list", page(items, params));
        // feed: the ranking screen reads geeklist rows (name, score, grade) and the viewer's own row as topuser.
        JsonArray geeks = new JsonArray();
        for (JsonObject user : users) {
            JsonObject geek = new JsonObject();
            geek.addProperty("uid", user.get("uid").getAsString());
            geek.addProperty("username", user.get("nickname").getAsString());
            geek.addProperty("header", user.get("avatar").getAsString());
            geek.addProperty("score", user.get("credits").getAsString());
            geek.addProperty("grade", "Lv" + user.get("level").getAsInt());
            geek.addProperty("isfollow", isFollowing(uid, user.get("uid").getAsLong()));
            geek.addProperty("isself", user.get("uid").getAsLong() == uid);
            geeks.add(geek);
            if (user.get("uid").getAsLong() == uid) {
                object.add("topuser", geek.deepCopy());
            }
        }
        if (object.has("topuser")) {
            // The viewer's own row leads the list (the app draws row 0 as the viewer's header).
            JsonArray withSelf = new JsonArray();
            withSelf.add(object.get("topuser").deepCopy());
            withSelf.addAll(geeks);
            geeks = withSelf;
        }
        object.add("geeklist", page(geeks, params));
        object.addProperty("isdisplay", 1);
        return send(object);
    }

    private boolean taskDone(JsonObject task, long uid) {
        return task.has("done") && contains(task.getAsJsonArray("done"), uid);
    }

    private Answer tasks(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        for (JsonElement element : list("tasks")) {
            JsonObject task = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("taskid", task.get("taskid").getAsString());
            item.addProperty("name", task.get("name").getAsString());
            item.addProperty("reward", task.get("reward").getAsString());
            item.addProperty("bonus", task.get("reward").getAsString());
            item.addProperty("comment", task.get("comment").getAsString());
            item.addProperty("icon", "");
            // -1: not taken, which the task list and details offer to apply for.
            item.addProperty("userstatus", taskDone(task, uid) ? 2 : -1);
            items.add(item);
        }
        JsonObject object = ok(params, uid);
        object.add("tasklist", items);
        return send(object);
    }

    /**
     * Claims a task once: its reward is added to the user's points.
     */
    private Answer claimTask(Map<String, String> params, long uid) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        String taskid = text(params, "id");
        for (JsonElement element : list("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("taskid").getAsString().equals(taskid)) {
                if (taskDone(task, uid)) {
                    return fail(params, uid, 2, "task already done");
                }
                if (!task.has("done")) {
                    task.add("done", new JsonArray());
                }
                task.getAsJsonArray("done").add(uid);
                user.addProperty("points", user.get("points").getAsInt() + task.get("reward").getAsInt());
                JsonObject object = ok(params, uid);
                object.addProperty("userstatus", 2);
                object.addProperty("points", user.get("points").getAsInt());
                return send(object);
            }
        }
        return fail(params, uid, 3, "no such task");
    }

    private Answer count(Map<String, String> params, long uid, String name) {
        JsonObject counters = root.has("counters") ? root.getAsJsonObject("counters") : new JsonObject();
        root.add("counters", counters);
        String key = name + ":" + text(params, "type") + ":" + text(params, "id");
        int value = counters.has(key) ? counters.get(key).getAsInt() + 1 : 1;
        counters.addProperty(key, value);
        JsonObject object = ok(params, uid);
        object.addProperty("count", value);
        return send(object);
    }

    private Answer blacklist(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        // The app's pages send flag=list, flag=add&black_uid=N or flag=del&del_uid=N.
        if ("list".equals(params.get("flag"))) {
            JsonArray users = new JsonArray();
            for (JsonElement element : list("blacklist")) {
                if (element.getAsJsonObject().get("uid").getAsLong() == uid) {
                    users.add(userSummary(element.getAsJsonObject().get("blackuid").getAsLong()));
                }
            }
            JsonObject object = ok(params, uid);
            object.add("data", page(users, params));
            return send(object);
        }
        long other = num(params, "black_uid", num(params, "del_uid", num(params, "uid", num(params, "touid", 0))));
        boolean add = !"0".equals(params.get("type")) && !"del".equals(params.get("type")) && !"del".equals(params.get("flag"));
        JsonArray blacklist = list("blacklist");
        for (int i = blacklist.size() - 1; i >= 0; i--) {
            JsonObject entry = blacklist.get(i).getAsJsonObject();
            if (entry.get("uid").getAsLong() == uid && entry.get("blackuid").getAsLong() == other) {
                blacklist.remove(i);
            }
        }
        if (add) {
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", uid);
            entry.addProperty("blackuid", other);
            blacklist.add(entry);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("isblack", add ? 1 : 0);
        return send(object);
    }

    private Answer report(Map<String, String> params, long uid, String name) {
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", uid);
        entry.addProperty("kind", name);
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!"interface".equals(param.getKey())) {
                entry.addProperty(param.getKey(), param.getValue());
            }
        }
        list("reports").add(entry);
        return send(ok(params, uid));
    }

    /**
     * Edits a floor of one's own thread (isfirst 1 = the first floor, which also takes subject).
     */
    private Answer editPost(Map<String, String> params, long uid) {
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null) {
            return fail(params, uid, 2, "thread not found");
        }
        long pid = num(params, "pid", 0);
        for (JsonElement element : thread.getAsJsonArray("floors")) {
            JsonObject floor = element.getAsJsonObject();
            if (floor.get("pid").getAsLong() == pid || (pid == 0 && "1".equals(params.get("isfirst")))) {
                if (floor.get("authorid").getAsLong() != uid) {
                    return fail(params, uid, 3, "not your post");
                }
                if (params.containsKey("message")) {
                    floor.addProperty("message", params.get("message"));
                }
                if ("1".equals(params.get("isfirst")) && params.containsKey("subject")) {
                    thread.addProperty("subject", params.get("subject"));
                    thread.addProperty("typeid", num(params, "typeid", field(thread, "typeid")));
                }
                return send(ok(params, uid));
            }
        }
        return fail(params, uid, 4, "no such post");
    }

    /**
     * A user's home page: profile, follow counts, threads and medals.
     */
    private Answer userHome(Map<String, String> params, long uid) {
        long target = num(params, "uid", uid);
        JsonObject user = find("users", "uid", target);
        if (user == null) {
            return fail(params, uid, 2, "no such user");
        }
        JsonObject object = ok(params, uid);
        object.addProperty("uid", target);
        object.addProperty("nickname", user.get("nickname").getAsString());
        object.addProperty("avaterurl", user.get("avatar").getAsString());
        object.addProperty("groupname", user.get("groupname").getAsString());
        object.addProperty("totalcredits", user.get("credits").getAsInt());
        // The centres read credits by place: popularity, authority, then the user's points (cashews).
        JsonArray credits = new JsonArray();
        for (String[] credit : new String[][] {{"popularity", "credits"}, {"authority", "level"}, {"points", "points"}}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", credit[0]);
            entry.addProperty("value", user.get(credit[1]).getAsInt());
            credits.add(entry);
        }
        object.add("credits", credits);
        int following = 0;
        int followers = 0;
        for (JsonElement element : list("follows")) {
            JsonObject follow = element.getAsJsonObject();
            following += follow.get("uid").getAsLong() == target ? 1 : 0;
            followers += follow.get("followuid").getAsLong() == target ? 1 : 0;
        }
        object.addProperty("follower", followers);
        object.addProperty("following", following);
        object.addProperty("isme", target == uid ? 1 : 0);
        object.addProperty("isself", target == uid ? 1 : 0);
        if (target == uid && user.has("oauth_bind_url")) { // mine (mineb): the account binding page of one's own account
            object.add("oauth_bind_url", user.get("oauth_bind_url").deepCopy());
        }
        if (target == uid) { // web (the pages' bridge hands out a hash of it): one's own account id
            object.addProperty("upid", String.valueOf(target));
            object.addProperty("upnickname", user.has("upnickname") ? user.get("upnickname").getAsInt() : 0);
        }
        // The centres read followshow 0 as the fans and follows shown: the user's setfollowshow isshow.
        JsonObject kept = user.has("settings") ? user.getAsJsonObject("settings") : new JsonObject();
        object.addProperty("followshow", kept.has("isshow") ? kept.get("isshow").getAsInt() : 0);
        object.addProperty("isfollow", isFollowing(uid, target) ? 1 : 0);
        boolean black = false;
        for (JsonElement element : list("blacklist")) {
            JsonObject entry = element.getAsJsonObject();
            black |= entry.get("uid").getAsLong() == uid && entry.get("blackuid").getAsLong() == target;
        }
        object.addProperty("isblack", black ? 1 : 0);
        JsonArray threads = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            if (thread.get("authorid").getAsLong() == target) {
                threads.add(threadItem(thread));
            }
        }
        object.add("threadlist", page(threads, params));
        JsonObject medalInfo = new JsonObject();
        JsonArray medals = new JsonArray();
        int owned = 0;
        for (JsonElement element : list("medals")) {
            JsonObject medal = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("medalid", medal.get("medalid").getAsLong());
            item.addProperty("name", medal.get("name").getAsString());
            item.addProperty("description", medal.get("description").getAsString());
            item.addProperty("image", "");
            item.addProperty("greyimage", "");
            item.addProperty("haved", contains(medal.getAsJsonArray("owners"), target));
            owned += contains(medal.getAsJsonArray("owners"), target) ? 1 : 0;
            medals.add(item);
            if (contains(medal.getAsJsonArray("worn"), target)) {
                medalInfo.add("wear", item.deepCopy());
            }
        }
        // The medal count is the user's own medals.
        medalInfo.addProperty("num", owned);
        medalInfo.add("medallist", medals);
        object.add("medalinfo", medalInfo);
        return send(object);
    }

    /**
     * Threads (of the plate srchfid, if given) whose subject or first floor contains srchtxt,
     * newest first, under tidlist; searchid numbers the search.
     */
    private Answer search(Map<String, String> params, long uid) {
        String text = text(params, "srchtxt").trim().toLowerCase(java.util.Locale.ROOT);
        long fid = num(params, "srchfid", 0);
        JsonArray items = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            JsonObject item = threadItem(thread);
            String haystack = (item.get("subject").getAsString() + "\n" + item.get("message").getAsString())
                    .toLowerCase(java.util.Locale.ROOT);
            if (!text.isEmpty() && haystack.contains(text) && (fid == 0 || thread.get("fid").getAsLong() == fid)) {
                items.add(item);
            }
        }
        JsonObject tidlist = new JsonObject();
        tidlist.addProperty("count", items.size());
        tidlist.add("threads", page(items, params));
        // The search screen also reads the plates (forumlist) and users (userlist) whose name holds it.
        JsonArray forums = new JsonArray();
        for (JsonElement element : list("plates")) {
            JsonObject plate = element.getAsJsonObject();
            if (!text.isEmpty() && plate.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                forums.add(plateItem(plate));
            }
        }
        JsonArray users = new JsonArray();
        for (JsonElement element : list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!text.isEmpty() && user.get("username").getAsString().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                users.add(userSummary(user.get("uid").getAsLong()));
            }
        }
        JsonObject forumlist = new JsonObject();
        forumlist.addProperty("count", forums.size());
        forumlist.add("forums", forums);
        JsonObject userlist = new JsonObject();
        userlist.addProperty("count", users.size());
        userlist.add("users", users);
        JsonObject object = ok(params, uid);
        object.addProperty("searchid", params.containsKey("searchid") ? num(params, "searchid", 1) : ++searches);
        object.add("tidlist", tidlist);
        object.add("forumlist", forumlist);
        object.add("userlist", userlist);
        return send(object);
    }

    private long searches;

    /**
     * Threads of the photography plate (config handphotofid), newest first.
     */
    private Answer photos(Map<String, String> params, long uid) {
        long fid = root.getAsJsonObject("config").get("handphotofid").getAsLong();
        JsonArray items = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            // The snapshot pager asks for the others than the one it shows (removetid).
            if (thread.get("fid").getAsLong() == fid && thread.get("tid").getAsLong() != num(params, "removetid", 0)) {
                JsonObject item = threadItem(thread);
                item.addProperty("uid", thread.get("authorid").getAsLong());
                // uploads: the photo lists' cover is the post's first picture, at its size.
                JsonObject cover = item.has("attachimg") ? item.getAsJsonArray("attachimg").get(0).getAsJsonObject() : null;
                item.addProperty("imgurl", cover == null ? "" : cover.get("thumb").getAsString());
                item.add("width", cover == null ? new JsonPrimitive(0) : cover.get("width"));
                item.add("height", cover == null ? new JsonPrimitive(0) : cover.get("height"));
                item.addProperty("praised", contains(thread.getAsJsonArray("praise"), uid));
                // The photo lists' own fields: picture count, praise count, post state.
                item.addProperty("multigraph", "1");
                item.addProperty("perfect", String.valueOf(thread.getAsJsonArray("praise").size()));
                item.addProperty("allreplies", item.get("replies").getAsString());
                item.addProperty("isself", thread.get("authorid").getAsLong() == uid);
                item.addProperty("poststatus", "0");
                items.add(item);
            }
        }
        JsonArray paged = page(items, params);
        JsonObject object = ok(params, uid);
        object.add("findlist", paged);
        object.add("list", paged.deepCopy());
        object.add("tids", paged.deepCopy());
        return send(object);
    }

    /**
     * A snapshot activity (tid): the photo posts that joined it, those posted with its type (typeid,
     * which its join button's publish page sends), how many (num) and by how many users (joinnum).
     */
    private Answer activityPhotos(Map<String, String> params, long uid) {
        JsonObject activity = find("threads", "tid", num(params, "tid", 0));
        if (activity == null || !activity.has("typeid")) {
            return fail(params, uid, 2, "no such activity");
        }
        Map<String, String> all = new HashMap<>();
        all.put("removetid", activity.get("tid").getAsString());
        all.put("num", String.valueOf(Integer.MAX_VALUE));
        JsonArray items = new JsonArray();
        java.util.Set<JsonElement> users = new java.util.HashSet<>();
        for (JsonElement item : JsonParser.parseString(photos(all, uid).body).getAsJsonObject().getAsJsonArray("list")) {
            if (activity.get("typeid").equals(find("threads", "tid", item.getAsJsonObject().get("tid").getAsLong()).get("typeid"))) {
                items.add(item);
                users.add(item.getAsJsonObject().get("uid"));
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("title", activity.get("subject").getAsString());
        object.add("typeid", activity.get("typeid"));
        object.addProperty("joinnum", users.size());
        object.addProperty("num", items.size());
        object.add("list", page(items, params));
        return send(object);
    }

    /**
     * The photographers (摄影师): one row a user with posts in the photo plate, the newest poster
     * first, with his count of posts there (threads), of digest ones (perfect) and the posts
     * themselves (threadsinfo).
     */
    private Answer photographers(Map<String, String> params, long uid) {
        long fid = root.getAsJsonObject("config").get("handphotofid").getAsLong();
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject thread : threadsNewestFirst()) {
            long author = thread.get("authorid").getAsLong();
            if (thread.get("fid").getAsLong() == fid) {
                JsonObject row = rows.get(author);
                if (row == null) {
                    row = userSummary(author);
                    row.addProperty("username", row.get("nickname").getAsString());
                    row.addProperty("isfollow", isFollowing(uid, author));
                    row.addProperty("threads", 0);
                    row.addProperty("perfect", 0);
                    row.add("threadsinfo", new JsonArray());
                    rows.put(author, row);
                }
                row.addProperty("threads", row.get("threads").getAsInt() + 1);
                row.addProperty("perfect", row.get("perfect").getAsInt()
                        + (thread.has("digest") && thread.get("digest").getAsBoolean() ? 1 : 0));
                JsonObject post = new JsonObject();
                post.addProperty("tid", thread.get("tid").getAsString());
                JsonObject cover = cover(thread);
                post.addProperty("imgurl", cover == null ? "" : cover.get("thumb").getAsString());
                post.addProperty("isvideoshow", thread.has("video"));
                row.getAsJsonArray("threadsinfo").add(post);
            }
        }
        JsonArray items = new JsonArray();
        rows.values().forEach(items::add);
        JsonObject object = ok(params, uid);
        object.add("list", page(items, params));
        return send(object);
    }

    /**
     * photo: the 专题 page (SnapShotProjectFragment): the photo plate's types, and its events under
     * list: each snapshot activity of the plate (type 0, a post) and each topic holding photo posts
     * (type 1), with the photo posts that joined it (jointhread), their count and views.
     */
    private Answer events(Map<String, String> params, long uid) {
        long fid = root.getAsJsonObject("config").get("handphotofid").getAsLong();
        JsonArray types = new JsonArray();
        for (JsonElement element : root.getAsJsonObject("config").getAsJsonArray("threadtypes")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            type.addProperty("fid", fid);
            types.add(type);
        }
        JsonArray events = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            if (thread.get("fid").getAsLong() == fid && thread.has("handphoto_activity")) {
                JsonObject event = new JsonObject();
                event.addProperty("type", 0);
                event.addProperty("tid", thread.get("tid").getAsString());
                event.addProperty("title", thread.get("subject").getAsString());
                // Its works: the plate's other posts of its type, as getinhandphotothread counts them.
                JsonArray works = new JsonArray();
                for (JsonObject work : threadsNewestFirst()) {
                    if (work.get("fid").getAsLong() == fid && !work.get("tid").equals(thread.get("tid"))
                            && thread.has("typeid") && thread.get("typeid").equals(work.get("typeid"))) {
                        works.add(joinedPost(work));
                    }
                }
                event.addProperty("num", String.valueOf(works.size()));
                event.addProperty("views", thread.get("views").getAsString());
                event.addProperty("expired", "0");
                event.addProperty("imgurl", "");
                event.add("jointhread", works);
                events.add(event);
            }
        }
        for (JsonElement element : list("topics")) {
            JsonObject topic = element.getAsJsonObject();
            JsonArray joined = new JsonArray();
            int views = 0;
            for (JsonElement tid : topic.getAsJsonArray("tids")) {
                JsonObject thread = find("threads", "tid", tid.getAsLong());
                if (thread != null && thread.get("fid").getAsLong() == fid) {
                    joined.add(joinedPost(thread));
                    views += thread.get("views").getAsInt();
                }
            }
            if (joined.size() > 0) {
                JsonObject event = new JsonObject();
                event.addProperty("type", 1);
                event.addProperty("tid", topic.get("topic_id").getAsString());
                event.addProperty("title", topic.get("topic_name").getAsString());
                event.addProperty("num", String.valueOf(joined.size()));
                event.addProperty("views", String.valueOf(views));
                event.addProperty("expired", "0");
                event.addProperty("imgurl", "");
                event.add("jointhread", joined);
                events.add(event);
            }
        }
        JsonObject object = ok(params, uid);
        object.add("types", types);
        object.add("list", page(events, params));
        return send(object);
    }

    // A post that joined an event, as its row's pictures (jointhread) read it.
    private JsonObject joinedPost(JsonObject thread) {
        JsonObject post = new JsonObject();
        JsonObject cover = cover(thread);
        post.addProperty("tid", thread.get("tid").getAsString());
        post.addProperty("imgurl", cover == null ? "" : cover.get("thumb").getAsString());
        post.addProperty("width", cover == null ? "0" : cover.get("width").getAsString());
        post.addProperty("height", cover == null ? "0" : cover.get("height").getAsString());
        post.addProperty("color", "");
        post.addProperty("isvideoshow", thread.has("video"));
        return post;
    }

    /**
     * One user's posts in the photo plate (uid, else the signed-in user), newest first, under
     * handphotolist; perfect is the post's praise count.
     */
    private Answer userPhotos(Map<String, String> params, long uid) {
        long fid = root.getAsJsonObject("config").get("handphotofid").getAsLong();
        long owner = num(params, "uid", uid);
        JsonArray items = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            if (thread.get("fid").getAsLong() == fid && thread.get("authorid").getAsLong() == owner) {
                JsonObject item = new JsonObject();
                item.addProperty("tid", thread.get("tid").getAsLong());
                item.addProperty("perfect", thread.getAsJsonArray("praise").size());
                JsonObject cover = cover(thread);
                item.addProperty("imgurl", cover == null ? "" : cover.get("thumb").getAsString());
                item.add("width", cover == null ? new JsonPrimitive(0) : cover.get("width"));
                item.add("height", cover == null ? new JsonPrimitive(0) : cover.get("height"));
                item.addProperty("praised", contains(thread.getAsJsonArray("praise"), uid));
                items.add(item);
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("totalnum", String.valueOf(items.size()));
        object.add("handphotolist", page(items, params));
        return send(object);
    }

    /**
     * The hot list, with the home-screen widgets' banners (rectangle, square) from the data's config.
     */
    private Answer negativeScreen(Map<String, String> params, long uid) {
        JsonObject object = JsonParser.parseString(hotList(params, uid).body).getAsJsonObject();
        JsonObject banners = root.getAsJsonObject("config").getAsJsonObject("banners");
        if (banners != null) {
            for (Map.Entry<String, JsonElement> entry : banners.entrySet()) {
                object.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return send(object);
    }

    private Answer bindToken(Map<String, String> params, long uid) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            // A device that is not signed in binds its token to its machine id.
            JsonObject device = new JsonObject();
            device.addProperty("machineid", text(params, "MachineID"));
            device.addProperty("pushtoken", text(params, "token"));
            list("pushdevices").add(device);
            return send(ok(params, uid));
        }
        user.addProperty("pushtoken", text(params, "token"));
        return send(ok(params, uid));
    }

    /**
     * The thread types of a plate (those of config threadtypes that the plate's types names).
     */
    private Answer threadTypes(Map<String, String> params, long uid) {
        long fid = num(params, "fid", 0);
        // A circle takes posts as a plate does (the plate chooser's circles ask for their types).
        JsonObject plate = plateOrCircle(fid);
        if (plate == null) {
            return fail(params, uid, 2, "no such plate");
        }
        JsonArray types = plateTypes(plate, fid);
        for (JsonElement type : types) {
            // forum-publish: the app takes a type as open to posting when "avilable" is 0 (TopicTypeInfo.isAvilable).
            type.getAsJsonObject().addProperty("avilable", 0);
        }
        JsonObject object = ok(params, uid);
        object.add("threadclass", types);
        JsonObject forumTypes = new JsonObject();
        forumTypes.addProperty("fid", fid);
        forumTypes.addProperty("name", plate.get("name").getAsString());
        forumTypes.add("threadclass", types.deepCopy());
        // The publish page reads the plate and whether a type must be chosen (a plate's "requiredclass").
        JsonObject plateInfo = new JsonObject();
        plateInfo.addProperty("fid", fid);
        plateInfo.addProperty("name", plate.get("name").getAsString());
        forumTypes.add("plate", plateInfo);
        forumTypes.addProperty("requiredclass", requiredClass(plate, types));
        // The feedback page's choices: how often the problem happens and its kind.
        forumTypes.add("frequencyclass", root.getAsJsonObject("config").get("feedbackfrequency").deepCopy());
        forumTypes.add("types", root.getAsJsonObject("config").get("feedbacktypes").deepCopy());
        object.add("forumtypes", forumTypes);
        return send(object);
    }

    /**
     * Gives the floor's author some of the rater's credits (score, 1 by default).
     */
    private Answer addRate(Map<String, String> params, long uid) {
        JsonObject rater = find("users", "uid", uid);
        if (rater == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null) {
            return fail(params, uid, 2, "thread not found");
        }
        long pid = num(params, "pid", 0);
        JsonObject floor = null;
        for (JsonElement element : thread.getAsJsonArray("floors")) {
            if (element.getAsJsonObject().get("pid").getAsLong() == pid) {
                floor = element.getAsJsonObject();
            }
        }
        if (floor == null) {
            return fail(params, uid, 3, "no such post");
        }
        // The score screen sends each credit as score<id> (score1 for the one credit kept here).
        long score = num(params, "score", num(params, "score1", 1));
        if (score <= 0 || score > rater.get("credits").getAsInt() || floor.get("authorid").getAsLong() == uid) {
            return fail(params, uid, 4, "cannot rate");
        }
        JsonObject author = find("users", "uid", floor.get("authorid").getAsLong());
        rater.addProperty("credits", rater.get("credits").getAsInt() - score);
        author.addProperty("credits", author.get("credits").getAsInt() + score);
        JsonObject rate = new JsonObject();
        rate.addProperty("pid", pid);
        rate.addProperty("uid", uid);
        rate.addProperty("username", rater.get("nickname").getAsString());
        rate.addProperty("score", score);
        rate.addProperty("reason", text(params, "reason"));
        rate.addProperty("dateline", now());
        list("rates").add(rate);
        return send(ok(params, uid));
    }

    private Answer rates(Map<String, String> params, long uid) {
        long pid = num(params, "pid", 0);
        JsonArray items = new JsonArray();
        long total = 0;
        for (JsonElement element : list("rates")) {
            JsonObject rate = element.getAsJsonObject();
            if (rate.get("pid").getAsLong() == pid) {
                items.add(rate.deepCopy());
                total += rate.get("score").getAsLong();
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("totalrate", total);
        object.add("list", items);
        if ("comment".equals(params.get("action"))) {
            // The score form: one credit, from 1 up to what the rater holds.
            JsonObject rater = find("users", "uid", uid);
            if (rater == null) {
                return fail(params, uid, 2, "not logged in");
            }
            JsonObject credit = new JsonObject();
            credit.addProperty("id", 1);
            credit.addProperty("ratename", "Credits");
            credit.addProperty("min", 1);
            credit.addProperty("max", 10);
            credit.addProperty("residue", rater.get("credits").getAsInt());
            JsonObject scores = new JsonObject();
            scores.add("1", credit);
            object.addProperty("groupname", rater.get("groupname").getAsString());
            object.add("scores", scores);
        } else {
            // The rate log: who rated and how much, under the rate log's names.
            JsonObject key = new JsonObject();
            key.addProperty("id", 1);
            key.addProperty("name", "Credits");
            key.addProperty("total", total);
            JsonArray keys = new JsonArray();
            keys.add(key);
            JsonArray logs = new JsonArray();
            for (JsonElement element : items) {
                JsonObject rate = element.getAsJsonObject();
                JsonObject log = userSummary(rate.get("uid").getAsLong());
                log.addProperty("username", rate.get("username").getAsString());
                JsonObject num = new JsonObject();
                num.addProperty("id", 1);
                num.addProperty("num", rate.get("score").getAsString());
                JsonArray nums = new JsonArray();
                nums.add(num);
                log.add("score", nums);
                logs.add(log);
            }
            object.add("ratelogextcredits", keys);
            object.add("logs", logs);
        }
        return send(object);
    }

    private Answer position(Map<String, String> params, long uid) {
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        long pid = num(params, "pid", 0);
        if (thread != null) {
            JsonArray floors = thread.getAsJsonArray("floors");
            for (int i = 0; i < floors.size(); i++) {
                if (floors.get(i).getAsJsonObject().get("pid").getAsLong() == pid) {
                    JsonObject object = ok(params, uid);
                    object.addProperty("position", i + 1);
                    return send(object);
                }
            }
        }
        return fail(params, uid, 2, "no such post");
    }

    private JsonObject pollDetail(JsonObject poll, long uid) {
        JsonObject detail = new JsonObject();
        detail.addProperty("maxchoices", poll.get("maxchoices").getAsInt());
        detail.addProperty("optiontype", poll.get("maxchoices").getAsInt() > 1 ? "checkbox" : "radio");
        detail.addProperty("overt", 1);
        JsonObject info = new JsonObject();
        int voters = 0;
        boolean voted = false;
        int total = 0;
        for (JsonElement element : poll.getAsJsonArray("options")) {
            total += element.getAsJsonObject().getAsJsonArray("voters").size();
        }
        java.util.Set<Long> people = new java.util.HashSet<>();
        for (JsonElement element : poll.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject();
            JsonArray optionVoters = option.getAsJsonArray("voters");
            JsonObject item = new JsonObject();
            item.addProperty("polloptionid", option.get("polloptionid").getAsLong());
            item.addProperty("polloption", option.get("polloption").getAsString());
            item.addProperty("votes", optionVoters.size());
            item.addProperty("percent", total == 0 ? 0f : 100f * optionVoters.size() / total);
            info.add(option.get("polloptionid").getAsString(), item);
            for (JsonElement voter : optionVoters) {
                people.add(voter.getAsLong());
            }
            voted |= contains(optionVoters, uid);
        }
        voters = people.size();
        detail.addProperty("voterscount", voters);
        detail.addProperty("pollstatus", voted ? 2 : 1);
        detail.addProperty("visiblepoll", voted ? 0 : 1);
        detail.add("pollinfo", info);
        return detail;
    }

    /**
     * Votes once per user; pollanswers holds the chosen option ids, comma separated.
     */
    private Answer votePoll(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null || !thread.has("poll")) {
            return fail(params, uid, 2, "no such poll");
        }
        JsonObject poll = thread.getAsJsonObject("poll");
        String[] answers = text(params, "pollanswers").replace("[", "").replace("]", "").split("[,|]");
        java.util.List<JsonObject> chosen = new java.util.ArrayList<>();
        for (JsonElement element : poll.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject();
            if (contains(option.getAsJsonArray("voters"), uid)) {
                return fail(params, uid, 3, "already voted");
            }
            for (String answer : answers) {
                if (answer.trim().equals(option.get("polloptionid").getAsString())) {
                    chosen.add(option);
                }
            }
        }
        if (chosen.isEmpty() || chosen.size() > poll.get("maxchoices").getAsInt()) {
            return fail(params, uid, 4, "bad choice");
        }
        for (JsonObject option : chosen) {
            option.getAsJsonArray("voters").add(uid);
        }
        JsonObject object = ok(params, uid);
        object.add("poll", pollDetail(poll, uid));
        return send(object);
    }

    private Answer pollList(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            if (thread.has("poll")) {
                items.add(threadItem(thread));
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("total", items.size());
        object.add("list", page(items, params));
        // feed: the votes page reads pollList (subject, times, voters) and totalnum.
        JsonArray polls = new JsonArray();
        for (JsonElement element : object.getAsJsonArray("list")) {
            JsonObject poll = element.getAsJsonObject().deepCopy();
            JsonObject thread = find("threads", "tid", poll.get("tid").getAsLong());
            int voters = 0;
            for (JsonElement option : thread.getAsJsonObject("poll").getAsJsonArray("options")) {
                voters += option.getAsJsonObject().getAsJsonArray("voters").size();
            }
            poll.addProperty("starttime", thread.get("dateline").getAsLong());
            poll.addProperty("endtime", 0);
            poll.addProperty("voters", voters);
            poll.addProperty("status", 1);
            poll.addProperty("addr", "http://127.0.0.1:18790/honor/thread-" + poll.get("tid").getAsLong() + "-1-1.html");
            polls.add(poll);
        }
        object.add("pollList", polls);
        object.addProperty("totalnum", items.size());
        return send(object);
    }

    private JsonObject debateDetail(JsonObject debate, long uid) {
        JsonObject detail = new JsonObject();
        detail.addProperty("affirmpoint", debate.get("affirmpoint").getAsString());
        detail.addProperty("negapoint", debate.get("negapoint").getAsString());
        detail.addProperty("affirmvotes", debate.getAsJsonArray("affirm").size());
        detail.addProperty("negavotes", debate.getAsJsonArray("nega").size());
        detail.addProperty("dbendtime", debate.get("dbendtime").getAsLong());
        detail.addProperty("isend", debate.get("dbendtime").getAsLong() < now() ? 1 : 0);
        int join = contains(debate.getAsJsonArray("affirm"), uid) ? 1 : contains(debate.getAsJsonArray("nega"), uid) ? 2 : 0;
        detail.addProperty("join", join);
        return detail;
    }

    /**
     * Joins one side of a debate (stand 1 = affirm, 2 = against), once, before it ends.
     */
    private Answer addDebate(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null || !thread.has("debate")) {
            return fail(params, uid, 2, "no such debate");
        }
        JsonObject debate = thread.getAsJsonObject("debate");
        if (debate.get("dbendtime").getAsLong() < now()) {
            return fail(params, uid, 3, "debate ended");
        }
        if (contains(debate.getAsJsonArray("affirm"), uid) || contains(debate.getAsJsonArray("nega"), uid)) {
            return fail(params, uid, 4, "already joined");
        }
        long stand = num(params, "stand", 0);
        if (stand != 1 && stand != 2) {
            return fail(params, uid, 5, "bad stand");
        }
        debate.getAsJsonArray(stand == 1 ? "affirm" : "nega").add(uid);
        JsonObject object = ok(params, uid);
        JsonObject detail = debateDetail(debate, uid);
        for (Map.Entry<String, JsonElement> entry : detail.entrySet()) {
            object.add(entry.getKey(), entry.getValue());
        }
        return send(object);
    }

    private Answer circles(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        // feed: the circles under one tab (fid), as the circle lists read them.
        for (JsonElement element : list("circles")) {
            JsonObject circle = element.getAsJsonObject();
            if (circle.get("parent").getAsLong() != num(params, "fid", 0)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("fid", circle.get("fid").getAsLong());
            item.addProperty("groupname", circle.get("name").getAsString());
            item.addProperty("grouppic", "");
            item.addProperty("founderuid", circle.get("founderuid").getAsLong());
            item.addProperty("groupmembercount", circle.getAsJsonArray("members").size());
            item.addProperty("status", contains(circle.getAsJsonArray("members"), uid) ? 1
                    : contains(circle.getAsJsonArray("pending"), uid) ? 2 : -1);
            items.add(item);
        }
        JsonObject object = ok(params, uid);
        object.add("grouplist", page(items, params));
        return send(object);
    }

    /**
     * Joins a circle (or asks to, when it checks new members), or leaves it; the founder stays.
     */
    private Answer joinCircle(Map<String, String> params, long uid, boolean join) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject circle = find("circles", "fid", num(params, "fid", 0));
        if (circle == null) {
            return fail(params, uid, 2, "no such circle");
        }
        JsonArray members = circle.getAsJsonArray("members");
        JsonArray pending = circle.getAsJsonArray("pending");
        int status;
        if (join) {
            if (!contains(members, uid) && !contains(pending, uid)) {
                (circle.get("needcheck").getAsBoolean() ? pending : members).add(uid);
            }
            status = contains(members, uid) ? 1 : 2;
            if (status == 2) {
                // feed: the circle list reads 8210 as "applied, waiting for the founder".
                return fail(params, uid, 8210, "waiting for the founder's check");
            }
        } else {
            if (circle.get("founderuid").getAsLong() == uid) {
                return fail(params, uid, 3, "the founder cannot leave");
            }
            remove(members, uid);
            remove(pending, uid);
            status = 0;
        }
        JsonObject object = ok(params, uid);
        object.addProperty("groupstatus", status);
        return send(object);
    }

    private Answer circleMembers(Map<String, String> params, long uid, long fid, String which, String key) {
        JsonObject circle = find("circles", "fid", fid);
        if (circle == null) {
            return fail(params, uid, 2, "no such circle");
        }
        JsonArray items = new JsonArray();
        for (JsonElement member : circle.getAsJsonArray(which)) {
            JsonObject user = find("users", "uid", member.getAsLong());
            if (user != null) {
                JsonObject item = userSummary(member.getAsLong());
                item.addProperty("userpic", user.get("avatar").getAsString());
                item.addProperty("avaterurl", user.get("avatar").getAsString());
                // feed: the member list's level is the member's place: 1 the founder, 3 a member.
                item.addProperty("level", circle.get("founderuid").getAsLong() == member.getAsLong() ? 1 : 3);
                items.add(item);
            }
        }
        JsonObject object = ok(params, uid);
        object.add(key, page(items, params));
        return send(object);
    }

    /**
     * The founder accepts (type 1) or refuses (type 2) a pending member.
     */
    private Answer checkUser(Map<String, String> params, long uid) {
        JsonObject circle = find("circles", "fid", num(params, "gid", 0));
        if (circle == null) {
            return fail(params, uid, 2, "no such circle");
        }
        if (circle.get("founderuid").getAsLong() != uid) {
            return fail(params, uid, 3, "only the founder checks members");
        }
        long member = num(params, "uid", 0);
        if (!contains(circle.getAsJsonArray("pending"), member)) {
            return fail(params, uid, 4, "not pending");
        }
        remove(circle.getAsJsonArray("pending"), member);
        if (num(params, "type", 0) == 1) {
            circle.getAsJsonArray("members").add(member);
        }
        return send(ok(params, uid));
    }

    /**
     * The config's limits: minpostsize / maxpostsize characters of message, maxtitlesize of subject.
     */
    private String checkSize(String subject, String message) {
        JsonObject config = root.getAsJsonObject("config");
        if (message.length() < config.get("minpostsize").getAsInt()) {
            return "message too short";
        }
        if (message.length() > config.get("maxpostsize").getAsInt()) {
            return "message too long";
        }
        if (subject.length() > config.get("maxtitlesize").getAsInt()) {
            return "subject too long";
        }
        return null;
    }

    /**
     * Threads that carry a video, newest first, under videoslide and list. The video pager asks
     * for those to follow the post it opened (tid), after the last one it holds (id).
     */
    private Answer videos(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        long opened = num(params, "tid", 0);
        long since = num(params, "id", 0);
        boolean after = since == 0;
        for (JsonObject thread : threadsNewestFirst()) {
            long tid = thread.get("tid").getAsLong();
            if (thread.has("video") && after && tid != opened) {
                JsonObject item = threadItem(thread);
                JsonObject favorite = findFavorite(uid, tid);
                JsonObject plate = find("plates", "fid", thread.get("fid").getAsLong());
                item.addProperty("id", tid);
                item.addProperty("fname", plate == null ? "" : plate.get("name").getAsString());
                item.addProperty("attitude", contains(thread.getAsJsonArray("praise"), uid));
                item.addProperty("likes", thread.getAsJsonArray("praise").size());
                item.addProperty("replies", thread.getAsJsonArray("floors").size() - 1);
                item.addProperty("sharetimes", thread.has("sharetimes") ? thread.get("sharetimes").getAsInt() : 0);
                item.addProperty("isfavorite", favorite != null);
                item.addProperty("favid", favorite == null ? 0 : favorite.get("favid").getAsLong());
                item.add("video", thread.get("video").deepCopy());
                items.add(item);
            }
            after |= tid == since;
        }
        JsonArray paged = page(items, params);
        JsonObject object = ok(params, uid);
        object.add("videoslide", paged);
        object.add("list", paged.deepCopy());
        return send(object);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Signs the user up for a thread's activity once, keeping the join_info answers.
     */
    private Answer joinActivity(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null || !thread.has("activity")) {
            return fail(params, uid, 2, "no such activity");
        }
        JsonArray joined = thread.getAsJsonObject("activity").getAsJsonArray("joined");
        for (JsonElement element : joined) {
            if (element.getAsJsonObject().get("uid").getAsLong() == uid) {
                return fail(params, uid, 3, "already joined");
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", uid);
        entry.addProperty("join_info", text(params, "join_info"));
        entry.addProperty("dateline", now());
        joined.add(entry);
        JsonObject object = ok(params, uid);
        object.addProperty("joinnum", joined.size());
        return send(object);
    }

    private int topicViews(JsonObject topic) {
        int views = 0;
        for (JsonElement tid : topic.getAsJsonArray("tids")) {
            JsonObject thread = find("threads", "tid", tid.getAsLong());
            views += thread == null ? 0 : thread.get("views").getAsInt();
        }
        return views;
    }

    /**
     * Topics by their threads' views, most viewed first, under date.list.
     */
    private Answer topicRanking(Map<String, String> params, long uid) {
        java.util.List<JsonObject> topics = new java.util.ArrayList<>();
        for (JsonElement element : list("topics")) {
            topics.add(element.getAsJsonObject());
        }
        topics.sort((a, b) -> Integer.compare(topicViews(b), topicViews(a)));
        // feed: a search word (searchkey) keeps the topics whose name holds it.
        String word = params.get("searchkey");
        JsonArray items = new JsonArray();
        for (JsonObject topic : topics) {
            if (word != null && !topic.get("topic_name").getAsString().toLowerCase().contains(word.toLowerCase())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("topic_id", topic.get("topic_id").getAsString());
            item.addProperty("topic_name", topic.get("topic_name").getAsString());
            item.addProperty("topic_bg", "");
            item.addProperty("posts", topic.getAsJsonArray("tids").size());
            item.addProperty("views", topicViews(topic));
            item.addProperty("rank", items.size() + 1);
            items.add(item);
        }
        JsonObject date = new JsonObject();
        date.add("list", page(items, params));
        date.add("top", new JsonArray());
        JsonObject object = ok(params, uid);
        object.add("date", date);
        return send(object);
    }

    private Answer topicDetails(Map<String, String> params, long uid) {
        JsonObject topic = find("topics", "topic_id", num(params, "topicid", 0));
        if (topic == null) {
            return fail(params, uid, 2, "no such topic");
        }
        JsonArray threads = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            if (contains(topic.getAsJsonArray("tids"), thread.get("tid").getAsLong())) {
                threads.add(threadItem(thread));
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("topic_id", topic.get("topic_id").getAsString());
        object.addProperty("topic_name", topic.get("topic_name").getAsString());
        object.addProperty("description", topic.get("description").getAsString());
        // feed: the topic page reads its name and text as topicname and introduction.
        object.addProperty("topicname", topic.get("topic_name").getAsString());
        object.addProperty("introduction", topic.get("description").getAsString());
        object.addProperty("posts", threads.size());
        object.addProperty("views", topicViews(topic));
        object.add("list", page(threads, params));
        return send(object);
    }

    private JsonObject goodsItem(JsonObject goods) {
        JsonObject item = new JsonObject();
        long now = now();
        item.addProperty("tid", goods.get("tid").getAsLong());
        item.addProperty("name", goods.get("name").getAsString());
        item.addProperty("now_price", goods.get("price").getAsInt());
        item.addProperty("base_price", goods.get("price").getAsInt());
        item.addProperty("number", goods.get("number").getAsInt());
        item.addProperty("people_num", countOrders(goods.get("tid").getAsLong()));
        item.addProperty("virtual", goods.get("virtual").getAsInt());
        item.addProperty("rule_explain", goods.get("rule_explain").getAsString());
        item.addProperty("starttimefrom", goods.get("starttime").getAsLong());
        item.addProperty("starttimeto", goods.get("endtime").getAsLong());
        item.addProperty("is_start", now >= goods.get("starttime").getAsLong() ? 1 : 0);
        item.addProperty("is_end", now > goods.get("endtime").getAsLong() || goods.get("number").getAsInt() <= 0 ? 1 : 0);
        item.addProperty("imgthumb", "");
        // The details page's names: ctypeid 1 (exchange at ext_price), goods_status 0 on sale,
        // 2 not started, 3 sold out or ended.
        item.addProperty("ctypeid", 1);
        item.addProperty("ext_price", goods.get("price").getAsInt());
        item.addProperty("goods_status", item.get("is_start").getAsInt() == 0 ? 2 : item.get("is_end").getAsInt() == 1 ? 3 : 0);
        return item;
    }

    private int countOrders(long tid) {
        int count = 0;
        for (JsonElement element : list("orders")) {
            count += element.getAsJsonObject().get("tid").getAsLong() == tid ? 1 : 0;
        }
        return count;
    }

    private Answer goodsList(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        for (JsonElement element : list("goods")) {
            items.add(goodsItem(element.getAsJsonObject()));
        }
        JsonObject object = ok(params, uid);
        // The goods list (PetalShopGoodsListBaseBean) reads them as data.
        object.add("data", items);
        // photo: the card page's balance (flag=getext) reads the user's points as memext.
        JsonObject user = find("users", "uid", uid);
        object.addProperty("memext", user == null ? 0 : user.get("points").getAsInt());
        return send(object);
    }

    private Answer goodsDetail(Map<String, String> params, long uid) {
        JsonObject goods = find("goods", "tid", num(params, "tid", 0));
        if (goods == null) {
            return fail(params, uid, 2, "no such goods");
        }
        JsonObject item = goodsItem(goods);
        JsonObject user = find("users", "uid", uid);
        // memext: the signed-in user's points, which the page weighs against the price.
        item.addProperty("memext", user == null ? 0 : user.get("points").getAsInt());
        JsonObject object = ok(params, uid);
        object.add("data", item.deepCopy());
        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
            object.add(entry.getKey(), entry.getValue());
        }
        return send(object);
    }

    /**
     * flag=getaddress reads the user's address, flag=address saves it, flag=join buys the goods
     * with points while it is open and in stock.
     */
    private Answer involve(Map<String, String> params, long uid) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        String flag = text(params, "flag");
        if ("getaddress".equals(flag)) {
            JsonObject object = ok(params, uid);
            object.addProperty("realname", user.has("realname") ? user.get("realname").getAsString() : "");
            object.addProperty("realphone", user.has("realphone") ? user.get("realphone").getAsString() : "");
            object.addProperty("address", user.has("address") ? user.get("address").getAsString() : "");
            // The shop's screens read the address under data (and the card under anonymousdata).
            JsonObject data = new JsonObject();
            data.add("realname", object.get("realname"));
            data.add("realphone", object.get("realphone"));
            data.add("address", object.get("address"));
            object.add("data", data);
            object.add("anonymousdata", data.deepCopy());
            return send(object);
        }
        if ("address".equals(flag)) {
            // The address form's checks: an 11-digit phone, a name and an address.
            if (!text(params, "mobile").matches("[0-9]{11}")) {
                return fail(params, uid, 10107, "bad phone");
            }
            if (text(params, "realname").trim().isEmpty()) {
                return fail(params, uid, 10108, "bad name");
            }
            if (text(params, "address").trim().isEmpty()) {
                return fail(params, uid, 10109, "bad address");
            }
            user.addProperty("realname", text(params, "realname"));
            user.addProperty("realphone", text(params, "mobile"));
            user.addProperty("address", text(params, "address"));
            return send(ok(params, uid));
        }
        if ("join".equals(flag)) {
            JsonObject goods = find("goods", "tid", num(params, "tid", 0));
            if (goods == null) {
                return fail(params, uid, 2, "no such goods");
            }
            JsonObject item = goodsItem(goods);
            // The order screen's codes: 10102 not started, 10103 ended, 10105 too few points,
            // 10111 a parcel needs an address first.
            if (item.get("is_start").getAsInt() == 0) {
                return fail(params, uid, 10102, "not started");
            }
            if (item.get("is_end").getAsInt() == 1) {
                return fail(params, uid, 10103, "ended");
            }
            int price = goods.get("price").getAsInt();
            if (user.get("points").getAsInt() < price) {
                return fail(params, uid, 10105, "not enough points");
            }
            if (goods.get("virtual").getAsInt() == 0 && (!user.has("address") || user.get("address").getAsString().isEmpty())) {
                return fail(params, uid, 10111, "no address");
            }
            user.addProperty("points", user.get("points").getAsInt() - price);
            goods.addProperty("number", goods.get("number").getAsInt() - 1);
            JsonObject order = new JsonObject();
            long orderid = nextId("orders", "orderid", 0);
            order.addProperty("orderid", orderid);
            order.addProperty("uid", uid);
            order.addProperty("tid", goods.get("tid").getAsLong());
            order.addProperty("name", goods.get("name").getAsString());
            order.addProperty("real_price", price);
            order.addProperty("rtype", 1);
            order.addProperty("ctypeid", 1);
            order.addProperty("dateline", now());
            list("orders").add(order);
            JsonObject object = ok(params, uid);
            object.addProperty("orderid", orderid);
            object.addProperty("points", user.get("points").getAsInt());
            return send(object);
        }
        return fail(params, uid, 5, "unknown flag");
    }

    private Answer myOrders(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        for (JsonElement element : list("orders")) {
            if (element.getAsJsonObject().get("uid").getAsLong() == uid) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                // The prize list shows the dateline as it comes: the time as text.
                item.addProperty("dateline", dateText(element.getAsJsonObject().get("dateline").getAsLong()));
                items.add(item);
            }
        }
        JsonObject object = ok(params, uid);
        object.add("list", page(items, params));
        // The prize list reads its rows under data, ten a page; a bought goods row (rtype 1) names
        // its goods by tid alone (an orderid there stands for a prize's order, and replaces tid).
        Map<String, String> paged = new LinkedHashMap<>(params);
        paged.put("start", String.valueOf((num(params, "page", 1) - 1) * 10 + 1));
        paged.put("length", "10");
        JsonArray rows = page(items, paged);
        for (JsonElement row : rows) {
            row.getAsJsonObject().remove("orderid");
        }
        object.add("data", rows);
        return send(object);
    }

    /** A dateline (seconds) as the text the points shop's lists show, e.g. "2025.12.08 20:00". */
    private static String dateText(long seconds) {
        return new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm").format(new java.util.Date(seconds * 1000));
    }

    private Map<String, String> withPhotoFid(Map<String, String> params) {
        Map<String, String> copy = new LinkedHashMap<>(params);
        copy.put("fid", root.getAsJsonObject("config").get("handphotofid").getAsString());
        return copy;
    }

    private Answer deleteThread(Map<String, String> params, long uid) {
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null) {
            return fail(params, uid, 2, "thread not found");
        }
        if (thread.get("authorid").getAsLong() != uid) {
            return fail(params, uid, 3, "not your thread");
        }
        list("threads").remove(thread);
        return send(ok(params, uid));
    }

    /**
     * Threads of the users that uid follows, newest first.
     */
    private Answer followFeed(Map<String, String> params, long uid) {
        JsonArray items = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            if (isFollowing(uid, thread.get("authorid").getAsLong())) {
                items.add(threadItem(thread));
            }
        }
        JsonObject object = ok(params, uid);
        object.add("list", page(items, params));
        // feed: the focus channel reads the same threads as recommended_threads, success as "0000".
        object.add("recommended_threads", object.get("list").deepCopy());
        object.addProperty("result", "0000");
        return send(object);
    }

    /**
     * Threads by views, most viewed first.
     */
    private Answer hotList(Map<String, String> params, long uid) {
        java.util.List<JsonObject> threads = threadsNewestFirst();
        threads.sort((a, b) -> Integer.compare(b.get("views").getAsInt(), a.get("views").getAsInt()));
        JsonArray items = new JsonArray();
        for (JsonObject thread : threads) {
            items.add(threadItem(thread));
        }
        JsonObject object = ok(params, uid);
        object.add("list", page(items, params));
        return send(object);
    }

    /**
     * Keeps the given settings (every parameter but the URL's own) on the user.
     */
    private Answer saveSettings(Map<String, String> params, long uid, String name) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        if (!user.has("settings")) {
            user.add("settings", new JsonObject());
        }
        JsonObject settings = user.getAsJsonObject("settings");
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!URL_KEYS.contains(param.getKey())) {
                settings.addProperty(param.getKey(), param.getValue());
            }
        }
        return send(ok(params, uid));
    }

    private static final java.util.Set<String> URL_KEYS = new java.util.HashSet<>(java.util.Arrays.asList(
            "ver", "seq", "EmuiVer", "MagicUIVer", "channelID", "MachineID", "versionCode", "deviceid", "club_id",
            "interface"));

    private Answer settings(Map<String, String> params, long uid) {
        JsonObject user = find("users", "uid", uid);
        JsonObject object = ok(params, uid);
        object.addProperty("version", root.getAsJsonObject("config").get("privacyversion").getAsString());
        if (user != null && user.has("settings")) {
            for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("settings").entrySet()) {
                object.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return send(object);
    }

    /**
     * Sticks one of one's own threads to the top of one's profile, or unsticks it.
     */
    private Answer stickThread(Map<String, String> params, long uid) {
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null || thread.get("authorid").getAsLong() != uid) {
            return fail(params, uid, 2, "not your thread");
        }
        boolean stuck = !(thread.has("stick") && thread.get("stick").getAsBoolean());
        thread.addProperty("stick", stuck);
        JsonObject object = ok(params, uid);
        object.addProperty("mypostisstick", stuck ? 1 : 0);
        return send(object);
    }

    /**
     * A satisfied (type 1) or not satisfied (type 2) vote on a thread, once per user.
     */
    private Answer feedbackVote(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 2, "not logged in");
        }
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null) {
            return fail(params, uid, 1, "thread not found");
        }
        for (String key : new String[]{"same", "notsame"}) {
            if (!thread.has(key)) {
                thread.add(key, new JsonArray());
            }
        }
        // The app names the side (type=same or notsame) and asks for its voters with flag=get.
        String side = "notsame".equals(text(params, "type")) || num(params, "type", 1) == 2 ? "notsame" : "same";
        if ("get".equals(text(params, "flag"))) {
            JsonArray voters = new JsonArray();
            for (JsonElement voter : thread.getAsJsonArray(side)) {
                voters.add(userSummary(voter.getAsLong()));
            }
            JsonObject object = ok(params, uid);
            object.add("data", page(voters, params));
            return send(object);
        }
        if (contains(thread.getAsJsonArray("same"), uid) || contains(thread.getAsJsonArray("notsame"), uid)) {
            return fail(params, uid, 3, "already voted");
        }
        thread.getAsJsonArray(side).add(uid);
        // The post's page reads its counts as same_num and notsame_num (a vote adds one there too).
        thread.addProperty(side + "_num", field(thread, side + "_num") + 1);
        JsonObject object = ok(params, uid);
        object.add("same_num", thread.get("same_num"));
        object.add("notsame_num", thread.get("notsame_num"));
        return send(object);
    }

    /**
     * Threads with a poll or a debate; with mine, only those the user took part in (我的投票 asks
     * mypoll with filter=join, 我的PK mypklist for the posts he joined): voted in, or took a side.
     */
    private Answer specialList(Map<String, String> params, long uid, String kind, boolean mine) {
        JsonArray items = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            if (thread.has(kind) && (!mine || joined(thread.getAsJsonObject(kind), uid))) {
                JsonObject item = threadItem(thread);
                if (thread.has("debate")) {
                    item.add("debate", debateDetail(thread.getAsJsonObject("debate"), uid));
                }
                if (thread.has("poll")) {
                    // The poll's end (0: none); the vote list reads it with each poll, and both
                    // times as milliseconds (MineVoteBean).
                    JsonObject poll = thread.getAsJsonObject("poll");
                    item.addProperty("expiration", poll.has("expiration") ? poll.get("expiration").getAsLong() * 1000 : 0);
                    item.addProperty("dateline", thread.get("dateline").getAsLong() * 1000);
                }
                items.add(item);
            }
        }
        JsonObject object = ok(params, uid);
        object.add("list", page(items, params));
        return send(object);
    }

    // A poll's voters (any option's) or a debate's sides (affirm, nega) hold the user.
    private static boolean joined(JsonObject special, long uid) {
        JsonArray people = new JsonArray();
        for (JsonElement option : special.has("options") ? special.getAsJsonArray("options") : new JsonArray()) {
            people.addAll(option.getAsJsonObject().getAsJsonArray("voters"));
        }
        for (String side : new String[] {"affirm", "nega"}) {
            people.addAll(special.has(side) ? special.getAsJsonArray(side) : new JsonArray());
        }
        return contains(people, uid);
    }

    private JsonObject application(JsonObject beta, long uid) {
        for (JsonElement element : beta.getAsJsonArray("applicants")) {
            if (element.getAsJsonObject().get("uid").getAsLong() == uid) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject betaItem(JsonObject beta, long uid) {
        JsonObject item = new JsonObject();
        item.addProperty("betaid", beta.get("betaid").getAsLong());
        item.addProperty("title", beta.get("title").getAsString());
        item.addProperty("description", beta.get("description").getAsString());
        item.addProperty("quota", beta.get("quota").getAsInt());
        item.addProperty("applied", beta.getAsJsonArray("applicants").size());
        item.addProperty("endtime", beta.get("endtime").getAsLong());
        item.addProperty("isend", beta.get("endtime").getAsLong() < now() ? 1 : 0);
        JsonObject mine = application(beta, uid);
        item.addProperty("isapply", mine == null ? 0 : 1);
        item.addProperty("id", mine == null ? 0 : mine.get("id").getAsLong());
        return item;
    }

    private Answer betas(Map<String, String> params, long uid, boolean mine) {
        JsonArray items = new JsonArray();
        // The beta screen's choice of betas: name, status (1 open) and join (1 applied).
        JsonArray choices = new JsonArray();
        for (JsonElement element : list("betas")) {
            JsonObject beta = element.getAsJsonObject();
            if (!mine || application(beta, uid) != null) {
                JsonObject item = betaItem(beta, uid);
                if (mine) {
                    // A row of my applications: its id, the beta's title, status 0 (waiting for
                    // review) while the beta runs (activity_status 1), editable on this phone.
                    item.addProperty("id", String.valueOf(application(beta, uid).get("id").getAsLong()));
                    item.addProperty("status", "0");
                    item.addProperty("activity_status", item.get("isend").getAsInt() == 0 ? "1" : "2");
                    item.addProperty("samemachine", true);
                    // The answers given, each under its field's title.
                    JsonArray answers = new JsonArray();
                    JsonObject given = application(beta, uid).getAsJsonObject("answers");
                    for (JsonElement field : beta.getAsJsonArray("fields")) {
                        String name = field.getAsJsonObject().get("name").getAsString();
                        JsonObject answer = new JsonObject();
                        answer.addProperty("name", field.getAsJsonObject().get("title").getAsString());
                        answer.addProperty("value", given.has(name) ? given.get(name).getAsString() : "");
                        answers.add(answer);
                    }
                    item.add("data", answers);
                }
                items.add(item);
                JsonObject choice = new JsonObject();
                choice.addProperty("betaid", item.get("betaid").getAsString());
                choice.addProperty("name", item.get("title").getAsString());
                choice.addProperty("status", 1 - item.get("isend").getAsInt());
                choice.addProperty("join", item.get("isapply").getAsInt());
                if (choice.get("status").getAsInt() == 1) {
                    choices.add(choice);
                }
            }
        }
        JsonObject object = ok(params, uid);
        if (mine) {
            object.addProperty("result", "0000");
        }
        object.add("list", page(items, params));
        object.addProperty("hasbeta", choices.size() > 0);
        object.add("betas", choices);
        if (choices.size() == 0) {
            object.addProperty("resultmsg", "no beta open");
        }
        return send(object);
    }

    /**
     * The beta screen's threads (the newest of the forum) under threadslist, with the number of
     * open betas.
     */
    private Answer betaThreads(Map<String, String> params, long uid) {
        JsonArray threads = new JsonArray();
        for (JsonObject thread : threadsNewestFirst()) {
            JsonObject item = threadItem(thread);
            // uploads: the beta page's rows read imgurl as one address (PrivateBetaBean), the post's first picture.
            if (item.has("attachimg")) {
                item.add("imgurl", item.getAsJsonArray("attachimg").get(0).getAsJsonObject().get("thumb"));
            }
            threads.add(item);
        }
        int open = 0;
        for (JsonElement element : list("betas")) {
            if (element.getAsJsonObject().get("endtime").getAsLong() >= now()) {
                open++;
            }
        }
        JsonObject object = ok(params, uid);
        object.addProperty("runactivitynum", String.valueOf(open));
        object.add("threadslist", page(threads, params));
        return send(object);
    }

    private Answer betaInfo(Map<String, String> params, long uid) {
        JsonObject beta = find("betas", "betaid", num(params, "betaid", 0));
        if (beta == null) {
            return fail(params, uid, 2, "no such beta");
        }
        JsonObject object = ok(params, uid);
        for (Map.Entry<String, JsonElement> entry : betaItem(beta, uid).entrySet()) {
            object.add(entry.getKey(), entry.getValue());
        }
        object.addProperty("agreement", beta.get("agreement").getAsString());
        object.addProperty("result", "0000");
        object.add("beta", betaForm(beta, null));
        return send(object);
    }

    /** The beta's terms, shown before its sign-up form. */
    private Answer betaNotice(Map<String, String> params, long uid) {
        JsonObject beta = find("betas", "betaid", num(params, "betaid", 0));
        if (beta == null) {
            return fail(params, uid, 2, "no such beta");
        }
        JsonObject object = ok(params, uid);
        object.addProperty("agreement", beta.get("agreement").getAsString());
        return send(object);
    }

    /** The sign-up form of a beta (betaid, name, data: its fields), filled from answers if given. */
    private JsonObject betaForm(JsonObject beta, JsonObject answers) {
        JsonObject form = new JsonObject();
        form.addProperty("betaid", beta.get("betaid").getAsString());
        form.addProperty("name", beta.get("title").getAsString());
        form.addProperty("url", "");
        JsonArray fields = new JsonArray();
        for (JsonElement element : beta.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            String name = field.get("name").getAsString();
            field.addProperty("value", answers != null && answers.has(name) ? answers.get(name).getAsString() : "");
            fields.add(field);
        }
        form.add("data", fields);
        return form;
    }

    /**
     * Applies for a beta (or edits one's application) with the posted answers, while places and
     * time are left.
     */
    private Answer applyBeta(Map<String, String> params, long uid, boolean edit) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject beta = find("betas", "betaid", num(params, "betaid", 0));
        if (beta == null) {
            return fail(params, uid, 2, "no such beta");
        }
        JsonObject answers = new JsonObject();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!URL_KEYS.contains(param.getKey()) && !"betaid".equals(param.getKey()) && !"id".equals(param.getKey())) {
                answers.addProperty(param.getKey(), param.getValue());
            }
        }
        for (JsonElement element : beta.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject();
            String name = field.get("name").getAsString();
            if (field.get("ismust").getAsInt() == 1 && (!answers.has(name) || answers.get(name).getAsString().trim().isEmpty())) {
                JsonObject object = ok(params, uid);
                object.addProperty("result", 6);
                object.addProperty("errorfile", name);
                object.addProperty("resultmsg", field.get("title").getAsString() + " is required");
                return send(object);
            }
        }
        JsonObject mine = application(beta, uid);
        if (edit) {
            if (mine == null || mine.get("id").getAsLong() != num(params, "id", 0)) {
                return fail(params, uid, 3, "no such application");
            }
            mine.add("answers", answers);
        } else {
            if (mine != null) {
                return fail(params, uid, 4, "already applied");
            }
            if (beta.get("endtime").getAsLong() < now() || beta.getAsJsonArray("applicants").size() >= beta.get("quota").getAsInt()) {
                return fail(params, uid, 5, "beta closed");
            }
            mine = new JsonObject();
            long id = 1;
            for (JsonElement element : list("betas")) {
                for (JsonElement applicant : element.getAsJsonObject().getAsJsonArray("applicants")) {
                    id = Math.max(id, applicant.getAsJsonObject().get("id").getAsLong() + 1);
                }
            }
            mine.addProperty("id", id);
            mine.addProperty("uid", uid);
            mine.add("answers", answers);
            beta.getAsJsonArray("applicants").add(mine);
        }
        JsonObject object = ok(params, uid);
        object.addProperty("result", "0000");
        object.addProperty("resultmsg", edit ? "saved" : "signed up");
        object.addProperty("id", mine.get("id").getAsLong());
        return send(object);
    }

    private Answer betaApplication(Map<String, String> params, long uid) {
        long id = num(params, "id", 0);
        for (JsonElement element : list("betas")) {
            JsonObject mine = application(element.getAsJsonObject(), uid);
            if (mine != null && mine.get("id").getAsLong() == id) {
                JsonObject object = ok(params, uid);
                object.addProperty("result", "0000");
                object.addProperty("id", id);
                object.addProperty("betaid", element.getAsJsonObject().get("betaid").getAsLong());
                object.add("answers", mine.get("answers").deepCopy());
                object.add("beta", betaForm(element.getAsJsonObject(), mine.getAsJsonObject("answers")));
                return send(object);
            }
        }
        return fail(params, uid, 3, "no such application");
    }

    private Answer welfare(Map<String, String> params, long uid, boolean mine) {
        String classify = params.get("classify");
        JsonArray items = new JsonArray();
        for (JsonElement element : list("welfare")) {
            JsonObject welfare = element.getAsJsonObject();
            boolean taken = welfare.getAsJsonObject("taken").has(String.valueOf(uid));
            if ((mine && !taken) || (classify != null && !classify.isEmpty() && !classify.equals(welfare.get("classify").getAsString()))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", welfare.get("id").getAsLong());
            item.addProperty("name", welfare.get("name").getAsString());
            item.addProperty("classify", welfare.get("classify").getAsString());
            item.addProperty("left", welfare.getAsJsonArray("codes").size());
            item.addProperty("istaken", taken ? 1 : 0);
            if (taken) {
                item.addProperty("code", welfare.getAsJsonObject("taken").get(String.valueOf(uid)).getAsString());
                // The prize page's coupon card: its code, and the class it came from.
                item.addProperty("newmessage", item.get("code").getAsString());
                item.addProperty("cid", welfare.get("id").getAsLong());
                item.addProperty("brand", welfare.get("classify").getAsString());
                item.addProperty("status", 1);
            }
            items.add(item);
        }
        JsonObject object = ok(params, uid);
        // The prize page (WelfareStampsFragment) reads the user's coupons under "date".
        object.add(mine ? "date" : "list", page(items, params));
        if (params.get("type") != null) {
            // feed: the welfare channel's entries (the app's pages they open) for its type.
            object.add("welfarelist", root.getAsJsonObject("config").get("welfarelinks").deepCopy());
        }
        return send(object);
    }

    private Answer welfareClasses(Map<String, String> params, long uid) {
        // The welfare page asks for one welfare ("welfare_N"): its name and id, and its coupon
        // class (ccid: the same id) with status 1 once the user has taken it.
        String asked = params.get("welfareid");
        if (asked != null && asked.startsWith("welfare_")) {
            JsonObject welfare = find("welfare", "id", num(Map.of("id", asked.substring(8)), "id", 0));
            if (welfare == null) {
                return fail(params, uid, 2, "no such welfare");
            }
            JsonObject info = new JsonObject();
            info.addProperty("wname", welfare.get("name").getAsString());
            info.addProperty("wid", welfare.get("id").getAsLong());
            info.addProperty("direction", "");
            JsonObject coupon = new JsonObject();
            coupon.addProperty("ccid", welfare.get("id").getAsLong());
            coupon.addProperty("name", welfare.get("name").getAsString());
            coupon.addProperty("brand", welfare.get("classify").getAsString());
            coupon.addProperty("status", welfare.getAsJsonObject("taken").has(String.valueOf(uid)) ? 1 : 0);
            JsonArray classify = new JsonArray();
            classify.add(coupon);
            JsonObject object = ok(params, uid);
            object.add("welfare", info);
            object.add("classify", classify);
            return send(object);
        }
        java.util.Set<String> classes = new java.util.LinkedHashSet<>();
        for (JsonElement element : list("welfare")) {
            classes.add(element.getAsJsonObject().get("classify").getAsString());
        }
        JsonArray items = new JsonArray();
        for (String name : classes) {
            JsonObject item = new JsonObject();
            item.addProperty("classify", name);
            item.addProperty("name", name);
            items.add(item);
        }
        JsonObject object = ok(params, uid);
        object.add("list", items);
        return send(object);
    }

    /**
     * Hands the user the next code of a welfare item, once per user, while codes are left.
     */
    private Answer takeWelfare(Map<String, String> params, long uid) {
        if (find("users", "uid", uid) == null) {
            return fail(params, uid, 1, "not logged in");
        }
        // The welfare page sends the coupon class as ccid.
        JsonObject welfare = find("welfare", "id", num(params, "id", num(params, "ccid", 0)));
        if (welfare == null) {
            return fail(params, uid, 2, "no such welfare");
        }
        JsonObject taken = welfare.getAsJsonObject("taken");
        if (taken.has(String.valueOf(uid))) {
            return fail(params, uid, 3, "already taken");
        }
        JsonArray codes = welfare.getAsJsonArray("codes");
        if (codes.size() == 0) {
            return fail(params, uid, 4, "none left");
        }
        String code = codes.remove(0).getAsString();
        taken.addProperty(String.valueOf(uid), code);
        JsonObject object = ok(params, uid);
        object.addProperty("code", code);
        return send(object);
    }

    /**
     * A moderator's action on a thread: delete, stick / unstick, digest / undigest, close / open.
     */
    private Answer moderate(Map<String, String> params, long uid) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        if (!"Moderator".equals(user.get("groupname").getAsString())) {
            return fail(params, uid, 3, "not a moderator");
        }
        JsonObject thread = find("threads", "tid", num(params, "tid", 0));
        if (thread == null) {
            return fail(params, uid, 2, "thread not found");
        }
        String action = text(params, "action");
        // The close menu's Open option sends action close with close=0.
        action = "close".equals(action) && "0".equals(params.get("close")) ? "open" : action;
        switch (action) {
            case "delete":
                list("threads").remove(thread);
                break;
            case "stick":
            case "digest":
            case "close":
                thread.addProperty(action, true);
                break;
            case "unstick":
            case "undigest":
            case "open":
                thread.addProperty("open".equals(action) ? "close" : action.substring(2), false);
                break;
            default:
                return fail(params, uid, 4, "unknown action");
        }
        notify(thread.get("authorid").getAsLong(), uid, "moderate", thread, 0, action);
        return send(ok(params, uid));
    }

    private Answer taskView(Map<String, String> params, long uid) {
        String taskid = text(params, "id");
        for (JsonElement element : list("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("taskid").getAsString().equals(taskid)) {
                JsonObject object = ok(params, uid);
                object.addProperty("taskid", taskid);
                object.addProperty("name", task.get("name").getAsString());
                object.addProperty("reward", task.get("reward").getAsString());
                object.addProperty("comment", task.get("comment").getAsString());
                object.addProperty("description", task.get("comment").getAsString());
                // -1: not taken, for which the details show the apply button (updateApplyButton).
                object.addProperty("userstatus", taskDone(task, uid) ? 2 : -1);
                return send(object);
            }
        }
        return fail(params, uid, 3, "no such task");
    }

    // ---- network: the lottery ----

    /** The activity's cards, each with how many of it the user holds (own_number). */
    private JsonObject cardActivity(JsonObject user) {
        JsonObject activity = root.getAsJsonObject("cards").deepCopy();
        JsonObject owned = user != null && user.has("cards") ? user.getAsJsonObject("cards") : new JsonObject();
        for (JsonElement element : activity.getAsJsonArray("cardlist")) {
            JsonObject card = element.getAsJsonObject();
            String id = card.get("card_id").getAsString();
            card.addProperty("own_number", owned.has(id) ? owned.get(id).getAsInt() : 0);
        }
        JsonObject button = new JsonObject();
        button.addProperty("appbut", "");
        activity.add("button_img", button);
        return activity;
    }

    private Answer cardsState(Map<String, String> params, long uid) {
        JsonObject object = ok(params, uid);
        object.add("card_activity_data", cardActivity(find("users", "uid", uid)));
        object.addProperty("share_url", "");
        return send(object);
    }

    private Answer lotteryPage(Map<String, String> params, long uid, boolean card) {
        JsonObject lottery = root.getAsJsonObject("lottery");
        JsonObject user = find("users", "uid", uid);
        int expend = lottery.get("expend").getAsInt();
        JsonObject object = ok(params, uid);
        object.addProperty("set_ver", lottery.get("set_ver").getAsInt());
        object.addProperty("expend", expend);
        object.addProperty("background_color", lottery.get("background_color").getAsString());
        object.addProperty("rule_explain", lottery.get("rule_explain").getAsString());
        // The draws the user's points pay for.
        object.addProperty("lottery_num", user == null ? 0 : user.get("points").getAsInt() / expend);
        // photo: the card page's wheel holds the activity's cards (goods_type 1 there is a card).
        object.add("data", (card ? root.getAsJsonObject("cards") : lottery).get("prizes").deepCopy());
        // photo: the wheel's page reads a prize's kind as goods_type_v1 (the card page copies
        // goods_type into it itself).
        for (JsonElement prize : object.getAsJsonArray("data")) {
            prize.getAsJsonObject().add("goods_type_v1", prize.getAsJsonObject().get("goods_type"));
        }
        JsonArray latest = new JsonArray();
        JsonArray log = list("lotterylog");
        for (int i = log.size() - 1; i >= 0 && latest.size() < 10; i--) {
            latest.add(log.get(i).deepCopy());
        }
        object.add("latest", latest);
        object.addProperty("card_activity_open", root.getAsJsonObject("cards").getAsJsonArray("cardlist").size() > 0 ? 1 : 0);
        object.add("card_activity_data", cardActivity(user));
        object.addProperty("share_url", "");
        return send(object);
    }

    private Answer draw(Map<String, String> params, long uid, boolean card) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            return fail(params, uid, 1, "not logged in");
        }
        JsonObject lottery = root.getAsJsonObject("lottery");
        // The page's prizes or price changed since it was read: it must read them again.
        if (num(params, "set_ver", 0) != lottery.get("set_ver").getAsLong()
                || num(params, "expend", 0) != lottery.get("expend").getAsLong()) {
            return fail(params, uid, 2, "the prizes have changed");
        }
        int expend = lottery.get("expend").getAsInt();
        if (user.get("points").getAsInt() < expend) {
            return fail(params, uid, 3, "not enough points");
        }
        // inventory -1: no limit (the thanks slots).
        java.util.List<JsonObject> inStock = new java.util.ArrayList<>();
        for (JsonElement element : (card ? root.getAsJsonObject("cards") : lottery).getAsJsonArray("prizes")) {
            if (element.getAsJsonObject().get("inventory").getAsInt() != 0) {
                inStock.add(element.getAsJsonObject());
            }
        }
        if (inStock.isEmpty()) {
            return fail(params, uid, 4, "no prizes left");
        }
        user.addProperty("points", user.get("points").getAsInt() - expend);
        JsonObject prize = inStock.get(random.nextInt(inStock.size()));
        int inventory = prize.get("inventory").getAsInt();
        if (inventory > 0) {
            prize.addProperty("inventory", inventory - 1);
        }
        JsonObject object = ok(params, uid);
        object.add("data", prize.deepCopy());
        int goodsType = prize.get("goods_type").getAsInt();
        object.getAsJsonObject("data").addProperty("goods_type_v1", goodsType);
        // photo: on the card wheel, goods_type 1 is one of the activity's cards.
        boolean drawnCard = card && goodsType == 1;
        if (goodsType != 4 && !drawnCard) {
            // A prize is an order in the user's gift list; a parcel (type 1) asks for an address.
            JsonObject order = new JsonObject();
            long orderid = nextId("orders", "orderid", 0);
            order.addProperty("orderid", orderid);
            order.addProperty("uid", uid);
            order.addProperty("tid", prize.get("goodsid").getAsLong());
            order.addProperty("name", prize.get("goodsname").getAsString());
            order.addProperty("real_price", expend);
            // photo: a prize is a winning record (rtype 2, ctypeid 2) of a parcel (gtype 1) or a
            // virtual gift (gtype 2), as the prize list reads them.
            order.addProperty("rtype", 2);
            order.addProperty("ctypeid", 2);
            order.addProperty("gtype", goodsType);
            order.addProperty("dateline", now());
            if (goodsType == 6) {
                // photo: a prop (a rename card) goes to the user's props, unused (status 0).
                if (!user.has("props")) {
                    user.add("props", new JsonArray());
                }
                JsonObject prop = new JsonObject();
                prop.addProperty("id", String.valueOf(user.getAsJsonArray("props").size() + 1));
                prop.addProperty("prop_id", prize.get("goodsid").getAsString());
                prop.addProperty("prop_name", prize.get("goodsname").getAsString());
                prop.addProperty("prop_img", "");
                prop.addProperty("specification", prize.get("goodsname").getAsString());
                prop.addProperty("dateline", dateText(now()));
                prop.addProperty("status", 0);
                user.getAsJsonArray("props").add(prop);
            } else {
                list("orders").add(order);
            }
            JsonObject orderData = new JsonObject();
            orderData.addProperty("cid", prize.get("id").getAsInt());
            orderData.addProperty("cur_price", expend);
            orderData.addProperty("dateline", now());
            orderData.addProperty("goodsid", prize.get("goodsid").getAsInt());
            orderData.addProperty("goodsname", prize.get("goodsname").getAsString());
            orderData.addProperty("gtype", goodsType);
            orderData.addProperty("img", "");
            orderData.addProperty("rtype", order.get("rtype").getAsInt());
            orderData.addProperty("uid", uid);
            object.addProperty("orderid", orderid);
            object.addProperty("rtype", order.get("rtype").getAsInt());
            object.add("orderdata", orderData);
            JsonObject entry = userSummary(uid);
            entry.addProperty("uname", entry.get("nickname").getAsString());
            entry.addProperty("goodsname", prize.get("goodsname").getAsString());
            entry.addProperty("dateline", String.valueOf(now()));
            list("lotterylog").add(entry);
        }
        if (drawnCard) {
            if (!user.has("cards")) {
                user.add("cards", new JsonObject());
            }
            String id = prize.get("goodsid").getAsString();
            JsonObject owned = user.getAsJsonObject("cards");
            owned.addProperty(id, owned.has(id) ? owned.get(id).getAsInt() + 1 : 1);
            object.addProperty("card_status", 1);
        }
        object.add("card_activity_data", cardActivity(user));
        object.addProperty("rule_explain", lottery.get("rule_explain").getAsString());
        object.addProperty("points", user.get("points").getAsInt());
        return send(object);
    }

    /** The whole data set as JSON, for tests that check what was stored. */
    public synchronized String dump() {
        return new Gson().toJson(root);
    }
}
