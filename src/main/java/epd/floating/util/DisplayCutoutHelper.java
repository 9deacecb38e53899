/*
 * Detects a screen cutout in the current landscape orientation and works out how far a rectangle,
 * such as a floating window, must move to clear it. init reads cutout rects from WindowInsets on
 * API 28 and up, or on API 26–27 from manufacturer-specific properties, settings and resources. It
 * then mirrors them through the visible frame so that both landscape rotations have a list.
 * Results live in static fields, so init must run before isCutout or outCutoutRect, and each init
 * first clears the lists and the flag. outCutoutRect passes each cutout rect of the current
 * rotation to calculateDisplacement and returns the first non-zero shift.
 */
package epd.floating.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunScreenUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DisplayCutoutHelper {
	public static final String TAG = "DisplayCutoutHelper";
	/**
	 * 是否异形屏
	 */
	private static boolean isCutout = false;
	/**
	 * 屏幕可显示区域（去除状态栏）
	 */
	private static Rect mVisibleFrame;
	/**
	 * 当前手机向右旋转90°时的异形区域列表
	 */
	private static List<Rect> mRotation90_CutoutRects;
	/**
	 * 当前手机向右旋转270°时的异形区域列表
	 */
	private static List<Rect> mRotation270_CutoutRects;

	/**
	 * <p>
	 * 初始化， 并判断展示是否需要避开
	 * <p>
	 * 
	 * @param activity
	 * @param visibleFrame  屏幕可显示区域(去除状态栏,适用于全屏)
	 * @return boolean  true异形屏  false正常屏
	 */
	public static boolean init(Activity activity, Rect visibleFrame){
		// The lists are cleared rather than set to null, so the size checks below skip an earlier
		// call's results and never mirror or use a previous rotation's rects.
		if (null != mRotation90_CutoutRects) {
			mRotation90_CutoutRects.clear();
		}
		if (null != mRotation270_CutoutRects) {
			mRotation270_CutoutRects.clear();
		}
		// Every early return below reports a normal screen, and outCutoutRect then returns null
		// until a later init succeeds.
		isCutout = false;
		if (null == activity) {
			return isCutout;
		}
		if(null == visibleFrame){
			return isCutout;
		}
		// Below API 26 no detection is tried.
		if (Build.VERSION.SDK_INT < 26) {
			return isCutout;
		}
		// This frame is stored before the rotation check and is used by the mirroring step and by
		// calculateDisplacement; it is the caller's Rect object, not a copy.
		mVisibleFrame = visibleFrame;
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		// Portrait and 180-degree rotations skip detection entirely and leave isCutout false.
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			if (Build.VERSION.SDK_INT >= 28) {// Android 9.0 (API 28)以上
				try {
					// Root insets and the cutout may be null, so both are checked; only the
					// current rotation's list is filled here, and the other list comes from the
					// mirroring step.
					WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
					if (null != windowInsets) {
						DisplayCutout displayCutout = windowInsets.getDisplayCutout();
						if (null != displayCutout) {
							if (rotation == Surface.ROTATION_90) {
								mRotation90_CutoutRects = displayCutout.getBoundingRects();
							} else if (rotation == Surface.ROTATION_270) {
								mRotation270_CutoutRects = displayCutout.getBoundingRects();
							}
						}
					}
				} catch (Exception e) {
					// A failure here leaves the lists without rects, so init returns false.
					e.printStackTrace();
				}
			} else if (Build.VERSION.SDK_INT >= 26) {// Android 8.0 (API 26)以上
				EfunLogUtil.logD(TAG,"device manufacturer:" + Build.MANUFACTURER);// 设备厂商
				EfunLogUtil.logD(TAG,"device model:" + Build.MODEL);// 设备型号
				EfunLogUtil.logD(TAG,"device brand:" + Build.BRAND);// 设备品牌
				// DisplayCutout exists only from API 28, so on older versions each manufacturer
				// branch probes its own flag, property or setting; a manufacturer not matched here
				// gets no rects.
				if (("OPPO").equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
					try {
						// 1、设备是否支持刘海屏
						boolean isSupportCutout = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
						EfunLogUtil.logI(TAG,"当前设备是否凹型屏 : " + isSupportCutout);
						// 2、应用是否开启了凹型屏
						if (isSupportCutout && (visibleFrame.right - visibleFrame.left) == 2280) {
							isSupportCutout = true;
						} else {
							isSupportCutout = false;
						}
						EfunLogUtil.logI(TAG,"当前应用是否开启了凹型屏 : " + isSupportCutout);
						
						if (isSupportCutout) {
							Class<?> SystemProperties = Class.forName("android.os.SystemProperties"); 
						    Method get = SystemProperties.getMethod("get", new Class<?>[]{String.class});  
						    
						    //如果硬件提供了这个属性，则这个属性将会返回他应有的值
							Object invoke = get.invoke(null, "ro.oppo.screen.heteromorphism");
							String value = (String) invoke;
							EfunLogUtil.logI(TAG,"value : " + value);
							
							String[] split = value.split(":");
							if (null != split && split.length > 1) {
								String[] split0 = split[0].split(",");
								String[] split1 = split[1].split(",");
								
								if (null != split0 && split0.length > 1 
										&& null != split1 && split1.length > 0) {
									Rect rect = new Rect();
									// Top and bottom always come from the first number of each
									// pair; only the horizontal edges depend on the rotation.
									rect.top = Integer.parseInt(split0[0]);
									rect.bottom = Integer.parseInt(split1[0]) ;
									if (rotation == Surface.ROTATION_90) {
										rect.left = Integer.parseInt(split0[1]);
										rect.right = Integer.parseInt(split1[1]);
										if (null == mRotation90_CutoutRects) {
											mRotation90_CutoutRects = new ArrayList<>();
										}
										mRotation90_CutoutRects.add(rect);
									} else if (rotation == Surface.ROTATION_270) {
										// For rotation 270 split0[1] is ignored, and the second
										// pair's second number is used as a distance measured in
										// from the frame's right edge.
										rect.left = visibleFrame.right - Integer.parseInt(split1[1]);
										rect.right = visibleFrame.right;
										if (null == mRotation270_CutoutRects) {
											mRotation270_CutoutRects = new ArrayList<>();
										}
										mRotation270_CutoutRects.add(rect);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (("Xiaomi").equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
					try {
						//1、设备是否支持刘海屏
						ClassLoader classLoader = activity.getClassLoader();
						Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
						Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
						// Reads an integer system property with a default of 0; only the value 1
						// marks the device as notched.
						boolean isSupportCutout = 1 == ((Integer)getInt.invoke(SystemProperties, new String("ro.miui.notch"), new Integer(0)));
						EfunLogUtil.logI(TAG,"当前设备是否凹型屏 : " + isSupportCutout);
						//2、应用是否开启了凹型屏
						ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			            if (null != ai && null != ai.metaData) {
			            	String notchConfig = ai.metaData.getString("notch.config");
			            	if (!TextUtils.isEmpty(notchConfig)) {
			            		// The meta-data can only narrow the result: when notch.config is
			            		// absent or empty, the device flag stands; otherwise the value
			            		// must contain landscape.
			            		isSupportCutout = isSupportCutout && notchConfig.contains("landscape");
			            	}
			            }
						EfunLogUtil.logI(TAG,"当前应用是否开启了凹型屏 : " + isSupportCutout);
			            if (isSupportCutout) {// 表示已开启
			            	Resources res = activity.getResources();
			            	//凹型屏的高度
			            	int notch_height = 0;
				            // getIdentifier returns 0 when the dimen is missing, which leaves that
				            // size at 0, so no rect is built below.
				            int resourceId = res.getIdentifier("notch_height", "dimen", "android");
				            if (resourceId > 0) {
				            	notch_height = res.getDimensionPixelSize(resourceId);
				            }
				            //凹型屏的宽度
				            int notch_width = 0;
				            resourceId = res.getIdentifier("notch_width", "dimen", "android");
				            if (resourceId > 0) {
				            	notch_width = res.getDimensionPixelSize(resourceId);
				            }
				            EfunLogUtil.logI(TAG,"notch_height : " + notch_height);
				            EfunLogUtil.logI(TAG,"notch_width : " + notch_width);
				            if (notch_height > 0 && notch_width > 0) {
				            	// 异形区域位于可显示区域左边或右边的垂直居中位置
				            	Rect rect = new Rect();
				            	int visibleHeight = visibleFrame.bottom - visibleFrame.top;
				            	// notch_width sets the vertical extent and notch_height the
				            	// horizontal one, centred on half the visible height; for example,
				            	// visible height 1000 and notch_width 200 give top 400 and bottom
				            	// 600.
				            	rect.top = (visibleHeight/2) - (notch_width/2);
				            	rect.bottom = (visibleHeight/2) + (notch_width/2) ;
				            	if (rotation == Surface.ROTATION_90) {
									rect.left = visibleFrame.left;
									// With notch_height 80 and frame left 0, rotation 90 gives x
									// from 0 to 80; rotation 270 places the same width against the
									// frame's right edge.
									rect.right = visibleFrame.left + notch_height;
									if (null == mRotation90_CutoutRects) {
										mRotation90_CutoutRects = new ArrayList<>();
									}
									mRotation90_CutoutRects.add(rect);
								} else if (rotation == Surface.ROTATION_270) {
									rect.left = visibleFrame.right - notch_height;
									rect.right = visibleFrame.right;
									if (null == mRotation270_CutoutRects) {
										mRotation270_CutoutRects = new ArrayList<>();
									}
									mRotation270_CutoutRects.add(rect);
								}
				            }
			            }
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (("HUAWEI").equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
					try {
						// 1、设备是否支持刘海屏
						ClassLoader cl = activity.getClassLoader();
						Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
						Method get =HwNotchSizeUtil.getMethod("hasNotchInScreen");
						// The lookup uses reflection, so a missing class or method lands in one of
						// the catches below and adds no rect.
						boolean isSupportCutout = (boolean) get.invoke(HwNotchSizeUtil);
						EfunLogUtil.logI(TAG,"当前设备是否凹型屏 : " + isSupportCutout);
						// 2、应用是否开启了凹型屏
						int notchOpen = Settings.Secure.getInt(activity.getContentResolver(),
								"display_notch_status", 0);
						// The cutout counts only while the secure setting display_notch_status is
						// 0, which is also the value read when the setting is unset.
						isSupportCutout = isSupportCutout && ((notchOpen == 0) ? true : false);
						EfunLogUtil.logI(TAG,"当前应用是否开启了凹型屏 : " + isSupportCutout);
						if (isSupportCutout) {//设备支持刘海屏，且开启了刘海屏
							Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
							// The array's first element becomes the vertical extent and its second
							// the horizontal one, laid out as in the branch above.
							int[] ret = (int[]) getNotchSize.invoke(HwNotchSizeUtil);
							if (null != ret && ret.length > 1) {
								int visibleHeight = visibleFrame.bottom - visibleFrame.top;
								Rect rect = new Rect();
								rect.top = visibleHeight/2 - ret[0]/2;
								rect.bottom = visibleHeight/2 + ret[0]/2;
								if (rotation == Surface.ROTATION_90) {
									rect.left = visibleFrame.left;
									rect.right = visibleFrame.left + ret[1];
									if (null == mRotation90_CutoutRects) {
										mRotation90_CutoutRects = new ArrayList<>();
									}
									mRotation90_CutoutRects.add(rect);
								} else if (rotation == Surface.ROTATION_270) {
									rect.left = visibleFrame.right - ret[1];
									rect.right = visibleFrame.right;
									if (null == mRotation270_CutoutRects) {
										mRotation270_CutoutRects = new ArrayList<>();
									}
									mRotation270_CutoutRects.add(rect);
								}
							}
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// 由一个方向的异形区域推算出另一个方向的异形区域
			if (null != mRotation90_CutoutRects && mRotation90_CutoutRects.size() > 0) {
				// A new list replaces the other rotation's list, so after this step it holds only
				// mirrored rects.
				mRotation270_CutoutRects = new ArrayList<>();
				for (Rect rect : mRotation90_CutoutRects) {
					int wCutoutRect = rect.right - rect.left;
					int hCutoutRect = rect.bottom - rect.top;
					int topRel = mVisibleFrame.bottom - rect.bottom;
					int leftRel = mVisibleFrame.right - rect.right;
					Rect relative = new Rect(leftRel, topRel, leftRel + wCutoutRect, topRel + hCutoutRect);
					mRotation270_CutoutRects.add(relative);
				}
			} else if (null != mRotation270_CutoutRects && mRotation270_CutoutRects.size() > 0) {
				mRotation90_CutoutRects = new ArrayList<>();
				for (Rect rect : mRotation270_CutoutRects) {
					int wCutoutRect = rect.right - rect.left;
					int hCutoutRect = rect.bottom - rect.top;
					int topRel = mVisibleFrame.bottom - rect.bottom;
					int leftRel = mVisibleFrame.right - rect.right;
					Rect relative = new Rect(leftRel, topRel, leftRel + wCutoutRect, topRel + hCutoutRect);
					mRotation90_CutoutRects.add(relative);
				}
			}
			// The screen counts as a cutout only when both lists hold rects, which after the
			// mirroring happens whenever either list was filled.
			if (null != mRotation90_CutoutRects && mRotation90_CutoutRects.size() > 0
					&& null != mRotation270_CutoutRects && mRotation270_CutoutRects.size() > 0) {
				for (Rect rect : mRotation90_CutoutRects) {
					EfunLogUtil.logI(TAG,"Left Rotation Rect:" + rect);
				}
				for (Rect rect : mRotation270_CutoutRects) {
					EfunLogUtil.logI(TAG,"Right Rotation Rect:" + rect);
				}
				isCutout = true;
			}
			EfunLogUtil.logI(TAG,"isCutout:" + isCutout);
		}
		return isCutout;
	}
	
	/**
	 * <p>是否异形屏<p>
	 *
	 * @return
	 */
	public static boolean isCutout(){
		// Logs on every call and returns whatever the most recent init computed.
		EfunLogUtil.logI(TAG,"isCutout:" + isCutout);
		return isCutout;
	}
	/**
	 * <p>输出显示区域避开异形屏后该有的横坐标以及纵坐标的位移量<p>
	 * 
	 * @param activity
	 * @param xywhRect  (假设显示的是悬浮窗,为了能得到悬浮窗的大小, 最好得在onEnterAnimationComplete()或者onWindowFocusChanged()方法以后调用此方法)
	 * @return 不需要位移时返回null
	 */
	public static int[] outCutoutRect(Activity activity, Rect xywhRect) {
		int[] rel = null;
		// Each guard returns null, the same result as when no shift is needed.
		if (!isCutout) {
			return rel;
		}
		if (null == mVisibleFrame) {
			return rel;
		}
		if (null == activity) {
			return rel;
		}
		if (null == xywhRect) {
			return rel;
		}
		if (xywhRect.right <= xywhRect.left || xywhRect.bottom <= xywhRect.top) {//右边点的坐标不大于左边点，底边点的坐标不大于顶部的点的坐标, 这种情况是不合法的
			return rel;
		}
		if (xywhRect.left > mVisibleFrame.left && xywhRect.right < mVisibleFrame.right) {//左边点坐标大于最小边界的坐标,并且右边点坐标小于最大边界的坐标，表示宽度小于可视区域，这样的图像是不会阻挡到刘海的
			return rel;
		}
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		// The status bar height is used only by calculateDisplacement, to decide whether a rect
		// fits above a cutout.
		int statuHeight = EfunScreenUtil.getInStance(activity).getStatuHeight(activity);//得到状态栏的高度
		if (rotation == Surface.ROTATION_90 //当前手机向右旋转90度
				&& null != mRotation90_CutoutRects && mRotation90_CutoutRects.size() > 0) {
			// The first cutout rect that gives a non-zero shift decides the result; later rects
			// are not checked, and shifts are never combined.
			for (Rect rect : mRotation90_CutoutRects) {
				rel = calculateDisplacement(rect, xywhRect, statuHeight);
				// A result of {0,0} means this cutout needs no shift for the rect, so the loop
				// moves on to the next cutout.
				if (rel[0] == 0 && rel[1] == 0) {
					continue;
				} else{
					return rel;
				}
			}
		} else if (rotation == Surface.ROTATION_270 //当前手机向右旋转270度
				&& null != mRotation270_CutoutRects && mRotation270_CutoutRects.size() > 0) {
			for (Rect rect : mRotation270_CutoutRects) {
				rel = calculateDisplacement(rect, xywhRect, statuHeight);
				if (rel[0] == 0 && rel[1] == 0) {
					continue;
				} else{
					return rel;
				}
			}
		}
		// Also reached when the rotation is not 90 or 270, or when every cutout gave a zero shift.
		return null;
	}

	/**
	 * <p>计算显示区域避开某个异形区域所需的位移量<p>
	 *
	 * @param cutoutRect  挖孔屏的显示区域(包含宽度、高度以及在整个屏幕可显示区域的xy坐标)
	 * @param xywhRect  需要显示内容的区域
	 * @param statuHeight  状态栏高度
	 * @return int[0]:横坐标的像素，int[1]:纵坐标的像素
	 */
	private static int[] calculateDisplacement(Rect cutoutRect, Rect xywhRect, int statuHeight){
		// Returns {dx, dy} to add to the rect's position; both stay 0 when the rect misses the
		// cutout horizontally or reaches neither frame edge.
		int[] rel = new int[2];
		int left = 0;
		int top = 0;
		// The tests use <= and >=, so a rect that only touches a cutout edge still counts as
		// overlapping.
		if (xywhRect.left <= cutoutRect.right && xywhRect.right >= cutoutRect.left){//图片在X轴的范围占据异形区域在X轴的范围
			// The side is chosen by which frame edge the rect reaches, not by where the cutout
			// lies; a rect that reaches both edges is handled as on the left.
			if (xywhRect.left <= mVisibleFrame.left) {//在左边
				if (xywhRect.bottom >= cutoutRect.top && xywhRect.top <= cutoutRect.bottom) {//图片在Y轴的范围被异形区域阻挡
					// Example: with cutout (0,400,80,600) and rect (0,420,100,560) inside its
					// vertical range, dx = 80 - 0 = 80, so the rect starts at x 80.
					if (xywhRect.top >= cutoutRect.top && xywhRect.bottom <= cutoutRect.bottom) {//图片在异形的Y轴范围内部
						// This moves the rect's left edge to the cutout's right edge.
						left = cutoutRect.right - xywhRect.left;//x轴的位移设为异形区域的右边坐标减去图片左边坐标
					} else if (xywhRect.top < cutoutRect.top && xywhRect.bottom > cutoutRect.top) {
						//图片上边的Y轴比异形屏上边的Y轴小，图片下边的Y轴比异形屏上边的Y轴大，这样图片就被异形屏切成了两半，上面的一半为图片的'上一半'，下面的一半为图片的'下一半'
						boolean isUpPriority;//是否优先移到异形区域上方
						// Example: cutout top 400, rect (0,350,100,500) of height 150 and status
						// bar 60 give 400 > 210, so dy = 400 - 500 = -100 and the rect ends at y
						// 400.
						if (cutoutRect.top > xywhRect.bottom - xywhRect.top + statuHeight) {//异形区域上方（除去状态栏）能容纳整个图片
							isUpPriority = true;
						} else {
							isUpPriority = false;
						}
						if (isUpPriority) {
							//上移到异形区域上方,位移量：异形区域上边的Y轴坐标 - 图片下边点的y轴坐标
							top = cutoutRect.top - xywhRect.bottom;
						} else {
							//移到异形区域右侧，并使图片上边与异形区域上边对齐
							left = cutoutRect.right - xywhRect.left;
							// Otherwise the rect moves right of the cutout and shifts down so its
							// top lines up with the cutout's top.
							top = cutoutRect.top - xywhRect.top;
						}
					} else if (xywhRect.bottom > cutoutRect.bottom && xywhRect.top < cutoutRect.bottom) {
						//图片上边的Y轴比异形屏下边的Y轴小，图片下边的Y轴比异形屏下边的Y轴大，这样图片就被异形屏切成了两半，上面的一半为图片的'上一半'，下面的一半为图片的'下一半'
						boolean isDownPriority;//是否优先移到异形区域下方
						// Room below is measured to the visible frame's bottom with a strict >;
						// for example, frame bottom 1000, cutout bottom 600 and rect height 300
						// leave 400 > 300, so the rect's top moves to 600.
						if ((mVisibleFrame.bottom - cutoutRect.bottom) > (xywhRect.bottom - xywhRect.top)) {//异形区域下方能容纳整个图片
							isDownPriority = true;
						}else{
							isDownPriority = false;
						}
						if (isDownPriority) {
							//下移到异形区域下方,位移量：异形区域下边的Y轴坐标 - 图片上边点的y轴坐标
							top = cutoutRect.bottom - xywhRect.top;
						} else {
							//移到异形区域右侧，并使图片下边与异形区域下边对齐
							left = cutoutRect.right - xywhRect.left;
							// Here dy is negative, which lifts the rect so its bottom meets the
							// cutout's bottom, while dx clears the cutout sideways.
							top = cutoutRect.bottom - xywhRect.bottom;
						}
					}				
				}
			} else if (xywhRect.right >= mVisibleFrame.right) {//在右边
				// These cases match the left side, but each horizontal shift brings the rect's
				// right edge to the cutout's left edge, so dx is negative.
				if (xywhRect.bottom >= cutoutRect.top && xywhRect.top <= cutoutRect.bottom) {//具体不同情况的避让逻辑，可参考上面说明，这里是向左移动
					if (xywhRect.top >= cutoutRect.top && xywhRect.bottom <= cutoutRect.bottom) {
						// The shift moves the rect's right edge to the cutout's left edge.
						left = cutoutRect.left - xywhRect.right;
					}else if (xywhRect.top < cutoutRect.top && xywhRect.bottom > cutoutRect.top) {
						boolean isUpPriority;
						if (cutoutRect.top > xywhRect.bottom - xywhRect.top + statuHeight) {
							isUpPriority = true;
						} else {
							isUpPriority = false;
						}
						if(isUpPriority){
							top = cutoutRect.top - xywhRect.bottom;
						}else{
							// Example: cutout (1920,400,2000,600), rect (1900,350,2000,500) and
							// status bar 300 fail the fit-above test because 400 is not greater
							// than 450, so dx = 1920 - 2000 = -80 and dy = 400 - 350 = 50.
							left = cutoutRect.left - xywhRect.right;
							top = cutoutRect.top - xywhRect.top;
						}
					}else if(xywhRect.top < cutoutRect.bottom && xywhRect.bottom > cutoutRect.bottom){
						boolean isDownPriority;
						if ((mVisibleFrame.bottom - cutoutRect.bottom) > (xywhRect.bottom - xywhRect.top)) {
							isDownPriority = true;
						}else{
							isDownPriority = false;
						}
						if(isDownPriority){
							top = cutoutRect.bottom - xywhRect.top;
						}else{
							left = cutoutRect.left - xywhRect.right;
							top = cutoutRect.bottom - xywhRect.bottom;
						}
					}
					
				}
			}
		}
		// A rect that extends past both the cutout's top and its bottom matches no inner case and
		// leaves both values 0.
		rel[0] = left;
		rel[1] = top;
		return rel;
	}
}
