/*
 * Shows the splash screen, then decides where the app goes next. onCreate hands a resource-list
 * request to ThreadManager and starts an 800 ms timer. The request groups the returned entries by
 * parent code into the dictionary lists and stores each list as JSON in SPUtil, while the timer's
 * onFinish starts the permission flow. getPermission and getPM ask for storage access and, while a
 * stored flag is empty, a second permission set; goHome then opens MainActivity or LoginActivity
 * depending on the saved token. Refused storage access shows one of two dialogs: one asks again,
 * and the other sends the user to system settings, after which onRestart reruns the check.
 */
package com.velmefen.market.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.Dictionary;
import com.velmefen.market.support.bean.SalesResourceResponse;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.ui.login.LoginActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetro.library.utils.ThreadManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {


    /**
     * Filled by SplashActivity$$ViewBinder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.ivSplash)
    ImageView ivSplash;
    /**
     * There is one list for each parent code handled in loadSaleResources. The lists are only
     * appended to there, and saveCacheToSp serialises each under its own key, so a list whose code
     * never appears is stored as an empty JSON array.
     */
    List<Dictionary> listRelationship = new ArrayList<>();
    List<Dictionary> listSex = new ArrayList<>();
    List<Dictionary> listMarriayed = new ArrayList<>();
    List<Dictionary> listEducation = new ArrayList<>();
    List<Dictionary> listAddressType = new ArrayList<>();
    List<Dictionary> listSclScrHosgHvOrNot = new ArrayList<>();
    List<Dictionary> listDegree = new ArrayList<>();
    List<Dictionary> listProfession = new ArrayList<>();
    List<Dictionary> listIndustry = new ArrayList<>();
    List<Dictionary> listDuty = new ArrayList<>();
    List<Dictionary> listLevel = new ArrayList<>();
    List<Dictionary> listInfoChannel = new ArrayList<>();
    List<Dictionary> listCustomerLevel = new ArrayList<>();
    List<Dictionary> listCommunicationType = new ArrayList<>();
    /**
     * Created in onCreate and used by getPM for both the storage request and the nested second
     * request.
     */
    private RxPermissions rxPermissions;
    private PermissionUtils permissionUtils;
    private CommonDialog settingPermissionDialog;
    private CommonDialog tipDialog;
    /**
     * Copy of the OTHER_PERMISSION preference, read by getPermission just before getPM; empty
     * means the second permission set has not been requested yet.
     */
    private String otherPermission;
    /**
     * Counts down once for 800 ms with a single interval of the same length, so onTick does
     * nothing and only onFinish matters.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(800, 800) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            // Starting the permission flow from the timer keeps the splash image on screen for at
            // least 800 ms before any dialog or navigation.
            getPermission();
        }
    };


    /**
     * Used by settingPermissionDialog. Confirm opens this app's system details page through a
     * package: URI, and when the user comes back, onRestart calls getPermission again. Cancel
     * closes the splash without navigating.
     */
    private CommonDialog.ClickListener settingDialogListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirmed) {
            if (isConfirmed) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                finish();
            }
        }
    };

    /**
     * Used by tipDialog: confirm repeats the storage request through getPM, and cancel finishes
     * the activity.
     */
    private CommonDialog.ClickListener tipDialogListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirmed) {
            if (isConfirmed) {
                getPM();
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because the generated binder looks up
        // R.id.ivSplash in it and fails when the view is missing.
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initImmersionBar();
        rxPermissions = new RxPermissions(this);
        permissionUtils = new PermissionUtils(SplashActivity.this);
        // Both dialogs are built before the timer starts, because getPM may show either of them
        // once the timer fires.
        settingPermissionDialog = new CommonDialog(SplashActivity.this, getResources().getString(R.string.permission_storage),
                getResources().getString(R.string.permission_cancel), getResources().getString(R.string.permission_ok),
                settingDialogListener);
        tipDialog = new CommonDialog(SplashActivity.this, getResources().getString(R.string.permission_tip), getResources().getString(R.string.permission_tip_cancel), getResources().getString(R.string.permission_tip_ok),
                tipDialogListener);
        // The resource load runs on ThreadManager independently of the timer, and nothing waits
        // for it before goHome. The next screen can therefore open before the cache is written.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadSaleResources();
            }
        });
        countDownTimer.start();
    }

    private void loadSaleResources() {
        // No request parameters are passed. Only a response whose errcode equals
        // R.string.error_code_success is used; onFailure parses and writes nothing.
        HttpManager.loadForGet(WebApi.RESOURCE_LIST, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                SalesResourceResponse salesResourceResponse = JSON.parseObject(response, SalesResourceResponse.class);
                if (salesResourceResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    List<SalesResourceResponse.DataBean> listResources = salesResourceResponse.getData();
                    // Each entry is checked against every parent code. The codes are distinct, so
                    // an entry lands in at most one list. For example, an entry with parent "6"
                    // becomes Dictionary(code, codeName) in listSex, while an entry with parent
                    // "8" matches none and is dropped.
                    for (int i = 0; i < listResources.size(); i++) {
                        String parent = listResources.get(i).getParent();
                        if (parent.equals("5")) {
                            DebugLog.i("lcb", "code");
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listRelationship.add(dictionary);
                        }
                        if (parent.equals("6")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listSex.add(dictionary);
                        }
                        if (parent.equals("7")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listMarriayed.add(dictionary);
                        }
                        if (parent.equals("10")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listEducation.add(dictionary);
                        }
                        if (parent.equals("20")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listAddressType.add(dictionary);
                        }
                        if (parent.equals("21")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listSclScrHosgHvOrNot.add(dictionary);
                        }
                        if (parent.equals("12")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listDegree.add(dictionary);
                        }
                        if (parent.equals("15")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listProfession.add(dictionary);
                        }
                        if (parent.equals("16")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listIndustry.add(dictionary);
                        }
                        if (parent.equals("17")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listDuty.add(dictionary);
                        }
                        if (parent.equals("18")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listLevel.add(dictionary);
                        }
                        if (parent.equals("101")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listInfoChannel.add(dictionary);
                        }
                        if (parent.equals("102")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listCustomerLevel.add(dictionary);
                        }
                        if (parent.equals("103")) {
                            Dictionary dictionary = new Dictionary(listResources.get(i).getCode(), listResources.get(i).getCodeName());
                            listCommunicationType.add(dictionary);
                        }
                    }
                    // Called once after the whole response is grouped, so all fourteen keys are
                    // written together from the same data.
                    saveCacheToSp();
                }
            }

            @Override
            public void onFailure(String reason) {

            }
        });
    }

    private void saveCacheToSp() {
        // DisableCircularReferenceDetect makes fastjson write every Dictionary in full instead of
        // "$ref" placeholders when the same object appears more than once, so the stored JSON
        // reads back as plain arrays. Readers must use these key strings unchanged.
        SPUtil.getInstance().put("relationshipJson", JSON.toJSONString(listRelationship, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("sexJson", JSON.toJSONString(listSex, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("marriageJson", JSON.toJSONString(listMarriayed, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("educationJson", JSON.toJSONString(listEducation, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("addressTypeJson", JSON.toJSONString(listAddressType, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("addSclScrHosgHvOrNotJson", JSON.toJSONString(listSclScrHosgHvOrNot, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("degreeJson", JSON.toJSONString(listDegree, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("professionJson", JSON.toJSONString(listProfession, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("industryJson", JSON.toJSONString(listIndustry, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("dutyJson", JSON.toJSONString(listDuty, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("levelJson", JSON.toJSONString(listLevel, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("infoChannelJson", JSON.toJSONString(listInfoChannel, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("customerLevelJson", JSON.toJSONString(listCustomerLevel, SerializerFeature.DisableCircularReferenceDetect));
        SPUtil.getInstance().put("communicationTypeJson", JSON.toJSONString(listCommunicationType, SerializerFeature.DisableCircularReferenceDetect));

    }

    private void goHome() {
        // The empty default makes a missing token behave like an empty one, which routes to
        // LoginActivity.
        String token = SPUtil.getInstance().get("token", "");
        if (!TextUtils.isEmpty(token)) {
            // finish is called alongside startActivity in both branches, so the new activity still
            // starts and the splash does not stay behind it in the back stack.
            finish();
            //开启Main页面
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开启动页后计时不再触发权限流程和跳转
        countDownTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the settings page opened by settingDialogListener lands here, so the
        // storage check runs again. This also runs after any return from the background while the
        // splash is still open.
        getPermission();
    }


    private void getPermission() {
        // Below Android 6.0, permissions are granted at install time, so there is nothing to
        // request and the app moves straight on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  //Android版本低于6.0
            goHome();
        } else {
            // getPM's callback reads this field, and later retries through tipDialogListener reuse
            // the value read here.
            otherPermission = SPUtil.getInstance().get("OTHER_PERMISSION", "");
            getPM();
        }
    }

    private void getPM() {
        // With several permissions, RxPermissions.request emits one Boolean that is true only when
        // all of them are granted, so refusing either storage permission takes the else branch.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (TextUtils.isEmpty(otherPermission)) {
                                // The second set is requested only while the stored flag is empty.
                                // Its result is ignored: the flag is set to "true" and the app
                                // moves on whether or not those permissions were granted, so later
                                // launches skip this request.
                                rxPermissions.request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                SPUtil.getInstance().put("OTHER_PERMISSION", "true");
                                                goHome();
                                            }
                                        });
                            } else {
                                goHome();
                            }
                        } else {
                            // permissionUtils.rejectPermission chooses between the two dialogs. If
                            // it returns true for either storage permission, the settings dialog
                            // appears; otherwise the tip dialog offers to ask again.
                            if (permissionUtils.rejectPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                    permissionUtils.rejectPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                settingPermissionDialog.show();
                            } else {
                                tipDialog.show();
                            }
                        }
                    }
                });

    }
}
