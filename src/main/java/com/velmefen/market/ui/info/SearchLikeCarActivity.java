/*
 * Lets the user search a paged list of cars, pick one, confirm it, and report the choice to the
 * screen that opened this one. init reads the "activity" extra into caller, sets up two-way
 * pull-to-refresh, an adapter that draws rows through processItemView and a confirm dialog, then
 * loads the first page. loadData sets pageNo by LoadType and passes searchText, pageNo and
 * pageSize to HttpManager.loadForGet; processData then replaces or appends carList. Tapping a row
 * highlights it and opens the dialog; confirming posts an EventSelectCar on EventBus and finishes,
 * while cancelling clears the highlight.
 */
package com.velmefen.market.ui.info;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.velmefen.market.support.bean.CarResponse;
import com.velmefen.market.support.event.EventSelectCar;
import com.velmefen.market.support.help.LoadType;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.ImagePresenter;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.PullToRefreshBase;
import library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;

/**
 * @类描述:搜索爱车页面
 */

public class SearchLikeCarActivity extends BaseActivity {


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
    @Bind(R.id.view)
    View view;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;
    /**
     * Rows shown in the list; first-page loads replace it, LoadMore appends, and row clicks index
     * into it.
     */
    List<CarResponse.DataBean> carList = new ArrayList<>();
    /**
     * Zero-based page index; LoadMore raises it before the request and lowers it again on failure,
     * so the next pull retries the same page.
     */
    int pageNo = 0;
    int pageSize = 15;
    private MyCommonAdapter likeCarTypeAdapter;//爱车类型
    private String searchText;
    /**
     * These two values are what caller is compared against when the choice is confirmed.
     */
    public static final String FOLLOW_RECORD_FRAGMENT = "followRecordFragment";//客户跟进记录
    public static final String DETAIL_INFO_FRAGMENT = "detailInfoFragment";//详情页面跳转
    private String caller;

