/*
 * Runs a command's execute on the AsyncTask thread pool and logs any exception instead of
 * propagating it. Afterwards it calls the command's callback on the main thread whether execute
 * succeeded or not. Callbacks therefore have to check the command's result themselves.
 */
package com.talnora.core.task;

import android.content.Context;
import android.os.AsyncTask;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 命令执行器：在子线程执行命令，在主线程回调命令的 callback
 */
public class EfunCommandExecute {

    /**
     * Eagerly created shared instance; it keeps no fields, so concurrent use needs no locking.
     */
    private static final EfunCommandExecute INSTANCE = new EfunCommandExecute();

    public static EfunCommandExecute getInstance() {
        return INSTANCE;
    }

    public void asynExecute(Context context, final EfunCommand command) {
        // THREAD_POOL_EXECUTOR lets commands run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Catching here lets onPostExecute still run, so a failed command reaches its
                // callback with whatever response it set before the failure, possibly null.
                try {
                    command.execute();
                } catch (Exception e) {
                    EfunLogUtil.logE("EfunCommandExecute", command.getClass().getSimpleName() + " failed", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (command.getCallback() != null) {
                    command.getCallback().cmdCallBack(command);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
