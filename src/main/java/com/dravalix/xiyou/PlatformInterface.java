/*
 * Bridges a Unity game to a native platform SDK on Android. Static methods, called from the game
 * side, copy role and server details into the shared roleInfo record. They then forward that data
 * as ParamsContainer or JSONObject payloads, either to the ZenvovoGameSdkProxy singleton or, by
 * function name, through ZenvovoPluginHelper to the custom manager. The instance implements the
 * SDK's init, session and pay callbacks and relays their outcomes to the game through
 * MainActivity.sendU3dMessage or UnityPlayer.UnitySendMessage. The constructor must run before any
 * method that reads mainAitivity or roleInfo, and the role setters must run before DealMessage,
 * doSdkPay and the payload builders. Many branches depend on whether getPlatformName contains
 * "efun".
 */
package com.dravalix.xiyou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoException;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has two halves that share its static fields. The SDK calls the instance callbacks at
 * the bottom, and the game calls the static methods. A second construction replaces mainAitivity
 * and resets roleInfo to a fresh MyRoleInfo, dropping every role value set before.
 */
public class PlatformInterface implements IZenvovoInitCallBack, IZenvovoSessionCallBack, IZenvovoPayCallBack {
    /**
     * Caches the last bind-phone state reported to EfunQueryBind. It starts true and is set back
     * to true whenever the query errors or its result has no readable boolean "state".
     * GetEfunBindPhone returns this field without querying again.
     */
    static private boolean bIsEFunBinFone = true;
    /**
     * Activity passed to every SDK and plugin call and used for runOnUiThread. The constructor
     * sets it, and getClientId also sets it when it is still null.
     */
    public static MainActivity mainAitivity;

    /**
     * Single mutable role record written by the Set* methods and read at call time by DealMessage,
     * doSdkPay and most payload builders. A payload therefore carries whatever values were set
     * last.
     */
    public static MyRoleInfo roleInfo;

    private static final String TAG = "unity";

    //平台处理类型
    public static enum PLATFORM_DEAL_TYPE {
        PDT_NULL,        // 空
        PDT_USERCENTER,    // 渠道会员中心
        PDT_WEBBBS,       // web论坛
        PDT_WEBBACKUP,     // web备用
        PDT_WEBTOTAL,//提交角色信息
        PDT_TOTAL_CREATEROLE, //创建角色
        PDT_TOTAL_ENTERGAME,//角色进入
        PDT_LEVEL_CHANGE,//角色升级
        PDT_GAME_ACTIVE,  //激活游戏
        PDT_WEBURL,        // 打开url
        PDT_MAX
    }

    /**
     * Stores the activity in the static field and starts a blank role record. This must happen
     * before the game calls any static method that touches mainAitivity or roleInfo.
     */
    public PlatformInterface(MainActivity mainAitivity) {
        Log.d(TAG, "初始化Platforminterface");
        PlatformInterface.mainAitivity = mainAitivity;
        roleInfo = new MyRoleInfo();
    }

