/*
 * Holds one day's duty data as a mutable serializable bean: a date string, one ApiDutyMessage
 * summary, a list of DutyClassTime entries and a list of ApproveRecord entries, each of which may
 * nest OverWorkInfo pairs. Every field is private with a getter and setter that read or assign it
 * directly, so lists are shared by reference and nothing is validated, parsed or defaulted beyond
 * Java's null and zero. Times, results and record ids are all strings, and no method relates the
 * summary's numbered slots to the per-class entries.
 */
package app.attendance.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable like each nested class here; with no serialVersionUID declared, the runtime derives
 * one from the class shape, so adding or retyping a field makes previously serialized bytes fail
 * to deserialize.
 */
public class DutyResponse implements Serializable {

    /**
     * apiDutyMessageVo holds a single summary object, while the two lists below hold one entry per
     * class time and per approval; each reads null until its setter runs.
     */
    private ApiDutyMessage apiDutyMessageVo;
    private String dutyDate;

    private List<DutyClassTime> dutyClassTimes;

    /**
     * The setter keeps the caller's list itself and the getter returns that same list, so adding
     * to or clearing it elsewhere changes this response too.
     */
    private List<ApproveRecord> approveRecordsList;


    public ApiDutyMessage getApiDutyMessageVo() {
        return apiDutyMessageVo;
    }

    public List<ApproveRecord> getApproveRecordsList() {
        return approveRecordsList;
    }

    public List<DutyClassTime> getDutyClassTimes() {
        return dutyClassTimes;
    }

    /**
     * dutyDate is stored as text; no date parsing or format check happens here, so comparing dates
     * needs parsing by the caller.
     */
    public String getDutyDate() {
        return dutyDate;
    }

    public void setApiDutyMessageVo(ApiDutyMessage apiDutyMessageVo) {
        this.apiDutyMessageVo = apiDutyMessageVo;
    }

    public void setApproveRecordsList(List<ApproveRecord> approveRecordsList) {
        this.approveRecordsList = approveRecordsList;
    }

    public void setDutyClassTimes(List<DutyClassTime> dutyClassTimes) {
        this.dutyClassTimes = dutyClassTimes;
    }

    public void setDutyDate(String dutyDate) {
        this.dutyDate = dutyDate;
    }

    /**
     * Flattened summary with three numbered slots, each made of a start and end card time, record
     * id, card result and out-card string; a slot is reached only through its own suffixed
     * accessors, so code walking the slots must name all three suffixes explicitly.
     */
    public static class ApiDutyMessage implements Serializable {

        private String dutyTime;
        private String week;
        private String endCardTime1;
        private String endCardTime2;
        private String endRecordId1;
        private String endRecordId2;
        private String startCardTime1;
        private String startCardTime2;
        private String startRecordId1;
        private String startRecordId2;
        private String endCardResult1;
        private String endCardResult2;
        private String startCardResult1;
        private String startCardResult2;
        /**
         * isNormal is the only primitive here and reads 0 until set, so an unset value and an
         * explicit 0 look the same; every other field reads null.
         */
        private int isNormal;
        private String endOutCard1;
        private String endOutCard2;
        private String startOutCard1;
        private String startOutCard2;

        /**
         * The slot-3 fields follow the same start/end, time, record id, result and out-card
         * pattern as slots 1 and 2; a further slot would need eight more fields and sixteen more
         * accessors in that pattern.
         */
        private String startCardTime3;
        private String endCardResult3;
        private String startCardResult3;
        private String endCardTime3;
        private String endRecordId3;
        private String startRecordId3;
        private String endOutCard3;
        private String startOutCard3;

        /**
         * dutyTime and week sit beside the slots and are stored as given; nothing derives week
         * from dutyTime.
         */
        public String getDutyTime() {
            return dutyTime;
        }

        public String getEndCardResult1() {
            return endCardResult1;
        }

        public String getEndCardResult2() {
            return endCardResult2;
        }

        public String getEndCardResult3() {
            return endCardResult3;
        }

        public String getEndCardTime1() {
            return endCardTime1;
        }

        public String getEndCardTime2() {
            return endCardTime2;
        }

        public String getEndCardTime3() {
            return endCardTime3;
        }

        public String getEndOutCard1() {
            return endOutCard1;
        }

        public String getEndOutCard2() {
            return endOutCard2;
        }

        public String getEndOutCard3() {
            return endOutCard3;
        }

        public String getEndRecordId1() {
            return endRecordId1;
        }

        public String getEndRecordId2() {
            return endRecordId2;
        }

        public String getEndRecordId3() {
            return endRecordId3;
        }

        /**
         * Under JavaBeans naming getIsNormal exposes a property named isNormal, so property-based
         * mappers use that name rather than normal.
         */
        public int getIsNormal() {
            return isNormal;
        }

        public String getStartCardResult1() {
            return startCardResult1;
        }

        public String getStartCardResult2() {
            return startCardResult2;
        }

        public String getStartCardResult3() {
            return startCardResult3;
        }

