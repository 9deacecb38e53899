/*
 * Handles Thai payments through the MOLSEAPlus entrance singleton. pay picks the channel from the
 * entity's pay type: the SMS type goes to payBySMS with the pay amount, five card types go to
 * thPlusCard, and any other type does nothing. thPlusCard maps the card type to the library's own
 * PayType before calling payByCard. Both paths forward the library's success or failure to the
 * entity's pay callback with a null bundle. The host's pause and resume are passed on to the
 * entrance.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.molseaplus.EfunMOLSEAPlusEntrance;
import com.talnora.pay.molseaplus.callback.PaymentCompleteCallback;
import com.talnora.pay.molseaplus.utils.Constant;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

public class EfunPayThPlus extends EfunBaseProduct implements IEfunPay{
	@Override
	public void pay(Activity activity, EfunPayEntity entity) {
		if (entity.getPayType().equals(EfunPayType.PAY_THPLUS_SMS)) {
			thPlusSMS(activity, entity);
		} else if (entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_12CALL) || entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_HAPPY) || entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_MOLPOINTS) || entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_TRUEMONEY) || entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARDS)) {
			thPlusCard(activity, entity);
		}
	}
	
	private void thPlusSMS(Activity activity, final EfunPayEntity entity) {
		// Only the SMS path sends getPayMoney; the card path passes no amount, so the card library
		// works without a price from this entity.
		EfunMOLSEAPlusEntrance.getInstance().payBySMS(activity, entity.getUserId(), entity.getRoleId(), entity.getPayMoney(), entity.getServerCode(), entity.getRoleLevel(), entity.getRemark(), new PaymentCompleteCallback.PaymentCompleteListener() {
			@Override
			public void onPaySuccess() {
				// No bundle is built, so the callback receives null on both outcomes. The callback
				// is invoked without a null check, so the entity must carry one.
				entity.getEfunPayCallBack().onPaySuccess(null);
			}
			
			@Override
			public void onPayFail() {
				entity.getEfunPayCallBack().onPayFailure(null);
			}
		});
	}
	
	private void thPlusCard(Activity activity, final EfunPayEntity entity) {
		// payType stays null when the type has no card mapping; the check below then skips
		// payByCard, and no callback fires. pay only hands over the five mapped types, so the null
		// case is a guard.
		Constant.PayType payType = null;
		switch (entity.getPayType()) {
		case PAY_THPLUS_CARD_12CALL:
			payType = Constant.PayType.MSP_CARD_ONETWOCALL;
			break;
		case PAY_THPLUS_CARD_HAPPY:
			payType = Constant.PayType.MSP_CARD_HAPPY;
			break;
		case PAY_THPLUS_CARD_MOLPOINTS:
			payType = Constant.PayType.MSP_CARD_MOLPOINTS;
			break;
		case PAY_THPLUS_CARD_TRUEMONEY:
			payType = Constant.PayType.MSP_CARD_TRUEMONEY;
			break;
		case PAY_THPLUS_CARDS:
			payType = Constant.PayType.MSP_CARDS;
			break;
		default:
			break;
		}
		if (payType != null) {
			EfunMOLSEAPlusEntrance.getInstance().payByCard(activity, payType, entity.getUserId(), entity.getRoleId(), entity.getServerCode(), entity.getRoleLevel(), entity.getRemark(), new PaymentCompleteCallback.PaymentCompleteListener() {
				@Override
				public void onPaySuccess() {
					entity.getEfunPayCallBack().onPaySuccess(null);
				}
				
				@Override
				public void onPayFail() {
					entity.getEfunPayCallBack().onPayFailure(null);
				}
			});	
		}
	}
	
	@Override
	public void onPause(Activity activity) {
		// The entrance receives the host's pause and resume. onActivityResult is left empty, so no
		// activity results reach the library from this class.
		EfunMOLSEAPlusEntrance.getInstance().onPause();
	}

	@Override
	public void onResume(Activity activity) {
		EfunMOLSEAPlusEntrance.getInstance().onResume();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {			
	}
	
	@Override
	public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
	}
	
	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {			
	}

	@Override
	public void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity) {			
	}
}
