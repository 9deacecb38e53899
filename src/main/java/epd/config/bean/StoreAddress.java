/*
 * Builds a page address. It reads every non-static, non-transient field declared by a chosen class
 * from this object through reflection, and appends them to the host as URL-encoded name=value
 * pairs. Pair order follows getDeclaredFields, which Java does not promise to match declaration
 * order.
 */
package epd.config.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * 储值页面地址：host加上各字段组成的查询串
 */
public class StoreAddress {
    /**
     * Marked transient so buildAddress skips it; otherwise the host would also appear as a query
     * pair.
     */
    private transient String host = "";

    private String gameCode;
    private String serverCode;
    private String efunLevel;
    private String roleId;
    private String creditId;
    private String uid;
    private String roleName;
    private String fromType;
    private String payFrom;
    private String source;
    private String time;
    private String sign;
    private String remark;
    private String language;
    private String telecomOperator;
    private String ip;
    private String phoneModel;
    private String packageVersion;

    public StoreAddress(String gameCode, String serverCode, String efunLevel, String roleId, String creditId, String uid,
                        String roleName, String fromType, String payFrom, String source, String time, String sign,
                        String remark, String language, String telecomOperator, String ip, String phoneModel,
                        String packageVersion) {
        this.gameCode = gameCode;
        this.serverCode = serverCode;
        this.efunLevel = efunLevel;
        this.roleId = roleId;
        this.creditId = creditId;
        this.uid = uid;
        this.roleName = roleName;
        this.fromType = fromType;
        this.payFrom = payFrom;
        this.source = source;
        this.time = time;
        this.sign = sign;
        this.remark = remark;
        this.language = language;
        this.telecomOperator = telecomOperator;
        this.ip = ip;
        this.phoneModel = phoneModel;
        this.packageVersion = packageVersion;
    }

    /**
     * Call this before buildAddress; otherwise the address starts with an empty host.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * host + "name=value&..."，字段取自clazz声明的字段，null按空串
     */
    public String buildAddress(Class<?> clazz) {
        // The builder starts with the host, so its length shows whether a pair has been appended
        // yet.
        StringBuilder builder = new StringBuilder(host);
        // Only fields declared directly in clazz are visited, not inherited ones. clazz must be
        // this object's class or one of its superclasses; otherwise field.get throws and that
        // field is skipped.
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(this);
                // Puts "&" before every pair except the first, and adds no "?", so the host must
                // supply its own separator. For example, host "H?" gives
                // "H?gameCode=g&serverCode=s".
                if (builder.length() > host.length()) {
                    builder.append("&");
                }
                // Values are encoded as UTF-8 form text, so a space becomes "+", while names are
                // left as is. A null value becomes empty, giving "sign=".
                builder.append(field.getName()).append("=")
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            } catch (Exception e) {
                // A failure drops only that one pair, and the loop continues.
                e.printStackTrace();
            }
        }
        return builder.toString();
    }
}
