// Plain stand-in for the DMM pay SDK's order bean (see EfunDmmProxy).
package com.talnora.dmm.bean;

import java.io.Serializable;

public class EfunDmmOrderBean implements Serializable {

    private String userId;
    private String serverCode;
    private String efunLevel;
    private String creditId;
    private String productId;
    private String remark;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
