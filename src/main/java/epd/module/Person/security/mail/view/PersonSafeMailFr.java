/*
 * Android fragment screen where the logged-in member binds an email address or swaps a bound one
 * for another. Three layout areas take turns on screen: the bind area (rlHandle), the change area
 * that verifies the old address (rlChange) and the finished area (llFinish). Button handlers check
 * input and call the presenter, which answers through the show…/hide… callbacks that switch areas.
 * Two independent 60-tick Timer countdowns lock the two "get code" buttons between requests. The
 * presenter is built in onCreate, and the member snapshot is read in onActivityCreated before
 * initView, because initView picks the first visible state from it.
 */
package epd.module.Person.security.mail.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.module.Person.security.mail.PersonSafeMailContract;
import epd.module.Person.security.mail.presenter.PersonSafeMailPresenter;
import epd.utils.CommonUtil;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人中心 -- 安全 -- 邮箱
 */
public class PersonSafeMailFr extends BaseContainFragment implements PersonSafeMailContract.View {

	private PersonSafeMailContract.Presenter mPresenter;
	private FragmentContainerActivity mActivity;
	/**
	 * Snapshot read once in onActivityCreated; the click handlers dereference it without a null
	 * check, so they rely on a member being present when the screen opens.
	 */
	private Member mMember;
	/**
	 * Mode passed to the presenter: FIRST_BINDED makes btnValidate send an empty old address,
	 * RE_BINDED makes it send the currently bound one. Switched to RE_BINDED by initView for bound
	 * members and by showBindCompletionSegment.
	 */
	private int currentBindedType = FIRST_BINDED;
	public static final int FIRST_BINDED = 0;
	public static final int RE_BINDED = 1;

	private RelativeLayout mProgressBar;
	private ImageView ivLoading;

	private TextView tvRewordDesc;
	private RelativeLayout rlHandle;
	private EditText etMail;
	private TextView tvNotifyMail;
	private EditText etVCode;
	private Button btnAcquireVCode;
	private Button btnValidate;
	private RelativeLayout rlChange;
	private TextView tvNotifyMailChange;
	private EditText etVCodeChange;
	private Button btnAcquireVCodeChange;
	private Button btnValidateChange;
	private LinearLayout llFinish;
	private TextView tvValidateNumber;
	private Button btnChangeMail;

	// ----------------------------------------------------------------------------------------------------------------

	@Override
	protected int LayoutId() {
		// The layout is resolved by name at runtime through EfunResourceUtil, not through a
		// generated R id.
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_safe_mail");
	}

	@Override
	public void clearEditText() {
		etMail.setText("");
		etVCode.setText("");
		etVCodeChange.setText("");
	}

	@Override
	protected String getModuleId() {
		return PlatformEventUtil.getModuleIdWithBundle(this);
	}

	@Override
	public void hideHandlerArea(String bindedMail) {
		// Skips the update once the fragment is being removed or detached, since the string
		// lookups below need a live activity.
		if (isRemoving() || getActivity() == null) {
			return;
		}
		rlHandle.setVisibility(View.GONE); // 处理区域
		btnChangeMail.setVisibility(View.VISIBLE); // 修改按钮
		btnChangeMail.setText(LanguageUtil.getString(mActivity, "person_account_email_change"));
		tvValidateNumber.setVisibility(View.VISIBLE); // 当前已验证邮箱
		// The address is appended directly to the translated label, with no separator added here.
		tvValidateNumber.setText(LanguageUtil.getString(mActivity, "person_account_email_verified_email") + bindedMail);
	}

