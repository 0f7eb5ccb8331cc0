/*
 * Builds the ListView that the pull-to-refresh adapter-view base wraps, and puts a blank header at
 * its top.
 */
package library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // 列表顶部固定一个空的头部，条目的 position 从 1 开始（页面里按 position - 1 取数据）
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
