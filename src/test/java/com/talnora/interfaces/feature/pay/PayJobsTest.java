/*
 * Drives the game's pay and promo calls on PlatformInterface under Robolectric and checks what
 * reaches the Unity message log, the paid store and the Android log. Before each test, a fresh
 * launch registers and logs in a new account with the role r1, named Hero, at level 3 on area 7.
 * After each test, close resets the billing statics. Tests that never open PaidStore run with no
 * billing client at all. The static helpers logIn, efunPay and call are also used by PayRulesTest.
 */
package com.talnora.interfaces.feature.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.web.PayWebActivity;
import com.talnora.os.ui.fragment.EfunLoginFragment;
import com.talnora.os.ui.fragment.EfunRegisterFragment;
import com.talnora.os.ui.fragment.LoginMethodFragment;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.ui.view.LoginMethodView;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.ZenvovoException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import standin.backend.LoginApi;
import standin.backend.PayApi;
import testsupport.Harness;

/**
 * The pay and promo jobs of the game, each from the Unity call through the pay product and the
 * billing layer (no store on this machine, or the test's paid store) back to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * Static, so names made by logIn stay distinct across test instances even within one
     * millisecond.
     */
    private static int serial;
    private MainActivity activity;
    private String uid;

    @Before
    public void launch() throws Exception {
        activity = Harness.launch();
        // The user id is kept because the third-party pay URL and page must carry it.
        uid = logIn();
        PlatformInterface.SetAreaInfo("7", "S7");
        PlatformInterface.SetRoleInfo("Hero", "r1", "mage", 9, 50, 3, 1000L);
    }

    @After
    public void closeStore() throws Exception {
        // Runs even when a test never opened a store; close only writes the statics back to no
        // client and status NULL.
        PaidStore.close();
    }

    @Test
    public void payWithoutStoreFails() {
        // No store is opened, so the pay fails: nothing reaches payCallback and the failure shows
        // only as the -------onFail log message.
        PlatformInterface.doSdkPay("gem_60", "60 gems", "pc1", 1, 0.99f, "order-1", "USD");
        Harness.idle();
        assertNull(Harness.unity("payCallback"));
        assertTrue(logged("-------onFail"));
    }

    @Test
    public void boughtPurchaseIsConsumedAndReachesUnity() throws Exception {
        // open must precede the pay call so the pay code finds the installed client.
        PaidStore store = PaidStore.open();
        store.products.add("gem_60");
        PlatformInterface.doSdkPay("gem_60", "60 gems", "pc1", 1, 0.99f, "order-2", "USD");
        Harness.idle();
        // Proves the pay code asked the store for gem_60's details before launching the flow.
        assertEquals("gem_60", store.lastQueried);
        // The bought purchase was consumed once, and consumeAsync removed it from owned.
        assertEquals(1, store.consumed.size());
        assertTrue(store.owned.isEmpty());
        // unity returns the whole message, the method name and a space before the JSON, so that
        // prefix is cut off before parsing.
        JSONObject answer = new JSONObject(Harness.unity("payCallback").substring("payCallback ".length()));
        // The game's order id order-2 comes back as both billNo and extrasParams, not the store's
        // GPA.0000-1.
        assertEquals("order-2", answer.getString("billNo"));
        assertEquals("order-2", answer.getString("extrasParams"));
    }

    @Test
    public void thPlusAndDmmPayTypesReachTheirWaysAndAnswerUnpaid() throws Exception {
        // Each pay type gets a single answer, state false, and opens no other activity, as the
        // next check on MainActivity shows.
        assertEquals("[{\"state\":false}]", efunPay(activity, "PAY_THPLUS_CARD_HAPPY", "gem_60").toString());
        assertEquals("[{\"state\":false}]", efunPay(activity, "PAY_DMM", "gem_60").toString());
        assertTrue(Harness.top() instanceof MainActivity);
        // promos stay with the Google product whatever the last payment's type
        PlatformInterface.EfunGetGooglePromoPurchase();
        Harness.idle();
        // Without a store, the promo consume answers state -1 even after non-Google pay types were
        // used.
        assertEquals("GetAsiaPregistor {\"state\":-1}", Harness.unity("GetAsiaPregistor"));
    }

    @Test
    public void thirdPlatformPayOpensTheStorePageOfTheRole() throws Exception {
        PlatformInterface.EfunTWThirdPay();
        Harness.idle();
        Activity top = Harness.top();
        assertTrue(Harness.describe(), top instanceof PayWebActivity);
        // The decor view is searched for a WebView, and its shadow gives the URL last passed to it
        // for loading.
        String url = shadowOf(webView(top.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(EfunResConfiguration.getEfunPayPreferredUrl(activity) + "payForward_toThirdPlatformPay.shtml?"));
        assertTrue(url, url.contains("roleId=r1") && url.contains("serverCode=7") && url.contains("uid=" + uid));
        // Fetches the loaded URL and reads its whole body (the \A delimiter makes next() return
        // everything); the page must echo role, level, server and user.
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("Pay for role Hero (r1, level 3) on server 7, user " + uid));
        }
    }

    @Test
    public void payListAnswersWithTheProductQuery() {
        PlatformInterface.GetPayList();
        Harness.idle();
        String answer = Harness.unity("getPayListCallback");
        assertNotNull(answer);
        // Without a store, the pay list still answers Unity, with text that contains the billing
        // error.
        assertTrue(answer, answer.contains("Billing is not available"));
    }

    @Test
    public void promoCheckAndConsumeWithoutStoreFail() {
        PlatformInterface.EfunCheckGooglePromoPurchase();
        PlatformInterface.EfunGetGooglePromoPurchase();
        Harness.idle();
        // Without a store, the check sends nothing to CheakAsiaPregistor, while the consume
        // answers state -1.
        assertNull(Harness.unity("CheakAsiaPregistor"));
        assertEquals("GetAsiaPregistor {\"state\":-1}", Harness.unity("GetAsiaPregistor"));
    }

    @Test
    public void promoFoundIsReportedAndDeliveredOnce() throws Exception {
        PaidStore store = PaidStore.open();
        // Registers pre_reward with PayApi as a pre_registration promo for this game's code.
        PayApi.addPromoProduct(EfunResConfiguration.getGameCode(activity), "pre_reward", "pre_registration");
        String token = "promo-" + System.nanoTime();
        // A null order id makes this a promo redemption; the gem_60 purchase below has an order id
        // and must not be consumed.
        com.android.billingclient.api.Purchase promo = store.own("pre_reward", null, token);
        store.own("gem_60", "GPA.1234", "bought-" + System.nanoTime());

        PlatformInterface.EfunCheckGooglePromoPurchase();
        Harness.idle(1500);
        assertNotNull(Harness.unity("CheakAsiaPregistor"));

        PlatformInterface.EfunGetGooglePromoPurchase();
        Harness.idle(1500);
        // last takes the newest GetAsiaPregistor message, since earlier ones stay in the log;
        // after state 1, only the promo's token has been consumed.
        assertEquals("{\"state\":1}", last("GetAsiaPregistor"));
        assertEquals("[" + token + "]", store.consumed.toString());

        // The store still has the redemption (its consume did not reach it), the server has it delivered.
        store.owned.add(promo);
        PlatformInterface.EfunGetGooglePromoPurchase();
        Harness.idle(1500);
        // Consuming the same redemption again answers state 2 and adds no token to consumed.
        assertEquals("{\"state\":2}", last("GetAsiaPregistor"));
        assertEquals(1, store.consumed.size());
    }

    // ---------------- helpers shared with PayRulesTest ----------------

    /** Registers a new account on the login pages and logs in with it; gives its user id. */
    static String logIn() {
        // The name is payer, then the last eight digits of the time in ms, then serial. Example:
        // time 1234567890123 and serial 0 give payer678901230.
        String name = "payer" + (System.currentTimeMillis() % 100000000) + (serial++);
        PlatformInterface.doSdkLogin();
        Harness.idle();
        // After each click the UI is idled and the fragment now on screen is taken; shown fails
        // the test if it is of another type.
        LoginMethodView methods = shown(LoginMethodFragment.class);
        methods.getLoginButtons().get("efun").performClick();
        Harness.idle();
        EfunLoginView login = shown(EfunLoginFragment.class);
        login.getBtnMember().performClick();
        Harness.idle();
        EfunRegisterView register = shown(EfunRegisterFragment.class);
        register.getEtAccount().setText(name);
        register.getEtPassword().setText("secret1");
        register.getIvAgree().performClick();
        register.getBtnRegister().performClick();
        Harness.idle();
        // LoginSuccess is checked only after the positive button of the latest dialog is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertNotNull(Harness.unity("LoginSuccess"));
        return LoginApi.userIdOf(name);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V shown(Class<? extends Fragment> type) {
        Fragment shown = null;
        // Keeps the last fragment in the manager's list that is neither null nor hidden.
        for (Fragment fragment : ((FragmentActivity) Harness.top()).getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        // Fails with a description of the screen when no fragment is shown (null is no instance)
        // or it has another type, before getView is reached.
        assertTrue("expected " + type.getSimpleName() + ": " + Harness.describe(), type.isInstance(shown));
        return (V) shown.getView();
    }

    /** Calls the proxy's "efunPay" for the role as EfunTWThirdPay does; gives the replies. */
    static List<JSONObject> efunPay(Activity activity, String payType, String productId) throws Exception {
        // Every value is a string, including level, stone and money; the order remark is order-3.
        JSONObject json = new JSONObject();
        json.put("pay_type", payType);
        json.put("serverno", "7");
        json.put("role_id", "r1");
        json.put("role_name", "Hero");
        json.put("role_level", "3");
        json.put("remark", "order-3");
        json.put("product_id", productId);
        json.put("pay_stone", "60");
        json.put("pay_money", "0.99");
        return call(activity, "efunPay", json);
    }

    /** Calls a proxy function with the JSON and a callback; gives the replies. */
    static List<JSONObject> call(Activity activity, String name, JSONObject json) {
        final List<JSONObject> replies = new ArrayList<>();
        // Each success adds its result and each error adds null, so the list shows how many
        // answers came and which failed; an empty list means no answer.
        ZenvovoGameSdkProxy.getInstance().callFunction(activity, name, json, new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                replies.add(result);
            }

            @Override
            public void onError(ZenvovoException e) {
                replies.add(null);
            }
        });
        // The callback may come later, so the replies are read only after idling.
        Harness.idle(1500);
        return replies;
    }

    private static String last(String method) {
        // Keeps the text after the name and space of the last matching message; null if none
        // matches.
        String text = null;
        for (String message : Harness.unity()) {
            // The trailing space stops a method whose name only begins with this one from
            // matching.
            if (message.startsWith(method + " ")) {
                text = message.substring(method.length() + 1);
            }
        }
        return text;
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Compares the whole log message, not a part of it.
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static WebView webView(View view) {
        // Searches depth-first, children in index order; null if the tree has no WebView.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
