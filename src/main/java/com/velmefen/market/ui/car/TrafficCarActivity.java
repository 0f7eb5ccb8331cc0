/*
 * Drives the delivery screen for one order, whose id comes from the "orderid" intent extra. On
 * start it applies the stored button controls. It then fetches the order's delivery record, which
 * fills in the car name, the chosen staff member and the remote media list, and records whether
 * any media exist. Typing in the staff field queries a staff list, and picking a row sets the
 * staff id on carInfo. The upload row opens UploadJiaoCheActivity with the chosen media JSON, and
 * submit posts carInfo together with the media list. The preferences file named "carinfo" plus the
 * order id is shared state: it is read and written here and cleared after a successful submit.
 */
package com.velmefen.market.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.BuyerMaterial;
import com.velmefen.market.support.bean.DeliveryIdResponse;
import com.velmefen.market.support.bean.DeliveryItem;
import com.velmefen.market.support.bean.JiaocheResponse;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.bean.StaffListResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.event.RefleshCarInfo;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.SPUtilCommon;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//交车
public class TrafficCarActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_button_ok)
    TextView tvButtonOk;

    @Bind(R.id.tv_car_brand)
    TextView tvCarBrand;
    @Bind(R.id.etStaff)
    EditText etStaff;
    @Bind(R.id.lvStaffList)
    ListView lvStaffList;
    @Bind(R.id.uploadJiaoChe)
    LinearLayout uploadJiaoChe;
    @Bind(R.id.tvNoDate)
    TextView tvNoDate;
    @Bind(R.id.tv_upload_material)
    TextView tvUploadMaterial;
    @Bind(R.id.llRoot)
    LinearLayout llRoot;

    /**
     * Read from the intent in init() before the delivery load. It forms the GET path and the name
     * of every per-order preferences file used here.
     */
    String orderid;
    MyCommonAdapter adapter;
    /**
     * True while the user is editing the staff field. afterTextChanged uses it to tell real
     * typing, which runs a staff query, from a setText call made by code, which only hides the
     * list.
     */
    boolean isFocus;
    private String staff;
    /**
     * Holds the last staff query result. Item clicks index into it by position, which works
     * because loadstafflist hands this same list to the adapter.
     */
    List<StaffListResponse.DataBean> listStaff;
    public String domain;
    private int staffId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_car);
        ButterKnife.bind(this);
        // uploadDelivery strips this prefix from media URLs, so it must be read before any submit.
        domain = SPUtil.getInstance().get("domain", "");
        getWindow().setBackgroundDrawableResource(R.color.line);
        init();

    }

    private void init() {
        initControlView();
        // Must be set before loaddeliveryByOrderId, because convertList skips any URL that
        // contains this path.
        sdPath = Environment.getExternalStorageDirectory().getPath();
        // The root and submit button stay hidden until the delivery request answers, whatever
        // initControlView() just set for the button; the button then shows only on success.
        llRoot.setVisibility(View.GONE);
        tvButtonOk.setVisibility(View.GONE);
        // The adapter has to exist before any staff query callback calls adapter.setData.
        initadapter();//初始化员工列表适配器
        orderid = getIntent().getStringExtra("orderid");
        initListener();//添加事件
        loaddeliveryByOrderId();//加载订单交车页面
    }

    private void initControlView() {
        // Walks the parallel tags and types arrays, so both arrays must keep the same length. When
        // a stored control exists for a tag, it supplies the label and makes the view visible.
        // When none exists, the view is hidden.
        for (int i = 0; i < tags.length; i++) {
            ButtonControl control = DBManager.getInstance().queryControlButton(tags[i], types[i]);
            switch (tags[i]) {
                case DELIVER_CAR:
                    if (control == null) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setText(control.getName());
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                    break;

                case UPLOAD_DELIVER_INFO:
                    if (control == null) {
                        uploadJiaoChe.setVisibility(View.GONE);
                    } else {
                        tvUploadMaterial.setText(control.getName());
                        uploadJiaoChe.setVisibility(View.VISIBLE);
                    }
                    break;
                case SUBMIT:
                    if (control == null) {
                        tvButtonOk.setVisibility(View.GONE);
                    } else {
                        tvButtonOk.setText(control.getName());
                        tvButtonOk.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    private void initListener() {
        etStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFocus = true;
                staff = etStaff.getText().toString().trim();
                // 获取焦点时，将光标放置在文本最后位置
                etStaff.setSelection(etStaff.getText().toString().trim().length());
                // Only non-empty trimmed text starts a query; an empty field leaves the list as it
                // is.
                if (!TextUtils.isEmpty(staff)) {
                    loadstafflist(staff);
                }
            }
        });
        etStaff.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus behaves like a click and queries with the current text. Losing
                // focus marks later text changes as coming from code.
                if (hasFocus) {
                    isFocus = true;
                    staff = etStaff.getText().toString().trim();
                    if (!TextUtils.isEmpty(staff)) {
                        loadstafflist(staff);
                    }
                } else {
                    isFocus = false;
                }
            }
        });
        etStaff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the click and focus listeners, this handler does not trim the text before
                // querying.
                staff = s.toString();
                if (isFocus) {//输入框的方法
                    // Clearing the field hides both the list and the empty-state text. It also
                    // brings back the upload row, which a successful query had hidden.
                    if (s.length() == 0) {
                        tvNoDate.setVisibility(View.GONE);
                        lvStaffList.setVisibility(View.GONE);
                        uploadJiaoChe.setVisibility(View.VISIBLE);
                    } else {
                        loadstafflist(staff);
                    }
                } else {//选择后的方法
                    // This branch also runs when loaddeliveryByOrderId fills the field while the
                    // field has no focus.
                    tvNoDate.setVisibility(View.GONE);
                    lvStaffList.setVisibility(View.GONE);
                    uploadJiaoChe.setVisibility(View.VISIBLE);
                }
            }
        });
        lvStaffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is saved under the per-order preferences as "staff" and "staffId". It
                // is therefore cleared along with the rest of the order's data after a successful
                // submit.
                SPUtilCommon.put(TrafficCarActivity.this, "carinfo" + orderid, "staff", listStaff.get(position).getName());
                SPUtilCommon.put(TrafficCarActivity.this, "carinfo" + orderid, "staffId", listStaff.get(position).getId());
                staffId = listStaff.get(position).getId();
                tvNoDate.setVisibility(View.GONE);
                lvStaffList.setVisibility(View.GONE);
                uploadJiaoChe.setVisibility(View.VISIBLE);
                // isFocus is cleared before setText. The watcher then takes the non-typing branch
                // and hides the list, instead of querying again for the chosen name.
                isFocus = false;
                etStaff.setText(listStaff.get(position).getName());
                // 将光标放置在文本最后位置
                etStaff.setSelection(etStaff.getText().toString().trim().length());
                KeyBoardUtil.closeKeybord(TrafficCarActivity.this);
                // carInfo is null when the delivery reply had none; the pick still needs a holder.
                if (carInfo == null) {
                    carInfo = new DeliveryIdResponse.DataBean.CarInfoBean();
                }
                // The id is stored on carInfo as a string. uploadDelivery sends carInfo as is.
                carInfo.setStaffId(String.valueOf(staffId));
            }
        });
    }

    private void loadstafflist(String name) {
        // An empty name is sent as two double-quote characters. The callers shown here pass only
        // non-empty text.
        String nameParam = (TextUtils.isEmpty(name) ? "\"\"" : name);
        String url = WebApi.STAFF_LIST;
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("name", nameParam);
        // Requests page 0 with at most 30 rows, so no more than 30 matches can be listed.
        exParams.put("pageNumber", "0");
        exParams.put("pageSize", "30");
        HttpManager.loadForGet(url, this, exParams, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                StaffListResponse jsonresponse = JSON.parseObject(response, StaffListResponse.class);
                // The success check here compares against the literal "0". The delivery calls
                // compare against R.string.error_code_success instead.
                if (jsonresponse.getErrcode().equals("0")) {
                    // While results or the empty-state text are on screen, the upload row stays
                    // hidden. It comes back when the field is cleared or a row is picked.
                    uploadJiaoChe.setVisibility(View.GONE);
                    listStaff = jsonresponse.getData();
                    if (listStaff.isEmpty()) {
                        tvNoDate.setVisibility(View.VISIBLE);
                        lvStaffList.setVisibility(View.GONE);
                    } else {
                        lvStaffList.setVisibility(View.VISIBLE);
                        tvNoDate.setVisibility(View.GONE);
                    }
                    adapter.setData(listStaff);
                } else {
                    ToastUtil.showErrorMsg(jsonresponse, response);
                }
            }

            // A failure is ignored, so the current list and view visibility stay unchanged.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void initadapter() {
        // Each row of item_staff shows only the staff member's name, which processItemView sets.
        adapter = new MyCommonAdapter<StaffListResponse.DataBean>(TrafficCarActivity.this, R.layout.item_staff) {
            @Override
            public void setItemView(MyViewHolder helper, StaffListResponse.DataBean item, int position) {
                processItemView(helper, item, position);

            }
        };
        lvStaffList.setAdapter(adapter);
    }

    private void processItemView(MyCommonAdapter.MyViewHolder helper, StaffListResponse.DataBean item, int position) {
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getName());
    }

    private void loaddeliveryByOrderId() {
        showKProgress();
        // The path is DELIVERY, then File.separator, then the order id, with no query parameters.
        HttpManager.loadForGet(WebApi.DELIVERY + File.separator + orderid, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                // The root is shown on any reply that parses, whatever its errcode.
                llRoot.setVisibility(View.VISIBLE);
                // The progress dialog is dismissed on both the success path and the failure path.
                dismissKProgress();
                DeliveryIdResponse jsonObj = JSON.parseObject(response, DeliveryIdResponse.class);
                if (jsonObj.getErrcode().equals(getString(R.string.error_code_success))) {
                    // The submit button shows only with its stored control, as in initControlView().
                    if (DBManager.getInstance().queryControlButton(SUBMIT, types[2]) != null) {
                        tvButtonOk.setVisibility(View.VISIBLE);
                    }
                    DeliveryIdResponse.DataBean dataBean = jsonObj.getData();
                    if (dataBean != null) {
                        if (!TextUtils.isEmpty(dataBean.getCarName())) {
                            tvCarBrand.setText(dataBean.getCarName());
                        }
                        // carInfo is replaced by the reply's car info, which may be null. The item
                        // click handles the null case.
                        carInfo = dataBean.getCarInfo();
                        if (carInfo != null) { //用户交车信息
                            String staffId = carInfo.getStaffId();
                            // The saved staff name is shown only when both the id and the name are
                            // present. When the field is not focused, the watcher then just hides
                            // the list.
                            if (!TextUtils.isEmpty(staffId)) {
                                String staff = dataBean.getStaff();
                                if (!TextUtils.isEmpty(staff)) {
                                    etStaff.setText(staff);
                                    carInfo.setStaffId(staffId);
                                }
                            }
                            List<DeliveryIdResponse.DataBean.PhotoVideosBean> listPhoto = dataBean.getPhotoVideos(); //车辆信息照片等资料
                            if (listPhoto != null) {
                                // The photo beans are converted to MediaInfo by serialising them
                                // to JSON and parsing the result back, which maps fields by name.
                                // Circular reference detection is turned off, so a repeated object
                                // is written out in full rather than as a reference.
                                String phototext = JSON.toJSONString(listPhoto, SerializerFeature.DisableCircularReferenceDetect);
                                List<MediaInfo> listPhoteinfo = JSON.parseArray(phototext, MediaInfo.class);
                                if (!listPhoteinfo.isEmpty()) {
                                    // uploadComplete is set to true whenever the reply lists any
                                    // media, even entries that convertList later skips.
                                    // uploadDelivery refuses to submit until it is true.
                                    SPUtilCommon.put(TrafficCarActivity.this, "carinfo" + orderid, "uploadComplete", true);
                                } else {
                                    SPUtilCommon.put(TrafficCarActivity.this, "carinfo" + orderid, "uploadComplete", false);
                                }
                                // convertList appends to the list field, so a reload after login
                                // empties it first; romotePhotoVideos is the JSON of that list.
                                list.clear();
                                convertList(listPhoteinfo, list);
                                romotePhotoVideos = JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect);
                            }
                        }
                    }

                } else {
                    ToastUtil.showErrorMsg(jsonObj, response);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissKProgress();
            }
        });
    }

    @OnClick({R.id.uploadJiaoChe, R.id.tv_button_ok, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uploadJiaoChe: {
                String cachephotoVideos = (String) SPUtilCommon.get(this, "carinfo" + orderid, "photoCacheVideo", "");
                // A non-empty cached "photoCacheVideo" string takes precedence. Otherwise the
                // remote JSON is used if present. If both are empty, photoVideos keeps its
                // previous value.
                if (!TextUtils.isEmpty(romotePhotoVideos) && TextUtils.isEmpty(cachephotoVideos)) {
                    photoVideos = romotePhotoVideos;
                }
                if (!TextUtils.isEmpty(cachephotoVideos)) {
                    photoVideos = cachephotoVideos;
                }
                // The upload screen receives the order id and the chosen media JSON as extras.
                Intent intent = new Intent(this, UploadJiaoCheActivity.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("photoVideos", photoVideos);
                startActivity(intent);
                break;
            }
            case R.id.tv_button_ok://提交交车
                uploadDelivery();
                break;
            case R.id.ll_back:
                // The keyboard is closed before finishing so it does not stay open over the
                // previous screen.
                KeyBoardUtil.closeKeybord(this);
                finish();
                break;
        }
    }

    private void uploadDelivery() {
        // Submit is refused with a toast until uploadComplete is true for this order. The delivery
        // load sets it to true when the reply lists media.
        boolean complete = (boolean) SPUtilCommon.get(this, "carinfo" + orderid, "uploadComplete", false);
        if (!complete) {
            ToastUtil.showText("请上传交车资料");
        } else {
            String cachephotoVideos = (String) SPUtilCommon.get(this, "carinfo" + orderid, "photoCacheVideo", "");
            // This uses the same precedence as the upload click: the cached JSON first, then the
            // remote JSON.
            if (!TextUtils.isEmpty(romotePhotoVideos) && TextUtils.isEmpty(cachephotoVideos)) {
                photoVideos = romotePhotoVideos;
            }
            if (!TextUtils.isEmpty(cachephotoVideos)) {
                photoVideos = cachephotoVideos;
            }
            showKProgress();
            // This local list shadows the field of the same name and is parsed from whichever JSON
            // was chosen.
            List<BuyerMaterial.MediaInfoBean> list = JSON.parseArray(photoVideos, BuyerMaterial.MediaInfoBean.class);
            List<BuyerMaterial.MediaInfoBean> listtemp = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                BuyerMaterial.MediaInfoBean bean = list.get(i);
                String url = bean.getUrl();
                // This strips the domain by its length, so it assumes the domain starts the URL.
                // Example: a domain of 20 characters followed by car/a.jpg becomes car/a.jpg. The
                // URLs were decoded when listed, so they are not decoded again.
                if (url.contains(domain)) {
                    int length = domain.length();
                    bean.setUrl(url.substring(length, url.length()));
                } else {
                    bean.setUrl(url);
                }
                bean.setType(bean.getType());
                listtemp.add(bean);
            }
            // The request body is a single form field, "data". It holds the JSON of the order id,
            // carInfo (which carries the picked staff id) and the rewritten media list.
            DeliveryItem deliveryItem = new DeliveryItem();
            deliveryItem.setCarInfo(carInfo);
            deliveryItem.setPhotoVideos(listtemp);
            deliveryItem.setOrderId(orderid);
            String data = JSON.toJSONString(deliveryItem, SerializerFeature.DisableCircularReferenceDetect);
            Map<String, String> param = new HashMap<>();
            param.put("data", data);
            HttpManager.loadForPost(WebApi.DELIVERY, this, param, new OkHttpUtil.HttpCallBack() {
                @Override
                public void onSuccss(String response) {
                    dismissKProgress();
                    JiaocheResponse jsonResponse = JSON.parseObject(response, JiaocheResponse.class);
                    if (jsonResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                        ToastUtil.showText("您已成功上传交车信息");
                        finish();
                        // Clears the whole per-order preferences file, which drops the cached
                        // media, the staff choice and the uploadComplete flag.
                        SPUtilCommon.clear(TrafficCarActivity.this, "carinfo" + orderid);
                        finish();
                        // Posted on the default EventBus so that subscribers can refresh car
                        // information.
                        EventBus.getDefault().post(new RefleshCarInfo());
                    } else {
                        ToastUtil.showErrorMsg(jsonResponse, response);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // The preferences are kept on failure, so the user can submit again.
                    dismissKProgress();
                }
            });
        }
    }

    private void convertList(List<MediaInfo> listPhoteinfo, List<BuyerMaterial.MediaInfoBean> list) {
        // Appends to the given list without clearing it. An entry is kept only if its type and URL
        // are both non-empty and its URL does not contain sdPath. Kept URLs are decoded with
        // URLDecoder; for example, "a%2Fb+c.jpg" becomes "a/b c.jpg".
        for (int i = 0; i < listPhoteinfo.size(); i++) {
            //跳过本地文件
            BuyerMaterial.MediaInfoBean bean = new BuyerMaterial.MediaInfoBean();
            if (!TextUtils.isEmpty(listPhoteinfo.get(i).getType())
                    && !TextUtils.isEmpty(listPhoteinfo.get(i).getUrl()) && !listPhoteinfo.get(i).getUrl().contains(sdPath)) {
                String decoderUrl = URLDecoder.decode(listPhoteinfo.get(i).getUrl());
                bean.setUrl(decoderUrl);
                bean.setType(listPhoteinfo.get(i).getType());
                list.add(bean);
            }
        }
    }


    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // On a login event the button controls are re-applied. The delivery record is reloaded
        // only when the event names this activity's class, and after that the "topActivity"
        // preference is cleared.
        if (object instanceof EventLoginSuccess) {
            initControlView();
            EventLoginSuccess loginEvent = (EventLoginSuccess) object;
            String topActivity = loginEvent.getClassName();
            if (this.getClass().getName().equals(topActivity)) {
                loaddeliveryByOrderId();
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }

    /**
     * Holds the car info from the delivery reply, or a new bean created when a staff row is
     * picked. It is submitted as is, so it is null if neither has happened.
     */
    DeliveryIdResponse.DataBean.CarInfoBean carInfo;
    /**
     * Media converted from the delivery reply. It is cleared and refilled on each reload.
     */
    List<BuyerMaterial.MediaInfoBean> list = new ArrayList<>();
    /**
     * The media JSON passed to the upload screen or parsed on submit, chosen from the cached JSON
     * or romotePhotoVideos.
     */
    private String photoVideos;
    /**
     * The JSON of list after the last delivery load.
     */
    private String romotePhotoVideos;
    private String sdPath;

    private static final String DELIVER_CAR = "deliverCar";
    private static final String UPLOAD_DELIVER_INFO = "uploadDeliverInfo";
    private static final String SUBMIT = "submit";

    /**
     * These are the control tags that initControlView looks up, matched by index with types.
     */
    private String[] tags = {DELIVER_CAR, UPLOAD_DELIVER_INFO, SUBMIT};
    /**
     * Each tag is queried with type "2". The submit query in loaddeliveryByOrderId reads the third
     * entry.
     */
    private String[] types = {"2", "2", "2"};
}
