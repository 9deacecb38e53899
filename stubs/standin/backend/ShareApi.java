// Stand-in for the maker's push and ads-statistics servers (SHARE part of the backend stand-in):
// the Firebase push paths (tokens, the global switch, group topics and guild switches kept per
// user and role) and the two event paths, which keep every event they receive. Answers are
// computed from each request and from what earlier requests stored.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareApi {

    /** Push tokens per gameCode|userId. */
    static final Map<String, Set<String>> TOKENS = Collections.synchronizedMap(new HashMap<String, Set<String>>());
    /** Global push switch per gameCode|userId. */
    static final Map<String, Boolean> NOTICES = Collections.synchronizedMap(new HashMap<String, Boolean>());
    /** Group topics per gameCode|userId. */
    static final Map<String, Set<String>> TOPICS = Collections.synchronizedMap(new HashMap<String, Set<String>>());
    /** Guild and its switch per gameCode|userId|serverCode|roleId. */
    static final Map<String, JSONObject> GUILDS = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    /** Events received on the two event paths, each with its path under "_path". */
    static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static void register(BackendServer server) {
        server.handle("firebase/loginInit", ShareApi::loginInit);
        server.handle("firebase/guildInit", ShareApi::guildInit);
        server.handle("firebase/loginToken", ShareApi::loginToken);
        server.handle("firebase/noticeSwitch", ShareApi::noticeSwitch);
        server.handle("firebase/groupJoin", ShareApi::groupJoin);
        server.handle("firebase/guildSwitch", ShareApi::guildSwitch);
        server.handle("ads_logEvent.shtml", params -> event("ads_logEvent.shtml", params));
        server.handle("ads_uploadEvent.shtml", params -> event("ads_uploadEvent.shtml", params));
    }

    /** The events received so far, oldest first. */
    public static List<Map<String, String>> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static String text(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static String user(Map<String, String> params) {
        return text(params, "gameCode") + "|" + text(params, "userId");
    }

    private static String role(Map<String, String> params) {
        return user(params) + "|" + text(params, "serverCode") + "|" + text(params, "roleId");
    }

    private static String error(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("code", "1000").put("message", "success");
    }

    /** The user's tokens, and the switch and topics stored for the user; a switch never set is left out. */
    private static String loginInit(Map<String, String> params) throws Exception {
        if (text(params, "userId").isEmpty()) {
            return error("1001", "userId is empty");
        }
        String user = user(params);
        JSONObject data = new JSONObject();
        Boolean notice = NOTICES.get(user);
        if (notice != null) {
            data.put("notice", notice.booleanValue());
        }
        Set<String> topics = TOPICS.get(user);
        data.put("topices", new JSONArray(topics == null ? new ArrayList<String>() : new ArrayList<>(topics)));
        Set<String> tokens = TOKENS.get(user);
        return ok().put("tokens", new JSONArray(tokens == null ? new ArrayList<String>() : new ArrayList<>(tokens)))
                .put("data", data).toString();
    }

    /** The role's guild and its switch; a role in no guild gets an empty guildId. */
    private static String guildInit(Map<String, String> params) throws Exception {
        if (text(params, "userId").isEmpty() || text(params, "roleId").isEmpty()) {
            return error("1001", "userId or roleId is empty");
        }
        JSONObject guild = GUILDS.get(role(params));
        JSONObject data = guild == null ? new JSONObject().put("guildId", "").put("guildState", false) : guild;
        return ok().put("data", data).toString();
    }

    private static String loginToken(Map<String, String> params) throws Exception {
        if (text(params, "userId").isEmpty() || text(params, "token").isEmpty()) {
            return error("1001", "userId or token is empty");
        }
        synchronized (TOKENS) {
            Set<String> tokens = TOKENS.get(user(params));
            if (tokens == null) {
                tokens = new LinkedHashSet<>();
                TOKENS.put(user(params), tokens);
            }
            tokens.add(text(params, "token"));
        }
        return ok().toString();
    }

    private static String noticeSwitch(Map<String, String> params) throws Exception {
        if (text(params, "userId").isEmpty()) {
            return error("1001", "userId is empty");
        }
        NOTICES.put(user(params), Boolean.valueOf(text(params, "notice")));
        return ok().toString();
    }

    private static String groupJoin(Map<String, String> params) throws Exception {
        if (text(params, "userId").isEmpty() || text(params, "topic").isEmpty()) {
            return error("1001", "userId or topic is empty");
        }
        synchronized (TOPICS) {
            Set<String> topics = TOPICS.get(user(params));
            if (topics == null) {
                topics = new LinkedHashSet<>();
                TOPICS.put(user(params), topics);
            }
            topics.add(text(params, "topic"));
        }
        return ok().toString();
    }

    /** Quitting removes the role's guild; otherwise the guild and its switch are stored. */
    private static String guildSwitch(Map<String, String> params) throws Exception {
        if (text(params, "userId").isEmpty() || text(params, "roleId").isEmpty()) {
            return error("1001", "userId or roleId is empty");
        }
        if (Boolean.parseBoolean(text(params, "quitGuild")) || text(params, "guildId").isEmpty()) {
            GUILDS.remove(role(params));
        } else {
            GUILDS.put(role(params), new JSONObject().put("guildId", text(params, "guildId"))
                    .put("guildState", Boolean.parseBoolean(text(params, "guildState"))));
        }
        return ok().toString();
    }

    private static String event(String path, Map<String, String> params) throws Exception {
        if (text(params, "gameCode").isEmpty()) {
            return error("1001", "gameCode is empty");
        }
        Map<String, String> event = new LinkedHashMap<>(params);
        event.put("_path", path);
        EVENTS.add(event);
        return ok().toString();
    }
}
