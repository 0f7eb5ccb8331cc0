/*
 * Adds pinch zoom, double-tap zoom, panning while zoomed and a tap callback to an ImageView by
 * driving its image matrix. The drawn matrix is the base matrix, which fits the drawable centred
 * in the content area, followed by the supplementary matrix holding the user's zoom and pan. Touch
 * events feed a scale detector and a gesture detector, whose callbacks change the supplementary
 * matrix and call applyMatrix. applyMatrix recentres or clamps the result and pushes it to the
 * view. update rebuilds the base and clears the zoom; it runs on layout size changes and, through
 * PhotoView, on new drawables.
 */
package com.ixdetro.library.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、双击放大/还原、放大后拖动和单击回调（矩阵缩放）
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * 单击到图片上时回调，x、y 为点击处在图片显示区域中的比例（0~1）
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Double tap zooms to this, relative to the fitted size. Pinch stays between 1 (fitted) and
     * MAX_SCALE.
     */
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    /**
     * Fits the drawable into the view's content area; rebuilt by update.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Holds the user's zoom and pan. Its X scale is what getScale reports, so 1 means fitted.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Base followed by supplementary plus the clamp correction; this is what the view is given.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so the rect it returns changes on the next call.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        // The target is clamped to [1, MAX_SCALE] and applied as a ratio to the
                        // current scale. At 2.5 with factor 1.5, the target 3.75 becomes 3, so
                        // zoom gets 3/2.5 = 1.2 around the focus point.
                        float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        zoom(target / scale, detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to report the later scroll,
                // tap and double-tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only when zoomed in and not pinching. The distance is the previous position
                // minus the current one, so it is negated to move the image with the finger.
                if (getScale() > 1f && !mScaleDetector.isInProgress()) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below MID_SCALE it zooms to MID_SCALE, otherwise back to fit, around the tapped
                // point. From 1 the factor is 2; from 3 it is 1/3.
                zoom((scale < MID_SCALE ? MID_SCALE : 1f) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Taps outside the drawn image are ignored. With rect left 100 and width 400, a
                // tap at x 300 gives x 0.5.
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * 图片或控件尺寸变化后重新居中适配，并清掉缩放
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        // Padding is excluded so the fit uses only the content area.
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Before layout the size is 0, and a drawable without an intrinsic size reports -1. In
        // either case the base stays identity until a later update.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real size change refits the image, so relayouts at the same size keep the current
        // zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector runs first, so isInProgress is already current when onScroll runs for
        // the same event.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 放大后由自己处理拖动，不让外层滚动控件抢走
        ViewParent parent = v.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // Returning true consumes every event, so the view's own onTouchEvent does not receive
        // them.
        return true;
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Zoom is always uniform, so the X scale stands for both axes; translation entries do not
        // affect it.
        return mValues[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's bounds through the draw matrix to the area it covers on screen, in
        // content coordinates.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * 限制平移：图片小于控件时居中，大于控件时不露出空白
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            float dx = offset(rect.left, rect.right, viewWidth);
            float dy = offset(rect.top, rect.bottom, viewHeight);
            if (dx != 0 || dy != 0) {
                // The correction is also written into the supplementary matrix, so it persists and
                // the next gesture starts from the clamped position.
                mSuppMatrix.postTranslate(dx, dy);
                mDrawMatrix.postTranslate(dx, dy);
            }
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift along one axis. An image that fits is centred: length 300 in 500 starting
     * at 50 gives (500-300)/2-50 = 50. A larger image has any edge gap closed: start 20 gives -20,
     * and end 480 in 500 gives 20. Otherwise the shift is 0.
     */
    private static float offset(float start, float end, float size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
