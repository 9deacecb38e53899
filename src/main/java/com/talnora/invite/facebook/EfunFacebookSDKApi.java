/*
 * Wraps one EfunFacebookProxy behind a shared, lazily created instance and turns the proxy's
 * Facebook callbacks into the SDK's own callback types. The methods that use the proxy create it
 * on first use, while init always replaces it. onActivityResult and onDestroy reach the proxy only
 * when the host activity forwards them here. A failed profile read can fall back to a login and a
 * second read. Friend lists come back with paging links, which the url overload follows
 * asynchronously through an EfunCommand. Invites to more than 40 ids are sent in chained batches,
 * and the deprecated methods only report an error.
 */
package com.talnora.invite.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.facebook.efun.EfunFacebookProxy;
import com.facebook.efun.InviteFriend;
import com.facebook.internal.ImageRequest;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FACEBOOK接口
 */
public class EfunFacebookSDKApi {

    /**
     * This is the shared proxy. Once created, it stays bound to the activity it was built with
     * until init replaces it, even when later calls pass a different activity.
     */
    private EfunFacebookProxy efp;
    private static EfunFacebookSDKApi efunFacebookSDKApi;

    private EfunFacebookSDKApi() {
    }

    /**
     * The instance is created on the first call, and the same object is returned on every later
     * call.
     */
    public static EfunFacebookSDKApi getInstance() {
        if (efunFacebookSDKApi == null) {
            efunFacebookSDKApi = new EfunFacebookSDKApi();
        }
        return efunFacebookSDKApi;
    }

    /**
     * Holds the Facebook user id from the latest successful login or the latest successful first
     * profile read.
     */
    private String mfbid;

    /**
     * Returns the shared proxy, creating it with this activity only when none exists yet.
     */
    public EfunFacebookProxy getEfp(Activity activity) {
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        return efp;
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        EfunLogUtil.logI("EfunFacebookSDKApi init.");
        // Unlike the lazy checks elsewhere, this always builds a new proxy and drops any earlier
        // one.
        efp = new EfunFacebookProxy(activity);
    }

