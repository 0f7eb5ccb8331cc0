/*
 * Lets the user search salesmen by a typed name, pick one from a paged list and assign the
 * customers passed in through the intent to that salesman. onCreate binds the views and calls
 * setListener, which reads the intent extras, builds the confirm dialog and wires the input,
 * search and list handlers. Searches, pulls and login events all go through loadData, whose
 * callback hands results to origionParserAndSetData to replace or extend chooseSalesmanList.
 * Tapping a row records selectPosition and salesmanId and opens the dialog, whose confirm button
 * calls allotCustomer.
 */
package com.velmefen.market.ui.salesman;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.velmefen.market.support.bean.CommonResponse;
import com.velmefen.market.support.bean.CustomerBean;
import com.velmefen.market.support.bean.SalesManResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.event.EventRefreshCustomerInfo;
import com.velmefen.market.support.event.RefreshCustomer;
import com.velmefen.market.support.help.LoadType;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.StatusBarUtils;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.PullToRefreshBase;
import library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索分单业务员
 */

public class SerachChooseSalesmanActivity extends BaseActivity implements TextWatcher {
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
     * Zero-based page number sent as pageNumber. Every load type except LoadMore resets it to 0;
     * LoadMore adds one.
     */
    private int pageNo;
    /**
     * Rows requested per page; onCreate sets it to 15.
     */
    private int pageSize;
    /**
     * Trimmed query sent as customerName. Only a search sets it, so a pull or a login reload
     * repeats the last search.
     */
    private String searchText;
    private String keyText;

    private List<SalesManResponse.DataBean> chooseSalesmanList = new ArrayList<>();
    private MyCommonAdapter chooseSalesmanAdapter;
    /**
     * Index into chooseSalesmanList of the highlighted row; -1 means no row is highlighted.
     */
    private int selectPosition = -1;
    private CommonDialog isSelectDialog;
    private List<CustomerBean> customerList = new ArrayList<>();
    /**
     * Filled from the intent's allSalesmanName extra and shown inside the confirm dialog text.
     */
    private String allCustomerName = "";
    /**
     * Filled from the allSalesmanId extra and sent as customerIds when assigning.
     */
    private String allCustomerId = "";
    /**
     * Admin id of the tapped salesman, as a string, sent as salesmanId.
     */
    private String salesmanId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title feature has to be requested before setContentView installs the layout, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before the next lines, because they read viewBar and etInput.
        ButterKnife.bind(this);
        initImmersionBar();
        // Gives the placeholder bar the status bar's height, so the content starts below the
        // status bar.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        viewBar.setLayoutParams(layout);
        setStatusBarBlackFont();

