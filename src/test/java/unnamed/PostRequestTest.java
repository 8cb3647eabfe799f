/*
 * Runs forum requests in order against a ForumServer that is started fresh before each test and
 * stopped after it. The test signs in, starts a thread in forum 2, replies to it, and then reads
 * back both the thread and the forum's thread list to check that what was written comes out again.
 * Every request goes through call. call runs the request with a recorder borrowed from
 * GetRequestTest, waits for it to finish, and hands back the parsed JSON body.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PostRequestTest {
    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A request that reports an error, or reports its events in any order other than start,
     * success, finish, fails the test here and gives no body. The body is read only after the
     * finish event has been awaited.
     */
    private static JSONObject call(GetRequest<JSONObject, ?> request) throws Exception {
        GetRequestTest.Recorder<JSONObject> callback = new GetRequestTest.Recorder<>(JSONObject.class);
        request.execute(callback);
        GetRequestTest.awaitFinish(callback.events);
        assertEquals("[start, success, finish]", callback.events.toString());
        return callback.success.getBody();
    }

    @Test
    public void postWrittenThroughTheAppIsReadBack() throws Exception {
        // The sign-in runs first because the thread's first floor is later checked for author id
        // 1001, which is the uid this login returns.
        JSONObject login = call(RequestFactory.<JSONObject>post(GetRequestTest.interfaceUrl("honorlogin"))
                .params("logintype", "at").params("accesstoken", "hnid-token-1001"));
        assertEquals(0, login.getInt("result"));
        assertEquals(1001, login.getLong("uid"));

        JSONObject body = new JSONObject().put("fid", "2").put("subject", "Night mode").put("message", "Try it at 22:00.");
        JSONObject posted = call(RequestFactory.<JSONObject>post(GetRequestTest.interfaceUrl("postthread")).upJson(body));
        assertEquals(0, posted.getInt("result"));
        long tid = posted.getLong("tid");

        JSONObject replied = call(RequestFactory.<JSONObject>post(GetRequestTest.interfaceUrl("newreply"))
                .upJson(new JSONObject().put("tid", String.valueOf(tid)).put("message", "Works for me.")));
        // Position 2 is the reply's floor. Floor 1 is the opening post, so viewthread reports 1
        // reply, with the post at postlist index 0 and the reply at index 1.
        assertEquals(2, replied.getInt("position"));

        JSONObject thread = call(RequestFactory.<JSONObject>get(GetRequestTest.interfaceUrl("viewthread"))
                .params("tid", String.valueOf(tid)).params("start", "1").params("num", "20"));
        assertEquals("Night mode", thread.getString("subject"));
        assertEquals(1, thread.getInt("replies"));
        JSONArray floors = thread.getJSONArray("postlist");
        assertEquals("Try it at 22:00.", floors.getJSONObject(0).getString("message"));
        assertEquals(1001, floors.getJSONObject(0).getLong("authorid"));
        assertEquals("Works for me.", floors.getJSONObject(1).getString("message"));

        JSONObject list = call(RequestFactory.<JSONObject>get(GetRequestTest.interfaceUrl("getforumdisplay"))
                .params("fid", "2").params("begin", "1").params("length", "10"));
        // The new thread must be the first entry on the first page of forum 2 (begin 1, length
        // 10).
        assertEquals(tid, list.getJSONArray("threadlist").getJSONObject(0).getLong("tid"));
    }
}
