/*
 * Checks tracked events from PlatformInterface calls to Adjust's list of tracked events and to the
 * event list of ShareApi. Setup logs in a new account, sets area 7 and role r1, named Hero, at
 * level 3, then records how many events each list already holds. Tests look only at entries added
 * after those counts, because both lists keep earlier entries. The login helpers repeat
 * PayJobsTest's with their own name prefix and counter.
 */
package com.talnora.interfaces.feature.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dravalix.xiyou.PlatformInterface;
import com.talnora.os.ui.fragment.EfunLoginFragment;
import com.talnora.os.ui.fragment.EfunRegisterFragment;
import com.talnora.os.ui.fragment.LoginMethodFragment;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.ui.view.LoginMethodView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.LoginApi;
import standin.backend.ShareApi;
import testsupport.Harness;

/**
 * The tracked events of the game, each from the Unity call through EfunTrack and the AE tracking
 * product to the Adjust replacement and the event path of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackJobsTest {
    /**
     * Static, so names stay distinct across the test instances of one run.
     */
    private static int serial;
    private String uid;
    private int adjustBefore;
    private int backendBefore;

    @Before
    public void launch() throws Exception {
        Harness.launch();
        uid = logIn();
        PlatformInterface.SetAreaInfo("7", "S7");
        PlatformInterface.SetRoleInfo("Hero", "r1", "mage", 9, 50, 3, 1000L);
        // The counts are taken after login and role setup, so events those steps sent are
        // excluded.
        adjustBefore = Adjust.getTrackedEvents().size();
        backendBefore = ShareApi.events().size();
    }

    @Test
    public void eventPostIsTrackedWithTheRole() {
        PlatformInterface.EfunEventPost("unlocked_5");
        Harness.idle();
        // Exactly one Adjust event must be added, with token adj_unl005 for unlocked_5.
        AdjustEvent event = onlyAdjustEvent();
        assertEquals("adj_unl005", event.getEventToken());
        assertRole(event.getCallbackParameters(), "3");
        // Only the role events of EfunTrack's list go to the server.
        assertTrue(newBackendEvents().isEmpty());
    }

    @Test
    public void finishedGuideGoesToAdjustAndToTheServer() {
        PlatformInterface.EfunFinishGuide();
        Harness.idle();
        AdjustEvent event = onlyAdjustEvent();
        assertEquals("adj_fng001", event.getEventToken());
        assertRole(event.getCallbackParameters(), "3");
        // The finished guide is also posted to the server, as event finishguide at level 3.
        assertServerEvent(onlyBackendEvent(), "finishguide", "3");
    }

    @Test
    public void roleMessagesTrackCreateEnterAndLevelUp() {
        // Message types are passed as enum ordinals; the level change carries its level between #
        // signs, so #20# gives 20.
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_CREATEROLE.ordinal(), "");
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal(), "#20#");
        Harness.idle();
        // Only events added since setup, in the order they were tracked.
        List<AdjustEvent> events = Adjust.getTrackedEvents().subList(adjustBefore, Adjust.getTrackedEvents().size());
        assertEquals(3, events.size());
        assertEquals("adj_crr001", events.get(0).getEventToken());
        assertRole(events.get(0).getCallbackParameters(), "3");
        assertEquals("adj_lgr001", events.get(1).getEventToken());
        assertRole(events.get(1).getCallbackParameters(), "3");
        // A bare upgradeRole is looked up with its new level.
        assertEquals("adj_upr020", events.get(2).getEventToken());
        assertRole(events.get(2).getCallbackParameters(), "20");
        // Each event is posted on its own thread, so they may arrive in any order.
        Map<String, Map<String, String>> sent = new HashMap<>();
        // Keyed by event name, so a duplicate name would overwrite one entry, and size 3 also
        // proves the three names differ.
        for (Map<String, String> one : newBackendEvents()) {
            sent.put(one.get("event"), one);
        }
        assertEquals(3, sent.size());
        assertServerEvent(sent.get("createdRole"), "createdRole", "3");
        assertServerEvent(sent.get("loginRole"), "loginRole", "3");
        assertServerEvent(sent.get("upgradeRole"), "upgradeRole", "20");
    }

    @Test
    public void levelEventNamesAreSplitAndUnknownNamesReachNoTracker() {
        PlatformInterface.EfunEventPost("upgradeRole_l10");
        Harness.idle();
        // upgradeRole_l10 is tracked in Adjust as adj_upr010, while the server gets event
        // upgradeRole with the role's own level 3, not 10.
        assertEquals("adj_upr010", onlyAdjustEvent().getEventToken());
        assertServerEvent(onlyBackendEvent(), "upgradeRole", "3");

        // The baseline is taken again so only the unknown name is counted; it must add no Adjust
        // event.
        adjustBefore = Adjust.getTrackedEvents().size();
        PlatformInterface.EfunEventPost("no_such_event");
        Harness.idle();
        assertEquals(adjustBefore, Adjust.getTrackedEvents().size());
    }

    private AdjustEvent onlyAdjustEvent() {
        // Fails unless exactly one event was added since the baseline, and returns it.
        List<AdjustEvent> events = Adjust.getTrackedEvents();
        assertEquals(adjustBefore + 1, events.size());
        return events.get(adjustBefore);
    }

    private List<Map<String, String>> newBackendEvents() {
        // Entries from the setup-time index onward.
        List<Map<String, String>> events = ShareApi.events();
        return events.subList(backendBefore, events.size());
    }

    private Map<String, String> onlyBackendEvent() {
        List<Map<String, String>> sent = newBackendEvents();
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    /**
     * The role fields sent with each Adjust event: this user's id, server 7, role r1, name Hero
     * and the given level, all as strings.
     */
    private void assertRole(Map<String, String> params, String level) {
        assertEquals(uid, params.get("userId"));
        assertEquals("7", params.get("serverCode"));
        assertEquals("r1", params.get("roleId"));
        assertEquals("Hero", params.get("roleName"));
        assertEquals(level, params.get("roleLevel"));
    }

    /**
     * Every server event goes to ads_logEvent.shtml with game code xiyou; only the event name and
     * level vary.
     */
    private void assertServerEvent(Map<String, String> sent, String event, String level) {
        assertEquals("ads_logEvent.shtml", sent.get("_path"));
        assertEquals(event, sent.get("event"));
        assertEquals(uid, sent.get("userId"));
        assertEquals("7", sent.get("serverCode"));
        assertEquals(level, sent.get("roleLevel"));
        assertEquals("xiyou", sent.get("gameCode"));
    }

    /** Registers a new account on the login pages and logs in with it; gives its user id. */
    private static String logIn() {
        // Same scheme as PayJobsTest's logIn, with prefix tracker and this class's own counter.
        String name = "tracker" + (System.currentTimeMillis() % 100000000) + (serial++);
        PlatformInterface.doSdkLogin();
        Harness.idle();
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
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertNotNull(Harness.unity("LoginSuccess"));
        return LoginApi.userIdOf(name);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V shown(Class<? extends Fragment> type) {
        Fragment shown = null;
        for (Fragment fragment : ((FragmentActivity) Harness.top()).getSupportFragmentManager().getFragments()) {
            // The last fragment in list order that is neither null nor hidden is taken as the one
            // on screen.
            if (fragment != null && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        // A null fragment also fails here, so getView below is never called on null.
        assertTrue("expected " + type.getSimpleName() + ": " + Harness.describe(), type.isInstance(shown));
        return (V) shown.getView();
    }
}
