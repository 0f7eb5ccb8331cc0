/*
 * Lets the user assign one or more customers, passed in through the intent, to a salesman picked
 * from a paged server list. init joins the customers into comma-separated name and id strings,
 * builds the confirmation dialog and the adapter, then loads the first page. loadData and
 * origionParserAndSetData share pageNumber and chooseSalesmanList: refreshes replace the list,
 * while pulls from the bottom append to it. Tapping a row highlights it and opens the dialog.
 * Confirming calls allotCustomer, which posts the assignment, broadcasts refresh events and closes
 * the screen.
 */
package com.velmefen.market.ui.salesman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.base.BaseActivity;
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

public class ChooseSalesmanActivity extends BaseActivity {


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
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;
    /**
     * Zero-based index of the last page requested; it is reset to 0 for a new load and rolled back
     * if a load-more request fails.
     */
    private int pageNumber;
    /**
     * Rows per page. setRefreshMode compares against the literal 10, which matches this value.
     */
    private int pageSize;
    /**
     * The rows the adapter shows. A full reload replaces this reference with the server's list,
     * while load-more appends to it.
     */
    private List<SalesManResponse.DataBean> chooseSalesmanList = new ArrayList<>();
    private MyCommonAdapter<SalesManResponse.DataBean> chooseSalesmanAdapter;
    private String customerName;
    private CommonDialog isSelectDialog;

    /**
     * Index into chooseSalesmanList of the highlighted row; -1 means no row is highlighted.
     */
    private int selectSalesmanPosition = -1;

    private List<CustomerBean> customerList = new ArrayList<>();

    /**
     * Comma-joined names of all customers being assigned, used in the dialog text and passed on to
     * the search screen.
     */
    private String allCustomerName = "";
    /**
     * Comma-joined customer ids sent as customerIds; for example, ids 5 and 9 become "5,9".
     */
    private String allCustomerId = "";
    /**
     * The adminId of the tapped salesman, as a string, sent with the assignment request.
     */
    private String salesmanId = "";


