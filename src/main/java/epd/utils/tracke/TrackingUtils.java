/*
 * Supplies fixed Chinese label strings for in-app analytics, grouped by screen area (community,
 * customer service, recharge, personal centre and the floating button). It also has a static init
 * that keeps a Context, and a track method that takes an action, a name and a game code. Callers
 * pass these constants to track. Apart from the static Context set by init, the class holds no
 * state, and the shown code needs no particular order between init and track.
 */
package epd.utils.tracke;

import android.content.Context;

public class TrackingUtils {
    /**
     * Static, so the Context passed to init stays referenced for as long as the class is loaded,
     * and each later call to init replaces it.
     */
    private static Context mContext;
    private static final String EVENT="内嵌APP";

    /**
     * Action labels, one per top-level area or sub-page, matching the action parameter of track by
     * name. Each sub-page constant carries its parent's prefix, for example
     * ACTION_CS_STAFF_SERVICE sits under ACTION_CS.
     */
    public static final String  ACTION_HIDDEN="隐藏";
    public static final String  ACTION_COMMUNITY="社区";
    public static final String  ACTION_COMMUNITY_FORUM="讨论区";
    public static final String  ACTION_COMMUNITY_LIVE="直播";
    public static final String  ACTION_COMMUNITY_PLAY_BACK="回放";
    public static final String  ACTION_COMMUNITY_YOUTUBE="YouTube";
    public static final String  ACTION_CS="客服";
    public static final String  ACTION_CS_STAFF_SERVICE="人工客服";
    public static final String  ACTION_CS_RESPONSE="客服回复";
    public static final String  ACTION_RECHARGE="储值";
    public static final String  ACTION_PERSON="我的";
    public static final String  ACTION_PERSON_MESSAGE="我的消息";
    public static final String  ACTION_PERSON_TASK="我的任务";
    public static final String  ACTION_PERSON_SAFE="账号安全";
    public static final String  ACTION_PERSON_RECORD="我的记录";
    public static final String  ACTION_FLOATBUTTON="点击悬浮按钮";

    /**
     * Name label for the floating button's hide entry, in the form of the name argument of track.
     */
    public static final String  NAME_FLOATBUTTON_HIDE="隐藏icon";

    /**
     * Click-count labels for the community area, each a complete fixed string. The ones containing
     * XX hold it literally, because this class performs no substitution on any label.
     */
    public static final String TAG_COMMUNITY_TOTAL="【社区】总点击";
    public static final String TAG_COMMUNITY_BANNER="各Banner 点击数（以Banner 所设置的图片标题命名）";
    public static final String TAG_COMMUNITY_SUMMARY="【资讯】点击数";
    public static final String TAG_COMMUNITY_VIDEO="【视频】点击数";
    public static final String TAG_COMMUNITY_FORUM="【讨论区】点击数";
    public static final String TAG_COMMUNITY_SHOP="【积分商城】点击数";
    public static final String TAG_COMMUNITY_CLOSE="【社区关闭】点击数";
    public static final String TAG_COMMUNITY_LIVE_VIDEO="XX直播点击数";
    public static final String TAG_COMMUNITY_PLAY_BACK_VIDEO="XX回放点击数";
    public static final String TAG_COMMUNITY_FORUM_CLOSE="【讨论区关闭】点击数";
    public static final String TAG_COMMUNITY_YOUTUBE_VIDEO="XX视频点击数";

    /**
     * Click-count labels for customer service, including the follow-up question screens (add
     * picture and submit), and for the recharge area.
     */
    public static final String TAG_CS_TOTAL="【客服】总点击";
    public static final String TAG_CS_STAFF="【人工客服】点击数";
    public static final String TAG_CS_MINI_ASSIST="【小秘书】点击数";
    public static final String TAG_CS_CLOSE="【客服关闭】点击数";
    public static final String TAG_CS_STAFF_SERVICE_ADD_PICTURE="【添加图片】点击数";
    public static final String TAG_CS_STAFF_SERVICE_SUBMIT="【提交】点击数";
    public static final String TAG_CS_RESPONSE="【客服回复】点击数";
    public static final String TAG_CS_RESPONSE_DELETE="【消息列表】的删除点击数";
    public static final String TAG_CS_RESPONSE_DETAIL_ADD_PICTURE="【追问-添加图片】点击数";
    public static final String TAG_CS_RESPONSE_DETAIL_SUBMIT="【追问-提交】点击数";
    public static final String TAG_RECHARGE_TOTAL="【储值】总点击";
    public static final String TAG_RECHARGE_MAIN="【储值主页】点击数";
    public static final String TAG_RECHARGE_CLOSE="【储值关闭】点击数";

    /**
     * Click-count labels for the personal centre and its message, record and account-safety
     * sub-pages.
     */
    public static final String TAG_PERSON_TOTAL="【我的】总点击";
    public static final String TAG_PERSON_CHANGE_ICON="【更换】头像点击数";
    public static final String TAG_PERSON_MESSAGE="【我的消息】点击数";
    public static final String TAG_PERSON_TASK="【我的任务】点击数";
    public static final String TAG_PERSON_RECORD="【我的记录】点击数";
    public static final String TAG_PERSON_SAFE="【账号安全】点击数";
    public static final String TAG_PERSON_SIGN_IN="【签到】点击数";
    public static final String TAG_PERSON_MESSAGE_COMMENT="【评论与赞】点击数";
    public static final String TAG_PERSON_MESSAGE_SYSTEM="【系统消息】点击数";
    public static final String TAG_PERSON_RECORD_GAME_GIFT="【游戏礼包】点击数";
    public static final String TAG_PERSON_RECORD_DOT_CARD_GIFT="【点卡礼包】点击数";
    public static final String TAG_PERSON_RECORD_INTEGRAL="【积分记录】点击数";
    public static final String TAG_PERSON_SAFE_INFO="【个人资料】点击数";
    public static final String TAG_PERSON_SAFE_PHONE="【手机验证】点击数";
    public static final String TAG_PERSON_SAFE_MAIL_VALIDATE="【邮箱验证】点击数";
    public static final String TAG_PERSON_MAIL_CHANGE="【更改邮箱】点击数";

    /**
     * Overwrites the shared static Context on every call, and a null argument is stored as is.
     */
    public static void init(Context context) {
        mContext = context;
    }

    // 统计功能未启用，调用不做任何事
    public static void track(String action,String name,String gameCode){
    }
}
