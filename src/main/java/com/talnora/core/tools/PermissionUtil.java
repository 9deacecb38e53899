/*
 * Checks and requests Android runtime permissions. Below API 23 every check reports granted and
 * nothing is requested. From API 23 on, checkAndroidRequestPermissions narrows the list with
 * hasSelfPermissionFilter to the permissions not yet granted and asks the activity only for those,
 * returning true when none were missing. The user's answer arrives later in the activity's
 * permission callback, where verifyPermissions can test the grant results.
 */
package com.talnora.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

/**
 * 动态权限申请
 *
 */
public class PermissionUtil {
    private static final String TAG = "efun_PermissionUtil";
    /**
     * Fixed permission sets used by the requestPermissions_* helpers; the combined arrays list
     * phone first, then storage, then accounts.
     */
    static final String[] PERMISSIONS_PHONE = {Manifest.permission.READ_PHONE_STATE};
    static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] PERMISSIONS_ACCOUNTS = {Manifest.permission.GET_ACCOUNTS};
    static final String[] PERMISSIONS_PHONE_STORAGE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] PERMISSIONS_PHONE_STORAGE_CONTACTS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};

    /**
     * Returns true only when no request is needed. False means a request was sent and its outcome
     * must be read from the callback for requestCode. Example: on API 23+ with phone granted and
     * storage missing, only storage is requested and false is returned.
     */
    private static boolean checkAndroidRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT < 23)
        {
            flag = true;
        }
        else
        {
            permissions = hasSelfPermissionFilter(activity,permissions);
            EfunLogUtil.logD(TAG,"has not permissions length:" + permissions.length);
            if (permissions.length > 0)
            {
                activity.requestPermissions(permissions,requestCode);
            }
            else
            {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean hasSelfPermission(Activity activity, String permission)
    {
        boolean flag = true;
        // A result of 0 is PERMISSION_GRANTED, so any other value counts as missing; below API 23
        // the check is skipped and true is kept.
        if (Build.VERSION.SDK_INT < 23 ?
                false : activity.checkSelfPermission(permission) != 0)
        {
            flag = false;
        }
        return flag;
    }

    public static boolean hasSelfPermission(Activity activity, String[] permissions)
    {
        boolean flag = true;
        if (Build.VERSION.SDK_INT < 23)
        {
            flag = true;
        }
        else
        {
            // Stops at the first permission that is not granted; an empty array leaves flag true.
            int i = permissions.length;
            for (int j = 0;j < i;j++)
            {
                if (activity.checkSelfPermission(permissions[j]) != 0)
                {
                    flag = false;
                    break;
                }
                else
                {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public static boolean hasSelfPermission(Context context, String permission)
    {
        boolean flag = true;
        if (Build.VERSION.SDK_INT < 23 ?
                false : context.checkSelfPermission(permission) != 0)
        {
            flag = false;
        }
        return flag;
    }

    public static String[] hasSelfPermissionFilter(Activity activity, String[] permissions)
    {
        // Below API 23 the result is always empty, so callers see nothing to request.
        if (Build.VERSION.SDK_INT < 23)
        {
            permissions = new String[0];
        }
        else
        {
            ArrayList arraylist = new ArrayList();
            int j = permissions.length;
            int i = 0;
            while (i  < j) {
                String s = permissions[i];
                if (activity.checkSelfPermission(s) != 0)
                    arraylist.add(s);
               i++;
            }
            // The returned array keeps the input order and holds only the entries that are not
            // granted; duplicates in the input stay duplicated.
            if (arraylist.isEmpty())
            {
                permissions = new String[0];
            }
            else
            {
                permissions = new String[arraylist.size()];
                return (String[])arraylist.toArray(permissions);
            }
        }
        return permissions;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode)
    {
        // The boolean result is dropped here, so callers learn the outcome only by checking again
        // or from the callback.
        checkAndroidRequestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(Activity activity, String[] permission, int requestCode)
    {
        checkAndroidRequestPermissions(activity, permission, requestCode);
    }

    public static boolean requestPermissions_CONTACTS(Activity activity, int requestCode)
    {
        return checkAndroidRequestPermissions(activity, PERMISSIONS_ACCOUNTS, requestCode);
    }

    public static boolean requestPermissions_PHONE(Activity activity, int requestCode)
    {
        return checkAndroidRequestPermissions(activity, PERMISSIONS_PHONE, requestCode);
    }

    public static boolean requestPermissions_PHONE_STORAGE(Activity activity, int requestCode)
    {
        return checkAndroidRequestPermissions(activity, PERMISSIONS_PHONE_STORAGE, requestCode);
    }

    public static boolean requestPermissions_PHONE_STORAGE_CONTACTS(Activity activity, int requestCode)
    {
        return checkAndroidRequestPermissions(activity, PERMISSIONS_PHONE_STORAGE_CONTACTS, requestCode);
    }

    public static boolean requestPermissions_STORAGE(Activity activity, int requestCode)
    {
        return checkAndroidRequestPermissions(activity, PERMISSIONS_STORAGE, requestCode);
    }

    /**
     * Returns false at the first entry that is not 0 (granted) and true otherwise. Example: {0,
     * -1} returns false at index 1, and an empty array yields true.
     */
    public static boolean verifyPermissions(int[] grantResults)
    {
        boolean flag = true;
        int i = grantResults.length;
        int j = 0;
        for (;;)
        {
            if (j < i)
            {
                if (grantResults[j] == 0)
                {
                    j++;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return flag;
            }
        }

    }


}
