// Stand-in for the maker's in-house test/report tool (a separate test app that collects the SDK's
// HTTP reports), which can't be had: it is in test mode only when the system property
// "efn.testapp" is "true", and then prints each report it receives.
package com.efn.testapp.util;

import com.efn.testapp.bean.DetailModel;

public class LogUtil {

    public static boolean isTestMode() {
        return Boolean.getBoolean("efn.testapp");
    }

    public static void report(DetailModel model) {
        System.out.println("TESTAPP-REPORT " + model.getKey() + " " + model.getRemarkJson());
    }
}
