/*
 * Adds the single account being checked to the common fields.
 */
package epd.event.bean;

/**
 * 验证账号(手机)埋点
 */
public class ValidateAccountEventEntity extends BaseEventEntity {
    private String account;

    public void setAccount(String account) {
        this.account = account;
    }
}
