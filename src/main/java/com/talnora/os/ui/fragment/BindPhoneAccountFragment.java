/*
 * Screen for binding a phone account that, as shown, only creates its BindPhoneAccountView and
 * keeps a typed reference to it, setting up no data or listeners.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.BindPhoneAccountView;

/**
 * <p> 绑定手机账号
 */
public class BindPhoneAccountFragment extends BaseFragment {
    private BindPhoneAccountView bindPhoneAccountView;

    @Override
    protected View getContentView() {
        return new BindPhoneAccountView(mContext);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        bindPhoneAccountView = (BindPhoneAccountView) mView;
    }
}
