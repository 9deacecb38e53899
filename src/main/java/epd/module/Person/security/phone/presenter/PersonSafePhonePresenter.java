/*
 * Drives the phone-binding screen by reading the current member from PlatformContext and sending
 * HTTP requests for the area list, a verification code, the binding itself, the bind-phone gift
 * list and a gift claim. Every request follows one shape: show loading, build parameters from the
 * member and the platform context, call a path under the preferred base URL, then parse the reply,
 * compare its code and either update the view or toast the server message. start() must run first
 * because it assigns mMember, which every request reads. A successful bind chains into reloading
 * the gift list and refreshing the member.
 */
package epd.module.Person.security.phone.presenter;

import android.content.Context;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.entrance.RequestManager;
import epd.event.bean.ValidateAccountEventEntity;
import epd.event.util.PlatformEventUtil;
import epd.module.Person.security.phone.PersonSafePhoneContract;
import epd.module.Person.security.phone.bean.PersonSafeAreaBean;
import epd.module.Person.security.phone.bean.PersonSafeBindPhoneBean;
import epd.module.Person.security.phone.bean.PersonSafePerfectInfoGiftBean;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSafePhonePresenter implements PersonSafePhoneContract.Presenter {

    private Context mContext;
    private PersonSafePhoneContract.View mView;
    /**
     * Assigned in start(), not in the constructor, so every request method throws a
     * NullPointerException if called before start(); after a successful bind PlatformContext
     * receives a fresh Member, but this field keeps the earlier object.
     */
    private Member mMember;
    /**
     * One Gson instance is reused for every reply; with default settings it maps JSON keys to bean
     * field names.
     */
    private Gson mGson;

    /**
     * Stores the context and view but not the member; the member is loaded in start().
     */
    public PersonSafePhonePresenter(Context context, PersonSafePhoneContract.View view){
        mContext = context;
        mView = view;
        mGson = new Gson();
    }

    @Override
    public void start() {
        // The member is loaded before the gift fetch because getBindPhoneGiftContent reads uid,
        // sign and timestamp from it.
        mMember = PlatformContext.getInstance().getMember();
        getBindPhoneGiftContent();
    }

    /**
     * Uploads a confirmMobileSuc platform event; the account passed in is the area and phone
     * joined by a dash, as built by sendValidateCode.
     */
    private void onValidatePhoneEvent(String mobile){
        ValidateAccountEventEntity e = new ValidateAccountEventEntity();
        PlatformEventUtil.fillBaseEventInfo(mContext, e);
        e.setAccount(mobile);
        PlatformEventUtil.uploadPlatformEvent(mContext, "confirmMobileSuc", e);
    }

    @Override
    public void loadAreas() {
        mView.showLoading();

        // Each URL is the base stored under efunPlatformPreferredUrl in the platform URL map
        // followed by a path, so that one map entry decides where every request in this class
        // goes.
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + "area/listHotAndAllArea.shtml")
                .params("language", mMember.getLanguage())
                .params("platform",PlatformContext.getInstance().getArea())
                .params("type", "area")
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // Success here is "e1000", not "1000" as in the code and bind calls.
                            // Only then is the full reply parsed into PersonSafeAreaBean and its
                            // area list passed to the view; otherwise the server message is
                            // toasted.
                            if (jsonObject.optString("code").equals("e1000")) {
                                PersonSafeAreaBean areaBean =
                                        mGson.fromJson(resultJson, PersonSafeAreaBean.class);
                                mView.setAreaModuleBeen(areaBean.getData().getArea());
                            }else{
                                EfunToast.showS(mContext,jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed outside the try so the loading indicator is dismissed even when
                        // the reply is not valid JSON and the catch runs.
                        mView.stopLoading();
                    }
                })
                .build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void acquireValidateCode(final String area,final String phone, final TextView mobileAcquired) {
        mView.showLoading();

        // Area code and phone are sent as separate parameters; gameCode is sent empty here, while
        // the bind request sends the member's game code.
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform",PlatformContext.getInstance().getArea());
        params.put("phone", phone);
        params.put("areaCode", area);
        params.put("fromType", PlatformContext.getInstance().getFromType());
        params.put("version", PlatformContext.getInstance().getVERSION());
        params.put("packageVersion", mMember.getPackageVersion());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", "");


        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + "user_sendVcodeToPhone.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // On code "1000" the view shows the target number as area and phone
                            // joined by a dash, so area 86 and phone 123 give 86-123; the server
                            // message is toasted whether or not the code matched.
                            if (jsonObject.optString("code").equals("1000")) {
                                mView.showReceiveNumber(area + "-" + phone);
                            }

                            EfunToast.showS(mContext,jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mView.stopLoading();
                    }
                })
                .build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void sendValidateCode(final String area,String code,final String phone) {
        mView.showLoading();
        // Sends the code the user typed together with the phone and area; this is the only request
        // in this class made as POST.
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("phone", phone);
        params.put("vcode", code);
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("platform",PlatformContext.getInstance().getArea());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", mMember.getGameCode());
        params.put("areaCode", area);
        params.put("telecomOperator", "");


        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + "user_bindPhone.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        EfunLogUtil.logI("返回值为null");
                        mView.stopLoading();
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        mView.stopLoading();
                        // Parsed straight into PersonSafeBindPhoneBean with no JSONObject
                        // pre-check; the comparison below is written as "1000".equals so a null
                        // code counts as failure instead of throwing.
                        PersonSafeBindPhoneBean bindPhoneBean =
                                mGson.fromJson(resultJson, PersonSafeBindPhoneBean.class);

                        if ("1000".equals(bindPhoneBean.getCode())) {
                            // Updates the red-dot entry keyed __kPhoneVerifyIdStr__ before the
                            // view is changed.
                            PlatformRedDotInfo.getInstance().updateValue("__kPhoneVerifyIdStr__");
                            //隐藏绑定手机区域
                            mView.hideHandlerArea(bindPhoneBean.getResult().getPhone());

                            //获取绑定手机礼品内容
                            getBindPhoneGiftContent();

                            // Refreshes the member from the server and stores it in
                            // PlatformContext. The event upload runs only after this reply is
                            // parsed, so if the refresh fails no confirmMobileSuc event is sent.
                            RequestManager.initMemberInfo(new EpdRequestCallback() {
                                @Override
                                public void onError() {
                                    mView.stopLoading();
                                    EfunLogUtil.logI("返回值为null");
                                }

                                @Override
                                public void onSuccess(String resultJson) {
                                    Member member = mGson.fromJson(resultJson, Member.class);
                                    PlatformContext.getInstance().setMember(member);

                                    // area and phone are final parameters so this nested callback
                                    // can capture them after the outer method has returned.
                                    onValidatePhoneEvent(area+"-"+phone);
                                }
                            });
                        }

                        // Toasts the server message after both a successful and a failed bind.
                        EfunToast.showS(mContext,bindPhoneBean.getMessage());

                        mView.stopLoading();
                    }
                })
                .build(),
                EpdRequestClient.EnumRequest.POST).execute();
    }

    @Override
    public void getBindPhoneGiftContent(){
        // Called from start() and again after a successful bind; asks the goods list for category
        // reward_gift and goodsType bindPhone under the platform's game code.
        mView.showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        // The language passes through CommonUtil.LanguageMarkUpTransform here, unlike loadAreas,
        // which sends the member language unchanged.
        params.put("language", CommonUtil.LanguageMarkUpTransform(mMember.getLanguage()));
        params.put("platform",PlatformContext.getInstance().getArea());
        params.put("category","reward_gift");
        params.put("goodsType","bindPhone");
        params.put("gameCode",PlatformContext.getInstance().getGameCode());
        params.put("crossdomain","true");

        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/goods/list")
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
                            // Only an "e1000" reply is parsed into PersonSafePerfectInfoGiftBean
                            // and shown; any other code toasts the server message and leaves the
                            // view's gift display as it was.
                            if("e1000".equals(jsonObject.optString("code"))){
                                PersonSafePerfectInfoGiftBean giftBean =
                                        mGson.fromJson(resultJson, PersonSafePerfectInfoGiftBean.class);

                                mView.showBindPhoneGift(giftBean);
                            }else{
                                EfunToast.showS(mContext,jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mView.stopLoading();
                    }
                })
                .build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void getBindPhoneGift(String goodsId){
        mView.showLoading();

        // Claims one gift by goodsId, sending serverCode and roleId taken from PlatformContext
        // along with the member's uid and signature fields.
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform",PlatformContext.getInstance().getArea());
        params.put("gameCode",PlatformContext.getInstance().getGameCode());
        params.put("from","android");
        params.put("sign",mMember.getSign());
        params.put("timestamp",mMember.getTimestamp());
        params.put("language",CommonUtil.LanguageMarkUpTransform(mMember.getLanguage()));
        params.put("crossdomain","true");
        params.put("serverCode",PlatformContext.getInstance().getServerCode());
        params.put("roleId",PlatformContext.getInstance().getRoleId());
        params.put("goodsId",goodsId);

        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/goods/award")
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
                            // Code "1000" triggers onGetReward; the server message is toasted
                            // either way, so a failed claim is reported only by its toast.
                            if("1000".equals(jsonObject.optString("code"))){
                                mView.onGetReward();
                            }

                            EfunToast.showS(mContext,jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mView.stopLoading();
                    }
                })
                .build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }
}
