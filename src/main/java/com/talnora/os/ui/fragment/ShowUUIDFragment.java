/*
 * Displays the device UUID from EfunLocalUtil inside a formatted sentence. Pressing the copy
 * button shows a toast and passes the bare value to EfunHelper.copy.
 */
package com.talnora.os.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.ui.view.ShowUUIDView;
import com.talnora.os.utils.EfunHelper;

/**
 * 显示uuid的fragment
 */
public class ShowUUIDFragment extends BaseFragment {

	private ShowUUIDView showUUIDView;
	private String uuid;

	@Override
	protected View getContentView() {
		return new ShowUUIDView(mContext);
	}

	@Override
	protected void initViews() {
		showUUIDView = (ShowUUIDView) mView;
		// The UUID is kept in a field so onClick copies the bare value rather than the formatted
		// sentence shown on screen.
		uuid = EfunLocalUtil.getEfunUUid(mContext);
		String result = String.format(EfunHelper.getString(mContext, "device_uuid"), uuid);
		showUUIDView.getTvUUID().setText(result);
	}

	@Override
	protected void initListeners() {
		showUUIDView.getBtnCopy().setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View v) {
		// Only the copy button has a listener, so this is the only click handled.
		if (v == showUUIDView.getBtnCopy()) {// 复制
			Toast.makeText(mContext, EfunHelper.getString(mContext, "toast_uuid_copyed"), Toast.LENGTH_LONG).show();
			EfunHelper.copy(mContext, uuid);
		}
	}
}
