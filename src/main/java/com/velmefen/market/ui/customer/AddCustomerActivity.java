/*
 * Runs a form for creating a customer record. Typing an 11-character phone that passes
 * Tools.isPhone asks the server whether that mobile already exists; if the reply says it does, a
 * dialog offers to open that customer's detail screen instead. Source channel, sex and activity
 * are chosen through one shared picker whose current purpose is tracked in tag, and the chosen
 * codes are kept in fields. The save text validates phone and channel, posts the form, posts
 * RefreshCustomer on success and closes the screen. Title and save visibility come from
 * button-control rows in the local database and are read again after a login event.
 */
package com.velmefen.market.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.CommonResponse;
import com.velmefen.market.support.bean.CustomIsExistsResponse;
import com.velmefen.market.support.bean.Dictionary;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.event.RefreshCustomer;
import com.velmefen.market.support.manager.DictionaryManager;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.CharFilter;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.Tools;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.support.view.pickview.OptionsPickerView;
import com.velmefen.market.support.view.pickview.listener.CustomListener;
import com.velmefen.market.ui.info.CustomerInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses BaseActivity's progress helpers and overrides its onEventMainThread hook.
 */
public class AddCustomerActivity extends BaseActivity implements View.OnFocusChangeListener {


    /**
     * Keys looked up in the button-control table; the tags array pairs each with the type at the
     * same index in types.
     */
    private static final String ADD_CUSTOMER = "addCustomer";
    private static final String SAVE = "save";
    private static final int FROM = 1;
    private static final int SEX = 2;
    /**
     * Which picker is open, set to FROM, SEX or LIKE_ACTIVITY just before show so the shared
     * select listener knows which list and field the chosen index belongs to; it is 0 until a
     * picker is first opened.
     */
    private int tag = 0;
    private static final int LIKE_ACTIVITY = 3;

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
    @Bind(R.id.textView2)
    TextView textView2;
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
    @Bind(R.id.et_other)
    EditText etOther;
    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.tv_like_activity)
    TextView tvLikeActivity;
    @Bind(R.id.ll_like_activity)
    LinearLayout llLikeActivity;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.ll_from)
    LinearLayout llFrom;

    /**
     * A single picker serves all three choices; setPicker swaps its list each time it opens.
     */
    private OptionsPickerView pickerView;

    /**
     * init replaces the first two lists with references shared with DictionaryManager; the
     * activity list keeps this instance and receives two fixed entries.
     */
    private List<Dictionary> fromOptionList = new ArrayList<>();
    private List<Dictionary> sexOptionList = new ArrayList<>();
    private List<Dictionary> likeActivityOptionList = new ArrayList<>();

    /**
     * infoChannel stays null until a channel is picked. sexCode is sent only when set. activityId
     * starts at "0", the code of the first fixed activity entry, so it is sent even if that picker
     * is never opened.
     */
    private String infoChannel;
    private String sexCode;
    private String activityId = "0";
    /**
     * name, phone, customerId and operateAuth are filled from an existing-customer reply and
     * passed to the detail screen; phone is also overwritten by check() with the typed number
     * before saving.
     */
    private String name;
    private String phone;
    private int customerId;
    private int operateAuth = 0;

    private String[] tags = new String[]{ADD_CUSTOMER, SAVE};
    private String[] types = new String[]{"1", "2"};

    private CommonDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initControlView();

        fromOptionList = DictionaryManager.listInfoChannel;
        sexOptionList = DictionaryManager.listSex;

        // The activity choices are two fixed entries with codes "0" and "1", not dictionary data.
        Dictionary bean1 = new Dictionary("0", "388活动");
        Dictionary bean2 = new Dictionary("1", "488活动");
        likeActivityOptionList.add(bean1);
        likeActivityOptionList.add(bean2);

        etPhone.requestFocus();
        // The phone field takes focus but the keyboard stays hidden at start, and the layout
        // resizes when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // clickListener is a field initialiser, so it is already set when onCreate calls init; the
        // dialog is built once and reused for every matching lookup.
        tipDialog = new CommonDialog(this, getResources().getString(R.string.add_customer_tip_user_is_in), getResources().getString(R.string.add_customer_cancel),
                getResources().getString(R.string.add_customer_tip_button), clickListener);

        etName.setFilters(new InputFilter[]{new CharFilter(16)});
        etWeixin.setFilters(new InputFilter[]{new CharFilter(32)});
        etOther.setFilters(new InputFilter[]{new CharFilter(250)});

        etPhone.setOnFocusChangeListener(this);
        etWeixin.setOnFocusChangeListener(this);
        etName.setOnFocusChangeListener(this);
        etOther.setOnFocusChangeListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires only when the text is exactly 11 characters long, e.g. on
                // typing the eleventh digit; 10 or 12 characters trigger nothing, and deleting and
                // retyping one digit fires it again.
                if (s.toString().length() == 11) {
                    if (!Tools.isPhone(s.toString())) {
                        ToastUtil.showText(getResources().getString(R.string.add_customer_please_input_right_phone));
                    } else {
                        loadCustomerIsExists(s.toString());
                    }
                }
            }
        });
        initOptionPickView();
    }

    /**
     * Posts the mobile to IS_EXISTS behind a progress indicator that both callbacks dismiss. A
     * success code means the number is free and nothing more happens. The existing-customer code
     * stores the returned id, mobile, name and operateAuth and shows tipDialog, and any other code
     * becomes an error toast. On failure only the indicator is dismissed.
     */
    private void loadCustomerIsExists(String mobile) {
        DebugLog.i("lcb", mobile);
        showKProgress();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpManager.loadForPost(WebApi.IS_EXISTS, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                // The keyboard is closed for any reply that reaches this callback, before its code
                // is examined.
                KeyBoardUtil.closeKeybord(AddCustomerActivity.this);
                CustomIsExistsResponse response = JSON.parseObject(json, CustomIsExistsResponse.class);
                if (!response.getErrcode().equals(getString(R.string.error_code_success))) {
                    // 1025: the customer with this mobile already exists
                    if ("1025".equals(response.getErrcode())) {
                        customerId = response.getData().getCustomerId();
                        phone = response.getData().getMobile();
                        name = response.getData().getName();
                        operateAuth = response.getData().getOperateAuth();
                        tipDialog.show();
                    } else {
                        ToastUtil.showErrorMsg(response, json);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
            }
        });
    }

    /**
     * confirmed is true for the confirm button. This screen is finished so that going back from the detail
     * screen does not return to the half-filled form.
     */
    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean confirmed) {
            if (confirmed) {
                // The extras carry the values stored from the last existing-customer reply, not
                // the current form contents.
                Intent intent = new Intent(AddCustomerActivity.this, CustomerInfoActivity.class);
                intent.putExtra("CustomerId", customerId);
                intent.putExtra("CustomerName", name);
                intent.putExtra("CustomerPhone", phone);
                intent.putExtra("operateAuth", operateAuth);
                finish();
                startActivity(intent);
            }
        }
    };

    /**
     * For each key, a missing control row hides the matching view (title for ADD_CUSTOMER, save
     * text for SAVE), and a present row shows it labelled with the row's name; with no SAVE row
     * the form has no visible save action.
     */
    private void initControlView() {
        for (int i = 0; i < tags.length; i++) {
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i]);
            switch (tags[i]) {
                case ADD_CUSTOMER:
                    if (buttonControl == null) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setText(buttonControl.getName());
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                    break;
                case SAVE:
                    if (buttonControl == null) {
                        tvRight.setVisibility(View.GONE);
                    } else {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(buttonControl.getName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.ll_sex, R.id.ll_from, R.id.ll_back, R.id.tv_right, R.id.ll_like_activity})
    public void onViewClicked(View view) {
        // One handler serves all five clickable views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.ll_from:
                tag = FROM;
                // tag is set before setPicker and show, so a confirmed choice is applied to this
                // list and its text view.
                pickerView.setPicker(fromOptionList);
                pickerView.show();
                break;
            case R.id.ll_like_activity:
                tag = LIKE_ACTIVITY;
                pickerView.setPicker(likeActivityOptionList);
                pickerView.show();
                break;
            case R.id.ll_sex:
                tag = SEX;
                pickerView.setPicker(sexOptionList);
                pickerView.show();
                break;
            case R.id.ll_back:
                KeyBoardUtil.closeKeybord(this);
                finish();
                break;
            case R.id.tv_right:
                // This local name shadows the name field, which keeps the value from the lookup
                // reply.
                String name = etName.getText().toString().trim();
                String weChatNo = etWeixin.getText().toString().trim();
                String remark = etOther.getText().toString().trim();
                // check() must run before the map is filled, because it stores the typed number in
                // phone, which is then sent as mobile. An empty result means the form passed; any
                // other result is the message to toast.
                String checkInfo = check();
                if (TextUtils.isEmpty(checkInfo)) {
                    showKProgress();
                    // mobile, infoChannel and activityId are always sent; name, sex, weChatNo and
                    // remark are sent only when non-empty; register is always "2".
                    Map<String, String> param = new HashMap<>(10);
                    param.put("mobile", phone);
                    param.put("infoChannel", infoChannel);
                    param.put("activityId", activityId);
                    if (!TextUtils.isEmpty(name)) {
                        param.put("name", name);
                    }
                    if (!TextUtils.isEmpty(sexCode)) {
                        param.put("sex", sexCode);
                    }
                    if (!TextUtils.isEmpty(weChatNo)) {
                        param.put("weChatNo", weChatNo);
                    }
                    if (!TextUtils.isEmpty(remark)) {
                        param.put("remark", remark);
                    }
                    param.put("register", "2");
                    HttpManager.loadForPost(WebApi.NEW_CUSTOMER, this, param, new OkHttpUtil.HttpCallBack() {
                        @Override
                        public void onSuccss(String json) {
                            dismissKProgress();
                            CommonResponse response = JSON.parseObject(json, CommonResponse.class);
                            if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                                // The event goes to the default EventBus before the screen closes;
                                // on an error code the form stays open with its contents for
                                // another try.
                                EventBus.getDefault().post(new RefreshCustomer());
                                ToastUtil.showText("新建客户成功");
                                finish();
                            } else {
                                ToastUtil.showErrorMsg(response, json);
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            dismissKProgress();
                        }
                    });
                } else {
                    ToastUtil.showText(checkInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the shared picker once. The select listener copies the chosen entry's code into the
     * field for the current tag, shows its name in the matching text view and switches that text
     * to the normal black color. In the custom layout, cancel only dismisses, while finish calls
     * returnData and then dismisses.
     */
    private void initOptionPickView() {
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (tag) {
                    case FROM:
                        if (fromOptionList != null) {
                            // options1 is the index in the first picker column, e.g. 0 picks the
                            // first channel entry; the other two columns are ignored.
                            Dictionary from = fromOptionList.get(options1);
                            infoChannel = String.valueOf(from.getCode());
                            tvFrom.setText(from.getCodeName());
                            tvFrom.setTextColor(ContextCompat.getColor(AddCustomerActivity.this, R.color.normal_text_color_black));
                        }
                        break;
                    case SEX:
                        if (sexOptionList != null) {
                            Dictionary optionBean = sexOptionList.get(options1);
                            sexCode = String.valueOf(optionBean.getCode());
                            tvSex.setText(optionBean.getCodeName());
                            tvSex.setTextColor(ContextCompat.getColor(AddCustomerActivity.this, R.color.normal_text_color_black));
                        }
                        break;

                    case LIKE_ACTIVITY:
                        if (likeActivityOptionList != null) {
                            Dictionary like = likeActivityOptionList.get(options1);
                            activityId = String.valueOf(like.getCode());
                            tvLikeActivity.setText(like.getCodeName());
                            tvLikeActivity.setTextColor(ContextCompat.getColor(AddCustomerActivity.this, R.color.normal_text_color_black));
                        }
                    default:
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();

                    }
                });
            }
        })
                .isDialog(true)
                .build();
    }


    /**
     * Checks in order: empty phone, then a phone rejected by Tools.isPhone, then a channel never
     * picked. A channel counts as unpicked while tvFrom still shows the add_customer_hint_from
     * text, which the select listener replaces with the entry name; that same text is returned as
     * the message.
     */
    private String check() {
        phone = etPhone.getText().toString().trim();
        final String infoFromBy = tvFrom.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return getResources().getString(R.string.add_customer_please_input_phone);
        } else if (!Tools.isPhone(phone)) {
            return getResources().getString(R.string.add_customer_please_input_right_phone);
        } else if (infoFromBy.equals(getResources().getString(R.string.add_customer_hint_from))) {
            return getResources().getString(R.string.add_customer_hint_from);
        } else {
            return "";
        }
    }

    /**
     * Moves the caret to the end of whichever of the four inputs gains focus; losing focus does
     * nothing.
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
                default:
                    break;
            }
        }
    }

    /**
     * After a login event the control rows are read again, and if the typed number is already 11
     * characters the same check as the text watcher runs, repeating the existence lookup for it.
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof EventLoginSuccess) {
            initControlView();
            String mobile = etPhone.getText().toString().trim();
            if (mobile.length() == 11) {
                if (!Tools.isPhone(mobile)) {
                    ToastUtil.showText(getResources().getString(R.string.add_customer_please_input_right_phone));
                } else {
                    loadCustomerIsExists(mobile);
                }
            }
        }
    }
}
