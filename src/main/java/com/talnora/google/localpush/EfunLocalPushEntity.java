/*
 * Carries the data for one local notification and offers three builders for it.
 * BuilderImmediatelyPush sets only a title and body, so the wait stays 0. BuilderDelayedPush adds
 * a key, a wait in seconds and an optional start moment. BuilderLoopPush produces a container
 * entity whose loop list holds one looping child per key. Start moments are built as
 * yyyyMMddHHmmss text from parts that createValue zero-pads, then parsed into epoch milliseconds
 * in the device's default time zone, with 0 meaning no fixed start. The scheduler pushes the
 * entity itself, or each child when getLoops is non-empty.
 */
package com.talnora.google.localpush;

import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 本地推送实体类，封装了一个本地推送所需要的数据，集成自{@link com.talnora.google.base.EfunFirebaseBean}，穿梭在整个本地推送过程
 */

public class EfunLocalPushEntity extends EfunFirebaseBean {
    /**
     * 推送的Key
     */
    private String key;
    /**
     * 启动时间
     */
    private long startCurrentTime;
    /**
     * 延时时间，单位为秒
     */
    private long waitTime;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String body;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 角色Id
     */
    private String roleId;
    /**
     * 服务器Code
     */
    private String serverCode;
    /**
     * 是否为循环推送
     */
    private boolean isLooper = false;
    /**
     * 推送列表：
     */
    private List<EfunLocalPushEntity> list = new ArrayList<>();

    /**
     * Used only by BuilderLoopPush.build to make the container: key, texts and times stay unset
     * (wait 0, start 0), and only the loop list gets filled.
     */
    private EfunLocalPushEntity() {

    }

    /**
     * 初始化方法
     *
     * @param builder
     */
    private EfunLocalPushEntity(BuilderDelayedPush builder) {
        // isLooper keeps its false default and the loop list stays empty, so the scheduler treats
        // the result as a single push with this key, wait and start.
        this.title = builder.title;
        this.body = builder.body;
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.serverCode = builder.serverCode;
        this.waitTime = builder.waitTime;
        this.key = builder.key;
        this.startCurrentTime = builder.startTime;
    }

    /**
     * 初始化方法
     *
     * @param builder
     */
    private EfunLocalPushEntity(BuilderImmediatelyPush builder) {
        // Only title and body are copied; key stays null and waitTime stays 0, and with a zero
        // wait the scheduler shows the message at once instead of setting an alarm.
        this.title = builder.title;
        this.body = builder.body;
    }

    /**
     * 初始化方法
     *
     * @param key        推送的key
     * @param startTime  启动时间
     * @param waitTime   等待时间
     * @param title      标题
     * @param body       内容
     * @param userId     用户ID
     * @param roleId     角色ID
     * @param serverCode 服务器Code
     * @param isLooper   是否为循环推送
     */
    EfunLocalPushEntity(String key, long startTime, long waitTime, String title, String body, String userId, String roleId, String serverCode, boolean isLooper) {
        // Used by addLoopBuilder and by the scheduler when it rebuilds entries from stored JSON;
        // startTime is epoch milliseconds or 0, and waitTime is in seconds.
        this.key = key;
        this.startCurrentTime = startTime;
        this.waitTime = waitTime;
        this.title = title;
        this.body = body;
        this.userId = userId;
        this.roleId = roleId;
        this.serverCode = serverCode;
        this.isLooper = isLooper;
    }


    /**
     * @param builder
     */
    private void addLoopBuilder(BuilderLoopPush builder) {
        // Each child is a looping entity (isLooper true) that carries the per-key start already
        // computed in build; children accumulate in this container's list in key order.
        EfunLocalPushEntity entity = null;
        entity = new EfunLocalPushEntity(builder.messageKey,
                builder.startTime,
                builder.waitTime,
                builder.title,
                builder.body,
                builder.userId,
                builder.roleId,
                builder.serverCode,
                true);
        list.add(entity);
    }

    public String getBody() {
        return body;
    }

    public String getKey() {
        return key;
    }

