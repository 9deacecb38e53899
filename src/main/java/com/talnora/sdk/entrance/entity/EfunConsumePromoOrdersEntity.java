/*
 * Parameters for consumeGooglePromoPurchase, shaped like the promo check entity: user, server and
 * role values go to the parent, and the PromoType and callback are set only by the constructor.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.bean.PromoType;
import com.talnora.sdk.callback.EfunConsumePromoCallback;

/**
 * 消耗谷歌推广商品订单的参数
 */
public class EfunConsumePromoOrdersEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private PromoType promoType;
	/**
	 * Its onConsumeFinish receives a ConsumePromoResult and a list of order strings.
	 */
	private EfunConsumePromoCallback efunConsumePromoCallback;

	public EfunConsumePromoOrdersEntity(String userId, String serverCode, String roleId, String roleName,
			String roleLevel, PromoType promoType, EfunConsumePromoCallback efunConsumePromoCallback) {
		super(userId, serverCode, roleId, roleName, roleLevel);
		this.promoType = promoType;
		this.efunConsumePromoCallback = efunConsumePromoCallback;
	}

	public PromoType getPromoType() {
		return promoType;
	}

	public EfunConsumePromoCallback getEfunConsumePromoCallback() {
		return efunConsumePromoCallback;
	}
}
