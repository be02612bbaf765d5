package app.logmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Result of /report/info: one work log. reportType is "1" daily, "2" weekly or "3" monthly; pic
 * is the URL of the attached picture, if any, and recipients are the people it was sent to.
 */
public class LogDetail implements Serializable {
    private String reportType;
    private String name;
    private String icon;
    private String createTime;
    private String finishWork;
    private String unfinishWork;
    private String statistic;
    private String nextWork;
    private String wantHelp;
    private String remark;
    private String pic;
    private List<LogReceiver> recipients;

    public String getReportType() {
        return reportType;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishWork() {
        return finishWork;
    }

    public String getUnfinishWork() {
        return unfinishWork;
    }

    public String getStatistic() {
        return statistic;
    }

    public String getNextWork() {
        return nextWork;
    }

    public String getWantHelp() {
        return wantHelp;
    }

    public String getRemark() {
        return remark;
    }

    public String getPic() {
        return pic;
    }

    public List<LogReceiver> getRecipients() {
        return recipients;
    }

    /**
     * A person a log is sent to. Lists of these travel between screens as an extra.
     */
    public static class LogReceiver implements Serializable {
        private String name;
        private String icon;
        private String userId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
