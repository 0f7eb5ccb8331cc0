/*
 * Stand-in for the LitePal ORM: result of LitePal.deleteAllAsync, called on the main thread.
 */
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
