/*
 * Holds red-dot data: three lists of unread items identified by id, and per-module unread counts
 * as ints. A count that is absent stays 0, so that module reads as nothing unread. A list that is
 * absent stays null, not empty.
 */
package epd.config.bean;

import java.util.List;

/**
 * 平台红点信息，code为"e1000"时有效。news/video/live为未读条目，其余为各模块的未读数
 * (模块名与请求中的module列表一致)。
 */
public class RedDotBean {
    /**
     * The code has no getter, so validity cannot be checked through this class.
     */
    private String code;
    private List<NewsBean> news;
    private List<VideoBean> video;
    private List<LiveBean> live;
    private int cs;
    private int store;
    private int pointTask;
    private int mall;
    private int message;
    private int commentAndLike;

    public List<NewsBean> getNews() {
        return news;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public int getCs() {
        return cs;
    }

    public int getStore() {
        return store;
    }

    public int getPointTask() {
        return pointTask;
    }

    public int getMall() {
        return mall;
    }

    public int getMessage() {
        return message;
    }

    public int getCommentAndLike() {
        return commentAndLike;
    }

    public static class NewsBean {
        private int id;
        private int pftype;

        public int getId() {
            return id;
        }

        public int getPftype() {
            return pftype;
        }
    }

    public static class VideoBean {
        private int id;
        /**
         * Unlike the news item's int pftype, the video item's type is a string.
         */
        private String type;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    public static class LiveBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
