/*
 * Lets the user search their orders by name and page through the results in a pull-to-refresh
 * list. onCreate binds the views and calls setLisener, which wires the search field, the buttons,
 * the paging listeners and the adapter. A search comes from the search button, the keyboard's
 * search key or a login event for this screen. It calls loadData, which sends a GET to the order
 * list API with the page number, page size and search text. The response goes through
 * origionParserAndSetData, which replaces or extends the shared data list and hands it to the
 * adapter, where processItemView draws each row. pageNo, isLoadingMore and data are shared between
 * the listeners and the network callbacks.
 */
package com.velmefen.market.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.OrderManageResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.help.LoadType;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.ImagePresenter;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.StatusBarUtils;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.ui.car.TrafficCarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.PullToRefreshBase;
import library.PullToRefreshListView;

public class OrderHistoryActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.et_key)
    EditText etKey;
    @Bind(R.id.tvSerach)
    TextView tvSerach;
    @Bind(R.id.ptlvSerach)
    PullToRefreshListView ptlvSerach;
    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;
    /**
     * Last page number whose orders are shown, where 0 is the first page. A search, refresh or
     * login reload sets it back to 0, and each non-empty load-more page raises it by one.
     */
    private int pageNo;
    /** A load-more is on its way; no second one starts until it answers. */
    private boolean isLoadingMore;
    /**
     * Orders asked for per request; onCreate sets it to 15.
     */
    private int pageSize;
    private MyCommonAdapter orderadapter;
    /**
     * Orders now shown, and the same list object is handed to the adapter, so load-more appends to
     * it in place. A search or refresh replaces it with the parsed response list.
     */
    private List<OrderManageResponse.DataBean> data = new ArrayList<>();
    /**
     * keyText and searchText both hold the trimmed text from the last search, but only searchText
     * is sent with requests.
     */
    private String keyText;
    private String searchText;
    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.ll_clear)
    LinearLayout llClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, since Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_order);
        // Fills the @Bind fields; every later step that touches a view depends on this.
        ButterKnife.bind(this);
        initImmersionBar();
        // Gives the placeholder bar the same height as the status bar.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        viewBar.setLayoutParams(layout);
        setStatusBarBlackFont();
        // No request is made here, so the list stays empty until a search or a login reload.
        pageSize = 15;
        pageNo = 0;
        KeyBoardUtil.popKeyboard(etKey);
        setLisener();
    }

    /**
     * Must run after ButterKnife.bind. It attaches every listener and the adapter once, for the
     * life of the screen.
     */
    private void setLisener() {
        etKey.addTextChangedListener(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.closeKeybord(OrderHistoryActivity.this);
                finish();
            }
        });
        llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKey.setText("");
            }
        });
        // Settings on the inner ListView: no pressed highlight and a 5 dp gap between rows.
        ListView listView = ptlvSerach.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(DensityUtil.dp2px(5));
        ptlvSerach.setBackWardPosition(4);
        ptlvSerach.setOnBackWardPositionVisibleListener(new PullToRefreshBase.OnBackWardPositionVisibleListener() {
            @Override
            public void onBackWardPositionVisible() {
                // Loads the next page only when no load-more is pending and at least one order is
                // shown, so an empty list never asks for more.
                if (!isLoadingMore && data != null && data.size() > 0) {
                    loadData(LoadType.LoadMore);
                }
            }
        });
        // Pulling stays off until a non-empty result arrives; setRefreshMode then turns it on.
        ptlvSerach.setMode(PullToRefreshBase.Mode.DISABLED);
        ptlvSerach.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull restarts from page 0 and keeps the current searchText.
                loadData(LoadType.Refresh);
            }
        });
        etKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the list while the user types. Returning false lets the EditText still
                // handle the touch. onSuccss and onFailure make the list visible again.
                ptlvSerach.mRefreshableView.setVisibility(View.GONE);
                return false;
            }
        });
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard's search key arrives without a KeyEvent; Enter arrives for key
                    // down and key up, and searches once on key down. Returning false leaves the
                    // IME's default handling in place.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        KeyBoardUtil.closeKeybord(OrderHistoryActivity.this);
                        keyText = etKey.getText().toString().trim();
                        searchText = keyText;
                        loadData(LoadType.Dialog);
                    }
                }
                return false;
            }
        });
        tvSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(OrderHistoryActivity.this);
                keyText = etKey.getText().toString().trim();
                searchText = keyText;
                // Takes the same path as the keyboard search key: the trimmed text becomes the
                // filter, and the list restarts from page 0 behind a progress dialog.
                loadData(LoadType.Dialog);
            }
        });
        // Rows are built with the application context and drawn by processItemView.
        orderadapter = new MyCommonAdapter<OrderManageResponse.DataBean>(BaseApplication.getInstance(), R.layout.item_order) {
            @Override
            public void setItemView(MyViewHolder viewHolder, OrderManageResponse.DataBean item, int position) {
                processItemView(viewHolder, item, position);
            }
        };
        ptlvSerach.setAdapter(orderadapter);
        ptlvSerach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of data indexes, so position 3 opens data.get(2), and
                // position 0 opens nothing.
                if ((position - 1) >= 0) {
                    // The detail screen receives the order's id, status code and status text.
                    Intent intent = new Intent(OrderHistoryActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", data.get(position - 1).getOrderId());
                    intent.putExtra("statusCode", data.get(position - 1).getStatusCode());
                    intent.putExtra("status", data.get(position - 1).getStatus());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Sends one page request. loadType decides whether pageNo restarts, which page is asked for,
     * and how origionParserAndSetData applies the answer.
     */
    private void loadData(final LoadType loadType) {
        // Every type except LoadMore restarts at page 0, and only Dialog shows the progress
        // dialog.
        switch (loadType) {
            case Nothing:
                pageNo = 0;
                break;
            case Dialog:
                showKProgress();
                pageNo = 0;
                break;
            case Refresh:
                pageNo = 0;
                break;
            case LoadMore:
                // Asks for the page after pageNo, which advances only when that page brings
                // orders, so a failed or empty page is asked for again next time.
                isLoadingMore = true;
                break;
        }
        Map<String, String> params = new HashMap<>();
        // Example: with pageNo at 2, a LoadMore asks for pageNumber 3, while any other type asks
        // for 0.
        params.put("pageNumber", String.valueOf(loadType == LoadType.LoadMore ? pageNo + 1 : pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // searchText is already trimmed, so input made only of spaces also leaves out the name
        // parameter.
        if (!TextUtils.isEmpty(searchText)) {
            params.put("name", searchText);
        }
        HttpManager.loadForGet(WebApi.ORDER_LIST, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // isLoadingMore is cleared before parsing, so a later load-more can start even if
                // this page fails to apply.
                if (loadType == LoadType.LoadMore) {
                    isLoadingMore = false;
                }
                // The progress dialog is dismissed here for every load type, not only Dialog.
                dismissKProgress();
                ptlvSerach.mRefreshableView.setVisibility(View.VISIBLE);
                OrderManageResponse response = JSON.parseObject(json, OrderManageResponse.class);
                // Success means an errcode equal to the app's success code string. Any other code
                // shows the error message and leaves the list as it was.
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                    origionParserAndSetData(response.getData(), loadType);
                } else {
                    ToastUtil.showErrorMsg(response, json);
                }
                // Ends any pull indicator, whatever the response held.
                if (ptlvSerach != null) {
                    ptlvSerach.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                if (loadType == LoadType.LoadMore) {
                    isLoadingMore = false;
                }
                if (ptlvSerach != null) {
                    ptlvSerach.onRefreshComplete();
                    // The list hidden by a touch on the search field shows its results again.
                    ptlvSerach.mRefreshableView.setVisibility(View.VISIBLE);
                }
                // Only Dialog loads opened the progress dialog, so only they close it on failure.
                if (loadType == LoadType.Dialog) {
                    dismissKProgress();
                }
            }
        });
    }

    /**
     * Applies a successful page. The non-load-more types replace data with list, show either the
     * empty view or the pull mode, and give data to the adapter; LoadMore appends instead.
     */
    private void origionParserAndSetData(List<OrderManageResponse.DataBean> list, LoadType loadType) {
        // 非加载更多时重置 stackFromBottom 状态
        if (!loadType.equals(LoadType.LoadMore)) {
            if (!ptlvSerach.getRefreshableView().isStackFromBottom()) {
                ptlvSerach.getRefreshableView().setStackFromBottom(true);
            }
            // Switching to true first, when the value was false, makes this call a real change
            // each time, so each new result list stacks from the top.
            ptlvSerach.getRefreshableView().setStackFromBottom(false);
        }
        // Any exception while applying the page is printed and dropped, so onSuccss still goes on
        // to complete the refresh.
        try {
            switch (loadType) {
                // Nothing is handled like Refresh, but it neither clears the old list nor ends the
                // refresh here.
                case Nothing:
                    data = list;
                    if (data.isEmpty()) {
                        // An empty result shows llNoDate in the list's place and leaves the pull
                        // mode as it was.
                        ptlvSerach.setEmptyView(llNoDate);
                    } else {
                        setRefreshMode();
                    }
                    orderadapter.setData(data);
                    break;
                case Dialog:
                    if (data != null && data.size() > 0) {
                        // Empties the old list object, which the adapter was given earlier, before
                        // switching to the new one.
                        data.clear();
                    }
                    dismissKProgress();
                    data = list;
                    if (data.isEmpty()) {
                        ptlvSerach.setEmptyView(llNoDate);
                    } else {
                        setRefreshMode();
                    }
                    orderadapter.setData(data);
                    break;
                case Refresh:
                    if (data != null && data.size() > 0) {
                        data.clear();
                    }
                    data = list;
                    if (data.isEmpty()) {
                        ptlvSerach.setEmptyView(llNoDate);
                    } else {
                        setRefreshMode();
                    }
                    orderadapter.setData(data);
                    ptlvSerach.onRefreshComplete();
                    break;
                case LoadMore:
                    if (list != null && list.size() > 0) {
                        // An empty or null page leaves data, pageNo and the adapter unchanged.
                        // onSuccss still completes the refresh.
                        pageNo++;
                        data.addAll(list);
                        orderadapter.setData(data);
                        ptlvSerach.onRefreshComplete();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the pull directions from how many orders are shown.
     */
    private void setRefreshMode() {
        // Fewer than 10 orders allow only pull-down refresh, and 10 or more also allow pull-up.
        // Example: a first page of 15 gives BOTH, while one of 6 gives PULL_FROM_START.
        if (data.size() < 10) {
            ptlvSerach.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptlvSerach.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Fills one row from item. The row views come from the holder, which the list may reuse for
     * another order.
     */
    private void processItemView(MyCommonAdapter.MyViewHolder viewHolder, OrderManageResponse.DataBean item, int position) {
        ImageView ivCar = viewHolder.getView(R.id.iv_car);
        TextView tvOrderNum = viewHolder.getView(R.id.tv_order_num);
        TextView tvOrderState = viewHolder.getView(R.id.tv_order_state);
        TextView tvPersonName = viewHolder.getView(R.id.tv_person_name);
        TextView tvCarBrand = viewHolder.getView(R.id.tv_car_brand);
        TextView tvButton = viewHolder.getView(R.id.tv_button);
        TextView tvCreateTime = viewHolder.getView(R.id.tv_create_time);
        // The car photo is center-cropped to a 45 dp square.
        ImagePresenter.displayOverrideCenterCrop(this, item.getCarPhotoUrl(), ivCar,
                DensityUtil.dp2px(45), DensityUtil.dp2px(45));
        tvOrderNum.setText(item.getOrderId());
        tvOrderState.setText(item.getStatus());
        tvPersonName.setText(item.getBuyerName());
        tvCarBrand.setText(item.getCarInfo());
        tvCreateTime.setText(item.getRequestTime());
        // Statuses other than 10, 18 and 20 hide the button, so a reused row keeps no earlier
        // row's button.
        if (item.getBusinessStatus() == 0) {
            tvButton.setVisibility(View.GONE);
        } else if (item.getBusinessStatus() == 18) {
            tvButton.setText("交车");
            tvButton.setVisibility(View.VISIBLE);
        } else if (item.getBusinessStatus() == 20) {
            tvButton.setText("绑卡");
            tvButton.setVisibility(View.VISIBLE);
        } else if (item.getBusinessStatus() == 10){
            tvButton.setVisibility(View.VISIBLE);
            tvButton.setText("合同上传");
        } else {
            tvButton.setVisibility(View.GONE);
        }
        // The listener is set on every bind, so a reused row's button acts on its current item.
        // Statuses without a target screen do nothing when tapped.
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 18 opens TrafficCarActivity, 20 opens BindBankActivity and 10 opens
                // PurchaseActivity. Each gets the order id under the extra key orderid, which is
                // lower-case, unlike the detail screen's orderId.
                if (item.getBusinessStatus() == 18) {
                    Intent intent = new Intent(OrderHistoryActivity.this, TrafficCarActivity.class);
                    intent.putExtra("orderid", item.getOrderId());
                    startActivity(intent);
                } else if (item.getBusinessStatus() == 20) {
                    Intent intent = new Intent(OrderHistoryActivity.this, BindBankActivity.class);
                    intent.putExtra("orderid", item.getOrderId());
                    startActivity(intent);
                } else if (item.getBusinessStatus() == 10) {
                    Intent intent = new Intent(OrderHistoryActivity.this, PurchaseActivity.class);
                    intent.putExtra("orderid", item.getOrderId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Shows the clear button only while the field holds text that is not blank.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace counts as empty after trim, so a field holding only spaces hides the clear
        // button.
        String keyword = etKey.getText().toString().trim();
        if (keyword.length() > 0) {
            llClear.setVisibility(View.VISIBLE);
        } else {
            llClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Reloads only when the login event names this class, then clears the stored topActivity
        // value. The reload uses searchText from the last search and restarts at page 0 behind the
        // progress dialog.
        if (event instanceof EventLoginSuccess) {
            EventLoginSuccess loginSuccess = (EventLoginSuccess) event;
            String topActivity = loginSuccess.getClassName();
            if (getClass().getName().equals(topActivity)) {
                loadData(LoadType.Dialog);
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }
}
