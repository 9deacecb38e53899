/*
 * Holds the process-wide state of the floating-button platform: the game, login and role
 * parameters passed in by the host app, the URL table, the downloaded menu config, and the red-dot
 * and online-time data. A caller runs checkParamsLegal first, which sets the Efun flag and the
 * button placement. It then runs setInfo, which copies the parameter map into fields and carries
 * that flag along. setStoreAddress and setBrowserAddress read those fields to build signed request
 * beans, and setConfigInfo flattens the menu tree into an id lookup for getBeanById. All of this
 * state lives on the one instance that getInstance returns.
 */
package epd.config;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

import epd.config.bean.BrowserAddress;
import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.config.bean.RedDotBean;
import epd.config.bean.StoreAddress;
import epd.floating.bean.FloatItemBean;
import epd.module.video.playutils.FloatVideoPlayer;
import epd.utils.CommonUtil;
import epd.utils.log.PlatformLogUtil;
import epd.utils.security.DESCoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 平台环境(储存上下文参数)
 */
public class PlatformContext {
    private PlatformContext() {
    }

    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    private static PlatformContext instance;

    /**
     * Flat lookup from id to bean for every node of the menu config tree, at any depth, filled by
     * setBeanMap.
     */
    private HashMap<String, ConfigInfo.SubListBean> beanMap = new HashMap<>();
    /**
     * Stays -1 until checkParamsLegal finds "iconLocationScal" in the map or the setter is called.
     */
    private float floatBtnHeightRatio = -1f;
    /**
     * Stays 0 unless the params ask for a right-side button, in which case it holds the screen
     * width in pixels.
     */
    private int floatBtnPxWidth = 0;
    /**
     * Set from area in checkParamsLegal; setInfo and clearInfo pass the current value on, so
     * clearing the info keeps it.
     */
    private boolean isEfun;
    private StoreAddress storeAddress;
    private BrowserAddress browserAddress;
    public static PlatformContext getInstance() {
        if (null == instance) {
            synchronized (PlatformContext.class) {
                instance = new PlatformContext();
            }
        }
        return instance;
    }

    /**
     * 检查参数是否合法，并根据area判断是否为Efun平台
     */
    public boolean checkParamsLegal(Activity activity, HashMap<String, Object> paramsMap) {
        // Each value is cast straight from the map, so every one of these keys must hold a String
        // or be absent.
        String serverCode = (String) paramsMap.get("serverCode");
        String roleId = (String) paramsMap.get("roleId");
        String uid = (String) paramsMap.get("uid");
        String area = (String) paramsMap.get("area");

        // An empty or missing area leaves isEfun at whatever it held before.
        if (!TextUtils.isEmpty(area)) {
            isEfun = CommonUtil.isEfunPlatForm(area);
        }
        // The stored value must be a boxed Float for this cast to succeed.
        if(paramsMap.get("iconLocationScal") != null){
            //悬浮球位置的百分比
            floatBtnHeightRatio = (float) paramsMap.get("iconLocationScal");
            EfunLogUtil.logI("platform","paramsMap.get(ParamsMapKey.KEY_FLOAT_ICON_LOCATION_SCALE):"+floatBtnHeightRatio);
        }
        if(paramsMap.get("isRight") != null){
            //悬浮球是否靠右
            boolean isRight = (boolean) paramsMap.get("isRight");
            // A false isRight leaves any width set earlier unchanged.
            if(isRight){
                floatBtnPxWidth = EfunScreenUtil.getInStance(activity).getPxWidth();
            }
        }


        boolean result = true;
        if (isEfun) {
            PlatformLogUtil.logI("Efun平台:" + area);
            EfunLogUtil.efunToast(activity, "Efun平台:" + area);
        } else {
            PlatformLogUtil.logI("这是Qfun平台:" + area);
            EfunLogUtil.efunToast(activity, "这是Qfun平台:" + area);
            //Qfun
        }

        // Only an empty uid or area makes the check fail; a missing serverCode or roleId just logs
        // and toasts, and the result stays true.
        if (EfunStringUtil.isEmpty(uid)) {
            EfunLogUtil.efunToast(activity, "用户ID为空，初始化平台失败");
            PlatformLogUtil.logI("用户ID为空，初始化平台失败");
            return false;
        } else if (EfunStringUtil.isEmpty(area)) {
            PlatformLogUtil.logI("区域编码:" + area);
            EfunLogUtil.efunToast(activity, "区域编码:" + area);
            return false;
        } else {
            if (EfunStringUtil.isEmpty(serverCode)) {
                PlatformLogUtil.logI("服务器ServerCode为空");
                EfunLogUtil.efunToast(activity, "服务器ServerCode为空");
            }
            if (EfunStringUtil.isEmpty(roleId)) {
                PlatformLogUtil.logI("角色ID为空");
                EfunLogUtil.efunToast(activity, "角色ID为空");
            }
        }
        return result;
    }


