/*
 * Plain data holder for one page of news items: the page counters and the list on that page, each
 * item with an id, title, creation time, small picture, hot level and an address. Nothing is
 * checked, so unset numbers stay 0 and unset objects stay null.
 */
package epd.module.Community.summary.bean;

import java.util.List;

/**
 * Answer of gameinfo_getNewsPage: one page of news (events, guides, notices or news).
 */
public class CommuSumActvityBean {

    /**
     * Both counters keep Java's default 0 when never set, which a reader cannot tell apart from a
     * real zero.
     */
    private int totalPage;
    private int pageIndex;
    /**
     * Null when never set.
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
         * An int here, where the video entries carry their id as a String.
         */
        private int id;
        private String title;
        /**
         * Creation time in milliseconds.
         */
        private long crtime;
        private String smallpic;
        /**
         * 0 plain, 1 hot, 2 elite, 3 top.
         */
        private int hot;
        private String iphoneUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCrtime() {
            return crtime;
        }

        public void setCrtime(long crtime) {
            this.crtime = crtime;
        }

        public String getSmallpic() {
            return smallpic;
        }

        public void setSmallpic(String smallpic) {
            this.smallpic = smallpic;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getIphoneUrl() {
            return iphoneUrl;
        }

        public void setIphoneUrl(String iphoneUrl) {
            this.iphoneUrl = iphoneUrl;
        }
    }
}
