/*
 * Screen for binding an email to an account: it shows a notice, lets the user request a
 * verification code, then submits the email and code and moves on to the bind-info screen. Account
 * and password arrive in the "data" argument, and the password is used only to request the code.
 * The code button's countdown survives leaving the screen: onDestroyView saves the remaining time
 * and the save time to Efun.db, and initViews resumes the countdown from them.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.BindEmailCallback;
import com.talnora.os.callback.GetVercodeCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindEmailView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;

/**
 * <p> 绑定邮箱
 */
public class BindEmailFragment extends BaseFragment {
    private BindEmailView bindEmailView;

    private TimerCount countDownTimer;
    private String account;
    private String password;

    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVercode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        bindEmailView = (BindEmailView) mView;

        // Expects "account!password"; the password keeps any "!" of its own. Data without "!"
        // leaves both fields null.
        String data = getArguments().getString("data");
        String[] dataArr = data.split("!", 2);
        if (dataArr.length == 2) {
            account = dataArr[0];
            password = dataArr[1];
        }

        String notice = String.format(EfunHelper.getString(mContext, "notice_bind_email"), account);
        bindEmailView.getTvNotice().setText(notice);

        // 计算计时器剩余时间，为负数时表示仍未结束
        long intervalTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        long lastShowTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        // This is the time elapsed since saving minus the remaining time saved. For example,
        // 40,000 ms saved as left with 15,000 ms elapsed gives -25,000, which resumes a 25-second
        // countdown; a value of zero or more means the countdown already ran out.
        long leftTime = System.currentTimeMillis() - lastShowTime - intervalTime;
        if (leftTime < 0) {
            countDownTimer = new TimerCount(Math.abs(leftTime), 1000, bindEmailView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == bindEmailView.getBtnVercode()) {
            String email = bindEmailView.getEtEmail().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("toast_empty_email");
                return;
            }

            // The 60-second countdown starts only after the request reports success, so a failed
            // request starts no countdown.
            RequestManager.getVercodeByEmail(mContext, account, password, email, new GetVercodeCallback() {
                @Override
                public void onFinish(boolean isSuccess) {
                    if (isSuccess) {
                        countDownTimer = new TimerCount(60*1000, 1000, bindEmailView.getBtnVercode());
                        countDownTimer.start();
                    }
                }
            });
        } else if (v == bindEmailView.getBtnConfirmBind()) {
            // Final so the callback can use it; after binding, the next screen receives it as
            // "account!email".
            final String email = bindEmailView.getEtEmail().getText().toString();
            String vercode = bindEmailView.getEtVercode().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("toast_empty_email");
                return;
            }
            if (TextUtils.isEmpty(vercode)) {
                toast("toast_empty_verCode");
                return;
            }

            RequestManager.bindEmail(mContext, account, vercode, email, new BindEmailCallback() {
                @Override
                public void onFinish() {
                    startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", account + "!" + email);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // State is saved only when a timer was created on this screen, and the saved pair is what
        // initViews reads back on the next open.
        if (countDownTimer != null) {
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
