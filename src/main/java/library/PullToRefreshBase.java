/*
 * A vertical container that stacks a header LoadingLayout, a FrameLayout holding the refreshable
 * view that the subclass creates, and a footer LoadingLayout, and turns a drag past either end
 * into a refresh. Negative top and bottom padding hides the header and footer, and the container
 * scrolls itself by half the finger distance to reveal them. Touches flow through
 * onInterceptTouchEvent and onTouchEvent into checkStartDrag and pullEvent. Releasing beyond the
 * loading size calls startRefreshing, which notifies the listener, and the caller must then call
 * onRefreshComplete to scroll back.
 */
package library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velmefen.market.R;

/**
 * 下拉刷新 / 上拉加载的容器：头部、可刷新控件、底部竖直排列，
 * 头部和底部用负的 padding 藏在上下边界外，拉动时整体滚动露出。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 手指移动距离与布局滚动距离之比
     */
    private static final float FRICTION = 2.0f;

    /**
     * Sets which ends may be pulled. showHeader and showFooter decide the header and footer
     * visibility, the padding, and which drag directions checkStartDrag accepts.
     */
    public enum Mode {
        /**
         * 不能拉动
         */
        DISABLED,
        /**
         * 只能下拉（刷新）
         */
        PULL_FROM_START,
        /**
         * 只能上拉（加载更多）
         */
        PULL_FROM_END,
        /**
         * 两端都能拉
         */
        BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 两端拉动都回调 onRefresh
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 下拉、上拉分别回调
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 列表显示到倒数第 N 条（setBackWardPosition）时回调，用于提前加载下一页
     */
    public interface OnBackWardPositionVisibleListener {
        void onBackWardPositionVisible();
    }

    /**
     * This field is public and is assigned once, in the constructor, from createRefreshableView.
     * Subclasses use it directly.
     */
    public T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    /**
     * The height of the header and footer in pixels, which is also the scroll distance needed to
     * trigger a refresh.
     */
    private final int mLoadingSize;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * 正在拉动或刷新的一端：PULL_FROM_START 或 PULL_FROM_END
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mIsBeingDragged;
    /**
     * Set from startRefreshing until onRefreshComplete. While it is set, touch handling is skipped
     * and setMode leaves the scroll position alone.
     */
    private boolean mRefreshing;
    /**
     * 按下时的 y，用来判断是否开始拉动
     */
    private float mDownY;
    /**
     * 开始拉动时的 y，拉动距离从这里算
     */
    private float mInitialY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    protected int mBackWardPosition;
    protected OnBackWardPositionVisibleListener mOnBackWardPositionVisibleListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = getResources().getDimensionPixelSize(R.dimen.ptr_loading_size);

        // This is called from the base constructor, so subclass field initialisers have not yet
        // run when createRefreshableView executes.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // super.addView is used here because this class's own addView redirects children into the
        // refreshable view.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // A height of 0 with weight 1 lets the wrapper take whatever height the header and footer
        // leave.
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // Runs only after all three children exist, because it sets their visibility and the
        // padding.
        updateUIForMode();
    }

    /**
     * 创建被包裹的可刷新控件
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容已在顶部，可以下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容已在底部，可以上拉
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 布局文件里写在本控件下的子 View 加到可刷新控件里（如 ScrollView 的内容）
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared inside this view in XML arrive here during inflation and go into the
        // refreshable view. A refreshable view that is not a ViewGroup cannot take them.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * 包裹可刷新控件的 FrameLayout（空数据提示放在这里）
     */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener style is active at a time, so setting this one clears the
        // OnRefreshListener2.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setBackWardPosition(int backWardPosition) {
        mBackWardPosition = backWardPosition;
    }

    public final void setOnBackWardPositionVisibleListener(OnBackWardPositionVisibleListener listener) {
        mOnBackWardPositionVisibleListener = listener;
    }

    /**
     * 设置头部（includeStart）和/或底部（includeEnd）的文字和图标
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        // Each call returns a new proxy that forwards every setter to the header, the footer or
        // both.
        return new ILoadingLayout() {
            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (includeStart) mHeaderLayout.setLoadingDrawable(drawable);
                if (includeEnd) mFooterLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeaderLayout.setPullLabel(pullLabel);
                if (includeEnd) mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeaderLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeaderLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    /**
     * 数据加载完后调用，收起头部/底部
     */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is in progress, so repeated calls have no effect.
        if (mRefreshing) {
            mRefreshing = false;
            resetPull();
        }
    }

    private void updateUIForMode() {
        mHeaderLayout.setVisibility(mMode.showHeader() ? VISIBLE : GONE);
        mFooterLayout.setVisibility(mMode.showFooter() ? VISIBLE : GONE);
        // A negative top padding of mLoadingSize pushes the header above the visible area, and the
        // footer is hidden the same way at the bottom. A mode without an end uses padding 0 on
        // that side.
        setPadding(getPaddingLeft(), mMode.showHeader() ? -mLoadingSize : 0,
                getPaddingRight(), mMode.showFooter() ? -mLoadingSize : 0);
        if (!mRefreshing) {
            resetPull();
        }
    }

    private void startRefreshing(Mode from) {
        mRefreshing = true;
        mCurrentMode = from;
        if (from == Mode.PULL_FROM_START) {
            mHeaderLayout.refreshing();
            // Holds the scroll at exactly the loading size so that the header (negative scroll) or
            // the footer (positive scroll) is fully visible during the refresh.
            scrollTo(0, -mLoadingSize);
        } else {
            mFooterLayout.refreshing();
            scrollTo(0, mLoadingSize);
        }
        // OnRefreshListener is tried first. The setters keep at most one of the two listeners
        // non-null.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetPull() {
        scrollTo(0, 0);
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, every touch goes to the child unchanged.
        if (mMode == Mode.DISABLED || mRefreshing) {
            mIsBeingDragged = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Once a drag starts, returning true makes the framework send ACTION_CANCEL to the child
        // and route the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 子控件没有接收（如列表为空只显示空数据提示）时由这里处理
                mDownY = event.getY();
                mIsBeingDragged = false;
                // Claims the gesture only when the content is already at an end, so later moves
                // can still start a pull.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                if (mIsBeingDragged) {
                    pullEvent(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a real ACTION_UP past the threshold starts a refresh; a cancel always
                    // scrolls back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(getScrollY()) >= mLoadingSize) {
                        startRefreshing(mCurrentMode);
                    } else {
                        resetPull();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * 移动超过 touchSlop 且内容已到对应一端时开始拉动
     */
    private void checkStartDrag(float y) {
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        // A downward move can only open the header and an upward move only the footer. Each
        // requires that the mode allows that end and that the content is already there.
        if (dy > 0 && mMode.showHeader() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mMode.showFooter() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mIsBeingDragged = true;
        // The pull is measured from this point, so the slop already moved is not counted. For
        // example, with a slop of 16 and a move to 20 px below the press, the pull starts at zero
        // at that 20 px point.
        mInitialY = y;
    }

    private void pullEvent(float y) {
        float diff = mInitialY - y;
        // Example: mInitialY 300 with the finger at 420 gives a diff of -120 and a scroll of -60
        // for the header. min and max stop the layout from scrolling the other way when the finger
        // moves back past the start point.
        int value = mCurrentMode == Mode.PULL_FROM_START
                ? Math.round(Math.min(diff, 0) / FRICTION)
                : Math.round(Math.max(diff, 0) / FRICTION);
        scrollTo(0, value);
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
        // With an mLoadingSize of 50, a scroll of 60 switches the layout to the release state, and
        // a scroll back to 40 returns it to the pull state.
        if (Math.abs(value) >= mLoadingSize) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
    }
}
