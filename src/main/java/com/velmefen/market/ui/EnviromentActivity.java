/*
 * Lets the user pick a server environment (release, pre-release or test), edit the market and base
 * URLs it fills in, and save them before the process is ended. onCreate reads the stored
 * environment code and URLs from SPUtil, then builds the three two-entry URL lists, the picker and
 * the click listeners. The picker listener updates the shared field code and the two EditTexts.
 * The Next listener saves code and both URLs, then ends the app. The lists must be filled before
 * the picker is used, since a selection indexes into them.
 */
package com.velmefen.market.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.OptionBean;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.view.pickview.OptionsPickerView;
import com.velmefen.market.support.view.pickview.listener.CustomListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Module: 环境设置Activity
 */
public class EnviromentActivity extends BaseActivity {
    /**
     * Codes stored under environmentCode and used as picker option ids; both switch statements
     * compare against these strings.
     */
    private static final String RELEASE = "1";// 正式
    private static final String READY_RELEASE = "2";// 预发布
    private static final String TEST = "3";// 测试

    @Bind(R.id.view_bar)
    View viewBar;

    @Bind(R.id.iv_left)
    ImageView ivLeft;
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
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tvIsCustomUrl)
    TextView tvIsCustomUrl;
    @Bind(R.id.etShareUrl)
    EditText etShareUrl;
    @Bind(R.id.etAppVersionUrl)
    EditText etAppVersionUrl;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.etMarketUrl)
    EditText etMarketUrl;

    /**
     * Each list holds exactly two entries: index 0 is the market URL and index 1 the base URL, in
     * the order setEtText takes them.
     */
    private List<String> releaseList = new ArrayList<>(); // 正式环境
    private List<String> readyReleaseList = new ArrayList<>(); // 预发布环境
    private List<String> testList = new ArrayList<>(); // 测试环境
    /**
     * Starts as the stored code, is set by the picker listener, and is saved as environmentCode
     * when Next passes its check.
     */
    private String code; // 环境类型号码
    /**
     * Built once by initIsCustomUrlOptionPicker and shown when the environment label is tapped.
     */
    private OptionsPickerView isCustomUrlCustomOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_enviroment);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.app_name));

        String environmentCode = SPUtil.getInstance().get("environmentCode", "");
        code = environmentCode;
        // An empty or unknown stored code, as on a first run, falls to the default prompt text,
        // while code keeps that same value.
        switch (environmentCode) {
            case RELEASE:
                tvIsCustomUrl.setText(getResources().getString(R.string
                        .environment_release));
                break;
            case READY_RELEASE:
                tvIsCustomUrl.setText(getResources().getString(R.string
                        .environment_ready_release));
                break;
            case TEST:
                tvIsCustomUrl.setText(getResources().getString(R.string
                        .environment_test));
                break;
            default:
                tvIsCustomUrl.setText(getResources().getString(R.string
                        .environment_please_choose));
                break;
        }

        // 给EditText赋值
        setEtText(SPUtil.getInstance().get(getResources().getString(R.string
                .sp_url_market), ""), SPUtil.getInstance().get(getResources().getString(R.string
                .sp_url_base), ""));

        // The fields start from the stored URLs; these preset lists only replace them when the
        // user picks an environment.
        releaseList.add(getResources().getString(R.string.url_release_market));
        releaseList.add(getResources().getString(R.string.url_release_base));

        readyReleaseList.add(getResources().getString(R.string.url_ready_release_market));
        readyReleaseList.add(getResources().getString(R.string.url_ready_release_base));

        testList.add(getResources().getString(R.string.url_test_market));
        testList.add(getResources().getString(R.string.url_test_base));

        // Must run after the lists are filled, because the select listener reads them by index.
        initIsCustomUrlOptionPicker();

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back hides the soft keyboard and closes without saving anything.
                KeyBoardUtil.closeKeybord(EnviromentActivity.this);
                finish();
            }
        });
        tvIsCustomUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCustomUrlCustomOptions.show();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the app-version (base) URL and the market URL must be non-empty after
                // trimming. etShareUrl is neither checked nor saved. If either field is blank,
                // only a toast is shown.
                if (!TextUtils.isEmpty(etAppVersionUrl.getText().toString().trim()) && !TextUtils
                        .isEmpty(etMarketUrl.getText().toString().trim())) {
                    // code is saved as it is, so when no environment was picked, the previously
                    // stored value, possibly empty, is written back.
                    SPUtil.getInstance().put("environmentCode", code);
                    // 自定义环境存储地址
                    SPUtil.getInstance().put(getResources().getString(R.string
                            .sp_url_market), etMarketUrl.getText().toString().trim());
                    SPUtil.getInstance().put(getResources().getString(R.string
                            .sp_url_base), etAppVersionUrl.getText().toString().trim());

                    // 杀进程
                    finish();
                    // Closes every tracked activity; System.exit, a kill -9 shell command and
                    // Process.killProcess then all target the current process id.
                    BaseApplication.getInstance().finishAllActivity();
                    System.exit(0);
                    int pid = android.os.Process.myPid();
                    String command = "kill -9 " + pid;
                    try {
                        Runtime.getRuntime().exec(command);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    ToastUtil.showText(getResources().getString(R.string.environment_info));
                }
            }
        });
    }

    /**
     * 选择环境类型（正式、预发布、测试）
     */
    private void initIsCustomUrlOptionPicker() {
        // Options are added in the order release, pre-release, test, so picker rows 0, 1 and 2 map
        // to codes 1, 2 and 3.
        final List<OptionBean> listIsCustomUrl = new ArrayList<>();
        OptionBean releaseBean = new OptionBean(RELEASE, getResources().getString
                (R.string
                .environment_release));
        listIsCustomUrl.add(releaseBean);

        OptionBean readyReleaseBean = new OptionBean(READY_RELEASE, getResources()
                .getString(R.string
                        .environment_ready_release));
        listIsCustomUrl.add(readyReleaseBean);

        OptionBean testBean = new OptionBean(TEST, getResources().getString(R.string
                .environment_test));
        listIsCustomUrl.add(testBean);

        isCustomUrlCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (!listIsCustomUrl.isEmpty()) {
                    // options1 is the chosen row. For example, row 2 gives the test bean, sets
                    // code to 3 and fills both fields from testList.
                    final OptionBean optionBean = listIsCustomUrl.get(options1);
                    tvIsCustomUrl.setText(optionBean.getPickerViewText());
                    code = optionBean.getId();
                    // Picking an environment overwrites both URL fields and discards any manual
                    // edits. The choice is only persisted when Next is pressed.
                    switch (code) {
                        case RELEASE:
                            setEtText(releaseList.get(0), releaseList.get(1));
                            break;
                        case READY_RELEASE:
                            setEtText(readyReleaseList.get(0), readyReleaseList.get(1));
                            break;
                        case TEST:
                            setEtText(testList.get(0), testList.get(1));
                            break;
                    }
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Wires the custom layout's finish and cancel buttons to the picker.
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit reports the selected row through returnData before dismissing.
                        // Cancel below only dismisses, so code and the fields stay unchanged.
                        isCustomUrlCustomOptions.returnData();
                        isCustomUrlCustomOptions.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCustomUrlCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        // Supplies the three beans as the first-level picker rows.
        isCustomUrlCustomOptions.setPicker(listIsCustomUrl);
    }

    /**
     * 给EditText赋值
     */
    private void setEtText(String marketUrl, String appVersionUrl) {
        // The base URL goes into etAppVersionUrl, which Next later stores under sp_url_base.
        etMarketUrl.setText(marketUrl);
        etAppVersionUrl.setText(appVersionUrl);
    }
}
