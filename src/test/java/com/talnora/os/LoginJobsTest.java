/*
 * Runs the game's login flows end to end under Robolectric. Each test calls a PlatformInterface
 * entry point as the game would. It then walks the real login pages through the LoginPages
 * helpers, lets the backend reached through LoginApi answer, and checks the messages Harness
 * recorded for Unity. Harness.launch starts every test from a newly launched activity. Each
 * entry-point call is followed by Harness.idle so queued UI work has run before the next page is
 * looked up. Account names and phone numbers are built from the clock plus the static serial.
 */
package com.talnora.os;

import static com.talnora.os.LoginPages.accountPage;
import static com.talnora.os.LoginPages.confirm;
import static com.talnora.os.LoginPages.enter;
import static com.talnora.os.LoginPages.logIn;
import static com.talnora.os.LoginPages.page;
import static com.talnora.os.LoginPages.registerAndLogIn;
import static com.talnora.os.LoginPages.tap;
import static com.talnora.os.LoginPages.toast;
import static com.talnora.os.LoginPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.dravalix.xiyou.PlatformInterface;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.ui.fragment.BindEmailFragment;
import com.talnora.os.ui.fragment.ChangePasswordFragment;
import com.talnora.os.ui.fragment.ChooseBindMethodFragment;
import com.talnora.os.ui.fragment.ContactCsFragment;
import com.talnora.os.ui.fragment.CountryListFragment;
import com.talnora.os.ui.fragment.EfunLoginFragment;
import com.talnora.os.ui.fragment.EnterEfunAccountFragment;
import com.talnora.os.ui.fragment.EnterPhoneAccountFragment;
import com.talnora.os.ui.fragment.EnterPhonePasswordFragment;
import com.talnora.os.ui.fragment.HelpCenterFragment;
import com.talnora.os.ui.fragment.LoginMethodFragment;
import com.talnora.os.ui.fragment.PasswordRetrievalFragment;
import com.talnora.os.ui.fragment.PasswordRetrievalMethodFragment;
import com.talnora.os.ui.fragment.PhoneRegisterFragment;
import com.talnora.os.ui.fragment.ShowBindInfoFragment;
import com.talnora.os.ui.fragment.ShowUUIDFragment;
import com.talnora.os.ui.view.BindEmailView;
import com.talnora.os.ui.view.ChangePasswordView;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.ui.view.CountryListView;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EnterEfunAccountView;
import com.talnora.os.ui.view.EnterPhoneAccountView;
import com.talnora.os.ui.view.EnterPhonePasswordView;
import com.talnora.os.ui.view.HelpCenterView;
import com.talnora.os.ui.view.LoginMethodView;
import com.talnora.os.ui.view.PasswordRetrievalMethodView;
import com.talnora.os.ui.view.PasswordRetrievalView;
import com.talnora.os.ui.view.PhoneRegisterView;
import com.talnora.os.ui.view.ShowBindInfoView;
import com.talnora.os.ui.view.ShowUUIDView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.backend.BackendServer;
import standin.backend.LoginApi;
import testsupport.Harness;

