/*
 * Platform member data. Most fields can only be read, and icon is the only one with a setter. The
 * two verification flags are stored as text, and the two helper methods turn them into booleans.
 */
package epd.config.bean;

/**
 * 平台会员信息，code为"1000"时有效
 */
public class Member {
    /**
     * The code has no getter, so the success code cannot be checked through this class.
     */
    private String code;
    private String uid;
    private String username;
    private String accountName;
    private String icon;
    private String email;
    /**
     * No getter returns this raw text; memberIsBindEmail is the only reader.
     */
    private String isAuthEmail;
    private String phone;
    private String isAuthPhone;
    /**
     * This is a real boolean, unlike the two verification flags, which are strings.
     */
    private boolean isGetBindPhoneGift;
    private String goldValue;
    private String memberLevel;
    /**
     * The experience values are ints and read 0 when absent.
     */
    private int levelupExp;
    private int currentExp;
    private String language;
    private String sign;
    private String timestamp;
    private String gameCode;
    private String packageVersion;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the raw text, which may be null.
     */
    public String getIsAuthPhone() {
        return isAuthPhone;
    }

    /**
     * 手机已验证："1"
     */
    public boolean memberIsAuthPhone() {
        // Comparing from the literal means a null field gives false instead of throwing. Only
        // exactly "1" is true: "01", "0" and "" are all false.
        return "1".equals(isAuthPhone);
    }

    /**
     * 邮箱已验证："1"
     */
    public boolean memberIsBindEmail() {
        return "1".equals(isAuthEmail);
    }

    public boolean isIsGetBindPhoneGift() {
        return isGetBindPhoneGift;
    }

    public String getGoldValue() {
        return goldValue;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public int getLevelupExp() {
        return levelupExp;
    }

    public int getCurrentExp() {
        return currentExp;
    }

    public String getLanguage() {
        return language;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getPackageVersion() {
        return packageVersion;
    }
}
