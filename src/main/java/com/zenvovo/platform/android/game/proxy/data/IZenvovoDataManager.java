/*
 * One method receives the data type and its named string values for the given activity.
 */
package com.zenvovo.platform.android.game.proxy.data;

import android.app.Activity;

public interface IZenvovoDataManager {
    void setDatas(Activity activity, ZenvovoDataTypes zenvovoDataTypes, ParamsContainer params);
}
