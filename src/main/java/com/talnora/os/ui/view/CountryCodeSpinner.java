/*
 * Builds a row of "+", a country-code field and a down arrow, each sized from the given text size.
 * The field cannot take focus, so no keyboard opens and its text has to be set from code. Sign 2
 * or 3 picks the phone background; any other sign picks the help one.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 国家码下拉框：显示 "+" 和区号，点击打开国家列表。区号只能从列表选。
 */
public class CountryCodeSpinner extends LinearLayout {

	private EditText etCountryCode;

	public CountryCodeSpinner(Context context, int inputSign, float textSize) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,
				inputSign == 2 || inputSign == 3 ? "efun_ui_inputview_phone_short_bg" : "efun_ui_inputview_help_short_bg"));
		int textColor = getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color"));
		TextView tvPlus = new TextView(context);
		tvPlus.setText("+");
		tvPlus.setTextColor(textColor);
		// The plus sign and the code are drawn at 90% of the given size in pixels; for example, 30
		// px gives 27 px.
		tvPlus.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);
		LayoutParams plusPara = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The side margins scale with the text: 30 px text gives 18 px on the left of the plus and
		// on the right of the arrow.
		plusPara.leftMargin = (int) (textSize * 0.6);
		addView(tvPlus, plusPara);
		etCountryCode = new EditText(context);
		etCountryCode.setSingleLine();
		// Not focusable, so a tap reaches any click listener without opening a keyboard or a
		// cursor.
		etCountryCode.setFocusable(false);
		etCountryCode.setBackgroundColor(Color.TRANSPARENT);
		etCountryCode.setTextColor(textColor);
		etCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);
		// Width 0 with weight 1 gives the code field all the width left between the plus and the
		// arrow.
		addView(etCountryCode, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		TextView tvArrow = new TextView(context);
		tvArrow.setText("\u25BC");
		tvArrow.setTextColor(textColor);
		LayoutParams arrowPara = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowPara.rightMargin = (int) (textSize * 0.6);
		addView(tvArrow, arrowPara);
	}

	public EditText getEtCountryCode() {
		return etCountryCode;
	}
}
