/*
 * A horizontal bottom bar of two tabs inflated from view_tab_menu, with one tab marked as selected
 * by its selected state and colour. Tabs can be hidden with setHome and setMine. If the selected
 * tab disappears, selection moves to the first visible tab. On a click, the listener receives the
 * tab's position among visible tabs, counted in array order.
 */
package com.velmefen.market.support.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.market.R;

/**
 * 首页底部的菜单栏：首页、我的
 * 点击回调的index为该按钮在可见按钮中的位置，与ViewPager的页码一致
 */
public class TabMenu extends LinearLayout implements View.OnClickListener {
    private TextView[] tabs;
    private TextView selectedTab;
    private ClickListener clickListener;

    public TabMenu(Context context) {
        this(context, null);
    }

    public TabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.view_white));
        LayoutInflater.from(context).inflate(R.layout.view_tab_menu, this);
        // Array order defines both the click indexes and the fallback selection order, so a new
        // tab belongs here in its on-screen order.
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Starts with the home tab selected before any listener can be set, so no callback fires
        // for it.
        select(tabs[0]);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHome(boolean visible) {
        setTabVisible(tabs[0], visible);
    }

    public void setMine(boolean visible) {
        setTabVisible(tabs[1], visible);
    }

    private void setTabVisible(TextView tab, boolean visible) {
        tab.setVisibility(visible ? VISIBLE : GONE);
        // 选中的按钮被隐藏时，选中第一个可见的按钮
        if (selectedTab == null || selectedTab.getVisibility() != VISIBLE) {
            // If every tab is hidden, no tab is selected here, and selectedTab keeps pointing at
            // the hidden tab.
            for (TextView t : tabs) {
                if (t.getVisibility() == VISIBLE) {
                    select(t);
                    break;
                }
            }
        }
    }

    private void select(TextView tab) {
        selectedTab = tab;
        for (TextView t : tabs) {
            t.setSelected(t == tab);
            t.setTextColor(ContextCompat.getColor(getContext(), t == tab ? R.color.view_blue : R.color.view_text_grey));
        }
    }

    @Override
    public void onClick(View v) {
        // Counts the visible tabs before the clicked one. With home hidden, clicking the mine tab
        // gives 0; with both visible it gives 1.
        int index = 0;
        for (TextView tab : tabs) {
            if (tab == v) {
                break;
            }
            if (tab.getVisibility() == VISIBLE) {
                index++;
            }
        }
        // A click on the tab that is already selected still calls the listener.
        select((TextView) v);
        if (clickListener != null) {
            clickListener.click(index);
        }
    }

    public interface ClickListener {
        void click(int index);
    }
}
