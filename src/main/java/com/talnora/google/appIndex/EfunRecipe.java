/*
 * Plain holder for one app-content index entry; each of its three text fields starts null and is
 * read and written only through its getter and setter.
 */
package com.talnora.google.appIndex;

/**
 * 应用内容索引的一条：名称、描述、地址
 */
public class EfunRecipe {

    private String name;
    private String desc;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
