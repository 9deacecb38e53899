/*
 * Singleton that drives the floating platform button inside a host Activity. It validates the
 * game's parameter map, then fetches CDN domains, member data, a server switch for the button, the
 * menu config and red-dot data, and finally shows the floating button or opens one module page.
 * Each step runs in the previous step's callback, so the order is CDN, login timing, member,
 * button switch, config, then either red dots and the button or a module page; a failed step or a
 * finishing Activity ends the chain, silently or with a toast. Most state lives in the shared
 * PlatformContext singleton, plus the isOpenModule and isStop flags here. pauseAndStop, resume and
 * destory control the floating window and the online-time counter from the host lifecycle.
 */
package epd.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.google.gson.Gson;

import epd.base.EfunBaseAsynCallback;
import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.config.bean.RedDotBean;
import epd.config.cdn.CdnUtils;
import epd.event.util.PlatformEventUtil;
import epd.floating.FloatingWindowManager;
import epd.floating.bean.FloatItemBean;
import epd.floating.listener.PopItemClickListener;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.utils.tracke.TrackingUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台模块统一管理类
 */
public class PlatformManager {

    // 单例
    private static PlatformManager egPL = null;

    /**
     * Weak reference to the last Activity passed to startPlatform or openModule. It stays null
     * until one of them runs.
     */
    private WeakReference<Activity> mActivity = null;
    //标识是否已经暂停统计
    private boolean isStop = false;
    //平台任务单例
    private PlatformContext platformContext = PlatformContext.getInstance();

    /**
     * Telephony service fetched in initNetworkConfig and handed to PlatformContext.
     */
    private TelephonyManager tm;

    // 记录是否是通过openModule接口
    private boolean isOpenModule = false;
    // 打开模块参数key
    private static final String OPEN_MODULE = "open_module";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private PlatformManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static PlatformManager getInstance() {
        if (egPL != null) {
            return egPL;
        }
        egPL = new PlatformManager();
        return egPL;
    }

    /**
     * 平台入口:开启悬浮图标
     *
     * @param activity
     */
    public void startPlatform(Activity activity, HashMap<String, Object> paramsMaps) {

        PlatformLogUtil.logI("启动悬浮按钮");
        PlatformLogUtil.logI("参数：");
        PlatformLogUtil.logI(paramsMaps.toString());

        // 清除打开模块参数
        paramsMaps.remove(OPEN_MODULE);

        // The flag is read before it is reset so that one openModule call forces exactly one full
        // re-initialisation. openModule sets it, the next startPlatform sees true here and skips
        // the same-params shortcut, and later calls see false again. The open_module key was
        // removed just above so that a map reused from openModule does not make config handling
        // open a page.
        boolean openModule = isOpenModule;

        isOpenModule = false;

        // Stored so getActivity can return the host later without keeping it alive after it
        // finishes.
        mActivity = new WeakReference(activity);

        // 检查传入的参数，并保存
        if (platformContext.checkParamsLegal(activity, paramsMaps)) {
            // 是否是同样参数拉起,同时判断是否要重新跳转模块页面
            if (platformContext.isSameParams(paramsMaps) && !openModule) {
                // CDN域名集合是否为空,空则重新获取
                if (platformContext.getPlatUrlMaps().isEmpty()
                        || !platformContext.initUrl(activity)) {
                    // Reached when the same parameters are passed again with no openModule call in
                    // between. CDN domains are refetched only if the URL map is empty or initUrl
                    // rejects it; the map is checked first, so initUrl runs only on a non-empty
                    // map. initCDNConfig gets no callback here, so nothing else is chained.
                    PlatformLogUtil.logI("动态域名集合为空，重新获取CDN域名");
                    initCDNConfig(activity, null);
                }
                PlatformLogUtil.logI("平台已经初始化并且没有传入参数没改变，跳过初始化过程");
                // The shortcut path only resumes timing and the floating window; member, config
                // and button data from the earlier run are reused.
                resume(activity);
            } else {
                // A present member means an earlier session was initialised, so destory clears its
                // timer, window and context data before setInfo stores the new parameters.
                if (platformContext.getMember() != null) {
                    destory(activity);
                }

                platformContext.setInfo(activity, paramsMaps);
                // 开始初始化配置数据：初始化cdn、member信息
                init(activity, new EfunBaseAsynCallback() {
                    // Runs after CDN setup. Login timing starts before the member request, so it
                    // is recorded even if later steps fail.
                    @Override
                    public void callback() {
                        // 登录统计
                        startLoginTimeStastics(activity);
                        // 获取member信息
                        initMemberInfo(activity, paramsMaps, new EfunBaseAsynCallback() {
                            @Override
                            public void callback() {
                                // Reached only once member data matches the current UID; the
                                // button switch request then continues the chain to config and red
                                // dots.
                                initFloatingButtonSwitch(activity, paramsMaps);
                            }
                        });
                    }
                });
            }
        } else {
            // Apart from the new activity reference and the cleared open-module flag, invalid
            // parameters change nothing.
            PlatformLogUtil.logI("平台传入非法参数，初始化失败");
        }
    }

