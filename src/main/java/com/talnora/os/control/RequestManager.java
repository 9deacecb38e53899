/*
 * Sends the login screen's HTTP requests and turns each JSON reply into either a caller callback
 * or an error toast. Registration calls LoginService.register directly; every other request starts
 * from request(), which fills in the shared endpoint, header and parameters. Logins then go
 * through sendForLogin, which also saves credentials and the login response and notifies
 * EfunLoginPlatform. Queries, codes, bindings and password changes go through send, which calls an
 * OnSuccess only on the success code. Login, registration and send each show the single
 * ProgressDialog held in BaseFragment.dialog and dismiss it at the start of their callbacks. Most
 * caller callbacks fire only on success; the verification code calls also report false.
 */
package com.talnora.os.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.callback.BindEmailCallback;
import com.talnora.os.callback.CheckAccountCallbackExistence;
import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.callback.CheckMAcBindOrNot;
import com.talnora.os.callback.GetVercodeCallback;
import com.talnora.os.callback.MacBindCallback;
import com.talnora.os.callback.PasswordRetrievalCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.callback.ResetPasswordCallback;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.service.login.EfunLoginBean;
import com.talnora.service.login.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面的网络请求。所有请求发往登录域名（POST表单、带签名），"code" 为 "1000" 时成功；
 * 其余结果提示 "toast_error_&lt;code&gt;"，没有这条文字时提示服务端的 message。
 */
public class RequestManager {

	private static final String TAG = RequestManager.class.getSimpleName();
	private static final String SUCCESS = "1000";
	/**
	 * Name of the database in which the guest account's user id is kept under "efun_mac_userid".
	 * Both guest login and checkMacHasBound write it.
	 */
	private static final String DB = "Efun.db";

	/** 成功时拿到服务端返回的json */
	private interface OnSuccess {
		/**
		 * This may throw. If it does, send logs the JSONException and goes on to the error toast
		 * and onError, even though the code was the success code.
		 */
		void onSuccess(JSONObject json) throws JSONException;
	}

	// ---------------- 登录 ----------------

	/** efun账号登录 */
	public static void efunLogin(Context context, String account, String password) {
		// The account and plain password are handed on for saving, which happens only after a
		// successful reply. The phone field is sent empty.
		login(context, account, password, "", "efun", new String[] { account, password });
	}

	/** 手机账号登录，phone 为 "区号-手机号" */
	public static void efunPhoneLogin(Context context, String phone, String password) {
		// The limit of 2 splits only at the first dash, so "86-1234-5678" gives "86" and
		// "1234-5678". With no dash the login is still sent, but nothing is saved.
		String[] phoneArr = phone.split("-", 2);
		String[] saveValues = phoneArr.length == 2 ? new String[] { phoneArr[0], phoneArr[1], password } : null;
		login(context, phone, password, phone, "phone", saveValues);
	}

	private static void login(final Context context, String account, String password, String phone,
			final String loginType, final String[] saveValues) {
		// The password goes through EfunStringUtil.toMd5, like every password parameter built in
		// this class. email is always empty, and eid is the device UUID.
		EfunHttpRequest.Builder builder = request(context, "userAuth/login.shtml")
				.param("username", account)
				.param("password", EfunStringUtil.toMd5(password, false))
				.param("email", "")
				.param("phone", phone)
				.param("platform", "android")
				.param("eid", EfunLocalUtil.getEfunUUid(context))
				.param("appPlatform", EfunResConfiguration.getAppPlatform(context))
				.param("packageName", context.getPackageName())
				.param("versionCode", EfunLoginHelper.getVersionCode(context))
				.param("pubSign", JCC.getCert(context));
		sendForLogin(context, builder, loginType, saveValues);
	}

	/** 游客（设备账号）登录 */
	public static void macLogin(final Context context) {
		// Guest login identifies the device by its UUID, sent both as thirdId and as eid. It
		// passes no saveValues, so no credentials are stored on success.
		EfunHttpRequest.Builder builder = request(context, "userAuth/thirdLogin.shtml")
				.param("thirdPlate", "mac")
				.param("thirdId", EfunLocalUtil.getEfunUUid(context))
				.param("platform", "android")
				.param("eid", EfunLocalUtil.getEfunUUid(context))
				.param("appPlatform", EfunResConfiguration.getAppPlatform(context))
				.param("packageName", context.getPackageName())
				.param("versionCode", EfunLoginHelper.getVersionCode(context))
				.param("pubSign", JCC.getCert(context));
		sendForLogin(context, builder, "mac", null);
	}