    /**
     * Views must be bound before init runs, because init writes to them straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_salesman);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets up the title bar, customer strings, dialog, pull-to-refresh list and adapter, then
     * starts the first load with a progress dialog.
     */
    private void init() {

        pageNumber = 0;
        pageSize = 10;

        llBack.setVisibility(View.GONE);
        tvLeft.setText(getResources().getString(R.string.choose_salesman_cancel));
        tvTitle.setText(getResources().getString(R.string.choose_salesman_title));

        if(getIntent() != null){
            customerList = (List<CustomerBean>) getIntent().getSerializableExtra("customers");
            // The comma is appended to every entry except the last, so three customers A, B, C
            // give "A,B,C" with no trailing separator.
            for (int i=0;i<customerList.size();i++){
                if(i==customerList.size()-1){
                    allCustomerName=allCustomerName+customerList.get(i).getName();
                    allCustomerId=allCustomerId+customerList.get(i).getCustomerId();
                }else{
                    allCustomerName=allCustomerName+customerList.get(i).getName()+",";
                    allCustomerId=allCustomerId+customerList.get(i).getCustomerId()+",";

                }
            }
        }

        // The dialog is built once, so its message holds the customer names as they were joined
        // above.
        isSelectDialog = new CommonDialog(this, "是否将" + allCustomerName + "客户分配该人员？", "取消","确定", clickListener);
        isSelectDialog.setOutsideCancel(false);

        ptListView.getRefreshableView().setSelector(R.color.transparent);
        // Both directions are allowed at first; setRefreshMode narrows this once the size of the
        // first page is known.
        ptListView.setMode(PullToRefreshBase.Mode.BOTH);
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

        chooseSalesmanAdapter = new MyCommonAdapter<SalesManResponse.DataBean>(this, R.layout.item_choose_salesman) {

            @Override
            public void setItemView(MyViewHolder viewHolder, SalesManResponse.DataBean item, int position) {
                RelativeLayout rlRoot = viewHolder.getView(R.id.rl_root);
                ImageView ivSalesman = viewHolder.getView(R.id.iv_salesman);
                TextView tvName = viewHolder.getView(R.id.tv_name);
                TextView tvInfo = viewHolder.getView(R.id.tv_info);
                View view = viewHolder.getView(R.id.view);

                ivSalesman.setImageDrawable(getResources().getDrawable(R.mipmap.touxiang));
                tvName.setText(item.getAdminName());
                if(!TextUtils.isEmpty(item.getDepName())){
                    tvInfo.setText(item.getDepName());
                }else {
                    tvInfo.setText("");
                }


                // The divider under the last row is hidden but still takes up its space.
                if(position == chooseSalesmanList.size() - 1){
                    view.setVisibility(View.INVISIBLE);
                }else {
                    view.setVisibility(View.VISIBLE);
                }

                // The background is set on every bind, because recycled rows would otherwise keep
                // the highlight of a row drawn earlier.
                if (position != selectSalesmanPosition) {
                    rlRoot.setBackgroundColor(ContextCompat.getColor(ChooseSalesmanActivity.this, R.color.white));
                } else {
                    rlRoot.setBackgroundColor(ContextCompat.getColor(ChooseSalesmanActivity.this, R.color.little_blue));
                }
            }
        };
        ptListView.setAdapter(chooseSalesmanAdapter);
        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                int p = position - 1;
                selectSalesmanPosition = p;
                // salesmanId is taken from the list now, so a later reload does not change which
                // salesman the dialog confirms.
                salesmanId=""+chooseSalesmanList.get(p).getAdminId();
                // Redraws the rows so the new selection is highlighted and the previous one is
                // cleared.
                chooseSalesmanAdapter.notifyDataSetChanged();
                isSelectDialog.show();
            }
        });

        loadData(LoadType.Dialog);
    }

    /**
     * Sets pageNumber from the load type and posts one page request. Success goes to
     * origionParserAndSetData; any failure stops the refresh animation and undoes the page step
     * for load-more.
     */
    private void loadData(LoadType loadType) {
        switch (loadType) {
            case Nothing:
                pageNumber = 0;
                break;
            case Dialog:
                // Only the Dialog type shows the progress overlay; pull refreshes rely on the
                // list's own indicator.
                showKProgress();
                pageNumber = 0;
                break;
            case Refresh:
                pageNumber = 0;
                break;
            case LoadMore:
                // Load-more asks for the next page; for example, after page 0 a pull from the
                // bottom requests pageNumber 1.
                pageNumber++;
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        // The name filter is sent only when it is non-empty.
        if (!TextUtils.isEmpty(customerName)) {
            params.put("customerName", customerName);
        }

        HttpManager.loadForPost(WebApi.GET_SALESMAN, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                SalesManResponse response = JSON.parseObject(json, SalesManResponse.class);
                // Success is recognised by comparing errcode with the success code held in string
                // resources.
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
                    ToastUtil.showErrorMsg(response,json);

                }
            }

            @Override
            public void onFailure(String error) {
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
                if (loadType == LoadType.LoadMore) {
                    // This mirrors the rollback in the error branch, so a pull after a network
                    // failure asks for the same page again; for example, 2 becomes 3, fails, and
                    // goes back to 2.
                    pageNumber--;
                }
                // The overlay is shown only for Dialog loads, so it is dismissed only for those.
                if (loadType == LoadType.Dialog) {
                    dismissKProgress();
                }
            }
        });
    }

    /**
     * Applies a successful page to the list according to how the load began. Nothing, Dialog and
     * Refresh replace the rows and choose the pull mode, while LoadMore appends the rows or
     * reports that there is no more data.
     */
    private void origionParserAndSetData(List<SalesManResponse.DataBean> list, LoadType loadType) {
        switch (loadType) {
            case Nothing:
                chooseSalesmanList = list;
                if (chooseSalesmanList.isEmpty()) {
                    // With no rows, llNoDate is shown in place of the list.
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                chooseSalesmanAdapter.setData(chooseSalesmanList);
                break;
            case Dialog:
                if (chooseSalesmanList != null && chooseSalesmanList.size() > 0) {
                    // Clears the old list object, which the adapter may still hold, before the
                    // reference is switched to the new one.
                    chooseSalesmanList.clear();
                }
                dismissKProgress();
                chooseSalesmanList = list;
                if (chooseSalesmanList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }
                chooseSalesmanAdapter.setData(chooseSalesmanList);
                break;
            case Refresh:
                if (chooseSalesmanList != null && chooseSalesmanList.size() > 0) {
                    chooseSalesmanList.clear();
                }
                chooseSalesmanList = list;
                if (chooseSalesmanList.isEmpty()) {
                    ptListView.setEmptyView(llNoDate);
                } else {
                    setRefreshMode();
                }

                chooseSalesmanAdapter.setData(chooseSalesmanList);
                // Refresh ends the pull animation here; Dialog loads never start one.
                ptListView.onRefreshComplete();
                break;
            case LoadMore:
                if (list != null && list.size() > 0) {
                    chooseSalesmanList.addAll(list);
                    chooseSalesmanAdapter.setData(chooseSalesmanList);
                } else {
                    // An empty page leaves the list unchanged and only shows a toast; pageNumber
                    // keeps its increased value.
                    ToastUtil.showText(getString(R.string.no_more_data));

                }
                ptListView.onRefreshComplete();
                break;
        }
    }

    /**
     * A first page with fewer than 10 rows cannot have a next page, so pulling from the bottom is
     * turned off. For example, 7 rows give PULL_FROM_START, and 10 rows give BOTH.
     */
    private void setRefreshMode(){
        if(chooseSalesmanList.size() < 10){
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * tv_left acts as the cancel button, and tv_search opens the search screen with the same
     * customer strings.
     */
    @OnClick({R.id.tv_left, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                KeyBoardUtil.closeKeybord(this);
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this,SerachChooseSalesmanActivity.class);
                intent.putExtra("allSalesmanName",allCustomerName);
                intent.putExtra("allSalesmanId",allCustomerId);
                // Request code 2 is matched in onActivityResult below.
                startActivityForResult(intent,2);
                break;
        }
    }

    /**
     * When the search screen returns result code 3, this screen closes as well; any other result
     * leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2 && resultCode == 3){
            finish();
        }

    }



    /**
     * After a login that names this class as the screen to resume, the first page is reloaded and
     * the stored "topActivity" value is reset to empty.
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof EventLoginSuccess) {
            EventLoginSuccess loginSuccess = (EventLoginSuccess) object;
            String topActivity = loginSuccess.getClassName();
            if (getClass().getName().equals(topActivity)) {
                loadData(LoadType.Dialog);
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }

    /**
     * OK starts the assignment; cancel clears the highlight but keeps salesmanId, which the next
     * row tap overwrites.
     */
    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isOk) {
            if (isOk) {
                allotCustomer();
            } else {
                selectSalesmanPosition = -1;
                chooseSalesmanAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 分配客户
     */
    private void allotCustomer(){

        // Posts the joined customer ids and the chosen salesman id. On success it shows a toast,
        // posts RefreshCustomer and EventRefreshCustomerInfo(1), then finishes; on an error code
        // it shows the server message and stays open.
        showKProgress();
        Map<String,String> params=new HashMap<>(2);
        params.put("customerIds",allCustomerId);
        params.put("salesmanId",salesmanId);
        HttpManager.loadForPost(WebApi.ALLOT_CUSTOMER, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                CommonResponse commonResponse= JSON.parseObject(json,CommonResponse.class);
                if (commonResponse.getErrcode().equals(getResources().getString(R.string.error_code_success))) {
                    ToastUtil.showText("分配客户成功");
                    //通知客户列表更新
                    EventBus.getDefault().post(new RefreshCustomer());
                    EventBus.getDefault().post(new EventRefreshCustomerInfo(1));
                    finish();

                } else {
                    ToastUtil.showErrorMsg(commonResponse,json);
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the progress overlay is hidden and the row stays highlighted, so the
                // user can tap it again to retry.
                dismissKProgress();
            }
        });
    }
}
