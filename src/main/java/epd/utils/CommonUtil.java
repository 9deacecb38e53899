/*
 * Static helpers shared across the app: resource lookup by area-based prefix, reading a feature
 * flag from dynamic config JSON, tracking online time, network and email checks, date and hex
 * formatting, image downsizing and JPEG compression, and opening a URL. The time-tracking methods
 * share three long values in the "platform.db" store (FIRST_TIME, TOTAL_TIME, END_TIME) and expect
 * timeStartStatictics at login, timeStopStatistics on pause and timeContinueStatistics on resume.
 * getLastOnlineTime reads the total they build up. Area-dependent helpers read the current area
 * from PlatformContext on every call.
 */
package epd.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

import epd.config.PlatformContext;
import epd.utils.log.PlatformLogUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    //通用的图片获取
    public static int getEfunOrQfunDrawableId(Context mContext,String mDrawableName){
        // The area string picks the name prefix, so one drawable name maps to either "efun_<name>"
        // or "epd_<name>".
        if(isEfunPlatForm(PlatformContext.getInstance().getArea())){
            return EfunResourceUtil.findDrawableIdByName(mContext,"efun_"+mDrawableName);
        }else{
            return EfunResourceUtil.findDrawableIdByName(mContext,"epd_"+mDrawableName);
        }
    }

    /**
     * 判断是 Efun平台还是Qfun平台
     * @param source
     * @return
     */
    public static boolean isEfunPlatForm(String source) {
        boolean isEfunPlatForm = false;
        // Null or empty input, and any code not in the first group, give false.
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "en":
                case "eth":
                case "evn":
                case "eru":
                case "eeu":
                case "eid":
                case "ede":
                case "sa":
                case "csvn":
                    isEfunPlatForm = true;
                    break;
                case "sea":
                case "th":
                case "vn":
                case "ru":
                case "eu":
                case "id":
                case "de":
                case "sqa":
                    isEfunPlatForm = false;
                    break;
                default:
                    isEfunPlatForm = false;
                    break;
            }
        }
        return isEfunPlatForm;
    }


    /**
     * 检测member是否有兑换礼包
     * @param mContext
     * @return
     */
    public static boolean checkMemberGiftStatue(Context mContext){
        boolean isSupportSerial = false;
        String cdnStr = EfunDynamicUrl.getDynamicPlatformVersionContent(mContext);
        PlatformLogUtil.logI("checkMemberGiftStatue'cdnStr = " + cdnStr);
        try {
            if (!EfunStringUtil.isEmpty(cdnStr)) {
                JSONObject jsonObject = new JSONObject(cdnStr);
                // optString returns an empty string when the key is absent, which falls into the
                // false branch below.
                String isSupportSerialStr = jsonObject.optString("isSupportSerial");
                if (!EfunStringUtil.isEmpty(isSupportSerialStr)) {
                    // Only the exact lowercase "y" enables the flag; "Y" or "yes" give false.
                    if (isSupportSerialStr.equals("y")) {
                        isSupportSerial = true;
                    } else {
                        isSupportSerial = false;
                    }
                } else {
                    isSupportSerial = false;
                }
            } else {
                isSupportSerial = false;
                PlatformLogUtil.logI("cdn得到的json为空");
            }
        } catch (JSONException e) {
            PlatformLogUtil.logI("cdn得到的json解析异常");
            isSupportSerial = false;
        }
        return isSupportSerial;
    }

    /**
     * 查询多语言的字符串
     * @param context
     * @param prefix
     * @param value
     * @return
     */
    public static String findStringByPrefix(Context context, String prefix, String value) {
        // Builds the resource name as prefix, underscore, value: prefix "a" and value "b" look up
        // "a_b".
        String resultStr = EfunResourceUtil.findStringByName(context, prefix + "_" + value);
        return resultStr;
    }

    /**
     * 获取统计时间
     * @param context
     * @return
     */
    public static long getLastOnlineTime(Context context){
        long statictisTime = 0;
        //获取 到此时为止的总统计时间
        long totalTime = EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME");
        if(totalTime>0){
            // Integer division drops partial minutes: 150000 ms gives 2, and anything under 60000
            // gives 0.
            statictisTime = totalTime/(60 *1000);
        }
        return statictisTime;
    }

    /**
     * 登陆时 开始记录时间
     * @param context
     */
    public static void timeStartStatictics(Context context){
        //得到此时应该开始记录的时间，保存到 firstTime
        long firstTime = System.currentTimeMillis();
        // Starting a session resets the running total, so time from an earlier login is discarded.
        EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME", firstTime);
        //清0 totalTime，，，准备开始存储FIRST_TIME到END—TIME之间的时间
        EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", 0L);
    }

    /**
     * 继续 统计时间
     * @param context
     */
    public static void timeContinueStatistics(Context context){
        //得到此时应该开始记录的时间，保存到 firstTime
        long newFirstTime = System.currentTimeMillis();
        //获取 到此时为止的总统计时间
        long totalTime = EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME");
        PlatformLogUtil.logI("暂停时，重新开始记录时的当前已有的统计时间-totalTime:"+totalTime);
        //这个是 距离上次记录还没有统计 的时间点
        long lastTime = EfunDatabase.getSimpleLong(context, "platform.db", "FIRST_TIME");
        //获取 上次记录的结束时间
        long endTime = EfunDatabase.getSimpleLong(context, "platform.db", "END_TIME");

        // After timeStopStatistics, FIRST_TIME equals END_TIME, so this branch runs and moves the
        // interval start to now. Time spent paused is therefore never added to the total.
        if(lastTime <= endTime){
            //表示以前是暂停，此时才重新开始记录时间
            //将此时记录了的时间 保存到 FIRST_TIME 。是 为了记录暂停到恢复 这段时间的 时间记录
            EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME", newFirstTime);
            PlatformLogUtil.logI("暂停时，重新开始记录的时间:"+CommonUtil.timeStamp2data(newFirstTime)+"  "+newFirstTime);
        }
    }

    /**
     * 暂停导致的记录 时间 的停止
     * 注意，暂停时调用此方法
     * @param context
     */
    public static void timeStopStatistics(Context context){
        //得到此时应该停止记录的时间，也就是 记录暂停时的点，保存到endTime，为后面的统计做依据，
        long endTime = System.currentTimeMillis();
        //获取 到此时为止的总统计时间
        long totalTime = EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME");
        PlatformLogUtil.logI("暂停时，停止记录时间之前的-totalTime:"+totalTime);
        //这个是 距离上次记录还没有统计 的时间点
        long lastTime = EfunDatabase.getSimpleLong(context, "platform.db", "FIRST_TIME");
        // A zero FIRST_TIME means no start point was ever saved, so the interval is treated as
        // zero length instead of spanning from the epoch.
        if(lastTime == 0){
            //此种情况出现上次记录未统计，而且与此次 停止 之间没有 "时间记录时的开始点"，
            //也就是本次和上次记录时间之间“没有时间记录的开始点”,那么上次记录到这次记录 之间没有时间统计 ，也就时间差为0
            lastTime = endTime;
        }
        PlatformLogUtil.logI("暂停时，获得此前保存的开始统计时间-firstTime:"+CommonUtil.timeStamp2data(lastTime)+"  "+lastTime);
        //统计开始到此时的时间
        long curTime = endTime - lastTime;
        //将"开始到此时"的时间点 加到已统计时间上
        totalTime = totalTime+curTime;

        //保存统计时间
        EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", totalTime);
        //记录当前停止统计的时间点 保存进FIRST_TIME
        EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME", endTime);
        //将结束暂停点保存入  END_TIME
        EfunDatabase.saveSimpleInfo(context, "platform.db", "END_TIME", endTime);
        PlatformLogUtil.logI("暂停时，停止记录时间之前的-totalTime:"+totalTime);

    }




    public static boolean isWifiActive(Context icontext) {
        // Uses the application context for the system service lookup.
        Context context = icontext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Scans every known network and returns true on the first one whose type name is
            // "WIFI" and that is connected.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if ("WIFI".equals(info[i].getTypeName()) && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isEmail(String string) {
        if (TextUtils.isEmpty(string)) return false;
        String regEx1 = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        return string.matches(regEx1);
    }

    /**
     * 用于自域——获取App版本名字
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Stays empty if the package lookup throws; the caught exception is only printed.
        String versionName = "";
        try {
            // ---get the package inifo---
            PackageInfo pi = null;
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /*
     * 将时间戳转换为时间
     */
    public static String dataOne(String time) {
        // The formatter uses the device's default time zone and locale.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressWarnings("unused")
        long lcc = new Long(time);
        long lt = lcc;
        Date date = new Date(lt * 1);
        @SuppressWarnings("unused")
        String times = sdr.format(date);
        return times;
    }/*
     * 时间戳转换成字符窜
     */


    public static String timeStamp2data(long time) {
        // Converts epoch milliseconds to local time with seconds; the time-tracking methods use it
        // only for log output.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        @SuppressWarnings("unused")
        Date date = new Date(time);
        @SuppressWarnings("unused")
        String res = sdf.format(date);
        return res;
    }

    /**
     * 字节数转十六进制字符串
     * @param b
     * @return
     */
    public static String byte2hex(byte[] b) {
        // Each byte becomes two lowercase hex digits, high nibble first.
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        StringBuilder sb = new StringBuilder();
        for (byte t : b) {
            // Masking with 0xFF before shifting keeps negative bytes from sign-extending. For
            // example, byte 0xAB (-85) gives index 10 ('a'), then the low nibble gives 11 ('b').
            sb.append(hexDigits[(t & 0xFF) >> 4]);
            sb.append(hexDigits[(t & 0xF)]);
        }
        return sb.toString();
    }

    /**
     * bitmap转byte
     * @param bm
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel and still applies lossy encoding.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 语言格式转换:  en_ID ----> id-ID   zh_CH ----> zh-CN   其余 _ ----> -
     * @param oldLanguageMarkUp
     * @return newLanguageMarkUp
     */
    public static String LanguageMarkUpTransform(String oldLanguageMarkUp) {
        String languageMarkUp = "";
        if (TextUtils.isEmpty(oldLanguageMarkUp)) {
            languageMarkUp = "";
        } else if ("en_ID".equalsIgnoreCase(oldLanguageMarkUp)) {
            languageMarkUp = "id-ID";
        } else if ("zh_CH".equalsIgnoreCase(oldLanguageMarkUp)) {
            languageMarkUp = "zh-CN";
        } else {
            languageMarkUp = oldLanguageMarkUp.replace("_", "-");
        }
        return languageMarkUp;
    }

    /**
     * 3个平台的比较带条件的资源查找
     * @param context Context.
     * @param value 第三方平台查找Key.
     * @param prefix prefix.
     * @return 多语言字符串资源.
     */
    public static String getPrefixStringByName(Context context, String value,String prefix) {
        // Same lookup as findStringByPrefix, but with value before prefix in the parameter list.
        String resultString = EfunResourceUtil.findStringByName(context, prefix + "_" + value);
        return resultString;
    }

    public static ByteArrayOutputStream getCompressedBitmap(String path,int size,int dataSize) {
        // First shrinks the image so its longer side is near size, then lowers JPEG quality until
        // the output fits dataSize bytes.
        Bitmap resizeImage = getSmallBitmap(path,size);
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // If decoding failed, an empty stream is returned.
        if (resizeImage != null) {
            // 如果图片数据大于dataSize,把图片的质量压缩后再转换为字节数组
            resizeImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Quality steps 100, 90, ... 0. At 0 the next step goes negative, so one last pass at
            // quality 1 runs and the loop stops. The result can therefore still exceed dataSize.
            while(baos.toByteArray().length > dataSize) {
                // reset discards the previous encoding so the size check sees only the latest
                // attempt.
                baos.reset();
                quality -= 10;
                if(quality < 0){
                    quality = 1;
                    resizeImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    break;
                }else{
                    resizeImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
            }
        }
        return baos;
    }

    public static Bitmap getSmallBitmap(String filePath, int size) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, size);

        // Must be cleared, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int size) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: 4000x3000 with size 1000 gives round(4.0) = 4; a longer side of 1500 gives
        // round(1.5) = 2. Images already within size keep 1.
        int length = Math.max(height, width);
        if (length > size) {
            inSampleSize = Math.round((float) length / (float) size);
        }
        return inSampleSize;
    }

    public static void openUrlInBrowser(Context context,String url){
        //try block in case browser was not present
        try {
            // Startup failures, such as no app able to handle the URI, are caught below and only
            // logged.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch(Exception e) {
            EfunLogUtil.logD("open url failed!");
        }
    }

    public static int getLoadingRes(Context mContext){
        // Starts from the prefixed "loading" drawable; the three areas below replace it with their
        // own resource.
        int loadingRes = CommonUtil.getEfunOrQfunDrawableId(mContext,"loading");
        switch (PlatformContext.getInstance().getArea()){
            case "evn" :
                loadingRes = EfunResourceUtil.findDrawableIdByName(mContext,"evn_loading");
                break;
            case "vn" :
                loadingRes = EfunResourceUtil.findDrawableIdByName(mContext,"vn_loading");
                break;
            case "csvn" :
                loadingRes = EfunResourceUtil.findDrawableIdByName(mContext,"csvn_loading");
                break;
        }
        return loadingRes;
    }

    /**
     * Reports an image upload result: the image URL on success, or a call to fail with no detail.
     */
    public interface UploadImageCallback {
        public void success(String imageUrl);
        public void fail();
    }
}
