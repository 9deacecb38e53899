/*
 * Shows a one-time prompt asking the user to review the app, driven by remote switch
 * configuration. init fetches the "appcomment" switch and, on success, builds a CommentBean
 * holding the dialog texts and the URL listed for this app's package. startAppComment reads that
 * bean from the shared singleton along with a persisted "hasCommented" flag, and shows an
 * AlertDialog only when a URL is known and the flag is unset. Accepting opens the URL and sets the
 * flag, so the prompt does not appear again until clearCommentStatus resets it.
 */
package com.talnora.krappcomment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.krappcomment.bean.CommentBean;
import com.talnora.krappcomment.callback.OnAppCommentCallback;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCommentEntrance {
	/**
	 * AppCommentEntrance.java
	 *
	 * 功能描述 : 应用评论入口
	 */
	private static AppCommentEntrance appCommentEntrance = null;
	 private CommentBean commentBean;
	 public OnAppCommentCallback appCommentCallback;
	
	private AppCommentEntrance() {
	}
	
	/**
	 * Lazily creates one shared instance; init and startAppComment must use this same instance
	 * because the parsed bean lives in its commentBean field.
	 */
	public static AppCommentEntrance getInstance(){
		if (appCommentEntrance==null) {
			appCommentEntrance = new AppCommentEntrance();
		}
		return appCommentEntrance;
	}
	
	/**
	 * 
	 * 方法名 : clearCommentStatus </br></br>
	 *
	 * 功能描述 : 清除已评论状态,可用于测试.</br></br>
	 *
	 */
	public void clearCommentStatus(Context context){
		// Writes false under the same "Efun.db"/"hasCommented" key that startAppComment reads, so
		// the dialog can show again.
		boolean b = false;
		//共享文件
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "hasCommented", b);
	}
	
	
	public void init(final Context cxt){
		
		EfunSwitchHelper.switchInitByTypeNames(cxt,"appcomment", new OnEfunSwitchCallBack(){

			@Override
			public void switchCallBack(SwitchParameters parameters) {
				// Any other code, or a null result, leaves commentBean unchanged.
				if (parameters != null && "e1000".equals(parameters.getCode())) {
		    		
					try {
						// A missing data or appcomment object throws before the new bean is
						// assigned, so any earlier bean is kept.
						JSONObject jobj = new JSONObject(parameters.getResponse()).getJSONObject("data").getJSONObject("appcomment");

						commentBean= new CommentBean();
						commentBean.setAlertTitle(jobj.optString("alertTitle"));
						commentBean.setAlertMessage(jobj.optString("alertMessage"));
						commentBean.setBtn1Name(jobj.optString("btn1Nam"));
						commentBean.setBtn2Name(jobj.optString("btn2Nam"));
						JSONArray jsonArray = jobj.optJSONArray("packages");
						
						String packageName = cxt.getPackageName();
						// The first entry whose trimmed packageName equals this app's package
						// supplies the URL; e.g. entries [other.app, com.x.game] under package
						// com.x.game use the second entry. With no match, btnUrl stays null and no
						// dialog is shown.
						if (jsonArray!=null&&jsonArray.length()>0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject json1 = jsonArray.optJSONObject(i);
								if (packageName.equals(json1.optString("packageName").trim())) {
									commentBean.setBtnUrl(json1.optString("packageName_URL"));
									EfunLogUtil.logI(commentBean.toString());
									break;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		});
	}
	
	
	/**
	 * 
	 * 方法名 : startAppComment </br></br>
	 *
	 * 功能描述 : app 评论入口.
	 *
	 */
	public void startAppComment(final Context cxt,final OnAppCommentCallback appCommentCallback) {
		
		boolean hasCommented = EfunDatabase.getSimpleBoolean(cxt,"Efun.db", "hasCommented");
		
		// Returns without calling the callback when there is no config, no URL for this package,
		// or the user already accepted.
		if (commentBean==null||TextUtils.isEmpty(commentBean.getBtnUrl())
				||hasCommented
				) {
			EfunLogUtil.logI("commentBean = null or commentBean.getBtnUrl() = null or user has commented it,no need to show dialog.");
			return;
		}
		
		
		this.appCommentCallback = appCommentCallback;
		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
		builder.setTitle(commentBean.getAlertTitle());
		builder.setMessage(commentBean.getAlertMessage());
		// Declining reports false and stores nothing, so a later call shows the dialog again.
		builder.setNegativeButton(commentBean.getBtn1Name(), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				appCommentCallback.onClose(false);
			}
		});
		
		builder.setPositiveButton(commentBean.getBtn2Name(), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				Uri uri = Uri.parse(commentBean.getBtnUrl());  
			    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			    // If no app can open the URL, the exception is caught and the callback and flag
			    // below still run.
			    try {
			    	cxt.startActivity(intent);
			    } catch (ActivityNotFoundException e) {
			    	e.printStackTrace();
			    }
			    
				
				//点击确认评论后就不再提示了,除非清除状态.
				appCommentCallback.onClose(true);
				//更新为已评论状态
				EfunDatabase.saveSimpleInfo(cxt, "Efun.db", "hasCommented", true);
			}
		});
		builder.show();
	}
	
}
