/*
 * Screen where the user types feedback and sends it to the server. After the layout is inflated
 * and the views are bound, setListener wires the back and save buttons. Save trims the text and
 * rejects empty input with a toast; otherwise it hides the keyboard and posts the text as the
 * content parameter. A success error code shows a toast and closes the screen, and any other code
 * shows the server's error message.
 */
package com.velmefen.market.ui.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.FeedBackResponse;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.etFeedback)
    EditText etFeedback;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);
        // Binding needs the views created by setContentView, and setListener dereferences the
        // bound fields, so these three steps must run in this order.
        ButterKnife.bind(this);
       setListener();
    }

    private void setListener() {
        tvTitle.setText(getResources().getString(R.string.feed_back));
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord( FeedBackActivity.this);
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loadfeekback();
            }
        });
    }

    private void loadfeekback() {
        // Trimmed first, so input made only of spaces or newlines counts as empty and is never
        // sent.
        String feedback = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)){
            ToastUtil.showText("反馈内容不能为空");
        }else{
            KeyBoardUtil.closeKeybord( this);
            loaddata(feedback);
        }
    }

    private void loaddata(String feedback) {
        // The progress indicator is dismissed in both callbacks, so it clears whether the request
        // succeeds or fails.
        showKProgress();
        Map<String,String> params=new HashMap<>();
        params.put("content",feedback);
        HttpManager.loadForPost(WebApi.FEED_BACK, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                dismissKProgress();
                FeedBackResponse feedBackResponse = JSON.parseObject(result, FeedBackResponse.class);
                if (feedBackResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    ToastUtil.showText("意见反馈提交成功");
                    finish();
                } else {
                    ToastUtil.showErrorMsg(feedBackResponse, result);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request only hides the progress; the screen stays open and nothing
                // clears the typed text.
                dismissKProgress();
            }

        });

    }


}
