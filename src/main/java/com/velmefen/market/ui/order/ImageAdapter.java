/*
 * Adapter for a list of photo and video tiles with two row kinds: media tiles and upload tiles.
 * getItemViewType picks the kind from each item's UI type, and getView inflates or reuses the
 * matching holder. getView also sizes each tile to a quarter of the screen width less a margin,
 * and loads its thumbnail from a local file or from the network. Tapping a tile opens a fullscreen
 * video player or the photo screen. Touching the query strip reports the position and type through
 * the listener set by setMyClick.
 */
package com.velmefen.market.ui.order;

import android.app.Activity;
import android.content.Intent;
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

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.ImagePresenter;
import com.velmefen.market.support.utils.SPUtil;

import java.io.File;
import java.util.List;

/**
 * ImageAdapter
 * 功能：图片列表
 */
public class ImageAdapter extends BaseAdapter {
    private List<MediaInfo> datas;
    private LayoutInflater layoutInflater;
    private int screenwidth;
    private String domain;
    private Activity context;
    /**
     * External storage root. A URL containing this path is treated as a local file rather than a
     * remote one.
     */
    private final String sdPath;

    /************************ Type Set ************************/
    private final int Type_Common = 0;
    private final int Type_Upload = 1;
    private final int Res_Common = R.layout.item_pic_phote;
    private final int Res_Upload = R.layout.item_upload;

    public ImageAdapter(List<MediaInfo> datas, final Activity context) {
        this.datas = datas;
        this.layoutInflater = LayoutInflater.from(context);
        this.screenwidth = DensityUtil.getScreenWidth();
        this.context = context;
        sdPath = Environment.getExternalStorageDirectory().getPath();
        domain = SPUtil.getInstance().get("domain", "");
    }

    private MyClickListener myClick;
    /**
     * Callback for the query strip on media tiles, called with the row position and the item's
     * media type.
     */
    interface MyClickListener{
        void click(int position,String type);
    }

    public void setMyClick(MyClickListener myClick) {
        this.myClick = myClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact UI type "common" gives a media tile; any other value, including null,
        // gives an upload tile.
        return "common".equals(datas.get(position).getUiType()) ? Type_Common : Type_Upload;
    }

    @Override
    public int getViewTypeCount() {
        // Two recycling pools, one per kind, so ListView hands back a convertView of the same kind
        // and the tag casts in getView hold.
        return 2;
    }

