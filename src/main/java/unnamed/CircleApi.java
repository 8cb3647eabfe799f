/*
 * Builds the circle requests on top of ServerUrls.buildDefaultInterfaceUrl: reads are GETs with
 * their ids and paging appended to the query string, and writes are POSTs with ids as form
 * parameters. Every call is asynchronous, and the JSON reply reaches the caller's callback as a
 * raw string.
 */
package unnamed;

import com.dorbebex.club.ServerUrls;

/**
 * 圈子接口：圈子列表、加入圈子、成员列表、申请管理职位的列表与审批
 */
public class CircleApi {

    /**
     * The circles of one plate (fid), in one page.
     */
    public static void getCircleList(Object tag, long fid, JsonCallback<String> callback) {
        // start and num are fixed, so one request asks for up to 999 circles from the first; any
        // beyond that are not fetched.
        String url = ServerUrls.buildDefaultInterfaceUrl("moregroup") + "&fid=" + fid + "&start=1&num=999";
        RequestFactory.<String>get(url).tag(tag).execute(callback);
    }

    public static void joinCircle(Object tag, long fid, JsonCallback<String> callback) {
        RequestFactory.<String>post(ServerUrls.buildDefaultInterfaceUrl("joingroup"))
            .params("fid", String.valueOf(fid))
            .tag(tag)
            .execute(callback);
    }

    /**
     * One page of a circle's members, from the start-th on.
     */
    public static void getMemberList(Object tag, long fid, int start, int num, JsonCallback<String> callback) {
        String url = ServerUrls.buildDefaultInterfaceUrl("getgroupmemberlist") + "&fid=" + fid + "&start=" + start
            + "&num=" + num;
        RequestFactory.<String>get(url).tag(tag).execute(callback);
    }

    /**
     * One page of the applications for a circle's manager posts, from the start-th on.
     */
    public static void loadManagerApplyList(Object tag, long gid, int start, int num, JsonCallback<String> callback) {
        String url = ServerUrls.buildDefaultInterfaceUrl("getcheckuserlist") + "&start=" + start + "&num=" + num
            + "&gid=" + gid;
        RequestFactory.<String>get(url).tag(tag).execute(callback);
    }

    /**
     * Agrees to or rejects (action) one user's application.
     */
    public static void auditManagerApply(Object tag, int action, long gid, long uid, JsonCallback<String> callback) {
        // action travels in the query as type, while gid and uid go in the form body.
        RequestFactory.<String>post(ServerUrls.buildDefaultInterfaceUrl("checkuser") + "&type=" + action)
            .params("gid", String.valueOf(gid))
            .params("uid", String.valueOf(uid))
            .tag(tag)
            .execute(callback);
    }
}
