/*
 * Drives the personal-centre page. It loads the member, builds the grid's module list from
 * platform config and changes the avatar. start fetches member info and on success or error ends
 * in the view's afterLoadMember, which in turn calls parseBaseModuleInfo. An avatar change is two
 * chained POSTs: uploadImage sends the picked image and, on code "1000", passes the returned URL
 * to updateIcon. updateIcon saves it to the member and on "1000" tells the view to show it.
 * mMember supplies the uid, signature, timestamp and language for both requests, so start must run
 * before any upload.
 */
package epd.module.Person;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talnora.core.tools.EfunLogUtil;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.entrance.RequestManager;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Common.view.CommonWebFr;
import epd.module.Person.message.PersonMessageContainFr;
import epd.module.Person.record.PersonRecordContainFr;
import epd.module.Person.security.PersonSafeContainFr;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:个人中心第一层级的presenter
 */

public class PersonContainPresenter implements PersonContainContract.Presenter {
    private Context mContext;
    private PersonContainContract.View mView;
    /**
     * Owned here and handed to the view by reference, so each parse clears and refills this same
     * instance rather than building a new one.
     */
    ArrayList<BaseModuleInfo> personModuleBeens = new ArrayList<>();
    /**
     * Set from PlatformContext in start and replaced when the member request succeeds.
     */
    private Member mMember;

