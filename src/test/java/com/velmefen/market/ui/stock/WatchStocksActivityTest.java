/*
 * Opens the stock screen the way a user would: it finds the home grid cell labelled 库存查看 and
 * clicks it. It then checks the screen title and that the back button finishes the screen.
 */
package com.velmefen.market.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.home.HomeFragment;

import org.junit.Test;

public class WatchStocksActivityTest extends AppTestSupport {

    @Test
    public void opensFromHomeGridAndCloses() {
        MainActivity main = login();
        GridView grid = null;
        // The grid lives in the HomeFragment among the main screen's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                grid = f.getView().findViewById(R.id.gridView);
            }
        }
        int stocks = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Building a fresh row with getView and no recycled view gives each cell's label
            // without scrolling the grid.
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name);
            if ("库存查看".equals(name.getText().toString())) {
                stocks = i;
            }
        }
        grid.performItemClick(null, stocks, stocks);
        WatchStocksActivity activity = next(WatchStocksActivity.class);
        // The title, 查看库存, is worded differently from the grid label.
        assertEquals("查看库存", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
