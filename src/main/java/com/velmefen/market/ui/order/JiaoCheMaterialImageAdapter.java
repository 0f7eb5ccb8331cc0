/*
 * Supplies grid cells for a list of MediaInfo, in two kinds chosen by each item's uiType: "common"
 * gets a photo cell and any other value gets an upload cell. getView inflates a cell and holder on
 * first use, or takes the holder from the tag of a recycled cell. It then sizes the cell to a
 * quarter of the screen width minus fixed margins. A photo whose url contains the external storage
 * path loads from a file, and any other photo loads by url through ImagePresenter.
 */
package com.velmefen.market.ui.order;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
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

public class JiaoCheMaterialImageAdapter extends BaseAdapter {
    private List<MediaInfo> datas;
    private LayoutInflater layoutInflater;
    private int screenwidth;
    private String domain;

    private Activity context;

    private String sdPath;

    /**
     * View type ids must lie in the range from 0 up to getViewTypeCount, because the framework
     * uses them to index its recycled views.
     */
    private final int Type_Common = 0;
    private final int Type_Upload = 1;//上传表示


    private final int Res_Common = R.layout.item_pic_phote;
    private final int Res_Upload = R.layout.item_upload;


    /**
     * Screen width and the external storage path are captured once here and reused for every cell.
     */
    public JiaoCheMaterialImageAdapter(List<MediaInfo> datas, Activity context) {
        this.datas = datas;
        this.layoutInflater = LayoutInflater.from( context );
        screenwidth = DensityUtil.getScreenWidth();
        this.context = context;
        domain = SPUtil.getInstance().get( "domain", "" );
        sdPath = Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    public int getItemViewType(int position) {
        MediaInfo mediaInfo = datas.get( position );
        return mediaInfo.getUiType().equals( "common" ) ? Type_Common : Type_Upload;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Swaps in the given list without copying it, so later changes to photeinfo show up on the
     * next notify.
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
        return datas.get( position );
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the data changes.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType( position );
        ViewHolder_Common viewHolder_common = null;
        ViewHolder_Upload viewHolder_upload = null;
        MediaInfo bean = datas.get( position );
        // A recycled view always carries a holder of the matching kind in its tag. The grid hands
        // back only views of the type reported for that position.
        if (view == null) {
            switch (type) {
                case Type_Common:
                    viewHolder_common = new ViewHolder_Common();
                    view = layoutInflater.inflate( Res_Common, null );
                    viewHolder_common.ivCommonImage = view.findViewById( R.id.ivCommonImage );
                    viewHolder_common.ivDelete = view.findViewById( R.id.ivDelete );
                    viewHolder_common.llQuery = view.findViewById( R.id.llQuery );
                    viewHolder_common.tvStatus = view.findViewById( R.id.tvStatus );
                    viewHolder_common.rlImage = view.findViewById( R.id.rlImage );
                    view.setTag( viewHolder_common );
                    break;
                case Type_Upload:
                    viewHolder_upload = new ViewHolder_Upload();
                    view = layoutInflater.inflate( Res_Upload, null );
                    viewHolder_upload.rlImage = view.findViewById( R.id.rlImage );
                    viewHolder_upload.ivUpload = view.findViewById( R.id.ivUpload );
                    view.setTag( viewHolder_upload );
                    break;
            }

        }
        else{
            switch (type) {
                case Type_Common:
                    viewHolder_common = (ViewHolder_Common) view.getTag();
                    break;
                case Type_Upload:
                    viewHolder_upload = (ViewHolder_Upload) view.getTag();
                    break;
            }
        }
        switch (type) {
            case Type_Common:
                // Fits four cells per row. For example, with screenwidth 1080 and dp2px(62)
                // returning 186, side is (1080 - 186) / 4 = 223, with integer division dropping
                // the half.
                int side = (screenwidth - DensityUtil.dp2px( 16 + 20 + 18 + 8 )) / 4;
                // The image and the llQuery overlay share the same square params, so both cover
                // the same area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( side, side );
                viewHolder_common.ivCommonImage.setLayoutParams( params );
                viewHolder_common.llQuery.setLayoutParams( params );
                // A url containing the external storage path is loaded from disk as a file.
                // Anything else, such as a server url, goes to displayOverrideCenterCrop with the
                // activity as context.
                if (bean.getUrl().contains( sdPath )) {
                    //是本地路径
                    File file = new File( bean.getUrl() );
                    ImagePresenter.displayOverrideByFile( file, viewHolder_common.ivCommonImage, side, side );
                } else {
                    ImagePresenter.displayOverrideCenterCrop( context, bean.getUrl(), viewHolder_common.ivCommonImage,
                            side, side );
                }
                // llQuery is hidden on every bind, so a recycled cell never keeps it visible.
                viewHolder_common.llQuery.setVisibility( View.GONE );

                break;
            case Type_Upload:
                int uploadSide = (screenwidth - DensityUtil.dp2px( 16 + 20 + 18 + 8 )) / 4;
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams( uploadSide, uploadSide );
                // The upload tile gets the same computed side, but as AbsListView params set on
                // rlImage.
                viewHolder_upload.rlImage.setLayoutParams( lp );

                break;

        }
        return view;
    }

    /**
     * 显示照片时存储视图控件
     * item layout: R.layout#item_pic_phote
     */
    class ViewHolder_Common {
        ImageView ivCommonImage;
        ImageView ivDelete;
        LinearLayout llQuery;
        TextView tvStatus;
        RelativeLayout image;
        RelativeLayout rlImage;
    }

    /**
     * 添加照片时存储视图控件
     * item layout: R.layout#item_upload
     */
    class ViewHolder_Upload {
        RelativeLayout rlImage;
        ImageView ivUpload;
    }
}
