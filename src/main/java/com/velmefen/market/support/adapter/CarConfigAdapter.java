/*
 * Feeds a pinned-section list with configuration rows, where an entry whose type equals 1 becomes
 * a pinned section header showing its value and any other entry becomes a name/value row. The
 * caller hands in the list through setData, which triggers a refresh. getCount, getItemViewType
 * and getView then read that same list by position. On first use getView inflates one of two
 * layouts and caches its text views in a holder stored as the view's tag. When the list recycles a
 * view of the same type, getView reuses that holder instead of looking the views up again.
 */
package com.velmefen.market.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmefen.market.R;
import com.velmefen.market.support.bean.ConfigBean;

import java.util.List;

import library.PinnedSectionListView;

public class CarConfigAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private List<ConfigBean> mList;
    private LayoutInflater layoutInflater;
    private final int Res_Head = R.layout.item_title;
    private final int Res_Body = R.layout.item_config;
    private final int head = 0;
    private final int body = 1;
    public CarConfigAdapter(Context context) {
        layoutInflater =LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear only after
     * another notify; a null list makes the adapter report zero rows.
     */
    public void setData(List<ConfigBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadHolder headHolder = null;
        BodyHolder bodyHolder = null;
        // The type decides both which layout is inflated and which holder the tag is cast to; this
        // works because the list only recycles a view for a row of the same view type.
        int type = getItemViewType(position);
        if(convertView==null){
            switch (type){
                case head:
                    convertView = layoutInflater.inflate(Res_Head,null);
                    headHolder = new HeadHolder(convertView);
                    convertView.setTag(headHolder);
                    break;
                case body:
                    convertView = layoutInflater.inflate(Res_Body,null);
                    bodyHolder = new BodyHolder(convertView);
                    convertView.setTag(bodyHolder);
                    break;
            }
        }else{
            switch (type){
                case head:
                    headHolder = (HeadHolder) convertView.getTag();
                    break;
                case body:
                    bodyHolder = (BodyHolder) convertView.getTag();
                    break;
            }
        }
        switch (type){
            case head:
                // Header rows show the entry's value, not its name.
                headHolder.tvBase.setText(mList.get(position).getValue());
                break;
            case body:
                bodyHolder.tvName.setText(mList.get(position).getName());
                bodyHolder.tvValue.setText(mList.get(position).getValue());
                break;
            default:
                break;
        }
        return convertView;
    }

    static class HeadHolder{
        TextView tvBase;
        public HeadHolder(View head) {
            tvBase = head.findViewById(R.id.tv_base);
        }
    }
    static class BodyHolder{
        TextView tvName;
        TextView tvValue;
        public BodyHolder(View body) {
            tvName = body.findViewById(R.id.tv_name);
            tvValue = body.findViewById(R.id.tv_value);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ConfigBean configBean = mList.get(position);
        // Type 1 marks a header and any other value is a body row; e.g. types [1, 2, 2, 1, 2] give
        // head, body, body, head, body.
        return (configBean.getType() == 1)?head:body;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both type codes, head = 0 and body = 1, since view types have to lie between
        // 0 and this count minus one.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stay pinned at the top while the rows below them scroll past.
        return viewType == head ;
    }

}
