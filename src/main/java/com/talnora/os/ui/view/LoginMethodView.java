/*
 * Builds the login-method picker: one icon button per LoginOrderBean in a centred row, with the
 * icon and label resolved from resource names built from the bean's login type. The buttons are
 * also stored by type so callers can attach handlers, and a help-centre button is held for the
 * bottom bar.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.LoginOrderBean;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLoginButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择登录方式的view：每种登录方式一个按钮，按登录顺序排列。
 */
public class LoginMethodView extends BaseRelativeLayout {

	private LinearLayout btnLayout;
	/** 登录方式 → 按钮 */
	private Map<String, BaseLoginButton> loginButtons;
	private BaseButton btnProblem;

	public LoginMethodView(Context context, List<LoginOrderBean> loginOrderBeans) {
		super(context);
		// A LinkedHashMap keeps the list's order. A repeated type adds a second button to the row
		// but replaces the first one in the map.
		loginButtons = new LinkedHashMap<String, BaseLoginButton>();
		for (LoginOrderBean bean : loginOrderBeans) {
			String type = bean.getLogintype();
			BaseLoginButton btn = new BaseLoginButton(mContext);
			// For type "x" the drawable name is "efun_ui_login_x" and the label key is
			// "login_type_x".
			btn.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_" + type));
			btn.getTv().setText(getString("login_type_" + type));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) (mTextSize * 0.6);
			params.rightMargin = (int) (mTextSize * 0.6);
			// btnLayout is created in initView, so this loop requires initView to have run inside
			// the superclass constructor.
			btnLayout.addView(btn, params);
			loginButtons.put(type, btn);
		}
	}

	@Override
	public void initView() {
		btnLayout = new LinearLayout(mContext);
		btnLayout.setGravity(Gravity.CENTER);
		centerContainer.setGravity(Gravity.CENTER);
		centerContainer.addView(btnLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		btnProblem = new BaseButton(mContext, false, false);
		// This button is not added to centerContainer; only getBottomBtnList places it.
		btnProblem.getTv().setText(getString("user_help_center"));
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		list.add(btnProblem);
		return list;
	}

	public Map<String, BaseLoginButton> getLoginButtons() {
		return loginButtons;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
