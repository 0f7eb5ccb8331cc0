/*
 * A drop-down menu anchored under a view. It lists icon-and-name items from MenuPopupWindowBean
 * through a MyCommonAdapter inside an inflated ListView. The caller supplies item clicks via
 * setOnItemClick, can swap the data with updateList, and toggles visibility with showPopupWindow.
 * backgroundAlpha dims the hosting Activity window, and does nothing when the popup was built from
 * a non-Activity context.
 */
package com.velmefen.market.support.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.bean.MenuPopupWindowBean;

import java.util.List;

/**
 * 标题栏右上角的下拉菜单
 */
public class MenuPopupWindow extends PopupWindow {
    private Context context;
    private ListView listView;
    private MyCommonAdapter<MenuPopupWindowBean> adapter;

    public MenuPopupWindow(Context context, List<MenuPopupWindowBean> list) {
        super(context);
        this.context = context;
        // The layout's root has to be a ListView, since it is cast directly.
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.view_menu_popup, null);
        adapter = new MyCommonAdapter<MenuPopupWindowBean>(context, list, R.layout.view_menu_popup_item) {
            @Override
            public void setItemView(MyViewHolder holder, MenuPopupWindowBean item, int position) {
                ImageView ivIcon = holder.getView(R.id.iv_menu_icon);
                TextView tvName = holder.getView(R.id.tv_menu_name);
                ivIcon.setImageResource(item.getIcon());
                tvName.setText(item.getName());
            }
        };
        listView.setAdapter(adapter);
        setContentView(listView);
        // Fixed width from a dimension resource, while the height wraps the list's content.
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.view_menu_popup_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background set lets taps outside the list
        // dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void updateList(List<MenuPopupWindowBean> list) {
        adapter.setData(list);
    }

    /**
     * 显示在anchor下方，已显示时关闭
     */
    public void showPopupWindow(View anchor) {
        // Acts as a toggle, so wiring it to one button both opens and closes the menu.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    /**
     * 设置所在页面的透明度
     */
    public void backgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // Window alpha runs from 0 (transparent) to 1 (opaque), and nothing here resets it
            // when the popup is dismissed.
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
