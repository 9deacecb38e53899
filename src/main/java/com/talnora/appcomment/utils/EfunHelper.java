/*
 * Keeps one shared instance that reads the default display's pixel metrics from an Activity and
 * reports width, height and orientation. The metrics live in static fields, so each init call
 * refreshes them for every holder of the instance. getInstance(Context) re-runs init on every
 * call, while the deprecated no-argument form keeps the last metrics.
 */
package com.talnora.appcomment.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class EfunHelper {
	private static EfunHelper efunHelper;
	private static DisplayMetrics outMetrics;
	private static Display defaultDisplay;
	
	private EfunHelper() {
		outMetrics = new DisplayMetrics();
	}
	/**
	 * 获取单例
	 */
	public static EfunHelper getInstance(Context act) {
		if (efunHelper == null) {
			efunHelper = new EfunHelper();
		}
		// The cast requires an Activity; any other Context throws ClassCastException.
		init((Activity)act);
		return efunHelper;
	}
	/**
	 * 获取单例
	 */
	@Deprecated
	public static EfunHelper getInstance() {
		if (efunHelper == null) {
			efunHelper = new EfunHelper();
		}
		return efunHelper;
	}
	
	/**
	 * 设置参数
	 */
	public static void init(Activity act) {
		defaultDisplay = act.getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(outMetrics);
	}
	
	/**
	 * 获取屏幕px宽度
	 */
	public int getPxWidth() {
		return outMetrics.widthPixels;
	}
	
	/**
	 * 获取屏幕px高度
	 */
	public int getPxHeight() {
		return outMetrics.heightPixels;
	} 

	public boolean isPortrait() {
		double mWidth = outMetrics.widthPixels;
		double mHeight =  outMetrics.heightPixels;
		return mHeight > mWidth || mHeight >= mWidth;
	}
}