    /**
     * 从外部接口获取的数据
     */
    private String appKey;
    private String gameCode;
    private String area;
    private String language = "";
    private String platformType;
    private String payFrom;

    private String loginType;

    private String timestamp;

    private String sign;


    private String serverCode;

    private String efunLevel;

    private String creditId;

    private String roleId;

    private String uid;

    private String remark;

    /**
     * 设置环境参数
     */
    public void setInfo(Activity activity, HashMap<String, Object> paramsMap) {
        // Run this after checkParamsLegal, because setGameInfo receives the isEfun value that call
        // derived from area.
        String appKey = (String) paramsMap.get("appKey");
        String gameCode = (String) paramsMap.get("gameCode");
        String area = (String) paramsMap.get("area");
        String language = (String) paramsMap.get("language");
        String platformType = (String) paramsMap.get("platformType");
        String payFrom = (String) paramsMap.get("payFrom");

        String loginType = (String) paramsMap.get("loginType");
        String timestamp = (String) paramsMap.get("timestamp");
        String sign = (String) paramsMap.get("sign");

        String serverCode = (String) paramsMap.get("serverCode");
        String efunLevel = (String) paramsMap.get("efunLevel");
        String creditId = (String) paramsMap.get("creditId");
        String roleId = (String) paramsMap.get("roleId");
        String uid = (String) paramsMap.get("uid");
        String remark = (String) paramsMap.get("remark");

        setGameInfo(appKey, gameCode, area, language, platformType, payFrom, (isEfun));
        setLoginInfo(loginType, timestamp, sign);
        setRoleInfo(serverCode, efunLevel, creditId, roleId, uid, remark);
    }

    /**
     * 清空各种ID
     */
    public void clearInfo() {
        // Fields are blanked with empty strings, not null, so the getters return "" afterwards,
        // and isEfun keeps its current value.
        setGameInfo("", "", "", "", "", "", isEfun);
        setLoginInfo("", "", "");
        setRoleInfo("", "", "", "", "", "");
    }

    public boolean isSameParams(HashMap<String, Object> paramsMap) {
        String area = (String) paramsMap.get("area");
        String language = (String) paramsMap.get("language");
        String platformType = (String) paramsMap.get("platformType");
        String payFrom = (String) paramsMap.get("payFrom");
        String serverCode = (String) paramsMap.get("serverCode");
        String efunLevel = (String) paramsMap.get("efunLevel");
        String creditId = (String) paramsMap.get("creditId");
        String roleId = (String) paramsMap.get("roleId");
        String uid = (String) paramsMap.get("uid");
        String remark = (String) paramsMap.get("remark");

        // uid and area are compared with plain equals, while every other key goes through
        // compareTwoParamsIsEqual, where null and "" count as the same.
        return uid.equals(this.uid) && area.equals(this.area)
                && compareTwoParamsIsEqual(language, this.language)
                && compareTwoParamsIsEqual(platformType, this.platformType)
                && compareTwoParamsIsEqual(payFrom, this.payFrom)
                && compareTwoParamsIsEqual(serverCode, this.serverCode)
                && compareTwoParamsIsEqual(efunLevel, this.efunLevel)
                && compareTwoParamsIsEqual(creditId, this.creditId)
                && compareTwoParamsIsEqual(roleId, this.roleId)
                && compareTwoParamsIsEqual(remark, this.remark);
    }