	@Override
	public void initView(View view) {
		// Requires the host to be a FragmentContainerActivity; any other host fails this cast.
		mActivity = (FragmentContainerActivity) getActivity();
		tvRewordDesc = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_reword"));
		rlHandle = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_safe_mail_validate")); // 邮箱认证区域
		tvNotifyMail = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_notify")); // 发送邮件通知
		etMail = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_mail_validate")); // 邮箱输入框
		btnAcquireVCode = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_acquire_vcode")); // 获取验证码按钮
		etVCode = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_mail_vcode")); // 验证码输入框
		btnValidate = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_validate")); // 验证按钮
		rlChange = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_safe_mail_change")); // 更换邮箱区域
		tvNotifyMailChange = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_notify_change")); // 发送邮件通知 (变化)
		btnAcquireVCodeChange = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_acquire_vcode_change")); // 获取验证码 (变化)
		etVCodeChange = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_mail_validate_change")); // 验证码输入框 (变化)
		btnValidateChange = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_validate_change")); // 验证按钮 (变化)
		llFinish = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_validate_finish")); // 验证成功(完成区域)
		tvValidateNumber = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_number")); // 已验证邮箱
		btnChangeMail = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_change")); // 换绑邮箱按钮
		mProgressBar = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading")); // 加载框
		ivLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading")); // 加载框

		// 设置多语言文字
		btnAcquireVCode.setText(LanguageUtil.getString(mActivity, "person_account_phone_get_vcode"));
		btnAcquireVCodeChange.setText(LanguageUtil.getString(mActivity, "person_account_resend"));
		btnValidateChange.setText(LanguageUtil.getString(mActivity, "person_account_email_next_step"));
		tvRewordDesc.setText(LanguageUtil.getString(mActivity, "person_account_email_points"));
		etMail.setHint(LanguageUtil.getString(mActivity, "person_account_email_enter_address"));
		etVCode.setHint(LanguageUtil.getString(mActivity, "person_account_email_enter_vcode"));
		etVCodeChange.setHint(LanguageUtil.getString(mActivity, "person_account_email_enter_vcode"));
		btnValidate.setText(LanguageUtil.getString(mActivity, "person_account_phone_verify"));
		((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_mail_tips"))).setText(LanguageUtil.getString(mActivity, "person_account_email_desc"));

		// 初始化各自视图
		if (mMember != null) {
			// A bound member opens straight on the finished area and in RE_BINDED mode.
			if (mMember.memberIsBindEmail()) { // 已绑定邮箱界面
				currentBindedType = RE_BINDED;
				tvRewordDesc.setText(LanguageUtil.getString(mActivity, "person_has_get_reward"));
				showBindCompletionSegment(mMember.getEmail());
			} else { // 未绑定邮箱界面
				if (!TextUtils.isEmpty(mMember.getEmail())) { // 上次输入的邮箱填充
					// A stored but unbound address is shown locked; btnAcquireVCode then sends
					// this stored value instead of reading the field.
					etMail.setText(mMember.getEmail());
					etMail.setEnabled(false);
				}
			}
		}
	}

	// ----------------------------------------------------------------------------------------------------------------

	@Override
	protected void loadData() {
		// isPrepared and isVisible come from the base class; the presenter starts only when both
		// are true.
		if (isPrepared && isVisible) {
			super.loadData();
			mPresenter.start();
		}
	}

	@Override
	protected void onActivityCreated(View rootView, Bundle savedInstanceState) {
		// Must run before initView, which branches on mMember to pick the first visible area.
		mMember = PlatformContext.getInstance().getMember();
		initView(rootView);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onActivityCreated, so the presenter exists before any view or click
		// handler can reach it.
		mPresenter = new PersonSafeMailPresenter(getActivity(), this);
	}

	@Override
	protected void setOnClickEvent() {
		// 获取验证码
		btnAcquireVCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mail;
				// Mirrors initView: when the field was prefilled and disabled, the stored address
				// is used and the empty and format checks are skipped. Otherwise the field must be
				// non-empty and pass CommonUtil.isEmail.
				if (!mMember.memberIsBindEmail() && !TextUtils.isEmpty(mMember.getEmail())) { // 上次输入的邮箱
					mail = mMember.getEmail();
				} else {
					mail = etMail.getText().toString();
					if (TextUtils.isEmpty(mail)) {
						EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_input_email"));
						return;
					}
					if (!CommonUtil.isEmail(mail)) {
						EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_input_valid_email"));
						return;
					}
				}
				// The countdown starts right after the request is handed to the presenter,
				// whatever that request's outcome.
				mPresenter.acquireValidateCode(mail, FIRST_BINDED); // 请求验证码
				btnAcquireVCodeTimingSecond(); //开始计时
			}
		});

