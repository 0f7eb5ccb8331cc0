/*
 * Shows the user's message list in a pull-to-refresh list, filled from the GET_MESSAGE web call.
 * onCreate binds the views and calls init, which sets the title from a stored button-control row,
 * styles the list, installs the adapter and starts the first load. Both pull gestures, and a
 * login-success event naming this screen, call loadMessage again. messageList is the shared state:
 * the success callback replaces it with the parsed data and pushes it into the adapter, and the
 * empty-state view follows its size.
 */
package com.velmefen.market.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.BaseResponse;
import com.velmefen.market.support.bean.MessageResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.PullToRefreshBase;
import library.PullToRefreshListView;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;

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
    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;

    /**
     * Assigned in init; loadMessage uses it, so loadMessage must not run before init.
     */
    private MyCommonAdapter<MessageResponse> messageAdapter;
    /**
     * Starts empty and is replaced as a whole by each successful response, not appended to.
     */
    private List<MessageResponse> messageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must happen before init, because init reads tvTitle, ptListView and llNoDate.
        ButterKnife.bind(this);
        init();
    }

    private void initControlView() {
        // If no row matches "message" and "1", the title is hidden instead of showing blank text.
        ButtonControl buttonControl = DBManager.getInstance().queryControlButton("message", "1");
        if (buttonControl == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(buttonControl.getName());
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        initControlView();

        ListView listView = ptListView.getRefreshableView();
        // Sets the gap between rows to 10 dp, converted to pixels for this screen.
        listView.setDividerHeight(DensityUtil.dp2px(10));
        listView.setSelector(R.color.transparent);
        // BOTH enables pull-down and pull-up, and each gesture calls loadMessage with the same
        // parameters.
        ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMessage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMessage();
            }
        });

        messageAdapter = new MyCommonAdapter<MessageResponse>(this, R.layout.item_message) {
            @Override
            public void setItemView(MyViewHolder viewHolder, MessageResponse item, int position) {
                ImageView ivMessage = viewHolder.getView(R.id.iv_message);
                TextView tvTime = viewHolder.getView(R.id.tv_time);
                // This local tvTitle is the row's title view and hides the activity field of the
                // same name inside this method.
                TextView tvTitle = viewHolder.getView(R.id.tv_title);
                TextView tvContent = viewHolder.getView(R.id.tv_content);
                ivMessage.setImageDrawable(getResources().getDrawable(R.mipmap.message));
                tvTime.setText(item.getTime());
                tvTitle.setText(item.getTitle());
                tvContent.setText(item.getContent());
            }
        };
        ptListView.setAdapter(messageAdapter);
        loadMessage();
        // Shows the empty-state view. The success branch of loadMessage's callback is the only
        // other place that sets it, and it hides the view when the parsed list has entries.
        llNoDate.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a GET to WebApi.GET_MESSAGE and shows the messages it answers.
     */
    private void loadMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "");
        params.put("page", "");
        HttpManager.loadForGet(WebApi.GET_MESSAGE, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                DebugLog.i("ssss", json);
                JSONObject object = JSON.parseObject(json);
                // Success means the response's errcode equals the string resource
                // error_code_success. Any other code, including a missing one, goes to the error
                // toast, built from the same JSON parsed as BaseResponse.
                if (getString(R.string.error_code_success).equals(object.getString("errcode"))) {
                    messageList = JSON.parseArray(object.getString("data"), MessageResponse.class);
                    messageAdapter.setData(messageList);
                    messageAdapter.notifyDataSetChanged();
                    llNoDate.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showErrorMsg(JSON.parseObject(json, BaseResponse.class), json);
                }
                // Ends the pull indicator in both branches so the list accepts another pull;
                // onFailure does the same.
                ptListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String error) {
                ptListView.onRefreshComplete();
            }
        });

        messageAdapter.setData(messageList);
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof EventLoginSuccess) {
            initControlView();
            EventLoginSuccess eventLoginSuccess = (EventLoginSuccess) event;
            String topActivity = eventLoginSuccess.getClassName();
            // The event carries a class name, and only when it names this activity is the list
            // reloaded and the stored topActivity value reset to an empty string. The title is
            // refreshed on every login event.
            if (getClass().getName().equals(topActivity)) {
                loadMessage();
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }
}
