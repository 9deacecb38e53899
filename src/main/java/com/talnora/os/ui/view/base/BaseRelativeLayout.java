/*
 * Builds a centered dialog frame sized from the screen: a background panel holding a weighted
 * content area on top and a button row below. The constructor measures the screen and picks the
 * orientation index and base text size. It then adds the panel and content area, calls the
 * subclass's initView to fill that area, and finally asks getBottomBtnList for the row's buttons.
 * Subclasses read the protected fields for sizing and call getString for localized text.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.BitmapUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

import java.util.List;

/**
 * 登录页面的基础布局：居中的背景容器，内容放在centerContainer，底部一排按钮来自getBottomBtnList。
 */
public abstract class BaseRelativeLayout extends RelativeLayout {

	protected Context mContext;
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected boolean isPortrait;//true为竖屏
	protected int index;//0为横屏，1为竖屏
	protected float mTextSize;
	protected String language;
	/**
	 * Set before initView runs, so subclasses may read it there; the one-argument constructor
	 * passes 0.
	 */
	protected int sign;

	/** 背景容器 */
	protected LinearLayout container;
	/** 页面内容 */
	protected LinearLayout centerContainer;

	public BaseRelativeLayout(Context context) {
		this(context, 0);
	}

	/**
	 * initView runs inside this constructor, so it may rely only on the fields set here, sign
	 * included; a subclass's own fields are not set yet.
	 */
	public BaseRelativeLayout(Context context, int sign) {
		super(context);
		this.mContext = context;
		this.sign = sign;
		EfunUIHelper efunUIHelper = EfunUIHelper.getInstance(mContext);
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		isPortrait = efunUIHelper.isPortrait();
		// Lowercased once here; getString uses it as the prefix of every string name.
		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		// Landscape 1920x1080 gives 1080*0.04 = 43.2 px and index 0; portrait 1080x1920 gives the
		// same 43.2 px and index 1.
		if (isPortrait) {
			mTextSize = mScreenWidth * 0.04f;
			index = 1;
		} else {
			mTextSize = mScreenHeight * 0.04f;
			index = 0;
		}
		setGravity(Gravity.CENTER);

		// Indexed by index, so the background drawable is efun_ui_bg_landscape or
		// efun_ui_bg_portrait.
		String[] bg = {"landscape", "portrait"};
		int containerWidth = (int) (mScreenWidth * Constants.ViewSize.BACKGROUND[index]);
		// Landscape 1920 px wide gives a 1152x864 panel; portrait 1080 px wide gives 972 px wide
		// and 972*1.3 = 1263 px high.
		int containerHeight = (int) (containerWidth * Constants.ViewSize.BACKGROUND[index + 2]);
		container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.VERTICAL);
		// createDrawable gives null when the drawable can't be decoded, which leaves the panel
		// without a background.
		container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_ui_bg_" + bg[index],
				containerWidth, containerHeight));
		LayoutParams containerParams = new LayoutParams(containerWidth, containerHeight);
		containerParams.addRule(CENTER_IN_PARENT);
		addView(container, containerParams);

		centerContainer = new LinearLayout(mContext);
		centerContainer.setOrientation(LinearLayout.VERTICAL);
		centerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		// Height 0 with weight 1 lets the content area take all the panel height that the button
		// row leaves.
		container.addView(centerContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		// centerContainer must exist before this call and the bottom row is built after it, so
		// subclass views sit above the row and their buttons are already set when getBottomBtnList
		// reads them.
		initView();

		// 底部按钮
		LinearLayout bottomContainer = new LinearLayout(mContext);
		bottomContainer.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomParams.bottomMargin = (int) (mTextSize * 0.8);
		container.addView(bottomContainer, bottomParams);
		List<BaseButton> bottomBtnList = getBottomBtnList();
		// A null list leaves the row empty, just as an empty list does.
		if (bottomBtnList != null) {
			for (BaseButton btn : bottomBtnList) {
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				btnParams.leftMargin = (int) (mTextSize * 0.5);
				btnParams.rightMargin = (int) (mTextSize * 0.5);
				bottomContainer.addView(btn, btnParams);
			}
		}
	}

	/**
	 * Looks up language + "_" + strName, so en and btn_copy give en_btn_copy; with no language it
	 * logs an error and returns an empty string.
	 */
	public String getString(String strName) {
		if (!TextUtils.isEmpty(language)) {
			return EfunResourceUtil.findStringByName(mContext, language + "_" + strName);
		} else {
			EfunLogUtil.logE("sdk has not set the value of language,please check it!");
			return "";
		}
	}

	public abstract void initView();

	/** 底部按钮，在initView之后取一次 */
	public abstract List<BaseButton> getBottomBtnList();
}
