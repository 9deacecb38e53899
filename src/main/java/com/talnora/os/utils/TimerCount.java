/*
 * Counts down a verification-code wait on a button. The constructor disables the button and
 * remembers its text, each tick shows the remaining whole seconds, and onFinish restores the text
 * and re-enables it. start() from CountDownTimer must still be called to begin.
 */
package com.talnora.os.utils;

import android.os.CountDownTimer;

import com.talnora.os.ui.view.base.BaseButton;

/**
 * 验证码倒计时：期间按钮不可点并显示剩余秒数，结束后恢复原文字。
 */
public class TimerCount extends CountDownTimer {

	private BaseButton btn;
	private CharSequence label;
	private long curLeftTime;

	public TimerCount(long millisInFuture, long countDownInterval, BaseButton btn) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		// Saved before any tick rewrites the text, so onFinish can restore it.
		this.label = btn.getTv().getText();
		this.curLeftTime = millisInFuture;
		btn.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		curLeftTime = millisUntilFinished;
		btn.setEnabled(false);
		// Whole seconds are truncated: 9500 ms left shows 9.
		btn.getTv().setText(String.format(EfunHelper.getString(btn.getContext(), "btn_vercode"),
				(int) (millisUntilFinished / 1000)));
	}

	@Override
	public void onFinish() {
		curLeftTime = 0;
		btn.getTv().setText(label);
		btn.setEnabled(true);
	}

	/** 剩余毫秒数 */
	public long getCurLeftTime() {
		return curLeftTime;
	}
}
