package epd.module.Person.bean;

/**
 * One choice of a list dialog: the key that is sent and the value that is shown.
 */
public class DialogItemInfo {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
