/*
 * A date and time picker at the bottom of the screen, built through a Builder. It is backed by a
 * WheelTime that manages the wheels inside the content view supplied by BasePickerView. The
 * constructor hands the builder's column flags, label mode and divider colour to WheelTime, then
 * passes the date range before the initial date. returnData reads the selected time back from
 * WheelTime and passes it to the OnTimeSelectListener.
 */
package com.velmefen.market.support.view.pickview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.velmefen.market.R;
import com.velmefen.market.support.view.pickview.listener.CustomListener;
import com.velmefen.market.support.view.pickview.view.BasePickerView;
import com.velmefen.market.support.view.pickview.view.WheelTime;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器，显示在屏幕底部
 */
public class TimePickerView extends BasePickerView {
    private WheelTime wheelTime;
    private OnTimeSelectListener timeSelectListener;

    private TimePickerView(Builder builder) {
        // The last argument is fixed at false, so unlike OptionsPickerView this picker has no
        // dialog mode.
        super(builder.context, builder.layoutRes, builder.customListener, false);
        timeSelectListener = builder.timeSelectListener;
        wheelTime = new WheelTime(getContentView(), builder.type, builder.centerLabel, builder.dividerColor);
        // startDate and endDate stay null unless setRangDate was called.
        wheelTime.setRangDate(builder.startDate, builder.endDate);
        wheelTime.setPicker(builder.date);
    }

    /**
     * 把选中的时间回调给OnTimeSelectListener
     */
    public void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(wheelTime.getTime(), getContentView());
        }
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private int layoutRes = R.layout.pickerview_custom_lunar;
        private CustomListener customListener;
        /**
         * Defaults to the moment the Builder was created.
         */
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        /**
         * One flag each for year, month, day, hour, minute and second, in that order; the default
         * shows only the three date columns.
         */
        private boolean[] type = new boolean[]{true, true, true, false, false, false};
        private boolean centerLabel = true;
        private int dividerColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
            // Default divider colour, read when the Builder is created and replaced by
            // setDividerColor.
            dividerColor = ContextCompat.getColor(context, R.color.pickerview_divider);
        }

        /**
         * 初始选中的时间
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * 可选的起止日期
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * 自定义布局，须含id为year、month、day、hour、min、second的WheelView
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * 年、月、日、时、分、秒是否显示
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * true:单位只显示在选中项上
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }
}