    /**
     * 登录接口
     *
     * @param activity
     * @param callBack
     */
    public void login(Activity activity, final EfunFacebookProxy.EfunFbLoginCallBack callBack) {
        EfunLogUtil.logI("EfunFacebookSDKApi login.");
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        // A null callback ends the call after the proxy exists but before any login starts.
        if (callBack == null) {
            EfunLogUtil.logE("EfunFacebookSDKApi login.callBack is null");
            return;
        }
        efp.fbLogin(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {

            @Override
            public void onError(String message) {
                EfunLogUtil.logE("EfunFacebookSDKApi login onError : " + message);
                callBack.onError(message);
            }

            @Override
            public void onCancel() {
                EfunLogUtil.logI("EfunFacebookSDKApi login onCancel.");
                callBack.onCancel();
            }

            @Override
            public void onSuccess(EfunFacebookProxy.User user) {
                EfunLogUtil.logI("EfunFacebookSDKApi login onSuccess.user: " + user.toString());
                // The id is remembered before the user object is passed on unchanged.
                mfbid = user.getUserId();
                callBack.onSuccess(user);
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param activity
     * @param width       显示图像的宽
     * @param height      显示图像的高
     * @param needLogin   若获取失败是否需要进行登录再获取
     * @param callBack    回调接口
     */
    public void getUserProfile(final Activity activity, final int width, final int height, final boolean needLogin,
                               final EfunFacebookSDK.GetUserProfileCallback callBack) {
        EfunLogUtil.logI("EfunFacebookSDKApi getUserProfile. width:" + width + "height:" + height + "allowLogin:" + needLogin);
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        if (callBack == null) {
            EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile.callBack is null");
            return;
        }

        efp.getMyProfile(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {

            @Override
            public void onError(String message) {
                EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile onError. message" + message);
                // A failed profile read either ends in onError or, when needLogin is true, starts
                // a login and builds the profile from the login result instead.
                if (!needLogin) {
                    callBack.onError();
                } else {
                    // The login reuses the same proxy. Its error and its cancel both end in the
                    // caller's onError, which carries no message.
                    efp.fbLogin(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {

                        @Override
                        public void onError(String loginError) {
                            EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile login onError. " + loginError);
                            callBack.onError();
                        }

                        @Override
                        public void onCancel() {
                            EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile login onCancel. ");
                            callBack.onError();
                        }

                        @Override
                        public void onSuccess(EfunFacebookProxy.User user2) {
                            EfunLogUtil.logI("getUserProfile by login onSuccess. user:" + user2.toString());
                            final UserMessage userMessage = new UserMessage();
                            String FBuid = user2.getUserId();
                            mfbid = user2.getUserId();
                            userMessage.setFBuid(FBuid);
                            // The picture Uri is built from the uid and the width and height
                            // passed in, so a call with 96 and 96 asks for a 96 by 96 picture on
                            // every success path.
                            Uri profileUri = ImageRequest.getProfilePictureUri(FBuid, width, height);
                            userMessage.setFBiconUri(profileUri);
                            userMessage.setGender(user2.getGender());
                            userMessage.setFBUserName(user2.getName());

                            // When the login result has no name, one more profile read is made. If
                            // that read errors or is cancelled, success is still reported with the
                            // login-based message, whose name stays empty.
                            if (!TextUtils.isEmpty(userMessage.getFBUserName())) {
                                callBack.onSuccess(userMessage);
                            } else {
                                //如果name为空,则再次获取用户信息
                                efp.getMyProfile(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {

                                    @Override
                                    public void onError(String profileError) {
                                        callBack.onSuccess(userMessage);
                                    }

                                    @Override
                                    public void onCancel() {
                                        callBack.onSuccess(userMessage);
                                    }

                                    @Override
                                    public void onSuccess(EfunFacebookProxy.User user3) {
                                        EfunLogUtil.logI("getUserProfile secendtime onSuccess. user2:" + user3.toString());
                                        // This message is built entirely from the second read's
                                        // user and replaces the login-based one.
                                        final UserMessage userMessage2 = new UserMessage();
                                        String FBuid2 = user3.getUserId();
                                        userMessage2.setFBuid(FBuid2);
                                        Uri profileUri2 = ImageRequest.getProfilePictureUri(FBuid2, width, height);
                                        userMessage2.setFBiconUri(profileUri2);
                                        userMessage2.setGender(user3.getGender());
                                        userMessage2.setFBUserName(user3.getName());
                                        callBack.onSuccess(userMessage2);
                                    }
                                });
                            }
                        }

                    });
                }
            }

            @Override
            public void onCancel() {
                EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile onCancel. ");
                // Cancelling the first profile read is reported as an error, and no login is
                // attempted even when needLogin is true.
                callBack.onError();
            }

            @Override
            public void onSuccess(EfunFacebookProxy.User user) {
                EfunLogUtil.logI("EfunFacebookSDKApi getUserProfile onSuccess. user:" + user.toString());
                final UserMessage userMessage = new UserMessage();
                String FBuid = user.getUserId();
                mfbid = user.getUserId();
                userMessage.setFBuid(FBuid);
                Uri profileUri = ImageRequest.getProfilePictureUri(FBuid, width, height);
                userMessage.setFBiconUri(profileUri);
                userMessage.setGender(user.getGender());
                userMessage.setFBUserName(user.getName());
                callBack.onSuccess(userMessage);
            }
        });
    }

    /**
     * 获取未玩游戏Facebook好友
     *
     * @param activity 当前界面
     * @param limit    每次请求拉取的数量
     * @param callback 回调
     * @deprecated 此功能已不可用
     */
    @Deprecated
    public void fetchInvitableFriends(Activity activity, int limit, final EfunFacebookSDK.GetInvitableFriendsCallback callback) {
        // The deprecated overloads call no Facebook API; they only log and report an error when a
        // callback is given.
        EfunLogUtil.logE("EfunFacebookSDKApi fetchInvitableFriends： 此功能已不可用");
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * 获取指定数量的未玩游戏Facebook好友
     *
     * @param activity  当前界面
     * @param limitSize 要拉取的数量
     * @param callback  回调
     * @deprecated 此功能已不可用
     */
    @Deprecated
    public void fetchInvitableFriends(Activity activity, String limitSize, final EfunFacebookSDK.GetInvitableFriendsCallback callback) {
        EfunLogUtil.logE("EfunFacebookSDKApi fetchInvitableFriends.2 :此功能已不可用");
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * 发送邀请给指定的可邀请好友
     *
     * @param activity 当前界面
     * @param friends  邀请好友列表
     * @param message  默认发送的消息
     * @param callback 回调接口
     * @deprecated 功能已废弃
     */
    @Deprecated
    public void inviteFriends(Activity activity, List<InviteFriend> friends, String message,
                              EfunFacebookSDK.SendInviteCallback callback) {
        EfunLogUtil.logE("EfunFacebookSDKApi inviteFriends:发送邀请给指定的可邀请好友已不支持");
        if (callback != null) {
            callback.onError("发送邀请给指定的可邀请好友已不支持");
        }
    }

    /**
     * 发送邀请给指定的可邀请好友
     *
     * @param activity  当前界面
     * @param friends   邀请的好友列表
     * @param tilte_1   title
     * @param message_1 内容
     * @param title_2   title_2:废弃
     * @param message_2 message_2:废弃
     * @param callback  回调接口
     * @deprecated 功能已废弃
     */
    @Deprecated
    public void inviteFriends(Activity activity, List<InviteFriend> friends, String tilte_1, String message_1,
                              String title_2, String message_2, String message, EfunFacebookSDK.SendInviteCallback callback) {
        EfunLogUtil.logI("EfunFacebookSDKApi inviteFriends.2:发送邀请给指定的可邀请好友已不支持");
        if (callback != null) {
            callback.onError("发送邀请给指定的可邀请好友已不支持");
        }
    }

    /**
     * 获取指定数量的正在进行游戏Facebook好友信息（包括头像，ID, 名字）。
     *
     * @param activity 当前界面
     * @param limit    数量
     * @param callback 回调
     */
    public void fetchPlayingFriends(final Activity activity, final int limit, final EfunFacebookSDK.GetPlayingFriendsCallback callback) {
        EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends");
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        if (callback == null) {
            EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends.callBack is null");
            return;
        }
        // A limit below 1 returns without calling the callback, so the caller gets no result at
        // all.
        if (limit < 1) {
            EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends.limit < 1");
            return;
        }

        List<String> permissions = EfunFacebookProxy.getPermissions();
        Bundle params = new Bundle();
        // Gender is requested only when getPermissions contains user_gender. With limit 25 the
        // fields value is "friends.limit(25){name,gender,picture.width(96)}", or the same text
        // without gender.
        if (permissions.contains("user_gender")) {
            params.putString("fields",
                    String.format("friends.limit(%d){name,gender,picture.width(96)}", limit));
        } else {
            params.putString("fields", String.format("friends.limit(%d){name,picture.width(96)}", limit));
        }
        EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends . bundle:" + params.toString());

        efp.requestMyFriends(activity, params, new EfunFacebookProxy.EfunFbMyFriendsCallBack() {
            public void onError() {
                EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends . onError");
                callback.onError();
            }

            public void onSuccess(JSONArray jsonArray, JSONObject jsonObject) {
                // This defaults to the array handed over by the proxy and is replaced only when
                // the response holds a friends object.
                JSONArray dataArray = jsonArray;
                JSONObject data = null;
                String next = null;
                String pervious = null;
                try {
                    data = jsonObject.optJSONObject("friends");
                    if (data != null) {
                        dataArray = data.optJSONArray("data");
                        JSONObject paging = data.optJSONObject("paging");
                        // optString gives an empty string for a missing key, so a page with no
                        // next link yields "" rather than null.
                        next = paging.optString("next");
                        pervious = paging.optString("previous");
                    }
                } catch (Exception e) {
                    EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends onSuccess but json Exception");
                    e.printStackTrace();
                }
                // The callback is called even after a parse exception, with whatever was parsed so
                // far; without a friends object, next and previous stay null.
                callback.onSuccess(dataArray, jsonObject, next, pervious);
            }
        });
    }

    /**
     * Follows a paging link, such as the next or previous value returned by the overload above; an
     * empty url returns without calling the callback.
     */
    public void fetchPlayingFriends(final Activity activity, String url, final EfunFacebookSDK.GetPlayingFriendsCallback callback) {
        EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends2");
        EfunLogUtil.logI("EfunFacebookSDKApi url : " + url);
        if (TextUtils.isEmpty(url)) {
            EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends2 url is empty!");
            return;
        }
        // The request runs as an EfunCommand through EfunCommandExecute.asynExecute, and
        // cmdCallBack receives the finished command with its response text.
        EfunFetchFacebookFriendsCmd command = new EfunFetchFacebookFriendsCmd(url);
        command.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand com) {
                if (TextUtils.isEmpty(com.getResponse())) {
                    callback.onError();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(com.getResponse());
                        JSONArray data = jsonObject.optJSONArray("data");
                        JSONObject paging = jsonObject.optJSONObject("paging");
                        // A missing paging object gives null links, while a paging object without
                        // a next key gives an empty string.
                        String next = paging != null ? paging.optString("next") : null;
                        String pervious = paging != null ? paging.optString("previous") : null;
                        callback.onSuccess(data, jsonObject, next, pervious);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, command);
    }

    /**
     * 绑定Facebook账号
     *
     * @param activity
     * @param account  要绑定的效能账号ID
     * @param resetApp 返回是否清除效能登录信息
     * @param callback 回调
     * @deprecated 功能已不支持
     */
    @Deprecated
    public void relateAccount(Activity activity, String account, final boolean resetApp,
                              final EfunRelateAccountCallback callback) {
        // Reports failure with the fixed code "fblogin_succes_bind_fail" and does nothing else.
        EfunLogUtil.logE("EfunFacebookSDKApi relateAccount:此功能已不支持");
        if (callback != null) {
            callback.onError("fblogin_succes_bind_fail", "EfunFacebookSDKApi relateAccount:此功能已不支持");
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        EfunLogUtil.logI("EfunFacebookSDKApi onActivityResult. requestCode:" + requestCode + " resultCode:" + resultCode);
        // Results are passed on only when a proxy exists; otherwise they are logged and dropped.
        if (efp != null) {
            efp.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            EfunLogUtil.logI("EfunFacebookSDKApi onActivityResult. efp is null");
        }
    }

    /**
     * 弹出Facebook邀请(新版)
     *
     * @param activity  当前界面
     * @param filters   发送邀请指定可邀请好友（详见{@link GameRequestContent.Filters GameRequestContent.Filters}）
     * @param title     邀请标题，可为空
     * @param message   邀请内容
     * @param callback  回调接口
     */
    public void inviteFriends(Activity activity, GameRequestContent.Filters filters, String title, String message,
                              final EfunFacebookSDK.SendInviteIdCallback callback) {
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        EfunFacebookProxy.EfunFbInviteFriendsCallBack inviteCallBack = new EfunFacebookProxy.EfunFbInviteFriendsCallBack() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onSuccess(String requestId, List<String> invitedIds) {
                callback.onSuccess(requestId, invitedIds);
            }
        };
        // Here the filters pick the recipients, so the id list is passed as null; the list
        // overload does the reverse.
        efp.inviteFriends(activity, title, message, filters, null, inviteCallBack);
    }

    /**
     * 弹出Facebook邀请(新版)
     *
     * @param activity    当前界面
     * @param facebookids 邀请好友列表
     * @param title       邀请标题
     * @param message     邀请内容
     * @param callback    回调接口
     */
    public void inviteFriends(final Activity activity, final List<String> facebookids, final String title, final String message,
                              final EfunFacebookSDK.SendInviteIdCallback callback) {
        // A null or empty list is logged and the method returns without calling the callback.
        if (facebookids == null || facebookids.isEmpty()) {
            EfunLogUtil.logE("facebookids cannot be null while invite friends");
            return;
        }
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        // More than 40 ids go to the batching overload with an empty request id and a new success
        // list, while 40 or fewer are sent in one call. The batching path removes ids from the
        // list passed in, so that list must be modifiable, and it ends up empty once every batch
        // has been sent.
        if (facebookids.size() > 40) {
            inviteFriends(activity, facebookids, "", new ArrayList<String>(), title, message, callback);
        } else {
            EfunFacebookProxy.EfunFbInviteFriendsCallBack inviteCallBack = new EfunFacebookProxy.EfunFbInviteFriendsCallBack() {
                @Override
                public void onCancel() {
                    callback.onCancel();
                }

                @Override
                public void onError(String errorMessage) {
                    callback.onError(errorMessage);
                }

                @Override
                public void onSuccess(String requestId, List<String> invitedIds) {
                    callback.onSuccess(requestId, invitedIds);
                }
            };
            efp.inviteFriends(activity, title, message, null, facebookids, inviteCallBack);
        }
    }

    /**
     * 分批弹出Facebook邀请，每批最多40个好友
     *
     * @param activity    当前界面
     * @param inviteIds   待邀请好友列表，每批发送后从中移除
     * @param messageOk   上一批邀请成功返回的消息
     * @param inviteIdsOk 已邀请成功的好友列表
     * @param title       邀请标题
     * @param message     邀请内容
     * @param callback    回调接口
     */
    private void inviteFriends(final Activity activity, final List<String> inviteIds, final String messageOk,
                               final List<String> inviteIdsOk, final String title, final String message, final EfunFacebookSDK.SendInviteIdCallback callback) {
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        // After any batch has succeeded, a later cancel or error still ends in onSuccess, with the
        // previous batch's request id and every id invited so far. For example, 95 ids give
        // batches of 40, 40 and 15, and cancelling the second batch returns the first request id
        // with the ids that batch reported.
        EfunFacebookProxy.EfunFbInviteFriendsCallBack inviteCallBack = new EfunFacebookProxy.EfunFbInviteFriendsCallBack() {
            @Override
            public void onCancel() {
                if (inviteIdsOk != null && !inviteIdsOk.isEmpty()) {
                    callback.onSuccess(messageOk, inviteIdsOk);
                } else {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (inviteIdsOk != null && !inviteIdsOk.isEmpty()) {
                    callback.onSuccess(messageOk, inviteIdsOk);
                } else {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onSuccess(String requestId, List<String> invitedIds) {
                if (invitedIds != null && invitedIds.size() > 0) {
                    inviteIdsOk.addAll(invitedIds);
                }
                // The next batch starts from inside this success callback, so batches run one
                // after another; when no ids remain, the last request id is returned with all
                // accumulated ids.
                if (inviteIds.isEmpty()) {
                    callback.onSuccess(requestId, inviteIdsOk);
                } else {
                    inviteFriends(activity, inviteIds, requestId, inviteIdsOk, title, message, callback);
                }
            }
        };
        // Takes up to 40 ids from the front, which keeps the caller's order and shrinks inviteIds
        // for the next round.
        List<String> inviteIdsTemp = new ArrayList<String>();
        while (inviteIdsTemp.size() < 40 && inviteIds.size() > 0) {
            inviteIdsTemp.add(inviteIds.remove(0));
        }
        efp.inviteFriends(activity, title, message, null, inviteIdsTemp, inviteCallBack);
    }

    public void onDestroy(Activity activity) {
        EfunLogUtil.logI("EfunFacebookSDKApi onDestroy.");
        // The proxy is kept after onDestroy, so later calls reuse it instead of building a new
        // one.
        if (efp != null) {
            efp.onDestroy(activity);
        }
    }

}