    /**
     * carList index of the highlighted row, or -1 for none; processItemView compares it with each
     * row's adapter position.
     */
    private int selectPosition = -1;
    private CommonDialog isSelectDialog;//是否选中该爱车类型
    /**
     * Stays -1 until a row is tapped; a cancel leaves the last id and name in place until the next
     * tap overwrites them.
     */
    private int selectCarId = -1;
    private String selectCarName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_like_car);
        ButterKnife.bind(this);
        initImmersionBar();
        setStatusBarHeight(viewBar);
        setStatusBarBlackFont();//状态栏黑色文字
        init();
    }

    private void init() {
        if (getIntent() != null) {
            caller = getIntent().getStringExtra("activity");
        }
        isSelectDialog = new CommonDialog(this, "是否将选择该车",
                "取消", "确定", clickListener);
        isSelectDialog.setOutsideCancel(false);
        // The 0.8 dp divider is converted to pixels before being set on the inner ListView.
        final ListView listView = ptListView.getRefreshableView();
        listView.setDividerHeight(DensityUtil.dp2px(0.8f));
        listView.setSelector(R.color.transparent);
        // BOTH turns a pull down into a Refresh of page 0 and a pull up into a LoadMore of the
        // next page.
        ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2 <ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase <ListView> refreshView) {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase <ListView> refreshView) {
                loadData(LoadType.LoadMore);
            }
        });
        likeCarTypeAdapter = new MyCommonAdapter <CarResponse.DataBean>(this, R.layout.item_car_big) {
            @Override
            public void setItemView(MyViewHolder helper, CarResponse.DataBean item, int position) {
                processItemView(helper, item, position);
            }
        };
        ptListView.setAdapter(likeCarTypeAdapter);
        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                // The click position is one higher than the carList index, so tapping the first
                // car gives position 1 and index 0.
                selectPosition = position - 1;
                selectCarId = carList.get(selectPosition).getId();
                selectCarName = carList.get(selectPosition).getName();
                // Redrawing the rows makes processItemView move the highlight to the new
                // selectPosition.
                likeCarTypeAdapter.notifyDataSetChanged();
                //选中该车
                if (!isFinishing())
                    isSelectDialog.show();
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs only for the Enter key (IME_NULL), on its down event, or the search
                // action, which the soft keyboard sends with a null event. Returning false lets the
                // default editor handling continue.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchText = etInput.getText().toString().trim();
                        KeyBoardUtil.closeKeybord(SearchLikeCarActivity.this);
                        loadData(LoadType.Dialog);
                    }
                }
                return false;
            }
        });
        // Touching the field hides both the results and the empty view while the user types.
        // processData shows the list again after the next successful load. Returning false lets
        // the EditText still handle the touch.
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                ptListView.setVisibility(View.GONE);
                llNoDate.setVisibility(View.GONE);
                return false;
            }
        });
        // searchText is still null here, so the first request has no searchText parameter and asks
        // for page 0 of all cars.
        loadData(LoadType.Dialog);
    }


    @OnClick({R.id.tv_search, R.id.ll_back, R.id.ll_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                //搜索
                searchText = etInput.getText().toString().trim();
                KeyBoardUtil.closeKeybord(this);
                loadData(LoadType.Dialog);
                break;
            case R.id.ll_back:
                KeyBoardUtil.closeKeybord(this);
                finish();
                break;
            case R.id.ll_clear:
                //清除输入框
                etInput.setText("");
                break;
        }
    }

    private void loadData(final LoadType loadType) {
        // Only Dialog and Nothing loads show the progress dialog; pulls rely on the list's own
        // refresh indicator.
        if (loadType != LoadType.Refresh && loadType != LoadType.LoadMore) {
            showKProgress();
        }
        switch (loadType) {
            case Nothing:
                pageNo = 0;
                break;
            case Dialog:
                pageNo = 0;
                if (!ptListView.getRefreshableView().isStackFromBottom()) {
                    ptListView.getRefreshableView().setStackFromBottom(true);
                }
                ptListView.getRefreshableView().setStackFromBottom(false);
                break;
            case Refresh:
                pageNo = 0;
                break;
            case LoadMore:
                pageNo++;
                break;
        }
        // Worked case: after a search for "abc", a pull up from page 0 sends searchText=abc,
        // pageNo=1 and pageSize=15. An empty query omits searchText entirely.
        Map <String, String> params = new HashMap <>();
        if (!TextUtils.isEmpty(searchText))
            params.put("searchText", searchText);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        HttpManager.loadForGet(WebApi.GET_ALL_CARS, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                CarResponse carResponse = JSON.parseObject(json, CarResponse.class);
                // Success is decided by comparing errcode with the success code string resource;
                // any other code shows an error toast and applies no data.
                if (carResponse.getErrcode().equals(getResources().getString(R.string.error_code_success))) {
                    processData(loadType, carResponse);
                } else {
                    // 加载更多失败，退回页码以便重试同一页
                    if (loadType == LoadType.LoadMore) {
                        pageNo--;
                    }
                    ToastUtil.showErrorMsg(carResponse, json);
                }
                // The refresh indicator is stopped on both outcomes, so a failed pull does not
                // leave it spinning.
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                // Failures show no message; they only stop the progress indicators and roll back a
                // LoadMore page.
                dismissKProgress();
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                if (loadType == LoadType.LoadMore) {
                    pageNo--;
                }
            }
        });
    }

    private void processItemView(final MyCommonAdapter.MyViewHolder helper, CarResponse.DataBean item, int position) {
        ImageView ivImage = helper.getView(R.id.iv_imgae);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvOtherInfo = helper.getView(R.id.tv_other_info);
        TextView tvGuidePrice = helper.getView(R.id.tv_guidePrice);
        TextView tvDownPaymentAmount = helper.getView(R.id.tv_downPaymentAmount);
        TextView tvMonthlyPaymentAmount = helper.getView(R.id.tv_monthlyPaymentAmount);
        ImageView ivFreeFirstPayment = helper.getView(R.id.iv_free_first_payment);
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        // The first tag image is shown; a null or empty tag list hides the badge while keeping
        // its space, so a reused row shows no badge from its previous car.
        if (item.getImgTagList() != null && item.getImgTagList().length != 0) {
            ivFreeFirstPayment.setVisibility(View.VISIBLE);
            ImagePresenter.display(SearchLikeCarActivity.this, item.getImgTagList()[0], ivFreeFirstPayment);
        } else
            ivFreeFirstPayment.setVisibility(View.INVISIBLE);
        ImagePresenter.display(SearchLikeCarActivity.this, item.getImgUrl(), ivImage);
        // With no typeClass only the brand is shown; otherwise brand and typeClass are joined by a
        // space.
        if (item.getTypeClass() == null) {
            tvName.setText(item.getBrand());
        } else {
            tvName.setText(item.getBrand() + " " + item.getTypeClass());
        }
        tvOtherInfo.setText(item.getName());
        // Amounts are divided by 10000 and shown with two decimals in 万, so a guidePrice of 123456
        // displays as 12.35; the monthly payment is shown unscaled in 元.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tvGuidePrice.setText("厂商指导价:" + decimalFormat.format(item.getGuidePrice() / 10000.0) + "万");
        tvDownPaymentAmount.setText("首付 " + decimalFormat.format(item.getDownPaymentAmount() / 10000.0) + "万");
        tvMonthlyPaymentAmount.setText("月供 " + item.getMonthlyPaymentAmount() + "元");
        // Every row sets its background on both branches, so a recycled row never keeps the
        // highlight of another position.
        if (position == selectPosition) {
            llRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.little_blue));
        } else {
            llRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    public CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirm) {
            // Only a confirm finishes the page; a cancel keeps the user on the list to pick again.
            if (isConfirm) {
                // Detail pages get type 2 and follow-up records get type 1. Any other caller posts
                // nothing, but the page still finishes.
                switch (caller) {
                    case DETAIL_INFO_FRAGMENT:
                        EventBus.getDefault().post(new EventSelectCar(2, selectCarId, selectCarName));
                        break;
                    case FOLLOW_RECORD_FRAGMENT:
                        EventBus.getDefault().post(new EventSelectCar(1, selectCarId, selectCarName));
                        break;

                }
                finish();
            } else {
                // Setting -1 matches no row, so the redraw removes the highlight.
                selectPosition = -1;
                likeCarTypeAdapter.notifyDataSetChanged();
            }
        }

    };

    private void processData(LoadType loadType, CarResponse response) {
        // Nothing, Dialog and Refresh replace the whole list with the first page; later LoadMore
        // pages are appended to it.
        switch (loadType) {
            case Nothing:
            case Dialog:
            case Refresh:
                carList = response.getData();
                likeCarTypeAdapter.setData(carList);
                // An empty first page shows the no-data view instead of an empty list.
                if (carList.size() == 0) {
                    llNoDate.setVisibility(View.VISIBLE);
                } else {
                    llNoDate.setVisibility(View.GONE);
                }
                ptListView.onRefreshComplete();
                // The list is made visible again here because the input's touch listener hides it.
                ptListView.setVisibility(View.VISIBLE);
                break;
            case LoadMore:
                // An empty or null extra page leaves carList and the adapter unchanged.
                if (response.getData() != null && response.getData().size() > 0) {
                    carList.addAll(response.getData());
                    likeCarTypeAdapter.setData(carList);
                }
                ptListView.onRefreshComplete();
                ptListView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
