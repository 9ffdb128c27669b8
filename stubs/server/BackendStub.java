/*
 * Stand-in for the app's backend, written for tests and runs of this project (not the real server).
 * A plain HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver. It answers each path
 * only from data that a run or a test gives it, and records every request it gets:
 *
 *   java stubs/server/BackendStub.java PORT DATA_DIR
 *
 * serves DATA_DIR/<path with '/' replaced by '_'>.json as the whole body for that path (e.g.
 * /user/login -> DATA_DIR/_user_login.json). A test uses it as a class: answer/answerRaw/answerFile,
 * start(), then requests()/lastRequest(path), stop().
 *
 * Every request method is answered the same way, on the decoded path as sent (an inner space
 * arrives as %20: "/runLog/ getPowerInfo"). A path with no data gets, with HTTP 200:
 * {"success":false,"failCode":404,"message":"no data","data":null}
 * Every reply carries a tokenId header: the request's tokenId header, or "stub-token" when the
 * request has none (or an empty one).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {

    public static final String NO_DATA =
            "{\"success\":false,\"failCode\":404,\"message\":\"no data\",\"data\":null}";
    public static final String DEFAULT_TOKEN = "stub-token";

    private static final String JSON = "application/json; charset=utf-8";
    private static final String BINARY = "application/octet-stream";

    /** One request as received. */
    public static final class Request {
        private final String method;
        private final String path;
        private final String query;
        private final Map<String, List<String>> headers;
        private final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** GET, POST, PUT... */
        public String method() {
            return method;
        }

        /** The decoded path, e.g. "/runLog/ getPowerInfo". */
        public String path() {
            return path;
        }

        /** The decoded query without '?', or null when there is none. */
        public String query() {
            return query;
        }

        /** All headers; names are looked up ignoring case. */
        public Map<String, List<String>> headers() {
            return headers;
        }

        /** The first value of the header, or null. */
        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The body read as UTF-8 text. */
        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public byte[] bodyBytes() {
            return body.clone();
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body();
        }
    }

    private static final class Answer {
        final byte[] bytes;
        final String contentType;

        Answer(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final int requestedPort;
    private final File dataDir;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer server;

    /** A stub on a free port, answering only what it is given. */
    public BackendStub() {
        this(0, null);
    }

    /**
     * @param port    0 for a free port
     * @param dataDir where DATA_DIR/<path with '/' replaced by '_'>.json files are read, or null
     */
    public BackendStub(int port, File dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    /** Answers path with {"success":true,"failCode":0,"message":"","data":<dataJson>}. */
    public void answer(String path, String dataJson) {
        answerRaw(path, "{\"success\":true,\"failCode\":0,\"message\":\"\",\"data\":" + dataJson + "}");
    }

    /** Answers path with this whole body. */
    public void answerRaw(String path, String fullBody) {
        answers.put(path, new Answer(fullBody.getBytes(StandardCharsets.UTF_8), JSON));
    }

    /** Answers path with these bytes (a download). */
    public void answerFile(String path, byte[] bytes) {
        answers.put(path, new Answer(bytes.clone(), BINARY));
    }

    public BackendStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return this;
    }

    /** The port the server listens on (after start()). */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request to this decoded path, or null. */
    public Request lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path().equals(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey(), new ArrayList<>(header.getValue()));
            }
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getQuery(), Collections.unmodifiableMap(headers),
                    readAll(exchange.getRequestBody()));
            requests.add(request);

            Answer answer = answers.get(path);
            if (answer == null && dataDir != null) {
                File file = new File(dataDir, path.replace('/', '_') + ".json");
                if (file.isFile()) {
                    answer = new Answer(Files.readAllBytes(file.toPath()), JSON);
                }
            }
            if (answer == null) {
                answer = new Answer(NO_DATA.getBytes(StandardCharsets.UTF_8), JSON);
            }

            String token = request.header("tokenId");
            exchange.getResponseHeaders().set("tokenId", token == null || token.isEmpty() ? DEFAULT_TOKEN : token);
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(200, answer.bytes.length == 0 ? -1 : answer.bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer.bytes);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            bytes.write(buf, 0, len);
        }
        return bytes.toByteArray();
    }

    /** java stubs/server/BackendStub.java PORT DATA_DIR */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java BackendStub.java PORT DATA_DIR");
            System.exit(2);
        }
        BackendStub stub = new BackendStub(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("BackendStub listening on 127.0.0.1:" + stub.port() + ", data from " + args[1]);
    }
}