        public String getStartCardTime1() {
            return startCardTime1;
        }

        public String getStartCardTime2() {
            return startCardTime2;
        }

        public String getStartCardTime3() {
            return startCardTime3;
        }

        public String getStartOutCard1() {
            return startOutCard1;
        }

        public String getStartOutCard2() {
            return startOutCard2;
        }

        public String getStartOutCard3() {
            return startOutCard3;
        }

        public String getStartRecordId1() {
            return startRecordId1;
        }

        public String getStartRecordId2() {
            return startRecordId2;
        }

        public String getStartRecordId3() {
            return startRecordId3;
        }

        public String getWeek() {
            return week;
        }

        public void setDutyTime(String dutyTime) {
            this.dutyTime = dutyTime;
        }

        public void setEndCardResult1(String endCardResult1) {
            this.endCardResult1 = endCardResult1;
        }

        public void setEndCardResult2(String endCardResult2) {
            this.endCardResult2 = endCardResult2;
        }

        public void setEndCardResult3(String endCardResult3) {
            this.endCardResult3 = endCardResult3;
        }

        public void setEndCardTime1(String endCardTime1) {
            this.endCardTime1 = endCardTime1;
        }

        public void setEndCardTime2(String endCardTime2) {
            this.endCardTime2 = endCardTime2;
        }

        public void setEndCardTime3(String endCardTime3) {
            this.endCardTime3 = endCardTime3;
        }

        public void setEndOutCard1(String endOutCard1) {
            this.endOutCard1 = endOutCard1;
        }

        public void setEndOutCard2(String endOutCard2) {
            this.endOutCard2 = endOutCard2;
        }

        public void setEndOutCard3(String endOutCard3) {
            this.endOutCard3 = endOutCard3;
        }

        public void setEndRecordId1(String endRecordId1) {
            this.endRecordId1 = endRecordId1;
        }

        public void setEndRecordId2(String endRecordId2) {
            this.endRecordId2 = endRecordId2;
        }

        public void setEndRecordId3(String endRecordId3) {
            this.endRecordId3 = endRecordId3;
        }

        public void setIsNormal(int isNormal) {
            this.isNormal = isNormal;
        }

        public void setStartCardResult1(String startCardResult1) {
            this.startCardResult1 = startCardResult1;
        }

        public void setStartCardResult2(String startCardResult2) {
            this.startCardResult2 = startCardResult2;
        }

        public void setStartCardResult3(String startCardResult3) {
            this.startCardResult3 = startCardResult3;
        }

        public void setStartCardTime1(String startCardTime1) {
            this.startCardTime1 = startCardTime1;
        }

        public void setStartCardTime2(String startCardTime2) {
            this.startCardTime2 = startCardTime2;
        }

        public void setStartCardTime3(String startCardTime3) {
            this.startCardTime3 = startCardTime3;
        }

        public void setStartOutCard1(String startOutCard1) {
            this.startOutCard1 = startOutCard1;
        }

        public void setStartOutCard2(String startOutCard2) {
            this.startOutCard2 = startOutCard2;
        }

        public void setStartOutCard3(String startOutCard3) {
            this.startOutCard3 = startOutCard3;
        }

        public void setStartRecordId1(String startRecordId1) {
            this.startRecordId1 = startRecordId1;
        }

        public void setStartRecordId2(String startRecordId2) {
            this.startRecordId2 = startRecordId2;
        }

