/*
 * Robolectric tests of the HTTP request builder, the dynamic URL fetch and settings read by
 * resource name, all run against a local backend. paths() registers three handlers, tolerating
 * handlers already registered by an earlier run in the same sandbox. Results reach callbacks that
 * append to lists, and await polls those lists while advancing the main looper. DEAD points at
 * port 1, where nothing answers, so a request aimed there fails to connect and the client must use
 * its spare domain. The dynamic URL test expects no URL bean to be stored when it starts.
 */
package com.talnora.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.talnora.service.login.EfunLoginBean;
import com.talnora.service.login.LoginService;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** The core services: the http client, the dynamic urls and the settings read by name. */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {
    private static final String ROOT = "http://127.0.0.1:" + BackendServer.PORT + "/";
    /** A domain where nothing answers. */
    private static final String DEAD = "http://127.0.0.1:1/";

    @BeforeClass
    public static void paths() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // The echo handler always answers code 1000, reports whether JCC.verify accepts the
            // received parameters, and returns the name field unchanged.
            server.handle("coretest/echo", p -> new JSONObject().put("code", "1000")
                    .put("verified", JCC.verify(p)).put("name", p.get("name")).toString());
            // Answers with whatever code it is asked for and the message "message of <code>",
            // which lets the tests see how the client sorts codes.
            server.handle("coretest/code", p -> new JSONObject().put("code", p.get("code"))
                    .put("message", "message of " + p.get("code")).toString());
            // An empty gameCode is refused with code 1001. Otherwise the data block maps three
            // keys to per-game URLs under ROOT; for example, gameCode g1 gives ROOT + "g1/login/".
            server.handle("dynamic_urls.shtml", p -> p.get("gameCode").isEmpty()
                    ? "{\"code\":\"1001\",\"message\":\"no game\"}"
                    : new JSONObject().put("code", "1000").put("data", new JSONObject()
                            .put("efunLoginPreferredUrl", ROOT + p.get("gameCode") + "/login/")
                            .put("efunLoginSpareUrl", ROOT + p.get("gameCode") + "/login2/")
                            .put("platformKey", ROOT + p.get("gameCode") + "/platform/")).toString());
        } catch (IllegalArgumentException registeredBefore) {
            // the same sandbox ran this class before
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T> T await(List<T> results) throws InterruptedException {
        // Waits at most 15 s of wall time in 20 ms steps. Each step also runs due main-looper
        // tasks, in case a callback is delivered through the main thread.
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Fails if the list is still empty after the timeout or if more than one callback has
        // arrived.
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static <T> EfunHttpRequestCallback<T> into(final List<Object> results) {
        return new EfunHttpRequestCallback<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onFailed(String message) {
                // Failures are stored as a string prefixed with "failed:" so one list can hold
                // either outcome. An empty message gives just "failed:".
                results.add("failed:" + message);
            }
        };
    }

    @Test
    public void signedFormPostFallsBackToTheSpareDomain() throws Exception {
        List<Object> results = new ArrayList<>();
        // url takes the preferred domain, the spare domain and the path. With DEAD as the
        // preferred domain, the answer can only come from ROOT.
        new EfunHttpRequest.Builder().context(app()).url(DEAD, ROOT, "coretest/echo")
                .param("name", "a b&c=d").postJson(false).digitalSignature(true)
                .callback(String.class, CoreServicesTest.<String>into(results)).build().execute();

        JSONObject answer = new JSONObject((String) await(results));
        // The signed form fields must still verify on the request that went to the spare domain.
        assertTrue("the spare request carries a valid signature", answer.getBoolean("verified"));
        // "a b&c=d" contains a space and form delimiters, so getting it back unchanged shows it
        // was encoded and decoded intact.
        assertEquals("a b&c=d", answer.getString("name"));
    }

    @Test
    public void codesOutsideTheBusinessFailWithTheServerMessage() throws Exception {
        List<Object> failed = new ArrayList<>();
        new EfunHttpRequest.Builder().url(ROOT, "", "coretest/code").param("code", "e4001").postJson(false)
                .callback(EfunLoginBean.class, CoreServicesTest.<EfunLoginBean>into(failed)).build().execute();
        // e4001 is treated as a failure, and onFailed receives the server's own message.
        assertEquals("failed:message of e4001", await(failed));

        List<Object> business = new ArrayList<>();
        new EfunHttpRequest.Builder().url(ROOT, "", "coretest/code").param("code", "1003").postJson(false)
                .callback(EfunLoginBean.class, CoreServicesTest.<EfunLoginBean>into(business)).build().execute();
        // Code 1003 counts as a business answer and is parsed into EfunLoginBean instead of
        // failing.
        EfunLoginBean bean = (EfunLoginBean) await(business);
        assertEquals("1003", bean.getCode());
        assertEquals("message of 1003", bean.getMessage());

        List<Object> nothing = new ArrayList<>();
        new EfunHttpRequest.Builder().url(DEAD, DEAD, "coretest/code")
                .callback(EfunLoginBean.class, CoreServicesTest.<EfunLoginBean>into(nothing)).build().execute();
        // With both domains dead and no parameters, the failure message is empty, giving
        // "failed:".
        assertEquals("failed:", await(nothing));
    }

    @Test
    public void dynamicUrlsReplaceTheSettingsOnlyOnceFetched() throws Exception {
        String[] keys = {"platformKey", "otherKey"};
        String[] defaults = {"default1", "default2"};
        // Before any fetch, no bean is stored, the platform lookup returns two nulls rather than
        // the defaults, and the login domain comes from the resource setting.
        assertNull(EfunDynamicUrl.getUrlBean(app()));
        assertArrayEquals(new String[2], EfunDynamicUrl.getPlatformDynamicUrls(app(), keys, defaults));
        assertEquals(EfunResConfiguration.getLoginPreferredUrl(app()), LoginService.getLoginPreferredDomain(app()));

        List<EfunCommand> refused = new ArrayList<>();
        // An empty game code gets code 1001 from the server, so the command has no result and
        // nothing is stored.
        EfunDynamicUrl.initDynamicUrl(app(), "", ROOT, "", done(refused));
        assertNull(((EfunDynamicUrlCmd) await(refused)).getResult());
        assertNull(EfunDynamicUrl.getUrlBean(app()));

        List<EfunCommand> fetched = new ArrayList<>();
        // The preferred domain is dead and the spare ROOT answers for g1. A successful fetch
        // stores the bean, and from then on the login domains come from it.
        EfunDynamicUrl.initDynamicUrl(app(), "g1", DEAD, ROOT, done(fetched));
        assertNotNull(((EfunDynamicUrlCmd) await(fetched)).getResult());
        assertEquals(ROOT + "g1/login/", LoginService.getLoginPreferredDomain(app()));
        assertEquals(ROOT + "g1/login2/", LoginService.getLoginSpareDomain(app()));
        // A key present in the fetched data takes its URL, and a missing key keeps its default:
        // platformKey becomes the g1 URL while otherKey stays "default2".
        assertArrayEquals(new String[]{ROOT + "g1/platform/", "default2"},
                EfunDynamicUrl.getPlatformDynamicUrls(app(), keys, defaults));
    }

    private static EfunCommandCallBack done(final List<EfunCommand> results) {
        return new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                results.add(command);
            }
        };
    }

    @Test
    public void settingsAreReadByNameAndAMissingOneIsNull() {
        // The string resource is looked up by its name, and the test resources set the preferred
        // login URL to ROOT.
        assertEquals(ROOT, EfunResourceUtil.findStringByName(app(), "efunLoginPreferredUrl"));
        // An unknown name yields null instead of an error.
        assertNull(EfunResourceUtil.findStringByName(app(), "no_such_setting"));
        assertEquals("", EfunResConfiguration.getGoogleAnalyticsTrackingId(app()));
    }
}
