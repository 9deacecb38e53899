/*
 * Fills the dialog with a web page for the agreement text and puts disagree and agree buttons in
 * the bottom row; callers load the page and handle the buttons through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnora.core.component.EfunWebView;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户协议的view：网页加同意、不同意按钮
 */
public class UserAgreementView extends BaseRelativeLayout {

	private EfunWebView webView;
	private BaseButton btnOk;
	private BaseButton btnCancel;

	public UserAgreementView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		webView = new EfunWebView(mContext);
		// A plain WebViewClient keeps clicked links loading in this view instead of an external
		// browser.
		webView.setWebViewClient(new WebViewClient());
		LinearLayout.LayoutParams webPara = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// No bottom margin, so the page reaches down to the button row.
		webPara.setMargins((int) (mTextSize * 0.5), (int) (mTextSize * 0.5), (int) (mTextSize * 0.5), 0);
		centerContainer.addView(webView, webPara);
		// Both buttons are created here but not added; the base adds them after initView from
		// getBottomBtnList.
		btnOk = new BaseButton(mContext, false, true);
		btnOk.setTextColorSign(4);
		btnOk.getTv().setText(getString("btn_agree"));
		btnCancel = new BaseButton(mContext, false, true);
		btnCancel.getTv().setText(getString("btn_disagree"));
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		// The order sets the layout of the horizontal row: disagree on the left, agree on the
		// right.
		list.add(btnCancel);
		list.add(btnOk);
		return list;
	}

	public WebView getWebView() {
		return webView;
	}

	public BaseButton getBtnOk() {
		return btnOk;
	}

	public BaseButton getBtnCancel() {
		return btnCancel;
	}
}
