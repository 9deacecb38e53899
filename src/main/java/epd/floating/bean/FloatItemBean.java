/*
 * A mutable type and display name pair. Both start as null, and the setters store values without
 * any checks.
 */
package epd.floating.bean;

/**
 * 悬浮菜单按钮：类型(cs/platformStore/person/community/fhide/video)与显示名称
 */
public class FloatItemBean {
    private String itemType;
    private String itemName;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
