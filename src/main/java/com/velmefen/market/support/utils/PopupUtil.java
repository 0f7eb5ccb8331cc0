/*
 * Builds PopupWindows over an activity. Every public method inflates a layout and goes through the
 * private show, which sizes the window, lets outside taps dismiss it and can dim the activity to
 * half alpha until dismissal. showDeterminePop and showPermissionPop share showMessage and differ
 * only in the left button and whether the right button opens the app's settings page.
 * showCameraPop hands button clicks to a listener, and showInCenter hands it the shown view.
 */
package com.velmefen.market.support.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmefen.market.R;

/**
 * 弹窗：拍照/相册选择、说明、权限提示、自定义居中弹窗
 */
public class PopupUtil {

    /**
     * 底部弹出 拍照 / 从相册选择 / 取消
     */
    public static void showCameraPop(Activity activity, final CameraListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_camera, null);
        // Full screen width, anchored to the bottom, with the background dimmed.
        final PopupWindow popupWindow = show(activity, view, Gravity.BOTTOM,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // One listener serves all three buttons. Every click dismisses first, and cancel matches
        // neither id, so it only dismisses.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (v.getId() == R.id.popup_tv_camera) {
                    // The camera button maps to openCrop and the album button to selectPhote.
                    listener.openCrop();
                } else if (v.getId() == R.id.popup_tv_album) {
                    listener.selectPhote();
                }
            }
        };
        view.findViewById(R.id.popup_tv_camera).setOnClickListener(onClick);
        view.findViewById(R.id.popup_tv_album).setOnClickListener(onClick);
        view.findViewById(R.id.popup_tv_cancel).setOnClickListener(onClick);
    }

    /**
     * 居中显示说明文字，一个"知道了"按钮
     */
    public static void showDeterminePop(String message, Activity activity) {
        showMessage(activity, message, null, false);
    }

    /**
     * 提示权限未开启：取消 / 去设置（打开应用详情设置页）
     */
    public static void showPermissionPop(String message, Activity activity) {
        showMessage(activity, message, activity.getString(R.string.popup_cancel), true);
    }

    /**
     * 居中显示 layoutRes，由 listener 填充内容和关闭
     *
     * @param isDark 是否把背景调暗
     * @param margin 左右边距 dp
     */
    public static void showInCenter(Activity activity, int layoutRes, ShowListener listener, boolean isDark, int margin) {
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        // Width is the screen width minus the converted margin on both sides; if dp2px(20) gives
        // 40, a 1080 px screen yields 1000.
        PopupWindow popupWindow = show(activity, view, Gravity.CENTER,
                DensityUtil.getScreenWidth() - 2 * DensityUtil.dp2px(margin), isDark);
        // The popup is already showing when onShow runs, so the listener fills in views and wires
        // dismissal after display.
        listener.onShow(view, popupWindow);
    }

    private static void showMessage(final Activity activity, String message, String left, final boolean toSetting) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_message, null);
        // Fixed 50 dp side margin, and always dimmed.
        final PopupWindow popupWindow = show(activity, view, Gravity.CENTER,
                DensityUtil.getScreenWidth() - 2 * DensityUtil.dp2px(50), true);
        ((TextView) view.findViewById(R.id.popup_tv_message)).setText(message);
        TextView tvLeft = view.findViewById(R.id.popup_tv_left);
        TextView tvRight = view.findViewById(R.id.popup_tv_right);
        // A null left label hides the left button and its divider, leaving one button;
        // showDeterminePop relies on this.
        if (left == null) {
            tvLeft.setVisibility(View.GONE);
            view.findViewById(R.id.popup_line_button).setVisibility(View.GONE);
        } else {
            tvLeft.setText(left);
        }
        // Passes a string resource id, choosing between the two labels.
        tvRight.setText(toSetting ? R.string.popup_go_setting : R.string.popup_known);
        // Wired even when the button is hidden, which is harmless because GONE views receive no
        // clicks.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the settings screen opens.
                popupWindow.dismiss();
                if (toSetting) {
                    // Opens the system details page for this package, where the user can change
                    // its permissions.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
            }
        });
    }

    private static PopupWindow show(final Activity activity, View view, int gravity, int width, boolean isDark) {
        // The focusable flag in the constructor lets the popup take key events, so back dismisses
        // it.
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets outside touches dismiss the popup on older Android
        // releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (isDark) {
            // Lowers the alpha of the whole activity window, content included, to 0.5.
            setBackgroundAlpha(activity, 0.5f);
            // This listener is the only place the alpha returns to 1, and it is attached only when
            // dimming, so the screen brightens only through a real dismiss.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(activity, 1f);
                }
            });
        }
        // Anchored to the decor view, so gravity is relative to the whole window, with zero
        // offsets.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        return popupWindow;
    }

    private static void setBackgroundAlpha(Activity activity, float alpha) {
        // Editing lp alone changes nothing; the window applies the change only when setAttributes
        // is called.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Callbacks for showCameraPop, run after the popup is dismissed; implementations must override
     * selectPhote by that exact spelling.
     */
    public interface CameraListener {
        /**
         * 拍照
         */
        void openCrop();

        /**
         * 从相册选择
         */
        void selectPhote();
    }

    /**
     * Receives the inflated view and its already-shown window, so the implementer fills the
     * content and must dismiss it.
     */
    public interface ShowListener {
        void onShow(View view, PopupWindow popupWindow);
    }
}
