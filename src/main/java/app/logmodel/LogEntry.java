package app.logmodel;

import java.io.Serializable;

/**
 * One row of the log list: who wrote it, when, which kind ("1" daily, "2" weekly, "3" monthly)
 * and whether it has been read. id is what the detail screen is opened with.
 */
public class LogEntry implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String reportType;
    private String createTime;
    private boolean messageRead;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getReportType() {
        return reportType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isMessageRead() {
        return messageRead;
    }

    public void setMessageRead(boolean messageRead) {
        this.messageRead = messageRead;
    }
}
