/*
 * Shows follow-up records as a timeline in a pinned-section list. A record whose head id is 1
 * becomes a pinned date header, and any other record becomes an entry showing its day, time and
 * content. The caller supplies records through setList, and getCount, getItemViewType and getView
 * read them by position. When an entry row is first inflated, getView measures its day label and
 * root layout once to make the label square and to size a thin vertical line under it; recycled
 * rows keep those sizes. On the last row the line is hidden, so the timeline stops at the final
 * entry.
 */
package com.velmefen.market.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.market.R;
import com.velmefen.market.support.bean.FollowRecord;
import com.velmefen.market.support.utils.DensityUtil;

import java.util.List;

import library.PinnedSectionListView;

public class FollowRecordAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Returned by getViewTypeCount; it must stay above the largest type code, body = 1.
     */
    private int types = 2;
    private LayoutInflater inflater;
    private int RES_HEAD = R.layout.item_follow_data_head;
    private int RES_BODY = R.layout.item_follow_data_body;
    private final int head = 0;
    private final int body = 1;
    private List<FollowRecord> followRecordList;

    public FollowRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(List<FollowRecord> followRecordList) {
        this.followRecordList = followRecordList;
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        FollowRecord record = followRecordList.get(position);
        // Head id 1 gives a pinned header, and any other value gives an entry row.
        return (record.getHeadId() == 1) ? head : body;
    }

    @Override
    public int getViewTypeCount() {
        return types;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == head;
    }

    @Override
    public int getCount() {
        return followRecordList == null ? 0 : followRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return followRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadHolder headHolder = null;
        BodyHolder bodyHolder = null;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            switch (viewType) {
                case head:
                    convertView = inflater.inflate(RES_HEAD, null);
                    headHolder = new HeadHolder(convertView);
                    convertView.setTag(headHolder);
                    break;
                case body:
                    convertView = inflater.inflate(RES_BODY, null);
                    bodyHolder = new BodyHolder(convertView);
                    convertView.setTag(bodyHolder);
                    // make the day label square, then size the timeline line below it
                    bodyHolder.tvDay.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int width = bodyHolder.tvDay.getMeasuredWidth();
                    int height = bodyHolder.tvDay.getMeasuredHeight();
                    // The larger measured side is used for both dimensions, e.g. a label measuring
                    // 40 by 30 px becomes a 40 by 40 square.
                    int side = width > height ? width : height;
                    LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(side, side);
                    bodyHolder.tvDay.setLayoutParams(dayParams);
                    bodyHolder.rlRoot.measure(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    int rlRootHeight = bodyHolder.rlRoot.getMeasuredHeight();
                    // The line is 1.5 dp wide, and its height is the root's measured height minus
                    // the label's measured height, e.g. a 200 px root with a 30 px label gives a
                    // 170 px line.
                    RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(1.5f), rlRootHeight - height);
                    lineParams.leftMargin = width / 2;
                    lineParams.topMargin = height + DensityUtil.dp2px(9);
                    lineParams.bottomMargin = DensityUtil.dp2px(2);
                    bodyHolder.view.setLayoutParams(lineParams);
                    break;
            }
        } else {
            switch (viewType) {
                case head:
                    headHolder = (HeadHolder) convertView.getTag();
                    break;
                case body:
                    bodyHolder = (BodyHolder) convertView.getTag();
                    break;
            }
        }
        switch (viewType) {
            case head:
                headHolder.tvDate.setText(followRecordList.get(position).getTitle());
                break;
            case body:
                bodyHolder.tvDay.setText(followRecordList.get(position).getDay());
                bodyHolder.tvTime.setText(followRecordList.get(position).getTime());
                bodyHolder.tvInfo.setText(followRecordList.get(position).getContent());
                // The last record hides its line; visibility is set in both branches because a
                // recycled row may still hold the other state.
                if (position == followRecordList.size() - 1) {
                    bodyHolder.view.setVisibility(View.INVISIBLE);
                } else {
                    bodyHolder.view.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * A header row only carries the date title of its section.
     */
    static class HeadHolder {
        private TextView tvDate;

        public HeadHolder(View itemHeadView) {
            tvDate = itemHeadView.findViewById(R.id.tv_date);
        }
    }

    static class BodyHolder {
        private TextView tvDay;
        private TextView tvTime;
        private TextView tvInfo;
        private View view;
        private RelativeLayout rlRoot;


        public BodyHolder(View itemBodyView) {
            tvDay = itemBodyView.findViewById(R.id.tv_day);
            tvTime = itemBodyView.findViewById(R.id.tv_time);
            tvInfo = itemBodyView.findViewById(R.id.tv_info);
            view = itemBodyView.findViewById(R.id.view);
            rlRoot = itemBodyView.findViewById(R.id.rl_root);
        }
    }


}
