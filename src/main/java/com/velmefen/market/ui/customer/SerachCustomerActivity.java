/*
 * Runs a customer search screen: a typed name is posted as a paged query, the matches fill a
 * pull-to-refresh list, and each row can open the customer's details or dial the customer's phone.
 * The search button and the keyboard's search action start a fresh query with a progress dialog.
 * Pulling down reloads the first page and pulling up fetches the next. loadData tracks the page in
 * pageNo and passes successful responses to origionParserAndSetData, which replaces or extends
 * customerList and hands it to the adapter. Dialing goes through a runtime permission request with
 * two fallback dialogs.
 */
package com.velmefen.market.ui.customer;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.StatusBarUtils;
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

public class SerachCustomerActivity extends BaseActivity implements TextWatcher {

    /**
     * The fields below are filled by SerachCustomerActivity$$ViewBinder when ButterKnife.bind runs
     * in onCreate, and they stay null before that.
     */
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
    @Bind(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;
    /**
     * Zero-based page index sent as pageNumber. Every load except LoadMore resets it to 0;
     * LoadMore advances it and steps it back if that load fails.
     */
    private int pageNo;
    /**
     * Rows requested per page; onCreate sets it to 15.
     */
    private int pageSize;
    private String keyText;
    /**
     * Rows currently shown. First-page loads replace this list, and LoadMore extends it.
     */
    private List<CustomerListResponse.DataBean> customerList = new ArrayList<>();
    private MyCommonAdapter customerAdapter;
    /**
     * initControlView sets this from whether a phone control entry exists; it decides whether each
     * row shows its call button.
     */
    private boolean isShowPhone;
    private static final String PHONE = "phone";
    /**
     * Name filter sent with every load, including refreshes and later pages, so paging stays
     * within the last searched name. It is copied from keyText when a search starts.
     */
    private String searchText;
    private RxPermissions rxPermissions;
    private PermissionUtils permissionUtils;
    /**
     * The row whose call button was tapped last. The permission callback and the retry from
     * tipDialog read its mobile number.
     */
    private CustomerListResponse.DataBean myCustomerResponseItem;
    private CommonDialog settingPermissionDialog;
    private CommonDialog tipDialog;
    /**
     * tags, types and activityNames are parallel arrays read at the same index in initControlView,
     * so types and activityNames must be at least as long as tags.
     */
    private String[] tags = {"phone"};
    private String[] types = {"2"};
    private String[] activityNames = {"myCustomer"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initImmersionBar();
        // Gives the placeholder bar at the top the status bar's height, so the content starts
        // below the status bar.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        viewBar.setLayoutParams(layout);
        setStatusBarBlackFont();
        settingPermissionDialog = new CommonDialog(this, getResources().getString(R.string.permission_call_phone), getResources().getString(R.string.permission_cancel), getResources().getString(R.string.permission_ok), settingClickListener);
        tipDialog = new CommonDialog(this, getResources().getString(R.string.permission_tip), getResources().getString(R.string.permission_tip_cancel), getResources().getString(R.string.permission_tip_ok), tipClickListener);
        pageSize = 15;
        pageNo = 0;
        permissionUtils = new PermissionUtils(this);
        rxPermissions = new RxPermissions(this);
        // Opens the soft keyboard on the input so the user can type right away.
        KeyBoardUtil.popKeyboard(etInput);
        initControlView();
        setLisener();
    }

    /**
     * Looks up each tag, type and activity name triple in the local control table. For the phone
     * tag, a found row turns the call button on and a missing row turns it off. It is called again
     * after a login success event.
     */
    private void initControlView() {
        for (int i = 0; i < tags.length; i++) {
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i], activityNames[i]);
            switch (tags[i]) {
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

    private void setLisener() {
        etInput.addTextChangedListener(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(SerachCustomerActivity.this);
                SerachCustomerActivity.this.finish();
            }
        });
        llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });
        ptListView.getRefreshableView().setSelector(R.color.transparent);
        // Pulling stays off until a non-empty result arrives and setRefreshMode picks a mode.
        ptListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                DebugLog.i("lcb", "onPullUpToRefresh");
                loadData(LoadType.LoadMore);
            }
        });
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input hides the list, and a successful response makes it visible
                // again. Returning false lets the EditText still handle the touch.
                ptListView.mRefreshableView.setVisibility(View.GONE);
                return false;
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The soft keyboard's search action comes without a KeyEvent; the Enter key
                    // runs the search on its down event. Returning false leaves the action to the
                    // default handling.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        //关闭输入法
                        KeyBoardUtil.closeKeybord(SerachCustomerActivity.this);
                        // keyText and searchText both take the trimmed input; loadData reads
                        // searchText.
                        keyText = etInput.getText().toString().trim();
                        searchText = keyText;
                        loadData(LoadType.Dialog);
                    }
                }
                return false;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(SerachCustomerActivity.this);
                keyText = etInput.getText().toString().trim();
                searchText = keyText;
                loadData(LoadType.Dialog);
            }
        });

        // The adapter is given the application context and hands each row's binding to
        // processItemView.
        customerAdapter = new MyCommonAdapter<CustomerListResponse.DataBean>(BaseApplication.getInstance(), R.layout.item_my_customer) {
            @Override
            public void setItemView(MyViewHolder viewHolder, CustomerListResponse.DataBean item, int position) {
                processItemView(viewHolder, item, position);
            }
        };
        ptListView.setAdapter(customerAdapter);

        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions are one ahead of the customerList indexes, so position 0 is
                // skipped and position 3, for example, opens customerList.get(2).
                if (position - 1 >= 0) {
                    int p = position - 1;
                    Intent intent = new Intent(SerachCustomerActivity.this, CustomerInfoActivity.class);
                    intent.putExtra("CustomerId", customerList.get(p).getCustomerId());
                    intent.putExtra("CustomerName", customerList.get(p).getName());
                    intent.putExtra("CustomerPhone", customerList.get(p).getMobile());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Prepares the page number for the load type and posts the query; a Dialog load also shows the
     * progress dialog. Example: with pageNo at 2, LoadMore sends page 3, and if that load fails
     * pageNo drops back to 2, so the next pull asks for page 3 again.
     */
    private void loadData(final LoadType loadType) {
        switch (loadType) {
            case Nothing:
                pageNo = 0;
                break;
            case Dialog:
                showKProgress();
                pageNo = 0;
                break;
            case LoadMore:
                pageNo++;
                break;
            case Refresh:
                pageNo = 0;
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // An empty or null search text leaves customerName out of the request.
        if (!TextUtils.isEmpty(searchText)) {
            params.put("customerName", searchText);
        }

        HttpManager.loadForPost(WebApi.GET_MY_CUSTOMER, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // The progress dialog is dismissed on every successful response, whatever the load
                // type.
                dismissKProgress();
                ptListView.mRefreshableView.setVisibility(View.VISIBLE);
                CustomerListResponse response = JSON.parseObject(json, CustomerListResponse.class);
                // Only the success error code loads the data. Any other code ends the pull
                // animation, rolls back a LoadMore page and shows the server's message.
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
                    ToastUtil.showErrorMsg(response, json);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request ends the pull animation, undoes the LoadMore increment and
                // closes the progress dialog opened for a Dialog load. customerList is left
                // unchanged.
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                if (loadType == LoadType.LoadMore) {
                    pageNo--;
                }
                if (loadType == LoadType.Dialog) {
                    dismissKProgress();
                }
            }
        });
    }

    /**
     * Applies one page of results according to how the load started. Nothing, Dialog and Refresh
     * replace the list and pick a pull mode, while LoadMore appends. An empty replacement makes
     * llNoDate the list's empty view instead of changing the pull mode.
     */
    private void origionParserAndSetData(List<CustomerListResponse.DataBean> list, LoadType loadType) {
        if (!loadType.equals(LoadType.LoadMore)) {
            // For every load except LoadMore, stack-from-bottom is switched on if it was off and
            // then always switched off, so the list ends up stacked from the top.
            if (!ptListView.getRefreshableView().isStackFromBottom()) {
                ptListView.getRefreshableView().setStackFromBottom(true);
            }
            ptListView.getRefreshableView().setStackFromBottom(false);
        }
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
                // Refresh is the only replacing load that ends the pull animation here, because
                // only Refresh starts from a pull.
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                break;
            case LoadMore:
                // An empty or null page adds nothing and shows the no-more-data toast; pageNo
                // keeps its advanced value.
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
     * Lists shorter than 10 rows allow only pull-down; lists of 10 or more rows also allow pull-up
     * for the next page. Example: a first page of 7 rows gives PULL_FROM_START, and a full page of
     * 15 rows gives BOTH.
     */
    private void setRefreshMode() {
        //上下拉刷新
        if (customerList.size() < 10) {
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Binds one customer row: mobile number, name, creation time, level label and the call button,
     * whose visibility follows isShowPhone.
     */
    private void processItemView(MyCommonAdapter.MyViewHolder viewHolder, final CustomerListResponse.DataBean item, int position) {
        TextView tvPhone = viewHolder.getView(R.id.tv_phone);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        TextView tvCreateTime = viewHolder.getView(R.id.tv_create_time);
        TextView tvKind = viewHolder.getView(R.id.tv_kind);
        LinearLayout llCall = viewHolder.getView(R.id.ll_call);
        View view = viewHolder.getView(R.id.view);
        tvPhone.setText(item.getMobile());
        tvName.setText(item.getName());
        tvCreateTime.setText("创建时间：" + item.getCreateTime());
        if (!TextUtils.isEmpty(item.getCustomerLevel())) {
            tvKind.setVisibility(View.VISIBLE);
            // The level code is turned into a display label through
            // DictionaryManager.customerLevelMap. An empty level shows the unset text instead.
            tvKind.setText(DictionaryManager.customerLevelMap.get(String.valueOf(item.getCustomerLevel())));
        } else {
            tvKind.setText("未设置");
        }
        if (isShowPhone) {
            llCall.setVisibility(View.VISIBLE);
        } else {
            llCall.setVisibility(View.GONE);
        }
        // The listener is reset on every bind, so a recycled row dials the customer it currently
        // shows.
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCustomerResponseItem = item;
                getCallPermission();
            }
        });
        // The separator view is hidden only on the last row, judged against customerList's current
        // size.
        if (position == customerList.size() - 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the clear button only while the trimmed input is non-empty, so input of only spaces
     * hides it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String keyword = etInput.getText().toString().trim();
        if (keyword.length() > 0) {
            llClear.setVisibility(View.VISIBLE);
        } else {
            llClear.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts only to a login success event that names this class. It reloads the button controls,
     * refreshes the first page and clears the stored topActivity value.
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof EventLoginSuccess) {
            EventLoginSuccess loginSuccess = (EventLoginSuccess) object;
            String topActivity = loginSuccess.getClassName();
            if (this.getClass().getName().equals(topActivity)) {
                initControlView();
                loadData(LoadType.Refresh);
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }

    /**
     * Confirming opens this app's details page in system settings; cancelling does nothing.
     * Because this is a field initializer, it is already set when onCreate builds the dialogs.
     */
    private CommonDialog.ClickListener settingClickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean confirmed) {
            if (confirmed) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    };

    /**
     * Requests the call and phone state permissions together, and the consumer receives true only
     * when both are granted. On grant it opens the dialer with the stored row's number, or shows a
     * toast if the number is empty. On denial it shows the settings dialog when rejectPermission
     * reports true for CALL_PHONE, and the tip dialog otherwise.
     */
    private void getCallPermission() {
        rxPermissions.request(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (!TextUtils.isEmpty(myCustomerResponseItem.getMobile())) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + myCustomerResponseItem.getMobile()));
                                startActivity(dialIntent);
                            } else {
                                ToastUtil.showText(getResources().getString(R.string.my_customer_phone_null));
                            }
                        } else {
                            if (permissionUtils.rejectPermission(Manifest.permission.CALL_PHONE)) {
                                settingPermissionDialog.show();
                            } else {
                                tipDialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * Confirming the tip dialog asks for the permissions again through getCallPermission.
     */
    private CommonDialog.ClickListener tipClickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean confirmed) {
            if (confirmed) {
                getCallPermission();
            }
        }
    };
}
