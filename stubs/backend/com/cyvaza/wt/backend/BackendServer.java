// Part of the stand-in for the app's backend (stubs/backend, test class path only).
package com.cyvaza.wt.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on 127.0.0.1 that answers the paths the app's Retrofit interfaces name,
 * with the envelope HttpResultTransformer reads: {"R":1,"M":"","D":{"data":payload},"U":token}
 * on success, {"R":0,"M":msg,"D":{"data":{"code":code,"msg":msg}}} on refusal. Form-urlencoded
 * and multipart bodies (and query strings) become parameters; file parts become byte arrays.
 * A null payload leaves D empty, which the app reads as "" (and ObjectParseFunc as null).
 * Uploaded files are served back at files/NAME.
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    private static JsonObject reference;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
    }

    /** Starts on 127.0.0.1:port (0 = a free port); dataDir null keeps the state in memory only. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, new Store(dataDir));
        AccountRoutes.register(server);
        CommonRoutes.register(server);
        RelationRoutes.register(server);
        VideoRoutes.register(server);
        PayRoutes.register(server);
        RoomRoutes.register(server);
        GroupRoutes.register(server);
        ImRoutes.register(server);
        http.createContext("/", server::serve);
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/", the base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Answers path (as the Retrofit interface names it, e.g. "account/login") with handler. */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("path answered twice: " + path);
        }
    }

    /** The reference data the app lists (reference.json beside this class), read once. */
    public static synchronized JsonObject reference() {
        if (reference == null) {
            InputStream in = BackendServer.class.getResourceAsStream("reference.json");
            reference = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return reference;
    }

    /** args: port [dataDir]. Prints the address and runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = args.length > 1 ? new File(args[1]) : null;
        BackendServer server = start(port, dataDir);
        System.out.println("Backend stand-in listening on " + server.url()
                + (dataDir == null ? " (state in memory)" : " (state in " + dataDir.getAbsolutePath() + ")"));
        Thread.currentThread().join();
    }

    // ---- request handling ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] file = store.getFile(path.substring("files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, contentType(path));
                return;
            }
            // The cloud storage's part: a file put to a key that comm/storage_url handed out, signed with its sign.
            if (path.startsWith("files/") && "PUT".equals(ex.getRequestMethod())) {
                boolean kept = VideoRoutes.upload(store, path.substring("files/".length()),
                        ex.getRequestHeaders().getFirst("Authorization"), readAll(ex.getRequestBody()));
                send(ex, kept ? 200 : 403, new byte[0], "text/plain");
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> fileNames = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = headers.get("content-type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, params, files, fileNames);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            Handler handler = routes.get(path);
            Map<String, Object> envelope;
            int status = 200;
            if (handler == null) {
                status = 404;
                envelope = error("no such path: " + path, 404);
            } else {
                Call call = new Call(path, params, files, fileNames, headers, store);
                synchronized (store) {
                    try {
                        Object payload = handler.handle(call);
                        envelope = new LinkedHashMap<>();
                        envelope.put("R", 1);
                        envelope.put("M", "");
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("data", payload);
                        envelope.put("D", d);
                        envelope.put("U", call.newToken);
                    } catch (ApiError e) {
                        envelope = error(e.getMessage(), e.code);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        envelope = error("服务器错误: " + e, 500);
                    }
                    store.save();
                }
            }
            // the IM engine's poll (imsdk/fetch, twice a second) is printed only when refused
            if (!path.equals("imsdk/fetch") || envelope.get("R").equals(0)) System.out.println("backend: " + ex.getRequestMethod() + " /" + path + " " + params.keySet()
                    + " -> R=" + envelope.get("R") + (envelope.get("R").equals(0) ? " " + envelope.get("M") : ""));
            send(ex, status, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private static Map<String, Object> error(String message, int code) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("R", 0);
        envelope.put("M", message);
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("code", code);
        err.put("msg", message);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", err);
        envelope.put("D", d);
        return envelope;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                params.put(pair, "");
            }
        }
    }

    /** Splits a multipart body at its boundary; parts with a filename are files, others text. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params,
                                       Map<String, byte[]> files, Map<String, String> fileNames) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4));
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (name != null) {
                    if (filename != null) {
                        files.put(name, content);
                        fileNames.put(name, filename);
                    } else {
                        String v = new String(content, StandardCharsets.UTF_8);
                        // Retrofit's @PartMap of String values sends them as JSON strings
                        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                            v = v.substring(1, v.length() - 1);
                        }
                        params.put(name, v);
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(name + "=")) {
                    String v = piece.substring(name.length() + 1);
                    return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
