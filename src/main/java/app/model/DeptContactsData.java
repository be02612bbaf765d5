package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of /user/depts with a parentId: the child departments of that department and the staff
 * who belong to it directly.
 */
public class DeptContactsData {
    /** The server's key is spelt "chidren"; "children" is accepted too. */
    @SerializedName(value = "chidren", alternate = {"children"})
    private List<DeptContact> chidren;
    private List<ContactUser> users;

    public List<DeptContact> getChidren() {
        return chidren;
    }

    public List<ContactUser> getUsers() {
        return users;
    }

    public static class DeptContact {
        private int deptId;
        private String deptName;

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
