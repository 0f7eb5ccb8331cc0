/*
 * Pauses Glide requests for the given context while a list flings, and resumes them on any other
 * scroll state.
 */
package com.velmefen.market.support.listener;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * 列表快速滑动时暂停 Glide 加载，停下后恢复
 */
public class ListScroller implements AbsListView.OnScrollListener {

    private Context context;

    public ListScroller(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both idle and touch-scroll fall to the else branch, so slow dragging still loads images.
        if (scrollState == SCROLL_STATE_FLING) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * Left empty, because only changes of scroll state matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
