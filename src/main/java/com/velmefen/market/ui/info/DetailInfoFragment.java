/*
 * Shows one customer's profile read-only and lets the user switch to edit mode and save it back to
 * the server. init builds view arrays and pick lists, then getCustomerDetail fills the views
 * together with the code fields that travel alongside the displayed names. The submit button's
 * text is the mode flag: one click unlocks the form, the next has checkInfo validate and copy the
 * inputs into fields, and uploadCustomerInfo posts them, returns to read-only and posts refresh
 * events. One shared option picker serves five lists, with tag recording which field a selection
 * belongs to.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseFragment;
import com.velmefen.market.support.bean.CommonResponse;
import com.velmefen.market.support.bean.CustomerDetailResponse;
import com.velmefen.market.support.bean.Dictionary;
import com.velmefen.market.support.event.EventAlterCustomerName;
import com.velmefen.market.support.event.EventRefreshCustomerInfo;
import com.velmefen.market.support.event.EventSelectCar;
import com.velmefen.market.support.event.RefreshCustomer;
import com.velmefen.market.support.manager.DictionaryManager;
import com.velmefen.market.support.utils.CharFilter;
import com.velmefen.market.support.utils.DateUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.Tools;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnFocusChangeListener so the four text inputs share one onFocusChange.
 */
public class DetailInfoFragment extends BaseFragment implements View.OnFocusChangeListener {

