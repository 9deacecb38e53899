/*
 * Schedules, records, cancels and restores local notifications through AlarmManager, using one
 * SharedPreferences file as the record of what is pending. push hands each entity, or each loop
 * child, to pushByEntity. That method shows zero-wait messages at once; otherwise it takes a fresh
 * request code from getMsgPoint, sets a one-shot broadcast alarm to EfunLocalReceiver, and saves
 * the code plus a JSON copy under the push key. destoryNoticeByKey, loginOut, looperNext and
 * deviceRestar all work from that record, rebuilding the matching PendingIntent to cancel an alarm
 * or rebuilding entities to schedule them again. Where both the instance monitor and the static
 * lock are taken, the instance monitor comes first.
 */
package com.talnora.google.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.message.EfunMessageParse;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体负责调用AlarmManager，设置延时启动
 */

public class EfunLocalPushImpl extends EfunFirebaseTemplate {

    /**
     * These names serve as both Intent extras and JSON fields; INTENT_DATA is also the suffix that
     * marks a key's JSON entry in the preferences file.
     */
    private final static String INTENT_DATA = "data";
    private final static String INTENT_STARTTIME = "startTime";
    private final static String INTENT_WAITTIME = "waitTime";
    static final String INTENT_TITLE = "title";
    static final String INTENT_BODY = "body";
    static final String INTENT_KEY = "key";
    static final String INTENT_ISLOOPER = "isLooper";

    /**
     * Layout of the preferences file DB_NUM: each push key maps to its alarm request code, key +
     * "data" maps to its JSON, DB_NUM_KEY holds the request-code counter and DB_EFUN_USER holds
     * the signed-in user string.
     */
    private final String DB_NUM_KEY = "local_curr_num";
    private final String DB_NUM = "Efun_Local_Time_num";

    /**
     * This entry shares the file with push keys, so no push key may equal it.
     */
    static final String DB_EFUN_USER = "efun_local_userMsg";

    /**
     * 缓存读写锁
     */
    private static final Object lock = new Object();

