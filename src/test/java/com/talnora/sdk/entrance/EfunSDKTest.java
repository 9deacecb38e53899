/*
 * Exercises the EfunSDK singleton on a launched main activity. It covers a full lifecycle ending
 * in destroy, and permission requests whose result must reach the callback given with the request.
 * It also checks that the Unity language code becomes the SDK language and locale, and that the
 * role shown with the platform fills a later pay entity. Callback results land in the granted and
 * denied fields.
 */
package com.talnora.sdk.entrance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageManager;

import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.sdk.callback.EfunPermissionCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import testsupport.Harness;

/**
 * The SDK facade over the market AE: lifecycle through the feature wrappers, a feature whose
 * answer must reach the product that asked, the role that showing the platform hands to pay, and
 * the language switch.
 */
@RunWith(RobolectricTestRunner.class)
public class EfunSDKTest {
    private static final String PERMISSION = "android.permission.ACCESS_NETWORK_STATE";

    private MainActivity activity;
    /**
     * Set by the callback that entity builds; null until a grant arrives, and cleared by the test
     * between requests.
     */
    private String[] granted;
    private String[] denied;

    @Before
    public void launch() throws Exception {
        activity = Harness.launch();
    }

    @Test
    public void lifecycleRunsThroughTheWrappersAndDestroyLetsGoOfTheUiEvents() {
        EfunSDK sdk = EfunSDK.getInstance();
        sdk.onCreate(activity, null);
        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onDestroy(activity);
        // After onDestroy the activity's UiEventCenter is no longer registered on the default
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(UiEventCenter.getInstance(activity)));
    }

    @Test
    public void permissionResultReachesTheProductThatAsked() {
        EfunSDK sdk = EfunSDK.getInstance();
        String[] asked = {PERMISSION};
        sdk.efunRequestPermissions(activity, entity(asked));
        sdk.efunRequestPermissionResult(activity, 32, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asked, granted);

        granted = null;
        sdk.efunRequestPermissions(activity, entity(asked));
        // A result under request code 31 reaches no callback, while code 32 does, first as a grant
        // and then, with PERMISSION_DENIED, as a deny.
        sdk.efunRequestPermissionResult(activity, 31, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(granted);
        sdk.efunRequestPermissionResult(activity, 32, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(granted);
        assertArrayEquals(asked, denied);
    }

    @Test
    public void languageFromUnityBecomesTheSdkLanguageAndLocaleAndAnUnknownCodeLeavesThem() {
        PlatformInterface.EfunSetLanguage("ZH_TW");
        Harness.idle();
        // "ZH_TW" becomes SDK language "zh_HK" and the activity locale zh-HK.
        assertEquals("zh_HK", EfunResConfiguration.getSDKLanguage(activity));
        assertEquals(new Locale("zh", "HK"), activity.getResources().getConfiguration().getLocales().get(0));

        PlatformInterface.EfunSetLanguage("KO_KR");
        Harness.idle();
        // An unknown code such as "KO_KR" leaves both as they were.
        assertEquals("zh_HK", EfunResConfiguration.getSDKLanguage(activity));
        assertEquals(new Locale("zh", "HK"), activity.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void shownPlatformRoleFillsALaterPayEntity() {
        EfunSDK.getInstance().efunShowPlatform(activity, new EfunPlatformEntity("u9", "s9", "r9", "Nine", "9", ""));
        Harness.idle();
        EfunPayEntity pay = new EfunPayEntity(EfunPayType.PAY_THIRD_PLATFORM, null, null, null, null, null,
                null, "p1", "10", "0.99", null);
        // Built after showing the platform, the pay entity reports the user, server, role and
        // level values given to efunShowPlatform.
        assertEquals("u9", pay.getUserId());
        assertEquals("s9", pay.getServerCode());
        assertEquals("r9", pay.getRoleId());
        assertEquals("9", pay.getRoleLevel());
    }

    private EfunPermissionEntity entity(String[] permissions) {
        // Only the permissions and the callback are given; the callback writes into the test's
        // fields, which are checked as soon as efunRequestPermissionResult returns.
        return new EfunPermissionEntity(permissions, null, null, null, null, null, null,
                new EfunPermissionCallback() {
                    @Override
                    public void onGrant(String[] permissions) {
                        granted = permissions;
                    }

                    @Override
                    public void onDeny(String[] permissions) {
                        denied = permissions;
                    }
                });
    }
}
