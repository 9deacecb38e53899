/*
 * Reads a whole asset file as UTF-8 JSON and flattens one top-level object into a map of
 * lower-cased name to string value. Any read or parse failure is logged and returns the map as
 * built so far.
 */
package com.talnora.ads.adjust.util;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 读取assets中的广告配置文件，取出某一段(如adjust)的 事件名->token
 */
public class EfunAssetsMgr {

    /**
     * A missing file or section gives an empty map. Event names are lower-cased.
     */
    public static Map<String, String> parseJsonToMap(Context context, String key, String fileName) {
        Map<String, String> map = new HashMap<>();
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // A top-level key that is missing, or holds a non-object value, gives null here and so
            // an empty map.
            JSONObject section = new JSONObject(out.toString("UTF-8")).optJSONObject(key);
            if (section != null) {
                Iterator<String> names = section.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    // Locale.ENGLISH avoids locale-specific case rules. Names that differ only in
                    // case collapse into one entry, and the last one iterated wins. Non-string
                    // values become their string form through optString.
                    map.put(name.toLowerCase(Locale.ENGLISH), section.optString(name));
                }
            }
        } catch (Exception e) {
            // The catch also covers malformed JSON, so a bad file yields an empty map instead of
            // an exception.
            EfunLogUtil.logE("read " + fileName + " failed:" + e.getMessage());
        }
        return map;
    }
}
