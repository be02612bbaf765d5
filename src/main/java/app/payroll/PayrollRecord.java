/*
 * Holds one payroll entry as a serializable bean: a long headerName, a haveHeader flag, a
 * messageRead string, a month string and an int sid. The accessors store and return values as
 * given, with no parsing of month and no checks.
 */
package app.payroll;

import java.io.Serializable;

public class PayrollRecord implements Serializable {

    private long headerName;

    /**
     * Explicitly starts false, the same as the Java default; only setHaveHeader changes it.
     */
    private boolean haveHeader = false;

    private String messageRead;

    private String month;

    private int sid;

    public long getHeaderName() {
        return headerName;
    }

    public String getMessageRead() {
        return messageRead;
    }

    public String getMonth() {
        return month;
    }

    public int getSid() {
        return sid;
    }

    public boolean isHaveHeader() {
        return haveHeader;
    }

    public void setHaveHeader(boolean haveHeader) {
        this.haveHeader = haveHeader;
    }

    public void setHeaderName(long headerName) {
        this.headerName = headerName;
    }

    public void setMessageRead(String messageRead) {
        this.messageRead = messageRead;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }
}
