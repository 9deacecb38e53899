/*
 * Adds the two accounts of a bind to the common fields; each is set on its own and has no getter.
 */
package epd.event.bean;

/**
 * 绑定账号埋点：accountA绑定到accountB
 */
public class BindAccountEventEntity extends BaseEventEntity {
    private String accountA;
    private String accountB;

    public void setAccountA(String accountA) {
        this.accountA = accountA;
    }

    public void setAccountB(String accountB) {
        this.accountB = accountB;
    }
}
