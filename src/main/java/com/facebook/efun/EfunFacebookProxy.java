/*
 * Wraps the Facebook SDK for one activity. Each instance owns one CallbackManager, and the login,
 * game-request and share callbacks all register on it. Login chains into a Graph "me" request, so
 * the caller receives a User rather than a LoginResult. The friends list comes from a separate
 * Graph GET whose fields the caller supplies. Sharing uses the native dialog when it can, and
 * otherwise falls back to the feed dialog or reports an error. onDestroy detaches the login
 * callback from the LoginManager singleton.
 */
package com.facebook.efun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Facebook SDK的封装：初始化、应用事件、登录与资料、好友、游戏邀请和分享。
 * 活动结果须经onActivityResult交回，各对话框的回调才会触发。
 */
public class EfunFacebookProxy {

    /**
     * Read permissions requested at login. The list is wrapped as unmodifiable, so getPermissions
     * can hand out this shared list without callers changing it.
     */
    private static final List<String> PERMISSIONS = Collections.unmodifiableList(Arrays.asList("public_profile", "user_friends"));

    /**
     * Every dialog and the login flow register against this one manager, so a result forwarded
     * through onActivityResult reaches whichever flow started that activity.
     */
    private final CallbackManager callbackManager;

    public EfunFacebookProxy(Activity activity) {
        // The static init runs before the CallbackManager is built, so the SDK is configured
        // before anything registers on it.
        init(activity);
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Starts the Facebook SDK with the configured application id. Without one the SDK stays off.
     */
    public static void init(Activity activity) {
        // Makes init idempotent: a second proxy or a repeated static call does not initialise the
        // SDK again.
        if (FacebookSdk.isInitialized()) {
            return;
        }
        String applicationId = EfunResConfiguration.getApplicationId(activity);
        // When init returns here, activateApp and deactivateApp later do nothing, because both
        // check isInitialized.
        if (TextUtils.isEmpty(applicationId)) {
            EfunLogUtil.logE("Facebook application id is not configured");
            return;
        }
        // The id is set before sdkInitialize so that initialisation picks it up.
        FacebookSdk.setApplicationId(applicationId);
        // The application context is passed so the SDK does not keep a reference to the activity.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
    }

    public static void activateApp(Activity activity) {
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.activateApp(activity.getApplication());
        }
    }

