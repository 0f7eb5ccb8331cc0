/*
 * Help center screen that lists question-and-answer entries fetched from the server. onCreate
 * binds the views, shows progress and calls init, which builds the list adapter and starts the
 * first GET request. A successful response replaces helpList and hands it to the adapter, which
 * renders each answer as HTML. The back view closes the screen, and a login-success event naming
 * this class triggers a reload and clears the stored topActivity value.
 */
package com.velmefen.market.ui.help;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.HelpResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {


    /**
     * Starts empty and is replaced by the server's list on each successful load; the divider check
     * in setItemView reads its size, so it has to be the same list that was given to the adapter.
     */
    private List<HelpResponse.DataBean> helpList = new ArrayList<HelpResponse.DataBean>();
    private MyCommonAdapter<HelpResponse.DataBean> helpAdapter;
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
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.view_bar)
    View viewBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        showKProgress();
        init();
    }

    private void init() {

        tvTitle.setText(getResources().getString(R.string.help_center_title));
        helpAdapter = new MyCommonAdapter<HelpResponse.DataBean>(this, R.layout.item_help) {
            @Override
            public void setItemView(MyViewHolder viewHolder, HelpResponse.DataBean bean, final int postion) {
                TextView tvHelpTitle = viewHolder.getView(R.id.tv_title);//标题
                TextView tvHelpContent = viewHolder.getView(R.id.tv_content);//详情
                View line = viewHolder.getView(R.id.line);
                Spanned spanned;
                // API 24 and later use the overload that takes flags; older versions only have the
                // single-argument fromHtml.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // The regex matches the literal characters backslash, r, backslash, t in the
                    // answer, not control characters, and turns each such sequence into an HTML
                    // line break; for example the text a\r\tb becomes a<br />b before parsing.
                    spanned=Html.fromHtml(bean.getAnswer().replaceAll("\\\\r\\\\t","<br />"), Html.FROM_HTML_MODE_LEGACY);//android 7.0
                }else {
                    spanned=Html.fromHtml(bean.getAnswer().replaceAll("\\\\r\\\\t","<br />")); // android7.0以下
                }
                tvHelpTitle.setText(bean.getQuestion());
                tvHelpContent.setText(spanned);
                // The last row hides its divider line: with three entries, position 2 equals size
                // 3 minus 1, so only that row's line is invisible.
                if (postion == helpList.size() - 1) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }

        };
        listView.setAdapter(helpAdapter);
        loadHelpData();

    }

    private void loadHelpData() {
        HttpManager.loadForGet(WebApi.COMMON_QUESTION, this,null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                dismissKProgress();
                HelpResponse helpResponse = JSON.parseObject(result, HelpResponse.class);
                // Success is decided by comparing the error code with the shared success-code
                // string resource; any other code shows the server message and leaves the current
                // list as it was.
                if (helpResponse.getErrcode().equals(getResources().getString(R.string.error_code_success))) {
                    helpList = helpResponse.getData();
                    helpAdapter.setData(helpList);
                } else {
                    ToastUtil.showErrorMsg(helpResponse, result);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure only hides the progress and leaves whatever list was already shown.
                dismissKProgress();
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onEventMainThread(Object message) {
        super.onEventMainThread(message);
        if (message instanceof EventLoginSuccess) {
            EventLoginSuccess loginSuccess = (EventLoginSuccess) message;
            String topActivity = loginSuccess.getClassName();
            // Reacts only when the event names this exact class, so a login finished for another
            // screen does not reload here; the stored topActivity marker is cleared after the
            // reload starts.
            if (getClass().getName().equals(topActivity)) {
                loadHelpData();
                SPUtil.getInstance().put("topActivity","");
            }
        }
    }
}
