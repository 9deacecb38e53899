/*
 * Binds the current third-party login to a platform account, either by login name and password or
 * by phone and verification code. Each request method shows the view's loading state, builds a
 * parameter map with an MD5 signature over the app key, timestamp and request fields, and sends it
 * through EpdRequestClient; the callback stops loading and drives the view from the response code.
 * checkLoginName goes on to bindAccount when the server answers 1001, loadVCode moves the view to
 * the phone-binding step, and loadAreas fills the area list. start() must run before bindAccount
 * and loadAreas, since both read mMember.
 */
package epd.module.Person.security.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.entrance.RequestManager;
import epd.event.bean.BindAccountEventEntity;
import epd.event.util.PlatformEventUtil;
import epd.module.Person.security.account.PersonSafeAccountContract;
import epd.module.Person.security.phone.bean.PersonSafeAreaBean;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.language.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全中心绑定账号
 */

public class PersonSafeAccountPresenter implements PersonSafeAccountContract.Presenter {
    private Context mContext;

    private PersonSafeAccountContract.View mView;
    /**
     * Member of the current session; null until start() runs, and replaced by the refreshed member
     * after a successful bind.
     */
    private Member mMember;
    private Gson mGson;
    private PlatformContext platformContext;

    public PersonSafeAccountPresenter(Context mContext, PersonSafeAccountContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mGson = new Gson();
        platformContext = PlatformContext.getInstance();
    }

    /**
     * 绑定账号事件的上传
     *
     * @param thirdType 第三方类型
     * @param bindType  被绑定的类型
     */
    private void onBindAccountEvent(String thirdType, String bindType) {
        // Fills the shared event fields, then records accountA as the login type bound from and
        // accountB as the target type, and uploads it under the bindAccountSuc event name.
        BindAccountEventEntity bindAccountEventEntity = new BindAccountEventEntity();
        PlatformEventUtil.fillBaseEventInfo(mContext, bindAccountEventEntity);
        bindAccountEventEntity.setAccountA(thirdType);
        bindAccountEventEntity.setAccountB(bindType);

        PlatformEventUtil.uploadPlatformEvent(mContext,
                "bindAccountSuc",
                bindAccountEventEntity);
    }

