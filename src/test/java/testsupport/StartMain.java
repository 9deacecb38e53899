/*
 * Drives the app one scripted step at a time and prints what each step caused. run launches once,
 * then feeds every non-empty input line to step and calls show after it, even when the step threw.
 * step either hands an interaction to Harness or calls a static PlatformInterface method by
 * reflection, using method to find it and value to convert each text argument. show keeps its
 * place in Robolectric's toast, notification and log records through the instance fields, so each
 * item is printed only once across the whole run.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravalix.xiyou.PlatformInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start command's program (see start.sh): launches MainActivity under Robolectric, then does
 * the Unity side's and the push host's part, one step after another from START_CALLS (one a line),
 * or as they arrive from the file START_INPUT names: a PlatformInterface method with its arguments
 * ("SetAreaInfo:1:S1"), "type:id=text", "click:id, text or class", "back", "wait:ms",
 * "push:title=body[=data]" or "token:token". After each step it prints the toasts, notifications
 * and unity log lines that came, and the screen when it changed; Unity's messages are printed as
 * they come.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    /**
     * Last screen description printed; starting empty means the first non-empty screen is always
     * printed.
     */
    private String shown = "";
    /**
     * Index of the next toast to print; it only grows, so earlier toasts are never printed again.
     */
    private int toasts;
    private int logs;
    /**
     * Notifications already printed; a notification is printed only the first time add accepts it.
     */
    private final Set<Notification> notified = new HashSet<>();

    @Test
    public void run() throws Exception {
        Harness.startProviders();
        Harness.launch();
        show("start");
        String input = System.getenv("START_INPUT");
        String calls = System.getenv("START_CALLS");
        // START_INPUT takes precedence over START_CALLS; with neither set the reader is empty, so
        // only the "start" screen is printed.
        BufferedReader steps = new BufferedReader(input != null ? new FileReader(input) : new StringReader(calls == null ? "" : calls));
        for (String call; (call = steps.readLine()) != null; ) {
            // Blank lines are neither echoed nor followed by a show.
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> " + call);
            try {
                step(call);
            } catch (Exception e) {
                // A failing step is reported and the run goes on; show still runs, so anything the
                // step did before failing is printed.
                System.out.println("FAILED " + call + ": " + e);
            }
            show(call);
        }
    }

    private void step(String call) throws Exception {
        if (call.startsWith("type:")) {
            String rest = call.substring(5);
            int eq = rest.indexOf('=');
            // Splits at the first '=', so "type:name=a=b" types "a=b" into "name"; a line with no
            // '=' throws here and is printed as FAILED.
            Harness.type(rest.substring(0, eq), rest.substring(eq + 1));
        } else if (call.startsWith("click:")) {
            Harness.click(call.substring(6));
        } else if (call.equals("back")) {
            Harness.back();
        } else if (call.startsWith("wait:")) {
            Harness.idle(Long.parseLong(call.substring(5)));
        } else if (call.startsWith("push:")) {
            // Limit 3 keeps later '=' in the data: "push:Hi=Yo=a=b" gives title "Hi", body "Yo",
            // data "a=b"; "push:Hi" gets an empty body and no data.
            String[] parts = call.substring(5).split("=", 3);
            Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "/topics/xiyou")
                    .putExtra("title", parts[0]).putExtra("body", parts.length > 1 ? parts[1] : "");
            Harness.deliver(parts.length > 2 ? message.putExtra("data", parts[2]) : message);
        } else if (call.startsWith("token:")) {
            Harness.deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", call.substring(6)));
        } else {
            // a colon that begins "//" belongs to an address: "openUrl:https://x.io" is one argument
            String[] parts = call.split(":(?!//)", -1);
            Method method = method(parts[0], parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                args[i] = value(types[i], parts[i + 1]);
            }
            // A null target works because method accepts only static methods.
            Object result = method.invoke(null, args);
            // A method that returns null prints "RETURNS null".
            if (method.getReturnType() != void.class) {
                System.out.println("RETURNS " + result);
            }
            Harness.idle();
        }
    }

    private static Method method(String name, int count) {
        for (Method method : PlatformInterface.class.getMethods()) {
            // getMethods also lists inherited public methods; the first match in its order is
            // used, and a wrong name or argument count ends in the exception below.
            if (method.getName().equals(name) && method.getParameterCount() == count && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new IllegalArgumentException("PlatformInterface has no " + name + " with " + count + " arguments");
    }

    /**
     * A parameter type not listed here gets the raw text, which suits String parameters; "abc" for
     * an int throws NumberFormatException, and any boolean text other than "true" in any case
     * gives false.
     */
    private static Object value(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    /** Prints what came since the last step: toasts, notifications, unity log lines, then the screen when it changed. */
    private void show(String after) {
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            // The toast's text is read from the shadow's "text" field by reflection.
            System.out.println("TOAST " + ReflectionHelpers.getField(shadowOf(shownToasts.get(toasts)), "text"));
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notified.add(notification)) {
                System.out.println("NOTIFICATION " + shadowOf(notification).getContentTitle() + ": " + shadowOf(notification).getContentText());
            }
        }
        // Only log lines with the tag "unity" are printed; other tags are ignored.
        List<ShadowLog.LogItem> unityLog = ShadowLog.getLogsForTag("unity");
        for (; logs < unityLog.size(); logs++) {
            System.out.println("LOG unity " + unityLog.get(logs).msg);
        }
        String screen = Harness.describe();
        if (!screen.equals(shown)) {
            System.out.print("SCREEN after " + after + ":\n" + screen);
            shown = screen;
        }
    }
}
