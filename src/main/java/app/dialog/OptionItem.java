package app.dialog;

/**
 * One choice offered by an OptionDialog.
 */
public class OptionItem {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
