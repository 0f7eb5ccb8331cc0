/*
 * Stand-in for the LitePal ORM: result of LitePal.saveAllAsync, called on the main thread.
 */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