    /**
     * 缓存推送的命名点及推送数据
     *
     * @param context
     * @param msgPoint
     * @param entity
     * @param startTime
     */
    private void addNoticeByKey(Context context, int msgPoint, EfunLocalPushEntity entity, long startTime) {
        // Called only after the alarm is set, so the stored startTime is the computed fire time in
        // epoch milliseconds rather than the entity's original start; deviceRestar and looperNext
        // depend on that.
        EfunLogUtil.logD("设置本地推送缓存:" + startTime + " " + entity.getWaitTime() + " " + entity.getKey());
        synchronized (lock) {
            EfunDatabase.saveSimpleInteger(context, DB_NUM, entity.getKey(), msgPoint);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(INTENT_STARTTIME, startTime);
                jsonObject.put(INTENT_WAITTIME, entity.getWaitTime());
                jsonObject.put(INTENT_TITLE, entity.getTitle());
                jsonObject.put(INTENT_BODY, entity.getBody());
                // pushByEntity reaches this only with a positive wait, so isLooper is written in
                // practice; both readers require the field and drop an entry that lacks it.
                if (entity.getWaitTime() > 0) {
                    jsonObject.put(INTENT_ISLOOPER, entity.isLooper());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EfunDatabase.saveSimpleInfo(context, DB_NUM, entity.getKey() + INTENT_DATA, jsonObject.toString());
        }
    }


    /**
     * 获取推送的唯一命名点
     *
     * @param context
     * @return
     */
    private int getMsgPoint(Context context) {
        synchronized (lock) {
            // 计数到达上限后从1重新开始
            int curr = EfunDatabase.getSimpleInteger(context, DB_NUM, DB_NUM_KEY);
            // Codes wrap to 1 instead of overflowing into negative values, which hasKey would
            // report as absent.
            if (curr == Integer.MAX_VALUE) {
                curr = 1;
            } else {
                curr++;
            }
            EfunDatabase.saveSimpleInteger(context, DB_NUM, DB_NUM_KEY, curr);
            return curr;
        }
    }

    /**
     * 数学抽象：得到距离当前周移时间
     *
     * @param startTime        初始时间
     * @param intervalDayCount 间隔时间，单位为秒
     * @return
     */
    private long getStartTime(long startTime, long intervalDayCount) {
        // Requires intervalDayCount > 0, which pushByEntity guarantees; otherwise the long
        // division below throws. With no start it fires one interval from now, and a future start
        // fires one interval after it. A past start fires at the first start + n·interval after
        // now: e.g. start = now − 10 s with interval 7 s gives 10000 / 7000 = 1, so next = start +
        // 14 s = now + 4 s.
        long currentTime = System.currentTimeMillis();
        if (startTime <= 0) {
            return currentTime + intervalDayCount * 1000;
        }
        if (startTime > currentTime) {
            return startTime + intervalDayCount * 1000;
        }
        long timePassed = currentTime - startTime;
        int timePassedWeeks = (int) (timePassed / (intervalDayCount * 1000));
        long nextTime = intervalDayCount * 1000 * (timePassedWeeks + 1) + startTime;
        return nextTime;
    }

    /**
     * 启动本地推送
     *
     * @param context
     * @param entity
     */
    private synchronized void pushByEntity(Context context, EfunLocalPushEntity entity) {
        EfunLogUtil.logD("设置本地推送:" + entity.getStartCurrentTime() + " " + entity.getWaitTime() + " " + entity.getKey());
        long waitTime = entity.getWaitTime();
        String key = entity.getKey();
        // A zero or negative wait shows the message now through EfunMessageParse and drops any
        // record stored under the key, since no alarm is needed.
        if (waitTime <= 0) {
            EfunMessageParse efunMessageParse = new EfunMessageParse();
            efunMessageParse.consumerData(context, true, entity.getTitle(), entity.getBody(), null);
            if (!TextUtils.isEmpty(key) && hasKey(context, key)) {
                destoryNoticeByKey(context, key, true);
            }
            return;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e("efun", "推送Key为空，不执行本地推送");
            return;
        }
        // Such keys would collide with the JSON entries and the user entry in the same preferences
        // file.
        if (key.endsWith(INTENT_DATA) || DB_EFUN_USER.equals(key)) {
            Log.e("efun", "推送Key不能以Data结尾,并且不能为:" + DB_EFUN_USER);
            return;
        }
        // A reused key replaces the earlier push: its alarm is cancelled and its record removed
        // before the new one is stored.
        if (hasKey(context, key)) {
            destoryNoticeByKey(context, key, true);
        }
        // 得到命名点
        int msgPoint = getMsgPoint(context);
        long startTime = this.getStartTime(entity.getStartCurrentTime(), waitTime);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Component, package and action must match the Intent in destoryNoticeByKey so
        // cancellation finds this alarm. Extras do not count in that match, and the distinct
        // request code keeps alarms for different keys apart.
        Intent intent = new Intent(context, EfunLocalReceiver.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra(INTENT_TITLE, entity.getTitle());
        intent.putExtra(INTENT_BODY, entity.getBody());
        intent.putExtra(INTENT_KEY, key);
        intent.putExtra(INTENT_ISLOOPER, entity.isLooper());
        intent.setAction("com.egame.local.NOTICE");
        // FLAG_IMMUTABLE exists only from API 23, so it is added only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // set makes a one-shot alarm, so a repeating push gets its next cycle only through
            // looperNext.
            alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, PendingIntent.getBroadcast(context, msgPoint, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, PendingIntent.getBroadcast(context, msgPoint, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // 添加本地推送
        addNoticeByKey(context, msgPoint, entity, startTime);
    }


    /**
     * 改变语言：
     *
     * @param context
     * @param firebaseBean
     */
    @Override
    public void changeLanguage(Context context, EfunFirebaseBean firebaseBean) {

    }

    /**
     * 根据提供的Key删除该推送
     *
     * @param context
     * @param key
     */
    public void destoryNoticeByKey(Context context, String key, boolean isDestoryAlarm) {
        // Takes the instance monitor and then the static lock, the same order as pushByEntity,
        // which already holds the instance monitor when it calls here.
        synchronized (this) {
            EfunLogUtil.logD("删除本地推送缓存:" + key);
            // Stays -1 when the key has no stored code, and the cancel below then targets request
            // code -1.
            int requestCode = -1;
            synchronized (lock) {
                // 得到对应缓存
                SharedPreferences debug = context.getSharedPreferences(DB_NUM, 0);
                SharedPreferences.Editor debugEditor = debug.edit();
                // 得到对应点
                requestCode = debug.getInt(key, -1);
                // 删除缓存数据
                debugEditor.remove(key);
                debugEditor.remove(key + INTENT_DATA);
                // commit writes synchronously, so a hasKey call made afterwards already sees the
                // key gone.
                debugEditor.commit();
                // 停止定时器
                if (isDestoryAlarm) {
                    // Rebuilt to equal the scheduling Intent; together with the stored request
                    // code, getBroadcast yields a PendingIntent matching the scheduled one, and
                    // cancel removes that alarm.
                    Intent intent = new Intent(context, EfunLocalReceiver.class);
                    intent.setPackage(context.getPackageName());
                    intent.setAction("com.egame.local.NOTICE");
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    if (pendingIntent != null) {
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(pendingIntent);
                    }
                }
            }
        }

    }

    /**
     * 手机重启重新启动所有Alarm
     */
    void deviceRestar(Context context) {
        String key = "";
        List<EfunLocalPushEntity> list = new ArrayList<>();
        // Rebuilds every stored push after a reboot, skipping the counter, JSON and user entries
        // so that only push keys remain.
        SharedPreferences eMap = context.getSharedPreferences(DB_NUM, 0);
        Map<String, ?> map = eMap.getAll();
        if (map == null) {
            return;
        }
        Set<String> keys = map.keySet();
        if (keys == null) {
            return;
        }
        Iterator<String> iterator = keys.iterator();
        if (iterator == null) {
            return;
        }
        EfunLocalPushEntity entity = null;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (DB_NUM_KEY.equals(key)) {
                continue;
            }
            if (key.endsWith(INTENT_DATA)) {
                continue;
            }
            if (DB_EFUN_USER.equals(key)) {
                continue;
            }
            try {
                String result = null;
                // A key whose JSON entry is missing or empty is skipped; JSON that lacks a field
                // throws, is logged, and the loop moves on.
                if (map.get(key + INTENT_DATA) == null) {
                    result = null;
                } else {
                    result = map.get(key + INTENT_DATA).toString();
                }
                if (result == null || "".equals(result) || "{}".equals(result)) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject(result);
                // The stored startTime is the last computed fire time F, and the entity gets F −
                // wait because getStartTime adds one interval to a future start. A still-pending F
                // is therefore restored unchanged, and an F already passed rolls to its next
                // cycle.
                long startTime = jsonObject.getLong(INTENT_STARTTIME);
                long waitTime = jsonObject.getLong(INTENT_WAITTIME);
                String title = jsonObject.getString(INTENT_TITLE);
                String body = jsonObject.getString(INTENT_BODY);
                boolean isLooper = jsonObject.getBoolean(INTENT_ISLOOPER);
                // waitTime单位为秒，startTime为毫秒
                entity = new EfunLocalPushEntity(key, startTime - waitTime * 1000, waitTime, title, body, null, null, null, isLooper);
                list.add(entity);
            } catch (Exception e) {
                Log.e("efun", "错误信息:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Scheduling runs only after the scan. Each push finds its key present, cancels and clears
        // the old record, then stores a new request code.
        for (int i = 0; i < list.size(); i++) {
            push(context, list.get(i));
        }
    }

    /**
     * 判断是否存在该Key
     *
     * @param context
     * @param key
     * @return
     */
    public boolean hasKey(Context context, String key) {
        synchronized (lock) {
            // A missing or non-positive code means no push is pending under this key.
            int requestCode = EfunDatabase.getSimpleInteger(context, DB_NUM, key);
            if (requestCode <= 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * 管理登出登入：
     *
     * @param context
     * @param firebaseBean
     */
    @Override
    public void loginIn(Context context, EfunFirebaseBean firebaseBean) {
        // Only this entity type carries the user, role and server fields compared below.
        if (!(firebaseBean instanceof EfunLocalPushEntity)) {
            throw new EfunReferenceObjectException(EfunLocalPushEntity.class, firebaseBean);
        }
        EfunLocalPushEntity data = (EfunLocalPushEntity) firebaseBean;
        String currentUser = EfunDatabase.getSimpleString(context, DB_NUM, DB_EFUN_USER);
        // Null parts join as the text "null", so the empty-user branch below is reached only when
        // all three parts are empty strings.
        String userInfo = data.getUserId() + data.getRoleId() + data.getServerCode();
        // Each changing case first clears every pending push, and since loginOut empties the whole
        // file the user entry is written after it. If the user matches the stored one, all alarms
        // are left in place.
        if (EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(currentUser)) {// 本地没有缓存数据，将本地该缓存清空
            loginOut(context, null);
            EfunDatabase.saveSimpleInfo(context, DB_NUM, DB_EFUN_USER, userInfo);
        } else if (TextUtils.isEmpty(userInfo)) {// 退出登录
            loginOut(context, null);
            EfunDatabase.saveSimpleInfo(context, DB_NUM, DB_EFUN_USER, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
        } else if (!userInfo.equals(currentUser)) {// 切换用户
            loginOut(context, null);
            EfunDatabase.saveSimpleInfo(context, DB_NUM, DB_EFUN_USER, userInfo);
        }
    }

    /**
     * 登出操作，清空数据库
     *
     * @param context
     * @param firebaseBean
     */
    @Override
    public void loginOut(Context context, EfunFirebaseBean firebaseBean) {
        // Cancels the alarm of each push key, then clears the whole file, including the
        // request-code counter and the user entry; firebaseBean is not read.
        SharedPreferences eMap = context.getSharedPreferences(DB_NUM, 0);
        Map<String, ?> map = eMap.getAll();
        if (map == null) {
            return;
        }
        Set<String> keys = map.keySet();
        if (keys == null) {
            return;
        }
        Iterator<String> iterator = keys.iterator();
        if (iterator == null) {
            return;
        }
        String key = "";
        while (iterator.hasNext()) {
            key = iterator.next() + "";
            if (DB_NUM_KEY.equals(key)) {
                continue;
            }
            if (key.endsWith(INTENT_DATA)) {
                continue;
            }
            if (DB_EFUN_USER.equals(key)) {
                continue;
            }
            destoryNoticeByKey(context, key, true);
        }
        SharedPreferences.Editor editor = eMap.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 进行下个周期推送
     *
     * @param key
     */
    synchronized void looperNext(Context context, String key) {
        // Reads the JSON saved when the alarm was set, so a key already removed by a cancel or a
        // logout ends the cycle here.
        String result = EfunDatabase.getSimpleString(context, DB_NUM, key + INTENT_DATA);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            long startTime = jsonObject.getLong(INTENT_STARTTIME);
            long waitTime = jsonObject.getLong(INTENT_WAITTIME);
            String title = jsonObject.getString(INTENT_TITLE);
            String body = jsonObject.getString(INTENT_BODY);
            boolean isLooper = jsonObject.getBoolean(INTENT_ISLOOPER);
            // The stored start is the fire time just reached, so getStartTime returns the
            // following cycle (start + interval whether or not that start has passed yet);
            // pushByEntity then replaces this key's record and request code.
            EfunLocalPushEntity entity = new EfunLocalPushEntity(key, startTime, waitTime, title, body, null, null, null, isLooper);
            pushByEntity(context, entity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("efun", "错误信息:" + e.getMessage());
        }

    }

    /**
     * 数据插入：
     *
     * @param context
     * @param firebaseBean
     */
    public void push(Context context, EfunLocalPushEntity firebaseBean) {
        synchronized (this) {
            // Takes the same monitor as pushByEntity, which re-enters it. When the loop list has
            // children only they are scheduled; otherwise the entity itself goes to pushByEntity.
            if (firebaseBean == null) {
                return;
            }
            List<EfunLocalPushEntity> list = firebaseBean.getLoops();
            if (list == null || list.size() <= 0) {
                pushByEntity(context, firebaseBean);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    pushByEntity(context, list.get(i));
                }
            }
        }
    }

}
