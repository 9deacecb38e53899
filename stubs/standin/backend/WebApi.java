// Stand-in for the maker's activity and switch servers (WEB part of the backend stand-in): the
// announcement and ads-wall pages, the app-comment page, its status and submit paths, and the
// "appcomment" entry of the switch service. Answers are computed from the game, user, role and
// language in each request and from the comments kept in memory.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebApi {

    /** Roles that sent their comment: gameCode|userId|roleId. */
    static final Set<String> COMMENTED = Collections.synchronizedSet(new HashSet<String>());

    public static void register(BackendServer server) {
        server.handle("announce.shtml", params -> page(params, "announce"));
        server.handle("adswall.shtml", params -> page(params, "adswall"));
        server.handle("common_commentstatus.shtml", WebApi::commentStatus);
        server.handle("appcomment/index.shtml", WebApi::commentPage);
        server.handle("appcomment/submit.shtml", WebApi::commentSubmit);
        server.handle("switch_initSwitch.shtml", WebApi::switches);
    }

    private static String root() {
        return "http://127.0.0.1:" + BackendServer.PORT + "/";
    }

    private static String text(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static String commentKey(Map<String, String> params) {
        return text(params, "gameCode") + "|" + text(params, "userId") + "|" + text(params, "roleId");
    }

    /** Titles of the pages in the languages the SDK sends (language codes such as en_US); English otherwise. */
    static String title(String page, String language) {
        String lang = language == null ? "" : language.toLowerCase();
        boolean announce = "announce".equals(page);
        if (lang.startsWith("zh_ch")) {
            return announce ? "游戏公告" : "精彩推荐";
        } else if (lang.startsWith("zh")) {
            return announce ? "遊戲公告" : "精彩推薦";
        } else if (lang.startsWith("ko")) {
            return announce ? "공지사항" : "추천 이벤트";
        } else if (lang.startsWith("ar")) {
            return announce ? "الإعلانات" : "عروض مميزة";
        }
        return announce ? "Announcement" : "Featured";
    }

    static String page(Map<String, String> params, String page) {
        String gameCode = text(params, "gameCode");
        if (gameCode.isEmpty()) {
            return "<html><body>no game</body></html>";
        }
        String language = text(params, "language");
        String role = text(params, "roleName").isEmpty() ? text(params, "roleId") : text(params, "roleName");
        return "<html lang=\"" + language + "\"><head><title>" + title(page, language) + "</title></head><body>"
                + "<h3>" + title(page, language) + " - " + gameCode + "</h3>"
                + (role.isEmpty() ? "" : "<p>" + role + " @ " + text(params, "serverCode") + "</p>")
                + "</body></html>";
    }

    /** "1000": the role may be asked to comment; "1003": it already commented; "1001": a field is missing. */
    static String commentStatus(Map<String, String> params) throws Exception {
        JSONObject answer = new JSONObject();
        if (text(params, "gameCode").isEmpty() || text(params, "roleId").isEmpty() || text(params, "serverCode").isEmpty()) {
            answer.put("code", "1001");
            answer.put("message", "gameCode, roleId and serverCode are required");
        } else if (COMMENTED.contains(commentKey(params))) {
            answer.put("code", "1003");
            answer.put("message", "already commented");
        } else {
            answer.put("code", "1000");
            answer.put("message", "not commented");
        }
        return answer.toString();
    }

    static String commentPage(Map<String, String> params) {
        StringBuilder hidden = new StringBuilder();
        for (String key : new String[]{"gameCode", "userId", "roleId", "serverCode"}) {
            hidden.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(text(params, key)).append("\"/>");
        }
        return "<html><body><form method=\"post\" action=\"" + root() + "appcomment/submit.shtml\">"
                + "<p>" + text(params, "roleName") + "</p>" + hidden
                + "<textarea name=\"comment\"></textarea><input type=\"submit\"/></form></body></html>";
    }

    static String commentSubmit(Map<String, String> params) throws Exception {
        JSONObject answer = new JSONObject();
        if (text(params, "gameCode").isEmpty() || text(params, "roleId").isEmpty()) {
            answer.put("code", "1001");
            answer.put("message", "gameCode and roleId are required");
        } else {
            COMMENTED.add(commentKey(params));
            answer.put("code", "1000");
            answer.put("message", "thank you");
        }
        return answer.toString();
    }

    /**
     * The switch service: {code:"e1000", data:{<type>:{...}}} for each known type of the comma-joined
     * typeNames ("appcomment"); other types get no entry. "e1001" when the game or the types are missing.
     */
    static String switches(Map<String, String> params) throws Exception {
        JSONObject answer = new JSONObject();
        String gameCode = text(params, "gameCode");
        if (gameCode.isEmpty() || text(params, "typeNames").isEmpty()) {
            answer.put("code", "e1001");
            answer.put("message", "gameCode and typeNames are required");
            return answer.toString();
        }
        JSONObject data = new JSONObject();
        for (String type : text(params, "typeNames").split(",")) {
            if ("appcomment".equals(type.trim())) {
                data.put("appcomment", appComment(gameCode, text(params, "language"), text(params, "packageName")));
            }
        }
        answer.put("code", "e1000");
        answer.put("message", "success");
        answer.put("data", data);
        return answer.toString();
    }

    /**
     * The popup is offered on the 3rd and 10th login, or when the game's customized "level" is one of
     * the levels below; its texts follow the language and the store link the package.
     */
    static JSONObject appComment(String gameCode, String language, String packageName) throws Exception {
        boolean chinese = language.toLowerCase().startsWith("zh");
        JSONObject pageCon = new JSONObject();
        pageCon.put("screenWidthRatio", 0.6);
        pageCon.put("pageWidthHeightRatio", 1.5);
        pageCon.put("closeButtonUrl", "");
        pageCon.put("backButtonUrl", "");
        pageCon.put("pageBackgroundAlpha", 0.5);
        JSONObject store = new JSONObject();
        store.put("packageName", packageName);
        store.put("packageName_URL", "market://details?id=" + packageName);
        JSONObject appComment = new JSONObject();
        appComment.put("url", root() + "appcomment/index.shtml");
        appComment.put("condition", "3,10");
        appComment.put("level", "10,20,30");
        appComment.put("showTimesLimit", 1);
        appComment.put("pageCon", pageCon);
        appComment.put("alertTitle", chinese ? "喜欢" + gameCode + "吗？" : "Enjoying " + gameCode + "?");
        appComment.put("alertMessage", chinese ? "给我们一个好评吧" : "Please rate us in the store");
        appComment.put("btn1Nam", chinese ? "以后再说" : "Later");
        appComment.put("btn2Nam", chinese ? "去评价" : "Rate now");
        appComment.put("packages", new JSONArray().put(store));
        return appComment;
    }
}
