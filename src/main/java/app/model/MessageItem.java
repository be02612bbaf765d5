package app.model;

/**
 * One row of /msg/all. modelId is the id of the record the message is about; approveType is the
 * approval type for approval messages. Notice rows from /index/newNoticeList are converted into
 * this class with the five-argument constructor.
 */
public class MessageItem {
    private String title;
    private String content;
    private String modelId;
    private long createTime;
    private boolean messageRead;
    private int approveType;

    public MessageItem() {
    }

    public MessageItem(String content, String modelId, String title, long createTime, boolean messageRead) {
        this.content = content;
        this.modelId = modelId;
        this.title = title;
        this.createTime = createTime;
        this.messageRead = messageRead;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getModelId() {
        return modelId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isMessageRead() {
        return messageRead;
    }

    public void setMessageRead(boolean messageRead) {
        this.messageRead = messageRead;
    }

    public int getApproveType() {
        return approveType;
    }
}
