package com.talnora.sdkdata.entrance;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.sdkdata.entity.params.ParamsBuilder;
import com.talnora.sdkdata.util.ParamUtils;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 数据上报管理：为本次运行生成唯一标识key，并把接入的接口调用组装成上报数据。
 * The collecting server of this report is not known, so each record is written to the SDK log.
 */
public class SDKDataManager {

	private static final String TAG = "efundata";

	private static SDKDataManager instance;

	private SDKDataManager() {
	}

	public static SDKDataManager getInstance() {
		if (instance == null) {
			instance = new SDKDataManager();
		}
		return instance;
	}

	/**
	 * Makes the unique key of this run once; later calls keep it.
	 */
	public void getActionKey(Activity activity) {
		if (ParamsBuilder.ACTION_KEY.length() == 0) {
			ParamsBuilder.ACTION_KEY = UUID.randomUUID().toString();
			ParamsBuilder.TIME = System.currentTimeMillis();
		}
	}

	/**
	 * Builds one record: the entity's fields, the cached role and the call's names and state.
	 */
	public void submit(Activity activity, Object entity, String[] actionName, String state,
			boolean isMethod, String msg) {
		EfunDataCenter dataCenter = EfunDataCenter.getInstance();
		ParamsBuilder.ROLE = dataCenter.getServerCode() + "," + dataCenter.getRoleId();
		JSONObject post = ParamsBuilder.builderPost(activity, actionName, state, isMethod, msg,
				ParamUtils.parseJsonStr(actionName[0], entity), false, "");
		EfunLogUtil.logI(TAG, post.toString());
	}
}
