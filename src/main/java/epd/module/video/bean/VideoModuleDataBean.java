/*
 * Holds a two-level data structure: an outer bean with a code, a message and a list of SubListBean
 * entries, each of which can in turn hold its own list of SubListBean children. The classes only
 * store and return values; they have no validation, no defaults beyond Java's, and no ordering
 * rules. Fields are read and written purely through the paired getters and setters.
 */
package epd.module.video.bean;

import java.util.List;

public class VideoModuleDataBean {

    private String code;
    private String message;
    /**
     * Stays null until setData is called; getData hands back the same list reference, so changes a
     * caller makes to it change this bean's contents.
     */
    private List<SubListBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SubListBean> getData() {
        return data;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<SubListBean> data) {
        this.data = data;
    }

    /**
     * Each node can carry further SubListBean nodes in subList, so the entries form a tree of any
     * depth; walking it must stop where subList is null or empty.
     */
    public static class SubListBean {

        /**
         * Primitive fields such as count, orderNo and pid read as 0 when never set, so an unset
         * value cannot be told apart from a real zero.
         */
        private int count;
        /**
         * createdTime and modifiedTime are plain longs; nothing here fixes their unit or converts
         * them.
         */
        private long createdTime;
        private String darkIcon;
        /**
         * deleted and isTest are held as Strings rather than booleans, so callers must compare
         * string values and handle null when they were never set.
         */
        private String deleted;
        private String description;
        private String id;
        private String image;
        private String isTest;
        private String language;
        private String lightIcon;
        private long modifiedTime;
        private String name;
        private int orderNo;
        /**
         * pid is an int while id is a String, so relating a node's pid to another node's id needs
         * an explicit conversion.
         */
        private int pid;
        private String platform;
        private String typeMark;
        private String url;
        private List<SubListBean> subList;

        public int getCount() {
            return count;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public String getDarkIcon() {
            return darkIcon;
        }

        public String getDeleted() {
            return deleted;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIsTest() {
            return isTest;
        }

        public String getLanguage() {
            return language;
        }

        public String getLightIcon() {
            return lightIcon;
        }

        public long getModifiedTime() {
            return modifiedTime;
        }

        public String getName() {
            return name;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public int getPid() {
            return pid;
        }

        public String getPlatform() {
            return platform;
        }

        public String getTypeMark() {
            return typeMark;
        }

        public String getUrl() {
            return url;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }


        public void setCount(int count) {
            this.count = count;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setDarkIcon(String darkIcon) {
            this.darkIcon = darkIcon;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsTest(String isTest) {
            this.isTest = isTest;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLightIcon(String lightIcon) {
            this.lightIcon = lightIcon;
        }

        public void setModifiedTime(long modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }


        public void setTypeMark(String typeMark) {
            this.typeMark = typeMark;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Stores the given list reference as is, without copying; passing null leaves this node
         * with no children.
         */
        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }
    }
}
