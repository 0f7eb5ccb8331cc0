/*
 * Tests the order management list and holds list helpers that the search tests reuse. list unwraps
 * the pull-to-refresh widget, and rows counts data rows. rowOf and button locate an order's row
 * and its action view. moreOrders grows the seed, and failedPageIsAskedForAgain checks that a
 * failed page is requested again. The tests cover row actions by status, reused row views, paging
 * into an empty page, and an expired token clearing the session.
 */
package com.velmefen.market.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.car.TrafficCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import library.PullToRefreshListView;
import stubserver.Json;

public class OrderManageActivityTest extends AppTestSupport {

    static ListView list(android.app.Activity a, int id) {
        // The pull-to-refresh widget wraps the ListView that actually holds the adapter.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    static int rows(ListView lv) {
        // A ListView with headers wraps its adapter in HeaderViewListAdapter, so the wrapped
        // adapter's count leaves the header out. The cast fails on a list without header or
        // footer.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** 第 position 行（位置从 1 起，0 是空表头）中订单号为 orderId 的那一行 */
    static int rowOf(ListView lv, String orderId) {
        // The scan runs from 1 to rows inclusive because position 0 is the header; with 6 orders,
        // positions 1 to 6 are checked.
        for (int i = 1; i <= rows(lv); i++) {
            // Passing a null convertView makes the adapter build a new row view on each call.
            View v = lv.getAdapter().getView(i, null, lv);
            if (orderId.equals(((TextView) v.findViewById(R.id.tv_order_num)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + orderId);
    }

    static TextView button(ListView lv, String orderId) {
        // The row is rebuilt on each call, so the returned view is bound to that order's current
        // status.
        return (TextView) lv.getAdapter().getView(rowOf(lv, orderId), null, lv).findViewById(R.id.tv_button);
    }

    /** 种子里再加 n 个更早的订单（照第二个订单抄） */
    @SuppressWarnings("unchecked")
    static void moreOrders(Map<String, Object> seed, int n) {
        List<Object> orders = (List<Object>) seed.get("orders");
        for (int i = 1; i <= n; i++) {
            // Every added order is based on orders.get(1), the second seed order.
            Map<String, Object> o = (Map<String, Object>) Json.copy(orders.get(1));
            // For i = 3 the id is SO20190603103 and the time is 2019-06-03 09:00:00. Ids stay
            // distinct for i from 1 to 99, and dates stay earlier than the seed's July orders.
            o.put("orderId", String.format("SO201906%02d1%02d", i, i));
            o.put("createTime", String.format("2019-06-%02d 09:00:00", i));
            orders.add(o);
        }
    }

    @Test
    public void listShowsOrdersWithTheirActionsAndOpensThem() {
        login();
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView lv = list(a, R.id.pt_listView);
        // The seed yields six orders, fewer than one page.
        waitFor(() -> rows(lv) == 6);

        // 18 交车, 20 绑卡, 0 无按钮
        TextView deliver = button(lv, "SO20190703003");
        assertEquals("交车", deliver.getText().toString());
        assertEquals(View.VISIBLE, deliver.getVisibility());
        assertEquals("绑卡", button(lv, "SO20190705005").getText().toString());
        assertEquals(View.GONE, button(lv, "SO20190706006").getVisibility());

        deliver.performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(TrafficCarActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("SO20190703003", it.getStringExtra("orderid"));
        button(lv, "SO20190705005").performClick();
        it = shadowOf(a).getNextStartedActivity();
        assertEquals(BindBankActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("SO20190705005", it.getStringExtra("orderid"));
        // 复用的行（先前是交车）换成待上传合同的订单后不再带按钮
        View reused = lv.getAdapter().getView(rowOf(lv, "SO20190701001"), deliver.getRootView(), lv);
        assertEquals(View.GONE, reused.findViewById(R.id.tv_button).getVisibility());

        int row = rowOf(lv, "SO20190705005");
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        it = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("SO20190705005", it.getStringExtra("orderId"));
        assertEquals("待绑卡", it.getStringExtra("status"));

        // 6 条不满一页：列表排到倒数第 6 条时取下一页，空页不改变列表
        shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(6, rows(lv));
    }

    @Test
    public void pageThatFailedToLoadIsAskedForAgain() throws IOException {
        // 18 个订单，每页 10 个
        OrderDetailActivityTest.reseed(seed -> moreOrders(seed, 12));
        login();
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView lv = list(a, R.id.pt_listView);
        // With 10 per page, the first page holds 10 and the second adds 8.
        waitFor(() -> rows(lv) == 10);
        failedPageIsAskedForAgain(lv, 10, 18);
    }

    /** 滑到底取第二页，替身后端这次答 500，列表不变；滑回顶部再到底，取的仍是第二页 */
    static void failedPageIsAskedForAgain(ListView lv, int pageSize, int total) {
        // failNext makes the next request on this path fail, so the second-page request is the one
        // that gets the 500.
        server.failNext("/sales/order/list");
        lv.setSelection(pageSize);
        shadowOf(lv.getContext().getMainLooper()).idle();
        // Pending HTTP work is allowed to finish, so the unchanged count is checked after the
        // failure was handled.
        httpIdle();
        assertEquals(pageSize, rows(lv));
        // Scrolling to the top and back down triggers the end-of-list load again. Reaching total,
        // for example 10 + 8 = 18, shows the same page was asked for and not skipped.
        lv.setSelection(0);
        shadowOf(lv.getContext().getMainLooper()).idle();
        lv.setSelection(pageSize);
        waitFor(() -> rows(lv) == total);
    }

    @Test
    public void expiredTokenClearsSessionAndAsksToLogIn() {
        login();
        // The stored token is replaced with a value the backend rejects.
        SPUtil.getInstance().put("token", "expired");
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        // The default "x" keeps the wait going while the key is missing, so only a stored empty
        // token ends it.
        waitFor(() -> "".equals(SPUtil.getInstance().get("token", "x")));
        assertEquals(0, rows(list(a, R.id.pt_listView)));
    }
}
