/*
 * Shows the buyer's purchase materials for an order as read-only grids of media, one grid per
 * material kind, each paired with a placeholder text shown when that kind has no items. onCreate
 * binds the views, builds two permission dialogs and reads a JSON array string from the launching
 * Intent. initadater then attaches an ImageAdapter and a click handler to each grid, getdate sorts
 * the parsed entries into per-kind lists, and setListener hooks the back view. Each adapter is
 * built over the same list object that getdate later fills, so the lists are state shared between
 * parsing and display. Tapping a picture opens PhoteActivity with its url, while tapping a video
 * first asks for camera and audio permission and then plays the clip full screen or launches
 * recording.
 */
package com.velmefen.market.ui.order;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.listener.ListScroller;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.support.view.MyGridView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds thirteen MediaInfo lists, each with its own adapter and grid; only the video grid and the
 * two purchase grids do not open PhoteActivity on tap.
 */
public class BuyerMaterialActivity extends BaseActivity {
    private ImageAdapter adapter;
    private ImageAdapter agreephoteadapter;
    private ImageAdapter facesignphoteadapter;
    private ImageAdapter videophoteadapter;
    private ImageAdapter purchasephoteadapter;
    private ImageAdapter sponsoradapter;
    private ImageAdapter sponseadapter;
    private ImageAdapter purchaseMediaadapter;
    private ImageAdapter frontIdadapter;//身份证正面
    private ImageAdapter backIdadapter;//身份证反面
    private ImageAdapter jiaShiAdapter;//驾驶证正副页


    /**
     * Each list starts empty and is filled only by getdate; initadater gives the same instance to
     * its adapter and to the item-click handler, which indexes into it by grid position, so list
     * order and grid order must stay equal.
     */
    private List<MediaInfo> agreephoteinfo = new ArrayList<>();
    private List<MediaInfo> facesignphoteinfo = new ArrayList<>();
    private List<MediaInfo> videophoteinfo = new ArrayList<>();
    private List<MediaInfo> photeinfo = new ArrayList<>();
    private List<MediaInfo> purchasephoteinfo = new ArrayList<>();
    private List<MediaInfo> sponsephoteinfo = new ArrayList<>();
    private List<MediaInfo> sponsorphoteinfo = new ArrayList<>();
    private List<MediaInfo> purchaseMediainfo = new ArrayList<>();//购车第三方视频的集合数据
    private List<MediaInfo> idfrontphoteinfo = new ArrayList<>();
    private List<MediaInfo> idbackphoteinfo = new ArrayList<>();
    private List<MediaInfo> jiashiphoteinfo = new ArrayList<>();
    private List<MediaInfo> bankTipsPhoteInfo = new ArrayList<>();//银行四要素图片地址
    private List<MediaInfo> marriedPhoteInfo = new ArrayList<>();//结婚证图片地址
    /**
     * Read once in onCreate from SPUtil under the key "domain" and copied into every parsed
     * MediaInfo through setDomian.
     */
    private String domain;

    private CommonDialog settingPermissionDialog;
    private CommonDialog tipDialog;
    private PermissionUtils permissionUtils;
    /**
     * Set only in the permission callback, to a timestamped .mp4 file inside path, and passed to
     * RecordVideoActivity.
     */
    private String videoPath;
    private RxPermissions rxPermissions;
    /**
     * The "sale" folder on external storage, created in onCreate if absent; recorded video paths
     * are built inside it.
     */
    private File path;
    /**
     * Position of the last tapped item in the video grid: its click handler writes it, and the
     * permission callback later reads it to pick the entry from videophoteinfo, so a second tap
     * before the callback runs replaces the first.
     */
    private int pp;

    @Bind(R.id.ll_back)
    LinearLayout llBack;

    @Bind(R.id.mgv_phote)
    MyGridView mgvPhote;
    @Bind(R.id.mgvAgreePhote)
    MyGridView mgvAgreePhote;
    @Bind(R.id.mgvFaceSignPhote)
    MyGridView mgvFaceSignPhote;

