/*
 * Phone number entry step shared by several flows, which are chosen by the sign argument. The
 * country code and number start from saved phone info loaded in onCreate, and onDestroyView copies
 * the current text back into that array, so coming back to this page from the back stack restores
 * what was typed. Next checks whether country code plus number already exists, then, by sign,
 * shows a toast or opens the password, change password or register page. The country code can also
 * be picked from CountryListFragment, and the choice is read back in onActivityResult.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckAccountCallbackExistence;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterPhoneAccountView;
import com.talnora.os.utils.EfunHelper;

/**
 * 输入手机号界面.
 */
public class EnterPhoneAccountFragment extends BaseFragment {

    private EnterPhoneAccountView enterPhoneAccountView;
    /**
     * Index 0 holds the country code and index 1 the number; the array is replaced in onCreate.
     */
    private String[] values = new String[3];
    private int sign;
    private String uid="";

    @Override
    protected View getContentView() {
        // Cast through Object, so the arguments must hold an Integer under the key sign.
        sign = (int) getArguments().get("sign");
        uid = (String)getArguments().get("data");
        int style = 7;
        if (sign == 3) {
            style = 1;
        }
        // A non-empty uid from the data argument selects the constructor that also takes it.
        return !TextUtils.isEmpty(uid) ? new EnterPhoneAccountView(mContext,style,uid) : new EnterPhoneAccountView(mContext,style);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initViews already has saved values to show.
        values = EfunHelper.getSavedPhoneInfo(mContext);
    }

    @Override
    protected void initViews() {
        enterPhoneAccountView = (EnterPhoneAccountView) mView;
        enterPhoneAccountView.getSpinner().getEtCountryCode().setText(values[0]);
        enterPhoneAccountView.getEtPhoneNumber().setText(values[1]);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        enterPhoneAccountView.getSpinner().setOnClickListener(this);
        enterPhoneAccountView.getSpinner().getEtCountryCode().setOnClickListener(this);
        enterPhoneAccountView.getBtnNext().setOnClickListener(this);
        enterPhoneAccountView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == enterPhoneAccountView.getSpinner()) {
            // Both the spinner and its code field open the country list, passing this fragment and
            // its sign so the result can come back here.
            startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", sign);
        } else if (v == enterPhoneAccountView.getSpinner().getEtCountryCode()) {
            startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", sign);
        } else if(v==enterPhoneAccountView.getBtnProblem()){
            startFragment(new HelpCenterFragment(),"help_center_fragment");
        } else if (v == enterPhoneAccountView.getBtnNext()) {
            final String countryCode = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
            final String phoneNum = enterPhoneAccountView.getEtPhoneNumber().getText().toString();

            if (TextUtils.isEmpty(countryCode)) {
                toast("toast_empty_countryCode");
            } else if(TextUtils.isEmpty(phoneNum)){
                toast("toast_empty_phoneNumber");
            } else {
                // The account name is country code, dash, number: 44 and 7000 give 44-7000, the
                // same form that HelpCenterFragment tests for with its digits-dash-digits pattern.
                RequestManager.checkAccountExistence(mContext, countryCode + "-" + phoneNum, new CheckAccountCallbackExistence() {
                    @Override
                    public void onFinishCheck(boolean isExisted) {
                        if (isExisted) {
                            // An existing number blocks sign 0 registration, opens
                            // ChangePasswordFragment for sign 2, and otherwise asks for the
                            // password.
                            switch (sign) {
                                case 0://Mac注册账号
                                    toast("toast_phone_number_registered");
                                    break;
                                case 2://忘记密码
                                    startFragment(new ChangePasswordFragment(), "change_password_fragment", 2, countryCode + "-" + phoneNum);
                                    break;
                                default:
                                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", countryCode + "-" + phoneNum);
                                    break;
                            }
                        } else {
                            // A new number registers for sign 0 with the uid appended after an
                            // exclamation mark, for example 44-7000!abc; it is refused for sign 2
                            // and otherwise registers with sign 1.
                            switch (sign) {
                                case 0://Mac注册账号
                                    startFragment(new PhoneRegisterFragment(), "phone_register_fragment", 7, countryCode + "-" + phoneNum + "!" + uid);
                                    break;
                                case 2:
                                    toast("toast_account_not_register");
                                    break;
                                default:
                                    startFragment(new PhoneRegisterFragment(), "phone_register_fragment", 1,countryCode + "-" + phoneNum);
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the typed text so that the next onCreateView and initViews on this instance show
        // it instead of the stored info.
        values[0] = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
        values[1] = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled, and an empty data extra leaves the
        // current code unchanged.
        if (requestCode == 100 && resultCode == 101) {
            String code = data.getStringExtra("data");
            if (!TextUtils.isEmpty(code)) {
                enterPhoneAccountView.getSpinner().getEtCountryCode().setText(code);
            }
        }
    }
}
