/*
 * Converts a Facebook friend JSON array into EfunSocialUserInfo objects tagged with login type
 * "fb". Ids, names and the picture's url and size are read through optional lookups.
 */
package com.talnora.interfaces.feature.invite.util;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunSocialUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 社交好友数据的解析
 */
public class EfunSocialHelper {

    /**
     * Turns a Facebook friend list ({id, name, picture:{data:{url, width, height}}} per item) into
     * user infos. A malformed list gives null.
     */
    public static ArrayList<EfunSocialUserInfo> parseFriendList(Activity activity, JSONArray friends) {
        ArrayList<EfunSocialUserInfo> infos = new ArrayList<EfunSocialUserInfo>();
        try {
            // A null array throws NullPointerException here, outside the catch. An empty array
            // yields an empty list.
            for (int i = 0; i < friends.length(); i++) {
                // An item that is not an object throws JSONException, which discards the items
                // already parsed and makes the method return null.
                JSONObject friend = friends.getJSONObject(i);
                EfunSocialUserInfo info = new EfunSocialUserInfo();
                info.setLoginType("fb");
                info.setThirdId(friend.optString("id"));
                info.setDisplayUserName(friend.optString("name"));
                JSONObject picture = friend.optJSONObject("picture");
                JSONObject data = picture == null ? null : picture.optJSONObject("data");
                // Without picture or data the icon fields keep the info's defaults. For example,
                // {"id":"7","name":"A"} gives thirdId "7", name "A" and no icon, while a missing
                // name would become "".
                if (data != null) {
                    info.setIconUrl(data.optString("url"));
                    info.setIconWidth(data.optInt("width"));
                    info.setIconHeight(data.optInt("height"));
                }
                infos.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return infos;
    }
}
