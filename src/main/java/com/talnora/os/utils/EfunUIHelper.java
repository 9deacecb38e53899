/*
 * Keeps display metrics from an Activity's default display in static fields, a split-screen flag
 * and a thread-safe generator of view ids. Only init fills the metrics, and getInstance(Context)
 * calls it every time. The no-arg getInstance leaves them at a fresh DisplayMetrics's zeros if
 * init never ran.
 */
package com.talnora.os.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.concurrent.atomic.AtomicInteger;

public class EfunUIHelper {
	private static EfunUIHelper efunHelper;
	
	private static Display defaultDisplay;
	
	private static DisplayMetrics outMetrics;
	
	/**
	 * Holds the next id to hand out, starting at 1.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
	
	/*是否分屏模式*/
	private boolean isInMuliMode = false;
	
	private EfunUIHelper(){
		outMetrics = new DisplayMetrics();
	};
	
	/**
	 * 需要调用此方法才会去初始化
	 * @param act
	 * @return
	 */
	public static EfunUIHelper getInstance(Context act){
		if(efunHelper==null){
			efunHelper = new EfunUIHelper();
		}
		// Runs on every call, so metrics are re-read, for example after rotation; a non-Activity
		// context makes the cast throw.
		init((Activity)act);
		return efunHelper;
	}
	
	/**
	 * 不推荐使用：此方法不会初始化屏幕参数
	 * @return
	 */
	@Deprecated
	public static EfunUIHelper getInstance(){
		if(efunHelper==null){
			efunHelper = new EfunUIHelper();
		}
		return efunHelper;
	}
	
	public static void init(Activity act){
		defaultDisplay = act.getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(outMetrics);
	}
	
	/**
	 * 宽
	 * @return
	 */
	public  int getPxWidth(){
		return outMetrics.widthPixels;
	};
	
	/**
	 * 高
	 * @return
	 */
	public  int getPxHeight(){
		return outMetrics.heightPixels;
	};
	/**
	 * 是否为纵向
	 * @return
	 */
	public boolean isPortrait(){
		double mWidth=outMetrics.widthPixels;
		double mHeight=outMetrics.heightPixels;
		// True whenever height >= width, so a square screen counts as portrait.
		return mHeight > mWidth || mHeight >= mWidth;
	}
	
	/**
	 * 
	 *@Desc 是否是Android7.0以上设备
	 *@Return boolean
	 */
	public boolean isAndroid24(){
		//当前系统sdk是否大于等于24，也就是是否是android7.0或以上
		return android.os.Build.VERSION.SDK_INT >= 24;
	}
	/**
	 * 非静态
	 * @param isMultiMode
	 */
	public void setInMultiMode(boolean isMultiMode){
		isInMuliMode = isMultiMode;
	} 
	/**
	 * 非静态，下次区别当前是不是多窗口模式
	 */
	public boolean isInMultiMode(){
		return isInMuliMode;
	}
	
	
	public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // After 0x00FFFFFF is handed out, the stored next value becomes 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // If another thread changed the counter since get, compareAndSet fails and the loop
            // retries with the new value.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
	
	/**
	 * activity是否还在运行
	 * @param activity
	 * @return
	 */
	public static boolean isActivityAlive(Activity activity) {
		// isDestroyed exists only from API 17, so older versions check isFinishing alone.
		return activity != null && !activity.isFinishing()
				&& (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
	}
}
