/*
 * Holds one attendance payload as a Serializable bean: card records kept as an untyped Object, and
 * a list of DutyClassTime entries, each with time strings and a working-hours figure. Every
 * accessor only stores or returns its field, so callers share the same list and objects with this
 * bean. Nothing is copied, validated or parsed here.
 */
package app.attendance.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceData implements Serializable {
    /**
     * Typed as Object, so any value fits. For Java serialization of the outer object to succeed,
     * the stored value must itself be Serializable; otherwise writing throws
     * NotSerializableException.
     */
    private Object cardRecords;

    /**
     * Null until setDutyClassTimes is called. After that the getter returns the caller's own list,
     * so edits made through either reference are seen by both.
     */
    private List<DutyClassTime> dutyClassTimes;

    public Object getCardRecords() {
        return cardRecords;
    }

    public List<DutyClassTime> getDutyClassTimes() {
        return dutyClassTimes;
    }

    public void setCardRecords(Object cardRecords) {
        this.cardRecords = cardRecords;
    }

    public void setDutyClassTimes(List<DutyClassTime> dutyClassTimes) {
        this.dutyClassTimes = dutyClassTimes;
    }

    /**
     * Static nested, so it can be built and serialized without an AttendanceData instance. Its
     * time fields are plain Strings, and no format is enforced on them here.
     */
    public static class DutyClassTime implements Serializable{
        /**
         * Same rule as cardRecords: any object fits, but it must be Serializable for serialization
         * to work.
         */
        private Object apiDutyGroupRecord;

        private int classId;

        private String endBegin;

        private String endOver;

        private String endTime;

        private int id;

        private String restEnd;

        private String restStart;

        private String startBegin;

        private String startOver;

        private String startTime;

        /**
         * Defaults to 0.0 until set, and is never computed from the time strings in this class.
         */
        private double workingHours;

        public Object getApiDutyGroupRecord() {
            return apiDutyGroupRecord;
        }

        public int getClassId() {
            return classId;
        }

        public String getEndBegin() {
            return endBegin;
        }

        public String getEndOver() {
            return endOver;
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

        public String getStartBegin() {
            return startBegin;
        }

        public String getStartOver() {
            return startOver;
        }

        public String getStartTime() {
            return startTime;
        }

        public double getWorkingHours() {
            return workingHours;
        }

        public void setApiDutyGroupRecord(Object apiDutyGroupRecord) {
            this.apiDutyGroupRecord = apiDutyGroupRecord;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setEndBegin(String endBegin) {
            this.endBegin = endBegin;
        }

        public void setEndOver(String endOver) {
            this.endOver = endOver;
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

        public void setStartOver(String startOver) {
            this.startOver = startOver;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setWorkingHours(double workingHours) {
            this.workingHours = workingHours;
        }
    }
}
