/*
 * Base adapter where subclasses only bind one item into a cached view holder. getView inflates
 * layoutRes only when no recycled row is given, keeps a MyViewHolder in the row's tag, and hands
 * the holder, item and position to setItemView. An optional OnFinishListener is called whenever
 * the last position is bound, which can happen more than once as the user scrolls.
 */
package com.velmefen.market.support.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velmefen.market.support.interfaces.OnFinishListener;

import java.util.List;

/**
 * 通用列表适配器，子类只需实现setItemView
 */
public abstract class MyCommonAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private int layoutRes;
    private OnFinishListener onFinishListener;

    public MyCommonAdapter(Context context, int layoutRes) {
        // Starts with no data, so getCount reports 0 until setData is called.
        this(context, null, layoutRes);
    }

    public MyCommonAdapter(Context context, List<T> list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    public void setData(List<T> list) {
        // The list is kept as given, not copied, so later changes to it appear after the next
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 列表最后一项显示时的回调
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            // With a null root, the item layout's root layout params are not resolved against a
            // parent.
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        setItemView(holder, getItem(position), position);
        // Fires after the last item is bound, each time that row is bound.
        if (onFinishListener != null && position == getCount() - 1) {
            onFinishListener.onFinish();
        }
        return convertView;
    }

    public abstract void setItemView(MyViewHolder holder, T item, int position);

    public static class MyViewHolder {
        private View itemView;
        /**
         * Caches findViewById results by id for the lifetime of the row.
         */
        private SparseArray<View> views = new SparseArray<>();

        public MyViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
