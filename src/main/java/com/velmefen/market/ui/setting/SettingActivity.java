/*
 * Runs the settings screen: it shows the size of the cache folder and reacts to taps by going
 * back, opening other screens, asking to clear the cache or logging out. onCreate sets the layout,
 * binds the views, then calls init, which fills the title and cache size and builds the
 * confirmation dialog. The cache is cleared only when that dialog reports a confirm back through
 * click. Logging out blanks the stored token, deletes the control button records, closes the open
 * activities and opens the login screen.
 */
package com.velmefen.market.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.utils.Constants;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.ui.feedback.FeedBackActivity;
import com.velmefen.market.ui.login.LoginActivity;
import com.velmefen.market.ui.message.MessageNotifyActivity;
import com.velmefen.market.ui.password.AlterPasswordActivity;
import com.ixdetro.library.utils.FileUtils;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity implements CommonDialog.ClickListener {

    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right_second)
    ImageView ivRightSecond;
    @Bind(R.id.ll_right_second)
    LinearLayout llRightSecond;
    @Bind(R.id.iv_right_first)
    ImageView ivRightFirst;
    @Bind(R.id.ll_right_first)
    LinearLayout llRightFirst;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_alter_pwd)
    LinearLayout llAlterPwd;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;
    @Bind(R.id.ll_new_message_notify)
    LinearLayout llNewMessageNotify;
    @Bind(R.id.llFeedBack)
    LinearLayout llFeedBack;


    /**
     * Built once in init with this activity as its listener, so the user's choice returns through
     * click.
     */
    private CommonDialog clearCacheDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or the required views could not be found.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // init writes into bound views, so it has to run after bind.
        init();
    }


    private void init() {
        tvTitle.setText(getResources().getString(R.string.setting_title));
        // The label shows whatever size text FileUtils computes for the files under the cache
        // root.
        tvCacheSize.setText(FileUtils.getAllFileSize(Constants.ROOT_CACHE_DIR));
        clearCacheDialog = new CommonDialog(this,
                getResources().getString(R.string.setting_clear_cache_tip),
                getResources().getString(R.string.setting_clear_cache_cancel),
                getResources().getString(R.string.setting_clear_cache_ok),
                this
        );
    }

    /**
     * These ids must match the views given click listeners by the binder, or a tap would never
     * reach this switch.
     */
    @OnClick({R.id.ll_back, R.id.ll_clear_cache, R.id.ll_alter_pwd,R.id.ll_new_message_notify, R.id.llFeedBack, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_alter_pwd:
                startActivity(new Intent(this, AlterPasswordActivity.class));

                break;
            case R.id.ll_clear_cache:
                // Nothing is deleted here; deletion waits for the dialog's confirm.
                clearCacheDialog.show();
                break;
            case R.id.ll_new_message_notify:
                startActivity(new Intent(this, MessageNotifyActivity.class));
                break;
            case R.id.llFeedBack:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.tv_logout:
                // Order of logout: token blanked, control button records removed, this and the
                // other tracked activities finished, then the login screen is started from this
                // activity.
                SPUtil.getInstance().put("token", "");
                DBManager.getInstance().deleteControlButton();
                finish();
                BaseApplication.getInstance().finishAllActivity();
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    public void click(boolean isConfirmed) {
        // A cancel leaves the cache untouched.
        if (isConfirmed) {
            //清除缓存路径
            FileUtils.deleteFileUnderFolder(Constants.ROOT_CACHE_DIR);
            // Size is measured again after deletion so the label shows what is left in the folder.
            tvCacheSize.setText(FileUtils.getAllFileSize(Constants.ROOT_CACHE_DIR));
        }
    }
}
