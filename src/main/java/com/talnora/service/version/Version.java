/*
 * Holds the SDK version string as a compile-time constant.
 */
package com.talnora.service.version;

public class Version {
	public static final String VERSION = "5.0.10";
}
