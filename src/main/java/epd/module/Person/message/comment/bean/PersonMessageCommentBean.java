/*
 * Plain data holder that PersonMessageCommentFr fills with Gson from the comment-and-like answer:
 * a status code and message, and a result holding the page counters and the list of replies.
 * Nothing is checked here, and absent fields stay null or 0, so readers test the code and result
 * for null first.
 */
package epd.module.Person.message.comment.bean;

import java.util.List;

/**
 * Answer of the comment and like list of the member: one page of replies to the member's posts.
 */
public class PersonMessageCommentBean {

    /**
     * PersonMessageCommentFr accepts an answer only when this is exactly "1000" and result is not
     * null.
     */
    private String code;
    private String message;
    /**
     * The X in the type name keeps it apart from the list item class ResultBean nested inside it.
     */
    private ResultBeanX result;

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

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    public static class ResultBeanX {
        /**
         * PersonMessageCommentFr keeps loading while pageIndex is below totalPage: pageIndex 2 of
         * 3 allows one more page, and 3 of 3 stops.
         */
        private int totalPage;
        private int pageIndex;
        /**
         * May be null even on success; the page then adds nothing to the list.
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

        /**
         * One reply to a post of the member, as passed to the list adapter.
         */
        public static class ResultBean {
            private String replyIcon;
            private String picture;
            private String sourceContent;
            private String replyUsername;
            /**
             * "LIKE", "TOPIC" or a text reply.
             */
            private String replyType;
            private String replyContent;
            /**
             * Milliseconds since the epoch.
             */
            private long createdTime;
            private String url;

            public String getReplyIcon() {
                return replyIcon;
            }

            public void setReplyIcon(String replyIcon) {
                this.replyIcon = replyIcon;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getSourceContent() {
                return sourceContent;
            }

            public void setSourceContent(String sourceContent) {
                this.sourceContent = sourceContent;
            }

            public String getReplyUsername() {
                return replyUsername;
            }

            public void setReplyUsername(String replyUsername) {
                this.replyUsername = replyUsername;
            }

            public String getReplyType() {
                return replyType;
            }

            public void setReplyType(String replyType) {
                this.replyType = replyType;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
