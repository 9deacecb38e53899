/*
 * Shows two side-by-side choices, btnPhone and btnEfun, in a row added to centerContainer, with
 * one help-center bottom button. The sign passed to the constructor picks their labels:
 * UPGRADE_STYLE uses the upgrade strings, and any other value uses the member strings. The buttons
 * exist only after initView, so getBtnPhone and getBtnEfun return null before then.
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
import com.talnora.os.ui.view.base.ZoomTextView;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ChooseBindMethodView extends BaseRelativeLayout {

	private TextView btnEfun;
	private TextView btnPhone;

	public static final int UPGRADE_STYLE = 1;
	public static final int DEFAULT = 2;

	public ChooseBindMethodView(Context context, int sign) {
		super(context, sign);
	}

	/**
	 * Builds one unlabelled choice: a centred ZoomTextView at 0.8 × mTextSize in the
	 * upgrade-member colour. Padding of 1.4 × mTextSize on every side is added only when language
	 * equals "zh_ch", ignoring case; with mTextSize 40 that is 56 px each.
	 */
	public TextView getBindMethodBtn() {
		TextView btn = new ZoomTextView(mContext);
		if (language.equalsIgnoreCase("zh_ch")) {
			btn.setPadding((int) (mTextSize*1.4), (int) (mTextSize*1.4), (int) (mTextSize*1.4), (int) (mTextSize*1.4));
		}
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_upgrade_member_color")));
		return btn;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> btnList = new ArrayList<>();
		BaseButton btn = new BaseButton(mContext, true, false);
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}

	public TextView getBtnEfun() {
		return btnEfun;
	}

	public TextView getBtnPhone() {
		return btnPhone;
	}

	@Override
	public void initView() {

		// Both buttons share one size from CIRCLE_BUTTON: the width is a fraction of mScreenWidth
		// taken at index, and the height is that width times the ratio at index + 2.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.CIRCLE_BUTTON[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.CIRCLE_BUTTON[index + 2]);
		// A new LinearLayout is horizontal by default, which places the two buttons in a single
		// row.
		LinearLayout centerBtnContainer = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParams = null;
		if (this.isPortrait) {
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Portrait pushes the row down by 7 × mTextSize, while landscape uses only mTextSize.
			layoutParams.topMargin = (int) (mTextSize * 7);
		} else {
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = (int) mTextSize;
		}
		centerContainer.addView(centerBtnContainer, layoutParams);

		// 手机号
		btnPhone = getBindMethodBtn();
		btnPhone.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
				mContext, "efun_ui_phone_bind_bg"));
		if (sign == UPGRADE_STYLE) {
			btnPhone.setText(getString("phone_upgrade"));
		} else {
			btnPhone.setText(getString("phone_member"));
		}
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				btnWidth, btnHeight);
		btnLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		centerBtnContainer.addView(btnPhone, btnLayoutParams);

		// Efun 账号
		btnEfun = getBindMethodBtn();
		btnEfun.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
				mContext, "efun_ui_efun_bind_bg"));
		if (sign == UPGRADE_STYLE) {
			btnEfun.setText(getString("efun_upgrade"));
		} else {
			btnEfun.setText(getString("efun_member"));
		}
		// Fresh params keep the left margin set below on btnEfun alone, spacing it from btnPhone
		// by mTextSize in portrait and twice that in landscape.
		btnLayoutParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		if (this.isPortrait) {
	        btnLayoutParams.leftMargin = (int) (mTextSize);
		} else {
	        btnLayoutParams.leftMargin = (int) (mTextSize*2);
		}
		btnLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		centerBtnContainer.addView(btnEfun, btnLayoutParams);
	}
}
