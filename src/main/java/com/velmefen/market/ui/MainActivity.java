/*
 * Runs the app's two-page main screen and starts its startup network work. onCreate binds the
 * views and sends the nation-list and upload-token loads to a worker thread. It then builds the
 * pager and tabs, asks the server for a newer APK and posts device details. Which tabs and pages
 * appear depends on the local button-control table, which is read again after a login event. The
 * update dialog reports back through isCancle, which reuses or replaces a downloaded APK using the
 * serverVersion and appName that checkUpdate stored.
 */
package com.velmefen.market.ui;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyFragmentPagerAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.Dictionary;
import com.velmefen.market.support.bean.QiNiuResponse;
import com.velmefen.market.support.bean.UpdateResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.APKVersionCodeUtils;
import com.velmefen.market.support.utils.ApkInfo;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.GetJsonDataUtil;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.ReadUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.SystemUtils;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.Tools;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.MyViewPager;
import com.velmefen.market.support.view.TabMenu;
import com.velmefen.market.support.view.update.AlertDiaLogs;
import com.velmefen.market.support.view.update.DownloadDialog;
import com.velmefen.market.ui.home.HomeFragment;
import com.velmefen.market.ui.mine.MineFragment;
import com.ixdetro.library.utils.FileUtils;
import com.ixdetro.library.utils.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements TabMenu.ClickListener, AlertDiaLogs.OnClickLisenters {
    /**
     * Both view fields are set by the generated binder when ButterKnife.bind runs, so they stay
     * null until then.
     */
    @Bind(R.id.my_viewpager)
    MyViewPager myViewpager;
    @Bind(R.id.tab_menu)
    TabMenu tabMenu;
    /**
     * 首页
     */
    private HomeFragment homeFragment;

    /**
     * 我的
     */
    private MineFragment mineFragment;
    /**
     * initControl hands its rebuilt fragmentList to this adapter through setList.
     */
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * 按两次退出应用程序
     */
    private long lastTime = 0L;
    /**
     * Set by checkUpdate from the server's version string and checked again in isCancle against a
     * downloaded APK's version name, which goes through the same Tools.getDigitalByString helper.
     */
    private int serverVersion;
    /**
     * Built at most once, so later update checks reuse it and keep the forced-update setting from
     * the first response.
     */
    private AlertDiaLogs updateDialog;
    private String url;
    private DownloadDialog downloadDialog;
    /**
     * Package name that a downloaded APK must carry before isCancle will install it.
     */
    private String appName;

    /**
     * 首页
     */
    private final static String INDEX = "index";

    /**
     * 我的
     */
    private final static String HOME = "home";

    /**
     * 底部控制按钮集合
     */
    public String[] tags = new String[]{INDEX, HOME};
    /**
     * 底部控制按钮对应的类型
     */
    public String[] types = new String[]{"1", "1"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must happen before init, which calls methods on myViewpager and tabMenu.
        ButterKnife.bind(this);
        // Both loads run off the main thread and only write to SPUtil, never to views.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadNation();
                loadQiniu();
            }
        });
        init();
        checkUpdate();
        uploadInfo();
    }

    /**
     * 根据按钮控制表决定底部按钮是否显示，并加载对应的fragment
     */
    private void initControl() {
        // Clearing first means a repeat call after login rebuilds the list without duplicate
        // fragments.
        fragmentList.clear();
        for (int i = 0; i < tags.length; i++) {
            // tags[i] and types[i] are read as a pair, so the two arrays must keep the same length
            // and order. A missing row hides the tab and leaves its fragment out. For example,
            // with no "index" row the list holds only mineFragment, which becomes page 0.
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i]);
            switch (tags[i]) {
                case INDEX:
                    if (buttonControl == null) {
                        tabMenu.setHome(false);
                    } else {
                        tabMenu.setHome(true);
                        fragmentList.add(homeFragment);
                    }
                    break;
                case HOME:
                    if (buttonControl == null) {
                        tabMenu.setMine(false);
                    } else {
                        tabMenu.setMine(true);
                        fragmentList.add(mineFragment);
                    }
                    break;
                default:
                    break;
            }
        }
        // This runs after the loop, so the adapter receives the finished list in a single call.
        fragmentPagerAdapter.setList(fragmentList);
    }

    private void loadNation() {
        // The bundled asset is stored first so "nationJson" has a value even if the request fails.
        // A successful response then overwrites it.
        String json = GetJsonDataUtil.getJson(this, "json/nation.json");
        setNation(json);
        HttpManager.loadForGet(WebApi.NATION, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                setNation(json);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void setNation(String json) {
        List<Dictionary> listNation = JSON.parseArray(json, Dictionary.class);
        // Circular-reference detection is off, so repeated objects are written out in full instead
        // of as fastjson $ref markers.
        SPUtil.getInstance().put("nationJson", JSON.toJSONString(listNation, SerializerFeature.DisableCircularReferenceDetect));
    }

    /**
     * 获取七牛token和domain
     */
    private void loadQiniu() {
        HttpManager.loadForGet(WebApi.QI_NIU, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                QiNiuResponse response = JSON.parseObject(json, QiNiuResponse.class);
                // Only a success errcode stores new values. On any other code or a failure, the
                // "domain" and "mytoken" already saved stay in place.
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                    String token = response.getData().getToken();
                    String domain = response.getData().getDomain();
                    SPUtil.getInstance().put("domain", domain);
                    SPUtil.getInstance().put("mytoken", token);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void init() {
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        myViewpager.setAdapter(fragmentPagerAdapter);
        myViewpager.setCurrentItem(0, false);//去掉切换动画
        // A limit of one page on each side keeps both pages alive, since there are only two.
        myViewpager.setOffscreenPageLimit(1);
        tabMenu.setClickListener(this);
        // This call must come after the adapter is created, because it calls setList on
        // fragmentPagerAdapter.
        initControl();
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("system", "2");
        params.put("appName", getPackageName());
        HttpManager.loadForPost(WebApi.UPDATE_APK, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                UpdateResponse updateResponse = JSON.parseObject(json, UpdateResponse.class);
                // A non-success errcode skips the version check and goes to ToastUtil together
                // with the raw response.
                if (updateResponse.getErrcode().equals(getResources().getString(R.string.error_code_success))) {
                    if (updateResponse.getValues() != null) {
                        int localCode = APKVersionCodeUtils.getVersionCode(MainActivity.this);
                        // serverVersion is stored before the comparison, so it holds the server's
                        // number even when no update is offered.
                        serverVersion = Tools.getDigitalByString(updateResponse.getValues().getNum());
                        DebugLog.i("lcb", "serverVersion====" + serverVersion);
                        // Only a strictly greater server number shows the dialog. An equal or
                        // lower one does nothing.
                        if (serverVersion > localCode) {
                            url = updateResponse.getValues().getUrl();
                            int type = updateResponse.getValues().getType();
                            appName = updateResponse.getValues().getApp_name();
                            if (updateDialog == null) {
                                updateDialog = new AlertDiaLogs(MainActivity.this, getResources().getString(R.string.update_content), MainActivity.this);
                                updateDialog.setBanScreen(false);
                                // The type is checked only when the dialog is first built, so a
                                // type 10 in a later response leaves an existing dialog unchanged.
                                if (type == 10) {// 强制更新
                                    updateDialog.setChoice1Gone(true);
                                }
                            }
                            // Showing a dialog on an activity that is finishing can fail with a
                            // bad window token, so the show is skipped then.
                            if (!isFinishing()) {
                                updateDialog.show();
                            }
                        }
                    }
                } else {
                    ToastUtil.showErrorMsg(updateResponse, json);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * 连按两次退出程序
     */
    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Example: with lastTime 0, a press at 10000 ms gives a gap above 2000, so it shows the
        // toast and sets lastTime to 10000. A press at 11500 (gap 1500) exits, but one at 12500
        // (gap 2500) only shows the toast again.
        if (nowTime - lastTime > 2000) {
            ToastUtil.showText(getResources().getString(R.string.main_activity_back));
            lastTime = nowTime;
        } else {
            // Every tracked activity is finished before the default back handling closes this one.
            BaseApplication.getInstance().finishAllActivity();
            super.onBackPressed();
        }
    }

    @Override
    public void click(int index) {
        // The index goes straight to the pager, so it only matches a tab if fragmentList's order,
        // which leaves out hidden tabs, lines up with the tab menu's indexes.
        myViewpager.setCurrentItem(index, false);
    }

    /**
     * 上传设备信息
     */
    private void uploadInfo() {
        // ANDROID_ID joined with Build.SERIAL is sent as phoneRemark.
        String serialNumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
        String mobile = SPUtil.getInstance().get("mobile", "");
        JSONObject jsonObject = new JSONObject();
        String deviceInfo = "";
        try {
            jsonObject.put("systemVersions", SystemUtils.getSystemVersion());
            jsonObject.put("phoneType", SystemUtils.getCpu());
            jsonObject.put("versionName", getPackageName() + " " + APKVersionCodeUtils.getVersionName(this));
            jsonObject.put("px", SystemUtils.getDisplay(this));
            jsonObject.put("phoneBrand", SystemUtils.getDeviceBrand());
            jsonObject.put("versionCode", APKVersionCodeUtils.getVersionCode(this));
            jsonObject.put("device", SystemUtils.getSystemModel());
            jsonObject.put("channel", APKVersionCodeUtils.getChannelName(this));
            // If any put throws, deviceInfo stays "" and the request is still sent with that empty
            // info.
            deviceInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> param = new HashMap<>();
        param.put("fromBy", "5");
        param.put("mobile", mobile);
        param.put("info", deviceInfo);
        param.put("phoneRemark", serialNumber);
        // Both results are only logged, and nothing is retried.
        HttpManager.loadForPost(WebApi.COLLECT_DEVICE_INFO, this, param, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                DebugLog.i("collect", "onSuccess");
            }

            @Override
            public void onFailure(String error) {
                DebugLog.i("collect", "onFail");
            }
        });
    }

    /**
     * 更新对话框回调，为true时安装已下载的安装包或重新下载
     *
     * @param flag
     */
    @Override
    public void isCancle(boolean flag) {
        DebugLog.i("lcb", "lcb===" + flag);
        // A false flag does nothing.
        if (flag) {
            FileUtils.getAllPermission(DownloadDialog.savePath);
            File file = new File(DownloadDialog.savePath);
            DebugLog.i("lcb", "=====" + file.getAbsolutePath());
            try {
                if (file.exists()) {
                    DebugLog.i("lcb", "apk exits");
                    ApkInfo apkinfo = ReadUtil.getApkInfo(file);
                    if (apkinfo != null) {
                        String packageName = apkinfo.getApkPackage();
                        int version = Tools.getDigitalByString(apkinfo.getVersionName());
                        // The file is installed only when its package matches the server's appName
                        // and its parsed version equals serverVersion. Otherwise it is deleted and
                        // downloaded again.
                        if (packageName.equals(appName) && version == serverVersion) {
                            FileUtils.installApp(this, file, DownloadDialog.savePath);
                        } else {
                            // If delete returns false, no download starts and the stale file
                            // stays.
                            if (file.delete()) {
                                downloadApk();
                            }
                        }
                    } else {
                        if (file.delete()) {
                            downloadApk();
                        }
                    }
                } else {
                    downloadApk();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (file.delete()) {
                    downloadApk();
                }
            }
        }
    }

    private void downloadApk() {
        // The download dialog keeps the url from when it was first created, even if a later check
        // stores a new url.
        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(this, url);
        }
        if (!isFinishing()) {
            // The update dialog is dismissed before the download dialog appears.
            updateDialog.dismiss();
            downloadDialog.show();
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof EventLoginSuccess) {
            // The control table is read again so tab visibility and pages follow the rows present
            // after login.
            initControl();
        }
    }

}
