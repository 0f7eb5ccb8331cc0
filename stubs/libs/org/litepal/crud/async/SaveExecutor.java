/*
 * Stand-in for the LitePal ORM: returned by LitePal.saveAllAsync; listen() gets the result on the
 * main thread.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<Boolean, SaveCallback> {

    public SaveExecutor(Callable<Boolean> job) {
        super(job, false);
    }

    public void listen(SaveCallback callback) {
        setCallback(callback);
    }

    @Override
    void onFinish(SaveCallback callback, Boolean success) {
        callback.onFinish(success);
    }
}
