/*
 * Tests the customer profile screen. It covers the tabs, the three-item more menu, the follow-up
 * form opened from the menu, refusal when operateAuth is 1, calling and texting with permission
 * first denied and then granted, and refusing both when no phone was passed. Most tests open the
 * screen through open, which puts the id, name, phone and operateAuth extras and waits until the
 * detail tab shows a phone. The helpers find the tab fragments' views, the popup menu, the last
 * dialog's message, and started intents by action.
 */
package com.velmefen.market.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.bean.MenuPopupWindowBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomerInfoActivityTest extends AppTestSupport {

    /**
     * Its shadow is used to grant permissions, read started activities and find the latest popup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedInWithDictionaries() {
        loginWithDictionaries();
    }

    @Test
    public void showsProfileTabsAndMenu() {
        CustomerInfoActivity info = open(1, "赵明", "13900010001", 0);
        assertEquals("赵明", text(info, R.id.tv_title));
        assertEquals("跟进记录", text(info, R.id.tv_follow_data));
        assertEquals("详细资料", text(info, R.id.tv_detail_info));

        click(info.findViewById(R.id.tv_detail_info));
        // Pager item 1 is the detail tab.
        assertEquals(1, ((ViewPager) info.findViewById(R.id.view_pager)).getCurrentItem());
        EditText phone = (EditText) detail(info).findViewById(R.id.et_phone);
        waitFor(() -> "13900010001".equals(phone.getText().toString()));

        ListView menu = menu(info);
        // The menu order is fixed: 0 new follow-up, 1 hand over, 2 SMS; the tests click by these
        // indexes.
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("新建跟进", ((MenuPopupWindowBean) menu.getAdapter().getItem(0)).getName());
        assertEquals("移交他人", ((MenuPopupWindowBean) menu.getAdapter().getItem(1)).getName());
        assertEquals("短信联系", ((MenuPopupWindowBean) menu.getAdapter().getItem(2)).getName());
        // 新建跟进：回到跟进记录页并打开表单
        menu.performItemClick(null, 0, 0);
        assertEquals(0, ((ViewPager) info.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, follow(info).findViewById(R.id.ll_add_record).getVisibility());
    }

    @Test
    public void addLogIsRefusedWithoutOperateAuth() {
        // With operateAuth 1, the add-follow-up entry is refused and the form stays hidden.
        CustomerInfoActivity info = open(26, "曹磊", "13900010026", 1);
        menu(info).performItemClick(null, 0, 0);
        assertEquals("抱歉，您无权限操作", lastToast());
        assertEquals(View.GONE, follow(info).findViewById(R.id.ll_add_record).getVisibility());
    }

    @Test
    public void callAndSmsCarryTheNumberOnceAllowed() {
        CustomerInfoActivity info = open(1, "赵明", "13900010001", 0);
        // 拒绝电话权限：提示去设置
        click(info.findViewById(R.id.iv_right_first));
        // The click raises a permission request; answering -1 for both permissions denies them.
        ShadowActivity.PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        info.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请在设置中开启相关权限", dialogMessage());
        // Denied, so no dial intent was started.
        assertNull(started(Intent.ACTION_DIAL));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS);
        // With permissions granted, the click starts a dial intent for the passed number.
        click(info.findViewById(R.id.iv_right_first));
        Intent dial = started(Intent.ACTION_DIAL);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900010001", dial.getDataString());

        // Menu index 2 starts an SMS intent to the same number.
        menu(info).performItemClick(null, 2, 2);
        Intent sms = started(Intent.ACTION_SENDTO);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900010001", sms.getDataString());
    }

    @Test
    public void emptyNumberIsNeitherCalledNorTexted() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS);
        // The baseline toast count; loading each tab for missing customer 0 adds one toast.
        int toasts = ShadowToast.shownToastCount();
        // 首页“客户资料”入口不带参数
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class).setup().get();
        // 先等两个标签页的请求答完（客户 0 不存在）
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);

        // With no phone extra, the call is refused with a toast rather than an intent.
        click(info.findViewById(R.id.iv_right_first));
        assertEquals("客户手机号为空", lastToast());
        menu(info).performItemClick(null, 2, 2);
        // Each refusal adds one toast: 2 from loading plus call and SMS makes toasts + 4.
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertEquals("客户手机号为空", lastToast());
        assertNull(started(Intent.ACTION_DIAL));
    }

    /** 已启动的 Intent 里第一个带该 action 的 */
    private Intent started(String action) {
        // Drains started intents in order and skips other actions. The ones read are gone for
        // later calls, and null means none with that action is left.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Builds the intent with the four extras and waits until the detail tab's phone field is
     * filled, so each test starts after the detail request has answered.
     */
    private CustomerInfoActivity open(int id, String name, String phone, int operateAuth) {
        Intent intent = new Intent(app, CustomerInfoActivity.class);
        intent.putExtra("CustomerId", id);
        intent.putExtra("CustomerName", name);
        intent.putExtra("CustomerPhone", phone);
        intent.putExtra("operateAuth", operateAuth);
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail(info).findViewById(R.id.et_phone))
                .getText().length() > 0);
        return info;
    }

    /** 点右上角“更多”，返回弹出的菜单 */
    private static ListView menu(CustomerInfoActivity info) {
        // Each call clicks the more button again and returns the latest popup, asserting that it
        // is showing.
        click(info.findViewById(R.id.ll_right_second));
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        return (ListView) pw.getContentView();
    }

    private static View detail(CustomerInfoActivity info) {
        return fragment(info, DetailInfoFragment.class);
    }

    private static View follow(CustomerInfoActivity info) {
        return fragment(info, FollowRecordFragment.class);
    }

    /**
     * Returns the view of the first fragment of the given class, or null if there is none.
     */
    private static View fragment(CustomerInfoActivity info, Class<?> type) {
        for (android.support.v4.app.Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static String dialogMessage() {
        // Reads the message of the most recent dialog, whichever screen opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    private static String text(CustomerInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
