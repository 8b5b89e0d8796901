// Stand-in for the shop's REST server (the app's WebServiceRequest endpoints). A small JDK HTTP
// server answering JSON from an in-memory state seeded from seed.json; every answer is computed
// from the request and that state.
package com.pelvarel.shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shop server stand-in. Run alone: {@code java com.pelvarel.shopserver.ShopServer [port]}; in a
 * test: {@code ShopServer s = new ShopServer(); int port = s.start(0); ... s.stop();}. It listens on
 * the loopback address only. The app's base URL is then {@code "http://localhost:" + port + "/"}.
 */
public class ShopServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final ShopState state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    /** A server with the state from the shipped seed.json. */
    public ShopServer() {
        this(ShopState.fromSeed());
    }

    public ShopServer(ShopState state) {
        this.state = state;
        new AccountApi(state).register(this);
        new CartApi(state).register(this);
        new LegacyCartApi(state).register(this);
        new CatalogApi(state).register(this);
        new StoreApi(state).register(this);
        new LoyaltyApi(state).register(this);
        new ReleaseApi(state).register(this);
        new ProfileApi(state).register(this);
        new ProductApi(state).register(this);
        new PaymentApi(state).register(this);
        new WelsavelApi(state).register(this);
        new LegacyApi(state).register(this);
        new LaunchLocatorApi(state).register(this);
        new ShoemojiApi(state).register(this);
    }

    /** The server's state (customers, sessions, carts ...), e.g. to read an activation token in a test. */
    public ShopState state() {
        return state;
    }

    /** Starts listening on localhost; port 0 takes a free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Adds an endpoint: {@code pathPattern} is a path with {name} placeholders, e.g. "/api/v[345]/users/{id}". */
    public void route(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, pathPattern, handler));
    }

    /** Wraps the handler of an endpoint added earlier (same method and pattern), e.g. for a test that lets it fail for a while. */
    public void wrap(String method, String pathPattern, java.util.function.UnaryOperator<Handler> wrapper) {
        String regex = new Route(method, pathPattern, null).pattern.pattern();
        for (int i = 0; i < routes.size(); i++) {
            Route r = routes.get(i);
            if (r.method.equals(method) && r.pattern.pattern().equals(regex)) routes.set(i, new Route(method, pathPattern, wrapper.apply(r.handler)));
        }
    }

    public interface Handler {
        Reply handle(Request request);
    }

    /** One request: method, path, path parameters, query parameters, headers and JSON body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> pathParams;
        public final Map<String, String> query;
        private final HttpExchange exchange;
        private final String body;

        Request(HttpExchange exchange, String path, Map<String, String> pathParams, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.pathParams = pathParams;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return pathParams.get(name);
        }

        /** The raw body (null when there is none). */
        public String body() {
            return body;
        }

        /** The body as a JSON object (empty when there is none). */
        public JsonObject json() {
            if (body == null || body.isBlank()) return new JsonObject();
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** The body as sent (for protocols that are not plain JSON). */
        public String rawBody() {
            return body;
        }

        /** A string member of the JSON body, or null. */
        public String jsonString(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** One answer: status, JSON body and extra headers. */
    public static final class Reply {
        final int status;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(200, body instanceof String ? (String) body : GSON.toJson(body));
        }

        public static Reply status(int status, Object body) {
            return new Reply(status, body instanceof String ? (String) body : GSON.toJson(body));
        }

        /** An error answer in the app's error format: {"errors":[{message,type,code,reason,httpCode}]}. */
        public static Reply error(int status, int code, String type, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            error.addProperty("type", type);
            error.addProperty("code", code);
            error.addProperty("reason", type);
            error.addProperty("httpCode", status);
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            return new Reply(status, GSON.toJson(body));
        }

        /** A binary answer (e.g. an image) with its content type. */
        public static Reply bytes(byte[] data, String contentType) {
            Reply reply = new Reply(200, null);
            reply.bytes = data;
            return reply.header("Content-Type", contentType);
        }

        byte[] bytes;

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String pathPattern, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(pathPattern);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(pathPattern, last, m.start()).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(pathPattern.substring(last));
            this.pattern = Pattern.compile(regex + "/?");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            // A path after a base URL that ends in "/" ("//content/...") arrives parsed as an authority.
            String authority = exchange.getRequestURI().getAuthority();
            String path = (authority != null ? "/" + authority : "") + exchange.getRequestURI().getPath();
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            reply = dispatch(exchange, path, body);
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
            reply = Reply.error(400, 40001, "ValidationError", "Malformed request body");
        } catch (RuntimeException e) {
            reply = Reply.error(500, 50000, "ServerError", String.valueOf(e.getMessage()));
        }
        if (System.getenv("SHOPDEBUG") != null) System.err.println("SHOP " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        send(exchange, reply);
    }

    private Reply dispatch(HttpExchange exchange, String path, String body) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            boolean head = exchange.getRequestMethod().equals("HEAD") && route.method.equals("GET");
            if (!route.method.equals(exchange.getRequestMethod()) && !head) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            Request request = new Request(exchange, path, params, body);
            Reply csrf = state.checkCsrf(request);
            if (csrf != null) return csrf;
            return route.handler.handle(request);
        }
        if (exchange.getRequestMethod().equals("HEAD") || path.equals("/")) {
            return Reply.ok("{\"name\":\"shop-server\"}");
        }
        return pathKnown ? Reply.error(405, 40500, "MethodNotAllowed", "Method not allowed")
                : Reply.error(404, 40400, "NotFound", "No endpoint " + path);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        boolean noBody = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    /** {@code ShopServer [port]}: serves until the process ends (default port 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer shopServer = new ShopServer();
        int bound = shopServer.start(port);
        System.out.println("Shop server stand-in on http://localhost:" + bound + "/");
        Thread.currentThread().join();
    }
}
