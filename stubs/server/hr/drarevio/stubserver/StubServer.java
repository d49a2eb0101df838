/*
 * Stand-in for the app's server, used by the tests and the start. The app reaches it as its HTTP
 * proxy (http.proxyHost/http.proxyPort), so every request to the app's fixed hosts lands here; the
 * host is ignored and the request is dispatched on the file name at the end of the path. The
 * answers are worked out from its own data (server-data.json, kept in memory), and what the app
 * sends (new users, profile changes, orders, queries) changes that data for the server's lifetime.
 */
package hr.drarevio.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class StubServer {

    static final String LOCK = "http://videoapp.example/app/lockunlock/Lock.png";
    static final String UNLOCK = "http://videoapp.example/app/lockunlock/UnLock.png";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] ORDER_KEYS = {"shipping_id", "date_of_order", "board", "standard",
            "product_price", "shipping_charges", "total_amount", "payment_status", "product_name"};

    private final HttpServer server;
    private final Path dataDir; // null: data files come from the class path
    private final JsonObject data;
    private final List<String[]> queries = new ArrayList<>(); // {userId, text}
    private byte[] png;
    private volatile boolean dropFiles;

    private StubServer(int port, Path dataFile) throws IOException {
        dataDir = dataFile == null ? null : dataFile.toAbsolutePath().getParent();
        data = JsonParser.parseString(new String(load(dataFile == null ? "server-data.json"
                : dataFile.getFileName().toString()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0 = any free port) with the data from /server-data.json. */
    public static StubServer start(int port) {
        return start(port, null);
    }

    /** Starts on the port with the data read from the given file (null = the class path copy). */
    public static StubServer start(int port, String dataFile) {
        try {
            return new StubServer(port, dataFile == null ? null : Paths.get(dataFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Routes this JVM's plain-HTTP connections through this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on every PDF answer stops partway, as when the connection drops mid-download. */
    public void dropFilesMidway() {
        dropFiles = true;
    }

    /** From now on the server has no rows in the given table of its data, as one with none yet. */
    public synchronized void emptyTable(String table) {
        data.add(table, new JsonArray());
    }

    /** The texts received by query.php, oldest first. */
    public synchronized List<String> queries() {
        List<String> texts = new ArrayList<>();
        for (String[] q : queries) texts.add(q[1]);
        return texts;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099, args.length > 1 ? args[1] : null);
        System.out.println("Stub server listening on 127.0.0.1:" + s.port());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        if (dropFiles && ex.getRequestURI().getPath().endsWith(".pdf")) {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(load("sample.pdf"), 0, 400);
            ex.getResponseBody().flush();
            throw new IOException("connection dropped"); // the server closes it without the end
        }
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath() == null ? "" : ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".png")) {
                send(ex, 200, "image/png", png());
            } else if (name.endsWith(".pdf")) {
                send(ex, 200, "application/pdf", load("sample.pdf"));
            } else {
                JsonElement answer;
                synchronized (this) {
                    answer = answer(name, ex.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
                }
                if (answer == null) {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private JsonElement answer(String name, String rawQuery, String body) throws Exception {
        String[] f = dataFields(rawQuery);
        switch (name) {
            case "login.php": return login(at(f, 0), at(f, 1));
            case "register.php": return register(f);
            case "forgotpassword.php":
                return userByEmail(at(f, 0)) != null ? msg("success", "Password sent successfully")
                        : msg("error", "Email Id Is Not Registered");
            case "updateprofile.php": return updateProfile(f);
            case "query.php": return query(at(f, 0), join(f, 1));
            case "getallboard.php": return rows("boards");
            case "getallstandardbyboard.php": {
                JsonObject board = find("boards", "board_name", at(f, 0));
                JsonArray r = select("standards", "board_id", board == null ? null : s(board, "board_id"),
                        "standard_id", "standard_name");
                return r.size() > 0 ? r : errorList("No Standard Found");
            }
            case "getsubjectbystandard.php": {
                JsonArray r = select("subjects", "standard_id", at(f, 0), "sub_id", "sub_name", "image_url", "sub_price");
                return r.size() > 0 ? r : errorList("No Subject Found");
            }
            case "getallpopulervideo.php": return rows("popular_videos");
            case "getchapters.php": {
                JsonArray r = select("chapters", "my_sub_id", at(f, 0), "my_chapter_id", "my_chapter_title", "my_sub_id");
                return r.size() > 0 ? r : errorList("No Chapter Found");
            }
            case "getfreevideoofsubject.php": {
                JsonObject subject = find("subjects", "sub_id", at(f, 0));
                if (subject == null || s(subject, "free_video").isEmpty()) return errorList("No Video Found");
                JsonArray r = new JsonArray();
                r.add(msg("video_link", s(subject, "free_video")));
                return r;
            }
            case "getchaptertopic.php": return topics(at(f, 0));
            case "getcomplementoryyear.php": {
                JsonArray r = select("plans", "comp_std", at(f, 0), "comp_product_id", "comp_std", "price", "sub_year");
                return r.size() > 0 ? r : errorList("No Plan Found");
            }
            case "orderplacement.php": return placeOrder(f);
            case "updateshippingstatus.php": return updateShipping(at(f, 0), at(f, 1));
            case "myorder.php": return select("orders", "user_id", at(f, 0), ORDER_KEYS);
            case "paymenthash.php": {
                Map<String, String> p = params(rawQuery);
                p.putAll(params(body));
                return paymentHash(p);
            }
            case "mpscupdatelist.php":
            case "ibpsupdatelist.php": {
                Map<String, String> p = params(rawQuery);
                return updateList(p.getOrDefault("table", ""), p.getOrDefault("bookid", "0"));
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject login(String email, String password) {
        JsonObject u = userByEmail(email);
        if (u == null || !s(u, "password").equals(password)) return msg("error", "Invalid Username Or Password");
        JsonObject board = find("boards", "board_id", s(u, "boardid"));
        JsonObject std = find("standards", "standard_id", s(u, "standardid"));
        JsonObject r = new JsonObject();
        for (String k : new String[]{"userid", "firstname", "password", "email_id"}) r.addProperty(k, s(u, k));
        r.addProperty("boardname", board == null ? "" : s(board, "board_name"));
        r.addProperty("mobileno", s(u, "mobileno"));
        r.addProperty("standard", std == null ? "" : s(std, "standard_name"));
        for (String k : new String[]{"gender", "boardid", "standardid"}) r.addProperty(k, s(u, k));
        return r;
    }

    /** name?email?password?mobile?boardId?standardId?gender */
    private JsonObject register(String[] f) {
        String email = at(f, 1);
        if (at(f, 0).isEmpty() || email.isEmpty() || at(f, 2).isEmpty()) return msg("error", "Missing Parameters");
        if (userByEmail(email) != null) return msg("error", "Email Id Already Registered");
        JsonObject std = find("standards", "standard_id", at(f, 5));
        if (std == null || !s(std, "board_id").equals(at(f, 4))) return msg("error", "Invalid Board Or Standard");
        JsonObject u = new JsonObject();
        u.addProperty("userid", nextId("users", "userid"));
        u.addProperty("firstname", at(f, 0));
        u.addProperty("email_id", email);
        u.addProperty("password", at(f, 2));
        u.addProperty("mobileno", at(f, 3));
        u.addProperty("gender", at(f, 6));
        u.addProperty("boardid", at(f, 4));
        u.addProperty("standardid", at(f, 5));
        rows("users").add(u);
        return msg("success", "Registration Successfull");
    }

    /** userid?boardId?standardName?password?mobile */
    private JsonObject updateProfile(String[] f) {
        JsonObject u = find("users", "userid", at(f, 0));
        if (u == null) return msg("error", "Invalid User");
        JsonObject std = null;
        for (JsonElement e : rows("standards")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "board_id").equals(at(f, 1)) && s(o, "standard_name").equals(at(f, 2))) std = o;
        }
        if (std == null) return msg("error", "Invalid Board Or Standard");
        u.addProperty("boardid", at(f, 1));
        u.addProperty("standardid", s(std, "standard_id"));
        if (!at(f, 3).isEmpty()) u.addProperty("password", at(f, 3));
        if (!at(f, 4).isEmpty()) u.addProperty("mobileno", at(f, 4));
        return msg("success", "Profile Updated Successfully");
    }

    private JsonObject query(String userId, String text) {
        if (find("users", "userid", userId) == null) return msg("error", "Invalid User");
        if (text.trim().isEmpty()) return msg("error", "Missing Parameters");
        queries.add(new String[]{userId, text});
        return msg("success", "Your Query Has Been Submitted, We Will Contact You Soon");
    }

    private JsonArray topics(String chapterId) {
        JsonArray r = new JsonArray();
        for (JsonElement e : rows("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "chapter_id").equals(chapterId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("topic_name", s(t, "topic_name"));
            o.addProperty("free_paid", t.get("free").getAsBoolean() ? UNLOCK : LOCK);
            o.addProperty("video_url", s(t, "video_url"));
            r.add(o);
        }
        return r.size() > 0 ? r : errorList("No Topic Found");
    }

    /**
     * productId?productName?deliveryMode?userId?name?address?city?pincode?state?country?mobile?
     * email?date?total?status?productPrice?shipping?board?standard (an address holding '?' is
     * joined back together).
     */
    private JsonObject placeOrder(String[] f) {
        if (f.length < 19) return msg("error", "Missing Parameters");
        if (find("users", "userid", f[3]) == null) return msg("error", "Invalid User");
        int n = f.length;
        String address = String.join("?", Arrays.copyOfRange(f, 5, n - 13));
        String[] tail = Arrays.copyOfRange(f, n - 13, n); // city .. standard
        JsonObject o = new JsonObject();
        String id = nextId("orders", "shipping_id");
        o.addProperty("shipping_id", id);
        o.addProperty("user_id", f[3]);
        o.addProperty("product_id", f[0]);
        o.addProperty("product_name", f[1]);
        o.addProperty("delivery_mode", f[2]);
        o.addProperty("name", f[4]);
        o.addProperty("address", address);
        String[] keys = {"city", "pincode", "state", "country", "mobileno", "email", "date_of_order",
                "total_amount", "payment_status", "product_price", "shipping_charges", "board", "standard"};
        for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], tail[i]);
        if (s(o, "date_of_order").isEmpty()) o.addProperty("date_of_order", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        o.addProperty("payment_status", "Pending");
        rows("orders").add(o);
        return msg("currentshippingid", id);
    }

    private JsonObject updateShipping(String shippingId, String status) {
        JsonObject o = find("orders", "shipping_id", shippingId);
        if (o == null) return msg("error", "Invalid Shipping Id");
        if (status.isEmpty()) return msg("error", "Missing Parameters");
        o.addProperty("payment_status", status);
        return msg("success", "Shipping Status Updated");
    }

    private JsonObject paymentHash(Map<String, String> p) throws Exception {
        JsonObject r = new JsonObject();
        String key = p.getOrDefault("key", ""), txnid = p.getOrDefault("txnid", ""), amount = p.getOrDefault("amount", "");
        if (key.isEmpty() || txnid.isEmpty() || amount.isEmpty()) {
            r.addProperty("status", "0");
            r.addProperty("result", "Missing Parameters");
            return r;
        }
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"key", "txnid", "amount", "productinfo", "firstname", "email", "udf1", "udf2", "udf3", "udf4", "udf5"}) {
            text.append(p.getOrDefault(k, "")).append('|');
        }
        text.append("|||||").append(s(data, "salt"));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        r.addProperty("status", "1");
        r.addProperty("result", hex.toString());
        return r;
    }

    private JsonArray updateList(String table, String above) {
        JsonArray rows = data.getAsJsonObject("updates").getAsJsonArray(table);
        if (rows == null) return errorList("No Such Table");
        long min;
        try {
            min = Long.parseLong(above.trim());
        } catch (NumberFormatException e) {
            min = 0;
        }
        String idKey = table.equals("video") ? "videoid" : "bookid";
        JsonArray r = new JsonArray();
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(idKey).getAsLong() > min) r.add(e);
        }
        return r;
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray rows(String key) {
        return data.getAsJsonArray(key);
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : rows(key)) {
            if (s(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The rows of key whose field equals value, each cut down to the given keys. */
    private JsonArray select(String key, String field, String value, String... keys) {
        JsonArray r = new JsonArray();
        for (JsonElement e : rows(key)) {
            JsonObject row = e.getAsJsonObject();
            if (!s(row, field).equals(value)) continue;
            JsonObject o = new JsonObject();
            for (String k : keys) o.addProperty(k, s(row, k));
            r.add(o);
        }
        return r;
    }

    private JsonObject userByEmail(String email) {
        for (JsonElement e : rows("users")) {
            if (s(e.getAsJsonObject(), "email_id").equalsIgnoreCase(email.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private String nextId(String key, String field) {
        long max = 0;
        for (JsonElement e : rows(key)) max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), field)));
        return String.valueOf(max + 1);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject msg(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonArray errorList(String message) {
        JsonArray r = new JsonArray();
        r.add(msg("error", message));
        return r;
    }

    // ---------------------------------------------------------------- request parsing

    /** The fields of data=a?b?c (everything after "data="), each percent-decoded; '+' is kept. */
    private static String[] dataFields(String rawQuery) {
        if (rawQuery == null || !rawQuery.contains("data=")) return new String[0];
        String[] f = rawQuery.substring(rawQuery.indexOf("data=") + 5).split("\\?", -1);
        for (int i = 0; i < f.length; i++) f[i] = decode(f[i].replace("+", "%2B"));
        return f;
    }

    /** A normal a=1&b=2 string (query or form body). */
    private static Map<String, String> params(String s) {
        Map<String, String> p = new HashMap<>();
        if (s == null) return p;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String at(String[] f, int i) {
        return i < f.length ? f[i] : "";
    }

    private static String join(String[] f, int from) {
        return from < f.length ? String.join("?", Arrays.copyOfRange(f, from, f.length)) : "";
    }

    // ---------------------------------------------------------------- files

    /** A data file: next to the given data file, else on the class path, else in stubs/server/data. */
    private byte[] load(String name) throws IOException {
        if (dataDir != null) return Files.readAllBytes(dataDir.resolve(name));
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            if (in != null) return in.readAllBytes();
        }
        return Files.readAllBytes(Paths.get("stubs", "server", "data", name));
    }

    /** A 16x16 solid-colour PNG, made once. */
    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, 0x3F7FBF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
