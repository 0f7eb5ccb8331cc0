/*
 * Checks the search over the user's own customers. A keyword search opened from my-customers
 * returns only own matches, newest first; picking a hit opens its profile with the right extras,
 * and a keyword with no match shows the empty view. A keyboard search with no keyword lists all
 * customers in pages of 15 and retries a failed page. The helpers come from
 * ShopCustomerActivityTest.
 */
package com.velmefen.market.ui.customer;

import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.failLoadMore;
import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.ids;
import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.list;
import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.pullUp;
import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.info.CustomerInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;


public class SerachCustomerActivityTest extends AppTestSupport {

    @Test
    public void searchesOwnCustomersByNameAndOpensOne() {
        loginWithDictionaries();
        MyCustomerActivity my = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        // The search screen is started by this click and picked up by next.
        my.findViewById(R.id.ll_right_first).performClick();
        SerachCustomerActivity search = next(SerachCustomerActivity.class);

        // 同店的曹磊属于另一位顾问，不在我的客户里
        type(search, R.id.et_input, "磊");
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> ids(search).size() == 1);
        assertEquals(Collections.singletonList(6L), ids(search));

        type(search, R.id.et_input, "明");
        click(search.findViewById(R.id.tv_search));
        // Hits come newest first, so 21 is before 1.
        waitFor(() -> ids(search).size() == 2);
        assertEquals(Arrays.asList(21L, 1L), ids(search));

        // Position 0 is the header, so position 2 is the second hit, id 1.
        list(search).performItemClick(null, 2, 2);
        Intent intent = next(CustomerInfoActivity.class).getIntent();
        assertEquals(1, intent.getIntExtra("CustomerId", 0));
        assertEquals("赵明", intent.getStringExtra("CustomerName"));
        assertEquals("13900010001", intent.getStringExtra("CustomerPhone"));

        // A keyword with no match empties the list and shows ll_no_date.
        type(search, R.id.et_input, "无此人");
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> ids(search).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_date).getVisibility());
    }

    @Test
    public void keyboardSearchListsAllAndAFailedPageIsLoadedAgain() {
        loginWithDictionaries();
        SerachCustomerActivity search = Robolectric.buildActivity(SerachCustomerActivity.class).setup().get();
        // 软键盘的搜索键不带 KeyEvent；空关键字列出全部 25 位客户，每页 15 条
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search) == 15);
        // The second page fails once. The retry loads the remaining 10 for 25 rows, ending with id
        // 1.
        failLoadMore(search, "/sales/customer/getMyCustomers");
        pullUp(search);
        waitFor(() -> rows(search) == 25);
        assertEquals(1L, (long) ids(search).get(24));
    }
}
