/*
 * A modal confirm dialog built from view_common_dialog, with a message and two text buttons whose
 * labels the caller supplies. Both buttons share one click handler. It reports which side was
 * pressed to the ClickListener and then always dismisses the dialog.
 */
package com.velmefen.market.support.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmefen.market.R;

/**
 * 通用确认对话框：左边按钮为取消，右边按钮为确定
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private ClickListener clickListener;

    public CommonDialog(Context context, String message, String leftText, String rightText, ClickListener clickListener) {
        super(context, R.style.view_dialog);
        this.clickListener = clickListener;
        setContentView(R.layout.view_common_dialog);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView tvLeft = findViewById(R.id.tv_dialog_left);
        TextView tvRight = findViewById(R.id.tv_dialog_right);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * 点击对话框外部是否关闭
     */
    public void setOutsideCancel(boolean cancel) {
        // Closing by an outside touch dismisses the dialog without calling the ClickListener.
        setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Only the right button's id counts as confirm, so the left button reads as false.
            clickListener.click(v.getId() == R.id.tv_dialog_right);
        }
        // Dismissal follows the callback, so the listener runs while the dialog is still showing.
        dismiss();
    }

    public interface ClickListener {
        /**
         * @param confirmed true:右边(确定)按钮，false:左边(取消)按钮
         */
        void click(boolean confirmed);
    }
}
