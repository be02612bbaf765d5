/*
 * Serializable profile of one user: company, department, post, name, face binding flag, image
 * locations, leave and overtime figures and a push setting. Every field is private and reached
 * only through its getter and setter, which store and return values unchanged. The leave and hour
 * figures are Strings, so any arithmetic on them needs the caller to parse them first.
 */
package app.model;

import java.io.Serializable;

public class UserProfile implements Serializable {
    private String companyName;//公司名称
    private String userName;//工号
    private String deptName;//部门名称
    private String postName;//职位名称
    /**
     * The only boolean field; its accessors are named isFace and setFace, and it defaults to
     * false.
     */
    private boolean isFace;//是否绑定人脸
    /**
     * icon has two pairs of accessors: getIcon/setIcon and getPhoto/setPhoto both work on this one
     * field.
     */
    private String icon;
    /**
     * faceUrl is separate from icon, and getPhoto never returns it.
     */
    private String faceUrl;//头像地址
    private String name;//姓名
    private String totalVacationDays;//	年假总天数
    private String vacationDays;//	已用天数
    private String lessVacationDays;//	剩余天数
    private String overWorkHours;//	加班时长
    private String lessOffWorkHours;//	剩余调休时长
    /**
     * isPush is a String, not a boolean, so callers must compare its text rather than test it as a
     * flag.
     */
    private String isPush;// 是否接收推送

    public String getCompanyName() {
        return companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsPush() {
        return isPush;
    }

    public String getLessOffWorkHours() {
        return lessOffWorkHours;
    }

    public String getLessVacationDays() {
        return lessVacationDays;
    }

    public String getName() {
        return name;
    }

    public String getOverWorkHours() {
        return overWorkHours;
    }

    public String getPhoto() {
        return icon;
    }

    public String getPostName() {
        return postName;
    }

    public String getTotalVacationDays() {
        return totalVacationDays;
    }

    public String getUserName() {
        return userName;
    }

    public String getVacationDays() {
        return vacationDays;
    }

    public boolean isFace() {
        return isFace;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setFace(boolean face) {
        isFace = face;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public void setLessOffWorkHours(String lessOffWorkHours) {
        this.lessOffWorkHours = lessOffWorkHours;
    }

    public void setLessVacationDays(String lessVacationDays) {
        this.lessVacationDays = lessVacationDays;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverWorkHours(String overWorkHours) {
        this.overWorkHours = overWorkHours;
    }

    /**
     * Writing a photo replaces icon, so it overwrites whatever setIcon stored before.
     */
    public void setPhoto(String photo) {
        this.icon = photo;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setTotalVacationDays(String totalVacationDays) {
        this.totalVacationDays = totalVacationDays;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVacationDays(String vacationDays) {
        this.vacationDays = vacationDays;
    }
}
