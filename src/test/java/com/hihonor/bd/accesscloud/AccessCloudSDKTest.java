/*
 * Starts a JDK HttpServer on a loopback port and checks that AccessCloudSDK.report followed by
 * flush sends the event in a POST whose body is a JSON array. The /report handler pushes every
 * request into bodies as its method and body text. The test then waits for the batch that holds
 * its own event and checks that no later batch repeats it.
 */
package com.hihonor.bd.accesscloud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessCloudSDKTest {
    private HttpServer server;
    /**
     * Holds "METHOD body" strings in arrival order. The server's handler thread adds to it and the
     * test thread polls it, so the blocking queue is the hand-off between the two threads.
     */
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(10);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reports later; a backlog of 0
        // asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                bodies.add(exchange.getRequestMethod() + " " + out.toString(StandardCharsets.UTF_8.name()));
            }
            // A length of -1 sends a 200 with no response body, and close ends the exchange so the
            // client's request can complete.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void reportedEventIsPostedAsJsonThroughTheAgentBuiltClient() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        AccessCloudSDK.init(url, RuntimeEnvironment.getApplication(), 100, 60);
        Map<String, Object> event = new HashMap<>();
        event.put("actionCode", "post_praise");
        event.put("actionName", "praise");

        AccessCloudSDK.report(event);
        // Requests are recorded on the server's thread, so the test waits on the queue, for up to
        // 10 s per poll.
        AccessCloudSDK.flush();

        // Events that screens of earlier tests queued may go out first, in a batch of their own.
        String body;
        // Skips batches that lack this event. The loop ends at the first match, or after 10 s with
        // nothing arriving, in which case body is left null.
        do {
            body = bodies.poll(10, TimeUnit.SECONDS);
        } while (body != null && !body.contains("post_praise"));
        assertTrue("no report reached the server", body != null);
        // The "POST [" prefix proves both the method and that the body opens a JSON array.
        assertTrue(body, body.startsWith("POST ["));
        assertTrue(body, body.contains("post_praise"));
        // Sent once: a later batch (events of earlier tests) doesn't repeat it.
        for (String later = bodies.poll(200, TimeUnit.MILLISECONDS); later != null; later = bodies.poll(200, TimeUnit.MILLISECONDS)) {
            assertFalse(later, later.contains("post_praise"));
        }
    }
}
