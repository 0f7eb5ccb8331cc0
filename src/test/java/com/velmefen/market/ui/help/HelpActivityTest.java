/*
 * Opens help from the mine tab of the main screen and reads the FAQ list once three entries have
 * loaded. It checks the first entry's title and content, that \r\t in an answer shows as a line
 * break, and that every row but the last draws its separator.
 */
package com.velmefen.market.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.mine.MineFragment;

import org.junit.Test;

public class HelpActivityTest extends AppTestSupport {

    @Test
    public void listsTheServerFaqs() {
        MainActivity main = login();
        // The help row is inside MineFragment's view, so that fragment is found among the main
        // activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.rl_help).performClick();
            }
        }
        HelpActivity help = next(HelpActivity.class);
        ListView lv = help.findViewById(R.id.listView);
        ListAdapter adapter = lv.getAdapter();
        // Entries come from the server, so the test waits for the count to reach three.
        waitFor(() -> adapter.getCount() == 3);
        // Rows are built straight from the adapter with no recycled view, so each visibility
        // reflects getView for that position.
        View first = adapter.getView(0, null, lv);
        assertEquals("如何新建客户？", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_content)).getText().toString().startsWith("在首页点击"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.line).getVisibility());
        // 答案里的 \r\t 显示为换行
        TextView second = adapter.getView(1, null, lv).findViewById(R.id.tv_content);
        assertTrue(second.getText().toString().contains("销售顾问。\n分配后"));
        // 最后一行不画分隔线
        assertEquals(View.INVISIBLE, adapter.getView(2, null, lv).findViewById(R.id.line).getVisibility());
    }
}
