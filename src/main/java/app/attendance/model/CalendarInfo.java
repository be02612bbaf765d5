/*
 * Holds one attendance calendar result as a mutable, serializable bean: the top-level object keeps
 * scalar fields, two Integer lists and two independent calendar structures, CalendarClassInfoNew
 * with untyped day lists and CalendarClassInfo with typed day entries. Every field is private and
 * reached only through a getter and setter that read or assign it directly, with no validation,
 * defaulting or copying. Nothing in the code relates the two calendar structures or keeps them
 * consistent, so a caller sets and reads each one on its own.
 */
package app.attendance.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as every nested type here does, so Java serialization can write the
 * whole object graph; no serialVersionUID is declared, so the runtime derives one from the class
 * shape, and adding, removing or retyping a field changes it.
 */
public class CalendarInfo implements Serializable {

    /**
     * recordResult, isCardRecord and classNum are primitive ints that read 0 until set, so an
     * unset value cannot be told apart from an explicit 0; the reference fields read null until
     * set.
     */
    private int recordResult;
    private String outCard;
    private String outCardCamera;
    private String outCardRemark;
    private int isCardRecord;
    private String cardMode;
    private String cardType;
    private CalendarClassInfoNew calendarClassInfoNew;
    private String dutyMessageVo;
    private int classNum;
    /**
     * The two Integer lists are held by reference: the setter stores the caller's list and the
     * getter hands that same list back, so changes made through either are shared with this
     * object.
     */
    private List<Integer> monthOWInfo;
    private List<Integer> monthResult;
    private CalendarClassInfo calendarClassInfo;

    public int getRecordResult() { return recordResult; }

    public String getOutCard() { return outCard; }

    public String getOutCardCamera() { return outCardCamera; }

    public String getOutCardRemark() { return outCardRemark; }

    /**
     * Under JavaBeans naming this getter and its setter expose a property called isCardRecord, not
     * cardRecord, so property-based mappers bind that exact name.
     */
    public int getIsCardRecord() { return isCardRecord; }

    public String getCardMode() { return cardMode; }

    public String getCardType() { return cardType; }

    public CalendarClassInfoNew getCalendarClassInfoNew() { return calendarClassInfoNew; }

    public String getDutyMessageVo() { return dutyMessageVo; }

    public int getClassNum() { return classNum; }

    public List<Integer> getMonthOWInfo() { return monthOWInfo; }

    public List<Integer> getMonthResult() { return monthResult; }

    public CalendarClassInfo getCalendarClassInfo() { return calendarClassInfo; }

    public void setRecordResult(int recordResult) { this.recordResult = recordResult; }

    public void setOutCard(String outCard) { this.outCard = outCard; }

    public void setOutCardCamera(String outCardCamera) { this.outCardCamera = outCardCamera; }

    public void setOutCardRemark(String outCardRemark) { this.outCardRemark = outCardRemark; }

    public void setIsCardRecord(int isCardRecord) { this.isCardRecord = isCardRecord; }

    public void setCardMode(String cardMode) { this.cardMode = cardMode; }

    public void setCardType(String cardType) { this.cardType = cardType; }

    public void setCalendarClassInfoNew(CalendarClassInfoNew calendarClassInfoNew) { this.calendarClassInfoNew = calendarClassInfoNew; }

    public void setDutyMessageVo(String dutyMessageVo) { this.dutyMessageVo = dutyMessageVo; }

    public void setClassNum(int classNum) { this.classNum = classNum; }

    public void setMonthOWInfo(List<Integer> monthOWInfo) { this.monthOWInfo = monthOWInfo; }

    public void setMonthResult(List<Integer> monthResult) { this.monthResult = monthResult; }

    public void setCalendarClassInfo(CalendarClassInfo calendarClassInfo) { this.calendarClassInfo = calendarClassInfo; }

    /**
     * Calendar structure whose day lists are List<Object>, so element types are unchecked at
     * compile time; a caller must cast elements itself, and Java serialization of this object
     * fails with NotSerializableException if any element is not Serializable.
     */
    public static class CalendarClassInfoNew implements Serializable{
        /**
         * monthDays is an int defaulting to 0; nothing checks it against the size of monthSheet or
         * any other list.
         */
        private int monthDays;
        private String currentDate;
        private String before;
        private String dutyType;
        private List<Integer> dutyList;
        private List<Object> monthSheet;
        private List<Object> specialDays;
        private List<Object> lawDays;
        private List<Object> recordDays;

        public int getMonthDays() { return monthDays; }

        public String getCurrentDate() { return currentDate; }

