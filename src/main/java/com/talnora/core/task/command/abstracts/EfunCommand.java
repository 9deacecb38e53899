/*
 * Base for background work: a subclass fills response inside execute, and EfunCommandExecute reads
 * the callback after execute returns and invokes it.
 */
package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

import java.io.Serializable;

/**
 * 可在子线程执行的命令，由 EfunCommandExecute 执行，结束后回调 callback
 */
public abstract class EfunCommand implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 命令的执行结果（通常是服务端返回的内容）
     */
    protected String response;

    /**
     * transient keeps the callback out of serialization, so a deserialized command has a null
     * callback and EfunCommandExecute skips the call.
     */
    private transient EfunCommandCallBack callback;

    /**
     * 在子线程执行
     */
    public abstract void execute() throws Exception;

    public String getResponse() {
        return response;
    }

    public EfunCommandCallBack getCallback() {
        return callback;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }
}
