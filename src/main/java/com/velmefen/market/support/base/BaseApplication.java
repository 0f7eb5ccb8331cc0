/*
 * The app's Application keeps a static instance and a list of open activities. On startup it sets
 * up LitePal, then JPush, then the stored version name, then InitializeService, in that order.
 */
package com.velmefen.market.support.base;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.velmefen.market.support.service.InitializeService;
import com.velmefen.market.support.utils.APKVersionCodeUtils;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.SPUtil;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局 Application：保存实例与 Activity 栈，启动时初始化各组件。
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate and null before that.
     */
    private static BaseApplication instance;

    /**
     * Callers add and remove their own activities; finishAllActivity closes whatever is listed.
     */
    private final List<Activity> activityList = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // WebApi、Constants 的静态块会用到实例，必须最先赋值
        instance = this;
        LitePal.initialize(this);
        // Debug mode follows DebugLog.isDebuggable.
        JPushInterface.setDebugMode(DebugLog.isDebuggable());
        JPushInterface.init(this);
        // 检查更新时随请求头发送
        SPUtil.getInstance().put("version", APKVersionCodeUtils.getVersionName(this));
        InitializeService.start(this);
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice keeps a single entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 只从栈中移除，由 Activity 自己 finish
     */
    public void finishActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishAllActivity() {
        // Iterating a copy keeps the loop valid even if finishing an activity removes it from
        // activityList. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at the end, so the list is empty afterwards.
        activityList.clear();
    }
}
