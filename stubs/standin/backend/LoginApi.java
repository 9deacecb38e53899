// Stand-in for the game's sign-in server (login and account paths), part of the backend stand-in:
// it keeps the accounts, device (guest) accounts, bound email and phone, and the verification codes
// it issues, and answers the paths RequestManager, LoginService and EfunCheckBindPhone call from
// the request and that state. The codes it issues are "delivered" by printing them (STANDIN-CODE
// lines) and can be read with lastCode(). Requests must carry the signature of the JCC stand-in.
package standin.backend;

import com.talnora.platform.login.comm.jnibridge.JCC;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class LoginApi {
    /** The app key of this build (the efun app key setting), for the bind-state signature. */
    static final String APP_KEY = "standin-app-key";
    /** Secret of the login sign that the platform pages carry. */
    private static final String SIGN_SECRET = "standin-login-sign";

    static final String OK = "1000";
    static final String NO_ACCOUNT = "1001";
    static final String WRONG_PASSWORD = "1002";
    static final String ACCOUNT_EXISTS = "1003";
    static final String WRONG_CODE = "1004";
    static final String BAD_REQUEST = "1005";
    static final String BAD_SIGNATURE = "1006";
    static final String NOTHING_BOUND = "1007";
    static final String DEVICE_BOUND = "1008";

    /** One account: a member (name and password), a phone account (name "code-number") or a guest. */
    static final class Account {
        final String userId;
        String name = "";
        String passwordMd5 = "";
        String email = "";
        String phone = "";

        Account(String userId) {
            this.userId = userId;
        }
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(10000001);
    /** Named accounts by name. */
    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Every account by user id. */
    static final Map<String, Account> BY_ID = new ConcurrentHashMap<>();
    /** The guest account of each device (eid). */
    static final Map<String, Account> DEVICES = new ConcurrentHashMap<>();
    /** Verification codes issued, by what they were sent for ("phone:86-123", "email:name:a@b", ...). */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Picture codes issued per device; once one is issued, register needs it. */
    static final Map<String, String> PIC_CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    public static void register(BackendServer server) {
        server.handle("userAuth/login.shtml", signed(LoginApi::login));
        server.handle("userAuth/register.shtml", signed(LoginApi::register));
        server.handle("userAuth/thirdLogin.shtml", signed(LoginApi::thirdLogin));
        server.handle("userAuth/picVcode.shtml", signed(LoginApi::picVcode));
        server.handle("userAuth/checkBindEmail.shtml", signed(LoginApi::checkBindEmail));
        server.handle("userAuth/checkAccount.shtml", signed(LoginApi::checkAccount));
        server.handle("userAuth/boundInfo.shtml", signed(LoginApi::boundInfo));
        server.handle("userAuth/sendVercode.shtml", signed(LoginApi::sendVercode));
        server.handle("userAuth/emailVercode.shtml", signed(LoginApi::emailVercode));
        server.handle("userAuth/phoneVercode.shtml", signed(LoginApi::phoneVercode));
        server.handle("userAuth/bindEmail.shtml", signed(LoginApi::bindEmail));
        server.handle("userAuth/changePwd.shtml", signed(LoginApi::changePwd));
        server.handle("userAuth/retrievePwd.shtml", signed(LoginApi::retrievePwd));
        server.handle("userAuth/macBoundInfo.shtml", signed(LoginApi::macBoundInfo));
        server.handle("userAuth/macBind.shtml", signed(LoginApi::macBind));
        server.handle("assist_validateUserMessage.shtml", LoginApi::bindState);
        server.handle("bindPhone.html", LoginApi::bindPhonePage);
        server.handle("sdkfaq/index.html", LoginApi::faqPage);
        server.handle("policy/all/en_US/efun.html", p -> policyPage("User agreement: playing means you accept the game's terms."));
        server.handle("policy/all/zh_CH/efun.html", p -> policyPage("用户协议：进入游戏即表示您接受游戏条款。"));
    }

    // ---------------- lookups for the other parts and the tests ----------------

    /** The user id of the named account, or null. */
    public static String userIdOf(String name) {
        Account account = ACCOUNTS.get(name);
        return account == null ? null : account.userId;
    }

    /** Whether sign is the login sign of uid at timestamp. */
    public static boolean validSign(String uid, String sign, String timestamp) throws Exception {
        return uid != null && sign != null && sign.equals(signOf(uid, timestamp));
    }

    /** The last code issued for key ("phone:86-123", "email:name:a@b.c", "retrieve:name:1", "pic:eid"). */
    public static String lastCode(String key) {
        return key.startsWith("pic:") ? PIC_CODES.get(key.substring(4)) : CODES.get(key);
    }

    // ---------------- login and register ----------------

    private static String login(Map<String, String> p) throws Exception {
        String name = p.get("username");
        if (empty(name) || empty(p.get("password"))) {
            return error(BAD_REQUEST, "username and password are required");
        }
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            return error(NO_ACCOUNT, "account not registered");
        }
        if (!account.passwordMd5.equalsIgnoreCase(p.get("password"))) {
            return error(WRONG_PASSWORD, "wrong password");
        }
        return loginAnswer(account, "Login success");
    }

    private static String register(Map<String, String> p) throws Exception {
        String name = p.get("username");
        String phone = p.get("phone");
        if (empty(name) || empty(p.get("password"))) {
            return error(BAD_REQUEST, "username and password are required");
        }
        String picCode = PIC_CODES.get(String.valueOf(p.get("eid")));
        if (picCode != null) {
            if (!picCode.equals(p.get("picVcode"))) {
                return error(WRONG_CODE, "wrong picture code");
            }
            PIC_CODES.remove(p.get("eid"));
        }
        if (!empty(phone)) {
            // a phone account is named by its number and needs the SMS code sent to it
            if (!phone.equals(name)) {
                return error(BAD_REQUEST, "a phone account is named by its number");
            }
            if (!takeCode("phone:" + phone, p.get("verifyCode"))) {
                return error(WRONG_CODE, "wrong verification code");
            }
        }
        if (ACCOUNTS.containsKey(name)) {
            return error(ACCOUNT_EXISTS, "account exists");
        }
        Account account = newAccount();
        account.name = name;
        account.passwordMd5 = p.get("password");
        account.phone = empty(phone) ? "" : phone;
        ACCOUNTS.put(name, account);
        return loginAnswer(account, "Register success");
    }

    /** Guest login ("mac"): the account of the device, made on its first login. */
    private static String thirdLogin(Map<String, String> p) throws Exception {
        if (!"mac".equals(p.get("thirdPlate")) || empty(p.get("thirdId"))) {
            return error(BAD_REQUEST, "unknown third platform");
        }
        return loginAnswer(deviceAccount(p.get("thirdId")), "Login success");
    }

    /** A picture code for the device, as a small BMP image (all of its bytes are ASCII). */
    private static String picVcode(Map<String, String> p) {
        String eid = String.valueOf(p.get("eid"));
        String code = String.format("%04d", RANDOM.nextInt(10000));
        PIC_CODES.put(eid, code);
        System.out.println("STANDIN-CODE picture code for device " + eid + ": " + code);
        return new String(digitsBmp(code), StandardCharsets.ISO_8859_1);
    }

    // ---------------- account queries ----------------

    private static String checkBindEmail(Map<String, String> p) throws Exception {
        Account account = ACCOUNTS.get(String.valueOf(p.get("loginName")));
        if (account == null) {
            return error(NO_ACCOUNT, "account not registered");
        }
        if (!account.passwordMd5.equalsIgnoreCase(String.valueOf(p.get("loginPwd")))) {
            return error(WRONG_PASSWORD, "wrong password");
        }
        return bound(account);
    }

    private static String checkAccount(Map<String, String> p) {
        if (empty(p.get("loginName"))) {
            return error(BAD_REQUEST, "loginName is required");
        }
        return "{\"code\":\"" + OK + "\",\"message\":\"ok\",\"exist\":\""
                + (ACCOUNTS.containsKey(p.get("loginName")) ? "1" : "0") + "\"}";
    }

    private static String boundInfo(Map<String, String> p) {
        Account account = ACCOUNTS.get(String.valueOf(p.get("loginName")));
        return account == null ? error(NO_ACCOUNT, "account not registered") : bound(account);
    }

    // ---------------- verification codes ----------------

    /** A code to the phone ("1") or email ("0") bound to the account, for a new password. */
    private static String sendVercode(Map<String, String> p) {
        Account account = ACCOUNTS.get(String.valueOf(p.get("loginName")));
        if (account == null) {
            return error(NO_ACCOUNT, "account not registered");
        }
        String target = "1".equals(p.get("type")) ? account.phone : account.email;
        if (empty(target)) {
            return error(NOTHING_BOUND, "nothing bound to send the code to");
        }
        issue("retrieve:" + account.name + ":" + p.get("type"), target);
        return ok();
    }

    /** A code to the email that the account (name and password) is binding. */
    private static String emailVercode(Map<String, String> p) {
        Account account = ACCOUNTS.get(String.valueOf(p.get("loginName")));
        if (account == null) {
            return error(NO_ACCOUNT, "account not registered");
        }
        if (!account.passwordMd5.equalsIgnoreCase(String.valueOf(p.get("loginPwd")))) {
            return error(WRONG_PASSWORD, "wrong password");
        }
        if (empty(p.get("email")) || !p.get("email").contains("@")) {
            return error(BAD_REQUEST, "a valid email is required");
        }
        issue("email:" + account.name + ":" + p.get("email"), p.get("email"));
        return ok();
    }

    /** An SMS code to a phone number that is to become an account. */
    private static String phoneVercode(Map<String, String> p) {
        String phone = p.get("phone");
        if (empty(phone) || !phone.matches("\\d+-\\d+")) {
            return error(BAD_REQUEST, "phone is required as code-number");
        }
        if (ACCOUNTS.containsKey(phone)) {
            return error(ACCOUNT_EXISTS, "account exists");
        }
        issue("phone:" + phone, "+" + phone);
        return ok();
    }

    // ---------------- binds and passwords ----------------

    private static String bindEmail(Map<String, String> p) {
        Account account = ACCOUNTS.get(String.valueOf(p.get("loginName")));
        if (account == null) {
            return error(NO_ACCOUNT, "account not registered");
        }
        if (!takeCode("email:" + account.name + ":" + p.get("email"), p.get("verCode"))) {
            return error(WRONG_CODE, "wrong verification code");
        }
        account.email = p.get("email");
        return ok();
    }

    private static String changePwd(Map<String, String> p) {
        Account account = ACCOUNTS.get(String.valueOf(p.get("loginName")));
        if (account == null) {
            return error(NO_ACCOUNT, "account not registered");
        }
        if (!account.passwordMd5.equalsIgnoreCase(String.valueOf(p.get("loginPwd")))) {
            return error(WRONG_PASSWORD, "wrong password");
        }
        if (empty(p.get("newPwd"))) {
            return error(BAD_REQUEST, "newPwd is required");
        }
        account.passwordMd5 = p.get("newPwd");
        return ok();
    }

    private static String retrievePwd(Map<String, String> p) {
        Account account = ACCOUNTS.get(String.valueOf(p.get("loginName")));
        if (account == null) {
            return error(NO_ACCOUNT, "account not registered");
        }
        if (empty(p.get("newPwd"))) {
            return error(BAD_REQUEST, "newPwd is required");
        }
        if (!takeCode("retrieve:" + account.name + ":" + p.get("type"), p.get("verCode"))) {
            return error(WRONG_CODE, "wrong verification code");
        }
        account.passwordMd5 = p.get("newPwd");
        return ok();
    }

    /** The guest account of the device and the account it was upgraded to, if any. */
    private static String macBoundInfo(Map<String, String> p) {
        if (empty(p.get("eid"))) {
            return error(BAD_REQUEST, "eid is required");
        }
        Account device = deviceAccount(p.get("eid"));
        return "{\"code\":\"" + OK + "\",\"message\":\"ok\",\"userid\":\"" + device.userId + "\",\"hasBound\":\""
                + (empty(device.name) ? "0" : "1") + "\",\"userName\":\"" + device.name + "\"}";
    }

    /**
     * Upgrades the device's guest account to a new member or phone account: the account keeps the
     * guest's user id. A phone account needs the SMS code sent to the number.
     */
    private static String macBind(Map<String, String> p) {
        String name = p.get("loginName");
        if (empty(p.get("eid")) || empty(name) || empty(p.get("loginPwd"))) {
            return error(BAD_REQUEST, "eid, loginName and loginPwd are required");
        }
        Account device = deviceAccount(p.get("eid"));
        if (!empty(device.name)) {
            return error(DEVICE_BOUND, "the device is bound to " + device.name);
        }
        if (!empty(p.get("phone")) && (!p.get("phone").equals(name) || !takeCode("phone:" + name, p.get("verCode")))) {
            return error(WRONG_CODE, "wrong verification code");
        }
        if (ACCOUNTS.containsKey(name)) {
            return error(ACCOUNT_EXISTS, "account exists");
        }
        device.name = name;
        device.passwordMd5 = p.get("loginPwd");
        device.phone = empty(p.get("phone")) ? "" : p.get("phone");
        ACCOUNTS.put(name, device);
        return ok();
    }

    /** Bind state of a user (EfunCheckBindPhone): isAuthPhone "1" when a phone is bound. */
    private static String bindState(Map<String, String> p) throws Exception {
        String expected = md5(APP_KEY + p.get("timestamp") + p.get("userId") + p.get("gameCode"));
        if (!expected.equalsIgnoreCase(String.valueOf(p.get("signature")))) {
            return error(BAD_SIGNATURE, "bad signature");
        }
        Account account = BY_ID.get(String.valueOf(p.get("userId")));
        if (account == null) {
            return error(NO_ACCOUNT, "no such user");
        }
        return "{\"code\":\"" + OK + "\",\"message\":\"ok\",\"isAuthPhone\":\"" + (empty(account.phone) ? "0" : "1") + "\"}";
    }

    /**
     * The bind-phone page of a signed-in user (uid, sign, timestamp): a form for the number; sent
     * back with phone (and the SMS code once one was sent), it binds the number.
     */
    private static String bindPhonePage(Map<String, String> p) throws Exception {
        Account account = BY_ID.get(String.valueOf(p.get("uid")));
        if (account == null || !validSign(p.get("uid"), p.get("sign"), p.get("timestamp"))) {
            return "<html><body><p>Please log in again.</p></body></html>";
        }
        String hidden = "<input type=\"hidden\" name=\"uid\" value=\"" + account.userId + "\"/>"
                + "<input type=\"hidden\" name=\"sign\" value=\"" + p.get("sign") + "\"/>"
                + "<input type=\"hidden\" name=\"timestamp\" value=\"" + p.get("timestamp") + "\"/>";
        String phone = p.get("phone");
        String message;
        if (empty(phone)) {
            message = empty(account.phone) ? "Enter the phone number to bind." : "Bound phone: +" + account.phone;
        } else if (!phone.matches("\\d+-\\d+")) {
            message = "Enter the number as code-number.";
        } else if (empty(p.get("verCode"))) {
            issue("bindphone:" + account.userId + ":" + phone, "+" + phone);
            message = "A code was sent to +" + phone + ".";
            hidden += "<input type=\"hidden\" name=\"phone\" value=\"" + phone + "\"/>";
        } else if (takeCode("bindphone:" + account.userId + ":" + phone, p.get("verCode"))) {
            account.phone = phone;
            message = "Bound phone: +" + phone;
        } else {
            message = "Wrong verification code.";
        }
        return "<html><body><p>" + message + "</p><form action=\"bindPhone.html\">" + hidden
                + "<input name=\"phone\" placeholder=\"86-13800000000\"/><input name=\"verCode\" placeholder=\"code\"/>"
                + "<input type=\"submit\" value=\"Bind\"/></form></body></html>";
    }

    /** The customer-service page of the help center, for the language, area and screen asked. */
    private static String faqPage(Map<String, String> p) {
        return "<html><body><h3>Customer service</h3><p>language " + p.get("language") + ", area " + p.get("areaDesc")
                + ", " + p.get("screen") + "</p><p><a href=\"mailto:service@127.0.0.1\">service@127.0.0.1</a></p></body></html>";
    }

    private static String policyPage(String text) {
        return "<html><head><meta charset=\"utf-8\"/></head><body><p>" + text + "</p></body></html>";
    }

    // ---------------- helpers ----------------

    /** Answers only requests that carry the signature the JCC stand-in gives their parameters. */
    private static BackendServer.Handler signed(BackendServer.Handler handler) {
        return params -> {
            if (!JCC.verify(params)) {
                return error(BAD_SIGNATURE, "bad signature");
            }
            return handler.answer(params);
        };
    }

    private static Account newAccount() {
        Account account = new Account(String.valueOf(NEXT_ID.getAndIncrement()));
        BY_ID.put(account.userId, account);
        return account;
    }

    private static Account deviceAccount(String eid) {
        return DEVICES.computeIfAbsent(eid, id -> newAccount());
    }

    private static String loginAnswer(Account account, String message) throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = signOf(account.userId, timestamp);
        return "{\"code\":\"" + OK + "\",\"message\":\"" + message + "\",\"userid\":\"" + account.userId
                + "\",\"sign\":\"" + sign + "\",\"timestamp\":\"" + timestamp + "\",\"loginName\":\"" + account.name
                + "\",\"data\":{\"sessionToken\":\"" + sign + "\",\"status\":\"\",\"event\":\"\"}}";
    }

    private static String signOf(String uid, String timestamp) throws Exception {
        return md5(uid + timestamp + SIGN_SECRET);
    }

    private static String bound(Account account) {
        return "{\"code\":\"" + OK + "\",\"message\":\"ok\",\"email\":\"" + account.email + "\",\"phone\":\""
                + account.phone + "\"}";
    }

    private static void issue(String key, String to) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(key, code);
        System.out.println("STANDIN-CODE to " + to + ": " + code);
    }

    /** Whether code is the one issued for key; a matching code is used up. */
    private static boolean takeCode(String key, String code) {
        return !empty(code) && CODES.remove(key, code);
    }

    private static String ok() {
        return "{\"code\":\"" + OK + "\",\"message\":\"ok\"}";
    }

    private static String error(String code, String message) {
        return "{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}";
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** 3x5 dots of each digit, row by row. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    /**
     * The code drawn in black on grey as a 24-bit BMP, 48x16: every byte of it stays below 0x80,
     * so it passes the text answer of the server unchanged.
     */
    private static byte[] digitsBmp(String code) {
        int width = 48;
        int height = 16;
        int row = width * 3;
        byte[] bmp = new byte[54 + row * height];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, 54);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, width);
        putInt(bmp, 22, height);
        bmp[26] = 1;
        bmp[28] = 24;
        putInt(bmp, 34, row * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dot = false;
                int digit = (x - 4) / 11;
                int dx = ((x - 4) % 11) / 3;
                int dy = (13 - y) / 2;
                if (x >= 4 && digit < code.length() && (x - 4) % 11 < 9 && y >= 4 && y <= 13) {
                    dot = DIGITS[code.charAt(digit) - '0'].charAt(dy * 3 + dx) == '1';
                }
                byte value = dot ? 0 : (byte) 0x7a;
                int at = 54 + y * row + x * 3;
                bmp[at] = value;
                bmp[at + 1] = value;
                bmp[at + 2] = value;
            }
        }
        return bmp;
    }

    private static void putInt(byte[] bytes, int at, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[at + i] = (byte) (value >> (8 * i));
        }
    }
}
