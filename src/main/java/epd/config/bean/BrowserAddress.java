/*
 * A StoreAddress under another type, built from the same eighteen values. It declares no fields of
 * its own, so buildAddress(BrowserAddress.class) returns only the host; the query pairs come from
 * buildAddress(StoreAddress.class).
 */
package epd.config.bean;

/**
 * 内置浏览器页面地址，字段同储值地址
 */
public class BrowserAddress extends StoreAddress {

    public BrowserAddress(String gameCode, String serverCode, String efunLevel, String roleId, String creditId, String uid,
                          String roleName, String fromType, String payFrom, String source, String time, String sign,
                          String remark, String language, String telecomOperator, String ip, String phoneModel,
                          String packageVersion) {
        // The arguments go through in the same order, so this order must match StoreAddress's
        // constructor.
        super(gameCode, serverCode, efunLevel, roleId, creditId, uid, roleName, fromType, payFrom, source, time, sign,
                remark, language, telecomOperator, ip, phoneModel, packageVersion);
    }
}
