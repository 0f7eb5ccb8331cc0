/*
 * Adapter for a grid of photo cells of two kinds. Items whose uiType is "common" show an image,
 * and any other uiType shows an upload cell. Both kinds are sized to a quarter of the screen width
 * minus 62dp. An image URL containing the external storage path is loaded from the local file; any
 * other URL is loaded remotely. Lifting a finger on a common cell's query area reports the
 * position and item type to the MyClickListener. That listener must be set through setMyClick
 * before any such touch.
 */
package com.velmefen.market.ui.car;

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

import com.velmefen.market.R;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.ImagePresenter;
import com.velmefen.market.support.utils.SPUtil;

import java.io.File;
import java.util.List;

/**
 * 上传照片显示适配器
 */
public class JiaoCheImageAdapter extends BaseAdapter {
    /**
     * View type values must stay within 0 to getViewTypeCount()-1, which is 0 and 1 here.
     */
    private final int Type_Common = 0;//普通图片类型
    private final int Type_Upload = 1;//添加上传类型
    private final int Res_Common = R.layout.item_pic_phote;
    private final int Res_Upload = R.layout.item_upload;
    private List<MediaInfo> datas;
    private LayoutInflater layoutInflater;
    private int screenwidth;
    private Activity context;
    MyClickListener myClick;
    String domain;
    String sdPath;

    public void setMyClick(MyClickListener myClick) {
        this.myClick = myClick;
    }

    /**
     * Screen width and the external storage path are read once here and reused for every cell.
     */
    public JiaoCheImageAdapter(List<MediaInfo> datas, Activity context) {
        this.datas = datas;
        this.layoutInflater = LayoutInflater.from(context);
        this.screenwidth=DensityUtil.getScreenWidth();
        this.context=context;
        domain = SPUtil.getInstance().get("domain", "");
        sdPath= Environment.getExternalStorageDirectory().getPath();
    }


    @Override
    public int getItemViewType(int position) {
        MediaInfo mediaInfo = datas.get(position);
        // Any uiType other than "common" maps to the upload type; a null uiType throws here.
        return mediaInfo.getUiType().equals("common") ? Type_Common : Type_Upload;
    }

    @Override
    public int getViewTypeCount() {//不重写会默认是1,报索引越界的错误
        return 2;
    }

    /**
     * Keeps the given list itself rather than a copy, then asks the view to redraw.
     */
    public void setData(List<MediaInfo> photeinfo) {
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
        // The id is just the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder_Common holderCommon = null;
        ViewHolder_Upload holderUpload = null;
        MediaInfo bean = datas.get(position);

        // Inflating with a null parent drops the layout_ size attributes of the item's root, which
        // is why sizes are set in code below.
        if (convertView == null) {
            switch (viewType) {
                case Type_Common:
                    holderCommon = new ViewHolder_Common();
                    convertView = layoutInflater.inflate(Res_Common, null);
                    holderCommon.ivCommonImage = convertView.findViewById(R.id.ivCommonImage);
                    holderCommon.image = convertView.findViewById(R.id.image);
                    holderCommon.llQuery = convertView.findViewById(R.id.llQuery);
                    holderCommon.tvStatus = convertView.findViewById(R.id.tvStatus);
                    holderCommon.rlImage = convertView.findViewById(R.id.rlImage);
                    convertView.setTag(holderCommon);
                    break;
                case Type_Upload:
                    holderUpload = new ViewHolder_Upload();
                    convertView = layoutInflater.inflate(Res_Upload, null);
                    holderUpload.rlImage = convertView.findViewById(R.id.rlImage);
                    holderUpload.ivUpload = convertView.findViewById(R.id.ivUpload);
                    convertView.setTag(holderUpload);
                    break;
            }
        } else {
            // Recycled views are only handed back for the same view type, so the tag is the holder
            // class matching viewType.
            switch (viewType) {
                case Type_Common:
                    holderCommon = (ViewHolder_Common) convertView.getTag();
                    break;
                case Type_Upload:
                    holderUpload = (ViewHolder_Upload) convertView.getTag();
                    break;
            }
        }

        switch (viewType) {
            case Type_Common:
                // Example: a 1080px screen at density 3 gives dp2px(62)=186, so (1080-186)/4 = 223
                // after integer division.
                int commonWidth = (screenwidth - DensityUtil.dp2px(62.0F)) / 4;
                RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(commonWidth, commonWidth);
                holderCommon.ivCommonImage.setLayoutParams(paramsImage);
                // A URL containing the external storage path is treated as a local file; otherwise
                // it is loaded as a URL with center crop.
                if (bean.getUrl().contains(sdPath)){
                    File file=new File(bean.getUrl());
                    ImagePresenter.displayOverrideByFile(file,holderCommon.ivCommonImage,commonWidth, commonWidth);
                }else{
                    ImagePresenter.displayOverrideCenterCrop(context,bean.getUrl(),holderCommon.ivCommonImage,commonWidth, commonWidth);
                }
                // A new listener is attached on every bind, so a recycled row reports its current
                // position and type.
                holderCommon.llQuery.setOnTouchListener(new ClickListener(position, bean.getType()));

                break;
            case Type_Upload:
                int upWidth = (screenwidth - DensityUtil.dp2px(62.0F)) / 4;
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(upWidth, upWidth);
                holderUpload.rlImage.setLayoutParams(params);
                break;
            default:
                break;
        }

        return convertView;
    }

    class ViewHolder_Common {
        ImageView ivCommonImage;
        RelativeLayout image;
        LinearLayout llQuery;
        TextView tvStatus;
        RelativeLayout rlImage;
    }

    class ViewHolder_Upload {
        RelativeLayout rlImage;
        ImageView ivUpload;
    }

    interface MyClickListener {
        void click(int position, String type);
    }

    private class ClickListener implements View.OnTouchListener {
        int position;
        String type;

        public ClickListener(int position, String type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only ACTION_UP triggers the callback. Returning true consumes every touch event,
            // including the down event, so the view's own click handling does not run.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    myClick.click(position, type);
                    break;
            }
            return true;
        }
    }
}
