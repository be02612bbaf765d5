// Stand-in for the app's backend, which cannot be had: own code written from the app's callers.
// Clock-in: what the checkIn/* paths compute from the duty times and the punches kept in ZdoaState.
package zdoa.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zdoa.server.ZdoaState.Approval;
import zdoa.server.ZdoaState.Attr;
import zdoa.server.ZdoaState.ClassTime;
import zdoa.server.ZdoaState.Punch;
import zdoa.server.ZdoaState.User;

/**
 * Result codes, as the app's clock-in adapters draw them: "0" on time, "1" late, "2" left early,
 * "4" missed, "5" on leave, "6" overtime, "7" outside (out-of-office), "88" rest day, "99" not yet.
 * A regular punch goes to the shift whose start window (startBegin..startOver) or end window
 * (endBegin..endOver) holds the time; a second end punch replaces the first.
 */
final class ZdoaAttendance {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final ZdoaState s;

    ZdoaAttendance(ZdoaState s) {
        this.s = s;
    }

    private List<ClassTime> classes() {
        List<ClassTime> list = s.attendance.classTimes;
        return list.size() > 3 ? list.subList(0, 3) : list;
    }

    static LocalTime time(String text) {
        return LocalTime.parse(text.length() == 5 ? text + ":00" : text);
    }

    static String week(LocalDate d) {
        return WEEK[d.getDayOfWeek().getValue() - 1];
    }

    boolean isWorkDay(LocalDate d) {
        return !classes().isEmpty() && s.attendance.workDays.contains(d.getDayOfWeek().getValue());
    }

    /** Days before the user joined count neither as duty nor as missed. */
    private static boolean beforeEntry(User u, LocalDate d) {
        LocalDate entry = parseDate(u.entryTime);
        return entry != null && d.isBefore(entry);
    }

    private Punch regular(String userId, String date, int slot, boolean start) {
        Punch found = null;
        for (Punch p : s.punches(userId, date)) {
            if (!p.overtime && p.slot == slot && p.start == start) found = p;
        }
        return found;
    }

    // ------------------------------------------------------------ one day

    /** {time, result, recordId, outCard} of one side of a shift on a date. */
    private String[] side(User u, LocalDate date, int slot, boolean start) {
        ClassTime c = classes().get(slot - 1);
        Punch p = regular(u.userId, date.toString(), slot, start);
        if (p != null) {
            return new String[]{p.time.substring(0, 5), p.result, p.id, p.outside ? "1" : "0"};
        }
        String planned = (start ? c.startTime : c.endTime).substring(0, 5);
        if (!isWorkDay(date)) return new String[]{planned, "88", "", "0"};
        if (onLeave(u, date)) return new String[]{planned, "5", "", "0"};
        LocalDateTime closes = date.atTime(time(start ? c.startOver : c.endOver));
        return new String[]{planned, s.now().isAfter(closes) ? "4" : "99", "", "0"};
    }

