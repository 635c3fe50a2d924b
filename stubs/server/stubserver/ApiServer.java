// Stand-in for the app's REST server, which can't be had: a small working replacement that keeps
// its data in memory and answers as the app expects. Not the real service; used by tests (started
// in-process on a free loopback port) and for running the app locally (main).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubserver.Records.Attendance;
import stubserver.Records.Company;
import stubserver.Records.Leave;
import stubserver.Records.Member;
import stubserver.Records.Notice;
import stubserver.Records.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;

public class ApiServer {
    private static final String ROOT = "/api/v1";
    private static final long TOKEN_LIFETIME = 30L * 24 * 3600 * 1000;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Everything the server "e-mails", in order; each entry is also printed to System.out. */
    public final List<String> mails = new CopyOnWriteArrayList<>();

    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> sequences = new HashMap<>();
    private final Map<Integer, Company> companies = new LinkedHashMap<>();
    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final Map<Integer, Attendance> attendances = new LinkedHashMap<>();
    private final Map<Integer, Leave> leaves = new LinkedHashMap<>();
    private final Map<Integer, Notice> notices = new LinkedHashMap<>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final Map<String, JsonObject> locks = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();

    private static final class Session {
        final int memberId;
        final long expires;
        Session(int memberId, long expires) { this.memberId = memberId; this.expires = expires; }
    }

