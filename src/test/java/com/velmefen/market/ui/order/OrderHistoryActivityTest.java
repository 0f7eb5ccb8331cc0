/*
 * Tests order search, reached from the manage screen's second right button. A buyer-name search
 * shows one order: its action opens contract upload, and its row opens the detail with status code
 * "10". A search with no match shows the empty view, and the keyboard search action searches too.
 * A second test checks that a failed second page is fetched again, reusing the list helpers from
 * OrderManageActivityTest.
 */
package com.velmefen.market.ui.order;

import static com.velmefen.market.ui.order.OrderManageActivityTest.button;
import static com.velmefen.market.ui.order.OrderManageActivityTest.list;
import static com.velmefen.market.ui.order.OrderManageActivityTest.rowOf;
import static com.velmefen.market.ui.order.OrderManageActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;


public class OrderHistoryActivityTest extends AppTestSupport {

    @Test
    public void searchByBuyerNameOffersContractUploadAndDetail() {
        login();
        OrderManageActivity manage = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        manage.findViewById(R.id.ll_right_second).performClick();
        OrderHistoryActivity a = next(OrderHistoryActivity.class);
        ListView lv = list(a, R.id.ptlvSerach);

        type(a, R.id.et_key, "赵明");
        a.findViewById(R.id.tvSerach).performClick();
        // rows counts the wrapped adapter, so the list header is not included.
        waitFor(() -> rows(lv) == 1);
        TextView upload = button(lv, "SO20190701001");
        assertEquals("合同上传", upload.getText().toString());
        upload.performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("SO20190701001", it.getStringExtra("orderid"));

        int row = rowOf(lv, "SO20190701001");
        // rowOf returns a position that counts the header, which is the position performItemClick
        // expects.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        it = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("SO20190701001", it.getStringExtra("orderId"));
        // Search hands detail a numeric statusCode, whereas the manage list passes the status text
        // under "status".
        assertEquals("10", it.getStringExtra("statusCode"));

        // 没有匹配的订单：列表清空，显示无数据
        type(a, R.id.et_key, "不存在的人");
        a.findViewById(R.id.tvSerach).performClick();
        waitFor(() -> rows(lv) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_date).getVisibility());

        // 软键盘的搜索键（不带按键事件）同样搜索
        type(a, R.id.et_key, "赵明");
        ((EditText) a.findViewById(R.id.et_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(lv) == 1);
    }

    @Test
    public void pageThatFailedToLoadIsAskedForAgain() throws IOException {
        // 18 个订单，每页 15 个
        OrderDetailActivityTest.reseed(seed -> OrderManageActivityTest.moreOrders(seed, 12));
        login();
        OrderHistoryActivity a = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        ListView lv = list(a, R.id.ptlvSerach);
        // Searching with an empty key lists all orders, page by page.
        a.findViewById(R.id.tvSerach).performClick();
        waitFor(() -> rows(lv) == 15);
        OrderManageActivityTest.failedPageIsAskedForAgain(lv, 15, 18);
    }
}