    private boolean compareTwoParamsIsEqual(String distance, String local) {
        // Treats null and empty as equal; for example, a null language in the map matches a stored
        // "" and returns true.
        return TextUtils.isEmpty(distance) ? TextUtils.isEmpty(local) : distance.equals(local);
    }


    /**
     * 根据key，获取Url
     */
    private final HashMap<String, String> platUrlMaps = new HashMap<>();

    /**
     * 初始化url的map
     * 向后台获取动态url，获取成功则替换map中的url
     *
     * @return 是否获取到了后台的url
     */
    public boolean initUrl(Context ctx) {
        boolean usesDynamicUrls = false;
        // Both arrays come from the same unchanged map, so index i in keys and urls names the same
        // entry, and dynamicUrls is read at that index too.
        String[] keys = platUrlMaps.keySet().toArray(new String[platUrlMaps.keySet().size()]);
        String[] urls = platUrlMaps.values().toArray(new String[platUrlMaps.values().size()]);

        String[] dynamicUrls = EfunDynamicUrl.getPlatformDynamicUrls(ctx, keys, urls);

        // Only the first returned element decides success; on failure the map keeps its current
        // URLs and the method returns false.
        if (dynamicUrls.length > 0 && dynamicUrls[0] != null) {
            // The map is cleared and refilled so that each key now points to the dynamic URL at
            // its own index.
            platUrlMaps.clear();
            //这里是后台返回的是正常url
            for (int i = 0; i < urls.length; i++) {
                platUrlMaps.put(keys[i], dynamicUrls[i]);
            }
            usesDynamicUrls = true;
        }

        return usesDynamicUrls;
    }

    /**
     * 设置角色相关信息
     */
    private void setRoleInfo(String serverCode, String efunLevel, String creditId, String roleId, String uid, String remark) {
        // This setter and the other two are private, so setInfo and clearInfo are the only ways
        // these fields change.
        this.serverCode = serverCode;
        this.efunLevel = efunLevel;
        this.creditId = creditId;
        this.roleId = roleId;
        this.uid = uid;
        this.remark = remark;
    }

    /**
     * 设置渠道信息
     */
    private void setGameInfo(String appKey, String gameCode, String area, String language, String platformType, String payFrom, boolean isEfun) {
        this.appKey = appKey;
        this.gameCode = gameCode;
        this.area = area;
        this.language = language;
        this.platformType = platformType;
        this.payFrom = payFrom;
        this.isEfun = isEfun;
    }

