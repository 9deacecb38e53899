// Stand-in for the pay server's promo and store paths, part of the backend stand-in: the list of
// a game's promo products among the given product ids, the one-time consume of a promo purchase,
// and the third-party store page of a signed-in role. Answers are computed from the request and
// from the promo catalogue and consumed purchase tokens that this class keeps.
package standin.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayApi {
    /** Promo products per game code: product id -> promo type (e.g. PRE_REGISTRATION). */
    static final Map<String, Map<String, String>> PROMO_PRODUCTS = new ConcurrentHashMap<>();
    /** Purchase tokens of promo purchases that were already delivered. */
    static final Set<String> CONSUMED = ConcurrentHashMap.newKeySet();

    private static final Gson GSON = new Gson();

    public static void register(BackendServer server) {
        server.handle("promoProduct/listByGameCodeAndProductIds.shtml", PayApi::promoList);
        server.handle("google/promoProduct/consume.shtml", PayApi::promoConsume);
        server.handle("payForward_toThirdPlatformPay.shtml", PayApi::thirdPlatformPage);
    }

    /** Makes productId a promo product of the game (the server's catalogue). */
    public static void addPromoProduct(String gameCode, String productId, String promoType) {
        PROMO_PRODUCTS.computeIfAbsent(gameCode, k -> new ConcurrentHashMap<>()).put(productId, promoType);
    }

    private static String promoList(Map<String, String> p) {
        Map<String, String> catalogue = PROMO_PRODUCTS.getOrDefault(String.valueOf(p.get("gameCode")), Map.of());
        List<Map<String, String>> data = new ArrayList<>();
        for (String productId : String.valueOf(p.get("productIds")).split(",")) {
            if (catalogue.containsKey(productId)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("productId", productId);
                item.put("promoType", catalogue.get(productId));
                data.add(item);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "e1000");
        answer.put("data", data);
        return GSON.toJson(answer);
    }

    private static String promoConsume(Map<String, String> p) {
        String token = p.get("purchaseToken");
        Map<String, String> catalogue = PROMO_PRODUCTS.getOrDefault(String.valueOf(p.get("gameCode")), Map.of());
        if (empty(token) || empty(p.get("userId")) || empty(p.get("creditId")) || !catalogue.containsKey(p.get("productId"))) {
            return result("e1001", "consume failed");
        }
        if (!CONSUMED.add(token)) {
            return result("eaf2001", "already consumed");
        }
        return result("e1000", "ok");
    }

    private static String thirdPlatformPage(Map<String, String> p) throws Exception {
        String title = "Third-party pay";
        if (!LoginApi.validSign(p.get("uid"), p.get("sign"), p.get("timestamp"))) {
            return "<html><head><title>" + title + "</title></head><body><p>Sign error.</p></body></html>";
        }
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><p>Pay for role " + p.get("roleName")
                + " (" + p.get("roleId") + ", level " + p.get("efunLevel") + ") on server " + p.get("serverCode") + ", user "
                + p.get("uid") + ".</p></body></html>";
    }

    private static String result(String code, String message) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return GSON.toJson(answer);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
