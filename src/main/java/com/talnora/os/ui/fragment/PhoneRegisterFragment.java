/*
 * Registers a phone number, or with sign 7 binds it to this device's guest account, once the user
 * has an SMS code and a password. The number is the "data" argument with anything after "!"
 * dropped. The 60-second resend wait survives leaving the page: onDestroyView saves the time left
 * and the moment it was saved in Efun.db, and initViews restarts the timer with whatever remains.
 * On success a dialog appears whose button logs in with the number and the password from the
 * success callback.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.GetVercodeCallback;
import com.talnora.os.callback.MacBindCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneRegisterView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;

/**
 * 手机号注册。"data" 为 "区号-手机号"，sign 7 时为 "区号-手机号!游客uid"，注册后绑定到本设备的游客账号。
 */
public class PhoneRegisterFragment extends BaseFragment {

	private PhoneRegisterView phoneRegisterView;
	private TimerCount countDownTimer;
	private int sign;
	private String phone;

	@Override
	protected View getContentView() {
		sign = getArguments().getInt("sign");
		// For sign 7, data is "code-number!guestUid", and split keeps only "code-number"; without
		// "!", the whole string is kept.
		phone = getArguments().getString("data").split("!")[0];
		return new PhoneRegisterView(mContext, sign);
	}

	@Override
	protected void initViews() {
		phoneRegisterView = (PhoneRegisterView) mView;
		phoneRegisterView.getTvPhoneNumber().setText("+" + phone);
		// 继续未结束的验证码倒计时
		long leftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
		long curTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
		// Example: 40000 ms were left when the page was saved at time T, and it reopens at
		// T+15000. diff = T+15000 − T − 40000 = −25000, so the timer resumes with 25000 ms. Once
		// 40 s have passed, diff is zero or more and no timer starts.
		long diffTime = System.currentTimeMillis() - curTime - leftTime;
		if (diffTime < 0) {
			countDownTimer = new TimerCount(Math.abs(diffTime), 1000, phoneRegisterView.getBtnVercode());
			countDownTimer.start();
		}
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		phoneRegisterView.getBtnVercode().setOnClickListener(this);
		phoneRegisterView.getBtnRegister().setOnClickListener(this);
		phoneRegisterView.getBtnProblem().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == phoneRegisterView.getBtnVercode()) {
			RequestManager.getVercodeByPhone(mContext, phone, new GetVercodeCallback() {
				@Override
				public void onFinish(boolean isSuccess) {
					if (isSuccess) {
						// The wait only starts after the request reports success, so a failed send
						// does not hold the user back.
						countDownTimer = new TimerCount(60 * 1000, 1000, phoneRegisterView.getBtnVercode());
						countDownTimer.start();
					}
				}
			});
		} else if (v == phoneRegisterView.getBtnRegister()) {
			String vercode = phoneRegisterView.getEtVercode().getText().toString().trim();
			final String password = phoneRegisterView.getEtPassword().getText().toString();
			if (TextUtils.isEmpty(vercode)) {
				toast("toast_empty_verCode");
			} else if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
			} else if (password.length() < 6 || password.length() > 16 || password.contains(" ")) {
				toast("toast_password_rule");
			} else if (sign == 7) {
				// The bind goes through a separate request that uses the same number, password and
				// code.
				RequestManager.macBindPhoneAccount(mContext, phone, password, vercode, new MacBindCallback() {
					@Override
					public void onFinish(String password) {
						// The callback's password shadows the typed one; it is the one shown in
						// the message and later used for the login.
						showLoginDialog(String.format(EfunHelper.getString(mContext, "mac_bind_efun_success"), password), password);
					}
				});
			} else {
				RequestManager.efunPhoneRegister(mContext, phone, password, vercode, new RegisterCallback() {
					@Override
					public void onSuccess(String account, String password) {
						showLoginDialog(String.format(EfunHelper.getString(mContext, "register_success_remind"), password), password);
					}

					// A failed phone registration leaves the page as it is, with no action here.
					@Override
					public void onFail(Bitmap bitmap) {
					}
				});
			}
		} else if (v == phoneRegisterView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		}
	}

	private void showLoginDialog(String msg, final String password) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(EfunHelper.getString(mContext, "remind"));
		builder.setMessage(msg);
		builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Logs in with the page's number and the password handed to
						// showLoginDialog.
						RequestManager.efunPhoneLogin(mContext, phone, password);
					}
				});
		builder.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (countDownTimer != null) {
			// Both values are saved, because resuming needs the time left and the moment it was
			// saved (see initViews).
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
			// Cancelling keeps the timer from ticking on a view that has been destroyed. Setting
			// it to null stops a second save.
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}
