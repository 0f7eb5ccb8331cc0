/*
 * Shows a web page in a WebView for binding a bank card, using the link, title, card number, bank
 * name and order number passed in the launching Intent. The WebViewClient watches navigation. A
 * first query value of "0000" triggers a POST that saves the binding, tel: and sms: links become
 * dialer or messaging intents after a runtime permission check, and a request to the server's
 * operator-notify path closes the screen. Saving, tapping back or pressing the back key records
 * the per-order bind state in preferences and posts RefleshBindBank on EventBus so other screens
 * can refresh. onCreate must bind the views before initIntent, because initIntent writes the title
 * view.
 */
package com.velmefen.market.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.BindBankSaveResponse;
import com.velmefen.market.support.event.RefleshBindBank;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.SPUtilCommon;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class JSWebBindBankActivity extends BaseActivity {
    String title = "";
    String url = ""; //h5链接
    String cover = "";

    @Bind(R.id.webview)
    WebView webView;

    @Bind(R.id.ll_back)
    LinearLayout llBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    private String bankNo; //银行卡号
    private String bank; //银行名称
    /**
     * Sent to the server as "no" and appended to "carinfo" to name the per-order preference store,
     * so each order keeps its own bind state.
     */
    String orderid;
    private RxPermissions rxPermissions;
    /**
     * Written by shouldOverrideUrlLoading for every intercepted URL and read later by the
     * permission callbacks, so it always holds the part after the most recent URL's first colon.
     */
    private String phoneNumber;
    private CommonDialog settingPermissionDialog;
    private CommonDialog tipDialog;
    private PermissionUtils permissionUtils;
    private static final int CALL_PHONE = 1;
    private static final int SEND_SMS = 2;
    /**
     * Remembers which request the tip dialog should retry; it stays 0 until a request is refused,
     * and 0 matches neither case in tipDialogListener.
     */
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noweb_title);
        // Must run before initIntent and initView, which dereference tvTitle, llBack and webView;
        // without it those fields are still null.
        ButterKnife.bind(this);
        initIntent();
        initView();
    }

    private void initIntent() {
        // getStringExtra returns null for a missing extra, so these assignments can replace the ""
        // defaults with null.
        url = getIntent().getStringExtra("link_url");
        title = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        bankNo = getIntent().getStringExtra("bankCardNo");
        bank = getIntent().getStringExtra("bankName");
        orderid = getIntent().getStringExtra("no");

        // isEmpty treats both null and "" as empty, so a missing title falls back to the app name.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText(getResources().getString(R.string.app_name));
        } else {
            tvTitle.setText(title);
        }
        permissionUtils = new PermissionUtils(this);
        rxPermissions = new RxPermissions(this);
        // Both dialogs are built once here and reused by every later permission refusal.
        settingPermissionDialog = new CommonDialog(this, getResources().getString(R.string.permission_common), getResources().getString(R.string.permission_cancel), getResources().getString(R.string.permission_ok),settingDialogListener);
        tipDialog = new CommonDialog(this, getResources().getString(R.string.permission_tip), getResources().getString(R.string.permission_tip_cancel), getResources().getString(R.string.permission_tip_ok),tipDialogListener);
    }

    private CommonDialog.ClickListener settingDialogListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirmed) {
            if (isConfirmed) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package:" URI naming this app makes the settings screen open on this app's
                // own details page, where the user can grant a refused permission by hand.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        }
    };

    private CommonDialog.ClickListener tipDialogListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirmed) {
            if (isConfirmed) {
                // Repeats the request that was refused last, using the tag set just before
                // tipDialog was shown.
                switch (tag) {
                    case CALL_PHONE:
                        getCallPermission();
                        break;
                    case SEND_SMS:
                        getSendSMSPermission();
                        break;
                }
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the preference write and event below still
                // run and tell listeners the card was left unbound.
                finish();
                SPUtilCommon.put(JSWebBindBankActivity.this, "carinfo"+orderid, "isBind", false);
                EventBus.getDefault().post(new RefleshBindBank());
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DebugLog.i("lcb", "onPageStarted===" + url);

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only the URL is inspected: returning null leaves the WebView to fetch every
                // request itself, including the notify one that closes the screen.
                if (request.getUrl().toString().contains(WebApi.hostname+"/notify/dsdata/operator")) {
                    ToastUtil.showText("认证成功");
                    finish();
                }
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains(WebApi.hostname+"/notify/dsdata/operator")) {
                    ToastUtil.showText("认证成功");
                    finish();
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Takes the first query parameter's value: for ".../cb?code=0000&msg=ok", codestr
                // is "code=0000&msg=ok", the first part is "code=0000" and data is "0000". With no
                // "?", lastIndexOf gives -1 and the whole URL is scanned.
                String codestr = url.substring(url.lastIndexOf("?") + 1);
                String data = codestr.split("&")[0].substring(codestr.split("&")[0].lastIndexOf("=") + 1);
                if (data.equals("0000")) {
                    bankBindingSave();
                }

                //通过识别url中tel字段来判断是否是拨打电话或者发送短信
                phoneNumber = url.substring(url.indexOf(":") + 1);
               if (url.contains("tel:")) {
                    getCallPermission();
                }
                if (url.contains("sms:")) {
                    getSendSMSPermission();
                }
                // 电话、短信链接已由上面处理，不再交给 WebView 加载
                return url.contains("tel:") || url.contains("sms:") || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Aborts the load on any certificate error instead of continuing.
                handler.cancel();
            }

        });
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setBuiltInZoomControls(false);

        setting.setJavaScriptEnabled(true);//javascript支持
        // Removes any object registered under that name so page scripts cannot reach it.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        setting.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        setting.setDatabaseEnabled(true);//打开webview数据库
        setting.setDomStorageEnabled(true); //开启 DOM storage API 功能
        setting.setAppCacheEnabled(true); //缓存
        setting.setSavePassword(false); //保存密码
        setting.setSaveFormData(false); //保存表单数据
        setting.setUseWideViewPort(true);//将图片调整到适合webview的大小
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // Loads the link from the Intent; a null url from a missing extra goes straight to
        // loadUrl.
        webView.loadUrl(url);

        // 允许弹窗
        webView.setWebChromeClient(new WebChromeClient());

    }

    private void bankBindingSave() {
        showKProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("no", orderid);
        hashMap.put("bankName", bank);
        hashMap.put("bankCardNo", bankNo);
        // Posts the order number, bank name and card number; the callbacks below both hide the
        // progress indicator shown above.
        HttpManager.loadForPost(WebApi.bankbinding, this, hashMap, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                BindBankSaveResponse bankSaveStatusResponse = JSON.parseObject(json, BindBankSaveResponse.class);
                // Success is an errcode equal to the app's success-code string resource; any other
                // code shows the server's error.
                if (bankSaveStatusResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    ToastUtil.showText("绑卡成功");
                    finish();
                    // Stores the bind flag, card number and bank under the order's store so other
                    // screens can read them after the refresh event.
                    SPUtilCommon.put(JSWebBindBankActivity.this, "carinfo"+orderid, "isBind", true);
                    SPUtilCommon.put(JSWebBindBankActivity.this, "carinfo"+orderid, "bankNo", bankNo);
                    SPUtilCommon.put(JSWebBindBankActivity.this, "carinfo"+orderid, "bank", bank);
                    EventBus.getDefault().post(new RefleshBindBank());
                } else {
                    ToastUtil.showErrorMsg(bankSaveStatusResponse, json);
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure only hides the progress indicator; no message is shown and the
                // screen stays open.
                dismissKProgress();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clears clients and history, detaches the view from its parent and then destroys it;
            // any exception, such as a missing parent, is caught and printed.
            if (webView != null) {
                webView.removeAllViews();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key records the same unbound state as the back button, then super handles the key
     * as usual.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPUtilCommon.put(this, "carinfo" + orderid, "isBind", false);
            EventBus.getDefault().post(new RefleshBindBank());
        }
        return super.onKeyDown(keyCode, event);
    }



    /*打电话权限*/
    private void getCallPermission() {
        // RxPermissions emits true only when both permissions are granted, so one refusal leads to
        // the denied branch.
        rxPermissions
                .request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                startActivity(intent);
                            } else {
                                ToastUtil.showText(getResources().getString(R.string.customer_info_phone_null));
                            }

                        } else {
                            // When rejectPermission returns true the user is sent to the settings
                            // dialog; otherwise tag is set and the tip dialog offers to ask again.
                            if (permissionUtils.rejectPermission(Manifest.permission.CALL_PHONE)) {
                                //权限被拒
                                settingPermissionDialog.show();
                            } else {
                                //权限禁掉，再次请求
                                tag = CALL_PHONE;
                                tipDialog.show();
                            }
                        }
                    }
                });
    }

    /*发信息权限*/
    private void getSendSMSPermission() {
        rxPermissions
                .request(Manifest.permission.SEND_SMS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                // "smsto:" opens a messaging app addressed to the number, leaving
                                // the message for the user to write and send.
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                                startActivity(intent);
                            } else {
                                ToastUtil.showText(getResources().getString(R.string.customer_info_phone_null));
                            }
                        } else {
                            // Same refusal handling as the call request, but tag is set to
                            // SEND_SMS so a retry asks for SMS permission.
                            if (permissionUtils.rejectPermission(Manifest.permission.SEND_SMS)) {
                                //权限被拒
                                settingPermissionDialog.show();
                            } else {
                                //权限禁掉，再次请求
                                tag = SEND_SMS;
                                tipDialog.show();
                            }
                        }

                    }
                });

    }


}