    /**
     * 登录时间统计
     *
     * @param activity
     */
    private void startLoginTimeStastics(Activity activity) {
        // 登录统计
        PlatformLogUtil.logI("开始进行登录时长的统计");
        EfunLogUtil.efunToast(activity, "开始统计时长");
        // Previous session's online time, read before timeStartStatictics starts a new count.
        long oldGameOnlineTime = CommonUtil.getLastOnlineTime(activity);
        PlatformLogUtil.logI("上次登录统计的时长：" + oldGameOnlineTime
                + "分");
        CommonUtil.timeStartStatictics(activity);

        // UID of the last login, from the platform.db key-value store. When none is stored, the
        // current UID is used, so a first login reports itself as its own predecessor.
        String oldUid = EfunDatabase.getSimpleString(activity,
                "platform.db", "UID");
        if (EfunStringUtil.isEmpty(oldUid)) {
            oldUid = PlatformContext.getInstance().getUid();
        }
        PlatformLogUtil.logI("上次登录的UID-oldUid:" + oldUid);
        // The current UID is saved before the report string is built, so the next login reads it
        // as oldUid.
        EfunDatabase
                .saveSimpleInfo(activity, "platform.db", "UID",
                        PlatformContext.getInstance().getUid());
        // The report string joins the old UID, the old online time and the current UID: old UID
        // "A", time 12 and current UID "B" give "A_12_0-B".
        PlatformContext
                .getInstance()
                .setPlateFormOnline(
                        oldUid + "_" + oldGameOnlineTime + "_0-"
                                + PlatformContext.getInstance().getUid());
        PlatformLogUtil.logI("PlateFormOnline"
                + PlatformContext.getInstance().getPlateFormOnline(false));
    }

    /**
     * 初始化网络配置
     *
     * @param activity
     */
    private void initNetworkConfig(Activity activity) {
        // 初始化网络运营商
        tm = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        PlatformContext.getInstance().setTm(tm);

        // 初始化网络数据使用状态
        if (CommonUtil.isWifiActive(activity)) {
            // On Wi-Fi the flag is always reset to all ones. On other networks an existing flag is
            // kept, and only an empty one gets the all-ones default.
            PlatformContext.getInstance().setNetFlag("111111111");
        } else {
            if (EfunStringUtil.isEmpty(PlatformContext.getInstance().getNetFlag())) {
                PlatformContext.getInstance().setNetFlag("111111111");
            }
        }
    }

    /**
     * 初始化member信息
     *
     * @param activity
     * @param callback
     */
    private void initMemberInfo(final Activity activity, final HashMap<String, Object> paramsMaps, final EfunBaseAsynCallback callback) {
        // 初始化成直接成功返回
        Member member = PlatformContext.getInstance().getMember();
        // Skips the request when the cached member belongs to the current UID, so repeated starts
        // for the same user cost no round trip. A missing member, a null UID or a different UID is
        // refetched.
        if (member != null && member.getUid() != null && member.getUid().equals(PlatformContext.getInstance().getUid())) {
            if (callback != null) {
                callback.callback();
            }
        } else {
            PlatformLogUtil.logI("member接口");

            // On every failure path below, the callback is not called, so the startup chain stops
            // at this step.
            RequestManager.initMemberInfo(new EpdRequestCallback() {

                @Override
                public void onSuccess(String result) {
                    PlatformLogUtil.logI("member信息请求成功 Result = " + result);
                    // A finishing Activity ends the chain without touching state.
                    if (activity.isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Member responses signal success with code "1000", unlike the "e1000"
                        // that config and red-dot responses use.
                        if (!"1000".equals(jsonObject.optString("code"))) {
                            //member请求失败返回
                            return;
                        }
                    } catch (JSONException e) {
                        PlatformLogUtil.logI("Member json信息解析错误 result = " + result);
                        e.printStackTrace();
                        return;
                    }

                    // 初始化获取平台登录member，获取地址
                    Gson gson = new Gson();
                    // The same JSON is parsed again as a Member. Store and browser addresses are
                    // derived after setMember, so that call must come first.
                    Member member = gson.fromJson(result, Member.class);
                    platformContext.setMember(member);
                    platformContext.setStoreAddress(activity);
                    platformContext.setBrowserAddress(activity);
                    if (callback != null) {
                        callback.callback();
                    }
                }

                @Override
                public void onError() {
                    if (activity.isFinishing()) {
                        return;
                    }

                    // Only a toast is shown; the request is not retried, and the chain ends.
                    EfunLogUtil.efunToast(activity, "请求个人资料失败");
                }
            });
        }
    }

