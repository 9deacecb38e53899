package com.talnora.os.ui;

import android.support.v4.app.Fragment;

/**
 * 承载登录页面的容器（登录Activity），页面之间通过它切换。
 * Arguments go into the fragment's Bundle as "sign" (int) and "data" (String); the tag is the
 * back-stack name.
 */
public interface PageContainer {

	void addFragmentWithAnimate(Fragment fragment, String tag);

	void addFragmentWithAnimate(Fragment fragment, String tag, String data);

	void addFragmentWithAnimate(Fragment fragment, String tag, int sign);

	void addFragmentWithAnimate(Fragment fragment, String tag, int sign, String data);

	/**
	 * Opens to with sign; to answers from.onActivityResult(100, ...) through its target fragment.
	 */
	void addFragmentForResult(Fragment from, Fragment to, String tag, int sign);
}
