package com.talnora.sdk.entrance.constant;

/**
 * 排行榜类型
 */
public enum EfunRankingType {
}
