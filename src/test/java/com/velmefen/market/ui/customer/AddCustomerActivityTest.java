/*
 * Exercises the add-customer screen after logging in with dictionaries loaded. One path starts
 * from the my-customers list, fills phone, name and a source picked on a wheel, saves, and checks
 * that the list reloads with the new customer in row 0. Another walks the save-time checks in
 * order: empty phone, bad phone, then missing source. A third types a phone already on file and
 * follows the prompt into that customer's profile, where the submit button is hidden. The pick
 * helper drives any picker row's dialog the same way.
 */
package com.velmefen.market.ui.customer;

import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.row;
import static com.velmefen.market.ui.customer.ShopCustomerActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.view.pickview.lib.WheelView;
import com.velmefen.market.ui.info.CustomerInfoActivity;
import com.velmefen.market.ui.info.DetailInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class AddCustomerActivityTest extends AppTestSupport {

    @Before
    public void loggedInWithDictionaries() {
        loginWithDictionaries();
    }

    @Test
    public void newCustomerIsSavedAndListedInMyCustomers() {
        MyCustomerActivity my = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        // Waits for the first page of ten rows before going on. The count is still ten after the
        // save, so the later wait also checks the phone in row 0.
        waitFor(() -> rows(my) == 10);
        click(my.findViewById(R.id.ll_right_second));
        AddCustomerActivity add = next(AddCustomerActivity.class);

        type(add, R.id.et_phone, "13912345678");
        type(add, R.id.et_name, "林新");
        // Picking wheel index 2 fills tv_from with the third source entry, which the next line
        // checks.
        pick(add, R.id.ll_from, 2);
        assertEquals("网络", ((TextView) add.findViewById(R.id.tv_from)).getText().toString());
        click(add.findViewById(R.id.tv_right));
        // The toast is read only after the activity has finished, so it is the result of the save.
        waitFor(add::isFinishing);
        assertEquals("新建客户成功", lastToast());

        // RefreshCustomer 让我的客户按创建时间降序重载，新客户排在最前
        waitFor(() -> rows(my) == 10 && "13912345678".equals(row(my, 0).getMobile()));
        assertEquals("林新", row(my, 0).getName());
    }

    @Test
    public void phoneAndSourceAreCheckedBeforeSaving() {
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        View save = add.findViewById(R.id.tv_right);

        // With nothing typed, the empty phone is reported first, before format or source are
        // looked at.
        click(save);
        assertEquals("请输入手机号", lastToast());

        // 输满 11 位就检查号码
        type(add, R.id.et_phone, "12345678901");
        // This 11-digit number is rejected on typing alone, with no save click.
        assertEquals("请输入正确的手机号", lastToast());
        // A 7-digit number does not reach the typing check, so save is clicked to get the format
        // error.
        type(add, R.id.et_phone, "1391234");
        click(save);
        assertEquals("请输入正确的手机号", lastToast());

        type(add, R.id.et_phone, "13912345678");
        click(save);
        // A valid phone passes; the missing source is the last check, and the screen stays open.
        assertEquals("请选择客户来源", lastToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void existingPhoneOffersItsProfile() {
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        // 13900010026 属于同店另一位顾问
        type(add, R.id.et_phone, "13900010026");
        // The prompt only appears after the phone lookup answers, so the wait is for a dialog that
        // has the message view, not for any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该客户已存在，是否查看？",
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Confirming closes the add screen and opens the existing customer's profile, carrying id
        // 26 and the typed phone.
        click(dialog.findViewById(R.id.tv_dialog_right));

        assertTrue(add.isFinishing());
        CustomerInfoActivity info = next(CustomerInfoActivity.class);
        assertEquals("曹磊", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("13900010026", info.getIntent().getStringExtra("CustomerPhone"));
        assertEquals(26, info.getIntent().getIntExtra("CustomerId", 0));
        // 无操作权限：资料页不给修改
        View detail = null;
        // Finds the detail fragment's view among the profile's fragments; the last match wins.
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailInfoFragment) {
                detail = f.getView();
            }
        }
        assertEquals(View.GONE, detail.findViewById(R.id.tv_button_submit).getVisibility());
    }

    /** 打开选择器，拨到第 index 项后点完成 */
    private static void pick(AddCustomerActivity add, int row, int index) {
        // The latest dialog is taken to be the picker this click opened, so no other dialog may
        // show in between.
        click(add.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.options1)).setCurrentItem(index);
        click(dialog.findViewById(R.id.tv_finish));
    }
}