    @Bind(R.id.tvNoFaceSign)
    TextView tvNoFaceSign;
    @Bind(R.id.tvNoIdPhote)
    TextView tvNoIdPhote;
    @Bind(R.id.tvNoAgree)
    TextView tvNoAgree;
    @Bind(R.id.mgvVideoPhote)
    MyGridView mgvVideoPhote;
    @Bind(R.id.tvNoVideo)
    TextView tvNoVideo;
    @Bind(R.id.mgvPurchasePhote)
    MyGridView mgvPurchasePhote;
    @Bind(R.id.tvNoPurchase)
    TextView tvNoPurchase;
    @Bind(R.id.mgvSponsorPhote)
    MyGridView mgvSponsorPhote;
    @Bind(R.id.tvNoSponsor)
    TextView tvNoSponsor;
    @Bind(R.id.mgvSponsePhote)
    MyGridView mgvSponsePhote;
    @Bind(R.id.tvNoSponse)
    TextView tvNoSponse;

    @Bind(R.id.mgvPurchaseMedia)
    MyGridView mgvPurchaseMedia;//购车第三方视频
    @Bind(R.id.tvNoPurchaseMedia)
    TextView tvNoPurchaseMedia;

    /**
     * Expected to be a JSON array of objects with optional "type" and "url" fields; when it is
     * null or empty, parsing is skipped and every grid shows its placeholder.
     */
    private String buycarmaterial;//从前一个页面过来的购车材料数据

    private ImageAdapter marriedAdapter;
    private ImageAdapter bankTipsAdapter;

