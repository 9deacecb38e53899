/*
 * Changes the password of the account passed in through the arguments. initViews reads the "sign"
 * and "data" arguments and shows the account, and onClick checks the old and new passwords
 * locally. It then calls RequestManager.efunResetPassword with a mode string chosen by sign. When
 * the callback's onFinish runs, a dialog shows the returned string inside a reminder. The dialog's
 * button opens either the efun login page or the phone password page, again chosen by sign, so
 * initViews must have run before any click.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.ResetPasswordCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.ChangePasswordView;
import com.talnora.os.utils.EfunHelper;

/**
 * 修改密码Fragment
 */
public class ChangePasswordFragment extends BaseFragment {
    
    /**
     * Mode string sent with the request when sign equals EFUN_CHANGE_PWD_SIGN; every other sign
     * value sends PHONE_CHANGE_PWD.
     */
    public static final String EFUN_CHANGE_PWD = "EFUN_CHANGE_PWD";// efun帐号修改密码标识
    public static final String PHONE_CHANGE_PWD = "PHONE_CHANGE_PWD";// 手机帐号修改密码标识
    
    /**
     * Only the value 1 is compared directly, so any other sign, including 2, takes the phone path.
     */
    public static final int EFUN_CHANGE_PWD_SIGN = 1;// efun帐号修改密码标识
    public static final int PHONE_CHANGE_PWD_SIGN = 2;// 手机帐号修改密码标识
    
    /** 更改密码的view */
    private ChangePasswordView changePasswordView;
    /** 传入的页面标识 */
    private int sign;
    /** 传入的可视化账号 */
    private String account;

    @Override
    protected View getContentView() {
        return new ChangePasswordView(mContext);
    }

    @Override
    protected void initViews() {
        // The cast assumes mView is the ChangePasswordView that getContentView returned.
        changePasswordView = (ChangePasswordView) mView;

        // getArguments() must not be null here; if the "sign" key is missing, Bundle.getInt yields
        // 0, which takes the phone branch in both the request and the dialog.
        sign = getArguments().getInt("sign");
        account = getArguments().getString("data");

        String temp = EfunHelper.getString(mContext, "member_name_detail");
        String accountDetail = String.format(temp, account);
        changePasswordView.getTvAccount().setText(accountDetail);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        changePasswordView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches the confirm button by identity, so clicks on any other view do nothing.
        if (v == changePasswordView.getBtnConfirm()) {
            String oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            String newPassword = changePasswordView.getEtNewPassword().getText().toString();

            // The old password is only checked for being empty and is not trimmed before it is
            // sent.
            if (TextUtils.isEmpty(oldPassword)) {
                toast("toast_empty_old_password");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("toast_empty_new_password");
                return;
            }
            // The new password needs 6 to 16 characters and no space: "abc12" (5) fails, "abcdef"
            // (6) passes, "abc def1" fails on the space.
            if (newPassword.length() < 6 || newPassword.length() > 16 || newPassword.contains(" ")) {
                toast("toast_password_rule");// 密码规则
                return;
            }

            // One callback serves both request branches; onFinish receives the string that is
            // formatted into reset_password_remind.
            ResetPasswordCallback callback = new ResetPasswordCallback() {
                @Override
                public void onFinish(final String resetPassword) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext, "remind"));

                    String temp = EfunHelper.getString(mContext, "reset_password_remind");
                    builder.setMessage(String.format(temp, resetPassword));
                    builder.setPositiveButton(
                            EfunHelper.getString(mContext, "login_again"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Reads the sign field again: efun accounts pass 4, the sign
                                    // value on which EfunLoginFragment wires its extra buttons,
                                    // and phone accounts carry the account to
                                    // EnterPhonePasswordFragment.
                                    if (sign == EFUN_CHANGE_PWD_SIGN) {
                                        startFragment(new EfunLoginFragment(),
                                                "efun_login_fragment", 4);
                                    } else {
                                        startFragment(new EnterPhonePasswordFragment(),
                                                "enter_phone_password_fragment", account);
                                    }
                                }
                            });
                    builder.show();
                }
            };

            // The two calls differ only in the mode string.
            if (sign == EFUN_CHANGE_PWD_SIGN) {
                RequestManager.efunResetPassword(mContext, account, oldPassword, newPassword,
                        EFUN_CHANGE_PWD, callback);
            } else {
                RequestManager.efunResetPassword(mContext, account, oldPassword, newPassword,
                        PHONE_CHANGE_PWD, callback);
            }
        }
    }

}
