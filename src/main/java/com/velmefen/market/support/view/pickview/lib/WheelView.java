/*
 * A vertical picker wheel drawn by hand. It shows VISIBLE_ITEMS rows of text from a WheelAdapter
 * centred on currentItem, with two divider lines around the selected row. A drag adds to offset,
 * which shifts every drawn row and is limited so the first and last items cannot pass the centre.
 * On release the offset is rounded to whole rows and turned into a new currentItem through
 * setCurrentItem, which also notifies the OnItemSelectedListener. A tap without dragging selects
 * the row under the finger, and clamp keeps currentItem within 0..count-1.
 */
package com.velmefen.market.support.view.pickview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velmefen.market.R;
import com.velmefen.market.support.view.pickview.adapter.WheelAdapter;
import com.velmefen.market.support.view.pickview.listener.OnItemSelectedListener;
import com.velmefen.market.support.view.pickview.model.IPickerViewData;

/**
 * 滚轮：显示WheelAdapter的数据，上下拖动或点击选中一项
 */
public class WheelView extends View {
    /**
     * 可见的行数（奇数，中间一行为选中项）
     */
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Index of the row in the middle band; 0 when the adapter is null or empty.
     */
    private int currentItem;
    /**
     * 拖动中的偏移量(px)
     */
    private float offset;
    /**
     * Where the gesture began, used to tell a tap from a drag, while lastY holds the previous
     * event's y so that only the new movement is added to offset.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Platform minimum movement in pixels before a gesture counts as a drag.
     */
    private int touchSlop;
    private int itemHeight;
    private Paint paintCenter;
    private Paint paintOuter;
    private Paint paintDivider;
    private String label;
    private boolean centerLabel = true;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = getResources().getDimension(R.dimen.pickerview_textsize);
        paintCenter = newTextPaint(textSize, ContextCompat.getColor(context, R.color.pickerview_text_center));
        paintOuter = newTextPaint(textSize, ContextCompat.getColor(context, R.color.pickerview_text_outer));
        paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDivider.setColor(ContextCompat.getColor(context, R.color.pickerview_divider));
        // Row height is 2.2 times the text size, so 20px text gives 44px rows.
        itemHeight = (int) (textSize * 2.2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static Paint newTextPaint(float textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        // Keeps the old selection if it still fits the new data, otherwise moves it to the last
        // item; no listener is notified here.
        currentItem = clamp(currentItem);
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 选中第index项，选中项变化时回调OnItemSelectedListener
     */
    public void setCurrentItem(int index) {
        // Out-of-range values are pulled in: for five items, -3 becomes 0 and 10 becomes 4.
        // Clearing offset also snaps a dragged wheel back onto whole rows.
        index = clamp(index);
        offset = 0;
        invalidate();
        // The listener fires only on an actual change, so re-selecting the same index is silent,
        // including the snap after a drag that returns to its start.
        if (index != currentItem) {
            currentItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    /**
     * 数据后面的单位，如“年”
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * true:单位只显示在选中项上
     */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        // With no items the upper bound is -1, and the max with 0 gives 0, so an empty wheel
        // reports index 0.
        return Math.max(0, Math.min(index, getItemsCount() - 1));
    }

    private String getItemText(int index, boolean center) {
        Object item = adapter.getItem(index);
        String text;
        if (item instanceof IPickerViewData) {
            text = ((IPickerViewData) item).getPickerViewText();
        } else if (item instanceof Integer) {
            // Integers are zero-padded to two digits, so 7 draws as "07" while 2024 stays "2024".
            text = String.format("%02d", item);
        } else {
            text = String.valueOf(item);
        }
        // The label is always appended on the centre row, and on the other rows only when
        // centerLabel is false.
        if (label != null && (center || !centerLabel)) {
            text += label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a height of five rows, e.g. 5 × 44 = 220px; resolveSize shrinks it to fit the
        // parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintDivider);
        int count = getItemsCount();
        // half is 3, one more than the rows visible on each side, so rows sliding in during a drag
        // are already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // offset moves all rows together; an offset of 22 with 44px rows moves the centre row
            // halfway down.
            float y = centerY + i * itemHeight + offset;
            // A row counts as centred while it lies within half a row of the middle, so the
            // highlight passes to the next row as a drag crosses the halfway point.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? paintCenter : paintOuter;
            // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs
            // vertically on y.
            canvas.drawText(getItemText(index, center), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (count == 0) {
            // Returning false for an empty wheel means the rest of the gesture is not delivered to
            // this view.
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                // 向下拖动显示前面的项，不能拖出第一项和最后一项
                offset += y - lastY;
                // Limits the drag so the first item can reach the centre but not pass it. With
                // currentItem 2 and 44px rows the offset is capped at 88; the next line, with 5
                // items, caps it at -(5-1-2)*44 = -88.
                offset = Math.min(offset, currentItem * itemHeight);
                offset = Math.max(offset, -(count - 1 - currentItem) * itemHeight);
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Staying on currentItem is the result for a cancelled tap.
                int target = currentItem;
                if (dragging) {
                    // Rounds the drag to whole rows: an offset of 60 with 44px rows rounds to 1,
                    // so the target is the item one above.
                    target = currentItem - Math.round(offset / itemHeight);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点击上下的项时选中该项
                    target = currentItem + Math.round((y - getHeight() / 2f) / itemHeight);
                }
                // For a tap 50px below centre with 44px rows, the tap branch rounds 50/44 to +1
                // and selects the next item. setCurrentItem clamps targets beyond either end and
                // clears offset.
                setCurrentItem(target);
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP arriving for the rest of the gesture.
        return true;
    }
}