    /**
     * 初始化平台Config信息
     *
     * @param activity
     */
    private void initPlatformConfig(final Activity activity, final HashMap<String, Object> paramsMaps) {
        PlatformLogUtil.logI("config接口");

        // On success the config is stored. Then either a module page opens, when the map holds
        // open_module, or red dots are fetched and the button is shown.
        RequestManager.initPlatformConfigs(activity,
                new EpdRequestCallback() {

                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        PlatformLogUtil.logI("Config配置请求成功 Result = " + result);

                        Gson gson = new Gson();
                        ConfigInfo configInfos = gson.fromJson(result, ConfigInfo.class);

                        String code = configInfos.getCode();
                        // Any code other than "e1000" ends here without calling onError, so
                        // neither the cached config nor the button is used.
                        if ("e1000".equals(code)) {
                            ConfigInfo.DataBean dataBean = configInfos.getData();
                            if (dataBean != null) {
                                List<ConfigInfo.SubListBean> subList = dataBean.getMenuSwitch();
                                // The config is stored before the menu list is checked. An empty
                                // list therefore replaces the cached config, and the onError
                                // fallback then finds nothing to reuse.
                                platformContext.setConfigInfo(configInfos);

                                if (null != subList && subList.size() > 0) {
                                    String module = (String) paramsMaps.get(OPEN_MODULE);
                                    if (!TextUtils.isEmpty(module)) {
                                        // 通过openModule进入平台
                                        openModuleFragment(activity, paramsMaps, module);
                                    } else {
                                        // 获取平台客服和商城红点
                                        initPlatformRedDot(activity, paramsMaps);
                                    }

                                } else {
                                    PlatformLogUtil.logI("Config配置请求有误，解析失败");
                                    // onError is called directly to fall back on the cached
                                    // config. When data was null, setConfigInfo was skipped, so an
                                    // earlier config with a non-empty menu list still lets the
                                    // button or page open.
                                    onError();
                                }
                            } else {
                                PlatformLogUtil.logI("Config配置请求有误，解析失败");
                                onError();
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        PlatformLogUtil.logI("Config配置请求失败");
                        // The fallback needs a cached config with at least one menu entry; without
                        // one the chain ends here. On this path red dots are not fetched, and the
                        // button opens with the existing float items.
                        if (platformContext.getConfigInfo() != null
                                && platformContext.getConfigInfo().getData() != null
                                && platformContext
                                .getConfigInfo().getData().getMenuSwitch() != null
                                && platformContext
                                .getConfigInfo().getData().getMenuSwitch().size() > 0) {
                            String module = (String) paramsMaps.get(OPEN_MODULE);
                            if (!TextUtils.isEmpty(module)) {
                                // 通过openModule进入平台
                                openModuleFragment(activity, paramsMaps, module);
                            } else {
                                openFloatButton(activity, platformContext.getFloatItemInfos());
                            }
                        }
                    }
                });
    }

    /**
     * 初始化悬浮按钮开关
     *
     * @param activity
     */
    private void initFloatingButtonSwitch(final Activity activity, final HashMap<String, Object> paramsMaps) {
        PlatformLogUtil.logI("请求悬浮按钮开关");
        // Server switch for the floating button. Code "1" means on, and the returned buttons list
        // rebuilds the float items before the config request.
        RequestManager.initFloatSwitch(activity, new EpdRequestCallback() {

            @Override
            public void onSuccess(String result) {
                PlatformLogUtil.logI("悬浮按钮开关请求成功 Result = " + result);
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        PlatformLogUtil.logI("服务端悬浮按钮开关状态为开启");
                        // With code "1" but no buttons key, nothing further runs and the button is
                        // never shown.
                        if (jsonObject.has("buttons")) {
                            JSONArray mJsonArray = jsonObject
                                    .optJSONArray("buttons");
                            // Float items are cleared and rebuilt on each response. The red-dot
                            // module list is only appended to here and is cleared in destory.
                            platformContext.getFloatItemInfos().clear();
                            // Supported types. Entries of any other type are dropped, compared
                            // case-sensitively, so a response with types cs, shop and video keeps
                            // cs and video.
                            List<String> popupTypeList = Arrays.asList(new String[]{"cs",
                                    "platformStore", "person",
                                    "community", "fhide",
                                    "video"});
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject object = mJsonArray
                                        .optJSONObject(i);
                                if (object != null) {
                                    String typeString = object.optString("type");

                                    // 只添加支持的按钮类型
                                    if (popupTypeList.contains(typeString)) {
                                        FloatItemBean floatItemBean = new FloatItemBean();
                                        floatItemBean.setItemType(object
                                                .optString("type"));
                                        floatItemBean.setItemName(object
                                                .optString("name"));
                                        platformContext.getFloatItemInfos()
                                                .add(floatItemBean);
                                        // Three types also register a red-dot module: cs as "cs",
                                        // platformStore as "store" and video as "video".
                                        if ("cs"
                                                .equalsIgnoreCase(object
                                                        .optString("type"))) {
                                            platformContext.getRedDotModuleList().add("cs");
                                        }

                                        if ("platformStore"
                                                .equalsIgnoreCase(object
                                                        .optString("type"))) {
                                            platformContext.getRedDotModuleList().add("store");
                                        }
                                        if ("video"
                                                .equalsIgnoreCase(object
                                                        .optString("type"))) {
                                            platformContext.getRedDotModuleList().add("video");
                                        }
                                    }
                                }
                            }
                            // Config is requested only after every button is parsed, so the float
                            // item list is complete when the button opens.
                            initPlatformConfig(
                                    activity, paramsMaps);
                        }
                    } else {
                        // Switch off: the chain ends with a toast and no button.
                        PlatformLogUtil.logI("服务端悬浮按钮开关状态为关闭");
                        EfunLogUtil.efunToast(activity, "服务端悬浮按钮开关状态为关闭");
                    }
                } catch (JSONException e) {
                    // Malformed JSON ends the chain silently.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                PlatformLogUtil.logI("悬浮按钮开关请求失败");

            }
        });
    }

    /**
     * 初始化流程
     *
     * @param activity
     * @param asynCallback
     */
    private void init(Activity activity, EfunBaseAsynCallback asynCallback) {
        // CDN setup receives the caller's callback, which carries the rest of the chain. Network
        // and tracking setup run as soon as initCDNConfig returns and are not part of that chain.
        initCDNConfig(activity, asynCallback);

        // 初始化网络配置
        initNetworkConfig(activity);

        // 初始化统计管理器
        TrackingUtils.init(activity);

    }

    /**
     * 初始化CDN动态域名链接
     *
     * @param activity
     * @param callback
     */
    private void initCDNConfig(final Activity activity, final EfunBaseAsynCallback callback) {
        // CdnUtils fills the shared URL map using the area and game code held in PlatformContext.
        CdnUtils.init(activity, platformContext.getPlatUrlMaps(), platformContext.getArea(), platformContext.getGameCode(), new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                PlatformLogUtil.logI("当前默认的url列表：");
                // A finishing Activity stops the chain, because the callback is skipped.
                if (activity.isFinishing()) {
                    return;
                }
                PlatformLogUtil.logI(platformContext.getPlatUrlMaps()
                        .toString());

                // initUrl decides whether the dynamic domains are usable. On failure only a toast
                // is shown and the callback still runs, so startup continues with whatever URL map
                // is present.
                if (platformContext.initUrl(activity)) {
                    PlatformLogUtil.logI("动态域名的url列表：");
                    PlatformLogUtil.logI(platformContext.getPlatUrlMaps().toString());
                } else {
                    EfunLogUtil.efunToast(activity, "下载不到CDN资源，请检查相关配置。");
                }
                if (callback != null) {
                    callback.callback();
                }
            }
        });
    }


    /**
     * 通过openModule进入平台
     */
    public void openCsFunction(Activity activity, HashMap<String, Object> paramsMaps) {

        PlatformLogUtil.logI("游戏调用打开客服页面接口");
        // Module_CS is the same module key that the cs float item opens.
        openModule(activity, paramsMaps, "Module_CS");
    }

    /**
     * 通过openModule进入视频页
     *
     * @param activity
     * @param paramsMaps
     */
    public void openVideoFunction(Activity activity, HashMap<String, Object> paramsMaps) {

        PlatformLogUtil.logI("游戏调用打开视频页面接口");
        // Module_Video is the same module key that the video float item opens.
        openModule(activity, paramsMaps, "Module_Video");
    }

    /**
     * 打开平台指定模块页面
     *
     * @param activity
     * @param paramsMaps
     * @param module     指定模块
     */
    private void openModule(final Activity activity, final HashMap<String, Object> paramsMaps, final String module) {
        // A null map only logs; no flag or state changes.
        if (paramsMaps == null) {
            // 游戏传参为空时直接返回
            PlatformLogUtil.logI("参数列表为空");
            return;
        }

        PlatformLogUtil.logI("参数：");
        PlatformLogUtil.logI(paramsMaps.toString());

        // 设置标志位isOpenModule
        isOpenModule = true;

        // isOpenModule has just been set, so the next startPlatform re-initialises fully instead
        // of only resuming.
        mActivity = new WeakReference(activity);

        // 设置当前要拉起模块的type
        paramsMaps.put(OPEN_MODULE, module);

        // 参数合法性检测
        if (platformContext.checkParamsLegal(activity, paramsMaps)) {

            // The caller's map now carries open_module, so setInfo stores it and
            // initPlatformConfig later routes to openModuleFragment; startPlatform removes the key
            // again. Unlike startPlatform, this path makes no destory call, starts no login timing
            // and sends no button switch request.
            platformContext.setInfo(activity, paramsMaps);
            // 开始初始化配置数据：初始化cdn、member、config信息
            init(activity, new EfunBaseAsynCallback() {

                @Override
                public void callback() {
                    // 获取member信息
                    initMemberInfo(activity, paramsMaps, new EfunBaseAsynCallback() {

                        @Override
                        public void callback() {
                            // With a cached config, only a non-null menu list is needed to open
                            // the page directly. Otherwise the config request opens it, which
                            // requires a non-empty list from the response or the cache.
                            if (platformContext.getConfigInfo() != null
                                    && platformContext.getConfigInfo().getData() != null
                                    && platformContext
                                    .getConfigInfo().getData().getMenuSwitch() != null) {
                                openModuleFragment(activity, paramsMaps, module);
                            } else {
                                initPlatformConfig(activity, paramsMaps);
                            }
                        }
                    });
                }
            });

        } else {
            PlatformLogUtil.logI("平台传入非法参数，初始化失败");
        }
    }

    /**
     * 通过openModule接口打开模块页面
     *
     * @param activity     当前Activity
     * @param paramMaps    参数Map
     * @param openedModule 需要打开的模块
     */
    private void openModuleFragment(Activity activity, HashMap<String, Object> paramMaps, String openedModule) {
        PlatformLogUtil.logI("打开客服页面");
        // Builds the same extras that float item clicks use: the module key under Intent_Module,
        // inside a bundle stored as Intent_Bundle_Data, read by FragmentContainerActivity.
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent();
        mBundle.putString("Intent_Module", openedModule);
        mIntent.putExtra("Intent_Bundle_Data", mBundle);
        mIntent.setClass(activity, FragmentContainerActivity.class);
        activity.startActivity(mIntent);
    }


    /**
     * 打开悬浮图标
     *
     * @param act
     * @param buttons
     */
    private void openFloatButton(final Activity act, ArrayList<FloatItemBean> buttons) {

        // The list passed in is PlatformContext's shared float item list, which the button switch
        // response rebuilds.
        FloatingWindowManager.getInstance().setFloatItems(buttons);
        FloatingWindowManager.getInstance().setArea(platformContext.getArea());
        EfunScreenUtil screen = EfunScreenUtil.getInStance(act);

        int pointY = 0;
        float floatBtnHeightRadio = platformContext.getFloatBtnHeightRatio();
        int floatBtnPxWidth = platformContext.getFloatBtnPxWidth();
        // Vertical start position. A ratio of -1, or any ratio outside the open range 0 to 1,
        // centres the button. A ratio inside that range scales the screen height, so 0.25 on a
        // screen 1080 px tall gives 270.
        if (floatBtnHeightRadio == -1) {
            // 按钮默认居中处理
            pointY = screen.getPxHeight() / 2;
        } else if (floatBtnHeightRadio > 0 && floatBtnHeightRadio < 1) {
            pointY = (int) (screen.getPxHeight() * floatBtnHeightRadio);
        } else {
            pointY = screen.getPxHeight() / 2;
        }
        PlatformLogUtil.logI("pointY:" + pointY);
        // floatBtnPxWidth and pointY place the button; clicks on popup items come back through the
        // listener below.
        FloatingWindowManager.getInstance().initFloatingView(act, floatBtnPxWidth, pointY, new PopItemClickListener() {

            @Override
            public void itemClicked(FloatItemBean itemBean, View popWindow) {
                if (itemBean != null) {
                    // The popup is removed before any item is handled, including fhide, whose
                    // dialog then restarts or stops the window.
                    act.getWindowManager().removeViewImmediate(popWindow);
                    PlatformLogUtil.logI("点击事件:" + itemBean.getItemType());
                    Bundle mBundle = new Bundle();
                    Intent mIntent = new Intent();
                    switch (itemBean.getItemType()) {

                        case "community":
                            // Each handled type uploads an event named after it, for example
                            // EPF_BTN_OPT_cs.
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + itemBean.getItemType());
                            mBundle.putString("Intent_Module",
                                    "Module_Community");
                            break;
                        case "cs":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + itemBean.getItemType());
                            mBundle.putString("Intent_Module", "Module_CS");
                            // Opening customer service or the store also clears the matching red
                            // dot; the store dot is dismissed on the server as well.
                            PlatformRedDotInfo.getInstance().updateValue("3");
                            break;
                        case "platformStore":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + itemBean.getItemType());
                            mBundle.putString("Intent_Module",
                                    "Module_Recharge");

                            PlatformRedDotInfo.getInstance().updateValue("__kRechargeIdStr_");
                            RequestManager.dismissPlatformRedDot("store", 1);
                            break;
                        case "person":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + itemBean.getItemType());
                            mBundle.putString("Intent_Module", "Module_Person");
                            break;

                        case "video":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + itemBean.getItemType());
                            mBundle.putString("Intent_Module",
                                    "Module_Video");
                            break;
                        case "fhide":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + itemBean.getItemType());
                            // 隐藏悬浮按钮
                            showConfirmHideDialog(act);
                            // Returns so that no page is launched for the hide item.
                            return;
                        // An unknown type still launches FragmentContainerActivity, but with an
                        // empty bundle that carries no Intent_Module.
                        default:
                            break;
                    }

                    mIntent.putExtra("Intent_Bundle_Data", mBundle);
                    mIntent.setClass(act, FragmentContainerActivity.class);
                    act.startActivity(mIntent);
                } else {
                    PlatformLogUtil.logI("获取的悬浮按钮模块为空");
                }
            }
        });

        PlatformEventUtil.uploadEvent(act, "EPF_BTN_SHOW");
        // If pauseAndStop ran while the async startup was in progress, the new window is stopped
        // at once and stays hidden until resume.
        if (isStop) {
            FloatingWindowManager.getInstance().windowManagerStop();
        }
    }


    /**
     * 初始化平台红点信息
     *
     * @param activity
     * @param params
     */
    private void initPlatformRedDot(final Activity activity, final Map<String, Object> params) {
        PlatformLogUtil.logI("请求平台红点信息");
        // The button is shown after this request whatever the outcome: success, a non-e1000 code,
        // bad JSON or a network error.
        RequestManager.initPlatformRedDotInfo(new EpdRequestCallback() {

            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only an e1000 response replaces red-dot data; otherwise the earlier data
                    // stays in place.
                    if ("e1000".equals(jsonObject.optString("code"))) {

                        Gson gson = new Gson();
                        RedDotBean redDotBean = gson.fromJson(result, RedDotBean.class);
                        // The parsed red-dot bean goes to both PlatformRedDotInfo and
                        // PlatformContext.
                        PlatformRedDotInfo.getInstance().init(redDotBean);
                        platformContext.setRedDotBean(redDotBean);
                        PlatformLogUtil.logI("请求平台红点信息成功");
                    }
                } catch (JSONException e) {
                    PlatformLogUtil.logI("红点json数据解析异常");
                    e.printStackTrace();
                }
                // 这里初始化悬浮按钮
                openFloatButton(activity, platformContext.getFloatItemInfos());

            }

            @Override
            public void onError() {
                PlatformLogUtil.logI("获取红点信息失败");
                // 这里初始化悬浮按钮
                openFloatButton(activity, platformContext.getFloatItemInfos());
            }
        });
    }


    public Activity getActivity() {
        // Returns null once the Activity has been collected. mActivity itself is null until
        // startPlatform or openModule has run.
        return mActivity.get();
    }

    /**
     * 销毁悬浮按钮
     *
     * @param context
     */
    public void destory(Context context) {
        PlatformLogUtil.logI("销毁悬浮按钮");

        PlatformLogUtil.logI("停止统计时长");
        EfunLogUtil.efunToast(context, "停止统计时长");
        // Stops online-time counting and blanks the stored LOGIN_TIMESTAMP, so the next session
        // starts its count fresh.
        CommonUtil.timeStopStatistics(context);
        EfunDatabase.saveSimpleInfo(context, "platform.db", "LOGIN_TIMESTAMP", "");


        // 悬浮图片等其他按钮置为不可见
        FloatingWindowManager.getInstance().windowManagerFinish();

        // 恢复初始化状态
        platformContext.setMember(null);
        // Member, parameters, red-dot bean, config and the red-dot module list are all reset. With
        // the member now null, the next startPlatform skips destory, and initMemberInfo requests
        // member data again.
        platformContext.clearInfo();
        // 将红点bean清理
        platformContext.setRedDotBean(null);
        platformContext.setConfigInfo(null);
        // 将可用模块列表清理
        platformContext.getRedDotModuleList().clear();

        PlatformRedDotInfo.getInstance().clearData();

    }

    /**
     * 画面不可见将悬浮图片置为隐藏
     *
     * @param context
     */
    public void pauseAndStop(Context context) {
        // isStop is read by openFloatButton, so a pause that lands during startup still hides the
        // button when it is created.
        isStop = true;
        PlatformLogUtil.logI("暂停统计时长");
        EfunLogUtil.efunToast(context, "暂停统计时长");
        CommonUtil.timeStopStatistics(context);
        FloatingWindowManager.getInstance().windowManagerStop();
    }

    /**
     * 将悬浮图片置为显示状态
     *
     * @param context
     */
    public void resume(Context context) {
        // Clears the pause flag before restarting the window. Timing continues the paused count
        // rather than starting a new one as startLoginTimeStastics does.
        isStop = false;
        PlatformLogUtil.logI("恢复统计时长");
        EfunLogUtil.efunToast(context, "恢复统计时长");
        CommonUtil.timeContinueStatistics(context);
        FloatingWindowManager.getInstance().windowManagerRestart(context);
    }

    /**
     * 弹出隐藏icon对话框
     *
     * @param context
     */
    private void showConfirmHideDialog(final Activity context) {
        // Cancelling, whether by button or by backing out, restarts the floating window.
        // Confirming records a tracking event and stops the window until something restarts it,
        // such as resume.
        new AlertDialog.Builder(context).setCancelable(true).setMessage
                (LanguageUtil.getString(context, "float_hint_hide")).setNegativeButton(
                LanguageUtil.getString(context, "float_hint_cancel"), new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FloatingWindowManager.getInstance().windowManagerRestart(context);
                            }
                        }).setPositiveButton(LanguageUtil.getString(context, "float_hint_confirm"), new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The tracking event carries the game code from PlatformContext.
                                TrackingUtils.track("点击悬浮按钮", "隐藏icon", platformContext.getGameCode());
                                FloatingWindowManager.getInstance()
                                        .windowManagerStop();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        FloatingWindowManager.getInstance()
                                .windowManagerRestart(context);
                    }
                }).show();
    }
}
