/*
 * Exercises the follow-up record tab of CustomerInfoActivity. It covers records grouped under
 * month headers, validation and submission of the add-record form, a changed customer class
 * reaching the detail tab, and answers that arrive after the activity is destroyed. The Before
 * method logs in with dictionaries for every test. The helpers open the activity on its default
 * tab, flatten the pinned-section list into strings, drive a wheel picker or the car search
 * screen, and find a fragment's view by class.
 */
package com.velmefen.market.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.bean.FollowRecord;
import com.velmefen.market.support.view.pickview.lib.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.PullToRefreshListView;
import library.PullToRefreshPinnedSectionListView;

public class FollowRecordFragmentTest extends AppTestSupport {

    @Before
    public void loggedInWithDictionaries() {
        loginWithDictionaries();
    }

    @Test
    public void recordsAreListedUnderTheirMonth() {
        View follow = follow(open(1, "赵明"));
        // Four rows are two month headers, each followed by one record, with the later month
        // listed first.
        waitFor(() -> rows(follow).size() == 4);
        assertEquals(Arrays.asList("2019-07", "02 15:20 到店试驾，对价格满意", "2019-06", "20 10:05 电话介绍车型"),
                rows(follow));
        // The empty-state view is hidden while records exist. Customer 2 has none, so it becomes
        // visible and rows yields an empty list.
        assertEquals(View.GONE, follow.findViewById(R.id.ll_no_date).getVisibility());

        View none = follow(open(2, "钱华"));
        waitFor(() -> none.findViewById(R.id.ll_no_date).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(none).size());
    }

