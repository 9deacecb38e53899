/*
 * Checks edge cases of the pay and promo calls with the helpers of PayJobsTest: each test launches
 * and logs in, and the paid store is reset after it. efunPay and call return the callback answers,
 * so an empty list means the proxy did not answer.
 */
package com.talnora.interfaces.feature.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravalix.xiyou.MainActivity;
import com.talnora.core.res.EfunResConfiguration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.PayApi;
import testsupport.Harness;

/**
 * The rules the pay jobs rest on: the pay type must name a constant, a product the store gives no
 * details of under its id fails the pay, and a promo of another type is no order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = Harness.launch();
        // The user id is not kept; these tests need only a logged-in session.
        PayJobsTest.logIn();
    }

    @After
    public void closeStore() throws Exception {
        PaidStore.close();
    }

    @Test
    public void payTypeThatIsNoConstantStartsNoPay() throws Exception {
        // An unknown pay type gets no callback at all and opens no other activity.
        assertTrue(PayJobsTest.efunPay(activity, "PAY_NOPE", "gem_60").isEmpty());
        assertTrue(Harness.top() instanceof MainActivity);
    }

    @Test
    public void productTheStoreAnswersUnderAnotherIdFailsThePay() throws Exception {
        PaidStore store = PaidStore.open();
        store.products.add("gem_60");
        // The store sells gem_60 and answers a request for GEM_60 with details under gem_60; the
        // pay answers false, and no purchase is made or consumed.
        assertEquals("[{\"state\":false}]", PayJobsTest.efunPay(activity, "PAY_GOOGLE", "GEM_60").toString());
        assertTrue(store.owned.isEmpty() && store.consumed.isEmpty());
    }

    @Test
    public void promoOfAnotherTypeIsNoOrder() throws Exception {
        PaidStore store = PaidStore.open();
        // The promo is registered as promo_code, while the request below asks for
        // PRE_REGISTRATION.
        PayApi.addPromoProduct(EfunResConfiguration.getGameCode(activity), "code_reward", "promo_code");
        store.own("code_reward", null, "promo-" + System.nanoTime());
        JSONObject json = new JSONObject();
        json.put("role_name", "Hero");
        json.put("serverno", "7");
        json.put("role_id", "r1");
        json.put("role_level", "3");
        json.put("type", "PRE_REGISTRATION");
        // Check answers state 0 and consume answers -1 without consuming, so the redemption stays
        // owned.
        assertEquals("[{\"state\":0}]", PayJobsTest.call(activity, "checkGooglePromoPurchase", json).toString());
        assertEquals("[{\"state\":-1}]", PayJobsTest.call(activity, "consumeGooglePromoPurchase", json).toString());
        assertTrue(store.consumed.isEmpty());
    }
}
