/*
 * Describes a card record result: mode and type strings, a class count, a day label and a nested
 * DutyDetail with three numbered start/end slots. It also has int flags, three out-card strings,
 * and lists of overtime card pairs and address items. All four types are Serializable beans whose
 * accessors only store and return references, so nested objects and lists are shared with callers.
 * Java serialization writes the whole object graph, so every object reached through it must be
 * Serializable, including whatever the Object fields of DutyDetail hold. No serialVersionUID is
 * declared, so the runtime derives one from each class's shape. Adding or removing a field changes
 * that value, and data serialized before the change can then no longer be read.
 */
package app.attendance.model;

import java.io.Serializable;
import java.util.List;

public class CardRecordResult implements Serializable {

    private String cardMode;
    private String cardType;
    /**
     * Kept as a plain int. Nothing here ties it to the number of filled slots in dutyMessageVo or
     * to the size of overTimeCards, which are all set separately.
     */
    private int classNum;
    private String dateWeek;
    /**
     * The only nested DutyDetail. It is null until set, so callers must check it before reading
     * any start or end slot.
     */
    private DutyDetail dutyMessageVo;
    /**
     * isCardRecord and recordResult are plain ints that default to 0. No value range is enforced,
     * so whatever the source supplies is kept.
     */
    private int isCardRecord;
    /**
     * The three out-card strings are independent: setting one neither clears nor requires the
     * others.
     */
    private String outCard;
    private String outCardCamera;
    private String outCardRemark;
    private int recordResult;
    /**
     * Both lists are null until set and are kept by reference, so adding to a list returned by a
     * getter also changes this object's contents.
     */
    private List<AddressItem> addressList;
    private List<OverTimeCard> overTimeCards;

    public List<AddressItem> getAddressList() {
        return addressList;
    }

    public String getCardMode() {
        return cardMode;
    }

    public String getCardType() {
        return cardType;
    }

    public int getClassNum() {
        return classNum;
    }

    public String getDateWeek() {
        return dateWeek;
    }

    public DutyDetail getDutyMessageVo() {
        return dutyMessageVo;
    }

    public int getIsCardRecord() {
        return isCardRecord;
    }

    public String getOutCard() {
        return outCard;
    }

    public String getOutCardCamera() {
        return outCardCamera;
    }

    public String getOutCardRemark() {
        return outCardRemark;
    }

    public List<OverTimeCard> getOverTimeCards() {
        return overTimeCards;
    }

    public int getRecordResult() {
        return recordResult;
    }

    public void setAddressList(List<AddressItem> addressList) {
        this.addressList = addressList;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setDateWeek(String dateWeek) {
        this.dateWeek = dateWeek;
    }

    public void setDutyMessageVo(DutyDetail dutyMessageVo) {
        this.dutyMessageVo = dutyMessageVo;
    }

    public void setIsCardRecord(int isCardRecord) {
        this.isCardRecord = isCardRecord;
    }

    public void setOutCard(String outCard) {
        this.outCard = outCard;
    }

    public void setOutCardCamera(String outCardCamera) {
        this.outCardCamera = outCardCamera;
    }

    public void setOutCardRemark(String outCardRemark) {
        this.outCardRemark = outCardRemark;
    }

    public void setOverTimeCards(List<OverTimeCard> overTimeCards) {
        this.overTimeCards = overTimeCards;
    }

    public void setRecordResult(int recordResult) {
        this.recordResult = recordResult;
    }


    /**
     * Slots 1 to 3 are separate fields rather than an array. A fourth slot would need new fields
     * and accessors, code reading them must name each slot explicitly, and an unused slot simply
     * stays null.
     */
    public static class DutyDetail implements Serializable {
        /**
         * Object-typed, so any value fits; like week, it must hold something Serializable when
         * this object is serialized.
         */
        private Object dutyTime;
        private String endCardResult1;
        private String endCardResult2;
        private String endCardResult3;
        private String endCardTime1;
        private String endCardTime2;
        private String endCardTime3;
        /**
         * Record ids here are Strings, while OverTimeCard uses long ids. Converting between them
         * means parsing, which throws NumberFormatException on non-numeric text.
         */
        private String endRecordId1;
        private String endRecordId2;
        private String endRecordId3;
        /**
         * An int that is 0 until set. It is not computed from the slot results, so setting a
         * result does not update it.
         */
        private int isNormal;
        private String startCardResult1;
        private String startCardResult2;
        private String startCardResult3;
        private String startCardTime1;
        private String startCardTime2;
        private String startCardTime3;
        private String startRecordId1;
        private String startRecordId2;
        private String startRecordId3;
        private Object week;

        public Object getDutyTime() {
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

        public String getEndRecordId1() {
            return endRecordId1;
        }

        public String getEndRecordId2() {
            return endRecordId2;
        }

        public String getEndRecordId3() {
            return endRecordId3;
        }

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

        public String getStartRecordId1() {
            return startRecordId1;
        }

        public String getStartRecordId2() {
            return startRecordId2;
        }

        public String getStartRecordId3() {
            return startRecordId3;
        }

        public Object getWeek() {
            return week;
        }

        public void setDutyTime(Object dutyTime) {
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

        public void setStartRecordId1(String startRecordId1) {
            this.startRecordId1 = startRecordId1;
        }

        public void setStartRecordId2(String startRecordId2) {
            this.startRecordId2 = startRecordId2;
        }

        public void setStartRecordId3(String startRecordId3) {
            this.startRecordId3 = startRecordId3;
        }

        public void setWeek(Object week) {
            this.week = week;
        }
    }

    /**
     * Holds one start/end pair. Its ids are primitive longs, so an unset id reads as 0 rather than
     * null and cannot signal absence.
     */
    public static class OverTimeCard implements Serializable {
        private long endId;
        private String endResult;
        private String endTime;
        private long startId;
        private String startResult;
        private String startTime;

        public long getEndId() {
            return endId;
        }

        public String getEndResult() {
            return endResult;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getStartId() {
            return startId;
        }

        public String getStartResult() {
            return startResult;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndId(long endId) {
            this.endId = endId;
        }

        public void setEndResult(String endResult) {
            this.endResult = endResult;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartId(long startId) {
            this.startId = startId;
        }

        public void setStartResult(String startResult) {
            this.startResult = startResult;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Wraps a single name string. addressList holds one of these per entry, and duplicates stay as
     * added because a List does not remove them.
     */
    public static class AddressItem implements Serializable {
        private String addName;

        public String getAddName() {
            return addName;
        }

        public void setAddName(String addName) {
            this.addName = addName;
        }
    }
}
