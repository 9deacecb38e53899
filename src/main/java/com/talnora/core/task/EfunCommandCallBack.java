/*
 * Receives the finished command itself, so the callback can read its response or result.
 */
package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * 命令执行完成后的回调，运行在主线程
 */
public interface EfunCommandCallBack {

    void cmdCallBack(EfunCommand command);
}