    /**
     * Non-empty only on a container from BuilderLoopPush.build, and the scheduler decides from its
     * emptiness whether to schedule this entity or its children; the live list is returned.
     */
    public List<EfunLocalPushEntity> getLoops() {
        return list;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public long getStartCurrentTime() {
        return startCurrentTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public boolean isLooper() {
        return isLooper;
    }

    /**
     * 该类用于直接输出推送信息
     */
    public static class BuilderImmediatelyPush {
        private String title;
        private String body;

        public BuilderImmediatelyPush() {

        }

        public EfunLocalPushEntity build() {
            // The result has no key, which pushByEntity accepts only because the wait is 0.
            return new EfunLocalPushEntity(this);
        }

        public BuilderImmediatelyPush setBody(String body) {
            this.body = body;
            return this;
        }

        public BuilderImmediatelyPush setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * 该类用于延时推送消息
     */
    public static class BuilderDelayedPush {
        /**
         * 标题
         */
        private String title;
        /**
         * 内容
         */
        private String body;
        /**
         * 等待时间
         */
        private long waitTime = 0;
        /**
         * 用户ID
         */
        private String userId;
        /**
         * 角色Id
         */
        private String roleId;
        /**
         * 服务器Code
         */
        private String serverCode;
        /**
         * 推送的Key
         */
        private String key;
        /**
         * 启动时间
         */
        private long startTime = 0L;

        /**
         * The key identifies the push in storage, and reusing a key makes the scheduler cancel and
         * replace the earlier alarm.
         */
        public BuilderDelayedPush(String key) {
            this.key = key;
        }

        public EfunLocalPushEntity build() {
            return new EfunLocalPushEntity(this);
        }

        public BuilderDelayedPush setBody(String body) {
            this.body = body;
            return this;
        }

        public BuilderDelayedPush setKey(String key) {
            this.key = key;
            return this;
        }

        public BuilderDelayedPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuilderDelayedPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        /**
         * 设置开始时间
         *
         * @return
         */
        public BuilderDelayedPush setStartTimeByData(int year, int month, int day, int hour, int minute, int second) {
            // Month is written as given, so it is the calendar month 1–12 and not a Calendar.MONTH
            // index; e.g. (2024, 3, 7, 9, 5, 0) gives "20240307090500". Negative parts become
            // "00".
            String date = EfunLocalPushEntity.createValue(year) + EfunLocalPushEntity.createValue(month) + EfunLocalPushEntity.createValue(day) +
                    EfunLocalPushEntity.createValue(hour) + EfunLocalPushEntity.createValue(minute) + EfunLocalPushEntity.createValue(second);
            // Parsed in the default time zone; if parsing fails efunDate stays null and the start
            // is reset to 0, which the scheduler reads as counting the wait from now.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date efunDate = null;
            try {
                efunDate = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (efunDate == null) {
                startTime = 0;
                return this;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(efunDate);
            startTime = calendar.getTimeInMillis();
            return this;
        }

        public BuilderDelayedPush setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderDelayedPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * In seconds; a value of 0 or below makes the scheduler show the message immediately and
         * set no alarm.
         */
        public BuilderDelayedPush setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }

    }

    /**
     * 循环推送模型管理类，每一个构造器构造出来的类都已经动态计算出下次启动的时间
     */
    public static class BuilderLoopPush {
        /**
         * 整个推送的Key
         */
        private String messageKey;
        /**
         * 等待时间
         */
        private long waitTime = 0;
        /**
         * 开始时间
         */
        private long startTime;

        /**
         * 构造器
         */
        private BuilderLoopPush(String messageKey, long startTime, long waitTime) {
            // Used only by build to carry one key's computed start, so this instance's own key,
            // week and flag lists stay empty.
            this.messageKey = messageKey;
            this.startTime = startTime;
            this.waitTime = waitTime;
        }

        /**
         * 用户ID
         */
        private String userId;
        /**
         * 角色Id
         */
        private String roleId;
        /**
         * 服务器Code
         */
        private String serverCode;
        /**
         * 标题
         */
        private String title;
        /**
         * 内容
         */
        private String body;

        /**
         * 小时
         */
        private int hour;
        /**
         * 分钟
         */
        private int minute;
        /**
         * 秒
         */
        private int second;

        /**
         * keys
         */
        private List<String> keys = new ArrayList<>();
        /**
         * 星期
         */
        private List<Integer> weeks = new ArrayList<>();
        /**
         * 是否需要减去等待时间
         */
        private List<Boolean> needSubTime = new ArrayList<>();

        /**
         * 是否循环推送
         */
        private boolean isLooper = true;

        /**
         * Week 0 makes getTimestamp return 0, so the scheduler starts the cycle waitTime seconds
         * after the moment the push is made.
         */
        public BuilderLoopPush(String key, long waitTime) {
            keys.add(key);
            weeks.add(0);
            this.waitTime = waitTime;
            this.needSubTime.add(false);
        }

        /**
         * @param key      第一次启动Key
         * @param year     年
         * @param month    月
         * @param day      天
         * @param waitTime 等待时间
         */
        public BuilderLoopPush(String key, int year, int month, int day, long waitTime) {
            keys.add(key);
            // Stores the whole date as a yyyyMMdd integer, e.g. (2024, 3, 7) gives 20240307;
            // needSubTime true makes build subtract one interval so the first alarm lands on that
            // date rather than one interval after it.
            weeks.add(Integer.parseInt(EfunLocalPushEntity.createValue(year) + EfunLocalPushEntity.createValue(month) + EfunLocalPushEntity.createValue(day)));
            this.waitTime = waitTime;
            this.needSubTime.add(true);
        }

        /**
         * @param keys  第一次启动Key(一周内)
         * @param weeks 第一次启动周,0 周日，1 周一，2 周二，3 周三，4 周四，5 周五，6 周六。
         */
        public BuilderLoopPush(String[] keys, int[] weeks) {
            // Keys and weeks are paired by index. A null or empty key array, or a length mismatch,
            // is only logged and leaves the lists empty, so build returns a container with no
            // children. A key already seen in the array is skipped together with its week.
            if (keys != null && keys.length > 0) {
                if (keys.length == weeks.length) {
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        if (this.keys.indexOf(key) < 0) {
                            this.keys.add(key);
                            // The sum is later parsed as yyyyMMdd, so weekday index 2 gives
                            // 20180515, and getTimestamp then appends the time of day.
                            this.weeks.add(20180513 + weeks[i]);
                            needSubTime.add(false);
                        }
                    }
                } else {
                    Log.e("efun", "循环推送，key数组长度与week数组长度不同");
                }
            } else {
                Log.e("efun", "循环推送，数组为空");
            }
            // Fixed interval for this constructor: 604800 seconds, that is 7 × 24 × 3600.
            waitTime = 604800;
        }

        /**
         * 根据日期(yyyyMMdd)及时分秒计算出启动时间戳
         *
         * @param week
         * @return
         */
        private long getTimestamp(int week) {
            // 0 is the marker written by the key-and-wait constructor and maps to start 0.
            if (week == 0) {
                return 0;
            }
            // Reads hour, minute and second as they stand at build time, so the setters must be
            // called before build; if unset they are 0, meaning midnight. E.g. week 20240307 with
            // 8:30:00 gives "20240307083000".
            String date = EfunLocalPushEntity.createValue(week) + EfunLocalPushEntity.createValue(hour) + EfunLocalPushEntity.createValue(minute) + EfunLocalPushEntity.createValue(second);
            EfunLogUtil.logD("启动时间为：" + date);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date efunDate = null;
            try {
                efunDate = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // On parse failure both the builder's startTime field and the return value become 0.
            if (efunDate == null) {
                startTime = 0;
                return 0;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(efunDate);
            return calendar.getTimeInMillis();
        }

        /**
         * Each key becomes one child that shares the texts and interval, with its start taken from
         * that key's stored date and the builder's time of day.
         */
        public EfunLocalPushEntity build() {
            EfunLocalPushEntity tempEntity = new EfunLocalPushEntity();
            // 遍历生成Entity
            for (int i = 0; i < keys.size(); i++) {
                String debugKey = keys.get(i);
                int debugWeek = weeks.get(i);
                long debugWaitTime = waitTime;
                boolean debugSubTime = needSubTime.get(i);
                long star = getTimestamp(debugWeek);
                // Without this subtraction, the scheduler's getStartTime would fire a future start
                // one full interval late, because it adds the interval to any start after now.
                // E.g. a date at t with a 7-day interval gives start t − 7 days, which comes back
                // as t.
                if (debugSubTime) {
                    // waitTime单位为秒，star为毫秒
                    star -= waitTime * 1000;
                }
                BuilderLoopPush builderLoopPush = new BuilderLoopPush(keys.get(i), star, waitTime);
                builderLoopPush.setTitle(title);
                builderLoopPush.setBody(body);
                builderLoopPush.setRoleId(roleId);
                builderLoopPush.setUserId(userId);
                builderLoopPush.setServerCode(serverCode);

                tempEntity.addLoopBuilder(builderLoopPush);
            }
            return tempEntity;
        }

        public BuilderLoopPush setBody(String body) {
            this.body = body;
            return this;
        }

        public BuilderLoopPush setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public BuilderLoopPush setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public BuilderLoopPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuilderLoopPush setSecond(int second) {
            this.second = second;
            return this;
        }

        public BuilderLoopPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }


        public BuilderLoopPush setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderLoopPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * 构造一个value
     *
     * @param value 传递过来的数据
     * @return
     */
    public static String createValue(int value) {
        // Pads 0–9 to two digits (5 becomes "05"), returns larger values unchanged (2024 stays
        // "2024") and turns any negative value into "00"; the fixed width is what lets the joined
        // parts match yyyyMMddHHmmss.
        synchronized (EfunLocalPushEntity.class) {
            if (value >= 0) {
                if (value < 10) {
                    return "0" + value;
                }
                return value + "";
            }
        }
        return "00";
    }

}
