/*
 * Lets the user pick the account or the phone route, then opens the next page according to the
 * sign argument; HelpCenterFragment passes 0 for upgrade, 1 for bind email and 2 for change
 * password.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.utils.ThirdSdkUtil;

public class ChooseBindMethodFragment extends BaseFragment {
    private ChooseBindMethodView chooseBindMethodView;
    private int sign;

    @Override
    protected View getContentView() {
        // Read here rather than in initDatas because the view type depends on it: sign 0 gives
        // type 1, and any other sign gives type 2.
        sign = getArguments().getInt("sign");
        int viewType = sign == 0 ? 1 : 2;
        return new ChooseBindMethodView(mContext, viewType);
    }

    @Override
    protected void initViews() {
        chooseBindMethodView = (ChooseBindMethodView) mView;
        // Hides the phone route when ThirdSdkUtil reports no server phone; its listener is still
        // set, but a hidden button cannot be clicked.
        if (!ThirdSdkUtil.hasServerPhone()) {
            chooseBindMethodView.getBtnPhone().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        chooseBindMethodView.getBtnPhone().setOnClickListener(this);
        chooseBindMethodView.getBtnEfun().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == chooseBindMethodView.getBtnEfun()) {
            if (sign == 0) {
                // For sign 0 the stored mac user id is passed on, so the next page can show it or
                // bind it.
                String macUserId = EfunDatabase.getSimpleString(mContext, "Efun.db", "efun_mac_userid");
                startFragment(new BindEfunAccountFragment(), "bind_efun_account_fragment", 7, macUserId);
            } else if (sign == 1) {
                startFragment(new EfunLoginFragment(), "efun_login_fragment", 7);
            } else {
                startFragment(new EnterEfunAccountFragment(), "enter_efun_account_fragment", 7);
            }
        } else if (v == chooseBindMethodView.getBtnPhone()) {
            if (sign == 0) {
                String macUserId = EfunDatabase.getSimpleString(mContext, "Efun.db", "efun_mac_userid");
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 0, macUserId);
            } else if (sign == 1) {
                startFragment(new PhoneLoginFragment(), "phone_login_fragment");
            } else {
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 2);

            }

        }

    }
}
