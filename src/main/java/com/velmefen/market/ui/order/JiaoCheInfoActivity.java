/*
 * Shows one order's delivery details. On creation it reads an order id from the launching intent,
 * requests the delivery record for that id, and fills the bound text views with whichever car and
 * insurance fields come back non-empty. Each GPS entry in the response becomes an inflated row
 * appended under llGpsViews. A progress indicator is shown while the request runs. When a
 * login-success event names this class, the same request is issued again.
 */
package com.velmefen.market.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.DeliveryIdResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

import java.io.File;
import java.util.List;

/**
 * 交车信息 jiaoChe_info_activity
 */
public class JiaoCheInfoActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;       //返回箭头
    @Bind(R.id.tv_title)
    TextView tvTitle;          //标题
    @Bind(R.id.tvFrameNumber)  //车架号
            TextView tvFrameNumber;
    @Bind(R.id.tvEngineNumber) //发动机号
            TextView tvEngineNumber;
    @Bind(R.id.tvPlateNumbe) //号码号牌
            TextView tvPlateNumbe;
    @Bind(R.id.tvRegisterDate) //机动车登记日期
            TextView tvRegisterDate;
    @Bind(R.id.tvRegistDate) //注册日期
            TextView tvRegistDate;
    @Bind(R.id.tvOwner) //机车车主
            TextView tvOwner;
    @Bind(R.id.tvColour) //车辆颜色
            TextView tvColour;
    @Bind(R.id.tvInvoiceDate) //购车发票日期
            TextView tvInvoiceDate;
    @Bind(R.id.tvInvoicePrice) //购车发票金额
            TextView tvInvoicePrice;

    @Bind(R.id.tvShangyeCompany) //商业保险保险公司
            TextView tvShangyeCompany;
    @Bind(R.id.tvShangyeStart) //商业保险起始时间
            TextView tvShangyeStart;
    @Bind(R.id.tvShangyeEnd) //商业保险结束时间
            TextView tvShangyeEnd;
    @Bind(R.id.tvJiaoqiangCompany) //交强险保险公司
            TextView tvJiaoqiangCompany;
    @Bind(R.id.tvJiaoqiangStart) //交强险起始时间
            TextView tvJiaoqiangStart;
    @Bind(R.id.tvJiaoqiangEnd) //交强险结束时间
            TextView tvJiaoqiangEnd;

    @Bind(R.id.llGpsViews) //gps信息
            LinearLayout llGpsViews;


    /**
     * Order id read from the intent extra keyed ordeid. It forms the last path segment of the
     * delivery request, so it must be set before loaddeliveryByOrderId runs.
     */
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView; Android throws if the
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaocheinfo);
        // Binding must come before any bound field is used, starting with tvTitle on the next
        // line.
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.jiaoche_info));
        orderid = getIntent().getStringExtra("ordeid");
        setListener();
        // Runs last, so orderid and the back listener are already in place when the request
        // starts.
        loaddeliveryByOrderId();
    }

    private void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loaddeliveryByOrderId() {
        showKProgress();
        // The URL is the delivery endpoint, a path separator and the id. For example, an orderid
        // of 42 gives DELIVERY/42 on Android, where the separator is a slash. No query parameters
        // are passed.
        HttpManager.loadForGet(WebApi.DELIVERY + File.separator + orderid, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // The indicator is dismissed before parsing, so it goes away whatever the response
                // holds.
                dismissKProgress();
                DeliveryIdResponse response = JSON.parseObject(json, DeliveryIdResponse.class);
                // Success is decided by comparing errcode with the success code from the string
                // resources. Any other code is handed to ToastUtil together with the raw JSON.
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                DeliveryIdResponse.DataBean.CarInfoBean carInfoBean = response.getData().getCarInfo();
                    // A missing car-info block skips every car and insurance field, but the GPS
                    // list below is still processed.
                    if (carInfoBean!=null){
                    // Each field is written only when non-empty, so a null or empty value leaves
                    // the text the layout already shows. The same pattern repeats for every car
                    // and insurance field that follows.
                    if (!TextUtils.isEmpty(carInfoBean.getFrameNumber())) {
                        tvFrameNumber.setText(carInfoBean.getFrameNumber());
                    }

                    if (!TextUtils.isEmpty(carInfoBean.getEngineNumber())) {
                        tvEngineNumber.setText(carInfoBean.getEngineNumber());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getPlateNumber())) {
                        tvPlateNumbe.setText(carInfoBean.getPlateNumber());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getRegistDate())) {
                        tvRegistDate.setText(carInfoBean.getRegistDate());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getRegisterDate())) {
                        tvRegisterDate.setText(carInfoBean.getRegisterDate());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getOwner())) {
                        tvOwner.setText(carInfoBean.getOwner());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getColour())) {
                        tvColour.setText(carInfoBean.getColour());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getInvoiceDate())) {
                        tvInvoiceDate.setText(carInfoBean.getInvoiceDate());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getInvoicePrice())) {
                        tvInvoicePrice.setText(carInfoBean.getInvoicePrice());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getShangyeCompany())) {
                        tvShangyeCompany.setText(carInfoBean.getShangyeCompany());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getShangyeEnd())) {
                        tvShangyeEnd.setText(carInfoBean.getShangyeEnd());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getShangyeStart())) {
                        tvShangyeStart.setText(carInfoBean.getShangyeStart());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getJiaoqiangCompany())) {
                        tvJiaoqiangCompany.setText(carInfoBean.getJiaoqiangCompany());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getJiaoqiangEnd())) {
                        tvJiaoqiangEnd.setText(carInfoBean.getJiaoqiangEnd());
                    }
                    if (!TextUtils.isEmpty(carInfoBean.getJiaoqiangStart())) {
                        tvJiaoqiangStart.setText(carInfoBean.getJiaoqiangStart());
                    }}
                    // The GPS list is read from the same data object whether or not car info was
                    // present.
                    List<DeliveryIdResponse.DataBean.GpsListBean>  gpsList= response.getData().getGpsList();
                    if (gpsList!=null&&gpsList.size()>0){
                        for (int i = 0; i < gpsList.size(); i++) {
                            // Each entry gets its own row inflated from item_gps without a parent.
                            // The row is attached only by the addView at the end of the iteration.
                            View view = View.inflate(JiaoCheInfoActivity.this, R.layout.item_gps, null);
                            TextView tvGpsType = view.findViewById(R.id.tvGpsType);
                      TextView tvCompany = view.findViewById(R.id.tvCompany);
                      TextView tvNo = view.findViewById(R.id.tvNo);
                     TextView tvGpsInfo = view.findViewById(R.id.tvGpsInfo);
                            if (!TextUtils.isEmpty(gpsList.get(i).getType())){
                                // A type of exactly 1 selects the first label, and any other
                                // non-empty type selects the second. An empty or null type leaves
                                // the row's default text.
                                if (gpsList.get(i).getType().equals("1")){
                                    tvGpsType.setText("有线");
                                }else {
                                    tvGpsType.setText("无线");
                                }
                            }
                            if (!TextUtils.isEmpty(gpsList.get(i).getCompany())){
                                tvCompany.setText(gpsList.get(i).getCompany());
                            }
                            if (!TextUtils.isEmpty(gpsList.get(i).getNo())){
                                tvNo.setText(gpsList.get(i).getNo());
                            }

                            // Rows are numbered from one in list order, so a list of three entries
                            // gets the suffixes 1, 2 and 3.
                            tvGpsInfo.setText("GPS信息"+(i+1));
                                                llGpsViews.addView(view);
                        }
                    }

                } else {
                    ToastUtil.showErrorMsg(response,json);
                }

            }

            @Override
            public void onFailure(String error) {
                // On failure this only hides the progress indicator. The fields keep their layout
                // defaults, and no message is shown here.
                dismissKProgress();
            }
        });
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof EventLoginSuccess) {
            EventLoginSuccess event = (EventLoginSuccess) object;
            String topActivity = event.getClassName();
            if (getClass().getName().equals(topActivity)) {//是否为当前页面
                loaddeliveryByOrderId();
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }
}
