package com.talnora.os;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.talnora.os.ui.EfunLoginActivity;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.ui.view.LoginMethodView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Harness;

/** Drives the login pages as a player does: the page on top, its fields and buttons. */
final class LoginPages {
    private LoginPages() {
    }

    /** The login activity on top. */
    static EfunLoginActivity activity() {
        Activity top = Harness.top();
        assertTrue("login page not on top: " + Harness.describe(), top instanceof EfunLoginActivity);
        return (EfunLoginActivity) top;
    }

    /** The page shown: the last added fragment that is not hidden. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(Class<T> type) {
        Fragment shown = null;
        for (Fragment fragment : activity().getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        assertTrue("expected " + type.getSimpleName() + ": " + Harness.describe(), type.isInstance(shown));
        return (T) shown;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(Class<? extends Fragment> type) {
        return (V) page(type).getView();
    }

    static void tap(View view) {
        view.performClick();
        Harness.idle();
    }

    static void enter(EditText field, String text) {
        field.setText(text);
    }

    static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Presses the positive button of the dialog on top. */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no dialog: " + Harness.describe(), dialog != null && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
    }

    /** From the login method page: the account page. */
    static EfunLoginView accountPage() {
        LoginMethodView methods = view(com.talnora.os.ui.fragment.LoginMethodFragment.class);
        tap(methods.getLoginButtons().get("efun"));
        return view(com.talnora.os.ui.fragment.EfunLoginFragment.class);
    }

    /** doSdkLogin, then registers the account on the register page and logs in with it. */
    static void registerAndLogIn(String account, String password) {
        com.dravalix.xiyou.PlatformInterface.doSdkLogin();
        Harness.idle();
        tap(accountPage().getBtnMember());
        EfunRegisterView register = view(com.talnora.os.ui.fragment.EfunRegisterFragment.class);
        enter(register.getEtAccount(), account);
        enter(register.getEtPassword(), password);
        tap(register.getIvAgree());
        tap(register.getBtnRegister());
        confirm();
    }

    /** doSdkLogin, then logs in on the account page. */
    static void logIn(String account, String password) {
        com.dravalix.xiyou.PlatformInterface.doSdkLogin();
        Harness.idle();
        EfunLoginView login = accountPage();
        enter(login.getEtAccount(), account);
        enter(login.getEtPassword(), password);
        tap(login.getBtnLogin());
    }
}
