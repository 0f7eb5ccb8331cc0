/*
 * Lets a user attach photos and recorded videos to an order's contract and submit them. On start
 * it loads the order's existing media into a photo grid and a video grid, and each grid ends with
 * an "upload" placeholder item. Picked, shot or recorded files are inserted before that
 * placeholder, and every change re-serializes both grids into the mediaInfo JSON string.
 * Submitting parses mediaInfo, uploads entries whose path lies under external storage through an
 * AsyncTask and UploadUtil, then merges the returned entries with the server ones and posts them
 * for the order. The list buffer and mediaInfo are shared state that most steps clear and rebuild.
 */
package com.velmefen.market.ui.order;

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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.BuyerMaterial;
import com.velmefen.market.support.bean.ContractImg;
import com.velmefen.market.support.bean.ImageCompRess;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.bean.OrderDetailResponse;
import com.velmefen.market.support.bean.PurChaseResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.event.RefleshCarInfo;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.PopupUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.UploadUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.support.view.MyGridView;
import com.velmefen.market.ui.car.SimpleRxGalleryFinal;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetro.library.utils.BitMapUtil;
import com.ixdetro.library.utils.CompRessUtil;
import com.ixdetro.library.utils.FileUtils;
import com.ixdetro.library.utils.ImageSelectorUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends BaseActivity implements PurseImageAdapter.MyClickListener {
    /**
     * Request code passed to the image selector; onActivityResult treats a result carrying it,
     * with data, as a list of chosen photo paths.
     */
    private static final int REQUEST_CODE = 0x11;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mgvPurchasePhote)
    MyGridView mgvPurchasePhote;
    /**
     * Media type chosen in showDialog and read later by the selector and camera callbacks, which
     * run after showDialog has returned.
     */
    private String type;
    private PurseImageAdapter purchasephoteadapter;
    private PurseImageAdapter purchaseMediaadapter;
    private List<MediaInfo> mediaInfoList = new ArrayList<>();
    private PermissionUtils permissionUtils;
    private RxPermissions rxPermissions;
    private String videoPath;
    /**
     * External storage root; a url containing it marks a local file that is not uploaded yet, the
     * test used by keepLocal, convertList and UploadTask.
     */
    private String sdPath;
    /**
     * Backing list of the photo grid; once loaded it ends with the placeholder whose uiType is
     * "upload", and setLocalDate inserts before it.
     */
    private List<MediaInfo> purchasephoteinfo = new ArrayList<>();
    /**
     * Backing list of the video grid, kept in the same layout as purchasephoteinfo.
     */
    private List<MediaInfo> purchaseMediainfo = new ArrayList<>();
    /**
     * The "sale" folder under external storage, created in onCreate; recorded videos are named
     * into it.
     */
    private File path;
    /**
     * Server prefix read from preferences; convertList removes it from urls so only the remainder
     * is posted.
     */
    private String domain;
    /**
     * Shared output buffer: each builder method clears it, then appends the current items, and its
     * JSON becomes mediaInfo.
     */
    private List<BuyerMaterial.MediaInfoBean> list = new ArrayList<>();
    /**
     * Files queued for UploadUtil; UploadTask clears and refills it from mediaInfo, so entries
     * added by the pick callbacks are replaced before any upload.
     */
    private List<ImageCompRess> uploadingimages = new ArrayList<>();
    /**
     * JSON array of the current items as url/type pairs, read when the user submits; parsedata
     * also uses it briefly to hold the server's media array.
     */
    private String mediaInfo;
    private String token;
    private CommonDialog tipDialog;
    /**
     * Which permission request a confirm on tipDialog repeats, CAMERA or RECORD_AUDIO_AND_CAMERA.
     */
    private String tag;
    private String orderid;
    private CommonDialog settingPermissionDialog;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    private final String CAMERA = "camera";
    private final String RECORD_AUDIO_AND_CAMERA = "recordAudioAndCamera";

    @Bind(R.id.mgvPurchaseMedia)
    MyGridView mgvPurchaseMedia;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, as Android only accepts window feature requests before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        // Fills the annotated fields through the generated ViewBinder; every later view access
        // depends on this.
        ButterKnife.bind(this);
        tvTitle.setText("合同上传");
        tvRight.setText("立即上传");
        rxPermissions = new RxPermissions(this);
        permissionUtils = new PermissionUtils(this);
        // settingPermissionDialog is shown when rejectPermission reports a refusal and its confirm
        // opens app settings; tipDialog offers a retry through clickListener2.
        settingPermissionDialog = new CommonDialog(this,getResources().getString(R.string.permission_camera_and_record),getResources().getString(R.string.permission_cancel),
                getResources().getString(R.string.permission_ok),clickListener);
        tipDialog = new CommonDialog(this,getResources().getString(R.string.permission_tip),getResources().getString(R.string.permission_tip_cancel),
                getResources().getString(R.string.permission_tip_ok),clickListener2);
        sdPath = Environment.getExternalStorageDirectory().getPath();
        // The token is handed to UploadUtil; the domain is attached to items and stripped from
        // posted urls.
        token = SPUtil.getInstance().get("mytoken","");
        domain = SPUtil.getInstance().get("domain", "");
        // Order id from the launching intent; used in the load path and stamped on each posted
        // image.
        orderid = getIntent().getStringExtra("orderid");
        path = new File(Environment.getExternalStorageDirectory(), "sale");
        if (!(path.exists())) {
            path.mkdirs();
        }

        // Adapters must exist before parsedata, whose callback fills their lists and calls
        // setData.
        initadater();
        parsedata();
        setListener();

    }
    private void setListener(){
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, empty or "[]" mediaInfo shows the empty-material toast instead of
                // starting UploadTask.
                if (!TextUtils.isEmpty(mediaInfo)){
                    mediaInfoList = JSON.parseArray(mediaInfo,MediaInfo.class);
                    if (mediaInfoList != null && mediaInfoList.size() > 0){
                        UploadTask task = new UploadTask(mediaInfoList);
                        task.execute();
                    }else{
                        ToastUtil.showText("上传材料不能为空");
                    }
                }else{
                    ToastUtil.showText("上传材料不能为空");
                }

            }
        });

    }
    private void initadater() {
        purchasephoteadapter = new PurseImageAdapter(purchasephoteinfo, this);
        mgvPurchasePhote.setAdapter(purchasephoteadapter);
        purchasephoteadapter.setMyClick(this);
        mgvPurchasePhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder opens the photo source popup with type "17"; any other item
                // opens PhoteActivity to view its url.
                if (purchasephoteinfo.get(position).getUiType().equals("upload")){
                    showDialog("17");
                }else{
                    String url = purchasephoteinfo.get(position).getUrl();
                    Intent intent = new Intent(PurchaseActivity.this,PhoteActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }

            }
        });


        purchaseMediaadapter = new PurseImageAdapter(purchaseMediainfo, this);
        mgvPurchaseMedia.setAdapter(purchaseMediaadapter);
        purchaseMediaadapter.setMyClick(this);
        mgvPurchaseMedia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored because the permission callback runs later, and may run
                // again through a retry from tipDialog.
                pp = position;
                getCameraAndRecordPermission();
            }
        });
    }
    /**
     * Position in the video grid last tapped; read by the callback in
     * getCameraAndRecordPermission.
     */
    private int pp ;

    private void getCameraAndRecordPermission(){
        // RxPermissions emits a single true only when both permissions are granted.
        rxPermissions .request(Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean){
                    if (purchaseMediainfo.get(pp).getUiType().equals("upload")){
                        // The current millisecond time gives the recording a distinct name inside
                        // the sale folder.
                        videoPath = path.getAbsolutePath()+ File.separator+ System.currentTimeMillis()+".mp4";
                        Intent intent = new Intent(PurchaseActivity.this,RecordVideoActivity.class);
                        intent.putExtra("video_path",videoPath);
                        startActivityForResult(intent,200);
                    }else{
                        String url = purchaseMediainfo.get(pp).getUrl();
                        JZVideoPlayerStandard.startFullscreen(PurchaseActivity.this, JZVideoPlayerStandard.class, url, "");
                    }
                }else{
                    // A refusal reported by rejectPermission for either permission shows the
                    // settings dialog; otherwise the tip dialog offers a retry, remembered through
                    // tag.
                    if (permissionUtils.rejectPermission(Manifest.permission.RECORD_AUDIO) || permissionUtils.rejectPermission(Manifest.permission.CAMERA)){
                        settingPermissionDialog.show();
                    }else{
                        tag = RECORD_AUDIO_AND_CAMERA;
                        tipDialog.show();
                    }
                }
            }
        });
    }


    /**
     * Deletes an item only when its status is "update", which both server-loaded and locally added
     * items carry, then rebuilds the buffer from both grids; the buffer is cleared first because
     * the rebuild appends to it.
     */
    private void clearDataAndSaveLocal(int position, List<MediaInfo> myList, PurseImageAdapter adapter) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        if (myList.get(position).getStatus().equals("update")) {
            myList.remove(position);
            adapter.setData(myList);
            // Local files not yet uploaded stay in mediaInfo, so the upload still sends them.
            setBuyMaterialListNetAndLocal(purchasephoteinfo, purchaseMediainfo);
            mediaInfo = JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect);
        }
    }
    /**
     * Rebuilds grid items from the server JSON held in mediaInfo: entries typed "17" go to the
     * photo list and "28" to the video list, while entries with no type or another type are
     * dropped. Each gets status "update", uiType "common" and the domain, so it shows as a
     * deletable, viewable item. A malformed array is logged, and items added before the failure
     * stay.
     */
    private void getPurchasedate() {
        if (!TextUtils.isEmpty(mediaInfo)) {
            try {
                JSONArray jsonArray = new JSONArray(mediaInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // This local shadows the field type, so the type chosen in the popup is not
                    // changed.
                    String type = null;
                    MediaInfo info = new MediaInfo();
                    if (jo.has("type")) {
                         type = jo.getString("type");
                        info.setType(type);
                    }
                    if (jo.has("url")) {
                        String url = jo.getString("url");
                        info.setUrl(url);
                    }
                    if (!TextUtils.isEmpty(type)){
                        if (type.equals("17")) {
                            info.setStatus("update");
                            info.setDomian(domain);
                            info.setUiType("common");
                            purchasephoteinfo.add(info);
                        }
                        if (type.equals("28")){
                            info.setStatus("update");
                            info.setDomian(domain);
                            info.setUiType("common");
                            purchaseMediainfo.add(info);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Appends the placeholder that drives the upload actions; it has no type or url, so the list
     * builders skip it.
     */
    private void setPurchasePhoteInfoDate() {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setUiType("upload");
        purchasephoteinfo.add(mediaInfo);
        purchasephoteadapter.setData(purchasephoteinfo);
    }
    private void setPurchaseMediaInfoDate(){
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setUiType("upload");
        purchaseMediainfo.add(mediaInfo);
        purchaseMediaadapter.setData(purchaseMediainfo);
    }

    /**
     * Loads the order and fills both grids; the content stays hidden until a response arrives, and
     * on failure only the progress is dismissed.
     */
    private void parsedata() {
        scrollView.setVisibility(View.GONE);
        showKProgress();
        HttpManager.loadForGet(WebApi.ORDER + File.separator + orderid, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                scrollView.setVisibility(View.VISIBLE);
                dismissKProgress();
                OrderDetailResponse response = JSON.parseObject(json, OrderDetailResponse.class);
                if (response.getErrcode().equals(getString(R.string.error_code_success))) {
                    // A reload after login refills both grids, so the server items and
                    // placeholders go first; local files not yet uploaded stay.
                    keepLocal(purchasephoteinfo);
                    keepLocal(purchaseMediainfo);
                    response.getData().getProductView();
                            List<OrderDetailResponse.DataBean.MediaInfoBean> mediaInfos = response.getData().getMediaInfo();
                            if (mediaInfos != null) {
                                // Holds the server media as JSON only so getPurchasedate can read
                                // the field; the rebuild below replaces it.
                                mediaInfo = JSON.toJSONString(mediaInfos, SerializerFeature.DisableCircularReferenceDetect);
                                getPurchasedate();
                            }
                    // Placeholders go after the kept local files and the server items, so each
                    // grid ends with its upload item.
                    setPurchasePhoteInfoDate();
                    setPurchaseMediaInfoDate();
                    // Local files kept through a reload stay in mediaInfo for the upload.
                    setBuyMaterialListNetAndLocal(purchasephoteinfo, purchaseMediainfo);
                    mediaInfo = JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect);
                }else{
                    ToastUtil.showErrorMsg(response,json);
                }
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
            }
        });

    }
    /**
     * Keeps only the entries whose url is under sdPath, the local files.
     */
    private void keepLocal(List<MediaInfo> infos) {
        // Walks backwards so removing an item does not shift the ones still to be checked; e.g.
        // for [server, local, placeholder] indexes 2 and 0 are removed, leaving [local]. A null
        // url, as the placeholder has, counts as not local.
        for (int i = infos.size() - 1; i >= 0; i--) {
            String url = infos.get(i).getUrl();
            if (url == null || !url.contains(sdPath)) {
                infos.remove(i);
            }
        }
    }

    /**
     * Builds the buffer from server items only, photos first, for posting after an upload; local
     * files are left out because the entries returned by the upload are appended afterwards.
     */
    private void setBuyMaterialList(List<MediaInfo> listpurchase, List<MediaInfo> listMedia) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        BuyerMaterial material = new BuyerMaterial();
            convertList(listpurchase, list);
            material.setMediaInfo(list);
            convertList(listMedia, list);
            material.setMediaInfo(list);
    }

    private void convertList(List<MediaInfo> listPhoteinfo, List<BuyerMaterial.MediaInfoBean> list) {
        for (int i = 0; i < listPhoteinfo.size(); i++) {
            BuyerMaterial.MediaInfoBean bean = new BuyerMaterial.MediaInfoBean();
            // Skips typeless items and local files; a domain-prefixed url keeps what follows the
            // prefix, e.g. a 10-character prefix on a 25-character url keeps the last 15, which
            // are then URL-decoded.
            if (!(TextUtils.isEmpty(listPhoteinfo.get(i).getType())) && !(listPhoteinfo.get(i).getUrl().contains(sdPath))) {
                String url = listPhoteinfo.get(i).getUrl();
                if (url.contains(domain)) {
                    int length = domain.length();
                    bean.setUrl(URLDecoder.decode(url.substring(length, url.length())));
                } else {
                    bean.setUrl(URLDecoder.decode(url));

                }
                bean.setType(listPhoteinfo.get(i).getType());
                list.add(bean);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For gallery picks, each path is decoded, compressed and base64-encoded for the queue,
        // then inserted into the photo grid; updatePhoteInfo runs once after the loop.
        if (requestCode == REQUEST_CODE && data != null) {
            List<String> images = (List<String>) data.getSerializableExtra("select_result");
            String photepath;
            for (int i = 0; i < images.size(); i++) {
                photepath = images.get(i);
                Bitmap bitmap = BitmapFactory.decodeFile(photepath);
                Bitmap compressed = FileUtils.compressBmpToQuenty(bitmap);
                String base64 = FileUtils.bitmapToBase64(compressed);
                ImageCompRess imageCompRess = new ImageCompRess();
                imageCompRess.setUrl(photepath);
                imageCompRess.setType("17");
                imageCompRess.setBytes(BitMapUtil.fileToByte(photepath));
                imageCompRess.setBase64(base64);
                uploadingimages.add(imageCompRess);
                setLocalDate("17", images.get(i));
            }
            updatePhoteInfo();
        }else if (requestCode == SimpleRxGalleryFinal.REQUEST_CAMERA || requestCode == 69 ){
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }else{
            // Any other request with resultCode 1000 and data is taken as a recorded video, whose
            // path comes from the result extra rather than the videoPath field.
            if (resultCode == 1000 && data != null) {
                String videoPath = data.getStringExtra("TAKE_VIDEO_PATH");
                String type = "28";
                ImageCompRess compRess = new ImageCompRess();
                compRess.setUrl(videoPath);
                compRess.setType(type);
                compRess.setBytes(BitMapUtil.fileToByte(videoPath));
                uploadingimages.add(compRess);
                setLocalDate(type, videoPath);
                updatePhoteInfo();
            }
        }

    }

    /**
     * Stores the type for the callbacks; choosing the gallery opens the image selector with
     * REQUEST_CODE, and choosing the camera asks for camera permission first.
     */
    private void showDialog(String s) {
        type = s;
        PopupUtil.showCameraPop(this,new PopupUtil.CameraListener(){

            @Override
            public void selectPhote() {
                ImageSelectorUtils.openPhoto(PurchaseActivity.this, REQUEST_CODE, false, 9, type,"");
            }
            @Override
            public void openCrop() {
                getCameraPermission();

            }
        });
    }

    private void getCameraPermission() {
        // Same refusal handling as getCameraAndRecordPermission, for the camera only, with tag
        // CAMERA for the retry.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    openByCrop(type);
                } else {
                    if (permissionUtils.rejectPermission(Manifest.permission.CAMERA)) {
                        settingPermissionDialog.show();
                    } else {
                        tag = CAMERA;
                        tipDialog.show();
                    }
                }
            }
        });
    }
    /**
     * Confirm opens this app's system settings page so a refused permission can be granted there;
     * cancel does nothing.
     */
    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean b) {
            if (b) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        }
    };
    /**
     * Confirm repeats the permission request named by tag; cancel does nothing.
     */
    private CommonDialog.ClickListener clickListener2 = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean b) {
            if (b){
                if (tag.equals(RECORD_AUDIO_AND_CAMERA)){
                    getCameraAndRecordPermission();
                }else if (tag.equals(CAMERA)){
                    getCameraPermission();
                }
            }
        }
    };
    /**
     * A cropped result at least seven characters long is compressed by CompRessUtil, then queued
     * and inserted like a gallery pick. Crop errors and cancels leave the grids unchanged.
     */
    private void openByCrop(final String type){
        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @Override
            public void onCropSuccess(@Nullable Uri resultUri) {
                if (resultUri != null && resultUri.toString().length() >= 7){
                    // strip the "file://" scheme prefix
                    String url = resultUri.toString().substring(7);
                    CompRessUtil.getInstance().compressPic(PurchaseActivity.this,url,type,new CompRessUtil.ComPressListener() {
                        @Override
                        public void onSuccess(File file) {
                            String realpath = file.getAbsolutePath();
                            Bitmap bitmap = BitmapFactory.decodeFile(realpath);
                            Bitmap compressed = FileUtils.compressBmpToQuenty(bitmap);
                            String base64 = FileUtils.bitmapToBase64(compressed);
                            ImageCompRess compRess = new ImageCompRess();
                            compRess.setUrl(realpath);
                            compRess.setType(type);
                            compRess.setBytes(BitMapUtil.fileToByte(realpath));
                            compRess.setBase64(base64);
                            uploadingimages.add(compRess);
                            setLocalDate(type,realpath);
                            updatePhoteInfo();

                        }
                    });

                }
            }
            @Override
            public void onCropError(@NonNull String errorMessage) {

            }
            @Override
            public void onCropCancel() {

            }
            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return PurchaseActivity.this;
            }
        }).openCamera(this);
    }

    /**
     * Refreshes both grids and rebuilds mediaInfo from every item with a type and url, local files
     * included, so a later submit sees the latest state.
     */
    private void updatePhoteInfo() {
        purchasephoteadapter.setData(purchasephoteinfo);
        purchaseMediaadapter.setData(purchaseMediainfo);
        setBuyMaterialListNetAndLocal(purchasephoteinfo,purchaseMediainfo);
        mediaInfo = JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect);
    }
    /**
     * Reads files off the main thread: it gathers local items from the parsed mediaInfo and either
     * uploads them or, when there are none, posts the server items directly.
     */
    private class UploadTask extends AsyncTask<Void,Integer,List<ImageCompRess>> {
        List<MediaInfo> mediaInfoList;
        public UploadTask(List<MediaInfo> mediaInfoList){
            this.mediaInfoList = mediaInfoList;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showKProgress();

        }

        @Override
        protected List<ImageCompRess> doInBackground(Void... voids) {
            // The queue is rebuilt here from mediaInfoList, so only local items still present in
            // mediaInfo are uploaded, with each file's bytes read now.
            if (uploadingimages != null && uploadingimages.size() > 0){
                uploadingimages.clear();
            }
            if (mediaInfoList != null && mediaInfoList.size() > 0){
                for (int i = 0;i<mediaInfoList.size();i++){
                    if (mediaInfoList.get(i).getUrl().contains(sdPath)){
                        ImageCompRess imageCompRess = new ImageCompRess();
                        imageCompRess.setUrl(mediaInfoList.get(i).getUrl());
                        imageCompRess.setType(mediaInfoList.get(i).getType());
                        imageCompRess.setBytes(BitMapUtil.fileToByte(mediaInfoList.get(i).getUrl()));
                        uploadingimages.add(imageCompRess);
                    }
                }
            }

            return uploadingimages;
        }

        @Override
        protected void onPostExecute(List<ImageCompRess> imagelist) {
            dismissKProgress();
            // Local files go through uploadPic, which posts once the upload finishes; otherwise
            // the server entries are converted to server-relative form and posted at once, with
            // progress shown for the post.
            if (!imagelist.isEmpty()){
                uploadPic(token,imagelist);
            }else{
                if (mediaInfoList.size() > 0){
                    if (list != null && list.size() > 0){
                        list.clear();
                    }
                    showKProgress();
                    convertList(mediaInfoList,list);
                    mediaInfo = JSON.toJSONString(list);
                    updateMedia();
                }else{
                    ToastUtil.showText("上传材料不能为空");
                }
            }
        }
    }

    /**
     * On success the buffer is rebuilt from server items, the entries returned for the uploaded
     * files are appended, and the result is posted; on failure a toast asks for a retry and
     * nothing is posted.
     */
    private void uploadPic(String token,List<ImageCompRess> uploadingimages) {
        UploadUtil.getInstance().uploadPic(token, uploadingimages, this, new UploadUtil.UploadListener() {
            @Override
            public void uploadSuccess(List<BuyerMaterial.MediaInfoBean> mylist, String localurl) {
                setBuyMaterialList(purchasephoteinfo,purchaseMediainfo);
                list.addAll(mylist);
                mediaInfo = JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect);
                updateMedia();

            }

            @Override
            public void uploadFail() {
                ToastUtil.showText("上传失败，请重新上传");
            }
        });
    }

    /**
     * Turns mediaInfo into ContractImg entries stamped with orderid and posts them as one JSON
     * string under "mediaInfo". Success shows a toast, finishes the activity and posts
     * RefleshCarInfo; an error code shows the server message and leaves the screen open.
     */
    private void updateMedia(){
        Map<String,String> params = new HashMap<>();
        List<BuyerMaterial.MediaInfoBean> mediaInfos = JSON.parseArray(mediaInfo,BuyerMaterial.MediaInfoBean.class);
        List<ContractImg> imgs = new ArrayList<>();
        for (int i = 0;i<mediaInfos.size();i++){
            ContractImg img = new ContractImg();
            img.setUrl(mediaInfos.get(i).getUrl());
            img.setType(mediaInfos.get(i).getType());
            img.setOrderId(orderid);
            imgs.add(img);
        }
        params.put("mediaInfo",JSON.toJSONString(imgs,SerializerFeature.DisableCircularReferenceDetect));
        HttpManager.loadForPost(WebApi.CONTRACT_IMG, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                dismissKProgress();
                PurChaseResponse response = JSON.parseObject(json,PurChaseResponse.class);
                if (response.getErrcode().equals(getString(R.string.error_code_success))){
                    ToastUtil.showText("您已成功上传合同");
                    finish();
                    EventBus.getDefault().post(new RefleshCarInfo());
                }else{
                    ToastUtil.showErrorMsg(response,json);
                }
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
            }
        });
    }
    /**
     * Wraps a local file as a deletable item; e.g. with [server A, placeholder] the new item goes
     * to index 1, giving [A, new, placeholder]. Any type other than "17" goes to the video grid,
     * and the grid must already hold its placeholder.
     */
    private void setLocalDate(String type, String imagepath) {
        MediaInfo info = new MediaInfo();
        info.setStatus("update");
        info.setUiType("common");
        info.setDomian(domain);
        info.setType(type);
        info.setUrl(imagepath);
        // insert before the trailing "upload" placeholder item
        if (type.equals("17")) {
            purchasephoteinfo.add(purchasephoteinfo.size()-1, info);
        }else{
            purchaseMediainfo.add(purchaseMediainfo.size()-1, info);
        }
    }


    /**
     * Delete callback from both adapters; the item's type picks the grid, and any type other than
     * "17" means the video grid.
     */
    @Override
    public void click(int position, String type) {
        if (type.equals("17")) {
            clearDataAndSaveLocal(position, purchasephoteinfo, purchasephoteadapter);
        } else {
            clearDataAndSaveLocal(position, purchaseMediainfo, purchaseMediaadapter);
        }
    }
    /**
     * Builds the buffer from every item of both grids in full, decoded form, photos first; unlike
     * setBuyMaterialList it keeps local files, so mediaInfo lists what a submit must upload.
     */
    private void setBuyMaterialListNetAndLocal(List<MediaInfo> purchasephoteinfo, List<MediaInfo> purchaseMediainfo) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        BuyerMaterial material = new BuyerMaterial();
        convertListetAndLocal(purchasephoteinfo, list);
        material.setMediaInfo(list);
        convertListetAndLocal(purchaseMediainfo, list);
        material.setMediaInfo(list);
    }
    private void convertListetAndLocal(List<MediaInfo> listPhoteinfo, List<BuyerMaterial.MediaInfoBean> list) {
        for (int i = 0; i < listPhoteinfo.size(); i++) {
            BuyerMaterial.MediaInfoBean bean = new BuyerMaterial.MediaInfoBean();
            // Items without a type or url, such as the placeholders, are left out.
            if (TextUtils.isEmpty(listPhoteinfo.get(i).getType()) || TextUtils.isEmpty(listPhoteinfo.get(i).getUrl())) {
                //do nothing
            }else{
                bean.setUrl(URLDecoder.decode(listPhoteinfo.get(i).getUrl()));
                bean.setType(listPhoteinfo.get(i).getType());
                list.add(bean);
            }
        }
    }

    /**
     * The video player handles back first, e.g. to leave full-screen playback; the activity closes
     * only when the player does not consume the press.
     */
    @Override
    public void onBackPressed() {
        if (!JZVideoPlayer.backPress()){
            super.onBackPressed();
        }
    }

    /**
     * After a login event naming this class, the order is reloaded and the stored topActivity
     * value is cleared.
     */
    @Override
    public void onEventMainThread(Object o) {
        super.onEventMainThread(o);
        if (o instanceof EventLoginSuccess) {
            EventLoginSuccess loginSuccess = (EventLoginSuccess) o;
            String topActivity = loginSuccess.getClassName();
            if (getClass().getName().equals(topActivity)) {
                parsedata();
                SPUtil.getInstance().put("topActivity","");
            }
        }
    }
}
