/*
 * Runs the requests of the personal info screen against the platform's preferred URL and pushes
 * the parsed answers into the view. start reads the current member and then runs a chain of four
 * requests, one at a time, each started from the previous callback whether it succeeded or failed:
 * the areas, the game type and profession choices, the member's info, and the perfect-info gift
 * list. updateMemberInfo posts the edited info and, on success, reruns the last two steps;
 * rewardGift claims a gift. mMember is set only in start and feeds every request, so start must
 * run before the other public methods.
 */
package epd.module.Person.security.info.presenter;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.module.Person.security.info.PersonSafeInfoContract;
import epd.module.Person.security.info.bean.MemberInfo;
import epd.module.Person.security.info.bean.PullDownDataBean;
import epd.module.Person.security.phone.bean.PersonSafeAreaBean;
import epd.module.Person.security.phone.bean.PersonSafePerfectInfoGiftBean;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the personal info screen. start() loads, one after the other, the areas, the
 * game type and profession choices, the member's info (which the view shows with those lists)
 * and the perfect-info gift. A failed list hands the view an empty one.
 */
public class PersonSafeInfoPresenter implements PersonSafeInfoContract.Presenter {

    private Context mContext;
    private PersonSafeInfoContract.View mView;
    /**
     * Null until start; every request reads it, so a call before start throws
     * NullPointerException.
     */
    private Member mMember;
    private Gson mGson;

    public PersonSafeInfoPresenter(Context context, PersonSafeInfoContract.View view) {
        mContext = context;
        mView = view;
        mGson = new Gson();
    }

    /**
     * Prefixes the path with the "efunPlatformPreferredUrl" entry of the platform URL map; if that
     * entry is absent, string concatenation puts "null" in front of the path.
     */
    private String url(String path) {
        return PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + path;
    }

