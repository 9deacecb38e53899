/*
 * Mirrors the page answer in three levels. The top has code and message. Below that, a data block
 * holds the page counters and the list. At the bottom, one ListBean per video holds its id, title,
 * picture, link and live window. The int and long fields read as 0 when not set, and the list is
 * null rather than empty in that case.
 */
package epd.module.video.bean;

import java.util.List;

/**
 * Answer of v3/video/list: one page (0-based) of the videos of a module.
 */
public class VideoDataBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * If currentPage is 0-based as the class comment states, the last page has currentPage
         * equal to totalPage minus 1. For example, totalPage 3 ends at currentPage 2.
         */
        private int totalPage;
        private int currentPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One video entry of the page. Unlike VideoBean, it carries no videoType, count or
         * liveState.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String pic;
            private String url;
            /**
             * Live start and end, in milliseconds.
             */
            private long liveBeginTime;
            /**
             * In the same unit as liveBeginTime. As a long it reads 0 when the answer lacks it, so
             * an unset time cannot be told apart from a zero one.
             */
            private long liveEndTime;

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

            public long getLiveBeginTime() {
                return liveBeginTime;
            }

            public void setLiveBeginTime(long liveBeginTime) {
                this.liveBeginTime = liveBeginTime;
            }

            public long getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(long liveEndTime) {
                this.liveEndTime = liveEndTime;
            }
        }
    }
}
