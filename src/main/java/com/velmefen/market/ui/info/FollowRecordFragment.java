/*
 * Shows one customer's follow-up records as a paged pull-to-refresh list grouped under month
 * headers, plus a form for adding a new record. init wires the pickers and list and loads the
 * first page. loadFollowRecordData posts a page request, and processData replaces or extends
 * followRecordList before processFollowRecordData rebuilds the flat row list for the adapter. On
 * the form, taps open pickers that store codes, and submit runs checkInfo and then
 * uploadFollowData, which on success hides the form, reloads the list, posts refresh events and
 * resets the inputs. The progress HUD and customer id have to be supplied before the view is
 * created, because init shows the HUD and sends customerId at once.
 */
package com.velmefen.market.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.adapter.FollowRecordAdapter;
import com.velmefen.market.support.base.BaseFragment;
import com.velmefen.market.support.bean.CommonResponse;
import com.velmefen.market.support.bean.Dictionary;
import com.velmefen.market.support.bean.FollowRecord;
import com.velmefen.market.support.bean.FollowRecordResponse;
import com.velmefen.market.support.event.EventIsShow;
import com.velmefen.market.support.event.EventRefreshCustomerInfo;
import com.velmefen.market.support.event.EventSelectCar;
import com.velmefen.market.support.event.RefreshCustomer;
import com.velmefen.market.support.help.LoadType;
import com.velmefen.market.support.manager.DictionaryManager;
import com.velmefen.market.support.utils.CharFilter;
import com.velmefen.market.support.utils.DateUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.pickview.OptionsPickerView;
import com.velmefen.market.support.view.pickview.TimePickerView;
import com.velmefen.market.support.view.pickview.listener.CustomListener;
import com.ixdetro.library.view.loading.KProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.ILoadingLayout;
import library.PullToRefreshBase;
import library.PullToRefreshPinnedSectionListView;
import library.PullToRefreshScrollView;

import org.greenrobot.eventbus.EventBus;

public class FollowRecordFragment extends BaseFragment {

    /**
     * These ButterKnife-bound views turn null after onDestroyView, so each async callback checks
     * one of them before touching the UI.
     */
    @Bind(R.id.st_listView)
    PullToRefreshPinnedSectionListView stListView;
    @Bind(R.id.tv_connect_way)
    TextView tvConnectWay;
    @Bind(R.id.ll_no_date)
    LinearLayout llNoDate;
    @Bind(R.id.tv_connect_time)
    TextView tvConnectTime;
    @Bind(R.id.tv_like_car_type)
    TextView tvLikeCarType;
    @Bind(R.id.tv_customer_class)
    TextView tvCustomerClass;
    @Bind(R.id.et_other)
    EditText etOther;
    @Bind(R.id.tv_button_submit)
    TextView tvButtonSubmit;
    @Bind(R.id.ll_add_record)
    LinearLayout llAddRecord;
    @Bind(R.id.pt_scrollView)
    PullToRefreshScrollView ptScrollView;

    /**
     * Values for tag, which records which dictionary list the shared options picker is currently
     * showing.
     */
    private final static int LIKE_CAR_TYPE = 1;
    private final static int CUSTOMER_CLASS = 2;
    private final static int CONNECT_WAY = 3;
    private FollowRecordAdapter followDataAdapter;
    /**
     * Flat rows handed to the adapter, holding month headers and entries; processFollowRecordData
     * clears and rebuilds it on every load.
     */
    private List<FollowRecord> mList = new ArrayList<>();
    private OptionsPickerView optionsPickerView;

    private List<Dictionary> likeCarTypeList = new ArrayList<>();//意向车型
    private List<Dictionary> customerClassList = new ArrayList<>();//客户级别
    private List<Dictionary> connectWayList = new ArrayList<>();

