package com.talnora.platform.login.comm.dao;

import android.content.Context;

import com.talnora.platform.login.comm.bean.ListenerParameters;

/**
 * 登录模块命令的同步网络请求，在子线程调用
 */
public interface EfunBaseDao {

    /**
     * @return 服务端返回的内容，请求失败时为空串
     */
    String request(Context context, ListenerParameters parameters) throws Exception;
}
