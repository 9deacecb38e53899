/*
 * Abstract base that centers one fixed-size vertical container inside itself, sizes it from the
 * screen, then calls the subclass's initView to fill it. The container's width is the screen width
 * times the BACKGROUND ratio for the orientation, and its height is that width times the matching
 * aspect ratio. Its background bitmap is built at exactly that size. getString and getDrawable
 * resolve resources by name, and getString prefixes each string name with the lowercased SDK
 * language.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.BitmapUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 基础LinearLayout
 * 
 * @ClassName BaseLinearLayout
 */
public abstract class BaseLinearLayout extends LinearLayout {

	protected LinearLayout container;
	/**********获取screen长宽**********/
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected boolean isPortrait;//true为竖屏
	protected int index;//0为横屏，1为竖屏
	protected String language;

	protected EfunUIHelper efunUIHelper;
	protected Context mContext;

	/**
	 * Static, so every construction of any subclass overwrites the value seen by all instances.
	 */
	public static float mTextSize;
	
	/**********设置container长宽**********/
	protected int containerWidth;
	protected int containerHeight;
	
	public BaseLinearLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.mContext = context;
		efunUIHelper = EfunUIHelper.getInstance(this.mContext);
		
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		
		/**********获取当前屏幕状态**********/
		isPortrait = efunUIHelper.isPortrait();

		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		if(isPortrait){
			mTextSize = mScreenWidth * 0.04f;
			index = 1;
		}else{
			mTextSize = mScreenHeight * 0.04f;
			index = 0;
		}
		
		/**********容器设置居中**********/
		setGravity(Gravity.CENTER);
		
		/**********控件背景选择**********/
		String[] bg = {"landscape","portrait"};
		/**********create container**********/
		container = new LinearLayout(mContext);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setOrientation(LinearLayout.VERTICAL);
		
		containerWidth = (int) (mScreenWidth * Constants.ViewSize.BACKGROUND[index]);
		containerHeight = (int) (containerWidth * Constants.ViewSize.BACKGROUND[index + 2]);
		container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext , 
				"efun_ui_bg_" + bg[index] , 
				containerWidth , 
				containerHeight));
		
		LayoutParams layoutParams = new LayoutParams(
				containerWidth,
				containerHeight
				);
		this.addView(container, layoutParams);
		// Runs from the superclass constructor, so subclass fields with initializers are still
		// unset when initView executes.
		initView();
	}
	
	public int getDrawable(String drawableName){
		return EfunResourceUtil.findDrawableIdByName(mContext, drawableName);
	}
	
	public String getString(String strName){
		if(!TextUtils.isEmpty(language)){
			// With language "en" and name "login" this looks up en_login.
			String languageKey = language + "_" + strName;
			return EfunResourceUtil.findStringByName(mContext, languageKey);
		}else{
			EfunLogUtil.logE("sdk has not set the value of language,please check it!");
			// An empty language yields an empty string rather than a lookup without the prefix.
			return "";
		}
		
	}

	public abstract void initView();
}
