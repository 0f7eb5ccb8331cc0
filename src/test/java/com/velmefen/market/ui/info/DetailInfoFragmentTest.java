/*
 * Drives the customer detail form inside CustomerInfoActivity with Robolectric. The test switches
 * the form into edit mode and checks that each empty required field blocks saving with its own
 * toast. It then fills the fields through wheel pickers and the car search screen, saves, and
 * reopens the activity to read the stored values back. The helpers open the activity on the detail
 * tab and wait for it to load, find the DetailInfoFragment's view among the support fragments,
 * drive one picker dialog, and read a TextView's text. loginWithDictionaries is called before any
 * screen is opened.
 */
package com.velmefen.market.ui.info;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.view.pickview.lib.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import library.PullToRefreshListView;

public class DetailInfoFragmentTest extends AppTestSupport {

    @Test
    public void editedDetailsAreCheckedSavedAndReadBack() {
        loginWithDictionaries();
        // 赵明：有信息渠道和级别，没有联系方式、时间和意向车型
        CustomerInfoActivity info = open(1, "赵明");
        View detail = detail(info);
        TextView button = (TextView) detail.findViewById(R.id.tv_button_submit);
        assertEquals("修改", button.getText().toString());
        // The first click only switches the button from edit to save mode; no field is checked
        // yet.
        click(button);
        assertEquals("保存", button.getText().toString());
        assertEquals("电话", text(detail, R.id.tv_from));

        // Each save attempt stops at the first empty required field, so the toasts come in a fixed
        // order: contact way, then contact time, then intended car. The channel is already filled
        // for this customer, so it never produces a toast.
        click(button);
        assertEquals("请选择联系方式", lastToast());
        pick(detail, R.id.tv_connect_way, R.id.options1, 2);
        click(button);
        assertEquals("请选择联系时间", lastToast());
        // The picked time is read back from the row here because it is compared after reopening,
        // instead of hard-coding a formatted date.
        pick(detail, R.id.tv_connect_time, R.id.year, 1);
        String time = text(detail, R.id.tv_connect_time);
        click(button);
        assertEquals("请选择意向车型", lastToast());

        click(detail.findViewById(R.id.tv_like_car_type));
        SearchLikeCarActivity cars = next(SearchLikeCarActivity.class);
        assertEquals("detailInfoFragment", cars.getIntent().getStringExtra("activity"));
        ListView carList = ((PullToRefreshListView) cars.findViewById(R.id.pt_listView)).getRefreshableView();
        // The search list must hold all seven adapter items before the click. Item 3 is chosen,
        // and the right button of the confirm dialog accepts it.
        waitFor(() -> carList.getAdapter() != null && carList.getAdapter().getCount() == 7);
        carList.performItemClick(null, 3, 3);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        assertEquals("2019款 220TURBO 自动劲动版", text(detail, R.id.tv_like_car_type));
        pick(detail, R.id.tv_customer_class, R.id.options1, 2);
        ((TextView) detail.findViewById(R.id.et_name)).setText("赵明明");
        click(button);
        waitFor(() -> "保存成功".equals(lastToast()));
        assertEquals("修改", button.getText().toString());
        // A successful save also renames the activity title, so the new name reaches beyond the
        // fragment.
        assertEquals("赵明明", text(info.getWindow().getDecorView(), R.id.tv_title));

        // 重新打开资料页，读回服务端保存的值
        View again = detail(open(1, "赵明明"));
        assertEquals("赵明明", text(again, R.id.et_name));
        assertEquals("微信", text(again, R.id.tv_connect_way));
        assertEquals(time, text(again, R.id.tv_connect_time));
        // After reopening, the car shows with its brand and series in front, unlike the model-only
        // text the search screen writes into the form.
        assertEquals("本田 思域 2019款 220TURBO 自动劲动版", text(again, R.id.tv_like_car_type));
        assertEquals("B级", text(again, R.id.tv_customer_class));

        // 吴磊没有级别
        View other = detail(open(6, "吴磊"));
        TextView save = (TextView) other.findViewById(R.id.tv_button_submit);
        // One click enters edit mode and the second saves. The only toast is the missing class, so
        // every field checked before it is already filled for this customer.
        click(save);
        click(save);
        assertEquals("请选择客户级别", lastToast());
    }

    /**
     * The phone is the fixed prefix plus the id, so id 1 gives 13900010001. The helper opens the
     * detail tab and waits until the phone field is non-empty, which marks the detail data as
     * loaded.
     */
    private static CustomerInfoActivity open(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class);
        intent.putExtra("CustomerId", id);
        intent.putExtra("CustomerName", name);
        intent.putExtra("CustomerPhone", "1390001000" + id);
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
        click(info.findViewById(R.id.tv_detail_info));
        waitFor(() -> text(detail(info), R.id.et_phone).length() > 0);
        return info;
    }

    /** 打开选择器，把 wheel 拨到第 index 项后点完成 */
    private static void pick(View detail, int row, int wheel, int index) {
        click(detail.findViewById(row));
        // The picker is taken as the most recently shown dialog, so the row click must have shown
        // it before this line runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel)).setCurrentItem(index);
        click(dialog.findViewById(R.id.tv_finish));
    }

    /**
     * Returns the view of the first attached DetailInfoFragment, or null if none is attached, in
     * which case the callers' findViewById calls throw.
     */
    private static View detail(CustomerInfoActivity info) {
        for (android.support.v4.app.Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailInfoFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * The id must name a TextView or a subclass such as EditText; otherwise the cast throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
