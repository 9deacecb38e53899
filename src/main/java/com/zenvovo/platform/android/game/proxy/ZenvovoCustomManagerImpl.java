/*
 * Bridges game calls into EfunSDK from a lazily created singleton. Each public call takes an
 * Activity and posts a Runnable to that Activity's UI thread. Inside the Runnable it reads string
 * fields from the JSON argument, builds the matching EfunSDK entity and passes it to
 * EfunSDK.getInstance(). The user id for those entities is read from
 * ZenvovoSessionManagerImpl.getInstance().userId when the Runnable runs, so the session must hold
 * it by then. Calls that report back wrap the SDK callback and turn its outcome into a small
 * JSONObject. The singleton also keeps login parameters between setLoginParams and the two
 * getters.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.googlepay.bean.PromoType;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunCheckPromoCallback;
import com.talnora.sdk.callback.EfunConsumePromoCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Facade that forwards game calls to EfunSDK. In every public call, params[0] is a JSONObject of
 * fields, and where a result is reported, params[1] is an IZenvovoCallBack<JSONObject>. Results
 * always go through onSuccess with a "state" field, failures included.
 */
public class ZenvovoCustomManagerImpl {
	   /**
	    * Shared instance created on first getInstance call, so login parameters stored through one
	    * caller are seen by every other caller.
	    */
	   private static ZenvovoCustomManagerImpl mInstance;
	   /**
	    * Login parameters from setLoginParams; null until that method has run, and both getters
	    * return null before then.
	    */
	   private JSONObject mJsonStr;
	   /**
	    * Holds the value LoginParams last copied from mJsonStr; it is written there and read back
	    * only as that call's return value.
	    */
	   private JSONObject jsonParams;
	   /**
	    * Built from the runtime class name, so an instance of a subclass would log under the
	    * subclass name.
	    */
	   private String TAG = getClass().getName().toString();

	    public static ZenvovoCustomManagerImpl getInstance() {
	            	 // The outer check skips locking once the instance exists; the inner check,
	            	 // under the class lock, stops two threads that both saw null from each
	            	 // creating an instance.
	            	 if (mInstance == null) {
	            		 synchronized (ZenvovoCustomManagerImpl.class) {
	                         if (mInstance == null) {
	                         mInstance = new ZenvovoCustomManagerImpl();
	                    }}}
	            	
	            // Returns the same object on every call after the first.
	            return mInstance;
	        }
	    
