/*
 * Serializable data holder for one approval form and its record: name, level, colour, template
 * number and id, the form attributes, the applicant's employment record, leave quotas and
 * remaining balances, and three approver slots. Nested types model an employment record, a leave
 * quota, one form attribute, and a submitted attribute carrying its values. No method computes
 * anything: each getter returns the stored reference and each setter replaces it, so lists are
 * shared with callers rather than copied. The list fields of this class start as null until set,
 * unlike the attachment lists inside ApproveAttribute, which start empty.
 */
package com.lansabex.zdoaandroid.ui.approve.model;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 审批入口（包括流程，勾选、）
 */
public class ApproveDetail implements Serializable {
    private String approveName;
    private int levelNum; //等级
    private String color; //显示颜色
    private int process; //审批的模板
    private int approveId;
    private List<ApproveAttribute> attributes;//审批选择的属性集合
    /**
     * No check in this class ties levelNum to minLevel; any comparison between them is left to
     * callers.
     */
    private int minLevel;   //最小等级
    private EmployeeRecord apiUserRecord;//入职信息记录
    /**
     * Leave quotas, one RestQuota per leave type; RestQuota is an inner class, so each element is
     * tied to an enclosing ApproveDetail instance.
     */
    private List<RestQuota> types;
    /**
     * The three remaining balances are kept as strings exactly as set; callers must parse them
     * before doing any arithmetic.
     */
    private String lessFreeOffWorkDays;
    private String lessVacationDays ;
    private String lessOffWorkHours;
    /**
     * Three approver slots held as separate fields rather than a list; the digit links each set,
     * so approverUser2, approverUser2Icon and approverUser2Name describe the same approver. An
     * unset slot stays null.
     */
    private String approverUser1,approverUser2,approverUser3;
    private String approverUser1Icon,approverUser2Icon;
    private String approverUser3Icon,approverUser1Name;
    private String approverUser2Name,approverUser3Name;
    /**
     * Filled only in an approval record (approve/record/info): the values that were submitted, the
     * approval history and the cause given by a rejection.
     */
    private List<RecordAttribute> recordAttributes;
    /**
     * Like recordAttributes, steps and refusalCause have getters but no setters in this class.
     */
    private List<ApproveStep> steps;
    private String refusalCause;

