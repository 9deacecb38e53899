package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravalix.xiyou.MainActivity;
import com.facebook.FacebookSdk;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.provider.FirebaseInitProvider;
import com.talnora.google.EfunFirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import standin.backend.BackendServer;

/**
 * Runs the program under Robolectric as the device would: starts the backend stand-in, launches
 * MainActivity, lets the main looper and the network work run, launches each activity that is
 * started, and records what reaches Unity.
 */
public final class Harness {
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final List<String> unity = new ArrayList<>();
    private static final List<Intent> outside = new ArrayList<>();
    private static PrintStream console;

    private Harness() {
    }

    /** Starts the stand-in and MainActivity; Unity's messages are recorded from here on. */
    public static MainActivity launch() throws Exception {
        BackendServer.start();
        stack.clear();
        unity.clear();
        outside.clear();
        if (console == null) {
            console = System.out;
            System.setOut(new PrintStream(console, true) {
                @Override
                public void println(String line) {
                    if (line != null && line.startsWith("UNITY SDK_Object.")) {
                        synchronized (unity) {
                            unity.add(line.substring("UNITY SDK_Object.".length()));
                        }
                    }
                    super.println(line);
                }
            });
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // The Facebook SDK's start waits for Google's ad service, which never answers here: give it
        // threads of its own, so that its waits don't take the app's AsyncTask threads.
        FacebookSdk.setExecutor(Executors.newCachedThreadPool());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        stack.add(main);
        idle();
        return main.get();
    }

    /** Starts the app's providers as the system does before the app, and with them Firebase. */
    public static void startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dravalix.xiyou.firebaseinitprovider");
    }

    /**
     * Hands a push message or token to the app as Firebase does: its broadcast processor queues
     * it and starts the messaging service with its MESSAGING_EVENT intent.
     */
    public static void deliver(Intent intent) {
        new FcmBroadcastProcessor(RuntimeEnvironment.getApplication()).process(intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        Intent started = null;
        for (int i = 0; i < 100 && (started == null || !"com.google.firebase.MESSAGING_EVENT".equals(started.getAction())); i++) {
            idle(20);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(EfunFirebaseMessagingService.class, started).create().startCommand(0, 1);
        idle(300);
    }

    /** Unity's messages so far, each "Method text". */
    public static List<String> unity() {
        synchronized (unity) {
            return new ArrayList<>(unity);
        }
    }

    /** The first Unity message for the method, or null. */
    public static String unity(String method) {
        for (String message : unity()) {
            if (message.equals(method) || message.startsWith(method + " ")) {
                return message;
            }
        }
        return null;
    }

    /** Intents for other apps (a browser, a store) that were started. */
    public static List<Intent> outside() {
        return outside;
    }

    /** Runs what is due on the main looper and waits for background work, about ms long. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    public static void idle() {
        idle(600);
    }

    /** The activity on top. */
    public static Activity top() {
        follow();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Launches the activities of this app that were started, and closes those that finished. */
    private static void follow() {
        if (stack.isEmpty()) {
            return;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                Activity finished = controller.get();
                ShadowActivity shadow = shadowOf(finished);
                controller.pause().stop().destroy();
                stack.remove(i);
                if (i > 0 && i == stack.size()) {
                    Activity below = stack.get(i - 1).get();
                    stack.get(i - 1).resume();
                    try {
                        shadowOf(below).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    } catch (NullPointerException notForResult) {
                        // started without a request code: its caller gets no result
                    }
                }
            }
        }
        Intent started;
        while (!stack.isEmpty() && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = ownActivity(started);
            if (type == null) {
                outside.add(started);
                console.println("INTENT " + started.getAction() + " " + started.getDataString());
                continue;
            }
            stack.get(stack.size() - 1).pause();
            stack.add(Robolectric.buildActivity(type, started).setup());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> ownActivity(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            return Activity.class.isAssignableFrom(type) ? (Class<? extends Activity>) type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The shown windows (activities, dialogs, floating views), the top one last. */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Method views = global.getMethod("getWindowViews");
            for (Object view : (List<?>) views.invoke(instance)) {
                View root = (View) view;
                if (root.isShown()) {
                    shown.add(root);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return shown;
    }

    /** The first view, from the top window down, with this id name, this text or this class name. */
    public static View find(String idOrText) {
        List<View> windows = windows();
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = id != 0 ? windows.get(i).findViewById(id) : null;
            if (found == null || !found.isShown()) {
                found = byText(windows.get(i), idOrText);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View byText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getClass().getSimpleName().equals(text) || view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || view instanceof EditText && ((TextView) view).getHint() != null && text.contentEquals(((TextView) view).getHint()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the field with that id name or that hint, as a player does. */
    public static void type(String idOrHint, String text) {
        View view = find(idOrHint);
        if (!(view instanceof EditText)) {
            throw new IllegalStateException("no field " + idOrHint + " on " + describe());
        }
        ((EditText) view).setText(text);
        idle(100);
    }

    /**
     * Taps the view with that id name, text or class name as a finger does: the top clickable view
     * under its middle takes the click (a label over a button reaches the button), and a row of a
     * list or grid gives that row's item click. A view that is out of reach (scrolled away) passes
     * the click to its first clickable parent.
     */
    public static void click(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalStateException("nothing to click named " + idOrText + " on " + describe());
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View target = under(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        if (target == null) {
            target = view;
            while (!target.isClickable() && !(target.getParent() instanceof AdapterView) && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        idle();
    }

    /** The top view at that place of the screen that takes a tap: a clickable one or a row of a list. */
    private static View under(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = under(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.getParent() instanceof AdapterView ? view : null;
    }

    /** Presses back as on a device: the last dialog that the top activity shows gets it first. */
    public static void back() {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Context owner = shown.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.isShowing() && owner == top()) {
                dialog = shown;
            }
        }
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        idle();
    }

    /** The visible texts of every shown window, the top one last. */
    public static String describe() {
        StringBuilder text = new StringBuilder();
        for (View window : windows()) {
            String name = window.getClass().getSimpleName().equals("DecorView") ? "dialog" : window.getClass().getSimpleName();
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller.get().getWindow().peekDecorView() == window) {
                    name = controller.get().getClass().getSimpleName();
                }
            }
            text.append(name).append(": ");
            texts(window, text);
            text.append('\n');
        }
        Activity top = top();
        if (top instanceof android.support.v4.app.FragmentActivity) {
            for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    text.append("  fragment ").append(fragment.getClass().getSimpleName()).append('\n');
                }
            }
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            text.append('<').append(shadowOf((WebView) view).getLastLoadedUrl()).append("> ");
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String name = null;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // a view without an id, or with a generated one
            }
            if (textView instanceof EditText) {
                text.append('[').append(name).append('=').append(textView.getText()).append(textView.getText().length() == 0 && textView.getHint() != null ? "(" + textView.getHint() + ")" : "").append("] ");
            } else if (textView.getText().length() > 0) {
                text.append('"').append(textView.getText()).append("\" ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), text);
            }
        }
    }
}