	    /**
	     * 保存登录参数
	     * @param jsonStr 登录参数
	     */
	    public void setLoginParams(JSONObject jsonStr){
		// Stores the caller's reference rather than a copy, so later changes the caller makes to
		// that JSONObject are visible through getLoginParams.
		this.mJsonStr = jsonStr;
		// String concatenation prints the object's JSON text, or the word null if nothing was
		// passed.
		Log.e(TAG, "setLoginParams"+mJsonStr);
		Log.e(TAG, "setLoginParams"+mJsonStr);
	    }
	    public JSONObject getLoginParams(){
	    	// Null until setLoginParams has been called.
	    	return this.mJsonStr;
	    }
	    public JSONObject LoginParams(Activity ctx, Object... params) {
	    	// Refreshes jsonParams from the stored login parameters on each call, so the result
	    	// always matches the latest setLoginParams value.
	    	jsonParams = getLoginParams();
	    	Log.e(TAG, "LoginParams"+jsonParams);
	    	return jsonParams;
	    }
	    /**
	     * 展示平台
	     */
	    public void efunShowPlatform(Activity ctx, Object... params) {
	    	// Kept in a final local so the anonymous Runnable below can reach the Activity.
	    	final Activity ac=ctx;
            // The work runs later on the UI thread, so this method returns before the SDK is
            // called. Any parsing error surfaces inside run() and is caught there, not thrown to
            // the caller.
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A non-JSONObject in params[0] throws ClassCastException, and an empty
                        // params array throws ArrayIndexOutOfBoundsException; the catch below
                        // handles both.
                        JSONObject json= (JSONObject) params[0];
                        // getString throws JSONException when a key is absent, which jumps to the
                        // catch and skips the platform call. Android's org.json turns a number
                        // such as 12 into the text "12".
                        String role_name=json.getString("role_name");
                        String serverno=json.getString("serverno");
                        String roleId=json.getString("role_id");
                        String roleLevel=json.getString("role_level");
                        String remark=json.getString("remark");
                        // The entity takes, in order, the session user id, serverno, roleId,
                        // role_name, roleLevel and remark. Swapping two strings would still
                        // compile but would send the wrong values.
                        EfunPlatformEntity entity = new EfunPlatformEntity(ZenvovoSessionManagerImpl.getInstance().userId,
                                serverno, roleId, role_name, roleLevel,remark);
                        EfunSDK.getInstance().efunShowPlatform(ac,entity);
                    } catch (Exception e) {
                        // A missing field or a bad argument ends here with a stack trace, and no
                        // platform is shown.
                        e.printStackTrace();
                    }
                };
            });
	    }
	    /**
	     * 关闭平台
	     */
	    public void efunDestoryPlatform(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Needs no JSON fields; only the captured Activity is passed to the SDK.
                	EfunSDK.getInstance().efunDestoryPlatform(ac);
                };
            });
	    }
	    /**
	     * 国际化设置，根据不同的type模式设置成不同的语言
	     */
	    public void efunSetLanguage(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try {
                		//将传过来的值转成对应的string
                	   JSONObject json= (JSONObject) params[0];
                	   // The "type" text must match an EfunLanguageEnum constant name exactly,
                	   // case included. Otherwise valueOf throws IllegalArgumentException, the
                	   // empty catch drops it, and efunSetLanguage is not called.
                	   String typeName=json.getString("type");
                	   //将其转成对应的枚举类型
                	   EfunLanguageEnum efunLanguageType = EfunLanguageEnum.valueOf(typeName);
             		   //设置语言
             		   EfunSDK.getInstance().efunSetLanguage(ac,efunLanguageType);
                	} catch (Exception e) {
                	}
                };
            });
	    }
	    /**
	     * 用户退出账号
	     */
	    public void RoleLogout(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Takes no fields and reports nothing back to the game.
                	EfunSDK.getInstance().efunRoleLogout(ac);
                };
            });
	    }
	    
	    /**
	     * google check方法，检查是否存在没有消费的订单
	     */
	    public void checkGooglePromoPurchase(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try {
                 	   JSONObject json= (JSONObject) params[0];
                 	  // All four role fields and "type" are required. If any one is missing, an
                 	  // exception is thrown before the entity is built, so neither the check nor
                 	  // the game callback happens.
                 	  String role_name=json.getString("role_name");//角色名
                      String serverno=json.getString("serverno");//服号
                      String roleId=json.getString("role_id");//角色id
                      String roleLevel=json.getString("role_level");//角色等级
                      
                      // Read when run() executes, so a logout between the game's call and this
                      // point leaves whatever value the session holds now.
                      String userId = ZenvovoSessionManagerImpl.getInstance().userId;
                      String typeName = json.getString("type");
                      // Maps the "type" text to a PromoType by exact constant name; unknown text
                      // throws and ends in the catch below.
                      PromoType promoType = PromoType.valueOf(typeName);
                      
                      // Unchecked generic cast. An object that is not an IZenvovoCallBack throws
                      // ClassCastException, which the outer catch handles. It is final so the
                      // check callback can capture it.
                      final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                      EfunCheckPromoOrdersEntity checkEntity =  new EfunCheckPromoOrdersEntity(userId,
                              serverno, roleId, role_name, roleLevel,promoType,new EfunCheckPromoCallback(){
						
						@Override
						public void onCheckFinish(CheckPromoCallback.CheckPromoResult checkPromoResult,List<String> mOrders) {
							// Maps the check outcome to a number: no_order gives state 0,
							// query_success gives 1 and query_failed gives -1. Any other value
							// falls to default, and the game callback is not called.
							switch (checkPromoResult) {
							case no_order:
								try {
									 JSONObject ret = new JSONObject(); 
									 // Example: a no_order result reaches the game as {"state":0}.
									 ret.put("state", 0);
									 callBack.onSuccess(ret);
						     	} catch (Exception e) {
						     		e.printStackTrace();

						     	}
									
									break;
								case query_success:
									try {
										 JSONObject ret = new JSONObject(); 
										 ret.put("state", 1);
										 callBack.onSuccess(ret);
							     	} catch (Exception e) {
							     		e.printStackTrace();

							     	}
									break;
								case query_failed:
									try {
										 JSONObject ret = new JSONObject(); 
										 ret.put("state", -1);
										 callBack.onSuccess(ret);
							     	} catch (Exception e) {
							     		e.printStackTrace();

							     	}
									break;

								default:
									break;
							}
							
					 }
					 });
                      
                      
                      // The outcome comes back through onCheckFinish above rather than as a return
                      // value from this call.
                      EfunSDK.getInstance().checkGooglePromoPurchase(ac,checkEntity);
                	} catch (Exception e) {
                      e.printStackTrace();
                  }
                };
            });
	    }
	    
	    /**
	     * google consume方法，消费推广订单
	     */
	    public void consumeGooglePromoPurchase(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	   JSONObject json= (JSONObject) params[0];
                	  String role_name=json.getString("role_name");//角色名
                      String serverno=json.getString("serverno");//服号
                      String roleId=json.getString("role_id");//角色id
                      String roleLevel=json.getString("role_level");//角色等级
                      
                      // Same source and timing for the user id as in the check call.
                      String userId = ZenvovoSessionManagerImpl.getInstance().userId;
                      String typeName = json.getString("type");
                      // Unknown "type" text throws here before any entity exists, so no consume is
                      // attempted.
                      PromoType promoType = PromoType.valueOf(typeName);
                      
                      // Captured as final so onConsumeFinish can report through it.
                      final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                      EfunConsumePromoOrdersEntity entity = new EfunConsumePromoOrdersEntity(userId,
                              serverno, roleId, role_name, roleLevel, promoType,new EfunConsumePromoCallback() {
						
						@Override
						public void onConsumeFinish(ConsumePromoCallback.ConsumePromoResult consumePromoResult, List<String> mOrders) {
							// Uses the same 0, 1 and -1 states as the check call, plus state 2 for
							// repeat_consume. Outcomes not listed fall to default and report
							// nothing.
							switch (consumePromoResult) {
							case no_order:
								try {
									 JSONObject ret = new JSONObject(); 
									 ret.put("state", 0);
									 callBack.onSuccess(ret);
						     	} catch (Exception e) {
						     		e.printStackTrace();

						     	}
								break;
							case consume_success:
								try {
									 JSONObject ret = new JSONObject(); 
									 ret.put("state", 1);
									 callBack.onSuccess(ret);
						     	} catch (Exception e) {
						     		e.printStackTrace();

						     	}
								break;
							case consume_failed:
								try {
									 JSONObject ret = new JSONObject(); 
									 ret.put("state", -1);
									 callBack.onSuccess(ret);
						     	} catch (Exception e) {
						     		e.printStackTrace();

						     	}
								break;
							case repeat_consume:
								try {
									 JSONObject ret = new JSONObject(); 
									 // Example: a repeat_consume result reaches the game as
									 // {"state":2}, which differs from the fresh-success state 1.
									 ret.put("state", 2);
									 callBack.onSuccess(ret);
						     	} catch (Exception e) {
						     		e.printStackTrace();

						     	}
								break;

							default:
								break;
							}
							
						
							
						}
					});
                      // The consume result arrives through onConsumeFinish, not through this call.
                      EfunSDK.getInstance().consumeGooglePromoPurchase(ac,entity);
                  
                	} catch (Exception e) {
                      e.printStackTrace();
                  }
                };
            });
	    }	
	    
	    
	    /**
	     * 绑定手机
	     */
	    public void efunBind(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	   JSONObject json= (JSONObject) params[0];
                	  
                      // Final so the bind callback can capture it; a missing second argument
                      // throws and nothing is bound.
                      final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                      // The builder sets BIND_PHONE as the operation and the session user id;
                      // build() produces the entity passed to efunBind below.
                      EfunBindEntity bindPhoneEntity = new EfunBindEntity.Builder()
     				        .bindType(EfunBindEntity.EfunBindingType.BIND_PHONE)// 绑定
     				        .userId(ZenvovoSessionManagerImpl.getInstance().userId)// 用户id （必需）
                         .callback(new EfunBindCallback() {			
							@Override
							public void onBindResult(int bindResult, String currentPageInfo) {
								// bindResult 1 becomes state true and 2 becomes state false, so
								// state here is a boolean, not the number used by the promo calls.
								// Any other code leaves the game callback uncalled.
								switch (bindResult) {
								case 1:
										try {
											 JSONObject ret = new JSONObject(); 
											 ret.put("state", true);
											 callBack.onSuccess(ret);
								     	} catch (Exception e) {
								     		e.printStackTrace();

								     	}
								break;
								case 2:
										try {
											 JSONObject ret = new JSONObject(); 
											 ret.put("state", false);
											 callBack.onSuccess(ret);
								     	} catch (Exception e) {
								     		e.printStackTrace();

								     	}
									break;
								default:
									break;
								}
								
							}
						}).build();
                      EfunSDK.getInstance().efunBind(ac, bindPhoneEntity);
                  
                	} catch (Exception e) {
                      e.printStackTrace();
                  }
                };
            });
	    }	
	    
	    
	    /**
	     * 查询手机绑定状态
	     */
	    public void efunQueryBind(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	   JSONObject json= (JSONObject) params[0];
                	  
                      // Final so the query callback can capture it.
                      final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                      //查询是否绑定
                      EfunBindEntity bindPhoneEntity = new EfunBindEntity.Builder()
     				        .bindType(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE)// 查询是否已经绑定
     				        .userId(ZenvovoSessionManagerImpl.getInstance().userId)// 用户id （必需）
                         .callback(new EfunBindCallback() {
							@Override
							public void onBindResult(int bindResult, String currentPageInfo) {
								
								
								// Uses the same mapping as efunBind, 1 to true and 2 to false. It
								// differs only in the CHECK_PHONE_BINDING_STATE type set on the
								// builder.
								switch (bindResult) {
								case 1:
										try {
											 JSONObject ret = new JSONObject(); 
											 ret.put("state", true);
											 callBack.onSuccess(ret);
								     	} catch (Exception e) {
								     		e.printStackTrace();

								     	}
								break;
								case 2:
										try {
											 JSONObject ret = new JSONObject(); 
											 ret.put("state", false);
											 callBack.onSuccess(ret);
								     	} catch (Exception e) {
								     		e.printStackTrace();

								     	}
									break;
								default:
									break;
								}
								
		
							}
						}).build();
                      // Also goes through efunBind; the binding type on the entity, not the SDK
                      // method, selects query instead of bind.
                      EfunSDK.getInstance().efunBind(ac, bindPhoneEntity);
                  
                	} catch (Exception e) {
                      e.printStackTrace();
                  }
                };
            });
	    }
	    
	    /**
	     * 推广图片分享接口
	     */
	    public void facebookLocalPicShare(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
	                     // Final because the share callback's enclosing scope captures it.
	                     final JSONObject json= (JSONObject) params[0];
	                 	
	                      final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
	                      // "bitmaps" must hold a Bitmap[] object put directly into the
	                      // JSONObject, not JSON text. get returns it as stored, the cast throws
	                      // for any other type, and get throws if the key is absent.
	                      final Bitmap bitmaps[]=(Bitmap[]) json.get("bitmaps");
	                      // EfunFacebookShare builds the share entity from the images and this
	                      // callback. Success reports state true and failure reports state false.
	                      EfunShareEntity efunShareEntity = EfunFacebookShare.getFBLocalPicShareEntity(bitmaps, new EfunShareCallback() {
	 						 @Override
	 						 public void onShareSuccess(Bundle data) {
	 							 try {
	 								 JSONObject ret = new JSONObject(); 
	 								 ret.put("state", true);
	 								 callBack.onSuccess(ret);
	 					     	} catch (Exception e) {
	 					     		e.printStackTrace();

	 					     	}
	 						 }
	 						 @Override
	 						 public void onShareFail(Bundle data) {
	 							 try {
	 								 JSONObject ret = new JSONObject(); 
	 								 ret.put("state", false);
	 								 callBack.onSuccess(ret);
	 					     	} catch (Exception e) {
	 					     		e.printStackTrace();
	 					     	}
	 						 }});
	                     
	                      // The share outcome reaches the game only through the callbacks above.
	                      EfunSDK.getInstance().efunShare(ac, efunShareEntity);
                	} catch (Exception e) {
                      e.printStackTrace();
                  }
                };
            });
	    }
	    /**
	     * 推广链接分享接口
	     */
	    public void facebookOnlineShare(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	   JSONObject json= (JSONObject) params[0];
                	   // All four share fields are required. The helper below takes them in the
                	   // order link, caption, description, picture, which differs from the order
                	   // they are read here.
                	   String shareLinkUrl=json.getString("shareLinkUrl");
                	   String sharePictureUrl=json.getString("sharePictureUrl");
                	   String shareCaption=json.getString("shareCaption");
                	   String shareDescription=json.getString("shareDescription");
                	   
                	   final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                     
                      // Argument order is shareLinkUrl, shareCaption, shareDescription,
                      // sharePictureUrl; a swap would still compile but would mislabel the post.
                      EfunShareEntity efunShareEntity = EfunFacebookShare.getFBOnlineShareEntity(shareLinkUrl,shareCaption,shareDescription,sharePictureUrl,new EfunShareCallback() {
 						 @Override
 						 public void onShareSuccess(Bundle data) {
 							 try {
 								 JSONObject ret = new JSONObject(); 
 								 ret.put("state", true);
 								 callBack.onSuccess(ret);
 					     	} catch (Exception e) {
 					     		e.printStackTrace();

 					     	}
 						 }
 						 @Override
 						 public void onShareFail(Bundle data) {
 							 try {
 								 JSONObject ret = new JSONObject(); 
 								 ret.put("state", false);
 								 callBack.onSuccess(ret);
 					     	} catch (Exception e) {
 					     		e.printStackTrace();
 					     	}
 						 }});
                     
                      // As with the local picture share, success gives state true and failure
                      // gives state false.
                      EfunSDK.getInstance().efunShare(ac, efunShareEntity);
                	} catch (Exception e) {
                      e.printStackTrace();
                  }
                };
            });
	    }

	    
	    /**
	     * Opens the member center for the role in the JSON argument. It needs six string fields,
	     * including server_name and role_vip_level, and reads no game callback.
	     */
	    public void efunMemberCenter(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	   JSONObject json= (JSONObject) params[0];
                	  
                	   // If any of these keys is missing, run() exits through the empty catch with
                	   // no log and no SDK call.
                	   String role_name=json.getString("role_name");
                       String serverno=json.getString("serverno");
                       String server_name=json.getString("server_name");
                       String roleId=json.getString("role_id");
                       String roleLevel=json.getString("role_level");
                       String roleVip = json.getString("role_vip_level");
                       
                       String userId = ZenvovoSessionManagerImpl.getInstance().userId;
                      EfunMemberCenterEntity entity;
				
					
						// A null Bitmap is passed as the entity's image argument.
						Bitmap bitmap =null;
						entity = new EfunMemberCenterEntity(userId, serverno,
								server_name, roleId, role_name, 
								roleLevel, roleVip, bitmap, new EfunMemberCenterCallback(){
			 						 @Override
			 						public void onProcessFinished(int currentPageInfo, Object message) {
			 							
			 							// Page code 2 is handled as a logout and reported through
			 							// the session callback of BaseZenvovoGameSdkProxy. All
			 							// other codes are ignored.
			 							switch (currentPageInfo) {
			 							
			 							case 2:
			 								// The session callback is fetched from the proxy
			 								// singleton when the page reports, not when the member
			 								// center opened.
			 								BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
			 								break;

			 							default:
			 								break;
			 							}
			 							
			 						}
								});
						// Page events arrive later through onProcessFinished above.
						EfunSDK.getInstance().efunMemberCenter(ac, entity);
                      
                	} catch (Exception e) {
                     
                  }
                };
            });
	    }
	    
	    /**
	     * Opens customer service with the member-center fields plus remark, so seven keys are
	     * required. Nothing is reported back to the game.
	     */
	    public void efunCustomerService(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	   JSONObject json= (JSONObject) params[0];
                	  
                	   // A missing key ends in the empty catch, so the service page does not open
                	   // and no log is written.
                	   String role_name=json.getString("role_name");
                       String serverno=json.getString("serverno");
                       String server_name=json.getString("server_name");
                       String roleId=json.getString("role_id");
                       String roleLevel=json.getString("role_level");
                       String roleVip = json.getString("role_vip_level");
                       String remark=json.getString("remark");
                       String userId = ZenvovoSessionManagerImpl.getInstance().userId;
                      EfunCustomerServiceEntity entity;
		
						entity = new EfunCustomerServiceEntity(userId, serverno,
								server_name, roleId, role_name, 
								roleLevel, roleVip, remark);
						EfunSDK.getInstance().efunCustomerService(ac, entity);
                      
                	} catch (Exception e) {
                     
                  }
                };
            });
	    }
	    
	    /**
	     * Sends a tracking event with the fixed name "finishguide", tagged with the session user
	     * id, role info and server info.
	     */
	    public void finishGuide(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	  JSONObject json= (JSONObject) params[0];
                	  String role_name=json.getString("role_name");//角色名
                      String serverno=json.getString("serverno");//服号
                      String roleId=json.getString("role_id");//角色id
                      String roleLevel=json.getString("role_level");//角色等级
                      // server_name is required here along with the four role fields; any missing
                      // key skips the event silently.
                      String serverName=json.getString("server_name");
                      
                      
                      // The extra-data bundle always carries this one fixed key and value; nothing
                      // from the request goes into it.
                      Bundle bundle = new Bundle();  
                      bundle.putString("extraDataKey1", "extraDataValue1");  
                    
                    //新手引导完成事件
                    EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity
                      		           .
                      		            TrackingEventBuilder("finishguide")
                      		            .setUserId(ZenvovoSessionManagerImpl.getInstance().userId)
                      		      .setRoleInfo(roleId, role_name, roleLevel)
                      		      .setServerInfo(serverno, serverName)
                      		      .setExtraData(bundle).build();
                    
                      // Nothing is reported back to the game, and failures before this line are
                      // swallowed by the empty catch.
                      EfunSDK.getInstance().efunTrackEvent(ac, trackingEventEntity);
                	} catch (Exception e) {
                    
                  }
                };
            });
	    }
	    
	    /**
	     * Same tracking flow as finishGuide, but the event name comes from the "eventname" field
	     * and is sent as given.
	     */
	    public void efunEvet(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	  JSONObject json= (JSONObject) params[0];
                	  String role_name=json.getString("role_name");//角色名
                      String serverno=json.getString("serverno");//服号
                      String roleId=json.getString("role_id");//角色id
                      String roleLevel=json.getString("role_level");//角色等级
                      String serverName=json.getString("server_name");
                      // eventname is required; without it no event is sent.
                      String eventname=json.getString("eventname");
                      
                      
                      Bundle bundle = new Bundle();  
                      bundle.putString("extraDataKey1", "extraDataValue1");  
                    
                    
                    //自定义事件
                    EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity
                      		           .
                      		            TrackingEventBuilder(eventname)//eventname 自定义
                      		            .setUserId(ZenvovoSessionManagerImpl.getInstance().userId)
                      		      .setRoleInfo(roleId, role_name, roleLevel)
                      		      .setServerInfo(serverno, serverName)
                      		      .setExtraData(bundle).build();
  
                      EfunSDK.getInstance().efunTrackEvent(ac, trackingEventEntity);
                	} catch (Exception e) {
                    
                  }
                };
            });
	    }
	    
	    /**
	     * Opens the announcement web page, scaled by two ratios taken from the JSON argument.
	     */
	    public void efunOpenAnnounce(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                		JSONObject json= (JSONObject) params[0];
                		// Both ratios are read as text and parsed with Float.valueOf below. For
                		// example "0.8" gives 0.8f, while non-numeric text throws
                		// NumberFormatException and the page does not open.
                		String widthRatio=json.getString("widthRatio");
                		String heightRatio=json.getString("heightRatio");
                		
                		 EfunWebPageEntity announceEntity =
                                 EfunWebPageEntity.getAnnounceEntity(new EfunWebviewCallback() {

     						// onFinish is empty, so closing the announcement is not reported to
     						// the game.
     						@Override
     						public void onFinish() {
     							
     						}
     						 
     					 });
                		 // The ratios must be set before efunOpenWebPage receives the entity.
                		 announceEntity.setScreenRatio(Float.valueOf(widthRatio), Float.valueOf(heightRatio));
                		 EfunSDK.getInstance().efunOpenWebPage(ac, announceEntity);
                	} catch (Exception e) {
                    
                  }
                };
            });
	    }
	    
	    /**
	     * Same flow as efunOpenAnnounce, except the entity comes from getAdsWallEntity.
	     */
	    public void efunOpenAdsWall(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                		JSONObject json= (JSONObject) params[0];
                		String widthRatio=json.getString("widthRatio");
                		String heightRatio=json.getString("heightRatio");
                		
                		EfunWebPageEntity adsWallEntity =
                                EfunWebPageEntity.getAdsWallEntity(new EfunWebviewCallback() {

    						// Empty like the announcement callback, so closing the ads wall
    						// reports nothing.
    						@Override
    						public void onFinish() {
    							
    						}
    						 
    					 });
                		// Float.valueOf throws on non-numeric text, and the empty catch then skips
                		// opening the page.
                		adsWallEntity.setScreenRatio(Float.valueOf(widthRatio), Float.valueOf(heightRatio));
		                EfunSDK.getInstance().efunOpenWebPage(ac, adsWallEntity);
                	} catch (Exception e) {
                    
                  }
                };
            });
	    }
	    
	    /**
	     * Opens a POP_WINDOW web page for the session user, role and server. Its only report is
	     * state true when the page finishes; there is no false outcome.
	     */
	    public void efunOpenWebPage(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                		JSONObject json= (JSONObject) params[0];
                	   // The callback is cast before any field is read, so a missing second
                	   // argument stops the call first.
                	   final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                	   String serverno=json.getString("serverno");
                	   String roleId=json.getString("role_id");
                	   EfunWebPageEntity webPageEntity =  EfunWebPageEntity.getWebPageEntityWithType(EfunWebPageEntity.EfunWebPageType.POP_WINDOW,
                	  		 ZenvovoSessionManagerImpl.getInstance().userId, roleId, serverno,
	                          new EfunWebviewCallback() {

	                      @Override
	                      public void onFinish() {
	                    	  // Reports {"state":true} each time the SDK signals that the page
	                    	  // finished.
	                    	  try {
								 JSONObject ret = new JSONObject(); 
								 ret.put("state", true);
								 callBack.onSuccess(ret);
						     	} catch (Exception e) {
						     		e.printStackTrace();

						     	}
	                      }
	                      });
                      
                      
             EfunSDK.getInstance().efunOpenWebPage(ac, webPageEntity);
                      
                	} catch (Exception e) {
                    
                  }
                };
            });
	    }
	    
	    /**
	     * Opens the app-comment page. The role level is read from the key "roleLevel", unlike the
	     * "role_level" key used by the other calls, so callers must send that spelling.
	     */
	    public void efunOpenAppComment(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                	   JSONObject json= (JSONObject) params[0];
                	   final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
	                   String roleId=json.getString("role_id");
	                   String role_name=json.getString("role_name");
	                   String serverno=json.getString("serverno");
	                   String roleLevel=json.getString("roleLevel");
	                   
	                   // CustomizedKey and CustomizedValue are also required; if either is
	                   // missing, the page does not open.
	                   String CustomizedKey=json.getString("CustomizedKey");
	                   String CustomizedValue=json.getString("CustomizedValue");
                       
                                           EfunWebPageEntity commentEntity =
                                               EfunWebPageEntity.getAppCommentEntity(roleId, role_name, serverno,
                                                   roleLevel, new EfunWebviewCallback() {

							@Override
							public void onFinish() {
								 try {
									 JSONObject ret = new JSONObject(); 
									 ret.put("state", true);
									 callBack.onSuccess(ret);
							     	} catch (Exception e) {
							     		e.printStackTrace();

							     	}
							}
							 
						 });
                       // Both values are set on the built entity before it goes to the SDK on the
                       // next lines.
                       commentEntity.setCustomizedKey(CustomizedKey);
                       commentEntity.setCustomizedValue(CustomizedValue);
                       	 EfunSDK.getInstance().efunOpenWebPage(ac, commentEntity);
                	} catch (Exception e) {
                    
                  }
                };
            });
	    }
	    
	    /**
	     * Starts a payment of the type named by "pay_type". Success reports state true and failure
	     * reports state false.
	     */
	    public void efunPay(Activity ctx, Object... params) {
	    	final Activity ac=ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                	try {
                		// Refers to the same Activity as ac; it is this reference that is passed
                		// to efunPay below.
                		final Activity efunPayActivity=ctx;
                		JSONObject json= (JSONObject) params[0];
                		final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                		// pay_type must equal an EfunPayType constant name. Otherwise valueOf
                		// throws, the empty catch ends the call, and the game callback is never
                		// called.
                		EfunPayType payType = EfunPayType.valueOf(json.getString("pay_type"));
                		//@param type 支付方式
						String userId = ZenvovoSessionManagerImpl.getInstance().userId;/* 用戶ID */
						String serverno= json.getString("serverno");/* 服务器编号 */
						String roleId= json.getString("role_id");/* 角色id*/
						String role_name = json.getString("role_name");/* 角色名稱 */
						String roleLevel= json.getString("role_level");/* 角色等級 */
						String remark= json.getString("remark");
						// product_id, pay_stone and pay_money are passed on as strings, without
						// parsing.
						String productId= json.getString("product_id");/* 商品ID，*/
						String payStone= json.getString("pay_stone");
						String payMoney= json.getString("pay_money");

						// The constructor takes payType, userId, serverno, roleId, role_name,
						// roleLevel, remark, productId, payStone and payMoney in that order.
						// Swapping two strings would still compile but would send the wrong
						// values.
						EfunPayEntity efunPayEntity = new EfunPayEntity(payType,
								userId, serverno, roleId, role_name, roleLevel,
								remark, productId, payStone, payMoney,new EfunPayCallBack(){
									@Override
									public void onPaySuccess(Bundle bundle) {
										try {
											 JSONObject ret = new JSONObject(); 
											 ret.put("state", true);
											 callBack.onSuccess(ret);
								     	} catch (Exception e) {
								     		e.printStackTrace();

								     	}
									}

									@Override
									public void onPayFailure(Bundle bundle) {
										try {
											 JSONObject ret = new JSONObject(); 
											 ret.put("state", false);
											 callBack.onSuccess(ret);
								     	} catch (Exception e) {
								     		e.printStackTrace();

								     	}
									}
									
								});
		              // The payment result arrives later through onPaySuccess or onPayFailure
		              // above.
		              EfunSDK.getInstance().efunPay(efunPayActivity, efunPayEntity);

                	} catch (Exception e) {
                    
                  }
                };
            });
	    }

}
