// Stand-in for the app's backend (which doesn't exist here): a small in-process HTTP server that answers the
// endpoints the app calls from its own state (accounts, sessions, balances, purchases, votes, history) and a
// small catalogue data file (catalogue.json beside this class on the class path). Test/run use only.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class StandInServer {
    /** One endpoint: reads the request, returns the envelope (or a Raw body). */
    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A non-JSON answer (image, chapter file, page). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One parsed request: method, path, form/query/multipart fields, session. */
    static final class Req {
        String method, path, cookie, body;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        Store.Account acc;
        String setCookie;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, byte[]> imageCache = new HashMap<>();
    final Store store;
    final String base;
    private final StoryWalletApi storyWallet;
    private final AdApi ads;
    private final AtomicInteger serving = new AtomicInteger();

    private StandInServer(HttpServer http) {
        this.http = http;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort();
        this.store = new Store(loadCatalogue(), base);
        new UserApi(this).register();
        new StoreApi(this).register();
        new ReadApi(this).register();
        storyWallet = new StoryWalletApi(this);
        storyWallet.register();
        ads = new AdApi(this);
        ads.register();
        http.createContext("/", ex -> {
            serving.incrementAndGet();
            try {
                serve(ex);
            } finally {
                serving.decrementAndGet();
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StandInServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            StandInServer s = new StandInServer(http);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not bind", e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** No request is being answered (tests wait for this before the next begins). */
    public boolean idle() {
        return serving.get() == 0;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last issued for a phone number (no SMS is sent; tests read it here). */
    public String authCodeFor(String phone) {
        synchronized (store) {
            return store.authCodes.get(phone);
        }
    }

    /** Turns the reader's banner and between-chapters ads on (1) or off (0), as the operator's side does; /api/ad/switch answers it. */
    public void readerAds(int banner, int insert) {
        synchronized (store) {
            store.cat.getAsJsonObject("readerAds").addProperty("bannerSwitch", banner);
            store.cat.getAsJsonObject("readerAds").addProperty("insertSwitch", insert);
        }
    }

    /** Sets the packages the own ad SDK's package list (/app.json) names, as the operator's side does. */
    public void adPackageList(String... packages) {
        synchronized (store) {
            ads.packageList.clear();
            ads.packageList.addAll(List.of(packages));
        }
    }

    /** Days the stand-in's calendar is ahead of the real one (sign-in weeks); tests move it with passDays. */
    int daysPassed;

    /** Moves the stand-in's calendar on (or back) by some days, as waiting that long would. */
    public void passDays(int days) {
        synchronized (store) {
            daysPassed += days;
        }
    }

    /** Publishes a new app version, as the operator's side does: /api/update offers it to older clients, its package served here. */
    public void release(String version) {
        synchronized (store) {
            store.cat.getAsJsonObject("update").addProperty("version", version);
            store.cat.getAsJsonObject("update").addProperty("url", baseUrl() + "/download/fread.apk");
        }
    }

    /** What the app sent to an ad SDK or analytics path (fields, or its JSON body under "body"), in order. */
    public List<Map<String, String>> received(String path) {
        synchronized (store) {
            return new ArrayList<>(ads.kept.getOrDefault(path, List.of()));
        }
    }

    void on(String path, Api api) {
        routes.put(path, api);
    }

    private static JsonObject loadCatalogue() {
        try (InputStream in = StandInServer.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("catalogue.json is not on the class path next to stubs.server");
            }
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- envelopes

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("code", 100, "msg", "ok", "data", data);
    }

    static Map<String, Object> okMsg(String msg, Object data) {
        return m("code", 100, "msg", msg, "data", data);
    }

    static Map<String, Object> done(String msg) {
        return m("code", 211, "msg", msg);
    }

    static Map<String, Object> err(int code, String msg) {
        return m("code", code, "msg", msg);
    }

    static Map<String, Object> needLogin() {
        return err(152, "session invalid, please log in");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        Req r = new Req();
        try {
            parse(ex, r);
            out = dispatch(r);
        } catch (Exception e) {
            out = err(500, "stand-in server error at " + r.path + ": " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        if (r.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + r.setCookie + "; Path=/; HttpOnly");
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, "HEAD".equals(r.method) ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!"HEAD".equals(r.method)) {
                os.write(raw.body);
            }
        }
    }

    private Object dispatch(Req r) throws Exception {
        String path = r.path;
        if (path.startsWith("/img/")) {
            return image(path, r);
        }
        if (path.startsWith("/files/") || path.startsWith("/h5/")) {
            synchronized (store) {
                return path.startsWith("/h5/") ? Pages.page(this, r) : store.file(path);
            }
        }
        Api api = routes.get(path);
        if (api == null) {
            api = storyWallet.route(r);
        }
        if (api == null && path.startsWith("/api/books/")) {
            r.p.putIfAbsent("bookid", path.substring("/api/books/".length()));
            api = routes.get("/api/books");
        }
        if (api == null) {
            return err(404, "no such endpoint on the stand-in server: " + r.method + " " + path);
        }
        synchronized (store) {
            String sid = r.cookie != null ? r.cookie : !r.s("sid").isEmpty() ? r.s("sid") : r.s("session");
            r.acc = store.sessions.get(sid);
            return api.call(r);
        }
    }

    private static void parse(HttpExchange ex, Req r) throws IOException {
        r.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath().trim().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        r.path = path;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), String.join(";", h.getValue()));
        }
        String cookie = r.headers.get("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String t = part.trim();
                if (t.startsWith("sessionid=") && t.length() > 10) {
                    r.cookie = t.substring(10);
                }
            }
        }
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = r.headers.getOrDefault("content-type", "");
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type, r);
        } else if (type.contains("json")) {
            r.body = new String(body, StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(r.body);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                    r.p.put(kv.getKey(), kv.getValue().isJsonPrimitive() ? kv.getValue().getAsString() : kv.getValue().toString());
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            String key = name.find() ? name.group(1) : "";
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(key, bytes);
            } else {
                r.p.put(key, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- generated images

    /** /img/&lt;kind&gt;/&lt;id&gt;.png?w=&amp;h= : a flat tile whose colour comes from the path, with a stripe. */
    private Object image(String path, Req r) throws IOException {
        int w = Math.max(1, Math.min(1080, r.i("w", 120)));
        int h = Math.max(1, Math.min(1920, r.i("h", 160)));
        String key = path + "?" + w + "x" + h;
        synchronized (imageCache) {
            byte[] png = imageCache.get(key);
            if (png == null) {
                BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                int hash = path.hashCode();
                g.setColor(new Color(0x60 + (hash & 0x7f), 0x60 + ((hash >> 8) & 0x7f), 0x60 + ((hash >> 16) & 0x7f)));
                g.fillRect(0, 0, w, h);
                g.setColor(Color.WHITE);
                g.fillRect(0, h * 2 / 3, w, Math.max(1, h / 12));
                g.dispose();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bos);
                png = bos.toByteArray();
                imageCache.put(key, png);
            }
            return new Raw(200, "image/png", png);
        }
    }

    /** Runs the server on its own for a manual look: prints the base URL and waits. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println("stand-in server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
