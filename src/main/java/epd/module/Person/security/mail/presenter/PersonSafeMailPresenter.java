/*
 * Drives the mail-binding screen through three requests to the platform's preferred base address.
 * Each request is signed with the member's uid, sign, timestamp and language, plus the area and
 * game code. The flow starts with acquireValidateCode. For a rebind, validateOldMail then checks
 * the code sent to the mail bound now. sendValidateCode binds the new mail and reloads the member.
 * start() has to run before any request, because every request reads mMember, and an answer counts
 * as success only when its code field is the string 1000.
 */
package epd.module.Person.security.mail.presenter;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.entrance.RequestManager;
import epd.module.Person.security.mail.PersonSafeMailContract;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the mail security screen. It sends a verification code to a mail, checks the code
 * of the mail bound now before a rebind, and binds the new mail with its code.
 */
public class PersonSafeMailPresenter implements PersonSafeMailContract.Presenter {

    /**
     * The bindType value that marks a rebind. Any other value skips the segment that checks the
     * mail bound now.
     */
    private static final int RE_BINDED = 1;
    private Context mContext;
    private PersonSafeMailContract.View mView;
    /**
     * A snapshot of the member taken in start() and replaced after a successful bind. It is read
     * by memberParams and validateOldMail.
     */
    private Member mMember;
    /**
     * Used only to parse the reloaded member after a bind.
     */
    private Gson mGson;

    public PersonSafeMailPresenter(Context context, PersonSafeMailContract.View view) {
        mContext = context;
        mView = view;
        mGson = new Gson();
    }

    @Override
    public void start() {
        mMember = PlatformContext.getInstance().getMember();
    }

    /**
     * Builds a new map for each request with the fields every call sends. Callers then add their
     * own keys, and the request builder copies the whole map.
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

    /**
     * Joins the preferred base address from the platform URL map directly to the endpoint path. No
     * separator is put between the two.
     */
    private String url(String path) {
        return PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + path;
    }

    @Override
    public void acquireValidateCode(final String mail, final int bindType) {
        mView.showLoading();
        Map<String, String> params = memberParams();
        params.put("email", mail);
        params.put("bindType", String.valueOf(bindType));
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("user_sendVcodeToEmail.shtml"))
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        // A failed request, either a non-200 status or a network error, is only
                        // logged. The view gets no message.
                        EfunLogUtil.logI("返回值为null");
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            if ("1000".equals(jsonObject.optString("code"))) {
                                // A rebind first shows the segment that checks the mail bound now.
                                if (bindType == RE_BINDED) {
                                    mView.showReBindSegment();
                                }
                                mView.showReceiveMail(mail, bindType);
                            }
                            EfunToast.showS(mContext, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            // An answer that cannot be parsed is only printed. No toast shows, and
                            // since loading has already stopped, the view stays where it was.
                            e.printStackTrace();
                        }
                    }
                })
                .build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void validateOldMail(String vcode) {
        mView.showLoading();
        Map<String, String> params = memberParams();
        params.put("email", mMember.getEmail());
        params.put("vcode", vcode);
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("user_validateEmail.shtml"))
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
                                // The mail bound now is proven: the bind area takes the new mail.
                                mView.clearEditText();
                                mView.showBindSegment();
                            } else {
                                EfunToast.showS(mContext, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    /**
     * Binds newMail with its code, naming oldMail as the mail it replaces. This call goes as a
     * POST form. On code 1000 it updates the red-dot value under the mail-verify key, clears the
     * inputs, shows the finished segment and reloads the member. The message is shown in either
     * case.
     */
    @Override
    public void sendValidateCode(String oldMail, final String newMail, String vcode) {
        mView.showLoading();
        Map<String, String> params = memberParams();
        params.put("oldEmail", oldMail);
        params.put("email", newMail);
        params.put("vcode", vcode);
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(url("user_bindEmail.shtml"))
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
                                PlatformRedDotInfo.getInstance().updateValue("__kEmailVerifyIdStr__");
                                mView.clearEditText();
                                mView.showBindCompletionSegment(newMail);
                                // The member is loaded again so that it carries the bound mail.
                                RequestManager.initMemberInfo(new EpdRequestCallback() {
                                    @Override
                                    public void onError() {
                                        // A failed reload only logs, and the old member, still
                                        // carrying the earlier mail, stays in place.
                                        EfunLogUtil.logI("返回值为null");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // Replaces both the local member and the shared one in
                                        // PlatformContext, so later requests and screens see the
                                        // new mail.
                                        mMember = mGson.fromJson(result, Member.class);
                                        PlatformContext.getInstance().setMember(mMember);
                                    }
                                });
                            }
                            EfunToast.showS(mContext, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build(),
                EpdRequestClient.EnumRequest.POST).execute();
    }
}
