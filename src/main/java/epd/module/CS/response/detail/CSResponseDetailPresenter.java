/*
 * Drives the customer-service question detail screen: it fetches a question's reply thread,
 * uploads a picked image, and posts a new reply, reporting each result to the contract's View.
 * start() must run before the request methods, because it loads the Member whose uid, language,
 * sign and timestamp those methods read; until then mMember is null. getQuestionDetail and
 * commitQuestion send GET requests from the calling thread. uploadImage compresses and hex-encodes
 * the image on a new thread before POSTing it. A successful reply submission chains into
 * getQuestionDetail, so the view is refilled with the thread that now includes the new reply.
 */
package epd.module.CS.response.detail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.module.CS.response.detail.bean.CSResponseDetailBean;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详情界面Presenter
 */

public class CSResponseDetailPresenter implements CSResponseDetailContract.Presenter {

    /**
     * Set once in the constructor; every request callback below calls it without a null check.
     */
    private CSResponseDetailContract.View mView;
    /**
     * Null until start() copies it from PlatformContext; each request method dereferences it to
     * build its parameters.
     */
    private Member mMember;
    /**
     * A single Gson instance, reused to map successful detail responses onto CSResponseDetailBean.
     */
    private Gson mGson;
    private ArrayList<CSResponseDetailBean.ResultBean> list = new ArrayList<>();
    private Context mContext;

    /**
     * Stores the context for the package lookup in uploadImage; no request is sent here, and
     * mMember stays unset until start().
     */
    public CSResponseDetailPresenter(Context Contect, CSResponseDetailContract.View view) {
        this.mContext = Contect;
        this.mView = view;
        mGson = new Gson();
    }

