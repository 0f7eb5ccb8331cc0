/*
 * Downloads the app update package to a fixed file and installs it, showing progress in a dialog
 * the user cannot dismiss. The work starts in onCreate, so the request begins on the first show.
 * The old file is deleted, the progress listener updates the bar and labels, and the response
 * callback streams the body to disk. On success the dialog closes and the file goes to the
 * installer. On any failure a toast appears, the partial file is deleted, and the app finishes all
 * activities and exits.
 */
package com.velmefen.market.support.view.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.utils.Constants;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.ixdetro.library.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadDialog extends Dialog {
    /**
     * Single target path used for writing, for deleting leftovers and for installing; each
     * download overwrites it.
     */
    public static final String savePath = Constants.DIR_UPDATE + "/market.apk";
    private Context mContex;
    private ProgressBar pd_Pgrogress;
    private TextView tv_percentage;
    private TextView tv_count;
    private TextView tv_total;
    private String serverFilePath = "";

    public DownloadDialog(Context context, String fileUrl) {
        super(context, R.style.dialog);
        this.mContex = context;
        this.serverFilePath = fileUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(mContex);
        setContentView(R.layout.download_app_dialog);
        pd_Pgrogress = findViewById(R.id.pd_Pgrogress);
        tv_percentage = findViewById(R.id.tv_percentage);
        tv_count = findViewById(R.id.tv_count);
        tv_total = findViewById(R.id.tv_total);
        // Neither outside touches nor the back key can close the dialog, so it stays open until
        // success or until the process exits.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        try {
            FileUtils.getAllPermission(savePath);
            // The update directory must exist before FileOutputStream opens a file inside it;
            // otherwise opening throws and the download is treated as failed.
            File appFile = new File(Constants.DIR_UPDATE);
            if (!appFile.exists()) {
                appFile.mkdirs();
            }
            final File apkfile = new File(savePath);
            // The previous package is removed first, so no old package remains if this download
            // fails before writing.
            if (apkfile.exists()) {
                apkfile.delete();
            }
            OkHttpUtil.getInstance().downloadFile(serverFilePath, new OkHttpUtil.ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength, boolean done) {
                    // 服务器没给长度（分块传输时为 -1）或长度为 0：算不出百分比，只显示已下载大小
                    if (contentLength <= 0) {
                        tv_count.setText(FileUtils.getTotalSize(currentBytes));
                        return;
                    }
                    // Multiplying before dividing, in long arithmetic, keeps the percentage from
                    // truncating to zero: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                    int progress = (int) (100 * currentBytes / contentLength);
                    pd_Pgrogress.setProgress(progress);
                    tv_percentage.setText(progress + "%");
                    tv_count.setText(FileUtils.getTotalSize(currentBytes));
                    tv_total.setText("/" + FileUtils.getTotalSize(contentLength));
                }
            }, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.i("download", "download apk failed");
                    ToastUtil.showText("下载失败");
                    if (!((Activity) mContex).isFinishing())
                        DownloadDialog.this.dismiss();
                    if (apkfile.exists()) {
                        apkfile.delete();
                    }
                    // Failure ends the app: all activities are finished and the process exits.
                    BaseApplication.getInstance().finishAllActivity();
                    System.exit(0);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 整个安装包写完才为 true；状态码不是 200、下载中断或写入失败都算下载失败
                    boolean saved = false;
                    try {
                        // Only a 200 response with a body is written; any other code leaves saved
                        // false and ends in onFailure.
                        if (response.code() == 200 && response.body() != null) {
                            is = response.body().byteStream();
                            if (is != null) {
                                File file = new File(savePath);
                                fos = new FileOutputStream(file);
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                }
                                // Set only after the read loop reaches end of stream, so an
                                // exception mid-copy leaves it false.
                                saved = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Streams and the response are closed whether or not the copy succeeded.
                        // An error while flushing or closing also counts as failure, since the
                        // file may be incomplete.
                        try {
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                            response.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            saved = false;
                        }
                    }
                    if (!saved) {
                        // Reuses the failure path with no exception object, which shows the toast,
                        // deletes the file and exits the app.
                        onFailure(call, null);
                        return;
                    }
                    if (!((Activity) mContex).isFinishing())
                        DownloadDialog.this.dismiss();
                    // Installs only after the streams are closed, so the installer gets the
                    // complete file.
                    FileUtils.installApp(mContex, new File(savePath), savePath);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (!((Activity) mContex).isFinishing())
            super.show();
    }
}
