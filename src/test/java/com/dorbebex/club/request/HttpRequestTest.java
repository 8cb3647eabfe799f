/*
 * Tests the app's HttpRequest client against a local ForumServer that is started before and
 * stopped after each test. It covers JSON calls with form params or a JSON body, the cookie jar,
 * the error and dropped-connection paths, and the listener-based get, upload and download calls.
 * Recorder logs the callbacks in the order they arrive. call() requires that order to be start,
 * success, finish and returns the body. await idles the main looper between checks so that
 * callbacks posted there can run.
 */
package com.dorbebex.club.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.Interface.OnRequestListener;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.request.base.Request;
import com.dorbebex.club.request.httpmodel.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    /**
     * Holds a fresh server for each test. It stays null if start threw, which stopServer checks.
     */
    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Spins for up to 10 s of wall-clock time, idling the main looper and sleeping 5 ms per round.
     * If last never arrives, it fails with the events seen so far.
     */
    private static void await(List<String> events, String last) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no " + last + ": " + events, events.contains(last));
    }

    /**
     * Keeps each callback's name in call order, and keeps the response of the success or error
     * that came last.
     */
    private static class Recorder extends JsonCallbackHf<JSONObject> {
        final List<String> events = new ArrayList<>();
        Response<JSONObject> result;

        @Override
        public void onStart(Request<JSONObject, ? extends Request> request) {
            events.add("start");
        }

        @Override
        public void onSuccess(Response<JSONObject> response) {
            events.add("success");
            result = response;
        }

        @Override
        public void onError(Response<JSONObject> response) {
            // The base class's error handling runs first, and then the event is logged.
            super.onError(response);
            events.add("error");
            result = response;
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    /**
     * An error, or any order other than start, success, finish, fails the call.
     */
    private static JSONObject call(Request<JSONObject, ?> request) throws Exception {
        Recorder callback = new Recorder();
        request.execute(callback);
        await(callback.events, "finish");
        assertEquals("[start, success, finish]", callback.events.toString());
        return callback.result.body();
    }

    @Test
    public void replyWrittenThroughTheHfLayerIsReadBack() throws Exception {
        // Signs in first. The reply below is expected to carry uid 1003 as its author, so it
        // depends on the session this call leaves.
        JSONObject login = call(HttpRequest.<JSONObject>post(ConstantURL.getBaseJsonUrl("honorlogin"))
                .params("logintype", "at").params("accesstoken", "hnid-token-1003"));
        assertEquals(1003, login.getLong("uid"));

        JSONObject reply = call(HttpRequest.<JSONObject>post(ConstantURL.getBaseJsonUrl("newreply"))
                .upHfJson(new JSONObject().put("tid", "502").put("message", "Low brightness helps.")));
        assertEquals(0, reply.getInt("result"));

        JSONObject thread = call(HttpRequest.<JSONObject>get(ConstantURL.getBaseJsonUrl("viewthread") + "&tid=502&start=1&num=10"));
        // Index 3 of postlist, the fourth post on the first page, is where the new reply is
        // expected.
        assertEquals("Low brightness helps.", thread.getJSONArray("postlist").getJSONObject(3).getString("message"));
        assertEquals(1003, thread.getJSONArray("postlist").getJSONObject(3).getLong("authorid"));
    }

    @Test
    public void theSignInsCookieIsKeptInTheCookieJar() throws Exception {
        String url = ConstantURL.getBaseJsonUrl("honorlogin");
        JSONObject login = call(HttpRequest.<JSONObject>post(url).params("logintype", "at").params("accesstoken", "hnid-token-1003"));
        // The first cookie the jar would send back to the sign-in URL must match the name=value at
        // the start of the cookie string the server returned.
        Cookie cookie = HttpRequest.getInstance().getCookieJar().loadForRequest(HttpUrl.get(url)).get(0);
        assertTrue(login.getString("cookie"), login.getString("cookie").startsWith(cookie.name() + "=" + cookie.value() + ";"));
    }

    @Test
    public void errorAnswerAndLostConnectionReachOnError() throws Exception {
        // The failure is set before the request is made. The error response must still carry the
        // 503 status.
        server.failNextWith(503);
        Recorder failed = new Recorder();
        HttpRequest.<JSONObject>get(ConstantURL.getBaseJsonUrl("getconfig")).execute(failed);
        await(failed.events, "finish");
        assertEquals("[start, error, finish]", failed.events.toString());
        assertEquals(503, failed.result.code());

        // With connections dropped there is no status to report, so the error must carry an
        // IOException.
        server.dropConnections(true);
        Recorder lost = new Recorder();
        HttpRequest.<JSONObject>get(ConstantURL.getBaseJsonUrl("getconfig")).execute(lost);
        await(lost.events, "finish");
        assertEquals("[start, error, finish]", lost.events.toString());
        assertTrue(String.valueOf(lost.result.getException()), lost.result.getException() instanceof IOException);

        final List<String> events = new ArrayList<>();
        // The awaited event is logged only for an IOException, so any other error makes await time
        // out.
        HttpRequest.getInstance().okhttpGetRequest(ConstantURL.getBaseJsonUrl("getconfig"), new OnRequestListener() {
            @Override
            public void onResponse(String response) {
                events.add("response");
            }

            @Override
            public void onError(Exception e) {
                events.add(e instanceof IOException ? "error IOException" : "error " + e);
            }
        });
        await(events, "error IOException");
    }

    @Test
    public void anUploadedFileIsServedBackAsItself() throws Exception {
        call(HttpRequest.<JSONObject>post(ConstantURL.getBaseJsonUrl("honorlogin"))
                .params("logintype", "at").params("accesstoken", "hnid-token-1003"));
        // Uploads a PNG from the app's resources, on a path relative to the project root, as the
        // user signed in above.
        File file = new File("src/main/res/mipmap/icon_camera.png");
        final List<String> events = new ArrayList<>();
        HttpRequest.getInstance().okhttpUploadRequest(ConstantURL.getBaseJsonUrl("upload"), file, null, new OnRequestListener() {
            @Override
            public void onResponse(String response) {
                // The raw body is logged first, so events.get(0) is the JSON text that holds the
                // served url.
                events.add(response);
                events.add("response");
            }

            @Override
            public void onError(Exception e) {
                events.add("error " + e);
            }
        });
        await(events, "response");
        // Fetches the returned url directly and compares its bytes with the file on disk.
        try (InputStream in = new URL(new JSONObject(events.get(0)).getString("url")).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aDownloadAnsweredWithAnErrorReportsItAndKeepsTheFile() throws Exception {
        File file = File.createTempFile("download", ".txt");
        file.deleteOnExit();
        // The target already holds "kept", so the check at the end shows that an error reply
        // leaves the file as it was.
        Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        server.failNextWith(503);
        final List<String> events = new ArrayList<>();
        HttpRequest.getInstance().okhttpDownloadRequest(ConstantURL.getBaseJsonUrl("getconfig"), file, new OnRequestListener() {
            @Override
            public void onResponse(String response) {
                events.add("response");
            }

            @Override
            public void onError(Exception e) {
                events.add("error " + e.getMessage());
            }
        });
        // The error's message is expected to read "HTTP 503", the status set above.
        await(events, "error HTTP 503");
        assertEquals("kept", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
