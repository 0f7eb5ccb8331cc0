/*
 * Shows a paged list of the user's customers, with pull-to-refresh, sorting by creation time, a
 * side drawer of filters and a per-row dial button. onCreate binds the views, then init wires the
 * list, drawer and permission dialogs and fires the first load. loadData builds each request from
 * shared state (page number, page size, sort direction and the two filter codes) and passes the
 * reply to origionParserAndSetData. That method replaces or extends customerList and adjusts which
 * pull directions are allowed. The drawer's adapter reports chosen filter codes through
 * onItemClick, and the drawer callbacks keep rlLeft placed beside the drawer, saving its bounds
 * for onFinish. Event-bus messages reload the list after a login or a customer change.
 */
package com.velmefen.market.ui.customer;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.adapter.ChooseCustomerAdapter;
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.CustomerListResponse;
import com.velmefen.market.support.bean.CustomerSelectChoiceResponse;
import com.velmefen.market.support.bean.Dictionary;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.event.RefreshCustomer;
import com.velmefen.market.support.help.LoadType;
import com.velmefen.market.support.interfaces.OnFinishListener;
import com.velmefen.market.support.manager.DictionaryManager;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.ui.info.CustomerInfoActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.PullToRefreshBase;
import library.PullToRefreshListView;

/**
 * 我的客户
 */
