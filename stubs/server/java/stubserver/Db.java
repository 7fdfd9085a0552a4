// Stand-in back end for the app's servers (not the real service): the in-memory records and the
// helpers that the action tables share (params, look-ups, paging, filtering, replies).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Db {
    /** Tables by name, each an array of records (JSON objects). */
    final JsonObject tables;
    private int seq = 1000;

    Db(String seedJson, String baseUrl) {
        tables = resolve(JsonParser.parseString(seedJson), baseUrl).getAsJsonObject();
    }

    /** An error reply: status other than "00" and its message. */
    static class Fail extends RuntimeException {
        final String status;

        Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static Fail fail(String msg) {
        return new Fail("01", msg);
    }

    /** One uploaded file part. */
    static class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** A request's fields and file parts. */
    static class Req {
        final Map<String, String> p = new HashMap<String, String>();
        final Map<String, Part> files = new HashMap<String, Part>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** A field that must be present and not empty. */
        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw fail("缺少参数" + k);
            return v;
        }

        void needAll(String keys) {
            for (String k : keys.split(",")) need(k);
        }

        /** The first non-empty of several spellings (e.g. pagesize / PageSize). */
        String any(String... keys) {
            for (String k : keys) if (!s(k).isEmpty()) return s(k);
            return "";
        }
    }

    // ---- records -----------------------------------------------------------------------------

    JsonArray table(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    List<JsonObject> all(String t) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : table(t)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String t, String k, String v) {
        return where(all(t), k, v);
    }

    static List<JsonObject> where(List<JsonObject> in, String k, String v) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : in) if (v.equals(s(o, k))) out.add(o);
        return out;
    }

    JsonObject find(String t, String k, String v) {
        for (JsonObject o : all(t)) if (v.equals(s(o, k))) return o;
        return null;
    }

    /** The root record and every record below it, following parent fields to key fields. */
    List<JsonObject> tree(JsonObject root, String t, String key, String parent) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) out.addAll(where(t, parent, s(out.get(i), key)));
        return out;
    }

    /** Records of table t whose field k names one of the owners (by the owners' own field k). */
    List<JsonObject> ownedBy(String t, String k, List<JsonObject> owners) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : owners) out.addAll(where(t, k, s(o, k)));
        return out;
    }

    /** The record with k == v, or an error reply naming what is missing. */
    JsonObject one(String t, String k, String v, String what) {
        JsonObject o = v.isEmpty() ? null : find(t, k, v);
        if (o == null) throw fail(what + "不存在");
        return o;
    }

    JsonObject insert(String t, JsonObject o) {
        table(t).add(o);
        return o;
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ---- values ------------------------------------------------------------------------------

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A share as the app's charts read it, e.g. "25.00%"; a share of nothing is "0%", which they leave out. */
    static String pct(double part, double total) {
        return part == 0 || total == 0 ? "0%" : String.format(Locale.US, "%.2f%%", part * 100 / total);
    }

    static double sum(List<JsonObject> in, String k) {
        double t = 0;
        for (JsonObject o : in) t += d(o, k);
        return t;
    }

    /** A JSON object from key, value pairs; values may be strings, numbers, JSON or record lists. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    @SuppressWarnings("unchecked")
    static JsonElement json(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<Object>) v) a.add(json(x));
            return a;
        }
        if (v instanceof Integer || v instanceof Long) return new JsonPrimitive(String.valueOf(v));
        if (v instanceof Double) return new JsonPrimitive(money((Double) v));
        return new JsonPrimitive(v == null ? "" : String.valueOf(v));
    }

    /**
     * The record's fields in the reply's names: "Name" copies Name, "Out=In" copies In as Out.
     */
    static JsonObject pick(JsonObject o, String fields) {
        JsonObject r = new JsonObject();
        for (String f : fields.split(",")) {
            int eq = f.indexOf('=');
            String out = eq < 0 ? f : f.substring(0, eq), in = eq < 0 ? f : f.substring(eq + 1);
            JsonElement e = o.get(in);
            r.add(out, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy());
        }
        return r;
    }

    static JsonArray pickAll(List<JsonObject> in, String fields) {
        JsonArray a = new JsonArray();
        for (JsonObject o : in) a.add(pick(o, fields));
        return a;
    }

    /** Key/value rows ("key" shown, "value" from field) for the app's detail lists. */
    static JsonArray kv(JsonObject o, String... labelField) {
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < labelField.length; i += 2)
            a.add(obj("key", labelField[i], "value", s(o, labelField[i + 1])));
        return a;
    }

    /** Copies the request's fields named in keys (comma list) into the record. */
    static void copy(Req q, JsonObject o, String keys) {
        for (String k : keys.split(",")) if (q.p.containsKey(k)) o.addProperty(k, q.s(k));
    }

    /** True when kw is empty or one of the fields contains it. */
    static boolean like(JsonObject o, String kw, String... fields) {
        if (kw.isEmpty()) return true;
        for (String f : fields) if (s(o, f).contains(kw)) return true;
        return false;
    }

    static List<JsonObject> search(List<JsonObject> in, String kw, String... fields) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : in) if (like(o, kw, fields)) out.add(o);
        return out;
    }

    /** One page by pagesize/startpage (1-based; either spelling); all rows without a page size. */
    static List<JsonObject> page(List<JsonObject> in, Req q) {
        int size = (int) num(q.any("pagesize", "PageSize"));
        int start = Math.max(1, (int) num(q.any("startpage", "StartPage")));
        if (size <= 0) return in;
        int from = Math.min(in.size(), (start - 1) * size);
        return new ArrayList<JsonObject>(in.subList(from, Math.min(in.size(), from + size)));
    }

    // ---- dates -------------------------------------------------------------------------------

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The yyyy-MM-dd part of a date-time text, with '/' taken as '-'. */
    static String date(String v) {
        v = v.trim().replace('/', '-');
        return v.length() > 10 ? v.substring(0, 10) : v;
    }

    /** Whether the record's date field is within [from, to] (either bound may be empty). */
    static boolean between(JsonObject o, String k, String from, String to) {
        String v = date(s(o, k));
        return (from.isEmpty() || v.compareTo(date(from)) >= 0) && (to.isEmpty() || v.compareTo(date(to)) <= 0);
    }

    static List<JsonObject> between(List<JsonObject> in, String k, String from, String to) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : in) if (between(o, k, from, to)) out.add(o);
        return out;
    }

    private static final Pattern DAY = Pattern.compile("@D([+-]\\d+)?");

    /** Replaces "@URL" by this server's address and "@D", "@D-3" by today's date or days from it. */
    private static JsonElement resolve(JsonElement e, String baseUrl) {
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                r.add(x.getKey(), resolve(x.getValue(), baseUrl));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) r.add(resolve(x, baseUrl));
            return r;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString().replace("@URL", baseUrl);
            Matcher m = DAY.matcher(v);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, day(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))));
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }
}
