// Stand-in for the forum-club server's own HTML pages that the app opens in its web screen: the
// home-screen widgets' pages, the mall, the points page (cashew_garden-garden.html, 积分乐园) and a web
// post's page (webview/viewthread.php), each in its plainest form, computed from the stand-in's data.
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** The pages, by path; null for a path that is not one of them. */
final class ForumPages {
    private ForumPages() {
    }

    static boolean serves(String path) {
        switch (path) {
            case "/systemupdate.html":
            case "/activity.html":
            case "/review.html":
            case "/freetrial.html":
            case "/privatebeta.html":
            case "/publicbeta.html":
            case "/cashew_garden-garden.html":
            case "/honor/webview/viewthread.php":
                return true;
            default:
                return false;
        }
    }

    /** The page at path for the user uid (0: not signed in), with the request's params. */
    static String page(JsonObject root, String path, long uid, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        switch (path) {
            case "/systemupdate.html": // the club's notices
                for (JsonElement element : list(root, "announcements")) {
                    JsonObject notice = element.getAsJsonObject();
                    body.append("<h3>").append(escape(text(notice, "title"))).append("</h3><p>")
                            .append(escape(text(notice, "message"))).append("</p><p>").append(escape(text(notice, "msgfrom")))
                            .append(' ').append(date(notice.get("dateline").getAsLong())).append("</p>");
                }
                return html("系统更新", body);
            case "/activity.html": // the posts that hold an activity
                for (JsonElement element : list(root, "threads")) {
                    JsonObject thread = element.getAsJsonObject();
                    if (thread.has("activity")) {
                        body.append(threadLink(thread));
                        if (thread.has("activity_data")) {
                            JsonObject data = thread.getAsJsonObject("activity_data");
                            body.append("<p>").append(escape(text(data, "typename"))).append(' ').append(escape(text(data, "place")))
                                    .append(' ').append(date(data.get("begintime").getAsLong())).append(" - ")
                                    .append(date(data.get("endtime").getAsLong())).append("</p>");
                        }
                    }
                }
                return html("活动", body);
            case "/review.html": // the posts of the device plates
                for (JsonElement element : list(root, "threads")) {
                    JsonObject thread = element.getAsJsonObject();
                    JsonObject plate = find(root, "plates", "fid", thread.get("fid").getAsLong());
                    if (plate != null && "Devices".equals(text(plate, "group"))) {
                        body.append(threadLink(thread)).append("<p>").append(escape(text(plate, "name"))).append(' ')
                                .append(thread.get("views").getAsInt()).append(" 浏览</p>");
                    }
                }
                return html("评测", body);
            case "/freetrial.html": // the welfare coupons, each opening its welfare page
                for (JsonElement element : list(root, "welfare")) {
                    JsonObject welfare = element.getAsJsonObject();
                    body.append("<p><a href=\"honorclub://com.dorbebex.club/common_model?model_type=voucher&amp;id=")
                            .append(welfare.get("id").getAsLong()).append("\">").append(escape(text(welfare, "name"))).append("</a> ")
                            .append(escape(text(welfare, "classify"))).append("，剩余 ")
                            .append(welfare.getAsJsonArray("codes").size()).append("</p>");
                }
                return html("免费试用", body);
            case "/privatebeta.html": // the private betas with their places left
                for (JsonElement element : list(root, "betas")) {
                    JsonObject beta = element.getAsJsonObject();
                    int left = beta.get("quota").getAsInt() - beta.getAsJsonArray("applicants").size();
                    body.append("<h3>").append(escape(text(beta, "title"))).append("</h3><p>")
                            .append(escape(text(beta, "description"))).append("</p><p>名额 ").append(left).append(" / ")
                            .append(beta.get("quota").getAsInt()).append("，截止 ").append(date(beta.get("endtime").getAsLong())).append("</p>");
                }
                return html("内测", body);
            case "/publicbeta.html": // the public betas, each with its post
                for (JsonElement element : list(root, "publicbetas")) {
                    JsonObject beta = element.getAsJsonObject();
                    JsonObject thread = find(root, "threads", "tid", beta.get("tid").getAsLong());
                    if (thread != null) {
                        body.append(threadLink(thread));
                    }
                    body.append(text(beta, "beta_profile"));
                }
                return html("公测", body);
            case "/mall": // the mall (plugin.php?id=mall): the goods with their price and stock
                for (JsonElement element : list(root, "goods")) {
                    JsonObject goods = element.getAsJsonObject();
                    body.append("<p>").append(escape(text(goods, "name"))).append(" ").append(goods.get("price").getAsInt())
                            .append(" 积分，剩余 ").append(goods.get("number").getAsInt()).append("</p>");
                }
                return html("商城", body);
            case "/cashew_garden-garden.html": { // the user's points and tasks
                JsonObject user = uid == 0 ? null : find(root, "users", "uid", uid);
                if (user == null) {
                    return html("积分乐园", body.append("<p>请先登录</p>"));
                }
                body.append("<p>").append(escape(text(user, "nickname"))).append("</p><p>积分 ")
                        .append(user.get("points").getAsInt()).append("，连续签到 ").append(user.get("signdays").getAsInt())
                        .append(" 天</p><ul>");
                for (JsonElement element : list(root, "tasks")) {
                    JsonObject task = element.getAsJsonObject();
                    boolean done = task.has("done") && task.getAsJsonArray("done").contains(user.get("uid"));
                    body.append("<li>").append(escape(text(task, "name"))).append(" +").append(task.get("reward").getAsInt())
                            .append(" ").append(escape(text(task, "comment"))).append(done ? " 已完成" : " 未完成").append("</li>");
                }
                return html("积分乐园", body.append("</ul>"));
            }
            case "/honor/webview/viewthread.php": { // a web post (tid): its plate, subject and floors
                JsonObject thread = find(root, "threads", "tid", Long.parseLong(params.getOrDefault("tid", "0")));
                if (thread == null) {
                    return html("帖子", body.append("<p>帖子不存在</p>"));
                }
                JsonObject plate = find(root, "plates", "fid", thread.get("fid").getAsLong());
                plate = plate != null ? plate : find(root, "circles", "fid", thread.get("fid").getAsLong());
                body.append("<p>").append(plate == null ? "" : escape(text(plate, "name"))).append(' ')
                        .append(thread.get("views").getAsInt()).append(" 浏览</p>");
                for (JsonElement element : thread.getAsJsonArray("floors")) {
                    JsonObject floor = element.getAsJsonObject();
                    JsonObject author = find(root, "users", "uid", floor.get("authorid").getAsLong());
                    body.append("<div id=\"pid").append(floor.get("pid").getAsLong()).append("\"><p>")
                            .append(author == null ? "" : escape(text(author, "nickname"))).append(' ')
                            .append(date(floor.get("dateline").getAsLong())).append("</p><p>")
                            .append(escape(text(floor, "message"))).append("</p></div>");
                }
                return html(escape(text(thread, "subject")), body);
            }
            default:
                return null;
        }
    }

    private static String html(String title, StringBuilder body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    private static String threadLink(JsonObject thread) {
        return "<h3><a href=\"forum.php?mod=viewthread&amp;tid=" + thread.get("tid").getAsLong() + "\">"
                + escape(text(thread, "subject")) + "</a></h3>";
    }

    private static JsonArray list(JsonObject root, String name) {
        return root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject find(JsonObject root, String listName, String key, long value) {
        for (JsonElement element : list(root, listName)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsLong() == value) {
                return object;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
