/*
 * Walks each module screen of the floating platform the way a player would. open() launches the
 * game, names the networks, and logs in with a new account or as a guest. It then sets area 7 and
 * role r1, shows the floating button and taps a menu entry, after which each test drives views
 * found by id name or text through Harness. The first group checks the jobs: the member centre,
 * phone, mail and account binding, personal info, messages, community, video and question replies.
 * The second group checks the rules behind them: phone patterns per country, tab badges and
 * paging. Results are read from toasts, view text and WebView URLs, and for red dots from a direct
 * request to the local backend's red-dot API.
 */
package epd.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dravalix.xiyou.PlatformInterface;
import com.flyco.tablayout.SlidingTabLayout;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.ui.fragment.EfunLoginFragment;
import com.talnora.os.ui.fragment.EfunRegisterFragment;
import com.talnora.os.ui.fragment.LoginMethodFragment;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.ui.view.LoginMethodView;

import epd.config.PlatformContext;
import epd.floating.view.FloatingArea;
import epd.module.CS.response.detail.view.CSResponseDetailFr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.ModuleApi;
import testsupport.Harness;

/**
 * The module screens of the floating platform, each opened from the platform's menu after a login
 * and ShowFloatIcon, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {

    // ---------------- the jobs ----------------

    @Test
    public void personCentreShowsTheMemberTheConfigGridAndTheMessageDot() throws Exception {
        // account holds the name login() just registered, which the centre must show as the
        // nickname.
        open("Me");
        assertEquals(account, text("tv_person_contain_nickname"));
        GridView grid = (GridView) Harness.find("gv_person");
        assertEquals(4, grid.getAdapter().getCount());
        // cell searches only the grid's current child views, so the entries checked must be laid
        // out on screen.
        View messages = cell(grid, "Messages");
        assertEquals(View.VISIBLE, messages.findViewById(id("img_commu_red_dot")).getVisibility());
        assertEquals(View.GONE, cell(grid, "Account security").findViewById(id("img_commu_red_dot")).getVisibility());
    }

    @Test
    public void phonePageBindsAPhoneOfThePickedCountryWithTheCodeSentAndRefusesAWrongOneAndBackShowsTheCentre() throws Exception {
        open("Me");
        item("Account security");
        // Picking the country sets the prefix: United Arab Emirates gives 971, so the code goes to
        // 971-501234567.
        Harness.click("pdet_person_safe_phone_area");
        Harness.click("United Arab Emirates");
        Harness.type("et_person_safe_phone_number", "501234567");
        Harness.click("btn_person_safe_phone_send_validate_code");
        // codeSentTo returns the code recorded for that number, or null when none was sent, as the
        // pattern test below relies on.
        String code = ModuleApi.codeSentTo("971-501234567");
        assertNotNull(code);

        // Appending a digit makes the code wrong; the handle area must stay shown after the
        // refusal.
        Harness.type("et_person_safe_phone_validate", code + "1");
        Harness.click("btn_person_safe_phone_validate");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(shown("rl_person_safe_phone_handle"));

        Harness.type("et_person_safe_phone_validate", code);
        Harness.click("btn_person_safe_phone_validate");
        assertFalse(shown("rl_person_safe_phone_handle"));
        assertEquals("Verified phone: 971-501234567", text("tv_person_safe_phone_number"));
        assertEquals("100 gold for a verified phone", text("tv_person_safe_phone_reword"));

        // back shows the centre as on first open, and another entry opens from its grid
        Harness.top().onBackPressed();
        Harness.idle();
        assertFalse(shown("rl_epd_title"));
        assertEquals(4, ((GridView) Harness.find("gv_person")).getAdapter().getCount());
        item("Messages");
        assertNotNull(Harness.find("stl_person_msg"));
    }

    @Test
    public void mailPageBindsAMailWithTheCodeSent() throws Exception {
        open("Me");
        item("Account security");
        // Tab 1 of stl_person_safe is the mail page.
        tab("stl_person_safe", 1);
        Harness.type("et_person_safe_mail_validate", "hero@example.com");
        Harness.click("btn_person_safe_mail_acquire_vcode");
        assertEquals("Code sent to: hero@example.com", text("tv_person_safe_mail_notify"));
        Harness.type("et_person_safe_mail_vcode", ModuleApi.codeSentTo("hero@example.com"));
        Harness.click("btn_person_safe_mail_validate");
        assertEquals("Verified email: hero@example.com", text("tv_person_safe_mail_number"));
    }

    @Test
    public void guestBindsAnAccountWithThePasswordInTheRequestBody() throws Exception {
        open("Me", true);
        item("Account security");
        // For a guest login, tab 2 is the account binding page; for a registered account the same
        // position holds the info page, as the next test uses.
        tab("stl_person_safe", 2);
        Harness.type("et_person_safe_account_name", "bind" + System.currentTimeMillis() % 100000);
        Harness.type("et_person_safe_account_pwd", "abc12345");
        // Debug logging is on only around the bind click, so the request is written to the log
        // under tag platform. The line for third_accountBind.shtml must start with POST, showing
        // the password travels in the body rather than in the address.
        EfunLogUtil.efunDebugMode(true);
        Harness.click("btn_person_safe_account_bind");
        EfunLogUtil.efunDebugMode(false);
        assertEquals("Bound. Please remember your password", ShadowToast.getTextOfLatestToast());
        // The last log line naming the bind address is kept.
        String bind = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("platform")) {
            if (item.msg.contains("third_accountBind.shtml")) {
                bind = item.msg;
            }
        }
        assertTrue(bind, bind.startsWith("POST "));
    }

    @Test
    public void infoPageRefusesAnEmptyRequiredFieldAndSavesTheDetails() throws Exception {
        open("Me");
        item("Account security");
        tab("stl_person_safe", 2);
        // Saving with nothing filled in is refused, and the birthday message comes first.
        Harness.click("Edit");
        Harness.click("Save");
        assertEquals("Please choose your birthday", ShadowToast.getTextOfLatestToast());

        Harness.click("ll_person_safe_info_birth");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month index 2 is the third month; the year
        // 2000 is what the saved page must show.
        date.updateDate(2000, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.click("pdet_person_safe_info_area");
        Harness.click("Hong Kong");
        Harness.click("pdet_person_safe_info_job");
        Harness.click("Engineer");
        Harness.click("pdet_person_safe_info_game_type");
        AlertDialog games = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list position 1 ticks the second game type, which the page later shows as
        // Strategy.
        games.getListView().performItemClick(null, 1, 1);
        games.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        Harness.click("Save");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // shown again as the stand-in now holds it
        assertNotNull(Harness.find("Edit"));
        assertEquals("2000", ((epd.widget.PullDownEditText) Harness.find("pdet_person_safe_info_birth_year")).getNormalText());
        assertEquals("Hong Kong", ((epd.widget.PullDownEditText) Harness.find("pdet_person_safe_info_area")).getNormalText());
        assertEquals("Strategy", ((epd.widget.PullDownEditText) Harness.find("pdet_person_safe_info_game_type")).getNormalText());
        assertEquals("50 gold for complete info", text("tv_person_safe_info_gift"));
    }

    @Test
    public void messagesListTheCommentsMarkThemReadAndOpenOne() throws Exception {
        open("Me");
        item("Messages");
        // The unread count is read from the backend before and after opening tab 1: 1 before, 0
        // after, showing that viewing the comments marks them read on the server.
        assertTrue(unreadOnTheStandIn("commentAndLike").contains("\"commentAndLike\":1"));
        tab("stl_person_msg", 1);
        assertNotNull(Harness.find("Nice build!"));
        assertNotNull(Harness.find("friend1"));
        assertTrue(unreadOnTheStandIn("commentAndLike").contains("\"commentAndLike\":0"));

        // Opening a comment loads message_topic.shtml with that topic's id into js_web; back
        // returns to the list.
        Harness.click("Meet me in the arena");
        WebView page = (WebView) Harness.find("js_web");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("message_topic.shtml"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("topicId=2"));
        Harness.top().onBackPressed();
        Harness.idle();
        assertNotNull(Harness.find("Nice build!"));
    }

    @Test
    public void communityShowsTheBannerAndTheNewsListsAndOpensAnItemAndTheVideoTab() throws Exception {
        open("Community");
        // The community pager holds two pages.
        assertEquals(2, ((android.support.v4.view.ViewPager) Harness.find("mViewPager")).getAdapter().getCount());
        item("News");
        assertNotNull(Harness.find("Event 1"));
        // Positions 2 and 3 of tab_commu_summary hold the notices and the news list.
        tab("tab_commu_summary", 2);
        assertNotNull(Harness.find("Notice 3"));
        tab("tab_commu_summary", 3);
        assertNotNull(Harness.find("News 1"));
        Harness.click("News 2");
        WebView page = (WebView) Harness.find("js_web");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("news_detail.shtml?id="));

        // The first back leaves the news detail for the list; the second leaves the list for the
        // community home, where Videos opens the video tabs.
        Harness.top().onBackPressed();
        Harness.idle();
        assertNotNull(Harness.find("News 1"));
        Harness.top().onBackPressed();
        Harness.idle();
        item("Videos");
        assertNotNull(Harness.find("tab_video_container"));
        assertNotNull(Harness.find("Season 1"));
    }

    @Test
    public void videoTabsListTheirVideosAndAVideoPlaysOverTheGame() throws Exception {
        Activity game = open("Video");
        assertNotNull(Harness.find("Season 2"));
        tab("tab_video_container", 1);
        assertNotNull(Harness.find("Live now"));
        // The live row's subtitle is found beside its title in the same row view and must read
        // Live.
        assertEquals("Live", ((TextView) ((View) Harness.find("Live now").getParent()).findViewById(id("txt_sub_title"))).getText().toString());
        tab("tab_video_container", 0);
        Harness.click("Season 1");
        assertNotNull(Harness.find("Video 3"));
        assertNotNull(Harness.find("The first season"));
        Harness.click("Video 2");
        // Playing a video returns to the game activity and puts a WebView player into its content
        // view, loading play.shtml for the chosen id.
        assertTrue(Harness.top() == game);
        WebView player = find(game.findViewById(android.R.id.content), WebView.class);
        assertNotNull(player);
        assertTrue(shadowOf(player).getLastLoadedUrl().endsWith("video/play.shtml?id=2"));
    }

    @Test
    public void questionDetailListsTheRepliesAndAddsThePlayersAnswer() throws Exception {
        open("Service");
        // The detail fragment is put into the service host by hand with argument tgppid 1, rather
        // than reached through the question list.
        CSResponseDetailFr detail = new CSResponseDetailFr();
        Bundle args = new Bundle();
        args.putInt("tgppid", 1);
        detail.setArguments(args);
        ((FragmentContainerActivity) Harness.top()).replaceFr(detail, "");
        Harness.idle();
        assertNotNull(Harness.find("Please send us the order number."));
        assertNotNull(Harness.find("Amy"));
        Harness.type("et_cs_response_detail_content", "Order 77");
        Harness.click("btn_cs_response_detail_commit");
        assertNotNull(Harness.find("Order 77"));
        // After commit the answer shows in the list and the input field is emptied.
        assertEquals("", text("et_cs_response_detail_content"));
    }

    // ---------------- the rules they rest on ----------------

    @Test
    public void phoneNumberMustMatchThePatternOfTheChosenCountry() throws Exception {
        open("Me");
        item("Account security");
        // Sending with no country chosen is refused before the number is checked.
        Harness.click("btn_person_safe_phone_send_validate_code");
        assertEquals("Please choose your area", ShadowToast.getTextOfLatestToast());
        Harness.click("pdet_person_safe_phone_area");
        Harness.click("Hong Kong");
        // A nine-digit number is refused for Hong Kong and no code goes to 852-501234567; the
        // eight-digit 51234567 passes.
        Harness.type("et_person_safe_phone_number", "501234567");
        Harness.click("btn_person_safe_phone_send_validate_code");
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        assertNull(ModuleApi.codeSentTo("852-501234567"));
        Harness.type("et_person_safe_phone_number", "51234567");
        Harness.click("btn_person_safe_phone_send_validate_code");
        assertNotNull(ModuleApi.codeSentTo("852-51234567"));
    }

    @Test
    public void videoTabBadgesFollowTheRedDotsAndLiveGetsItsOwnBadge() throws Exception {
        open("Video");
        SlidingTabLayout tabs = (SlidingTabLayout) Harness.find("tab_video_container");
        // Badges 0 and 1 show and badge 2 is hidden; the live badge at 1 must be wider than the
        // count badge at 0.
        assertEquals(View.VISIBLE, tabs.getBadgeView(0).getVisibility());
        assertEquals(View.VISIBLE, tabs.getBadgeView(1).getVisibility());
        assertEquals(View.GONE, tabs.getBadgeView(2).getVisibility());
        assertTrue(tabs.getBadgeView(1).getLayoutParams().width > tabs.getBadgeView(0).getLayoutParams().width);
    }

    @Test
    public void listsLoadTheNextPageAtTheEndUntilTheLast() throws Exception {
        open("Video");
        tab("tab_video_container", 2);
        // Climbs from the first row's text view up its parents to the enclosing RecyclerView.
        View row = Harness.find("Video 201");
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row;
        // The first page holds 10 rows; scrolling past the end loads the next page, bringing the
        // total to 12.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        list.scrollBy(0, 10000);
        Harness.idle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    // ---------------- helpers ----------------

    /** Logs in, shows the floating platform for a role and opens the menu entry of that name. */
    private static Activity open(String entry) throws Exception {
        return open(entry, false);
    }

    /** As open(entry), with a guest login in place of a registered account if guest is true. */
    private static Activity open(String entry, boolean guest) throws Exception {
        Activity game = Harness.launch();
        nameNetworks();
        login(guest);
        PlatformInterface.SetAreaInfo("7", "S7");
        PlatformInterface.SetRoleInfo("Hero", "r1", "mage", 9, 50, 3, 1000L);
        PlatformInterface.ShowFloatIcon();
        Harness.idle(1500);
        View button = null;
        // Harness.windows lists the root windows; the last FloatingArea among them is taken.
        for (View window : Harness.windows()) {
            if (window instanceof FloatingArea) {
                button = window;
            }
        }
        assertNotNull("no floating button: " + Harness.describe(), button);
        button.performClick();
        Harness.idle();
        Harness.click(entry);
        Harness.idle(1000);
        return game;
    }

    /** Names the host's networks as a device does (Robolectric's have no type names). */
    private static void nameNetworks() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            // mTypeName is set by reflection: TYPE_WIFI gets WIFI, every other type MOBILE.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Registers a new account on the login pages and logs in with it, or as a guest, as a player does. */
    private static void login(boolean guest) {
        PlatformInterface.doSdkLogin();
        Harness.idle();
        LoginMethodView methods = (LoginMethodView) page(LoginMethodFragment.class).getView();
        // mac is the guest button. A guest login ends with that tap, so LoginSuccess is checked at
        // once.
        methods.getLoginButtons().get(guest ? "mac" : "efun").performClick();
        Harness.idle();
        if (guest) {
            assertNotNull("no login: " + Harness.describe(), Harness.unity("LoginSuccess"));
            return;
        }
        ((EfunLoginView) page(EfunLoginFragment.class).getView()).getBtnMember().performClick();
        Harness.idle();
        EfunRegisterView register = (EfunRegisterView) page(EfunRegisterFragment.class).getView();
        // The name is mod, the clock's last five digits, x and the pre-incremented counter, e.g.
        // mod12345x1, so names stay apart within one run.
        account = "mod" + System.currentTimeMillis() % 100000 + "x" + ++accounts;
        register.getEtAccount().setText(account);
        register.getEtPassword().setText("abc12345");
        register.getIvAgree().performClick();
        register.getBtnRegister().performClick();
        Harness.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertNotNull("no login: " + Harness.describe(), Harness.unity("LoginSuccess"));
    }

    /**
     * accounts counts registrations in this run; account is the last name registered, which the
     * centre test compares with the nickname.
     */
    private static int accounts;
    private static String account;

    /** The login page shown: the last fragment of the login activity that is not hidden. */
    private static Fragment page(Class<? extends Fragment> type) {
        Fragment shown = null;
        for (Fragment fragment : ((FragmentActivity) Harness.top()).getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        assertTrue("expected " + type.getSimpleName() + ": " + Harness.describe(), type.isInstance(shown));
        return shown;
    }

    /** Selects the tab at that position of the tab strip with that id name. */
    private static void tab(String idName, int position) {
        // The strip's first child is the row of tab views, and position indexes into that row.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) Harness.find(idName)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        Harness.idle(1000);
    }

    /** Taps the entry of a grid or list with that text, then lets its page load. */
    private static void item(String text) {
        Harness.click(text);
        Harness.idle(400);
    }

    private static boolean shown(String idName) {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        return Harness.top().findViewById(id(idName)).isShown();
    }

    private static int id(String name) {
        return Harness.top().getResources().getIdentifier(name, "id", Harness.top().getPackageName());
    }

    private static String text(String idName) {
        return ((TextView) Harness.find(idName)).getText().toString();
    }

    private static View cell(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(id("txt_commu_grid_item"));
            // contentEquals compares against the TextView's CharSequence without first turning it
            // into a String.
            if (name.contentEquals(title.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + name);
    }

    /** The stand-in's red-dot answer for the logged-in user and that module. */
    private static String unreadOnTheStandIn(String module) throws Exception {
        PlatformContext platform = PlatformContext.getInstance();
        // Calls the red-dot list API with the uid, sign and timestamp of the logged-in platform
        // context, so it reads the same answer the app would get for that module.
        URL url = new URL(platform.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/redDot/list?uid=" + platform.getUid()
                + "&sign=" + platform.getSign() + "&timestamp=" + platform.getTimestamp() + "&module=" + module);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Hidden views are skipped along with all their children, so only a shown view can be
        // returned.
        if (!view.isShown()) {
            return null;
        }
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
}
