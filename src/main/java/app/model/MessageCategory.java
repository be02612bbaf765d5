package app.model;

/**
 * One message category of /msg/count: type "1".."5", the latest title and time and the unread
 * count. The screen adds its own heading (msg_title) and icon (imgId, a drawable id).
 */
public class MessageCategory {
    private String type;
    private String title;
    private long createTime;
    private int count;
    private int imgId;
    private String msg_title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }
}
