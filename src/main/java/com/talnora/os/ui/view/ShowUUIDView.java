/*
 * Shows a device identifier as selectable, slightly smaller centered text with one copy button
 * below it, and leaves the bottom row empty; callers set the text and wire the button through the
 * getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示设备UUID的view
 */
public class ShowUUIDView extends BaseRelativeLayout {

	private TextView tvUUID;
	private BaseButton btnCopy;

	public ShowUUIDView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// On a portrait screen 1080 px wide the button is 1080*0.6 = 648 px wide and 648*0.18 =
		// 116 px high.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		tvUUID = new TextView(mContext);
		tvUUID.setGravity(Gravity.CENTER);
		// Lets the user long-press and select the identifier even without the button.
		tvUUID.setTextIsSelectable(true);
		// 80% of the base size, so a base of 43.2 px becomes 34.56 px.
		tvUUID.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvUUID.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		LinearLayout.LayoutParams tvPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Five text sizes above the text in portrait, two in landscape.
		tvPara.topMargin = (int) (mTextSize * (isPortrait ? 5 : 2));
		tvPara.leftMargin = (int) mTextSize;
		tvPara.rightMargin = (int) mTextSize;
		centerContainer.addView(tvUUID, tvPara);
		btnCopy = new BaseButton(mContext, false, true);
		btnCopy.setTextColorSign(7);
		btnCopy.getTv().setText(getString("btn_copy"));
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 1.5);
		centerContainer.addView(btnCopy, btnPara);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// An empty list rather than null, so the base adds an empty bottom row that still keeps
		// its bottom margin.
		return new ArrayList<BaseButton>();
	}

	public TextView getTvUUID() {
		return tvUUID;
	}

	public BaseButton getBtnCopy() {
		return btnCopy;
	}
}
