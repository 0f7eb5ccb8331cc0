/*
 * Runs the login screen. It keeps the login button and the per-field clear buttons in step with
 * what is typed, and posts the phone and password to the login endpoint. On success it flattens
 * the returned resource tree into ButtonControl rows and saves them through LitePal. Only after
 * that async save reports success does saveCallback write the user profile to SPUtil, register the
 * push alias and tags, and choose the next screen. loginResponse is the state shared between the
 * HTTP callback and saveCallback. The extra read into tag in init changes both what happens at
 * startup and the route taken after login.
 */
package com.velmefen.market.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.LoginResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.CharFilter;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.NetUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.password.AlterPasswordActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

/**
 * Class: desc 登录
 */
public class LoginActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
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
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_code_title)
    TextView tvCodeTitle;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.ll_clear_phone)
    LinearLayout llClearPhone;
    @Bind(R.id.ll_clear_pwd)
    LinearLayout llClearPwd;
    @Bind(R.id.iv)
    ImageView iv;

    /**
     * Intent extra key whose value is read into tag. A value of "pwd" opens the password screen at
     * start, and any non-empty value switches the post-login route in saveCallback.
     */
    public static final String LOGIN_TAG = "login";
    private String tag;

    /**
     * Indexed by PHONE and PWD. An entry is true while that field has focus, so afterTextChanged
     * only toggles the clear button of the focused field.
     */
    private boolean[] focus = new boolean[2];


    private static final int PHONE = 0;
    private static final int PWD = 1;
    private String phone;
    private String pwd;
    /**
     * 登录返回对象
     */
    private LoginResponse loginResponse;
    /**
     * MSG_SET_ALIAS is the only message MyHandler acts on, and it carries the alias to retry in
     * obj. SEND_PUSH_SUCCESS is what MyTagAlias sends on result code 0.
     */
    private static final int MSG_SET_ALIAS = 1002;
    private static final int SEND_PUSH_SUCCESS = 1003;
    /**
     * Shared by every MyTagAlias created in this activity, so all delayed alias retries are queued
     * on this one handler.
     */
    private LoginActivity.MyHandler mHandler = new LoginActivity.MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because each binding is a required lookup that fails if the
        // layout lacks the id.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.white);
        initImmersionBar();
        setStatusBarHeight(viewBar);
        setStatusBarBlackFont();
        init();

    }

    private void init() {

        llRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        ivLeft.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.back_blue));
        llBack.setVisibility(View.GONE);
        etPhone.setFilters(new InputFilter[]{new CharFilter(20)});
        etPwd.setFilters(new InputFilter[]{new CharFilter(20)});

        if (getIntent() != null) {
            tag = getIntent().getStringExtra(LOGIN_TAG);
        }
        if (!TextUtils.isEmpty(tag)) {
            // The password screen is started on top of this one, so the login screen sits
            // underneath it.
            if ("pwd".equals(tag)) {
                startActivity(new Intent(LoginActivity.this, AlterPasswordActivity.class));
            }
        }
        // A single TextWatcher and a single focus listener serve both fields. Their callbacks
        // therefore reread both fields rather than only the one that changed.
        etPhone.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        etPwd.setOnFocusChangeListener(this);
        etPhone.setOnFocusChangeListener(this);
        // Installing click listeners during ButterKnife.bind made tvLogin clickable. It is
        // switched off here until afterTextChanged sees both fields filled.
        tvLogin.setClickable(false);
    }


    @OnClick({R.id.ll_clear_pwd, R.id.tv_login, R.id.ll_back, R.id.tv_right,R.id.ll_clear_phone, R.id.iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_phone:
                etPhone.setText("");
                break;
            case R.id.ll_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.tv_login:
                // check returns the hint for the first empty field, or an empty string when both
                // are filled. Only the empty string lets the request go out; for example, a filled
                // phone with a blank password shows the password hint.
                String tip = check();
                if (TextUtils.isEmpty(tip)) {
                    KeyBoardUtil.closeKeybord(this);
                    phone = etPhone.getText().toString().trim();
                    pwd = etPwd.getText().toString().trim();
                    login(phone, pwd);
                } else {
                    ToastUtil.showText(tip);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, AlterPasswordActivity.class));
                break;
            case R.id.iv:
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     *
     * @param phone 手机号
     * @param pwd   密码
     */
    private void login(String phone, String pwd) {
        // The progress dialog is dismissed in both onSuccss and onFailure. onFailure does nothing
        // else, so a failed request simply returns the user to the form.
        showKProgress();
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", pwd);
        HttpManager.loadForPost(WebApi.LOGIN, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                // Kept in a field because saveCallback reads the id, token and profile from it
                // once the async save ends.
                loginResponse = JSON.parseObject(json, LoginResponse.class);
                // Success means errcode equals the error_code_success string resource. Any other
                // code is passed, with the raw json, to showErrorMsg.
                if (loginResponse.getErrcode().equals(getResources().getString(R.string.error_code_success))) {
                    // Walks the tree up to five levels deep. Every node below the top level
                    // becomes one ButtonControl holding its own tag, its parent's tag, its name
                    // and its type; top-level resources add no row of their own. Example: resource
                    // A with child A1, which has child A1a, yields rows (A1, parent A) and (A1a,
                    // parent A1). A null children list at any depth counts as size 0 and ends that
                    // branch.
                    List<ButtonControl> buttonControlList = new ArrayList<>();
                    List<LoginResponse.DataBean.ResourceBean> resourceBeanList = loginResponse.getData().getResource();
                    for (int i = 0; i < (resourceBeanList == null ? 0 : resourceBeanList.size()); i++) {
                        for (int j = 0; j < (resourceBeanList.get(i).getChildren() == null ? 0 : resourceBeanList.get(i).getChildren().size()); j++) {
                            List<LoginResponse.DataBean.ResourceBean.ChildrenBeanXX> childrenBeanXXes = resourceBeanList.get(i).getChildren();
                            ButtonControl buttonControl = new ButtonControl(childrenBeanXXes.get(j).getTag(), resourceBeanList.get(i).getTag(),
                                    childrenBeanXXes.get(j).getName(), childrenBeanXXes.get(j).getType());
                            buttonControlList.add(buttonControl);
                            for (int z = 0; z < (resourceBeanList.get(i).getChildren().get(j).getChildren() == null ? 0 : resourceBeanList.get(i).getChildren().get(j).getChildren().size()); z++) {
                                List<LoginResponse.DataBean.ResourceBean.ChildrenBeanXX.ChildrenBeanX> children = resourceBeanList.get(i).getChildren().get(j).getChildren();
                                ButtonControl buttonControl0 = new ButtonControl(children.get(z).getTag(),
                                        resourceBeanList.get(i).getChildren().get(j).getTag(),
                                        children.get(z).getName(), children.get(z).getType());
                                buttonControlList.add(buttonControl0);
                                for (int x = 0; x < (resourceBeanList.get(i).getChildren().get(j).getChildren().get(z).getChildren() == null ? 0 : resourceBeanList.get(i).getChildren().get(j).getChildren().get(z).getChildren().size()); x++) {
                                    List<LoginResponse.DataBean.ResourceBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> childrenBeen = resourceBeanList.get(i).getChildren().get(j).getChildren().get(z).getChildren();
                                    ButtonControl buttonControl1 = new ButtonControl(childrenBeen.get(x).getTag(), resourceBeanList.get(i).getChildren().get(j).getChildren().get(z).getTag(),
                                            childrenBeen.get(x).getName(), childrenBeen.get(x).getType());
                                    buttonControlList.add(buttonControl1);
                                    for (int y = 0; y < (resourceBeanList.get(i).getChildren().get(j).getChildren().get(z).getChildren().get(x).getChildren() == null ? 0 : resourceBeanList.get(i).getChildren().get(j).getChildren().get(z).getChildren().get(x).getChildren().size()); y++) {
                                        List<LoginResponse.DataBean.ResourceBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean.ChildrenBeanXXX> childrenBeanXXXes = resourceBeanList.get(i).getChildren().get(j).getChildren().get(z).getChildren().get(x).getChildren();
                                        ButtonControl buttonControl2 = new ButtonControl(childrenBeanXXXes.get(y).getTag(),
                                                resourceBeanList.get(i).getChildren().get(j).getChildren().get(z).getChildren().get(x).getTag(),
                                                childrenBeanXXXes.get(y).getName(), childrenBeanXXXes.get(y).getType());
                                        buttonControlList.add(buttonControl2);
                                    }

                                }

                            }

                        }
                    }
                    // Navigation waits for this save. saveCallback runs when LitePal finishes, and
                    // a failed save leaves the user on the login screen with a toast.
                    LitePal.saveAllAsync(buttonControlList)
                            .listen(saveCallback);
                } else {
                    ToastUtil.showErrorMsg(loginResponse, json);

                }
            }

            @Override
            public void onFailure(String json) {
                dismissKProgress();
            }
        });

    }

    /**
     * 检查是否可登录
     *
     * @return
     */
    private String check() {
        // Also refreshes the phone and pwd fields. Both values are trimmed, so input made only of
        // spaces counts as empty.
        phone = etPhone.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (phone.length() == 0) {
            return getResources().getString(R.string.login_hint_phone);
        } else if (pwd.length() == 0) {
            return getResources().getString(R.string.login_hint_pwd);
        } else {
            return "";
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after either field changes. The button's background and its clickability switch
        // together, and the button is enabled only when both trimmed values are non-empty, so a
        // field holding only spaces keeps it disabled.
        phone = etPhone.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (phone.length() > 0 && pwd.length() > 0) {
            tvLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.blue_radius_button_select));
            tvLogin.setClickable(true);
        } else {
            tvLogin.setClickable(false);
            tvLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.blue_radius_button_disable));
        }
        if (focus[PHONE]) {
            setViewVisibility(phone, llClearPhone);
        }
        if (focus[PWD]) {
            setViewVisibility(pwd, llClearPwd);
        }


    }

    /**
     * Shows llView when s is non-empty and hides it otherwise. GONE also releases the space it
     * took in the layout.
     */
    private void setViewVisibility(String s, LinearLayout llView) {
        if (s.length() > 0) {
            llView.setVisibility(View.VISIBLE);
        } else {
            llView.setVisibility(View.GONE);
        }
    }


    /**
     * Gaining focus sets the focus flag, moves the cursor to the end of the text and shows the
     * clear button if the field has text. Losing focus clears the flag and always hides the
     * button, so a field's clear button shows only while that field has focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        phone = etPhone.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.et_phone:
                    focus[PHONE] = true;
                    etPhone.setSelection(etPhone.length());
                    setViewVisibility(phone, llClearPhone);
                    break;
                case R.id.et_pwd:
                    focus[PWD] = true;
                    etPwd.setSelection(etPwd.length());
                    setViewVisibility(pwd, llClearPwd);
                    break;
                default:
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.et_phone:
                    focus[PHONE] = false;
                    llClearPhone.setVisibility(View.GONE);
                    break;
                case R.id.et_pwd:
                    focus[PWD] = false;
                    llClearPwd.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Result of the LitePal save started in login. It relies on loginResponse, which the HTTP
     * callback set before starting the save.
     */
    private SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onFinish(boolean success) {
            if (!success) {
                ToastUtil.showText(getResources().getString(R.string.login_insert_data_error));
            } else {
                int id = loginResponse.getData().getId();
                String uuid = loginResponse.getData().getUuid();
                String environment = loginResponse.getData().getEnvironment();
                // Must be computed before "id" is overwritten below. When no id has been stored
                // yet, the default 0 is what gets compared.
                boolean isSameUser = id == SPUtil.getInstance().get("id", 0);
                SPUtil.getInstance().put("token", loginResponse.getData().getToken());
                SPUtil.getInstance().put("username", loginResponse.getData().getUsername());
                SPUtil.getInstance().put("uuid", uuid);
                SPUtil.getInstance().put("id", loginResponse.getData().getId());
                SPUtil.getInstance().put("name", loginResponse.getData().getName());
                SPUtil.getInstance().put("openId", loginResponse.getData().getOpenId());
                SPUtil.getInstance().put("role", loginResponse.getData().getRole());
                SPUtil.getInstance().put("environment", environment);
                SPUtil.getInstance().put("depName", loginResponse.getData().getDepName());
                SPUtil.getInstance().put("mobile", loginResponse.getData().getMobile());
                SPUtil.getInstance().put("roleName", loginResponse.getData().getRoleName());
                SPUtil.getInstance().put("staffName", loginResponse.getData().getStaffName());
                //极光推送设置别名和推送标签
                if (!TextUtils.isEmpty(uuid)) {
                    // The alias joins environment and uuid with an underscore, e.g. environment
                    // "test" and uuid "u1" give "test_u1". The tag set holds only the environment.
                    // Both calls pass a MyTagAlias on mHandler, so a timeout is retried later on
                    // that handler.
                    JPushInterface.setAlias(getApplicationContext(), environment + "_" + uuid, new MyTagAlias(mHandler));
                    Set<String> set = new HashSet<>();
                    set.add(environment);
                    JPushInterface.setTags(getApplicationContext(), set, new MyTagAlias(mHandler));
                }

                // A non-empty tag means this screen was started with the login extra; the screen
                // finishes either way. For a different user, every activity is closed and
                // MainActivity is started fresh. For the same user, an EventLoginSuccess carrying
                // the stored topActivity value is posted instead, and the existing screens stay
                // open.
                if (!TextUtils.isEmpty(tag)) {
                    finish();
                    if (!isSameUser) {
                        BaseApplication.getInstance().finishAllActivity();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }else{
                        EventBus.getDefault().post(new EventLoginSuccess(SPUtil.getInstance().get("topActivity", "")));
                    }

                } else {
                    // Without a tag, this screen finishes and MainActivity is started.
                    finish();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }


            }
        }
    };


    /**
     * Back does not finish the login screen. It sends the user to the home screen, so this
     * activity stays as it is.
     */
    @Override
    public void onBackPressed() {
        makeAppBackToHome(this);

    }

    /**
     * 跳到home,实现假的返回键效果
     *
     * @param context
     */
    public static void makeAppBackToHome(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only from an Activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
        DebugLog.i("----退到后台");
    }

    /**
     * The weak reference keeps delayed messages from holding the activity. Once the activity has
     * been collected, incoming messages are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LoginActivity> mActivity;

        public MyHandler(LoginActivity activity) {
            mActivity = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case MSG_SET_ALIAS:
                        // Resends the alias from msg.obj with a fresh MyTagAlias on this same
                        // handler. Each further timeout while online therefore queues another
                        // retry a minute later.
                        JPushInterface.setAlias(BaseApplication.getInstance(), (String) msg.obj, new MyTagAlias(this));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    static class MyTagAlias implements TagAliasCallback {
        MyHandler myHandler;

        public MyTagAlias(LoginActivity.MyHandler myHandler) {
            this.myHandler = myHandler;
        }

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    myHandler.sendEmptyMessage(SEND_PUSH_SUCCESS);
                    break;
                // 6002: 设置超时，联网时一分钟后重新设置别名
                case 6002:
                    if (NetUtil.isNetworkConnected(BaseApplication.getInstance())) {
                        // The delay is 1000 * 60 = 60000 ms. The message carries the alias so
                        // handleMessage can resend the same value.
                        myHandler.sendMessageDelayed(myHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
