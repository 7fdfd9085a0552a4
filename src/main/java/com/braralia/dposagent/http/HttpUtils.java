/*
 * Builds and sends one HTTP request per instance. method() sets the action suffix, params() or
 * paramsDefault() copy a RequestParam's strings and files into this instance's maps, and
 * executePost or executeGet hands the work to a shared daemon thread pool. On the worker thread,
 * execute() rewrites the URL through serverUrl, writes a form-encoded or multipart body for POST,
 * reads the whole reply into memory and posts the results to the main thread through HttpListener.
 * Set params before calling execute, because the worker thread reads the maps when it writes the
 * body.
 */
package com.braralia.dposagent.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Request builder: method(action).params(p).executePost(url, listener). The action name is appended
 * to the URL (the app's URLs end with "?action="). Work runs on a background thread, every callback
 * arrives on the main thread.
 */
public class HttpUtils {

    /** Base URL of calls that pass none (the old back end). */
    public static final String DEFAULT_URL = "https://app.dpos-agent.example/Api/Org.ashx?action=";
    /** When set (e.g. http://127.0.0.1:8080) it replaces scheme, host and port of every URL. */
    public static final String SERVER_PROPERTY = "dposagent.server";
    private static final String SIGN_KEY = "DPOSAGENT";

    /**
     * The cached pool starts threads on demand and reuses idle ones. Daemon threads do not keep
     * the process alive for pending requests.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    /** Called when the user confirms the common dialog of BaseActivity. */
    public static CommonListener commonlistener;

    public interface CommonListener {
        void onClickCommonDialog();
    }

    private String method = "";
    /**
     * Insertion-ordered, so the body lists the signed params first, then the unsigned ones, then
     * "sign", in the order they were put.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    /**
     * Each call starts a new request, so the action and params of one call never reach the next
     * (some calls set params without a method).
     */
    public static HttpUtils getInstance() {
        return new HttpUtils();
    }

    public HttpUtils method(String method) {
        // Null becomes "" so that url + method never appends the text "null".
        this.method = method == null ? "" : method;
        return this;
    }

    /**
     * Sends the params with a "sign" field: uppercase MD5 of "k1=v1&k2=v2&...&key=DPOSAGENT" over
     * the params put in with add(String, String), keys sorted. Unsigned strings and files are sent
     * as they are.
     */
    public HttpUtils params(RequestParam param) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts keys in case-sensitive String order whatever the insertion order was,
        // so {b=2, a=1} gives "a=1&b=2&" before the key pair. Values go into the signed text
        // without URL encoding.
        for (Map.Entry<String, String> e : new TreeMap<>(param.signed).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        // Fields are copied before "sign" is put, so a param that is itself named "sign" is
        // overwritten by the computed value.
        paramsDefault(param);
        fields.put("sign", md5(sb.toString()));
        return this;
    }

    /** Sends the params as given, without a sign. */
    public HttpUtils paramsDefault(RequestParam param) {
        // The later putAll wins: an unsigned value replaces a signed one with the same key in the
        // body, while the sign still covers the signed value.
        fields.putAll(param.signed);
        fields.putAll(param.unsigned);
        files.putAll(param.files);
        return this;
    }

    public void executePost(HttpListener listener) {
        executePost(DEFAULT_URL, listener);
    }

    public void executePost(String url, HttpListener listener) {
        execute(url, true, listener);
    }

    /** Answers with the body both as bytes and as text, reporting progress while reading. */
    public void executeGet(String url, HttpListener listener) {
        execute(url, false, listener);
    }

    static String serverUrl(String url) {
        // Returns url unchanged when the property is unset or blank.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        server = server.trim().replaceAll("/+$", "");
        // Only the scheme and authority are replaced, and quoteReplacement keeps a '$' or '\' in
        // the property literal. A URL without a scheme does not match and is returned as is.
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", java.util.regex.Matcher.quoteReplacement(server));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Each byte is masked to 0..255 and printed as two uppercase hex digits, so the
                // result is always 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions are wrapped so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private void execute(String url, final boolean post, final HttpListener listener) {
        // The action is appended before the server rewrite, and the target is computed on the
        // caller's thread.
        final String target = serverUrl(url + method);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(target).openConnection();
                    // Allows 15 s to connect and 30 s per read. A timeout raises an exception that
                    // is reported through onException.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (post) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        // The body is written before getResponseCode, because asking for the
                        // status ends the request.
                        writeBody(conn);
                    }
                    int code = conn.getResponseCode();
                    // Non-2xx statuses become an IOException, so they reach onException instead of
                    // a success callback.
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code + " " + target);
                    }
                    // This is -1 when the server sends no Content-Length, and it is passed on
                    // unchanged as the progress total.
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    long read = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        read += n;
                        // Progress is posted for each chunk, and only for GET. Each post is a
                        // separate main-thread message, so a large body queues many of them.
                        if (!post) {
                            progress(listener, read, total, false);
                        }
                    }
                    in.close();
                    final byte[] body = out.toByteArray();
                    if (!post) {
                        // The final progress report has current and total both equal to the bytes
                        // read and done set to true, even when the announced length was -1 or
                        // different.
                        progress(listener, read, read, true);
                    }
                    final String text = new String(body, charset(conn.getContentType()));
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // For GET the bytes callback runs before the text callback, both
                            // inside one main-thread message.
                            if (!post) {
                                listener.onHttpSuccess(body);
                            }
                            listener.onHttpSuccess(text);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, from opening the connection through decoding, is posted to the
                    // main thread.
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                } finally {
                    // This runs on the worker thread right after posting, so the connection may
                    // already be closed when the callback runs.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        // Without files the fields go as a URL-encoded form with UTF-8, so for example "a b" is
        // sent as "a+b".
        if (files.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(sb.toString().getBytes("UTF-8"));
            os.close();
            return;
        }
        // The boundary is made from the current time. With files, every string field becomes a
        // text/plain part, followed by one part per file.
        String boundary = "----dposagent" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream os = new DataOutputStream(conn.getOutputStream());
        for (Map.Entry<String, String> e : fields.entrySet()) {
            os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            // The type is guessed from the file name's extension, for example "card.jpg" gives
            // image/jpeg. An unknown extension falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                    + "\r\n\r\n").getBytes("UTF-8"));
            // The file is streamed in 8 KB chunks rather than loaded whole. A missing file throws
            // FileNotFoundException, which reaches onException.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            os.write("\r\n".getBytes("UTF-8"));
        }
        // The boundary with a trailing "--" ends the multipart body.
        os.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        os.close();
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            // For "text/html; charset=\"GBK\"", the quotes are stripped and GBK is used. An
            // unknown name is caught, the scan continues, and UTF-8 is the fallback.
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    private static void progress(final HttpListener listener, final long current, final long total, final boolean done) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onResponseProgress(current, total, done);
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // Each post uses a new Handler on the main looper, so callbacks run in posting order.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Callbacks of one request, all on the main thread. */
    public static class HttpListener {

        /** The reply body as text (every request). */
        public void onHttpSuccess(String response) {
        }

        /** The reply body as bytes (GET requests, before the text). */
        public void onHttpSuccess(byte[] bytes) {
        }

        /** Bytes read so far and the length the server announced (-1 if unknown). */
        public void onResponseProgress(long byteCount, long contentLength, boolean done) {
        }

        /** Connection, I/O error or a non-2xx status. */
        public void onException(Throwable e) {
            // The default only logs the error, so a caller that needs failure handling must
            // override this.
            Log.w("HttpUtils", "request failed", e);
        }
    }

    public static class RequestParam {
        private final Map<String, String> signed = new LinkedHashMap<>();
        private final Map<String, String> unsigned = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        public void add(String key, String value) {
            // Null is stored as "" so that neither the sign text nor the form encoding receives
            // null.
            signed.put(key, value == null ? "" : value);
        }

        /** Sent as a file part, so the request goes as multipart/form-data. */
        public void add(String key, File file) {
            files.put(key, file);
        }

        /** Sent, but left out of the sign. */
        public void addNotSignString(String key, String value) {
            unsigned.put(key, value == null ? "" : value);
        }
    }
}