    private TimePickerView timePickerView;
    /**
     * The four selector labels, all reset to the placeholder text together by resetData.
     */
    private TextView[] textViews;
    /**
     * Snapshots of the form texts taken by checkInfo; strConnectTime and strOther are then sent by
     * uploadFollowData.
     */
    private String strConnectWay;
    private String strConnectTime;
    private String strLikeCarType;
    private String strCustomerClass;
    private String strOther;
    /**
     * Codes sent on submit, set by the options picker or, for the car, by an EventSelectCar event;
     * they stay null until first chosen.
     */
    private String likeCarTypeCode;
    private String customerClassCode;
    private String connectWayCode;
    private String selectCarName;
    /**
     * Month grouping state for processFollowRecordData: lastDate is the title of the most recently
     * inserted header.
     */
    private String lastDate;
    private String currentDate;
    private int tag = 0;
    /**
     * Zero-based page index sent as pageNumber. Dialog and Refresh reset it to 0, LoadMore
     * increments it, and a failed LoadMore decrements it again.
     */
    private int pageNo = 0;
    private int pageSize = 15;
    /**
     * Raw records from all pages loaded so far; rows in mList are derived from it by index.
     */
    private List<FollowRecordResponse.DataBean> followRecordList = new ArrayList<>();
    private int customerId;
    /**
     * Mirrors whether the add-record form is visible. It is written both by this fragment's own
     * EventIsShow posts and by EventIsShow events arriving in onEventMianThread.
     */
    private boolean isLlAddRecordShow;
    /**
     * Supplied by the host through setkProgressHUD and never created here; shown on Dialog loads
     * and on submit.
     */
    private KProgressHUD kProgressHUD;
    private OnCreateViewFinishListener finishListener;
    /**
     * Remembers whether the last full load came back empty, so closing the form can bring back the
     * empty-state layout.
     */
    private boolean isNoDataShow = false;

