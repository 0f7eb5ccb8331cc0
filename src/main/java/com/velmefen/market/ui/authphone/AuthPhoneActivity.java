/*
 * Screen where the user enters a phone number, pre-filled from the stored "mobile" preference, and
 * requests operator authorization. onCreate inflates the layout and binds the views first, because
 * initListener and setButtonFocus read the bound fields. The auth button rejects trimmed input
 * shorter than 11 characters; otherwise loadAuth posts the number and opens the returned URL in an
 * H5 page. The phone field is written by the auth click handler and read by loadAuth, including
 * when a login-success event aimed at this class calls loadAuth again.
 */
package com.velmefen.market.ui.authphone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.CommonResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.manager.SkipManager;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

import java.util.HashMap;
import java.util.Map;

public class AuthPhoneActivity extends BaseActivity {
    private String phone;
    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.llPhone)
    LinearLayout llPhone;
    @Bind(R.id.tvAuth)
    TextView tvAuth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_phone);
        ButterKnife.bind(this);
        initListener();
        setButtonFocus();
    }

    private void initListener() {

        tvTitle.setText(getString(R.string.auth_phone_title));
        // Places the cursor at the end of the pre-filled number, and shows the clear control only
        // when there is text. An empty start uses INVISIBLE, which keeps its space, while later
        // edits use GONE.
        String mPhone = SPUtil.getInstance().get("mobile", "");
        etPhone.setText(mPhone);
        etPhone.setSelection(mPhone.length());
        if (mPhone.length() > 0) {
            llPhone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.INVISIBLE);
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(AuthPhoneActivity.this);
                finish();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the button state after every edit so that enabled tracks the current
                // text.
                setButtonFocus();
                if (s.length() > 0) {
                    llPhone.setVisibility(View.VISIBLE);
                } else {
                    llPhone.setVisibility(View.GONE);
                }
            }
        });

        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(AuthPhoneActivity.this);
                phone = etPhone.getText().toString().trim();
                // Trimmed length below 11 is rejected: "1380013800" (10 chars) shows the toast.
                // Longer input is not rejected here.
                if (phone.length() < 11) {
                    ToastUtil.showText("手机号必须为11位");
                } else {
                    loadAuth();
                }
            }
        });

        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which disables the auth button and
                // hides this control.
                etPhone.setText("");
            }
        });


    }

    private void loadAuth() {
        showKProgress();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Both callbacks dismiss the progress dialog started above, so it closes whatever the
        // result.
        HttpManager.loadForPost(WebApi.OPERATOR, AuthPhoneActivity.this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                dismissKProgress();
                CommonResponse responseData = JSON.parseObject(response, CommonResponse.class);
                // Success is decided by comparing errcode with the error_code_success string
                // resource; data then holds the page URL.
                if (responseData.getErrcode().equals(getString(R.string.error_code_success))) {
                    String url = responseData.getData();
                    String title = "运营商授权";
                    SkipManager.gotoH5(AuthPhoneActivity.this, url, title);
                } else {
                    ToastUtil.showErrorMsg(responseData, responseData.getErrmsg());
                }
            }

            @Override
            public void onFailure(String message) {
                // A transport failure only closes the progress dialog and shows no message.
                dismissKProgress();
            }
        });
    }

    private void setButtonFocus() {
        String checkPhone = etPhone.getText().toString().trim();
        // The text is trimmed before the check, so whitespace-only input such as "   " counts as
        // empty and disables the button.
        if (TextUtils.isEmpty(checkPhone)) {
            tvAuth.setBackgroundResource(R.drawable.blue_little_radius_button_disable);
            tvAuth.setEnabled(false);
        } else {
            tvAuth.setBackgroundResource(R.drawable.blue_little_radius_button_select);
            tvAuth.setEnabled(true);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof EventLoginSuccess) {
            EventLoginSuccess loginSuccess = (EventLoginSuccess) event;
            String topActivity = loginSuccess.getClassName();
            // Matches the fully qualified class name carried by the event, then clears the stored
            // "topActivity" value after retrying.
            if (this.getClass().getName().equals(topActivity)) {//判断当前上面的Activity是不是自己的类
                loadAuth();
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }

}
