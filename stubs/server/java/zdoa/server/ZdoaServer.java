// Stand-in for the app's backend, which cannot be had: own code written from the app's callers
// (shared/gaps/net.md section 5 lists the paths, their params and what the app reads back).
package zdoa.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import zdoa.server.ZdoaState.Approval;
import zdoa.server.ZdoaState.Attr;
import zdoa.server.ZdoaState.Dept;
import zdoa.server.ZdoaState.Help;
import zdoa.server.ZdoaState.Message;
import zdoa.server.ZdoaState.Notice;
import zdoa.server.ZdoaState.Punch;
import zdoa.server.ZdoaState.Release;
import zdoa.server.ZdoaState.Report;
import zdoa.server.ZdoaState.Template;
import zdoa.server.ZdoaState.User;

/**
 * The app's backend on loopback. Every app request carries one form field "params": the Base64 of
 * the AES-encrypted JSON of its fields (approve/add and report/add: one raw JSON value). Answers
 * are {"status","message","result"}; a refused request is status 602 with the reason, an unknown
 * or missing token on a path that needs a login is HTTP 401. Besides /inter/..., it serves the
 * Qiniu form upload (multipart POST on "/"), the uploaded files and apks at /files/&lt;key&gt;
 * (also at /&lt;key&gt;) and the plain-text GET /index of TestActivity.
 */
public final class ZdoaServer {

    /** Start with e.g. ZdoaServer.start(0), point the app at it with System.setProperty("zdoa.server", server.baseUrl()). */
    public static ZdoaServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    public static ZdoaServer start(int port, Path seedFile) throws IOException {
        return new ZdoaServer(port, ZdoaState.load(seedFile));
    }

    /** Prints the base URL and serves until killed. Argument: the port (0 = a free one); optional second: the seed file. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ZdoaServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println(server.baseUrl());
    }

    /** The seed: the zdoa.seed system property, else stubs/server/seed.json under the working directory or a parent. */
    static Path defaultSeed() {
        String configured = System.getProperty("zdoa.seed");
        if (configured != null) return Paths.get(configured);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            for (Path candidate : new Path[]{dir.resolve("stubs/server/seed.json"), dir.resolve("seed.json")}) {
                if (Files.isRegularFile(candidate)) return candidate;
            }
        }
        throw new IllegalStateException("seed.json not found: set -Dzdoa.seed");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The live state, for what a test must read or set that the app cannot show (SMS codes, the clock ...). */
    public ZdoaState state() {
        return state;
    }

