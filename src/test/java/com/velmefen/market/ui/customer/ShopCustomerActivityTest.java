/*
 * Tests the store-customer list and holds the list helpers that the other customer-list tests
 * import. Setup logs in and waits for ten rows in descending create-time order. The tests cover
 * sorting and its RefreshCustomer reset, the unassigned marker, opening a profile, and handing two
 * selected customers to another salesman through ChooseSalesmanActivity, with both lists
 * reloading. A failed page retried on the next pull is covered too. The static helpers reach the
 * ListView inside pt_listView and assume one header row, so customer row i is adapter item i + 1.
 */
package com.velmefen.market.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.bean.CustomerListResponse;
import com.velmefen.market.support.event.RefreshCustomer;
import com.velmefen.market.ui.info.CustomerInfoActivity;
import com.velmefen.market.ui.salesman.ChooseSalesmanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.PullToRefreshListView;

public class ShopCustomerActivityTest extends AppTestSupport {

    /**
     * Opened fresh for each test in the setup.
     */
    private ShopCustomerActivity shop;

    @Before
    public void openStoreCustomers() {
        loginWithDictionaries();
        shop = Robolectric.buildActivity(ShopCustomerActivity.class).setup().get();
        waitFor(() -> rows(shop) == 10);
    }

    @Test
    public void listsEveryStoreCustomerWithItsSalesman() {
        // 降序：同店另一位顾问的 27、26 在前
        assertEquals(27, row(shop, 0).getCustomerId());
        assertEquals("李娜", row(shop, 0).getSalesmanName());
        // Row 2 is 25, the newest of the user's own customers, after the two that belong to
        // another salesman.
        assertEquals(25, row(shop, 2).getCustomerId());

        click(shop.findViewById(R.id.rl_create_time));
        // Ascending order puts id 28 first.
        waitFor(() -> row(shop, 0).getCustomerId() == 28);
        // 客户有变动：回到降序，再点一次又是升序
        EventBus.getDefault().post(new RefreshCustomer());
        waitFor(() -> row(shop, 0).getCustomerId() == 27);
        click(shop.findViewById(R.id.rl_create_time));
        waitFor(() -> row(shop, 0).getCustomerId() == 28);
        // 升序前几位里有未分配的 30 号
        assertEquals(30, row(shop, 4).getCustomerId());
        // List position 5 is customer row 4, the same customer 30.
        View state = rowView(5).findViewById(R.id.tv_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("未分配", ((TextView) state).getText().toString());

        // Position 1 is row 0, id 28 in ascending order.
        list(shop).performItemClick(null, 1, 1);
        Intent intent = next(CustomerInfoActivity.class).getIntent();
        assertEquals(28, intent.getIntExtra("CustomerId", 0));
        assertEquals("华艳", intent.getStringExtra("CustomerName"));
        assertEquals("13900010028", intent.getStringExtra("CustomerPhone"));
    }

    @Test
    public void allotsSelectedCustomersToTheChosenSalesman() {
        // My-customers is opened too, so the test can see it reload after the handover.
        MyCustomerActivity my = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        waitFor(() -> rows(my) == 10);
        assertEquals(25, row(my, 0).getCustomerId());

        // Turns on selection; assigning with nothing selected is refused with a toast.
        click(shop.findViewById(R.id.ll_right_second));
        click(shop.findViewById(R.id.tv_assign));
        assertEquals("请选择要分配的客户", lastToast());
        // Positions 1 and 3 select rows 0 and 2, ids 27 and 25.
        list(shop).performItemClick(null, 1, 1);
        list(shop).performItemClick(null, 3, 3);
        click(shop.findViewById(R.id.tv_assign));

        ChooseSalesmanActivity choose = next(ChooseSalesmanActivity.class);
        ListView salesmen = ((PullToRefreshListView) choose.findViewById(R.id.pt_listView)).getRefreshableView();
        waitFor(() -> salesmen.getAdapter().getCount() == 4);
        salesmen.performItemClick(null, 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm text names both selected customers in selection order.
        assertEquals("是否将严洋,孔静客户分配该人员？",
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        click(dialog.findViewById(R.id.tv_dialog_right));
        waitFor(choose::isFinishing);
        assertEquals("分配客户成功", lastToast());

        // 两个列表都重新加载：本店列表显示新顾问，我的客户里没有了孔静
        waitFor(() -> "王强".equals(row(shop, 0).getSalesmanName()) && "王强".equals(row(shop, 2).getSalesmanName()));
        // The ids stay in place while the salesman changes, and the selection bar is hidden once
        // the handover is done.
        assertEquals(Arrays.asList(27, 25), Arrays.asList(row(shop, 0).getCustomerId(), row(shop, 2).getCustomerId()));
        assertEquals(View.GONE, shop.findViewById(R.id.rl_bottom_bar).getVisibility());
        // Customer 25 has left my list, so 24 is now its newest.
        waitFor(() -> row(my, 0).getCustomerId() == 24);
    }

    @Test
    public void failedLoadMoreIsRetriedOnTheSamePage() {
        failLoadMore(shop, "/sales/customer/getShopCustomers");
        pullUp(shop);
        waitFor(() -> rows(shop) == 20);
        // Descending rows 0 to 9 are ids 27 down to 18, so the retried page starts with 17 at row
        // 10.
        assertEquals(17, row(shop, 10).getCustomerId());
    }

    private View rowView(int position) {
        // Selecting the position and idling the looper lays the row out. Only visible rows have
        // child views, so the index is offset by the first visible position.
        ListView l = list(shop);
        l.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return l.getChildAt(position - l.getFirstVisiblePosition());
    }

    static ListView list(android.app.Activity activity) {
        // Every customer list uses the pt_listView id; the adapter is on the ListView inside the
        // pull-to-refresh wrapper.
        return ((PullToRefreshListView) activity.findViewById(R.id.pt_listView)).getRefreshableView();
    }

    static int rows(android.app.Activity activity) {
        ListView l = list(activity);
        // Returns 0 before an adapter is set, so wait conditions can be checked before the first
        // response. Header views are subtracted so only customer rows count.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount();
    }

    static CustomerListResponse.DataBean row(android.app.Activity activity, int i) {
        // Item i + 1 skips the single header; the cast assumes each list holds
        // CustomerListResponse.DataBean items.
        return (CustomerListResponse.DataBean) list(activity).getAdapter().getItem(i + 1);
    }

    /** 滑到列表底部后向上拖 */
    static void pullUp(android.app.Activity activity) {
        // Selecting the last position and idling scrolls to the end before the -300 drag.
        list(activity).setSelection(list(activity).getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(activity.findViewById(R.id.pt_listView), -300);
    }

    /** 上拉一次，替身后端这次答 500：等上拉收起，列表不变 */
    static void failLoadMore(android.app.Activity activity, String path) {
        // Records the row count, arms a failure for the path, then pulls up. A nonzero scroll
        // right after shows the pull is open; waiting for it to return to 0 means the failed
        // request is done before the counts are compared.
        int before = rows(activity);
        View ptr = activity.findViewById(R.id.pt_listView);
        server.failNext(path);
        pullUp(activity);
        assertTrue(ptr.getScrollY() != 0);
        waitFor(() -> ptr.getScrollY() == 0);
        assertEquals(before, rows(activity));
    }

    /** 客户列表各行的客户 id（其他客户列表的测试也用） */
    static List<Long> ids(android.app.Activity activity) {
        // Widens each int id to long so callers can compare against Long lists.
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows(activity); i++) {
            ids.add((long) row(activity, i).getCustomerId());
        }
        return ids;
    }
}