        public String getBefore() { return before; }

        public String getDutyType() { return dutyType; }

        public List<Integer> getDutyList() { return dutyList; }

        public List<Object> getMonthSheet() { return monthSheet; }

        public List<Object> getSpecialDays() { return specialDays; }

        public List<Object> getLawDays() { return lawDays; }

        public List<Object> getRecordDays() { return recordDays; }

        public void setMonthDays(int monthDays) { this.monthDays = monthDays; }

        public void setCurrentDate(String currentDate) { this.currentDate = currentDate; }

        public void setBefore(String before) { this.before = before; }

        public void setDutyType(String dutyType) { this.dutyType = dutyType; }

        public void setDutyList(List<Integer> dutyList) { this.dutyList = dutyList; }

        public void setMonthSheet(List<Object> monthSheet) { this.monthSheet = monthSheet; }

        public void setSpecialDays(List<Object> specialDays) { this.specialDays = specialDays; }

        public void setLawDays(List<Object> lawDays) { this.lawDays = lawDays; }

        public void setRecordDays(List<Object> recordDays) { this.recordDays = recordDays; }
    }

    /**
     * Typed counterpart that holds before, dutyType and dutyList like CalendarClassInfoNew, but
     * binds each day list to its own element class; it has no monthDays or currentDate field.
     */
    public static class CalendarClassInfo implements Serializable{

        private String before;
        private String dutyType;
        private List<Integer> dutyList;
        private List<MonthSheetDay> monthSheet;
        private List<SpecialDay> specialDays;
        private List<RecordDay> recordDays;
        private List<LawDay> lawDays;

        public String getBefore() {
            return before;
        }

        public List<Integer> getDutyList() {
            return dutyList;
        }

        public String getDutyType() {
            return dutyType;
        }

        public List<LawDay> getLawDays() {
            return lawDays;
        }

        public List<MonthSheetDay> getMonthSheet() {
            return monthSheet;
        }

        public List<RecordDay> getRecordDays() {
            return recordDays;
        }

        public List<SpecialDay> getSpecialDays() {
            return specialDays;
        }

        public void setBefore(String before) {
            this.before = before;
        }

        public void setDutyList(List<Integer> dutyList) {
            this.dutyList = dutyList;
        }

        public void setDutyType(String dutyType) {
            this.dutyType = dutyType;
        }

        public void setLawDays(List<LawDay> lawDays) {
            this.lawDays = lawDays;
        }

        public void setMonthSheet(List<MonthSheetDay> monthSheet) {
            this.monthSheet = monthSheet;
        }

        public void setRecordDays(List<RecordDay> recordDays) {
            this.recordDays = recordDays;
        }

        public void setSpecialDays(List<SpecialDay> specialDays) {
            this.specialDays = specialDays;
        }

        /**
         * MonthSheetDay, SpecialDay and RecordDay have the same two fields, a classType int and a
         * dutyDay string, yet stay separate classes, so a list of one cannot be passed to a setter
         * expecting another.
         */
        public static class MonthSheetDay implements Serializable{
            private int classType;
            private String dutyDay;

            public int getClassType() { return classType; }

            public String getDutyDay() { return dutyDay; }

            public void setClassType(int classType) { this.classType = classType; }

            public void setDutyDay(String dutyDay) { this.dutyDay = dutyDay; }
        }

        /**
         * Unlike the other day entries, LawDay has no classType and pairs the dutyDay string with
         * a vacationName string.
         */
        public static class LawDay implements Serializable{
            private String dutyDay;
            private String vacationName;

            public String getDutyDay() { return dutyDay; }

            public String getVacationName() { return vacationName; }

            public void setDutyDay(String dutyDay) { this.dutyDay = dutyDay; }

            public void setVacationName(String vacationName) { this.vacationName = vacationName; }
        }

        public static class SpecialDay implements Serializable{
            private int classType;
            private String dutyDay;

            public int getClassType() { return classType; }

            public String getDutyDay() { return dutyDay; }

            public void setClassType(int classType) { this.classType = classType; }

            public void setDutyDay(String dutyDay) { this.dutyDay = dutyDay; }
        }

        /**
         * dutyDay stays a plain string here as in the other entries; no parsing or format check
         * happens in any of these classes.
         */
        public static class RecordDay implements Serializable{
            private int classType;
            private String dutyDay;

            public int getClassType() { return classType; }

            public String getDutyDay() { return dutyDay; }

            public void setClassType(int classType) { this.classType = classType; }

            public void setDutyDay(String dutyDay) { this.dutyDay = dutyDay; }
        }
    }
}