    /**
     * Values for tag, which tells the shared picker's selection callback which list is on screen
     * and which field to update.
     */
    private static final int FROM = 1;
    private static final int SEX = 2;
    private static final int CAR = 3;
    private static final int CLASS = 4;
    private static final int LIKE_ACTIVITY = 5;
    private static final int CONNECT_WAY = 6;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.et_weixin)
    EditText etWeixin;
    @Bind(R.id.tv_like_car_type)
    TextView tvLikeCarType;
    @Bind(R.id.tv_customer_class)
    TextView tvCustomerClass;
    @Bind(R.id.et_other)
    EditText etOther;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_like_activity)
    TextView tvLikeActivity;
    @Bind(R.id.tv_button_submit)
    TextView tvButtonSubmit;
    @Bind(R.id.iv_go_1)
    ImageView ivGo1;
    @Bind(R.id.iv_go_2)
    ImageView ivGo2;
    @Bind(R.id.iv_go_3)
    ImageView ivGo3;
    @Bind(R.id.iv_go_4)
    ImageView ivGo4;
    @Bind(R.id.iv_go_5)
    ImageView ivGo5;
    @Bind(R.id.iv_go_6)
    ImageView ivGo6;
    @Bind(R.id.iv_go_7)
    ImageView ivGo7;
    @Bind(R.id.iv_go_8)
    ImageView ivGo8;
    @Bind(R.id.iv_go_9)
    ImageView ivGo9;
    @Bind(R.id.iv_go_10)
    ImageView ivGo10;
    @Bind(R.id.tv_connect_way)
    TextView tvConnectWay;
    @Bind(R.id.iv_go_11)
    ImageView ivGo11;
    @Bind(R.id.tv_connect_time)
    TextView tvConnectTime;
    private String sex;
    /**
     * Set just before each optionsPickerView.show(); it is 0 until the first option click, and 0
     * matches no case in the selection switch.
     */
    private int tag = 0;
    private OptionsPickerView optionsPickerView;
    /**
     * Created empty, but init replaces four of these with the DictionaryManager lists themselves
     * rather than copies, so both sides see the same list objects.
     */
    private List<Dictionary> fromList = new ArrayList<>();
    private List<Dictionary> sexList = new ArrayList<>();
    private List<Dictionary> carList = new ArrayList<>();
    private List<Dictionary> classList = new ArrayList<>();
    private List<Dictionary> likeActivityList = new ArrayList<>();
    private List<Dictionary> connectWayList = new ArrayList<>();
    private KProgressHUD kProgressHUD;
    /**
     * Fixed arrays built in init so setViewEnable, setImageViewGoVisibility and setTextColor can
     * loop over related views; they are null until onCreateView has run.
     */
    private TextView[] tvSelect;
    private EditText[] etInput;
    private ImageView[] ivGo;
    /**
     * Starts at the first activity option's code "0", so the upload sends it even if the user
     * never picks an activity; the detail response never sets it.
     */
    private String likeActivityCode = "0";
    /**
     * Text read from the views by checkInfo. The upload sends phone, name, weixin, other and
     * connectTime as read; for picker fields it sends the matching code fields instead, so their
     * display text serves only in the placeholder checks.
     */
    private String from;
    private String likeActivity;
    private String name;
    private String weixin;
    private String sexCode;
    private String other;
    /**
     * This and sexCode, connectWayCode, likeCarTypeCode and customerClassCode carry the server
     * codes behind the displayed names; getCustomerDetail seeds them, picker selections or
     * EventSelectCar overwrite them, and the upload sends them.
     */
    private String fromByCode;
    private int customerId;
    /**
     * Last saved name, put back into etName when a save goes through with an empty name.
     */
    private String oldName;
    private String selectCarName;
    /**
     * Read once in onActivityCreated: 0 shows the submit button, 1 hides it, and any other value
     * leaves the layout's own visibility.
     */
    private int operateAuth = 0;
    private String connectTime;
    private String connectWay;
    private String connectWayCode;
    private String phone;
    private String likeCarType;
    private String likeCarTypeCode;
    private String customerClass;
    private String customerClassCode;

    public DetailInfoFragment() {
    }

    /**
     * Must be called before the view is created, because init ends in getCustomerDetail, which
     * shows this HUD straight away.
     */
    public void setkProgressHUD(KProgressHUD kProgressHUD) {
        this.kProgressHUD = kProgressHUD;
    }

    @Override
    public void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before init, which reads the bound fields to build the arrays and fill
        // the form.
        View view = inflater.inflate(R.layout.fragment_detail_info, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Order inside the arrays does not drive any logic; setViewEnable and
        // setImageViewGoVisibility single out etPhone and ivGo1 by reference, not by position.
        tvSelect = new TextView[]{tvFrom, tvLikeActivity, tvSex, tvConnectTime, tvLikeCarType, tvCustomerClass, tvConnectWay};
        etInput = new EditText[]{etPhone, etName, etWeixin, etOther};
        ivGo = new ImageView[]{ivGo1, ivGo2, ivGo3, ivGo4, ivGo5, ivGo6, ivGo7, ivGo8, ivGo9, ivGo10, ivGo11};
        fromList = DictionaryManager.listInfoChannel;
        sexList = DictionaryManager.listSex;
        connectWayList = DictionaryManager.listCommunicationType;
        classList = DictionaryManager.listCustomerLevel;
        // The activity options are built here; "0" and "1" are the only codes likeActivityCode can
        // take from the picker.
        Dictionary bean1 = new Dictionary("0", "388活动");
        Dictionary bean2 = new Dictionary("1", "488活动");
        likeActivityList.add(bean1);
        likeActivityList.add(bean2);
        initOptionPickView();
        initTimerPickView();
        // The numbers passed to CharFilter set each input's limit; the phone field gets no filter
        // here.
        etName.setFilters(new InputFilter[]{new CharFilter(16)});
        etWeixin.setFilters(new InputFilter[]{new CharFilter(32)});
        etOther.setFilters(new InputFilter[]{new CharFilter(250)});
        etPhone.setOnFocusChangeListener(this);
        etName.setOnFocusChangeListener(this);
        etWeixin.setOnFocusChangeListener(this);
        etOther.setOnFocusChangeListener(this);
        // Start read-only: pickers and inputs disabled, arrows hidden, texts containing the
        // placeholder cleared. The first click enters edit mode only if the button text equals
        // customer_info_alter.
        setViewEnable(false);
        setImageViewGoVisibility(false);
        setTextColor(false);
        // Runs last so every view the response callback writes to already exists; it sends
        // customerId, which is the default 0 unless setCustomerId ran first.
        getCustomerDetail();
    }

    /**
     * Call before the view is created; getCustomerDetail and the upload both read this id.
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setOperateAuth(int operateAuth) {
        this.operateAuth = operateAuth;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (operateAuth == 0) {
            tvButtonSubmit.setVisibility(View.VISIBLE);
        } else if (operateAuth == 1) {
            tvButtonSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches bound clicks by view id. The five option fields set tag and load their list into
     * the shared picker before showing it; the time field opens the time picker; the car field
     * opens SearchLikeCarActivity, and its code and name are set only when an EventSelectCar of
     * type 2 reaches onEventMianThread.
     */
    @OnClick({R.id.tv_from, R.id.tv_like_activity, R.id.tv_sex, R.id.tv_connect_way, R.id.tv_connect_time,
            R.id.tv_like_car_type, R.id.tv_customer_class, R.id.tv_button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_from:
                tag = FROM;
                optionsPickerView.setPicker(fromList);
                optionsPickerView.show();
                break;
            case R.id.tv_like_activity:
                tag = LIKE_ACTIVITY;
                optionsPickerView.setPicker(likeActivityList);
                optionsPickerView.show();
                break;
            case R.id.tv_sex:
                tag = SEX;
                optionsPickerView.setPicker(sexList);
                optionsPickerView.show();
                break;
            case R.id.tv_connect_way:
                tag = CONNECT_WAY;
                optionsPickerView.setPicker(connectWayList);
                optionsPickerView.show();
                break;
            case R.id.tv_connect_time:
                timePickerView.show();
                break;
            case R.id.tv_like_car_type:
                Intent intent = new Intent(getActivity(), SearchLikeCarActivity.class);
                intent.putExtra("activity", SearchLikeCarActivity.DETAIL_INFO_FRAGMENT);
                startActivity(intent);
                break;
            case R.id.tv_customer_class:
                tag = CLASS;
                optionsPickerView.setPicker(classList);
                optionsPickerView.show();
                break;
            case R.id.tv_button_submit:
                // Example: the button reads customer_info_alter, so a click scrolls to the top,
                // shows the arrows, relabels it customer_info_save and unlocks the fields; the
                // next click validates and saves. A text matching neither string makes the click
                // do nothing.
                if (tvButtonSubmit.getText().toString().equals(getResources().getString(R.string.customer_info_alter))) {
                    scrollView.scrollTo(0, 0);
                    setImageViewGoVisibility(true);
                    tvButtonSubmit.setText(getResources().getString(R.string.customer_info_save));
                    setViewEnable(true);
                    setTextColor(true);
                } else if (tvButtonSubmit.getText().toString().equals(getResources().getString(R.string.customer_info_save))) {
                    // checkInfo also copies the current inputs into fields that uploadCustomerInfo
                    // reads; an empty return means every check passed.
                    String tip = checkInfo();
                    if (!TextUtils.isEmpty(tip)) {
                        ToastUtil.showText(tip);
                    } else {
                        uploadCustomerInfo();
                    }
                }
                break;
        }
    }

    /**
     * Sends the codes and the texts captured by the last checkInfo, so it should run right after a
     * passing check. On success it returns the form to read-only and posts three events; on
     * failure it only hides the HUD, leaving edit mode on for a retry.
     */
    private void uploadCustomerInfo() {
        kProgressHUD.show();
        Map<String, String> params = new HashMap<>();
        params.put("activityId", likeActivityCode);
        params.put("communicationMode", connectWayCode);
        params.put("communicationTime", connectTime);
        params.put("customerId", "" + customerId);
        params.put("customerLevel", customerClassCode);
        params.put("infoChannel", fromByCode);
        params.put("intentionCarId", likeCarTypeCode);
        params.put("mobile", phone);
        params.put("name", name);
        params.put("remark", other);
        // Sex is the one optional key: it is left out when no code is known, while every other key
        // is put in even when its value is empty or null.
        if (!TextUtils.isEmpty(sexCode)) {
            params.put("sex", sexCode);
        }
        params.put("weChatNo", weixin);
        params.put("register", "2");
        HttpManager.loadForPost(WebApi.MAINTAIN_CUSTOMER, getActivity(), params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                kProgressHUD.dismiss();
                CommonResponse commonResponse = JSON.parseObject(json, CommonResponse.class);
                // Success means errcode equals the app's success code string; any other code shows
                // the server's error.
                if (commonResponse.getErrcode().equals(getResources().getString(R.string.error_code_success))) {
                    ToastUtil.showText("保存成功");
                    scrollView.scrollTo(0, 0);
                    setViewEnable(false);
                    setImageViewGoVisibility(false);
                    tvButtonSubmit.setText(getResources().getString(R.string.customer_info_alter));
                    setTextColor(false);
                    // A blank submitted name is not broadcast; the field falls back to oldName, so
                    // the display keeps the last known name.
                    if (!TextUtils.isEmpty(name)) {
                        EventBus.getDefault().post(new EventAlterCustomerName(name));
                        oldName = name;
                    } else {
                        etName.setText(oldName);
                    }
                    EventBus.getDefault().post(new RefreshCustomer());
                    // This fragment's own handler reloads only on type 2, so posting type 1 does
                    // not make it fetch its details again.
                    EventBus.getDefault().post(new EventRefreshCustomerInfo(1));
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

    /**
     * Public so the event handler can reload. It overwrites views and code fields from the
     * response, but several views (source, contact way, time, car, class) are left as they were
     * when the response lacks their value.
     */
    public void getCustomerDetail() {
        kProgressHUD.show();
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", "" + customerId);
        HttpManager.loadForPost(WebApi.GET_USER_DETAIL, getActivity(), params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                kProgressHUD.dismiss();
                CustomerDetailResponse customerDetailResponse = JSON.parseObject(json, CustomerDetailResponse.class);
                if (customerDetailResponse.getErrcode().equals(getResources().getString(R.string.error_code_success))) {
                    etPhone.setText(customerDetailResponse.getData().getMobile());
                    fromByCode = customerDetailResponse.getData().getInfoChannel();
                    // Names for picker codes are looked up in DictionaryManager maps keyed by the
                    // code.
                    if (!TextUtils.isEmpty(fromByCode))
                        tvFrom.setText(DictionaryManager.infoChannelMap.get(fromByCode));
                    oldName = customerDetailResponse.getData().getName();
                    etName.setText(customerDetailResponse.getData().getName());
                    // An empty value also clears the hint, so a read-only field shows blank
                    // instead of an input prompt.
                    if (TextUtils.isEmpty(customerDetailResponse.getData().getName()))
                        etName.setHint("");
                    sexCode = customerDetailResponse.getData().getSex();
                    if (!TextUtils.isEmpty(sexCode))
                        tvSex.setText(DictionaryManager.sexMap.get(sexCode));
                    else
                        tvSex.setText("");
                    if (!TextUtils.isEmpty(customerDetailResponse.getData().getWeChatNo()))
                        etWeixin.setText(customerDetailResponse.getData().getWeChatNo());
                    else {
                        etWeixin.setHint("");
                    }
                    connectWayCode = customerDetailResponse.getData().getCommunicationMode();
                    if (!TextUtils.isEmpty(connectWayCode))
                        tvConnectWay.setText(DictionaryManager.communicationTypeMap.get(connectWayCode));
                    String time = customerDetailResponse.getData().getCommunicationTime();
                    if (!TextUtils.isEmpty(time)) {
                        // Drops everything from the last colon on. Example: a value ending in
                        // "10:30:00" is shown as "10:30".
                        time = time.substring(0, time.lastIndexOf(":"));
                        tvConnectTime.setText(time);
                    }
                    likeCarTypeCode = customerDetailResponse.getData().getIntentionCarId();
                    // The car name comes straight from the response rather than from a dictionary
                    // map.
                    if (!TextUtils.isEmpty(likeCarTypeCode))
                        tvLikeCarType.setText(customerDetailResponse.getData().getCarName());
                    customerClassCode = customerDetailResponse.getData().getCustomerLevel();
                    if (!TextUtils.isEmpty(customerClassCode))
                        tvCustomerClass.setText(DictionaryManager.customerLevelMap.get(customerClassCode));
                    if (!TextUtils.isEmpty(customerDetailResponse.getData().getRemark()))
                        etOther.setText(customerDetailResponse.getData().getRemark());
                    else
                        etOther.setHint("");
                } else {
                    ToastUtil.showErrorMsg(customerDetailResponse, json);
                }
            }

            @Override
            public void onFailure(String error) {
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * Builds the single option picker shared by all option fields. The selection callback switches
     * on tag and uses options1 as an index into that tag's list; onViewClicked sets tag and
     * setPicker together for every option field, so the index is applied to the list that was
     * shown.
     */
    private void initOptionPickView() {
        optionsPickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each branch stores the code for the upload, shows the chosen name and colors it
                // black to mark it as picked.
                switch (tag) {
                    case FROM:
                        if (fromList != null) {
                            Dictionary optionBean = fromList.get(options1);
                            fromByCode = optionBean.getCode();
                            tvFrom.setText(optionBean.getCodeName());
                            tvFrom.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                        }
                        break;
                    case SEX:
                        if (sexList != null) {
                            Dictionary optionBean = sexList.get(options1);
                            sexCode = optionBean.getCode();
                            tvSex.setText(optionBean.getCodeName());
                            tvSex.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                        }
                        break;
                    case CAR:
                        if (carList != null) {
                            Dictionary optionBean = carList.get(options1);
                            likeCarTypeCode = optionBean.getCode();
                            tvLikeCarType.setText(optionBean.getCodeName());
                            tvLikeCarType.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                        }
                        break;
                    case CLASS:
                        if (classList != null) {
                            Dictionary optionBean = classList.get(options1);
                            customerClassCode = optionBean.getCode();
                            tvCustomerClass.setText(optionBean.getCodeName());
                            tvCustomerClass.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                        }
                        break;
                    case LIKE_ACTIVITY:
                        if (likeActivityList != null) {
                            Dictionary optionBean = likeActivityList.get(options1);
                            likeActivityCode = optionBean.getCode();
                            tvLikeActivity.setText(optionBean.getCodeName());
                            tvLikeActivity.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                        }
                        break;
                    case CONNECT_WAY:
                        if (connectWayList != null) {
                            Dictionary optionBean = connectWayList.get(options1);
                            connectWayCode = optionBean.getCode();
                            tvConnectWay.setText(optionBean.getCodeName());
                            tvConnectWay.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
                        }
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finish closes the dialog and then has the picker report the current
                        // choice, which runs the selection callback above; cancel only closes it,
                        // changing nothing.
                        optionsPickerView.dismiss();
                        optionsPickerView.returnData();
                    }
                });
            }
        }).isDialog(true).build();
    }

    private TimePickerView timePickerView;

    /**
     * Builds the contact-time picker; it opens at the current moment and only allows dates between
     * startDate and endDate, where Calendar months count from 0. The chosen date is formatted by
     * DateUtil straight into tvConnectTime; no field holds it until checkInfo reads the text back.
     */
    private void initTimerPickView() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2064, 11, 31);
        timePickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvConnectTime.setText(DateUtil.dateToString(date));
                tvConnectTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the choice is reported before the dialog closes, the reverse of the
                        // option picker's finish button.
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
        }).setType(new boolean[]{true, true, true, true, true, false}).isCenterLabel(false).setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary)).build();
    }

    /**
     * Copies every input's trimmed text into fields and returns the first failing check's message,
     * or an empty string. Order: phone empty, phone rejected by Tools.isPhone, then source,
     * contact way, contact time, car and class still equal to customer_info_please_choose.
     * Example: a valid phone with the source unchosen returns customer_info_please_choose_form.
     * Name, sex, weixin, activity and remark are not checked.
     */
    private String checkInfo() {
        phone = etPhone.getText().toString().trim();
        from = tvFrom.getText().toString().trim();
        connectTime = tvConnectTime.getText().toString().trim();
        name = etName.getText().toString().trim();
        sex = tvSex.getText().toString().trim();
        weixin = etWeixin.getText().toString().trim();
        connectWay = tvConnectWay.getText().toString().trim();
        likeCarType = tvLikeCarType.getText().toString().trim();
        customerClass = tvCustomerClass.getText().toString().trim();
        likeActivity = tvLikeActivity.getText().toString().trim();
        other = etOther.getText().toString().trim();
        return TextUtils.isEmpty(phone) ? getResources().getString(R.string.customer_info_hint_phone) :
                !Tools.isPhone(phone) ? getResources().getString(R.string.customer_info_hint_right_phone) :
                        from.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_form) :
                                connectWay.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_connect_way) :
                                        connectTime.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_connect_time) :
                                                likeCarType.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_like_car_type) :
                                                        customerClass.equals(getResources().getString(R.string.customer_info_please_choose)) ? getResources().getString(R.string.customer_info_please_choose_customer_class) :
                                                                "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound field to null through the view binder.
        ButterKnife.unbind(this);
    }

    /**
     * Only gaining focus matters: the cursor jumps to the end of the text already in the field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_phone:
                    etPhone.setSelection(etPhone.length());
                    break;
                case R.id.et_name:
                    etName.setSelection(etName.length());
                    break;
                case R.id.et_weixin:
                    etWeixin.setSelection(etWeixin.length());
                    break;
                case R.id.et_other:
                    etOther.setSelection(etOther.length());
                    break;
            }
        }
    }

    /**
     * Enables or disables all picker fields and inputs, except that enabling skips etPhone. Trace:
     * enable true with etPhone gives false || false, so it stays disabled; enable false disables
     * all four. After init the phone field therefore stays read-only in both modes.
     */
    private void setViewEnable(boolean enable) {
        for (TextView aTvSelect : tvSelect) {
            aTvSelect.setEnabled(enable);
        }
        for (EditText anEtInput : etInput) {
            if (!enable || !anEtInput.equals(etPhone)) {
                anEtInput.setEnabled(enable);
            }
        }
    }

    /**
     * Edit mode shows every arrow except ivGo1, which stays hidden as init left it; read-only mode
     * hides all eleven.
     */
    private void setImageViewGoVisibility(boolean isVisible) {
        for (ImageView anIvGo : ivGo) {
            if (isVisible) {
                if (!anIvGo.equals(ivGo1)) {
                    anIvGo.setVisibility(View.VISIBLE);
                }
            } else {
                anIvGo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches picker texts and inputs between edit and read-only looks. In edit mode an empty
     * picker field gets "请选择", text containing "请" is treated as a placeholder and colored
     * normal_text_color, and real values turn half black; read-only mode clears any text
     * containing "请". Empty inputs get the hint "请输入" only while editing.
     */
    private void setTextColor(boolean isEdit) {
        for (TextView aTvSelect : tvSelect) {
            if (isEdit) {
                if (TextUtils.isEmpty(aTvSelect.getText().toString().trim())) {
                    aTvSelect.setText("请选择");
                }
                if (aTvSelect.getText().toString().trim().contains("请")) {
                    aTvSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color));
                } else {
                    aTvSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_half_black));
                }
            } else {
                if (aTvSelect.getText().toString().trim().contains("请")) {
                    aTvSelect.setText("");
                }
                aTvSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color));
            }
        }
        for (EditText anEtInput : etInput) {
            if (isEdit) {
                if (TextUtils.isEmpty(anEtInput.getText().toString().trim())) {
                    anEtInput.setHint("请输入");
                }
                anEtInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_half_black));
            } else {
                if (TextUtils.isEmpty(anEtInput.getText().toString().trim())) {
                    anEtInput.setHint("");
                }
                anEtInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color));
            }
        }
    }

    /**
     * The superclass handler runs first. An EventSelectCar of type 2 sets the car code and name
     * and marks the field as picked; an EventRefreshCustomerInfo of type 2 reloads the details
     * from the server; other types are ignored here.
     */
    @Override
    public void onEventMianThread(Object object) {
        super.onEventMianThread(object);
        if (object instanceof EventSelectCar) {
            EventSelectCar eventSelectCar = (EventSelectCar) object;
            if (eventSelectCar.getType() == 2) {
                // The car id becomes the string code that the upload sends as intentionCarId.
                likeCarTypeCode = "" + eventSelectCar.getCarId();
                selectCarName = eventSelectCar.getCarName();
                tvLikeCarType.setText(selectCarName);
                tvLikeCarType.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_half_black));
            }
        }
        if (object instanceof EventRefreshCustomerInfo) {
            EventRefreshCustomerInfo eventRefreshCustomerInfo = (EventRefreshCustomerInfo) object;
            if (eventRefreshCustomerInfo.getType() == 2) {
                getCustomerDetail();
            }
        }
    }
}
