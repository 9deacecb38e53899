/*
 * Base for login-module commands: execute() sends listenerParameters through the dao given at
 * construction and keeps the reply in mResponse and in the inherited response field, so
 * listenerParameters must be filled before execute() runs.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.bean.ListenerParameters;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.dao.EfunBaseDao;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/**
 * 登录模块的命令：用 dao 以 listenerParameters 请求服务端，结果在 mResponse（及 getResponse()）
 */
public abstract class EfunBaseCmd extends EfunCommand {

    private static final long serialVersionUID = 1L;

    protected final transient Context mContext;
    private final transient EfunBaseDao dao;
    protected final ListenerParameters listenerParameters = new ListenerParameters();
    /**
     * 登录方式（efun、mac、phone...）
     */
    protected String loginType;
    protected String mResponse;

    public EfunBaseCmd(Context context, EfunBaseDao dao) {
        this.mContext = context;
        this.dao = dao;
    }

    @Override
    public void execute() throws Exception {
        // If the dao throws, the exception leaves execute() before either field is assigned, so
        // both keep their earlier values.
        mResponse = dao.request(mContext, listenerParameters);
        response = mResponse;
    }

    /**
     * 保存登录成功（code 为 1000）的结果，供 EfunLoginHelper.fetchLoginReponse 读取
     */
    protected void saveLoginReponse(String response) {
        LoginParameters parameters = EfunLoginHelper.paresLoginResult(response);
        // Only a reply that parses and has code "1000" is stored; an empty, unparsable or
        // other-code reply leaves the saved login untouched.
        if (parameters != null && "1000".equals(parameters.getCode())) {
            EfunLoginHelper.saveLoginReponse(mContext, response);
        }
    }
}
