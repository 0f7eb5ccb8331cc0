/*
 * Lets the user search a shop's customers by name and page through the results in a
 * pull-to-refresh list. A search from the keyboard or the search button stores the trimmed text
 * and calls loadData, which posts the page number, the page size and an optional name. The
 * callback passes the parsed list to origionParserAndSetData, which replaces or appends
 * shopCustomerList and hands it to the adapter. pageNo is the shared paging state: fresh loads
 * reset it to 0, and load-more increments it first, then rolls it back if the request fails.
 */
package com.velmefen.market.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.CustomerListResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.help.LoadType;
import com.velmefen.market.support.manager.DictionaryManager;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.StatusBarUtils;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.ui.info.CustomerInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.PullToRefreshBase;
import library.PullToRefreshListView;

/**
 * Implements TextWatcher itself so that afterTextChanged can show or hide the clear button as the
 * input changes.
 */
public class SerachShopCustomerActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.view_bar)
    View viewBar;

    @Bind(R.id.ll_back)
    LinearLayout llBack;

    @Bind(R.id.et_input)
    EditText etInput;

    @Bind(R.id.ll_clear)
    LinearLayout llClear;

    @Bind(R.id.tv_search)
    TextView tvSearch;

    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;

    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;

    /**
     * pageSize is set to 15 in onCreate. pageNo is zero-based and holds the page that the last
     * request asked for.
     */
    private int pageSize;
    private int pageNo;

    /**
     * Both hold the trimmed input at the moment a search starts. Only searchText goes into the
     * request, so text typed later does not change a refresh or load-more until the user searches
     * again.
     */
    private String keyText;
    private String searchText;

    private MyCommonAdapter shopAdapter;

    private List<CustomerListResponse.DataBean> customerList = new ArrayList<>();
    /**
     * Backs the adapter and the item-click lookup. Fresh loads replace it with the server's list,
     * and load-more appends to it.
     */
    private List<CustomerListResponse.DataBean> shopCustomerList = new ArrayList<>();
    private CustomerListResponse.DataBean myCustomerResponseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding needs the inflated layout, so it follows setContentView.
        ButterKnife.bind(this);

        initImmersionBar();
        // Sizes the spacer view to the status bar's height so the content starts below the
        // immersive status bar.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        viewBar.setLayoutParams(layout);
        setStatusBarBlackFont();

        pageSize = 15;
        pageNo = 0;

        KeyBoardUtil.popKeyboard(etInput);
        setLisener();
    }

    private void setLisener() {

        etInput.addTextChangedListener(this);
        llBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(SerachShopCustomerActivity.this);
                finish();
            }
        });

        llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides this clear button again.
                etInput.setText("");
            }
        });

        // 绑定上拉加载监听器
        ptListView.getRefreshableView().setSelector(R.color.transparent);
        // Pulling stays off until a search returns results; setRefreshMode then turns it on.
        ptListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(LoadType.LoadMore);
            }
        });

        etInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Hides the list's inner view while the user edits, and a successful response
                // makes it visible again. Returning false leaves the touch to the EditText, so it
                // still takes focus and places the cursor.
                ptListView.mRefreshableView.setVisibility(View.GONE);
                return false;
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The soft keyboard's search action comes with a null event; the Enter key runs
                // the search on its down event.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {

                        KeyBoardUtil.closeKeybord(SerachShopCustomerActivity.this);
                        keyText = etInput.getText().toString().trim();

                        searchText = keyText;

                        loadData(LoadType.Dialog);
                    }
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });

        // Runs the same steps as the keyboard search action: close the keyboard, capture the
        // trimmed text, load page 0 with the progress dialog.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(SerachShopCustomerActivity.this);
                keyText = etInput.getText().toString().trim();

                searchText = keyText;
                loadData(LoadType.Dialog);
            }
        });

        // Each row of the adapter is filled by processItemView.
        shopAdapter = new MyCommonAdapter<CustomerListResponse.DataBean>(BaseApplication.getInstance(), R.layout.item_shop_customer) {
            @Override
            public void setItemView(MyViewHolder viewHolder, CustomerListResponse.DataBean item, int position) {
                processItemView(viewHolder, item, position);
            }
        };
        ptListView.setAdapter(shopAdapter);

        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions are one ahead of shopCustomerList, and position 0 is ignored. For
                // example, tapping position 3 opens the customer at index 2.
                if (position - 1 >= 0) {
                    int p = position - 1;
                    Intent intent = new Intent(SerachShopCustomerActivity.this, CustomerInfoActivity.class);
                    // The customer's id, name and mobile go to the detail screen as extras.
                    intent.putExtra("CustomerId", shopCustomerList.get(p).getCustomerId());
                    intent.putExtra("CustomerName", shopCustomerList.get(p).getName());
                    intent.putExtra("CustomerPhone", shopCustomerList.get(p).getMobile());
                    startActivity(intent);
                }
            }
        });
    }

    /***
     * 数据请求
     *
     * @param loadType 类型
     */
    private void loadData(final LoadType loadType) {

        // Dialog, Refresh and Nothing all restart from page 0, and only Dialog shows the progress
        // dialog. LoadMore increments before the request, so a pageNo of 1 sends pageNumber 2.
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
                pageNo++;
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        // An empty or null searchText leaves out customerName, so the request is not filtered by
        // name.
        if (!TextUtils.isEmpty(searchText)) {
            params.put("customerName", searchText);
        }
        HttpManager.loadForPost(WebApi.GET_SHOP_CUSTOMERS, this, params, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String json) {

                dismissKProgress();
                // Undoes the hiding that happens when the input is touched.
                ptListView.mRefreshableView.setVisibility(View.VISIBLE);

                CustomerListResponse response = JSON.parseObject(json, CustomerListResponse.class);
                // Success means an errcode equal to the success string resource. Any other code
                // takes the error branch and leaves the list as it was.
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                    origionParserAndSetData(response.getData(), loadType);
                } else {

                    if (ptListView != null) {
                        ptListView.onRefreshComplete();
                    }

                    // 加载更多失败，退回页码以便重试同一页
                    if (loadType == LoadType.LoadMore) {
                        pageNo--;
                    }

                    // 显示错误消息
                    ToastUtil.showErrorMsg(response, json);
                }
            }

            @Override
            public void onFailure(String ex) {

                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }

                // Rolls back the increment made before the request so the next pull-up asks for
                // the same page. For example, 2 becomes 3, the request fails, and pageNo goes back
                // to 2.
                if (loadType == LoadType.LoadMore) {
                    pageNo--;
                }

                // Only a Dialog load showed the progress dialog, so only it needs dismissing here.
                if (loadType == LoadType.Dialog) {
                    dismissKProgress();
                }
            }
        });
    }

    /**
     * 数据解析并填充
     *
     * @param list     数据源
     * @param loadType 类型
     */
    private void origionParserAndSetData(List<CustomerListResponse.DataBean> list, LoadType loadType) {

        // For each load that starts from page 0, stack-from-bottom is switched on and then
        // straight back off, which leaves it off.
        if (!loadType.equals(LoadType.LoadMore)) {

            if (!ptListView.getRefreshableView().isStackFromBottom()) {

                ptListView.getRefreshableView().setStackFromBottom(true);
            }
            ptListView.getRefreshableView().setStackFromBottom(false);
        }

        switch (loadType) {

            // Fresh loads take the server's list object itself as shopCustomerList. An empty list
            // attaches llNoDate as the list's empty view; otherwise the pull mode is chosen from
            // the size of the result.
            case Nothing:

                shopCustomerList = list;
                if (shopCustomerList.isEmpty()) {

                    ptListView.setEmptyView(llNoDate);
                } else {

                    setRefreshMode();
                }
                shopAdapter.setData(shopCustomerList);
                break;

            case Dialog:

                // The old contents are cleared, then the reference is replaced by the new page.
                if (shopCustomerList != null && shopCustomerList.size() > 0) {

                    shopCustomerList.clear();
                }

                dismissKProgress();
                shopCustomerList = list;
                if (shopCustomerList.isEmpty()) {

                    ptListView.setEmptyView(llNoDate);
                } else {

                    setRefreshMode();
                }

                shopAdapter.setData(shopCustomerList);
                break;

            case Refresh:

                if (shopCustomerList != null && shopCustomerList.size() > 0) {

                    shopCustomerList.clear();
                }

                shopCustomerList = list;
                if (shopCustomerList.isEmpty()) {

                    ptListView.setEmptyView(llNoDate);
                } else {

                    setRefreshMode();
                }

                shopAdapter.setData(shopCustomerList);
                if (ptListView != null) {

                    // Ends the pull-down animation once the new page is set.
                    ptListView.onRefreshComplete();
                }
                break;

            case LoadMore:

                // An empty or null page adds nothing and shows the no-more-data toast. pageNo
                // keeps its incremented value in that case.
                if (list != null && list.size() > 0) {

                    shopCustomerList.addAll(list);
                    shopAdapter.setData(shopCustomerList);
                } else {

                    // 显示提醒消息
                    ToastUtil.showText(getString(R.string.no_more_data));
                }

                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                break;
        }
    }

    private void setRefreshMode() {

        // Fewer than 10 items allow only pull-down refresh; 10 or more also enable pull-up to load
        // more. For example, a first page of 7 results gives PULL_FROM_START, and a page of 15
        // gives BOTH.
        if (shopCustomerList.size() < 10) {
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {

            // 绑定上拉加载监听器
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 填充列表item
     *
     * @param viewHolder viewHolder
     * @param item       实体类
     * @param position   位置
     */
    private void processItemView(MyCommonAdapter.MyViewHolder viewHolder, CustomerListResponse.DataBean item, int position) {

        TextView tvPhone = viewHolder.getView(R.id.tv_phone);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        TextView tvCreateTime = viewHolder.getView(R.id.tv_create_time);
        TextView tvKind = viewHolder.getView(R.id.tv_kind);
        TextView tvSalesman = viewHolder.getView(R.id.tv_salesman);
        TextView tvState = viewHolder.getView(R.id.tv_state);
        View view = viewHolder.getView(R.id.view);

        tvPhone.setText(item.getMobile());
        tvName.setText(item.getName());
        tvCreateTime.setText("创建时间：" + item.getCreateTime());
        // The level code is looked up in DictionaryManager.customerLevelMap to get the text shown;
        // an empty code shows the fixed not-set label.
        if (!TextUtils.isEmpty(item.getCustomerLevel())) {

            tvKind.setVisibility(View.VISIBLE);
            tvKind.setText(DictionaryManager.customerLevelMap.get(String.valueOf(item.getCustomerLevel())));

        } else {

            tvKind.setText("未设置");
        }

        // Each row shows either the salesman's name or the state view, but not both.
        if (!TextUtils.isEmpty(item.getSalesmanName())) {

            tvSalesman.setText(item.getSalesmanName());
            tvSalesman.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.GONE);
        } else {

            tvState.setVisibility(View.VISIBLE);
            tvSalesman.setVisibility(View.GONE);
        }

        // 最后一项隐藏分隔线
        if (position == shopCustomerList.size() - 1) {

            // INVISIBLE rather than GONE keeps the last row the same height as the others.
            view.setVisibility(View.INVISIBLE);
        } else {

            view.setVisibility(View.VISIBLE);
        }
    }

    /************************
     * EditText 监听事件
     **********************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Any non-blank text shows the clear button; text of only whitespace counts as empty after
        // trim.
        String keyword = etInput.getText().toString().trim();
        if (keyword.length() > 0) {
            llClear.setVisibility(View.VISIBLE);
        } else {
            llClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);

        // Only a login-success event that names this class reruns the search, as a Refresh with
        // the current searchText. It then stores an empty topActivity value through SPUtil.
        if (object instanceof EventLoginSuccess) {

            EventLoginSuccess loginSuccess = (EventLoginSuccess) object;
            String topActivity = loginSuccess.getClassName();
            if (this.getClass().getName().equals(topActivity)) {
                loadData(LoadType.Refresh);
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }
}
