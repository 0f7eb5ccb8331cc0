/*
 * Stand-in for the LitePal ORM: returned by LitePal.deleteAllAsync; listen() gets the number of
 * rows on the main thread.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer, UpdateOrDeleteCallback> {

    public UpdateOrDeleteExecutor(Callable<Integer> job) {
        super(job, 0);
    }

    public void listen(UpdateOrDeleteCallback callback) {
        setCallback(callback);
    }

    @Override
    void onFinish(UpdateOrDeleteCallback callback, Integer rowsAffected) {
        callback.onFinish(rowsAffected);
    }
}
