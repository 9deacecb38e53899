/*
 * Robolectric tests that launch MainActivity through the harness before each case and then drive
 * PlatformInterface's static API. They check what reaches the layer beneath: the data center
 * singleton, intents sent outside the app, the proxy's pay bundle and the login factory. Calls
 * that post work are followed by Harness.idle() so the posted tasks run before the asserts. Role
 * and area info set by earlier calls are read later by DealMessage, so the order of calls within
 * each test matters.
 */
package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.interfaces.feature.login.impl.EfunLoginAE;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import testsupport.Harness;

/**
 * The start and the spine: MainActivity → PlatformInterface → proxy → EfunSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformInterfaceTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // Each test gets a fresh activity, and the static activity fields checked below must point
        // at it.
        activity = Harness.launch();
    }

    @Test
    public void startInitialisesTheSdkWithoutCrashReport() {
        assertTrue(activity == MainActivity.mainActivity && PlatformInterface.mainAitivity == activity);
        assertNull(Harness.unity("CrashReport"));
    }

    @Test
    public void platformParametersComeFromTheSetting() {
        assertEquals(1001, PlatformInterface.GetPlatformID());
        assertTrue(PlatformInterface.getPlatformName().contains("efun"));
        assertEquals("xiyou_efun_ae", PlatformInterface.getClientId());
        assertEquals("", PlatformInterface.getEveData());
    }

    @Test
    public void roleDataReachesTheSdkOnEnterGameAndLevelUp() {
        PlatformInterface.SetAreaInfo("7", "S7");
        PlatformInterface.SetRoleInfo("Hero", "r1", "mage", 9, 50, 3, 1000L);
        PlatformInterface.SetOtherRoleInfo("Union", "u1", 99L, "v2");
        // The message type is passed as the enum's ordinal. Entering the game pushes the area and
        // role set above into the data center.
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");
        // Runs the work that DealMessage posted, so the data center is filled before it is read.
        Harness.idle();
        EfunDataCenter data = EfunDataCenter.getInstance();
        assertEquals("7", data.getServerCode());
        assertEquals("S7", data.getServerName());
        assertEquals("r1", data.getRoleId());
        assertEquals("Hero", data.getRoleName());
        // Level 3 is SetRoleInfo's sixth argument, and the data center holds it as the string "3".
        assertEquals("3", data.getRoleLevel());

        // The level-change payload "#12#" carries the new level between # marks. After idling, the
        // data center reports "12".
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal(), "#12#");
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_WEBTOTAL.ordinal(), "");
        Harness.idle();
        assertEquals("12", data.getRoleLevel());
        // The fourth argument of SetOtherRoleInfo comes back as the stored role's VIP level.
        assertEquals("v2", PlatformInterface.roleInfo.getVipLevel());
    }

    @Test
    public void openUrlStartsAViewIntent() {
        PlatformInterface.openUrl("http://127.0.0.1:" + BackendServer.PORT + "/news");
        Harness.idle();
        // The most recent intent sent outside the app is the one openUrl fired.
        Intent intent = Harness.outside().get(Harness.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:" + BackendServer.PORT + "/news", intent.getDataString());
    }

    @Test
    public void channelFunctionsAreFoundByNameAndUnknownNamesAnswerNull() throws Exception {
        JSONObject login = new JSONObject().put("userId", "42");
        ZenvovoCustomManagerImpl.getInstance().setLoginParams(login);
        // The function is looked up on the manager by the name "LoginParams", and it returns the
        // same JSON object that was set. "getOpenId" finds no match, so the call answers null.
        assertEquals(login, ZenvovoPluginHelper.callFunction(activity, ZenvovoCustomManagerImpl.getInstance(), "LoginParams"));
        assertNull(ZenvovoPluginHelper.callFunction(activity, ZenvovoCustomManagerImpl.getInstance(), "getOpenId"));
        assertNull(PlatformInterface.getKaoPuNextChannel());
        assertEquals("", PlatformInterface.GTUserEntity());
    }

    @Test
    public void payBundleIsBuiltFromTheGamesOrder() {
        ZenvovoPayParams params = new ZenvovoPayParams();
        params.setmExtrasParams("order-77");
        params.setmItemId("gem_60");
        params.setmItemName("60 gems");
        params.setmItemAmount("0.99");
        params.setmRoleInfo(PlatformInterface.roleInfo);
        ZenvovoGameSdkProxy.getInstance().Pay(activity, params);
        // Pay copies the order fields into the params' Bundle under fixed keys.
        assertEquals("order-77", params.getmBundle().getString("ORDER_STRING"));
        assertEquals("gem_60", params.getmBundle().getString("PAY_ITEM_STRING"));
        assertEquals("60 gems", params.getmBundle().getString("PAY_ITEM_NAME"));
        // The amount string "0.99" is stored as a float under MONEY and compared with zero
        // tolerance.
        assertEquals(0.99f, params.getmBundle().getFloat("MONEY"), 0f);
    }

    @Test
    public void factoryPicksTheProductOfTheMarketCode() {
        assertNotNull(EfunLoginFactory.getInstance().create(activity));
        // The factory's product is checked on a second create call, which must again be the
        // EfunLoginAE type.
        assertTrue(EfunLoginFactory.getInstance().create(activity) instanceof EfunLoginAE);
    }
}
