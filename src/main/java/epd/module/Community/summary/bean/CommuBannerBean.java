/*
 * Plain data holder with getters and setters and no checks: a status code string and a list of
 * banner entries, each with two picture addresses and a target address.
 */
package epd.module.Community.summary.bean;

import java.util.List;

/**
 * Answer of uppic_getPic: the community banner pictures and the page each one opens.
 */
public class CommuBannerBean {

    private String code;
    /**
     * Null until set, so a reader must check it before iterating.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static, so each entry stands alone without an outer instance.
     */
    public static class ResultBean {
        private String smallpic;
        private String bigpic;
        private String url;

        public String getSmallpic() {
            return smallpic;
        }

        public void setSmallpic(String smallpic) {
            this.smallpic = smallpic;
        }

        public String getBigpic() {
            return bigpic;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
