/*
 * Robolectric tests for the comment screen opened through the proxy's callFunction with the name
 * efunOpenAppComment. enterGame launches the game and enters a role at level 20 on server 7.
 * openAppComment then sends that role with one custom key/value pair and waits 1500 ms, storing
 * any success payload in result. Whether AppCommentActivity opens depends on the custom condition,
 * the stored login count and whether the local backend already holds a comment for the role. Where
 * the callback is checked, it reports state true, and when a screen opened it reports only after
 * that screen closes.
 */
package com.talnora.appcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.talnora.appcomment.widget.AppCommentView;
import com.talnora.core.db.EfunDatabase;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.ZenvovoException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.BackendServer;
import testsupport.Harness;

/**
 * efunOpenAppComment → proxy → EfunWebPageDefault → EfunAppComment → EfunAppCommentDefault →
 * AppCommentEntrance (switch "appcomment", comment status) → AppCommentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCommentJobTest {
    private MainActivity main;
    /**
     * Stays null until onSuccess runs. Errors are ignored and leave it null.
     */
    private JSONObject result;

    private void enterGame() throws Exception {
        main = Harness.launch();
        PlatformInterface.SetAreaInfo("7", "S7");
        PlatformInterface.SetRoleInfo("Hero", "r1", "mage", 9, 50, 20, 1000L);
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");
        Harness.idle();
    }

    private void openAppComment(String roleId, String key, String value) throws Exception {
        // The role fields mirror enterGame. With key "level", value "20" matches the entered role
        // and opens the screen, while "21" does not.
        JSONObject json = new JSONObject().put("role_id", roleId).put("role_name", "Hero").put("serverno", "7")
                .put("roleLevel", "20").put("CustomizedKey", key).put("CustomizedValue", value);
        ZenvovoGameSdkProxy.getInstance().callFunction(main, "efunOpenAppComment", json, new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject ret) {
                result = ret;
            }

            @Override
            public void onError(ZenvovoException e) {
            }
        });
        // Waits 1500 ms through the harness so the posted work and any screen launch finish before
        // the asserts.
        Harness.idle(1500);
    }

    private static AppCommentView commentView(Activity page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        // Depends on the screen's layout: the content root's first child is a LinearLayout whose
        // first child is the comment view. If that nesting changes, this cast fails.
        return (AppCommentView) ((LinearLayout) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void roleMeetingTheSwitchConditionGetsTheScreenSizedByThePageSettings() throws Exception {
        enterGame();
        openAppComment("r1", "level", "20");
        Activity page = Harness.top();
        assertTrue(page instanceof AppCommentActivity);
        AppCommentView view = commentView(page);
        String url = shadowOf(view.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + BackendServer.PORT + "/appcomment/index.shtml?"));
        // The page URL is the backend's comment page plus query parameters for the role, the
        // server and the game code.
        assertTrue(url, url.contains("roleId=r1") && url.contains("serverCode=7") && url.contains("gameCode=xiyou"));
        int screenWidth = page.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = page.getResources().getDisplayMetrics().heightPixels;
        // The expected width is 60% of the screen width, and the height is width/1.5 capped at the
        // screen height. A 1080px-wide screen gives a width of 648 and a height of min(432,
        // screenHeight).
        int width = (int) (screenWidth * 0.6);
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(Math.min((int) (width / 1.5), screenHeight), view.getLayoutParams().height);

        // Back keeps the comment screen on top and does not fire the callback.
        view.getIvBack().performClick();
        Harness.idle();
        assertTrue(Harness.top() == page);
        assertNull(result);

        // Close finishes the screen and returns to the game activity, and only then is state true
        // delivered.
        view.getIvClose().performClick();
        Harness.idle();
        assertTrue(Harness.top() == main);
        assertNotNull(result);
        assertTrue(result.getBoolean("state"));
    }

    @Test
    public void roleMissingTheConditionGetsNoScreenButTheCallback() throws Exception {
        enterGame();
        // Level 21 does not match the role's level of 20, so no screen opens, yet the callback
        // still reports state true.
        openAppComment("r1", "level", "21");
        assertTrue(Harness.top() == main);
        assertTrue(result.getBoolean("state"));
    }

    @Test
    public void theThirdLoginMeetsTheConditionWithoutACustomMatch() throws Exception {
        // Seeds the stored login count at 2, so the launch in enterGame counts as the third login.
        // That login count alone opens the screen, even though vip=1 is not a matching custom
        // condition.
        EfunDatabase.saveSimpleInteger(RuntimeEnvironment.getApplication(), "Efun.db", "appcomment_login_count", 2);
        enterGame();
        openAppComment("r3", "vip", "1");
        assertTrue(Harness.top() instanceof AppCommentActivity);
    }

    @Test
    public void aRoleThatAlreadyCommentedGetsNoScreen() throws Exception {
        enterGame();
        // what the comment page's form sends when the player submits
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + "/appcomment/submit.shtml").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("gameCode=xiyou&userId=&roleId=r2&serverCode=7&comment=fun".getBytes(StandardCharsets.UTF_8));
        }
        // A 200 response confirms the backend recorded a comment for role r2 on server 7 before
        // the screen is requested.
        assertEquals(200, post.getResponseCode());
        openAppComment("r2", "level", "20");
        // r2 meets the level condition, but its recorded comment keeps the screen from opening.
        assertFalse(Harness.top() instanceof AppCommentActivity);
        assertTrue(result.getBoolean("state"));
    }
}