    public String getApproveName() {
        return approveName;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public String getColor() {
        return color;
    }

    public int getProcess() {
        return process;
    }

    public int getApproveId() {
        return approveId;
    }

    /**
     * Returns the live list, or null if setAttributes was never called; changes made through it
     * show in this object.
     */
    public List<ApproveAttribute> getAttributes() {
        return attributes;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public EmployeeRecord getApiUserRecord() {
        return apiUserRecord;
    }

    public List<RestQuota> getTypes() {
        return types;
    }

    public String getLessFreeOffWorkDays() {
        return lessFreeOffWorkDays;
    }

    public String getLessVacationDays() {
        return lessVacationDays;
    }

    public String getLessOffWorkHours() {
        return lessOffWorkHours;
    }

    public String getApproverUser1() {
        return approverUser1;
    }

    public String getApproverUser2() {
        return approverUser2;
    }

    public String getApproverUser3() {
        return approverUser3;
    }

    public String getApproverUser1Icon() {
        return approverUser1Icon;
    }

    public String getApproverUser2Icon() {
        return approverUser2Icon;
    }

    public String getApproverUser3Icon() {
        return approverUser3Icon;
    }

    public String getApproverUser1Name() {
        return approverUser1Name;
    }

    public String getApproverUser2Name() {
        return approverUser2Name;
    }

    public String getApproverUser3Name() {
        return approverUser3Name;
    }

    /**
     * Null unless filled by something other than this class's setters, since none exists for this
     * field.
     */
    public List<RecordAttribute> getRecordAttributes() {
        return recordAttributes;
    }

    public List<ApproveStep> getSteps() {
        return steps;
    }

    public String getRefusalCause() {
        return refusalCause;
    }

    public void setApiUserRecord(EmployeeRecord apiUserRecord) {
        this.apiUserRecord = apiUserRecord;
    }

    public void setApproveId(int approveId) {
        this.approveId = approveId;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setApproverUser1(String approverUser1) {
        this.approverUser1 = approverUser1;
    }

    public void setApproverUser1Icon(String approverUser1Icon) {
        this.approverUser1Icon = approverUser1Icon;
    }

    public void setApproverUser1Name(String approverUser1Name) {
        this.approverUser1Name = approverUser1Name;
    }

    public void setApproverUser2(String approverUser2) {
        this.approverUser2 = approverUser2;
    }

    public void setApproverUser2Icon(String approverUser2Icon) {
        this.approverUser2Icon = approverUser2Icon;
    }

    public void setApproverUser2Name(String approverUser2Name) {
        this.approverUser2Name = approverUser2Name;
    }

    public void setApproverUser3(String approverUser3) {
        this.approverUser3 = approverUser3;
    }

    public void setApproverUser3Icon(String approverUser3Icon) {
        this.approverUser3Icon = approverUser3Icon;
    }

    public void setApproverUser3Name(String approverUser3Name) {
        this.approverUser3Name = approverUser3Name;
    }

    /**
     * Stores the reference as is, so the caller's list and this object then share any later
     * element changes.
     */
    public void setAttributes(List<ApproveAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLessFreeOffWorkDays(String lessFreeOffWorkDays) {
        this.lessFreeOffWorkDays = lessFreeOffWorkDays;
    }

    public void setLessOffWorkHours(String lessOffWorkHours) {
        this.lessOffWorkHours = lessOffWorkHours;
    }

    public void setLessVacationDays(String lessVacationDays) {
        this.lessVacationDays = lessVacationDays;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setTypes(List<RestQuota> types) {
        this.types = types;
    }

    /* 入职信息记录 */
    public static class EmployeeRecord implements Serializable {
        /**
         * All dates in this record are strings, with no format enforced by this class.
         */
        private String deptName;  //部门名称
        private String entryTime; //入职时间
        private String passTime;  //转正时间
        private String realEntryTime;  //实际入职时间
        /**
         * Probation length as an int; its unit is not stated in this code.
         */
        private int probation;         //试用期
        private String userId;         //用户id
        private String name;
        private String postName;   //职位名称
        private String prePassTime;//试用期转正时间

        public String getDeptName() {
            return deptName;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public String getName() {
            return name;
        }

        public String getPassTime() {
            return passTime;
        }

        public String getPostName() {
            return postName;
        }

        public String getPrePassTime() {
            return prePassTime;
        }

        public int getProbation() {
            return probation;
        }

        public String getRealEntryTime() {
            return realEntryTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassTime(String passTime) {
            this.passTime = passTime;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public void setPrePassTime(String prePassTime) {
            this.prePassTime = prePassTime;
        }

        public void setProbation(int probation) {
            this.probation = probation;
        }

        public void setRealEntryTime(String realEntryTime) {
            this.realEntryTime = realEntryTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * 休假的类型及时长
     */
    public class RestQuota implements Serializable {
        /**
         * Non-static inner class: creating one needs an enclosing ApproveDetail, and Java
         * serialization of a RestQuota also writes that outer object.
         */
        private String restType; //休假的类型
        /**
         * The amount is only meaningful together with restUnit, an int code whose values are not
         * defined in this class.
         */
        private double restMin;    //休假的时长
        private int restUnit; //休假时长的单位

        public double getRestMin() {
            return restMin;
        }

        public String getRestType() {
            return restType;
        }

        public int getRestUnit() {
            return restUnit;
        }

        public void setRestMin(double restMin) {
            this.restMin = restMin;
        }

        public void setRestType(String restType) {
            this.restType = restType;
        }

        public void setRestUnit(int restUnit) {
            this.restUnit = restUnit;
        }
    }

    /**
     * 审批流程中每一个选项对象
     */
    public static class ApproveAttribute implements Serializable {
        /**
         * type is an int code with no constants defined in this class; must marks the attribute as
         * required when true.
         */
        private boolean must; // true：必填，false：可选
        private int type; // 属性类型
        private String title;   // 标题
        /**
         * Boolean accessors drop the prefix: isClickCamera() and setClickCamera(boolean), and
         * likewise isDuration() and setDuration(boolean) for isDuration.
         */
        private boolean isClickCamera ;
        private String titleSpare;   // 申请中的标题（同标题，特殊处理）
        private String prompt;   // 提示词
        private String promptSpare;   // 预留提示词，特殊字段
        private String content; // 输入框的内容
        private String position;    // 内容在模板中的位置
        private String option;  //  多选 单选的选项内容
        private int attributeId;    // 属性id
        /**
         * The image limit is stored as a string, so it has to be parsed before comparing it with
         * the size of file or photoList.
         */
        private String maxImg;  // 最大图片的数量
        private int dateType;   // 申请时间框的类型
        private boolean isDuration; // 是否计算时长
        private String startTime; // 时间框，特有属性，起始时间
        /**
         * Both attachment lists start empty, so their getters return non-null unless a setter was
         * given null; nothing here keeps file and photoList in step with each other.
         */
        private List<File> file = new ArrayList<>();// 类型为图片或文件时的集合
        private ArrayList<Photo> photoList = new ArrayList<>(); // 类型为图片或文件时的集合

        public int getAttributeId() {
            return attributeId;
        }

        public String getContent() {
            return content;
        }

        public int getDateType() {
            return dateType;
        }

        public List<File> getFile() {
            return file;
        }

        public String getMaxImg() {
            return maxImg;
        }

        public String getOption() {
            return option;
        }

        public ArrayList<Photo> getPhotoList() {
            return photoList;
        }

        public String getPosition() {
            return position;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getPromptSpare() {
            return promptSpare;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleSpare() {
            return titleSpare;
        }

        public int getType() {
            return type;
        }

        public boolean isClickCamera() {
            return isClickCamera;
        }

        public boolean isDuration() {
            return isDuration;
        }

        public boolean isMust() {
            return must;
        }

        public void setAttributeId(int attributeId) {
            this.attributeId = attributeId;
        }

        public void setClickCamera(boolean clickCamera) {
            isClickCamera = clickCamera;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public void setDuration(boolean duration) {
            isDuration = duration;
        }

        /**
         * Replaces the list reference outright; passing null makes getFile return null afterwards.
         */
        public void setFile(List<File> file) {
            this.file = file;
        }

        public void setMaxImg(String maxImg) {
            this.maxImg = maxImg;
        }

        public void setMust(boolean must) {
            this.must = must;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public void setPhotoList(ArrayList<Photo> photoList) {
            this.photoList = photoList;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setPromptSpare(String promptSpare) {
            this.promptSpare = promptSpare;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleSpare(String titleSpare) {
            this.titleSpare = titleSpare;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * An attribute of a submitted record with the values sent for it: value, plus the end and the
     * duration (valueSpare, valueSpare2) for a time range.
     */
    public static class RecordAttribute extends ApproveAttribute {
        /**
         * Inherits every ApproveAttribute field and its Serializable marker; these three values
         * have getters only, so this class offers no way to change them.
         */
        private String value;
        private String valueSpare;
        private String valueSpare2;

        public String getValue() {
            return value;
        }

        public String getValueSpare() {
            return valueSpare;
        }

        public String getValueSpare2() {
            return valueSpare2;
        }
    }
}
