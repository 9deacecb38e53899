/*
 * Checks the rules the login pages keep around their backend calls: the register page's field
 * checks in their order, a backend error shown as a toast while the page stays, and the countdown
 * on the verification-code button. Every test starts from a launched activity with the login
 * method page opened by doSdkLogin.
 */
package com.talnora.os;

import static com.talnora.os.LoginPages.accountPage;
import static com.talnora.os.LoginPages.enter;
import static com.talnora.os.LoginPages.tap;
import static com.talnora.os.LoginPages.toast;
import static com.talnora.os.LoginPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravalix.xiyou.PlatformInterface;
import com.talnora.os.ui.fragment.EfunRegisterFragment;
import com.talnora.os.ui.fragment.EnterPhoneAccountFragment;
import com.talnora.os.ui.fragment.LoginMethodFragment;
import com.talnora.os.ui.fragment.PhoneRegisterFragment;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.ui.view.EnterPhoneAccountView;
import com.talnora.os.ui.view.LoginMethodView;
import com.talnora.os.ui.view.PhoneRegisterView;
import com.talnora.os.ui.view.base.BaseButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.LoginApi;
import testsupport.Harness;

/** The rules the login jobs rest on: the register checks, the error answers, the code timer. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Before
    public void launch() throws Exception {
        Harness.launch();
        PlatformInterface.doSdkLogin();
        Harness.idle();
    }

    @Test
    public void registerChecksEachFieldBeforeAskingTheServer() {
        tap(accountPage().getBtnMember());
        EfunRegisterView register = view(EfunRegisterFragment.class);
        // Each row is account, password and expected toast; one page is reused, so each row
        // overwrites both fields, and the agreement is never ticked, which is why the last row
        // with valid fields still stops.
        String[][] cases = {
                {"ab", "secret1", "Account: 6-18 letters, digits or _, starting with a letter"},
                {"1abcdefg", "secret1", "Account: 6-18 letters, digits or _, starting with a letter"},
                {"abcdefgh", "", "Please enter your password"},
                {"abcdefgh", "sec ret1", "Password: 6-16 characters without spaces"},
                {"abcdefgh", "secret1", "Please agree to the user agreement"},
        };
        for (String[] c : cases) {
            enter(register.getEtAccount(), c[0]);
            enter(register.getEtPassword(), c[1]);
            tap(register.getBtnRegister());
            // The account and password pair is the assertion message, so a failure names its row.
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        // No row got through to registration, so LoginApi has no id for "abcdefgh".
        assertNull(LoginApi.userIdOf("abcdefgh"));
    }

    @Test
    public void serverErrorCodesShowTheirOwnTextAndKeepThePage() {
        EfunLoginView login = accountPage();
        // Up to five nanoTime digits follow "nobody" to vary the name between runs.
        enter(login.getEtAccount(), "nobody" + System.nanoTime() % 100000);
        enter(login.getEtPassword(), "secret1");
        tap(login.getBtnLogin());
        assertEquals("This account is not registered", LoginPages.awaitToast("This account is not registered"));
        // view fails unless the account page is still the one shown.
        view(com.talnora.os.ui.fragment.EfunLoginFragment.class);
        assertNull(Harness.unity("LoginSuccess"));
    }

    @Test
    public void verificationCodeButtonWaitsSixtySecondsThenComesBack() {
        tap(((LoginMethodView) view(LoginMethodFragment.class)).getLoginButtons().get("phone_login"));
        EnterPhoneAccountView phone = view(EnterPhoneAccountFragment.class);
        enter(phone.getSpinner().getEtCountryCode(), "86");
        enter(phone.getEtPhoneNumber(), String.valueOf(150000000L + System.nanoTime() % 10000000L));
        tap(phone.getBtnNext());
        BaseButton button = ((PhoneRegisterView) view(PhoneRegisterFragment.class)).getBtnVercode();
        String label = button.getTv().getText().toString();

        tap(button);
        // Waits, up to 30 idles of 300 ms, for the tap to disable the button.
        for (int tries = 0; tries < 30 && button.isEnabled(); tries++) {
            Harness.idle(300);
        }
        assertFalse(button.isEnabled());
        assertTrue(button.getTv().getText().toString(), button.getTv().getText().toString().startsWith("Resend in"));
        // idleFor moves the main looper's clock 61 seconds without real waiting, one second past
        // the countdown, after which the button is enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals(label, button.getTv().getText().toString());
    }
}
