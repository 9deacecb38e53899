/*
 * Extends the SDK entry class so each lifecycle callback and most feature calls first run the
 * inherited behaviour, then hand a tracking record to SDKDataManager. Sending is gated by the
 * static isOpen flag, which starts false, so nothing is submitted until a caller sets it. Each
 * record carries an action-name pair, a state of "main" or "other", an isMethod flag and a fixed
 * message. The pair is a flag plus the string resource found under that same name.
 */
package com.talnora.sdkdata.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdkdata.entity.Lifecycle;

/**
 * 统计数据，在原有接口的基础上加上埋点代码
 */
public abstract class EfunSDKData extends EfunSDK {

	/**
	 * This global switch is read by submit and submitLifecycle. When false it suppresses every
	 * record but never the parent SDK calls.
	 */
	public static boolean isOpen = false;

	@Override
	public void initial(Activity activity) {
		super.initial(activity);
		// This runs after super.initial, so the parent's setup completes before the action key is
		// requested.
		SDKDataManager.getInstance().getActionKey(activity);
	}

	@Override
	public void onCreate(Activity activity, Bundle bundle) {
		super.onCreate(activity, bundle);
		// Each lifecycle hook calls super first, then submits a record named after the callback.
		submitLifecycle(activity, "onCreate");
	}

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        submitLifecycle(activity, "onRestart");
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        submitLifecycle(activity, "onStart");
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        submitLifecycle(activity, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        submitLifecycle(activity, "onStop");
    }

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		submitLifecycle(activity, "onDestroy");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		submitLifecycle(activity, "onNewIntent");
	}

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        submitLifecycle(activity, "onResume");
    }

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		submitLifecycle(activity, "onActivityResult");
	}

	@Override
	public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
		// This override does not call super and always returns false, for every share type.
		return false;
	}

	@Override
	public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
		super.efunCafeHome(activity, entity);
		// Element 0 of a new Throwable's stack trace is this method and element 1 is the frame
		// that called it. The flag is therefore that caller's method name, which is then used as a
		// string resource name.
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(),
				activity, entity, "other", false);
	}

	@Override
	public void efunLogin(Activity activity, EfunLoginEntity entity) {
		super.efunLogin(activity, entity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(),
				activity, entity, "main", false);
	}

	@Override
	public void efunPay(Activity activity, EfunPayEntity entity) {
		// This method only delegates to super; no tracking record is submitted for pay.
		super.efunPay(activity, entity);
	}

	@Override
	public void efunSystemSetting(Activity activity, EfunSettingEntity entity) {
		super.efunSystemSetting(activity, entity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(),
				activity, entity, "main", false);
	}

	@Override
	public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
		super.efunOpenWebPage(activity, entity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(),
				activity, entity, "other", false);
	}

	@Override
	public void efunBind(Activity activity, EfunBindEntity entity) {
		super.efunBind(activity, entity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(),
				activity, entity, "other", false);
	}

	/**
	 * This override is empty, so the parent's debug-mode handling is not invoked.
	 */
	@Override
	public void efunDebugMode(boolean debugMode) {
	}

	@Override
	public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) {
		super.efunTrackEvent(activity, entity);
		// A record is sent only for a non-null entity with a non-empty event. The prefix makes the
		// resource name trackingEvent_ followed by the event, for example trackingEvent_levelUp.
		if (entity != null && EfunStringUtil.isNotEmpty(entity.getEvent())) {
			submitMethod("trackingEvent_" + entity.getEvent(), activity, entity,
					"main", false);
		}
	}

	@Override
	public void efunShare(Activity activity, EfunShareEntity entity) {
		super.efunShare(activity, entity);
		if (entity != null) {
			// The flag is the share type's toString, so each share type maps to its own resource
			// name.
			submitMethod(entity.getShareType().toString(), activity, entity,
					"main", false);
		}
	}

	@Override
	public void efunInvitation(Activity activity, EfunInvitationEntity entity) {
		super.efunInvitation(activity, entity);
		if (entity != null) {
			// This is the only call in this class that passes isMethod as true.
			submitMethod(entity.getInvitationType().toString(), activity,
					entity, "main", true);
		}
	}

	private void submitMethod(String flag, Activity activity,
			EfunEntity sdkEntity, String state, boolean isMethod) {
		// A null entity submits nothing. The resource name equals the flag, so each flag needs a
		// matching string resource to get a localized name.
		if (sdkEntity != null) {
			String enString = flag;
			String cnString = EfunResourceUtil.findStringByName(activity,
					enString);
			String[] strings = new String[] { enString, cnString };

			String msg = "已接入";

			submit(activity, sdkEntity, strings, state, isMethod, msg);
		}
	}

	/**
	 * Lifecycle hooks have no SDK entity, so this builds a Lifecycle record itself. It checks
	 * isOpen on its own and calls the manager directly instead of going through submit.
	 */
	private void submitLifecycle(Activity activity, String flag) {
		if (isOpen && EfunStringUtil.isNotEmpty(flag)) {
			Lifecycle lifecycle = new Lifecycle();
			lifecycle.setName(flag);

			// The resource name is lifecycle plus the callback name; for example, onStart gives
			// lifecycleonStart.
			String enString = "lifecycle" + flag;
			String cnString = EfunResourceUtil.findStringByName(activity,
					enString);
			String[] strings = new String[] { enString, cnString };

			String msg = "已接入";
			SDKDataManager.getInstance().submit(activity, lifecycle,
					strings, "other", false, msg);

		}
	}

	private void submit(Activity activity, Object entity, String[] actionName,
			String state, boolean isMethod, String msg) {
		// This gate serves submitMethod: with isOpen false the call returns and nothing is sent.
		if (isOpen) {
			SDKDataManager.getInstance().submit(activity, entity,
					actionName, state, isMethod, msg);
		}
	}
}
