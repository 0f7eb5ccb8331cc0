/*
 * Collects delivery-material photos for one order in five categories, coded "30" to "34", each
 * shown in its own grid, and uploads them. Each category has a MediaInfo list that ends in an
 * "upload" placeholder. Those lists are mirrored into the shared bean list and saved as JSON under
 * "photoCacheVideo" in the preferences keyed "carinfo" plus the order id. Gallery picks, camera
 * shots and deletions all edit a category list, refresh the adapters and rewrite that cache. The
 * title-bar action rereads the cache, and UploadTask uploads any local files before the activity
 * finishes.
 */
package com.velmefen.market.ui.car;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.BuyerMaterial;
import com.velmefen.market.support.bean.ImageCompRess;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.cache.CarInfoCache;
import com.velmefen.market.support.listener.ListScroller;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.PopupUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.SPUtilCommon;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.UploadUtil;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.support.view.MyGridView;
import com.velmefen.market.ui.order.PhoteActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetro.library.utils.BitMapUtil;
import com.ixdetro.library.utils.CompRessUtil;
import com.ixdetro.library.utils.FileUtils;
import com.ixdetro.library.utils.ImageSelectorUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives delete callbacks from the five image adapters through click(position, type).
 */
public class UploadJiaoCheActivity extends BaseActivity implements JiaoCheImageAdapter.MyClickListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.mgvXngshizheng)
    MyGridView mgvXngshizheng;
    @Bind(R.id.mgvHeYing)
    MyGridView mgvHeYing;
    @Bind(R.id.mgvFaPiao)
    MyGridView mgvFaPiao;
    @Bind(R.id.mgvBaoDan)
    MyGridView mgvBaoDan;
    @Bind(R.id.mgvGps)
    MyGridView mgvGps;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * JSON array of objects with "type" and "url"; taken from the cache first, or else from the
     * intent extra.
     */
    private String photoVideos;
    private JiaoCheImageAdapter xingshizhengAdapter;
    private JiaoCheImageAdapter heYingAdapter;
    private JiaoCheImageAdapter faPiaoAdapter;
    private JiaoCheImageAdapter baoDanAdapter;
    private JiaoCheImageAdapter gpsAdapter;
    /**
     * Order id; it forms the preference and CarInfoCache key "carinfo" + orderid, so every saved
     * value is scoped to one order.
     */
    private String orderid;
    int picNum;
    /**
     * Images waiting for upload. The gallery result fills it, deletion clears it, and UploadTask
     * rebuilds it from the cached local paths.
     */
    private List<ImageCompRess> uploadingimages = new ArrayList<>();
    /**
     * type holds the category last chosen in showdialog; the camera path reads it later, when
     * permission is granted.
     */
    private String token, domain,type;
    /**
     * External-storage root. A URL that contains it counts as a local file that still needs
     * uploading.
     */
    private String sdPath;
    /**
     * Shared output buffer. The setBuyMaterialList methods clear and refill it, and callers then
     * serialize it into the cache.
     */
    private List<BuyerMaterial.MediaInfoBean> list = new ArrayList<>();
    /**
     * Request code for the gallery selector; onActivityResult uses it to tell gallery results from
     * camera results.
     */
    private static final int REQUEST_CODE = 17;
    private List<MediaInfo> xingshizhengPic = new ArrayList<>();
    private List<MediaInfo> mediaInfoList = new ArrayList<>();
    /**
     * Backing list of the type "30" grid; the adapter is built on this same instance.
     */
    private List<MediaInfo> xingshizhengphoteinfo = new ArrayList<>();
    private List<MediaInfo> heYingphoteinfo = new ArrayList<>();
    private List<MediaInfo> faPiaphoteinfo = new ArrayList<>();
    private List<MediaInfo> baoDanphoteinfo = new ArrayList<>();
    private List<MediaInfo> gpsphoteinfo = new ArrayList<>();
    private PermissionUtils permissionUtils;
    private CommonDialog settingPermissionDialog, tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadjiaoche);
        ButterKnife.bind(this);
        tvTitle.setText("上传交车材料");
        rxPermissions = new RxPermissions(this);
        permissionUtils = new PermissionUtils(this);
        settingPermissionDialog = new CommonDialog(this, getResources().getString(R.string.permission_camera),
                getResources().getString(R.string.permission_cancel),
                getResources().getString(R.string.permission_ok),
                clickListener);
        tipDialog = new CommonDialog(this, getResources().getString(R.string.permission_tip),
                getResources().getString(R.string.permission_tip_cancel),
                getResources().getString(R.string.permission_tip_ok),
                clickListener2);
        orderid = getIntent().getStringExtra("orderid");
        tvRight.setText("上传");
        String intentphotoVideos = getIntent().getStringExtra("photoVideos");
        // A cached value wins over the intent extra. The extra is used only when the cache is
        // empty, so local edits survive reopening the screen.
        String cachephotoVideos = (String) SPUtilCommon.get(this, "carinfo" + orderid, "photoCacheVideo", "");
        if (!TextUtils.isEmpty(cachephotoVideos)) {
            photoVideos = cachephotoVideos;
        }
        if (!TextUtils.isEmpty(intentphotoVideos) && TextUtils.isEmpty(cachephotoVideos)) {
            photoVideos = intentphotoVideos;
        }

        sdPath = Environment.getExternalStorageDirectory().getPath();
        domain = SPUtil.getInstance().get("domain", "");
        token = SPUtil.getInstance().get("mytoken", "");
        if (!TextUtils.isEmpty(photoVideos)) {
            try {
                // Each parsed entry is sorted into its category list by "type". An entry with a
                // missing or unknown type is built and then dropped.
                JSONArray jsonArray = new JSONArray(photoVideos);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String type = null, url = null;
                    JSONObject jo = jsonArray.getJSONObject(i);
                    MediaInfo info = new MediaInfo();
                    if (jo.has("type")) {
                        type = jo.getString("type");
                        info.setType(type);
                    }
                    if (jo.has("url")) {
                        url = jo.getString("url");
                        info.setUrl(url);
                    }
                    info.setStatus("add");
                    info.setUiType("common");
                    info.setDomian(domain);
                    if (type != null && type.equals("30")) {
                        xingshizhengphoteinfo.add(info);
                    }
                    if (type != null && type.equals("31")) {
                        heYingphoteinfo.add(info);
                    }
                    if (type != null && type.equals("32")) {
                        faPiaphoteinfo.add(info);
                    }
                    if (type != null && type.equals("33")) {
                        baoDanphoteinfo.add(info);
                    }
                    if (type != null && type.equals("34")) {
                        gpsphoteinfo.add(info);
                    }

                }
                // Rebuilds list from the restored entries and writes it straight back to the
                // cache, marking uploadComplete by whether anything was found.
                setBuyMaterialListNetAndLocal(xingshizhengphoteinfo, heYingphoteinfo, faPiaphoteinfo, baoDanphoteinfo, gpsphoteinfo);
                SPUtilCommon.put(UploadJiaoCheActivity.this, "carinfo" + orderid, "photoCacheVideo", JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect));
                if (!list.isEmpty()) {
                    SPUtilCommon.put(UploadJiaoCheActivity.this, "carinfo" + orderid, "uploadComplete", true);
                } else {
                    SPUtilCommon.put(UploadJiaoCheActivity.this, "carinfo" + orderid, "uploadComplete", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Type "30" pictures held separately in CarInfoCache are prefixed with the domain and
        // appended to the restored type "30" entries.
        List<BuyerMaterial.MediaInfoBean> listXingShiZhengPic = JSON.parseArray(CarInfoCache.getInstance("carinfo" + orderid).get("xingShiZhengPic", ""), BuyerMaterial.MediaInfoBean.class);
        if (listXingShiZhengPic != null && listXingShiZhengPic.size() > 0) {
            for (int i = 0; i < listXingShiZhengPic.size(); i++) {
                MediaInfo info = new MediaInfo();
                info.setType(listXingShiZhengPic.get(i).getType());
                info.setUrl(domain + listXingShiZhengPic.get(i).getUrl());
                info.setStatus("add");
                info.setUiType("common");
                info.setDomian(domain);
                xingshizhengPic.add(info);
            }
            xingshizhengphoteinfo.addAll(xingshizhengPic);
        }
        // Must run after every restore step: it appends each placeholder last, which setLocalDate
        // relies on to insert new photos before it.
        initUploadButton();//初始化5个加号
        initAdapter();
        initListener();

    }

    /**
     * The right title-bar text starts the upload, and the back area closes the screen without
     * changing the cache.
     */
    private void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String photoCacheVideo = (String) SPUtilCommon.get(UploadJiaoCheActivity.this, "carinfo" + orderid, "photoCacheVideo", "");
                if (!TextUtils.isEmpty(photoCacheVideo)) {
                    // Uploads what was last persisted, not the in-memory lists. Every edit path
                    // writes the cache, so the two normally match.
                    mediaInfoList = JSON.parseArray(photoCacheVideo, MediaInfo.class);
                    UploadTask task = new UploadTask(mediaInfoList);
                    task.execute();
                } else {
                    ToastUtil.showText("上传材料不能为空");
                }

            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * On success, the cache is rebuilt from the remote entries already present plus the beans the
     * upload returned. On failure, only a toast is shown, and the cache still holds the local
     * paths for a retry.
     */
    private void uploadPic(String uploadToken, List<ImageCompRess> images) {
        UploadUtil.getInstance().uploadPic(uploadToken, images, this, new UploadUtil.UploadListener() {
            @Override
            public void uploadSuccess(List<BuyerMaterial.MediaInfoBean> mylist, String localurl) {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
                if (uploadingimages != null && uploadingimages.size() > 0) {
                    uploadingimages.clear();
                }
                picNum = 0;
                // setBuyMaterialList keeps only remote entries, dropping the local paths that were
                // just uploaded; the returned beans are then appended in their place.
                setBuyMaterialList(xingshizhengphoteinfo, heYingphoteinfo, faPiaphoteinfo, baoDanphoteinfo, gpsphoteinfo);
                list.addAll(mylist);
                // Normalizes every URL to carry the domain and persists the result before finish
                // closes the screen.
                convertList(list);
                finish();
            }

            @Override
            public void uploadFail() {
                ToastUtil.showText("上传失败，请重新上传");
            }
        });
    }


    /**
     * Fills list in category order 30, 31, 32, 33, 34, keeping only entries that are already
     * remote. material receives the same list after each category.
     */
    private void setBuyMaterialList(List<MediaInfo> xingshizhengphoteinfo, List<MediaInfo> heYingphoteinfo, List<MediaInfo> faPiaphoteinfo, List<MediaInfo> baoDanphoteinfo, List<MediaInfo> gpsphoteinfo) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        BuyerMaterial material = new BuyerMaterial();
        convertList(xingshizhengphoteinfo, list);
        material.setMediaInfo(list);
        convertList(heYingphoteinfo, list);
        material.setMediaInfo(list);
        convertList(faPiaphoteinfo, list);
        material.setMediaInfo(list);
        convertList(baoDanphoteinfo, list);
        material.setMediaInfo(list);
        convertList(gpsphoteinfo, list);
        material.setMediaInfo(list);
    }

    /**
     * Skips entries with no type, no URL, or a URL under sdPath, so placeholders and local files
     * are excluded. For example, with domain "D", the URL "x%2Fa.jpg" decodes to "x/a.jpg" and
     * becomes "Dx/a.jpg". A URL that already contains the domain is kept as decoded.
     */
    private void convertList(List<MediaInfo> listPhoteinfo, List<BuyerMaterial.MediaInfoBean> list) {
        for (int i = 0; i < listPhoteinfo.size(); i++) {
            BuyerMaterial.MediaInfoBean bean = new BuyerMaterial.MediaInfoBean();
            if (!TextUtils.isEmpty(listPhoteinfo.get(i).getType()) && !TextUtils.isEmpty(listPhoteinfo.get(i).getUrl()) && !listPhoteinfo.get(i).getUrl().contains(sdPath)) {
                String decoderUrl = URLDecoder.decode(listPhoteinfo.get(i).getUrl());
                String url;
                if (decoderUrl.contains(domain)) {
                    url = decoderUrl;
                } else {
                    url = domain + decoderUrl;
                }
                bean.setUrl(url);
                bean.setType(listPhoteinfo.get(i).getType());
                list.add(bean);
            }

        }
    }

    /**
     * Unlike the two-argument overload, it filters nothing: every bean is decoded and
     * domain-prefixed. It then persists the result and sets both flags from whether it is empty.
     */
    private void convertList(List<BuyerMaterial.MediaInfoBean> mylist) {
        List<BuyerMaterial.MediaInfoBean> allList = new ArrayList<>();
        for (int i = 0; i < mylist.size(); i++) {
            BuyerMaterial.MediaInfoBean bean = new BuyerMaterial.MediaInfoBean();

            String decoderUrl = URLDecoder.decode(mylist.get(i).getUrl());
            String url;
            if (decoderUrl.contains(domain)) {
                url = decoderUrl;
            } else {
                url = domain + decoderUrl;
            }
            bean.setUrl(url);
            bean.setType(mylist.get(i).getType());
            allList.add(bean);
        }
        SPUtilCommon.put(this, "carinfo" + orderid, "photoCacheVideo", JSON.toJSONString(allList, SerializerFeature.DisableCircularReferenceDetect));
        if (!allList.isEmpty()) {
            SPUtilCommon.put(this, "carinfo" + orderid, "isPhotoVideoNotNull", true);
            SPUtilCommon.put(this, "carinfo" + orderid, "uploadComplete", true);
        } else {
            SPUtilCommon.put(this, "carinfo" + orderid, "isPhotoVideoNotNull", false);
            SPUtilCommon.put(this, "carinfo" + orderid, "uploadComplete", false);
        }

    }

    /**
     * Rebuilds list from all five categories in order 30 to 34, keeping local paths and remote
     * URLs alike. This is the form saved after every edit.
     */
    private void setBuyMaterialListNetAndLocal(List<MediaInfo> xingshizhengphoteinfo, List<MediaInfo> heYingphoteinfo, List<MediaInfo> faPiaphoteinfo, List<MediaInfo> baoDanphoteinfo, List<MediaInfo> gpsphoteinfo) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        BuyerMaterial material = new BuyerMaterial();
        convertListetAndLocal(xingshizhengphoteinfo, list);
        material.setMediaInfo(list);
        convertListetAndLocal(heYingphoteinfo, list);
        material.setMediaInfo(list);
        convertListetAndLocal(faPiaphoteinfo, list);
        material.setMediaInfo(list);
        convertListetAndLocal(baoDanphoteinfo, list);
        material.setMediaInfo(list);
        convertListetAndLocal(gpsphoteinfo, list);
        material.setMediaInfo(list);
    }

    /**
     * Placeholders have no URL, so the emptiness check keeps them out of the saved list. Kept URLs
     * are decoded but never domain-prefixed.
     */
    private void convertListetAndLocal(List<MediaInfo> listPhoteinfo, List<BuyerMaterial.MediaInfoBean> list) {
        for (int i = 0; i < listPhoteinfo.size(); i++) {
            BuyerMaterial.MediaInfoBean bean = new BuyerMaterial.MediaInfoBean();
            if (!TextUtils.isEmpty(listPhoteinfo.get(i).getType()) && !TextUtils.isEmpty(listPhoteinfo.get(i).getUrl())) {
                bean.setUrl(URLDecoder.decode(listPhoteinfo.get(i).getUrl()));
                bean.setType(listPhoteinfo.get(i).getType());
                list.add(bean);
            }
        }
    }


    /**
     * Each grid gets the same wiring: its adapter shares the category list, scrolling is handled
     * by ListScroller, and this activity receives delete clicks. Tapping the placeholder opens the
     * picker for that category's code, and any other tile opens PhoteActivity with that tile's
     * URL.
     */
    private void initAdapter() {
        xingshizhengAdapter = new JiaoCheImageAdapter(xingshizhengphoteinfo, this);
        mgvXngshizheng.setAdapter(xingshizhengAdapter);
        mgvXngshizheng.setOnScrollListener(new ListScroller(this));
        xingshizhengAdapter.setMyClick(this);
        mgvXngshizheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getUiType must be non-null here; restored, picked and captured entries all set
                // "common", and placeholders set "upload".
                if (xingshizhengphoteinfo.get(position).getUiType().equals("upload")) {
                    showdialog("30");
                } else {
                    String url = xingshizhengphoteinfo.get(position).getUrl();
                    Intent intent = new Intent(UploadJiaoCheActivity.this, PhoteActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            }

        });
        faPiaoAdapter = new JiaoCheImageAdapter(faPiaphoteinfo, this);
        mgvFaPiao.setAdapter(faPiaoAdapter);
        mgvFaPiao.setOnScrollListener(new ListScroller(this));
        faPiaoAdapter.setMyClick(this);
        mgvFaPiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (faPiaphoteinfo.get(position).getUiType().equals("upload")) {
                    showdialog("32");
                } else {
                    String url = faPiaphoteinfo.get(position).getUrl();
                    Intent intent = new Intent(UploadJiaoCheActivity.this, PhoteActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            }

        });
        heYingAdapter = new JiaoCheImageAdapter(heYingphoteinfo, this);
        mgvHeYing.setAdapter(heYingAdapter);
        mgvHeYing.setOnScrollListener(new ListScroller(this));
        heYingAdapter.setMyClick(this);
        mgvHeYing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (heYingphoteinfo.get(position).getUiType().equals("upload")) {
                    showdialog("31");
                } else {
                    String url = heYingphoteinfo.get(position).getUrl();
                    Intent intent = new Intent(UploadJiaoCheActivity.this, PhoteActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            }

        });
        baoDanAdapter = new JiaoCheImageAdapter(baoDanphoteinfo, this);
        mgvBaoDan.setAdapter(baoDanAdapter);
        mgvBaoDan.setOnScrollListener(new ListScroller(this));
        baoDanAdapter.setMyClick(this);
        mgvBaoDan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (baoDanphoteinfo.get(position).getUiType().equals("upload")) {
                    showdialog("33");
                } else {
                    String url = baoDanphoteinfo.get(position).getUrl();
                    Intent intent = new Intent(UploadJiaoCheActivity.this, PhoteActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            }

        });
        gpsAdapter = new JiaoCheImageAdapter(gpsphoteinfo, this);
        mgvGps.setAdapter(gpsAdapter);
        mgvGps.setOnScrollListener(new ListScroller(this));
        gpsAdapter.setMyClick(this);
        mgvGps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gpsphoteinfo.get(position).getUiType().equals("upload")) {
                    showdialog("34");
                } else {
                    String url = gpsphoteinfo.get(position).getUrl();
                    Intent intent = new Intent(UploadJiaoCheActivity.this, PhoteActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            }

        });
    }

    /**
     * Stores the category on the field because the camera path reaches openByCrop only after an
     * asynchronous permission result. The gallery path passes type to the selector, and
     * onActivityResult reads it back from the result's "type" extra.
     */
    private void showdialog(final String type) {
        this.type=type;
        PopupUtil.showCameraPop(this, new PopupUtil.CameraListener() {
            @Override
            public void selectPhote() {
                ImageSelectorUtils.openPhoto(UploadJiaoCheActivity.this, REQUEST_CODE, false, 9, type, "");
            }

            @Override
            public void openCrop() {
                getCameraPermission();
            }
        });
    }

    private RxPermissions rxPermissions;

    /**
     * 请求相机权限
     */
    private void getCameraPermission(){
        // Granted opens the camera for the stored category. On denial, rejectPermission picks
        // which dialog appears: the settings dialog when it returns true, otherwise the tip
        // dialog, whose confirm asks again.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            openByCrop(type);
                        } else {
                            if (permissionUtils.rejectPermission(Manifest.permission.CAMERA)) {
                                settingPermissionDialog.show();
                            } else {
                                tipDialog.show();
                            }

                        }
                    }
                });
    }
    /**
     * 调用拍照和裁剪
     */
    private void openByCrop(final String type) {
        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                // The guard ensures the URI string has the seven characters that substring drops
                // before the rest is used as a file path.
                if (uri != null && uri.toString().length() >= 7) {
                    final String url = uri.toString().substring(7);
                    CompRessUtil.getInstance().compressPic(UploadJiaoCheActivity.this, url,type, new CompRessUtil.ComPressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // Camera photos are not queued in uploadingimages; they are stored by
                            // local path in the cache, and UploadTask picks them up from there.
                            final String filePath = file.getAbsolutePath();
                            // Inserts the compressed file before the placeholder of the captured
                            // category, then refreshes the grids and saves the new state.
                            setLocalDate(type,filePath);
                            updatePhoteinfo();
                            setBuyMaterialListNetAndLocal(xingshizhengphoteinfo, heYingphoteinfo, faPiaphoteinfo, baoDanphoteinfo, gpsphoteinfo);
                            SPUtilCommon.put(UploadJiaoCheActivity.this, "carinfo" + orderid, "photoCacheVideo", JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect));
                        }
                    });
                }

            }

            @Override
            public void onCropCancel() {

            }

            @Override
            public void onCropError(@NonNull String errorMessage) {

            }

            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return UploadJiaoCheActivity.this;
            }
        }).openCamera(this);
    }

    /**
     * Confirm on the settings dialog opens this app's system details page, where the camera
     * permission can be granted by hand.
     */
    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean b) {
            if (b) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    };

    /**
     * Confirm on the tip dialog repeats the permission request, which can show either dialog again
     * on another denial.
     */
    private CommonDialog.ClickListener clickListener2 = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean b) {
            if (b) {
                getCameraPermission();// 再次执行权限请求
            }
        }
    };

    /**
     * Hands each adapter its list again so the grids redraw after an edit to any category.
     */
    private void updatePhoteinfo() {
        xingshizhengAdapter.setData(xingshizhengphoteinfo);
        heYingAdapter.setData(heYingphoteinfo);
        faPiaoAdapter.setData(faPiaphoteinfo);
        baoDanAdapter.setData(baoDanphoteinfo);
        gpsAdapter.setData(gpsphoteinfo);
    }

    /**
     * Inserts at size() - 1 so the new photo sits just before the trailing placeholder. For
     * example, [A, B, upload] becomes [A, B, new, upload]. On an empty list the index would be -1,
     * which ArrayList.add rejects. A type outside "30" to "34" adds nothing.
     */
    private void setLocalDate(String type, String url) {
        MediaInfo info = new MediaInfo();
        info.setUiType("common");
        info.setType(type);
        info.setUrl(url);
        switch (type) {
            case "30":
                xingshizhengphoteinfo.add(xingshizhengphoteinfo.size() - 1, info);
                break;
            case "31":
                heYingphoteinfo.add(heYingphoteinfo.size() - 1, info);
                break;
            case "32":
                faPiaphoteinfo.add(faPiaphoteinfo.size() - 1, info);
                break;
            case "33":
                baoDanphoteinfo.add(baoDanphoteinfo.size() - 1, info);
                break;
            case "34":
                gpsphoteinfo.add(gpsphoteinfo.size() - 1, info);
                break;
        }
    }


    /**
     * Appends one "upload" placeholder with no URL to each category. It becomes the add tile in
     * each grid and is never saved.
     */
    private void initUploadButton() {
        MediaInfo info = new MediaInfo();
        info.setType("30");
        info.setStatus("add");
        info.setUiType("upload");
        xingshizhengphoteinfo.add(info);
        MediaInfo info1 = new MediaInfo();
        info1.setType("31");
        info1.setStatus("add");
        info1.setUiType("upload");
        heYingphoteinfo.add(info1);
        MediaInfo info2 = new MediaInfo();
        info2.setType("32");
        info2.setStatus("add");
        info2.setUiType("upload");
        faPiaphoteinfo.add(info2);
        MediaInfo info4 = new MediaInfo();
        info4.setType("33");
        info4.setStatus("add");
        info4.setUiType("upload");
        baoDanphoteinfo.add(info4);
        MediaInfo info5 = new MediaInfo();
        info5.setType("34");
        info5.setStatus("add");
        info5.setUiType("upload");
        gpsphoteinfo.add(info5);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null) {
            String type = data.getStringExtra("type");
            // Each selected path is read twice, as Base64 of a compressed bitmap and as raw bytes.
            // It is queued in uploadingimages and also inserted into its category grid.
            List<String> images = (List<String>) data.getSerializableExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                String filePath = images.get(i);
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                String base64 = FileUtils.bitmapToBase64(FileUtils.compressBmpToQuenty(bitmap));
                ImageCompRess compRess=new ImageCompRess();
                compRess.setBytes(BitMapUtil.fileToByte(filePath));
                compRess.setUrl(filePath);
                compRess.setBase64(base64);
                compRess.setType(type);
                uploadingimages.add(compRess);
                setLocalDate(type, images.get(i));
            }
            updatePhoteinfo();
            setBuyMaterialListNetAndLocal(xingshizhengphoteinfo, heYingphoteinfo, faPiaphoteinfo, baoDanphoteinfo, gpsphoteinfo);
            // Saving the local paths lets UploadTask find these files again even after
            // uploadingimages has been cleared.
            SPUtilCommon.put(UploadJiaoCheActivity.this, "carinfo" + orderid, "photoCacheVideo", JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect));
        }else if(requestCode == SimpleRxGalleryFinal.REQUEST_CAMERA||requestCode==69){
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Gathers the files to upload off the main thread, and shows a progress indicator while it
     * does.
     */
    private class UploadTask extends AsyncTask<Void, Integer, List<ImageCompRess>> {

        List<MediaInfo> mediaInfoList;

        public UploadTask(List<MediaInfo> mediaInfoList) {
            this.mediaInfoList = mediaInfoList;
        }

        @Override
        protected List<ImageCompRess> doInBackground(Void... params) {
            // The queue is rebuilt from scratch, so gallery picks queued earlier are not uploaded
            // twice; only cached entries whose URL lies under sdPath are added.
            if (uploadingimages != null && uploadingimages.size() > 0) {
                uploadingimages.clear();
            }
            if (mediaInfoList != null && mediaInfoList.size() > 0) {
                for (int i = 0; i < mediaInfoList.size(); i++) {
                    String url = mediaInfoList.get(i).getUrl();
                    if (!TextUtils.isEmpty(url) && url.contains(sdPath)) {
                        ImageCompRess imageCompRess=new ImageCompRess();
                        imageCompRess.setUrl(url);
                        imageCompRess.setType(mediaInfoList.get(i).getType());
                        imageCompRess.setBytes(BitMapUtil.fileToByte(url));
                        uploadingimages.add(imageCompRess);
                    }
                }
            }
            return uploadingimages;
        }

        @Override
        protected void onPostExecute(List<ImageCompRess> imagelist) {
            dismissKProgress();
            // If any local file was found, it is uploaded and uploadPic's callback finishes the
            // screen. If none was found but the cache has entries, every photo is already remote,
            // so the state is saved directly and the screen closes.
            if (!imagelist.isEmpty()) {
                uploadPic(token, imagelist);
            } else {
                if (mediaInfoList.size() > 0) {
                    // The separate type "30" cache is cleared here, since its pictures are already
                    // in the restored lists and in the saved cache.
                    CarInfoCache.getInstance("carinfo" + orderid).clearXingShiZhengPic();
                    setBuyMaterialListNetAndLocal(xingshizhengphoteinfo, heYingphoteinfo, faPiaphoteinfo, baoDanphoteinfo, gpsphoteinfo);
                    SPUtilCommon.put(UploadJiaoCheActivity.this, "carinfo" + orderid, "photoCacheVideo", JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect));
                    if (!list.isEmpty()) {
                        SPUtilCommon.put(UploadJiaoCheActivity.this, "carinfo" + orderid, "uploadComplete", true);
                    } else {
                        SPUtilCommon.put(UploadJiaoCheActivity.this, "carinfo" + orderid, "uploadComplete", false);
                    }
                    finish();

                } else {
                    // Reached only when the cached list has no entries at all.
                    ToastUtil.showText("上传材料不能为空");
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showKProgress();
        }
    }


    @Override
    public void click(int position, String type) {
        // Clears the pending upload queue on every delete; the files are collected again from the
        // cache when the upload starts.
        if (uploadingimages != null && uploadingimages.size() > 0) {
            uploadingimages.clear();
        }
        switch (type) {
            case "30":
                xingshizhengphoteinfo.remove(position);
                xingshizhengAdapter.setData(xingshizhengphoteinfo);
                break;
            case "32":
                faPiaphoteinfo.remove(position);
                faPiaoAdapter.setData(faPiaphoteinfo);
                break;
            case "31":
                heYingphoteinfo.remove(position);
                heYingAdapter.setData(heYingphoteinfo);
                break;
            case "33":
                baoDanphoteinfo.remove(position);
                baoDanAdapter.setData(baoDanphoteinfo);
                break;
            default:
                gpsphoteinfo.remove(position);
                gpsAdapter.setData(gpsphoteinfo);
                break;
        }
        // After the removal the remaining lists are saved, and both flags follow whether anything
        // is left.
        setBuyMaterialListNetAndLocal(xingshizhengphoteinfo, heYingphoteinfo, faPiaphoteinfo, baoDanphoteinfo, gpsphoteinfo);
        SPUtilCommon.put(this, "carinfo" + orderid, "photoCacheVideo", JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect));
        if (!list.isEmpty()) {
            SPUtilCommon.put(this, "carinfo" + orderid, "isPhotoVideoNotNull", true);
            SPUtilCommon.put(this, "carinfo" + orderid, "uploadComplete", true);
        } else {
            SPUtilCommon.put(this, "carinfo" + orderid, "isPhotoVideoNotNull", false);
            SPUtilCommon.put(this, "carinfo" + orderid, "uploadComplete", false);
        }
    }

}
