package testsupport;

import android.os.Looper;

import com.dravalix.xiyou.PlatformInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The start command's program (see start.sh): launches MainActivity under Robolectric, then does
 * the Unity side's part, one CALL after another from START_CALLS (one a line):
 * a PlatformInterface method with its arguments ("SetAreaInfo:1:S1"), "type:id=text",
 * "click:id or text", "back" or "wait:ms". After each step it prints the screen when it changed;
 * Unity's messages are printed as they come.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    private String shown = "";

    @Test
    public void run() throws Exception {
        Harness.launch();
        show("start");
        String calls = System.getenv("START_CALLS");
        for (String call : calls == null ? new String[0] : calls.split("\n")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> " + call);
            try {
                step(call);
            } catch (Exception e) {
                System.out.println("FAILED " + call + ": " + e);
            }
            show(call);
        }
    }

    private void step(String call) throws Exception {
        if (call.startsWith("type:")) {
            String rest = call.substring(5);
            int eq = rest.indexOf('=');
            Harness.type(rest.substring(0, eq), rest.substring(eq + 1));
        } else if (call.startsWith("click:")) {
            Harness.click(call.substring(6));
        } else if (call.equals("back")) {
            Harness.top().onBackPressed();
            Harness.idle();
        } else if (call.startsWith("wait:")) {
            Harness.idle(Long.parseLong(call.substring(5)));
        } else {
            String[] parts = call.split(":", -1);
            Method method = method(parts[0], parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                args[i] = value(types[i], parts[i + 1]);
            }
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("RETURNS " + result);
            }
            Harness.idle();
        }
    }

    private static Method method(String name, int count) {
        for (Method method : PlatformInterface.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new IllegalArgumentException("PlatformInterface has no " + name + " with " + count + " arguments");
    }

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

    private void show(String after) {
        String screen = Harness.describe();
        if (!screen.equals(shown)) {
            System.out.print("SCREEN after " + after + ":\n" + screen);
            shown = screen;
        }
    }
}
