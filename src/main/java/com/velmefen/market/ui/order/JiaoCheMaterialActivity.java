/*
 * Shows the delivery material of one order as five read-only photo grids. onCreate binds the
 * views, builds one adapter per grid over its own list, hides the scroll view and requests the
 * order's delivery record. The response callback empties the five lists, sorts each returned photo
 * into a list by its type code and refreshes each grid with its empty-state label. Tapping a photo
 * opens PhoteActivity with that photo's url. A login-success event that names this class repeats
 * the request.
 */
package com.velmefen.market.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.DeliveryIdResponse;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.listener.ListScroller;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 交车资料
 *
 */
public class JiaoCheMaterialActivity extends BaseActivity {

    @Bind(R.id.mgvXingshizheng)
    MyGridView mgvXingshizheng;//行驶证
    /**
     * Shown in place of mgvXingshizheng when its list is empty; each other tvNo label plays the
     * same role for its own grid.
     */
    @Bind(R.id.tvNoXingshizheng)
    TextView tvNoXingshizheng;
    @Bind(R.id.mgvHeYing)
    MyGridView mgvHeYing;//合影
    @Bind(R.id.tvNoHeYing)
    TextView tvNoHeYing;
    @Bind(R.id.mgvFaPiao)
    MyGridView mgvFaPiao;//发票
    @Bind(R.id.tvNoFaPiao)
    TextView tvNoFaPiao;
    @Bind(R.id.mgvBaoDan)
    MyGridView mgvBaoDan;//保单
    @Bind(R.id.tvNoBaoDan)
    TextView tvNoBaoDan;
    @Bind(R.id.mgvGps)
    MyGridView mgvGps;//GPS卡安装照片
    @Bind(R.id.tvNoGps)
    TextView tvNoGps;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)//标题
    TextView tvTitle;


    /**
     * Each adapter wraps the list below with the matching prefix. The activity changes those lists
     * and the adapter reads them, so both must keep referring to the same object.
     */
    private JiaoCheMaterialImageAdapter xingshizhengAdapter;//行驶证
    private JiaoCheMaterialImageAdapter heYingAdapter;//合影
    private JiaoCheMaterialImageAdapter faPiaoAdapter;//发票
    private JiaoCheMaterialImageAdapter baoDanAdapter;//保单
    private JiaoCheMaterialImageAdapter gpsAdapter;//GPS

    /**
     * Filled only in the delivery callback. The click handlers index these lists directly, so a
     * tapped position matches a photo only while the adapter shows the same list.
     */
    private List<MediaInfo> xingshizhengphoteinfo = new ArrayList <> ();
    private List<MediaInfo> heYingphoteinfo = new ArrayList <> ();
    private List<MediaInfo> faPiaophoteinfo = new ArrayList <> ();
    private List<MediaInfo> baoDanphoteinfo = new ArrayList <> ();
    private List<MediaInfo> gpsphoteinfo = new ArrayList <> ();


    private String domain;
    /**
     * Read from the extra named "ordeid", so callers must use that exact key. Otherwise this is
     * null and the request path ends in "null".
     */
    String orderid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android requires window features to be requested before content is set, so this has to
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_jiaochematerial );
        // Binding must come before any field access, because tvTitle and every grid stay null
        // until this call.
        ButterKnife.bind( this );
        tvTitle.setText( getResources().getString( R.string.jiaoche_material ) );
        domain = SPUtil.getInstance().get( "domain", "" );
        orderid = getIntent().getStringExtra( "ordeid" );

        // The adapters must exist before the request starts, because the response callback passes
        // them to setPhoteView.
        initAdapter();
        // The scroll view stays hidden until a response arrives, so empty grids are not shown
        // while loading.
        sv.setVisibility( View.GONE );
        loaddeliveryByOrderId();

        llBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

    }

    /**
     * 初始化所有适配器
     */
    private void initAdapter() {
        // All five grids get the same setup: an adapter over the grid's list, a ListScroller, and
        // a click handler that passes the tapped photo's url to PhoteActivity under the key "url".
        xingshizhengAdapter = new JiaoCheMaterialImageAdapter( xingshizhengphoteinfo, this );
        mgvXingshizheng.setAdapter( xingshizhengAdapter );
        mgvXingshizheng.setOnScrollListener( new ListScroller( this ) );

        mgvXingshizheng.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                Intent intent = new Intent( JiaoCheMaterialActivity.this, PhoteActivity.class );
                // position indexes xingshizhengphoteinfo, the same list the adapter draws from, so
                // the tapped cell and the opened url belong to the same photo.
                intent.putExtra( "url", xingshizhengphoteinfo.get( position ).getUrl() );
                startActivity( intent );
            }
        } );


        heYingAdapter = new JiaoCheMaterialImageAdapter( heYingphoteinfo, this );
        mgvHeYing.setAdapter( heYingAdapter );
        mgvHeYing.setOnScrollListener( new ListScroller( this ) );

        mgvHeYing.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                Intent intent = new Intent( JiaoCheMaterialActivity.this, PhoteActivity.class );
                intent.putExtra( "url", heYingphoteinfo.get( position ).getUrl() );
                startActivity( intent );
            }
        } );


        faPiaoAdapter = new JiaoCheMaterialImageAdapter( faPiaophoteinfo, this );
        mgvFaPiao.setAdapter( faPiaoAdapter );
        mgvFaPiao.setOnScrollListener( new ListScroller( this ) );

        mgvFaPiao.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                Intent intent = new Intent( JiaoCheMaterialActivity.this, PhoteActivity.class );
                intent.putExtra( "url", faPiaophoteinfo.get( position ).getUrl() );
                startActivity( intent );
            }
        } );


        baoDanAdapter = new JiaoCheMaterialImageAdapter( baoDanphoteinfo, this );
        mgvBaoDan.setAdapter( baoDanAdapter );
        mgvBaoDan.setOnScrollListener( new ListScroller( this ) );

        mgvBaoDan.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                Intent intent = new Intent( JiaoCheMaterialActivity.this, PhoteActivity.class );
                intent.putExtra( "url", baoDanphoteinfo.get( position ).getUrl() );
                startActivity( intent );
            }
        } );

        gpsAdapter = new JiaoCheMaterialImageAdapter( gpsphoteinfo, this );
        mgvGps.setAdapter( gpsAdapter );
        mgvGps.setOnScrollListener( new ListScroller( this ) );

        mgvGps.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                Intent intent = new Intent( JiaoCheMaterialActivity.this, PhoteActivity.class );
                intent.putExtra( "url", gpsphoteinfo.get( position ).getUrl() );
                startActivity( intent );
            }
        } );

    }


    /**
     * 通过订单id 获取 订单 交车资料 照片等 信息
     *
     *
     */
    private void loaddeliveryByOrderId() {
        showKProgress();
        // Requests WebApi.DELIVERY plus a separator and the order id. For example, orderid "1024"
        // gives WebApi.DELIVERY + "/1024", since File.separator is "/" on Android. Both callbacks
        // dismiss the progress indicator shown just above.
        HttpManager.loadForGet( WebApi.DELIVERY + File.separator + orderid, this, null, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String msg) {
                // Revealed on any successful HTTP response, before errcode is inspected.
                sv.setVisibility( View.VISIBLE );
                dismissKProgress();
                DeliveryIdResponse responsedata = JSON.parseObject( msg, DeliveryIdResponse.class );
                // Success means errcode equals the string resource error_code_success. Any other
                // code hands the parsed response and the raw body to ToastUtil instead.
                if (responsedata.getErrcode().equals( getString( R.string.error_code_success ) )) {
                    DeliveryIdResponse.DataBean data = responsedata.getData();
                    List <DeliveryIdResponse.DataBean.PhotoVideosBean> photoVideos = data.getPhotoVideos();
                    // A reload after login refills the sections, so they are emptied first.
                    xingshizhengphoteinfo.clear();
                    heYingphoteinfo.clear();
                    faPiaophoteinfo.clear();
                    baoDanphoteinfo.clear();
                    gpsphoteinfo.clear();
                    // A null photo list leaves all five lists empty and skips setPhoteView, so the
                    // grids and labels keep their previous visibility.
                    if (photoVideos != null) {
                        for (int i = 0; i < photoVideos.size(); i++) {
                            DeliveryIdResponse.DataBean.PhotoVideosBean photoVideosBean = photoVideos.get( i );
                            MediaInfo photeinfo = new MediaInfo();
                            String type = photoVideosBean.getType();
                            String url = photoVideosBean.getUrl();
                            photeinfo.setType( type );
                            photeinfo.setUrl( url );
                            // Status "add" and uiType "common" are fixed here. The uiType "common"
                            // makes the adapter render each of these items with its photo layout
                            // rather than the upload tile.
                            photeinfo.setStatus( "add" );
                            photeinfo.setUiType( "common" );
                            photeinfo.setDomian( domain );
                            // Each type code from 30 to 34 selects one section. For example, a
                            // photo with type "32" goes to faPiaophoteinfo and so appears in
                            // mgvFaPiao. A photo with any other code is built but added to no
                            // list.
                            if (type.equals( "30" )) {
                                xingshizhengphoteinfo.add( photeinfo );
                            }
                            if (type.equals( "31" )) {
                                heYingphoteinfo.add( photeinfo );
                            }

                            if (type.equals( "32" )) {
                                faPiaophoteinfo.add( photeinfo );
                            }

                            if (type.equals( "33" )) {
                                baoDanphoteinfo.add( photeinfo );
                            }
                            if (type.equals( "34" )) {
                                gpsphoteinfo.add( photeinfo );
                            }

                            // These calls run once per returned photo, right after that photo is
                            // sorted. For N photos each grid and label is refreshed N times, and
                            // the last pass leaves them matching the full lists.
                            setPhoteView( xingshizhengphoteinfo, tvNoXingshizheng, mgvXingshizheng, xingshizhengAdapter );
                            setPhoteView( heYingphoteinfo, tvNoHeYing, mgvHeYing, heYingAdapter );
                            setPhoteView( faPiaophoteinfo, tvNoFaPiao, mgvFaPiao, faPiaoAdapter );
                            setPhoteView( baoDanphoteinfo, tvNoBaoDan, mgvBaoDan, baoDanAdapter );
                            setPhoteView( gpsphoteinfo, tvNoGps, mgvGps, gpsAdapter );

                        }
                    }

                } else {
                    ToastUtil.showErrorMsg( responsedata, msg );
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the progress indicator is dismissed; the scroll view stays
                // hidden and no message is shown here.
                dismissKProgress();
            }
        } );
    }

    /**
     * Chooses between the grid and its empty label by whether the list is empty. For example, an
     * empty gpsphoteinfo shows tvNoGps and hides mgvGps. The adapter is then pointed at data and
     * notified.
     */
    private void setPhoteView(List <MediaInfo> data, TextView tvNo, MyGridView mgv, JiaoCheMaterialImageAdapter adapter) {
        if (data.isEmpty()) {
            tvNo.setVisibility( View.VISIBLE );
            mgv.setVisibility( View.GONE );
        } else {
            tvNo.setVisibility( View.GONE );
            mgv.setVisibility( View.VISIBLE );
        }
        adapter.setData( data );
    }

    /**
     * The base class handles every event first. This override only adds a reload for a
     * login-success event.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread( event );
        if (event instanceof EventLoginSuccess) {
            EventLoginSuccess eventLoginSuccess = (EventLoginSuccess) event;
            String topActivity = eventLoginSuccess.getClassName();
            // Reloads only when the event's class name equals this class's fully qualified name,
            // then empties the stored "topActivity" preference.
            if (getClass().getName().equals( topActivity )) {
                loaddeliveryByOrderId();
                SPUtil.getInstance().put( "topActivity", "" );
            }
        }
    }

}
