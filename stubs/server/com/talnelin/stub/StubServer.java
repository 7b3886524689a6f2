/*
 * Stand-in for the app's backends, which can't be had here: one HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) with in-memory state. The app reaches it through the system property
 * server.url: every address https://HOST/PATH the app names becomes server.url/HOST/PATH, so the
 * first path segment tells which backend a request was meant for. Each backend part registers its
 * routes in PARTS. Run alone: java ... com.talnelin.stub.StubServer [port]
 */
package com.talnelin.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {
    /** The backend parts: each has a static register(StubServer). */
    private static final String[] PARTS = {
            "ClientBackend",
            "UpdateBackend",
            "WebPages",
            "OldServlets",
            "OverseaBackend",
            "DomesticBackend",
            "OverseaMailingBackend",
            "DomesticPoints",
            "DomesticPlaces",
            "DomesticOrders",
    };

    public interface Handler {
        /** Returns the body: a String or byte[] as it is, anything else as JSON; null for an empty body. */
        Object handle(Call call) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server with every part (port 0: a free one). */
    public static StubServer start(int port) throws Exception {
        StubServer server = new StubServer(port);
        for (String part : PARTS) {
            Class.forName("com.talnelin.stub." + part).getMethod("register", StubServer.class).invoke(null, server);
        }
        log("listening on " + server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A route: method (GET, POST, ... or * for any) and "host/path" without leading slash (host * for any host). */
    public void on(String method, String hostPath, Handler handler) {
        routes.put(method + " /" + hostPath, handler);
    }

    public static void log(String message) {
        System.out.println("[stub-server] " + message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Handler handler = routes.get(call.method + " " + call.path);
        if (handler == null) {
            handler = routes.get("* " + call.path);
        }
        if (handler == null) {
            handler = routes.get(call.method + " /*" + call.path.substring(Math.max(0, call.path.indexOf('/', 1))));
        }
        byte[] body;
        try {
            Object result = handler == null ? null : handler.handle(call);
            if (handler == null) {
                call.status = 404;
            }
            body = result == null ? new byte[0] : result instanceof byte[] ? (byte[]) result
                    : (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            call.status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        log(call.method + " " + exchange.getRequestURI() + " -> " + call.status);
        exchange.getResponseHeaders().putIfAbsent("Content-Type", java.util.List.of(call.contentType));
        exchange.sendResponseHeaders(call.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request and its answer's status and headers. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Headers headers;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            parse(exchange.getRequestURI().getRawQuery(), query::put);
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object (empty when there is none). */
        public JsonObject json() {
            JsonElement element = body.length == 0 ? null : JsonParser.parseString(text());
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** The body as form fields (application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            Map<String, String> form = new HashMap<>();
            parse(text(), form::put);
            return form;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public void setHeader(String name, String value) {
            exchange.getResponseHeaders().add(name, value);
        }

        private static void parse(String encoded, java.util.function.BiConsumer<String, String> sink) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    sink.accept(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }
}