		// 认证邮箱
		btnValidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field even when it is prefilled and disabled, so the stored address
				// arrives here through the field text.
				String mail = etMail.getText().toString();
				String mVerificationCode = etVCode.getText().toString();
				if (TextUtils.isEmpty(mail)) {
					EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_input_email"));
					return;
				}
				if (TextUtils.isEmpty(mVerificationCode)) {
					EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_phone_enter_vcode"));
					return;
				}
				if (currentBindedType == FIRST_BINDED) { // 首次绑定
					// First bind: there is no old address, so an empty string is sent in its
					// place.
					mPresenter.sendValidateCode("", mail, mVerificationCode);
				} else { // 再次绑定
					// Reads the member from PlatformContext again instead of the mMember snapshot.
					String currentBindedMail = PlatformContext.getInstance().getMember().getEmail();
					mPresenter.sendValidateCode(currentBindedMail, mail, mVerificationCode);
				}
			}
		});

		// 更换已绑定邮箱
		btnChangeMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests a code for the bound address in RE_BINDED mode, so showReceiveMail
				// writes its notice into the change area.
				String mail = mMember.getEmail();
				mPresenter.acquireValidateCode(mail, RE_BINDED); // 请求验证码
				btnAcquireVCodeChangeTimingSecond(); //开始计时
			}
		});

		// 再次请求验证码 (变化)
		btnAcquireVCodeChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same changeCodeTimer as btnChangeMail, so a tap during a running
				// countdown does not start a second one.
				String mail = mMember.getEmail();
				mPresenter.acquireValidateCode(mail, RE_BINDED); // 请求验证码
				btnAcquireVCodeChangeTimingSecond(); //开始计时
			}
		});

		// 下一步 -- 认证原邮箱
		btnValidateChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mVerificationCode = etVCodeChange.getText().toString(); // 验证码

				if (TextUtils.isEmpty(mVerificationCode)) {
					EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_phone_enter_vcode"));
					return;
				}

				// Only the code is sent; the presenter is left to work out which old address it
				// belongs to.
				mPresenter.validateOldMail(mVerificationCode);
			}
		});
	}

	// ----------------------------------------------------------------------------------------------------------------

	private Timer acquireCodeTimer, changeCodeTimer;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Timer threads keep ticking until cancelled, so both countdowns are stopped here when the
		// fragment is destroyed.
		if (acquireCodeTimer != null) {
			acquireCodeTimer.cancel();
			acquireCodeTimer = null;
		}
		if (changeCodeTimer != null) {
			changeCodeTimer.cancel();
			changeCodeTimer = null;
		}
	}

	private void btnAcquireVCodeChangeTimingSecond() {
		// Only one countdown at a time. Taps while changeCodeTimer is running do nothing, even though the
		// button is also made unclickable below.
		if (changeCodeTimer == null) {
			PlatformLogUtil.logI("timingSecond");
			changeCodeTimer = new Timer();
			final String timingString = LanguageUtil.getString(mActivity, "person_account_resend");
			TimerTask tt = new TimerTask() {
				// The counter lives inside the task. Each tick first shows the current value, then
				// decrements it.
				int timeCount = 60;

				@Override
				public void run() {
					// TimerTask.run executes on the Timer thread, so the view updates are posted
					// to the UI thread.
					if (!isRemoving() && getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (btnAcquireVCodeChange != null) {
									btnAcquireVCodeChange.setText(timingString + "(" + timeCount + ")");
								}
								// Worked trace: tick 1 shows "(60)" and leaves 59, and tick 60
								// shows "(1)" and reaches 0. About 59 seconds after the start, the
								// button is restored and the timer is released.
								if (--timeCount == 0) {
									btnAcquireVCodeChange.setClickable(true);
									btnAcquireVCodeChange.setSelected(true);
									btnAcquireVCodeChange.setText(timingString);
									btnAcquireVCodeChange.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
									changeCodeTimer.cancel();
									// Setting the field to null lets the next tap start a fresh
									// countdown.
									changeCodeTimer = null;
								}
							}
						});
					}
				}
			};
			// The first tick runs after 1 ms, then one tick runs every 1000 ms.
			changeCodeTimer.schedule(tt, 1, 1000);
			// The button stays disabled until the countdown ends, or until showBindSegment cancels
			// changeCodeTimer early.
			if (btnAcquireVCodeChange != null) {
				btnAcquireVCodeChange.setClickable(false);
				btnAcquireVCodeChange.setSelected(false);
				btnAcquireVCodeChange.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_unenable_shape"));
			}
		}
	}

	/**
	 * Same countdown as above, but for the bind area's button. It uses acquireCodeTimer, which
	 * showBindCompletionSegment can cancel early.
	 */
	private void btnAcquireVCodeTimingSecond() {
		if (acquireCodeTimer == null) {
			PlatformLogUtil.logI("timingSecond");
			acquireCodeTimer = new Timer();
			final String timingString = LanguageUtil.getString(mActivity, "person_account_resend");
			TimerTask tt = new TimerTask() {
				int timeCount = 60;

				@Override
				public void run() {
					if (!isRemoving() && getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (btnAcquireVCode != null) {
									btnAcquireVCode.setText(timingString + "(" + timeCount + ")");
								}
								if (--timeCount == 0) {
									btnAcquireVCode.setClickable(true);
									btnAcquireVCode.setSelected(true);
									btnAcquireVCode.setText(timingString);
									btnAcquireVCode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
									// Runs on the UI thread, so it does not race the null check in
									// btnAcquireVCodeTimingSecond.
									acquireCodeTimer.cancel();
									acquireCodeTimer = null;
								}
							}
						});
					}
				}
			};
			acquireCodeTimer.schedule(tt, 1, 1000);
			if (btnAcquireVCode != null) {
				btnAcquireVCode.setClickable(false);
				btnAcquireVCode.setSelected(false);
				btnAcquireVCode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_unenable_shape"));
			}
		}
	}

	@Override
	public void showBindCompletionSegment(String mail) { // 绑定成功界面
		if (isRemoving() || getActivity() == null) {
			return;
		}
		// From here on btnValidate sends the bound address as the old address, which supports a
		// later rebind.
		currentBindedType = RE_BINDED;
		rlHandle.setVisibility(View.GONE); // 认证邮箱
		rlChange.setVisibility(View.GONE); // 换绑区域
		llFinish.setVisibility(View.VISIBLE); // 完成区域
		btnChangeMail.setText(LanguageUtil.getString(mActivity, "person_account_email_change"));
		tvValidateNumber.setText(LanguageUtil.getString(mActivity, "person_account_email_verified_email") + mail);
		// Re-enables the field that initView may have locked, so a new address can be typed during
		// a rebind.
		etMail.setEnabled(true);
		// Stops the first-bind countdown early and restores its button; changeCodeTimer is left as is.
		if (acquireCodeTimer != null) {
			acquireCodeTimer.cancel();
			acquireCodeTimer = null;
			btnAcquireVCode.setClickable(true);
			btnAcquireVCode.setSelected(true);
			btnAcquireVCode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
		}
	}

	@Override
	public void showBindSegment() {
		// Only the toast is guarded; the view changes below run even without the
		// isRemoving/activity check the other callbacks use.
		if (getActivity() != null && !getActivity().isFinishing()) {
			EfunToast.showS(getActivity(), LanguageUtil.getString(getActivity(), "person_safe_email_validate_success"));
		}
		// After the old address is verified, the bind area is reused to enter the new one.
		// btnValidate gets new text, but its handler is unchanged: in RE_BINDED mode it sends the
		// bound address together with the new one.
		rlHandle.setVisibility(View.VISIBLE); // 认证邮箱
		rlChange.setVisibility(View.GONE); // 换绑区域
		llFinish.setVisibility(View.GONE); // 完成区域
		btnValidate.setText(LanguageUtil.getString(mActivity, "person_account_email_change")); // 认证按钮-》更换按钮
		tvNotifyMail.setVisibility(View.GONE); // 认证提醒
		btnAcquireVCode.setText(LanguageUtil.getString(mActivity, "person_account_phone_get_vcode"));
		// The change area is now hidden, so its countdown is cut short and its button made usable
		// again.
		if (changeCodeTimer != null) {
			changeCodeTimer.cancel();
			changeCodeTimer = null;
			btnAcquireVCodeChange.setClickable(true);
			btnAcquireVCodeChange.setSelected(true);
			btnAcquireVCodeChange.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
		}
	}

	@Override
	public void showLoading() {
		if (isRemoving() || getActivity() == null) {
			return;
		}
		// Glide decodes the loading drawable as an animated GIF off the main thread before showing
		// it.
		mProgressBar.setVisibility(View.VISIBLE); // 加载框
		// 实现资源文件异步转GifDrawable
		Glide.with(mActivity)
				.load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading"))
				.asGif()
				.into(ivLoading);
	}

	@Override
	public void showReBindSegment() {
		// No removal/activity guard here, unlike the other callbacks.
		llFinish.setVisibility(View.GONE); // 完成区域
		rlHandle.setVisibility(View.GONE); // 绑定区域
		rlChange.setVisibility(View.VISIBLE); // 换绑区域
	}

	@Override
	public void showReceiveMail(String mail, int bindType) {
		if (isRemoving() || getActivity() == null) {
			return;
		}
		// bindType selects which area's notice is filled; any value other than the two constants
		// changes nothing.
		if (bindType == FIRST_BINDED) {
			tvNotifyMail.setText(LanguageUtil.getString(mActivity, "person_account_phone_vcode_send_to") + mail); // 认证提醒
			tvNotifyMail.setVisibility(View.VISIBLE);
		} else if (bindType == RE_BINDED) {
			tvNotifyMailChange.setText(LanguageUtil.getString(mActivity, "person_account_phone_vcode_send_to") + mail); // 认证提醒
			tvNotifyMailChange.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void stopLoading() {
		if (isRemoving() || getActivity() == null) {
			return;
		}
		mProgressBar.setVisibility(View.GONE); // 加载框
		// 清除加载动画
		Glide.with(mActivity)
				.load("")
				.into(ivLoading);
	}
}
