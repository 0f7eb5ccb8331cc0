/*
 * Base for the app's activities that handles shared lifecycle work. onCreate registers with
 * EventBus and with the application's activity list, sets the window background, builds the
 * loading box and the login dialog, and sends any stored crash log. onDestroy undoes those
 * registrations and dismisses what is still showing. When an EventToLogin is posted on the bus,
 * only the activity on top of its task shows the login dialog, whose buttons open LoginActivity in
 * login or password mode through click. startActivity(Intent) and finish both get a horizontal
 * slide animation, and Umeng analytics runs only in builds that are not debuggable.
 */
package com.velmefen.market.support.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.velmefen.market.R;
import com.velmefen.market.support.event.EventToLogin;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.StatusBarUtils;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.ui.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.ixdetro.library.view.loading.KProgressHUD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends FragmentActivity implements CommonDialog.ClickListener {
    /**
     * Public so subclasses can reach it; it is created in onCreate, so it is null only before
     * then.
     */
    public KProgressHUD kProgressHUD;
    private ImmersionBar mImmersionBar;
    private CommonDialog toLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the onEventMainThread subscriber for this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        BaseApplication.getInstance().addActivity(this);
        getWindow().setBackgroundDrawableResource(R.color.line);
        createKProgress();
        createLoginDialog();
        // Runs each time an activity is created, so a log left behind by a failed upload is tried
        // again the next time any subclass opens.
        uploadCrashLog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Runs after super so the slide-in pair replaces the default transition for the launch
        // just made.
        overridePendingTransition(R.anim.right_to_left_open, R.anim.right_to_left_close);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out pair that matches the slide-in used by startActivity.
        overridePendingTransition(R.anim.left_to_right_open, R.anim.left_to_right_close);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Removes this activity from the application list it joined in onCreate.
        BaseApplication.getInstance().finishActivity(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // Toasts are also cancelled in onPause and onStop, so none stays on screen after the page
        // is gone.
        ToastUtil.cancel();
        //关闭页面时一并关掉仍在显示的loading框
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session tracking pairs with MobclickAgent.onPause in onPause; both are skipped in
        // debuggable builds.
        if (!DebugLog.isDebuggable()) {
            MobclickAgent.onResume(this);
        }
    }

    /**
     * 上传错误日志
     */
    private void uploadCrashLog() {
        // The log is stored under "log_exception"; an empty value means there is nothing to send.
        String errorInfo = SPUtil.getInstance().get("log_exception", "");
        DebugLog.e("errorInfo", errorInfo);
        if (!TextUtils.isEmpty(errorInfo)) {
            String phone = "";
            String serialNumber = "";
            Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(phone)) {
                params.put("mobile", phone);
            }
            params.put("errmsg", errorInfo);
            params.put("fromBy", "5");
            params.put("phoneRemark", serialNumber);
            HttpManager.loadForPost(WebApi.UPLOAD_CRASH_INFO, this,
                    params, new OkHttpUtil.HttpCallBack() {

                        @Override
                        public void onSuccss(String json) {
                            // The key is cleared only on success, so a failed request keeps the
                            // log for a later retry.
                            SPUtil.getInstance().put("log_exception", "");
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    }
            );
        }
    }

    /**
     * 设置状态栏高度
     */
    public void setStatusBarHeight(View view) {
        LinearLayout.LayoutParams layout;
        layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(BaseActivity.this));
        view.setLayoutParams(layout);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object o) {
        // Every registered activity receives the event; the running-task check lets only the one
        // on top of the task show the dialog and save its class name under "topActivity".
        if (o instanceof EventToLogin) {
            List<ActivityManager.RunningTaskInfo> rTasks = getRunningTask(this, 1);
            for (ActivityManager.RunningTaskInfo ti : rTasks) {
                if (ti.topActivity.getClassName().equals(this.getClass().getName())) {
                    showLoginDialog();
                    SPUtil.getInstance().put("topActivity", this.getClass().getName());
                }
            }
        }
    }

    /**
     * 获取正在运行的任务
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTask(Context context, int maxCount) {
        // Returns null when context is null; with maxCount set to 1, the list holds at most the
        // most recent task.
        List<ActivityManager.RunningTaskInfo> list = null;
        if (context != null) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            list = am.getRunningTasks(maxCount);
        }
        return list;
    }

    /**
     * 初始化状态栏
     */
    public void initImmersionBar() {
        // Must run before setStatusBarBlackFont or setStatusBarWhiteFont, because both call
        // mImmersionBar without checking for null.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!DebugLog.isDebuggable()) {
            MobclickAgent.onPause(this);
        }
        ToastUtil.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtil.cancel();
    }

    /**
     * 状态栏深色字体
     */
    public void setStatusBarBlackFont() {
        mImmersionBar.statusBarDarkFont(true).init();
    }

    /**
     * 状态栏白色字体
     */
    public void setStatusBarWhiteFont() {
        mImmersionBar.statusBarDarkFont(false).init();
    }

    /**
     * 创建loading
     */
    private void createKProgress() {
        // The box is built as cancellable. showTextKProgress turns that off, and nothing in this
        // class turns it back on, so later showKProgress calls stay non-cancellable.
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
    }

    /**
     * 显示带文本的loading框
     */
    public void showTextKProgress(String text) {
        if (kProgressHUD != null && !isFinishing()) {
            kProgressHUD.setCancellable(false);
            kProgressHUD.setLabel(text);
            kProgressHUD.show();
        }
    }

    /**
     * 显示loading框
     */
    public void showKProgress() {
        if (kProgressHUD != null && !isFinishing()) {
            // Clears any label left over from showTextKProgress.
            kProgressHUD.setLabel(null);
            kProgressHUD.show();
        }
    }

    /**
     * 关闭loading框
     */
    public void dismissKProgress() {
        // The isFinishing checks keep the box from being shown or dismissed on an activity that is
        // closing. onDestroy closes a box that is still showing.
        if (kProgressHUD != null && kProgressHUD.isShowing() && !isFinishing()) {
            kProgressHUD.dismiss();
        }
    }

    private void createLoginDialog() {
        toLoginDialog = new CommonDialog(this,
                getResources().getString(R.string.login_tip),
                getResources().getString(R.string.login_button_left),
                getResources().getString(R.string.login_button_right),
                this
        );
        // Touching outside does not close the dialog, so the user has to choose one of its
        // buttons.
        toLoginDialog.setOutsideCancel(false);
    }

    public void showLoginDialog() {
        if (toLoginDialog != null && !isFinishing()) {
            toLoginDialog.show();
        }
    }

    @Override
    public void click(boolean isLogin) {
        Intent intent = new Intent(this, LoginActivity.class);
        if (isLogin) {
            intent.putExtra("login", "login");
        } else {
            intent.putExtra("login", "pwd");
        }
        startActivity(intent);
    }
}
