/*
 * Wraps a ScrollView and tells the pull-to-refresh base when a pull may start, based on whether
 * the scroll view can still scroll in each direction.
 */
package library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉/上拉的 ScrollView；布局中写在它下面的子 View 即 ScrollView 的内容
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // -1 asks about scrolling upward, so a downward pull can start only at the very top.
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // 1 asks about scrolling downward, so a pull up is allowed once the bottom is reached or
        // when the content fits without scrolling.
        return !mRefreshableView.canScrollVertically(1);
    }
}