    /** Shorthand for state().lastSmsCode(mobile). */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            return state.lastSmsCode(mobile);
        }
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ================================================================ plumbing

    private interface Handler {
        Object handle(Call c);
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    /** One API request: its decrypted fields, the raw JSON value of the add paths, the caller. */
    private static final class Call {
        final Map<String, String> p = new LinkedHashMap<>();
        JsonObject json;
        User user;
        String token;
        String message = "操作成功";

        String get(String name) {
            return p.get(name);
        }

        String need(String name, String whatIfMissing) {
            String v = p.get(name);
            if (v == null || v.trim().isEmpty()) throw new Refused(whatIfMissing);
            return v.trim();
        }

        int getInt(String name, int def) {
            return (int) getDouble(name, def);
        }

        double getDouble(String name, double def) {
            String v = p.get(name);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Refused("参数" + name + "不正确");
            }
        }
    }

    /** A refused request: answered with status 602 and the reason. */
    private static final class Refused extends RuntimeException {
        Refused(String reason) {
            super(reason);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "zdoa-server");
        t.setDaemon(true);
        return t;
    });
    private final ZdoaState state;
    private final ZdoaAttendance attendance;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private volatile boolean quiet;

    private ZdoaServer(int port, ZdoaState state) throws IOException {
        this.state = state;
        this.attendance = new ZdoaAttendance(state);
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    private void route(String path, boolean login, Handler handler) {
        routes.put(path, new Route(login, handler));
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/inter/")) {
                api(ex, path.substring("/inter/".length()));
            } else if (method.equals("GET") && !path.equals("/index")) {
                // GET /files/<key>, or GET /<key>: the code's file host ("http://files.example/"+key)
                // with the zdoa.server setting.
                byte[] data;
                synchronized (state) {
                    data = state.file(decode(path.substring(path.startsWith("/files/") ? "/files/".length() : 1)));
                }
                log(method, path, data == null ? 404 : 200, null);
                if (data == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    // The content type comes only from the ending of the requested path, with
                    // application/octet-stream for any other name. Qiniu serves a file with the
                    // MIME type it recorded at upload.
                    send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                            : "application/octet-stream", data);
                }
            } else if (method.equals("GET") && path.equals("/index")) {
                // TestActivity shows this body as it is: plain text, no envelope.
                String text;
                synchronized (state) {
                    text = state.company + " OA server is up at " + state.now().withNano(0)
                            + ", you are " + ex.getRemoteAddress().getAddress().getHostAddress();
                }
                send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                log(method, path, 200, null);
            } else if (method.equals("POST") && String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/form-data")) {
                upload(ex);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                log(method, path, 404, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            envelope(ex, 404, 404, "接口不存在", null);
            log(ex.getRequestMethod(), "/inter/" + path, 404, null);
            return;
        }
        Call c = new Call();
        Map<String, String> form = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        if (ex.getRequestMethod().equals("POST")) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        }
        try {
            readParams(form, c, path.equals("api/approve/add") || path.equals("api/report/add"));
        } catch (IllegalArgumentException e) {
            envelope(ex, 200, 400, "参数解密失败", null);
            log(ex.getRequestMethod(), "/inter/" + path, 400, null);
            return;
        }
        int status;
        Object result = null;
        String message;
        synchronized (state) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Authen-")) {
                c.token = auth.substring("Authen-".length());
                c.user = state.user(state.userIdOfToken(c.token));
            }
            if (route.login && c.user == null) {
                envelope(ex, 401, 401, "您的身份信息已失效,请重新登录", null);
                log(ex.getRequestMethod(), "/inter/" + path, 401, null);
                return;
            }
            try {
                result = route.handler.handle(c);
                status = 200;
                message = c.message;
            } catch (Refused r) {
                status = 602;
                message = r.getMessage();
            } catch (RuntimeException e) {
                // A request the stand-in cannot make sense of: the app shows "系统错误".
                e.printStackTrace();
                status = 400;
                message = "系统错误";
            }
        }
        envelope(ex, 200, status, message, result);
        log(ex.getRequestMethod(), "/inter/" + path, status, status == 200 ? (c.user == null ? null : c.user.mobile) : message);
    }

    /** Decrypts "params"; fields come back as strings. Without "params" the plain form fields stand. */
    private static void readParams(Map<String, String> form, Call c, boolean rawValue) {
        String encrypted = form.remove("params");
        c.p.putAll(form);
        if (encrypted == null) return;
        String plain = ZdoaCrypto.decrypt(encrypted);
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(plain);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("params is not JSON", e);
        }
        if (!parsed.isJsonObject()) return;
        JsonObject o = parsed.getAsJsonObject();
        // approve/add and report/add carry one raw JSON value; it may also arrive wrapped as {"params":"<json>"}.
        if (rawValue && o.size() == 1 && o.has("params") && o.get("params").isJsonPrimitive()) {
            JsonElement inner = JsonParser.parseString(o.get("params").getAsString());
            if (inner.isJsonObject()) o = inner.getAsJsonObject();
        }
        c.json = o;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            c.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** Form or query text into the map. '+' stays '+': the app sends POST values unescaped (FormBody.addEncoded). */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** Percent-decoding that leaves '+' alone (Base64 has no spaces, so a '+' is always a '+'). */
    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            int hex = ch == '%' && i + 2 < s.length() ? hexValue(s.substring(i + 1, i + 3)) : -1;
            if (hex >= 0) {
                out.write(hex);
                i += 2;
            } else {
                byte[] b = String.valueOf(ch).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hexValue(String two) {
        try {
            return Integer.parseInt(two, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void envelope(HttpExchange ex, int http, int status, String message, Object result) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        // Void answers and "nothing" (versionCheck without any release) leave result out.
        if (result != null) body.put("result", result);
        send(ex, http, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void log(String method, String path, int status, String note) {
        if (!quiet) System.out.println("[zdoa-server] " + method + " " + path + " -> " + status + (note == null ? "" : " (" + note + ")"));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page of a list: "current" counts from 1, "size" rows a page. */
    private static <T> List<T> page(List<T> all, Call c, int defaultSize) {
        int current = Math.max(1, c.getInt("current", 1));
        int size = Math.max(1, c.getInt("size", defaultSize));
        int from = (current - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(ZdoaAttendance.round1(v));
    }

    // ================================================================ the Qiniu form upload

    /** What the Qiniu SDK's form upload posts: multipart fields token, key, crc32, file. Answers as Qiniu does. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type.indexOf("boundary=");
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        Map<String, byte[]> parts = multipart(readAll(ex.getRequestBody()), boundary);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        byte[] data = parts.get("file");
        int code;
        Map<String, Object> answer;
        synchronized (state) {
            // The upload checks only that the token was issued by common/auth/getToken. Qiniu also
            // verifies the token's signature and refuses it once the deadline in its policy has
            // passed. Here that deadline is never read, so a token stays good for the server's
            // whole life.
            if (token == null || !state.uploadTokens.contains(token)) {
                code = 401;
                answer = map("error", "bad token");
            } else if (data == null) {
                code = 400;
                answer = map("error", "file is empty");
            } else if (parts.containsKey("crc32") && !crcMatches(parts.get("crc32"), data)) {
                code = 406;
                answer = map("error", "crc32 not match");
            } else {
                // This is always the small-file etag, whatever the size. For a file over 4 MiB,
                // Qiniu builds the etag from the SHA-1s of its 4 MiB blocks with a 0x96 prefix, so
                // a large upload gets a different hash here than from Qiniu.
                String hash = ZdoaCrypto.etag(data);
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
                // An existing key is simply overwritten here. Qiniu, given a token scoped to the
                // bucket alone (as this policy's "zdoa" scope is), refuses a different file under
                // a key that is already taken, answering 614.
                state.files.put(key, data);
                code = 200;
                answer = map("hash", hash, "key", key);
            }
        }
        ex.getResponseHeaders().set("X-Reqid", state.randomHex(8));
        send(ex, code, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        log("POST", ex.getRequestURI().getPath() + " (upload)", code, String.valueOf(answer.get(code == 200 ? "key" : "error")));
    }

    private static boolean crcMatches(byte[] field, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return new String(field, StandardCharsets.UTF_8).trim().equals(String.valueOf(crc.getValue()));
    }

    /** Parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4, dataEnd = next - 2; // the CRLF before the delimiter
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            if (m.find() && dataEnd >= dataStart) {
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(m.group(1), data);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ================================================================ routes

    private void registerRoutes() {
        // (1) account
        route("api/user/login", false, this::login);
        route("api/sms/sendWithRegist", false, this::sendWithRegist);
        route("api/sms/send", false, this::sendSms);
        route("api/user/register", false, this::register);
        route("api/user/updatePassWord", false, this::updatePassword);
        route("api/user/info", true, this::userInfo);
        route("api/user/loginOut", true, this::logout);
        // (2) home, messages, notices
        route("api/index/count", true, this::indexCount);
        route("api/newIndex", true, this::newIndex);
        route("api/versionCheck", false, this::versionCheck);
        route("api/msg/count", true, this::msgCount);
        route("api/msg/all", true, this::msgAll);
        route("api/msg/read", true, this::msgRead);
        route("api/index/newNoticeList", true, this::noticeList);
        route("api/notice/info", true, this::noticeInfo);
        // (3) approvals
        route("api/approve/all", true, this::approveAll);
        route("api/approve/list", true, this::approveList);
        route("api/approve/options", true, this::approveOptions);
        route("api/approve/info", true, this::approveTemplate);
        route("api/approve/add", true, this::approveAdd);
        route("api/approve/edit", true, this::approveEdit);
        route("api/approve/duration", true, this::approveDuration);
        route("api/approve/record/info", true, this::approveRecord);
        // (4) contacts
        route("api/user/users", true, this::users);
        route("api/user/depts", true, this::depts);
        // (5) me
        route("api/user/updateInfo", true, this::updateInfo);
        route("api/user/checkOldMobile", true, this::checkOldMobile);
        route("api/sms/sendForNewPhone", true, this::sendForNewPhone);
        route("api/user/updateMobileNew", true, this::updateMobile);
        route("api/user/pushMessage", true, this::pushMessage);
        route("api/index/help-list", true, this::helpList);
        route("common/auth/getToken", true, this::uploadToken);
        route("api/user/faceset", true, this::faceSet);
        // (6) clock-in
        route("api/checkIn/validateStatus", true, c -> attendance.status(c.user));
        route("api/checkIn/getCardRecords", true, this::cardRecords);
        route("api/checkIn/getDutyTimes", true, c -> map("dutyClassTimes", attendance.classTimes()));
        route("api/checkIn/validateOverWork", true, c -> attendance.overtimeStatus(c.user));
        route("api/checkIn/getOutCardMsg", true, this::outCardMsg);
        route("api/checkIn/excuteCardRecord", true, c -> punched(c, attendance.punch(c.user, c.p, false)));
        route("api/checkIn/excuteOutCardRecord", true, c -> punched(c, attendance.punch(c.user, c.p, true)));
        route("api/checkIn/excOWCard", true, c -> punched(c, attendance.overtimePunch(c.user, c.p, false)));
        route("api/checkIn/excOutOWCard", true, c -> punched(c, attendance.overtimePunch(c.user, c.p, true)));
        route("api/checkIn/getDayAttendance", true, c -> attendance.day(c.user, date(c)));
        route("api/checkIn/getMonthDutyMessage", true, c -> attendance.month(c.user, YearMonth.from(date(c))));
        route("api/checkIn/getAttendanceStatistics", true, this::statistics);
        // (7) work logs. report/list is not in the app's tree: its absent log list screen needs
        // it, so it follows the neighbouring report/* paths (current/size/type, type 1 sent, 2 received).
        route("api/report/add", true, this::reportAdd);
        route("api/report/info", true, this::reportInfo);
        route("api/report/list", true, this::reportList);
        // (8) salary
        route("api/salary/validateSalaryPassWord", true, this::validateSalaryPassword);
        route("api/salary/updateSalaryPassWord", true, this::updateSalaryPassword);
        route("api/salary/list", true, this::salaryList);
        route("api/salary/info", true, this::salaryInfo);
        // (9) performance
        route("api/kpi/all", true, this::kpiAll);
        route("api/kpi/info", true, this::kpiInfo);
    }

    // ---------------------------------------------------------------- (1) account

    private Object login(Call c) {
        User u = state.userByMobile(c.need("username", "请输入手机号"));
        if (u == null) throw new Refused("该手机号未注册");
        if (!u.password.equals(c.need("password", "请输入密码"))) throw new Refused("密码错误");
        u.pushId = c.get("pushId");
        u.platform = c.get("platform");
        c.message = "登录成功";
        return map("token", state.issueToken(u.userId));
    }

    private String validMobile(Call c, String field) {
        String mobile = c.need(field, "请输入手机号");
        if (!isMobile(mobile)) throw new Refused("请输入正确的手机号");
        return mobile;
    }

    private Object sendWithRegist(Call c) {
        String mobile = validMobile(c, "mobile");
        boolean taken = state.userByMobile(mobile) != null;
        // tab "1" registering: the number must be new; tab "2" resetting the password: it must be known.
        if ("1".equals(c.get("tab")) && taken) throw new Refused("该手机号已注册");
        if (!"1".equals(c.get("tab")) && !taken) throw new Refused("该手机号未注册");
        state.sendSms(mobile);
        c.message = "验证码已发送";
        return null;
    }

    private Object sendSms(Call c) {
        String mobile = validMobile(c, "mobile");
        if (state.userByMobile(mobile) == null) throw new Refused("该手机号未注册");
        if (c.user != null && !c.user.mobile.equals(mobile)) throw new Refused("请使用本人手机号");
        state.sendSms(mobile);
        c.message = "验证码已发送";
        return null;
    }

    private Object register(Call c) {
        String mobile = validMobile(c, "username");
        String password = c.need("password", "请输入密码");
        String code = c.need("code", "请输入验证码");
        if (state.userByMobile(mobile) != null) throw new Refused("该手机号已注册");
        if (!state.useSms(mobile, code)) throw new Refused("验证码错误");
        User u = new User();
        int n = state.users.size() + 1;
        while (state.user(String.format("SU%09d", n)) != null) n++;
        u.userId = String.format("SU%09d", n);
        u.mobile = mobile;
        u.password = password;
        u.name = "用户" + mobile.substring(7);
        u.icon = "";
        u.email = "";
        u.postName = "";
        u.entryTime = state.now().toLocalDate().toString();
        u.vacationDays = "0";
        u.totalVacationDays = "0";
        u.lessVacationDays = "0";
        u.overWorkHours = "0";
        u.lessOffWorkHours = "0";
        u.lessFreeOffWorkDays = "0";
        u.pushId = c.get("pushId");
        u.platform = c.get("platform");
        state.users.put(u.userId, u);
        c.message = "注册成功";
        return map("token", state.issueToken(u.userId));
    }

    private Object updatePassword(Call c) {
        String mobile = validMobile(c, "username");
        String password = c.need("password", "请输入密码");
        User u = state.userByMobile(mobile);
        if (u == null) throw new Refused("该手机号未注册");
        if (!state.useSms(mobile, c.need("code", "请输入验证码"))) throw new Refused("验证码错误");
        u.password = password;
        c.message = "密码修改成功";
        return null;
    }

    private Object userInfo(Call c) {
        User u = c.user;
        return map("companyName", state.company, "userName", u.mobile, "name", u.name, "deptName", state.deptName(u),
                "postName", u.postName, "icon", u.icon, "isFace", u.faceUrl != null, "faceUrl", u.faceUrl,
                "isPush", u.isPush, "vacationDays", u.vacationDays, "totalVacationDays", u.totalVacationDays,
                "lessVacationDays", u.lessVacationDays, "overWorkHours", u.overWorkHours,
                "lessOffWorkHours", u.lessOffWorkHours);
    }

    private Object logout(Call c) {
        state.tokens.remove(c.token);
        c.message = "退出成功";
        return null;
    }

    // ---------------------------------------------------------------- (2) home, messages, notices

    private Object indexCount(Call c) {
        String me = c.user.userId;
        int pending = approvals(c.user, 1).size();
        return map("isFace", c.user.faceUrl != null, "mark", state.unread(me, 0) > 0,
                "mark1", state.unread(me, ZdoaState.MSG_NOTICE), "mark2", state.unread(me, ZdoaState.MSG_LOG),
                "mark3", state.unread(me, ZdoaState.MSG_KPI), "mark4", state.unread(me, ZdoaState.MSG_SALARY),
                "mark5", pending, "mark6", state.unread(me, ZdoaState.MSG_APPROVE));
    }

    private List<Notice> noticesNewestFirst() {
        List<Notice> list = new ArrayList<>(state.notices);
        list.sort(Comparator.comparing((Notice n) -> n.createTime).reversed());
        return list;
    }

    private Object newIndex(Call c) {
        List<Map<String, Object>> notices = new ArrayList<>();
        for (Notice n : noticesNewestFirst()) {
            if (notices.size() < 5) notices.add(map("noticeId", n.noticeId, "title", n.title));
        }
        return map("pictures", state.banners, "noticeList", notices);
    }

    private Object versionCheck(Call c) {
        Release newest = null;
        // The newest release; the app compares it with its own version.
        for (Release r : state.releases) {
            if (newest == null || ZdoaState.compareVersions(r.ver, newest.ver) > 0) {
                newest = r;
            }
        }
        if (newest == null) return null;
        return map("ver", newest.ver, "url", baseUrl() + "/files/" + newest.apkKey, "msg", newest.msg, "is_update", newest.is_update);
    }

    private Object msgCount(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            List<Message> messages = state.messages(c.user.userId, type);
            if (messages.isEmpty()) continue;
            list.add(map("type", String.valueOf(type), "title", messages.get(0).title,
                    "createTime", messages.get(0).createTime, "count", state.unread(c.user.userId, type)));
        }
        return list;
    }

    private Object msgAll(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message m : page(state.messages(c.user.userId, c.getInt("type", 0)), c, 10)) {
            list.add(map("title", m.title, "content", m.content, "modelId", m.modelId, "createTime", m.createTime,
                    "messageRead", m.read, "approveType", m.approveType));
        }
        return list;
    }

    private Object msgRead(Call c) {
        int type = c.getInt("type", 0);
        for (Message m : state.messages(c.user.userId, type)) {
            m.read = true;
        }
        c.message = "已全部标为已读";
        return null;
    }

    private Object noticeList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Notice n : page(noticesNewestFirst(), c, 10)) {
            list.add(map("noticeId", n.noticeId, "title", n.title, "content", ZdoaState.stripTags(n.content),
                    "createTime", ZdoaState.millis(LocalDateTime.parse(n.createTime, ZdoaState.DATE_TIME)),
                    "messageRead", state.isRead(c.user.userId, ZdoaState.MSG_NOTICE, n.noticeId) ? 1 : 0));
        }
        return list;
    }

    private Object noticeInfo(Call c) {
        Notice n = state.notice(c.need("id", "公告不存在"));
        if (n == null) throw new Refused("公告不存在");
        state.markRead(c.user.userId, ZdoaState.MSG_NOTICE, n.noticeId);
        User publisher = state.user(n.publisher);
        return map("title", n.title, "createTime", n.createTime.substring(0, 16), "name", publisher == null ? "" : publisher.name,
                "content", n.content);
    }

    // ---------------------------------------------------------------- (3) approvals

    /** Tab 1 waiting for my decision, 2 decided by me, 3 mine under way, 4 mine finished. */
    private List<Approval> approvals(User me, int tab) {
        List<Approval> list = new ArrayList<>();
        for (Approval a : state.approvals) {
            boolean mine = a.userId.equals(me.userId);
            if ((tab == 1 && me.userId.equals(a.currentApprover()))
                    || (tab == 2 && a.actedBy.contains(me.userId))
                    || (tab == 3 && mine && a.status == 0)
                    || (tab == 4 && mine && a.status != 0)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((Approval a) -> a.createDate).thenComparing(a -> Integer.parseInt(a.recordId)).reversed());
        return list;
    }

    private Object approveAll(Call c) {
        Map<String, Template> t = state.templates;
        List<Map<String, Object>> groups = new ArrayList<>();
        for (ZdoaState.Group g : state.groups) {
            List<Map<String, Object>> tiles = new ArrayList<>();
            for (Map<String, String> tile : g.approves) {
                Template template = t.get(tile.get("approveId"));
                if (template == null) continue;
                tiles.add(map("approveId", template.approveId,
                        "approveName", tile.containsKey("approveName") ? tile.get("approveName") : template.approveName,
                        "color", template.color));
            }
            groups.add(map("groupName", g.groupName, "approves", tiles));
        }
        return map("send", approvals(c.user, 3).size(), "receive", approvals(c.user, 1).size(), "groups", groups);
    }

    private Object approveList(Call c) {
        int tab = c.getInt("tab", 1);
        String approveId = c.get("approve_id");
        LocalDate from = ZdoaAttendance.parseDate(c.get("beginTime")), to = ZdoaAttendance.parseDate(c.get("endTime"));
        List<Approval> filtered = new ArrayList<>();
        for (Approval a : approvals(c.user, tab)) {
            LocalDate created = LocalDate.parse(a.createDate.substring(0, 10));
            if ((approveId == null || approveId.isEmpty() || approveId.equals(a.approveId))
                    && (from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to))) {
                filtered.add(a);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Approval a : page(filtered, c, 15)) {
            User applicant = state.user(a.userId);
            list.add(map("recordId", a.recordId, "approveId", a.approveId, "approveName", state.templates.get(a.approveId).approveName,
                    "status", a.status, "createDate", a.createDate, "icon", applicant.icon, "name", applicant.name,
                    "value1", state.summaryValue(a, "value1"), "value2", state.summaryValue(a, "value2"),
                    "value3", state.summaryValue(a, "value3"), "recordAttributes", recordAttributes(a)));
        }
        return list;
    }

    private Object approveOptions(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Template t : state.templates.values()) {
            list.add(map("approve_id", t.approveId, "approveName", t.approveName));
        }
        return list;
    }

    private Template template(String approveId) {
        Template t = state.templates.get(approveId);
        if (t == null) throw new Refused("审批类型不存在");
        return t;
    }

    private static int intId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void putApprovers(Map<String, Object> m, List<String> approvers) {
        for (int i = 0; i < 3; i++) {
            User a = i < approvers.size() ? state.user(approvers.get(i)) : null;
            m.put("approverUser" + (i + 1), a == null ? "" : a.userId);
            m.put("approverUser" + (i + 1) + "Name", a == null ? "" : a.name);
            m.put("approverUser" + (i + 1) + "Icon", a == null ? "" : a.icon);
        }
    }

    /** approve/info {approveId}: the form of an approval kind, with the applicant's record and default approvers. */
    private Object approveTemplate(Call c) {
        Template t = template(c.need("approveId", "审批类型不存在"));
        User u = c.user;
        Map<String, Object> m = map("approveId", intId(t.approveId), "approveName", t.approveName, "color", t.color,
                "levelNum", t.levelNum, "minLevel", t.minLevel, "process", 0, "attributes", t.attributes, "types", t.types,
                "apiUserRecord", map("userId", u.userId, "name", u.name, "deptName", state.deptName(u), "postName", u.postName,
                        "entryTime", u.entryTime, "realEntryTime", u.entryTime, "passTime", u.passTime,
                        "prePassTime", u.passTime, "probation", u.probation),
                "lessFreeOffWorkDays", u.lessFreeOffWorkDays, "lessVacationDays", u.lessVacationDays,
                "lessOffWorkHours", u.lessOffWorkHours);
        List<String> approvers = new ArrayList<>(t.approvers);
        approvers.remove(u.userId);
        putApprovers(m, approvers);
        return m;
    }

    private Object approveAdd(Call c) {
        if (c.json == null) throw new Refused("参数错误");
        String refused = state.addApproval(c.user.userId, c.json, null);
        if (refused != null) throw new Refused(refused);
        c.message = "提交成功";
        return null;
    }

    private Object approveEdit(Call c) {
        Approval a = state.approval(c.need("recordId", "审批不存在"));
        if (a == null) throw new Refused("审批不存在");
        String refused = state.decide(c.user.userId, a, c.need("status", "审批状态不正确"), c.get("refusalCause"));
        if (refused != null) throw new Refused(refused);
        c.message = "审批成功";
        return null;
    }

    private Object approveDuration(Call c) {
        LocalDateTime from, to;
        try {
            from = attendance.moment(c.need("beginTime", "请选择开始时间"), c.getInt("beginType", 0), true);
            to = attendance.moment(c.need("endTime", "请选择结束时间"), c.getInt("endType", 0), false);
        } catch (java.time.DateTimeException | IndexOutOfBoundsException e) {
            throw new Refused("时间格式不正确");
        }
        if (!to.isAfter(from)) throw new Refused("结束时间必须晚于开始时间");
        double hours = attendance.hours(from, to);
        boolean days = c.getInt("restUnit", 1) == 2;
        double value = days ? Math.round(hours / attendance.dayHours() * 2) / 2.0 : ZdoaAttendance.round1(hours);
        double min = c.getDouble("restMin", 0);
        if (value <= 0) throw new Refused("所选时间内没有工作时间");
        if (value < min) throw new Refused("时长不能少于" + fmt(min) + (days ? "天" : "小时"));
        return map("duration", fmt(value));
    }

    /** The filled fields of an approval in form order: the form's field plus value, valueSpare, valueSpare2. */
    private List<Map<String, Object>> recordAttributes(Approval a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject field : state.templates.get(a.approveId).attributes) {
            Attr attr = a.attr(field.get("attributeId").getAsInt());
            if (attr == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : field.entrySet()) {
                m.put(e.getKey(), e.getValue());
            }
            m.put("aid", attr.aid);
            m.put("value", attr.value);
            m.put("valueSpare", attr.value_spare);
            m.put("valueSpare2", attr.value_spare2);
            m.put("value_spare", attr.value_spare);
            m.put("value_spare2", attr.value_spare2);
            list.add(m);
        }
        return list;
    }

    private Object approveRecord(Call c) {
        Approval a = state.approval(c.need("id", "审批不存在"));
        if (a == null) throw new Refused("审批不存在");
        if (!a.userId.equals(c.user.userId) && !a.approvers.contains(c.user.userId)) throw new Refused("无权查看该审批");
        state.markRead(c.user.userId, ZdoaState.MSG_APPROVE, a.recordId);
        Template t = state.templates.get(a.approveId);
        User applicant = state.user(a.userId);
        List<ZdoaState.Step> steps = new ArrayList<>(a.steps);
        if (a.currentApprover() != null) {
            ZdoaState.Step waiting = new ZdoaState.Step();
            waiting.content = state.user(a.currentApprover()).name;
            waiting.status = "4";
            waiting.date = "";
            steps.add(waiting);
        }
        Map<String, Object> m = map("recordId", a.recordId, "approveId", intId(a.approveId), "approveName", t.approveName,
                "color", t.color, "levelNum", a.approvers.size(), "status", a.status, "createDate", a.createDate,
                "userId", applicant.userId, "name", applicant.name, "icon", applicant.icon, "deptName", state.deptName(applicant),
                "recordAttributes", recordAttributes(a), "steps", steps, "refusalCause", a.refusalCause);
        putApprovers(m, a.approvers);
        return m;
    }

    // ---------------------------------------------------------------- (4) contacts

    private Map<String, Object> contact(User u) {
        return map("userId", u.userId, "name", u.name, "icon", u.icon, "mobile", u.mobile, "email", u.email,
                "positionName", u.postName, "deptName", state.deptName(u));
    }

    private boolean inDept(User u, int deptId) {
        for (Dept d = state.dept(u.deptId); d != null; d = state.dept(d.parentId)) {
            if (d.id == deptId) return true;
        }
        return false;
    }

    private Object users(Call c) {
        String keyword = c.get("keyword") == null ? "" : c.get("keyword").trim();
        int deptId = c.getInt("deptId", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : state.users.values()) {
            if ((deptId == 0 || inDept(u, deptId)) && (keyword.isEmpty() || u.name.contains(keyword) || u.mobile.contains(keyword))) {
                list.add(contact(u));
            }
        }
        return list;
    }

    /** With parentId: its child departments and its own people (DeptContactsData); without: every department with its people. */
    private Object depts(Call c) {
        if (c.get("parentId") != null) {
            int parentId = c.getInt("parentId", 0);
            List<Map<String, Object>> children = new ArrayList<>();
            for (Dept d : state.departments) {
                if (d.parentId == parentId) children.add(map("deptId", d.id, "deptName", d.name));
            }
            List<Map<String, Object>> people = new ArrayList<>();
            for (User u : state.users.values()) {
                if (parentId != 0 && u.deptId == parentId) people.add(contact(u));
            }
            // "chidren" is how the app's DeptContactsData spells it.
            return map("chidren", children, "children", children, "users", people);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Dept d : state.departments) {
            List<Map<String, Object>> people = new ArrayList<>();
            for (User u : state.users.values()) {
                if (u.deptId == d.id) people.add(contact(u));
            }
            list.add(map("dept_name", d.name, "users", people));
        }
        return list;
    }

    // ---------------------------------------------------------------- (5) me

    private Object updateInfo(Call c) {
        String name = c.get("name"), icon = c.get("icon");
        boolean any = false;
        if (name != null && !name.trim().isEmpty()) {
            c.user.name = name.trim();
            any = true;
        }
        if (icon != null && !icon.trim().isEmpty()) {
            c.user.icon = icon.trim();
            any = true;
        }
        if (!any) throw new Refused("没有要修改的内容");
        c.message = "修改成功";
        return null;
    }

    private Object checkOldMobile(Call c) {
        String mobile = validMobile(c, "mobile");
        if (!mobile.equals(c.user.mobile)) throw new Refused("手机号与当前账号不一致");
        if (!state.useSms(mobile, c.need("code", "请输入验证码"))) throw new Refused("验证码错误");
        String mobileToken = state.randomHex(16);
        state.mobileTokens.put(mobileToken, c.user.userId);
        return map("mobileToken", mobileToken);
    }

    private Object sendForNewPhone(Call c) {
        String mobile = validMobile(c, "mobile");
        if (state.userByMobile(mobile) != null) throw new Refused("该手机号已被使用");
        state.sendSms(mobile);
        c.message = "验证码已发送";
        return null;
    }

    private Object updateMobile(Call c) {
        String mobile = validMobile(c, "mobile");
        String mobileToken = c.need("mobileToken", "请先验证原手机号");
        if (!c.user.userId.equals(state.mobileTokens.get(mobileToken))) throw new Refused("请先验证原手机号");
        if (state.userByMobile(mobile) != null) throw new Refused("该手机号已被使用");
        if (!state.useSms(mobile, c.need("code", "请输入验证码"))) throw new Refused("验证码错误");
        state.mobileTokens.remove(mobileToken);
        c.user.mobile = mobile;
        // The app logs out and asks for a new login with the new number.
        state.dropTokensOf(c.user.userId);
        c.message = "手机号修改成功，请重新登录";
        return null;
    }

    private Object pushMessage(Call c) {
        String isPush = c.need("isPush", "参数错误");
        if (!isPush.equals("0") && !isPush.equals("1")) throw new Refused("参数错误");
        c.user.isPush = isPush;
        // The app's switch sends "0" when it is turned on (SettingActivity).
        c.message = isPush.equals("0") ? "已开启推送" : "已关闭推送";
        return null;
    }

    private Object helpList(Call c) {
        String parentId = c.get("parentId") == null ? "0" : c.get("parentId");
        String classifyTitle = "";
        for (Help h : state.helps) {
            if (h.id.equals(parentId)) classifyTitle = h.title;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Help h : state.helps) {
            if (h.parentId.equals(parentId)) {
                list.add(map("id", h.id, "title", h.title, "classifyTitle", classifyTitle, "content", h.content));
            }
        }
        return list;
    }

    /** common/auth/getToken: a Qiniu-shaped upload token ("ak:sign:policy") that the upload then checks. */
    private Object uploadToken(Call c) {
        long deadline = ZdoaState.millis(state.now()) / 1000 + 3600;
        String policy = "{\"scope\":\"zdoa\",\"deadline\":" + deadline + "}";
        String token = "zdoa:" + state.randomHex(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        state.uploadTokens.add(token);
        return map("QNYToken", token);
    }

    /** user/faceset: saves the face image URL, which must name a file uploaded here (the file host plus its key). */
    private Object faceSet(Call c) {
        String url = c.need("baseUrl", "人脸图片上传失败，请重试");
        if (state.file(url.substring(url.lastIndexOf('/') + 1)) == null) throw new Refused("人脸图片上传失败，请重试");
        c.user.faceUrl = url;
        c.message = "人脸录入成功";
        return null;
    }

    // ---------------------------------------------------------------- (6) clock-in

    private static LocalDate date(Call c) {
        String text = c.need("date", "请选择日期");
        try {
            return LocalDate.parse(text.length() == 7 ? text + "-01" : text.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Refused("日期格式不正确");
        }
    }

    private Object punched(Call c, String refused) {
        if (refused != null) throw new Refused(refused);
        c.message = "打卡成功";
        return null;
    }

    private Object cardRecords(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Punch p : state.punches(c.user.userId, state.now().toLocalDate().toString())) {
            list.add(attendance.record(p));
        }
        return list;
    }

    private Object outCardMsg(Call c) {
        Punch p = state.punch(c.need("cardRecordId", "打卡记录不存在"));
        if (p == null || !p.userId.equals(c.user.userId)) throw new Refused("打卡记录不存在");
        return attendance.record(p);
    }

    private Object statistics(Call c) {
        return attendance.statistics(c.user, YearMonth.from(date(c)));
    }

    // ---------------------------------------------------------------- (7) work logs

    private Object reportAdd(Call c) {
        if (c.json == null) throw new Refused("参数错误");
        String type = c.get("reportType");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) throw new Refused("日志类型不正确");
        List<String> recipients = new ArrayList<>();
        JsonElement apiUsers = c.json.get("apiUsers");
        if (apiUsers != null && apiUsers.isJsonPrimitive()) apiUsers = JsonParser.parseString(apiUsers.getAsString());
        if (apiUsers != null && apiUsers.isJsonArray()) {
            for (JsonElement e : (JsonArray) apiUsers) {
                String id = e.isJsonObject() ? ZdoaState.str(e.getAsJsonObject(), "userId") : e.getAsString();
                if (state.user(id) == null) throw new Refused("接收人不存在");
                if (!recipients.contains(id)) recipients.add(id);
            }
        }
        if (recipients.isEmpty()) throw new Refused("请选择接收人");
        state.addReport(c.user.userId, c.json, recipients);
        c.message = "提交成功";
        return null;
    }

    private Object reportList(Call c) {
        boolean received = c.getInt("type", 1) == 2;
        List<Report> mine = new ArrayList<>();
        for (Report r : state.reports) {
            if (received ? r.recipients.contains(c.user.userId) : r.userId.equals(c.user.userId)) mine.add(r);
        }
        mine.sort(Comparator.comparing((Report r) -> Integer.parseInt(r.id)).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Report r : page(mine, c, 15)) {
            User author = state.user(r.userId);
            list.add(map("id", r.id, "name", author.name, "icon", author.icon, "reportType", r.reportType,
                    "createTime", r.createTime, "messageRead", state.isRead(c.user.userId, ZdoaState.MSG_LOG, r.id)));
        }
        return list;
    }

    private Object reportInfo(Call c) {
        Report r = state.report(c.need("id", "日志不存在"));
        if (r == null) throw new Refused("日志不存在");
        if (!r.userId.equals(c.user.userId) && !r.recipients.contains(c.user.userId)) throw new Refused("无权查看该日志");
        state.markRead(c.user.userId, ZdoaState.MSG_LOG, r.id);
        User author = state.user(r.userId);
        List<Map<String, Object>> recipients = new ArrayList<>();
        for (String id : r.recipients) {
            User u = state.user(id);
            recipients.add(map("userId", u.userId, "name", u.name, "icon", u.icon));
        }
        return map("reportType", r.reportType, "name", author.name, "icon", author.icon, "createTime", r.createTime,
                "finishWork", r.finishWork, "unfinishWork", r.unfinishWork, "statistic", r.statistic, "nextWork", r.nextWork,
                "wantHelp", r.wantHelp, "remark", r.remark, "pic", r.pic, "recipients", recipients);
    }

    // ---------------------------------------------------------------- (8) salary

    private Object validateSalaryPassword(Call c) {
        if (c.user.salaryPassword == null) throw new Refused("请先设置查询密码");
        if (!c.user.salaryPassword.equals(c.need("salaryPassWord", "请输入查询密码"))) throw new Refused("查询密码错误");
        c.message = "验证成功";
        return null;
    }

    private Object updateSalaryPassword(Call c) {
        String password = c.need("salaryPassWord", "请输入查询密码");
        if (!state.useSms(c.user.mobile, c.need("code", "请输入验证码"))) throw new Refused("验证码错误");
        c.user.salaryPassword = password;
        c.message = "查询密码修改成功";
        return null;
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    /** A salary sheet with its sums worked out from its items. */
    private static Map<String, Object> sheet(JsonObject s) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            m.put(e.getKey(), e.getValue());
        }
        double subtotal = num(s, "baseSalary") + num(s, "kpiSalary") + num(s, "senioritySalary") + num(s, "overtimeSalary") + num(s, "royalty");
        double subsidies = num(s, "mealSubsidy") + num(s, "trafficSubsidy") + num(s, "callSubsidy") + num(s, "hotSubsidy")
                + num(s, "birthdaySubsidy") + num(s, "injuredSubsidy") + num(s, "otherSubsidy");
        double total = subtotal + subsidies - num(s, "absenteeismViolation") - num(s, "sickLeave") - num(s, "resignationCommitment");
        double deductions = num(s, "pensionPersonal") + num(s, "medicalPersonal") + num(s, "unemploymentPersonal") + num(s, "housingPersonal");
        m.put("uid", ZdoaState.str(s, "userId"));
        m.put("subtotal", subtotal);
        m.put("totalSalary", total);
        m.put("totalPersonalDeductions", deductions);
        m.put("actualSalary", total - deductions - num(s, "incomeTax"));
        return m;
    }

    private Object salaryList(Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject s : state.salaries) {
            if (c.user.userId.equals(ZdoaState.str(s, "userId"))) mine.add(s);
        }
        mine.sort(Comparator.comparing((JsonObject s) -> s.get("year").getAsInt()).thenComparing(s -> s.get("month").getAsInt()).reversed());
        List<Map<String, Object>> years = new ArrayList<>();
        Map<String, Object> year = null;
        for (JsonObject s : mine) {
            // The app reads a year as a time and shows its year: mid-year, the same year in every zone.
            long y = LocalDate.of(s.get("year").getAsInt(), 7, 1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            if (year == null || !year.get("year").equals(y)) {
                year = map("year", y, "details", new ArrayList<Map<String, Object>>());
                years.add(year);
            }
            String sid = ZdoaState.str(s, "sid");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> details = (List<Map<String, Object>>) year.get("details");
            details.add(map("sid", Integer.parseInt(sid), "month", ZdoaState.str(s, "month"),
                    "actualSalary", Math.round((Double) sheet(s).get("actualSalary")),
                    "messageRead", state.isRead(c.user.userId, ZdoaState.MSG_SALARY, sid) ? "1" : "0"));
        }
        // A page holds whole years, each with all its months.
        return page(years, c, 15);
    }

    private Object salaryInfo(Call c) {
        JsonObject s = state.salary(c.need("id", "工资单不存在"));
        if (s == null || !c.user.userId.equals(ZdoaState.str(s, "userId"))) throw new Refused("工资单不存在");
        state.markRead(c.user.userId, ZdoaState.MSG_SALARY, ZdoaState.str(s, "sid"));
        return sheet(s);
    }

    // ---------------------------------------------------------------- (9) performance

    /**
     * A review with its scores summed from the tree: a group's score1 to score3 are the scores of
     * the reviewers name1 to name3, score4 the self score, finalScore the final one (given by name4).
     */
    private static Map<String, Object> review(JsonObject seed) {
        JsonObject k = seed.deepCopy();
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : k.entrySet()) {
            m.put(e.getKey(), e.getValue());
        }
        double[] sums = new double[5];
        JsonArray tree = k.has("kpiTree") ? k.getAsJsonArray("kpiTree") : new JsonArray();
        for (JsonElement section : tree) {
            for (JsonElement group : section.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject g = group.getAsJsonObject();
                for (int i = 1; i <= 4; i++) {
                    if (g.has("score" + i)) sums[i] += g.get("score" + i).getAsDouble();
                }
                if (g.has("finalScore")) sums[0] += g.get("finalScore").getAsDouble();
            }
        }
        m.put("selfScore", (int) Math.round(sums[4]));
        m.put("score1", (int) Math.round(sums[1]));
        m.put("score2", (int) Math.round(sums[2]));
        m.put("score3", (int) Math.round(sums[3]));
        m.put("finalScore", (int) Math.round(sums[0]));
        m.put("kpiTree", tree);
        return m;
    }

    private Object kpiAll(Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject k : state.kpis) {
            if (c.user.userId.equals(ZdoaState.str(k, "userId"))) mine.add(k);
        }
        mine.sort(Comparator.comparing((JsonObject k) -> ZdoaState.str(k, "endTime")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject k : page(mine, c, 15)) {
            Map<String, Object> r = review(k);
            list.add(map("rid", k.get("rid").getAsInt(), "name", ZdoaState.str(k, "name"), "startTime", ZdoaState.str(k, "startTime"),
                    "endTime", ZdoaState.str(k, "endTime"), "finalScore", r.get("finalScore"),
                    "messageRead", state.isRead(c.user.userId, ZdoaState.MSG_KPI, ZdoaState.str(k, "rid"))));
        }
        return list;
    }

    private Object kpiInfo(Call c) {
        JsonObject k = state.kpi(c.need("id", "考核不存在"));
        if (k == null || !c.user.userId.equals(ZdoaState.str(k, "userId"))) throw new Refused("考核不存在");
        state.markRead(c.user.userId, ZdoaState.MSG_KPI, ZdoaState.str(k, "rid"));
        return review(k);
    }
}