    private ApiServer(int port) throws IOException {
        loadLocks();
        // Loopback only, and always IPv4 so that getBaseUrl() matches what is bound.
        InetAddress loopback = InetAddress.getByAddress("localhost", new byte[]{127, 0, 0, 1});
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at port (0 picks a free one). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + ROOT;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server listening at " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- plumbing

    private void loadLocks() {
        InputStream in = ApiServer.class.getResourceAsStream("/locks.json");
        if (in == null) {
            System.out.println("locks.json is not on the classpath: no locks are known");
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray())
                locks.put(e.getAsJsonObject().get("lockId").getAsString(), e.getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath(), method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String[] seg = path.startsWith(ROOT + "/") ? path.substring(ROOT.length() + 1).split("/") : new String[]{""};
            for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i]);
            if (method.equals("GET") && seg.length == 2 && seg[0].equals("photos")) {
                byte[] photo;
                synchronized (this) {
                    photo = photos.get(seg[1]);
                }
                if (photo == null) send(ex, 404, obj("error", true, "message", "No such photo"));
                else send(ex, 200, imageType(photo), photo);
                return;
            }
            // GET and DELETE bodies never arrive from the app (Volley sends none): only POST/PUT are read.
            String text = method.equals("POST") || method.equals("PUT") ? read(ex.getRequestBody()).trim() : "";
            JsonElement body = text.isEmpty() ? new JsonObject() : parseOrNull(text);
            if (body == null || !body.isJsonObject()) {
                send(ex, 400, obj("error", true, "message", "The body is not a JSON object"));
                return;
            }
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String key = route(method, seg);
            JsonObject reply;
            int code = 200;
            synchronized (this) {
                Member me = key.startsWith("public ") ? null : authorized(ex);
                if (key.isEmpty()) {
                    code = 404;
                    reply = obj("error", true, "message", "No such endpoint: " + method + " " + path);
                } else if (me == null && !key.startsWith("public ")) {
                    code = 401;
                    reply = obj("error", true, "message", "Missing or unknown token.");
                } else {
                    reply = dispatch(key, me, seg, query, body.getAsJsonObject(), ex);
                }
            }
            send(ex, code, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, obj("error", true, "message", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static JsonElement parseOrNull(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, JsonObject json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    /** A JSON object from key, value pairs (values: String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonObject ok() {
        return obj("error", false);
    }

    private static JsonObject fail(String message) {
        return obj("error", true, "message", message);
    }

    /**
     * A body value as text; null when absent, JSON null, or "null" (the app's String.valueOf turns
     * a null field into that text).
     */
    private static String val(JsonObject b, String key) {
        JsonElement e = b.get(key);
        String s = e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return "null".equals(s) ? null : s;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    private static Double toDouble(String s) {
        try {
            Double d = blank(s) ? null : Double.valueOf(s.trim());
            return d == null || d.isNaN() || d.isInfinite() ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer toInt(String s) {
        Double d = toDouble(s);
        return d == null ? null : d.intValue();
    }

    /** True when one of keys is given in the body but is not a number. */
    private static boolean notNumbers(JsonObject b, String... keys) {
        for (String k : keys) if (val(b, k) != null && toDouble(val(b, k)) == null) return true;
        return false;
    }

    private int next(String kind) {
        return sequences.merge(kind, 1, Integer::sum);
    }

    private String sixDigits() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Passwords arrive as typed and are kept as md5 hex; a hash sent in their place is hashed again. */
    static String passwordHash(String password) {
        return md5(password);
    }

    /**
     * Nothing is delivered here; the text only goes to mails and System.out, so activation and
     * reset codes are read from mails rather than from an inbox.
     */
    private void mail(String to, String subject, String body) {
        String text = "MAIL to " + to + " | " + subject + " | " + body;
        mails.add(text);
        System.out.println(text);
    }

    private Member byEmail(String email) {
        for (Member m : members.values()) if (m.email != null && m.email.equalsIgnoreCase(email.trim())) return m;
        return null;
    }

    private Member byMobile(String mobile) {
        for (Member m : members.values()) if (!blank(m.mobile) && m.mobile.equals(mobile.trim())) return m;
        return null;
    }

    private Member authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Session s = header == null || !header.startsWith("Bearer ") ? null : sessions.get(header.substring(7).trim());
        return s == null || s.expires < System.currentTimeMillis() ? null : members.get(s.memberId);
    }

    /** The caller may work with its own company and with those it created. */
    private boolean mayUse(Member me, int companyId) {
        Company c = companies.get(companyId);
        return c != null && (c.id == me.companyId || c.ownerId == me.id);
    }

    /** The company a call names (companyId; none or 0: the caller's own), or null when not the caller's to use. */
    private Company companyFor(Member me, String companyId) {
        Integer id = toInt(companyId);
        int cid = id == null || id <= 0 ? me.companyId : id;
        return mayUse(me, cid) ? companies.get(cid) : null;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        Integer page = toInt(q.get("page")), size = toInt(q.get("pageSize"));
        int p = page == null || page < 0 ? 0 : page, s = size == null || size <= 0 ? 25 : size;
        return all.stream().skip((long) p * s).limit(s).collect(Collectors.toList());
    }

    private static String day(long time) {
        return Records.fmt(Records.DAY, time);
    }

    // ---------------------------------------------------------------- routes

    /** "METHOD /head[/sub]" with numeric ids as {id}; "public ..." needs no token; "" is unknown. */
    private static String route(String method, String[] seg) {
        String sub = seg.length > 1 ? seg[1] : null;
        if (seg.length > 2 || seg[0].isEmpty()) return "";
        if (method.equals("GET") && seg[0].equals("lockDetail") && sub != null) return "GET /lockDetail/{lockId}";
        String key = method + " /" + seg[0] + (sub == null ? "" : sub.matches("\\d{1,9}") ? "/{id}" : "/" + sub);
        switch (key) {
            case "POST /auth/login": case "POST /auth/register": case "POST /auth/verify":
            case "POST /forgotpassword": case "POST /verify":
                return "public " + key;
            case "GET /profile": case "PUT /profile": case "GET /company": case "POST /company": case "PUT /company/{id}":
            case "GET /members": case "POST /member": case "PUT /member/{id}": case "DELETE /member/{id}":
            case "GET /notices": case "POST /notice": case "POST /notice/{id}": case "DELETE /notice/{id}":
            case "POST /leave": case "PUT /leave/{id}": case "GET /myLeaves": case "GET /leaves":
            case "POST /task": case "PUT /task/{id}": case "GET /task/me":
            case "GET /attendance/today": case "GET /attendance/clock-in": case "GET /attendance/clock-out":
            case "GET /attendance": case "POST /attendance": case "PUT /attendance/{id}":
            case "GET /export": case "POST /avatar2": case "GET /request": case "GET /feedback": case "POST /fcm":
                return key;
            default:
                return "";
        }
    }

    private JsonObject dispatch(String key, Member me, String[] seg, Map<String, String> q, JsonObject b, HttpExchange ex) {
        Integer id = seg.length > 1 && seg[1].matches("\\d{1,9}") ? Integer.valueOf(seg[1]) : null;
        switch (key) {
            case "public POST /auth/login": return login(b);
            case "public POST /auth/register": return register(b);
            case "public POST /auth/verify": return verifyAccount(b);
            case "public POST /forgotpassword": return forgotPassword(b);
            case "public POST /verify": return resetPassword(b);
            case "GET /profile": return obj("data", me.json());
            case "PUT /profile": return updateProfile(me, b);
            case "GET /company": {
                Company c = companies.get(me.companyId);
                return c == null ? fail("The account has no company.") : obj("data", c.json());
            }
            case "POST /company": case "PUT /company/{id}": return saveCompany(me, id, b);
            case "GET /members": return getMembers(me, q);
            case "POST /member": case "PUT /member/{id}": return saveMember(me, id, b);
            case "DELETE /member/{id}": return removeMember(me, id);
            case "GET /notices": return getNotices(me, q);
            case "POST /notice": case "POST /notice/{id}": return saveNotice(me, id, b);
            case "DELETE /notice/{id}": {
                Notice n = notices.get(id);
                if (n == null || !mayUse(me, n.companyId)) return fail("No such notice.");
                notices.remove(id);
                return ok();
            }
            case "POST /leave": case "PUT /leave/{id}": return saveLeave(me, id, b);
            case "GET /myLeaves": case "GET /leaves": return getLeaves(me, key.equals("GET /myLeaves"), q);
            case "POST /task": case "PUT /task/{id}": return saveTask(me, id, b);
            case "GET /task/me": return getMyTasks(me);
            case "GET /attendance/today": return attendanceReply(todayClock(me));
            case "GET /attendance/clock-in": return clockIn(me, ex);
            case "GET /attendance/clock-out": return clockOut(me, ex);
            case "GET /attendance": return getAttendance(me, q);
            case "POST /attendance": case "PUT /attendance/{id}": return saveAttendance(me, id, b);
            case "GET /export": return exportReport(me, q);
            case "GET /lockDetail/{lockId}": return lockDetail(seg[1]);
            case "POST /avatar2": return updateAvatar(me, b);
            // These two calls only print a line and answer ok(); nothing is kept.
            case "GET /request": case "GET /feedback": {
                System.out.println("Recorded " + Records.fmt(Records.STAMP, System.currentTimeMillis()) + " " + seg[0]
                        + " from member " + me.id + (q.isEmpty() ? "" : " " + q));
                return ok();
            }
            // The token is only stored on the member, and no push message is ever sent with it.
            case "POST /fcm": {
                if (blank(val(b, "fcm"))) return fail("No FCM token.");
                me.fcm = val(b, "fcm").trim();
                return ok();
            }
            default: throw new IllegalStateException(key);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(JsonObject b) {
        String who = val(b, "email"), password = val(b, "password");
        if (blank(who) || blank(password)) return fail("Email or mobile and password are required.");
        Member m = byEmail(who) != null ? byEmail(who) : byMobile(who);
        if (m == null || m.passwordMd5 == null || !m.passwordMd5.equals(passwordHash(password)))
            return fail("Incorrect account or password.");
        if (!"active".equalsIgnoreCase(m.status)) return fail("The account is not active.");
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        long now = System.currentTimeMillis();
        sessions.put(token, new Session(m.id, now + TOKEN_LIFETIME));
        Company c = companies.get(m.companyId);
        if (c != null) c.lastLogin = Records.fmt(Records.STAMP, now);
        return obj("data", obj("token", token, "expires", Records.fmt(Records.ISO, now + TOKEN_LIFETIME), "user", m.loginJson()));
    }

    private JsonObject register(JsonObject b) {
        String email = val(b, "email"), companyName = val(b, "companyName"), password = val(b, "password");
        if (blank(email) || blank(companyName) || blank(password))
            return obj("status", "error", "message", "email, companyName and password are required.");
        if (byEmail(email) != null) return obj("status", "error", "message", "The email is already registered.");
        Company c = new Company();
        c.id = next("company");
        c.name = companyName.trim();
        c.email = email.trim();
        c.status = "disactive";
        Member m = new Member();
        m.id = next("member");
        m.companyId = c.id;
        m.email = email.trim();
        m.name = m.email.contains("@") ? m.email.substring(0, m.email.indexOf('@')) : m.email;
        m.status = "disactive";
        m.role = "admin";
        m.passwordMd5 = passwordHash(password);
        Set<String> pending = members.values().stream().map(x -> x.activationCode).collect(Collectors.toSet());
        do m.activationCode = sixDigits(); while (pending.contains(m.activationCode));
        c.ownerId = m.id;
        companies.put(c.id, c);
        members.put(m.id, m);
        mail(m.email, "Activate your account for " + c.name, "activation code: " + m.activationCode);
        return obj("status", "success", "message", "Registered; the activation code was e-mailed.");
    }

    private JsonObject verifyAccount(JsonObject b) {
        String code = val(b, "token");
        for (Member m : members.values()) {
            if (code != null && code.trim().equals(m.activationCode)) {
                m.activationCode = null;
                m.status = "active";
                Company c = companies.get(m.companyId);
                if (c != null && c.ownerId == m.id) c.status = "active";
                return obj("status", "success", "message", "The account is active.");
            }
        }
        return obj("status", "fail", "message", "Unknown activation code.");
    }

    private JsonObject forgotPassword(JsonObject b) {
        String email = val(b, "email");
        Member m = blank(email) ? null : byEmail(email);
        if (m == null) return fail("Unknown email.");
        m.resetCode = sixDigits();
        mail(m.email, "Reset your password", "reset code: " + m.resetCode);
        return obj("error", false, "message", "A reset code was e-mailed to " + m.email + ".");
    }

    private JsonObject resetPassword(JsonObject b) {
        String email = val(b, "email"), code = val(b, "code"), password = val(b, "password");
        Member m = blank(email) ? null : byEmail(email);
        if (m == null || m.resetCode == null || code == null || !m.resetCode.equals(code.trim()))
            return fail("Wrong email or reset code.");
        if (blank(password)) return fail("A new password is required.");
        m.passwordMd5 = passwordHash(password);
        m.resetCode = null;
        return obj("error", false, "message", "The password was changed.");
    }

    /** Null when email and mobile are free for member self (null for a new member), else the reason. */
    private String clash(Member self, String email, String mobile) {
        Member other = blank(email) ? null : byEmail(email);
        if (other != null && other != self) return "The email belongs to another account.";
        other = blank(mobile) ? null : byMobile(mobile);
        return other != null && other != self ? "The mobile number belongs to another account." : null;
    }

    private JsonObject updateProfile(Member me, JsonObject b) {
        String name = val(b, "fullname"), address = val(b, "address"), email = val(b, "email"), mobile = val(b, "mobile"), password = val(b, "password");
        String clash = clash(me, email, mobile);
        if (clash != null) return fail(clash);
        if (name != null) me.name = name;
        if (address != null) me.address = address;
        if (!blank(email)) me.email = email.trim();
        if (mobile != null) me.mobile = mobile.trim();
        if (!blank(password)) me.passwordMd5 = passwordHash(password);
        return ok();
    }

    private JsonObject updateAvatar(Member me, JsonObject b) {
        String image = val(b, "image");
        if (image != null && image.startsWith("data:") && image.contains(",")) image = image.substring(image.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(Records.nz(image));
        } catch (IllegalArgumentException e) {
            return fail("The image is not base64.");
        }
        if (bytes.length == 0) return fail("No image.");
        String type = imageType(bytes);
        String name = me.id + "-" + next("photo") + "." + (type.startsWith("image/") ? type.substring(6) : "bin");
        String prefix = getBaseUrl() + "/photos/";
        if (me.imageUrl != null && me.imageUrl.startsWith(prefix)) photos.remove(me.imageUrl.substring(prefix.length()));
        photos.put(name, bytes);
        me.imageUrl = prefix + name;
        return obj("error", false, "PhotoURL", me.imageUrl);
    }

    // ---------------------------------------------------------------- companies and members

    /** POST /company (id null) adds a company owned by the caller; PUT /company/{id} updates one. */
    private JsonObject saveCompany(Member me, Integer id, JsonObject b) {
        if (id != null && !mayUse(me, id)) return fail("No such company.");
        if (notNumbers(b, "latitude", "longitude")) return fail("latitude and longitude must be numbers.");
        if (id == null && blank(val(b, "name"))) return fail("A company name is required.");
        Company c = id != null ? companies.get(id) : new Company();
        if (id == null) {
            c.id = next("company");
            c.ownerId = me.id;
            c.status = "active";
            companies.put(c.id, c);
        }
        if (!blank(val(b, "name"))) c.name = val(b, "name").trim();
        if (val(b, "address") != null) c.address = val(b, "address");
        if (val(b, "latitude") != null) c.latitude = toDouble(val(b, "latitude"));
        if (val(b, "longitude") != null) c.longitude = toDouble(val(b, "longitude"));
        if (!blank(val(b, "status"))) c.status = val(b, "status");
        return ok();
    }

    private JsonObject getMembers(Member me, Map<String, String> q) {
        Company c = companyFor(me, q.get("companyId"));
        if (c == null) return fail("No such company.");
        String kw = Records.nz(q.get("keyword")).trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (Member m : members.values()) {
            String text = String.join("\n", Records.nz(m.name), Records.nz(m.email), Records.nz(m.mobile),
                    Records.nz(m.code), Records.nz(m.username)).toLowerCase(Locale.ROOT);
            if (m.companyId == c.id && text.contains(kw)) list.add(m.json());
        }
        return obj("members", list);
    }

    /** POST /member (id null) adds a member (name); PUT /member/{id} updates one (fullname; roles ignored). */
    private JsonObject saveMember(Member me, Integer id, JsonObject b) {
        Member m = id == null ? new Member() : members.get(id);
        Company c = id == null ? companyFor(me, val(b, "companyId")) : null;
        if (id == null ? c == null : m == null || !mayUse(me, m.companyId)) return fail(id == null ? "No such company." : "No such member.");
        String email = val(b, "email"), mobile = val(b, "mobile"), password = val(b, "password"), status = val(b, "status");
        if (id == null && blank(email)) return fail("An email is required.");
        String clash = clash(id == null ? null : m, email, mobile);
        if (clash != null) return fail(clash);
        if (id == null) {
            m.id = next("member");
            m.companyId = c.id;
            m.role = "employee";
            m.status = "disactive";
            members.put(m.id, m);
        }
        String name = val(b, id == null ? "name" : "fullname");
        if (val(b, "code") != null) m.code = val(b, "code");
        if (val(b, "username") != null) m.username = val(b, "username");
        if (name != null) m.name = name;
        if (val(b, "address") != null) m.address = val(b, "address");
        if (!blank(email)) m.email = email.trim();
        if (mobile != null) m.mobile = mobile.trim();
        if (val(b, "birthday") != null) m.birthday = val(b, "birthday");
        if (val(b, "languages") != null) m.languages = val(b, "languages");
        if (!blank(status)) m.status = status.trim();
        if (!blank(password)) m.passwordMd5 = passwordHash(password);
        return ok();
    }

    private JsonObject removeMember(Member me, int id) {
        Member m = members.get(id);
        if (m == null || !mayUse(me, m.companyId)) return fail("No such member.");
        if (m == me) return fail("You cannot remove your own account.");
        members.remove(id);
        sessions.values().removeIf(s -> s.memberId == id);
        return ok();
    }

    // ---------------------------------------------------------------- notices, leaves, tasks

    private JsonObject getNotices(Member me, Map<String, String> q) {
        Company c = companyFor(me, q.get("companyId"));
        if (c == null) return fail("No such company.");
        List<Notice> all = notices.values().stream().filter(n -> n.companyId == c.id)
                .sorted(Comparator.comparingInt((Notice n) -> n.id).reversed()).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (Notice n : page(all, q)) list.add(n.json());
        return obj("notices", list);
    }

    /** POST /notice (id null) adds one; POST /notice/{id} updates it. */
    private JsonObject saveNotice(Member me, Integer id, JsonObject b) {
        String title = val(b, "title"), contents = val(b, "contents");
        Integer priority = toInt(val(b, "priority")), type = toInt(val(b, "type"));
        Notice n = id == null ? new Notice() : notices.get(id);
        if (id != null && (n == null || !mayUse(me, n.companyId))) return fail("No such notice.");
        if (id == null) {
            Company c = companyFor(me, val(b, "companyId"));
            if (c == null) return fail("No such company.");
            if (blank(title) || blank(contents)) return fail("title and contents are required.");
            n.id = next("notice");
            n.companyId = c.id;
            n.createdDate = Records.fmt(Records.STAMP, System.currentTimeMillis());
            n.priority = 1;
            n.type = 1;
            notices.put(n.id, n);
        }
        if (title != null) n.title = title;
        if (contents != null) n.contents = contents;
        if (priority != null) n.priority = priority;
        if (type != null) n.type = type;
        return ok();
    }

    /**
     * POST /leave (id null) adds a leave of the caller with a code and its days worked out from its
     * dates; PUT /leave/{id} updates one (days as sent when given, feedback).
     */
    private JsonObject saveLeave(Member me, Integer id, JsonObject b) {
        Leave l = id == null ? new Leave() : leaves.get(id);
        Company c = id == null ? companyFor(me, val(b, "companyId")) : null;
        if (id == null ? c == null : l == null || !mayUse(me, l.companyId)) return fail(id == null ? "No such company." : "No such leave.");
        String from = val(b, "fromDate") != null ? val(b, "fromDate").trim() : l.fromDate;
        String to = val(b, "toDate") != null ? val(b, "toDate").trim() : l.toDate;
        Long f = Records.parse(Records.LEAVE_DATE, from), t = Records.parse(Records.LEAVE_DATE, to);
        if (f == null || t == null) return fail("fromDate and toDate must be yyyy-MM-dd HH:mm.");
        if (t < f) return fail("toDate is before fromDate.");
        Integer status = toInt(val(b, "status"));
        Double days = id == null ? null : toDouble(val(b, "days"));
        if (id == null) {
            l.id = next("leave");
            l.code = String.format("LV%05d", l.id);
            l.companyId = c.id;
            l.memberId = me.id;
            leaves.put(l.id, l);
        }
        // The app's pickers leave the day, hour and minute unpadded; they are kept padded.
        l.fromDate = Records.fmt(Records.LEAVE_DATE, f);
        l.toDate = Records.fmt(Records.LEAVE_DATE, t);
        l.days = days != null && days > 0 ? days : Records.leaveDays(f, t);
        if (val(b, "reason") != null) l.reason = val(b, "reason");
        if (status != null) l.status = status;
        if (id != null && val(b, "feedback") != null) l.feedback = val(b, "feedback");
        return ok();
    }

    /** GET /myLeaves: the member's leaves whose fromDate falls in year; GET /leaves: the company's with that status. */
    private JsonObject getLeaves(Member me, boolean mine, Map<String, String> q) {
        Company c = companyFor(me, q.get("companyId"));
        if (c == null) return fail("No such company.");
        Integer memberId = toInt(q.get("memberId")), year = toInt(q.get("year")), status = toInt(q.get("status"));
        int who = memberId == null || memberId <= 0 ? me.id : memberId;
        String y = (year == null ? Records.fmt("yyyy", System.currentTimeMillis()) : String.format("%04d", year)) + "-";
        List<Leave> all = leaves.values().stream().filter(l -> l.companyId == c.id
                        && (mine ? l.memberId == who && l.fromDate.startsWith(y) : status == null || l.status == status))
                .sorted(Comparator.comparing((Leave l) -> l.fromDate).thenComparingInt(l -> l.id).reversed())
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (Leave l : page(all, q)) list.add(l.json());
        return obj("data", list);
    }

    /**
     * POST /task (id null) adds a task (heading, description) assigned to the caller and to the
     * member ids in "assigns"; PUT /task/{id} updates one (title, details, code).
     */
    private JsonObject saveTask(Member me, Integer id, JsonObject b) {
        Task t = id == null ? new Task() : tasks.get(id);
        Company c = id == null ? companyFor(me, val(b, "companyId")) : null;
        if (id == null ? c == null : t == null || !mayUse(me, t.companyId)) return fail(id == null ? "No such company." : "No such task.");
        String heading = val(b, id == null ? "heading" : "title"), description = val(b, id == null ? "description" : "details");
        if (id == null && blank(heading)) return fail("A heading is required.");
        if (id == null) {
            t.id = next("task");
            t.code = String.format("T%05d", t.id);
            t.companyId = c.id;
            t.priority = 2;
            t.status = "";
            t.startDate = Records.fmt(Records.STAMP, System.currentTimeMillis());
            t.users.add(me.id);
            tasks.put(t.id, t);
        }
        Set<Integer> assigned = new LinkedHashSet<>();
        for (String part : Records.nz(val(b, "assigns")).split("[,;\\s]+")) {
            Integer uid = toInt(part);
            if (uid != null && members.containsKey(uid) && members.get(uid).companyId == t.companyId) assigned.add(uid);
        }
        if (id != null && !assigned.isEmpty()) t.users.clear();
        for (int uid : assigned) if (!t.users.contains(uid)) t.users.add(uid);
        if (!blank(heading)) t.heading = heading;
        if (description != null) t.description = description;
        if (val(b, "status") != null) t.status = val(b, "status");
        if (toInt(val(b, "priority")) != null) t.priority = toInt(val(b, "priority"));
        if (val(b, "files") != null) t.files = val(b, "files");
        if (val(b, "remark") != null) t.remark = val(b, "remark");
        if (id != null && !blank(val(b, "code"))) t.code = val(b, "code");
        return ok();
    }

    private JsonObject getMyTasks(Member me) {
        JsonArray list = new JsonArray();
        tasks.values().stream().filter(t -> t.users.contains(me.id))
                .sorted(Comparator.comparingInt((Task t) -> t.id).reversed())
                .forEach(t -> {
                    JsonArray users = new JsonArray();
                    for (int uid : t.users) if (members.containsKey(uid)) users.add(members.get(uid).json());
                    list.add(t.json(users));
                });
        return obj("data", list);
    }

    // ---------------------------------------------------------------- attendance

    /** The caller's clock-in record of today (server clock and time zone), or null. */
    private Attendance todayClock(Member me) {
        String today = day(System.currentTimeMillis());
        for (Attendance a : attendances.values()) if (a.clock && a.memberId == me.id && day(a.clockIn).equals(today)) return a;
        return null;
    }

    private static JsonObject attendanceReply(Attendance a) {
        return obj("data", obj("attendance", a == null ? null : a.json(true)));
    }

    private JsonObject clockIn(Member me, HttpExchange ex) {
        if (todayClock(me) != null) return fail("Already clocked in today.");
        Attendance a = new Attendance();
        a.id = next("attendance");
        a.memberId = me.id;
        a.companyId = me.companyId;
        a.clock = true;
        a.clockIn = System.currentTimeMillis();
        a.ipIn = ex.getRemoteAddress().getAddress().getHostAddress();
        attendances.put(a.id, a);
        return attendanceReply(a);
    }

    private JsonObject clockOut(Member me, HttpExchange ex) {
        Attendance a = todayClock(me);
        if (a == null) return fail("Not clocked in today.");
        if (a.clockOut != null) return fail("Already clocked out today.");
        a.clockOut = System.currentTimeMillis();
        a.ipOut = ex.getRemoteAddress().getAddress().getHostAddress();
        a.hour = Math.round((a.clockOut - a.clockIn) / 36_000.0) / 100.0;
        return attendanceReply(a);
    }

    private JsonObject getAttendance(Member me, Map<String, String> q) {
        Integer memberId = toInt(q.get("memberId"));
        Member who = memberId == null || memberId <= 0 ? me : members.get(memberId);
        if (who == null || !(who == me || mayUse(me, who.companyId))) return fail("No such member.");
        String date = blank(q.get("date")) ? day(System.currentTimeMillis()) : q.get("date").trim();
        if (Records.parse(Records.DAY, date) == null) return fail("date must be yyyy-MM-dd.");
        List<Attendance> list = attendances.values().stream()
                .filter(a -> a.memberId == who.id && day(a.clockIn).equals(date))
                .sorted(Comparator.comparingLong((Attendance a) -> a.clockIn)).collect(Collectors.toList());
        JsonArray data = new JsonArray();
        for (Attendance a : list) data.add(a.json(false));
        Attendance out = list.stream().filter(a -> a.clockOut != null).reduce((x, y) -> y).orElse(null);
        return obj("data", data, "checkin", list.isEmpty() ? new JsonArray() : list.get(0).json(false),
                "checkout", out == null ? new JsonArray() : out.json(false));
    }

    /** POST /attendance (id null) records a position report of the caller; PUT /attendance/{id} moves one. */
    private JsonObject saveAttendance(Member me, Integer id, JsonObject b) {
        Attendance a = id == null ? new Attendance() : attendances.get(id);
        if (id != null && (a == null || !(a.memberId == me.id || mayUse(me, a.companyId)))) return fail("No such attendance.");
        if (id == null && (toDouble(val(b, "latitude")) == null || toDouble(val(b, "longitude")) == null
                || toDouble(val(b, "hour")) == null || toDouble(val(b, "distance")) == null)) {
            JsonObject o = fail("latitude, longitude, hour and distance must be numbers.");
            o.addProperty("errorCode", 4);
            return o;
        }
        if (notNumbers(b, "latitude", "longitude")) return fail("latitude and longitude must be numbers.");
        if (id == null) {
            a.id = next("attendance");
            a.memberId = me.id;
            a.companyId = me.companyId;
            a.clockIn = System.currentTimeMillis();
            a.hour = toDouble(val(b, "hour"));
            a.distance = toDouble(val(b, "distance"));
            attendances.put(a.id, a);
        }
        if (val(b, "latitude") != null) a.latitude = toDouble(val(b, "latitude"));
        if (val(b, "longitude") != null) a.longitude = toDouble(val(b, "longitude"));
        return id == null ? obj("error", false, "id", a.id) : ok();
    }

    private JsonObject exportReport(Member me, Map<String, String> q) {
        Company c = companyFor(me, q.get("companyId"));
        if (c == null) return fail("No such company.");
        Integer month = toInt(q.get("month")), year = toInt(q.get("year"));
        if (month == null || month < 1 || month > 12 || year == null || year < 1) return fail("month and year are required.");
        String ym = String.format("%04d-%02d", year, month);
        StringBuilder sb = new StringBuilder("attendance report " + ym + " for " + c.name);
        for (Member m : members.values()) {
            if (m.companyId != c.id) continue;
            Set<String> days = new TreeSet<>();
            double hours = 0;
            for (Attendance a : attendances.values()) {
                if (a.memberId != m.id || !day(a.clockIn).startsWith(ym + "-")) continue;
                days.add(day(a.clockIn));
                hours += a.hour;
            }
            sb.append(String.format(Locale.US, "%n  %s | %s | %s | days: %d | hours: %.2f",
                    blank(m.code) ? "-" : m.code, Records.nz(m.name), m.email, days.size(), hours));
        }
        mail(me.email, "Attendance report " + ym, sb.toString());
        return ok();
    }

    /** {checkin:true, mac:{lockData, mac}} for a lock listed in locks.json, {} otherwise. */
    private JsonObject lockDetail(String lockId) {
        // Locks come only from the locks.json resource read when the server starts; a lockId that
        // is not listed there answers an empty object.
        JsonObject lock = locks.get(lockId);
        return lock == null ? new JsonObject()
                : obj("checkin", true, "mac", obj("lockData", lock.get("lockData"), "mac", lock.get("mac")));
    }
}
