// Stand-in for the app's backend, which cannot be had: own code written from the app's callers.
// The state of the stand-in: everything lives in memory, seeded from stubs/server/seed.json.
package zdoa.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * All data of the stand-in backend. Handlers run one at a time (ZdoaServer locks on this object),
 * so nothing here is synchronized on its own; a test reading it while the app talks to the server
 * should do so between requests.
 */
public final class ZdoaState {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    // Message types, as the app's message screens number them.
    public static final int MSG_NOTICE = 1, MSG_APPROVE = 2, MSG_LOG = 3, MSG_KPI = 4, MSG_SALARY = 5;

    public static class User {
        public String userId, mobile, name, icon, email, postName;
        /** Plain in the seed; encoded at load, so it holds what the app's PasswordEncoder sends. */
        public String password, salaryPassword;
        public int deptId;
        public String entryTime, passTime;
        public int probation;
        public String vacationDays, totalVacationDays, lessVacationDays, overWorkHours, lessOffWorkHours, lessFreeOffWorkDays;
        public String isPush = "1";
        public String faceUrl;
        public String pushId, platform;
    }

    public static class Dept {
        public int id, parentId;
        public String name;
    }

    public static class Notice {
        public String noticeId, title, content, publisher, createTime;
    }

    public static class Help {
        public String id, parentId, title, content;
    }

    public static class Template {
        public String approveId, approveName, color;
        public int levelNum, minLevel;
        public List<String> approvers = new ArrayList<>();
        /** value1..3 of a list row: "aid" takes that attribute's value, "aid.spare2" its value_spare2. */
        public Map<String, String> summary = new LinkedHashMap<>();
        public List<JsonObject> types = new ArrayList<>();
        public List<JsonObject> attributes = new ArrayList<>();
    }

    public static class Group {
        public String groupName;
        public List<Map<String, String>> approves = new ArrayList<>();
    }

    /** One filled field of an approval, as the app's ApproveRequest sends it. */
    public static class Attr {
        public int aid;
        public String value, value_spare, value_spare2;
    }

    /** One line of an approval's history; status "3" submitted, "1" passed, "2" refused, "4" waiting. */
    public static class Step {
        public String content, status, date;
    }

    public static class Approval {
        public String recordId, approveId, userId, createDate, refusalCause;
        public List<String> approvers = new ArrayList<>();
        /** Index into approvers of the one who decides next. */
        public int level;
        /** 0 under way, 1 passed, 2 refused, 3 withdrawn. */
        public int status;
        public List<Attr> attrs = new ArrayList<>();
        public List<Step> steps = new ArrayList<>();
        public Set<String> actedBy = new LinkedHashSet<>();

        public String currentApprover() {
            return status == 0 && level < approvers.size() ? approvers.get(level) : null;
        }

        public Attr attr(int aid) {
            for (Attr a : attrs) {
                if (a.aid == aid) return a;
            }
            return null;
        }
    }

    public static class Report {
        public String id, userId, reportType, finishWork, unfinishWork, statistic, nextWork, wantHelp, remark, pic, createTime;
        public List<String> recipients = new ArrayList<>();
    }

    public static class Message {
        public String userId, title, content, modelId;
        public int type, approveType;
        public long createTime;
        public boolean read;
    }

    /** One clock-in. slot 1..3 is the shift for regular punches; overtime punches have slot 0. */
    public static class Punch {
        public String id, userId, date, time, result, addName, remark, pic, faceUrl;
        public int slot;
        public boolean start, overtime, outside;
    }

    public static class ClassTime {
        public int id, classId;
        public String startTime, endTime, startBegin, startOver, endBegin, endOver, restStart, restEnd;
        public double workingHours;
    }

    public static class Address {
        public String addName;
        public double latitude, longitude, range;
    }

    public static class Attendance {
        public String cardType, outCard, outCardRemark, outCardCamera;
        public List<Integer> workDays = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        public List<String> wifi = new ArrayList<>();
        public List<ClassTime> classTimes = new ArrayList<>();
    }

