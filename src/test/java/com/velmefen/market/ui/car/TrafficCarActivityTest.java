/*
 * Tests for the handover screen reached from the order list: submission refused without handover
 * photos, staff looked up by name, photos added through UploadJiaoCheActivity, and the order then
 * shown as awaiting card binding. A second case opens the screen for an order the server no longer
 * has. Login, storage and gallery steps reuse the static helpers of UploadJiaoCheActivityTest.
 */
package com.velmefen.market.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.order.OrderManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class TrafficCarActivityTest extends AppTestSupport {

    @Test
    public void deliverCarNeedsPhotosThenSubmitsWithStaffAndOrderMovesOn() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadJiaoCheActivityTest.loginForUpload();
        OrderManageActivity orders = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView lv = ((library.PullToRefreshListView) orders.findViewById(R.id.pt_listView)).getRefreshableView();
        // Waits for more than six rows before searching for the order.
        waitFor(() -> lv.getAdapter().getCount() > 6);
        // The scan starts at adapter position 1 and reads order numbers from freshly built row
        // views until SO20190703003 is found.
        int row = 1;
        while (!"SO20190703003".equals(((android.widget.TextView) lv.getAdapter().getView(row, null, lv)
                .findViewById(R.id.tv_order_num)).getText().toString())) {
            row++;
        }
        // A final copy of the row index for the lambdas below.
        final int r = row;
        lv.getAdapter().getView(r, null, lv).findViewById(R.id.tv_button).performClick();
        TrafficCarActivity a = next(TrafficCarActivity.class);
        // llRoot becomes visible once the handover reply is shown.
        waitFor(() -> a.findViewById(R.id.llRoot).getVisibility() == View.VISIBLE);

        // 没有交车资料不让提交
        a.findViewById(R.id.tv_button_ok).performClick();
        assertEquals("请上传交车资料", lastToast());

        pickStaff(a);

        a.findViewById(R.id.uploadJiaoChe).performClick();
        UploadJiaoCheActivity upload = next(UploadJiaoCheActivity.class);
        // A single licence photo in that group satisfies the upload page's submit.
        UploadJiaoCheActivityTest.pickFromGallery(upload, R.id.mgvXngshizheng,
                UploadJiaoCheActivityTest.galleryPhoto("license.jpg"));
        upload.findViewById(R.id.tv_right).performClick();
        waitFor(upload::isFinishing);

        a.findViewById(R.id.tv_button_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals("您已成功上传交车信息", lastToast());
        // 订单列表收到刷新事件，这一单进入待绑卡
        waitFor(() -> "绑卡".equals(((android.widget.TextView) lv.getAdapter().getView(r, null, lv)
                .findViewById(R.id.tv_button)).getText().toString()));
        // The row view is rebuilt from the refreshed adapter, so its state text is the new one.
        String status = ((android.widget.TextView) lv.getAdapter().getView(r, null, lv)
                .findViewById(R.id.tv_order_state)).getText().toString();
        assertTrue(status, status.equals("待绑卡"));
    }

    @Test
    public void errorReplyKeepsSubmitHiddenAndStaffCanStillBePicked() {
        UploadJiaoCheActivityTest.loginForUpload();
        // 订单在后端已不存在：交车应答报错，没有车辆信息
        Intent it = new Intent(RuntimeEnvironment.getApplication(), TrafficCarActivity.class);
        it.putExtra("orderid", "SO20190799999");
        TrafficCarActivity a = Robolectric.buildActivity(TrafficCarActivity.class, it).setup().get();
        // Even for the error reply llRoot becomes visible, so this wait still ends.
        waitFor(() -> a.findViewById(R.id.llRoot).getVisibility() == View.VISIBLE);

        pickStaff(a);
        assertEquals(View.GONE, a.findViewById(R.id.tv_button_ok).getVisibility());
    }

    /** 输入姓名查交车人员，选中一位 */
    private static void pickStaff(TrafficCarActivity a) {
        // Focusing before typing matters: the text 陈 starts the search, and the wait needs the
        // list visible with exactly one match, which picking fills in as 陈静.
        EditText staff = a.findViewById(R.id.etStaff);
        staff.requestFocus();
        staff.setText("陈");
        ListView staffList = a.findViewById(R.id.lvStaffList);
        waitFor(() -> staffList.getVisibility() == View.VISIBLE && staffList.getCount() == 1);
        staffList.performItemClick(staffList.getAdapter().getView(0, null, staffList), 0, 0);
        assertEquals("陈静", staff.getText().toString());
    }
}
