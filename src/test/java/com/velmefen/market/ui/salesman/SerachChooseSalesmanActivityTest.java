/*
 * Follows one handover of a customer to another salesman. The path runs from the customer list
 * into a profile, through its menu to the salesman picker, and then into the search screen. There
 * a keyword narrows the list and a confirmed dialog assigns the customer. The search screen
 * returns result code 3. The picker is handed that code directly and closes on it, and the
 * customer list is then expected to show a different first customer.
 */
package com.velmefen.market.ui.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.bean.CustomerListResponse;
import com.velmefen.market.support.bean.SalesManResponse;
import com.velmefen.market.ui.customer.MyCustomerActivity;
import com.velmefen.market.ui.info.CustomerInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import library.PullToRefreshListView;

public class SerachChooseSalesmanActivityTest extends AppTestSupport {

    @Test
    public void searchedSalesmanTakesOverTheCustomerFromTheProfileMenu() {
        loginWithDictionaries();
        MyCustomerActivity my = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        // The counts include one extra row ahead of the data, so position 1 is the first entry,
        // here the customer 孔静.
        waitFor(() -> list(my).getAdapter().getCount() == 11);
        list(my).performItemClick(null, 1, 1);
        CustomerInfoActivity info = next(CustomerInfoActivity.class);
        assertEquals("孔静", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());

        // 资料页菜单“移交他人”
        click(info.findViewById(R.id.ll_right_second));
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pw.getContentView()).performItemClick(null, 1, 1);
        ChooseSalesmanActivity choose = next(ChooseSalesmanActivity.class);
        waitFor(() -> list(choose).getAdapter().getCount() == 4);

        click(choose.findViewById(R.id.tv_search));
        SerachChooseSalesmanActivity search = next(SerachChooseSalesmanActivity.class);
        // 软键盘的搜索键不带 KeyEvent：空关键字列出全部三位顾问
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Four rows are the three salesmen plus the extra row. After the keyword 李, two rows leave
        // one match, which is read at position 1.
        waitFor(() -> list(search).getAdapter().getCount() == 4);
        type(search, R.id.et_input, "李");
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> list(search).getAdapter().getCount() == 2);
        assertEquals("李娜", ((SalesManResponse.DataBean) list(search).getAdapter().getItem(1)).getAdminName());

        list(search).performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否将孔静客户分配该人员？",
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        click(dialog.findViewById(R.id.tv_dialog_right));
        // The assignment finishes asynchronously, and the screen closing marks its end.
        waitFor(search::isFinishing);
        assertEquals("分配客户成功", lastToast());
        assertEquals(3, shadowOf(search).getResultCode());

        // 选择页收到结果后一并关闭
        shadowOf(choose).receiveResult(search.getIntent(), 3, null);
        assertTrue(choose.isFinishing());
        // 我的客户已刷新：孔静不再属于我
        waitFor(() -> ((CustomerListResponse.DataBean) list(my).getAdapter().getItem(1)).getCustomerId() == 24);
    }

    /**
     * Both list screens keep their rows in the refreshable ListView inside the
     * PullToRefreshListView.
     */
    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pt_listView)).getRefreshableView();
    }
}
