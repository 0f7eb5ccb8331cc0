/*
 * Lets a logged-in user change their password: three text fields take the old password, the new
 * one and the new one again. A single text watcher enables the submit button only when all three
 * trimmed values are non-empty. A focus listener records which field holds focus in the focus
 * array, and together they show each field's clear button only while that field is focused and has
 * text. On submit, checkInfo stores the trimmed values in the oldPwd/newPwd/newPwd2 fields and
 * validates them; only then does alterPwd post them with the stored user id. On success the app
 * closes all activities, wipes the cached login values and opens the login screen.
 */
package com.velmefen.market.ui.password;

import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.RePwdResponse;
import com.velmefen.market.support.utils.CharFilter;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/*
    修改密码activity
 */
public class AlterPasswordActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Indices into the focus array, one for each password field.
     */
    private static final int OLD_PWD = 0;
    private static final int NEW_PWD = 1;
    private static final int NEW_PWD2 = 2;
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
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_new_pwd2)
    EditText etNewPwd2;
    @Bind(R.id.tv_button_alter_pwd)
    TextView tvButtonAlterPwd;
    @Bind(R.id.ll_clear_old)
    LinearLayout llClearOld;
    @Bind(R.id.ll_clear_new1)
    LinearLayout llClearNew1;
    @Bind(R.id.ll_clear_new2)
    LinearLayout llClearNew2;

    /**
     * Written only by checkInfo and read by alterPwd, so alterPwd must run after checkInfo or it
     * sends stale or null values.
     */
    String oldPwd;
    String newPwd;
    String newPwd2;
    /**
     * focus[i] is true while field i has focus, and afterTextChanged uses it to decide whether
     * field i's clear button may be updated.
     */
    private boolean[] focus = new boolean[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        // Binding must come before init, because init uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getResources().getString(R.string.alter_pwd_title));
        // This must follow ButterKnife.bind: giving a view a click listener makes it clickable, so
        // the button would otherwise start enabled.
        tvButtonAlterPwd.setClickable(false);
        // One watcher serves all three fields, which is why afterTextChanged re-reads every field
        // instead of using its argument.
        etOldPwd.addTextChangedListener(this);
        etNewPwd.addTextChangedListener(this);
        etNewPwd2.addTextChangedListener(this);
        etOldPwd.setFilters(new InputFilter[]{new CharFilter(20)});
        etNewPwd.setFilters(new InputFilter[]{new CharFilter(20)});
        etNewPwd2.setFilters(new InputFilter[]{new CharFilter(20)});
        etOldPwd.setOnFocusChangeListener(this);
        etNewPwd2.setOnFocusChangeListener(this);
        etNewPwd.setOnFocusChangeListener(this);
    }

    @OnClick({R.id.ll_back, R.id.ll_clear_old, R.id.ll_clear_new1, R.id.ll_clear_new2, R.id.tv_button_alter_pwd})
    public void onViewClicked(View view) {
        // Each clear button sets its field to this empty string, which re-enters afterTextChanged,
        // disables submit and hides that clear button.
        String pwd = "";
        switch (view.getId()) {
            case R.id.ll_clear_old:
                etOldPwd.setText(pwd);
                break;
            case R.id.ll_clear_new1:
                etNewPwd.setText(pwd);
                break;
            case R.id.ll_clear_new2:
                etNewPwd2.setText(pwd);
                break;
            case R.id.tv_button_alter_pwd:
                // An empty result means every rule passed; any other value is the message to show.
                String info = checkInfo();
                if (!TextUtils.isEmpty(info)) {
                    ToastUtil.showText(info);
                    return;
                }
                alterPwd();
                break;
            case R.id.ll_back:
                // The keyboard is closed before finishing so it does not stay open over the
                // previous screen.
                KeyBoardUtil.closeKeybord(this);
                finish();
                break;
        }

    }

    private void alterPwd() {
        showKProgress();

        // Falls back to 0 when no id is stored, the same value clearLoginCache writes.
        int userId = SPUtil.getInstance().get("id", 0);
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        params.put("newPassword2", newPwd2);
        params.put("id", String.valueOf(userId));
        HttpManager.loadForPost(WebApi.staff, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // Progress is dismissed before parsing, in both callbacks, so the dialog closes
                // whatever the outcome.
                dismissKProgress();
                RePwdResponse response = JSON.parseObject(json, RePwdResponse.class);
                // Success is decided by comparing errcode with a string resource, and any other
                // code goes to the error toast.
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                    // Finishes every open activity, clears the session, then starts the login
                    // screen from this finishing activity.
                    BaseApplication.getInstance().finishAllActivity();
                    clearLoginCache();
                    startActivity(new Intent(AlterPasswordActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.showErrorMsg(response, json);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request only closes the progress dialog, and nothing else here reports
                // it.
                dismissKProgress();
            }
        });


    }

    /**
     * Overwrites each session key with an empty string or 0 instead of removing it, so later reads
     * get these values.
     */
    private void clearLoginCache() {
        SPUtil.getInstance().put("token", "");
        SPUtil.getInstance().put("username", "");
        SPUtil.getInstance().put("uuid", "");
        SPUtil.getInstance().put("id", 0);
        SPUtil.getInstance().put("name", "");
        SPUtil.getInstance().put("openId", 0);
        SPUtil.getInstance().put("role", 0);
        SPUtil.getInstance().put("environment", "");
    }

    /**
     * The rules are checked in order and the first failure wins; for example old "abc", new "abc",
     * repeat "xyz" gives the new-equals-old message, not the mismatch message.
     */
    private String checkInfo() {
        String errorInfo = "";
        oldPwd = etOldPwd.getText().toString().trim();
        newPwd = etNewPwd.getText().toString().trim();
        newPwd2 = etNewPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            errorInfo = getResources().getString(R.string.alter_pwd_hint_old_pwd);
        } else if (TextUtils.isEmpty(newPwd)) {
            errorInfo = getResources().getString(R.string.alter_pwd_hint_new_pwd);
        } else if (TextUtils.isEmpty(newPwd2)) {
            errorInfo = getResources().getString(R.string.alter_pwd_hint_verify_new_pwd);
        } else if (oldPwd.equals(newPwd)) {
            errorInfo = getResources().getString(R.string.alter_pwd_hint_new_equal_old);
        } else if (oldPwd.equals(newPwd2)) {
            errorInfo = getResources().getString(R.string.alter_pwd_hint_new2_equal_old);
        } else if (!newPwd.equals(newPwd2)) {
            errorInfo = getResources().getString(R.string.alter_pwd_hint_new_not_equal);
        }

        return errorInfo;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Values are trimmed, so a field holding only spaces counts as empty: "   " has length 0
        // and keeps submit disabled.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();
        if ((oldPwd.length() > 0) && (newPwd.length() > 0) && (newPwd2.length() > 0)) {
            tvButtonAlterPwd.setClickable(true);
            // Clickability and background change together, so the button's look matches whether it
            // responds.
            tvButtonAlterPwd.setBackground(ContextCompat.getDrawable(this, R.drawable.blue_little_radius_button_select));
        } else {
            tvButtonAlterPwd.setClickable(false);
            tvButtonAlterPwd.setBackground(ContextCompat.getDrawable(this, R.drawable.blue_little_radius_button_disable));
        }


        // Only a focused field's clear button is updated; an unfocused one stays hidden even when
        // its text changes.
        if (focus[OLD_PWD])
            setViewVisibility(oldPwd, llClearOld);

        if (focus[NEW_PWD])
            setViewVisibility(newPwd, llClearNew1);

        if (focus[NEW_PWD2])
            setViewVisibility(newPwd2, llClearNew2);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // All three values are read on every focus change, but each case uses only its own field's
        // value.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();

        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_old_pwd:
                    focus[OLD_PWD] = true;
                    // Moves the cursor to the end of the existing text when the field gains focus.
                    etOldPwd.setSelection(etOldPwd.length());
                    setViewVisibility(oldPwd, llClearOld);
                    break;
                case R.id.et_new_pwd:
                    focus[NEW_PWD] = true;
                    etNewPwd.setSelection(etNewPwd.length()); //将光标移至文字末尾
                    setViewVisibility(newPwd, llClearNew1);
                    break;
                case R.id.et_new_pwd2:
                    focus[NEW_PWD2] = true;
                    etNewPwd2.setSelection(etNewPwd2.length()); //将光标移至文字末尾
                    setViewVisibility(newPwd2, llClearNew2);
                    break;
            }
        } else {
            // Losing focus hides the clear button whatever the field contains.
            switch (v.getId()) {
                case R.id.et_old_pwd:
                    focus[OLD_PWD] = false;
                    llClearOld.setVisibility(View.GONE);
                    break;
                case R.id.et_new_pwd:
                    focus[NEW_PWD] = false;
                    llClearNew1.setVisibility(View.GONE);
                    break;
                case R.id.et_new_pwd2:
                    focus[NEW_PWD2] = false;
                    llClearNew2.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 根据密码的长度 设置清除按钮的显示隐藏
     *
     * @param pwd
     * @param llView
     */
    private void setViewVisibility(String pwd, LinearLayout llView) {
        // Callers pass trimmed text, so a password made only of spaces hides the clear button.
        if (pwd.length() > 0)
            llView.setVisibility(View.VISIBLE);
        else llView.setVisibility(View.GONE);
    }
}