    @Test
    public void newRecordIsCheckedSubmittedAndListed() {
        CustomerInfoActivity info = open(1, "赵明");
        View follow = follow(info);
        waitFor(() -> rows(follow).size() == 4);
        // The second right-hand toolbar item opens a popup list; its first entry reveals the
        // add-record form.
        click(info.findViewById(R.id.ll_right_second));
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pw.getContentView()).performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, follow.findViewById(R.id.ll_add_record).getVisibility());

        View submit = follow.findViewById(R.id.tv_button_submit);
        // Validation reports only the first missing field, in the order contact way, time,
        // intended car, then customer class.
        click(submit);
        assertEquals("请选择联系方式", lastToast());
        pick(follow, R.id.tv_connect_way, R.id.options1, 0);
        click(submit);
        assertEquals("请选择联系时间", lastToast());
        pick(follow, R.id.tv_connect_time, R.id.year, 19);
        click(submit);
        assertEquals("请选择意向车型", lastToast());

        pickCar(follow);
        click(submit);
        assertEquals("请选择客户级别", lastToast());
        pick(follow, R.id.tv_customer_class, R.id.options1, 0);
        ((TextView) follow.findViewById(R.id.et_other)).setText("再次邀约");
        click(submit);

        // The list grows from four to six rows, so the new record adds both a record row and a new
        // month header. Its record row lands at index 1, right under the first header.
        waitFor(() -> "记录提交成功".equals(lastToast()) && rows(follow).size() == 6);
        // substring(9) drops the day and time prefix; for example "02 15:20 " is nine characters,
        // leaving only the content.
        assertEquals("再次邀约", rows(follow).get(1).substring(9));
        // After success the form is hidden and reset, so the contact way row shows its placeholder
        // again.
        assertEquals(View.GONE, follow.findViewById(R.id.ll_add_record).getVisibility());
        assertEquals("请选择", ((TextView) follow.findViewById(R.id.tv_connect_way)).getText().toString());
        // 跟进带来的级别变化同步到详细资料
        View detail = fragment(info, DetailInfoFragment.class);
        // The class in the detail tab changes only after the submission's answer has been handled,
        // so the test waits instead of asserting at once.
        waitFor(() -> "H级".equals(((TextView) detail.findViewById(R.id.tv_customer_class)).getText().toString()));
    }

    @Test
    public void answersArrivingAfterTheScreenClosedAreDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class);
        intent.putExtra("CustomerId", 1);
        intent.putExtra("CustomerName", "赵明");
        intent.putExtra("CustomerPhone", "13900010001");
        // 下拉刷新的应答还没到就离开资料页
        ActivityController<CustomerInfoActivity> left = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup();
        View records = follow(left.get());
        waitFor(() -> rows(records).size() == 4);
        // A 300 pixel pull starts a refresh, and the non-zero scroll confirms the pull took effect
        // before the screen is torn down.
        pull(records.findViewById(R.id.st_listView), 300);
        assertTrue(records.findViewById(R.id.st_listView).getScrollY() != 0);
        // No assertion follows the destroy. The test fails only if handling the late answer
        // throws.
        left.pause().stop().destroy();
        // httpIdle lets pending answers reach the destroyed screen.
        httpIdle();

        // 提交的应答还没到就离开资料页
        ActivityController<CustomerInfoActivity> controller = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup();
        CustomerInfoActivity info = controller.get();
        View follow = follow(info);
        waitFor(() -> rows(follow).size() == 4);
        click(info.findViewById(R.id.ll_right_second));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 0, 0);
        pick(follow, R.id.tv_connect_way, R.id.options1, 0);
        pick(follow, R.id.tv_connect_time, R.id.year, 19);
        pickCar(follow);
        pick(follow, R.id.tv_customer_class, R.id.options1, 0);
        // The submission is followed at once by the destroy, so its answer can only arrive after
        // the activity is gone.
        follow.findViewById(R.id.tv_button_submit).performClick();
        controller.pause().stop().destroy();
        httpIdle();
    }

    /** 从意向车型页选第二辆车，确认后回到跟进表单 */
    private static void pickCar(View follow) {
        click(follow.findViewById(R.id.tv_like_car_type));
        SearchLikeCarActivity cars = next(SearchLikeCarActivity.class);
        ListView carList = ((PullToRefreshListView) cars.findViewById(R.id.pt_listView)).getRefreshableView();
        waitFor(() -> carList.getAdapter() != null && carList.getAdapter().getCount() == 7);
        carList.performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
    }

    /**
     * Unlike the detail test's helper, this one stays on the default tab and does not wait;
     * callers wait on the rows themselves.
     */
    private static CustomerInfoActivity open(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class);
        intent.putExtra("CustomerId", id);
        intent.putExtra("CustomerName", name);
        intent.putExtra("CustomerPhone", "1390001000" + id);
        return Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
    }

    /** 月份标题行原样，记录行为“日 时:分 内容” */
    private static List<String> rows(View follow) {
        ListView l = ((PullToRefreshPinnedSectionListView) follow.findViewById(R.id.st_listView)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        // Iteration starts after the header views so that the pull-to-refresh header is never cast
        // to FollowRecord. The null-adapter check returns an empty list before loading finishes,
        // so waitFor can poll this method from the start.
        for (int i = l.getHeaderViewsCount(); l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
            FollowRecord r = (FollowRecord) l.getAdapter().getItem(i);
            // A head id of 1 marks a month header, shown by its title alone. Every other item
            // becomes day, time and content joined by single spaces.
            rows.add(r.getHeadId() == 1 ? r.getTitle() : r.getDay() + " " + r.getTime() + " " + r.getContent());
        }
        return rows;
    }

    /**
     * The same picker steps as the detail test: click the row, take the newest dialog, set the
     * wheel, press finish.
     */
    private static void pick(View form, int row, int wheel, int index) {
        click(form.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel)).setCurrentItem(index);
        click(dialog.findViewById(R.id.tv_finish));
    }

    private static View follow(CustomerInfoActivity info) {
        return fragment(info, FollowRecordFragment.class);
    }

    /**
     * Returns the view of the first attached fragment of the given class, or null if none is
     * attached. The detail tab's view is found this way even while the follow tab is the one
     * shown.
     */
    private static View fragment(CustomerInfoActivity info, Class<?> type) {
        for (android.support.v4.app.Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }
}
