/*
 * Runs the same search flow as the own-customer search, but over the whole store. Keyword hits
 * include customers of other salesmen, opening a hit passes its id, name and phone, and no match
 * shows the empty view. An empty keyword lists store customers in pages of 15, and a failed second
 * page is retried on the next pull.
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

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.info.CustomerInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;


public class SerachShopCustomerActivityTest extends AppTestSupport {

    @Test
    public void searchesStoreCustomersByNameAndOpensOne() {
        loginWithDictionaries();
        ShopCustomerActivity shop = Robolectric.buildActivity(ShopCustomerActivity.class).setup().get();
        shop.findViewById(R.id.ll_right_first).performClick();
        SerachShopCustomerActivity search = next(SerachShopCustomerActivity.class);

        // 本店客户包括另一位顾问的曹磊
        type(search, R.id.et_input, "磊");
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> ids(search).size() == 2);
        // The store search finds both 26 and 6, newest first.
        assertEquals(Arrays.asList(26L, 6L), ids(search));

        type(search, R.id.et_input, "明");
        click(search.findViewById(R.id.tv_search));
        // 两次结果条数相同，等列表换成新结果
        waitFor(() -> ids(search).equals(Arrays.asList(21L, 1L)));

        // Position 2 is the second hit after the header, id 1.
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
    public void failedLoadMoreIsRetriedOnTheSamePage() {
        loginWithDictionaries();
        SerachShopCustomerActivity search = Robolectric.buildActivity(SerachShopCustomerActivity.class).setup().get();
        // 空关键字列出本店全部客户，每页 15 条
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> rows(search) == 15);
        failLoadMore(search, "/sales/customer/getShopCustomers");
        pullUp(search);
        // The retried second page is a full 15 rows, giving 30.
        waitFor(() -> rows(search) == 30);
    }
}
