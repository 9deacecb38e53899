/*
 * Builds and holds the ordered list of login methods, and keeps a device-bind user name and a
 * login count in the local "Efun.db" store. initLoginSwitch first installs an order built from
 * local resource flags, then replaces it if the remote switch callback reports success with a
 * non-empty "login" entry. Until that callback replaces the list, getLoginOrderBeans returns the
 * local order. Both order builders filter entries through ThirdSdkUtil checks and end with
 * Collections.sort. The bind name is written and read under the same "efun_mac_username" key, and
 * initMacBindStatus turns it into a parameter on ProxyManager.
 */
package com.talnora.os.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.bean.LoginOrderBean;
import com.talnora.os.bean.ServerOrderBean;
import com.talnora.os.callback.CheckMAcBindOrNot;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 
 * @desc 登陆工具类
 *
 */
public class EfunLoginUtils {

    /**
     * Lazily created in getInstance and shared with ThirdSdkUtil.hasServerPhone, which reads its
     * current order.
     */
    private static EfunLoginUtils efunLoginUtils;
    /**
     * Set true by getDefaultOrder and false by getServerOrder; on hms getServerOrder calls
     * getDefaultOrder after clearing it, so it ends up true.
     */
    private boolean isDefault;
    /**
     * Stays empty until initLoginSwitch runs.
     */
    private ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();

    private EfunLoginUtils() {

    }

    public static EfunLoginUtils getInstance() {
        if (efunLoginUtils == null) {
            efunLoginUtils = new EfunLoginUtils();
        }
        return efunLoginUtils;
    }

    /**
     * 初始化登陆顺序：先用本地配置，再根据交换机配置更新
     *
     * @param context
     */
    public void initLoginSwitch(final Context context) {
        // Set synchronously so callers have an order before the switch callback arrives; if the
        // call fails or never returns, this local list stays.
        loginOrderBeans = getDefaultOrder(context);
        EfunSwitchHelper.switchInitByTypeNames(context, "login", new OnEfunSwitchCallBack() {

            @Override
            public void switchCallBack(SwitchParameters data) {
                String errorCode = data.getCode();

                // Any code other than "e1000" keeps the local order.
                if ("e1000".equals(errorCode)) {// 业务成功
                    //根据参数返回登陆顺序
                    String loginSwitch = data.getSwitchByKey("login");
                    // A missing or empty login entry also keeps the local order.
                    if (!TextUtils.isEmpty(loginSwitch)) {//管理后台有交换机登录配置
                        loginOrderBeans = getServerOrder(context, loginSwitch);
                    }
                }
            }
        });
    }

    public void initMacBindStatus(final Context cxt) {
        // Cleared first so a parameter from an earlier call doesn't survive when no name is
        // stored.
        ProxyManager.getInstance().setCheckMacBindCallbackParam(null);
        String username = EfunDatabase.getSimpleString(cxt,"Efun.db","efun_mac_username");
        if(!TextUtils.isEmpty(username)){
            // A stored name alone is taken as bound (true), with no server check.
            CheckMacBindCallbackParam param = new CheckMacBindCallbackParam(username, true);
            ProxyManager.getInstance().setCheckMacBindCallbackParam(param);
        }
    }


    /**
     * 获取绑定参数
     *
     * @param cxt
     */
    private void setMacBindParamFromServer(final Context cxt) {
        // The server check runs only when the device uses a private UUID or the storage permission
        // request (request code 33) returns true; cxt must be an Activity or the cast throws
        // ClassCastException.
        if (EfunLocalUtil.isPrivateUUID(cxt) || PermissionUtil.requestPermissions_STORAGE((Activity) cxt, 33)) {
            RequestManager.checkMacHasBound(cxt, new CheckMAcBindOrNot() {
                @Override
                public void onFinish(boolean hasBound, String userName) {
                    // Overwrites the ProxyManager parameter even when unbound; the name is
                    // persisted only when non-empty.
                    CheckMacBindCallbackParam param = new CheckMacBindCallbackParam(userName, hasBound);
                    ProxyManager.getInstance().setCheckMacBindCallbackParam(param);
                    saveBindUserName(cxt, userName);
                }
            });
        }
    }