    /** The dutyMessageVo / apiDutyMessageVo of a day: startCardTime1, startCardResult1, startRecordId1 ... */
    Map<String, Object> dutyMessage(User u, LocalDate date) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dutyTime", date.toString());
        m.put("week", week(date));
        boolean normal = true;
        for (int i = 1; i <= classes().size(); i++) {
            for (boolean start : new boolean[]{true, false}) {
                String[] v = side(u, date, i, start);
                String prefix = start ? "start" : "end";
                m.put(prefix + "CardTime" + i, v[0]);
                m.put(prefix + "CardResult" + i, v[1]);
                m.put(prefix + "RecordId" + i, v[2]);
                m.put(prefix + "OutCard" + i, v[3]);
                normal &= !(v[1].equals("1") || v[1].equals("2") || v[1].equals("4"));
            }
        }
        m.put("isNormal", normal ? 1 : 0);
        return m;
    }

    int classNum() {
        return classes().size();
    }

    /** The shift side a regular punch made now would go to: {slot, 1 = start / 0 = end}, or null. */
    private int[] openSide(User u, LocalDateTime now) {
        LocalDate date = now.toLocalDate();
        if (!isWorkDay(date)) return null;
        LocalTime t = now.toLocalTime();
        for (int i = 1; i <= classes().size(); i++) {
            ClassTime c = classes().get(i - 1);
            if (within(t, c.startBegin, c.startOver) && regular(u.userId, date.toString(), i, true) == null) {
                return new int[]{i, 1};
            }
            if (within(t, c.endBegin, c.endOver)) return new int[]{i, 0};
        }
        return null;
    }

    private static boolean within(LocalTime t, String from, String to) {
        return !t.isBefore(time(from)) && !t.isAfter(time(to));
    }

    /** checkIn/validateStatus: CardRecordResult of today. */
    Map<String, Object> status(User u) {
        LocalDateTime now = s.now();
        LocalDate today = now.toLocalDate();
        Map<String, Object> r = common(today);
        boolean work = isWorkDay(today);
        int[] open = openSide(u, now);
        r.put("isCardRecord", work ? 1 : 0);
        // "77" no clock-in today, "3" nothing to punch now, else the result a punch now would have.
        r.put("cardMode", !work ? "77" : open == null ? "3"
                : result(classes().get(open[0] - 1), open[1] == 1, now.toLocalTime()));
        r.put("classNum", classNum());
        r.put("dutyMessageVo", dutyMessage(u, today));
        return r;
    }

    private Map<String, Object> common(LocalDate today) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("dateWeek", today + " " + week(today));
        List<Map<String, Object>> wifi = new ArrayList<>();
        for (String name : s.attendance.wifi) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("addName", name);
            wifi.add(item);
        }
        r.put("addressList", wifi);
        r.put("cardType", s.attendance.cardType);
        r.put("outCard", s.attendance.outCard);
        r.put("outCardRemark", s.attendance.outCardRemark);
        r.put("outCardCamera", s.attendance.outCardCamera);
        return r;
    }

    // ------------------------------------------------------------ punching

    /** Null when the place sent is one the duty rules allow, else why not. */
    private String checkPlace(Map<String, String> p) {
        String addName = p.get("addName");
        boolean onWifi = addName != null && s.attendance.wifi.contains(addName);
        boolean inRange = inRange(p.get("latitude"), p.get("longitude"));
        switch (s.attendance.cardType) {
            case "2":
                return onWifi ? null : "请连接考勤WiFi后打卡";
            case "3":
                return inRange || onWifi ? null : "不在考勤范围内，也未连接考勤WiFi";
            default:
                return inRange ? null : "不在考勤范围内";
        }
    }

    private boolean inRange(String lat, String lng) {
        double la, lo;
        try {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lng);
        } catch (RuntimeException e) {
            return false;
        }
        for (ZdoaState.Address a : s.attendance.addresses) {
            if (distanceMetres(la, lo, a.latitude, a.longitude) <= a.range) return true;
        }
        return false;
    }

    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Null when the out-of-office punch carries what the rules ask for, else why not. */
    private String checkOutside(Map<String, String> p) {
        if (!"1".equals(s.attendance.outCard)) return "未开启外勤打卡";
        if ("1".equals(s.attendance.outCardRemark) && empty(p.get("remark"))) return "请填写外勤备注";
        if ("1".equals(s.attendance.outCardCamera) && empty(p.get("pic"))) return "请拍摄外勤照片";
        return null;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private Punch newPunch(User u, LocalDateTime now, Map<String, String> p, boolean outside) {
        Punch punch = new Punch();
        punch.id = s.nextPunchId();
        punch.userId = u.userId;
        punch.date = now.toLocalDate().toString();
        punch.time = now.toLocalTime().format(SECONDS);
        punch.addName = p.get("addName") == null ? "" : p.get("addName");
        punch.remark = p.get("remark") == null ? "" : p.get("remark");
        punch.pic = p.get("pic") == null ? "" : p.get("pic");
        punch.faceUrl = p.get("baseUrl");
        punch.outside = outside;
        return punch;
    }

    /** checkIn/excuteCardRecord and excuteOutCardRecord. Null when punched, else why not. */
    String punch(User u, Map<String, String> p, boolean outside) {
        if (empty(p.get("baseUrl"))) return "人脸验证失败，请重新打卡";
        LocalDateTime now = s.now();
        if (!isWorkDay(now.toLocalDate())) return "今天无需打卡";
        int[] open = openSide(u, now);
        if (open == null) return "当前不在打卡时间范围内";
        String refused = outside ? checkOutside(p) : checkPlace(p);
        if (refused != null) return refused;
        ClassTime c = classes().get(open[0] - 1);
        Punch punch = newPunch(u, now, p, outside);
        punch.slot = open[0];
        punch.start = open[1] == 1;
        punch.result = outside ? "7" : result(c, punch.start, now.toLocalTime());
        if (!punch.start) {
            Punch earlier = regular(u.userId, punch.date, punch.slot, false);
            if (earlier != null) s.punches.remove(earlier);
        }
        s.punches.add(punch);
        return null;
    }

    /** A regular punch's result at a time: a start after the shift's start is late, an end before its end early. */
    private static String result(ClassTime c, boolean start, LocalTime t) {
        if (start) return t.isAfter(time(c.startTime)) ? "1" : "0";
        return t.isBefore(time(c.endTime)) ? "2" : "0";
    }

    // ------------------------------------------------------------ overtime

    /** The user's overtime request (under way or passed) for a day, or null. */
    Approval overtimeRequest(User u, LocalDate date) {
        for (Approval a : s.approvals) {
            if (a.userId.equals(u.userId) && a.approveId.equals("4") && (a.status == 0 || a.status == 1)) {
                LocalDate[] range = range(a);
                if (range != null && !date.isBefore(range[0]) && !date.isAfter(range[1])) return a;
            }
        }
        return null;
    }

    private List<Punch> overtimePunches(String userId, String date) {
        List<Punch> list = new ArrayList<>();
        for (Punch p : s.punches(userId, date)) {
            if (p.overtime) list.add(p);
        }
        return list;
    }

    /** checkIn/validateOverWork: CardRecordResult with the day's overtime pairs. */
    Map<String, Object> overtimeStatus(User u) {
        LocalDate today = s.now().toLocalDate();
        Map<String, Object> r = common(today);
        List<Punch> list = overtimePunches(u.userId, today.toString());
        if (classes().isEmpty()) {
            r.put("isCardRecord", 0);
            r.put("cardMode", "77");
        } else if (overtimeRequest(u, today) == null) {
            r.put("isCardRecord", 0);
            r.put("cardMode", "33");
        } else {
            r.put("isCardRecord", 1);
            // "6" the next punch starts overtime, "8" it ends it.
            r.put("cardMode", list.size() % 2 == 0 ? "6" : "8");
        }
        List<Map<String, Object>> cards = new ArrayList<>();
        for (int i = 0; i < list.size(); i += 2) {
            Map<String, Object> card = new LinkedHashMap<>();
            Punch start = list.get(i);
            card.put("startId", Long.parseLong(start.id));
            card.put("startResult", start.result);
            card.put("startTime", start.time.substring(0, 5));
            if (i + 1 < list.size()) {
                Punch end = list.get(i + 1);
                card.put("endId", Long.parseLong(end.id));
                card.put("endResult", end.result);
                card.put("endTime", end.time.substring(0, 5));
            } else {
                card.put("endTime", "");
            }
            cards.add(card);
        }
        r.put("overTimeCards", cards);
        r.put("classNum", classNum());
        r.put("dutyMessageVo", dutyMessage(u, today));
        return r;
    }

    /** checkIn/excOWCard and excOutOWCard. Null when punched, else why not. */
    String overtimePunch(User u, Map<String, String> p, boolean outside) {
        if (empty(p.get("baseUrl"))) return "人脸验证失败，请重新打卡";
        LocalDateTime now = s.now();
        if (overtimeRequest(u, now.toLocalDate()) == null) return "暂未提交加班申请，请申请后进行打卡";
        String refused = outside ? checkOutside(p) : checkPlace(p);
        if (refused != null) return refused;
        Punch punch = newPunch(u, now, p, outside);
        punch.overtime = true;
        punch.start = overtimePunches(u.userId, punch.date).size() % 2 == 0;
        punch.result = outside ? "7" : "6";
        s.punches.add(punch);
        return null;
    }

    /** Hours between paired overtime punches of a day. */
    double overtimeHours(String userId, String date) {
        List<Punch> list = overtimePunches(userId, date);
        double hours = 0;
        for (int i = 0; i + 1 < list.size(); i += 2) {
            hours += minutesBetween(list.get(i).time, list.get(i + 1).time) / 60.0;
        }
        return round1(hours);
    }

    private static long minutesBetween(String from, String to) {
        return java.time.Duration.between(time(from), time(to)).toMinutes();
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    // ------------------------------------------------------------ records and rules

    /** One punch as CardRecord / DutyInfo. */
    Map<String, Object> record(Punch p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardAdd", p.addName);
        m.put("cardResult", p.result);
        m.put("cardTime", p.time);
        m.put("dutyTime", p.date);
        m.put("pic", p.pic);
        m.put("remark", p.remark);
        m.put("week", week(LocalDate.parse(p.date)));
        return m;
    }

    List<Map<String, Object>> classTimes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ClassTime c : classes()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("classId", c.classId);
            m.put("startTime", c.startTime);
            m.put("endTime", c.endTime);
            m.put("startBegin", c.startBegin);
            m.put("startOver", c.startOver);
            m.put("endBegin", c.endBegin);
            m.put("endOver", c.endOver);
            m.put("restStart", c.restStart);
            m.put("restEnd", c.restEnd);
            m.put("workingHours", c.workingHours);
            list.add(m);
        }
        return list;
    }

    /** checkIn/getDayAttendance: DutyResponse of a date. */
    Map<String, Object> day(User u, LocalDate date) {
        Map<String, Object> r = new LinkedHashMap<>();
        Map<String, Object> duty = dutyMessage(u, date);
        r.put("apiDutyMessageVo", duty);
        r.put("dutyDate", date.toString());
        List<Map<String, Object>> times = new ArrayList<>();
        if (isWorkDay(date)) {
            List<Map<String, Object>> plain = classTimes();
            for (int i = 0; i < plain.size(); i++) {
                Map<String, Object> m = plain.get(i);
                m.put("startCardtime", duty.get("startCardTime" + (i + 1)));
                m.put("endCardTime", duty.get("endCardTime" + (i + 1)));
                m.put("startCardResult", duty.get("startCardResult" + (i + 1)));
                m.put("endCardResult", duty.get("endCardResult" + (i + 1)));
                m.put("startRecordId", duty.get("startRecordId" + (i + 1)));
                m.put("endRecordId", duty.get("endRecordId" + (i + 1)));
                times.add(m);
            }
        }
        r.put("dutyClassTimes", times);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Approval a : s.approvals) {
            LocalDate[] range = range(a);
            if (a.userId.equals(u.userId) && a.status != 3 && range != null
                    && !date.isBefore(range[0]) && !date.isAfter(range[1])) {
                records.add(approveRecord(a, date));
            }
        }
        r.put("approveRecordsList", records);
        return r;
    }

    private Map<String, Object> approveRecord(Approval a, LocalDate date) {
        User applicant = s.user(a.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("approveId", a.approveId);
        m.put("approveName", s.templates.get(a.approveId).approveName);
        m.put("status", a.status);
        m.put("icon", applicant.icon);
        m.put("name", applicant.name);
        m.put("value1", s.summaryValue(a, "value1"));
        m.put("value2", s.summaryValue(a, "value2"));
        m.put("value3", s.summaryValue(a, "value3"));
        m.put("createDate", a.createDate);
        m.put("recordId", a.recordId);
        Attr span = spanAttr(a);
        m.put("startCardTime", span == null ? null : span.value);
        m.put("endCardTime", span == null ? null : span.value_spare);
        List<Map<String, Object>> pairs = new ArrayList<>();
        if (a.approveId.equals("4")) {
            List<Punch> list = overtimePunches(a.userId, date.toString());
            for (int i = 0; i + 1 < list.size(); i += 2) {
                Map<String, Object> pair = new LinkedHashMap<>();
                pair.put("startCardTime", list.get(i).time.substring(0, 5));
                pair.put("endCardTime", list.get(i + 1).time.substring(0, 5));
                pairs.add(pair);
            }
            m.put("overWorkhours", String.valueOf(overtimeHours(a.userId, date.toString())));
        }
        m.put("overWorkInfoList", pairs);
        return m;
    }

    /** The first field of an approval holding a date (a time span keeps its end in value_spare). */
    private static Attr spanAttr(Approval a) {
        for (Attr attr : a.attrs) {
            if (parseDate(attr.value) != null) return attr;
        }
        return null;
    }

    /** First and last day an approval covers, or null when it names no date. */
    static LocalDate[] range(Approval a) {
        Attr span = spanAttr(a);
        if (span == null) return null;
        LocalDate from = parseDate(span.value);
        LocalDate to = parseDate(span.value_spare);
        return new LocalDate[]{from, to == null || to.isBefore(from) ? from : to};
    }

    static LocalDate parseDate(String v) {
        if (v == null || v.length() < 10) return null;
        try {
            return LocalDate.parse(v.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean onLeave(User u, LocalDate date) {
        for (Approval a : s.approvals) {
            LocalDate[] range = range(a);
            if (a.userId.equals(u.userId) && a.approveId.equals("1") && a.status == 1 && range != null
                    && !date.isBefore(range[0]) && !date.isAfter(range[1])) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------ month views

    /** checkIn/getMonthDutyMessage: rest and duty days and a mark per day of the month. */
    Map<String, Object> month(User u, YearMonth month) {
        List<Integer> dutyList = new ArrayList<>();
        List<Integer> results = new ArrayList<>();
        LocalDate today = s.now().toLocalDate();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate date = month.atDay(d);
            boolean work = isWorkDay(date);
            dutyList.add(work ? 2 : 1);
            // 1 a day with every punch in order, 0 a day with something wrong, 2 no mark (to come, or rest).
            int result = 2;
            if (work && !date.isAfter(today) && !beforeEntry(u, date)) {
                Map<String, Object> duty = dutyMessage(u, date);
                boolean pending = duty.containsValue("99");
                result = ((Integer) duty.get("isNormal")) == 0 ? 0 : pending ? 2 : 1;
            }
            results.add(result);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("before", "1");
        info.put("dutyType", "1");
        info.put("dutyList", dutyList);
        info.put("monthSheet", new ArrayList<>());
        info.put("specialDays", new ArrayList<>());
        info.put("recordDays", new ArrayList<>());
        info.put("lawDays", new ArrayList<>());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("calendarClassInfo", info);
        r.put("monthResult", results);
        return r;
    }

    /** checkIn/getAttendanceStatistics: the month's late, early and missed punches and hours. */
    Map<String, Object> statistics(User u, YearMonth month) {
        List<String> late = new ArrayList<>(), early = new ArrayList<>(), missed = new ArrayList<>();
        double worked = 0, overtime = 0, outside = 0, absent = 0;
        int attended = 0;
        LocalDate today = s.now().toLocalDate();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate date = month.atDay(d);
            if (date.isAfter(today)) break;
            overtime += overtimeHours(u.userId, date.toString());
            if (!isWorkDay(date) || beforeEntry(u, date)) continue;
            boolean any = false;
            for (int i = 1; i <= classes().size(); i++) {
                ClassTime c = classes().get(i - 1);
                String[] in = side(u, date, i, true), out = side(u, date, i, false);
                if (in[1].equals("1")) late.add(date + " " + in[0]);
                if (out[1].equals("2")) early.add(date + " " + out[0]);
                if (in[1].equals("4")) missed.add(date + " 上班 " + in[0]);
                if (out[1].equals("4")) missed.add(date + " 下班 " + out[0]);
                boolean punchedIn = !in[2].isEmpty(), punchedOut = !out[2].isEmpty();
                any |= punchedIn || punchedOut;
                if (punchedIn && punchedOut) {
                    double h = hours(date.atTime(time(in[0])), date.atTime(time(out[0])));
                    worked += h;
                    if (in[1].equals("7") || out[1].equals("7")) outside += h;
                }
                if (!punchedIn && !punchedOut && in[1].equals("4") && out[1].equals("4")) absent += c.workingHours;
            }
            if (any) attended++;
        }
        double leave = 0;
        for (Approval a : s.approvals) {
            LocalDate[] range = range(a);
            if (a.userId.equals(u.userId) && a.approveId.equals("1") && a.status == 1 && range != null
                    && YearMonth.from(range[0]).equals(month)) {
                Attr span = spanAttr(a);
                leave += hours(moment(span.value, 0, true), moment(span.value_spare == null ? span.value : span.value_spare, 0, false));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("lateMessage", late);
        r.put("beforeMessage", early);
        r.put("missCardMessage", missed);
        r.put("leaveWorkHours", round1(leave));
        r.put("lessWorkHours", round1(absent));
        r.put("outWorkHours", round1(outside));
        r.put("overworkHours", round1(overtime));
        r.put("workingHours", round1(worked));
        r.put("isAttends", attended);
        return r;
    }

    // ------------------------------------------------------------ working time between two moments

    /**
     * Working hours between two moments: the overlap with each work day's shifts, less their rest
     * time. approve/duration and the leave hours use it.
     */
    double hours(LocalDateTime from, LocalDateTime to) {
        double minutes = 0;
        for (LocalDate d = from.toLocalDate(); !d.isAfter(to.toLocalDate()); d = d.plusDays(1)) {
            if (!isWorkDay(d)) continue;
            for (ClassTime c : classes()) {
                minutes += overlap(from, to, d.atTime(time(c.startTime)), d.atTime(time(c.endTime)));
                if (c.restStart != null && c.restEnd != null) {
                    minutes -= overlap(from, to, d.atTime(time(c.restStart)), d.atTime(time(c.restEnd)));
                }
            }
        }
        return minutes / 60.0;
    }

    private static long overlap(LocalDateTime a1, LocalDateTime a2, LocalDateTime b1, LocalDateTime b2) {
        LocalDateTime from = a1.isAfter(b1) ? a1 : b1, to = a2.isBefore(b2) ? a2 : b2;
        return to.isAfter(from) ? java.time.Duration.between(from, to).toMinutes() : 0;
    }

    /** Hours of one full work day. */
    double dayHours() {
        double h = 0;
        for (ClassTime c : classes()) {
            h += hours(LocalDate.of(2000, 1, 3).atTime(time(c.startTime)), LocalDate.of(2000, 1, 3).atTime(time(c.endTime)));
        }
        return h;
    }

    /**
     * A start or end moment: "yyyy-MM-dd HH:mm", or a day with a half (1 or "上午" morning, 2 or
     * "下午" afternoon, else the whole day): a start in the afternoon is the end of the rest, an end
     * in the morning its start.
     */
    LocalDateTime moment(String text, int half, boolean start) {
        text = text.trim();
        if (text.length() >= 16 && Character.isDigit(text.charAt(11))) {
            return LocalDateTime.parse(text.substring(0, 16), ZdoaState.MINUTES);
        }
        LocalDate d = LocalDate.parse(text.substring(0, 10));
        if (half == 0) half = text.contains("下午") ? 2 : text.contains("上午") ? 1 : 0;
        ClassTime first = classes().get(0), last = classes().get(classes().size() - 1);
        if (start) return d.atTime(time(half == 2 && first.restEnd != null ? first.restEnd : first.startTime));
        return d.atTime(time(half == 1 && first.restStart != null ? first.restStart : last.endTime));
    }

    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("HH:mm:ss");
}