        pageSize = 15;
        pageNo = 0;
        KeyBoardUtil.popKeyboard(etInput);
        setListener();
    }

    private void setListener() {
        if (getIntent() != null) {
            allCustomerName = getIntent().getStringExtra("allSalesmanName");
            allCustomerId = getIntent().getStringExtra("allSalesmanId");
        }

        // The dialog text is built once here, using the name read just above.
        isSelectDialog = new CommonDialog(this, "是否将" + allCustomerName + "客户分配该人员？", "取消", "确定", clickListener);
        isSelectDialog.setOutsideCancel(false);

        etInput.addTextChangedListener(this);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(SerachChooseSalesmanActivity.this);
                finish();
            }
        });

        llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });

        // 刷新
        ptListView.getRefreshableView().setSelector(R.color.transparent);
        // Pulling stays off until setRefreshMode sees a non-empty result.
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

        // 触摸输入框时隐藏列表
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input hides the list rows, and the next successful load shows them
                // again. Returning false leaves the touch to the EditText, so it still takes
                // focus.
                ptListView.mRefreshableView.setVisibility(View.GONE);
                return false;
            }
        });

        //设置搜索
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's search action comes with a null event; the Enter key runs
                // the search on its down event.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (null == event || event.getAction() == KeyEvent.ACTION_DOWN) {
                        KeyBoardUtil.closeKeybord(SerachChooseSalesmanActivity.this);
                        keyText = etInput.getText().toString().trim();
                        searchText = keyText;
                        loadData(LoadType.Dialog);
                    }
                }
                // Returning false also lets the editor run its own default handling of the action.
                return false;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(SerachChooseSalesmanActivity.this);
                keyText = etInput.getText().toString().trim();
                searchText = keyText;
                loadData(LoadType.Dialog);
            }
        });

        //业务员列表适配器
        chooseSalesmanAdapter = new MyCommonAdapter<SalesManResponse.DataBean>(BaseApplication.getInstance(), R.layout.item_choose_salesman) {
            @Override
            public void setItemView(MyViewHolder viewHolder, SalesManResponse.DataBean item, int position) {
                processItemView(viewHolder, item, position);
            }
        };

        ptListView.setAdapter(chooseSalesmanAdapter);

        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the click position into an index into chooseSalesmanList; a click reported
                // at position 1 selects element 0.
                selectPosition = position - 1;
                // Redraws the list so processItemView paints the new selection blue.
                chooseSalesmanAdapter.notifyDataSetChanged();
                salesmanId = chooseSalesmanList.get(selectPosition).getAdminId() + "";
                isSelectDialog.show();
            }
        });
    }

    /**
     * 获取数据
     */
    private void loadData(final LoadType loadType) {
        // Every type except LoadMore restarts at page 0; only Dialog shows the progress overlay.
        switch (loadType) {
            case Nothing:
                pageNo = 0;
                break;
            case Refresh:
                pageNo = 0;
                break;
            case LoadMore:
                pageNo++;
                break;
            case Dialog:
                showKProgress();
                pageNo = 0;
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        // With no query, only the two paging parameters are sent.
        if (!TextUtils.isEmpty(searchText)) {
            params.put("customerName", searchText);
        }

        HttpManager.loadForPost(WebApi.GET_SALESMAN, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // A successful response always closes the overlay, even for load types that never
                // showed it.
                dismissKProgress();
                ptListView.mRefreshableView.setVisibility(View.VISIBLE);
                SalesManResponse salesManResponse = JSON.parseObject(json, SalesManResponse.class);
                if (salesManResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    origionParserAndSetData(salesManResponse.getData(), loadType);
                } else {
                    if (ptListView != null) {
                        ptListView.onRefreshComplete();
                    }
                    // 加载更多失败，退回页码以便重试同一页
                    if (loadType == LoadType.LoadMore) {
                        pageNo--;
                    }
                    ToastUtil.showErrorMsg(salesManResponse, json);
                }
            }

            @Override
            public void onFailure(String error) {
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                // A failed request also undoes the increment: if page 2 fails, pageNo goes back to
                // 1, and the next pull asks for page 2 again.
                if (loadType == LoadType.LoadMore) {
                    pageNo--;
                }
                // Only Dialog loads showed the overlay, so only they close it here.
                if (loadType == LoadType.Dialog) {
                    dismissKProgress();
                }
            }
        });
    }

    private void origionParserAndSetData(List<SalesManResponse.DataBean> chooseSalesmanResultList, final LoadType loadType) {
        if (!loadType.equals(LoadType.LoadMore)) {    ///如果不是加载更多
            if (!ptListView.getRefreshableView().isStackFromBottom()) { ///如果不是紧挨着底部
                ptListView.getRefreshableView().setStackFromBottom(true); ///就设置紧挨底部
            }
            // The stack mode is switched on and back off only when the list is being replaced,
            // never when a page is appended.
            ptListView.getRefreshableView().setStackFromBottom(false);
        }
        switch (loadType) {
            case Nothing: // 初次加载页面
                // The result list itself becomes the backing list, so later LoadMore pages are
                // added to it.
                chooseSalesmanList = chooseSalesmanResultList;
                if (chooseSalesmanList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                chooseSalesmanAdapter.setData(chooseSalesmanList);
                break;
            case Dialog:
                // Clearing happens before the field is pointed at the new results, so it empties
                // the previous result list object.
                if ((chooseSalesmanList != null) && (chooseSalesmanList.size() > 0)) {
                    chooseSalesmanList.clear();
                }
                dismissKProgress();
                chooseSalesmanList = chooseSalesmanResultList;
                if (chooseSalesmanList.isEmpty()) {
                    // An empty result shows llNoDate in place of the rows.
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                chooseSalesmanAdapter.setData(chooseSalesmanList);
                break;
            case Refresh: // 下拉刷新
                if ((chooseSalesmanList != null) && (chooseSalesmanList.size() > 0)) {
                    chooseSalesmanList.clear();
                }
                chooseSalesmanList = chooseSalesmanResultList;
                if (chooseSalesmanList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                chooseSalesmanAdapter.setData(chooseSalesmanList);
                ptListView.onRefreshComplete();
                break;
            case LoadMore: // 加载更多
                // A null or empty page adds nothing and shows the no-more-data toast; pageNo keeps
                // its increment.
                if ((chooseSalesmanResultList != null) && (chooseSalesmanResultList.size() > 0)) {
                    chooseSalesmanList.addAll(chooseSalesmanResultList);
                    chooseSalesmanAdapter.setData(chooseSalesmanList);
                } else {
                    ToastUtil.showText(getString(R.string.no_more_data));
                }
                ptListView.onRefreshComplete();
                break;
        }
    }

    // 处理子条目
    private void processItemView(MyCommonAdapter.MyViewHolder viewHolder, SalesManResponse.DataBean item, int position) {
        RelativeLayout rlRoot = viewHolder.getView(R.id.rl_root);
        ImageView ivSalesman = viewHolder.getView(R.id.iv_salesman);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        TextView tvInfo = viewHolder.getView(R.id.tv_info);
        View view = viewHolder.getView(R.id.view);
        // Every row shows the same fixed avatar image.
        ivSalesman.setImageDrawable(getResources().getDrawable(R.mipmap.touxiang));

        tvName.setText(item.getAdminName());
        tvInfo.setText(item.getDepName());
        // The divider under the last row is hidden; with 3 rows, the row at position 2 hides it.
        if (position == (chooseSalesmanList.size() - 1)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        // Only the row at selectPosition gets little_blue; with -1, every row is white.
        if (position != selectPosition) {
            rlRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else {
            rlRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.little_blue));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = etInput.getText().toString().trim();
        // The clear button shows only for non-blank text; two typed spaces trim to an empty string
        // and keep it hidden.
        if (keyword.length() > 0) {
            llClear.setVisibility(View.VISIBLE);
        } else {
            llClear.setVisibility(View.GONE);
        }
    }

    //确定分配客户业务员dialog回调
    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isOK) {
            // Cancelling drops the highlight by resetting selectPosition and redrawing the list.
            if (isOK) {
                allotCustomer();
            } else {
                selectPosition = -1;
                chooseSalesmanAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 分配客户
     */
    private void allotCustomer() {
        showKProgress();

        Map<String, String> params = new HashMap<>();
        // Both values come from earlier steps: the intent extra and the tapped row.
        params.put("customerIds", allCustomerId);
        params.put("salesmanId", salesmanId);

        HttpManager.loadForPost(WebApi.ALLOT_CUSTOMER, SerachChooseSalesmanActivity.this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                CommonResponse commonResponse = JSON.parseObject(json, CommonResponse.class);
                if (commonResponse.getErrcode().equals(getResources().getString(R.string.error_code_success))){
                    ToastUtil.showText("分配客户成功");
                    // On success, two events are posted on the default EventBus, result code 3 is
                    // set and the activity finishes. An error code only shows a toast and leaves
                    // the selection as it was.
                    EventBus.getDefault().post(new RefreshCustomer());
                    EventBus.getDefault().post(new EventRefreshCustomerInfo(1));  ///客户列表增删该客户 刷新客户资料右侧统计数据
                    setResult(3);
                    finish();
                } else {
                    ToastUtil.showErrorMsg(commonResponse, json);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request only closes the overlay and leaves selectPosition and
                // salesmanId as they were.
                dismissKProgress();
            }
        });
    }

    /**
     * 登录成功发送的事件
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof EventLoginSuccess) {
            EventLoginSuccess eventLoginSuccess = (EventLoginSuccess) object;
            String topActivity = eventLoginSuccess.getClassName();
            // Reacts only when the event names this class. It then reloads page 0 with the current
            // query and clears the saved topActivity value.
            if (this.getClass().getName().equals(topActivity)) {
                loadData(LoadType.Dialog);
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }

    private void setRefreshMode() {
        // Fewer than 10 rows allow only pull-down, and 10 or more also allow pull-up. With
        // pageSize 15, a first page of 9 rows gets PULL_FROM_START and one of 15 rows gets BOTH.
        if (chooseSalesmanList.size() < 10) {
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
