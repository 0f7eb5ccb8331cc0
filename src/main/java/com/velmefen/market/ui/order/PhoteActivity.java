/*
 * Shows one image, given as the "url" intent extra, full screen without a title bar. onCreate
 * shows a progress dialog, registers a progress listener for that url, then has Glide load the url
 * as a bitmap into a target that dismisses the dialog and puts the bitmap into the zoomable photo
 * view. A tap on the photo or on the left-hand area closes the screen.
 */
package com.velmefen.market.ui.order;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.glide.ProgressInterceptor;
import com.velmefen.market.support.glide.ProgressListener;
import com.velmefen.market.support.utils.DebugLog;
import com.ixdetro.library.view.photoview.PhotoView;
import com.ixdetro.library.view.photoview.PhotoViewAttacher;

public class PhoteActivity extends BaseActivity {
    @Bind(R.id.photoView)
    PhotoView photoView;
    String url;
    @Bind(R.id.llLeft)
    LinearLayout llLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; calling it after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题栏
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        showKProgress();
        // The progress listener is registered under the url and only logs. onResourceReady,
        // onLoadFailed and onLoadCleared (the request is cleared when the screen closes) remove it
        // using the same url.
        ProgressInterceptor.addListener(url, new ProgressListener() {

            @Override
            public void onProgress(int progress) {
                DebugLog.i("lcb",String.valueOf(progress));
            }
        });
        // SimpleTarget built without size arguments asks Glide for the image at its original size,
        // so the photo view gets the full bitmap to zoom.
        SimpleTarget<Bitmap> simpleTarget=new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                DebugLog.i("lcb","onResourceReady");
                dismissKProgress();
                ProgressInterceptor.removeListener(url);
                photoView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                dismissKProgress();
                ProgressInterceptor.removeListener(url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                ProgressInterceptor.removeListener(url);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        // Glide.with(this) ties the request to this activity's lifecycle, and that is what clears
        // it, and so calls onLoadCleared, when the screen goes away.
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(simpleTarget);
        // Any tap on the photo closes the screen, whatever the tap's x and y.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