    @Bind(R.id.tvNoFrontIdPhote)
    TextView tvNoFrontIdPhote;//无正面身份证
    @Bind(R.id.mgvBackIdphote)
    MyGridView mgvBackIdphote;//身份证反面图片
    @Bind(R.id.tvNoBackIdPhote)
    TextView tvNoBackIdPhote;//无反面身份证
    @Bind(R.id.tvNoJiaShi)
    TextView tvNoJiaShi;//无驾驶证
    @Bind(R.id.mgvBankTipsPhote)
    MyGridView mgvBankTipsPhote;//银行四要素图片
    @Bind(R.id.tvNoBankTips)
    TextView tvNoBankTips;//无银行四要素图片
    @Bind(R.id.mgvMarriedPhote)
    MyGridView mgvMarriedPhote;//结婚证图片
    @Bind(R.id.tvNoMarried)
    TextView tvNoMarried;//无结婚证图片
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mgvFrontIdphote)
    MyGridView mgvFrontIdphote;//身份证正面图片
    @Bind(R.id.mgvJiaShiPhote)
    MyGridView mgvJiaShiPhote;//驾驶证图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which the platform enforces by
        // throwing; here it also precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_material);
        // Fills the @Bind fields through the generated binder; every view access below depends on
        // this running after setContentView.
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.buyermaterial));
        rxPermissions = new RxPermissions(this);
        permissionUtils = new PermissionUtils(this);
        // settingPermissionDialog offers, through clickListener, to open the app's system settings
        // page; tipDialog offers, through clickListener2, to repeat the permission request.
        settingPermissionDialog = new CommonDialog(this, getResources().getString(R.string.permission_camera_and_record), getResources().getString(R.string.permission_cancel), getResources().getString(R.string.permission_ok), clickListener);
        tipDialog = new CommonDialog(this, getResources().getString(R.string.permission_tip), getResources().getString(R.string.permission_tip_cancel), getResources().getString(R.string.permission_tip_ok), clickListener2);
        buycarmaterial = getIntent().getStringExtra("buycarmaterial");
        domain = SPUtil.getInstance().get("domain", "");
        path = new File(Environment.getExternalStorageDirectory(), "sale");
        //如果文件夹不存在，则创建文件夹
        if (!path.exists()) {
            path.mkdirs();
        }
        // Order matters: initadater creates the adapters that getdate passes to setPhoteInfoDate,
        // so swapping these two calls would call setData on null adapters and throw.
        initadater();
        getdate();
        setListener();
    }

    /**
     * Parses buycarmaterial, turns each element into a MediaInfo marked for viewing and appends it
     * to the list for its type code, then refreshes every grid and placeholder. Example:
     * [{"type":"11","url":"a.jpg"},{"type":"99","url":"b.jpg"}] puts one entry in photeinfo and
     * drops the second, because 99 matches no branch; an element without "type" is dropped the
     * same way. A JSONException ends the loop early, but entries already sorted stay and the
     * display calls below still run.
     */
    private void getdate() {
        if (!TextUtils.isEmpty(buycarmaterial)) {
            try {
                JSONArray jsonArray = new JSONArray(buycarmaterial);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String type = null;
                    String url = null;
                    MediaInfo info = new MediaInfo();
                    if (jo.has("type")) {
                        type = jo.getString("type");
                        info.setType(type);
                    }
                    if (jo.has("url")) {
                        url = jo.getString("url");
                        info.setUrl(url);
                    }
                    // Status and UI type are the same for every parsed item; the "common" UI type
                    // does not match the "upload" test in the video permission callback, so video
                    // items built here go to playback.
                    info.setStatus("query");
                    info.setDomian(domain);
                    info.setUiType("common");
                    // 类型（11代表购车人,13代表签字页,12代表客户知情,
                    // 18代表经销商门店,19代表经销商业务员,
                    // 28代表购车第三方视频）

                    if (!TextUtils.isEmpty(type)) {
                        // These are separate ifs rather than else-ifs, but a type string can equal
                        // only one code, so each item lands in at most one list; duplicate
                        // elements in the array are added twice.
                        if (type.equals("11")) {
                            photeinfo.add(info);
                        }
                        if (type.equals("13")) {
                            agreephoteinfo.add(info);
                        }
                        if (type.equals("12")) {
                            facesignphoteinfo.add(info);
                        }
                        if (type.equals("18")) {
                            sponsephoteinfo.add(info);
                        }
                        if (type.equals("19")) {
                            sponsorphoteinfo.add(info);
                        }
                        // Codes not named in the comment above map to the lists they fill: 50 and
                        // 51 to the front and back identity card lists, 53 to the driving licence,
                        // 54 to the bank pictures, 60 to the marriage certificate, 20 to the video
                        // list and 17 to the purchase list.
                        if (type.equals("50")) {
                            idfrontphoteinfo.add(info);
                        }
                        if (type.equals("51")) {
                            idbackphoteinfo.add(info);
                        }
                        if (type.equals("53")) {
                            jiashiphoteinfo.add(info);
                        }
                        if (type.equals("54")) {
                            bankTipsPhoteInfo.add(info);
                        }
                        if (type.equals("60")) {
                            marriedPhoteInfo.add(info);
                        }
                        if (type.equals("20")) {
                            videophoteinfo.add(info);
                        }
                        if (type.equals("17")) {
                            purchasephoteinfo.add(info);
                        }
                        if (type.equals("28")) {
                            purchaseMediainfo.add(info);//购车第三方视频
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs whether parsing succeeded, failed part way or was skipped, so each grid ends up
        // showing either its items or its placeholder.
        setPhoteInfoDate(bankTipsPhoteInfo, tvNoBankTips, mgvBankTipsPhote, bankTipsAdapter);//银行四要素图片
        setPhoteInfoDate(marriedPhoteInfo, tvNoMarried, mgvMarriedPhote, marriedAdapter);//结婚证图片
        setPhoteInfoDate(jiashiphoteinfo, tvNoJiaShi, mgvJiaShiPhote, jiaShiAdapter);//驾驶证
        setPhoteInfoDate(idbackphoteinfo, tvNoBackIdPhote, mgvBackIdphote, backIdadapter);//身份证反面
        setPhoteInfoDate(idfrontphoteinfo, tvNoFrontIdPhote, mgvFrontIdphote, frontIdadapter);//身份证正面
        setPhoteInfoDate(photeinfo, tvNoIdPhote, mgvPhote, adapter);//购车人图片
        setPhoteInfoDate(sponsephoteinfo, tvNoSponse, mgvSponsePhote, sponseadapter);//经销商门店图片
        setPhoteInfoDate(sponsorphoteinfo, tvNoSponsor, mgvSponsorPhote, sponsoradapter);//经销商业务员图片
        setPhoteInfoDate(agreephoteinfo, tvNoAgree, mgvAgreePhote, agreephoteadapter);//签字页图片
        setPhoteInfoDate(facesignphoteinfo, tvNoFaceSign, mgvFaceSignPhote, facesignphoteadapter);//客户知情图片
        setPhoteInfoDate(videophoteinfo, tvNoVideo, mgvVideoPhote, videophoteadapter);//购车视频
        // The purchase media and third-party video grids use their own methods, which do the same
        // toggle as setPhoteInfoDate but on fields instead of parameters.
        setPurchasePhoteInfoDate();//购车媒体
        setPurchaseMediaInfoDate();//购车第三方视频
    }

    //购车第三方视频赋值的方法
    private void setPurchaseMediaInfoDate() {
        if (purchaseMediainfo.isEmpty()) {
            tvNoPurchaseMedia.setVisibility(View.VISIBLE);
            mgvPurchaseMedia.setVisibility(View.GONE);
        } else {
            tvNoPurchaseMedia.setVisibility(View.GONE);
            mgvPurchaseMedia.setVisibility(View.VISIBLE);
        }
        // setData receives the same list object the adapter was constructed with in initadater.
        purchaseMediaadapter.setData(purchaseMediainfo);
    }

    //购车媒体赋值的方法
    private void setPurchasePhoteInfoDate() {
        if (purchasephoteinfo.isEmpty()) {
            tvNoPurchase.setVisibility(View.VISIBLE);
            mgvPurchasePhote.setVisibility(View.GONE);
        } else {
            tvNoPurchase.setVisibility(View.GONE);
            mgvPurchasePhote.setVisibility(View.VISIBLE);
        }
        purchasephoteadapter.setData(purchasephoteinfo);
    }


    /**
     * Shows the placeholder and hides the grid when list is empty, and the reverse otherwise, then
     * hands list to adapter; GONE rather than INVISIBLE means the hidden view takes no space.
     * adapter must be non-null, so this works only after initadater has run.
     */
    private void setPhoteInfoDate(List<MediaInfo> list, TextView tv, MyGridView mgv, ImageAdapter adapter) {
        if (list.isEmpty()) {
            tv.setVisibility(View.VISIBLE);
            mgv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.GONE);
            mgv.setVisibility(View.VISIBLE);
        }
        adapter.setData(list);
    }

    /**
     * The back view finishes the activity directly, without going through onBackPressed and its
     * video player check.
     */
    private void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds an ImageAdapter over each list and attaches it to its grid together with a
     * ListScroller. The ten picture grids open PhoteActivity, passing the tapped item's url under
     * "url"; the video grid stores the position and asks for permissions; the two purchase grids
     * get no click handler.
     */
    private void initadater() {
        frontIdadapter = new ImageAdapter(idfrontphoteinfo, this);//身份证正面
        mgvFrontIdphote.setAdapter(frontIdadapter);
        mgvFrontIdphote.setOnScrollListener(new ListScroller(this));
        mgvFrontIdphote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the grid backed by this same list, so it indexes the tapped
                // item; the local path shadows the File field of the same name.
                String path = idfrontphoteinfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        backIdadapter = new ImageAdapter(idbackphoteinfo, this);//身份证反面
        mgvBackIdphote.setAdapter(backIdadapter);
        mgvBackIdphote.setOnScrollListener(new ListScroller(this));
        mgvBackIdphote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = idbackphoteinfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        jiaShiAdapter = new ImageAdapter(jiashiphoteinfo, this);//驾驶证正副页
        mgvJiaShiPhote.setAdapter(jiaShiAdapter);
        mgvJiaShiPhote.setOnScrollListener(new ListScroller(this));
        mgvJiaShiPhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = jiashiphoteinfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        bankTipsAdapter = new ImageAdapter(bankTipsPhoteInfo, this);//银行四要素图片地址
        mgvBankTipsPhote.setAdapter(bankTipsAdapter);
        mgvBankTipsPhote.setOnScrollListener(new ListScroller(this));
        mgvBankTipsPhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = bankTipsPhoteInfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });
        marriedAdapter = new ImageAdapter(marriedPhoteInfo, this);//结婚证图片地址
        mgvMarriedPhote.setAdapter(marriedAdapter);
        mgvMarriedPhote.setOnScrollListener(new ListScroller(this));
        mgvMarriedPhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = marriedPhoteInfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });
        adapter = new ImageAdapter(photeinfo, this);//购车人
        mgvPhote.setAdapter(adapter);
        mgvPhote.setOnScrollListener(new ListScroller(this));
        mgvPhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photeinfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        agreephoteadapter = new ImageAdapter(agreephoteinfo, this);//签字页
        mgvAgreePhote.setAdapter(agreephoteadapter);
        mgvAgreePhote.setOnScrollListener(new ListScroller(this));
        mgvAgreePhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = agreephoteinfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        sponsoradapter = new ImageAdapter(sponsorphoteinfo, this);//经销商业务员
        mgvSponsorPhote.setAdapter(sponsoradapter);
        mgvSponsorPhote.setOnScrollListener(new ListScroller(this));
        mgvSponsorPhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = sponsorphoteinfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        sponseadapter = new ImageAdapter(sponsephoteinfo, this);//经销商门店
        mgvSponsePhote.setAdapter(sponseadapter);
        mgvSponsePhote.setOnScrollListener(new ListScroller(this));
        mgvSponsePhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = sponsephoteinfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        facesignphoteadapter = new ImageAdapter(facesignphoteinfo, this);//客户知情
        mgvFaceSignPhote.setAdapter(facesignphoteadapter);
        mgvFaceSignPhote.setOnScrollListener(new ListScroller(this));
        mgvFaceSignPhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = facesignphoteinfo.get(position).getUrl();
                Intent intent = new Intent(BuyerMaterialActivity.this, PhoteActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });


        videophoteadapter = new ImageAdapter(videophoteinfo, this);//购车视频
        mgvVideoPhote.setAdapter(videophoteadapter);
        mgvVideoPhote.setOnScrollListener(new ListScroller(this));
        mgvVideoPhote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The permission request answers asynchronously, so the position is kept in pp for
                // the callback to read.
                pp = position;
                getCameraAndRecordPermission();

            }
        });

        purchasephoteadapter = new ImageAdapter(purchasephoteinfo, this);//购车媒体
        mgvPurchasePhote.setAdapter(purchasephoteadapter);
        mgvPurchasePhote.setOnScrollListener(new ListScroller(this));

        purchaseMediaadapter = new ImageAdapter(purchaseMediainfo, this);//购车第三方视频
        mgvPurchaseMedia.setAdapter(purchaseMediaadapter);
        mgvPurchaseMedia.setOnScrollListener(new ListScroller(this));
    }


    /**
     * JZVideoPlayer.backPress returns true when a player consumes the key, for example by leaving
     * full-screen playback; only otherwise does the activity handle back and close.
     */
    @Override
    public void onBackPressed() {
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }


    /**
     * Confirm opens this app's details page in system settings, addressed by a package: URI built
     * from the package name; cancel does nothing.
     */
    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirm) {
            if (isConfirm) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    };

    /**
     * Confirm re-runs the permission request for the video item still held in pp; cancel leaves
     * things as they are.
     */
    private CommonDialog.ClickListener clickListener2 = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirm) {
            if (isConfirm) {
                getCameraAndRecordPermission();
            }

        }
    };

    /**
     * Requests audio and camera permission together; RxPermissions emits a single true only when
     * both are granted. On grant, the item at pp either starts recording, when its UI type is
     * "upload", or plays its url full screen. On refusal, the tip dialog is shown when
     * rejectPermission returns false for both permissions, and the settings dialog otherwise.
     */
    private void getCameraAndRecordPermission() {
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (videophoteinfo.get(pp).getUiType().equals("upload")) {
                                // Example: with path at /storage/x/sale and a clock reading of
                                // 12345, videoPath becomes /storage/x/sale/12345.mp4; request code
                                // 200 marks the recording result.
                                videoPath = path.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
                                Intent intent = new Intent(BuyerMaterialActivity.this, RecordVideoActivity.class);
                                intent.putExtra("video_path", videoPath);
                                startActivityForResult(intent, 200);
                            } else {
                                // This local path shadows the File field; the url goes to the
                                // full-screen player with an empty title.
                                String path = videophoteinfo.get(pp).getUrl();
                                JZVideoPlayerStandard.startFullscreen(BuyerMaterialActivity.this, JZVideoPlayerStandard.class, path, "");
                            }


                        } else {
                            if (!permissionUtils.rejectPermission(Manifest.permission.RECORD_AUDIO) && !permissionUtils.rejectPermission(Manifest.permission.CAMERA)) {
                                tipDialog.show();
                            } else {
                                settingPermissionDialog.show();
                            }
                        }
                    }
                });
    }
}
