/*
 * A ListView that paints a copy of the current section header over the top of the list after
 * normal drawing. On each dispatchDraw it searches back from the first visible row to the nearest
 * row whose view type the adapter marks as pinned. It gets a view for that row from the adapter,
 * lays it out at the list's inner width and draws it at the top, shifted up when the next header
 * approaches.
 */
package library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头可吸顶的 ListView：当前分组的头画在列表顶部，下一个分组头上来时把它推上去
 */
public class PinnedSectionListView extends ListView {

    /**
     * 适配器告诉列表哪种 viewType 是分组头
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private PinnedSectionListAdapter mPinnedAdapter;
    private View mPinnedView;
    private int mPinnedViewType = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        // The cached header view belongs to the old adapter, so it is dropped along with its type.
        mPinnedView = null;
        mPinnedViewType = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getAdapter() 含列表头部，位置与 getFirstVisiblePosition 一致
        ListAdapter adapter = getAdapter();
        int childCount = getChildCount();
        if (mPinnedAdapter == null || adapter == null || childCount == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // 没有分组头，或分组头本身正好完整显示在顶部
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        int type = adapter.getItemViewType(section);
        // The previous header view is passed as convertView only when its view type matches, so
        // the adapter can rebind it instead of inflating a new one.
        mPinnedView = adapter.getView(section, type == mPinnedViewType ? mPinnedView : null, this);
        mPinnedViewType = type;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = mPinnedView.getLayoutParams();
        // A fixed positive height from the layout params is used exactly. Otherwise the view is
        // measured unconstrained to get its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = mPinnedView.getMeasuredHeight();
        mPinnedView.layout(0, 0, width, height);

        // 下一个分组头进入吸顶区域时，当前分组头随之上移
        int offset = 0;
        for (int i = 1; i < childCount; i++) {
            if (isPinned(adapter, first + i)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < height) {
                    // Example: with a 40 px header and the next header's top 25 px below the
                    // padding, offset is -15, so the pinned header is drawn 15 px higher. Only the
                    // first header after the top row is checked.
                    offset = top - height;
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        canvas.clipRect(0, 0, width, height);
        mPinnedView.draw(canvas);
        canvas.restore();
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        // Negative view types, such as the one ListView uses for header and footer rows, are never
        // treated as pinned.
        return type >= 0 && mPinnedAdapter.isItemViewTypePinned(type);
    }
}
