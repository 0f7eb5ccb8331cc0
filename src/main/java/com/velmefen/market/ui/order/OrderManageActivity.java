/*
 * Shows a paged, pull-to-refresh list of orders fetched from the order list endpoint, with a
 * per-row action button and a detail screen on tap. onCreate binds the views, builds the adapter
 * and starts a full load behind a progress dialog; pulling down reloads page 0 and scrolling
 * toward the end asks for the next page. loadOrderData sends pageNumber and pageSize and hands the
 * parsed rows to origionParserAndSetData, which replaces or extends orderManageList according to
 * the LoadType. Permission entries read from the local database set the title and decide whether
 * the detail, delivery and card-binding actions are offered; a login event re-reads them and may
 * reload, and a car-info event reloads from the top.
 */
package com.velmefen.market.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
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
import com.velmefen.market.support.bean.OrderManageResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.event.RefleshCarInfo;
import com.velmefen.market.support.help.LoadType;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.ImagePresenter;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.ui.car.TrafficCarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.PullToRefreshBase;
import library.PullToRefreshListView;

/**
 * 订单管理
 */
public class OrderManageActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;
    @Bind(R.id.iv_right_second)
    ImageView ivRightSecond;

    /**
     * pageNumber is zero-based. Every full load resets it to 0; a load-more asks for the next page
     * and adds one only when that page brings orders.
     */
    private int pageNumber, pageSize;
    /** A load-more is on its way; no second one starts until it answers. */
    private boolean isLoadingMore;
    private List<OrderManageResponse.DataBean> orderManageList = new ArrayList<>();
    private MyCommonAdapter<OrderManageResponse.DataBean> orderManageAdapter;
    /**
     * Each index across tags, types and activityNames forms one lookup key for
     * DBManager.queryControlButton; index 0, for example, asks for tag "orders" with type "1"
     * under "index". The constant BIND_CAR holds "bindCard", and that is the tag queried.
     */
    private static final String ORDERS = "orders", DETAIL = "detail", DELIVER_CAR = "deliverCar", BIND_CAR = "bindCard";
    private String[] tags = {ORDERS, DETAIL, DELIVER_CAR, BIND_CAR};
    private String[] activityNames = {"index", "orders", "orders", "orders"};
    private String[] types = {"1", "2", "2", "2"};

    /**
     * These flags start true and are overwritten by initControlView; the adapter and the item
     * click read them when a row is drawn or tapped, so rows already on screen keep their button
     * state until they are drawn again.
     */
    private boolean isShowDetail = true;
    private boolean isShowJiaoChe = true;
    private boolean isShowBindCar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.bind(this);
        // Paging starts at page 0 with 10 orders per page; initadapter has to run before the first
        // load because the load result is written into orderManageAdapter.
        pageNumber = 0;
        pageSize = 10;
        initadapter();
        loadOrderData(LoadType.Dialog);
    }

    /**
     * A null entry from the database means the action is not granted: the title is hidden, or the
     * matching flag turns false. A found entry supplies the title text or sets the flag true. This
     * runs from initadapter and again after a login event.
     */
    private void initControlView() {
        for (int i = 0; i < tags.length; i++) {
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i], activityNames[i]);
            switch (tags[i]) {
                case ORDERS:
                    if (buttonControl == null) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setText(buttonControl.getName());
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                    break;
                case DETAIL:
                    if (buttonControl == null) {
                        isShowDetail = false;
                    } else {
                        isShowDetail = true;
                    }
                    break;
                case DELIVER_CAR:
                    if (buttonControl == null) {
                        isShowJiaoChe = false;
                    } else {
                        isShowJiaoChe = true;
                    }
                    break;
                case BIND_CAR:
                    if (buttonControl == null) {
                        isShowBindCar = false;
                    } else {
                        isShowBindCar = true;
                    }
                    break;
            }
        }
    }

    private void initadapter() {
        initControlView();
        ivRightSecond.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.search));
        ptListView.setBackWardPosition(6);
        ListView listView = ptListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(DensityUtil.dp2px(5));
        ptListView.setOnBackWardPositionVisibleListener(new PullToRefreshBase.OnBackWardPositionVisibleListener() {
            @Override
            public void onBackWardPositionVisible() {
                // The guard keeps load-more from starting before a first page has arrived and from
                // overlapping a load-more still waiting for its reply, so an empty list never asks
                // for the next page.
                if (!isLoadingMore && orderManageList != null && orderManageList.size() > 0) {
                    loadOrderData(LoadType.LoadMore);
                }
            }
        });
        // Only the pull-down gesture is enabled; further pages come from the backward-position
        // listener instead of a pull-up.
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrderData(LoadType.Refresh);
            }
        });
        orderManageAdapter = new MyCommonAdapter<OrderManageResponse.DataBean>(this, R.layout.item_order) {
            @Override
            public void setItemView(MyViewHolder viewHolder, final OrderManageResponse.DataBean item, int position) {

                ImageView iv_car = viewHolder.getView(R.id.iv_car);
                TextView tv_order_num = viewHolder.getView(R.id.tv_order_num);
                TextView tv_order_state = viewHolder.getView(R.id.tv_order_state);
                TextView tv_person_name = viewHolder.getView(R.id.tv_person_name);
                TextView tv_car_brand = viewHolder.getView(R.id.tv_car_brand);
                TextView tv_button = viewHolder.getView(R.id.tv_button);
                TextView tv_create_time = viewHolder.getView(R.id.tv_create_time);

                // The car photo is requested at 45dp square, converted to pixels for this device.
                ImagePresenter.displayOverride(OrderManageActivity.this, item.getCarPhotoUrl(), iv_car, DensityUtil.dp2px(45), DensityUtil.dp2px(45));
                tv_order_num.setText(item.getOrderId());
                tv_order_state.setText(item.getStatus());
                tv_person_name.setText(item.getBuyerName());
                tv_car_brand.setText(item.getCarInfo());
                tv_create_time.setText(item.getRequestTime());

                // Status 18 is delivery and 20 is card binding; 0 and any other status hide the
                // button, so a reused row keeps no earlier row's button.
                if (item.getBusinessStatus() == 0) {
                    tv_button.setVisibility(View.GONE);
                } else if (item.getBusinessStatus() == 18) {  //交车
                    tv_button.setText("交车");
                    tv_button.setVisibility(View.VISIBLE);
                    // Text and visibility are set first, then the permission flag may hide the
                    // button again; for example, status 18 with isShowJiaoChe false shows no
                    // button.
                    if (isShowJiaoChe) {
                        tv_button.setVisibility(View.VISIBLE);
                    } else {
                        tv_button.setVisibility(View.GONE);
                    }
                } else if (item.getBusinessStatus() == 20) {  //绑卡
                    tv_button.setText("绑卡");
                    tv_button.setVisibility(View.VISIBLE);
                    if (isShowBindCar) {
                        tv_button.setVisibility(View.VISIBLE);
                    } else {
                        tv_button.setVisibility(View.GONE);
                    }
                } else {
                    tv_button.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind, so a reused row acts on the item it now
                // shows. The status is checked again on click, and any status other than 18 or 20
                // starts nothing.
                tv_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getBusinessStatus() == 18) {
                            Intent it = new Intent(OrderManageActivity.this, TrafficCarActivity.class);
                            it.putExtra("orderid", item.getOrderId());
                            startActivity(it);
                        } else if (item.getBusinessStatus() == 20) {
                            Intent it = new Intent(OrderManageActivity.this, BindBankActivity.class);
                            it.putExtra("orderid", item.getOrderId());
                            startActivity(it);
                        }
                    }
                });
            }
        };
        ptListView.setAdapter(orderManageAdapter);
        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShowDetail) {
                    // List positions are one ahead of orderManageList indices, so position 1 opens
                    // index 0 and position 0 is skipped.
                    if (position - 1 >= 0) {
                        Intent it = new Intent(OrderManageActivity.this, OrderDetailActivity.class);
                        it.putExtra("orderId", orderManageList.get(position - 1).getOrderId());
                        it.putExtra("status", orderManageList.get(position - 1).getStatus());
                        startActivity(it);
                    }
                } else {
                    // Without the detail permission, a tap only shows a no-permission toast.
                    ToastUtil.showText("无权限查看");
                }
            }
        });
    }

    /**
     * Nothing, Dialog and Refresh all restart at page 0, and only Dialog shows the progress
     * dialog; LoadMore leaves pageNumber as it is and sets isLoadingMore. Because a load-more
     * sends pageNumber + 1, after two successful load-mores pageNumber is 2 and the next request
     * asks for page 3.
     */
    private void loadOrderData(final LoadType loadType) {
        switch (loadType) { //根据刷新方式进行加载
            case Nothing:
                pageNumber = 0;
                break;
            case Dialog:
                showKProgress();
                pageNumber = 0;
                break;
            case Refresh:
                pageNumber = 0;
                break;
            case LoadMore:
                isLoadingMore = true;
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(loadType == LoadType.LoadMore ? pageNumber + 1 : pageNumber));
        params.put("pageSize", String.valueOf(pageSize));

        HttpManager.loadForGet(WebApi.ORDER_LIST, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // isLoadingMore is cleared first in both callbacks, so a reply that fails to parse
                // or reports an error does not block later load-mores.
                if (loadType == LoadType.LoadMore) {
                    isLoadingMore = false;
                }
                // Success dismisses the dialog for every load type, while onFailure dismisses it
                // only for Dialog, the only type that showed it.
                dismissKProgress();
                OrderManageResponse orderManageResponse = JSON.parseObject(json, OrderManageResponse.class);
                // Rows are passed on only when errcode equals the success code string resource;
                // any other code shows the server's error and leaves the list as it was.
                if (orderManageResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    origionParserAndSetData(orderManageResponse.getData(), loadType);
                } else {
                    ToastUtil.showErrorMsg(orderManageResponse, json);
                }
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                if (loadType == LoadType.LoadMore) {
                    isLoadingMore = false;
                }
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                if (loadType == LoadType.Dialog) {
                    dismissKProgress();
                }
            }
        });
    }

    /**
     * Full loads (Nothing, Dialog, Refresh) make the server's list object the backing list itself,
     * and the empty view is attached only when that list is empty. Any exception raised while
     * applying the rows is printed and not rethrown.
     */
    private void origionParserAndSetData(List<OrderManageResponse.DataBean> orderList, LoadType loadType) {
        try {
            switch (loadType) {
                case Nothing:
                    orderManageList = orderList;
                    if (orderManageList.isEmpty()) {
                        ptListView.setEmptyView(llNoDate);
                    }
                    orderManageAdapter.setData(orderManageList);
                    break;
                case Dialog:
                    if (orderManageList != null && orderManageList.size() > 0) {
                        orderManageList.clear();
                    }
                    orderManageList = orderList;
                    if (orderManageList.isEmpty()) {
                        ptListView.setEmptyView(llNoDate);
                    }
                    orderManageAdapter.setData(orderManageList);
                    break;
                case Refresh:
                    if (orderManageList != null && orderManageList.size() > 0) {
                        orderManageList.clear();
                    }
                    orderManageList = orderList;
                    if (orderManageList.isEmpty()) {
                        ptListView.setEmptyView(llNoDate);
                    }
                    orderManageAdapter.setData(orderManageList);
                    // Refresh also completes the pull indicator here, in addition to the call made
                    // in the load callback.
                    ptListView.onRefreshComplete();
                    break;
                case LoadMore:
                    // An empty or null page changes nothing, so pageNumber stays the same and the
                    // next trigger asks for the same page again.
                    if (orderList != null && orderList.size() > 0) {
                        // New rows are appended into the list object that the last full load
                        // assigned, and pageNumber moves to this page.
                        pageNumber++;
                        orderManageList.addAll(orderList);
                        orderManageAdapter.setData(orderManageList);
                        ptListView.onRefreshComplete();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through the click bindings of the view binder: back finishes the screen, and the
     * second right-hand area opens the order history screen.
     */
    @OnClick({R.id.ll_back, R.id.ll_right_second})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right_second:
                startActivity(new Intent(OrderManageActivity.this, OrderHistoryActivity.class));
                break;
        }
    }

    /**
     * RefleshCarInfo scrolls to the top and reloads page 0 without a dialog. On EventLoginSuccess
     * the permissions are always re-read, but a reload with dialog happens only when the event's
     * class name matches this activity, and the stored "topActivity" value is then cleared.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if(event instanceof RefleshCarInfo){
            ptListView.getRefreshableView().setSelection(0);
            loadOrderData(LoadType.Nothing);
        }
        if (event instanceof EventLoginSuccess) {
            initControlView();
            EventLoginSuccess loginEvent=(EventLoginSuccess)event;
            String topActivity=loginEvent.getClassName();
            if(this.getClass().getName().equals(topActivity)){
                loadOrderData(LoadType.Dialog);
                SPUtil.getInstance().put("topActivity","");
            }

        }
    }
}
