/*
 * Routes purchases through the DMM billing proxy singleton. pay first asks the proxy to check for
 * unconsumed orders and logs the outcome. Then, whatever the result, it copies the player and
 * product fields into an order bean, registers the caller's pay callback on the proxy and launches
 * the billing activity with that bean. checkPayOrderPurchase runs the same order check but turns
 * its result into success or failure on the caller's callback instead of opening billing.
 * onDestroy releases the proxy after the base class does its part, and the promo and product-query
 * methods do nothing.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.dmm.bean.EfunDmmOrderBean;
import com.talnora.dmm.callback.CheckPayCallback;
import com.talnora.dmm.util.DmmBillingActivity;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

public class EfunPayDmm extends EfunBaseProduct implements IEfunPay{
	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		// The billing screen opens only from inside this callback, so the check for leftover
		// orders finishes before a new purchase starts.
		EfunDmmProxy.getInstance().checkDmmOrder(activity, new CheckPayCallback() {
			
			@Override
			public void checkResult(CheckPayResult result) {
				String str = "";
				switch (result) {
				case consumed:
					str = "补发成功";
					break;
				case no_orders:
					str = "没有未消费订单";
					break;
				case consume_failed:
					str = "消费失败";
					break;
				case query_failed:
					str = "查询失败";
					break;				
				default:
					break;
				}
				// The switch only picks the text for this debug log. Every result, including one
				// that falls to default with an empty message, still goes on to billing.
				EfunLogUtil.logD(str);
				Intent intent = new Intent(activity, DmmBillingActivity.class);
				
				EfunDmmOrderBean orderBean = new EfunDmmOrderBean();
				orderBean.setUserId(entity.getUserId());
				orderBean.setServerCode(entity.getServerCode());
				orderBean.setEfunLevel(entity.getRoleLevel());
				orderBean.setCreditId(entity.getRoleId());
				orderBean.setProductId(entity.getProductId());
				orderBean.setRemark(entity.getRemark());
				// The payment callback is handed to the shared proxy rather than put in the
				// intent; only the order bean travels with the intent, under the dmmOrderInfo key.
				EfunDmmProxy.getInstance().setEfunPayCallback(entity.getEfunPayCallBack());
				intent.putExtra("dmmOrderInfo", orderBean);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		EfunDmmProxy.getInstance().onDestroy();
	}
	
	@Override
	public void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {			
	}
	
	@Override
	public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
	}
	
	@Override
	public void checkPayOrderPurchase(final Activity activity, final EfunCheckPayOrdersEntity entity) {
		EfunDmmProxy.getInstance().checkDmmOrder(activity, new CheckPayCallback() {
			@Override
			public void checkResult(CheckPayResult result) {
				Bundle bundle = new Bundle();
				String str = "";
				// consumed and no_orders both report success with resultCode 0, while
				// consume_failed and query_failed report failure with resultCode 6. The default
				// branch reports nothing, and each branch skips the call when the entity has no
				// callback.
				switch (result) {
				case consumed:
					str = "补发成功";					
					if (entity.getEfunPayCallBack() != null) {
						bundle.putInt("resultCode", 0);
						entity.getEfunPayCallBack().onPaySuccess(bundle);
					}
					break;
				case no_orders:
					str = "没有未消费订单";
					if (entity.getEfunPayCallBack() != null) {
						bundle.putInt("resultCode", 0);
						entity.getEfunPayCallBack().onPaySuccess(bundle);
					}
					break;
				case consume_failed:
					str = "消费失败";
					if (entity.getEfunPayCallBack() != null) {
						bundle.putInt("resultCode", 6);
						entity.getEfunPayCallBack().onPayFailure(bundle);
					}
					break;
				case query_failed:
					str = "查询失败";
					if (entity.getEfunPayCallBack() != null) {
						bundle.putInt("resultCode", 6);
						entity.getEfunPayCallBack().onPayFailure(bundle);
					}
					break;				
				default:
					break;
				}
				EfunLogUtil.logD(str);
			}
		});	
	}
	
	@Override
	public void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity) {			
	}
}
