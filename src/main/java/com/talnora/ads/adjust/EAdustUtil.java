/*
 * Stores two values in one private preferences file: a login time in milliseconds and a reported
 * flag, both read back with defaults when absent. isTimeSatisfy does not read the file itself; it
 * compares the time it is given with the current date.
 */
package com.talnora.ads.adjust;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Adjust次日留存的本地记录：首次登录时间与是否已上报
 */
public class EAdustUtil {

    private static final String DB_NAME = "Efun_Adjust";
    private static final String KEY_TIME = "next_day_login_time";
    private static final String KEY_STATE = "next_day_login_state";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getNextDayLoginState(Context context) {
        return sp(context).getBoolean(KEY_STATE, false);
    }

    public static void setNextDayLoginState(Context context, boolean state) {
        // commit writes synchronously, so the value is on disk before the method returns.
        sp(context).edit().putBoolean(KEY_STATE, state).commit();
    }

    /**
     * @return the first login time in milliseconds, 0 while none is saved
     */
    public static long getNextDayLoginTime(Context context) {
        return sp(context).getLong(KEY_TIME, 0L);
    }

    public static void setNextDayLoginTime(Context context, long time) {
        sp(context).edit().putLong(KEY_TIME, time).commit();
    }

    /**
     * True when now falls on the calendar day after the first login's day.
     */
    public static boolean isTimeSatisfy(Context context, long firstTime) {
        // Adding one DAY_OF_YEAR rolls over the year end: a first login on 31 Dec targets 1 Jan of
        // the next year. That is why both YEAR and DAY_OF_YEAR are compared.
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTimeInMillis(firstTime);
        first.add(java.util.Calendar.DAY_OF_YEAR, 1);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Both calendars use the device's default time zone. The same day, or two days later,
        // gives false. A firstTime of 0 falls in early 1970, so a time that was never saved does
        // not match.
        return first.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                && first.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
