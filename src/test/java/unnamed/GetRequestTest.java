/*
 * Runs RequestFactory GET requests against a local ForumServer, which is started before each test
 * and stopped after it, and records JsonCallback events in order. interfaceUrl builds the request
 * URL from the app's server_https_url_head string plus fixed query parameters. awaitFinish idles
 * the main looper until the callback records finish. The tests cover a success parsed into
 * UserInfo, a 500 answer and a dropped connection, each bracketed by start and finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GetRequestTest {
    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void stopServer() {
        // start may have thrown and left server null, so stop is guarded.
        if (server != null) {
            server.stop();
        }
    }

    static String interfaceUrl(String name) {
        String head = RuntimeEnvironment.getApplication().getString(R.string.server_https_url_head);
        // Only the interface name varies; for example, "getconfig" makes the URL end in
        // interface=getconfig.
        return head + "honor/apk/clientreq.php?ver=1&seq=1&MachineID=test-device&interface=" + name;
    }

    /** Runs the main looper until the callback has finished. */
    static void awaitFinish(List<String> events) throws InterruptedException {
        // Gives up after 10 s, checking every 5 ms, and then fails with the events seen so far in
        // the message.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("callback did not finish: " + events, events.contains("finish"));
    }

    /**
     * Records start, success, error and finish by name. onError also runs the JsonCallback version
     * before recording.
     */
    static class Recorder<T> extends JsonCallback<T> {
        final List<String> events = new ArrayList<>();
        HttpResponse<T> success;
        HttpResponse<T> error;

        /**
         * Used by anonymous subclasses. The Class form passes the body type explicitly, as the
         * String cases do.
         */
        Recorder() {
        }

        Recorder(Class<T> type) {
            super(type);
        }

        @Override
        public void onStart(GetRequest<T, ? extends GetRequest> request) {
            events.add("start");
        }

        @Override
        public void onSuccess(HttpResponse<T> response) {
            events.add("success");
            success = response;
        }

        @Override
        public void onError(HttpResponse<T> response) {
            super.onError(response);
            events.add("error");
            error = response;
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    @Test
    public void getReachesTheStandInAndComesBackAsTheAppsBean() throws Exception {
        // Anonymous, like the app's callbacks: the bean type comes from the type argument.
        Recorder<UserInfo> callback = new Recorder<UserInfo>() {
        };

        // The uid 1002 sent here is what the parsed UserInfo must report back, along with the
        // username and a 200 status.
        RequestFactory.<UserInfo>get(interfaceUrl("getaccount")).params("uid", "1002").tag(this).execute(callback);
        awaitFinish(callback.events);

        assertEquals("[start, success, finish]", callback.events.toString());
        UserInfo user = callback.success.getBody();
        assertEquals(1002, user.getUid());
        assertEquals("photo_fan", user.getUsername());
        assertEquals(200, callback.success.getStatusCode());
    }

    @Test
    public void errorAnswerAndLostConnectionReachOnError() throws Exception {
        // The server fails only the next request with 500, so this request gets an error status
        // and no body.
        server.failNextWith(500);
        Recorder<String> failed = new Recorder<>(String.class);
        RequestFactory.<String>get(interfaceUrl("getconfig")).execute(failed);
        awaitFinish(failed.events);
        assertEquals("[start, error, finish]", failed.events.toString());
        assertEquals(500, failed.error.getStatusCode());
        assertNull(failed.error.getBody());

        // From here on the server drops connections instead of answering. No HTTP status exists,
        // so the response reports -1 with an IOException as its error.
        server.dropConnections(true);
        Recorder<String> lost = new Recorder<>(String.class);
        RequestFactory.<String>get(interfaceUrl("getconfig")).execute(lost);
        awaitFinish(lost.events);
        assertEquals("[start, error, finish]", lost.events.toString());
        assertEquals(-1, lost.error.getStatusCode());
        assertNotNull(lost.error.getError());
        assertTrue(lost.error.getError().toString(), lost.error.getError() instanceof IOException);
    }
}