    /**
     * 绑定账号
     */
    @Override
    public void bindAccount(final String loginName, final String password, final String phone, final String code) {
        mView.showLoading();
        // Example: game code g1 and login type fb give "g1,fb,android"; this same string is both
        // part of the signature and sent as the params field.
        final String params = platformContext.getGameCode() + "," + platformContext.getLoginType() + ",android";
        // The fields are joined with no separator in this fixed order; the map below carries the
        // same values, with thirdId as the current member's account name.
        String signature = EfunStringUtil.toMd5(platformContext.getAppKey()
                + platformContext.getTimestamp()
                + mMember.getAccountName()
                + loginName
                + password
                + platformContext.getGameCode()
                + params, true);

        Map<String, Object> param = new HashMap<>();
        param.put("signature", signature);
        param.put("timestamp", platformContext.getTimestamp());
        param.put("thirdId", mMember.getAccountName());
        param.put("loginName", loginName);
        param.put("loginPwd", password);
        param.put("gameCode", platformContext.getGameCode());
        // Email and partner are always sent empty; checkLoginName calls this with empty phone and
        // code.
        param.put("email", "");
        param.put("phone", phone);
        param.put("code", code);
        param.put("appPlatform", "e00001");
        param.put("partner", "");
        param.put("params", params);

        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(platformContext.getPlatUrlMaps().get("efunLoginPreferredUrl") +
                        "third_accountBind.shtml")
                .params(param)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Loading is stopped before parsing, so a malformed body only prints a
                        // stack trace and leaves the view idle.
                        mView.stopLoading();
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            String code = resultObj.optString("code");
                            // Only code 1000 counts as success; any other code, or a missing one
                            // (optString then returns an empty string), ends with no message to
                            // the user.
                            if (code.equals("1000")) {
                                EfunToast.showS(mContext, LanguageUtil.getString(mContext, "person_safe_account_remember_pwd"));
                                // The member segment shows loginName, or the phone when no login
                                // name was given.
                                mView.switchToMemberSegment(TextUtils.isEmpty(loginName) ? phone : loginName);
                                PlatformRedDotInfo.getInstance().updateValue("__kMemberIdStr__");
                                // The bound type is phone when a phone was supplied, otherwise the
                                // fixed account-type string.
                                onBindAccountEvent(platformContext.getLoginType(), (TextUtils.isEmpty(phone) ? "efun" : "phone"));

                                //重新请求加载用户信息
                                RequestManager.initMemberInfo(new EpdRequestCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // The refreshed member replaces both the shared context
                                        // copy and this presenter's cache; if the refresh fails,
                                        // both keep the old member.
                                        Member member = mGson.fromJson(result, Member.class);
                                        platformContext.setMember(member);
                                        mMember = member;
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // On network failure the view leaves its loading state and only a log line
                        // is written.
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                }).build(),
                EpdRequestClient.EnumRequest.POST).execute();
    }

    @Override
    public void start() {
        // Takes the member from the shared context; bindAccount and loadAreas dereference mMember,
        // so they need this call first.
        mMember = platformContext.getMember();
    }

    @Override
    public void checkLoginName(final String loginName, final String loginPwd) {
        mView.showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("language", platformContext.getLanguage());
        // Signed over app key, timestamp, game code and loginName; the password is not sent in
        // this check and is only carried on into bindAccount.
        param.put("signature", EfunStringUtil.toMd5(platformContext.getAppKey()
                + platformContext.getTimestamp()
                + platformContext.getGameCode()
                + loginName, true));
        param.put("timestamp", platformContext.getTimestamp());
        param.put("loginName", loginName);
        param.put("gameCode", platformContext.getGameCode());

        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(platformContext.getPlatUrlMaps().get("efunLoginPreferredUrl") +
                        "standard_checkLoginName.shtml")
                .params(param)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            String code = resultObj.optString("code");
                            // Only 1001 lets the bind go ahead; every other parsed code shows the
                            // already-registered message. bindAccount shows loading again right
                            // after it was stopped above.
                            if ("1001".equals(code)) {
                                bindAccount(loginName, loginPwd, "", "");
                            } else {
                                EfunToast.showS(mContext, LanguageUtil.getString(mContext, "person_safe_account_member_registered"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                }).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void loadAreas() {
        mView.showLoading();
        // The language parameter comes from the cached member, not from
        // platformContext.getLanguage() as in the other requests.
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(platformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl")
                        + "area/listHotAndAllArea.shtml")
                .params("language", mMember.getLanguage())
                .params("platform", platformContext.getArea())
                .params("type", "area")
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {

                        PersonSafeAreaBean areaBean = mGson.fromJson(result, PersonSafeAreaBean.class);
                        // Only e1000 passes the areas to the view; loading is stopped after either
                        // branch.
                        if (areaBean.getCode().equals("e1000")) {
                            mView.setAreaModuleBeen(areaBean.getData().getArea());
                        }
                        mView.stopLoading();
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                }).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void loadVCode(final String phone) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("language", platformContext.getLanguage());
        // Signed over app key, timestamp, game code and phone, the same pattern as checkLoginName.
        params.put("signature", EfunStringUtil.toMd5(platformContext.getAppKey()
                + platformContext.getTimestamp()
                + platformContext.getGameCode()
                + phone, true));
        params.put("timestamp", platformContext.getTimestamp());
        params.put("phone", phone);
        params.put("gameCode", platformContext.getGameCode());
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(platformContext.getPlatUrlMaps().get("efunLoginPreferredUrl")
                        + "assist_loadCode.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            String code = resultObj.optString("code");
                            // Code 1000 moves the view to the phone-binding step; the server's
                            // message is toasted for every parsed response, success or not.
                            if (code.equals("1000")) {
                                mView.switchToPhoneBindSegment();
                            }
                            EfunToast.showS(mContext, resultObj.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                }).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }
}
