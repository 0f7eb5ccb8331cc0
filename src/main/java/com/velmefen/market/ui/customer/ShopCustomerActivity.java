/*
 * Shows a paged list of shop customers fetched from the server, with pull-down refresh, pull-up
 * paging, a creation-time sort toggle, and a right-hand drawer of level and channel filters.
 * loaddata builds each request from the shared paging, sort and filter fields. It then hands the
 * parsed page to origionParserAndSetData, which replaces or appends shopCustomerList and pushes it
 * to ShopCustomerAdapter. A selection mode, toggled from the header and gated by a stored
 * permission row, lets rows be ticked and sent to ChooseSalesmanActivity for assignment. Drawer
 * slide bounds are saved to preferences so adapter callbacks can put rlLeft back in place.
 */
package com.velmefen.market.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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
import com.velmefen.market.support.adapter.ShopCustomerAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.CustomerBean;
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
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.MessageHelper;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.ui.info.CustomerInfoActivity;
import com.velmefen.market.ui.salesman.ChooseSalesmanActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.PullToRefreshBase;
import library.PullToRefreshListView;

public class ShopCustomerActivity extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, OnFinishListener, ChooseCustomerAdapter.GridViewItemListener {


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
    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.ll_head_bar)
    LinearLayout llHeadBar;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.rl_create_time)
    RelativeLayout rlCreateTime;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.view_tab)
    View viewTab;
    @Bind(R.id.tv_choice)
    TextView tvChoice;
    @Bind(R.id.rl_choice)
    RelativeLayout rlChoice;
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
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    private ShopCustomerAdapter shopCustomerAdapter;
    private ChooseCustomerAdapter chooseCustomerAdapter;
    /**
     * Holds the rows currently shown, each with the selected flag used in selection mode. It is
     * replaced wholesale on a first-page load and appended to on load-more.
     */
    private List<CustomerListResponse.DataBean> shopCustomerList = new ArrayList<>();
    /**
     * True while selection mode is on. In that mode the bottom bar is visible and row taps toggle
     * selection instead of opening details.
     */
    private boolean isShow;
    /**
     * Zero-based page index sent to the server. It is incremented before a load-more request and
     * rolled back when that request fails.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * False while the list is in descending order; it flips on each tap of the creation-time
     * header, after strSort has been chosen.
     */
    private boolean sort;
    /**
     * When true, any row can be ticked in selection mode; when false, only rows that already carry
     * a salesman id can be.
     */
    private boolean tag = true;
    private String strSort;
    private List<CustomerBean> allotCustomerList = new ArrayList<>();
    private MessageHelper messageHelper;
    private List<CustomerSelectChoiceResponse> selectChoiceList = new ArrayList<>();
    /**
     * The two filter codes below are sent only when non-empty, so null or "" leaves them out of
     * the request.
     */
    private String customerLevel;/**客户等级**/
    private String infoChannel;/**信息渠道**/
    private boolean isOneChoice = true;
    private static final String SHOP_CUSTOMER = "shopCustomer";
    private static final String ALLOT = "allot";
    /**
     * Paired by index: tags[i] and types[i] form the two keys of one permission lookup in
     * initControlView.
     */
    private String[] tags = {SHOP_CUSTOMER, ALLOT};
    private String[] types = {"1", "2"};
    /**
     * Bounds for rlLeft, computed while the drawer slides and saved to preferences once it opens.
     */
    private int drawerBottom;
    private int drawerRight;
    private int drawerLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
        // Binding has to come before init, which reads the bound views straight away.
        ButterKnife.bind(this);
        init();
        messageHelper = new MessageHelper();
    }

    /**
     * 列表权限控制
     */
    private void initControlView() {
        for (int i = 0; i < tags.length; i++) {
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i]);
            // A missing permission row hides the matching control. No shopCustomer row hides the
            // title; no allot row hides the selection-mode button. When the row exists, the title
            // text comes from it.
            switch (tags[i]) {
                case SHOP_CUSTOMER:
                    if (buttonControl == null) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setText(buttonControl.getName());
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                    break;
                case ALLOT:
                    if (buttonControl == null) {
                        llRightSecond.setVisibility(View.GONE);
                    } else {
                        llRightSecond.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    private void init() {
        // Starts on page 0, newest first, ten rows per page; setRefreshMode compares against the
        // same ten.
        strSort = "desc";
        pageNumber = 0;
        pageSize = 10;
        initControlView();
        ivRightFirst.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.search));
        ivRightSecond.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.assign_white));
        // Measures the head bar before layout to read its height, then sizes view as a 0.7dp-wide
        // strip of that height.
        llHeadBar.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = llHeadBar.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(0.7f), height);
        view.setLayoutParams(layoutParams);
        // isShow is still false at this point, so this hides the bottom bar at start.
        changeShow(isShow);
        getSlideView();
        drawerLayout.addDrawerListener(this);
        // A transparent scrim keeps the list visible while the drawer is open. Locking the drawer
        // closed stops an edge swipe from opening it, so only rl_choice opens it.
        drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.transparent));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 获取ListView对象
        ListView listView = ptListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        // BOTH allows pull-down refresh and pull-up paging until setRefreshMode narrows it after a
        // first page arrives.
        ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loaddata(LoadType.Refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loaddata(LoadType.LoadMore);
            }
        });
        shopCustomerAdapter = new ShopCustomerAdapter(shopCustomerList, this);
        shopCustomerAdapter.setOnFinishListener(this);
        shopCustomerAdapter.setTag(tag);
        ptListView.setAdapter(shopCustomerAdapter);
        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions run one ahead of shopCustomerList, so a tap at position 1
                // addresses index 0.
                int p = position - 1;
                // In selection mode a tap toggles the row's flag; outside it, the tap opens that
                // customer's details with id, name and mobile as extras.
                if (isShow) {
                    if (tag) {
                        if (shopCustomerList.get(p).isSelect()) {
                            shopCustomerList.get(p).setSelect(false);
                        } else {
                            shopCustomerList.get(p).setSelect(true);
                        }
                    } else {
                        // With tag false, a row without a salesman id cannot be ticked, and a tip
                        // is shown instead.
                        if (!TextUtils.isEmpty(shopCustomerList.get(p).getSalesmanUserId())) {
                            if (shopCustomerList.get(p).isSelect()) {
                                shopCustomerList.get(p).setSelect(false);
                            } else {
                                shopCustomerList.get(p).setSelect(true);
                            }
                        } else {
                            ToastUtil.showText(getResources().getString(R.string.shop_customer_tip));
                        }
                    }
                    // Redraws the rows so the toggled flag shows.
                    shopCustomerAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(ShopCustomerActivity.this, CustomerInfoActivity.class);
                    intent.putExtra("CustomerId", shopCustomerList.get(p).getCustomerId());
                    intent.putExtra("CustomerName", shopCustomerList.get(p).getName());
                    intent.putExtra("CustomerPhone", shopCustomerList.get(p).getMobile());
                    startActivity(intent);
                }
            }
        });
        // The first load shows the progress dialog.
        loaddata(LoadType.Dialog);
    }

    /**
     * 加载客户列表
     */
    private void loaddata(final LoadType loadType) {
        // Every load type except LoadMore restarts at page 0. LoadMore asks for the next page:
        // after page 0 is shown, it requests page 1.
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
                pageNumber++;
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sort",strSort);
        // Reset stores empty strings, which this check treats like unset, so the filter is dropped
        // from the request.
        if (!TextUtils.isEmpty(customerLevel)) {
            params.put("customerLevel", customerLevel);
        }
        if (!TextUtils.isEmpty(infoChannel)) {
            params.put("infoChannel", infoChannel);
        }
        HttpManager.loadForPost(WebApi.GET_SHOP_CUSTOMERS, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                CustomerListResponse customerListResponse = JSON.parseObject(json, CustomerListResponse.class);
                // A response counts as success only when errcode equals the success-code string
                // resource. Any other code ends the pull animation and shows the server's error.
                if (customerListResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    origionParserAndSetData(customerListResponse.getData(), loadType);
                } else {
                    if (ptListView != null) {
                        ptListView.onRefreshComplete();
                    }
                    // 加载更多失败，退回页码以便重试同一页
                    if (loadType == LoadType.LoadMore) {
                        pageNumber--;
                    }
                    ToastUtil.showErrorMsg(customerListResponse, json);
                }
            }

            @Override
            public void onFailure(String e) {
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                // On a network failure, a LoadMore rolls the page back (1 to 0 in the example
                // above) so the next pull retries it. Only the Dialog type opened the progress
                // dialog, so only it closes it here.
                if (loadType == LoadType.LoadMore) {
                    pageNumber--;
                }
                if (loadType == LoadType.Dialog) {
                    dismissKProgress();
                }

            }
        });

    }

    /**
     * 处理数据
     */
    private void origionParserAndSetData(List<CustomerListResponse.DataBean> dataList, LoadType loadType) {
        // For every load that restarts at page 0, stackFromBottom is forced true and then set back
        // to false, so the list always ends up stacking from the top. Load-more leaves the setting
        // untouched.
        if (!loadType.equals(LoadType.LoadMore)) {
            if (!ptListView.getRefreshableView().isStackFromBottom()) {
                ptListView.getRefreshableView().setStackFromBottom(true);
            }
            ptListView.getRefreshableView().setStackFromBottom(false);
        }
        // Nothing, Dialog and Refresh all swap in the new page; only LoadMore appends to what is
        // shown.
        switch (loadType) {
            case Nothing:
                shopCustomerList = dataList;
                if (shopCustomerList.isEmpty()) {
                    // An empty first page makes llNoDate the list's empty view; otherwise the pull
                    // mode is set from the row count.
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                shopCustomerAdapter.setShowAndData(isShow, shopCustomerList);
                break;
            case Dialog:
                // The previous list object is emptied before the field is pointed at the new page.
                if (shopCustomerList != null && shopCustomerList.size() > 0) {
                    shopCustomerList.clear();
                }
                dismissKProgress();
                shopCustomerList = dataList;
                if (shopCustomerList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                shopCustomerAdapter.setShowAndData(isShow, shopCustomerList);
                break;
            case Refresh:
                if (shopCustomerList != null && shopCustomerList.size() > 0) {
                    shopCustomerList.clear();
                }
                shopCustomerList = dataList;
                if (shopCustomerList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                shopCustomerAdapter.setShowAndData(isShow, shopCustomerList);
                // Refresh and LoadMore end the pull animation here because a pull started them.
                // Dialog already closed its progress dialog above.
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                break;
            case LoadMore:
                // An empty or null page leaves the shown rows as they are and only shows a
                // no-more-data toast.
                if (dataList != null && dataList.size() > 0) {
                    shopCustomerList.addAll(dataList);
                    shopCustomerAdapter.setShowAndData(isShow, shopCustomerList);
                } else {
                    ToastUtil.showText(getString(R.string.no_more_data));
                }
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                break;
        }
    }

    private void setRefreshMode() {
        // A first page shorter than the ten-row page size means nothing follows, so pull-up is
        // turned off. For example, 7 rows gives PULL_FROM_START only, while 10 rows keeps BOTH.
        if (shopCustomerList.size() < 10) {
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 侧边栏
     */
    private void getSlideView() {
        // Builds the drawer content by hand and appends it to llNavView. Reset and OK clicks go to
        // this activity's onClick, and filter picks come back through onItemClick.
        View view = LayoutInflater.from(this).inflate(R.layout.view_select_customer, null);
        TextView tvReset = view.findViewById(R.id.tv_reset);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        ListView listView = view.findViewById(R.id.listView);
        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        chooseCustomerAdapter = new ChooseCustomerAdapter(selectChoiceList, this);
        chooseCustomerAdapter.setOnFinishListener(this);
        chooseCustomerAdapter.setGridViewItemListener(this);
        chooseCustomerAdapter.setOneChoice(isOneChoice);
        listView.setAdapter(chooseCustomerAdapter);
        // loadSelectChoice fills chooseCustomerAdapter, so it must run after the adapter is
        // created.
        loadSelectChoice();
        llNavView.addView(view);
    }

    @OnClick({R.id.rl_choice, R.id.tv_cancel, R.id.tv_assign, R.id.ll_right_second, R.id.rl_create_time, R.id.ll_back, R.id.ll_right_first})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_create_time:
                messageHelper.playVibrate();
                // The first tap (sort false) switches from the default desc to asc with an up
                // arrow, and the next tap goes back to desc. Every tap reloads from page 0 with
                // the dialog.
                if (!sort) {
                    strSort = "asc";
                    ivArrow.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.up));
                } else {
                    strSort = "desc";
                    ivArrow.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.down));
                }
                sort = !sort;
                loaddata(LoadType.Dialog);
                break;
            case R.id.rl_choice:
                messageHelper.playVoice();
                drawerLayout.openDrawer(llNavView);
                break;
            // Leaving selection mode clears every row's flag, so a later selection starts empty.
            case R.id.tv_cancel:
                isShow = false;
                changeShow(isShow);
                for (int i = 0; i < shopCustomerList.size(); i++) {
                    shopCustomerList.get(i).setSelect(false);
                }
                shopCustomerAdapter.setShow(isShow);
                break;
            case R.id.tv_assign:
                // Rebuilds the assignment list from the rows flagged right now. With none flagged,
                // only a tip is shown; otherwise the list goes to ChooseSalesmanActivity under
                // request code 2.
                allotCustomerList.clear();
                for (int i = 0; i < shopCustomerList.size(); i++) {
                    if (shopCustomerList.get(i).isSelect()) {
                        allotCustomerList.add(new CustomerBean(shopCustomerList.get(i).getCustomerId(), shopCustomerList.get(i).getName()));
                    }
                }
                if (allotCustomerList.size() > 0) {
                    Intent intent = new Intent(this, ChooseSalesmanActivity.class);
                    intent.putExtra("customers", (Serializable) allotCustomerList);
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtil.showText(getResources().getString(R.string.shop_customer_tip_choose));
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right_second:
                // The header button toggles selection mode unless the list is empty, and turning
                // the mode off also clears the flags.
                if (shopCustomerList != null && shopCustomerList.size() == 0) {
                    ToastUtil.showText(getString(R.string.shop_customer_tip_no_customer));
                } else {
                    isShow = !isShow;
                    changeShow(isShow);
                    if (!isShow) {
                        for (int i = 0; i < shopCustomerList.size(); i++) {
                            shopCustomerList.get(i).setSelect(false);
                        }
                    }
                    shopCustomerAdapter.setShow(isShow);
                }
                break;
            case R.id.ll_right_first:
                Intent intent = new Intent(this, SerachShopCustomerActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 加载选择条件列表
     */
    private void loadSelectChoice() {
        // Builds two filter groups, customer level and then info channel, from DictionaryManager's
        // code lists, with every option unselected. Each call appends both groups to
        // selectChoiceList; getSlideView calls it once.
        List<CustomerSelectChoiceResponse.Choose> listLevel = new ArrayList<>();
        List<Dictionary> customerLevel = DictionaryManager.listCustomerLevel;
        for (int i = 0; i < customerLevel.size(); i++) {
            String code = customerLevel.get(i).getCode();
            String codeName = customerLevel.get(i).getCodeName();
            listLevel.add(new CustomerSelectChoiceResponse.Choose(code, codeName, false));
        }
        CustomerSelectChoiceResponse choose = new CustomerSelectChoiceResponse("客户级别", listLevel);
        selectChoiceList.add(choose);
        List<CustomerSelectChoiceResponse.Choose> listChannel = new ArrayList<>();
        List<Dictionary> infoChannel = DictionaryManager.listInfoChannel;
        for (int i = 0; i < infoChannel.size(); i++) {
            String code = infoChannel.get(i).getCode();
            String codeName = infoChannel.get(i).getCodeName();
            listChannel.add(new CustomerSelectChoiceResponse.Choose(code, codeName, false));
        }
        CustomerSelectChoiceResponse choose1 = new CustomerSelectChoiceResponse("信息渠道", listChannel);
        selectChoiceList.add(choose1);
        chooseCustomerAdapter.setData(selectChoiceList);
    }


    @Override
    public void onClick(View view) {
        // OK closes the drawer and reloads from page 0 with the filters picked through
        // onItemClick.
        switch (view.getId()) {
            case R.id.tv_ok:
                drawerLayout.closeDrawer(llNavView);
                loaddata(LoadType.Dialog);
                break;
            case R.id.tv_reset:
                // Reset unticks every option in both groups and clears both filters. The list is
                // not reloaded until OK is pressed.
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

    /**
     * 改变底部菜单栏布局
     *
     * @param isShow 显示或隐藏该布局
     */
    private void changeShow(boolean isShow) {
        // When showing, the bar is made visible before its slide-up animation is set. When hiding,
        // the slide-down animation is set before the bar is gone.
        if (isShow) {
            rlBottomBar.setVisibility(View.VISIBLE);
            rlBottomBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_to_top_show_fast));
        } else {
            rlBottomBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_to_bottom_hide_fast));
            rlBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * 滑动时顶部栏跟随菜单跟随效果
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Positions rlLeft so its right edge follows the drawer's left edge. With a 1080px-wide
        // display and the drawer's left at 600, rlLeft is laid out from -480 to 600 across, and
        // from 0 to the display height down.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //定义宽高
        Display display = manager.getDefaultDisplay();
        drawerLeft = llNavView.getLeft() - display.getWidth();
        drawerRight = llNavView.getLeft();
        drawerBottom = display.getHeight();
        rlLeft.layout(drawerLeft, 0, drawerRight, drawerBottom);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocking while the drawer is open lets a swipe close it, and onDrawerClosed locks it
        // again. The last slide bounds are stored so onFinish can reapply them.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        SPUtil.getInstance().put("l", drawerLeft);
        SPUtil.getInstance().put("r", drawerRight);
        SPUtil.getInstance().put("b", drawerBottom);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * 重写返回键，能关闭菜单就关闭，不能就直接返回上一个界面
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(llNavView)) {
            drawerLayout.closeDrawer(llNavView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // After a login the permission-driven controls are refreshed. The list reloads only when
        // the event names this activity's class, and the stored top-activity name is then cleared.
        if (event instanceof EventLoginSuccess) {
            initControlView();
            EventLoginSuccess eventLoginSuccess = (EventLoginSuccess) event;
            String topActivity = eventLoginSuccess.getClassName();
            if (this.getClass().getName().equals(topActivity)) {
                loaddata(LoadType.Dialog);
                SPUtil.getInstance().put("topActivity", "");
            }
        } else if (event instanceof RefreshCustomer) {
            strSort = "desc";
            sort = false;
            ivArrow.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.down));
            isShow = false;
            changeShow(isShow);
            shopCustomerAdapter.setShow(isShow);
            loaddata(LoadType.Dialog);
        }
    }

    @Override
    public void onFinish() {
        // Both adapters call this back. While the drawer is open it reapplies the saved rlLeft
        // bounds, since layout() only places a view until the next layout pass. If any saved value
        // is 0, the bounds are left alone.
        if (drawerLayout.isDrawerOpen(llNavView)) {
            drawerLeft = SPUtil.getInstance().get("l", 0).intValue();
            drawerRight = SPUtil.getInstance().get("r", 0).intValue();
            drawerBottom = SPUtil.getInstance().get("b", 0).intValue();
            if (drawerLeft != 0 && drawerRight != 0 && drawerBottom != 0) {
                rlLeft.layout(drawerLeft, 0, drawerRight, drawerBottom);
            }
        }
    }

    @Override
    public void onItemClick(String chooseCustomerLevel, String chooseInfoChannel) {
        // Records the drawer's current picks; they are sent only on the next loaddata, which OK
        // triggers.
        customerLevel = chooseCustomerLevel;
        infoChannel = chooseInfoChannel;
    }
}
