package app.model;

import java.util.List;

/**
 * Result of /newIndex: the home banner pictures and the latest notices. It is also cached as JSON
 * in the "homeData" preference.
 */
public class HomeIndexData {
    private List<Banner> pictures;
    private List<Notice> noticeList;

    public List<Banner> getPictures() {
        return pictures;
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    /**
     * A banner page. type "2" makes it a link to url; pic is the image shown.
     */
    public static class Banner {
        private String type;
        private String url;
        private String pic;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class Notice {
        private String noticeId;
        private String title;

        public String getNoticeId() {
            return noticeId;
        }

        public String getTitle() {
            return title;
        }
    }
}
