// Stand-in for the app's backend server: a small HTTP server (JDK com.sun.net.httpserver) that answers
// the app's endpoints with the {code,msg,data,count} envelope, keeps its state in memory (Db, loaded
// from seed.json), and stores and serves uploaded images under /files/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {
    /** Envelope of every answer. */
    static class Reply {
        int code;
        String msg;
        Object data;
        int count;

        Reply(int code, String msg, Object data, int count) {
            this.code = code; this.msg = msg; this.data = data; this.count = count;
        }
    }

    /** Refusal: answered as code 0 with this msg. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(String msg) { this(0, msg); }

        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object call(Req r); }

    /** One request: its parameters, the caller (when credentials were checked) and the server. */
    static class Req {
        final Map<String, String> p;
        final StubServer s;
        Db.User me;

        Req(Map<String, String> p, StubServer s) { this.p = p; this.s = s; }

        String str(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? null : v;
        }

        String need(String k) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) throw new Fail("参数" + k + "不能为空");
            return v.trim();
        }

        int num(String k) {
            String v = str(k);
            try { return v == null || v.trim().isEmpty() ? 0 : (int) Double.parseDouble(v.trim()); }
            catch (NumberFormatException e) { throw new Fail("参数" + k + "格式错误"); }
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    final Map<String, Handler> routes = new LinkedHashMap<>();
    final Map<String, Boolean> credFree = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The request targets (path and query) received so far, oldest first. */
    public final Queue<String> targets = new ConcurrentLinkedQueue<>();
    final String base;
    final Db db;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port, String seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // With port 0 the system picks the port, so base is read back from the bound address
        // before the seed's {base} placeholders are filled in.
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = Db.load(seed, base);
        Api.register(this);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on port (0 = any free port) with a fresh state loaded from seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, seedText());
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The last verification code made for phone and type (also printed to stdout). */
    public String verCode(String phone, String type) {
        synchronized (db) { return db.codes.get(phone + ":" + type); }
    }

    /** The recharge orders made so far, as JSON (id, userId, money, channel, status, addTime). */
    public String orders() {
        synchronized (db) { return GSON.toJson(db.orders); }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server listening on " + s.base);
    }

    /** seed.json: system property stubserver.seed, else stubs/server/seed.json, else the class path. */
    private static String seedText() throws IOException {
        String[] paths = {System.getProperty("stubserver.seed"), "stubs/server/seed.json", "seed.json"};
        for (String p : paths)
            if (p != null && new File(p).isFile()) return new String(Files.readAllBytes(new File(p).toPath()), StandardCharsets.UTF_8);
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        throw new IOException("seed.json not found (set -Dstubserver.seed=path)");
    }

    void on(String path, Handler h) { routes.put(path, h); }

    void open(String path, Handler h) { routes.put(path, h); credFree.put(path, true); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Every request, /files/ ones included, is queued here before routing.
            targets.add(ex.getRequestURI().toString());
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("multipart/form-data")) multipart(body, type, p);
            else if (body.length > 0) parse(new String(body, StandardCharsets.UTF_8), p);
            Reply reply = call(path, p);
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    Reply call(String path, Map<String, String> p) {
        Handler h = routes.get(path);
        if (h == null) return new Reply(0, "接口不存在: " + path, null, 0);
        Req r = new Req(p, this);
        // All handlers run under the db lock, so the four pool threads never change state at once;
        // verCode and orders take the same lock.
        synchronized (db) {
            try {
                // Routes added with on() need username and password parameters that equal a user's
                // phone and stored password; since seed passwords are stored hashed, the client
                // must send the hash.
                if (!credFree.containsKey(path)) {
                    for (Db.User u : db.users)
                        if (u.phone != null && u.phone.equals(r.str("username")) && u.password != null && u.password.equals(r.str("password"))) r.me = u;
                    if (r.me == null) return new Reply(0, "用户名或密码错误", null, 0);
                }
                Object res = h.call(r);
                if (res instanceof Reply) return (Reply) res;
                return new Reply(1, "操作成功", res, res instanceof java.util.List ? ((java.util.List<?>) res).size() : 0);
            } catch (Fail f) {
                return new Reply(f.code, f.getMessage(), null, 0);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return new Reply(0, "服务器错误：" + e, null, 0);
            }
        }
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> p) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0 || n > head) continue;
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** Stores a base64 image (or returns an http URL as it is); null when there is nothing to store. */
    String save(String data) {
        if (data == null || data.trim().isEmpty() || data.equals("null")) return null;
        if (data.startsWith("http://") || data.startsWith("https://")) return data;
        // The data-URL prefix up to the first comma is dropped, spaces left by form decoding of +
        // are turned back into +, and the URL-safe - and _ are mapped to + and /.
        String b64 = data.substring(data.indexOf(',') + 1).replace(' ', '+');
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64.replace('-', '+').replace('_', '/'));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
        if (bytes.length == 0) return null;
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? ".png" : ".jpg";
        String name = "up" + db.id() + ext;
        files.put(name, bytes);
        return base + "files/" + name;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b = files.get(name);
        // Seed names not uploaded are made on first request and then cached in files.
        if (b == null && name.startsWith("seed")) b = seedFile(name);
        if (b == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String n = name.toLowerCase();
        boolean png = b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P';
        ex.getResponseHeaders().set("Content-Type", png ? "image/png" : n.endsWith(".jpg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    /** The seed's pictures: a plain PNG in a colour taken from the name (other seed files: a few bytes). */
    private byte[] seedFile(String name) throws IOException {
        if (!name.endsWith(".png") && !name.endsWith(".jpg")) return ("stub file " + name).getBytes(StandardCharsets.UTF_8);
        // Each channel keeps seven bits of the name's hash and has its top bit forced on, so it
        // lies in 128–255; a hash of 0x00123456 gives 0x92B4D6.
        int w = 160, h = 120, rgb = (name.hashCode() & 0x7f7f7f) | 0x808080;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            // Each scanline begins with filter byte 0, then three bytes per pixel, matching IHDR's
            // bit depth 8 and colour type 2.
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        files.put(name, out.toByteArray());
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
