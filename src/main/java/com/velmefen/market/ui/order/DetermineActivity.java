/*
 * Shows a buyer's chosen financing plan in three collapsible sections and fetches the matching
 * bank name. onCreate reads the plan beans and strings from the launching Intent and formats each
 * amount through setViewNotNull. For each of six fees it shows one of two rows: the Rongzi row
 * when the fee's type is "1", the XianShou row otherwise. setListener then wires the back button,
 * three formula popups and the toggles for the llRongzi, llXianShou and llFenQi sections, each
 * tracked by its own boolean flag. loadBank fills tvZiFangName asynchronously and runs again when
 * a matching login-success event arrives.
 */
package com.velmefen.market.ui.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.BankResponse;
import com.velmefen.market.support.bean.FinancingPlansResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.help.CarHelper;
import com.velmefen.market.support.utils.Arith;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.PopupUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;

import java.math.BigDecimal;
import java.util.List;

public class DetermineActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;

    @Bind(R.id.tvCarType)
    TextView tvCarType;//车型

    @Bind(R.id.tvGuildPrice)
    TextView tvGuildPrice;//指导价

    @Bind(R.id.tvSaleShops)
    TextView tvSaleShops;//店铺

    @Bind(R.id.tvRealPrice)
    TextView tvRealPrice;//实际销售价

    @Bind(R.id.llFinancingAmountTips)
    LinearLayout llFinancingAmountTips;
    @Bind(R.id.tvFinancingAmount)
    TextView tvFinancingAmount;//最高融资金额

    @Bind(R.id.ivRongzi)
    ImageView ivRongzi;//箭头
    @Bind(R.id.llRongziArray)
    LinearLayout llRongziArray;//融资箭头

    @Bind(R.id.tvRongziPurchaseTax)
    TextView tvRongziPurchaseTax;//购置税

    @Bind(R.id.llRongZiPurchaseTax)
    LinearLayout llRongZiPurchaseTax;

    @Bind(R.id.tvRongZiInsurance)
    TextView tvRongZiInsurance;//保险
    @Bind(R.id.llRongZiInsurance)
    LinearLayout llRongZiInsurance;

    @Bind(R.id.tvRongziEvaluation)
    TextView tvRongziEvaluation;//金融方案(评估费)
    @Bind(R.id.llRongziEvaluation)
    LinearLayout llRongziEvaluation;

    @Bind(R.id.tvRongziServiceAmount)
    TextView tvRongziServiceAmount;//服务费
    @Bind(R.id.llRongziServiceAmount)
    LinearLayout llRongziServiceAmount;


    @Bind(R.id.tvRongZiDeposit)
    TextView tvRongZiDeposit;//保证金
    @Bind(R.id.llRongZiDeposit)
    LinearLayout llRongZiDeposit;

    @Bind(R.id.tvRongZiGps)
    TextView tvRongZiGps;//Gps费
    @Bind(R.id.llRongZiGps)
    LinearLayout llRongZiGps;
    /**
     * True while llRongzi is expanded. It starts false in onCreate to match the hidden container
     * and only the llRongziArray handler flips it.
     */
    private boolean rongZiFlag;

    @Bind(R.id.llRongzi)
    LinearLayout llRongzi;

    @Bind(R.id.ivXianShou)
    ImageView ivXianShou;

    @Bind(R.id.llXianShouArray)
    LinearLayout llXianShouArray;

    @Bind(R.id.tvXianShouPurchaseTax)
    TextView tvXianShouPurchaseTax;//购置税

    @Bind(R.id.llXianShouPurchaseTax)
    LinearLayout llXianShouPurchaseTax;

    @Bind(R.id.tvXianShouInsurance)
    TextView tvXianShouInsurance;//保险
    @Bind(R.id.llXianShouInsurance)
    LinearLayout llXianShouInsurance;

    @Bind(R.id.tvXianShouEvaluation)
    TextView tvXianShouEvaluation;//金融方案(评估费)
    @Bind(R.id.llXianShouEvaluation)
    LinearLayout llXianShouEvaluation;

    @Bind(R.id.tvXianShouServiceAmount)
    TextView tvXianShouServiceAmount;//服务费
    @Bind(R.id.llXianShouServiceAmount)
    LinearLayout llXianShouServiceAmount;


    @Bind(R.id.tvXianShouDeposit)
    TextView tvXianShouDeposit;//保证金
    @Bind(R.id.llXianShouDeposit)
    LinearLayout llXianShouDeposit;

    @Bind(R.id.tvXianShouGps)
    TextView tvXianShouGps;//Gps费
    @Bind(R.id.llXianShouGps)
    LinearLayout llXianShouGps;

    /**
     * Plays the same role for llXianShou and the llXianShouArray handler.
     */
    private boolean xianShouFlag;

    @Bind(R.id.llXianShou)
    LinearLayout llXianShou;

    @Bind(R.id.llFenQiArray)
    LinearLayout llFenQiArray;

    @Bind(R.id.llActualFiancingAmountTips)
    LinearLayout llActualFiancingAmountTips;
    @Bind(R.id.tvActualFiancingAmount)
    TextView tvActualFiancingAmount;//实际融资金额

    @Bind(R.id.tvTailMoney)
    TextView tvTailMoney;//尾款
    @Bind(R.id.llInstalmentAmount)
    LinearLayout llInstalmentAmount;//分期融资金额
    @Bind(R.id.tvInstalmentAmount)
    TextView tvInstalmentAmount;//分期融资金额

    @Bind(R.id.tvTerm)
    TextView tvTerm;
    @Bind(R.id.tvMonthlyRepayment)
    TextView tvMonthlyRepayment;//每月还款额
    @Bind(R.id.tvLastMonthRepayment)
    TextView tvLastMonthRepayment;//末月还款额
    @Bind(R.id.tvZiFangName)
    TextView tvZiFangName;//资方名称
    @Bind(R.id.tvZiFanMoney)
    TextView tvZiFanMoney;//实际金额

    @Bind(R.id.llFenQi)
    LinearLayout llFenQi;
    /**
     * Plays the same role for llFenQi; its handler flips it without the empty-fee check the other
     * two handlers use.
     */
    private boolean fenQiFlag;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.ivFenQi)
    ImageView ivFenQi;
    /**
     * Read from the "financingPlans" extra. Its only use is as a non-empty gate in loadBank before
     * the bank name is shown.
     */
    private String financingPlans;
    /**
     * Comes from the "actualFiancingAmount" extra and is shown in tvZiFanMoney. It is separate
     * from actualFiancingAmount below, which is taken from instalmentPlansBean.
     */
    private String zifangAmount;
    /**
     * The bank id that loadBank matches against the bank list; it is 0 when the extra is absent.
     */
    private int bankId;
    private String carType;
    private String guidePrice;
    /**
     * The two beans supply the fees, their type flags, the real price, the financing amounts and
     * the instalment figures. Both are read without a null check, so the launching Intent must
     * carry them.
     */
    private FinancingPlansResponse.DataBean.FinancingPlansBean financingPlansBean;
    private FinancingPlansResponse.DataBean.FinancingPlansBean.InstalmentPlansBean instalmentPlansBean;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    String shopName;
    /**
     * Taken from instalmentPlansBean and shown in tvActualFiancingAmount.
     */
    String actualFiancingAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because Android refuses window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determine);
        // Binding happens after setContentView so that every required view exists; a missing id
        // stops onCreate here.
        ButterKnife.bind(this);
        BaseApplication.getInstance().addActivity(this);
        tvTitle.setText(getResources().getString(R.string.buyer_final_plans));
        // All three sections are hidden further down, so the flags begin false to keep the toggles
        // in step with what is on screen.
        rongZiFlag = false;
        xianShouFlag = false;
        fenQiFlag = false;
        financingPlans = getIntent().getStringExtra("financingPlans");
        zifangAmount = getIntent().getStringExtra("actualFiancingAmount");
        bankId = getIntent().getIntExtra("bankId", 0);
        carType = getIntent().getStringExtra("carType");
        guidePrice = getIntent().getStringExtra("guidePrice");
        shopName = getIntent().getStringExtra("shopName");
        // Both beans are cast from getSerializableExtra, and the next line dereferences
        // instalmentPlansBean, so the Intent must carry both extras.
        financingPlansBean = (FinancingPlansResponse.DataBean.FinancingPlansBean) getIntent().getSerializableExtra("financingPlansBean");
        instalmentPlansBean = (FinancingPlansResponse.DataBean.FinancingPlansBean.InstalmentPlansBean) getIntent().getSerializableExtra("instalmentPlansBean");
        String term = instalmentPlansBean.getTerm();
        tvTerm.setText(term + "期");
        // setViewNotNull turns missing or "null" amounts into zero before formatting, so these
        // rows show a zero amount rather than failing.
        setViewNotNull(tvTailMoney, instalmentPlansBean.getTailMoney());
        setViewNotNull(tvMonthlyRepayment, instalmentPlansBean.getMonthlyRepayment());
        String evaluation = financingPlansBean.getEvaluation();
        evaluation = setDataNotNull(evaluation);
        // Each amount goes from String to BigDecimal to double and then through Arith.round. Empty
        // and "null" are mapped to "0.00" first, but any other non-numeric text makes the
        // BigDecimal constructor throw. Example: null becomes "0.00", which parses to 0.0 before
        // rounding.
        String realEvaluation = Arith.round(new BigDecimal(evaluation).doubleValue());//评估费
        // Only the exact string "1" selects the Rongzi row; "0" and any other code fall to the
        // XianShou row. Only the shown row's TextView gets text, so the hidden row's TextView
        // keeps its layout text, and the toggle handlers later read that text.
        if (financingPlansBean.getEvaluationType().equals("1")) {//0部分现收,1部分融资
            llXianShouEvaluation.setVisibility(View.GONE);
            llRongziEvaluation.setVisibility(View.VISIBLE);
            tvRongziEvaluation.setText(realEvaluation + "元");
        } else {
            llXianShouEvaluation.setVisibility(View.VISIBLE);
            llRongziEvaluation.setVisibility(View.GONE);
            tvXianShouEvaluation.setText(realEvaluation + "元");
        }


        String insurance = financingPlansBean.getInsurance();//保险费
        insurance = setDataNotNull(insurance);
        String realInsurance = Arith.round(new BigDecimal(insurance).doubleValue());//保险费
        // Insurance uses the same split as the evaluation fee: "1" puts it in the Rongzi section,
        // and anything else puts it in XianShou.
        if (financingPlansBean.getInsuranceType().equals("1")) {
            llXianShouInsurance.setVisibility(View.GONE);
            llRongZiInsurance.setVisibility(View.VISIBLE);
            tvRongZiInsurance.setText(realInsurance + "元");
        } else {
            llXianShouInsurance.setVisibility(View.VISIBLE);
            llRongZiInsurance.setVisibility(View.GONE);
            tvXianShouInsurance.setText(realInsurance + "元");
        }

        String purchaseTax = financingPlansBean.getPurchaseTax();//购置税费
        purchaseTax = setDataNotNull(purchaseTax);
        String realPurchaseTax = Arith.round(new BigDecimal(purchaseTax).doubleValue());//购置税费
        if (financingPlansBean.getPurchaseTaxType().equals("1")) {//融资选项
            llXianShouPurchaseTax.setVisibility(View.GONE);
            llRongZiPurchaseTax.setVisibility(View.VISIBLE);
            tvRongziPurchaseTax.setText(realPurchaseTax + "元");
        } else {//现收选项
            llRongZiPurchaseTax.setVisibility(View.GONE);
            llXianShouPurchaseTax.setVisibility(View.VISIBLE);
            tvXianShouPurchaseTax.setText(realPurchaseTax + "元");
        }

        String deposit = financingPlansBean.getDeposit();//保证金费
        deposit = setDataNotNull(deposit);
        String realDeposit = Arith.round(new BigDecimal(deposit).doubleValue());//保证金
        if (financingPlansBean.getDepositType().equals("1")) {
            llXianShouDeposit.setVisibility(View.GONE);
            llRongZiDeposit.setVisibility(View.VISIBLE);
            tvRongZiDeposit.setText(realDeposit + "元");
        } else {
            llRongZiDeposit.setVisibility(View.GONE);
            llXianShouDeposit.setVisibility(View.VISIBLE);
            tvXianShouDeposit.setText(realDeposit + "元");
        }

        String serviceAmount = financingPlansBean.getServiceAmount();//服务费
        serviceAmount = setDataNotNull(serviceAmount);
        String realServiceAmount = Arith.round(new BigDecimal(serviceAmount).doubleValue());//服务费
        // The service amount and, below it, GPS use the same "1"-or-else split. That completes the
        // six fees, each shown in exactly one section.
        if (financingPlansBean.getServiceAmountType().equals("1")) {
            llXianShouServiceAmount.setVisibility(View.GONE);
            llRongziServiceAmount.setVisibility(View.VISIBLE);
            tvRongziServiceAmount.setText(realServiceAmount + "元");
        } else {
            llRongziServiceAmount.setVisibility(View.GONE);
            llXianShouServiceAmount.setVisibility(View.VISIBLE);
            tvXianShouServiceAmount.setText(realServiceAmount + "元");
        }

        String gps = financingPlansBean.getGps();//Gps费
        gps = setDataNotNull(gps);
        String realGps = Arith.round(new BigDecimal(gps).doubleValue());//Gps费
        if (financingPlansBean.getGpsType().equals("1")) {
            llXianShouGps.setVisibility(View.GONE);
            llRongZiGps.setVisibility(View.VISIBLE);
            tvRongZiGps.setText(realGps + "元");
        } else {
            llRongZiGps.setVisibility(View.GONE);
            llXianShouGps.setVisibility(View.VISIBLE);
            tvXianShouGps.setText(realGps + "元");
        }

        // The guide price, the real price and the amount from the Intent all go through the same
        // null-to-zero formatting.
        setViewNotNull(tvGuildPrice, guidePrice);
        setViewNotNull(tvRealPrice, financingPlansBean.getRealPrice());
        setViewNotNull(tvZiFanMoney, zifangAmount);
        // Starts the bank request now, but the name only arrives later in the callback. Until
        // then, or if the request fails, tvZiFangName keeps its layout text.
        loadBank();

        actualFiancingAmount = instalmentPlansBean.getActualFiancingAmount();
        setViewNotNull(tvActualFiancingAmount, actualFiancingAmount);
        // Hides the three section containers after their rows have been filled, so the content is
        // ready whenever a toggle expands them.
        llRongzi.setVisibility(View.GONE);
        llXianShou.setVisibility(View.GONE);
        llFenQi.setVisibility(View.GONE);
        tvCarType.setText(carType);
        setViewNotNull(tvFinancingAmount, financingPlansBean.getFinancingAmount());
        setViewNotNull(tvInstalmentAmount, instalmentPlansBean.getInstalmentAmount());
        setViewNotNull(tvLastMonthRepayment, instalmentPlansBean.getLastMonthRepayment());
        tvSaleShops.setText(shopName);
        // Listeners are attached last, once every row has its final text, because the toggle
        // handlers read those texts.
        setListener();
    }

    /**
     * Example: "12345.6" is parsed by BigDecimal, converted to the double 12345.6, rounded by
     * Arith.round and shown with the suffix; null or "null" shows the rounded form of 0.00. Going
     * through double means very large or very precise amounts lose precision before rounding.
     */
    private void setViewNotNull(TextView textView, String text) {
        text = setDataNotNull(text);
        String realValue = Arith.round(new BigDecimal(text).doubleValue());
        textView.setText(realValue + "元");
    }

    /**
     * Maps null, empty and the literal text "null" to "0.00" and returns anything else unchanged.
     * It does not trim, so callers still parse whitespace or non-numeric text exactly as given.
     */
    @NonNull
    private String setDataNotNull(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "0.00";
        }
        if (!TextUtils.isEmpty(text) && text.equals("null")) {
            text = "0.00";
        }
        return text;
    }

    private void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each of the three tip rows opens a popup with a fixed formula text through
        // PopupUtil.showDeterminePop; none of them reads any state.
        llFinancingAmountTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtil.showDeterminePop("最高融资金额 = 实际销售价 + 融资项费用", DetermineActivity.this);
            }
        });
        llActualFiancingAmountTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtil.showDeterminePop("实际融资金额 = 最高融资金额 - 首付", DetermineActivity.this);
            }
        });
        llInstalmentAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtil.showDeterminePop("分期融资金额 = 实际融资金额 - 尾款", DetermineActivity.this);
            }
        });
        // Toggles the Rongzi section, or shows a toast instead when there is nothing to show.
        llRongziArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rongziEvaluation = tvRongziEvaluation.getText().toString().trim();
                String rongZiInsurance = tvRongZiInsurance.getText().toString().trim();
                String rongziPurchaseTax = tvRongziPurchaseTax.getText().toString().trim();
                String rongZiGps = tvRongZiGps.getText().toString().trim();
                String rongziServiceAmount = tvRongziServiceAmount.getText().toString().trim();
                String rongZiDeposit = tvRongZiDeposit.getText().toString().trim();


                // The check looks at text, not row visibility: all six Rongzi TextViews must be
                // empty, including those whose rows were hidden in onCreate. onCreate writes
                // suffixed text to one TextView per fee, so this toast appears only if every fee
                // went to the XianShou rows and the layout leaves the Rongzi TextViews empty.
                if (TextUtils.isEmpty(rongziEvaluation) && TextUtils.isEmpty(rongZiInsurance) && TextUtils.isEmpty(rongziPurchaseTax) && TextUtils.isEmpty(rongZiGps) && TextUtils.isEmpty(rongziServiceAmount) && TextUtils.isEmpty(rongZiDeposit)) {
                    ToastUtil.showText("当前金融方案无融资费用");
                } else {
                    if (rongZiFlag) {
                        rongZiFlag = false;//关闭融资项
                        // The angle pair runs 90 to 0 on close and 0 to 90 on open, matching the
                        // flag.
                        CarHelper.startRotationAnim(ivRongzi, 90, 0);
                        llRongzi.setVisibility(View.GONE);
                    } else {
                        CarHelper.startRotationAnim(ivRongzi, 0, 90);
                        rongZiFlag = true;
                        llRongzi.setVisibility(View.VISIBLE);
                        // The scroll is posted so that it runs after the visibility change has
                        // been laid out. Integer.MAX_VALUE / 4 is far past any content height, and
                        // ScrollView clamps it, so the view lands at the bottom.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, Integer.MAX_VALUE / 4);
                            }
                        });

                    }

                }

            }
        });
        // Mirrors the Rongzi handler for the XianShou TextViews and section. Here the flag is set
        // after the container is shown, which changes nothing because the whole click runs in one
        // pass on the main thread.
        llXianShouArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String xianShouEvaluation = tvXianShouEvaluation.getText().toString().trim();
                String xianShouInsurance = tvXianShouInsurance.getText().toString().trim();
                String xianShouPurchaseTax = tvXianShouPurchaseTax.getText().toString().trim();
                String xianShouGps = tvXianShouGps.getText().toString().trim();
                String xianShouServiceAmount = tvXianShouServiceAmount.getText().toString().trim();
                String xianShouDeposit = tvXianShouDeposit.getText().toString().trim();
                if (TextUtils.isEmpty(xianShouEvaluation) && TextUtils.isEmpty(xianShouInsurance) && TextUtils.isEmpty(xianShouPurchaseTax) && TextUtils.isEmpty(xianShouGps) && TextUtils.isEmpty(xianShouServiceAmount) && TextUtils.isEmpty(xianShouDeposit)) {
                    ToastUtil.showText("当前金融方案无现收费用");
                } else {
                    if (xianShouFlag) {
                        xianShouFlag = false;//关闭现收项
                        CarHelper.startRotationAnim(ivXianShou, 90, 0);
                        llXianShou.setVisibility(View.GONE);
                    } else {
                        CarHelper.startRotationAnim(ivXianShou, 0, 90);
                        llXianShou.setVisibility(View.VISIBLE);
                        xianShouFlag = true;
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, Integer.MAX_VALUE / 4);
                            }
                        });
                    }
                }
            }
        });
        // This handler always toggles. The instalment section has no empty-content check, and all
        // its rows are filled unconditionally in onCreate.
        llFenQiArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fenQiFlag) {
                    CarHelper.startRotationAnim(ivFenQi, 90, 0);
                    fenQiFlag = false;//关闭分期项
                    llFenQi.setVisibility(View.GONE);
                } else {
                    CarHelper.startRotationAnim(ivFenQi, 0, 90);
                    llFenQi.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, Integer.MAX_VALUE / 4);
                        }
                    });
                    fenQiFlag = true;
                }
            }
        });
    }

    /**
     * Fetches the bank list with a GET to WebApi.BANK and parses it with fastjson into
     * BankResponse. The data is used only when errcode equals the success-code string resource;
     * any other code goes to ToastUtil.showErrorMsg with the raw json.
     */
    private void loadBank() {
        HttpManager.loadForGet(WebApi.BANK, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                BankResponse response = JSON.parseObject(json, BankResponse.class);
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                    List<BankResponse.DataBean> listBank = response.getData();
                    // Scans every entry, and each one whose id equals bankId sets the name. With
                    // duplicate ids the last match wins; with no match the name is left as it was.
                    // Nothing is set when financingPlans is null or empty.
                    for (int i = 0; i < listBank.size(); i++) {
                        if (listBank.get(i).getId() == bankId && !TextUtils.isEmpty(financingPlans)) {
                            tvZiFangName.setText(listBank.get(i).getName());
                        }
                    }
                } else {
                    ToastUtil.showErrorMsg(response, json);
                }
            }

            // The failure handler is empty: on a network error tvZiFangName keeps its current text
            // and no message is shown.
            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * super handles every event first. This method then acts only on an EventLoginSuccess whose
     * class name equals this activity's: it repeats the bank request and writes an empty string to
     * the "topActivity" preference.
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof EventLoginSuccess) {
            EventLoginSuccess success = (EventLoginSuccess) object;
            String topActivity = success.getClassName();
            if (getClass().getName().equals(topActivity)) {
                loadBank();
                SPUtil.getInstance().put("topActivity","");
            }
        }
    }

}
