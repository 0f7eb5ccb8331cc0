/*
 * Records video to the path passed in the video_path extra, using the legacy Camera and
 * MediaRecorder APIs. A single button starts recording when no recorder exists and stops it
 * otherwise. While recording, a ticker updates the elapsed time. Stopping returns the path to the
 * caller, and any failure releases the camera and recorder, shows a toast and closes the screen.
 */
package com.velmefen.market.ui.order;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.record.RecordVideoInterface;
import com.velmefen.market.support.utils.ToastUtil;

import java.util.Locale;

/**
 * 录像：录到调用方给的 video_path，结束后以结果码 1000 和 TAKE_VIDEO_PATH 返回
 */
public class RecordVideoActivity extends BaseActivity implements RecordVideoInterface {

    private SurfaceView svVideo;
    private TextView tvTime;
    private TextView tvRecord;
    private String videoPath;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private long startTime;
    private final Handler handler = new Handler();
    /**
     * Reschedules itself every 1000 ms until it is removed. startRecord posts it once immediately,
     * so the label starts at 00:00.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            onRecording(System.currentTimeMillis() - startTime);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        videoPath = getIntent().getStringExtra("video_path");
        svVideo = findViewById(R.id.sv_video);
        tvTime = findViewById(R.id.tv_time);
        tvRecord = findViewById(R.id.tv_record);
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
    }

    @Override
    public void startRecord() {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can take
            // it over. release locks it again before releasing it.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // output file, then prepare, then start. Calling them out of order throws, which lands
            // in the catch.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.setPreviewDisplay(svVideo.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            onRecordError();
            return;
        }
        startTime = System.currentTimeMillis();
        tvRecord.setText("停止");
        handler.post(ticker);
    }

    private void stopRecord() {
        handler.removeCallbacks(ticker);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example when it is stopped right after starting.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            onRecordError();
            return;
        }
        release();
        onRecordFinish(videoPath);
    }

    @Override
    public void onRecording(long timeMillis) {
        long seconds = timeMillis / 1000;
        // For example, 75000 ms gives 75 s, which is shown as 01:15.
        tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onRecordFinish(String videoSrcPath) {
        Intent data = new Intent();
        data.putExtra("TAKE_VIDEO_PATH", videoSrcPath);
        setResult(1000, data);
        finish();
    }

    @Override
    public void onTakePhoto(byte[] photoData) {
        // 本页只录像
    }

    @Override
    public void onRecordError() {
        release();
        ToastUtil.showText("录像失败");
        finish();
    }

    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            // Takes the camera back from MediaRecorder before releasing it. Both fields are
            // cleared, so a second call does nothing.
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving the screen mid-recording without pressing stop.
        handler.removeCallbacks(ticker);
        release();
        super.onDestroy();
    }
}
