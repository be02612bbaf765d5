package app.model;

/**
 * Result of /notice/info. createTime is already formatted text; name is the author and content
 * the HTML body.
 */
public class NoticeDetail {
    private String title;
    private String createTime;
    private String name;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
