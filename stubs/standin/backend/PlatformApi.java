// Stand-in for the floating platform's (epd) server, part of the backend stand-in: member info,
// the floating button switch with its buttons, the platform config with its menu switches, the
// red dots and their dismissal, and the customer-service and recharge pages of a role. Each answer
// is computed from the request and from what this class keeps per user; a request without a
// user signed in at the login stand-in (uid with its login sign and timestamp) gets the error code
// of its path.
package standin.backend;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformApi {
    static final String ROOT = "http://127.0.0.1:" + BackendServer.PORT + "/";
    /** The key that signs the recharge page address (the build's epd_store_key setting). */
    static final String STORE_KEY = "standin-store-key";
    /** Member data per uid; the module paths may change the bound phone, mail and icon in it. */
    static final Map<String, Map<String, Object>> MEMBERS = new ConcurrentHashMap<>();
    /** Red dots a user has read, as "type:id" ("cs" once the customer-service page was opened). */
    static final Map<String, Set<String>> READ = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    /** Float menu buttons in the order the server gives them: type and shown name. */
    private static final String[][] BUTTONS = {{"person", "Me"}, {"community", "Community"}, {"cs", "Service"},
            {"platformStore", "Store"}, {"video", "Video"}, {"fhide", "Hide"}};

    public static void register(BackendServer server) {
        server.handle("member_loadMember.shtml", PlatformApi::member);
        server.handle("v3/float/buttons", PlatformApi::floatButtons);
        server.handle("v3/config/menuSwitch", PlatformApi::config);
        server.handle("v3/redDot/list", PlatformApi::redDots);
        server.handle("v3/redDot/dismiss", PlatformApi::dismiss);
        server.handle("platform/cs.shtml", PlatformApi::csPage);
        server.handle("platform/page.shtml", PlatformApi::page);
        server.handle("payForward_toPayByPlatform.shtml", PlatformApi::storePage);
    }

    /** The member of uid, made on its first request. */
    static Map<String, Object> memberOf(String uid) {
        return MEMBERS.computeIfAbsent(uid, id -> {
            LoginApi.Account account = LoginApi.BY_ID.get(id);
            String name = account != null && !account.name.isEmpty() ? account.name : "player" + id;
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("uid", id);
            member.put("username", name);
            member.put("accountName", name);
            member.put("icon", "");
            member.put("email", "");
            member.put("isAuthEmail", "0");
            member.put("phone", "");
            member.put("isAuthPhone", "0");
            member.put("isGetBindPhoneGift", false);
            member.put("goldValue", "0");
            member.put("memberLevel", "1");
            member.put("levelupExp", 100);
            member.put("currentExp", 0);
            return member;
        });
    }

    private static boolean signedIn(Map<String, String> p) throws Exception {
        return LoginApi.validSign(p.get("uid"), p.get("sign"), p.get("timestamp"));
    }

    private static String member(Map<String, String> p) throws Exception {
        if (!signedIn(p)) {
            return json("code", "1001", "message", "not signed in");
        }
        Map<String, Object> answer = new LinkedHashMap<>(memberOf(p.get("uid")));
        answer.put("code", "1000");
        answer.put("language", p.get("language"));
        answer.put("sign", p.get("sign"));
        answer.put("timestamp", p.get("timestamp"));
        answer.put("gameCode", p.get("gameCode"));
        answer.put("packageVersion", p.get("packageVersion"));
        return GSON.toJson(answer);
    }

    private static String floatButtons(Map<String, String> p) throws Exception {
        if (!signedIn(p) || empty(p.get("gameCode"))) {
            return json("code", "0", "message", "switch off");
        }
        List<Map<String, Object>> buttons = new ArrayList<>();
        for (String[] button : BUTTONS) {
            buttons.add(map("type", button[0], "name", button[1]));
        }
        return GSON.toJson(map("code", "1", "buttons", buttons));
    }

    /** The menu tree; web entries point at pages of this server for the asking user and role. */
    private static String config(Map<String, String> p) throws Exception {
        if (!signedIn(p)) {
            return json("code", "e1001", "message", "not signed in");
        }
        String role = "uid=" + enc(p.get("uid")) + "&gameCode=" + enc(p.get("gameCode")) + "&serverCode="
                + enc(p.get("serverCode")) + "&roleId=" + enc(p.get("roleId")) + "&language=" + enc(p.get("language"));
        List<Object> menu = Arrays.asList(
                item("1", "Me", null, role, item("1-1", "Tasks", "page", role), item("1-2", "Account security", null, role),
                        item("1-3", "Messages", null, role, item("1-3-1", "System", "page", role),
                                item("1-3-2", "Comments", null, role)),
                        item("1-4", "Records", "page", role)),
                item("2", "Community", null, role, item("2-1", "Videos", null, role), item("2-2", "News", null, role),
                        item("2-3", "Forum", "page", role), item("2-4", "Mall", "page", role)),
                item("3", "Service", "cs", role),
                item("4", "Video", null, role, item("4-1", "Top", null, role), item("4-2", "Live", null, role),
                        item("4-3", "Collections", null, role)));
        return GSON.toJson(map("code", "e1000", "message", "ok", "data", map("menuSwitch", menu, "dev", false)));
    }

    private static Map<String, Object> item(String id, String name, String page, String role, Object... subList) {
        Map<String, Object> item = map("id", id, "name", name, "icon", "", "eventName", "EPF_MENU_" + id,
                "isOpen", true, "test", false, "subList", Arrays.asList(subList));
        item.put("url", page == null ? "" : ROOT + "platform/" + page + ".shtml?id=" + id + "&" + role);
        return item;
    }

    /** Unread red dots of the asked modules ("module", comma separated), less what the user has read. */
    private static String redDots(Map<String, String> p) throws Exception {
        if (!signedIn(p)) {
            return json("code", "e1001", "message", "not signed in");
        }
        Set<String> read = readOf(p.get("uid"));
        List<String> modules = Arrays.asList(String.valueOf(p.get("module")).split(","));
        Map<String, Object> answer = map("code", "e1000", "message", "ok");
        for (String module : new String[]{"cs", "store", "pointTask", "mall", "message", "commentAndLike"}) {
            boolean unread = "cs".equals(module) ? !read.contains("cs") : !read.contains(module + ":1");
            answer.put(module, modules.contains(module) && unread ? 1 : 0);
        }
        answer.put("news", unread(modules, read, "news", map("id", 1, "pftype", 1), map("id", 2, "pftype", 4)));
        answer.put("video", unread(modules, read, "video", map("id", 1, "type", "4-1")));
        answer.put("live", unread(modules, read, "live", map("id", 1)));
        return GSON.toJson(answer);
    }

    private static List<Map<String, Object>> unread(List<String> modules, Set<String> read, String type, Map<String, Object>... items) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (modules.contains(type)) {
            for (Map<String, Object> item : items) {
                if (!read.contains(type + ":" + item.get("id"))) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static String dismiss(Map<String, String> p) throws Exception {
        if (!signedIn(p) || empty(p.get("type")) || empty(p.get("id"))) {
            return json("code", "e1001", "message", "missing field");
        }
        readOf(p.get("uid")).add(p.get("type") + ":" + p.get("id"));
        return json("code", "e1000", "message", "ok");
    }

    private static Set<String> readOf(String uid) {
        return READ.computeIfAbsent(uid, id -> ConcurrentHashMap.newKeySet());
    }

    /** The customer-service page of a role; opening it reads the user's service red dot. */
    private static String csPage(Map<String, String> p) {
        if (empty(p.get("uid"))) {
            return html("Customer service", "No user.");
        }
        readOf(p.get("uid")).add("cs");
        return html("Customer service", "Questions of role " + p.get("roleId") + " on server " + p.get("serverCode")
                + " (user " + p.get("uid") + "): none open.");
    }

    private static String page(Map<String, String> p) {
        return html("Page " + p.get("id"), "Page " + p.get("id") + " of user " + p.get("uid") + ", role " + p.get("roleId") + ".");
    }

    /** The recharge page of a role, when its address carries the sign the store key gives. */
    private static String storePage(Map<String, String> p) throws Exception {
        String expected = md5(p.get("gameCode") + p.get("serverCode") + p.get("efunLevel") + p.get("creditId")
                + p.get("uid") + p.get("payFrom") + p.get("time") + STORE_KEY);
        if (empty(p.get("uid")) || !expected.equalsIgnoreCase(String.valueOf(p.get("sign")))) {
            return html("Recharge", "Sign error.");
        }
        return html("Recharge", "Recharge for role " + p.get("roleId") + " (level " + p.get("efunLevel") + ") on server "
                + p.get("serverCode") + ", user " + p.get("uid") + ".");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String html(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String json(Object... pairs) {
        return GSON.toJson(map(pairs));
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
