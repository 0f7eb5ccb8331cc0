/*
 * Uploads a list of compressed images or videos to Qiniu storage one file at a time and reports
 * the stored keys to a listener. One shared instance holds the batch state: picNum indexes the
 * next file, picSize holds the count, and uploading collects one result bean per finished file.
 * Each upload's completion callback does one of three things: it calls the same upload method
 * again for the next index, finishes the batch after a short delay, or on HTTP 401 fetches a new
 * token from WebApi.QI_NIU and restarts from index zero. A progress HUD is shown while files are
 * sent and relabelled after each one.
 */
package com.velmefen.market.support.utils;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.velmefen.market.R;
import com.velmefen.market.support.bean.BuyerMaterial;
import com.velmefen.market.support.bean.ImageCompRess;
import com.velmefen.market.support.bean.QiNiuResponse;
import com.ixdetro.library.utils.DeleteFileUtil;
import com.ixdetro.library.utils.FileUtils;
import com.ixdetro.library.utils.ThreadManager;
import com.ixdetro.library.view.loading.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {
    /**
     * Holds the result of each successful file, in order. It is cleared right after the success
     * callback returns, so a listener must copy it to keep it, and when a batch fails or restarts.
     */
    public List<BuyerMaterial.MediaInfoBean> uploading = new ArrayList<>();
    /**
     * Index of the file being sent. Zero marks the start of a batch, which is when the HUD is
     * created and shown, and it returns to zero when a batch ends or restarts.
     */
    public int picNum;
    /**
     * Number of files in the current batch, re-read from the list on each call; the batch ends
     * when picNum reaches it.
     */
    public int picSize;
    /**
     * Progress indicator for the batch; dismissDialog sets it to null and setTextLabel replaces it
     * with a new one.
     */
    public KProgressHUD hud;

    /**
     * Holder idiom: mInstance is built when getInstance first loads this class, and JVM class
     * initialisation makes that happen once across threads.
     */
    private static class UploadUtilHolder {
        private static final UploadUtil mInstance = new UploadUtil();
    }

    public static UploadUtil getInstance() {
        return UploadUtilHolder.mInstance;
    }

    /**
     * Sends the file at index picNum, and its completion handler drives the rest of the batch. The
     * list must hold at least one entry because get(picNum) is called unconditionally. With three
     * files, picNum goes from 0 to 1 and 1 < 3, so this method runs again for index 1, then for
     * index 2. After the third file picNum is 3, which is not below 3, and the batch finishes.
     */
    public synchronized void uploadPic(final String uploadToken, final List<ImageCompRess> listBitmap, final Context context, final UploadListener uploadListener) {
        picSize = listBitmap.size();
        Configuration config = new Configuration.Builder()
                .useHttps(true)
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        // A new manager with HTTPS and these timeouts is built on every call, so once per file.
        UploadManager mImageUploadManager = new UploadManager(config);
        if (picNum == 0) {
            initDialog(context);
            showWithNoTexttDialog();
        }

        byte[] data = listBitmap.get(picNum).getBytes();
        // Plain options: no extra parameters or MIME type, no CRC check, and no progress or
        // cancellation handler.
        UploadOptions options = new UploadOptions(null, null, false,
                null, null);
        String fileKey ;
        // The key's extension follows the local URL. A URL containing ".mp4" anywhere, such as
        // "clip.mp4", gives "Android_sale" plus the current milliseconds plus ".mp4"; any other
        // URL gets ".jpg".
        if (listBitmap.get(picNum).getUrl().contains(".mp4")) {
            fileKey = "Android_sale" + System.currentTimeMillis() + ".mp4";
        } else {
            fileKey = "Android_sale" + System.currentTimeMillis() + ".jpg";
        }

        mImageUploadManager.put(data, fileKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                if (respInfo.isOK()) {
                    try {
                        // The HUD is dismissed here and setTextLabel below builds a fresh one, so
                        // each finished file shows a label with the finished count.
                        dismissDialog();
                        // The stored key comes from the response body's "key" field rather than
                        // from fileKey, and it becomes the bean's URL; the type is copied from the
                        // source entry.
                        String path = jsonData.getString("key");
                        BuyerMaterial.MediaInfoBean materialBean = new BuyerMaterial.MediaInfoBean();
                        materialBean.setType(listBitmap.get(picNum).getType());
                        materialBean.setUrl(path);
                        uploading.add(materialBean);
                        picNum = picNum + 1;
                        if (picNum < picSize) {
                            setTextLabel("文件" + picNum + "上传完毕", context);
                            uploadPic(uploadToken, listBitmap, context, uploadListener);
                        } else {
                            setTextLabel("文件" + picNum + "上传完毕", context);
                            // The finish step waits 500 ms on a Handler bound to the looper of the
                            // thread running this callback, so the last label stays visible
                            // briefly before the HUD closes.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //execute the task
                                    ThreadManager.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            //执行删除图片的操作
                                            boolean isDelete = DeleteFileUtil.delete(FileUtils.getPath());
                                            // The delete of FileUtils.getPath() above runs on
                                            // ThreadManager's pool, outside this callback, and
                                            // deleteCamera runs only when that delete returns
                                            // true.
                                            if (isDelete) {
                                                DeleteFileUtil.deleteCamera(context, FileUtils.getPath());
                                            }
                                        }
                                    });
                                    dismissDialog();
                                    // picNum is reset before the listener is called, so a batch
                                    // started from inside the callback begins at the first file
                                    // with a new HUD.
                                    picNum = 0;
                                    // headUrl is the local URL of the first input entry, read
                                    // before that list is cleared below.
                                    uploadListener.uploadSuccess(uploading, listBitmap.get(0).getUrl());
                                    if (uploading != null && uploading.size() > 0) {
                                        uploading.clear();
                                    }
                                    if (listBitmap.size() > 0) {
                                        // The caller's own list object is emptied, so its entries
                                        // are gone once the callback returns.
                                        listBitmap.clear();
                                    }
                                }
                            }, 500);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    dismissDialog();
                    // A 401 restarts the whole batch from the first file with a fresh token. Any
                    // other failure ends the batch and reports uploadFail. Either way the results
                    // of files already sent are dropped, so no file is reported twice.
                    picNum = 0;
                    uploading.clear();
                    // token 失效时重新获取 token 后再上传
                    if (respInfo.statusCode == 401) {
                        loadQiniu(context, listBitmap, uploadListener);
                    } else {
                        picNum = 0;
                        uploadListener.uploadFail();
                    }
                }
            }
        }, options);
    }


    /**
     * Fetches a new upload token, saves the returned domain under "domain", and restarts the typed
     * upload. If errcode is not the success code or the request fails, uploadFail is reported.
     */
    private void loadQiniuByType(final Context context, final List<ImageCompRess> listBitmap, final String type, final UploadListenerByType uploadListener) {
        HttpManager.loadForGet(WebApi.QI_NIU, context, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String htmlResult) {
                QiNiuResponse response = JSON.parseObject(htmlResult, QiNiuResponse.class);
                if (response.getErrcode().equals(context.getString(R.string.error_code_success))) {
                    QiNiuResponse.DataBean data = response.getData();
                    String token = data.getToken();
                    String domain = data.getDomain();
                    SPUtil.getInstance().put("domain", domain);
                    uploadPicByType(token, listBitmap, context, type, uploadListener);
                } else {
                    uploadListener.uploadFail();
                }
            }

            @Override
            public void onFailure(String exception) {
                uploadListener.uploadFail();
            }
        });
    }


    /**
     * Token refresh for the untyped path, matching loadQiniuByType: on a success errcode it stores
     * the returned domain and calls uploadPic with the new token, and that call starts at index
     * zero because the failure branch reset picNum before getting here.
     */
    private void loadQiniu(final Context context, final List<ImageCompRess> listBitmap, final UploadListener uploadListener) {
        HttpManager.loadForGet(WebApi.QI_NIU, context, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String htmlResult) {
                QiNiuResponse response = JSON.parseObject(htmlResult, QiNiuResponse.class);
                if (response.getErrcode().equals(context.getString(R.string.error_code_success))) {
                    String token = response.getData().getToken();
                    String domain = response.getData().getDomain();
                    SPUtil.getInstance().put("domain", domain);
                    uploadPic(token, listBitmap, context, uploadListener);
                } else {
                    uploadListener.uploadFail();
                }
            }

            @Override
            public void onFailure(String exception) {
                uploadListener.uploadFail();
            }
        });
    }

    /**
     * Typed counterpart of uploadPic with the same per-file recursion, key naming, result beans
     * and 401 restart. It is not synchronized, it leaves local files in place at the end, and it
     * passes the caller's type string back through uploadSuccessByType instead of a head URL.
     */
    public void uploadPicByType(final String uploadToken, final List<ImageCompRess> listBitmap, final Context context, final String type, final UploadListenerByType uploadListener) {


        picSize = listBitmap.size();
        Configuration config = new Configuration.Builder()
                .useHttps(true)
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        UploadManager mImageUploadManager = new UploadManager(config);
        if (picNum == 0) {
            initDialog(context);
            showWithNoTexttDialog();
        }
        byte[] data = listBitmap.get(picNum).getBytes();
        // A progress handler is supplied but its body is empty, so no progress is shown.
        UploadOptions options = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, null);
        String fileKey;
        if (listBitmap.get(picNum).getUrl().contains(".mp4")) {
            fileKey = "Android_sale" + System.currentTimeMillis() + ".mp4";
        } else {
            fileKey = "Android_sale" + System.currentTimeMillis() + ".jpg";
        }

        mImageUploadManager.put(data, fileKey, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo respInfo,
                                         JSONObject jsonData) {
                        if (respInfo.isOK()) {
                            try {
                                dismissDialog();
                                String path = jsonData.getString("key");
                                BuyerMaterial.MediaInfoBean materialBean = new BuyerMaterial.MediaInfoBean();
                                materialBean.setType(listBitmap.get(picNum).getType());
                                materialBean.setUrl(path);
                                uploading.add(materialBean);
                                picNum = picNum + 1;
                                if (picNum < picSize) {
                                    setTextLabel("文件" + picNum + "上传完毕", context);
                                    uploadPicByType(uploadToken, listBitmap, context, type, uploadListener);

                                } else {
                                    setTextLabel("文件" + picNum + "上传完毕", context);
                                    // Same 500 ms delayed finish as uploadPic, without the file
                                    // deletion step.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            dismissDialog();
                                            picNum = 0;
                                            uploadListener.uploadSuccessByType(uploading, type);
                                            if (uploading != null && uploading.size() > 0) {
                                                uploading.clear();
                                            }
                                            if (listBitmap.size() > 0) {
                                                listBitmap.clear();
                                            }
                                        }
                                    }, 500);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {

                            // token 失效时重新获取 token 后再上传
                            if (respInfo.statusCode == 401) {
                                // Each branch resets the batch state separately, with the same
                                // effect as in uploadPic: index zero and an empty result list
                                // before the token refresh or the failure report.
                                picNum = 0;
                                uploading.clear();
                                dismissDialog();
                                loadQiniuByType(context, listBitmap, type, uploadListener);
                            } else {
                                dismissDialog();

                                picNum = 0;
                                uploading.clear();
                                uploadListener.uploadFail();
                            }
                        }
                    }
                }, options);
    }

    /**
     * Builds a spinning HUD without showing it; if creation throws, the exception is printed and
     * hud keeps its previous value.
     */
    public void initDialog(Context context) {
        try {
            hud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Labels and shows the current hud; when hud is null the resulting exception is caught and
     * printed, and nothing is shown.
     */
    public void showTextDialog(String label) {
        try {
            hud.setLabel(label);
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new HUD on every call and assigns it to hud without dismissing the earlier one,
     * which is why the upload callbacks call dismissDialog first.
     */
    public void setTextLabel(String label, Context context) {
        try {
            hud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

            hud.setLabel(label);
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the HUD from initDialog with no label and lets the user close it; no cancel listener
     * is set here.
     */
    public void showWithNoTexttDialog() {
        try {
            hud.setCancellable(true);
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hud is cleared only when it was showing, so a HUD that was created but never shown stays
     * assigned.
     */
    public void dismissDialog() {
        if (hud != null) {
            if (hud.isShowing()) {
                hud.dismiss();
                hud = null;
            }
        }
    }


    /**
     * Callback for uploadPic; uploadSuccess receives the live result list, which is cleared right
     * after it returns, together with the first input entry's local URL.
     */
    public interface UploadListener {
        void uploadSuccess(List<BuyerMaterial.MediaInfoBean> uploading, String headUrl);

        void uploadFail();
    }

    /**
     * Callback for uploadPicByType; uploadSuccessByType receives the same live list plus the type
     * string given to that method.
     */
    public interface UploadListenerByType {
        void uploadSuccessByType(List<BuyerMaterial.MediaInfoBean> uploading, String type);

        void uploadFail();
    }
}