    /**
     * 保存绑定用户名
     *
     * @param userName
     */
    public void saveBindUserName(Context cxt, String userName) {
        // Null or empty names are skipped, so a previously saved name is kept.
        if (!TextUtils.isEmpty(userName)) {
            EfunDatabase.saveSimpleInfo(cxt,"Efun.db","efun_mac_username",userName);
        }
    }

    /**
     * 保存登录次数
     * @param cxt
     */
    public void saveLoginCount(Context cxt){//保存登录次数
        // Read, increment, write: a stored 4 becomes 5 and 5 is logged.
        int count = EfunDatabase.getSimpleInteger(cxt,"Efun.db","login_count");
        EfunDatabase.saveSimpleInteger(cxt,"Efun.db","login_count",count+1);
        EfunLogUtil.logI("登录次数："+(count+1));
    }

    /**
     * 获取登录次数
     * @param cxt
     */
    public int getLoginCount(Context cxt){//获取登录次数
        return EfunDatabase.getSimpleInteger(cxt,"Efun.db","login_count");
    }

    /**
     * 判断传参（逗号分隔）中是否有当前的版本
     * @param version
     * @return
     */
    private boolean isCurrentVersion(Context context,String version){
        boolean result = false;
        // Null or empty input gives no entries, so the result is false; entries are compared
        // exactly with no trimming, so "12, 13" holds " 13", which won't match "13".
        String[] versionsArray = TextUtils.isEmpty(version)? new String[]{} : version.split(",");
        for(String temp : versionsArray){
            if(temp.equals(EfunLocalUtil.getVersionCode(context))){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 根据服务端配置生成登录顺序
     *
     * @param context
     * @return
     */
    private ArrayList<LoginOrderBean> getServerOrder(Context context, String switchData) {
        EfunLogUtil.logD("使用服务端配置初始化登录");
        isDefault = false;
        ArrayList<LoginOrderBean> orderBeans = null;

        // On hms the server data is ignored entirely and the local hms order is returned before
        // any parsing.
        if (ThirdSdkUtil.hasHms(context)) {//hms 平台取本地的配置
            return getDefaultOrder(context);
        }

        // Gson throws on malformed JSON, which would propagate out of the switch callback.
        ServerOrderBean serverOrderBean = new Gson().fromJson(switchData, ServerOrderBean.class);
        ArrayList<LoginOrderBean> serverOrderBeans = serverOrderBean.getLogintype();
        orderBeans = new ArrayList<>();
        for (LoginOrderBean temp : serverOrderBeans) {

            // A version list naming the running version hides that entry; with version "12,13" and
            // current code "13" the entry is dropped.
            if(isCurrentVersion(context, temp.getVersion())){//当前版本屏蔽的登录方式直接不显示
                continue;
            }

            // Types not listed here are dropped silently; a null type would make the String switch
            // throw NullPointerException.
            switch (temp.getLogintype()) {
                case "mac":
                case "efun":
                    orderBeans.add(temp);
                    break;
                case "twitter":
                    if (ThirdSdkUtil.hasTwitter(context)) {
                        orderBeans.add(temp);
                    }
                    break;
                case "phonelogin":
                    if (ThirdSdkUtil.hasPhone(context)) {
                        // The server name "phonelogin" is renamed to "phone_login", the name the
                        // local order and ThirdSdkUtil.hasServerPhone use.
                        temp.setLogintype("phone_login");
                        orderBeans.add(temp);
                    }
                    break;
                case "fb":
                    if (ThirdSdkUtil.hasFb(context)) {
                        orderBeans.add(temp);
                    }
                    break;
                case "google":
                    if (ThirdSdkUtil.hasGoogle(context)) {
                        orderBeans.add(temp);
                    }
                    break;
                case "vk":
                    if (ThirdSdkUtil.hasVk(context)) {
                        orderBeans.add(temp);
                    }
                    break;
            }

        }

        // Uses LoginOrderBean's natural ordering; order values come from the server unchanged,
        // unlike the fixed values in getDefaultOrder.
        Collections.sort(orderBeans);
        return orderBeans;
    }

    /**
     * 本地默认登录顺序，hms 平台只保留部分登录方式
     *
     * @param context
     * @return
     */
    private ArrayList<LoginOrderBean> getDefaultOrder(Context context) {
        EfunLogUtil.logD("使用本地配置初始化登录");
        isDefault = true;
        ArrayList<LoginOrderBean> orderBeans = new ArrayList<>();
        // Fixed order values are mac 1, phone_login 2, efun 3, google 4, fb 5, twitter 6, vk 7, so
        // gaps remain when an optional type is absent.
        LoginOrderBean loginOrderBean = new LoginOrderBean();
        loginOrderBean.setLogintype("mac");
        loginOrderBean.setOrder(1);
        orderBeans.add(loginOrderBean);

        if (ThirdSdkUtil.hasPhone(context)) {//有配置手机号登录
            loginOrderBean = new LoginOrderBean();
            loginOrderBean.setLogintype("phone_login");
            loginOrderBean.setOrder(2);
            orderBeans.add(loginOrderBean);
        }

        loginOrderBean = new LoginOrderBean();
        loginOrderBean.setLogintype("efun");
        loginOrderBean.setOrder(3);
        orderBeans.add(loginOrderBean);

        if (ThirdSdkUtil.hasGoogle(context)) {//有配置google信息
            loginOrderBean = new LoginOrderBean();
            loginOrderBean.setLogintype("google");
            loginOrderBean.setOrder(4);
            orderBeans.add(loginOrderBean);
        }

        if (ThirdSdkUtil.hasFb(context)) {//有配置FBid
            loginOrderBean = new LoginOrderBean();
            loginOrderBean.setLogintype("fb");
            loginOrderBean.setOrder(5);
            orderBeans.add(loginOrderBean);
        }
        if (ThirdSdkUtil.hasTwitter(context)) {//有配置推特API
            loginOrderBean = new LoginOrderBean();
            loginOrderBean.setLogintype("twitter");
            loginOrderBean.setOrder(6);
            orderBeans.add(loginOrderBean);
        }
        if (ThirdSdkUtil.hasVk(context)) {//有配置VKid
            loginOrderBean = new LoginOrderBean();
            loginOrderBean.setLogintype("vk");
            loginOrderBean.setOrder(7);
            orderBeans.add(loginOrderBean);
        }

        // The hms entry is added with order 0, but the loop below reassigns it to 1.
        if (ThirdSdkUtil.hasHms(context)) {//hms 平台：只保留 hms、efun、mac、手机登录，依次排序，其余移除
            loginOrderBean = new LoginOrderBean();
            loginOrderBean.setLogintype("hms");
            loginOrderBean.setOrder(0);
            orderBeans.add(loginOrderBean);

            // After a removal i is decremented so the element shifted into slot i is still
            // checked; with [mac, efun, google, fb, hms], google is removed at i=2, then fb is
            // checked at i=2 and removed, leaving hms 1, efun 2, mac 3.
            for (int i = 0; i < orderBeans.size(); i++) {
                LoginOrderBean temp = orderBeans.get(i);
                switch (temp.getLogintype()) {
                    case "hms":
                        temp.setOrder(1);
                        break;
                    case "efun":
                        temp.setOrder(2);
                        break;
                    case "mac":
                        temp.setOrder(3);
                        break;
                    case "phone_login":
                        temp.setOrder(4);
                        break;
                    default:
                        orderBeans.remove(temp);
                        i--;
                        break;
                }
            }
        }
        Collections.sort(orderBeans);
        return orderBeans;
    }


    /**
     * Returns the held list itself; initLoginSwitch replaces it wholesale rather than editing it.
     */
    public ArrayList<LoginOrderBean> getLoginOrderBeans() {
        return loginOrderBeans;
    }
}
