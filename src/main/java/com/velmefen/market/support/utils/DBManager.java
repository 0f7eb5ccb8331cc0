/*
 * Wraps LitePal access to two tables behind a lazily created singleton. Search history rows are
 * keyed by keyword and type, and button-control rows by tag, type and optionally activity name.
 * Search insert and queries are synchronized on the instance. Both deletes are asynchronous
 * LitePal calls with empty completion callbacks, so the caller gets no signal when the rows are
 * gone.
 */
package com.velmefen.market.support.utils;

import android.database.sqlite.SQLiteDatabase;

import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.table.SearchHistory;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;
import org.litepal.tablemanager.Connector;

public class DBManager {
    /**
     * Obtained once in the constructor; every query below goes through LitePal's static API
     * instead of this handle.
     */
    private SQLiteDatabase db;
    private static DBManager instance = null;
    private MyCallBack myCallBack;

    public void setCallBack(MyCallBack myCallBack){
        this.myCallBack = myCallBack;
    }

    public static DBManager getInstance() {

        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both saw null from each building a manager.
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    private DBManager() {
        db = Connector.getDatabase();
    }

    /**
     * Appends a new row on every call with no duplicate check; querySearchByKey can test whether
     * the keyword and type already exist first.
     */
    public synchronized void insertSearch(String info, String type) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setKeyword(info);
        searchHistory.setType(type);
        searchHistory.save();
    }

    public synchronized List<SearchHistory> querySearch(String type) {
        // Values are bound through ? placeholders, so the type text is matched literally rather
        // than parsed as SQL.
        return LitePal.where("type = ?", type).find(SearchHistory.class);
    }

    public synchronized boolean querySearchByKey(String keyText, String type) {
        List<SearchHistory> info = LitePal.where("keyword = ? and type = ?", keyText, type).find(SearchHistory.class);
        // True when at least one row matches both keyword and type exactly.
        return info.size() > 0 ? true : false;
    }

    public void deleteSearch(String item,String type){
        // Returns before anything is deleted; the rows are removed later on LitePal's background
        // thread, and the affected-row count is discarded.
        LitePal.deleteAllAsync(SearchHistory.class,"keyword=? and type=?",item,type)
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                    }
                });
    }

    //控制生的按钮
    public ButtonControl queryControlButton(String tag, String type) {
        List<ButtonControl> buttonControlList = LitePal
                .where("tag = ? and type = ?",tag,type)
                .find(ButtonControl.class);
        // Returns the first match, or null when nothing matches. If several rows share the same
        // tag and type, which one is first depends on database order.
        return buttonControlList.size()>0?buttonControlList.get(0):null;
    }


    //控制生的按钮
    public ButtonControl queryControlButton(String tag, String type,String activityName) {
        // Same lookup, narrowed by activity name, so one tag and type can resolve to a different
        // row on each screen.
        List<ButtonControl> buttonControlList = LitePal
                .where("tag = ? and type = ? and activityName = ?",tag,type,activityName)
                .find(ButtonControl.class);
        return buttonControlList.size()>0?buttonControlList.get(0):null;
    }

    public List<ButtonControl> queryControlButtonList(){
        return LitePal.findAll(ButtonControl.class);
    }

    public void deleteControlButton(){
        // Clears the whole ButtonControl table asynchronously, with no filter.
        LitePal.deleteAllAsync(ButtonControl.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {

            }
        });
    }


    /**
     * A single-method result callback, held by setCallBack.
     */
    public interface MyCallBack{
        void finish(boolean isSuccess);
    }
}
