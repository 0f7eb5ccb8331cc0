/*
 * Covers the my-customers list: sorting by create time and its reset on RefreshCustomer, the side
 * filter panel, opening a row's profile, paging by pull-up with a failed page retried, and dialing
 * from a row. Setup logs in, opens the activity and waits for ten rows, so each test starts on
 * page one in descending create-time order. The list-reading helpers come from
 * ShopCustomerActivityTest, and choose drives one option in the filter grid.
 */
package com.velmefen.market.ui.customer;

import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.failLoadMore;
import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.ids;
import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.list;
import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.event.RefreshCustomer;
import com.velmefen.market.ui.info.CustomerInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class MyCustomerActivityTest extends AppTestSupport {

    /**
     * Opened fresh for each test in the setup.
     */
    private MyCustomerActivity my;

    @Before
    public void openMyCustomers() {
        loginWithDictionaries();
        my = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        waitFor(() -> ids(my).size() == 10);
    }

    @Test
    public void sortsByCreateTimeFiltersByLevelAndSourceAndOpensProfile() {
        // 默认按创建时间降序：最新的是 25 号
        assertEquals(25L, (long) ids(my).get(0));
        // One click on the create-time header flips the order to ascending, so id 1 comes first.
        click(my.findViewById(R.id.rl_create_time));
        waitFor(() -> ids(my).get(0) == 1L);
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(my).subList(0, 3));
        // 客户有变动：回到降序，再点一次又是升序
        EventBus.getDefault().post(new RefreshCustomer());
        waitFor(() -> ids(my).get(0) == 25L);
        click(my.findViewById(R.id.rl_create_time));
        waitFor(() -> ids(my).get(0) == 1L);

        // 侧栏：客户级别 A级(2)，信息渠道 电话(2)
        click(my.findViewById(R.id.rl_choice));
        ListView groups = (ListView) my.findViewById(R.id.listView);
        // Both options are set before tv_ok is clicked, so the reload carries both filters and
        // only ids 1 and 21 match.
        choose(groups, 0, 1);
        choose(groups, 1, 1);
        click(my.findViewById(R.id.tv_ok));
        waitFor(() -> ids(my).size() == 2);
        assertEquals(Arrays.asList(1L, 21L), ids(my));

        // Position 0 is the header, so position 2 is the second customer row, id 21.
        list(my).performItemClick(null, 2, 2);
        CustomerInfoActivity info = next(CustomerInfoActivity.class);
        Intent intent = info.getIntent();
        assertEquals(21, intent.getIntExtra("CustomerId", 0));
        assertEquals("何明", intent.getStringExtra("CustomerName"));
        assertEquals("13900010021", intent.getStringExtra("CustomerPhone"));
    }

    @Test
    public void pullUpLoadsNextPagesUntilTheEnd() {
        // 失败的一页下次上拉重新请求
        failLoadMore(my, "/sales/customer/getMyCustomers");
        // The retry asks for page two again and brings the list to 20 rows.
        pullUp(my);
        waitFor(() -> ids(my).size() == 20);
        pullUp(my);
        // Page three holds only the last 5 of 25 customers; in descending order the last row is id
        // 1.
        waitFor(() -> ids(my).size() == 25);
        assertEquals(1L, (long) ids(my).get(24));
        // A pull past the end adds no rows and shows the no-more-data toast.
        pullUp(my);
        waitFor(() -> "没有更多数据了".equals(lastToast()));
        assertEquals(25, ids(my).size());
    }

    @Test
    public void callButtonDialsTheRowNumber() {
        // Permissions are granted up front so the click starts the dial intent directly.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        // The child index is offset by the first visible position. Position 1 is the first
        // customer row, id 25, whose number ends in 25.
        View row = list(my).getChildAt(1 - list(my).getFirstVisiblePosition());
        click(row.findViewById(R.id.ll_call));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900010025", dial.getDataString());
    }

    /** 侧栏第 group 组的第 index 个选项 */
    private void choose(ListView groups, int group, int index) {
        // Builds fresh group and item views from the adapters instead of reading on-screen
        // children, so the group need not be laid out. Idling the main looper then runs whatever
        // the item click posted.
        View groupView = groups.getAdapter().getView(group, null, groups);
        GridView grid = (GridView) groupView.findViewById(R.id.gridView);
        View item = grid.getAdapter().getView(index, null, grid);
        grid.performItemClick(item, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
