package app.model;

import java.io.Serializable;

/**
 * One row of /index/help-list: a category (parentId "0") or an article inside one. content is
 * the article's HTML.
 */
public class HelpItem implements Serializable {
    private String id;
    private String title;
    private String content;
    private String classifyTitle;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getClassifyTitle() {
        return classifyTitle;
    }
}