    public static class Release {
        public String ver, msg, is_update;
        public String apkKey;
    }

    /** The seed file's shape. */
    static class Seed {
        String company;
        List<Release> releases = new ArrayList<>();
        List<Dept> departments = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<JsonObject> banners = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Help> helps = new ArrayList<>();
        List<Template> templates = new ArrayList<>();
        List<Group> approveGroups = new ArrayList<>();
        List<JsonObject> approvals = new ArrayList<>();
        Attendance attendance = new Attendance();
        List<JsonObject> salaries = new ArrayList<>();
        List<JsonObject> kpis = new ArrayList<>();
    }

    private final SecureRandom random = new SecureRandom();
    private LocalDateTime fixedNow;

    public String company;
    public final List<Release> releases = new ArrayList<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Dept> departments = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Help> helps = new ArrayList<>();
    public final Map<String, Template> templates = new LinkedHashMap<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Approval> approvals = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Punch> punches = new ArrayList<>();
    public Attendance attendance;
    public final List<JsonObject> salaries = new ArrayList<>();
    public final List<JsonObject> kpis = new ArrayList<>();
    /** Uploaded (and generated) files by key, served at /files/<key>. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    final Map<String, String> tokens = new HashMap<>();          // login token -> userId
    final Map<String, String> smsCodes = new HashMap<>();        // mobile -> last code sent
    final Map<String, String> mobileTokens = new HashMap<>();    // checkOldMobile token -> userId
    final Set<String> uploadTokens = new LinkedHashSet<>();      // Qiniu upload tokens handed out
    private int nextRecordId = 1, nextReportId = 1, nextPunchId = 1;

    static ZdoaState load(Path seedFile) throws IOException {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        ZdoaState state = new ZdoaState();
        state.company = seed.company;
        state.departments.addAll(seed.departments);
        for (User u : seed.users) {
            u.password = ZdoaCrypto.encodePassword(u.password);
            u.salaryPassword = u.salaryPassword == null ? null : ZdoaCrypto.encodePassword(u.salaryPassword);
            state.users.put(u.userId, u);
        }
        state.banners.addAll(seed.banners);
        // The banners' pictures on the file host: a solid colour each, a colour a page.
        for (int i = 0; i < seed.banners.size(); i++) {
            String key = str(seed.banners.get(i), "pic").replaceFirst("^(?i)https?://[^/]*/", "");
            state.files.put(key, picture(Color.HSBtoRGB(i * 0.37f, 0.6f, 0.85f), key));
        }
        state.helps.addAll(seed.helps);
        for (Template t : seed.templates) {
            state.templates.put(t.approveId, t);
        }
        state.groups.addAll(seed.approveGroups);
        state.attendance = seed.attendance;
        for (Release r : seed.releases) {
            state.addRelease(r.ver, r.msg, "1".equals(r.is_update));
        }
        // Notices, salary sheets and reviews reach their readers as unread messages.
        for (Notice n : seed.notices) {
            state.publishNotice(n);
        }
        for (JsonObject s : seed.salaries) {
            state.salaries.add(s);
            state.notify(str(s, "userId"), MSG_SALARY, str(s, "month") + "月份工资单已发放", "请查看您的" + str(s, "salaryDate") + "工资单",
                    str(s, "sid"), 0, LocalDateTime.parse(str(s, "salaryDate") + "-28T10:00:00"));
        }
        for (JsonObject k : seed.kpis) {
            state.kpis.add(k);
            state.notify(str(k, "userId"), MSG_KPI, k.get("name").getAsString(), "考核结果已公布",
                    str(k, "rid"), 0, LocalDateTime.parse(str(k, "endTime") + "T18:00:00"));
        }
        // Seeded approvals go through the same path as the app's approve/add.
        for (JsonObject a : seed.approvals) {
            String createDate = a.has("createDate") ? a.get("createDate").getAsString() : null;
            state.addApproval(a.get("userId").getAsString(), a, createDate == null ? null : LocalDateTime.parse(createDate, MINUTES));
        }
        return state;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---------------------------------------------------------------- time

    /** The server's clock: the real time unless a test fixed it. */
    public LocalDateTime now() {
        return fixedNow != null ? fixedNow : LocalDateTime.now(ZoneId.systemDefault());
    }

    /** Fixes the server's clock (clock-in windows, rest days and dates depend on it); null goes back to real time. */
    public void setNow(LocalDateTime now) {
        fixedNow = now;
    }

    static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- users and tokens

    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    public Dept dept(int id) {
        for (Dept d : departments) {
            if (d.id == id) return d;
        }
        return null;
    }

    public String deptName(User u) {
        Dept d = dept(u.deptId);
        return d == null ? "" : d.name;
    }

    /** True if the plain password is the user's login password. */
    public boolean checkPassword(String mobile, String plain) {
        User u = userByMobile(mobile);
        return u != null && u.password.equals(ZdoaCrypto.encodePassword(plain));
    }

    /** Logs the user in without the app (for test setup): the token to store as the app's "token" pref. */
    public String login(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile);
        return issueToken(u.userId);
    }

    String issueToken(String userId) {
        String token = randomHex(16);
        tokens.put(token, userId);
        return token;
    }

    public String userIdOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** How many login tokens the user holds now (loginOut drops one). */
    public int tokenCount(String mobile) {
        User u = userByMobile(mobile);
        return u == null ? 0 : Collections.frequency(tokens.values(), u.userId);
    }

    void dropTokensOf(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return ZdoaCrypto.hex(b);
    }

    // ---------------------------------------------------------------- SMS codes

    /** The last code sent to the number and not yet used, or null. The app can show it nowhere. */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // No text message is sent here: the code is only kept in smsCodes for useSms and printed
        // to standard output, whereas the real backend delivers it to the phone as an SMS.
        System.out.println("[zdoa-server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks a code sent to the number; a right code is used up. */
    boolean useSms(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(mobile);
        return true;
    }

    // ---------------------------------------------------------------- messages

    void notify(String userId, int type, String title, String content, String modelId, int approveType, LocalDateTime at) {
        if (user(userId) == null) return;
        Message m = new Message();
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.modelId = modelId;
        m.approveType = approveType;
        m.createTime = millis(at);
        messages.add(m);
    }

    /** The user's messages of a type (0 = all), newest first. */
    public List<Message> messages(String userId, int type) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.userId.equals(userId) && (type == 0 || m.type == type)) list.add(m);
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    public int unread(String userId, int type) {
        int n = 0;
        for (Message m : messages(userId, type)) {
            if (!m.read) n++;
        }
        return n;
    }

    /** Read unless a message about it is still unread (items the user wrote have none). */
    boolean isRead(String userId, int type, String modelId) {
        for (Message m : messages) {
            if (m.userId.equals(userId) && m.type == type && m.modelId.equals(modelId) && !m.read) return false;
        }
        return true;
    }

    void markRead(String userId, int type, String modelId) {
        for (Message m : messages) {
            if (m.userId.equals(userId) && m.type == type && (modelId == null || m.modelId.equals(modelId))) m.read = true;
        }
    }

    // ---------------------------------------------------------------- notices

    void publishNotice(Notice n) {
        notices.add(n);
        LocalDateTime at = LocalDateTime.parse(n.createTime, DATE_TIME);
        for (User u : users.values()) {
            notify(u.userId, MSG_NOTICE, n.title, stripTags(n.content), n.noticeId, 0, at);
        }
    }

    public Notice notice(String id) {
        for (Notice n : notices) {
            if (n.noticeId.equals(id)) return n;
        }
        return null;
    }

    static String stripTags(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }

    // ---------------------------------------------------------------- approvals

    public Approval approval(String recordId) {
        for (Approval a : approvals) {
            if (a.recordId.equals(recordId)) return a;
        }
        return null;
    }

    /**
     * Files an approval from an ApproveRequest JSON (approveId, approver_user1..3, recordAttributes).
     * Returns null when done, or why it is refused.
     */
    public String addApproval(String userId, JsonObject req, LocalDateTime at) {
        Template t = templates.get(str(req, "approveId"));
        if (t == null) return "审批类型不存在";
        Approval a = new Approval();
        for (int i = 1; i <= 3; i++) {
            String approver = str(req, "approver_user" + i);
            if (approver == null || approver.isEmpty()) continue;
            if (user(approver) == null) return "审批人不存在";
            if (!a.approvers.contains(approver)) a.approvers.add(approver);
        }
        if (a.approvers.size() < Math.max(1, t.minLevel)) return "请选择审批人";
        JsonArray attrs = req.has("recordAttributes") && req.get("recordAttributes").isJsonArray()
                ? req.getAsJsonArray("recordAttributes") : new JsonArray();
        for (JsonElement e : attrs) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("aid")) return "审批内容不完整";
            JsonObject o = e.getAsJsonObject();
            Attr attr = new Attr();
            attr.aid = o.get("aid").getAsInt();
            attr.value = str(o, "value");
            attr.value_spare = str(o, "value_spare");
            attr.value_spare2 = str(o, "value_spare2");
            a.attrs.add(attr);
        }
        for (JsonObject field : t.attributes) {
            boolean must = field.has("must") && field.get("must").getAsBoolean();
            Attr given = a.attr(field.get("attributeId").getAsInt());
            if (must && (given == null || given.value == null || given.value.trim().isEmpty())) {
                return "请填写" + str(field, "title");
            }
        }
        if (at == null) at = now();
        a.recordId = String.valueOf(nextRecordId++);
        a.approveId = t.approveId;
        a.userId = userId;
        a.createDate = at.format(MINUTES);
        a.steps.add(step(user(userId).name, "3", a.createDate));
        approvals.add(a);
        askNext(a, at);
        return null;
    }

    private Step step(String content, String status, String date) {
        Step s = new Step();
        s.content = content;
        s.status = status;
        s.date = date;
        return s;
    }

    private void askNext(Approval a, LocalDateTime at) {
        String approver = a.currentApprover();
        Template t = templates.get(a.approveId);
        notify(approver, MSG_APPROVE, user(a.userId).name + "的" + t.approveName + "申请待您审批", summaryText(a),
                a.recordId, 1, at);
    }

    /** Pass ("1"), refuse ("2") or, by the applicant, withdraw ("3"). Returns null when done, or why it is refused. */
    String decide(String userId, Approval a, String status, String cause) {
        if (a.status != 0) return "该审批已结束";
        LocalDateTime at = now();
        Template t = templates.get(a.approveId);
        if ("3".equals(status)) {
            if (!a.userId.equals(userId)) return "只有申请人可以撤销";
            a.status = 3;
            return null;
        }
        if (!userId.equals(a.currentApprover())) return "您不是当前审批人";
        String name = user(userId).name;
        if ("1".equals(status)) {
            a.actedBy.add(userId);
            a.steps.add(step(name, "1", at.format(MINUTES)));
            a.level++;
            if (a.level >= a.approvers.size()) {
                a.status = 1;
                notify(a.userId, MSG_APPROVE, "您的" + t.approveName + "申请已通过", summaryText(a), a.recordId, 4, at);
            } else {
                askNext(a, at);
            }
            return null;
        }
        if ("2".equals(status)) {
            if (cause == null || cause.trim().isEmpty()) return "请输入拒绝原因";
            a.actedBy.add(userId);
            a.steps.add(step(name, "2", at.format(MINUTES)));
            a.status = 2;
            a.refusalCause = cause;
            notify(a.userId, MSG_APPROVE, "您的" + t.approveName + "申请被拒绝", cause, a.recordId, 4, at);
            return null;
        }
        return "审批状态不正确";
    }

    /** value1..3 of a list row, as the template's summary picks them. */
    String summaryValue(Approval a, String which) {
        Template t = templates.get(a.approveId);
        String spec = t.summary.get(which);
        if (spec == null) return null;
        boolean spare2 = spec.endsWith(".spare2");
        Attr attr = a.attr(Integer.parseInt(spare2 ? spec.substring(0, spec.length() - 7) : spec));
        if (attr == null) return "";
        return spare2 ? attr.value_spare2 : attr.value;
    }

    String summaryText(Approval a) {
        String v = summaryValue(a, "value1");
        return v == null ? "" : v;
    }

    // ---------------------------------------------------------------- reports

    public Report report(String id) {
        for (Report r : reports) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }

    Report addReport(String userId, JsonObject body, List<String> recipients) {
        Report r = new Report();
        r.id = String.valueOf(nextReportId++);
        r.userId = userId;
        r.reportType = str(body, "reportType");
        r.finishWork = str(body, "finishWork");
        r.unfinishWork = str(body, "unfinishWork");
        r.statistic = str(body, "statistic");
        r.nextWork = str(body, "nextWork");
        r.wantHelp = str(body, "wantHelp");
        r.remark = str(body, "remark");
        r.pic = str(body, "pic");
        LocalDateTime at = now();
        r.createTime = at.format(MINUTES);
        r.recipients.addAll(recipients);
        reports.add(r);
        String kind = "1".equals(r.reportType) ? "日报" : "2".equals(r.reportType) ? "周报" : "月报";
        for (String to : recipients) {
            notify(to, MSG_LOG, user(userId).name + "的" + kind, r.finishWork == null ? "" : r.finishWork, r.id, 0, at);
        }
        return r;
    }

    // ---------------------------------------------------------------- punches

    String nextPunchId() {
        return String.valueOf(nextPunchId++);
    }

    public List<Punch> punches(String userId, String date) {
        List<Punch> list = new ArrayList<>();
        for (Punch p : punches) {
            if (p.userId.equals(userId) && (date == null || p.date.equals(date))) list.add(p);
        }
        list.sort((a, b) -> a.time.compareTo(b.time));
        return list;
    }

    public Punch punch(String id) {
        for (Punch p : punches) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    // ---------------------------------------------------------------- salary and reviews

    public JsonObject salary(String sid) {
        for (JsonObject s : salaries) {
            if (str(s, "sid").equals(sid)) return s;
        }
        return null;
    }

    public JsonObject kpi(String rid) {
        for (JsonObject k : kpis) {
            if (str(k, "rid").equals(rid)) return k;
        }
        return null;
    }

    // ---------------------------------------------------------------- releases

    /** Publishes a version of the app; versionCheck offers the newest one. Its apk is served. */
    public Release addRelease(String ver, String msg, boolean forced) {
        Release r = new Release();
        r.ver = ver;
        r.msg = msg;
        r.is_update = forced ? "1" : "0";
        r.apkKey = "zoa-" + ver + ".apk";
        files.put(r.apkKey, apk(ver));
        releases.add(r);
        return r;
    }

    /** A small zip standing for the apk of a version. */
    private static byte[] apk(String ver) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(("ZDOA " + ver + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 375x150 picture in one colour (0xRRGGBB), a PNG or (for any other name) a JPEG. */
    static byte[] picture(int rgb, String name) {
        BufferedImage image = new BufferedImage(375, 150, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[375 * 150];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 375, 150, pixels, 0, 375);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted versions numerically ("1.10.0" > "1.9.2"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** A file uploaded through the Qiniu form upload (or a generated apk), or null. */
    public byte[] file(String key) {
        return files.get(key);
    }
}