    /**
     * http请求：获取反馈详情
     */
    @Override
    public void getQuestionDetail(final int id) {
        // Both callbacks stop this spinner. The question id travels as tgppid, so id 42 gives
        // tgppid="42".
        mView.showLoading();
        HashMap<String, String> paramsPreferred = new HashMap<>();
        paramsPreferred.put("uid", String.valueOf(mMember.getUid()));
        paramsPreferred.put("tgppid", String.valueOf(id));
        paramsPreferred.put("language", mMember.getLanguage());
        paramsPreferred.put("gameCode", PlatformContext.getInstance().getGameCode());

        // The endpoint is the "efunPlatformPreferredUrl" entry of the platform URL map with
        // cs_getDetailById.shtml appended.
        EpdRequestBean epdRequestBean = new EpdRequestBean.Builder()
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + "cs_getDetailById.shtml")
                .params(paramsPreferred)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String json) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only a response whose code field is "1000" reaches setData. Any
                            // other code, or JSON that fails to parse, leaves the view unchanged
                            // apart from the stopped spinner.
                            if (jsonObject.optString("code").equals("1000")) {
                                CSResponseDetailBean beans = mGson.fromJson(json, CSResponseDetailBean.class);
                                mView.setData(beans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        EfunLogUtil.logI("返回值为null");
                        mView.stopLoading();
                    }
                })
                .build();
        EpdRequestClient.newCall(epdRequestBean, EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void start() {
        // Copies the current member reference from PlatformContext into mMember, which
        // getQuestionDetail, uploadImage and commitQuestion all need.
        mMember = PlatformContext.getInstance().getMember();
    }

    @Override
    public void uploadImage(final String imageUri, final int index) {
        mView.showUploadLoading();

        // Compression and hex encoding run on this new thread rather than the caller's. The
        // empty-image branch posts back to the main looper before touching the view.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The compressed image comes back as a byte stream; its size decides whether
                // anything is uploaded at all.
                ByteArrayOutputStream out = CommonUtil.getCompressedBitmap(imageUri, 1920, 400 * 1024);
                // An empty stream means there is nothing to send: no request is built, and the
                // upload spinner is stopped on the main thread.
                if (out.size() == 0) {
                    EfunLogUtil.logE("上传图片大小为0！！！");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mView.stopUploadLoading();
                        }
                    });
                } else {
                    byte[] bytes = out.toByteArray();
                    // The image is sent as text: byte2hex turns the compressed bytes into a
                    // string, which becomes the imgStr request parameter.
                    String imgStr = CommonUtil.byte2hex(bytes);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("signature", mMember.getSign());
                    params.put("timestamp", mMember.getTimestamp());
                    params.put("userid", String.valueOf(mMember.getUid()));
                    params.put("gameCode", PlatformContext.getInstance().getGameCode());
                    // imgName is an MD5 of the stream's String form, so identical compressed bytes
                    // always yield the same name.
                    params.put("imgName", EfunStringUtil.toMd5(out.toString(), false));
                    params.put("suffix", "jpg");
                    params.put("group", "pfen");
                    params.put("packageVersion", PlatformContext.getInstance().getPackageVersion());
                    params.put("language", mMember.getLanguage());
                    params.put("imgStr", imgStr);
                    // "1.0" is a fallback. The next step overwrites it with the app's versionCode,
                    // so it remains only if the package lookup throws NameNotFoundException.
                    params.put("gameVersion", "1.0");

                    try {
                        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                        params.put("gameVersion", String.valueOf(packageInfo.versionCode));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    EpdRequestBean bean = new EpdRequestBean.Builder()
                            .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunImgUploadUrl") + "image_uploadByChar.shtml")
                            .params(params)
                            .callback(new EpdRequestCallback() {
                                @Override
                                public void onSuccess(String json) {
                                    mView.stopUploadLoading();
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        // On code "1000", the server's imgUrl is stored for slot
                                        // index before the local imageUri is shown in that same
                                        // slot.
                                        if (jsonObject.optString("code").equals("1000")) {
                                            String imgUrl = jsonObject.optString("imgUrl");
                                            mView.setImageUrl(imgUrl, index);
                                            mView.putImageToView(imageUri, index);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError() {
                                    // A failed request only stops the spinner and logs; the slot
                                    // at index receives neither a URL nor a preview.
                                    mView.stopUploadLoading();
                                    EfunLogUtil.logI("TAG", "请求失败");
                                }
                            })
                            .build();
                    EpdRequestClient.newCall(bean, EpdRequestClient.EnumRequest.POST, false).execute();
                }
            }
        }.start();
    }

    /**
     * http请求：提交问题
     *
     * @param id
     * @param replyRole
     * @param content
     * @param imgurl
     */
    @Override
    public void commitQuestion(final int id, String replyRole, String content, String imgurl) {
        // The picture URL is sent as filePath, and isPlayer="player" marks the reply as coming
        // from the player. fromType, platform and version come from PlatformContext.
        mView.showLoading();
        PlatformContext instance = PlatformContext.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("tgppid", String.valueOf(id));
        params.put("replyName", replyRole);
        params.put("replyContent", content);
        params.put("isPlayer", "player");
        params.put("hasRead", "check");
        params.put("fromType", instance.getFromType());
        params.put("icon", "");
        params.put("filePath", imgurl);
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", instance.getArea());
        params.put("version", instance.getVERSION());
        params.put("packageVersion", instance.getPackageVersion());
        params.put("language", mMember.getLanguage());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("gameCode", instance.getGameCode());

        EpdRequestBean bean = new EpdRequestBean.Builder()
                .url(instance.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "csreply_create.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String json) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // On success the thread is fetched again with the same id, which shows
                            // the loading spinner again right after it was stopped. The typed
                            // content and picture are then cleared.
                            if ("1000".equals(jsonObject.optString("code"))) {
                                getQuestionDetail(id);
                                mView.clearContentAndPic();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // The typed content and picture survive an error, because only the success
                        // branch clears them.
                        EfunLogUtil.logI("返回值为null");
                        mView.stopLoading();
                    }
                })
                .build();
        EpdRequestClient.newCall(bean, EpdRequestClient.EnumRequest.GET).execute();
    }


}
