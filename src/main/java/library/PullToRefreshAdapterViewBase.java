/*
 * Adapts PullToRefreshBase to AbsListView subclasses. Pull readiness comes from whether the list
 * can scroll any further, adapter and click listeners pass through to the wrapped list, and an
 * empty view is moved into the list's wrapper. The class registers itself as the list's scroll
 * listener to fire the backward-position callback configured in the base class.
 */
package library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * 列表类控件的下拉刷新：到顶/到底判断、空数据提示，以及“显示到倒数第 N 条”回调
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private boolean mBackWardVisible;
    private int mLastTotalItemCount = -1;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installing another scroll listener on the list directly would replace this one and stop
        // the backward-position callback.
        mRefreshableView.setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * 空数据提示移到列表所在位置，列表没有数据时显示它、隐藏列表
     */
    public void setEmptyView(View emptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        ViewParent parent = emptyView.getParent();
        if (parent != wrapper) {
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            // A missing or zero width or height becomes MATCH_PARENT so the empty view fills the
            // wrapper. Any other size is kept.
            int width = lp == null || lp.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
            int height = lp == null || lp.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height;
            // A view can have only one parent, so it is detached from its old one before being
            // added here.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(emptyView);
            }
            wrapper.addView(emptyView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        }
        mRefreshableView.setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollList(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 倒数第 mBackWardPosition 条进入屏幕时回调一次；之后条数变了（加载了新数据）
     * 或滑走再滑回来才会再回调
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnBackWardPositionVisibleListener == null || mBackWardPosition <= 0 || visibleItemCount == 0) {
            return;
        }
        // Example: with 50 items and mBackWardPosition 5, visible becomes true when
        // firstVisibleItem plus visibleItemCount reaches 45, for example when rows 35 to 44 are on
        // screen.
        boolean visible = firstVisibleItem + visibleItemCount >= totalItemCount - mBackWardPosition;
        // Fires when the position comes into view. It fires again while the position stays in view
        // only if the item count has changed since the last scroll, such as after a page was
        // appended.
        boolean notify = visible && (!mBackWardVisible || totalItemCount != mLastTotalItemCount);
        mBackWardVisible = visible;
        mLastTotalItemCount = totalItemCount;
        if (notify) {
            mOnBackWardPositionVisibleListener.onBackWardPositionVisible();
        }
    }
}
