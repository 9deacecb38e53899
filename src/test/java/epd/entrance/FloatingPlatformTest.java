/*
 * Runs the floating platform from the calls the game makes. Each test launches the game, registers
 * a fresh account through the real login fragments, and sets area 7 and role r1. It then calls
 * ShowFloatIcon and drives the FloatingArea button, which is found among the window manager's root
 * views. Tests cover the button's start position and drag, the menu and its red dots, and each
 * entry opening its module fragment in FragmentContainerActivity and returning to the game. They
 * also cover the service page, removal and re-show of the button, and a backend outage. Module
 * pages are checked by fetching the URL their WebView last loaded from the local backend, and the
 * @After hook closes the platform so its windows do not carry into the next test.
 */
package epd.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.talnora.os.ui.EfunLoginActivity;
import com.talnora.os.ui.fragment.EfunLoginFragment;
import com.talnora.os.ui.fragment.EfunRegisterFragment;
import com.talnora.os.ui.fragment.LoginMethodFragment;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.ui.view.LoginMethodView;

import epd.floating.view.FloatingArea;
import epd.module.CS.CSContainFr;
import epd.module.Community.CommunityContainFr;
import epd.module.FragmentContainerActivity;
import epd.module.Person.PersonContainFr;
import epd.module.recharge.RechargeContainFr;
import epd.module.video.VideoContainFr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import standin.backend.BackendServer;
import testsupport.Harness;

