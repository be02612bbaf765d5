/*
 * Serializable contact record of seven strings that also meets ChineseNamed by handing back its
 * name from chinese(). The fields are public and also have getters and setters, so both routes
 * read and write the same values.
 */
package app.model;

import com.lansabex.zdoaandroid.ui.main.cn.ChineseNamed;

import java.io.Serializable;

public class ContactUser implements ChineseNamed,Serializable{
    public String icon;
    public String name;
    public String mobile;
    public String email;
    public String positionName;
    public String deptName;
    /**
     * userId is stored as given, with no check for null or duplicates.
     */
    public String userId;

    /**
     * Empty user, filled through the setters (the contact screens build one per picked row).
     */
    public ContactUser() {
    }

    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles; the
     * order is icon, name, mobile, email, position, department, user id.
     */
    public ContactUser(String icon, String name, String mobile, String email, String positionName, String deptName, String userId) {
        this.icon = icon;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.positionName = positionName;
        this.deptName = deptName;
        this.userId = userId;
    }

    /**
     * Returns the name field unchanged, so a contact with no name yields null here.
     */
    @Override
    public String chinese() {
        return name;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
