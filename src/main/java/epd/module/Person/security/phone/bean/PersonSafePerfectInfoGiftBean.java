/*
 * Holds the parsed reply of the bind-phone gift list request: a status code, a message and a list
 * of gift entries, each of which is a plain holder of fields with getters and setters and no
 * logic. The presenter first reads the raw code with JSONObject. Only when that code equals
 * "e1000" does it hand the whole reply string to a default Gson instance, which fills these fields
 * by matching JSON keys to field names. The filled object then goes to the view unchanged.
 */
package epd.module.Person.security.phone.bean;

import epd.base.BaseBean;

import java.util.List;

/**
 * 完善信息礼品bean
 */

public class PersonSafePerfectInfoGiftBean extends BaseBean{

    /**
     * Status code kept as text; by the time the view receives this object it has already been
     * checked to equal "e1000", because any other code is turned into a toast instead of being
     * parsed here.
     */
    private String code;
    private String message;
    /**
     * Gift entries in reply order; null when the reply has no data key and empty when the array is
     * empty, so both cases need a guard before indexing.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One gift entry. Gson leaves a primitive field at 0 or false when its key is missing or its
     * JSON value is null, so a zero or false here cannot be told apart from an absent value, while
     * String and Object fields stay null instead.
     */
    public static class DataBean {

        /**
         * Declared as long so values above the int range fit; for example 1500000000000 exceeds
         * Integer.MAX_VALUE of 2147483647 and would not fit an int. The same holds for
         * activeStartTime, createdTime and modifiedTime.
         */
        private long activeEndTime;
        private long activeStartTime;
        private int amount;
        private String areaDesc;
        private String awardDesc;
        /**
         * Typed as Object, so Gson picks the runtime type from the JSON itself: a number arrives
         * as a Double (1500 becomes 1500.0), a string as String, an object as a map and null as
         * null. Readers must check the type before casting, and the same applies to
         * awardStartTime, serialEndTime and serialStartTime.
         */
        private Object awardEndTime;
        private String awardIcons;
        /**
         * Kept as a String rather than a number, so the text is shown exactly as sent and any
         * arithmetic on it needs parsing first; discount and usePercent are held the same way.
         */
        private String awardPrice;
        private String awardRule;
        private Object awardStartTime;
        private boolean bindPhone;
        private boolean choiceGameGift;
        private long createdTime;
        private String detailPic;
        private String discount;
        private boolean finish;
        private String gameCode;
        private String gameName;
        private int goodsLevel;
        private String goodsName;
        private String goodsType;
        /**
         * An int rather than a boolean, so it can carry values other than 0 and 1; nothing in this
         * class limits its range.
         */
        private int hasUse;
        private String icon;
        private String id;
        /**
         * The name isSerail must match the JSON key letter for letter for Gson to fill it; its
         * value is text, not a boolean, and is read through getIsSerail.
         */
        private String isSerail;
        private long modifiedTime;
        /**
         * needGold is the numeric form and needGoldCn a separate text field; each is filled from
         * its own key, so nothing here keeps the two consistent.
         */
        private int needGold;
        private String needGoldCn;
        private int playCount;
        private String propId;
        private int propNum;
        private int quantity;
        private String receiveConfig;
        private String serial;
        private Object serialEndTime;
        private Object serialStartTime;
        private String tag;
        /**
         * total and totalCount are filled from separate keys; nothing in this class relates them
         * to each other or to quantity.
         */
        private int total;
        private int totalCount;
        private String usePercent;
        private boolean userGameGoods;
        private boolean userHasGot;

        public long getActiveEndTime() {
            return activeEndTime;
        }

        public void setActiveEndTime(long activeEndTime) {
            this.activeEndTime = activeEndTime;
        }

        public long getActiveStartTime() {
            return activeStartTime;
        }

        public void setActiveStartTime(long activeStartTime) {
            this.activeStartTime = activeStartTime;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAreaDesc() {
            return areaDesc;
        }

        public void setAreaDesc(String areaDesc) {
            this.areaDesc = areaDesc;
        }

        public String getAwardDesc() {
            return awardDesc;
        }

        public void setAwardDesc(String awardDesc) {
            this.awardDesc = awardDesc;
        }

        public Object getAwardEndTime() {
            return awardEndTime;
        }

        public void setAwardEndTime(Object awardEndTime) {
            this.awardEndTime = awardEndTime;
        }

        public String getAwardIcons() {
            return awardIcons;
        }

        public void setAwardIcons(String awardIcons) {
            this.awardIcons = awardIcons;
        }

        public String getAwardPrice() {
            return awardPrice;
        }

        public void setAwardPrice(String awardPrice) {
            this.awardPrice = awardPrice;
        }

        public String getAwardRule() {
            return awardRule;
        }

        public void setAwardRule(String awardRule) {
            this.awardRule = awardRule;
        }

        public Object getAwardStartTime() {
            return awardStartTime;
        }

        public void setAwardStartTime(Object awardStartTime) {
            this.awardStartTime = awardStartTime;
        }

        public boolean isBindPhone() {
            return bindPhone;
        }

        public void setBindPhone(boolean bindPhone) {
            this.bindPhone = bindPhone;
        }

        public boolean isChoiceGameGift() {
            return choiceGameGift;
        }

        public void setChoiceGameGift(boolean choiceGameGift) {
            this.choiceGameGift = choiceGameGift;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public String getDetailPic() {
            return detailPic;
        }

        public void setDetailPic(String detailPic) {
            this.detailPic = detailPic;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getGameCode() {
            return gameCode;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public int getGoodsLevel() {
            return goodsLevel;
        }

        public void setGoodsLevel(int goodsLevel) {
            this.goodsLevel = goodsLevel;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public int getHasUse() {
            return hasUse;
        }

        public void setHasUse(int hasUse) {
            this.hasUse = hasUse;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Gson sets the field directly and does not call these accessors, so the accessor names do
         * not affect parsing; only the field name does.
         */
        public String getIsSerail() {
            return isSerail;
        }

        public void setIsSerail(String isSerail) {
            this.isSerail = isSerail;
        }

        public long getModifiedTime() {
            return modifiedTime;
        }

        public void setModifiedTime(long modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public int getNeedGold() {
            return needGold;
        }

        public void setNeedGold(int needGold) {
            this.needGold = needGold;
        }

        public String getNeedGoldCn() {
            return needGoldCn;
        }

        public void setNeedGoldCn(String needGoldCn) {
            this.needGoldCn = needGoldCn;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

        public int getPropNum() {
            return propNum;
        }

        public void setPropNum(int propNum) {
            this.propNum = propNum;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getReceiveConfig() {
            return receiveConfig;
        }

        public void setReceiveConfig(String receiveConfig) {
            this.receiveConfig = receiveConfig;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public Object getSerialEndTime() {
            return serialEndTime;
        }

        public void setSerialEndTime(Object serialEndTime) {
            this.serialEndTime = serialEndTime;
        }

        public Object getSerialStartTime() {
            return serialStartTime;
        }

        public void setSerialStartTime(Object serialStartTime) {
            this.serialStartTime = serialStartTime;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getUsePercent() {
            return usePercent;
        }

        public void setUsePercent(String usePercent) {
            this.usePercent = usePercent;
        }

        public boolean isUserGameGoods() {
            return userGameGoods;
        }

        public void setUserGameGoods(boolean userGameGoods) {
            this.userGameGoods = userGameGoods;
        }

        public boolean isUserHasGot() {
            return userHasGot;
        }

        public void setUserHasGot(boolean userHasGot) {
            this.userHasGot = userHasGot;
        }
    }
}
