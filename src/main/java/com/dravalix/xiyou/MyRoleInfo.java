package com.dravalix.xiyou;

import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;

/**
 * The game's role record. Text fields start as "" so that JSON built from them keeps every key.
 */
public class MyRoleInfo extends ZenvovoRoleInfo {
    public String profession = "";
    public long createRoleTime;
    public String gameUnion = "";
    public String gameUnionID = "";
    public long battleValue;
    public String userID = "";
    public long upgrade_time;
}
