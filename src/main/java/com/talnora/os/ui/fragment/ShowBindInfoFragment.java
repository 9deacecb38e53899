/*
 * Tells the user that a phone account already has a bound email. It offers a
 * contact-customer-service button and a back button that returns to the help-center screen.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.ShowBindInfoView;
import com.talnora.os.utils.EfunHelper;

/**
 * 提示已绑定邮箱fragment
 */
public class ShowBindInfoFragment extends BaseFragment {

	private ShowBindInfoView showBindInfoView;

	@Override
	protected View getContentView() {
		return new ShowBindInfoView(mContext, true);
	}

	@Override
	protected void initViews() {
		showBindInfoView = (ShowBindInfoView) mView;
		String bindInfo = getArguments().getString("data");
		String[] arr = bindInfo.split("!");
		String result = String.format(EfunHelper.getString(mContext, "bind_remind"), arr[0], arr[1]);
		showBindInfoView.getTvInfo().setText(result);
	}

	@Override
	protected void initListeners() {
		showBindInfoView.getBtnCS().setOnClickListener(this);
		showBindInfoView.getBackBtn().setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View v) {
		if (v == showBindInfoView.getBtnCS()) {
			startFragment(new ContactCsFragment(), "contact_cs_fragment");
		} else if (v == showBindInfoView.getBackBtn()) {
			// Goes back to the help-center fragment by its tag rather than just one step back.
			backToFragment("help_center_fragment");
		}
	}
}
