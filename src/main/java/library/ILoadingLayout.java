/*
 * Setters for the texts and the icon shown in a pull-to-refresh header or footer for each pull
 * state.
 */
package library;

import android.graphics.drawable.Drawable;

/**
 * 下拉/上拉头部（底部）的文字与图标设置
 */
public interface ILoadingLayout {

    /**
     * 拉动时显示的图标，null 表示不显示
     */
    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
