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

    /** The page shown (the last added fragment that is not hidden), once it is there. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(Class<T> type) {
        Fragment shown = null;
        for (int tries = 0; tries < 30; tries++) {
            for (Fragment fragment : activity().getSupportFragmentManager().getFragments()) {
                if (fragment != null && !fragment.isHidden()) {
                    shown = fragment;
                }
            }
            if (type.isInstance(shown)) {
                return (T) shown;
            }
            Harness.idle(300);
        }
        throw new AssertionError("expected " + type.getSimpleName() + ": " + Harness.describe());
    }

    /** Waits for the count of Unity messages of the method to reach n; gives the count. */
    static int awaitUnity(String method, int n) {
        int count = 0;
        for (int tries = 0; tries < 30; tries++) {
            count = 0;
            for (String message : Harness.unity()) {
                if (message.startsWith(method)) {
                    count++;
                }
            }
            if (count >= n) {
                break;
            }
            Harness.idle(300);
        }
        return count;
    }

    /** The toast once it shows the text (or the last toast after waiting). */
    static String awaitToast(String text) {
        for (int tries = 0; tries < 30 && !text.equals(toast()); tries++) {
            Harness.idle(300);
        }
        return toast();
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
        for (int tries = 0; tries < 30 && (dialog == null || !dialog.isShowing()); tries++) {
            Harness.idle(300);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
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
        awaitClosed();
    }

    /** The verification code the stand-in sent for key, once it is sent. */
    static String code(String key) {
        for (int tries = 0; tries < 30 && standin.backend.LoginApi.lastCode(key) == null; tries++) {
            Harness.idle(300);
        }
        return standin.backend.LoginApi.lastCode(key);
    }

    /** Waits for the login page to close after a login. */
    static void awaitClosed() {
        for (int tries = 0; tries < 30 && Harness.top() instanceof EfunLoginActivity; tries++) {
            Harness.idle(300);
        }
    }

    /** Waits for the bind state that Unity reads to become the given one; gives it. */
    static boolean awaitBindState(boolean state) {
        for (int tries = 0; tries < 30 && com.dravalix.xiyou.PlatformInterface.GetEfunBindPhone() != state; tries++) {
            Harness.idle(300);
        }
        return com.dravalix.xiyou.PlatformInterface.GetEfunBindPhone();
    }

    /** doSdkLogin, then logs in on the account page. */
    static void logIn(String account, String password) {
        com.dravalix.xiyou.PlatformInterface.doSdkLogin();
        Harness.idle();
        EfunLoginView login = accountPage();
        enter(login.getEtAccount(), account);
        enter(login.getEtPassword(), password);
        tap(login.getBtnLogin());
        awaitClosed();
    }
}
