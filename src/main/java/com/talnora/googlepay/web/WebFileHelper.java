/*
 * Turns a Uri returned by a file chooser into a local path. A file Uri gives its path directly, a
 * content Uri is looked up in the media DATA column, and any other scheme gives null.
 */
package com.talnora.googlepay.web;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 网页选择文件：把返回的 Uri 解析成本地文件路径，解析不到时为 null
 */
public class WebFileHelper {

    public static String getPath(Activity activity, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor on every path. A failed query, or a missing DATA
        // column, is logged and falls through to null.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            EfunLogUtil.logE("WebFileHelper", "getPath: " + e.getMessage());
        }
        return null;
    }
}
