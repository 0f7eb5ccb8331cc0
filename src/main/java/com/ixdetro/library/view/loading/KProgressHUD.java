/*
 * Wraps a Dialog as a loading indicator. create builds it, the setters change it and return the
 * same object for chaining, and show and dismiss toggle it. The dialog is built once in the
 * constructor and reused across show and dismiss calls.
 */
package com.ixdetro.library.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velmefen.market.R;

/**
 * 加载框：半透明圆角底上一个转圈进度条，下方可带文字
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;
    private final TextView mLabel;

    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.kprogresshud_hud, null);
        mLabel = view.findViewById(R.id.kprogresshud_label);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show without the
            // default dialog frame. Dim 0 leaves the screen behind undarkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        // By default neither outside taps nor the back key close it. setCancellable only changes
        // the back key.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * 只有转圈一种样式，布局里的 ProgressBar 即是
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /**
     * 是否允许返回键取消
     */
    public KProgressHUD setCancellable(boolean isCancellable) {
        mDialog.setCancelable(isCancellable);
        return this;
    }

    /**
     * 文字为空时隐藏
     */
    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        // A null or empty label hides the text view.
        mLabel.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD show() {
        // The isShowing checks make repeated show or dismiss calls do nothing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
