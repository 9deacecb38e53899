/*
 * Parameters for checkGooglePromoPurchase: user, server and role values go to the parent, while
 * the PromoType and the callback live here, both set only by the constructor.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.bean.PromoType;
import com.talnora.sdk.callback.EfunCheckPromoCallback;

/**
 * 查询谷歌推广商品订单的参数
 */
public class EfunCheckPromoOrdersEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private PromoType promoType;
	/**
	 * Its onCheckFinish receives a CheckPromoResult and a list of order strings.
	 */
	private EfunCheckPromoCallback efunCheckPromoCallback;

	public EfunCheckPromoOrdersEntity(String userId, String serverCode, String roleId, String roleName,
			String roleLevel, PromoType promoType, EfunCheckPromoCallback efunCheckPromoCallback) {
		super(userId, serverCode, roleId, roleName, roleLevel);
		this.promoType = promoType;
		this.efunCheckPromoCallback = efunCheckPromoCallback;
	}

	public PromoType getPromoType() {
		return promoType;
	}

	public EfunCheckPromoCallback getEfunCheckPromoCallback() {
		return efunCheckPromoCallback;
	}
}
