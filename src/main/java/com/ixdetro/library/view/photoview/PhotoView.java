/*
 * An ImageView that creates a PhotoViewAttacher in its constructor, and the attacher then takes
 * over touch handling and the image matrix. Every new drawable is passed on through update, so the
 * image is fitted again and any zoom is cleared.
 */
package com.ixdetro.library.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放查看的图片控件，手势由 PhotoViewAttacher 处理
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attacher sets scale type MATRIX and installs itself as this view's touch and layout
        // listener.
        mAttacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时可能已调用，此时 attacher 还没建好
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        // Every constructor ends in the one that creates the attacher, so this works right after
        // construction.
        mAttacher.setOnPhotoTapListener(listener);
    }
}
