/*
 * Serves the invitation feature through the Facebook SDK wrapper. Each request reads its inputs
 * and callback from the EfunInvitationEntity, calls the shared EfunFacebookSDKApi singleton, and
 * turns the result into a Bundle. Every Bundle carries "TYPE_STATE" set to STATE_SUCCESS,
 * STATE_FAILED or STATE_CANCEL, plus extra keys on success. Fetching invitable friends and the old
 * SDK-screen invite report failure at once without calling the SDK. Destroy and activity-result
 * events are passed on to the same singleton so that it can finish its pending work.
 */
package com.talnora.interfaces.feature.invite.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.invite.IEfunInvite;
import com.talnora.interfaces.feature.invite.util.EfunSocialHelper;
import com.talnora.invite.facebook.EfunFacebookSDK;
import com.talnora.invite.facebook.EfunFacebookSDKApi;
import com.talnora.invite.facebook.UserMessage;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.constant.EfunInviteFilterType;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunSocialUserInfo;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EfunInviteFacebook extends EfunBaseProduct implements IEfunInvite {

    private static String TAG = EfunInviteFacebook.class.getSimpleName();

    @Override
    public void authorizeLogin(final Activity activity, final EfunInvitationEntity entity) {

        // The callback is the only channel for results, so without it the method logs and returns
        // without asking Facebook for anything.
        final EfunInviteCallBack inviteCallBack = entity.getEfunInviteCallBack();

        if (null == inviteCallBack) {
            EfunLogUtil.logE(TAG, "EfunInviteCallBack回调为空 ");
            return;
        }

        int iconWidth = entity.getIconWidth();
        int iconHeight = entity.getIconHeight();

        EfunFacebookSDKApi efunFacebookSDK = EfunFacebookSDKApi.getInstance();

        // 获取userMessage
        efunFacebookSDK.getUserProfile(activity, iconWidth, iconHeight, true, new EfunFacebookSDK.GetUserProfileCallback() {
            @Override
            public void onSuccess(UserMessage userMessage) {
                EfunSocialUserInfo info = new EfunSocialUserInfo();

                info.setLoginType(userMessage.getLoginType());
                info.setDisplayUserName(userMessage.getFBUserName());
                info.setThirdId(userMessage.getFBuid());
                info.setGender(userMessage.getGender());
                info.setIconUrl(userMessage.getFBiconUri().toString());
                info.setIconHeight(entity.getIconHeight());
                info.setIconWidth(entity.getIconWidth());

                // A successful authorization returns the state together with the parcelled
                // EfunSocialUserInfo under "TYPE_AUTHORIZE_INFO".
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_SUCCESS");
                bundle.putParcelable("TYPE_AUTHORIZE_INFO", info);
                inviteCallBack.onResult(bundle);
            }

            @Override
            public void onError() {
                // A failure carries only the state, so receivers must check "TYPE_STATE" before
                // reading "TYPE_AUTHORIZE_INFO".
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_FAILED");
                inviteCallBack.onResult(bundle);
            }

        });


    }

    @Override
    public void fetchInvitableFriends(final Activity activity, final EfunInvitationEntity entity) {
        EfunLogUtil.logE("获取可邀请好友的功能已不可用");

        // With an entity and a callback present, this always reports STATE_FAILED at once. Without
        // them it only logs.
        if (null == entity || null == entity.getEfunInviteCallBack()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("TYPE_STATE", "STATE_FAILED");
        entity.getEfunInviteCallBack().onResult(bundle);
    }

    @Override
    public void fetchPlayingFriends(final Activity activity, final EfunInvitationEntity entity) {
        final EfunInviteCallBack efunInviteCallBack = entity.getEfunInviteCallBack();

        if (null == efunInviteCallBack) {
            EfunLogUtil.logE(TAG, "EfunInviteCallBack回调为空 ");
            return;
        }

        // The callback is built before the request form is chosen, so the first-page request and
        // the paged request share the same result handling.
        EfunFacebookSDK.GetPlayingFriendsCallback callback = new EfunFacebookSDK.GetPlayingFriendsCallback() {

            @Override
            public void onError() {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_FAILED");
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onSuccess(JSONArray jsonArray, JSONObject complete, String pageNext, String pagePrevious) {
                // Only a null result from the parser counts as failure. Any non-null list is
                // reported as success, including an empty one.
                ArrayList<EfunSocialUserInfo> efunSocialUserInfos = EfunSocialHelper.parseFriendList(activity, jsonArray);

                if (null != efunSocialUserInfos) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE_STATE", "STATE_SUCCESS");
                    bundle.putParcelableArrayList("TYPE_FRIEND_LIST", efunSocialUserInfos);
                    // The paging cursors are passed through unchanged. The caller can return one
                    // as the entity's page URL to get the next or previous page.
                    bundle.putString("TYPE_PAGE_NEXT", pageNext);
                    bundle.putString("TYPE_PAGE_PREVIOUS", pagePrevious);
                    efunInviteCallBack.onResult(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE_STATE", "STATE_FAILED");
                    efunInviteCallBack.onResult(bundle);
                }

            }
        };

        // 如果有pageUrl，则直接请求pageUrl；否则从第一页中获取
        String pageUrl = entity.getPageUrl();

        EfunFacebookSDKApi efunFacebookSDK = EfunFacebookSDKApi.getInstance();
        // An empty or null page URL starts from the first page with the entity's limit. For
        // example, a limit of 20 and no URL asks for the first 20 playing friends. When a URL is
        // given, the request follows it and the limit is not used.
        if (TextUtils.isEmpty(pageUrl)) {
            int limit = entity.getLimit();
            efunFacebookSDK.fetchPlayingFriends(activity, limit, callback);
        } else {
            efunFacebookSDK.fetchPlayingFriends(activity, pageUrl, callback);
        }
    }

    @Deprecated
    @Override
    public void invite(Activity activity, EfunInvitationEntity entity) {
        EfunLogUtil.logE("SDK 界面的Facebook邀请功能已不可用");
        // Like fetchInvitableFriends, this reports STATE_FAILED to any callback present and never
        // opens a Facebook dialog.
        if (null == entity || null == entity.getEfunInviteCallBack()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("TYPE_STATE", "STATE_FAILED");
        entity.getEfunInviteCallBack().onResult(bundle);
    }

    @Override
    public void inviteFriends(final Activity activity, final EfunInvitationEntity entity) {
        String title = entity.getInviteTitle();
        String message = entity.getInviteMessage();

        final EfunInviteCallBack efunInviteCallBack = entity.getEfunInviteCallBack();

        if (null == efunInviteCallBack) {
            EfunLogUtil.logE(TAG, "EfunInviteCallBack回调为空 ");
            return;
        }

        EfunInviteFilterType efunInviteFilterType = entity.getEfunInviteFilterType();
        // The filter starts as APP_NON_USERS, so any filter type without its own case keeps that
        // default.
        GameRequestContent.Filters filters = GameRequestContent.Filters.APP_NON_USERS;

        switch (efunInviteFilterType) {
            case AppNonUsers:
                filters = GameRequestContent.Filters.APP_NON_USERS;
                break;
            case AppUsers:
                filters = GameRequestContent.Filters.APP_USERS;
                break;
            // A null filter is passed to the SDK for None, so the request dialog gets no user
            // filter.
            case None:
                filters = null;
                break;
            default:
        }

        EfunFacebookSDKApi efunFacebookSDK = EfunFacebookSDKApi.getInstance();
        // Cancel, success and error become STATE_CANCEL, STATE_SUCCESS and STATE_FAILED. The error
        // text is not forwarded to the callback.
        efunFacebookSDK.inviteFriends(activity, filters, title, message, new EfunFacebookSDK.SendInviteIdCallback() {
            @Override
            public void onCancel() {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_CANCEL");
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onSuccess(String result, List<String> actualIds) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_SUCCESS");
                // The request id goes under "TYPE_REQUESTID" and the recipients under
                // "TYPE_ACTUAL_ID_LIST".
                bundle.putString("TYPE_REQUESTID", result);
                ArrayList<String> arrayList;
                // Bundle.putStringArrayList accepts only an ArrayList. An ArrayList is put in as
                // it is, and any other List is copied into a new one. For example,
                // Arrays.asList("1","2") becomes a new two-element ArrayList.
                if (actualIds instanceof ArrayList) {
                    arrayList = (ArrayList<String>) actualIds;
                } else {
                    arrayList = new ArrayList<>();
                    arrayList.addAll(actualIds);
                }
                bundle.putStringArrayList("TYPE_ACTUAL_ID_LIST", arrayList);
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onError(String error) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_FAILED");
                efunInviteCallBack.onResult(bundle);
            }
        });

    }

    @Override
    public void inviteTargetFriends(final Activity activity, final EfunInvitationEntity entity) {
        // The entity's friend id list replaces the filter as the recipient selection, and it is
        // passed to the SDK's id-list overload without checks.
        List<String> friendsIds = entity.getFriendsIds();
        String title = entity.getInviteTitle();
        String message = entity.getInviteMessage();

        final EfunInviteCallBack efunInviteCallBack = entity.getEfunInviteCallBack();

        if (null == efunInviteCallBack) {
            EfunLogUtil.logE(TAG, "EfunInviteCallBack回调为空 ");
            return;
        }

        EfunFacebookSDKApi efunFacebookSDK = EfunFacebookSDKApi.getInstance();
        // The result mapping matches inviteFriends, so receivers can handle both invite forms with
        // the same key checks.
        efunFacebookSDK.inviteFriends(activity, friendsIds, title, message, new EfunFacebookSDK.SendInviteIdCallback() {
            @Override
            public void onCancel() {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_CANCEL");
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onSuccess(String requestId, List<String> actualIds) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_SUCCESS");
                bundle.putString("TYPE_REQUESTID", requestId);
                ArrayList<String> arrayList;
                if (actualIds instanceof ArrayList) {
                    arrayList = (ArrayList<String>) actualIds;
                } else {
                    arrayList = new ArrayList<>();
                    arrayList.addAll(actualIds);
                }
                bundle.putStringArrayList("TYPE_ACTUAL_ID_LIST", arrayList);
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onError(String error) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_FAILED");
                efunInviteCallBack.onResult(bundle);
            }
        });


    }

    @Override
    public void onDestroy(Activity activity) {
        // The base class handles the event first, then the shared Facebook singleton is told this
        // activity is ending.
        super.onDestroy(activity);
        EfunFacebookSDKApi efunFacebookSDK = EfunFacebookSDKApi.getInstance();
        efunFacebookSDK.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded without filtering, so the SDK wrapper itself must
        // decide which request codes belong to it.
        super.onActivityResult(activity, requestCode, resultCode, data);
        EfunFacebookSDKApi efunFacebookSDK = EfunFacebookSDKApi.getInstance();
        efunFacebookSDK.onActivityResult(activity, requestCode, resultCode, data);
    }
}
