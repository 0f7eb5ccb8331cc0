/*
 * Works like the ListView variant, but wraps a PinnedSectionListView and narrows
 * getRefreshableView's return type so callers can use that view's own methods without casting.
 */
package library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 PinnedSectionListView
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedSectionListView listView = new PinnedSectionListView(context);
        // 与 PullToRefreshListView 一样，顶部有一个空的头部
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    public PinnedSectionListView getRefreshableView() {
        // The cast relies on mRefreshableView holding the view that createRefreshableView built.
        return (PinnedSectionListView) mRefreshableView;
    }
}
