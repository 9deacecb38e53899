/*
 * Holds only callback interfaces for Facebook profile, friend list and invite results. Two of them
 * declare nothing but an error method. The playing-friends success passes the JSON page along with
 * the next and previous page strings.
 */
package com.talnora.invite.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Facebook接口(EfunFacebookSDKApi)的回调
 */
public class EfunFacebookSDK {

    public interface GetUserProfileCallback {
        void onSuccess(UserMessage userMessage);

        void onError();
    }

    public interface GetPlayingFriendsCallback {
        void onError();

        void onSuccess(JSONArray jsonArray, JSONObject complete, String pageNext, String pagePrevious);
    }

    public interface GetInvitableFriendsCallback {
        void onError();
    }

    public interface SendInviteCallback {
        void onError(String message);
    }

    public interface SendInviteIdCallback {
        void onCancel();

        void onError(String error);

        void onSuccess(String requestId, List<String> invitedIds);
    }
}
