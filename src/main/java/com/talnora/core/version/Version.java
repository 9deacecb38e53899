/*
 * Holds the library's version string as a single public static constant.
 */
package com.talnora.core.version;

public class Version {
    //版本号
    public static final String VERSION = "5.8.16";
}