public class MyCustomerActivity extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener
        , OnFinishListener, ChooseCustomerAdapter.GridViewItemListener {

    private static final String MY_CUSTOMER = "myCustomer";
    private static final String PHONE = "phone";
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.view_bar)
    View viewBar;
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
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.rl_create_time)
    RelativeLayout rlCreateTime;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv_choice)
    TextView tvChoice;
    @Bind(R.id.rl_choice)
    RelativeLayout rlChoice;
    @Bind(R.id.ll_head_bar)
    LinearLayout llHeadBar;
    @Bind(R.id.view_tab)
    View viewTab;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_assign)
    TextView tvAssign;
    @Bind(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @Bind(R.id.rl_left)
    RelativeLayout rlLeft;
    @Bind(R.id.ll_nav_view)
    LinearLayout llNavView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;
    private MyCommonAdapter<CustomerListResponse.DataBean> customerAdapter;
    private List<CustomerListResponse.DataBean> customerList = new ArrayList<>();
    private int pageNumber;
    /**
     * Rows per request; setRefreshMode compares the list size with 10, the value init gives this
     * field.
     */
    private int pageSize;
    /**
     * 时间排序：false 为降序，true 为升序
     */
    private boolean sort = false;
    /**
     * Sort direction sent as the sort parameter, either desc or asc; onViewClicked and the
     * RefreshCustomer event keep it in step with the sort flag.
     */
    private String strSort;
    private ChooseCustomerAdapter chooseCustomerAdapter;
    private List<String> choice = new ArrayList<>();
    /**
     * Filter groups shown in the drawer; reset changes these same objects in place and hands them
     * back to the adapter.
     */
    private List<CustomerSelectChoiceResponse> selectChoiceList = new ArrayList<>();
    int noSelect;
    /**
     * Latest rlLeft bounds computed in onDrawerSlide, saved when the drawer opens and read back in
     * onFinish.
     */
    private int slideLeft;
    private int slideRight;
    private int slideBottom;
    private boolean isOneChoice = true;
    /**
     * Chosen filter codes written by onItemClick; loadData sends each one only when it is
     * non-empty, so the empty strings set by reset drop that filter from the next request.
     */
    private String customerLevel;
    private String infoChannel;
    private PermissionUtils permissionUtils;
    private CommonDialog settingPermissionDialog;
    private CommonDialog tipDialog;
    private RxPermissions rxPermissions;
    private boolean isShowPhone;
    /**
     * tags, types and activityNames are parallel arrays read by index in initControlView, so entry
     * i of each describes one control record; index 1, for example, pairs PHONE with type 2 and
     * activity myCustomer. They must keep the same length and order.
     */
    private String[] tags = new String[]{MY_CUSTOMER, PHONE};
    private String[] types = new String[]{"1", "2"};
    private String[] activityNames = new String[]{"index", "myCustomer"};
    /**
     * Confirming opens this app's details page in system settings, found by a package: URI built
     * from the package name, where the permission can be granted by hand.
     */
    private CommonDialog.ClickListener settingClickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean confirmed) {
            if (confirmed) {
                //跳到手机系统的设置中
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    };
    /**
     * Row whose call button was tapped last; getCallPermission dials this row's number, including
     * when it runs again from the tip dialog.
     */
    private CustomerListResponse.DataBean myCustomerResponseItem;
    /**
     * Confirming repeats the permission request for the same stored row.
     */
    private CommonDialog.ClickListener tipClickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean confirmed) {
            if (confirmed) {
                getCallPermission();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
        // Binding must come before init, which reads the bound views at once.
        ButterKnife.bind(this);
        init();
    }

    private void initControlView() {
        for (int i = 0; i < tags.length; i++) {
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i], activityNames[i]);
            // A null record means the control is absent, so the title is hidden or the per-row
            // call button is turned off through isShowPhone, which the list adapter reads as it
            // draws each row.
            switch (tags[i]) {
                case MY_CUSTOMER:
                    if (buttonControl == null) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setText(buttonControl.getName());
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                    break;
                case PHONE:
                    if (buttonControl == null) {
                        isShowPhone = false;
                    } else {
                        isShowPhone = true;
                    }
                    break;
            }
        }
    }

    private void init() {
        strSort = "desc";
        pageNumber = 0;
        pageSize = 10;
        initControlView();
        ivRightFirst.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.search));
        ivRightSecond.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.add_customer));
        permissionUtils = new PermissionUtils(this);
        rxPermissions = new RxPermissions(this);
        settingPermissionDialog = new CommonDialog(this, getResources().getString(R.string.permission_call_phone), getResources().getString(R.string.permission_cancel), getResources().getString(R.string.permission_ok), settingClickListener);
        tipDialog = new CommonDialog(this, getResources().getString(R.string.permission_tip), getResources().getString(R.string.permission_tip_cancel), getResources().getString(R.string.permission_tip_ok), tipClickListener);
        // Measuring with UNSPECIFIED specs gives the head bar's natural height before any layout
        // pass has run, so the divider view can take that height and a width of 0.7dp converted to
        // pixels.
        llHeadBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = llHeadBar.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(0.7f), height);
        view.setLayoutParams(layoutParams);
        getSlideView();
        drawerLayout.addDrawerListener(this);
        // The drawer starts locked closed so a swipe cannot open it; only the filter row opens it,
        // and the drawer callbacks unlock it while it is open and lock it again once it closes.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.transparent));
        rlBottomBar.setVisibility(View.GONE);
        ListView listView = ptListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        // Both pull directions are enabled before any data arrives; setRefreshMode later narrows
        // this to pull-down only when a page returns fewer than 10 rows.
        ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                DebugLog.i("list", "onPullDownToRefresh");
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                DebugLog.i("list", "onPullUpToRefresh");
                loadData(LoadType.LoadMore);
            }
        });
        // Rows are drawn from customerList, the same list that loads replace or extend and that
        // item clicks index into.
        customerAdapter = new MyCommonAdapter<CustomerListResponse.DataBean>(this, customerList, R.layout.item_my_customer) {
            @Override
            public void setItemView(MyViewHolder viewHolder, CustomerListResponse.DataBean item, int position) {
                TextView tvPhone = viewHolder.getView(R.id.tv_phone);
                TextView tvName = viewHolder.getView(R.id.tv_name);
                TextView tvCreateTime = viewHolder.getView(R.id.tv_create_time);
                TextView tvKind = viewHolder.getView(R.id.tv_kind);
                LinearLayout llCall = viewHolder.getView(R.id.ll_call);
                View view = viewHolder.getView(R.id.view);
                tvPhone.setText(item.getMobile());
                tvName.setText(item.getName());
                tvCreateTime.setText("创建时间：" + item.getCreateTime());
                // A non-empty level code is shown through the dictionary's level map; an empty or
                // null code shows the not-set label.
                if (!TextUtils.isEmpty(item.getCustomerLevel())) {
                    tvKind.setText(DictionaryManager.customerLevelMap.get(String.valueOf(item.getCustomerLevel())));
                } else {
                    tvKind.setText("未设置");
                }
                if (isShowPhone) {
                    llCall.setVisibility(View.VISIBLE);
                } else {
                    llCall.setVisibility(View.GONE);
                }
                llCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the row lets the permission callback, which runs later, know
                        // which number to dial.
                        myCustomerResponseItem = item;
                        getCallPermission();
                    }
                });
                // The separator is hidden only under the last row; with 5 customers, for example,
                // the row at position 4 shows none.
                if (position == customerList.size() - 1) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        };
        customerAdapter.setOnFinishListener(this);
        ptListView.setAdapter(customerAdapter);
        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported here run one higher than the index in customerList, and
                // position 0 is not a data row. A tap at position 3 therefore opens the customer
                // at index 2, and a tap at 0 does nothing.
                if (position - 1 >= 0) {
                    position = position - 1;
                    Intent intent = new Intent(MyCustomerActivity.this, CustomerInfoActivity.class);
                    intent.putExtra("CustomerId", customerList.get(position).getCustomerId());
                    intent.putExtra("CustomerName", customerList.get(position).getName());
                    intent.putExtra("CustomerPhone", customerList.get(position).getMobile());
                    startActivity(intent);
                }
            }
        });
        // The first load shows the progress indicator and asks for page 0.
        loadData(LoadType.Dialog);
    }

    /**
     * Sets the page number according to loadType, builds the POST parameters from the shared
     * paging, sort and filter state, and hands a successful parsed reply to
     * origionParserAndSetData. Only the Dialog type shows the progress indicator.
     */
    private void loadData(final LoadType loadType) {
        switch (loadType) {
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
                // LoadMore advances the page before sending; after pages 0 and 1 are shown it
                // requests page 2, and the failure paths below step back to 1 so the next pull
                // asks for 2 again.
                pageNumber++;
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sort", strSort);
        if (!TextUtils.isEmpty(customerLevel)) {
            params.put("customerLevel", customerLevel);
        }
        if (!TextUtils.isEmpty(infoChannel)) {
            params.put("infoChannel", infoChannel);
        }
        HttpManager.loadForPost(WebApi.GET_MY_CUSTOMER, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // Every success reply dismisses the progress indicator whatever the load type,
                // while the failure path dismisses it only for Dialog loads.
                dismissKProgress();
                CustomerListResponse response = JSON.parseObject(json, CustomerListResponse.class);
                // Success means errcode equals the success code held in string resources; any
                // other code stops the refresh animation and shows the server's error.
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                    origionParserAndSetData(response.getData(), loadType);
                } else {
                    if (ptListView != null) {
                        ptListView.onRefreshComplete();
                    }
                    // 加载更多失败，退回页码以便重试同一页
                    if (loadType == LoadType.LoadMore) {
                        pageNumber--;
                    }
                    ToastUtil.showErrorMsg(response, json);
                }
            }

            @Override
            public void onFailure(String error) {
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                if (loadType == LoadType.LoadMore) {
                    pageNumber--;
                }
                if (loadType == LoadType.Dialog) {
                    dismissKProgress();
                }
            }
        });
    }

    private void origionParserAndSetData(List<CustomerListResponse.DataBean> list, LoadType loadType) {
        if (!loadType.equals(LoadType.LoadMore)) {
            // Except for LoadMore, the stack-from-bottom flag is set to true and then back to
            // false, so it ends false while the change makes the list lay itself out again for the
            // fresh page.
            if (!ptListView.getRefreshableView().isStackFromBottom()) {
                ptListView.getRefreshableView().setStackFromBottom(true);
            }
            ptListView.getRefreshableView().setStackFromBottom(false);
        }
        // Nothing, Dialog and Refresh make the reply's list the new customerList, which later
        // LoadMore calls append to; an empty reply shows the no-data view and leaves the pull mode
        // unchanged.
        switch (loadType) {
            case Nothing:
                customerList = list;
                if (customerList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                customerAdapter.setData(customerList);
                break;
            case Dialog:
                if (customerList != null && customerList.size() > 0) {
                    customerList.clear();
                }
                dismissKProgress();
                customerList = list;
                if (customerList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                customerAdapter.setData(customerList);
                break;
            case Refresh:
                if (customerList != null && customerList.size() > 0) {
                    customerList.clear();
                }
                customerList = list;
                if (customerList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                customerAdapter.setData(customerList);
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                break;
            case LoadMore:
                // An empty or null page leaves the rows as they are and shows the no-more-data
                // toast, and the page number keeps its advanced value.
                if (list != null && list.size() > 0) {
                    customerList.addAll(list);
                    customerAdapter.setData(customerList);
                } else {
                    ToastUtil.showText(getString(R.string.no_more_data));
                }
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * Pull-up loading is offered only when the list holds at least 10 rows: 7 rows allow pull-down
     * only, while 10 or more allow both directions.
     */
    private void setRefreshMode() {
        if (customerList.size() < 10) {
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }


    //获取侧滑布局
    private void getSlideView() {
        // The filter panel is inflated without a parent and appended to llNavView, the drawer's
        // content; its reset and ok buttons report to this activity's onClick.
        View drawerView = LayoutInflater.from(this).inflate(R.layout.view_select_customer, null);
        TextView tvReset = drawerView.findViewById(R.id.tv_reset);
        TextView tvOk = drawerView.findViewById(R.id.tv_ok);
        ListView listView = drawerView.findViewById(R.id.listView);
        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        chooseCustomerAdapter = new ChooseCustomerAdapter(selectChoiceList, this);
        chooseCustomerAdapter.setOnFinishListener(this);
        chooseCustomerAdapter.setGridViewItemListener(this);
        // isOneChoice is true here and is passed to the adapter as its one-choice setting.
        chooseCustomerAdapter.setOneChoice(isOneChoice);
        listView.setAdapter(chooseCustomerAdapter);
        // Options are filled before the panel is attached; each call of loadSelectChoice appends
        // two more groups to selectChoiceList, and this runs once per activity.
        loadSelectChoice();
        llNavView.addView(drawerView);
    }

    //加载侧滑布局数据源
    private void loadSelectChoice() {
        // Builds two option groups from the in-memory dictionaries, customer level first and
        // information channel second. Each option carries its code, display name and an unselected
        // flag, and the adapter later reports the chosen codes through onItemClick.
        List<CustomerSelectChoiceResponse.Choose> chooses = new ArrayList<>();
        List<Dictionary> listCustomerLevel = DictionaryManager.listCustomerLevel;
        for (int i = 0; i < listCustomerLevel.size(); i++) {
            String code = listCustomerLevel.get(i).getCode();
            String codeName = listCustomerLevel.get(i).getCodeName();
            chooses.add(new CustomerSelectChoiceResponse.Choose(code, codeName, false));
        }
        CustomerSelectChoiceResponse choose1 = new CustomerSelectChoiceResponse("客户级别", chooses);
        selectChoiceList.add(choose1);
        List<CustomerSelectChoiceResponse.Choose> chooses2 = new ArrayList<>();
        List<Dictionary> list = DictionaryManager.listInfoChannel;
        for (int i = 0; i < list.size(); i++) {
            String code = list.get(i).getCode();
            String codeName = list.get(i).getCodeName();
            chooses2.add(new CustomerSelectChoiceResponse.Choose(code, codeName, false));
        }
        CustomerSelectChoiceResponse choose2 = new CustomerSelectChoiceResponse("信息渠道", chooses2);
        selectChoiceList.add(choose2);
        chooseCustomerAdapter.setData(selectChoiceList);
    }

    @OnClick({R.id.rl_create_time, R.id.rl_choice, R.id.ll_back, R.id.ll_right_second, R.id.ll_right_first})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_create_time:
                // A false flag means the list is now descending, so the tap switches to ascending
                // with the up arrow; a true flag switches back to descending with the down arrow,
                // and the flag is flipped afterwards to match the new order.
                if (!sort) {    //点击之前是降序
                    strSort = "asc";
                    ivArrow.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.up));
                    loadData(LoadType.Dialog);
                } else {
                    strSort = "desc";
                    ivArrow.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.down));
                    loadData(LoadType.Dialog);
                }
                sort = !sort;
                loadData(LoadType.Dialog);
                break;
            case R.id.rl_choice:
                // Opening from code works even while the drawer is locked closed; onDrawerOpened
                // then unlocks it.
                drawerLayout.openDrawer(llNavView);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right_second:
                Intent intent = new Intent(this, AddCustomerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_right_first:
                Intent intent1 = new Intent(this, SerachCustomerActivity.class);
                startActivity(intent1);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Confirming closes the panel and reloads from page 0 with whatever level and
                // channel codes onItemClick last stored.
                drawerLayout.closeDrawer(llNavView);
                loadData(LoadType.Dialog);
                break;
            case R.id.tv_reset:
                // Reset clears every option's selected flag in both groups and empties both filter
                // codes but does not reload; the cleared filters apply from the next load.
                for (int i = 0; i < selectChoiceList.size(); i++) {
                    for (int j = 0; j < selectChoiceList.get(i).getBean().size(); j++) {
                        selectChoiceList.get(i).getBean().get(j).setSelect(false);
                    }
                }
                customerLevel = "";
                infoChannel = "";
                chooseCustomerAdapter.setData(selectChoiceList);
                break;
        }
    }

    //侧拉滑动时调用此方法
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Places rlLeft as a screen-wide block whose right edge follows the drawer's left edge, so
        // the content slides aside with the drawer. On a 1080-pixel-wide display with the drawer's
        // left edge at 300, rlLeft spans -780 to 300 and the full display height.
        slideLeft = llNavView.getLeft() - display.getWidth();
        slideRight = llNavView.getLeft();
        slideBottom = display.getHeight();
        rlLeft.layout(slideLeft, 0, slideRight, slideBottom);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Bounds from the last slide step are saved under the keys l, r and b so onFinish can lay
        // rlLeft out again after an adapter refresh while the drawer is open.
        SPUtil.getInstance().put("l", slideLeft);
        SPUtil.getInstance().put("r", slideRight);
        SPUtil.getInstance().put("b", slideBottom);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Relocking closed stops a swipe from reopening the drawer; only the filter row opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(llNavView)) {
            drawerLayout.closeDrawer(llNavView);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Requests the call and phone-state permissions together, and the single result is true only
     * when all are granted. When granted, it opens the dialer prefilled with the stored row's
     * number, which does not place the call, or shows a toast when the number is empty.
     */
    private void getCallPermission() {
        rxPermissions.request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    if (!TextUtils.isEmpty(myCustomerResponseItem.getMobile())) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + myCustomerResponseItem.getMobile()));
                        startActivity(dialIntent);
                    } else {
                        ToastUtil.showText(getResources().getString(R.string.my_customer_phone_null));
                    }
                } else {    //权限被拒绝时弹出对应的提示弹窗
                    // When rejectPermission reports the call permission as rejected, the dialog
                    // leading to app settings appears; otherwise the tip dialog appears, and its
                    // confirm asks again.
                    if (permissionUtils.rejectPermission(Manifest.permission.CALL_PHONE)) {
                        settingPermissionDialog.show();
                    } else {
                        tipDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        //登录成功后刷新按钮权限，若本页面是登录前的顶层页面则重新加载数据
        if (object instanceof EventLoginSuccess) {
            // The title and call button depend on control records, so they are re-read for the
            // newly logged-in user.
            initControlView();
            EventLoginSuccess loginSuccess = (EventLoginSuccess) object;
            String topActivity = loginSuccess.getClassName();
            // Reloads only when the event names this class, then clears the stored topActivity so
            // it is not matched again.
            if (this.getClass().getName().equals(topActivity)) {
                loadData(LoadType.Dialog);
                SPUtil.getInstance().put("topActivity", "");
            }
        } else if (object instanceof RefreshCustomer) {
            //重置为按创建时间降序并重新加载
            strSort = "desc";
            // Flag and arrow return to descending together so the next tap on the sort header
            // switches to ascending. The drawer filters keep their values, and the Nothing load
            // shows no progress indicator.
            sort = false;
            ivArrow.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.down));
            pageNumber = 0;
            pageSize = 10;
            loadData(LoadType.Nothing);
        }
    }

    @Override
    public void onFinish() {
        //侧边栏已打开时，按保存的位置恢复左侧布局
        if (drawerLayout.isDrawerOpen(llNavView)) {
            // Missing keys read as 0, and any zero value skips the relayout, so nothing is applied
            // until bounds have been saved.
            slideLeft = SPUtil.getInstance().get("l", 0).intValue();
            slideRight = SPUtil.getInstance().get("r", 0).intValue();
            slideBottom = SPUtil.getInstance().get("b", 0).intValue();
            if (slideLeft != 0 && slideRight != 0 && slideBottom != 0) {
                rlLeft.layout(slideLeft, 0, slideRight, slideBottom);
            }
        }
    }

    @Override
    public void onItemClick(String chooseCustomerLevel, String chooseInfoChannel) {
        // The stored codes take effect only on the next loadData, which the drawer's ok button
        // triggers.
        this.customerLevel = chooseCustomerLevel;
        this.infoChannel = chooseInfoChannel;
    }
}
