/*
 * A single-wheel picker built through its Builder on top of BasePickerView, which supplies the
 * content view from a layout resource. setPicker fills the options1 WheelView with an
 * ArrayWheelAdapter and resets it to the first item. returnData reports the current index to the
 * OnOptionsSelectListener. The second and third option indexes are fixed at 0, since only one
 * column exists.
 */
package com.velmefen.market.support.view.pickview;

import android.content.Context;
import android.view.View;

import com.velmefen.market.R;
import com.velmefen.market.support.view.pickview.adapter.ArrayWheelAdapter;
import com.velmefen.market.support.view.pickview.lib.WheelView;
import com.velmefen.market.support.view.pickview.listener.CustomListener;
import com.velmefen.market.support.view.pickview.view.BasePickerView;

import java.util.List;

/**
 * 单列条件选择器，数据项实现IPickerViewData时显示getPickerViewText()
 */
public class OptionsPickerView<T> extends BasePickerView {
    private WheelView wvOptions1;
    private OnOptionsSelectListener optionsSelectListener;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.isDialog);
        optionsSelectListener = builder.optionsSelectListener;
        // The layout, default or custom, must contain a WheelView with id options1, or later calls
        // on wvOptions1 fail.
        wvOptions1 = getContentView().findViewById(R.id.options1);
    }

    /**
     * 设置数据，选中第一项
     */
    public void setPicker(List<T> optionsItems) {
        wvOptions1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        // Resetting is needed because setAdapter alone only clamps the old index into the new
        // range.
        wvOptions1.setCurrentItem(0);
    }

    /**
     * 把当前选中的位置回调给OnOptionsSelectListener（没有数据时不回调）
     */
    public void returnData() {
        // Skips the callback for empty or unset data, where index 0 would name no item.
        if (optionsSelectListener != null && wvOptions1.getAdapter() != null
                && wvOptions1.getAdapter().getItemsCount() > 0) {
            optionsSelectListener.onOptionsSelect(wvOptions1.getCurrentItem(), 0, 0, getContentView());
        }
    }

    public static class Builder {
        private Context context;
        private OnOptionsSelectListener optionsSelectListener;
        private int layoutRes = R.layout.pickerview_custom_options;
        private CustomListener customListener;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /**
         * 自定义布局，须含id为options1的WheelView
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * true:居中的对话框，false:屏幕底部
         */
        public Builder isDialog(boolean isDialog) {
            // Defaults to false.
            this.isDialog = isDialog;
            return this;
        }

        /**
         * The element type is chosen at build time, for example OptionsPickerView<String> p =
         * builder.build(); the Builder itself is untyped.
         */
        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
