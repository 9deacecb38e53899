/*
 * EfunSDK.efunSetLanguage splits each constant name at the underscore into language and country.
 */
package com.talnora.sdk.entrance.constant;

/**
 * SDK语言，常量名即语言码（PlatformInterface.EfunSetLanguage传来的名字）
 */
public enum EfunLanguageEnum {
    zh_CH,
    zh_HK,
    en_US,
    en_ID,
    th_TH
}
