/*
 * Plain data holder for one page of videos: page counters and a list of entries, each with a
 * string id, title, picture, address and type. Nothing is checked or defaulted beyond 0 and null.
 */
package epd.module.Community.video.bean;

import java.util.List;

/**
 * Answer of media_listMedia: one page of community videos.
 */
public class CommuVideoBean {

    private int totalPage;
    private int pageIndex;
    /**
     * Null when never set; the counters then stay 0.
     */
    private List<ResultBean> result;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A String, unlike the int ids of the news items.
         */
        private String id;
        private String title;
        private String pic;
        private String url;
        /**
         * Kept as a raw string; this class gives its values no meaning.
         */
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
