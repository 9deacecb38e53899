/*
 * Runs the verification-code step of password retrieval. It parses the target account and its
 * bound phone or email from the data argument, shows a masked form of that contact, requests a
 * code, and submits the new password with that code. A 60-second TimerCount on the code button
 * paces requests; onDestroyView writes its remaining time and a timestamp to EfunDatabase, and
 * initViews reads them back so a reopened screen resumes the countdown. Whether a phone or an
 * email was parsed decides the type flag sent with both requests, and sign decides the login type
 * and which login screen follows success.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.GetVercodeCallback;
import com.talnora.os.callback.PasswordRetrievalCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PasswordRetrievalView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;

public class PasswordRetrievalFragment extends BaseFragment {
	private PasswordRetrievalView passwordRetrievalView;
	private TimerCount countDownTimer;
	
	private String account;
	private String phone;
	private String email;
	private int sign;
	private String[] values = new String[2];

	@Override
	protected View getContentView() {
		sign = getArguments().getInt("sign");
		String[] strData = getArguments().getString("data").split("!");
		account = strData[0];
		String strTemp = strData[1];
		String[] strTempData = strTemp.split("=");
		if ("phone".equals(strTempData[0])) {
			phone = strTempData[1];
		} else {
			email = strTempData[1];
		}
		return new PasswordRetrievalView(mContext, sign);
	}

	@Override
	protected void initViews() {
		passwordRetrievalView = (PasswordRetrievalView) mView;
		
		String str;
		String phoneStr;
		if (!TextUtils.isEmpty(phone)) {
			str = EfunHelper.getString(mContext, "phone_receive_vercode");
			if (phone.contains("-")) {
				String[] phoneSplit = phone.split("-");
				if (phoneSplit != null && phoneSplit.length == 2) {
					// keep the first and last two digits, mask the rest
					if(phoneSplit[1].length()>=4){
						// The middle comes from the starred copy from index 4 on, so the length is
						// kept: 12345678 becomes 12****78, and a four-digit part stays unchanged.
						phoneSplit[1] = phoneSplit[1].substring(0, 2)+phoneSplit[1].replaceAll("\\d", "*").substring(4)+phoneSplit[1].substring(phoneSplit[1].length()-2);
						phoneStr = phoneSplit[0] + "-" + phoneSplit[1];
						phoneStr = String.format(str, phoneStr);
					}else{
						phoneStr = String.format(str, phone);
					}
				} else {
					phoneStr = String.format(str, phone);
				}
			} else {
				phoneStr = String.format(str, phone);
			}
		} else if (!TextUtils.isEmpty(email)) {
			str = EfunHelper.getString(mContext, "email_receive_vercode");
			if (email.contains("@")) {
				try {
					int index = email.indexOf("@");
					int keep = Math.min(2, (index - 1) / 2);
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < index - 2 * keep; i++) {
						sb.append("*");
					}
					phoneStr = email.substring(0, keep) + sb.toString() + email.substring(index - keep);
					phoneStr = String.format(str, phoneStr);
				} catch (Exception e) {
					e.printStackTrace();
					phoneStr = String.format(str, email);
				}
			} else {
				phoneStr = String.format(str, email);
			}
		} else {
			phoneStr = "xxxxxxx";
		}
		
		passwordRetrievalView.getTvDesc().setText(phoneStr);
		
		// resume a verification-code countdown that was still running
		long leftTime = EfunDatabase.getSimpleLong(mContext,
				"Efun.db", "phone_register_left_time");
		long curTime = EfunDatabase.getSimpleLong(mContext,
				"Efun.db", "phone_register_current_time");
		// A negative difference means the saved remaining time has not run out yet. For example,
		// 40000 ms left, saved 15000 ms ago, gives -25000 and a 25-second countdown.
		long diffTime = System.currentTimeMillis() - curTime
				- leftTime;
		if (diffTime < 0) {
			countDownTimer = new TimerCount(Math.abs(diffTime),
					1000, passwordRetrievalView.getBtnVercode());
			countDownTimer.start();
		}
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		passwordRetrievalView.getBtnVercode().setOnClickListener(this);
		passwordRetrievalView.getBtnProblem().setOnClickListener(this);
		passwordRetrievalView.getBtnCommit().setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == passwordRetrievalView.getBtnVercode()) {
			if (!TextUtils.isEmpty(phone)) {
				// The type flag is 1 when a phone was parsed and 0 otherwise, and the retrieval
				// request below uses the same flag. The countdown starts only when the callback
				// reports success.
				RequestManager.getVercodeByAccount(mContext, account, "1", new GetVercodeCallback() {
					
					@Override
					public void onFinish(boolean success) {
						if (success) {
							countDownTimer = new TimerCount(
									60 * 1000, 1000, passwordRetrievalView
											.getBtnVercode());
							countDownTimer.start();
						}
					}
				});
			} else {
				RequestManager.getVercodeByAccount(mContext, account, "0", new GetVercodeCallback() {
					
					@Override
					public void onFinish(boolean success) {
						if (success) {
							countDownTimer = new TimerCount(
									60 * 1000, 1000, passwordRetrievalView
											.getBtnVercode());
							countDownTimer.start();
						}
					}
				});
			}
		} else if (view == passwordRetrievalView.getBtnCommit()) {
			String verCode = passwordRetrievalView.getEtVercode().getText().toString().trim();
			// The password is not trimmed, so it must be 6 to 16 characters with no spaces at all.
			// The code, by contrast, is trimmed before its empty check.
			String password = passwordRetrievalView.getEtPassword().getText().toString();

			if (TextUtils.isEmpty(verCode)) {
				toast("toast_empty_verCode");
			} else if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
			} else if (password.length() < 6 
					|| password.length() > 16
					|| password.contains(" ")) {
				toast("toast_password_rule");
			} else {
				String loginType = "phone";
				// sign 4 sends login type efun and, after success, goes back to EfunLoginFragment;
				// any other sign uses phone and opens EnterPhonePasswordFragment with the account.
				if (sign == 4) {
					loginType = "efun";
				}
				PasswordRetrievalCallback callback = new PasswordRetrievalCallback() {
					
					@Override
					public void onFinish(String account) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle(EfunHelper.getString(mContext, "remind"));
						builder.setMessage(String.format(EfunHelper.getString(mContext, "retrieve_password_remind"),
								account));
						builder.setPositiveButton(EfunHelper.getString(mContext, "login_again"),
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if (sign == 4) {
											startFragment(new EfunLoginFragment(), "efun_login_fragment", 4);
										} else {
											startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment",
													PasswordRetrievalFragment.this.account);
										}
									}
								});
						builder.show();
					}
				};
				if (!TextUtils.isEmpty(phone)) {
					RequestManager.efunRetrievePassword(mContext, account, password, verCode, 
							"1", loginType, callback);
				} else {
					RequestManager.efunRetrievePassword(mContext, account, password, verCode, 
							"0", loginType, callback);
				}
			}
		} else if (view == passwordRetrievalView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (countDownTimer != null) {
			// State is saved only while a timer exists; the left time plus the current wall-clock
			// time let initViews work out how much countdown remains.
			EfunDatabase.saveSimpleInfo(
					mContext,
					"Efun.db",
					"phone_register_left_time",
					countDownTimer.getCurLeftTime());
			EfunDatabase.saveSimpleInfo(mContext,
					"Efun.db",
					"phone_register_current_time",
					System.currentTimeMillis());
			countDownTimer.cancel();
			countDownTimer = null;
		}
		values[0] = passwordRetrievalView.getEtVercode().getText().toString();
		values[1] = passwordRetrievalView.getEtPassword().getText().toString();
	}
}
