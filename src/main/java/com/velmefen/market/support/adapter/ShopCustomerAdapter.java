/*
 * Feeds a list of customers from a List of CustomerListResponse.DataBean, reusing rows through a
 * ButterKnife-bound ViewHolder. getView fills in the phone, name, level, create time and salesman
 * text, and two flags shape each row. isShow switches between a selection mode, with the selection
 * area and a highlighted background, and a browse mode, with the arrow shown. tag decides whether
 * rows that already have a salesman user id can still be picked. setData, setShow and
 * setShowAndData replace state and call notifyDataSetChanged; setTag does not, so its change shows
 * only on the next redraw. Drawing the last row fires the OnFinishListener.
 */
package com.velmefen.market.support.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.bean.CustomerListResponse;
import com.velmefen.market.support.interfaces.OnFinishListener;
import com.velmefen.market.support.manager.DictionaryManager;

import java.util.List;

public class ShopCustomerAdapter extends BaseAdapter {
    private List<CustomerListResponse.DataBean> list;
    private Context context;
    /**
     * Selection mode flag; when it is false, rows show the arrow and hide the selection area.
     */
    private boolean isShow = false;
    /**
     * Only read while isShow is true; when it is false, rows whose customer has a salesman user id
     * hide their selection area.
     */
    private boolean tag = true;
    /**
     * getView calls this without a null check whenever the last position is drawn, so it must be
     * set before the list reaches its last row, and it may fire more than once as the list
     * scrolls.
     */
    private OnFinishListener onFinishListener;

    /**
     * 列表最后一项显示时的回调
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public ShopCustomerAdapter(List<CustomerListResponse.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setData(List<CustomerListResponse.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    public void setShowAndData(boolean isShow, List<CustomerListResponse.DataBean> list) {
        this.isShow = isShow;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for any position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new row is inflated and its
        // holder is stored as the tag; otherwise the holder is read back from the recycled row's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_customer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerListResponse.DataBean customer = list.get(position);
        holder.tvPhone.setText(customer.getMobile());
        holder.tvName.setText(customer.getName());
        // A non-empty level code is looked up in DictionaryManager.customerLevelMap to show its
        // label; an empty or null code shows the fixed "not set" text.
        if (!TextUtils.isEmpty(customer.getCustomerLevel())) {
            holder.tvKind.setText(DictionaryManager.customerLevelMap.get(String.valueOf(customer.getCustomerLevel())));
        } else {
            holder.tvKind.setText("未设置");
        }
        holder.tvCreateTime.setText("创建时间:" + customer.getCreateTime());
        // Exactly one of tvSalesman and tvState is visible: the salesman name when there is one,
        // otherwise the "not assigned" string resource.
        if (!TextUtils.isEmpty(customer.getSalesmanName())) {
            holder.tvSalesman.setText(customer.getSalesmanName());
            holder.tvState.setVisibility(View.GONE);
            holder.tvSalesman.setVisibility(View.VISIBLE);
        } else {
            holder.tvState.setText(context.getString(R.string.shop_customer_not_assign));
            holder.tvState.setVisibility(View.VISIBLE);
            holder.tvSalesman.setVisibility(View.GONE);
        }
        // Each branch sets both llSelect and ivGo, because a recycled row still carries the
        // previous row's state. With isShow false, the arrow shows and the selection area is gone.
        // With isShow true, the arrow is gone. If tag is also false, a customer with a salesman
        // user id gets INVISIBLE, so the row keeps the space but the area cannot be seen.
        if (isShow) {
            if (!tag) {
                if (!TextUtils.isEmpty(customer.getSalesmanUserId())) {
                    holder.llSelect.setVisibility(View.INVISIBLE);
                } else {
                    holder.llSelect.setVisibility(View.VISIBLE);
                }
                holder.ivGo.setVisibility(View.GONE);
            } else {
                holder.llSelect.setVisibility(View.VISIBLE);
                holder.ivGo.setVisibility(View.GONE);
            }
        } else {
            holder.llSelect.setVisibility(View.GONE);
            holder.ivGo.setVisibility(View.VISIBLE);
        }
        // In selection mode, the icon and plain background colour follow customer.isSelect().
        // Outside it, the row gets a pressed-state drawable, and ivSelect keeps its old image,
        // hidden along with its area.
        if (isShow) {
            if (customer.isSelect()) {
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.select));
                holder.rlRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.little_blue));
            } else {
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.no_select));
                holder.rlRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            holder.rlRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.white_button_pressed));
        }
        // The last row hides its divider view and reports completion; every other row resets the
        // divider to VISIBLE, since a recycled row may have been the last one before.
        if (position == list.size() - 1) {
            holder.view.setVisibility(View.INVISIBLE);
            onFinishListener.onFinish();
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds one row's views; the generated binder fills them in during the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.ll_select)
        LinearLayout llSelect;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_kind)
        TextView tvKind;
        @Bind(R.id.ll_first)
        LinearLayout llFirst;
        @Bind(R.id.tv_create_time)
        TextView tvCreateTime;
        @Bind(R.id.tv_salesman)
        TextView tvSalesman;
        @Bind(R.id.ll_second)
        LinearLayout llSecond;
        @Bind(R.id.rl_root)
        RelativeLayout rlRoot;
        @Bind(R.id.view)
        View view;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.iv_go)
        ImageView ivGo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
