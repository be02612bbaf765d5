/*
 * Pairs a year, stored as a long, with a list of per-month PayrollDetail entries, and both classes
 * are serializable beans.
 */
package app.payroll;

import java.io.Serializable;
import java.util.List;

public class PayrollSummary implements Serializable {

    /**
     * The list reference is stored and returned without copying, so a caller's later changes to it
     * show through getDetails. It stays null until setDetails runs. Java serialization of a
     * summary also needs the list implementation itself to be serializable.
     */
    private List<PayrollDetail> details;
    private long year;

    public List<PayrollDetail> getDetails() {
        return details;
    }

    public long getYear() {
        return year;
    }

    public void setDetails(List<PayrollDetail> details) {
        this.details = details;
    }

    public void setYear(long year) {
        this.year = year;
    }


    /**
     * The class is static, so detail entries can be created and passed around without a
     * PayrollSummary instance.
     */
    public static class PayrollDetail implements Serializable {

        /**
         * Here actualSalary is an int, so whole units only, unlike the double field of the same
         * name in SalarySheet.
         */
        private int actualSalary;

        private String messageRead;

        private String month;

        private int sid;

        public int getActualSalary() {
            return actualSalary;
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

        public void setActualSalary(int actualSalary) {
            this.actualSalary = actualSalary;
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
}
