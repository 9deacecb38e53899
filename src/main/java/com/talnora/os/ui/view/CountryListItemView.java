/*
 * Builds one row of a country list: a letter header strip above a white row, with a thin divider
 * along the white row's top. The white row shows a country name on the left and its code on the
 * right. The constructor first sizes everything from the screen through EfunUIHelper, then builds
 * the views, and the getters expose the four child views so their text and visibility can be set
 * from outside. Because mTextSize is static, every new item recomputes it, and all items share the
 * latest value.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

public class CountryListItemView extends LinearLayout {

	private TextView tvLetter;
	private TextView tvCountry;
	private TextView tvCode;
	private View divideLine;
	protected boolean isPortrait;
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected EfunUIHelper efunUIHelper;
	/**
	 * Static and rewritten by each constructor, so it holds the size from the most recent
	 * construction.
	 */
	public static float mTextSize;
	/**
	 * Width of the strip left free on the white row's right side. The letter header spans the full
	 * width and is not shortened by it.
	 */
	private int letterWidth;

	/**
	 * 构造方法
	 * @param context 上下文
	 */
	public CountryListItemView(Context context) {
		super(context);
		this.initData(context);
		this.initView(context);
	}

	/**
	 * 初始化数据
	 * @param context 上下文
	 */
	private void initData(Context context){
		efunUIHelper = EfunUIHelper.getInstance(context);
		this.mScreenWidth = efunUIHelper.getPxWidth();
		this.mScreenHeight = efunUIHelper.getPxHeight();
		this.isPortrait = efunUIHelper.isPortrait();
		// Sizes follow the screen width in portrait and the screen height in landscape. For a 1080
		// px portrait width, mTextSize is 43.2 and letterWidth is (int) 66.96 = 66.
		if (isPortrait) {
			mTextSize = this.mScreenWidth * 0.04f;
		}else {
			mTextSize = this.mScreenHeight * 0.04f;
		}
	    if (this.isPortrait) {
	        letterWidth = (int) (EfunUIHelper.getInstance(context).getPxWidth() * 0.062);
		}else {
	        letterWidth = (int) (EfunUIHelper.getInstance(context).getPxHeight() * 0.062);
		}
	}

	/**
	 * 初始化布局
	 * @param context 上下文
	 */
	private void initView(Context context) {
		setOrientation(VERTICAL);

		tvLetter = new TextView(context);
		tvLetter.setGravity(Gravity.CENTER_VERTICAL);
		tvLetter.setVisibility(View.VISIBLE);
		tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.6));
		tvLetter.setBackgroundColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(context, "ui_hot_tag_bg_color")));
		tvLetter.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hot_tag_color")));
		tvLetter.setPadding((int)mTextSize, (int)(mTextSize*0.5f), (int)(mTextSize*0.5f), (int)(mTextSize*0.5f));
		// The header is 1.8 × mTextSize tall, 77 px in the 1080 example. Its text is 0.6 ×
		// mTextSize, with a full mTextSize of left padding and half of it on the other sides.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mTextSize*1.8));
		this.addView(tvLetter, layoutParams);

		RelativeLayout rlContainer = new RelativeLayout(context);
		rlContainer.setBackgroundColor(Color.WHITE);
		// The white row is 3 × mTextSize tall, 129 px in the example, and stops letterWidth short
		// of the right edge.
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mTextSize*3));
		layoutParams.rightMargin = letterWidth;
		this.addView(rlContainer, layoutParams);

		tvCountry = new TextView(context);
		tvCountry.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
		RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlLayoutParams.leftMargin = (int) mTextSize;
		rlContainer.addView(tvCountry, rlLayoutParams);

		tvCode = new TextView(context);
		tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
		rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The code is pinned to the row's right edge, half of mTextSize inside it, while the name
		// sits mTextSize from the left. Both are centred vertically.
		rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlLayoutParams.rightMargin = (int) (mTextSize*0.5f);
		rlContainer.addView(tvCode, rlLayoutParams);

		divideLine = new View(context);
		// The divider is 0.05 × mTextSize thick, 2 px in the example. It is inset by mTextSize on
		// both sides and pinned to the top of the white row.
		rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(mTextSize*0.05));
		divideLine.setBackgroundColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_country_divide_color")));
		rlLayoutParams.leftMargin = (int)mTextSize;
		rlLayoutParams.rightMargin = (int)mTextSize;
		rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlContainer.addView(divideLine, rlLayoutParams);
	}

	/**
	 * 获取细分割线
	 * @return View 细分割线
	 */
	public View getDivideLine() {
		return divideLine;
	}

	/**
	 * 获取地区国际代码
	 * @return TextView 地区国际代码
	 */
	public TextView getTvCode() {
		return tvCode;
	}

	/**
	 * 获取地区名称
	 * @return TextView 地区名称
	 */
	public TextView getTvCountry() {
		return tvCountry;
	}

	/**
	 * 获取地区首字母
	 * @return TextView 地区首字母
	 */
	public TextView getTvLetter() {
		return tvLetter;
	}
}
