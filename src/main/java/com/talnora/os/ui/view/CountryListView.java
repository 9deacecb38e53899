/*
 * Lays out the country-picker page inside the base layout's centerContainer. It holds a back
 * button, then a frame with the country ListView, a letter strip on the right and a centred letter
 * overlay that starts hidden. The list's header row shows popular countries as tags built from the
 * hot_country_list string array. viewCodeMap maps each tag view to its code, so a click handler
 * can look up the code from the clicked view. The view sets no adapter or listeners itself;
 * callers reach the widgets through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国家列表的view：返回按钮，列表（第一行为常用国家），右侧字母索引和中间的字母提示。
 * The list has one header row, so list positions are one ahead of the country entries.
 */
public class CountryListView extends BaseRelativeLayout {

	private ImageView backBtn;
	private ListView lv;
	private LetterListView letterListView;
	private TextView letterOverlay;
	/** 常用国家的标签 → 区号（不带"+"） */
	private Map<View, String> viewCodeMap;

	public CountryListView(Context context, int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		// Width is screen width × BUTTON_BACK[index], and height is that width × BUTTON_BACK[index
		// + 2]. For example, 1080 px with ratios 0.1 and 1.0 gives 108 × 108.
		int backBtnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_BACK[index]);
		int backBtnHeight = (int) (backBtnWidth * Constants.ViewSize.BUTTON_BACK[index + 2]);
		backBtn = new ImageView(mContext);
		backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_back_btn"));
		LinearLayout.LayoutParams backPara = new LinearLayout.LayoutParams(backBtnWidth, backBtnHeight);
		backPara.gravity = Gravity.LEFT;
		backPara.leftMargin = (int) mTextSize;
		backPara.topMargin = (int) (mTextSize * 0.5);
		backPara.bottomMargin = (int) (mTextSize * 0.3);
		centerContainer.addView(backBtn, backPara);

		FrameLayout listLayout = new FrameLayout(mContext);
		// Height 0 with weight 1 gives the list frame all the height under the back button.
		LinearLayout.LayoutParams listLayoutPara = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		listLayoutPara.leftMargin = (int) (mTextSize * 0.5);
		listLayoutPara.rightMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(listLayout, listLayoutPara);

		lv = new ListView(mContext);
		lv.setBackgroundColor(Color.WHITE);
		// The header is added before any adapter is set, which older ListView versions require. It
		// takes list position 0.
		lv.addHeaderView(createHotCountryView());
		FrameLayout.LayoutParams lvPara = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The right margin equals the letter strip's width (1.2 × text size), so the strip covers
		// the margin and not the rows.
		lvPara.rightMargin = (int) (mTextSize * 1.2);
		listLayout.addView(lv, lvPara);

		letterListView = new LetterListView(mContext);
		FrameLayout.LayoutParams letterPara = new FrameLayout.LayoutParams((int) (mTextSize * 1.2), LayoutParams.MATCH_PARENT);
		letterPara.gravity = Gravity.RIGHT;
		listLayout.addView(letterListView, letterPara);

		letterOverlay = new TextView(mContext);
		letterOverlay.setGravity(Gravity.CENTER);
		letterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 2);
		letterOverlay.setTextColor(Color.WHITE);
		letterOverlay.setBackgroundColor(Color.GRAY);
		// Hidden at the start; nothing in this view shows it, so the caller has to set its text
		// and visibility.
		letterOverlay.setVisibility(View.GONE);
		FrameLayout.LayoutParams overlayPara = new FrameLayout.LayoutParams((int) (mTextSize * 3), (int) (mTextSize * 3));
		overlayPara.gravity = Gravity.CENTER;
		listLayout.addView(letterOverlay, overlayPara);
	}

	/**
	 * 常用国家一行，来自string-array hot_country_list（"国家名=+区号"）
	 */
	private View createHotCountryView() {
		// The map is rebuilt on each call, so it only holds the tags of the header just built.
		viewCodeMap = new HashMap<View, String>();
		LinearLayout hotLayout = new LinearLayout(mContext);
		hotLayout.setPadding((int) (mTextSize * 0.3), (int) (mTextSize * 0.3), (int) (mTextSize * 0.3), (int) (mTextSize * 0.3));
		String[] hotCountries = mContext.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(mContext, "hot_country_list"));
		for (String country : hotCountries) {
			// For example, "Name=+12" splits into "Name" and "+12". Any entry without exactly one
			// "=" is skipped and gets no tag.
			String[] infoArr = country.split("=");
			if (infoArr.length != 2) {
				continue;
			}
			TextView tag = new TextView(mContext);
			tag.setText(infoArr[0]);
			tag.setGravity(Gravity.CENTER);
			tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.7));
			tag.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_hot_tag_color")));
			tag.setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_hot_tag_bg_color")));
			tag.setPadding((int) (mTextSize * 0.3), (int) (mTextSize * 0.2), (int) (mTextSize * 0.3), (int) (mTextSize * 0.2));
			LinearLayout.LayoutParams tagPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tagPara.rightMargin = (int) (mTextSize * 0.3);
			hotLayout.addView(tag, tagPara);
			// trim then substring(1) drops the first character, the "+" in the array's format, so
			// "+12 " is stored as "12".
			viewCodeMap.put(tag, infoArr[1].trim().substring(1));
		}
		return hotLayout;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// This page has no bottom buttons, so the list is empty.
		return new ArrayList<BaseButton>();
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public ListView getLv() {
		return lv;
	}

	public LetterListView getLetterListView() {
		return letterListView;
	}

	public TextView getLetterOverlay() {
		return letterOverlay;
	}

	public Map<View, String> getViewCodeMap() {
		return viewCodeMap;
	}
}
