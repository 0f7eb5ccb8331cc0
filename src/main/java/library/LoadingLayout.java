/*
 * A header or footer view for pull-to-refresh that shows an icon or a progress bar plus a text,
 * and switches between the pull, release and refreshing states. PullToRefreshBase calls
 * pullToRefresh, releaseToRefresh, refreshing and reset as the drag moves. Each of these records
 * the state and rewrites the text through updateText, so the label setters take effect immediately
 * for the current state.
 */
package library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmefen.market.R;

/**
 * 头部/底部的加载布局：拉动中、松开刷新、刷新中三种状态
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    private final ImageView mImage;
    private final ProgressBar mProgress;
    private final TextView mText;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    /**
     * Remembers whether a drawable was set, so reset can decide whether to show the icon again
     * after the refreshing state hid it.
     */
    private boolean mHasDrawable;
    private int mState = STATE_PULL;

    LoadingLayout(Context context, boolean isHeader) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ptr_loading, this);
        mImage = findViewById(R.id.ptr_image);
        mProgress = findViewById(R.id.ptr_progress);
        mText = findViewById(R.id.ptr_text);
        // The header and footer get different pull and release texts, but share the refreshing
        // text.
        mPullLabel = context.getString(isHeader ? R.string.ptr_pull_down_label : R.string.ptr_pull_up_label);
        mReleaseLabel = context.getString(isHeader ? R.string.ptr_release_refresh_label : R.string.ptr_release_load_label);
        mRefreshingLabel = context.getString(R.string.ptr_refreshing_label);
        reset();
    }

    /**
     * 拉动中，距离还不够
     */
    void pullToRefresh() {
        mState = STATE_PULL;
        updateText();
    }

    /**
     * 已拉过头部高度，松开即刷新
     */
    void releaseToRefresh() {
        mState = STATE_RELEASE;
        updateText();
    }

    void refreshing() {
        mState = STATE_REFRESHING;
        updateText();
        mImage.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    void reset() {
        mState = STATE_PULL;
        updateText();
        mImage.setVisibility(mHasDrawable ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);
    }

    private void updateText() {
        // Any state other than pull or release falls back to the refreshing label.
        mText.setText(mState == STATE_PULL ? mPullLabel : mState == STATE_RELEASE ? mReleaseLabel : mRefreshingLabel);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHasDrawable = drawable != null;
        mImage.setImageDrawable(drawable);
        // During refreshing the progress bar replaces the icon, so only the image is stored here
        // and reset applies its visibility later.
        if (mState != STATE_REFRESHING) {
            mImage.setVisibility(mHasDrawable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        updateText();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        updateText();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        updateText();
    }
}
