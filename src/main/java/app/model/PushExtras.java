package app.model;

/**
 * The extras JSON of a push notification: which screen to open (type), the record it is about
 * (modelId), the approval type for approval pushes and a title for performance pushes.
 */
public class PushExtras {
    private String type;
    private String modelId;
    private String approve_type;
    private String titleString;

    public String getType() {
        return type;
    }

    public String getModelId() {
        return modelId;
    }

    public String getApprove_type() {
        return approve_type;
    }

    public String getTitleString() {
        return titleString;
    }
}