    public PersonContainPresenter(Context mContext, PersonContainContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void parseBaseModuleInfo() {
        List<ConfigInfo.SubListBean> epdresquetBeen = PlatformContext.getInstance().getEpdResquet();
        // With an empty config list nothing is cleared or pushed, so the view keeps whatever grid
        // it already had.
        if (!epdresquetBeen.isEmpty()) {
            personModuleBeens.clear();
            for (ConfigInfo.SubListBean bean : epdresquetBeen) {
                // Only the open top-level entry with id "1" contributes. Its open sub-entries
                // become grid cells in config order, and closed ones are skipped.
                if ("1".equals(bean.getId()) && bean.isIsOpen()) {
                    for (ConfigInfo.SubListBean subListBean : bean.getSubList()) {
                        if (subListBean.isIsOpen()) {
                            // Ids "1-2", "1-3" and "1-4" map to the security, message and record
                            // fragments. Any other id, including "1-1", opens CommonWebFr with the
                            // entry's URL. For example, subs "1-2" open, "1-3" closed and "1-5"
                            // open give [security fragment, web page].
                            switch (subListBean.getId()) {
                                case "1-2":
                                    BaseModuleInfo moduleInfo = new BaseModuleInfo(subListBean.getName(), PersonSafeContainFr.class.getName(), subListBean.getId());
                                    moduleInfo.setIcon(subListBean.getIcon());
                                    personModuleBeens.add(moduleInfo);
                                    break;
                                case "1-3":
                                    BaseModuleInfo moduleInfo1 = new BaseModuleInfo(subListBean.getName(), PersonMessageContainFr.class.getName(), subListBean.getId());
                                    moduleInfo1.setIcon(subListBean.getIcon());
                                    personModuleBeens.add(moduleInfo1);
                                    break;
                                case "1-4":
                                    BaseModuleInfo moduleInfo2 = new BaseModuleInfo(subListBean.getName(), PersonRecordContainFr.class.getName(), subListBean.getId());
                                    moduleInfo2.setIcon(subListBean.getIcon());
                                    personModuleBeens.add(moduleInfo2);
                                    break;
                                default:
                                    BaseModuleInfo moduleInfo3 = new BaseModuleInfo(subListBean.getName(), CommonWebFr.class.getName(), subListBean.getId());
                                    moduleInfo3.setIcon(subListBean.getIcon());
                                    moduleInfo3.setUrl(subListBean.getUrl());
                                    personModuleBeens.add(moduleInfo3);
                                    break;
                            }
                        }
                    }
                }
            }
            // The same list instance goes to the view, and refreshGridView then either builds the
            // adapter or notifies it.
            mView.setBaseModuleInfo(personModuleBeens);
            mView.refreshGridView();

        }
    }

    @Override
    public void start() {
        // Cached before the request so that uploads still have a member if the request fails.
        mMember = PlatformContext.getInstance().getMember();
        mView.showLoading();
        RequestManager.initMemberInfo(new EpdRequestCallback() {
            @Override
            public void onSuccess(String response) {
                mView.stopLoading();
                Gson gson = new Gson();
                // The whole response is parsed as a Member and stored globally; afterLoadMember
                // reads it back from PlatformContext.
                mMember = gson.fromJson(response, Member.class);
                PlatformContext.getInstance().setMember(mMember);
                mView.afterLoadMember();
            }

            @Override
            public void onError() {
                mView.stopLoading();
                // Even on failure the view is told to continue, so the page renders with the
                // cached member and the grid is still parsed.
                mView.afterLoadMember();
                EfunLogUtil.logI("TAG", "member 请求失败");
            }
        });
    }

    /**
     * 上传图片到服务器
     */
    @Override
    public void uploadImage(final String imgName, final String imgStr) {
        mView.showLoading();
        HashMap<String, String> postParams = new HashMap<>();
        // Signature, timestamp, uid and language all come from the member, so a member must have
        // been loaded first.
        postParams.put("signature", mMember.getSign());
        postParams.put("timestamp", mMember.getTimestamp());
        postParams.put("userid", String.valueOf(mMember.getUid()));
        postParams.put("gameCode", PlatformContext.getInstance().getGameCode());
        postParams.put("imgName", imgName);
        postParams.put("suffix", "jpg");
        postParams.put("group", "pfen");
        postParams.put("packageVersion", PlatformContext.getInstance().getPackageVersion());
        postParams.put("language", mMember.getLanguage());
        postParams.put("imgStr", imgStr);
        // "1.0" is a default that the app's versionCode replaces, e.g. 42 gives "42". It stays
        // "1.0" only if the package lookup throws.
        postParams.put("gameVersion", "1.0");
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String versionCode = String.valueOf(packageInfo.versionCode);
            postParams.put("gameVersion", versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The endpoint is the "efunImgUploadUrl" base from the platform URL map with the upload
        // path appended.
        EpdRequestBean requestBean = new EpdRequestBean.Builder()
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunImgUploadUrl")
                        + "image_uploadByChar.shtml").params(postParams)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("TAG", "请求失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        mView.stopLoading();
                        try {
                            JSONObject result = new JSONObject(response);
                            String code = result.optString("code");
                            // Only code "1000" goes on to updateIcon. Any other code, or a body
                            // that is not JSON, just ends with the overlay hidden.
                            if (code.equals("1000")) {
                                PlatformLogUtil.logI("上传成功");
                                String newUrl = result.optString("imgUrl");

                                updateIcon(newUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).build();
        EpdRequestClient.newCall(requestBean, EpdRequestClient.EnumRequest.POST, false).execute();
    }

    /**
     * 给服务器更新头像
     *
     * @param iconUrl
     */
    public void updateIcon(final String iconUrl) {
        // Called right after the upload's stopLoading, so the overlay reappears for this second
        // request.
        mView.showLoading();
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("uid", String.valueOf(mMember.getUid()));
        postParams.put("platform", "sea");
        postParams.put("icon", iconUrl);
        postParams.put("language", mMember.getLanguage());
        // The endpoint is the "efunPlatformPreferredUrl" base with the member icon path appended.
        EpdRequestBean requestBean = new EpdRequestBean.Builder().url(PlatformContext.getInstance().
                getPlatUrlMaps().get("efunPlatformPreferredUrl") + "member_updateIcon.shtml")
                .params(postParams).callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.optString("code");
                            // On "1000" the view gets the URL this method was given, not one read
                            // from this response.
                            if ("1000".equals(status)) {
                                PlatformLogUtil.logI("更新成功");
                                mView.refreshMemberIcon(iconUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("TAG", "请求失败");
                    }
                }).build();
        EpdRequestClient.newCall(requestBean, EpdRequestClient.EnumRequest.POST).execute();
    }

}
