/*
 * Holds the SDK version name as a constant.
 */
package com.talnora.os.utils;

public class VercodeConstant {

    //版本名称
    public static final String VERSION = "4.2.18";

}
