/*
 * Describes one payment request, adding pay type, product, amounts, remark, card data and a result
 * callback to the inherited user, server and role identity. A timestamp in whole seconds is taken
 * at construction and refreshed by each pay-field setter. That timestamp takes part in equals and
 * hashCode together with those pay fields, so the same order built in a later second is a
 * different value. toString renders the object as JSON through Gson and falls back to a hand-built
 * string if that throws.
 */
package com.talnora.sdk.entrance.entity;

import android.app.Activity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.google.gson.Gson;

public class EfunPayEntity extends EfunBaseEntity{

    /**
     * Unix time in whole seconds. Only the constructor and the pay-field setters refresh it;
     * setGoolgePruch, setPayFrom, setPaystoreUiActivity and the inherited setters do not.
     */
    private long efunPayTimestamp;
    /**
     * 充值类型
     */
	private EfunPayType payType;
    /**
     * 商品ID
     */
	private String productId;
    /**
     * 开发者自定义
     */
	private String remark;
    /**
     * 支付金额
     */
	private String payMoney;
    /**
     * 折算精灵币
     */
	private String payStone;
    /**
     * 充值卡信息
     */
    private String payCardData;
    /**
     * 充值回调
     */
    private transient  EfunPayCallBack efunPayCallBack;

    public Object getGoolgePruch() {
        return goolgePruch;
    }

    public void setGoolgePruch(Object goolgePruch) {
        this.goolgePruch = goolgePruch;
    }

    /**
     * Stored as a plain Object and left out of equals and hashCode, as are payFrom and the
     * pay-store class.
     */
    private Object goolgePruch;

    private String payFrom = null;

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    //商城支付页面（动态配置）
    private Class clz = null;

    public Class getClz() {
        return clz;
    }

    /**
     * Only an Activity subclass is accepted here, but getClz returns it as a raw Class; it stays
     * null unless this is called.
     */
    public void setPaystoreUiActivity(Class<? extends Activity>clz) {
        this.clz = clz;
    }

    public String getPayCardData() {
        return payCardData;
    }

    public void setPayCardData(String payCardData) {
        this.payCardData = payCardData;
        updateTimestamp();
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
        updateTimestamp();
    }

    public String getPayStone() {
        return payStone;
    }

    public void setPayStone(String payStone) {
        this.payStone = payStone;
        updateTimestamp();
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public void setPayType(EfunPayType payType) {
        this.payType = payType;
        updateTimestamp();
    }

    public String getProductId() {
        return productId;
    }

    public EfunPayCallBack getEfunPayCallBack() {
        return efunPayCallBack;
    }

    public void setEfunPayCallBack(EfunPayCallBack efunPayCallBack) {
        this.efunPayCallBack = efunPayCallBack;
        updateTimestamp();
    }

    public void setProductId(String productId) {
        this.productId = productId;
        updateTimestamp();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        updateTimestamp();
    }
    
    public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark, String productId, String payStone, String payMoney, EfunPayCallBack efunPayCallBack){
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.payType = payType;
        this.remark = remark;
        this.productId = productId;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.efunPayCallBack = efunPayCallBack;
        // Stamps the creation second so that equals and hashCode have a value to compare from the
        // start.
        this.updateTimestamp();
    }
    
    private void updateTimestamp(){
        // Integer division drops the milliseconds, so 12345678 ms becomes 12345. Calls within the
        // same second give the same stamp.
        efunPayTimestamp = System.currentTimeMillis()/1000;
    }

    @Override
    public int hashCode() {

        // Mixes the pay fields and the timestamp with the multiply-by-31 scheme, counting null as
        // 0. Inherited identity fields, goolgePruch, payFrom and clz are left out, matching
        // equals.
        int result = payType != null ? payType.hashCode() : 0;
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + (payMoney != null ? payMoney.hashCode() : 0);
        result = 31 * result + (payStone != null ? payStone.hashCode() : 0);
        result = 31 * result + (payCardData != null ? payCardData.hashCode() : 0);
        result = 31 * result + (efunPayCallBack != null ? efunPayCallBack.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves. For any stamp
        // below 2^32 the high half is 0, so the result is just the stamp's low 32 bits.
        return 31 * result + (int) (efunPayTimestamp ^ (efunPayTimestamp >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to a plain
        // EfunPayEntity.
        if (o == null || getClass() != o.getClass()) return false;

        EfunPayEntity that = (EfunPayEntity) o;

        // Entities built or edited in different seconds already differ at this check.
        if (efunPayTimestamp != that.efunPayTimestamp) return false;
        // Enum constants are singletons, so == is enough for payType.
        if (payType != that.payType) return false;
        if (productId != null ? !productId.equals(that.productId) : that.productId != null)
            return false;
        if (remark != null ? !remark.equals(that.remark) : that.remark != null) return false;
        if (payMoney != null ? !payMoney.equals(that.payMoney) : that.payMoney != null)
            return false;
        if (payStone != null ? !payStone.equals(that.payStone) : that.payStone != null)
            return false;
        if (payCardData != null ? !payCardData.equals(that.payCardData) : that.payCardData != null)
            return false;
        // The callback is compared with its own equals, so two distinct callback objects make the
        // entities unequal unless that type defines equality.
        return efunPayCallBack != null ? efunPayCallBack.equals(that.efunPayCallBack) : that.efunPayCallBack == null;
    }

    @Override
    public String toString() {
        try {
            // Gson skips the transient callback and, by default, null fields. It fails on a
            // non-null java.lang.Class value that has no registered adapter, which leads to the
            // fallback below.
            return new Gson().toJson(this);
        }catch (Exception | Error error){
            // Catching Error as well keeps toString from throwing. The fallback lists the pay
            // fields and the timestamp but not the inherited identity.
            return "payType="+payType+", productId="+productId+", remark="+remark+", payMoney"+payMoney+", payStone"+payStone+", payCardData="+payCardData+", efunPayTimestamp"+efunPayTimestamp;
        }
    }
}