	/**
	 * Shared by account, phone and guest login. On success it works in this order: it stores the
	 * guest user id (guest only), then the saveValues credentials, then the raw response, and
	 * finally casts context to Activity for EfunLoginPlatform. For that reason context must be an
	 * Activity.
	 */
	private static void sendForLogin(final Context context, EfunHttpRequest.Builder builder, final String loginType,
			final String[] saveValues) {
		showDialog(context);
		builder.callback(String.class, new EfunHttpRequestCallback<String>() {
			@Override
			public void onSuccess(String response) {
				dismissDialog();
				String code = "";
				String message = "";
				try {
					JSONObject json = new JSONObject(response);
					code = json.optString("code");
					message = json.optString("message");
					if ("mac".equals(loginType) && SUCCESS.equals(code)) {
						// This runs inside the parse step, before the common success check. The
						// condition repeats that check, so only a successful guest reply is
						// stored.
						EfunDatabase.saveSimpleInfo(context, DB, "efun_mac_userid", json.optString("userid"));
					}
				} catch (JSONException e) {
					// A reply that is not JSON leaves code and message empty. The check below then
					// fails, and toastError falls back to "toast_network_error".
					EfunLogUtil.logE(TAG, "login response", e);
				}
				if (!SUCCESS.equals(code)) {
					toastError(context, code, message);
					return;
				}
				if (saveValues != null) {
					EfunHelper.saveValuesByEfunDES(context, saveValues);
				}
				EfunLoginHelper.saveLoginReponse(context, response);
				// The login type passed here is "efun", "phone" or "mac", as chosen by the caller.
				EfunLoginPlatform.getInstance().onLoginSuccess((Activity) context,
						EfunLoginHelper.paresLoginResult(response), loginType);
			}

			@Override
			public void onFailed(String msg) {
				dismissDialog();
				// There is no server code here, so the toast shows msg, or the network error text
				// when msg is empty.
				toastError(context, "", msg);
			}
		}).build().execute();
	}

	// ---------------- 注册 ----------------

	/** efun账号注册；失败时取图形验证码，之后注册须带验证码 */
	public static void efunRegister(final Context context, final String account, final String password,
			String vercode, final RegisterCallback callback) {
		// The picture code goes in the eighth argument after context; phone registration passes
		// its SMS code in the seventh instead.
		showDialog(context);
		LoginService.register(context, account, password, "", "", "", "", "", vercode,
				new EfunHttpRequestCallback<EfunLoginBean>() {
					@Override
					public void onSuccess(EfunLoginBean bean) {
						dismissDialog();
						if (SUCCESS.equals(bean.getCode())) {
							// The caller gets back the plain account and password it supplied;
							// nothing is stored here.
							callback.onSuccess(account, password);
						} else {
							toastError(context, bean.getCode(), bean.getMessage());
							// Both a server rejection and a network failure fetch a fresh picture
							// code, which reaches the caller through onFail.
							requestVercodeBitmap(context, callback);
						}
					}

					@Override
					public void onFailed(String msg) {
						dismissDialog();
						toastError(context, "", msg);
						requestVercodeBitmap(context, callback);
					}
				});
	}

	/** 手机号注册，phone 为 "区号-手机号"，vercode 为短信验证码 */
	public static void efunPhoneRegister(final Context context, final String phone, final String password,
			String vercode, final RegisterCallback callback) {
		showDialog(context);
		// The phone string is passed as both the account and the sixth argument, with the SMS code
		// in the seventh.
		LoginService.register(context, phone, password, "", "", "", phone, vercode, "",
				new EfunHttpRequestCallback<EfunLoginBean>() {
					@Override
					public void onSuccess(EfunLoginBean bean) {
						dismissDialog();
						if (SUCCESS.equals(bean.getCode())) {
							callback.onSuccess(phone, password);
						} else {
							// Failures are only toasted here: the callback hears nothing and no
							// picture code is fetched.
							toastError(context, bean.getCode(), bean.getMessage());
						}
					}

					@Override
					public void onFailed(String msg) {
						dismissDialog();
						toastError(context, "", msg);
					}
				});
	}