    /**
     * 设置登录信息
     */
    private void setLoginInfo(String loginType, String timestamp, String sign) {
        this.loginType = loginType;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    private Member member;
    private ConfigInfo configInfo;

    private final String VERSION = "android";
    private final String FROM_TYPE = "app";
    /**
     * Sent as the last field of both the store and browser address beans.
     */
    public final String PACKAGE_VERSION = "3.5.1.8";
    private String plateFormOnline;



    public void setStoreAddress(Activity activity) {
        // The key is read from a string resource and decoded by DESCoder; it is used only as the
        // last input to the sign and is never put in the bean.
        String storeKey = DESCoder.deCode(activity, EfunResourceUtil.findStringByName(activity, "epd_store_key"));
        // A millisecond timestamp; the same ts goes into both the sign and the bean, so both carry
        // one value.
        String ts = String.valueOf(System.currentTimeMillis());
        StringBuilder builder = new StringBuilder();
        builder.append(gameCode)
                .append(serverCode)
                .append(efunLevel)
                .append(creditId)
                .append(uid)
                .append(payFrom)
                .append(ts)
                .append(storeKey);
        // MD5 over gameCode, serverCode, efunLevel, creditId, uid, payFrom, ts and the key, in
        // that order. roleId, remark and language go into the bean but not into the sign, and
        // changing the order or the fields changes the sign.
        String sign = EfunStringUtil.toMd5(builder.toString(), true);
        // The network operator is read only if setTm has supplied a TelephonyManager; otherwise it
        // is empty.
        storeAddress = new StoreAddress(gameCode, serverCode, efunLevel, roleId, creditId, uid, "", FROM_TYPE, "efun", "float-And", ts, sign, remark, language, tm!=null? tm.getNetworkOperator():"", "", Build.MODEL, PACKAGE_VERSION);
    }

    public void setBrowserAddress(Activity activity) {
        // Signs exactly as setStoreAddress does; the only difference is that the result is stored
        // as a BrowserAddress.
        String storeKey = DESCoder.deCode(activity, EfunResourceUtil.findStringByName(activity, "epd_store_key"));
        String ts = String.valueOf(System.currentTimeMillis());
        StringBuilder builder = new StringBuilder();
        builder.append(gameCode)
                .append(serverCode)
                .append(efunLevel)
                .append(creditId)
                .append(uid)
                .append(payFrom)
                .append(ts)
                .append(storeKey);
        String sign = EfunStringUtil.toMd5(builder.toString(), true);
        browserAddress = new BrowserAddress(gameCode, serverCode, efunLevel, roleId, creditId, uid, "", FROM_TYPE, "efun", "float-And", ts, sign, remark, language, tm!=null? tm.getNetworkOperator():"", "", Build.MODEL, PACKAGE_VERSION);
    }

    public HashMap<String, String> getPlatUrlMaps() {
        // Returns the live map, so changes made by initUrl are visible through this reference.
        return platUrlMaps;
    }

    public String getPlatUrlByKey(Context context, String key) {
        // Gives null when the key is not in the map; an empty key throws NullPointerException
        // whether or not it is mapped.
        String result = platUrlMaps.get(key);

        if (EfunStringUtil.isEmpty(key)) {
            throw new NullPointerException("UrlUtils:checkUrl 的 key 是null");
        }
        return result;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public List<ConfigInfo.SubListBean> getEpdResquet() {
        // Returns a fresh empty list while the config is incomplete; otherwise it returns the
        // config's own list, not a copy.
        List<ConfigInfo.SubListBean> epdrequest = new ArrayList<>();
        if (configInfo != null && configInfo.getData() != null && configInfo.getData().getMenuSwitch() != null) {
            epdrequest = configInfo.getData().getMenuSwitch();
        }
        return epdrequest;
    }

    public boolean isItemOpen(boolean isOpen, boolean isTest) {
        // True only when config data is loaded and isOpen holds; a test item also needs the
        // config's dev flag, so isOpen=true with isTest=true still returns false outside dev.
        return configInfo != null && configInfo.getData() != null && isOpen && (!isTest || configInfo.getData().isDev());
    }

    public void setConfigInfo(ConfigInfo configInfo) {
        this.configInfo = configInfo;

        // A null config resets the lookup, so getBeanById then returns null for every id.
        if (configInfo == null) {
            beanMap = new HashMap<>();
        } else {
            // A non-null config is expected to carry data here, since getData() is used without a
            // check.
            List<ConfigInfo.SubListBean> beans = configInfo.getData().getMenuSwitch();
            setBeanMap(beans);
        }
    }

    public StoreAddress getStoreAddress() {
        return storeAddress;
    }

    public BrowserAddress getBrowserAddress() {
        return browserAddress;
    }

    public String getConfigUrl(String id, String subId) {
        // Looks only in the first top-level menu entry, matching id at the first level and then
        // subId below it; it returns "" when no open item matches.
        List<ConfigInfo.SubListBean> subListX = getEpdResquet().get(0).getSubList();
        for (ConfigInfo.SubListBean beanx : subListX) {
            if (beanx.getId().equals(id)) {
                List<ConfigInfo.SubListBean> subList = beanx.getSubList();
                for (ConfigInfo.SubListBean bean : subList) {
                    if (bean.getId().equals(subId)
                            && PlatformContext.getInstance().isItemOpen(bean.isIsOpen(), bean.isTest())) {
                        return bean.getUrl();
                    }
                }
            }
        }
        return "";
    }

    public ConfigInfo.SubListBean getBeanById(String id) {
        return beanMap != null ? beanMap.get(id) : null;
    }

    private void setBeanMap(List<ConfigInfo.SubListBean> beans) {
        // Walks the tree depth-first, recursing into each sublist; a later bean with the same id
        // replaces the earlier one.
        for (ConfigInfo.SubListBean bean : beans) {
            beanMap.put(bean.getId(), bean);
            List<ConfigInfo.SubListBean> subList = bean.getSubList();
            if (subList != null) {
                setBeanMap(subList);
            }
        }
    }

    /**
     * Returned as a live list by getFloatItemInfos.
     */
    private final ArrayList<FloatItemBean> floatItemInfos = new ArrayList<>();

    /**
     * 悬浮球上的红点信息
     */
    public String getRedDotInfoString() {
        // Walks three levels of the menu. Each open node whose id is known records a module name
        // as a side effect. Because checkModuleIdRedDotInfo returns false, the walk always goes on
        // into sublists.
        for (ConfigInfo.SubListBean epdresquetBean : PlatformContext.getInstance().getEpdResquet()) {
            if (PlatformContext.getInstance().isItemOpen(epdresquetBean.isIsOpen(), epdresquetBean.isTest())
                    && checkModuleIdRedDotInfo(epdresquetBean.getId())) {
                continue;
            }
            if (epdresquetBean.getSubList()==null){
                continue;
            }
            for (ConfigInfo.SubListBean subListBeanX : epdresquetBean.getSubList()) {
                if (PlatformContext.getInstance().isItemOpen(subListBeanX.isIsOpen(), subListBeanX.isTest())
                        && checkModuleIdRedDotInfo(subListBeanX.getId())) {
                    continue;
                }
                if (subListBeanX.getSubList()==null){
                    continue;
                }
                for (ConfigInfo.SubListBean bean : subListBeanX.getSubList()) {
                    // At the third level an id is recorded only when its item is open.
                    if (PlatformContext.getInstance().isItemOpen(bean.isIsOpen(), bean.isTest())) {
                        checkModuleIdRedDotInfo(bean.getId());
                    }
                }
            }
        }
      // The walk records its modules again on each call, beside those the menu config added, so
      // repeats are dropped, keeping the first order.
      LinkedHashSet<String> modules = new LinkedHashSet<>(redDotModuleList);
      redDotModuleList.clear();
      redDotModuleList.addAll(modules);
      // Names are joined with commas and the trailing comma is removed; for example,
      // ["news","mall","news"] after the dedupe becomes "news,mall", and an empty list gives "".
      StringBuilder builder=new StringBuilder();
        for (String s : redDotModuleList) {
            builder.append(s).append(",");
        }
        String s = builder.toString();
       if (s.length()>0){
           s=s.substring(0,s.length()-1);
       }

        return s;
    }

    /*
    * 记录有红点的模块
    * */
    private boolean checkModuleIdRedDotInfo(String id) {
        // Maps fixed menu ids to module names in redDotModuleList; any other id adds nothing, and
        // every path returns false.
        switch (id) {
            case "1-8":
                //评价点赞
                redDotModuleList.add("commentAndLike");
                break;
            case "1-4":
                //消息推送
                redDotModuleList.add("message");
                break;
            case "2-1":
                //资讯
                redDotModuleList.add("news");
                break;
            case "4-2":
                //直播
                redDotModuleList.add("live");
                break;
            case "2-3":
                //商城
                redDotModuleList.add("mall");
                break;
            case "1-2":
                //任务
                redDotModuleList.add("pointTask");
                break;
        }
        return false;

    }

    public ArrayList<FloatItemBean> getFloatItemInfos() {
        return floatItemInfos;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUid() {
        return uid;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getArea() {
        return area;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public Member getMember() {
        return member;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getFromType() {
        return FROM_TYPE;
    }

    public String getPackageVersion() {
        return PACKAGE_VERSION;
    }

    private String netFlag;

    private TelephonyManager tm;

    /**
     * Optional; while it is null, both address beans get an empty network operator.
     */
    public void setTm(TelephonyManager tm) {
        this.tm = tm;
    }

    private FloatVideoPlayer floatVideoPlayer;

    public FloatVideoPlayer getFloatVideoPlayer() {
        return floatVideoPlayer;
    }

    public void setFloatVideoPlayer(FloatVideoPlayer floatVideoPlayer) {
        this.floatVideoPlayer = floatVideoPlayer;
    }

    private RedDotBean redDotBean;

    public RedDotBean getRedDotBean() {
        return redDotBean;
    }

    public void setRedDotBean(RedDotBean redDotBean) {
        this.redDotBean = redDotBean;
    }

    /**
     * 有红点的模块列表
     */
    private final List<String> redDotModuleList = new ArrayList<>();
    /**
     * Returns the live list, so names added here are also included in the next
     * getRedDotInfoString.
     */
    public List<String> getRedDotModuleList(){
        return redDotModuleList;
    }


    /*
    * 在线时长
    * @param isZeroing 返回后是否将时长清零
    * */
    public String getPlateFormOnline(boolean isZeroing) {
        // Returns the current record, possibly null before any set. With isZeroing it also resets
        // the record to a zero entry for the current uid.
        String onlineData;
        if (isZeroing) {
            onlineData = plateFormOnline;
            // A zero record has the form uid + "_0_0-" + uid; for uid "88" that is "88_0_0-88",
            // and its field at index 1 is "0".
            plateFormOnline = PlatformContext.getInstance().getUid() + "_0_0-" + PlatformContext.getInstance().getUid();
        } else {
            onlineData = plateFormOnline;
        }
        return onlineData;
    }



    public void setPlateFormOnline(String onlineData) {

        // Records are split on "_" and field 1 is read as the duration. An empty slot takes the
        // new value, and an old duration of "0" is always replaced. Otherwise the new value wins
        // only if its duration is not "0": with old "88_30_x", new "88_0_y" is ignored and
        // "88_45_z" replaces it.
        if (TextUtils.isEmpty(plateFormOnline)) {
            plateFormOnline = onlineData;
        } else {
            String[] oldDatas = plateFormOnline.split("_");

            if (oldDatas != null && oldDatas.length > 1) {
                EfunLogUtil.logI("旧时长: "+oldDatas[1]);
                if ("0".equals(oldDatas[1])) {
                    plateFormOnline = onlineData;
                    return;
                }
            }

            // onlineData must be non-null once a record exists, since it is split here without a
            // check.
            String[] newDatas = onlineData.split("_");
            if (newDatas != null && newDatas.length > 1) {
                EfunLogUtil.logI("新时长: "+newDatas[1]);
                if (!"0".equals(newDatas[1])) {
                    plateFormOnline = onlineData;
                }
            }
        }
    }

    public String getNetFlag() {
        return netFlag;
    }

    public void setNetFlag(String netFlag) {
        this.netFlag = netFlag;
    }

    public boolean isEfun() {
        return isEfun;
    }

    /**
     * Writes the same flag that isEfun() reads, so true means Efun.
     */
    public void setIsQfun(boolean isEfun) {
        this.isEfun = isEfun;
    }

    /**
     * Returns -1 when no ratio has been provided.
     */
    public float getFloatBtnHeightRatio() {
        return floatBtnHeightRatio;
    }

    public void setFloatBtnHeightRatio(float floatBtnHeightRatio) {
        this.floatBtnHeightRatio = floatBtnHeightRatio;
    }

    public int getFloatBtnPxWidth() {
        return floatBtnPxWidth;
    }

    public void setFloatBtnPxWidth(int floatBtnPxWidth) {
        this.floatBtnPxWidth = floatBtnPxWidth;
    }
}
