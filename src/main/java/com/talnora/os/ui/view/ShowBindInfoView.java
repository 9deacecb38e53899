/*
 * Lays out a bound-account screen inside the base dialog: an optional back arrow pinned top-left,
 * a centered info text and one button under it, with no bottom-row buttons. The base constructor
 * calls initView, which creates all three views, and only afterwards can this constructor apply
 * showBack. Callers fill the text and attach click handlers through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示已绑定信息的view。showBack 为 true 时左上角有返回按钮。
 */
public class ShowBindInfoView extends BaseRelativeLayout {

	/**
	 * These fields get their views while the base constructor runs initView, so none may have an
	 * initializer: even "= null" would run after that and wipe them.
	 */
	private ImageView backBtn;
	private TextView tvInfo;
	private BaseButton btnCS;

	public ShowBindInfoView(Context context, boolean showBack) {
		super(context);
		// showBack is only known once super returns, so visibility is set here rather than in
		// initView; backBtn is already non-null by then.
		backBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initView() {
		// The arrow is square because the height ratio is 1: a landscape screen 1920 px wide gives
		// 1920*0.035 = 67 px each way.
		int backBtnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_BACK[index]);
		int backBtnHeight = (int) (backBtnWidth * Constants.ViewSize.BUTTON_BACK[index + 2]);
		// On that screen the button is 1920*0.3 = 576 px wide and 576*0.18 = 103 px high.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		centerContainer.setGravity(Gravity.CENTER_HORIZONTAL);

		backBtn = new ImageView(mContext);
		backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_back_btn"));
		LinearLayout.LayoutParams backPara = new LinearLayout.LayoutParams(backBtnWidth, backBtnHeight);
		// Overrides the container's horizontal centering for this child only, so the arrow sits at
		// the left.
		backPara.gravity = Gravity.LEFT;
		backPara.leftMargin = (int) mTextSize;
		backPara.topMargin = (int) mTextSize;
		centerContainer.addView(backBtn, backPara);

		tvInfo = new TextView(mContext);
		tvInfo.setGravity(Gravity.CENTER);
		tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvInfo.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		LinearLayout.LayoutParams infoPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Four text sizes above the text in portrait, one in landscape.
		infoPara.topMargin = (int) (mTextSize * (isPortrait ? 4 : 1));
		infoPara.leftMargin = (int) mTextSize;
		infoPara.rightMargin = (int) mTextSize;
		centerContainer.addView(tvInfo, infoPara);

		btnCS = new BaseButton(mContext, false, true);
		btnCS.setTextColorSign(7);
		btnCS.getTv().setText(getString("btn_contact_cs"));
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 1.5);
		centerContainer.addView(btnCS, btnPara);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		return new ArrayList<BaseButton>();
	}

	public TextView getTvInfo() {
		return tvInfo;
	}

	public BaseButton getBtnCS() {
		return btnCS;
	}

	public ImageView getBackBtn() {
		return backBtn;
	}
}
