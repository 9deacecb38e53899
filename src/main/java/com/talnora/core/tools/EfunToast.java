/*
 * Shows a toast immediately, built from either a string resource id or a literal message; showL
 * uses the long duration and showS the short one.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * toast 工具类
 */
public class EfunToast {

    public static void showL(Context context, int id) {
        Toast.makeText(context, id, Toast.LENGTH_LONG).show();

    }

    public static void showL(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showS(Context context, int id) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    public static void showS(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
