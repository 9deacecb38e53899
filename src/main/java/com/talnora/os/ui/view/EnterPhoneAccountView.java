/*
 * Builds the phone-number entry screen: an optional guest line, a row holding a country-code
 * spinner and a phone field, a next button, and a help-centre button kept outside the layout for
 * the bottom bar. sign picks one input style shared by the spinner and the field, and sets the
 * button's text colour. The three-argument constructor fills in the guest line and reveals it
 * after initView has built everything.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入手机号的view。style 1 为手机登录的配色，7 为帮助中心的配色；传入uid时显示游客提示。
 */
public class EnterPhoneAccountView extends BaseRelativeLayout {

	private TextView tvGuest;
	private CountryCodeSpinner spinner;
	private BaseEditText etPhoneNumber;
	private BaseButton btnNext;
	private BaseButton btnProblem;

	public EnterPhoneAccountView(Context context, int style) {
		super(context, style);
	}

	public EnterPhoneAccountView(Context context, int style, String uid) {
		super(context, style);
		// tvGuest is created only in initView, so this line needs initView to have run inside the
		// superclass constructor. For the same reason these fields must not get initializers,
		// because Java runs field initializers after super returns and would overwrite what
		// initView set.
		tvGuest.setText(String.format(getString("guest"), uid));
		tvGuest.setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		// Style 1 maps to input style 3; any other value maps to 9.
		int inputSign = sign == 1 ? 3 : 9;

		tvGuest = new TextView(mContext);
		tvGuest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvGuest.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		// The guest line starts hidden so the two-argument constructor shows none; GONE also frees
		// its space in the column.
		tvGuest.setVisibility(View.GONE);
		LinearLayout.LayoutParams guestPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		guestPara.topMargin = (int) (mTextSize * (isPortrait ? 2 : 0.5));
		centerContainer.addView(tvGuest, guestPara);

		// 国家码和手机号一行
		LinearLayout phoneLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams phonePara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		phonePara.topMargin = (int) (mTextSize * (isPortrait ? 3 : 1));
		centerContainer.addView(phoneLayout, phonePara);
		spinner = new CountryCodeSpinner(mContext, inputSign, mTextSize);
		// A width of 0 plus weights 2 and 5 splits the row after the margin: with a 700 px row and
		// a 12 px margin, 688 px remain, so the spinner gets about 196 and the field about 491.
		phoneLayout.addView(spinner, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
		etPhoneNumber = new BaseEditText(mContext, inputSign);
		// The phone input type brings up a dial-style keyboard.
		etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		etPhoneNumber.getEditText().setHint(getString("hint_phone_number"));
		LinearLayout.LayoutParams numPara = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 5);
		numPara.leftMargin = (int) (mTextSize * 0.3);
		phoneLayout.addView(etPhoneNumber, numPara);

		btnNext = new BaseButton(mContext, false, true);
		btnNext.setTextColorSign(sign);
		btnNext.getTv().setText(getString("btn_next"));
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnNext, btnPara);

		btnProblem = new BaseButton(mContext, false, false);
		// This button is not added to centerContainer; it reaches the screen only through
		// getBottomBtnList.
		btnProblem.getTv().setText(getString("user_help_center"));
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		list.add(btnProblem);
		return list;
	}

	public CountryCodeSpinner getSpinner() {
		return spinner;
	}

	public EditText getEtPhoneNumber() {
		return etPhoneNumber.getEditText();
	}

	public BaseButton getBtnNext() {
		return btnNext;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
