package com.talnora.core.callback;

/**
 * 框架回调的公共父接口（标记接口）
 */
public interface EfunCallBack {
}
