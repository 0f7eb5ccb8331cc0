/*
 * Walks from the follow-up form of CustomerInfoActivity into SearchLikeCarActivity and back. The
 * search screen receives the name of the form that opened it and loads seven adapter items. It
 * filters by keyword both through the keyboard's search action and through the search button, and
 * asks for confirmation before returning a car. Cancelling keeps the search screen open and leaves
 * the form unchanged; confirming finishes the screen and writes the car's model text into the
 * form.
 */
package com.velmefen.market.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.bean.CarResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import library.PullToRefreshListView;

public class SearchLikeCarActivityTest extends AppTestSupport {

    @Test
    public void searchedCarComesBackToTheFollowForm() {
        loginWithDictionaries();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class);
        intent.putExtra("CustomerId", 1);
        intent.putExtra("CustomerName", "赵明");
        intent.putExtra("CustomerPhone", "13900010001");
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
        // The loop keeps the last FollowRecordFragment it finds; form stays null if none is
        // attached, and the next line then throws.
        View form = null;
        for (android.support.v4.app.Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowRecordFragment) {
                form = f.getView();
            }
        }
        TextView car = (TextView) form.findViewById(R.id.tv_like_car_type);
        click(car);
        SearchLikeCarActivity search = next(SearchLikeCarActivity.class);
        // The "activity" extra names the caller. The detail test sees a different value when it
        // opens the same screen from the detail form.
        assertEquals("followRecordFragment", search.getIntent().getStringExtra("activity"));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.pt_listView)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);

        // 软键盘的搜索键不带 KeyEvent
        type(search, R.id.et_input, "思域");
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword narrows the adapter to two items, and the one at position 1 has id 3.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(3, ((CarResponse.DataBean) list.getAdapter().getItem(1)).getId());

        type(search, R.id.et_input, "卡罗拉");
        click(search.findViewById(R.id.tv_search));
        // The wait is on the id at position 1 changing to 2 rather than on the count, since the
        // count alone would not show that the second search's results have arrived.
        waitFor(() -> ((CarResponse.DataBean) list.getAdapter().getItem(1)).getId() == 2);
        // 卡罗拉没有角标：复用思域那一行也不再显示
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt takes an index relative to the first visible row, so 1 minus
        // getFirstVisiblePosition maps adapter position 1 to its child view. The looper idle just
        // before lets the list lay out the new rows first.
        View badge = list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.iv_free_first_payment);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // 取消：留在列表，表单不变
        list.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否将选择该车", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        click(dialog.findViewById(R.id.tv_dialog_left));
        assertFalse(search.isFinishing());
        assertEquals("请选择", car.getText().toString());

        list.performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        assertTrue(search.isFinishing());
        // Confirming writes only the model text back into the follow-up form.
        assertEquals("2019款 1.2T 自动精英版", car.getText().toString());
    }
}
