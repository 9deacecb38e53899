/*
 * Looks up a string resource by its name at run time through EfunResourceUtil, so the key has to
 * match a resource name exactly.
 */
package epd.utils.language;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 平台多语言文字：按key查找同名字符串资源(随系统语言的values-xx取值)
 */
public class LanguageUtil {

    public static String getString(Context context, String key) {
        return EfunResourceUtil.findStringByName(context, key);
    }
}
