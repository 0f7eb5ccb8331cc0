/*
 * Lists groups of choices, each group shown as a title over a grid of selectable options, and
 * reports the codes selected in two specific groups back to the host. For every group it shows,
 * getView builds a new inner grid adapter and a click listener. The listener flips the tapped
 * choice's select flag in the shared data and updates the remembered level or channel code when
 * the group title matches. It then passes both codes to GridViewItemListener. In one-choice mode
 * the other choices in that group are cleared and the whole list is redrawn. OnFinishListener
 * fires when the last choice of the last group is bound.
 */
package com.velmefen.market.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.bean.CustomerSelectChoiceResponse;
import com.velmefen.market.support.interfaces.OnFinishListener;
import com.velmefen.market.support.view.MyGridView;

import java.util.List;

public class ChooseCustomerAdapter extends BaseAdapter {
    private OnFinishListener onFinishListener;
    private Context context;
    private List<CustomerSelectChoiceResponse> selectChoiceList;
    private GridViewItemListener gridViewItemListener;
    /**
     * Code of the choice last selected in the group titled 客户级别; it becomes empty when that choice
     * is deselected and stays null until the first selection.
     */
    private String chooseCustomerLevel;
    private String chooseInfoChannel;
    /**
     * When true, a tap clears every other choice in the tapped group.
     */
    private boolean isOneChoice = false;

    public ChooseCustomerAdapter(List<CustomerSelectChoiceResponse> selectChoiceList, Context context) {
        this.selectChoiceList = selectChoiceList;
        this.context = context;
    }

    public void setGridViewItemListener(GridViewItemListener gridViewItemListener) {
        this.gridViewItemListener = gridViewItemListener;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener){
        this.onFinishListener = onFinishListener;
    }

    public void setOneChoice(boolean oneChoice) {
        isOneChoice = oneChoice;
    }

    /**
     * Replaces the groups and redraws them; the remembered level and channel codes are not reset.
     */
    public void setData(List<CustomerSelectChoiceResponse> choiceList) {
        this.selectChoiceList = choiceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return selectChoiceList == null ? 0 : selectChoiceList.size();
    }

    @Override
    public CustomerSelectChoiceResponse getItem(int position) {
        return selectChoiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_customer, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tvHead.setText(selectChoiceList.get(position).getTitle());
        // A new grid adapter is built on every bind, so a cell's highlight comes only from its
        // Choose's select flag and never from the state of a recycled view.
        MyCommonAdapter<CustomerSelectChoiceResponse.Choose> gridViewAdapter = new MyCommonAdapter<CustomerSelectChoiceResponse.Choose>(context, R.layout.item_gridivew_select_customer) {
            @Override
            public void setItemView(MyViewHolder holder, CustomerSelectChoiceResponse.Choose bean, int itemPosition) {
                TextView tvChoice = holder.getView(R.id.tv_choice);
                tvChoice.setText(bean.getChoice());
                if (bean.isSelect()) tvChoice.setSelected(true);
                else tvChoice.setSelected(false);
                // Fires when binding reaches the final choice of the final group, e.g. with 3
                // groups and 4 choices in the last one, at position 2 and itemPosition 3; it fires
                // again each time that cell is rebound.
                if (position == selectChoiceList.size()-1 && itemPosition == selectChoiceList.get(position).getBean().size()-1 && onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        };
        viewHolder.gridView.setAdapter(gridViewAdapter);
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int choiceIndex, long id) {
                TextView tv = view.findViewById(R.id.tv_choice);
                // position is the group captured from getView, and choiceIndex is the choice within
                // that group.
                CustomerSelectChoiceResponse selectChoiceBean = getItem(position);
                // The flag is flipped in the model as well as on the view, so a later rebind or
                // notifyDataSetChanged shows the same state.
                if (!selectChoiceBean.getBean().get(choiceIndex).isSelect()) {
                    tv.setSelected(true);
                    selectChoiceBean.getBean().get(choiceIndex).setSelect(true);
                    if (selectChoiceList.get(position).getTitle().equals("客户级别")) {
                        chooseCustomerLevel = selectChoiceBean.getBean().get(choiceIndex).getCode();
                    }
                    if (selectChoiceList.get(position).getTitle().equals("信息渠道")) {
                        chooseInfoChannel = selectChoiceBean.getBean().get(choiceIndex).getCode();
                    }
                } else {
                    tv.setSelected(false);
                    selectChoiceBean.getBean().get(choiceIndex).setSelect(false);
                    if (selectChoiceList.get(position).getTitle().equals("客户级别")) {
                        chooseCustomerLevel = "";
                    }
                    if (selectChoiceList.get(position).getTitle().equals("信息渠道")) {
                        chooseInfoChannel = "";
                    }
                }
                // A GridViewItemListener has to be set before the first tap, because this call has
                // no null check.
                gridViewItemListener.onItemClick(chooseCustomerLevel, chooseInfoChannel);
                if (isOneChoice) {
                    // Every choice except the tapped one is cleared, and the tapped one keeps
                    // whatever state the toggle above gave it, so tapping an already selected
                    // choice leaves the group with nothing selected.
                    for (int j = 0; j < selectChoiceBean.getBean().size(); j++) {
                        if (j != choiceIndex) selectChoiceBean.getBean().get(j).setSelect(false);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        gridViewAdapter.setData(selectChoiceList.get(position).getBean());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_head)
        TextView tvHead;
        @Bind(R.id.gridView)
        MyGridView gridView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives both remembered codes on every tap, and either code may be null or empty.
     */
    public interface GridViewItemListener {
        void onItemClick(String chooseCustomerLevel, String chooseInfoChannel);
    }
}
