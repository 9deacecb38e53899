/*
 * Checks the floating platform's building blocks one at a time, without a login. These are the
 * button's start and settled positions from FloatingWindowManager, AreaUtil's area test, and the
 * FunctionViewGroup menu's layout and dots. They also include PlatformRedDotInfo's counting and
 * reading, the red-dot module string PlatformContext builds from a menu config, and the URL map
 * CdnUtils fills. Several of these are singletons, so the @After hook tears down the window
 * manager and clears the red-dot data, config and red-dot module list after every test.
 */
package epd.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.PlatformRedDotInfo;
import epd.config.bean.RedDotBean;
import epd.config.cdn.CdnUtils;
import epd.floating.bean.FloatItemBean;
import epd.floating.listener.PopItemClickListener;
import epd.floating.util.AreaUtil;
import epd.floating.view.FloatingArea;
import epd.floating.view.FunctionViewGroup;
import epd.floating.view.RectangleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import standin.backend.BackendServer;

/**
 * The rules the floating platform rests on: where the button settles, how the menu lays out its
 * entries and shows their red dots, how red dots add up, which modules ask for red dots, and the
 * URL map.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingRulesTest {

    @After
    public void clear() {
        // Each line resets a different singleton, so state left by one test cannot make the next
        // pass or fail.
        FloatingWindowManager.getInstance().windowManagerFinish();
        PlatformRedDotInfo.getInstance().clearData();
        PlatformContext.getInstance().setConfigInfo(null);
        PlatformContext.getInstance().getRedDotModuleList().clear();
    }

    @Test
    public void theButtonStartsInsideItsEdgeAndHalfHidesThereAfterFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        // Asking for x = width puts the button fully inside the right edge at width - logo; after
        // five seconds it moves out by half its width, e.g. width 480 and logo 60 give x 420, then
        // 450.
        WindowManager.LayoutParams right = show(activity, width);
        int logo = right.width;
        assertTrue(logo > 0);
        assertEquals(width - logo, right.x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(width - logo / 2, right.x);
        // The first window is removed before the second show, so the search in show() finds only
        // the new button.
        FloatingWindowManager.getInstance().windowManagerFinish();

        // Asking for x = 0 starts the button at 0; five seconds later it sits half off screen at
        // -logo / 2, e.g. -30 for a 60-pixel logo.
        WindowManager.LayoutParams left = show(activity, 0);
        assertEquals(0, left.x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(-logo / 2, left.x);
    }

    @Test
    public void efunAreasTakeTheEfunIconsAndOthersTheQfunOnes() {
        // sa and csvn are accepted while vn is not, so the test is not a match on the code's
        // ending.
        assertTrue(AreaUtil.isEfunPlatForm("sa"));
        assertTrue(AreaUtil.isEfunPlatForm("csvn"));
        assertFalse(AreaUtil.isEfunPlatForm("vn"));
    }

    @Test
    public void theMenuPutsItsEntriesClockwiseFromTheTopAndDotsTheEntriesWithUnreadItems() {
        // Only cs has an unread count, so only the cs entry should show its dot.
        PlatformRedDotInfo.getInstance().init(new Gson().fromJson("{\"cs\":1}", RedDotBean.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<FloatItemBean> beans = new ArrayList<>();
        for (String type : new String[]{"cs", "person", "community", "video"}) {
            FloatItemBean bean = new FloatItemBean();
            bean.setItemType(type);
            bean.setItemName(type);
            beans.add(bean);
        }
        // The items are given in the order cs, person, community, video, and the circle's children
        // are expected to keep that order.
        FunctionViewGroup menu = new FunctionViewGroup(activity, beans, "sa");
        menu.createPop(100, new PopItemClickListener() {
            @Override
            public void itemClicked(FloatItemBean itemBean, View popWindow) {
            }
        }, activity.getWindowManager());
        RectangleLayout circle = find(menu.getPw(), RectangleLayout.class);
        assertEquals(4, circle.getChildCount());
        // Measuring and laying out by hand at 400x400 gives the circle a known centre at (200,200)
        // to compare item centres with.
        circle.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        circle.layout(0, 0, 400, 400);
        // Each centre is the midpoint of the child's bounds; a tolerance of one pixel on the axis
        // an item should share with the centre allows for integer rounding.
        int[][] centres = new int[4][];
        for (int i = 0; i < 4; i++) {
            View item = circle.getChildAt(i);
            centres[i] = new int[]{(item.getLeft() + item.getRight()) / 2, (item.getTop() + item.getBottom()) / 2};
        }
        // top, right, bottom, left
        assertTrue(Math.abs(centres[0][0] - 200) <= 1 && centres[0][1] < 200);
        assertTrue(centres[1][0] > 200 && Math.abs(centres[1][1] - 200) <= 1);
        assertTrue(Math.abs(centres[2][0] - 200) <= 1 && centres[2][1] > 200);
        assertTrue(centres[3][0] < 200 && Math.abs(centres[3][1] - 200) <= 1);

        // Child 0 is cs, the only module with a count, and child 1 is person, which has none.
        int dot = activity.getResources().getIdentifier("iv_floating_red_dot", "id", activity.getPackageName());
        assertEquals(View.VISIBLE, circle.getChildAt(0).findViewById(dot).getVisibility());
        assertEquals(View.GONE, circle.getChildAt(1).findViewById(dot).getVisibility());
    }

    @Test
    public void redDotsAddUpToTheirMenusAndTheRootAndReadingOneTakesItOffEach() {
        // The bean holds cs 1, store 1, two news items (pftype 1 and 4), one video item of type
        // 4-1 and one live item.
        RedDotBean bean = new Gson().fromJson("{\"code\":\"e1000\",\"cs\":1,\"store\":1,"
                + "\"news\":[{\"id\":1,\"pftype\":1},{\"id\":2,\"pftype\":4}],\"video\":[{\"id\":1,\"type\":\"4-1\"}],"
                + "\"live\":[{\"id\":1}]}", RedDotBean.class);
        PlatformRedDotInfo dots = PlatformRedDotInfo.getInstance();
        dots.init(bean);
        // The asserts show how counts roll up into keys and menus; root is 6, matching 1 cs + 1
        // store + 2 news + 1 video + 1 live.
        assertEquals(1, dots.getValue("__kRechargeIdStr_"));
        assertEquals(2, dots.getValue("2-2"));
        assertEquals(2, dots.getValue("2"));
        assertEquals(1, dots.getValue("4-2"));
        assertEquals(2, dots.getValue("4"));
        assertEquals(6, dots.getValue("root"));

        // The subscriber listens only around the two updates and is unregistered in finally, so
        // the shared default EventBus keeps no reference to it after the test.
        Events subscriber = new Events();
        EventBus.getDefault().register(subscriber);
        try {
            // Reading news twice must count once: news drops to 0, menu 2 goes from 2 to 1, root
            // from 6 to 5, and a single RedDotEvent is posted.
            dots.updateValue("__kNewsNewsIdStr__");
            dots.updateValue("__kNewsNewsIdStr__");
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(0, dots.getValue("__kNewsNewsIdStr__"));
        assertEquals(1, dots.getValue("2"));
        assertEquals(5, dots.getValue("root"));
        assertEquals(1, subscriber.events.size());
    }

    public static class Events {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(PlatformRedDotInfo.RedDotEvent event) {
            events.add(event.getModuleId());
        }
    }

    @Test
    public void onlyOpenMenusWithARedDotModuleAreAskedForRedDots() {
        // Menu 1 has 1-4 and 1-2 open, with 1-2 marked test; menu 2 has 2-3 closed and 2-1 open;
        // dev is false.
        ConfigInfo config = new Gson().fromJson("{\"code\":\"e1000\",\"data\":{\"dev\":false,\"menuSwitch\":["
                + "{\"id\":\"1\",\"isOpen\":true,\"subList\":[{\"id\":\"1-4\",\"isOpen\":true},{\"id\":\"1-2\",\"isOpen\":true,\"test\":true}]},"
                + "{\"id\":\"2\",\"isOpen\":true,\"subList\":[{\"id\":\"2-3\",\"isOpen\":false},{\"id\":\"2-1\",\"isOpen\":true}]}]}}",
                ConfigInfo.class);
        // The config is set before the module list is read, so the string is built from this
        // config plus cs added by hand.
        PlatformContext.getInstance().setConfigInfo(config);
        PlatformContext.getInstance().getRedDotModuleList().add("cs");
        assertEquals("cs,message,news", PlatformContext.getInstance().getRedDotInfoString());
        // the next poll asks for the same modules, not for each again
        assertEquals("cs,message,news", PlatformContext.getInstance().getRedDotInfoString());
    }

    @Test
    public void theUrlMapTakesThePlatformServerFromTheSettingsAndCallsBackAfterwards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> urls = new HashMap<>();
        final boolean[] called = new boolean[1];
        // The map starts empty and the area is sa. The platform address must be in the map as soon
        // as init returns, while the callback only runs once the main looper is idled.
        CdnUtils.init(activity, urls, "sa", "game", new com.talnora.core.task.EfunCommandCallBack() {
            @Override
            public void cmdCallBack(com.talnora.core.task.command.abstracts.EfunCommand command) {
                called[0] = true;
            }
        });
        assertEquals("http://127.0.0.1:" + BackendServer.PORT + "/", urls.get("efunPlatformPreferredUrl"));
        assertFalse(called[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(called[0]);
    }

    private static WindowManager.LayoutParams show(Activity activity, int x) {
        FloatingWindowManager manager = FloatingWindowManager.getInstance();
        manager.setArea("sa");
        // initFloatingView takes the requested x and a y of 300; the last argument is passed as
        // null.
        manager.initFloatingView(activity, x, 300, null);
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
        assertTrue(button != null);
        return (WindowManager.LayoutParams) button.getLayoutParams();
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
}
