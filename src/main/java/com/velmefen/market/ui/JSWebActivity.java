/*
 * Shows a web page passed in the launching intent inside a WebView with JavaScript on, and reacts
 * to certain requests and links. initIntent reads the extras before initView configures the client
 * and settings and loads the page, so the URL is always read first. The WebViewClient shows a
 * success toast and closes the screen when a request hits the operator-notification path on
 * WebApi.hostname. It also sends tel: and sms: links to the dialer or the messaging app after a
 * permission check. onDestroy detaches and destroys the WebView.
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
import android.text.TextUtils;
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

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.PopupUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

public class JSWebActivity extends BaseActivity  {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled from the link_url, title and cover extras. getStringExtra returns null when an extra
     * is absent, replacing these empty defaults.
     */
    String title="";
    String url="";
    String cover="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsweb);
        ButterKnife.bind(this);
        initIntent();
        initView();
    }

    private void initIntent() {
        url=getIntent().getStringExtra("link_url");
        title=getIntent().getStringExtra("title");
        cover=getIntent().getStringExtra("cover");
        // A missing or empty title falls back to the app name.
        if (TextUtils.isEmpty(title)){
            tvTitle.setText(getString(R.string.app_name));
        }else {
            tvTitle.setText(title);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DebugLog.i("jsweb","onPageStarted==="+url);
            }

            // Two overloads make the same check: this one takes a WebResourceRequest on API 21 and
            // later, and the string version below serves older callbacks. Both return null, so
            // every request, including the matched one, still loads normally.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                //如果是获取运营商信息接口
                if (request.getUrl().toString().contains(WebApi.hostname+"/notify/dsdata/operator")){
                    ToastUtil.showText("认证成功");
                    finish();
                }
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //如果是获取运营商信息接口
                if (url.contains(WebApi.hostname+"/notify/dsdata/operator")){
                    ToastUtil.showText("认证成功");
                    finish();
                }

                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PermissionUtils permissionUtils=new PermissionUtils(JSWebActivity.this);
                boolean handled=false;
                // Matching uses contains, so a URL with tel: anywhere in it, not only at the
                // start, is handled here. Returning true stops the WebView from loading the link
                // itself, whether or not permission was granted.
                if (url.contains("tel:")){
                    if (permissionUtils.lackPermissions(Manifest.permission.CALL_PHONE)){
                        PopupUtil.showPermissionPop("请先去设置中打开拨打电话的权限",JSWebActivity.this);
                        handled= true;
                    }else {
                        handled=true;
                        // 只打开拨号盘，由用户确认后再拨出
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    }
                }else if(url.contains("sms:")){
                    if (permissionUtils.lackPermissions(Manifest.permission.SEND_SMS)){
                        PopupUtil.showPermissionPop("请先去设置中打开发送短信的权限",JSWebActivity.this);
                        handled= true;
                    }else {
                        handled=true;
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        startActivity(intent);
                    }
                }else {
                    // Other URLs go to the default handling, which lets the WebView load them.
                    handled=super.shouldOverrideUrlLoading(view,url);
                }

                return handled;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }
        });
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//打开js对话框支持
        setting.setBuiltInZoomControls(false);// 不显示放大缩小按钮
        setting.setJavaScriptEnabled(true);//设置webview可以使用js脚本

        // Removes a JavaScript bridge that some older Android WebView versions register by
        // default.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        setting.setAllowContentAccess(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setSavePassword(false);
        setting.setSaveFormData(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // Loads the url extra; the chrome client is attached only after this call.
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.i("jsweb","onDestroy");
        //释放资源
        try {
            // Cleanup runs after super.onDestroy, and the view is taken out of its parent before
            // destroy. Any exception, such as a null parent, is printed and ignored.
            if (null != webView) {
                webView.removeAllViews();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.clearHistory();

                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                // Nulling the field lets a repeated call skip the block.
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
