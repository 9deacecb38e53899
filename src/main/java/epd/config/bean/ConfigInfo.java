/*
 * Parsed platform configuration: a code, then data holding the menu list and a dev flag. Menu
 * items can nest further items to any depth. There are no setters, so nothing in this code writes
 * these fields.
 */
package epd.config.bean;

import java.util.List;

/**
 * 平台配置(菜单开关)，code为"e1000"时有效。
 * {code, data:{menuSwitch:[{id,name,icon,url,eventName,isOpen,test,subList:[...]}], dev}}
 */
public class ConfigInfo {
    /**
     * The code has only a getter, so callers must compare it themselves.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This stays null when not filled; nothing here substitutes an empty list.
         */
        private List<SubListBean> menuSwitch;
        private boolean dev;

        public List<SubListBean> getMenuSwitch() {
            return menuSwitch;
        }

        public boolean isDev() {
            return dev;
        }
    }

    /**
     * 菜单项，subList为下一级菜单
     */
    public static class SubListBean {
        private String id;
        private String name;
        private String icon;
        private String url;
        private String eventName;
        /**
         * The getter is named isIsOpen because the field itself is called isOpen.
         */
        private boolean isOpen;
        private boolean test;
        /**
         * This has the same type as its owner, so the menu forms a tree; it is null unless filled.
         */
        private List<SubListBean> subList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getEventName() {
            return eventName;
        }

        public boolean isIsOpen() {
            return isOpen;
        }

        public boolean isTest() {
            return test;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }
    }
}