    public void setFinishListener(OnCreateViewFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Must be called before onCreateView, because init immediately calls
     * loadFollowRecordData(Dialog), which shows this HUD.
     */
    public void setkProgressHUD(KProgressHUD kProgressHUD) {
        this.kProgressHUD = kProgressHUD;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_record, container, false);
        // Binding has to come before init, since init reads the bound fields straight away.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Loading here begins in init instead, so this override does nothing.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (finishListener != null) {
            finishListener.viewFinish();
        }
    }

    /**
     * The id is sent with both the list and the add request; set it before the view is created,
     * because init fetches the first page.
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    private void init() {
        textViews = new TextView[]{tvConnectWay, tvConnectTime, tvLikeCarType, tvCustomerClass};
        // These assign references to DictionaryManager's lists, so the pickers show whatever those
        // shared lists hold at the time of the tap.
        customerClassList = DictionaryManager.listCustomerLevel;
        connectWayList = DictionaryManager.listCommunicationType;
        initOptionPickView();
        initTimerPickView();
        followDataAdapter = new FollowRecordAdapter(getActivity());
        stListView.setAdapter(followDataAdapter);
        etOther.setFilters(new InputFilter[]{new CharFilter(250)});
        // Gets the start-side loading layout (true, false) of the scroll view so its pull labels
        // can be replaced; with a null drawable no spinner icon is shown.
        ILoadingLayout endLabels = ptScrollView.getLoadingLayoutProxy(true, false);
        endLabels.setPullLabel(getResources().getString(R.string.customer_info_pull_to));
        endLabels.setRefreshingLabel(getResources().getString(R.string.customer_info_pull_to_back));
        endLabels.setReleaseLabel(getResources().getString(R.string.customer_info_pull_to_release));
        endLabels.setLoadingDrawable(null);
        // The outer scroll view only pulls from the top, and that gesture is used to close the add
        // form rather than to load anything.
        ptScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Hides the form and shows the list again, broadcasting EventIsShow(false) so
                // other subscribers and this fragment's own handler agree on the form state.
                isLlAddRecordShow = false;
                EventBus.getDefault().post(new EventIsShow(isLlAddRecordShow));
                stListView.setVisibility(View.VISIBLE);
                stListView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom_show));
                llAddRecord.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom_hide));
                llAddRecord.setVisibility(View.GONE);
                // If the last load was empty, the placeholder comes back with the list; otherwise
                // it stays hidden.
                if (isNoDataShow) {
                    llNoDate.setVisibility(View.VISIBLE);
                    llNoDate.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom_show));
                } else {
                    llNoDate.setVisibility(View.GONE);
                }
                KeyBoardUtil.closeKeybord(getActivity());
                // Nothing loads on this pull, so the refresh indicator is ended at once.
                ptScrollView.onRefreshComplete();
            }
        });
        stListView.getRefreshableView().setSelector(R.color.transparent);
        // Both directions start enabled; processFollowRecordData narrows this to pull-down only
        // once a short page arrives.
        stListView.setMode(PullToRefreshBase.Mode.BOTH);
        stListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFollowRecordData(LoadType.Refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFollowRecordData(LoadType.LoadMore);
            }
        });
        // The first load uses Dialog so the HUD covers the screen while page 0 is fetched.
        loadFollowRecordData(LoadType.Dialog);
    }

    /**
     * 加载数据
     */
    public void loadFollowRecordData(final LoadType loadType) {
        // For example, after two LoadMore calls pageNo is 2; a Refresh or Dialog load then sends
        // pageNumber 0 again.
        switch (loadType) {
            case Dialog:
                kProgressHUD.show();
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
        params.put("customerId", customerId + "");
        params.put("pageNumber", pageNo + "");
        params.put("pageSize", pageSize + "");
        HttpManager.loadForPost(WebApi.GET_FOLLOW_UP_RECORDS, getActivity(),
                params, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccss(String json) {
                        // The HUD is dismissed before the null check, so it closes even when the
                        // reply comes after the view is gone.
                        kProgressHUD.dismiss();
                        // 视图已解绑（离开页面后才到的应答）时不再处理
                        if (stListView == null) {
                            return;
                        }
                        FollowRecordResponse followRecordResponse = JSON.parseObject(json,
                                FollowRecordResponse.class);
                        // Success is decided by comparing errcode with the success code string
                        // resource; any other code shows the server's error message.
                        if (followRecordResponse.getErrcode().equals(
                                getResources().getString(R.string.error_code_success))) {
                            processData(loadType, followRecordResponse);
                        } else {
                            // 加载更多失败，退回页码以便重试同一页
                            if (loadType == LoadType.LoadMore) {
                                pageNo--;
                            }
                            ToastUtil.showErrorMsg(followRecordResponse, json);
                        }
                        if (stListView != null) {
                            stListView.onRefreshComplete();
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        // A network failure only ends the refresh indicator and rolls back a
                        // LoadMore page, so the list keeps what it already shows.
                        if (stListView != null) {
                            stListView.onRefreshComplete();
                        }
                        if (loadType == LoadType.LoadMore) {
                            pageNo--;
                        }
                        kProgressHUD.dismiss();
                    }
                });
    }

    /**
     * Dialog and Refresh replace followRecordList with the response's own list, while LoadMore
     * appends to it; both paths then rebuild every row from followRecordList.
     */
    private void processData(LoadType loadType, FollowRecordResponse followRecordResponse) {
        switch (loadType) {
            case Dialog:
            case Refresh:
                followRecordList = followRecordResponse.getData();
                processFollowRecordData(followRecordResponse);

                // An empty first page shows the no-data layout and sets isNoDataShow so the scroll
                // view's pull handler can restore it later.
                if (followRecordResponse.getData().size() > 0) {
                    isNoDataShow = false;
                    llNoDate.setVisibility(View.GONE);
                } else {
                    isNoDataShow = true;
                    llNoDate.setVisibility(View.VISIBLE);
                }
                // Setting stack-from-bottom to true and then back to false makes the ListView lay
                // out again, and it is left false afterwards.
                if (!stListView.getRefreshableView().isStackFromBottom()) {
                    stListView.getRefreshableView().setStackFromBottom(true);
                }
                stListView.getRefreshableView().setStackFromBottom(false);
                break;
            case LoadMore:
                // An empty or missing LoadMore page only shows a toast; the existing rows are left
                // untouched.
                if (followRecordResponse.getData() == null ||
                        followRecordResponse.getData().size() <= 0) {
                    ToastUtil.showText("已无更多数据");
                } else {
                    followRecordList.addAll(followRecordResponse.getData());
                    processFollowRecordData(followRecordResponse);
                }
                break;
        }
    }

    /**
     * For a followTime shaped like yyyy-MM-dd HH:mm:ss, the title is yyyy-MM (everything before
     * the last hyphen). A header row of type 1 is added for the first record and whenever the
     * title differs from the previous record's, and each record then adds one type-2 row.
     */
    private void processFollowRecordData(FollowRecordResponse followRecordResponse) {
        mList.clear();
        lastDate = "";
        currentDate = "";
        // Headers are compared only with the previous record, so records of one month that are not
        // adjacent produce a second header for that month.
        for (int i = 0; i < followRecordList.size(); i++) {
            String title = followRecordList.get(i).getFollowTime().substring(0,
                    followRecordList.get(i).getFollowTime().lastIndexOf("-"));
            if (i == 0) {
                lastDate = title;
                mList.add(new FollowRecord(1, lastDate));
                process(i);
            } else {
                currentDate = title;
                if (!currentDate.equals(lastDate)) {
                    lastDate = title;
                    mList.add(new FollowRecord(1, lastDate));
                    process(i);
                } else {
                    process(i);
                }
            }
        }
        followDataAdapter.setList(mList);
        // A page shorter than pageSize counts as the last one, so only pull-down stays enabled.
        if (followRecordResponse.getData().size() < pageSize) {
            // With pageSize 15, a page of 14 records leaves pull-down only, while a full page of
            // 15 keeps pull-up for the next page. The check uses the latest page's size, not the
            // total.
            stListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            stListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * From a followTime shaped like yyyy-MM-dd HH:mm:ss, day is dd (between the last hyphen and
     * the space) and the time shown is HH:mm (between the space and the last colon), stored with
     * the remark as a type-2 row.
     */
    private void process(int i) {
        String day = followRecordList.get(i).getFollowTime().substring((followRecordList.get(i).
                getFollowTime().lastIndexOf("-") + 1), followRecordList.get(i).getFollowTime().
                indexOf(" "));
        mList.add(new FollowRecord(2, day,
                followRecordList.get(i).getRemark(), followRecordList.get(i).getFollowTime().
                substring(followRecordList.get(i).getFollowTime().indexOf(" ") + 1,
                        followRecordList.get(i).getFollowTime().lastIndexOf(":"))));
    }

    /**
     * 提交跟进信息
     */
    private void uploadFollowData() {
        kProgressHUD.show();
        // Initial capacity 7 matches the seven parameters put below.
        Map<String, String> params = new HashMap<>(7);
        params.put("communicationMode", connectWayCode);
        params.put("communicationTime", strConnectTime);
        params.put("customerId", customerId + "");
        params.put("intentionCarId", likeCarTypeCode);
        params.put("customerLevel", customerClassCode);
        params.put("remark", strOther);
        params.put("register", "2");
        HttpManager.loadForPost(WebApi.ADD_FOLLOW_UP_RECORDS, getActivity(),
                params, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccss(String json) {
                        kProgressHUD.dismiss();
                        // 视图已解绑（离开页面后才到的应答）时不再处理
                        if (llAddRecord == null) {
                            return;
                        }
                        CommonResponse commonResponse = JSON.parseObject(json,
                                CommonResponse.class);
                        if (commonResponse.getErrcode().equals(
                                getResources().getString(R.string.error_code_success))) {
                            // The form is hidden, the list is reloaded, and RefreshCustomer and
                            // EventRefreshCustomerInfo(2) are posted. Type 2 does not trigger this
                            // fragment's own reload, which only reacts to type 1.
                            ToastUtil.showText("记录提交成功");
                            isLlAddRecordShow = false;
                            EventBus.getDefault().post(new EventIsShow(isLlAddRecordShow));
                            llAddRecord.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.top_to_bottom_hide));
                            llAddRecord.setVisibility(View.GONE);
                            stListView.setVisibility(View.VISIBLE);
                            stListView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.top_to_bottom_show));
                            loadFollowRecordData(LoadType.Refresh);
                            EventBus.getDefault().post(new RefreshCustomer());
                            EventBus.getDefault().post(new EventRefreshCustomerInfo(2));
                            // Only the labels and remark are reset; the stored codes remain, but
                            // the placeholder labels make checkInfo block the next submit until
                            // every selector is picked again.
                            resetData();
                        } else {
                            ToastUtil.showErrorMsg(commonResponse, json);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        kProgressHUD.dismiss();
                    }
                });
    }

    @OnClick({R.id.tv_connect_way, R.id.tv_connect_time, R.id.tv_like_car_type, R.id.tv_customer_class,
            R.id.tv_button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tag is set before show so the shared picker's select callback knows which list
            // options1 indexes into.
            case R.id.tv_connect_way:
                KeyBoardUtil.closeKeybord(getActivity());
                tag = CONNECT_WAY;
                optionsPickerView.setPicker(connectWayList);
                optionsPickerView.show();
                break;
            // The time picker has its own listener and does not use tag.
            case R.id.tv_connect_time:
                KeyBoardUtil.closeKeybord(getActivity());
                timePickerView.show();
                break;
            case R.id.tv_like_car_type:
                KeyBoardUtil.closeKeybord(getActivity());
                // The chosen car comes back as an EventSelectCar event handled in
                // onEventMianThread, not as an activity result.
                Intent intent = new Intent(getActivity(), SearchLikeCarActivity.class);
                intent.putExtra("activity", SearchLikeCarActivity.FOLLOW_RECORD_FRAGMENT);
                startActivity(intent);
                break;
            case R.id.tv_customer_class:
                KeyBoardUtil.closeKeybord(getActivity());
                tag = CUSTOMER_CLASS;
                optionsPickerView.setPicker(customerClassList);
                optionsPickerView.show();
                break;
            case R.id.tv_button_submit:
                String result = checkInfo();
                // checkInfo returns an empty string when every selector is filled; otherwise its
                // message is shown and nothing is sent.
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.showText(result);
                } else {
                    uploadFollowData();
                }
                break;
        }
    }

    //条件选择器
    private void initOptionPickView() {
        // One picker instance serves every dictionary list; onViewClicked calls setPicker with the
        // list before show, and options1 is the chosen index into that same list.
        optionsPickerView = new OptionsPickerView.Builder(getActivity(),
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        switch (tag) {
                            case LIKE_CAR_TYPE:
                                Dictionary likeCarOpt = likeCarTypeList.get(options1);
                                likeCarTypeCode = likeCarOpt.getCode();
                                tvLikeCarType.setText(likeCarOpt.getCodeName());
                                tvLikeCarType.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                                break;
                            case CUSTOMER_CLASS:
                                Dictionary cusClassOpt = customerClassList.get(options1);
                                customerClassCode = cusClassOpt.getCode();
                                tvCustomerClass.setText(cusClassOpt.getCodeName());
                                tvCustomerClass.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                                break;
                            case CONNECT_WAY:
                                Dictionary connWayOpt = connectWayList.get(options1);
                                connectWayCode = connWayOpt.getCode();
                                tvConnectWay.setText(connWayOpt.getCodeName());
                                tvConnectWay.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                                break;
                        }
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();
    }

    //时间选择器
    private void initTimerPickView() {
        // The picker opens at the current time, inside a fixed start and end range; Calendar
        // months are zero-based, so 0 and 11 are the first and last months.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2064, 11, 31);
        timePickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted text becomes the connect time that checkInfo reads and
                // uploadFollowData sends as communicationTime.
                tvConnectTime.setText(DateUtil.dateToString(date));
                tvConnectTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Finish hands the picked time back through returnData before closing;
                        // cancel closes without changing the label.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .build();
    }

    /**
     * Returns the prompt for the first selector still showing the placeholder, checked in the
     * order connect way, connect time, car type, customer class, or an empty string if none is.
     * For example, with only the way chosen it returns the connect-time prompt. The remark is
     * never required.
     */
    private String checkInfo() {
        strConnectWay = tvConnectWay.getText().toString().trim();
        strConnectTime = tvConnectTime.getText().toString().trim();
        strLikeCarType = tvLikeCarType.getText().toString().trim();
        strCustomerClass = tvCustomerClass.getText().toString().trim();
        strOther = etOther.getText().toString().trim();
        return strConnectWay.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_connect_way) :
                strConnectTime.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_connect_time) :
                        strLikeCarType.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_like_car_type) :
                                strCustomerClass.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_customer_class) : "";
    }

    /**
     * Puts every selector back to the placeholder text in the normal color and clears the remark,
     * so the form looks new again.
     */
    private void resetData() {
        for (TextView textView : textViews
                ) {
            textView.setText(getResources().getString(R.string.customer_info_please_choose));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color));
        }
        etOther.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the pending network callbacks test before
        // touching the UI.
        ButterKnife.unbind(this);
    }

    @Override
    public void onEventMianThread(Object obj) {
        super.onEventMianThread(obj);
        if (obj instanceof EventIsShow) {
            EventIsShow eventIsShow = (EventIsShow) obj;
            isLlAddRecordShow = eventIsShow.isShow();
        }
        if (obj instanceof EventSelectCar) {
            EventSelectCar eventSelectCar = (EventSelectCar) obj;
            if (eventSelectCar.getType() == 1) {
                // The car id becomes likeCarTypeCode, which is sent as intentionCarId on submit.
                likeCarTypeCode = eventSelectCar.getCarId() + "";
                selectCarName = eventSelectCar.getCarName();
                tvLikeCarType.setText(selectCarName);
                tvLikeCarType.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_half_black));
            }
        }
        if (obj instanceof EventRefreshCustomerInfo) {
            EventRefreshCustomerInfo eventRefreshCustomerInfo =
                    (EventRefreshCustomerInfo) obj;
            if (eventRefreshCustomerInfo.getType() == 1) {
                loadFollowRecordData(LoadType.Refresh);
            }
        }
    }

    /**
     * Implemented by the host to learn when onActivityCreated has run for this fragment.
     */
    public interface OnCreateViewFinishListener {
        void viewFinish();
    }

}
