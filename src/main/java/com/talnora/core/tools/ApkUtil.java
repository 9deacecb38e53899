/*
 * Tells whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as not installed.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用安装信息
 */
public class ApkUtil {

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