    public static void deactivateApp(Activity activity) {
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.deactivateApp(activity);
        }
    }

    public static List<String> getPermissions() {
        return PERMISSIONS;
    }

    public void fbLogin(final Activity activity, final EfunFbLoginCallBack callBack) {
        // The callback is registered on every call, before the login screen opens, so the result
        // is routed to this call's callBack.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The LoginResult is not passed on. Instead the profile is fetched, so callBack
                // ends with either a User or a Graph error.
                getMyProfile(activity, callBack);
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callBack.onError(error.getMessage());
            }
        });
        // Opens the Facebook login. Its result only arrives after onActivityResult hands it to
        // callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS);
    }

    /**
     * Without a logged-in user the callback gets onError at once.
     */
    public void getMyProfile(Activity activity, final EfunFbLoginCallBack callBack) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // An expired token counts as logged out, so no Graph call is made.
        if (token == null || token.isExpired()) {
            callBack.onError("Facebook user is not logged in");
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    // With no object, the error is the Graph error's text when one exists,
                    // otherwise the fixed text "no profile".
                    callBack.onError(response.getError() == null ? "no profile" : response.getError().toString());
                } else {
                    // optString turns any absent field into an empty string rather than null.
                    callBack.onSuccess(new User(object.optString("id"), object.optString("name"), object.optString("gender")));
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name");
        request.setParameters(parameters);
        // The request is asynchronous, so getMyProfile returns before callBack fires.
        request.executeAsync();
    }

    /**
     * Asks the Graph API for the user's node with the given fields; the friends' list is taken from
     * its "friends" entry.
     */
    public void requestMyFriends(Activity activity, Bundle params, final EfunFbMyFriendsCallBack callBack) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Only a missing token is rejected here. An expired one goes to the server and comes back
        // through the error branch below.
        if (token == null) {
            callBack.onError();
            return;
        }
        // The path is fixed to the current user, and params carries the Graph fields, for example
        // fields=friends.
        new GraphRequest(token, "me", params, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject object = response.getJSONObject();
                // A Graph error and a response without a JSON body both end in the argument-less
                // onError, so the caller cannot tell them apart.
                if (response.getError() != null || object == null) {
                    callBack.onError();
                    return;
                }
                JSONObject friends = object.optJSONObject("friends");
                JSONArray data = friends == null ? null : friends.optJSONArray("data");
                // If "friends" or "data" is missing, the caller gets an empty array, never null.
                // The whole response also goes along, so callers can read the other fields they
                // requested.
                callBack.onSuccess(data == null ? new JSONArray() : data, object);
            }
        }).executeAsync();
    }

    public void inviteFriends(Activity activity, String title, String message, GameRequestContent.Filters filters,
                              List<String> ids, final EfunFbInviteFriendsCallBack callBack) {
        // A new dialog is built on each call and registered on the shared manager before show.
        GameRequestDialog dialog = new GameRequestDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                callBack.onSuccess(result.getRequestId(), result.getRequestRecipients());
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callBack.onError(error.getMessage());
            }
        });
        GameRequestContent.Builder builder = new GameRequestContent.Builder().setTitle(title).setMessage(message);
        // Null filters or ids leave the builder's defaults untouched.
        if (filters != null) {
            builder.setFilters(filters);
        }
        if (ids != null) {
            builder.setRecipients(ids);
        }
        dialog.show(builder.build());
    }

    /**
     * Shares a link with its title, description and picture: through the Facebook app when it is
     * installed, else through the web feed dialog, which takes the same fields as name,
     * description and picture.
     */
    public void shareLink(Activity activity, String url, String title, String description, String imageUrl,
                          EfunFbShareCallBack callBack) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description);
        // An empty url or imageUrl is left unset rather than parsed into an empty Uri.
        if (!TextUtils.isEmpty(url)) {
            builder.setContentUrl(Uri.parse(url));
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            builder.setImageUrl(Uri.parse(imageUrl));
        }
        ShareLinkContent content = builder.build();
        ShareDialog dialog = shareDialog(activity, callBack);
        // canShow with NATIVE mode tests only the installed-app path and does not consider the
        // other modes.
        if (dialog.canShow(content, ShareDialog.Mode.NATIVE)) {
            dialog.show(content, ShareDialog.Mode.NATIVE);
        } else {
            // The feed fallback takes plain strings, so the url and imageUrl go through as given,
            // including null or empty values.
            dialog.show(new ShareFeedContent.Builder()
                    .setLink(url)
                    .setLinkName(title)
                    .setLinkDescription(description)
                    .setPicture(imageUrl)
                    .build(), ShareDialog.Mode.FEED);
        }
    }

    /**
     * Shares pictures. When no dialog can show them (no Facebook app and no logged-in user), the
     * callback gets onError.
     */
    public void sharePhotos(Activity activity, Bitmap[] bitmaps, EfunFbShareCallBack callBack) {
        SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
        // A null array or null entries are skipped, so the content may end up with no photos at
        // all.
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    builder.addPhoto(new SharePhoto.Builder().setBitmap(bitmap).build());
                }
            }
        }
        SharePhotoContent content = builder.build();
        ShareDialog dialog = shareDialog(activity, callBack);
        // An empty photo list is rejected before the dialog is consulted, so onError fires at once
        // and nothing is shown.
        if (content.getPhotos().isEmpty() || !dialog.canShow(content)) {
            callBack.onError("no Facebook dialog can share these pictures");
            return;
        }
        dialog.show(content);
    }

    /**
     * Both share paths use this helper, so success, cancel and error map to callBack in the same
     * way.
     */
    private ShareDialog shareDialog(Activity activity, final EfunFbShareCallBack callBack) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callBack.onSuccess(result.getPostId());
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callBack.onError(error.getMessage());
            }
        });
        return dialog;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Must be called from the host activity's onActivityResult, or no login, request or share
        // callback here will ever fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy(Activity activity) {
        // Removes only the login callback from the LoginManager singleton. Dialog callbacks
        // registered on callbackManager are left as they are.
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    /**
     * Immutable profile handed to EfunFbLoginCallBack.onSuccess.
     */
    public static class User {
        private final String userId;
        private final String name;
        private final String gender;

        public User(String userId, String name, String gender) {
            this.userId = userId;
            this.name = name;
            this.gender = gender;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        @Override
        public String toString() {
            // Any field may print as an empty string when the Graph response lacked it.
            return "User{userId=" + userId + ", name=" + name + ", gender=" + gender + "}";
        }
    }

    /**
     * onSuccess is reached only after the Graph profile request succeeds, not on the login result
     * itself.
     */
    public interface EfunFbLoginCallBack {
        void onError(String message);

        void onCancel();

        void onSuccess(User user);
    }

    /**
     * onSuccess receives the friends' data array, possibly empty, and the full "me" response.
     */
    public interface EfunFbMyFriendsCallBack {
        void onError();

        void onSuccess(JSONArray jsonArray, JSONObject jsonObject);
    }

    /**
     * onSuccess receives the request id and the recipient ids from the game-request dialog's
     * result.
     */
    public interface EfunFbInviteFriendsCallBack {
        void onCancel();

        void onError(String message);

        void onSuccess(String requestId, List<String> invitedIds);
    }

    /**
     * onSuccess receives the post id from Sharer.Result.
     */
    public interface EfunFbShareCallBack {
        void onSuccess(String postId);

        void onCancel();

        void onError(String message);
    }
}