	/** 图形验证码，图片经 onFail 返回 */
	public static void requestVercodeBitmap(final Context context, final RegisterCallback callback) {
		// Shows no progress dialog and bypasses send, because the reply is read as raw bytes
		// rather than JSON.
		request(context, "userAuth/picVcode.shtml")
				.param("eid", EfunLocalUtil.getEfunUUid(context))
				.callbackByType(new TypeToken<byte[]>() {
				}.getType(), new EfunHttpRequestCallback<byte[]>() {
					@Override
					public void onSuccess(byte[] data) {
						// BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
						// so onFail may receive null.
						callback.onFail(BitmapFactory.decodeByteArray(data, 0, data.length));
					}

					@Override
					public void onFailed(String msg) {
						// On failure only a toast is shown; onFail is not called.
						toastError(context, "", msg);
					}
				}).build().execute();
	}

	// ---------------- 账号查询 ----------------

	/** 校验账号密码，返回账号绑定的邮箱和手机 */
	public static void checkBindEmail(Context context, String account, String password,
			final CheckBindEmailPhoneCallback callback) {
		send(context, request(context, "userAuth/checkBindEmail.shtml")
				.param("loginName", account)
				.param("loginPwd", EfunStringUtil.toMd5(password, false)), new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				// optString yields an empty string for a missing key, so an unbound email or phone
				// arrives empty.
				callback.onFinish(json.optString("email"), json.optString("phone"));
			}
		});
	}

	/** 账号是否存在 */
	public static void checkAccountExistence(Context context, String account,
			final CheckAccountCallbackExistence callback) {
		send(context, request(context, "userAuth/checkAccount.shtml").param("loginName", account), new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				// Only the string "1" counts as existing; a missing field or any other value gives
				// false.
				callback.onFinishCheck("1".equals(json.optString("exist")));
			}
		});
	}

	/** 账号绑定的邮箱和手机（找回密码用） */
	public static void checkAccountBindEmailOrPhone(Context context, String account,
			final CheckBindEmailPhoneCallback callback) {
		send(context, request(context, "userAuth/boundInfo.shtml").param("loginName", account), new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				callback.onFinish(json.optString("email"), json.optString("phone"));
			}
		});
	}

	// ---------------- 验证码 ----------------

	/** 发验证码到账号绑定的手机（type "1"）或邮箱（"0"） */
	public static void getVercodeByAccount(Context context, String account, String type, GetVercodeCallback callback) {
		sendVercode(context, request(context, "userAuth/sendVercode.shtml")
				.param("loginName", account)
				.param("type", type), callback);
	}

	/** 发验证码到要绑定的邮箱，需账号密码 */
	public static void getVercodeByEmail(Context context, String account, String password, String email,
			GetVercodeCallback callback) {
		// Unlike the other two code requests, which send only the target, this one also needs the
		// account's toMd5 password.
		sendVercode(context, request(context, "userAuth/emailVercode.shtml")
				.param("loginName", account)
				.param("loginPwd", EfunStringUtil.toMd5(password, false))
				.param("email", email), callback);
	}

	/** 发短信验证码到要注册的手机号 */
	public static void getVercodeByPhone(Context context, String phone, GetVercodeCallback callback) {
		sendVercode(context, request(context, "userAuth/phoneVercode.shtml").param("phone", phone), callback);
	}

	/**
	 * This is the only caller that gives send an onError. The callback therefore hears true on the
	 * success code, and false after the toast for any other code, an unparseable reply or a
	 * network failure.
	 */
	private static void sendVercode(final Context context, EfunHttpRequest.Builder builder,
			final GetVercodeCallback callback) {
		send(context, builder, new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				callback.onFinish(true);
			}
		}, new Runnable() {
			@Override
			public void run() {
				callback.onFinish(false);
			}
		});
	}

	// ---------------- 绑定、密码 ----------------

	/** 用邮箱验证码绑定邮箱 */
	public static void bindEmail(Context context, String account, String vercode, String email,
			final BindEmailCallback callback) {
		send(context, request(context, "userAuth/bindEmail.shtml")
				.param("loginName", account)
				.param("verCode", vercode)
				.param("email", email), new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				callback.onFinish();
			}
		});
	}

	/** 修改密码，tag 为 EFUN_CHANGE_PWD 或 PHONE_CHANGE_PWD */
	public static void efunResetPassword(final Context context, final String account, String oldPassword,
			final String newPassword, final String tag, final ResetPasswordCallback callback) {
		// Both the old and the new password go through toMd5; tag is sent as type.
		send(context, request(context, "userAuth/changePwd.shtml")
				.param("loginName", account)
				.param("loginPwd", EfunStringUtil.toMd5(oldPassword, false))
				.param("newPwd", EfunStringUtil.toMd5(newPassword, false))
				.param("type", tag), new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				// The locally saved password is updated first, and only if it belongs to this
				// account; the new password is reported afterwards.
				saveNewPassword(context, account, newPassword);
				callback.onFinish(newPassword);
			}
		});
	}

	/** 用验证码重设密码，type "1" 手机 "0" 邮箱，loginType "efun" 或 "phone" */
	public static void efunRetrievePassword(final Context context, final String account, final String newPassword,
			String verCode, String type, String loginType, final PasswordRetrievalCallback callback) {
		send(context, request(context, "userAuth/retrievePwd.shtml")
				.param("loginName", account)
				.param("newPwd", EfunStringUtil.toMd5(newPassword, false))
				.param("verCode", verCode)
				.param("type", type)
				.param("loginType", loginType), new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				// Same order as a password change: the saved password is updated first, then the
				// callback receives the account.
				saveNewPassword(context, account, newPassword);
				callback.onFinish(account);
			}
		});
	}

	/** 本设备的游客账号是否已绑定，顺带记下游客账号的uid */
	public static void checkMacHasBound(final Context context, final CheckMAcBindOrNot callback) {
		send(context, request(context, "userAuth/macBoundInfo.shtml")
				.param("eid", EfunLocalUtil.getEfunUUid(context)), new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				// The guest user id and the bound user name are saved on every successful reply,
				// whatever hasBound says. A missing userName saves an empty string.
				EfunDatabase.saveSimpleInfo(context, DB, "efun_mac_userid", json.optString("userid"));
				String userName = json.optString("userName");
				EfunLoginUtils.getInstance().saveBindUserName(context, userName);
				// hasBound "1" gives true; any other value, or none, gives false.
				callback.onFinish("1".equals(json.optString("hasBound")), userName);
			}
		});
	}

	/** 游客账号升级为efun账号（新建账号并绑定本设备） */
	public static void macBindEfunAccount(Context context, String account, String password, MacBindCallback callback) {
		macBind(context, request(context, "userAuth/macBind.shtml"), account, password, callback);
	}

	/** 游客账号升级为手机账号，需短信验证码 */
	public static void macBindPhoneAccount(Context context, String phone, String password, String verCode,
			MacBindCallback callback) {
		// For a phone account the phone string also becomes loginName, and the SMS code is sent
		// with it.
		macBind(context, request(context, "userAuth/macBind.shtml")
				.param("phone", phone)
				.param("verCode", verCode), phone, password, callback);
	}

	private static void macBind(final Context context, EfunHttpRequest.Builder builder, final String account,
			final String password, final MacBindCallback callback) {
		// Adds the device UUID as eid, plus the new account and its toMd5 password, to whichever
		// builder was passed.
		send(context, builder.param("eid", EfunLocalUtil.getEfunUUid(context))
				.param("loginName", account)
				.param("loginPwd", EfunStringUtil.toMd5(password, false)), new OnSuccess() {
			@Override
			public void onSuccess(JSONObject json) {
				EfunLoginUtils.getInstance().saveBindUserName(context, account);
				// Records in ProxyManager that this device is now bound to account, with the bound
				// flag set to true.
				ProxyManager.getInstance().setCheckMacBindCallbackParam(new CheckMacBindCallbackParam(account, true));
				// Returns the password the caller supplied, not a value from the reply.
				callback.onFinish(password);
			}
		});
	}

	// ---------------- 工具 ----------------

	private static EfunHttpRequest.Builder request(Context context, String path) {
		// A new builder is made per call, so each request gets its own millisecond timestamp.
		// postJson(false) sends a form and digitalSignature(true) asks for it to be signed. The
		// path is combined with both the preferred and the spare login domain.
		return new EfunHttpRequest.Builder()
				.context(context)
				.url(LoginService.getLoginPreferredDomain(context), LoginService.getLoginSpareDomain(context), path)
				.header("Accept-Language", EfunResConfiguration.getSDKLanguage(context))
				.param("gameCode", EfunResConfiguration.getGameCode(context))
				.param("timestamp", System.currentTimeMillis() + "")
				.postJson(false)
				.requestType(EfunHttpRequest.RequestType.post)
				.digitalSignature(true);
	}

	/**
	 * Variant without onError: a failure is only toasted and the caller hears nothing.
	 */
	private static void send(Context context, EfunHttpRequest.Builder builder, OnSuccess onSuccess) {
		send(context, builder, onSuccess, null);
	}

	/** onError runs after the error is shown, when the caller must hear of it. */
	private static void send(final Context context, EfunHttpRequest.Builder builder, final OnSuccess onSuccess,
			final Runnable onError) {
		showDialog(context);
		builder.callback(String.class, new EfunHttpRequestCallback<String>() {
			@Override
			public void onSuccess(String response) {
				// The dialog is dismissed before parsing, so it closes on every reply, good or
				// bad.
				dismissDialog();
				String code = "";
				String message = "";
				try {
					JSONObject json = new JSONObject(response);
					code = json.optString("code");
					message = json.optString("message");
					if (SUCCESS.equals(code)) {
						// Success returns before the toast, so neither toastError nor onError
						// runs.
						onSuccess.onSuccess(json);
						return;
					}
				} catch (JSONException e) {
					EfunLogUtil.logE(TAG, "response", e);
				}
				// Reached on a non-success code, a non-JSON reply, or an exception from onSuccess.
				// With an empty code the toast uses message.
				toastError(context, code, message);
				if (onError != null) {
					onError.run();
				}
			}

			@Override
			public void onFailed(String msg) {
				dismissDialog();
				toastError(context, "", msg);
				if (onError != null) {
					onError.run();
				}
			}
		}).build().execute();
	}

	/** 修改或找回密码后更新保存的密码（同一账号时） */
	private static void saveNewPassword(Context context, String account, String newPassword) {
		// Compares account with the saved efun account and with the saved phone login rebuilt as
		// "area-number"; for example, saved "86" and "12345678" match account "86-12345678". Any
		// other account leaves the saved values untouched.
		String[] efunInfo = EfunHelper.getSavedEfunInfo(context);
		String[] phoneInfo = EfunHelper.getSavedPhoneInfo(context);
		if (account.equals(efunInfo[0])) {
			// An efun account is saved as two values and a phone account as three, the same shapes
			// that login saves.
			EfunHelper.saveValuesByEfunDES(context, new String[] { account, newPassword });
		} else if (account.equals(phoneInfo[0] + "-" + phoneInfo[1])) {
			EfunHelper.saveValuesByEfunDES(context, new String[] { phoneInfo[0], phoneInfo[1], newPassword });
		}
	}

	/**
	 * Shows the text of "toast_error_&lt;code&gt;" in the SDK language, else the server's message,
	 * else "toast_network_error".
	 */
	private static void toastError(Context context, String code, String message) {
		// For example, code "1001" with SDK language "en_US" checks for a string named
		// "en_us_toast_error_1001". If it exists, the toast shows EfunHelper.getString of
		// "toast_error_1001". An empty code skips straight to the message.
		String language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
		String text = null;
		if (!TextUtils.isEmpty(code)
				&& EfunResourceUtil.findStringIdByName(context, language + "_toast_error_" + code) != 0) {
			text = EfunHelper.getString(context, "toast_error_" + code);
		} else if (!TextUtils.isEmpty(message)) {
			text = message;
		} else {
			text = EfunHelper.getString(context, "toast_network_error");
		}
		EfunToast.showS(context, text);
	}

	private static void showDialog(Context context) {
		// A finishing Activity gets no dialog, since its window can no longer show one.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// Any dialog still showing is closed first, so only the newest one stays on screen and in
		// BaseFragment.dialog.
		dismissDialog();
		BaseFragment.dialog = new ProgressDialog(context);
		BaseFragment.dialog.setMessage(EfunHelper.getString(context, "progress_msg"));
		BaseFragment.dialog.show();
	}

	private static void dismissDialog() {
		// The field is not cleared after dismissing; the isShowing check keeps a later call from
		// dismissing it a second time.
		if (BaseFragment.dialog != null && BaseFragment.dialog.isShowing()) {
			// The host window may be gone by the time a reply arrives, so any exception from
			// dismiss is logged rather than thrown into the HTTP callback.
			try {
				BaseFragment.dialog.dismiss();
			} catch (Exception e) {
				EfunLogUtil.logE(TAG, "dismiss", e);
			}
		}
	}
}