/**
 * The floating platform's jobs, each from the Unity call after a login, through the real classes
 * to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingPlatformTest {
    /**
     * Bumped on each login, so two registrations in the same millisecond still get different
     * account names within one run.
     */
    private static int serial;

    /** Closes the platform while its windows still stand; the next test starts it anew. */
    @After
    public void closePlatform() {
        if (PlatformInterface.mainAitivity != null) {
            PlatformInterface.CloseFloatIcon();
            Harness.idle();
        }
    }

    @Test
    public void showFloatIconPutsTheButtonOnTheLeftEdgeAtHalfHeightAndADragMovesIt() throws Exception {
        MainActivity game = showFloatIcon();
        FloatingArea button = button();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        // Display.getHeight is the full display height; the button starts on the left edge at x =
        // 0 and at y = height / 2.
        int height = game.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(0, params.x);
        assertEquals(height / 2, params.y);

        // every second move is applied: the drag is the offset from the down point
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 40, 60);
        touch(button, MotionEvent.ACTION_MOVE, 70, 110);
        // Down at (10,10) and last move at (70,110) give an offset of (60,100) added to the start
        // (0, height/2); the middle move at (40,60) would have given (30,50), which is not what
        // remains.
        assertEquals(60, params.x);
        assertEquals(height / 2 + 100, params.y);
    }

    @Test
    public void tappingTheButtonOpensTheMenuOfTheSwitchedOnEntriesWithTheirRedDotsAndTappingAgainClosesIt() throws Exception {
        showFloatIcon();
        button().performClick();
        Harness.idle();
        // Five module entries plus Hide must be present; a missing one fails with
        // Harness.describe's dump of the screen to show what was found instead.
        for (String entry : new String[]{"Me", "Community", "Service", "Store", "Video", "Hide"}) {
            assertNotNull("no menu entry " + entry + ": " + Harness.describe(), Harness.find(entry));
        }
        // Service and Store carry red dots in this setup, and the button itself is hidden while
        // the menu is open.
        assertEquals(View.VISIBLE, redDot("Service").getVisibility());
        assertEquals(View.VISIBLE, redDot("Store").getVisibility());
        assertEquals(View.GONE, button().getVisibility());

        View menu = Harness.find("circleLayout");
        View background = (View) menu.getParent();
        // The down event goes to the menu's parent rather than to an entry; it must close the
        // menu, and the button shows again.
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Harness.idle();
        assertNull(Harness.find("Service"));
        assertEquals(View.VISIBLE, button().getVisibility());
    }

    @Test
    public void eachMenuEntryOpensItsModuleInTheHostAndCloseOrBackReturnToTheGame() throws Exception {
        // Pairs of menu label and the fragment class the host must show for that label.
        Object[][] entries = {{"Me", PersonContainFr.class}, {"Community", CommunityContainFr.class},
                {"Service", CSContainFr.class}, {"Store", RechargeContainFr.class}, {"Video", VideoContainFr.class}};
        MainActivity game = showFloatIcon();
        for (Object[] entry : entries) {
            // Each round taps the button again, since the button is visible again only after the
            // previous host finished.
            button().performClick();
            Harness.idle();
            Harness.click((String) entry[0]);
            Harness.idle(1000);
            FragmentContainerActivity host = host((Class<?>) entry[1]);
            host.findViewById(id(host, "iv_epd_close")).performClick();
            Harness.idle();
            assertTrue(host.isFinishing());
            assertEquals(game, Harness.top());
            assertEquals(View.VISIBLE, button().getVisibility());
        }

        button().performClick();
        Harness.idle();
        Harness.click("Store");
        Harness.idle(1000);
        FragmentContainerActivity host = host(RechargeContainFr.class);
        assertEquals("Recharge", ((TextView) host.findViewById(id(host, "tv_epd_title"))).getText().toString());
        // The Store page is fetched from the local backend to check that role r1, the level 3
        // passed to SetRoleInfo and server 7 all reached the recharge page.
        String page = fetch(loadedUrl(host));
        assertTrue(page, page.contains("Recharge for role r1 (level 3) on server 7"));
        // Finishing the host directly, rather than through its close icon, must still leave the
        // button usable for the next tap.
        host.finish();
        Harness.idle();

        button().performClick();
        Harness.idle();
        Harness.click("Service");
        Harness.idle(1000);
        host = host(CSContainFr.class);
        // The back icon, like the close icon, must return to the game activity.
        host.findViewById(id(host, "iv_epd_back")).performClick();
        Harness.idle();
        assertEquals(game, Harness.top());
    }

    @Test
    public void openCustomerSystemOpensTheServicePageOfTheRole() throws Exception {
        showFloatIcon();
        // OpenCustomerSystem reaches the service host without the menu; its page must name role r1
        // and server 7 from the values the game set.
        PlatformInterface.OpenCustomerSystem();
        Harness.idle(1500);
        FragmentContainerActivity host = host(CSContainFr.class);
        assertEquals("Customer Service", ((TextView) host.findViewById(id(host, "tv_epd_title"))).getText().toString());
        String page = fetch(loadedUrl(host));
        assertTrue(page, page.contains("Questions of role r1 on server 7"));
    }

    @Test
    public void closeFloatIconRemovesTheButtonAndShowFloatIconBringsItBack() throws Exception {
        showFloatIcon();
        PlatformInterface.CloseFloatIcon();
        Harness.idle();
        // buttonOrNull is used here because button() would assert that a window exists.
        assertNull(buttonOrNull());

        PlatformInterface.ShowFloatIcon();
        Harness.idle(1500);
        assertEquals(View.VISIBLE, button().getVisibility());
    }

    @Test
    public void aFailedPlatformRequestLeavesTheGameRunningWithoutTheButton() throws Exception {
        Harness.launch();
        login();
        role();
        // Stopping the server makes the platform request fail. The finally block restarts it so
        // later tests, which use the same static server, still reach it.
        BackendServer.stop();
        try {
            PlatformInterface.ShowFloatIcon();
            Harness.idle(1500);
            assertNull(buttonOrNull());
            assertTrue(Harness.top() instanceof MainActivity);
            assertFalse(Harness.top().isFinishing());
        } finally {
            BackendServer.start();
        }
    }

    // ---------------- helpers ----------------

    /** Launches the game, logs a new account in, enters a role and shows the floating button. */
    static MainActivity showFloatIcon() throws Exception {
        MainActivity game = Harness.launch();
        login();
        role();
        PlatformInterface.ShowFloatIcon();
        Harness.idle(1500);
        return game;
    }

    /** Registers a new account on the login pages, as a player does. */
    static void login() {
        PlatformInterface.doSdkLogin();
        Harness.idle();
        tap(page(LoginMethodFragment.class, LoginMethodView.class).getLoginButtons().get("efun"));
        tap(page(EfunLoginFragment.class, EfunLoginView.class).getBtnMember());
        EfunRegisterView register = page(EfunRegisterFragment.class, EfunRegisterView.class);
        // The name joins the clock's last six digits with serial, so reruns and repeated calls
        // within one run do not hit an account that is already registered.
        register.getEtAccount().setText("floating" + (System.currentTimeMillis() % 1000000) + (serial++));
        register.getEtPassword().setText("secret1");
        tap(register.getIvAgree());
        tap(register.getBtnRegister());
        // Registering ends in a confirmation dialog; its positive button finishes the login.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The view of the login page shown on top. */
    private static <V extends View> V page(Class<? extends Fragment> page, Class<V> view) {
        // The last non-hidden, non-null fragment in the manager's list is taken as the one on top;
        // the helper fails unless it is of the expected class, then casts its root view.
        Fragment shown = null;
        for (Fragment fragment : ((EfunLoginActivity) Harness.top()).getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        assertTrue("expected " + page.getSimpleName() + ": " + Harness.describe(), page.isInstance(shown));
        return view.cast(shown.getView());
    }

    private static void tap(View view) {
        view.performClick();
        Harness.idle();
    }

    /**
     * Area code 7 and role id r1 are the values the page checks look for; the level 3 is the one
     * the recharge page must name.
     */
    static void role() {
        PlatformInterface.SetAreaInfo("7", "S7");
        PlatformInterface.SetRoleInfo("Hero", "r1", "mage", 9, 50, 3, 1000L);
    }

    /** The floating button window, shown or not; null when none is added. */
    static FloatingArea buttonOrNull() {
        // The hidden WindowManagerGlobal singleton is read by reflection to list every root view
        // added through a window manager, since the button sits in its own window. The last
        // FloatingArea found wins, and any reflection failure is rethrown as
        // IllegalStateException.
        FloatingArea button = null;
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            for (Object view : (List<?>) global.getMethod("getWindowViews").invoke(instance)) {
                if (view instanceof FloatingArea) {
                    button = (FloatingArea) view;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return button;
    }

    static FloatingArea button() {
        FloatingArea button = buttonOrNull();
        assertNotNull("no floating button: " + Harness.describe(), button);
        return button;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same current uptime, and meta state is 0, so each call
        // makes a single self-contained event.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static View redDot(String entry) {
        // The dot is looked up in the label's parent, the item view holding both the label and
        // iv_floating_red_dot.
        View item = (View) Harness.find(entry).getParent();
        return item.findViewById(id(item.getContext(), "iv_floating_red_dot"));
    }

    private static int id(android.content.Context context, String name) {
        // Resolves an id by its name at run time; getIdentifier returns 0 when the package has no
        // such id.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The host on top, showing the module's fragment. */
    private static FragmentContainerActivity host(Class<?> module) {
        Activity top = Harness.top();
        assertTrue("host not on top: " + Harness.describe(), top instanceof FragmentContainerActivity);
        FragmentContainerActivity host = (FragmentContainerActivity) top;
        // Any fragment of the module's class in the host's fragment list counts, whether hidden or
        // not.
        boolean shown = false;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            shown |= module.isInstance(fragment);
        }
        assertTrue("expected " + module.getSimpleName() + ": " + Harness.describe(), shown);
        return host;
    }

    /** The address the module's page loaded. */
    private static String loadedUrl(Activity host) {
        WebView web = find(host.getWindow().getDecorView(), WebView.class);
        assertNotNull("no page: " + Harness.describe(), web);
        return shadowOf(web).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body makes next() throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
