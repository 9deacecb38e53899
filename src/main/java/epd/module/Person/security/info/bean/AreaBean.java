/*
 * Holds the area lists that PersonSafeAccountFr receives in setAreaModuleBeen and hands to its
 * country picker. A hot area carries a code, name and key, and an entry of the full list adds a
 * phone pattern.
 */
package epd.module.Person.security.info.bean;

import java.util.List;

/**
 * Areas offered by the pickers: the hot ones first, then all of them with their phone pattern.
 */
public class AreaBean {

    /**
     * Either list can be null; setAreaModuleBeen then keeps the list it already has.
     */
    private List<HotBean> hot;
    private List<AllBean> all;

    public List<HotBean> getHot() {
        return hot;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    public List<AllBean> getAll() {
        return all;
    }

    public void setAll(List<AllBean> all) {
        this.all = all;
    }

    public static class HotBean {
        private String areaCode;
        private String areaName;
        private String areaKey;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaKey() {
            return areaKey;
        }

        public void setAreaKey(String areaKey) {
            this.areaKey = areaKey;
        }
    }

    /**
     * Extending HotBean gives each entry of the full list the same code, name and key, so only the
     * pattern is added here.
     */
    public static class AllBean extends HotBean {
        /**
         * Regular expression that a phone number of this area must match.
         */
        private String pattern;

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }
    }
}
