/*
 * Decides whether a game purchase runs through a separate wallet plugin app or through the game's
 * own billing, and manages fetching, downloading and installing that plugin.
 * initGooglePurchPlugBean reads plugin settings from a remote switch lookup, stores them in a
 * shared static bean and starts a background APK download. checkPlugAndPurch then reads that bean
 * and does one of four things: reports a pending download, launches the installed plugin and waits
 * for its result broadcast, starts installing the downloaded APK, or falls back to native
 * purchase. The bean, the download flag and the receiver are static, so every instance shares
 * them. Debug toasts depend on a properties file on external storage, read once at class load.
 */
package com.talnora.googlepay.plug.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunFileUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.googlepay.plug.beans.GooglePurchPlugBean;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.googlepay.plug.receiver.GooglePurchReceiver;
import com.talnora.googlepay.plug.task.DownloadGooglePurchPlugCmd;
import com.talnora.googlepay.plug.task.GooglePurchPlugBeanCmd;
import com.talnora.googlepay.plug.util.FileUtil;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePurchPlugUtil
        implements IGoolgePruch, Serializable {
    private static final long serialVersionUID = 6301711596295136607L;
    /**
     * Stops a second download from starting while one is in flight. It is set just before the
     * async command is queued and cleared in that command's callback or on a thrown exception.
     */
    private static volatile boolean downloading = false;

    /**
     * Holds the single result receiver currently registered for a plugin purchase, or null; a new
     * purchase unregisters the old one before replacing it.
     */
    private static volatile GooglePurchReceiver googlePurchReceiver;


    /**
     * Holds the shared plugin settings. A successful remote init replaces the whole object, and
     * getGooglePurchPlugBean creates an empty one on first access.
     */
    private static volatile GooglePurchPlugBean googlePurchPlugBean = null;

    /**
     * Passed as the request code when storage permission is requested, so the host activity's
     * permission result callback can match it.
     */
    public static int request_permission_code = 55;
    /**
     * Gates every debug toast in this class. It stays false unless the properties file exists and
     * its "debug" key is exactly "true".
     */
    private static volatile boolean can_log_debug;

    static {
        try {
            // The config file is only looked for when external storage is mounted; otherwise debug
            // stays off.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdcardUrl = Environment.getExternalStorageDirectory().getAbsolutePath();
                String configUrl = sdcardUrl + File.separator + "efunlog" + File.separator + "efunlog.properties";
                Properties prop = EfunFileUtil.readProterties(configUrl);
                if (prop != null) {
                    // Any value other than "true", including a missing key (default ""), turns
                    // debug off.
                    if (prop.getProperty("debug", "").equals("true")) {
                        can_log_debug = true;
                    } else {
                        can_log_debug = false;
                    }
                }
            }
            Log.i("efun", "efun-google-pay-plugutil-4.0.0.jar");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载钱包插件软件包
     *
     */
    public static void downloadFile(final Activity activity, String downloadUrl, GooglePurchPlugBean plugBean) {
        // Uses the same class lock as getGooglePurchPlugBean, installApk and unregisterReceiver,
        // so the check of downloading and its update happen as one step.
        synchronized (GooglePurchPlugUtil.class) { // 对本类加锁，防止多线程调用

            // If storage permission is not yet held, the method returns here, and a download only
            // happens on a later call once permission is granted.
            if (!PermissionUtil.requestPermissions_STORAGE(activity, request_permission_code)) {
                EfunLogUtil.logI("----------------请求权限中！------------------");
                return;
            }
            // A download is started only when the bean reports isNTD for this activity; a null
            // bean also stops here.
            if (plugBean == null || !plugBean.isNTD(activity, null)) {
                return;
            }
            if (downloading) {
                EfunLogUtil.logI("----------------下载插件中------------------");
                return;
            }

            try {

                // The plugin is saved under a "ggplug" folder; an empty path is treated as missing
                // storage permission and nothing is downloaded.
                String saveParh = FileUtil.getRealPath(activity, "ggplug", true);
                if (TextUtils.isEmpty(saveParh)) {
                    EfunLogUtil.logI("----------------保存位置为空，请检查是否授予了存储权限！------------------");
                    return;
                }
                downloading = true; // 标记正在下载
                DownloadGooglePurchPlugCmd downloadGooglePurchPlugCmd = new DownloadGooglePurchPlugCmd();
                downloadGooglePurchPlugCmd.setDownLoadFileUrl(plugBean.getPlugUrl()); // 强制使用控制中心传过来的实际值
                downloadGooglePurchPlugCmd.setActivity(activity);
                // The file name is the package name, "_v" and the version code. For example,
                // package "p.w" with version 3 becomes "p.w_v3.apk". checkPlugAndPurch builds the
                // same name to find the file for installation, so both must change together.
                downloadGooglePurchPlugCmd.setSaveFilePath(saveParh + plugBean.getPlugPackageName() + "_v" + plugBean.getPlugVersionCode() + ".apk");
                // The callback clears the flag whatever the outcome, so a failed download can be
                // retried on the next call.
                downloadGooglePurchPlugCmd.setCallback(new EfunCommandCallBack() {

                    @Override
                    public void cmdCallBack(EfunCommand command) {
                        EfunLogUtil.logI("----------------下载插件结束回调------------------");
                        downloading = false;
                    }
                });
                // Runs in the background, so the lock is released before the download ends; only
                // the downloading flag keeps overlapping downloads out.
                EfunCommandExecute.getInstance().asynExecute(activity, downloadGooglePurchPlugCmd);
            } catch (Exception e) {
                // Resets the flag in case the command was never queued, so later calls are not
                // blocked forever.
                downloading = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取钱包插件信息
     */
    public static GooglePurchPlugBean getGooglePurchPlugBean(Activity activity) {
        // 避免多线程同时创建
        synchronized (GooglePurchPlugUtil.class) {
            // Created lazily under the lock, so every caller gets the same non-null object, empty
            // until remote init fills in a replacement.
            if (googlePurchPlugBean == null) {
                googlePurchPlugBean = new GooglePurchPlugBean();
            }
            return googlePurchPlugBean;
        }
    }

    /**
     * @param callBack
     */
    @Deprecated
    private static void initGooglePurchPlugBean(final Activity activity, String downloadUrl, String userName,
                                                final EfunCommandCallBack callBack) {
        // Fetches plugin settings through a command instead of the switch service, saving into the
        // app's private files directory.
        GooglePurchPlugBeanCmd googlePurchPlugBeanCmd = new GooglePurchPlugBeanCmd();
        googlePurchPlugBeanCmd.setGooglePurchPlugUrl(downloadUrl);
        googlePurchPlugBeanCmd.setSaveFilePath(activity.getFilesDir().getAbsolutePath());
        googlePurchPlugBeanCmd.setActivity(activity);
        googlePurchPlugBeanCmd.setEfunUserName(userName);
        googlePurchPlugBeanCmd.setShowProgress(false); // 不在界面上显示请等待正在获取插件配置信息

        googlePurchPlugBeanCmd.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                // The command's result replaces the shared bean before the download check, so
                // downloadFile sees the new settings.
                googlePurchPlugBean = ((GooglePurchPlugBeanCmd) command).getResult();
                downloadFile(activity, null, googlePurchPlugBean);

                if (callBack != null) {
                    // The caller's callback runs only after the download has been started (or
                    // skipped).
                    callBack.cmdCallBack(command);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, googlePurchPlugBeanCmd);
    }

    /**
     * 安装钱包插件
     */
    private static void installApk(Context context, String apkPath) { // 定义安装APK的方法
        // Takes the class lock so the existence check and the install request are not interleaved
        // with a download start or receiver change.
        synchronized (GooglePurchPlugUtil.class) {
            EfunLogUtil.logI("installApk：" + apkPath);

            File filePath = new File(apkPath);
            // A missing APK just ends the call silently, so the installing() callback may already
            // have fired with nothing to install.
            if (!filePath.exists()) {
                EfunLogUtil.logI("---------------没有发现要安装的文件------------------");
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            Log.w("efun", "应用目标版本:" + targetSdkVersion + "===========设备版本：" + Build.VERSION.SDK_INT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 版本不低于N
                Log.w("efun", "版本大于 N ，开始使用 fileProvider 进行安装");
                // The authority is the app's package name plus ".fileprovider"; it must match a
                // FileProvider declared in the host manifest, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() +
                        ".fileprovider", filePath);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // Lets the installer read the content URI that the app grants it.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Log.w("efun", "正常进行安装");
                // Before N a plain file URI is passed to the installer directly.
                intent.setDataAndType(Uri.parse("file://" + filePath.toString()), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }

    /**
     * 显示提示消息
     */
    private static void msgToast(Context activity, String resultStatus) {
        // Only three status codes produce a message, and only in debug mode; any other code shows
        // nothing.
        if (can_log_debug) {
            if ("e1000".equals(resultStatus)) {
                Toast.makeText(activity, "钱包已处于开启状态", Toast.LENGTH_LONG).show();
            } else if ("e1009".equals(resultStatus)) {
                Toast.makeText(activity, "钱包处于关闭状态", Toast.LENGTH_LONG).show();
            } else if ("e1001".equals(resultStatus)) {
                Toast.makeText(activity, "钱包没有配置数据", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * 反注册广播接收器
     */
    public static void unregisterReceiver(Context activity) {
        synchronized (GooglePurchPlugUtil.class) {
            // The field is cleared only after a successful unregister; if unregistering throws,
            // the stale reference stays.
            if (googlePurchReceiver != null) {
                try {
                    activity.unregisterReceiver(googlePurchReceiver);
                    googlePurchReceiver = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 该方法需要游戏截取效宙充值方法
     *
     * @param activity
     * @param productId
     * @param gameCode
     * @param paramSku
     * @param userId
     * @param creditId
     * @param serverCode
     * @param level
     * @param role
     * @param remark
     * @param googlePurchPlugCallBack
     */
    @Override
    public synchronized void checkPlugAndPurch(final Activity activity, final String productId, final String gameCode,
                                               final String paramSku, final String userId, final String creditId, final String serverCode, final String level, final String role,
                                               final String remark, final GooglePurchPlugCallBack googlePurchPlugCallBack) {

        if (can_log_debug) {
            Toast.makeText(activity, "调用钱包检查储值接口！", Toast.LENGTH_LONG).show();
        }

        boolean isNeedPurchPlug = false;
        GooglePurchPlugBean googlePurchPlugBean = null;

        // Never null, but before init finishes it is an empty bean, and its checks decide whether
        // the plugin flow is used.
        googlePurchPlugBean = getGooglePurchPlugBean(activity);
        // productId is used only here, to decide between plugin and native purchase.
        if (googlePurchPlugBean != null && googlePurchPlugBean.isNeedPurchPlug(activity, productId)) {
            isNeedPurchPlug = true;
        }

        if (isNeedPurchPlug) { // 需要走插件的流程
            // The plugin flow takes this branch when isNTD is true; the caller is told
            // downloading() whether a new download was started or one was already running.
            if (googlePurchPlugBean != null && googlePurchPlugBean.isNTD(activity, null)) { // 钱包还未下载

                if (!downloading) { // 插件未在下载中
                    downloadFile(activity, null, googlePurchPlugBean);
                } else {
                    EfunLogUtil.logI("----------------下载插件中------------------");
                }

                googlePurchPlugCallBack.downloading();
            } else if (googlePurchPlugBean != null && googlePurchPlugBean.isIntentAvailable(activity)) {
                EfunLogUtil.logI("----------------使用插件进行储值------------------");
                // Drops any receiver left from an earlier purchase, so at most one listens at a
                // time.
                unregisterReceiver(activity); // 先反注册原广播
                /**
                 * 注册支付回调广播
                 */
                final String payResultStr = googlePurchPlugBean.getPlugPackageName() + ".pay.result";
                // The broadcast action is the plugin package name plus ".pay.result". For example,
                // package "p.w" listens for "p.w.pay.result".
                googlePurchReceiver = new GooglePurchReceiver(new GooglePurchReceiver.GooglePurchListener() {

                    @Override
                    public void onPayReturn(Intent intent) {
                        String efunOrderId = intent.getStringExtra("efunOrderId");
                        // A broadcast without purchaseState reports 1001.
                        int purchaseState = intent.getIntExtra("purchaseState", 1001);
                        EfunLogUtil.logI("onPayReturn efunOrderId: " + efunOrderId + " purchaseState: " + purchaseState);
                        // The receiver unregisters itself on the first result, so each purchase
                        // delivers finishedPurch at most once.
                        unregisterReceiver(activity);
                        // 支付结束回调
                        googlePurchPlugCallBack.finishedPurch(efunOrderId, purchaseState);
                    }
                });
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(payResultStr);
                // Registered before the plugin is launched so its result cannot arrive before
                // anything is listening.
                activity.registerReceiver(googlePurchReceiver, intentFilter);

                // The intent names the plugin's action and package explicitly, so only that
                // package can handle it; the purchase fields travel as string extras.
                Intent intent = new Intent(googlePurchPlugBean.getPlugActionName());
                intent.setPackage(googlePurchPlugBean.getPlugPackageName());
                intent.putExtra("userId", userId);
                intent.putExtra("creditId", creditId);
                intent.putExtra("serverCode", serverCode);
                intent.putExtra("level", level);
                intent.putExtra("role", role);
                intent.putExtra("remark", remark);
                intent.putExtra("gameCode", gameCode);
                intent.putExtra("paramSku", paramSku);

                activity.startActivity(intent);
            }
            // 游戏包内安装
            else if (googlePurchPlugBean != null) {
                // 获取apk保存路径
                String apkSavePath = FileUtil.getRealPath(activity, "ggplug", true)
                        + googlePurchPlugBean.getPlugPackageName() + "_v" + googlePurchPlugBean.getPlugVersionCode()
                        + ".apk";

                EfunLogUtil.logI("apkSaveParh：" + apkSavePath);

                // The existence check only affects logging; installApk does its own check and
                // returns if the file is absent.
                if (googlePurchPlugBean.isExists(activity, apkSavePath)) {
                    EfunLogUtil.logI("----------------安装插件------------------");
                }
                // Exceptions from the caller's installing() callback are swallowed so the install
                // still starts.
                try {
                    googlePurchPlugCallBack.installing();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 游戏包内安装插件
                installApk(activity, apkSavePath);

            }
        } else { // 不走插件流程
            EfunLogUtil.logI("----------------使用游戏包内储值------------------");
            googlePurchPlugCallBack.nativePurch();
        }
    }

    /**
     * 初始化钱包插件信息
     *
     * @param callback
     */
    @Override
    public void initGooglePurchPlugBean(final EfunCommandCallBack callback, final Activity activity,
                                        String plugGetUrl, String userName, String domainName) {
        if (can_log_debug) {
            Toast.makeText(activity, "调用钱包初始化接口！", Toast.LENGTH_LONG).show();
        }

        // Asks the switch service for the "plug" entry. The shared bean changes only when the code
        // is "e1000" and the JSON parses.
        EfunSwitchHelper.switchInitByTypeNames(activity, "plug",  new OnEfunSwitchCallBack() {

            @Override
            public void switchCallBack(SwitchParameters switchParams) {
                if ("e1000".equals(switchParams.getCode())) {
                    String  resultStr = switchParams.getSwitchByKey("plug");
                    JSONObject result;
                    try {
                        // Missing JSON keys fall back to "" or 0 through the opt calls, so a
                        // partial config still builds a bean.
                        result = new JSONObject(resultStr);

                        GooglePurchPlugBean tempPlugBean = new GooglePurchPlugBean();
                        tempPlugBean.setPlugActionName(result.optString("plugActionName", ""));
                        tempPlugBean.setPlugPackageName(result.optString("plugPackageName", ""));
                        tempPlugBean.setGameVersionCode(result.optInt("plugVersionCode", 0));
                        tempPlugBean.setPlugUrl(result.optString("plugUrl", ""));

                        EfunLogUtil.logD(tempPlugBean.toString());
                        EfunLogUtil.logD("=======已初始化完成========");

                        msgToast(activity, switchParams.getCode());
                        // The bean is replaced only after every field is set, so readers never see
                        // a half-filled bean.
                        googlePurchPlugBean = tempPlugBean;
                        downloadFile(activity, null, googlePurchPlugBean);
                    } catch (JSONException e) {
                        EfunLogUtil.logD("=======获取插件信息失败========");
                    }
                } else {
                    // On failure the previous bean, possibly empty, stays in use.
                    EfunLogUtil.logD("=======获取插件信息失败========");
                    if (!TextUtils.isEmpty(switchParams.getCode())) {
                        msgToast(activity, switchParams.getCode());
                    }
                }
                // The callback runs on success and failure alike and always gets null, so it
                // signals only that init has finished.
                if (callback != null) {
                    callback.cmdCallBack(null);
                }

            }
        });
    }

}
