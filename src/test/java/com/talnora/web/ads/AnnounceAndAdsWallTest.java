/*
 * Drives the announcement and ads-wall pages end to end under Robolectric. Each test enters the
 * game with area 7 and role r1 set, then calls a PlatformInterface entry point. It checks the
 * EfunAdsWallActivity that comes on top: its window at 0.9 of the display, and the URL its WebView
 * was given by the local backend. It also checks how a "Don't show again today" choice keeps only
 * its own page shut for that day. A final test checks that the authority call opens no activity
 * and leaves Harness.outside() empty.
 */
package com.talnora.web.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.talnora.core.db.EfunDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import testsupport.Harness;

/**
 * EfunOpenAnnounce / EfunOpenAdsWall → proxy → EfunWebPageDefault → EfunAdsWall → EfunAdsWallDefault
 * → EfunAdsWallActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnounceAndAdsWallTest {
    private MainActivity main;

    /**
     * The area code "7" and role id "r1" set here are the values the first test expects in the
     * announcement URL, so they must be set before the enter-game message.
     */
    @Before
    public void enterGame() throws Exception {
        main = Harness.launch();
        PlatformInterface.SetAreaInfo("7", "S7");
        PlatformInterface.SetRoleInfo("Hero", "r1", "mage", 9, 50, 3, 1000L);
        // The deal type goes over as its enum ordinal, with an empty payload, the way an int-based
        // bridge call passes it.
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");
        Harness.idle();
    }

    /**
     * Depth-first search for the first WebView at or under view, visiting children in index order;
     * returns null when the tree holds none.
     */
    private static WebView webView(View view) {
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

    private static String loadedUrl(Activity page) {
        // Reads the URL last handed to the page's WebView from its Robolectric shadow, which
        // records the address passed to it.
        return shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void announceOpensAtTheProxysRatioAndTodaysChoiceKeepsItShut() {
        PlatformInterface.EfunOpenAnnounce();
        Harness.idle();
        Activity page = Harness.top();
        assertTrue(page instanceof EfunAdsWallActivity);
        DisplayMetrics metrics = page.getResources().getDisplayMetrics();
        // Expected sizes use the same float multiply and int cast as the page, e.g. a
        // 480-pixel-wide display gives (int) (480 * 0.9f) = 432.
        assertEquals((int) (metrics.widthPixels * 0.9f), page.getWindow().getAttributes().width);
        assertEquals((int) (metrics.heightPixels * 0.9f), page.getWindow().getAttributes().height);
        String url = loadedUrl(page);
        assertTrue(url, url.startsWith("http://127.0.0.1:" + BackendServer.PORT + "/announce.shtml?"));
        assertTrue(url, url.contains("roleId=r1") && url.contains("serverCode=7") && url.contains("language=en_US"));

        // The day choice is ticked before closing; the second EfunOpenAnnounce call then leaves
        // the game activity on top, showing the choice was kept.
        Harness.click("Don't show again today");
        Harness.click("Close");
        assertTrue(Harness.top() == main);

        PlatformInterface.EfunOpenAnnounce();
        Harness.idle();
        assertTrue(Harness.top() == main);
    }

    @Test
    public void adsWallOpensLikewiseAndClosingWithoutTheChoiceLetsItOpenAgain() {
        PlatformInterface.EfunOpenAdsWall();
        Harness.idle();
        Activity page = Harness.top();
        assertTrue(page instanceof EfunAdsWallActivity);
        assertEquals((int) (page.getResources().getDisplayMetrics().widthPixels * 0.9f), page.getWindow().getAttributes().width);
        assertTrue(loadedUrl(page).startsWith("http://127.0.0.1:" + BackendServer.PORT + "/adswall.shtml?"));
        Harness.click("Close");
        assertTrue(Harness.top() == main);

        // Closing without the choice stores nothing, so the same call opens the wall again.
        PlatformInterface.EfunOpenAdsWall();
        Harness.idle();
        assertTrue(Harness.top() instanceof EfunAdsWallActivity);
    }

    @Test
    public void aChoiceOfAnotherDayOrPageDoesNotKeepThePageShut() {
        // A saved announce choice for a day other than today must not count. The ads-wall open
        // below then checks that today's announce choice does not shut the other page.
        EfunDatabase.saveSimpleInfo(main, "Efun.db", "announce_notshow_day", "20000101");
        PlatformInterface.EfunOpenAnnounce();
        Harness.idle();
        assertTrue(Harness.top() instanceof EfunAdsWallActivity);
        Harness.click("Don't show again today");
        Harness.click("Close");

        PlatformInterface.EfunOpenAdsWall();
        Harness.idle();
        assertTrue(Harness.top() instanceof EfunAdsWallActivity);
    }

    @Test
    public void authorityPageRequestOpensNothingInThisMarket() {
        // In this market the authority call must open neither an activity over the game nor
        // anything outside the app.
        PlatformInterface.EfunOpenAuthority();
        Harness.idle();
        assertTrue(Harness.top() == main);
        assertTrue(Harness.outside().isEmpty());
    }
}
