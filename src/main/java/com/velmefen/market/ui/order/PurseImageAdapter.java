/*
 * Feeds a grid of square media thumbnails to an adapter view from a list of MediaInfo, using two
 * cell layouts chosen by each item's UI type: "common" items show a picture, and every other value
 * shows an upload cell. getView inflates or reuses a layout for that type, keeps its looked-up
 * views in a holder stored as the view's tag, then sizes the cell to a quarter of the screen width
 * minus 62dp. Picture URLs containing the external storage path load from a file, and other URLs
 * load remotely. Touches on a common item's query area go to the listener given to setMyClick,
 * which must be set before any touch ends.
 */
package com.velmefen.market.ui.order;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.ImagePresenter;

import java.io.File;
import java.util.List;

public class PurseImageAdapter extends BaseAdapter {
    private List<MediaInfo> datas;
    private LayoutInflater layoutInflater;
    private int screenwidth;
    private Activity context;
    private MyClickListener myClick;
    /**
     * Read once in the constructor; any URL containing this path is treated as a local file path.
     */
    private final String sdPath;
    /**
     * These two values must stay 0 and 1, because getViewTypeCount reports 2 and the adapter
     * framework expects types in the range 0 to count minus 1.
     */
    private final int Type_Common=0;
    private final int Type_Upload=1;
    private final int Res_Common= R.layout.item_pic_phote;
    private final int Res_Upload=R.layout.item_upload;
    public PurseImageAdapter(List<MediaInfo> datas, Activity context) {
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
        screenwidth = DensityUtil.getScreenWidth();
        this.context=context;
        sdPath=Environment.getExternalStorageDirectory().getPath();
    }

    public  void setMyClick(MyClickListener click){
        this.myClick=click;
    }


    @Override
    public int getItemViewType(int position) {
        MediaInfo mediaInfo = datas.get(position);
        // Only the exact string "common" selects the picture layout; any other UI type falls
        // through to the upload layout.
        return mediaInfo.getUiType().equals("common")?Type_Common:Type_Upload;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up after
     * the next notifyDataSetChanged.
     */
    public void setData( List<MediaInfo> photeinfo) {
        this.datas = photeinfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MediaInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow list order and shift when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        ViewHolder_Common holder = null;
        ViewHolder_Upload holderUpload = null;
        MediaInfo bean = datas.get(position);
       // A recycled convertView is only handed back for the same view type, so the tag cast below
       // matches the holder class created here.
       if (convertView == null) {
            switch (itemViewType) {
                case Type_Common:
                    holder =  new ViewHolder_Common();
                    // Inflating without a parent drops the root's XML layout parameters, which is
                    // why the size is set in code further down.
                    convertView = layoutInflater.inflate(Res_Common, null);
                    holder.ivCommonImage = convertView.findViewById(R.id.ivCommonImage);
                    holder.image = convertView.findViewById(R.id.image);
                    holder.llQuery = convertView.findViewById(R.id.llQuery);
                    holder.tvStatus=convertView.findViewById(R.id.tvStatus);
                    holder.rlImage=convertView.findViewById(R.id.rlImage);
                    convertView.setTag(holder);
                    break;
                case Type_Upload:
                    holderUpload =new ViewHolder_Upload();
                    convertView = layoutInflater.inflate(Res_Upload, null);
                    holderUpload.rlImage=convertView.findViewById(R.id.rlImage);
                    holderUpload.ivUpload=convertView.findViewById(R.id.ivUpload);
                    convertView.setTag(holderUpload);
                    break;
            }
        } else {
            switch (itemViewType) {
                case Type_Common:
                    holder = (ViewHolder_Common) convertView.getTag();
                    break;
                case Type_Upload:
                    holderUpload = (ViewHolder_Upload) convertView.getTag();
                    break;
            }
        }

        switch (itemViewType){
            case Type_Common:
                // Integer division keeps four cells per row, for example on a 1080px screen where
                // dp2px(62) is 186: (1080 - 186) / 4 = 223px square.
                final int width=(screenwidth- DensityUtil.dp2px(62))/4;
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(width,width);
                holder.ivCommonImage.setLayoutParams(layoutParams);
                // For type "28" with a non-local URL, the bundled video_play image is shown
                // instead of the URL, with disk caching off.
                if (bean.getType().equals("28")) {
                    if (bean.getUrl().contains(sdPath)) {
                        File file =new File(bean.getUrl());
                        ImagePresenter.displayOverrideByFile(file,holder.ivCommonImage,width,width);
                    } else {
                        RequestOptions myOptions = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.color.line)
                                .error(R.color.line)
                                .override(width, width);
                        Glide
                                .with(BaseApplication.getInstance())
                                .load(R.mipmap.video_play)
                                .apply(myOptions.diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(holder.ivCommonImage);
                    }
                }else{
                    if (bean.getUrl().contains(sdPath)){
                        File file =new File(bean.getUrl());
                        ImagePresenter.displayOverrideByFile(file,holder.ivCommonImage,width,width);
                    }else{
                        ImagePresenter.displayOverrideCenterCrop(context,bean.getUrl(),holder.ivCommonImage,width,width);
                    }
                }
                // A fresh listener is attached on every bind so the captured position and type
                // match this row even after the view is recycled.
                holder.llQuery.setOnTouchListener(new ClickListener(position,bean.getType()));
            break;
            case Type_Upload:
                int widths=(screenwidth-DensityUtil.dp2px(62))/4;
                // The upload cell's root is sized with AbsListView params because it is the list's
                // direct child, while the common cell resizes its inner image with RelativeLayout
                // params.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(widths,widths);
                holderUpload.rlImage.setLayoutParams(param);
                break;
        }
         return convertView;
     }

    /**
     * Receives the tapped item's position and its MediaInfo type string.
     */
    interface MyClickListener{
        void click(int pos,String type);
    }

    private class ClickListener implements View.OnTouchListener{
        int position;String type;
        public ClickListener(int position,String type) {
            this.position=position;this.type=type;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    myClick.click(position,type);
                    break;
            }
            return true;
        }
    }

    /**
     * Filled once per inflated common cell so rebinding avoids repeated findViewById lookups.
     */
    class ViewHolder_Common{
        ImageView ivCommonImage;
        RelativeLayout image;
        LinearLayout llQuery;
        TextView tvStatus;
        RelativeLayout rlImage;
    }
    class ViewHolder_Upload{
        RelativeLayout rlImage;
        ImageView ivUpload;
    }
}
