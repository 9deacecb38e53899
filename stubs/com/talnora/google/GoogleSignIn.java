// Plain stand-in for the Google sign-in helper of the login module: Google sign-in is not rebuilt
// here (efun_show_google_login is N, so no page offers it). ProxyManager only holds it as a type.
package com.talnora.google;

/**
 * Google 登录（此构建不提供）
 */
public class GoogleSignIn {
}