    /**
     * Builds a fresh map of the signed member fields on each call, so callers can add or replace
     * keys without affecting other requests; uid is turned into text with String.valueOf.
     */
    private Map<String, String> memberParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("platform", PlatformContext.getInstance().getArea());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", PlatformContext.getInstance().getGameCode());
        return params;
    }

    @Override
    public void start() {
        // The member is read here, once per start, so a later change of member is only seen on the
        // next start.
        mMember = PlatformContext.getInstance().getMember();
        loadAreas();
    }

    private void loadAreas() {
        // Each step shows the loading state and stops it in both of its callbacks, so during start
        // the overlay is shown and hidden once for each of the four requests.
        mView.showLoading();
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("area/listHotAndAllArea.shtml"))
                .params("language", mMember.getLanguage())
                .params("platform", PlatformContext.getInstance().getArea())
                .params("type", "area")
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        // On failure the view gets null areas and the chain still goes on to the
                        // choices, so one failed request does not stop the later ones.
                        mView.setAreaList(null);
                        loadPullDownData();
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        mView.stopLoading();
                        PersonSafeAreaBean areaBean = mGson.fromJson(resultJson, PersonSafeAreaBean.class);
                        // Success here is the code "e1000", as for the gift list; the choices,
                        // member info, update and award answers expect "1000".
                        if (areaBean != null && "e1000".equals(areaBean.getCode()) && areaBean.getData() != null) {
                            mView.setAreaList(areaBean.getData().getArea());
                        } else {
                            mView.setAreaList(null);
                        }
                        loadPullDownData();
                    }
                }).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    private void loadPullDownData() {
        mView.showLoading();
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("user_getPullDownData.shtml"))
                .params("language", mMember.getLanguage())
                .params("platform", PlatformContext.getInstance().getArea())
                .params("gameCode", PlatformContext.getInstance().getGameCode())
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        // Both lists are set to null on failure, and member info is still
                        // requested.
                        mView.setJobList(null);
                        mView.setGameTypeList(null);
                        loadMemberInfo();
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        mView.stopLoading();
                        PullDownDataBean bean = mGson.fromJson(resultJson, PullDownDataBean.class);
                        if (bean != null && "1000".equals(bean.getCode()) && bean.getData() != null) {
                            mView.setJobList(bean.getData().getProfession());
                            mView.setGameTypeList(bean.getData().getGameType());
                        } else {
                            mView.setJobList(null);
                            mView.setGameTypeList(null);
                        }
                        loadMemberInfo();
                    }
                }).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    private void loadMemberInfo() {
        mView.showLoading();
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("user_getMemberInfo.shtml"))
                .params(memberParams())
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        // A failed member info request only logs; the view keeps its fields and
                        // the gift list is still requested.
                        EfunLogUtil.logI("返回值为null");
                        loadGift();
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        mView.stopLoading();
                        MemberInfo memberInfo = mGson.fromJson(resultJson, MemberInfo.class);
                        // A code other than "1000" or a missing result leaves the view untouched
                        // and shows no message.
                        if (memberInfo != null && "1000".equals(memberInfo.getCode()) && memberInfo.getResult() != null) {
                            mView.setMemberInfo(memberInfo);
                        }
                        loadGift();
                    }
                }).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    private void loadGift() {
        mView.showLoading();
        // The member map's language is replaced by the form from
        // CommonUtil.LanguageMarkUpTransform, because a HashMap put on an existing key overwrites
        // it; the other keys narrow the list to category reward_gift and goods type perfectInfo.
        Map<String, String> params = memberParams();
        params.put("language", CommonUtil.LanguageMarkUpTransform(mMember.getLanguage()));
        params.put("category", "reward_gift");
        params.put("goodsType", "perfectInfo");
        params.put("crossdomain", "true");
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("v3/goods/list"))
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        mView.stopLoading();
                        // This answer is parsed twice: JSONObject reads the code and message, and
                        // only on "e1000" does Gson build the gift bean; any other code shows the
                        // server's message as a toast.
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            if ("e1000".equals(jsonObject.optString("code"))) {
                                mView.showBindPhoneGift(mGson.fromJson(resultJson, PersonSafePerfectInfoGiftBean.class));
                            } else {
                                EfunToast.showS(mContext, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only printed; the view gets no gift
                            // and no toast.
                            e.printStackTrace();
                        }
                    }
                }).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void updateMemberInfo(String nickname, String sex, String birth, String areaKey, String jobCode, String favGames, String address) {
        mView.showLoading();
        // The edited values are added to the signed member fields under the server's names, for
        // example jobCode as profession and favGames as favoriteGames.
        Map<String, String> params = memberParams();
        params.put("username", nickname);
        params.put("sex", sex);
        params.put("birthday", birth);
        params.put("area", areaKey);
        params.put("profession", jobCode);
        params.put("favoriteGames", favGames);
        params.put("address", address);
        // This is the only request in the presenter sent as POST; the loads and the award go out
        // as GET.
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("user_updateMemberInfo.shtml"))
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            if ("1000".equals(jsonObject.optString("code"))) {
                                // On "1000", the red dot entry keyed "__kPersonalInfoIdStr__" is
                                // updated before the reload.
                                PlatformRedDotInfo.getInstance().updateValue("__kPersonalInfoIdStr__");
                                // Saved: the info and the gift are shown again as the server now
                                // holds them.
                                loadMemberInfo();
                            }
                            // The server message is shown whether or not the save worked, so the
                            // user sees both success and refusal texts.
                            EfunToast.showS(mContext, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).build(),
                EpdRequestClient.EnumRequest.POST).execute();
    }

    @Override
    public void rewardGift(String giftId) {
        mView.showLoading();
        Map<String, String> params = memberParams();
        // As in loadGift, the language is replaced by its transformed form; serverCode and roleId
        // tie the claim to the server and role held by the platform context.
        params.put("language", CommonUtil.LanguageMarkUpTransform(mMember.getLanguage()));
        params.put("from", "android");
        params.put("crossdomain", "true");
        params.put("serverCode", PlatformContext.getInstance().getServerCode());
        params.put("roleId", PlatformContext.getInstance().getRoleId());
        params.put("goodsId", giftId);
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("v3/goods/award"))
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // Only "1000" calls onGetReward, but the server message is shown
                            // whenever the body parses.
                            if ("1000".equals(jsonObject.optString("code"))) {
                                mView.onGetReward();
                            }
                            EfunToast.showS(mContext, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }
}
