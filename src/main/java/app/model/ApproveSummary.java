/*
 * Holds an approval summary: two integer counts plus a list of named groups, each listing approval
 * kinds by id, name and color. Every level implements Serializable, so the whole tree can be
 * passed as one serialized object as long as the lists used are serializable too.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class ApproveSummary implements Serializable {
    /**
     * Both counters default to 0 until their setters run, and nothing here ties them to the size
     * of the group lists.
     */
    private int send;
    private int receive;
    /**
     * The setters store the caller's list reference directly, so later changes to that list show
     * through here; it stays null until setGroups is called.
     */
    private List<ApproveGroup> groups;

    public List<ApproveGroup> getGroups() {
        return groups;
    }

    public int getReceive() {
        return receive;
    }

    public int getSend() {
        return send;
    }

    public void setGroups(List<ApproveGroup> groups) {
        this.groups = groups;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public static class ApproveGroup implements Serializable{
        private String groupName;
        private List<ApproveKind> approves;

        public List<ApproveKind> getApproves() {
            return approves;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setApproves(List<ApproveKind> approves) {
            this.approves = approves;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public static class ApproveKind implements Serializable{
            private String approveId;
            private String approveName;
            private String color;

            public String getApproveId() {
                return approveId;
            }

            public String getApproveName() {
                return approveName;
            }

            public String getColor() {
                return color;
            }

            public void setApproveId(String approveId) {
                this.approveId = approveId;
            }

            public void setApproveName(String approveName) {
                this.approveName = approveName;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
