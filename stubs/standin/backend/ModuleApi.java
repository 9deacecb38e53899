// Stand-in for the servers behind the floating platform's module screens, part of the backend
// stand-in: areas and phone patterns, verification codes sent to a phone or a mail (kept here and
// printed, STANDIN-CODE), phone, mail and account binds, the member's personal info, reward goods,
// icon upload, community banners and news pages, video modules and lists, the member's comments and likes, and
// customer-service questions with their replies. Answers are computed from the request and from what
// this class keeps per user; the member record itself is PlatformApi's.
package standin.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleApi {
    static final String ROOT = PlatformApi.ROOT;
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    /** Areas: code, name, key, phone pattern; the first two are the hot ones. */
    private static final String[][] AREAS = {
            {"971", "United Arab Emirates", "AE", "^5[0-9]{8}$"},
            {"852", "Hong Kong", "HK", "^[5-9][0-9]{7}$"},
            {"966", "Saudi Arabia", "SA", "^5[0-9]{8}$"},
            {"886", "Taiwan", "TW", "^09[0-9]{8}$"},
            {"1", "United States", "US", "^[2-9][0-9]{9}$"}};
    private static final String[][] GAME_TYPES = {{"1", "RPG"}, {"2", "Strategy"}, {"3", "Action"}, {"4", "Card"}, {"5", "Puzzle"}};
    private static final String[][] PROFESSIONS = {{"1", "Student"}, {"2", "Engineer"}, {"3", "Teacher"}, {"4", "Other"}};
    /** News of the community: id, type (0 notice, 1 news, 2 guide, 4 event), title, hot mark. */
    private static final List<Object[]> NEWS = new ArrayList<>();
    /** Videos per module type mark: id, title, live begin and end offset from now in minutes (live only). */
    private static final Map<String, List<Object[]>> VIDEOS = new LinkedHashMap<>();

    /** Verification codes sent, by phone ("areaCode-number") or mail. */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Users that proved the mail bound now, before binding another one. */
    static final Set<String> OLD_MAIL_PROVED = ConcurrentHashMap.newKeySet();
    /** Personal info per uid. */
    static final Map<String, Map<String, Object>> INFOS = new ConcurrentHashMap<>();
    /** Reward goods received, as "uid:goodsId". */
    static final Set<String> AWARDS = ConcurrentHashMap.newKeySet();
    /** Accounts bound to a third-party member: login name (or phone) per uid. */
    static final Map<String, String> BOUND_ACCOUNTS = new ConcurrentHashMap<>();
    /** Comments and likes on a user's posts, per uid. */
    static final Map<String, List<Map<String, Object>>> COMMENTS = new ConcurrentHashMap<>();
    /** Customer-service questions: messages per "uid:questionId". */
    static final Map<String, List<Map<String, Object>>> QUESTIONS = new ConcurrentHashMap<>();

    static {
        String[] titles = {"Notice", "News", "Guide", "", "Event"};
        // News 1 and Event 1 take ids 1 and 2, the ones PlatformApi's red dots name
        int id = 3;
        for (int[] typeAndCount : new int[][]{{1, 13}, {4, 3}, {0, 3}, {2, 3}}) {
            int type = typeAndCount[0];
            for (int i = 1; i <= typeAndCount[1]; i++) {
                int newsId = i > 1 ? id++ : type == 1 ? 1 : type == 4 ? 2 : id++;
                NEWS.add(new Object[]{newsId, type, titles[type] + " " + i, i % 4});
            }
        }
        // video 1 (in the first collection) and live 1 are the ones PlatformApi's red dots name
        VIDEOS.put("4-1-1", videos(1, 3));
        VIDEOS.put("4-1-2", videos(101, 2));
        VIDEOS.put("4-2", Arrays.asList(new Object[]{1, "Live now", -30, 60}, new Object[]{2, "Coming live", 60, 120},
                new Object[]{3, "Last live", -120, -60}));
        VIDEOS.put("4-3", videos(201, 12));
    }

    private static List<Object[]> videos(int firstId, int count) {
        List<Object[]> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new Object[]{firstId + i, "Video " + (firstId + i), 0, 0});
        }
        return list;
    }

    public static void register(BackendServer server) {
        server.handle("area/listHotAndAllArea.shtml", ModuleApi::areas);
        server.handle("user_sendVcodeToPhone.shtml", ModuleApi::sendPhoneCode);
        server.handle("user_bindPhone.shtml", ModuleApi::bindPhone);
        server.handle("user_sendVcodeToEmail.shtml", ModuleApi::sendMailCode);
        server.handle("user_validateEmail.shtml", ModuleApi::validateMail);
        server.handle("user_bindEmail.shtml", ModuleApi::bindMail);
        server.handle("user_getPullDownData.shtml", p -> json("code", "1000", "message", "ok",
                "data", map("gameType", pairs(GAME_TYPES), "profession", pairs(PROFESSIONS))));
        server.handle("user_getMemberInfo.shtml", ModuleApi::memberInfo);
        server.handle("user_updateMemberInfo.shtml", ModuleApi::updateMemberInfo);
        server.handle("v3/goods/list", ModuleApi::goods);
        server.handle("v3/goods/award", ModuleApi::award);
        server.handle("image_uploadByChar.shtml", ModuleApi::upload);
        server.handle("member_updateIcon.shtml", ModuleApi::updateIcon);
        server.handle("standard_checkLoginName.shtml", ModuleApi::checkLoginName);
        server.handle("assist_loadCode.shtml", ModuleApi::loadCode);
        server.handle("third_accountBind.shtml", ModuleApi::accountBind);
        server.handle("uppic_getPic.shtml", ModuleApi::banners);
        server.handle("gameinfo_getNewsPage.shtml", ModuleApi::newsPage);
        server.handle("news_detail.shtml", ModuleApi::newsDetail);
        server.handle("v3/mediaModule/getMediaModules.shtml", ModuleApi::mediaModules);
        server.handle("v3/video/list", ModuleApi::videoList);
        server.handle("video/play.shtml", p -> html("Video " + p.get("id"), "Playing video " + p.get("id") + "."));
        server.handle("message_listCommentAndLike.shtml", ModuleApi::comments);
        server.handle("message_topic.shtml", ModuleApi::topic);
        server.handle("cs_getDetailById.shtml", ModuleApi::question);
        server.handle("csreply_create.shtml", ModuleApi::reply);
    }

    /** The verification code last sent to a phone ("areaCode-number") or a mail, or null. */
    public static String codeSentTo(String target) {
        return CODES.get(target);
    }

    private static boolean signedIn(Map<String, String> p) {
        return !empty(p.get("uid")) && !empty(p.get("sign")) && !empty(p.get("timestamp"));
    }

    private static String notSignedIn() {
        return json("code", "1001", "message", "Please log in again");
    }

    private static String areas(Map<String, String> p) {
        List<Object> hot = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < AREAS.length; i++) {
            String[] a = AREAS[i];
            if (i < 2) {
                hot.add(map("areaCode", a[0], "areaName", a[1], "areaKey", a[2]));
            }
            all.add(map("areaCode", a[0], "areaName", a[1], "areaKey", a[2], "pattern", a[3]));
        }
        return json("code", "e1000", "message", "ok", "data", map("area", map("hot", hot, "all", all)));
    }

    private static String[] area(String code) {
        for (String[] a : AREAS) {
            if (a[0].equals(code)) {
                return a;
            }
        }
        return null;
    }

    private static String newCode(String target) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(target, code);
        System.out.println("STANDIN-CODE to " + target + ": " + code);
        return code;
    }

    private static String sendPhoneCode(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        String[] area = area(p.get("areaCode"));
        if (area == null || empty(p.get("phone")) || !p.get("phone").matches(area[3])) {
            return json("code", "1003", "message", "Wrong phone number");
        }
        newCode(area[0] + "-" + p.get("phone"));
        return json("code", "1000", "message", "Code sent");
    }

    private static String bindPhone(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        String phone = p.get("areaCode") + "-" + p.get("phone");
        String code = CODES.get(phone);
        if (empty(p.get("vcode")) || !p.get("vcode").equals(code)) {
            return json("code", "1002", "message", "Wrong verification code");
        }
        CODES.remove(phone);
        Map<String, Object> member = PlatformApi.memberOf(p.get("uid"));
        member.put("phone", phone);
        member.put("isAuthPhone", "1");
        return json("code", "1000", "message", "Phone verified", "result", map("phone", phone));
    }

    private static String sendMailCode(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        String mail = p.get("email");
        Map<String, Object> member = PlatformApi.memberOf(p.get("uid"));
        if (empty(mail) || !mail.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            return json("code", "1003", "message", "Wrong email");
        }
        if ("1".equals(p.get("bindType")) && !mail.equals(member.get("email"))) {
            return json("code", "1004", "message", "This is not the bound email");
        }
        newCode(mail);
        return json("code", "1000", "message", "Code sent to " + mail);
    }

    private static String validateMail(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        String mail = p.get("email");
        if (empty(mail) || empty(p.get("vcode")) || !p.get("vcode").equals(CODES.get(mail))) {
            return json("code", "1002", "message", "Wrong verification code");
        }
        CODES.remove(mail);
        OLD_MAIL_PROVED.add(p.get("uid"));
        return json("code", "1000", "message", "Email verified");
    }

    private static String bindMail(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        String uid = p.get("uid");
        String mail = p.get("email");
        Map<String, Object> member = PlatformApi.memberOf(uid);
        if ("1".equals(member.get("isAuthEmail"))
                && (!String.valueOf(member.get("email")).equals(p.get("oldEmail")) || !OLD_MAIL_PROVED.contains(uid))) {
            return json("code", "1004", "message", "Verify the bound email first");
        }
        if (empty(mail) || empty(p.get("vcode")) || !p.get("vcode").equals(CODES.get(mail))) {
            return json("code", "1002", "message", "Wrong verification code");
        }
        CODES.remove(mail);
        OLD_MAIL_PROVED.remove(uid);
        member.put("email", mail);
        member.put("isAuthEmail", "1");
        return json("code", "1000", "message", "Email bound", "result", map("email", mail));
    }

    private static Map<String, Object> infoOf(String uid) {
        return INFOS.computeIfAbsent(uid, id -> map("username", PlatformApi.memberOf(id).get("username"), "sex", "1",
                "birthdayStr", "", "area", "", "profession", "", "favoriteGames", "", "address", "", "isFinished", false));
    }

    private static String memberInfo(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        return json("code", "1000", "message", "ok", "result", infoOf(p.get("uid")));
    }

    /** Saves the info; birthday, area, profession and one to three favourite games are required. */
    private static String updateMemberInfo(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        String games = p.get("favoriteGames");
        if (empty(p.get("birthday")) || empty(p.get("area")) || empty(p.get("profession")) || empty(games)
                || games.split(",").length > 3) {
            return json("code", "1003", "message", "Please fill in all the fields");
        }
        Map<String, Object> info = infoOf(p.get("uid"));
        info.put("username", p.get("username"));
        info.put("sex", empty(p.get("sex")) ? "1" : p.get("sex"));
        info.put("birthdayStr", p.get("birthday"));
        info.put("area", p.get("area"));
        info.put("profession", p.get("profession"));
        info.put("favoriteGames", games);
        info.put("address", p.get("address") == null ? "" : p.get("address"));
        info.put("isFinished", true);
        if (!empty(p.get("username"))) {
            PlatformApi.memberOf(p.get("uid")).put("username", p.get("username"));
        }
        return json("code", "1000", "message", "Saved");
    }

    /** The reward of binding a phone or of finishing the personal info. */
    private static String goods(Map<String, String> p) {
        if (!signedIn(p)) {
            return json("code", "e1001", "message", "Please log in again");
        }
        String type = p.get("goodsType");
        if (!"bindPhone".equals(type) && !"perfectInfo".equals(type)) {
            return json("code", "e1000", "message", "ok", "data", new ArrayList<>());
        }
        String desc = "bindPhone".equals(type) ? "100 gold for a verified phone" : "50 gold for complete info";
        return json("code", "e1000", "message", "ok", "data", Arrays.asList(map("id", type, "goodsType", type,
                "awardDesc", desc, "userHasGot", AWARDS.contains(p.get("uid") + ":" + type), "hasUse", 0)));
    }

    private static String award(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        String uid = p.get("uid");
        String goodsId = p.get("goodsId");
        Map<String, Object> member = PlatformApi.memberOf(uid);
        if ("bindPhone".equals(goodsId) && !"1".equals(member.get("isAuthPhone"))
                || "perfectInfo".equals(goodsId) && !Boolean.TRUE.equals(infoOf(uid).get("isFinished"))
                || !"bindPhone".equals(goodsId) && !"perfectInfo".equals(goodsId)) {
            return json("code", "1003", "message", "Not available");
        }
        if (empty(p.get("roleId")) || empty(p.get("serverCode"))) {
            return json("code", "1004", "message", "Please enter the game first");
        }
        if (!AWARDS.add(uid + ":" + goodsId)) {
            return json("code", "1002", "message", "Already received");
        }
        if ("bindPhone".equals(goodsId)) {
            member.put("isGetBindPhoneGift", true);
        }
        return json("code", "1000", "message", "Reward sent to role " + p.get("roleId"));
    }

    private static String upload(Map<String, String> p) {
        if (empty(p.get("userid")) || empty(p.get("signature")) || empty(p.get("imgStr")) || empty(p.get("imgName"))) {
            return json("code", "1001", "message", "No picture");
        }
        return json("code", "1000", "message", "ok", "imgUrl", ROOT + "upload/" + p.get("userid") + "/" + p.get("imgName") + "." + p.get("suffix"));
    }

    private static String updateIcon(Map<String, String> p) {
        if (empty(p.get("uid")) || empty(p.get("icon"))) {
            return json("code", "1001", "message", "No icon");
        }
        PlatformApi.memberOf(p.get("uid")).put("icon", p.get("icon"));
        return json("code", "1000", "message", "ok");
    }

    /** "1001" when the login name is free. */
    private static String checkLoginName(Map<String, String> p) {
        String name = p.get("loginName");
        if (empty(name)) {
            return json("code", "1002", "message", "No login name");
        }
        return taken(name) ? json("code", "1000", "message", "Registered")
                : json("code", "1001", "message", "Free");
    }

    private static String loadCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (empty(phone) || !phone.contains("-") || area(phone.substring(0, phone.indexOf('-'))) == null
                || !phone.substring(phone.indexOf('-') + 1).matches(area(phone.substring(0, phone.indexOf('-')))[3])) {
            return json("code", "1003", "message", "Wrong phone number");
        }
        newCode(phone);
        return json("code", "1000", "message", "Code sent");
    }

    /** Binds an account (name and password, or a phone with its code) to the member of thirdId. */
    private static String accountBind(Map<String, String> p) {
        String uid = uidOfAccount(p.get("thirdId"));
        if (uid == null) {
            return json("code", "1001", "message", "No such member");
        }
        if (BOUND_ACCOUNTS.containsKey(uid)) {
            return json("code", "1005", "message", "Already bound");
        }
        String phone = p.get("phone");
        if (!empty(phone)) {
            if (empty(p.get("code")) || !p.get("code").equals(CODES.get(phone))) {
                return json("code", "1002", "message", "Wrong verification code");
            }
            CODES.remove(phone);
            BOUND_ACCOUNTS.put(uid, phone);
        } else {
            if (empty(p.get("loginName")) || empty(p.get("loginPwd"))) {
                return json("code", "1003", "message", "Account and password required");
            }
            if (taken(p.get("loginName"))) {
                return json("code", "1004", "message", "Registered");
            }
            BOUND_ACCOUNTS.put(uid, p.get("loginName"));
        }
        return json("code", "1000", "message", "Bound");
    }

    /** A login name is taken by an account of the sign-in server or by a bound one. */
    private static boolean taken(String name) {
        return LoginApi.ACCOUNTS.containsKey(name) || BOUND_ACCOUNTS.containsValue(name);
    }

    private static String uidOfAccount(String accountName) {
        for (Map.Entry<String, Map<String, Object>> e : PlatformApi.MEMBERS.entrySet()) {
            if (String.valueOf(e.getValue().get("accountName")).equals(accountName)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static String banners(Map<String, String> p) {
        if (empty(p.get("gameCode"))) {
            return json("code", "1001", "message", "No game");
        }
        List<Object> result = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            result.add(map("smallpic", ROOT + "pic/banner" + i + "_s.png", "bigpic", ROOT + "pic/banner" + i + "_b.png",
                    "url", ROOT + "news_detail.shtml?id=" + i));
        }
        return json("code", "1000", "result", result);
    }

    /** One page (1-based) of the news of a type. */
    private static String newsPage(Map<String, String> p) {
        int type = parse(p.get("newsType"), -1);
        int page = Math.max(1, parse(p.get("currentPage"), 1));
        int size = Math.max(1, parse(p.get("pageSize"), 10));
        List<Object> items = new ArrayList<>();
        for (Object[] n : NEWS) {
            if ((int) n[1] == type) {
                items.add(map("id", n[0], "title", n[2], "crtime", 1700000000000L + (int) n[0] * 86400000L,
                        "smallpic", ROOT + "pic/news" + n[0] + ".png", "hot", n[3], "iphoneUrl", ROOT + "news_detail.shtml?id=" + n[0]));
            }
        }
        return json("totalPage", (items.size() + size - 1) / size, "pageIndex", page,
                "result", items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size)));
    }

    private static String newsDetail(Map<String, String> p) {
        for (Object[] n : NEWS) {
            if (String.valueOf(n[0]).equals(p.get("id"))) {
                return html(String.valueOf(n[2]), "Details of " + n[2] + ".");
            }
        }
        return html("News", "No such news.");
    }

    private static String mediaModules(Map<String, String> p) {
        if (empty(p.get("gameCode"))) {
            return json("code", "e1001", "message", "No game");
        }
        List<Object> collections = Arrays.asList(
                map("id", "411", "name", "Season 1", "typeMark", "4-1-1", "count", VIDEOS.get("4-1-1").size(),
                        "image", ROOT + "pic/season1.png", "description", "The <b>first</b> season"),
                map("id", "412", "name", "Season 2", "typeMark", "4-1-2", "count", VIDEOS.get("4-1-2").size(),
                        "image", ROOT + "pic/season2.png", "description", "The second season"));
        return json("code", "e1000", "message", "ok", "data", Arrays.asList(
                map("id", "41", "name", "Collections", "typeMark", "4-1", "subList", collections),
                map("id", "42", "name", "Live", "typeMark", "4-2"),
                map("id", "43", "name", "Videos", "typeMark", "4-3")));
    }

    /** One page (0-based) of the videos of a module type mark. */
    private static String videoList(Map<String, String> p) {
        List<Object[]> videos = VIDEOS.get(p.get("type"));
        if (videos == null) {
            return json("code", "e1002", "message", "No such module");
        }
        int page = Math.max(0, parse(p.get("currentPage"), 0));
        int size = Math.max(1, parse(p.get("pageSize"), 10));
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (int i = page * size; i < Math.min(videos.size(), (page + 1) * size); i++) {
            Object[] v = videos.get(i);
            list.add(map("id", String.valueOf(v[0]), "title", v[1], "pic", ROOT + "pic/video" + v[0] + ".png",
                    "url", ROOT + "video/play.shtml?id=" + v[0], "liveBeginTime", now + (int) v[2] * 60000L,
                    "liveEndTime", now + (int) v[3] * 60000L));
        }
        return json("code", "e1000", "message", "ok",
                "data", map("totalPage", (videos.size() + size - 1) / size, "currentPage", page, "list", list));
    }

    private static List<Map<String, Object>> commentsOf(String uid) {
        return COMMENTS.computeIfAbsent(uid, id -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String[][] replies = {{"LIKE", "", "1"}, {"COMMENT", "Nice build!", "1"}, {"TOPIC", "Meet me in the arena", "2"},
                    {"COMMENT", "Which server?", "2"}};
            for (int i = 0; i < replies.length; i++) {
                list.add(map("replyIcon", ROOT + "pic/user" + (i + 1) + ".png", "picture", "",
                        "sourceContent", "My post " + replies[i][2], "replyUsername", "friend" + (i + 1),
                        "replyType", replies[i][0], "replyContent", replies[i][1], "createdTime", 1700000000000L + i * 3600000L,
                        "url", ROOT + "message_topic.shtml?uid=" + id + "&topicId=" + replies[i][2]));
            }
            return list;
        });
    }

    /** One page (1-based) of the comments and likes on the user's posts. */
    private static String comments(Map<String, String> p) {
        if (!signedIn(p)) {
            return notSignedIn();
        }
        List<Map<String, Object>> all = commentsOf(p.get("uid"));
        int page = Math.max(1, parse(p.get("currentPage"), 1));
        int size = Math.max(1, parse(p.get("pageSize"), 10));
        return json("code", "1000", "message", "ok", "result", map("totalPage", (all.size() + size - 1) / size, "pageIndex", page,
                "result", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
    }

    /** A post of the user with the comments on it. */
    private static String topic(Map<String, String> p) {
        StringBuilder body = new StringBuilder();
        for (Map<String, Object> c : commentsOf(String.valueOf(p.get("uid")))) {
            if (String.valueOf(c.get("url")).endsWith("topicId=" + p.get("topicId")) && !"LIKE".equals(c.get("replyType"))) {
                body.append(c.get("replyUsername")).append(": ").append(c.get("replyContent")).append("<br/>");
            }
        }
        return html("My post " + p.get("topicId"), body.length() == 0 ? "No comments." : body.toString());
    }

    private static List<Map<String, Object>> questionOf(String uid, String id) {
        return QUESTIONS.computeIfAbsent(uid + ":" + id, key -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if ("1".equals(id)) {
                list.add(map("replyRole", "player", "replyTime", "2024-01-01 10:00", "content", "I did not get my order.", "img", ""));
                list.add(map("replyRole", "cs", "replyTime", "2024-01-01 11:00", "content", "Please send us the order number.",
                        "img", "", "csNickname", "Amy", "csIcon", ""));
            }
            return list;
        });
    }

    private static String question(Map<String, String> p) {
        if (empty(p.get("uid")) || empty(p.get("tgppid"))) {
            return json("code", "1001", "message", "No question");
        }
        List<Map<String, Object>> list = questionOf(p.get("uid"), p.get("tgppid"));
        if (list.isEmpty()) {
            return json("code", "1002", "message", "No such question");
        }
        return json("code", "1000", "message", "ok", "result", list);
    }

    private static String reply(Map<String, String> p) {
        if (!signedIn(p) || empty(p.get("tgppid")) || empty(p.get("replyContent"))) {
            return json("code", "1001", "message", "Nothing to send");
        }
        List<Map<String, Object>> list = questionOf(p.get("uid"), p.get("tgppid"));
        if (list.isEmpty()) {
            return json("code", "1002", "message", "No such question");
        }
        list.add(map("replyRole", "player", "replyTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()),
                "content", p.get("replyContent"), "img", p.get("filePath") == null ? "" : p.get("filePath")));
        return json("code", "1000", "message", "Sent");
    }

    private static List<Object> pairs(String[][] pairs) {
        List<Object> list = new ArrayList<>();
        for (String[] pair : pairs) {
            list.add(map("key", pair[0], "value", pair[1]));
        }
        return list;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return otherwise;
        }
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

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
