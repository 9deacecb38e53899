/*
 * Checks that the running app's package, as reported by PackageManager, declares given activities,
 * receivers, services, permissions, features, meta-data keys and providers, and that no explicit
 * themes are set. checkAllConfig calls checkConfig once for each non-empty list, then once for
 * themes and once for supported screens. Each checkConfig call stores the PackageManager, starts a
 * fresh checkResult map, and runs one private checker that fills that shared map. Only problems
 * are recorded: each entry maps a name to a negative code, so a name that passes has no entry.
 */
package com.talnora.sdkdata.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunScreenUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AndroidManifestCheckUtil {

	private static final String tag = "EfunCheckUtil";
	private static AndroidManifestCheckUtil instance;
	/**
	 * Result codes stored as map values: -1 means the name is absent, -2 means an activity's
	 * orientation conflicts with the current screen, -3 means a feature is declared required, and
	 * -4 means a theme is set.
	 */
	public static final int FLAG_COMPONENT_NOT_FOUND = -1;
	public static final int FLAG_ORIENTATION_INCORRECT = -2;
	/**
	 * Shared result map, replaced by each checkConfig call and written by the checker it runs; a
	 * LinkedHashMap keeps entries in the order the names were checked.
	 */
	private LinkedHashMap<String, Integer> checkResult;
	public static final int FLAG_REQUIRED_INCORRECT = -3;
	public static final int FLAG_THEME_INCORRECT = -4;
	/**
	 * 检测 activity 的flag
	 */
	public static final int FLAG_ACTIVITY = 1;
	
	/**
	 * 检测 service 的flag
	 */
	public static final int FLAG_SERVICE = 2;
	
	/**
	 * 检测 receiver 的flag
	 */
	public static final int FLAG_RECEIVER = 3;
	
	/**
	 * 检测 meta_data 的flag
	 */
	public static final int FLAG_METADATA = 4;
	
	/**
	 * 检测 permission 的flag
	 */
	public static final int FLAG_USES_PERMISSION = 5;

	/**
	 * 检测 uses_feature 的flag
	 */
	public static final int FLAG_USES_FEATURE = 6;
	
	/**
	 * 检测 provider 的flag
	 */
	public static final int FLAG_PROVIDER = 7;
	
	/**
	 * 检测 theme 的flag
	 */
	public static final int FLAG_THEME = 8;
	
	public static final int FLAG_SUPPORTSCREEN = 9;
	
	
	
	
	/**
	 * 检测 Activity中是否在那些组件 （静态注册方式）
	 * 
	 * @param context
	 * @param components
	 * @return
	 */
	private LinkedHashMap<String, Integer> checkActivity(Context context, String[] components, CheckConfigListener listener) {
		// The context is cast to Activity to read the current screen orientation, so this checker
		// needs an Activity context; the other checkers accept any Context.
		boolean isPortrait = EfunScreenUtil.getInStance((Activity) context).isPortrait((Activity) context);
		
		for (String ele : components) {
			// A name such as ".ui.Main" becomes the package name followed by ".ui.Main", matching
			// the manifest shorthand; the other checkers look names up unchanged.
			if(ele.startsWith(".")) {
				ele = (context.getPackageName() + ele);
				EfunLogUtil.logD(tag, "construct the full class name which is start with \".\"   " + ele);
			}
			ComponentName component = new ComponentName(context, ele);
			try {
				ActivityInfo activityInfo = packageManager.getActivityInfo(component, 0);
				int orientation = activityInfo.screenOrientation;
				// An activity is flagged -2 when its declared orientation opposes the current one:
				// with a portrait screen, an activity fixed to landscape or sensorLandscape gets
				// -2, while unspecified or sensor orientations pass.
				if(isPortrait) {
					if(orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						checkResult.put(ele, FLAG_ORIENTATION_INCORRECT);
					}
				}else {
					if(orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT|| orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						checkResult.put(ele, FLAG_ORIENTATION_INCORRECT);
					}
				}
			} catch (NameNotFoundException e) {
				EfunLogUtil.logE(tag, "Activity not found --> " + ele);
				checkResult.put(ele, FLAG_COMPONENT_NOT_FOUND);
			}
		}
		
		// The listener receives the same map instance that is returned.
		if(listener != null) {
			listener.onCheckComplete(checkResult);
		}
		
		return checkResult;
	}
	
	/**
	 * 根据 FLAG 去检测相关的配置
	 * 
	 * 
	 * @param context
	 *            --> 上下文
	 * 
	 * @param flag
	 *            --> 检测类型
	 * 
	 * @param components
	 *            --> components
	 * 
	 * @return LinkedHashMap
	 *             <String,   Integer 0 代表正常，非0 代表有异常情况，-1 代表缺少必选项。-2 代表屏幕方向有问题。-3
	 *             代表必选项不对。-4 代表样式不对>
	 */
	private LinkedHashMap<String , Integer> checkConfig(Context context, int flag, String[] components, CheckConfigListener listener) {
		
		
		// Both fields must be set here before any checker runs, because every checker reads
		// packageManager and writes checkResult.
		packageManager = context.getPackageManager();
		checkResult = new LinkedHashMap<String, Integer>();

		// An unknown flag falls to default and returns the new empty map.
		switch (flag) {
		
		/**
		 * 检测 activity 中是否在  components 这些组件
		 */
		case FLAG_ACTIVITY:
			checkActivity(context, components, listener);
			break;

		/**
		 * 检测 service 中是否在  components 这些组件
		 */
		case FLAG_SERVICE:
			checkService(context, components, listener);
			break;
		
		/**
		 * 检测 receiver 中是否在  components 这些组件
		 */
		case FLAG_RECEIVER:
			checkReceiver(context, components, listener);
			break;
			
		case FLAG_METADATA:
			checkMetaData(context, components, listener);
			break;
		
		/**
		 * 检测 usesPermission 中是否在  components 这些组件
		 */
		case FLAG_USES_PERMISSION:
			checkUsesPermission(context, components, listener);
			break;
		
		/**
		 * 检测 usesFeature 中是否在  components 这些组件
		 */
		case FLAG_USES_FEATURE:
			checkUsesFeature(context, components, listener);
			break;
			
			//检测provider 中是否含有需要的组件
		case FLAG_PROVIDER:
			checkProvider(context, components, listener);
			break;
			
			//检测theme 是否正确
		case FLAG_THEME:
			checkTheme(context);
			break;
			
			//检测SUPPORTSCREENS是否正确
		case FLAG_SUPPORTSCREEN:
			checkSupportScreen(context);
			break;

		default:
			break;
		}

		// Returns the map the checker filled; the checker's own return value is ignored because it
		// is this same object.
		return checkResult;
	}

	/**
	 * 检测 Service中是否在那些组件 （静态注册方式）
	 * 
	 * @param context
	 * @param components
	 * @return
	 */
	private LinkedHashMap<String, Integer> checkService(Context context, String[] components, CheckConfigListener listener) {

		// Each name is looked up exactly as given; a name that the manifest does not declare as a
		// service records -1.
		for (String ele : components) {
			ComponentName component = new ComponentName(context, ele);
			try {
				packageManager.getServiceInfo(component, PackageManager.GET_SERVICES);
			} catch (NameNotFoundException e) {
				EfunLogUtil.logE(tag, "Service not found --> " + ele);
				checkResult.put(ele, FLAG_COMPONENT_NOT_FOUND);
			}
		}

		if(listener != null) {
			listener.onCheckComplete(checkResult);
		}
		
		return checkResult;
	}
	
	/**
	 * Same pattern as checkService, but for broadcast receivers declared in the manifest.
	 */
	private LinkedHashMap<String, Integer> checkReceiver(Context context, String[] components, CheckConfigListener listener) {
		for (String ele : components) {
			ComponentName component = new ComponentName(context, ele);
			try {
				packageManager.getReceiverInfo(component, PackageManager.GET_RECEIVERS);
			} catch (NameNotFoundException e) {
				EfunLogUtil.logE(tag, "Receiver not found--> " + ele);
				checkResult.put(ele, FLAG_COMPONENT_NOT_FOUND);
			}
		}

		if(listener != null) {
			listener.onCheckComplete(checkResult);
		}
		return checkResult;
	}
	
	/**
	 * Same pattern as checkService, but for content providers.
	 */
	private LinkedHashMap<String, Integer> checkProvider(Context context, String[] components, CheckConfigListener listener) {
		for (String ele : components) {
			ComponentName component = new ComponentName(context, ele);
			try {
				packageManager.getProviderInfo(component, PackageManager.GET_PROVIDERS);
			} catch (NameNotFoundException e) {
				EfunLogUtil.logE(tag, "Provider not found --> " + ele);
				checkResult.put(ele, FLAG_COMPONENT_NOT_FOUND);
			}
		}

		if(listener != null) {
			listener.onCheckComplete(checkResult);
		}
		return checkResult;
	}
	
	/**
	 * 检测所需要权限是否正确
	 * 
	 * @param context
	 *            --> 上下文
	 * 
	 * @param components
	 *            --> 权限的名称
	 * 
	 * @return
	 */
	private LinkedHashMap<String, Integer> checkUsesPermission(Context context, String[] components, CheckConfigListener listener) {
		
		for (String usePermissionStr : components) {
			boolean flag = false;
			try {
				// The package's requested permissions are fetched again for every name; a
				// NameNotFoundException only logs and leaves that name without an entry.
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
				String[] requestedPermissions = packageInfo.requestedPermissions;
				
				// With no requested permissions at all, every name records -1; otherwise a name
				// records -1 only when no declared permission equals it exactly, case included.
				if(requestedPermissions != null && requestedPermissions.length > 0) {
					for (String configStr : requestedPermissions) {
						if(usePermissionStr.equals(configStr)){
							flag = true;
							break;
						}
					}
					if(!flag) {
						checkResult.put(usePermissionStr, FLAG_COMPONENT_NOT_FOUND);
					}
				}else {
					checkResult.put(usePermissionStr, FLAG_COMPONENT_NOT_FOUND);
				}
			} catch (NameNotFoundException e) {
				EfunLogUtil.logE(tag, "Permission not found --> " + usePermissionStr);
			}
		}
		if(listener != null) {
			listener.onCheckComplete(checkResult);
		}
		return checkResult;
	}
	
	/**
	 * 检测所需要的 uses-feature 是否正确
	 * 
	 * @param context
	 *            --> 上下文
	 * 
	 * @param components
	 *            --> 需要的 uses-feature
	 * 
	 * @return
	 */
	private LinkedHashMap<String, Integer>  checkUsesFeature(Context context, String[] components, CheckConfigListener listener) {
		FeatureInfo[] reqFeatures = null;
		
		//   <feature0, 是否设置 required 属性 >
		Map<String, Boolean> confs = new HashMap<String, Boolean>();

		try {
			
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			
			reqFeatures = packageInfo.reqFeatures;
		} catch (NameNotFoundException e) {
			EfunLogUtil.logE(tag, "UsesFeature not found");
		} 
		
		// Maps each feature name to whether its flags equal 1, the value of
		// FeatureInfo.FLAG_REQUIRED; if the lookup failed or no features are declared, the map
		// stays empty and every name below records -1.
		if(null != reqFeatures && reqFeatures.length > 0){
			for (FeatureInfo featureInfo : reqFeatures) {
				confs.put(featureInfo.name, featureInfo.flags == 1);
			}	
		}else{
			EfunLogUtil.logE("efun checkUsesFeature", "没有获取到UsesFeature");
		}
		
		// A feature declared with required="false" maps to false and gets no entry, one declared
		// required maps to true and records -3, and one not declared records -1.
		for (String comp : components) {
			if (!confs.containsKey(comp)) {
				checkResult.put(comp, FLAG_COMPONENT_NOT_FOUND);
				continue;
			}
			if (confs.get(comp)) {
				checkResult.put(comp, FLAG_REQUIRED_INCORRECT);
			}
		}
		if(listener != null) {
			listener.onCheckComplete(checkResult);
		}
		return checkResult;
	}
	
	private LinkedHashMap<String, Integer> checkMetaData(Context context, String[] components, CheckConfigListener listener) {
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Bundle metaData = applicationInfo.metaData;
		
		for (String metaDataKey : components) {
			// A key whose value is missing or null records -1; when the application has no
			// meta-data bundle, every key records -1.
			if(metaData != null){
				if(metaData.get(metaDataKey) == null) {
					checkResult.put(metaDataKey, FLAG_COMPONENT_NOT_FOUND);
				}
			}else{
				checkResult.put(metaDataKey, FLAG_COMPONENT_NOT_FOUND);
			}
		}
		if(listener != null) {
			listener.onCheckComplete(checkResult);
		}
		
		return checkResult;
	}
	
	private void checkTheme(Context context) {
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			// Any explicit theme on the application records -4 under the key "application", and
			// each activity with its own theme records -4 under its class name.
			if(applicationInfo.theme != 0) {
				checkResult.put("application", FLAG_THEME_INCORRECT);
			}
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES); 
			ActivityInfo[] activityInfo = packageInfo.activities; 
			for (ActivityInfo activityinfo : activityInfo) {
				if(activityinfo.theme != 0) {
					checkResult.put(activityinfo.name, FLAG_THEME_INCORRECT);
				}
			} 
		} catch (NameNotFoundException e) {
			EfunLogUtil.logE(tag, "当前包名application信息获取失败");
		}
	}
	
	private void checkSupportScreen(Context context) {
		try {
			packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	  
	}
	
	/**
	 * Called by each checker with the shared result map once that checker finishes.
	 */
	public interface CheckConfigListener{
		public void onCheckComplete(Map<String, Integer> checkConfigMap);
	}
	
	/**
	 * Set by checkConfig from the given context and reused by the checker it runs.
	 */
	private PackageManager packageManager;
	
	/**
	 * Returns one lazily created instance; all checks share its result and manager fields, so
	 * calls must not overlap.
	 */
	public static AndroidManifestCheckUtil getInstance() {
		if (instance == null) {
			instance = new AndroidManifestCheckUtil();
		}
		return instance;
	}
	
	/**
	 * Runs a check with no listener.
	 */
	private Map<String, Integer>  checkConfig(Context context, int flag, String[] components) {
		return checkConfig(context, flag, components, null);
	}
	
	public LinkedHashMap<String, Integer> checkAllConfig(Context context,
			String[] activityStrs, String[] receiverStrs,
			String[] serviceStrs, String[] permissionStrs,
			String[] featureStrs, String[] metaDataStrs,
			String[] providerStrs) {
		
		// Collects each check's entries into one map; because checkConfig replaces checkResult on
		// every call, the entries must be copied out before the next check runs, and a name
		// repeated across lists keeps the code from the later check.
		LinkedHashMap<String, Integer> result = new LinkedHashMap<String, Integer>();
		
		// A null or empty list skips that check entirely, so it adds no entries.
		if(activityStrs != null) {
			if(activityStrs.length >0) {
				result.putAll(checkConfig(context, FLAG_ACTIVITY, activityStrs));
			}
		}
		if(receiverStrs != null) {
			if(receiverStrs.length >0) {
				result.putAll(checkConfig(context, FLAG_RECEIVER, receiverStrs));
			}
		}
		if(serviceStrs != null) {
			if(serviceStrs.length >0) {
				result.putAll(checkConfig(context, FLAG_SERVICE, serviceStrs));
			}
		}
		if(permissionStrs != null) {
			if(permissionStrs.length >0) {
				result.putAll(checkConfig(context, FLAG_USES_PERMISSION, permissionStrs));
			}
		}
		if(featureStrs != null) {
			if(featureStrs.length >0) {
				result.putAll(checkConfig(context, FLAG_USES_FEATURE, featureStrs));
			}
		}
		if(metaDataStrs != null) {
			if(metaDataStrs.length >0) {
				result.putAll(checkConfig(context, FLAG_METADATA, metaDataStrs));
			}
		}
		if(providerStrs != null) {
			if(providerStrs.length >0) {
				result.putAll(checkConfig(context, FLAG_PROVIDER, providerStrs));
			}
		}
		
		// The theme and supported-screen checks always run; they take no names, so null is passed.
		result.putAll(checkConfig(context, FLAG_THEME, null));
		
		
		
		result.putAll(checkConfig(context, FLAG_SUPPORTSCREEN, null));
		
		return result;
	}
	
	
	
	
}
