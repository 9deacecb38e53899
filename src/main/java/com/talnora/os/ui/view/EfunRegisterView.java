/*
 * Builds the efun register page. It holds account and password fields, a picture-code row (field,
 * image and refresh button), an agreement row with a check image and text, a register button, and
 * a help button given to the base layout through getBottomBtnList. Sizes come from the screen
 * width and the Constants.ViewSize ratios. The code row is built up front and only hidden, so a
 * caller can show it through getVercodeLayout and set the picture through getIvVercode without
 * rebuilding the page. The view sets no listeners itself.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * efun注册的view。图形验证码一行先隐藏，注册失败返回验证码图片时显示。
 */
public class EfunRegisterView extends BaseRelativeLayout {

	private BaseEditText etAccount;
	private BasePasswordEditText etPassword;
	private BaseEditText etVercode;
	private ImageView ivVercode;
	private BaseButton btnVercode;
	private LinearLayout vercodeLayout;
	private ImageView ivAgree;
	private TextView tvAgreement;
	private BaseButton btnRegister;
	private BaseButton btnProblem;

	public EfunRegisterView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Fields are sized like the login page's: screen width × BUTTON_PASSWORD_RETRIEVAL[index],
		// and that width × the ratio two entries later for the height.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		// The picture size uses EDITTEXT_VERCODE[0] and [2] directly, not the index-based entries
		// the other sizes use.
		int vercodeWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[0]);
		int vercodeHeight = (int) (vercodeWidth * Constants.ViewSize.EDITTEXT_VERCODE[2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		etAccount = new BaseEditText(mContext, 5);
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		// Portrait leaves three text heights above the account field, landscape 0.8.
		etPara.topMargin = (int) (mTextSize * (isPortrait ? 3 : 0.8));
		centerContainer.addView(etAccount, etPara);

		etPassword = new BasePasswordEditText(mContext, 5);
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams pwdPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		pwdPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(etPassword, pwdPara);

		// 图形验证码
		vercodeLayout = new LinearLayout(mContext);
		vercodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The code row is as wide and tall as the fields above it, so the picture and the refresh
		// button have to fit inside that height.
		LinearLayout.LayoutParams codePara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		codePara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(vercodeLayout, codePara);
		etVercode = new BaseEditText(mContext, 6);
		etVercode.getEditText().setHint(getString("hint_vercode"));
		// Width 0 with weight 1 gives the code field whatever is left after the picture and the
		// refresh button.
		vercodeLayout.addView(etVercode, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		ivVercode = new ImageView(mContext);
		// FIT_XY stretches any image to the fixed picture size, whatever its own ratio.
		ivVercode.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams ivPara = new LinearLayout.LayoutParams(vercodeWidth, vercodeHeight);
		ivPara.leftMargin = (int) (mTextSize * 0.3);
		vercodeLayout.addView(ivVercode, ivPara);
		btnVercode = new BaseButton(mContext, true, false);
		btnVercode.getTv().setText(getString("btn_refresh_vercode"));
		// The refresh button is added with the layout's default params and takes only the room it
		// needs.
		vercodeLayout.addView(btnVercode);
		// GONE takes no space, so until the row is shown the agreement row sits right under the
		// password.
		vercodeLayout.setVisibility(View.GONE);

		// 用户协议
		LinearLayout agreeLayout = new LinearLayout(mContext);
		agreeLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams agreePara = new LinearLayout.LayoutParams(editTextWidth, LayoutParams.WRAP_CONTENT);
		agreePara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(agreeLayout, agreePara);
		ivAgree = new ImageView(mContext);
		ivAgree.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_agree_btn"));
		// The check image is a square, one text height on each side.
		agreeLayout.addView(ivAgree, new LinearLayout.LayoutParams((int) mTextSize, (int) mTextSize));
		tvAgreement = new TextView(mContext);
		// The agreement text is 80% of the base text size, in pixels.
		tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvAgreement.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help")));
		tvAgreement.setText(getString("user_agreement"));
		LinearLayout.LayoutParams tvPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvPara.leftMargin = (int) (mTextSize * 0.3);
		agreeLayout.addView(tvAgreement, tvPara);

		// Same flags and colour sign as the login page's main button, so both pages' main actions
		// look alike.
		btnRegister = new BaseButton(mContext, false, true);
		btnRegister.setTextColorSign(4);
		btnRegister.getTv().setText(getString("btn_register"));
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnRegister, btnPara);

		// The help button is not put into centerContainer; it only reaches the screen through
		// getBottomBtnList.
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getTv().setText(getString("user_help_center"));
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		list.add(btnProblem);
		return list;
	}

	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public BaseButton getBtnRegister() {
		return btnRegister;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public ImageView getIvAgree() {
		return ivAgree;
	}

	public ImageView getIvVercode() {
		return ivVercode;
	}

	/**
	 * The agreement text and the code row are returned as plain View, which is enough to set a
	 * click listener or visibility.
	 */
	public View getTvAgreement() {
		return tvAgreement;
	}

	public View getVercodeLayout() {
		return vercodeLayout;
	}
}
