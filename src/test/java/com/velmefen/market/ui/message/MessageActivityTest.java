/*
 * Opens the message list from the home page's right-hand entry after logging in. It checks that
 * the server's messages give three adapter items, hide the empty-state view and fill the row at
 * position 1, and that each of two consecutive pulls loads the list afresh. A second test plants
 * an invalid token and expects it to be cleared, the list left without messages and the
 * empty-state view shown.
 */
package com.velmefen.market.ui.message;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.home.HomeFragment;

import org.junit.Test;

import library.PullToRefreshListView;

public class MessageActivityTest extends AppTestSupport {

    @Test
    public void listsServerMessagesAndPullReloads() {
        MessageActivity activity = openMessages(login());
        ListView lv = listView(activity);
        // The ListView's adapter wraps the real one for headers; counts and items are read from
        // the wrapped adapter, which holds no header.
        ListAdapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_date).getVisibility());
        View row = adapter.getView(1, null, lv);
        assertEquals("订单提醒", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("订单SO20190703003待交车", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // 每次下拉都重新取一遍；上一次刷新结束后才能再次下拉
        PullToRefreshListView ptr = activity.findViewById(R.id.pt_listView);
        for (int i = 0; i < 2; i++) {
            // Each pull counts as finished when the first item is a different object, meaning the
            // data was reloaded rather than kept. The second round passing shows that the first
            // refresh had ended.
            Object first = adapter.getItem(0);
            pull(ptr, 300);
            waitFor(() -> adapter.getItem(0) != first);
            assertEquals(3, adapter.getCount());
        }
    }

    @Test
    public void expiredTokenLeavesNoDataAndClearsToken() {
        MainActivity main = login();
        SPUtil.getInstance().put("token", "expired");
        MessageActivity activity = openMessages(main);
        waitFor(() -> SPUtil.getInstance().get("token", "x").isEmpty());
        // A count of 1 on the header-wrapped adapter means only the header remains and there are
        // no message rows.
        assertEquals(1, listView(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_date).getVisibility());
    }

    /** 首页右上角的消息入口 */
    private static MessageActivity openMessages(MainActivity main) {
        // Clicks the entry in every attached HomeFragment; if none is attached, nothing is
        // clicked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.ll_right_second).performClick();
            }
        }
        return next(MessageActivity.class);
    }

    private static ListView listView(MessageActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pt_listView)).getRefreshableView();
    }
}
