// Stand-in back end for the app's servers (not the real service): one HTTP server on 127.0.0.1 that
// answers the old agent API (/Api/Org.ashx, /api/member.ashx), the QZ API (/Api/Agent.ashx,
// /Api/Comm.ashx), file upload (/App/Api/Upload.ashx), the update check with its apk download, the
// bank-card OCR service and GETs of stored files, from records loaded out of one seed file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset RAW = Charset.forName("ISO-8859-1");
    private static final String SIGN_KEY = "DPOSAGENT";
    /** Fields the app puts in with addNotSignString: sent, but not part of the sign. */
    private static final Set<String> UNSIGNED = new HashSet<String>(Arrays.asList("sign", "ConfirmPhoto",
            "IDCardFrontPic", "IDCardBackPic", "HandInIDCardPic", "BankCardPic", "DoorPic", "Image",
            "FileBase64", "ContactTime"));

    private final HttpServer http;
    private final String baseUrl;
    final Db db;
    /** Files stored by uploads, served back under /files/NAME. */
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Api old, qz;

    private StubServer(int port, String seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        db = new Db(seed, baseUrl);
        old = new OldApi(this);
        qz = new QzApi(this);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the seed on the class path. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, new String(read(StubServer.class.getResourceAsStream("/stubserver/seed.json")), UTF8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts with the seed read from a file. */
    public static StubServer start(int port, String seedPath) throws IOException {
        return new StubServer(port, new String(read(new FileInputStream(seedPath)), UTF8));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The records of one table (live: changes show in later replies). */
    public JsonArray table(String name) {
        return db.table(name);
    }

    /** The first record of a table whose field equals value, or null. */
    public JsonObject record(String table, String field, String value) {
        return db.find(table, field, value);
    }

    /** The bytes of an uploaded file by the name it is served under, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println("Stub server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- requests ----------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), lower = path.toLowerCase();
            Db.Req q = new Db.Req();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) parseMultipart(body, type, q);
            else parseForm(new String(body, RAW), q);
            if (lower.contains("/latest/")) {
                send(ex, 200, "application/json", version(path, q));
            } else if (lower.startsWith("/files/") || lower.startsWith("/download/")) {
                byte[] b = fileBytes(path.substring(path.indexOf('/', 1) + 1));
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                else send(ex, 200, lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : lower.endsWith(".png") ? "image/png" : "application/octet-stream", b);
            } else if (lower.equals("/img/upload")) {
                send(ex, 200, "application/json", ocrUpload(q));
            } else if (lower.startsWith("/trade/user/")) {
                send(ex, 200, "application/json", ocrCard(q));
            } else {
                Api api = lower.endsWith("/api/org.ashx") || lower.endsWith("/api/member.ashx") ? old
                        : lower.endsWith("/api/agent.ashx") || lower.endsWith("/api/comm.ashx")
                        || lower.endsWith("/app/api/upload.ashx") ? qz : null;
                if (api == null) {
                    send(ex, 404, "text/plain", ("no such path " + path).getBytes(UTF8));
                    return;
                }
                send(ex, 200, "application/json;charset=UTF-8", act(api, q.s("action"), q));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    private JsonObject act(Api api, String action, Db.Req q) {
        q.p.remove("action");
        Api.Action a = api.acts.get(action);
        if (a == null) return Db.obj("status", "01", "msg", "未知的接口" + action);
        if (!q.s("sign").equals(sign(q))) return Db.obj("status", "99", "msg", "签名错误");
        try {
            synchronized (db) {
                return a.run(q);
            }
        } catch (Db.Fail f) {
            return Db.obj("status", f.status, "msg", f.getMessage());
        }
    }

    /** Uppercase hex MD5 of "k1=v1&...&key=DPOSAGENT" over the signed fields, keys sorted. */
    static String sign(Db.Req q) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(q.p).entrySet())
            if (!UNSIGNED.contains(e.getKey())) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        return md5(sb.append("key=").append(SIGN_KEY).toString().getBytes(UTF8));
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String s, Db.Req q) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.p.put(URLDecoder.decode(new String(k.getBytes(RAW), UTF8), "UTF-8"),
                    URLDecoder.decode(new String(v.getBytes(RAW), UTF8), "UTF-8"));
        }
    }

    /** Splits a multipart body on its boundary; parts with a file name become files. */
    private static void parseMultipart(byte[] body, String type, Db.Req q) {
        String boundary = "--" + type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, RAW);
        int at = all.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start), next = all.indexOf("\r\n" + boundary, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(all.substring(start, headEnd).getBytes(RAW), UTF8);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (head.contains("filename=\""))
                q.files.put(name, new Db.Part(head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1"), data));
            else q.p.put(name, new String(data, UTF8));
            at = next + 2;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    // ---- update check, files, OCR ------------------------------------------------------------

    /** GET .../latest/APPID?api_token=T: the newest build of that app, installUrl pointing here. */
    private JsonObject version(String path, Db.Req q) {
        JsonObject app = db.find("apps", "id", path.substring(path.lastIndexOf('/') + 1));
        if (app == null || !Db.s(app, "token").equals(q.s("api_token")))
            return Db.obj("code", "100020", "message", "app not found or api_token wrong");
        return Db.obj("name", Db.s(app, "name"), "version", Db.s(app, "version"), "versionShort",
                Db.s(app, "versionShort"), "changelog", Db.s(app, "changelog"),
                "installUrl", baseUrl + "/download/" + Db.s(app, "file"));
    }

    /** Uploaded bytes, an app build, or a seeded picture drawn as a solid image. */
    private byte[] fileBytes(String name) throws IOException {
        if (files.containsKey(name)) return files.get(name);
        JsonObject app = db.find("apps", "file", name);
        if (app != null) return Db.s(app, "content").getBytes(UTF8);
        JsonObject pic = db.find("images", "name", name);
        if (pic == null) return null;
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.decode(Db.s(pic, "color")));
        g.fillRect(0, 0, 320, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Stores bytes under a new name and answers the address they are served at. */
    String store(String fileName, byte[] data) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = db.nextId("F") + ext;
        files.put(name, data);
        return baseUrl + "/files/" + name;
    }

    /** Bank-card OCR, step 1: multipart "data" file; answers its image id. */
    private JsonObject ocrUpload(Db.Req q) {
        Db.Part p = q.files.get("data");
        if (p == null || p.data.length == 0) return Db.obj("code", "10001", "message", "缺少图片");
        String id = db.nextId("IMG");
        db.insert("ocrimages", Db.obj("imageId", id));
        files.put(id, p.data);
        return Db.obj("code", "10000", "message", "成功", "data", id);
    }

    /** The file that stands for what the phone's camera sees of a bank card (see ocrCard). */
    public static final String BANK_CARD_PROPERTY = "dposagent.camera.bankcard";

    /**
     * Bank-card OCR, step 2: imageId; answers data.acc_no and data.bank_name of the card the camera sees:
     * the file named by the system property dposagent.camera.bankcard, a JSON object or a properties file
     * (UTF-8) with acc_no and bank_name. Without that file no card is seen.
     */
    private JsonObject ocrCard(Db.Req q) throws IOException {
        if (db.find("ocrimages", "imageId", q.s("imageId")) == null)
            return Db.obj("code", "10001", "message", "图片不存在");
        String path = System.getProperty(BANK_CARD_PROPERTY);
        String seq = db.nextId("SEQ");
        if (path == null || !new File(path).isFile())
            return Db.obj("code", "10010", "message", "未识别到银行卡", "seqNo", seq);
        String text = new String(Files.readAllBytes(Paths.get(path)), UTF8).trim();
        JsonObject card = new JsonObject();
        if (text.startsWith("{")) {
            card = JsonParser.parseString(text).getAsJsonObject();
        } else {
            Properties props = new Properties();
            props.load(new StringReader(text));
            for (String k : props.stringPropertyNames()) card.addProperty(k, props.getProperty(k));
        }
        return Db.obj("code", "10000", "message", "成功", "seqNo", seq,
                "data", Db.obj("acc_no", Db.s(card, "acc_no"), "bank_name", Db.s(card, "bank_name")));
    }
}
