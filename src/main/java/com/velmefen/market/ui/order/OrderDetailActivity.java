/*
 * Shows one order's details. onCreate reads an order id and status from the launching intent,
 * binds the views and starts a GET request for that order. The success callback fills the text
 * views and keeps parts of the response in fields, several as JSON strings: car configs, customer
 * data, media list and financing plans. onViewClicked forwards those fields to the screens opened
 * from the detail rows, so the rows carry data only after a successful load. A login-success event
 * naming this class repeats the request.
 */
package com.velmefen.market.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.BuyerMaterial;
import com.velmefen.market.support.bean.FinancingPlansResponse;
import com.velmefen.market.support.bean.OrderDetailResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.utils.Arith;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_order_state)
    TextView tvOrderState;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_car_brand)
    TextView tvCarBrand;
    @Bind(R.id.tv_buy_car_kind)
    TextView tvBuyCarKind;
    @Bind(R.id.tv_car_color)
    TextView tvCarColor;
    @Bind(R.id.tv_car_price)
    TextView tvCarPrice;
    @Bind(R.id.tv_buyer)
    TextView tvBuyer;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * First taken from the intent to build the request path, then replaced by the id the server
     * returns, which is the one shown and passed on.
     */
    private String orderId;
    private String status;
    private String customerView;
    /**
     * These three hold JSON text serialized from the response, not objects, and stay null until
     * the matching part of a successful response arrives.
     */
    private String financingPlans;
    private String materialmediaInfo;
    private String shopName;
    private String config;
    private String guidePrice;
    private String carType;
    private String actualFiancingAmount;
    /**
     * Stays 0 until a successful load sets it.
     */
    private int bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Both extras are read before init, which needs status for the state label and orderId for
        // the request path.
        orderId = getIntent().getStringExtra("orderId");
        status = getIntent().getStringExtra("status");
        init();
    }

    private void init() {
        tvTitle.setText(getResources().getString(R.string.order_detail_title));
        tvOrderState.setText(status);
        // The progress indicator shown here is dismissed by both the success and the failure
        // callback of the request.
        showKProgress();
        parsedata();
    }

    private void parsedata() {
        // The path is the ORDER endpoint, a separator and the order id; File.separator is "/" on
        // Android, so an id of 123 requests ORDER + "/123".
        HttpManager.loadForGet(WebApi.ORDER + File.separator + orderId, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                OrderDetailResponse response = JSON.parseObject(json, OrderDetailResponse.class);

                // Success is decided by comparing errcode with the success code from string
                // resources; any other code shows the server error and fills nothing.
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                    // The scroll view is made visible only on this path, so a rejected or failed
                    // request leaves it as the layout set it.
                    scrollView.setVisibility(View.VISIBLE);
                    OrderDetailResponse.DataBean bean = response.getData();
                    if (bean != null) {
                        actualFiancingAmount = bean.getActualFiancingAmount();
                        bankId = bean.getBankId();
                        // The order id from the response replaces the one from the intent, and the
                        // traffic screens later receive this value.
                        orderId = bean.getOrderId();
                        tvOrderNum.setText(orderId);
                        shopName = bean.getShopName();
                        tvCreateTime.setText(bean.getCreateTime());
                        List<OrderDetailResponse.DataBean.MediaInfoBean> mediaInfoList = bean.getMediaInfo();
                        if (mediaInfoList != null) {
                            List<BuyerMaterial.MediaInfoBean> qiniuKeyItems = new ArrayList<>();
                            List<BuyerMaterial.MediaInfoBean> materialItems = new ArrayList<>();
                            for (int i = 0; i < mediaInfoList.size(); i++) {
                                BuyerMaterial.MediaInfoBean buyerMaterial = new BuyerMaterial.MediaInfoBean();
                                OrderDetailResponse.DataBean.MediaInfoBean dataBean = mediaInfoList.get(i);
                                String type = dataBean.getType();
                                String url = dataBean.getQiniuKey();
                                buyerMaterial.setType(type);
                                buyerMaterial.setUrl(url);
                                qiniuKeyItems.add(buyerMaterial);
                            }
                            // This pass copies each media entry's type and url, and its list is
                            // the one serialized for the buyer material screen.
                            for (int i = 0; i < mediaInfoList.size(); i++) {
                                BuyerMaterial.MediaInfoBean buyerMaterial = new BuyerMaterial.MediaInfoBean();
                                OrderDetailResponse.DataBean.MediaInfoBean dataBean = mediaInfoList.get(i);
                                String type = dataBean.getType();
                                String url = dataBean.getUrl();
                                buyerMaterial.setType(type);
                                buyerMaterial.setUrl(url);
                                materialItems.add(buyerMaterial);
                            }
                            // DisableCircularReferenceDetect makes fastjson write repeated objects
                            // in full instead of as $ref references, so the receiving screen gets
                            // plain JSON.
                            materialmediaInfo = JSON.toJSONString(materialItems,
                                    SerializerFeature.DisableCircularReferenceDetect);
                        }
                        OrderDetailResponse.DataBean.ProductViewBean productViewBean = bean.getProductView();
                        DebugLog.i("lcb", JSON.toJSONString(productViewBean, SerializerFeature.DisableCheckSpecialChar));
                        // When productView is missing, carType, config, guidePrice and
                        // financingPlans keep their earlier values, null on a first load.
                        if (productViewBean != null) {
                            carType = productViewBean.getName();
                            tvCarColor.setText(productViewBean.getColour());
                            tvCarBrand.setText(productViewBean.getBrandName());
                            tvBuyCarKind.setText(productViewBean.getName());
                            config = productViewBean.getConfigs();
                            guidePrice = productViewBean.getGuidePrice();
                            // The guide price arrives as a string and is parsed with BigDecimal
                            // before Arith.round, then shown with the yuan suffix; a missing one
                            // shows nothing.
                            if (!TextUtils.isEmpty(guidePrice)) {
                                tvCarPrice.setText(Arith.round(new BigDecimal(guidePrice).doubleValue()) + "元");
                            }
                            List<OrderDetailResponse.DataBean.ProductViewBean.FinancingPlansBean> financingPlansList = productViewBean.getFinancingPlans();
                            // A null plans list is written as the text "null". That text passes
                            // the isEmpty check in onViewClicked but parses back to null and is
                            // stopped by the null check there.
                            financingPlans = JSON.toJSONString(financingPlansList,
                                    SerializerFeature.DisableCircularReferenceDetect);
                        }
                        // Customer and buyer fields are filled whether or not productView is
                        // present.
                        OrderDetailResponse.DataBean.CustomerViewBean customerViewBean = bean.getCustomerView();
                        if (customerViewBean != null) {
                            // The whole customer view is kept as JSON for the buyer detail screen.
                            // Name and mobile are shown here only when a person entry exists.
                            customerView = JSON.toJSONString(customerViewBean,
                                    SerializerFeature.DisableCircularReferenceDetect);
                            OrderDetailResponse.DataBean.CustomerViewBean.PersonBean personBean = customerViewBean.getPerson();
                            if (personBean != null) {
                                tvPhone.setText(personBean.getMobile());
                                tvBuyer.setText(personBean.getName());
                            }

                        }
                    }
                } else {
                    ToastUtil.showErrorMsg(response, json);
                }
            }

            @Override
            public void onFailure(String error) {
                // On a transport failure only the progress indicator is removed; no message is
                // shown and every field keeps its previous value.
                dismissKProgress();
            }
        });
    }

    @OnClick({R.id.ll_car_config, R.id.ll_traffic_info, R.id.ll_traffic_material, R.id.ll_buyer_detail,
            R.id.ll_buyer_material, R.id.ll_buyer_finance, R.id.ll_back})
    public void onViewClicked(View view) {
        // One intent is shared by all branches; the back branch never uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_car_config:
                intent.setClass(this, ConfigActivity.class);
                intent.putExtra("config", config);
                startActivity(intent);
                break;
            case R.id.ll_traffic_info:
                intent.setClass(this, JiaoCheInfoActivity.class);
                // Both traffic screens receive the id under the key ordeid, so a receiver must
                // read that exact key.
                intent.putExtra("ordeid", orderId);
                startActivity(intent);
                break;
            case R.id.ll_traffic_material:
                intent.setClass(this, JiaoCheMaterialActivity.class);
                intent.putExtra("ordeid", orderId);
                startActivity(intent);
                break;
            case R.id.ll_buyer_detail:
                intent.setClass(this, BuyerDetailActivity.class);
                // type carries a fixed label for the buyer detail screen alongside the customer
                // JSON, which may be null if no customer view was loaded.
                intent.putExtra("type", "查询");
                intent.putExtra("customerView", customerView);
                startActivity(intent);
                break;
            case R.id.ll_buyer_material:
                intent.setClass(this, BuyerMaterialActivity.class);
                // Null until a response with a media list has been loaded.
                intent.putExtra("buycarmaterial", materialmediaInfo);

                startActivity(intent);
                break;
            case R.id.ll_buyer_finance:
                // Finance opens only after plans were serialized, and always uses the first plan
                // and that plan's first instalment; without either it does not open.
                if (!TextUtils.isEmpty(financingPlans)) {
                    // The stored text is parsed back with the FinancingPlansResponse bean classes,
                    // which fastjson fills by matching field names from the OrderDetailResponse
                    // beans it was written from.
                    List<FinancingPlansResponse.DataBean.FinancingPlansBean> listFinancingPlans = JSON.parseArray(financingPlans, FinancingPlansResponse.DataBean.FinancingPlansBean.class);
                    if (listFinancingPlans == null || listFinancingPlans.isEmpty()
                            || listFinancingPlans.get(0).getInstalmentPlans() == null
                            || listFinancingPlans.get(0).getInstalmentPlans().isEmpty()) {
                        break;
                    }
                    // For example, plans [A, B] where A has instalments [a1, a2] open
                    // DetermineActivity with A and a1; B and a2 are not passed.
                    FinancingPlansResponse.DataBean.FinancingPlansBean financingPlansBean = listFinancingPlans.get(0);
                    List<FinancingPlansResponse.DataBean.FinancingPlansBean.InstalmentPlansBean> list = financingPlansBean.getInstalmentPlans();
                    FinancingPlansResponse.DataBean.FinancingPlansBean.InstalmentPlansBean instalmentPlansBean = list.get(0);
                    intent.setClass(this, DetermineActivity.class);
                    intent.putExtra("financingPlansBean", financingPlansBean);
                    intent.putExtra("instalmentPlansBean", instalmentPlansBean);
                    intent.putExtra("financingPlans", "financingPlans");
                    // carType, guidePrice and shopName come from the last successful load and may
                    // be null if the response lacked them.
                    intent.putExtra("carType", carType);
                    intent.putExtra("actualFiancingAmount", actualFiancingAmount);
                    intent.putExtra("bankId", bankId);
                    intent.putExtra("guidePrice", guidePrice);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("bankId", bankId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(Object obj) {
        // The base class handles every event first; this screen then reacts only to a login
        // success.
        super.onEventMainThread(obj);
        if (obj instanceof EventLoginSuccess) {
            EventLoginSuccess event = (EventLoginSuccess) obj;
            String topactivity = event.getClassName();
            // Only the screen whose class name the event carries reloads. The reload skips init,
            // so no progress indicator is shown and the status label keeps its value. Afterwards
            // the stored topActivity preference is cleared.
            if (getClass().getName().equals(topactivity)) {
                parsedata();
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }
}