/**
 * The login jobs of the game, each from the Unity call through the real pages to the stand-in and
 * back to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Counter appended to generated names and numbers; being static it keeps counting across the
     * tests of this class, so two names built in the same millisecond still end differently.
     */
    private static int serial;

    @Before
    public void launch() throws Exception {
        Harness.launch();
    }

    /** A fresh account name (letters first, 6-18 characters). */
    static String newName() {
        // The remainder keeps at most eight clock digits, so with six letters and a serial below
        // 10000 the name stays within 18 characters and starts with a letter; a clock ending in
        // 12345678 with serial 3 gives "player123456783", 15 characters.
        return "player" + (System.currentTimeMillis() % 100000000) + (serial++);
    }

    private static int count(String method, int expected) {
        // awaitUnity stops once at least expected messages start with method and returns what it
        // counted, so asserting equality fails both when extra messages arrived and when too few
        // came before its attempts ran out.
        return LoginPages.awaitUnity(method, expected);
    }

    /**
     * Overwrites found on each match, so the result is the newest message starting with method, or
     * null when none does; any method whose name begins with the given text also matches.
     */
    private static String last(String method) {
        String found = null;
        for (String message : Harness.unity()) {
            if (message.startsWith(method)) {
                found = message;
            }
        }
        return found;
    }

    @Test
    public void registeredAccountLogsInAndUnityGetsItsLogin() {
        String name = newName();
        registerAndLogIn(name, "secret1");
        // LoginApi only has an id for a registered name, so a non-null id shows the registration
        // reached the backend; that id is then looked for in the later messages.
        String uid = LoginApi.userIdOf(name);
        assertNotNull(uid);
        count("EfunLoginInfo", 1);
        // The LoginSuccess payload is the assertion message so a failure prints it; the check
        // looks for the JSON pair "userID":"<uid>".
        assertTrue(Harness.unity("LoginSuccess"), Harness.unity("LoginSuccess").contains("\"userID\":\"" + uid + "\""));
        assertTrue(Harness.unity("EfunLoginInfo").contains(uid));

        // Asking again must add a second EfunLoginInfo message with the same id, which is why the
        // newest one is read with last.
        PlatformInterface.GetEfunUserIDAndToken();
        Harness.idle();
        assertEquals(2, count("EfunLoginInfo", 2));
        assertTrue(last("EfunLoginInfo").contains(uid));

        // the account page logs the registered account in again, prefilled with what was saved
        PlatformInterface.GameToPlatformLogout();
        Harness.idle();
        PlatformInterface.doSdkLogin();
        Harness.idle();
        EfunLoginView login = accountPage();
        assertEquals(name, login.getEtAccount().getText().toString());
        tap(login.getBtnLogin());
        assertEquals(2, count("LoginSuccess", 2));
        assertTrue(last("LoginSuccess").contains(uid));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsTheErrorAndNoLogin() {
        String name = newName();
        registerAndLogIn(name, "secret1");
        PlatformInterface.GameToPlatformLogout();
        Harness.idle();

        // logIn waits for the login page to close but does not assert it, so with a wrong password
        // it returns once its wait runs out and the page stays.
        logIn(name, "wrong11");
        // awaitToast returns the latest toast even if the wanted text never showed, so a failure
        // reports the toast that did appear.
        assertEquals("Wrong account or password", LoginPages.awaitToast("Wrong account or password"));
        EfunLoginView login = view(EfunLoginFragment.class);
        enter(login.getEtPassword(), "");
        tap(login.getBtnLogin());
        assertEquals("Please enter your password", toast());
        // Neither failed attempt added a LoginSuccess message; the one counted comes from
        // registration.
        assertEquals(1, count("LoginSuccess", 1));
    }

    @Test
    public void logoutTellsUnityAndTheNextLoginAsksAgain() {
        registerAndLogIn(newName(), "secret1");
        PlatformInterface.GameToPlatformLogout();
        Harness.idle();
        assertEquals(1, count("PlatformToGameLogout", 1));

        PlatformInterface.doSdkLogin();
        Harness.idle();
        // After logout, doSdkLogin shows the login method page instead of logging in by itself,
        // and the count stays at the registration's one.
        page(LoginMethodFragment.class);
        assertEquals(1, count("LoginSuccess", 1));
    }

    @Test
    public void phoneRegisterWithCountryFromTheListThenPhoneLogin() {
        // A clock ending in 4567890 with serial 5 gives 130000000 + 4567890 + 5 = 134567895, a
        // nine-digit number.
        String number = String.valueOf(130000000L + System.currentTimeMillis() % 10000000L + serial++);
        PlatformInterface.doSdkLogin();
        Harness.idle();
        LoginMethodView methods = view(LoginMethodFragment.class);
        tap(methods.getLoginButtons().get("phone_login"));
        EnterPhoneAccountView phonePage = view(EnterPhoneAccountFragment.class);
        tap(phonePage.getSpinner());
        CountryListView countries = view(CountryListFragment.class);
        ListView list = countries.getLv();
        // The search starts at item 1 and walks forward until the name is "China"; the loop has no
        // upper bound, so it relies on that country being in the list.
        int china = 1;
        while (!"China".equals(((CountryBean) list.getAdapter().getItem(china)).getCountryName())) {
            china++;
        }
        // The row is clicked with a null view and the index as both position and id; the phone
        // page then comes back with that country's code filled in.
        list.performItemClick(null, china, china);
        Harness.idle();
        phonePage = view(EnterPhoneAccountFragment.class);
        assertEquals("86", phonePage.getSpinner().getEtCountryCode().getText().toString());
        enter(phonePage.getEtPhoneNumber(), number);
        tap(phonePage.getBtnNext());

        PhoneRegisterView register = view(PhoneRegisterFragment.class);
        tap(register.getBtnVercode());
        // LoginPages.code polls LoginApi.lastCode for "phone:", the country code, a dash and the
        // number until a code exists.
        String code = LoginPages.code("phone:86-" + number);
        assertNotNull(code);
        enter(register.getEtVercode(), code);
        enter(register.getEtPassword(), "phone12");
        tap(register.getBtnRegister());
        confirm();
        // The phone account's name is "86-" followed by the number, so that is the string LoginApi
        // resolves to an id.
        String uid = LoginApi.userIdOf("86-" + number);
        assertEquals(1, count("LoginSuccess", 1));
        assertTrue(Harness.unity("LoginSuccess").contains(uid));
        assertTrue("a phone account has its phone bound", LoginPages.awaitBindState(true));

        // phone login: the saved number leads to the password page
        PlatformInterface.GameToPlatformLogout();
        Harness.idle();
        PlatformInterface.doSdkLogin();
        Harness.idle();
        tap(((LoginMethodView) view(LoginMethodFragment.class)).getLoginButtons().get("phone_login"));
        tap(((EnterPhoneAccountView) view(EnterPhoneAccountFragment.class)).getBtnNext());
        EnterPhonePasswordView password = view(EnterPhonePasswordFragment.class);
        enter(password.getEtPassword(), "phone12");
        tap(password.getBtnLogin());
        assertEquals(2, count("LoginSuccess", 2));
        assertTrue(last("LoginSuccess").contains(uid));
    }

    /** From the help center: binds the email to the logged-in account with the code the stand-in sends. */
    private static void bindEmail(String name, String password, String email) {
        HelpCenterView help = view(HelpCenterFragment.class);
        tap(help.getBtnBindEmail());
        // Binding by account first asks for the account and password again on an EfunLoginFragment
        // page before the email page appears.
        tap(((ChooseBindMethodView) view(ChooseBindMethodFragment.class)).getBtnEfun());
        EfunLoginView check = view(EfunLoginFragment.class);
        enter(check.getEtAccount(), name);
        enter(check.getEtPassword(), password);
        tap(check.getBtnLogin());
        BindEmailView bind = view(BindEmailFragment.class);
        enter(bind.getEtEmail(), email);
        tap(bind.getBtnVercode());
        // The code is read under "email:", the name, ":" and the email once the send button has
        // been tapped.
        enter(bind.getEtVercode(), LoginPages.code("email:" + name + ":" + email));
        tap(bind.getBtnConfirmBind());
    }

    @Test
    public void accountCenterBindsEmailChangesPasswordAndItsReloginLogsTheGameOut() {
        String name = newName();
        registerAndLogIn(name, "secret!1");
        PlatformInterface.EfunOpenAccountCenter();
        Harness.idle();

        bindEmail(name, "secret!1", name + "@mail.test");
        ShowBindInfoView info = view(ShowBindInfoFragment.class);
        // The info page states the account and email together; its back button returns to the help
        // center, which the next steps look up again.
        assertEquals("Account " + name + " is bound to " + name + "@mail.test", info.getTvInfo().getText().toString());
        tap(info.getBackBtn());

        HelpCenterView help = view(HelpCenterFragment.class);
        tap(help.getBtnContactCS());
        page(ContactCsFragment.class);
        activityBack();
        tap(((HelpCenterView) view(HelpCenterFragment.class)).getBtnUUID());
        // The UUID page must contain the same device id EfunLocalUtil computes for the login
        // activity.
        assertTrue(((ShowUUIDView) view(ShowUUIDFragment.class)).getTvUUID().getText().toString()
                .contains(EfunLocalUtil.getEfunUUid(LoginPages.activity())));
        activityBack();

        tap(((HelpCenterView) view(HelpCenterFragment.class)).getBtnChangePwd());
        tap(((ChooseBindMethodView) view(ChooseBindMethodFragment.class)).getBtnEfun());
        EnterEfunAccountView account = view(EnterEfunAccountFragment.class);
        enter(account.getEtAccount(), name);
        tap(account.getBtnNext());
        ChangePasswordView change = view(ChangePasswordFragment.class);
        enter(change.getEtOldPassword(), "secret!1");
        enter(change.getEtNewPassword(), "secret2");
        tap(change.getBtnConfirm());
        confirm();
        EfunLoginView login = view(EfunLoginFragment.class);
        enter(login.getEtAccount(), name);
        enter(login.getEtPassword(), "secret2");
        tap(login.getBtnLogin());
        // Logging in with the new password makes the game log out once, counted by
        // PlatformToGameLogout messages.
        assertEquals(1, count("PlatformToGameLogout", 1));
    }

    private static void activityBack() {
        // Uses the activity's own back handling, not a page button, then idles so the page below
        // is shown before the next lookup.
        LoginPages.activity().onBackPressed();
        Harness.idle();
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheBoundEmail() {
        String name = newName();
        registerAndLogIn(name, "secret1");
        PlatformInterface.EfunOpenAccountCenter();
        Harness.idle();
        bindEmail(name, "secret1", name + "@mail.test");
        LoginPages.activity().finish();
        PlatformInterface.GameToPlatformLogout();
        Harness.idle();

        PlatformInterface.doSdkLogin();
        Harness.idle();
        tap(accountPage().getBtnPassword());
        // No account is typed here; next is tapped with what the field already holds, and the code
        // key below only matches if that is the registered name.
        tap(((EnterEfunAccountView) view(EnterEfunAccountFragment.class)).getBtnNext());
        tap(((PasswordRetrievalMethodView) view(PasswordRetrievalMethodFragment.class)).getBtnEmail());
        PasswordRetrievalView retrieval = view(PasswordRetrievalFragment.class);
        // The first and last two characters stay and each one between becomes "*"; "player1234567"
        // (13 characters) becomes "pl", nine stars and "67".
        String masked = name.substring(0, 2) + name.substring(2, name.length() - 2).replaceAll(".", "*") + name.substring(name.length() - 2);
        assertEquals("The code will be sent to email " + masked + "@mail.test", retrieval.getTvDesc().getText().toString());
        tap(retrieval.getBtnVercode());
        enter(retrieval.getEtVercode(), LoginPages.code("retrieve:" + name + ":0"));
        enter(retrieval.getEtPassword(), "secret9");
        tap(retrieval.getBtnCommit());
        confirm();
        EfunLoginView login = view(EfunLoginFragment.class);
        enter(login.getEtAccount(), name);
        enter(login.getEtPassword(), "secret9");
        tap(login.getBtnLogin());
        // Two LoginSuccess messages: the registration's and this login with the reset password.
        assertEquals(2, count("LoginSuccess", 2));
    }

    @Test
    public void bindPhonePageBindsAndTheNextLoginReportsTheBoundState() throws Exception {
        String name = newName();
        registerAndLogIn(name, "secret1");
        // Right after registering the bind state is false, so awaitBindState(false) returns at
        // once with false.
        assertFalse(LoginPages.awaitBindState(false));

        PlatformInterface.EfunBindPhone();
        Harness.idle();
        // EfunBindPhone opens a page outside the app; Harness.outside lists those intents and the
        // newest is the one just sent.
        Intent page = Harness.outside().get(Harness.outside().size() - 1);
        String url = page.getDataString();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + BackendServer.PORT + "/bindPhone.html?uid=" + LoginApi.userIdOf(name)));
        // the player's browser: the number, then the code sent to it
        get(url + "&phone=86-555" + serial);
        get(url + "&phone=86-555" + serial + "&verCode=" + LoginApi.lastCode("bindphone:" + LoginApi.userIdOf(name) + ":86-555" + serial));

        PlatformInterface.GameToPlatformLogout();
        Harness.idle();
        logIn(name, "secret1");
        assertTrue(LoginPages.awaitBindState(true));
    }

    private static String get(String url) throws Exception {
        // The "\A" delimiter matches only at the start of input, so next returns the whole body as
        // one token; an empty body makes next throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void exitWhileLoggedInShowsTheExitDialogWhoseButtonExitsTheGame() {
        registerAndLogIn(newName(), "secret1");
        // While logged in, ExitGame returns false and shows the exit dialog instead.
        assertFalse(PlatformInterface.ExitGame());
        Harness.idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.talnora.os.sdk.dialog.ExitDialog && dialog.isShowing());
        Harness.click("dialog_exit_btn01");
        assertFalse(dialog.isShowing());
        assertTrue(com.dravalix.xiyou.MainActivity.mainActivity.isFinishing());
    }

    @Test
    public void setLanguageChangesTheNextScreen() {
        // The language is set before doSdkLogin builds the pages, so the account button is
        // labelled in simplified Chinese; nobody logs in, so no LoginSuccess message exists.
        PlatformInterface.EfunSetLanguage("ZH_CN");
        PlatformInterface.doSdkLogin();
        Harness.idle();
        LoginMethodView methods = view(LoginMethodFragment.class);
        assertEquals("账号登录", methods.getLoginButtons().get("efun").getTv().getText().toString());
        assertNull(Harness.unity("LoginSuccess"));
    }
}
