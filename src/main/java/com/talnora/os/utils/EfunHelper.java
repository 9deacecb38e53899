package com.talnora.os.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 登录界面的工具类
 */
public class EfunHelper {

	private static final String DB = "Efun.db";
	/** Keys of a saved efun account: {account, password} */
	private static final String[] EFUN_KEYS = { "efun_saved_account", "efun_saved_password" };
	/** Keys of a saved phone account: {country code, phone number, password} */
	private static final String[] PHONE_KEYS = { "phone_saved_code", "phone_saved_number", "phone_saved_password" };

	/**
	 * The string of the SDK language: language "en" and key "remind" look up "en_remind".
	 */
	public static String getString(Context context, String key) {
		String language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
		return EfunResourceUtil.findStringByName(context, language + "_" + key);
	}

	/** 已保存的efun账号 {账号, 密码}，没有时为空字符串 */
	public static String[] getSavedEfunInfo(Context context) {
		return getSavedValues(context, EFUN_KEYS);
	}

	/** 已保存的手机账号 {区号, 手机号, 密码}，没有时为空字符串 */
	public static String[] getSavedPhoneInfo(Context context) {
		return getSavedValues(context, PHONE_KEYS);
	}

	/**
	 * Saves the values encrypted: two values are an efun account {account, password}, three a
	 * phone account {country code, phone number, password}.
	 */
	public static void saveValuesByEfunDES(Context context, String[] values) {
		String[] keys = values.length == PHONE_KEYS.length ? PHONE_KEYS : EFUN_KEYS;
		for (int i = 0; i < keys.length && i < values.length; i++) {
			String value = TextUtils.isEmpty(values[i]) ? "" : EfunCipher.encryptEfunData(values[i]);
			EfunDatabase.saveSimpleInfo(context, DB, keys[i], value);
		}
	}

	private static String[] getSavedValues(Context context, String[] keys) {
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			String value = EfunDatabase.getSimpleString(context, DB, keys[i]);
			values[i] = TextUtils.isEmpty(value) ? "" : EfunCipher.decryptEfunData(value);
		}
		return values;
	}

	/** 复制到剪贴板 */
	public static void copy(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static void hideSoftKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && windowToken != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/** 按名称取integer资源，没有时为0 */
	public static int getIntResByName(Context context, String name) {
		int id = EfunResourceUtil.getResourcesIdByName(context, "integer", name);
		return id == 0 ? 0 : context.getResources().getInteger(id);
	}
}
