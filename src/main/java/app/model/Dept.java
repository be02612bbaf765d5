package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A department with its staff, as /user/depts returns it without a parentId.
 */
public class Dept implements Serializable {
    private String dept_name;
    private List<ContactUser> users;

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public List<ContactUser> getUsers() {
        return users;
    }

    public void setUsers(List<ContactUser> users) {
        this.users = users;
    }
}
