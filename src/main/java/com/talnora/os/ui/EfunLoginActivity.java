/*
 * Hosts the login flow's pages as fragments stacked in one FrameLayout container built in code.
 * onCreate picks the first page from the extra, and any value other than PAGE_ACCOUNT opens the
 * login methods. Every later page goes through addFragment, which hides the current page, adds the
 * new one and pushes it on the back stack. Back pops pages until one is left, then finishes.
 * onDestroy then tells EfunLoginPlatform, which reports a cancel if no result was given.
 */
package com.talnora.os.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.fragment.HelpCenterFragment;
import com.talnora.os.ui.fragment.LoginMethodFragment;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 登录页面的Activity：承载登录、注册、帮助中心等Fragment。
 * Extra "page": {@link #PAGE_LOGIN} opens the login methods, {@link #PAGE_ACCOUNT} the help
 * center (member centre). Each page is added over the one before, which is hidden, so a page
 * that waits for a result (country list) keeps its view.
 */
public class EfunLoginActivity extends FragmentActivity implements PageContainer {

	public static final String EXTRA_PAGE = "page";
	public static final String PAGE_LOGIN = "login";
	public static final String PAGE_ACCOUNT = "account";

	private int containerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		// The container needs an id, because fragments can only be added into a view by its id.
		containerId = EfunUIHelper.generateViewId();
		container.setId(containerId);
		setContentView(container);
		// On recreation the fragment manager restores the pages itself, so the first page is only
		// added on a fresh start; otherwise it would be stacked twice.
		if (savedInstanceState == null) {
			if (PAGE_ACCOUNT.equals(getIntent().getStringExtra(EXTRA_PAGE))) {
				addFragmentWithAnimate(new HelpCenterFragment(), "help_center_fragment");
			} else {
				addFragmentWithAnimate(new LoginMethodFragment(), "login_method_fragment");
			}
		}
	}

	@Override
	public void addFragmentWithAnimate(Fragment fragment, String tag) {
		addFragment(fragment, tag, new Bundle());
	}

	@Override
	public void addFragmentWithAnimate(Fragment fragment, String tag, String data) {
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		addFragment(fragment, tag, bundle);
	}

	@Override
	public void addFragmentWithAnimate(Fragment fragment, String tag, int sign) {
		Bundle bundle = new Bundle();
		bundle.putInt("sign", sign);
		addFragment(fragment, tag, bundle);
	}

	@Override
	public void addFragmentWithAnimate(Fragment fragment, String tag, int sign, String data) {
		Bundle bundle = new Bundle();
		bundle.putInt("sign", sign);
		bundle.putString("data", data);
		addFragment(fragment, tag, bundle);
	}

	@Override
	public void addFragmentForResult(Fragment from, Fragment to, String tag, int sign) {
		// Request code 100 is what the target fragment receives in onActivityResult.
		to.setTargetFragment(from, 100);
		addFragmentWithAnimate(to, tag, sign);
	}

	/**
	 * Every overload ends here, so each page gets a Bundle, even an empty one, and callers can
	 * read its arguments without a null check.
	 */
	private void addFragment(Fragment fragment, String tag, Bundle bundle) {
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
				android.R.anim.fade_in, android.R.anim.fade_out);
		// The visible page is hidden rather than replaced, so its view stays alive until back pops
		// the new page and shows it again.
		Fragment current = fm.findFragmentById(containerId);
		if (current != null) {
			ft.hide(current);
		}
		ft.add(containerId, fragment, tag);
		// The tag doubles as the back-stack name, so each add is undone by one back press.
		ft.addToBackStack(tag);
		// Allowing state loss lets a page be added after onSaveInstanceState, for example from a
		// network callback, but such an add can be lost if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// The first page closes the login window.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			// Popping the last entry would leave an empty container, so with one entry or fewer
			// the activity finishes instead.
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every close, whether from a finished login or from back. EfunLoginPlatform
		// decides whether a result is still owed.
		EfunLoginPlatform.getInstance().onPageClosed(this);
	}
}