    /**
     * Reads the PlatformID parameter as a string and parses it. Integer.parseInt throws
     * NumberFormatException for null or non-decimal text, such as "abc", and the exception
     * propagates to the caller.
     */
    public static int GetPlatformID() {

        return Integer.parseInt(ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity, PlatformParamsType.PlatformID));

    }

    //游戏内登录到平台
    public static void doSdkLogin() {
        // Login is posted to the activity's UI thread and this method returns before it starts.
        // The result arrives later through onLoginSuccess, onLoginFailed or onLoginCancel.
        mainAitivity.runOnUiThread(new Runnable() {
            public void run() {
                ZenvovoGameSdkProxy.getInstance().Login(mainAitivity);
            }
        });
    }

    //游戏内登出平台
    public static void GameToPlatformLogout() {
        // Uses the same UI-thread hop as doSdkLogin. This method sends nothing to the game; the
        // game is told only if the SDK later calls onLogout.
        mainAitivity.runOnUiThread(new Runnable() {
            public void run() {
                ZenvovoGameSdkProxy.getInstance().Logout(mainAitivity);
            }
        });
    }

    //设置区信息
    public static void SetAreaInfo(String sid, String serverName) {
        // Only updates roleInfo; nothing goes to the SDK until DealMessage or a payload builder
        // reads these fields.
        roleInfo.setServerId(sid);
        roleInfo.setServerName(serverName);
    }

    //设置角色信息
    public static void SetRoleInfo(String roleName, String roleId) {
        // The short overload touches only name and id, leaving level, balance, profession and
        // times as they were set before.
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleId(roleId);
    }

    //有的渠道sdk需要平台币、等级、创角时间
    public static void SetRoleInfo(String roleName, String roleId, String profession, int serverId, int coin, int level, long creatTime) {
        // Coin and level are stored as decimal strings, so level 35 becomes "35". Profession and
        // creation time go straight into public fields of roleInfo, and DealMessage later sends
        // the creation time as role_creat_time.
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setGameGoldBalance(String.valueOf(coin));
        roleInfo.setRoleLevel(String.valueOf(level));
        roleInfo.profession = profession;
        roleInfo.createRoleTime =creatTime ;
    }

    //需要vip等级跟战力的渠道
    public static void SetOtherRoleInfo(String gameUnion, String gameUnionID, long battleValue, String vipLevelName) {
        // Battle value is later sent by DealMessage as role_power, and gameUnion as
        // role_gameunion_name. vipLevelName overwrites any value stored by setVipLevel, so
        // whichever of the two runs last wins.
        roleInfo.gameUnion = gameUnion;
        roleInfo.gameUnionID = gameUnionID;
        roleInfo.battleValue = battleValue;
        roleInfo.setVipLevel(vipLevelName);
    }

    //数据处理,更新,必须在setRoleInfo之后调用
    public static void DealMessage(int nFunIndex, String szLevel) {
        // Only for a level-up, the level argument first replaces the stored level after every "#"
        // is removed, so "#42#" is stored as "42". For every other index, szLevel is ignored.
        if (nFunIndex == PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal()) {
            String rolestr = szLevel.replace("#", "");
            roleInfo.setRoleLevel(rolestr);
        }

        // One container is built from the current roleInfo for every index. Any index outside the
        // four branches below, such as PDT_USERCENTER (1), builds it and then sends nothing.
        ParamsContainer ctn = new ParamsContainer();
        ctn.putString("usermark", roleInfo.userID);
        ctn.putString("role_id", roleInfo.getRoleId());
        ctn.putString("role_level", roleInfo.getRoleLevel());
        ctn.putString("role_name", roleInfo.getRoleName());
        ctn.putString("role_gameunion_name", roleInfo.gameUnion);
        ctn.putString("role_vip_level", roleInfo.getVipLevel());
        ctn.putString("serverno", roleInfo.getServerId());
        ctn.putString("server_name", roleInfo.getServerName());
        ctn.putString("role_gamegold_balance", roleInfo.getGameGoldBalance());
        ctn.putString("role_creat_time", String.valueOf(roleInfo.createRoleTime)); //创角时间
        ctn.putString("role_upgrade_time", String.valueOf(roleInfo.upgrade_time));
        // role_recharge_balance reads the same game-gold balance as role_gamegold_balance, so the
        // two keys always carry equal values.
        ctn.putString("role_recharge_balance", roleInfo.getGameGoldBalance());
        ctn.putString("role_power", String.valueOf(roleInfo.battleValue));

        // Entering the game and submitting role info both map to DATA_SERVER_ROLE_INFO, so the SDK
        // receives identical data types for those two events.
        if (nFunIndex == PLATFORM_DEAL_TYPE.PDT_TOTAL_CREATEROLE.ordinal()) { //创建角色
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_CREATE_ROLE, ctn);
        } else if (nFunIndex == PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal()) {//角色升级
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_ROLE_LEVELUP, ctn);
        } else if (nFunIndex == PLATFORM_DEAL_TYPE.PDT_WEBTOTAL.ordinal()) {//提交角色信息
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_SERVER_ROLE_INFO, ctn);
        } else if (nFunIndex == PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal()) {//角色进入
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_SERVER_ROLE_INFO, ctn);
        }

    }

    public static void setVipLevel(int vipLevel) {
        // Numeric counterpart of the VIP name set in SetOtherRoleInfo; for example, setVipLevel(5)
        // stores "5".
        roleInfo.setVipLevel(String.valueOf(vipLevel));
    }

    //设置升级时间
    public static void SetRoleLevelupTime(long time) {
        // Stored for DealMessage's role_upgrade_time. The unit is whatever the caller passes,
        // because nothing here converts it.
        roleInfo.upgrade_time = time;
    }

    //关闭悬浮图标
    public static void CloseFloatIcon() {
        try {
            // Asks the SDK, by function name, to tear down its floating window. Any exception is
            // printed and swallowed, so onLogout finishes even if this call fails.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunDestoryPlatform"); // 执行窗口回收
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //联运客服系统
    public static void OpenCustomerSystem() {
        Object[] obj = new Object[1];
        JSONObject jobj = new JSONObject();
        // Selects one of two customer-service routes by platform name. The contains check is
        // case-sensitive and queries the SDK again on each call.
        if (getPlatformName().contains("efun")) {
            try {
                // The efun route passes the JSONObject directly to callFunction, using snake_case
                // keys and a fixed remark.
                jobj.put("serverno", roleInfo.getServerId()); //非空时必传
                jobj.put("server_name", roleInfo.getServerName()); //非空时必传
                jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
                jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
                jobj.put("role_level", roleInfo.getRoleLevel());
                jobj.put("role_vip_level", roleInfo.getVipLevel());
                jobj.put("remark", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunCustomerService", jobj);
        } else {
            try {
                // Other platforms get the same role data under different key names, for example
                // serverID and serveName.
                jobj.put("serverID", roleInfo.getServerId()); //非空时必传
                jobj.put("serveName", roleInfo.getServerName()); //非空时必传
                jobj.put("roleID", roleInfo.getRoleId()); //非空时必传
                jobj.put("roleName", roleInfo.getRoleName()); //非空时必传
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The plugin helper takes an Object[] of arguments, so the JSON is flattened to a
            // string in slot 0. If a put failed above, the partly filled object is still sent.
            obj[0] = jobj.toString();

            ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "customerSystem", obj);
        }

    }

    //绑定手机
    public static void BindPhone() {
        // Unlike OpenCustomerSystem, this passes a ParamsContainer object rather than a JSON
        // string as the single plugin argument, with camelCase role and server keys.
        Object[] obj = new Object[1];
        ParamsContainer params = new ParamsContainer();
        params.putString("roleId", roleInfo.getRoleId());
        params.putString("roleName", roleInfo.getRoleName());
        params.putString("serverId", roleInfo.getServerId());
        params.putString("serverName", roleInfo.getServerName());

        obj[0] = params;

        ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "funBindPhone", obj);
    }

    public static void Share(String url, int type) {
        // The plugin receives two arguments in this order: the params, then a callback. That
        // callback ignores both outcomes, so the game gets no share result from this route. The
        // type goes as a decimal string, so 2 becomes "2".
        Object[] obj = new Object[2];
        IZenvovoCallBack<String> callback = new IZenvovoCallBack<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(ZenvovoException e) {
            }
        };

        ParamsContainer params = new ParamsContainer();
        params.putString("imageUrl", url);
        params.putString("shareType", String.valueOf(type));

        obj[0] = params;
        obj[1] = callback;

        ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "funShare", obj);
    }

    //支付
    public static void doSdkPay(String id, String name, String productCode,
                                int count, float price, String callBackInfo, String currency) {
        // Price goes through String.valueOf(float), so 6.0f becomes "6.0" and 0.99f becomes
        // "0.99". The same id fills both item id and order id, and name fills both item name and
        // description.
        ZenvovoPayParams info = new ZenvovoPayParams();
        // callBackInfo returns in the pay onSuccess callback as extrasParams, which lets the game
        // match the result to its order.
        info.setmExtrasParams(callBackInfo);//订单透传信息
        info.setmItemAmount(String.valueOf(price));//购买物品总额
        info.setmItemCount(count);//购买物品数量
        info.setmItemDescription(name);//购买物品详情描述
        info.setmItemId(id);//购买物品ID
        info.setmItemName(name);//购买物品名称
        info.setmItemType("钻石");//购买物品类型
        info.setmCurrency(currency);//货币类型
        info.setmOrderId(id);//订单ID

        // roleInfo is attached as it stands at this moment, so role and server setters must
        // already have run.
        info.setmRoleInfo(roleInfo);//角色、区服信息
        ZenvovoGameSdkProxy.getInstance().Pay(mainAitivity, info);
    }

    //platform信息
    public static String getPlatformName() {
        // Returns the SDK's PlatformType parameter. Callers test it for "efun" each time instead
        // of caching the value.
        return ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity, PlatformParamsType.PlatformType);
    }

    //卡普
    public static String getKaoPuNextChannel() {
        // Each of these getters casts the plugin call's result to String. A non-String result
        // throws ClassCastException to the caller, while a null result is returned as null.
        return (String) ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "getNextChannel");
    }

    public static String getKaoPuOpenId() {

        return (String) ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "getOpenId");
    }

    public static String getKaopuToken() {
        return (String) ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "getToken");
    }

    public static String getChildChannel() {
        return (String) ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "getChildChannel");
    }

    /**
     * Returns true when the caller should close the game itself, which happens when no SDK login
     * is recorded or when GetExitUI returns 0. Otherwise it opens the SDK exit flow and returns
     * false, and the game must not exit on its own.
     */
    public static boolean ExitGame() {
        if (MainActivity.bisSDKLogin) {
            //GetExitUI返回0时由游戏自行退出，否则走平台的退出界面
            if (ZenvovoGameSdkProxy.getInstance().GetExitUI(mainAitivity) != 0) {
                ZenvovoGameSdkProxy.getInstance().Exit(mainAitivity, new IZenvovoExitCallBack() {
                    @Override
                    public void onChannelExit() {
                        // Both exit callbacks finish the activity and then kill the process.
                        // finish alone would leave the process and Unity runtime alive, so
                        // killProcess ends them at once. Anything the game needs saved must be
                        // saved before ExitGame.
                        mainAitivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onGameExit() {
                        mainAitivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                return false;
            }
        }
        return true;
    }

    public static String getEveData() {
        // Passes the SDK's string through without parsing or checking it.
        String result = ZenvovoGameSdkProxy.getInstance().GetEveData();
        return result;
    }


    /**
     * Sends a named event with the current role and server fields. Any exception from building the
     * JSON or from the call is printed and ignored, so the game never learns of a failed post.
     */
    public static void EfunEventPost(String EventName) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
            jobj.put("serverno", roleInfo.getServerId()); //非空时必传
            jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
            jobj.put("role_level", roleInfo.getRoleLevel());
            jobj.put("server_name", roleInfo.getServerName());
            jobj.put("eventname", EventName);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunEvet", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a third-party pay flow using the role fields, with product, stone and money left as
     * empty strings. The callback ignores both outcomes, so this method reports nothing to the
     * game.
     */
    public static void EfunTWThirdPay() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("pay_type", "PAY_THIRD_PLATFORM");
            jobj.put("serverno", roleInfo.getServerId()); //非空时必传
            jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
            jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
            jobj.put("role_level", roleInfo.getRoleLevel());
            jobj.put("remark", "");

            jobj.put("product_id", "");
            jobj.put("pay_stone", "");
            jobj.put("pay_money", "");

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunPay", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty JSON object. The cached bind flag is refreshed only by EfunQueryBind, which
     * runs from onLoginSuccess, not by this call.
     */
    public static void EfunBindPhone() {
        try {
            JSONObject jobj = new JSONObject();
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunBind", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width and height ratios go as the strings "0.9", not as numbers. EfunOpenAdsWall sends the
     * same pair.
     */
    public static void EfunOpenAnnounce() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("widthRatio", "0.9");
            jobj.put("heightRatio", "0.9");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenAnnounce", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunOpenAdsWall() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("widthRatio", "0.9");
            jobj.put("heightRatio", "0.9");

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenAdsWall", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the key roleLevel, unlike the role_level of the other efun payloads, so keys must not
     * be copied between builders unchanged.
     */
    public static void EfunOpenAppComment(String CustomizedKey, String CustomizedValue) {
        try {

            JSONObject jobj = new JSONObject();
            jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
            jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
            jobj.put("serverno", roleInfo.getServerId()); //非空时必传
            jobj.put("roleLevel", roleInfo.getRoleLevel());

            jobj.put("CustomizedKey", CustomizedKey); //非空时必传
            jobj.put("CustomizedValue", CustomizedValue); //非空时必传

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenAppComment", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Efun绑定接口
    public static boolean GetEfunBindPhone() {
        return bIsEFunBinFone;
    }

    /**
     * Asynchronous: the method returns at once and the flag changes only when the SDK calls back.
     * JSONObject.getBoolean accepts a Boolean or the strings "true" and "false". A missing key or
     * any other value throws, and the catch then stores true, just as onError does.
     */
    private static void EfunQueryBind() {
        try {
            JSONObject jobj = new JSONObject();
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunQueryBind", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        bIsEFunBinFone = result.getBoolean("state");
                    } catch (Exception e) {
                        bIsEFunBinFone = true;
                    }
                }

                @Override
                public void onError(ZenvovoException e) {
                    bIsEFunBinFone = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Efun获取用户ID用户token
    public static void GetEfunUserIDAndToken() {

        try {
            // Expects a JSONObject from the "LoginParams" plugin function and forwards it under
            // "EfunLoginInfo". A ClassCastException from another result type, or any other
            // failure, is only logged. onLoginSuccess schedules this call 50 ms after sending
            // LoginSuccess.
            JSONObject jsonObject = (JSONObject) ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(), "LoginParams");
            MainActivity.sendU3dMessage("EfunLoginInfo", jsonObject);
        } catch (Exception e) {
            Log.e(TAG, "获取efun登录参数失败" + e.toString());
        }

    }

    /**
     * Sends serverno and role_id as empty strings, so this page does not depend on roleInfo having
     * been set.
     */
    public static void EfunOpenAuthority() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("serverno", "");
            jobj.put("role_id", "");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunOpenWebPage", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the same role fields as EfunFinishGuide. No callback is given, so the game receives
     * no result.
     */
    public static void EfunOpenAccountCenter() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
            jobj.put("serverno", roleInfo.getServerId()); //非空时必传
            jobj.put("server_name", roleInfo.getServerName());
            jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
            jobj.put("role_level", roleInfo.getRoleLevel());
            jobj.put("role_vip_level", roleInfo.getVipLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunMemberCenter", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches from MainActivity.mainActivity rather than mainAitivity. Uri.parse does not
     * validate the text, and startActivity throws ActivityNotFoundException if no app handles the
     * URI; the exception reaches the caller.
     */
    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        MainActivity.mainActivity.startActivity(intent);
    }

    /**
     * The required role fields come from roleInfo, so SetAreaInfo and SetRoleInfo must run before
     * this.
     */
    public static void EfunFinishGuide() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
            jobj.put("serverno", roleInfo.getServerId()); //非空时必传
            jobj.put("server_name", roleInfo.getServerName());
            jobj.put("role_id", roleInfo.getRoleId());// 非空时必传
            jobj.put("role_level", roleInfo.getRoleLevel());
            jobj.put("role_vip_level", roleInfo.getVipLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "finishGuide", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type, image URI and video path are forwarded unchecked; only role_id comes from roleInfo.
     */
    public static void EfunCafeHome(String type, String image, String video) {
        try {

            JSONObject jobj = new JSONObject();
            jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
            jobj.put("cafeType", type); //非空时必传
            jobj.put("httpImageUri", image);
            jobj.put("fileVideoPath", video);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunCafeHome", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取客户端ID
    public static String getClientId() {
        // Unlike the other methods, this one tolerates a missing constructor call by casting
        // MainActivity.mainActivity into the shared field. That assignment persists, so later
        // calls use it too.
        if (mainAitivity == null) {
            Log.d(TAG, "mainActivity 上下文为空");
            mainAitivity = (MainActivity) MainActivity.mainActivity;
        }
        return ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity, PlatformParamsType.ClientId);
    }

    //领取预注册奖励
    public static void EfunGetGooglePromoPurchase() {
        // On success, the full result goes to the game as "GetAsiaPregistor". Errors are dropped,
        // so a failed claim reaches the game as silence.
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
            jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
            jobj.put("serverno", roleInfo.getServerId()); //非空时必传
            jobj.put("role_level", roleInfo.getRoleLevel());
            jobj.put("type", "PRE_REGISTRATION"); //固定为 PRE_REGISTRATION

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "consumeGooglePromoPurchase", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.d(TAG, "预注册奖励领取结果=" + result.toString());
                    MainActivity.sendU3dMessage("GetAsiaPregistor", result);
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询预注册奖励
    public static void EfunCheckGooglePromoPurchase() {
        // Asks the SDK whether a pre-registration reward is waiting.
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
            jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
            jobj.put("serverno", roleInfo.getServerId()); //非空时必传
            jobj.put("role_level", roleInfo.getRoleLevel());
            jobj.put("type", "PRE_REGISTRATION"); //固定为 PRE_REGISTRATION

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "checkGooglePromoPurchase", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        // Only an int state of 1 sends the game a message, and that message has no
                        // payload. Any other state, a missing key or an SDK error sends nothing,
                        // so the game should treat silence as no reward.
                        int state = result.getInt("state");
                        Log.d(TAG, "预注册奖励查询结果=" + state);
                        if (state == 1) {
                            //有预注册奖励时通知U3D
                            MainActivity.sendU3dMessage("CheakAsiaPregistor");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享
    public static void EfunFBURLShare(String shareLinkUrl, String sharePictureUrl, String shareCaption, String shareDescription) {
        // On success, the game gets "EfunShareSuccess" with stype 1, the same code as
        // EfunFBImageShare; KakaoShare uses 2. The game can tell share routes apart only by that
        // field.
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("shareLinkUrl", shareLinkUrl); // 分享连接
            jobj.put("sharePictureUrl", sharePictureUrl); // 分享图片连接
            jobj.put("shareCaption", shareCaption); // 分享要带的标题
            jobj.put("shareDescription", shareDescription); // 分享描述

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "facebookOnlineShare", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                   try {
                        JSONObject jObject = new JSONObject();
                        jObject.put("stype", 1);
                        MainActivity.sendU3dMessage("EfunShareSuccess", jObject);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(ZenvovoException e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享
    public static void EfunFBImageShare(String imageURL) {
        try {
            JSONObject jobj = new JSONObject();

            // BitmapFactory.decodeFile treats imageURL as a local file path and returns null for a
            // missing or undecodable file. That null is still sent in the one-element array.
            Bitmap bitmap = BitmapFactory.decodeFile(imageURL);
            Bitmap[] bits = new Bitmap[1];
            bits[0] = bitmap;
            // JSONObject.put keeps the array as a raw object, so the bitmap reaches the SDK only
            // as an in-process object; toString would not carry it.
            jobj.put("bitmaps", bits);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "facebookLocalPicShare", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        JSONObject jObject = new JSONObject();
                        jObject.put("stype", 1);
                        MainActivity.sendU3dMessage("EfunShareSuccess", jObject);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, the game gets "EfunShareSuccess" with stype 2, which separates this route from
     * the two stype 1 shares.
     */
    public static void KakaoShare(String title, String message, String templateId) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("title", title);
            jobj.put("message", message);
            jobj.put("templateId", templateId);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "kakaoShare", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        JSONObject jObject = new JSONObject();
                        jObject.put("stype", 2);
                        MainActivity.sendU3dMessage("EfunShareSuccess", jObject);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunMessageReadState() {
        try {

            JSONObject jobj = new JSONObject();

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunMessageReadState", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Unlike most callbacks here, this one calls UnityPlayer.UnitySendMessage
                    // directly, targeting the "SDK_Object" receiver with result.toString(). Errors
                    // are only logged.
                    UnityPlayer.UnitySendMessage("SDK_Object", "EfunMessageReadState", result.toString());
                    Log.d(TAG, "EfunMessageReadState=" + result.toString());
                }

                @Override
                public void onError(ZenvovoException e) {
                    Log.e(TAG, "EfunMessageReadState=" + e.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunSetLanguage(String language) {
        try {
            // Maps the game's uppercase codes to the SDK's locale strings. Any other code passes
            // through unchanged, so "JA_JP" stays "JA_JP". contentEquals is exact and
            // case-sensitive, and a null language throws NullPointerException, which the catch
            // prints.
            String languageTmp = language;
            if (language.contentEquals("ZH_CN")) {
                languageTmp = "zh_CH";
            } else if (language.contentEquals("ZH_TW")) {
                languageTmp = "zh_HK";
            } else if (language.contentEquals("EN_US")) {
                languageTmp = "en_US";
            } else if (language.contentEquals("IN_ID")) {
                languageTmp = "en_ID";
            } else if (language.contentEquals("TH_TH")) {
                languageTmp = "th_TH";
            }

            JSONObject jobj = new JSONObject();
            jobj.put("type", languageTmp);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunSetLanguage", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////Goat///////////////////////////////////////////
    public static void GTAccountLogin(String txtAccount, String txtPassword) {
        // Sends username and password with no callback, so this method itself reports nothing to
        // the game.
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("username", txtAccount);
            jobj.put("password", txtPassword);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtAccountLogin", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GTBindRole(String id, String name, String serverno, String server_name) {
        // Errors from building the JSON are swallowed, but the call still goes out, possibly
        // without some keys. The SDK call sits outside the try, so its exceptions reach the
        // caller.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("role_id", id);
            jobj.put("role_name", name);
            jobj.put("serverno", serverno);
            jobj.put("server_name", server_name);
        } catch (Exception e) {
        }

        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtBindingRole", jobj);
    }

    public static void GTBindSocial(String type) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("type", type);

            // Tags the SDK result with msgType "GTBindSocial" and sends it as "GoatCallBack". The
            // GT callbacks below share that channel and differ only in msgType, so the game
            // dispatches on that field. If tagging throws, GoatCallBack goes out with no payload.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtBindingSocial", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        result.put("msgType", "GTBindSocial");
                        MainActivity.sendU3dMessage("GoatCallBack", result);
                    } catch (Exception e) {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GTBindEmailAccount(String username, String password, String code) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("username", username);
            jobj.put("password", password);
            // The verification code goes under "captcha", and success is tagged "GTBindEmail".
            jobj.put("captcha", code);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtBindingAccount", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        result.put("msgType", "GTBindEmail");
                        MainActivity.sendU3dMessage("GoatCallBack", result);
                    } catch (Exception e) {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GTChangePassword(String username, String password, String new_pwd) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("username", username);
            jobj.put("password", password);
            // The old password goes under "password" and the new one under "newpassword". SDK
            // errors are dropped without telling the game.
            jobj.put("newpassword", new_pwd);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtChangePassword", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        result.put("msgType", "GTChangePassword");
                        MainActivity.sendU3dMessage("GoatCallBack", result);
                    } catch (Exception e) {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GTResetPassword(String username, String new_pwd, String code) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("username", username);
            // Here the new password goes under "password", not under "newpassword" as in
            // GTChangePassword, together with the code as "captcha".
            jobj.put("password", new_pwd);
            jobj.put("captcha", code);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtResetPassword", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        result.put("msgType", "GTResetPassword");
                        MainActivity.sendU3dMessage("GoatCallBack", result);
                    } catch (Exception e) {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GTSendEmail(String username) {
        try {
            JSONObject jobj = new JSONObject();
            // Success is tagged "GTSendEmail"; failure sends nothing.
            jobj.put("username", username);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtSendEmail", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        result.put("msgType", "GTSendEmail");
                        MainActivity.sendU3dMessage("GoatCallBack", result);
                    } catch (Exception e) {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GTFBImageShare(String imageURL) {
        try {
            JSONObject jobj = new JSONObject();

            // Decodes the image the same way as EfunFBImageShare, with the same null case. The
            // result instead returns over GoatCallBack, tagged "GTFBImageShare", rather than as
            // EfunShareSuccess.
            Bitmap bitmap = BitmapFactory.decodeFile(imageURL);
            Bitmap[] bits = new Bitmap[1];
            bits[0] = bitmap;
            jobj.put("bitmaps", bits);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtShareImageToFb", jobj, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        result.put("msgType", "GTFBImageShare");
                        MainActivity.sendU3dMessage("GoatCallBack", result);
                    } catch (Exception e) {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(ZenvovoException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GTSocialLogin(String type) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("type", type);

            // Passes only the social type and no callback, so this method sends nothing to the
            // game.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtSocialLogin", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String GTUserEntity() {
        String result = "";
        try {
            JSONObject jobj = new JSONObject();

            // Synchronous: returns the result's toString. A throw, including a
            // NullPointerException when the SDK returns null, leaves the initial "". So "" means
            // either no entity or a failure.
            result = ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtUserEntity", jobj).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void GTCustomService() {
        // Passes no payload and has no try, so any exception reaches the caller.
        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtCustomService");
    }

    public static void GetPayList() {
        // Success and failure both call the same Unity method, getPayListCallback, so the game
        // must tell them apart from the param string. The true flag and "cash" type are fixed
        // here.
        ZenvovoGameSdkProxy.getInstance().GetPayList(mainAitivity, true, "cash", new IZenvovoPayListCallBack() {

            @Override
            public void onSuccess(String param) {
                UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", param);
            }

            @Override
            public void onFail(String param) {
                UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", param);

            }
        });
    }

    public static void GTTrackEvent(String event_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The two channel names go as a raw String array inside the JSON, just as the bitmaps
            // do in the share calls.
            String[] thirdPlatform = {"ADJUST", "FIREBASE"};

            jsonObject.put("event_name", event_name);
            jsonObject.put("event_channel", thirdPlatform);
            jsonObject.put("role_id", roleInfo.getRoleId());
            jsonObject.put("role_name", roleInfo.getRoleName());
            jsonObject.put("role_level", roleInfo.getRoleLevel());
            jsonObject.put("serverno", roleInfo.getServerId());
            jsonObject.put("server_name", roleInfo.getServerName());
            jsonObject.put("role_vip_level", roleInfo.getVipLevel());
            jsonObject.put("role_gamegold_balance", roleInfo.getGameGoldBalance());
            // role_creat_time goes as the stored value, not as a string as in DealMessage. The
            // event is sent even if building the JSON failed partway.
            jsonObject.put("role_creat_time", roleInfo.createRoleTime);

        } catch (Exception e) {
        }

        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "gtTrackEvent", jsonObject);
    }

    public static void ShowFloatIcon() {
        try {
            // Counterpart of CloseFloatIcon; it reads role fields, so call it after the role has
            // been set.
            JSONObject jobj = new JSONObject();
            jobj.put("role_name", roleInfo.getRoleName()); //非空时必传
            jobj.put("serverno", roleInfo.getServerId()); //非空时必传
            jobj.put("role_id", roleInfo.getRoleId()); //非空时必传
            jobj.put("role_level", roleInfo.getRoleLevel());
            jobj.put("remark", "1");

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity, "efunShowPlatform", jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String productCode, String billNo, String callbackInfo) {
        // Sends the bill number, plus the callBackInfo given to doSdkPay as extrasParams, under
        // "payCallback". productCode is not forwarded.
        Log.d(TAG, "-------onSuccess");
        JSONObject jobj = new JSONObject();

        try {
            jobj.put("billNo", billNo);
            jobj.put("extrasParams", callbackInfo);
            MainActivity.sendU3dMessage("payCallback", jobj);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Nothing happens on init success; the game starts login itself through doSdkLogin.
     */
    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitFailure(String arg0) {
        // The SDK's failure message is logged and passed to MainActivity.CrashReport; no message
        // is sent to the game.
        Log.e(TAG, "-------onInitFailure");
        MainActivity.CrashReport(arg0);
    }

    @Override
    public void onLoginSuccess(ZenvovoSession session) {
        // Sends userID and token, plus sessionID, which carries the session's product code. The
        // bind query below still runs if this block throws.
        Log.d(TAG, "-------onLoginSuccess");
        JSONObject jobj = new JSONObject();

        try {
            jobj.put("userID", session.getmUserID());
            jobj.put("token", session.getmToken());
            jobj.put("sessionID", session.getmProductCode());
            MainActivity.sendU3dMessage("LoginSuccess", jobj);
            // new Handler() binds to the current thread's Looper and throws if that thread has
            // none; the catch would log it and skip the delayed fetch. The 50 ms delay lets
            // LoginSuccess reach the game before EfunLoginInfo.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GetEfunUserIDAndToken();
                }
            }, 50);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // On efun platforms, this refreshes bIsEFunBinFone asynchronously after each successful
        // login.
        if (getPlatformName().contains("efun")) {
            EfunQueryBind();
        }

    }

    @Override
    public void onSwitchAccount(ZenvovoSession session) {
        // Reports an account switch to the game as a plain logout. The new session's data is not
        // forwarded, so the game gets no new credentials from this callback.
        MainActivity.sendU3dMessage("PlatformToGameLogout");
    }

    @Override
    public void onLogout() {
        // On efun platforms, the floating icon is closed after the game has been told of the
        // logout.
        MainActivity.sendU3dMessage("PlatformToGameLogout");
        if (getPlatformName().contains("efun")) {
            CloseFloatIcon();
        }
    }

    @Override
    public void onLoginFailed(String loginType) {
        // Login failure is only logged; unlike a cancel, it sends the game no message.
        Log.d(TAG, "-------onLoginFailed");
    }

    @Override
    public void onLoginCancel() {
        Log.d(TAG, "-------onLoginCancel");
        // Sends LoginCancel with an empty JSON object as its payload.
        MainActivity.sendU3dMessage("LoginCancel", new JSONObject());

    }

    @Override
    public void onFail(String reservedParam) {
        // Pay failure, cancel and page close are only logged, so the game hears of a payment only
        // when it succeeds, through payCallback.
        Log.d(TAG, "-------onFail");
    }           //充值失败提示

    @Override
    public void onCancel(String reservedParam) {
        Log.d(TAG, "-------onCancel");
    }           //充值取消提示

    @Override
    public void onClosePayPage(String productCode, String mUserID, String mToken) {
        Log.d(TAG, "-------onClosePayPage");
    }    //关闭充值页面


}
