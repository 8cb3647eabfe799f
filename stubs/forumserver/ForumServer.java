// Stand-in for the forum-club server (apk/clientreq.php?...&interface=NAME and plugin.php?id=...):
// a small HTTP server on 127.0.0.1 that answers from the data in forum-data.json beside this file.
package forumserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (or {@link #start()} on {@link #DEFAULT_PORT}, the port that
 * strings_network.xml names), stop with {@link #stop()}. Each start reloads the data file, so
 * every run begins from the same data.
 */
public final class ForumServer {
    public static final int DEFAULT_PORT = 18790;
    public static final String DATA_PROPERTY = "forum.stub.data";
    static final long BIND_WAIT_MS = 60000;
    private static final String JSON = "application/json;charset=utf-8";
    static final String DATA_PATH = "stubs/forumserver/forum-data.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final ForumData data;
    private volatile int failNextStatus;
    private volatile String refuseNextInterface;
    private volatile String refuseNextMessage;
    private volatile boolean dropping;

    private ForumServer(HttpServer server, ExecutorService executor, ForumData data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    public static ForumServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    /**
     * Binds 127.0.0.1:port (0 picks a free port) and serves until stop.
     */
    public static ForumServer start(int port) throws IOException {
        ForumData data = new ForumData(loadDataFile());
        HttpServer httpServer = bind(port);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        final ForumServer forumServer = new ForumServer(httpServer, executor, data);
        data.setBaseUrl("http://127.0.0.1:" + httpServer.getAddress().getPort() + "/");
        httpServer.createContext("/", forumServer::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        return forumServer;
    }

    /**
     * Another run on this machine (a test in another work tree) may hold the port for a while:
     * binding is retried for up to BIND_WAIT_MS before giving up.
     */
    private static HttpServer bind(int port) throws IOException {
        long end = System.currentTimeMillis() + BIND_WAIT_MS;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public ForumData getData() {
        return data;
    }

    /**
     * The next request gets this HTTP status with an error body instead of its answer.
     */
    public void failNextWith(int status) {
        failNextStatus = status;
    }

    /**
     * The next request for that interface is refused: result 1 with this message, over HTTP 200.
     */
    public void refuseNext(String iface, String message) {
        refuseNextMessage = message;
        refuseNextInterface = iface;
    }

    /**
     * While on, every request's connection is closed before any answer, as when the network
     * goes away mid-request.
     */
    public void dropConnections(boolean drop) {
        dropping = drop;
    }

    static String loadDataFile() throws IOException {
        String path = System.getProperty(DATA_PROPERTY);
        File file = new File(path != null ? path : DATA_PATH);
        // Run from a sub-folder of the project, the data file is found in a parent folder.
        for (File dir = new File("").getAbsoluteFile().getParentFile(); path == null && !file.isFile() && dir != null;
                dir = dir.getParentFile()) {
            file = new File(dir, DATA_PATH);
        }
        if (!file.isFile()) {
            throw new IOException("forum stand-in data not found: " + (path != null ? path : DATA_PATH) + " (or set -D" + DATA_PROPERTY + ")");
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Each answer closes its connection: kept alive and reused quickly, connections of this
        // server left the app's client waiting on answers already sent, until its read timeout.
        exchange.getResponseHeaders().set("Connection", "close");
        if (dropping) {
            exchange.getRequestBody().close();
            exchange.close();
            return;
        }
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            ForumData.Upload upload = null;
            if (body.length > 0 && contentType != null) {
                if (contentType.startsWith("application/json")) {
                    params.putAll(ForumData.flattenJson(new String(body, StandardCharsets.UTF_8)));
                } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                    params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
                } else {
                    upload = new ForumData.Upload(contentType, body);
                }
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String path = exchange.getRequestURI().getPath();
            int forced = failNextStatus;
            if (forced != 0) {
                failNextStatus = 0;
                send(exchange, forced, "{\"result\":" + forced + ",\"msg\":\"server error\"}", null, JSON);
                return;
            }
            String refused = refuseNextInterface;
            if (refused != null && refused.equals(params.get("interface"))) {
                refuseNextInterface = null;
                send(exchange, 200, "{\"result\":1,\"resultmsg\":\"" + refuseNextMessage + "\"}", null, JSON);
                return;
            }
            ForumData.Answer answer;
            if (path.endsWith("apk/clientreq.php")) {
                answer = data.answer(params.get("interface"), params, cookie, upload);
            } else if (path.endsWith("plugin.php")) {
                answer = data.answerPlugin(params.get("id"), params, cookie);
            } else if (ForumPages.serves(path)) {
                answer = data.answerPage(path, params, cookie);
            } else if (path.startsWith("/uploads/") && uploaded(path) != null) {
                ForumData.Upload file = uploaded(path);
                exchange.getResponseHeaders().set("Content-Type", file.contentType);
                exchange.sendResponseHeaders(200, file.bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file.bytes);
                }
                return;
            } else {
                answer = new ForumData.Answer(404, "{\"result\":404,\"msg\":\"not found\"}");
            }
            send(exchange, answer.status, answer.body, answer.setCookie, answer.contentType);
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"result\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}", null, JSON);
        } finally {
            exchange.close();
        }
    }

    private ForumData.Upload uploaded(String path) {
        try {
            // A post's attachment names the file after its number (/uploads/N/name).
            return data.file(Long.parseLong(path.substring("/uploads/".length()).replaceFirst("/.*", "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String body, String setCookie, String contentType)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Runs the stand-in by hand: {@code java forumserver.ForumServer [port]}; stops on Enter.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ForumServer forumServer = start(port);
        System.out.println("forum stand-in on http://127.0.0.1:" + forumServer.getPort() + "/ (Enter stops)");
        System.in.read();
        forumServer.stop();
    }

}
