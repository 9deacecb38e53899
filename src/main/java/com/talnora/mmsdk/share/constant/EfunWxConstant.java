/*
 * Names the three WeChat share destinations as an enum.
 */
package com.talnora.mmsdk.share.constant;

/**
 * 微信分享常量
 */
public class EfunWxConstant {

    /**
     * 微信分享目标：好友、朋友圈、收藏
     */
    public enum EfunWxShareType {
        WxFriend,
        WxFriendCircle,
        WxFavorite
    }
}
