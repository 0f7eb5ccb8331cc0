/*
 * Glide wrappers that load an image path, a drawable resource or a file into an ImageView. Each
 * variant that takes a Context casts it to Activity, so it must be one, and skips the load once
 * that activity is finishing. The variants without a context load through the application context,
 * so they are not tied to any screen's lifecycle. Path loads turn disk caching off, while the file
 * and resource loads keep Glide's default caching.
 */
package com.velmefen.market.support.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseApplication;

import java.io.File;

public class ImagePresenter {

    public static void display(Context context,String imagePath, ImageView imageView) {
        // The isFinishing check skips loads for an activity that is closing. Glide.with throws for
        // an activity that is already destroyed.
        Activity activity = (Activity)context;
        if(!activity.isFinishing()) {
            // fitCenter scales the whole image to fit inside the view. R.color.line fills the view
            // while loading and on failure. DiskCacheStrategy.NONE fetches the path again whenever
            // it is not in the memory cache.
            Glide.with(context).load(imagePath)
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(R.color.line)
                            .error(R.color.line)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(imageView);
        }
    }

    public static void displayCenterCrop(Context context,String imagePath, ImageView imageView) {
        Activity activity = (Activity)context;
        if(!activity.isFinishing()) {
            // centerCrop fills the view and crops whatever overflows, instead of leaving empty
            // bands as fitCenter does.
            Glide.with(context).load(imagePath)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.line)
                            .error(R.color.line)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(imageView);
        }
    }

    public static void displayOverrideCenterCrop(Context context,String imagePath, ImageView imageView,int x,int y) {
        Activity activity = (Activity)context;
        if(!activity.isFinishing()) {
            // override(x, y) decodes at x by y pixels whatever the view size; for example, 200 by
            // 200 decodes a small bitmap before the crop is applied.
            Glide.with(context).load(imagePath)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.line)
                            .error(R.color.line)
                            .override(x, y)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(imageView);
        }
    }

    public static void displayOverride(Context context,String imagePath, ImageView imageView,int x,int y) {
        Activity activity = (Activity)context;
        if(!activity.isFinishing()) {
            // No transformation is set, so Glide picks its scaling from the ImageView's scaleType.
            Glide.with(context).load(imagePath)
                    .apply(new RequestOptions()
                            .placeholder(R.color.line)
                            .error(R.color.line)
                            .override(x, y)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(imageView);
        }
    }

    public static void display(String imagePath, ImageView imageView) {
        // The application context means the request is not cancelled when a screen stops. Only an
        // error color is set, so the view keeps its old content while loading.
        Glide.with(BaseApplication.getInstance())
                .load(imagePath)
                .apply(new RequestOptions()
                        .error(R.color.line)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(imageView);
    }

    public static void displayDrawable(Context context,ImageView imageView ,int img){
        Activity activity = (Activity)context;
        if(!activity.isFinishing()) {
            // A resource-id load with Glide's default options: no placeholder, no error color and
            // default caching.
            Glide.with(context)
                    .load(img)
                    .into(imageView);
        }
    }


    public static void displayOverrideByFile(File imagePath, ImageView imageView, int x, int y) {
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.line)
                .error(R.color.line)
                .override(x, y);

        // Same crop and size as displayOverrideCenterCrop, but for a File, with default disk
        // caching and tied to the application lifetime.
        Glide.with(BaseApplication.getInstance())
                .load(imagePath)
                .apply(myOptions)
                .into(imageView);
    }
}
