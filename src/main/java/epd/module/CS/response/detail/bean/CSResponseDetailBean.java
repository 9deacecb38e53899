/*
 * A mutable holder for the messages of one question. code and message describe the answer, and
 * result lists the messages. Every field has a getter and a setter, so either a parser or the
 * caller can fill it.
 */
package epd.module.CS.response.detail.bean;

import java.util.List;

/**
 * Answer of cs_getDetailById: the messages of one question, the player's and customer
 * service's, oldest first.
 */
public class CSResponseDetailBean {

    /**
     * Kept as text; nothing here compares it to a success value.
     */
    private String code;
    private String message;
    /**
     * This is null until set, not an empty list.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One message, with every field held as a string.
     */
    public static class ResultBean {
        /**
         * "player" for the player's messages, anything else for customer service.
         */
        private String replyRole;
        /**
         * The time is text and is never parsed here, so its format is whatever the sender used.
         */
        private String replyTime;
        private String content;
        /**
         * Comma separated picture urls.
         */
        private String img;
        /**
         * Apart from replyRole, the nickname and icon are the only sender details a message
         * carries.
         */
        private String csNickname;
        private String csIcon;

        public String getReplyRole() {
            return replyRole;
        }

        public void setReplyRole(String replyRole) {
            this.replyRole = replyRole;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        /**
         * Stores the whole joined string. Splitting is left to the reader, so "a.jpg,b.jpg" yields
         * two pictures.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public String getCsNickname() {
            return csNickname;
        }

        public void setCsNickname(String csNickname) {
            this.csNickname = csNickname;
        }

        public String getCsIcon() {
            return csIcon;
        }

        public void setCsIcon(String csIcon) {
            this.csIcon = csIcon;
        }
    }
}
