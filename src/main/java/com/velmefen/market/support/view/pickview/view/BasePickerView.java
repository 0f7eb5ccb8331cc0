/*
 * Inflates a picker layout into a Dialog styled with pickerview_dialog and sizes its window either
 * as a centred box or as a full-width sheet pinned to the bottom. Subclasses reach the inflated
 * views through getContentView, while show and dismiss pass straight to the dialog. Touching
 * outside the window cancels it.
 */
package com.velmefen.market.support.view.pickview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velmefen.market.R;
import com.velmefen.market.support.view.pickview.listener.CustomListener;

/**
 * 选择器的基类：在对话框中显示布局，isDialog为false时显示在屏幕底部
 */
public class BasePickerView {
    private View contentView;
    private Dialog dialog;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean isDialog) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog = new Dialog(context, R.style.pickerview_dialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (isDialog) {
            window.setGravity(Gravity.CENTER);
            // The width is 85% of the screen, so a 1080 px wide display gives a 918 px window, and
            // the height follows the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // This runs after the content is attached to the dialog, so the callback can find and wire
        // the layout's views.
        if (customListener != null) {
            customListener.customLayout(contentView);
        }
    }

    protected View getContentView() {
        return contentView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
