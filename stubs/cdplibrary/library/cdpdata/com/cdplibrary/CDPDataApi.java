// Stand-in for the cdpdata ID-card OCR SDK (a private SDK no registry serves). The OCR service and
// the camera cannot be had here: what the camera sees of a card is the file named by the Java system
// property "dposagent.camera.idcard", a JSON object or a properties file (UTF-8) with the card's
// fields: name, idcard, sex, nation, birthday, address, authority, timelimit, and optionally side
// (front / back; only that side's fields are read). callCardOcrGroupApi answers on the main thread
// with {"code":"10000","message":..,"success":true,"seqNo":..,"data":{fields}}, or a failure code
// and message when there is no picture or no card file; an unreadable card file goes to onFailure.
package library.cdpdata.com.cdplibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

import library.cdpdata.com.cdplibrary.call.CallBackListener;

public class CDPDataApi {
    public static final String CARD_PROPERTY = "dposagent.camera.idcard";
    private static final String[] FRONT = {"name", "idcard", "sex", "nation", "birthday", "address"};
    private static final String[] BACK = {"authority", "timelimit"};
    private static final CDPDataApi INSTANCE = new CDPDataApi();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String membership;

    public static CDPDataApi getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context and the member id that the calls are made for. */
    public void init(Context context, String membership, final CallBackListener listener) {
        this.context = context;
        this.membership = membership;
        final boolean ok = context != null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess("init success");
                } else {
                    listener.onFailure("init failed: no context");
                }
            }
        });
    }

    public void callCardOcrGroupApi(final Bitmap bitmap, final CallBackListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = recognize(bitmap);
                } catch (IOException | JSONException e) {
                    listener.onFailure("card file unreadable: " + e.getMessage());
                    return;
                }
                listener.onSuccess(answer);
            }
        });
    }

    private String recognize(Bitmap bitmap) throws IOException, JSONException {
        if (bitmap == null) {
            return failure("20002", "图片为空");
        }
        String path = System.getProperty(CARD_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return failure("20003", "未识别到身份证");
        }
        JSONObject card = readCard(new File(path));
        String side = card.optString("side", "");
        JSONObject data = new JSONObject();
        if (!"back".equalsIgnoreCase(side)) {
            copy(card, data, FRONT);
        }
        if (!"front".equalsIgnoreCase(side)) {
            copy(card, data, BACK);
        }
        JSONObject answer = new JSONObject();
        answer.put("code", "10000");
        answer.put("message", "识别成功");
        answer.put("success", true);
        answer.put("seqNo", UUID.randomUUID().toString().replace("-", ""));
        answer.put("data", data);
        return answer.toString();
    }

    private static JSONObject readCard(File file) throws IOException, JSONException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return new JSONObject(text);
        }
        Properties properties = new Properties();
        properties.load(new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8));
        JSONObject card = new JSONObject();
        for (String key : properties.stringPropertyNames()) {
            card.put(key, properties.getProperty(key));
        }
        return card;
    }

    private static void copy(JSONObject from, JSONObject to, String[] keys) throws JSONException {
        for (String key : keys) {
            if (from.has(key)) {
                to.put(key, from.getString(key));
            }
        }
    }

    private static String failure(String code, String message) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("code", code);
            answer.put("message", message);
            answer.put("success", false);
            return answer.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