    public void setData(List<MediaInfo> photeinfo) {
        // Replaces the list reference as given, without copying, and redraws.
        this.datas = photeinfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public MediaInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        ViewHolderCommon holderCommon = null;
        ViewHolderUpload holderUpload = null;

        final MediaInfo bean = datas.get(position);
        if (convertView == null) {
            switch (itemViewType) {
                case Type_Common:
                    holderCommon = new ViewHolderCommon();
                    // Inflated with no parent, so the layout's root params are dropped and the
                    // sizes are set in code below.
                    convertView = layoutInflater.inflate(Res_Common, null);
                    holderCommon.ivCommonImage = convertView.findViewById(R.id.ivCommonImage);
                    holderCommon.ivDelete = convertView.findViewById(R.id.ivDelete);
                    holderCommon.llQuery = convertView.findViewById(R.id.llQuery);
                    holderCommon.tvStatus = convertView.findViewById(R.id.tvStatus);
                    holderCommon.rlImage = convertView.findViewById(R.id.rlImage);
                    convertView.setTag(holderCommon);
                    break;
                case Type_Upload:
                    holderUpload = new ViewHolderUpload();
                    convertView = layoutInflater.inflate(Res_Upload, null);
                    holderUpload.rlImage = convertView.findViewById(R.id.rlImage);
                    holderUpload.ivUpload = convertView.findViewById(R.id.ivUpload);
                    convertView.setTag(holderUpload);
                    break;
            }
        } else {
            switch (itemViewType) {
                case Type_Common:
                    holderCommon = (ViewHolderCommon) convertView.getTag();
                    break;
                case Type_Upload:
                    holderUpload = (ViewHolderUpload) convertView.getTag();
                    break;
            }
        }
        int height = 0;
        int width = 0;
        // Square side in pixels: the screen width minus 62dp, split four ways with integer
        // division. For a 1080-pixel screen where dp2px(62) gives 186, that is (1080 - 186) / 4 =
        // 223.
        height = width = (screenwidth - DensityUtil.dp2px(62)) / 4;
        switch (itemViewType) {
            case Type_Common:
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                holderCommon.ivCommonImage.setLayoutParams(params);
                // Types "20" and "28" mark videos. ImagePresenter shows a local video file, while
                // a remote video only shows the video_play image, with disk caching turned off for
                // it.
                if ("20".equals(bean.getType()) || "28".equals(bean.getType())) {//视频
                    if (bean.getUrl().contains(sdPath)) {
                        File file = new File(bean.getUrl());
                        ImagePresenter.displayOverrideByFile(file, holderCommon.ivCommonImage, width, height);
                    } else {
                        RequestOptions myOptions = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.color.line)
                                .error(R.color.line)
                                .override(width, height);
                        Glide.with(BaseApplication.getInstance())
                                .load(R.mipmap.video_play)
                                .apply(myOptions.diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(holderCommon.ivCommonImage);
                    }
                } else {//图片
                    String url = bean.getUrl();
                    // Photos use the same local-or-remote test, and a remote photo is
                    // center-cropped to the tile size.
                    if (url.contains(sdPath)) {
                        File file = new File(bean.getUrl());
                        ImagePresenter.displayOverrideByFile(file, holderCommon.ivCommonImage, width, height);
                    } else {
                        ImagePresenter.displayOverrideCenterCrop(context, bean.getUrl(), holderCommon.ivCommonImage, width, height);
                    }
                }
                // Status UPDATE shows the query strip and sets no tap handler on the image. Any
                // other status hides the strip and makes the image open a viewer.
                if ("UPDATE".equals(bean.getStatus())) {
                    holderCommon.llQuery.setVisibility(View.VISIBLE);
                } else {
                    holderCommon.llQuery.setVisibility(View.GONE);
                    holderCommon.ivCommonImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Videos play fullscreen from the item URL with an empty title; photos
                            // open PhoteActivity with the URL in the "url" extra.
                            if (bean.getType().contains("20") || bean.getType().contains("28")) {
                                JZVideoPlayerStandard.startFullscreen(context, JZVideoPlayerStandard.class, bean.getUrl(), "");
                            } else {
                                Intent intent = new Intent(context, PhoteActivity.class);
                                intent.putExtra("url", bean.getUrl());
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                // Set on every media tile whatever its status, capturing this row's position and
                // type.
                holderCommon.llQuery.setOnTouchListener(new ClickListener(position,bean.getType()));
                break;
            case Type_Upload:
                // The upload tile gets AbsListView params, the kind a view placed directly in the
                // list expects.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, height);
                holderUpload.rlImage.setLayoutParams(param);
                break;
        }
        return convertView;
    }

    /**
     * Touch handler that reports a finger lift on the query strip to myClick.
     */
    private class ClickListener implements View.OnTouchListener{
        int position;
        String type;
        public ClickListener(int position,String type) {
            this.position = position;
            this.type=type;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    myClick.click(position,type);
                    break;
            }
            // Returning true consumes every touch event, so the strip's own click and pressed
            // handling does not run.
            return true;
        }
    }

    /**
     * Views of a media tile, cached in the row's tag.
     */
    public class ViewHolderCommon {
        ImageView ivCommonImage;
        RelativeLayout rlImage;
        /**
         * 删除
         */
        ImageView ivDelete;
        TextView tvStatus;
        LinearLayout llQuery;
        RelativeLayout image;
    }

    /**
     * Views of an upload tile, cached in the row's tag.
     */
    public class ViewHolderUpload {
        RelativeLayout rlImage;
        ImageView ivUpload;
    }
}
