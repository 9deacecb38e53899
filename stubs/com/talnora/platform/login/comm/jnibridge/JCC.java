// Stand-in for the native (JNI) signing library of the login module, which can't be had: a small
// pure-Java replacement. getCert gives the app's public sign (pubSign), genToken the request
// signature: the md5 of the request's non-empty parameters, sorted by name ("k=v&..."), with the
// app secret appended. The backend stand-in checks requests with verify(), the same computation.
package com.talnora.platform.login.comm.jnibridge;

import android.content.Context;

import com.talnora.core.tools.EfunStringUtil;

import java.util.Map;
import java.util.TreeMap;

public class JCC {

    /** The app secret shared by the SDK and the backend stand-in (the one place it is kept). */
    private static final String APP_SECRET = "standin-jcc-secret";
    /** The parameter that carries the signature; it is not signed itself. */
    public static final String SIGNATURE = "signature";

    private static volatile String cert;

    public static void init(Context context) {
        getCert(context);
    }

    /** The public sign of this app (its package name signed with the app secret). */
    public static String getCert(Context context) {
        if (cert == null) {
            cert = EfunStringUtil.toMd5(context.getPackageName() + APP_SECRET, true);
        }
        return cert;
    }

    /** The signature of the request parameters. */
    public static String genToken(Context context, Map<String, String> params) {
        return token(params);
    }

    /** Whether params (as the server received them) carry the signature genToken gives for them. */
    public static boolean verify(Map<String, String> params) {
        String signature = params.get(SIGNATURE);
        return signature != null && signature.equalsIgnoreCase(token(params));
    }

    private static String token(Map<String, String> params) {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (!SIGNATURE.equals(entry.getKey()) && entry.getValue() != null && entry.getValue().length() > 0) {
                data.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return EfunStringUtil.toMd5(data.append(APP_SECRET).toString(), false);
    }
}
