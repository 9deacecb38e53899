/*
 * Builds the help centre as a column of five equal-sized buttons, all made by addButton with text
 * colour 7. No buttons are returned for the bottom bar. Callers attach actions through the
 * per-button getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心的view：绑定邮箱、修改密码、联系客服、升级账号、设备UUID
 */
public class HelpCenterView extends BaseRelativeLayout {

	private BaseButton btnBindEmail;
	private BaseButton btnChangePwd;
	private BaseButton btnContactCS;
	private BaseButton btnUpgrade;
	private BaseButton btnUUID;

	public HelpCenterView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		// Only the first button's gap depends on orientation; the rest sit half a text height
		// apart. The call order is the on-screen order, which puts upgrade before contact.
		btnBindEmail = addButton("btn_bind_email", btnWidth, btnHeight, isPortrait ? 3 : 0.8);
		btnChangePwd = addButton("btn_change_password", btnWidth, btnHeight, 0.5);
		btnUpgrade = addButton("btn_upgrade", btnWidth, btnHeight, 0.5);
		btnContactCS = addButton("btn_contact_cs", btnWidth, btnHeight, 0.5);
		btnUUID = addButton("btn_show_uuid", btnWidth, btnHeight, 0.5);
	}

	/**
	 * topMargin is a multiple of mTextSize: 0.5 with a 40 px text size gives 20 px.
	 */
	private BaseButton addButton(String textKey, int width, int height, double topMargin) {
		BaseButton btn = new BaseButton(mContext, false, true);
		btn.setTextColorSign(7);
		btn.getTv().setText(getString(textKey));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.topMargin = (int) (mTextSize * topMargin);
		centerContainer.addView(btn, params);
		return btn;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Returns a new, empty list on each call.
		return new ArrayList<BaseButton>();
	}

	public BaseButton getBtnBindEmail() {
		return btnBindEmail;
	}

	public BaseButton getBtnChangePwd() {
		return btnChangePwd;
	}

	public BaseButton getBtnContactCS() {
		return btnContactCS;
	}

	public BaseButton getBtnUpgrade() {
		return btnUpgrade;
	}

	public BaseButton getBtnUUID() {
		return btnUUID;
	}
}
