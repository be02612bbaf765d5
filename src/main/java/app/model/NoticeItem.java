/*
 * Holds one notice row as the server sends it; the read flag is kept as an int rather than a
 * boolean.
 */
package app.model;

/**
 * One row of /index/newNoticeList. messageRead is 1 when read.
 */
public class NoticeItem {
    private String noticeId;
    private String title;
    private String content;
    private long createTime;
    private int messageRead;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the int flag unchanged despite the is prefix.
     */
    public int isMessageRead() {
        return messageRead;
    }
}