        public void setStartRecordId3(String startRecordId3) {
            this.startRecordId3 = startRecordId3;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    /**
     * Entry in dutyClassTimes: scheduled fields such as startTime, endTime, restStart and restEnd
     * sit beside card fields such as endCardTime and endCardResult; all are strings except id,
     * classId and workingHours.
     */
    public static class DutyClassTime implements Serializable{
        private int id;
        /**
         * startCardtime uses a lower-case t, unlike endCardTime; getStartCardtime and
         * setStartCardtime match it, and property-based mappers use that exact spelling, so
         * renaming any of the three changes the property name.
         */
        private String startCardtime;
        private String endCardTime;
        /**
         * workingHours is a double defaulting to 0.0; it is stored as given and never computed
         * from startTime, endTime or the rest fields, so a caller must keep it consistent with
         * them.
         */
        private double workingHours;
        private String startTime;
        private String endBegin;
        private String startBegin;
        private String endTime;
        private String restStart;
        private String restEnd;
        private String startCardResult;
        private String endCardResult;
        private String startRecordId;
        private String endRecordId;
        /**
         * id and classId are separate ints that both read 0 until set; nothing here checks that
         * they differ or match anything in ApiDutyMessage.
         */
        private int classId;
        private String startOver;
        private String endOver;
        /**
         * apiDutyGroupRecord is a plain string, not a nested object, so any structure inside it is
         * left to the caller to parse.
         */
        private String apiDutyGroupRecord;

        public String getApiDutyGroupRecord() {
            return apiDutyGroupRecord;
        }

        public int getClassId() {
            return classId;
        }

        public String getEndBegin() {
            return endBegin;
        }

        public String getEndCardResult() {
            return endCardResult;
        }

        public String getEndCardTime() {
            return endCardTime;
        }

        public String getEndOver() {
            return endOver;
        }

        public String getEndRecordId() {
            return endRecordId;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public String getRestEnd() {
            return restEnd;
        }

        public String getRestStart() {
            return restStart;
        }

        /**
         * The Begin and Over fields for start and end are four more strings, stored and returned
         * without any check against startTime or endTime.
         */
        public String getStartBegin() {
            return startBegin;
        }

        public String getStartCardResult() {
            return startCardResult;
        }

        public String getStartCardtime() {
            return startCardtime;
        }

        public String getStartOver() {
            return startOver;
        }

        public String getStartRecordId() {
            return startRecordId;
        }

        public String getStartTime() {
            return startTime;
        }

        public double getWorkingHours() {
            return workingHours;
        }

        public void setApiDutyGroupRecord(String apiDutyGroupRecord) {
            this.apiDutyGroupRecord = apiDutyGroupRecord;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setEndBegin(String endBegin) {
            this.endBegin = endBegin;
        }

        public void setEndCardResult(String endCardResult) {
            this.endCardResult = endCardResult;
        }

        public void setEndCardTime(String endCardTime) {
            this.endCardTime = endCardTime;
        }

        public void setEndOver(String endOver) {
            this.endOver = endOver;
        }

        public void setEndRecordId(String endRecordId) {
            this.endRecordId = endRecordId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRestEnd(String restEnd) {
            this.restEnd = restEnd;
        }

        public void setRestStart(String restStart) {
            this.restStart = restStart;
        }

        public void setStartBegin(String startBegin) {
            this.startBegin = startBegin;
        }

        public void setStartCardResult(String startCardResult) {
            this.startCardResult = startCardResult;
        }

        public void setStartCardtime(String startCardtime) {
            this.startCardtime = startCardtime;
        }

        public void setStartOver(String startOver) {
            this.startOver = startOver;
        }

        public void setStartRecordId(String startRecordId) {
            this.startRecordId = startRecordId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setWorkingHours(double workingHours) {
            this.workingHours = workingHours;
        }
    }

    /**
     * One approval entry: identity and display strings, a status int, three value strings, start
     * and end card times, and an optional list of OverWorkInfo time pairs.
     */
    public static class ApproveRecord implements Serializable{
        private String approveId;
        private String approveName;
        private String startCardTime;
        private String endCardTime;
        /**
         * status is an int defaulting to 0 when unset; no constants or checks limit its range in
         * this class.
         */
        private int status;
        private String icon;
        private String name;
        /**
         * value1, value2 and value3 carry no type or meaning in this class; each is just stored
         * and returned as given.
         */
        private String value1;
        private String value2;
        private String value3;
        private String createDate;
        private String recordId;
        /**
         * overWorkhours is a String, unlike DutyClassTime's double workingHours, so arithmetic on
         * it requires the caller to parse it and handle text that is not a number.
         */
        private String overWorkhours;
        /**
         * Stored by reference and null until set, so a caller iterating it must handle null as
         * well as an empty list.
         */
        private List<OverWorkInfo> overWorkInfoList;

        public String getApproveId() {
            return approveId;
        }

        public String getApproveName() {
            return approveName;
        }

        /**
         * createDate is text stored unchanged; this class offers no ordering or comparison on it.
         */
        public String getCreateDate() {
            return createDate;
        }

        public String getEndCardTime() {
            return endCardTime;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getOverWorkhours() {
            return overWorkhours;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getStartCardTime() {
            return startCardTime;
        }

        public int getStatus() {
            return status;
        }

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }

        public void setApproveId(String approveId) {
            this.approveId = approveId;
        }

        public void setApproveName(String approveName) {
            this.approveName = approveName;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setEndCardTime(String endCardTime) {
            this.endCardTime = endCardTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOverWorkhours(String overWorkhours) {
            this.overWorkhours = overWorkhours;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setStartCardTime(String startCardTime) {
            this.startCardTime = startCardTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }

        /**
         * The overWorkInfoList accessors sit after the scalar ones but behave the same: the getter
         * returns the stored list and the setter replaces it without copying.
         */
        public List<OverWorkInfo> getOverWorkInfoList() {
            return overWorkInfoList;
        }

        public void setOverWorkInfoList(List<OverWorkInfo> overWorkInfoList) {
            this.overWorkInfoList = overWorkInfoList;
        }

        /**
         * Start and end card time pair for one span, both plain strings with no ordering or format
         * check, so an end before its start is stored as is.
         */
        public static class OverWorkInfo implements Serializable{
            private String endCardTime;
            private String startCardTime;

            public String getEndCardTime() {
                return endCardTime;
            }

            public String getStartCardTime() {
                return startCardTime;
            }

            public void setEndCardTime(String endCardTime) {
                this.endCardTime = endCardTime;
            }

            public void setStartCardTime(String startCardTime) {
                this.startCardTime = startCardTime;
            }
        }
    }
}
