package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend and the other servers it calls (direction services, the config
 * database download, Google's connectivity check). A small HTTP server on 127.0.0.1 that keeps
 * what the app sends in memory (BackendState) and answers each path in the shape the app parses,
 * computed from the request and that state. start() runs one per process and points the app at it
 * through the system property "syratro.baseUrl", which app.config.ServerConfig reads.
 */
public class StandInServer {

    /** One route: answers a request with the JSON the app parses, or raw bytes. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** What the app sent: its path, and its query and form parameters together. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
            parseForm(query);
            if (body != null && !body.trim().startsWith("{")) {
                parseForm(body);
            } else if (body != null) {
                try {
                    JSONObject json = new JSONObject(body);
                    for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        params.put(key, json.optString(key));
                    }
                } catch (Exception ignored) {
                    // a body that is no JSON object keeps only its query parameters
                }
            }
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static StandInServer instance;

    public final BackendState state = new BackendState();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;

    /** Starts the server once per process and points the app at it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            instance = new StandInServer();
            try {
                instance.open();
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in server could not start", e);
            }
        }
        System.setProperty("syratro.baseUrl", instance.baseUrl());
        return instance;
    }

    public static synchronized StandInServer get() {
        return instance;
    }

    private void open() throws IOException {
        Routes.install(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Routes are matched by the end of the path, so the API's base path does not matter. A path end
     * ending in "/*" takes any last segment there (an id, coordinates: "/bookings/*").
     */
    public void route(String pathEnd, Route route) {
        routes.put(pathEnd, route);
    }

    private Route find(String path) {
        Route best = null;
        int length = -1;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String key = entry.getKey();
            boolean match = key.endsWith("/*")
                    ? path.substring(0, path.lastIndexOf('/') + 1).endsWith(key.substring(0, key.length() - 1))
                    : path.endsWith(key);
            if (match && entry.getKey().length() > length) {
                best = entry.getValue();
                length = entry.getKey().length();
            }
        }
        return best;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body);
        state.requests.add(request);
        Route route = find(request.path);
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            Object answer = route == null ? null : route.answer(request);
            if (answer == null) {
                code = 404;
                out = new byte[0];
            } else if (answer instanceof Refusal) {
                code = ((Refusal) answer).code;
                out = ((Refusal) answer).body.toString().getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The app's usual answer: {"status_code": code, "message": message, "data": data}. */
    public static JSONObject answer(String code, String message, Object data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("status_code", code);
        json.put("message", message);
        json.put("data", data == null ? JSONObject.NULL : data);
        return json;
    }

    public static JSONObject ok(Object data) throws Exception {
        return answer("200", "success", data);
    }

    /** An answer with an HTTP code of its own (a refused request of an API that says so by its code, or a 204). */
    public static final class Refusal {
        final int code;
        final Object body;

        Refusal(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    public static Refusal refuse(int code, Object body) {
        return new Refusal(code, body);
    }

    public static JSONArray array() {
        return new JSONArray();
    }
}
