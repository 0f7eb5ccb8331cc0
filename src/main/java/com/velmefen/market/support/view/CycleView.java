/*
 * A banner that pages through a list of images in a ViewPager it creates itself, and advances
 * automatically. setImageResources builds one ImageView per item and delegates image loading,
 * clicks and page changes to a CallBack. startAutoPlay and stopAutoPlay add and remove a
 * self-reposting Runnable on a main-looper Handler. The Runnable reads the shared imageViews list,
 * so replacing the data takes effect on its next tick.
 */
package com.velmefen.market.support.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告图
 */
public class CycleView extends FrameLayout {
    /**
     * 轮播间隔
     */
    private static final long INTERVAL = 3000;
    private ViewPager viewPager;
    private List<ImageView> imageViews = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves one page forward and wraps from the last page to the first; with 3 images, position 2
     * goes to (2+1)%3 = 0. It reposts itself only while there are at least two images, so zero or
     * one image ends the cycle.
     */
    private Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size(), true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public CycleView(Context context) {
        this(context, null);
    }

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <T> void setImageResources(final List<T> items, final CallBack<T> callBack) {
        // The views are built up front and kept for the adapter's lifetime; instantiateItem hands
        // out these same instances rather than creating new ones.
        final List<ImageView> views = new ArrayList<>();
        for (final T item : items) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onImageClick(item, v);
                }
            });
            callBack.displayImage(item, imageView);
            views.add(imageView);
        }
        // Shared with nextPage, so the wrap-around uses the new count.
        imageViews = views;
        // Clears earlier listeners so that a second setImageResources call leaves no old CallBack
        // receiving page changes.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callBack.onPositionChanged(position);
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = views.get(position);
                // Reuses the prebuilt view; destroyItem detaches it again when the pager drops
                // that page.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoPlay() {
        // Removing first keeps a repeated start from stacking two timers, which would double the
        // paging speed.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, INTERVAL);
    }

    public void stopAutoPlay() {
        // This also ends the reposting chain, because nextPage only reposts itself when it runs.
        handler.removeCallbacks(nextPage);
    }

    public interface CallBack<T> {
        void displayImage(T item, ImageView imageView);

        void onImageClick(T item, View view);

        void onPositionChanged(int position);
    }
}
