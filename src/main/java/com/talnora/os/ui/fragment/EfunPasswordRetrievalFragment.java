/*
 * Shows the password retrieval view; initViews only casts mView to EfunPasswordRetrievalView, and
 * no data or listeners are set up.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.EfunPasswordRetrievalView;

/**
 * efun找回密码
 */
public class EfunPasswordRetrievalFragment extends BaseFragment {

	/** 找回密码的view */
	private EfunPasswordRetrievalView efunPasswordRetrievalView;

	@Override
	protected View getContentView() {
		return new EfunPasswordRetrievalView(mContext);
	}

	@Override
	protected void initViews() {
		efunPasswordRetrievalView = (EfunPasswordRetrievalView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
	}

}
