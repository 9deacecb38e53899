/*
 * Shows each posted UiEvent as a short toast on the main thread. The single instance keeps the
 * application context. It does not register itself on EventBus, and isInit only tells whether the
 * instance exists.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;

import com.talnora.core.tools.EfunToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面事件中心：注册在 EventBus 上，把发来的界面提示显示给玩家。
 */
public class UiEventCenter {

	private static UiEventCenter instance;
	private final Context context;

	/** 一条界面提示 */
	public static class UiEvent {
		private final String message;

		public UiEvent(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	private UiEventCenter(Context context) {
		// The application context keeps the singleton from holding on to an activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized UiEventCenter getInstance(Context context) {
		if (instance == null) {
			instance = new UiEventCenter(context);
		}
		return instance;
	}

	/** 是否已创建（已注册到 EventBus） */
	public static boolean isInit() {
		return instance != null;
	}

	/**
	 * MAIN thread mode lets events posted from background threads still show a toast.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUiEvent(UiEvent event) {
		EfunToast.showS(context, event.getMessage());
	}
}
