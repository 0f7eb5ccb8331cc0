/*
 * Lets the user enter or photograph a repayment bank card for one order, then starts card signing.
 * onCreate binds the views, builds the two permission dialogs, wires the listeners, fetches the
 * order's earlier binding and decides whether the submit button shows. A gallery or camera image
 * is compressed, Base64-encoded and posted for recognition, and the result fills the card-number
 * and bank fields. Every field change is cached per order through SPUtilCommon. Submitting sends a
 * signing request with identity data kept from loadBankBinding, then opens a web page or saves the
 * binding directly, and bus events reload data or button visibility.
 */
package com.velmefen.market.ui.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.BindBankSaveResponse;
import com.velmefen.market.support.bean.BindBindingResponse;
import com.velmefen.market.support.bean.ImagePhote;
import com.velmefen.market.support.bean.OcrBankResponse;
import com.velmefen.market.support.bean.SignResponse;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.event.RefleshBindBank;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.HttpManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.PopupUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.SPUtilCommon;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.ui.JSWebBindBankActivity;
import com.velmefen.market.ui.car.SimpleRxGalleryFinal;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetro.library.utils.CompRessUtil;
import com.ixdetro.library.utils.FileUtils;
import com.ixdetro.library.utils.ImageSelectorUtils;
import com.ixdetro.library.utils.ThreadManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定银行卡界面
 */
public class BindBankActivity extends BaseActivity {
    /**
     * These fields are injected by the generated ViewBinder when ButterKnife.bind runs in onCreate
     * and stay null before that call.
     */
    @Bind(R.id.tvBindCard)
    TextView tvBindCard;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.etBankNo)
    EditText etBankNo;
    @Bind(R.id.llBankNo)
    LinearLayout llBankNo;
    @Bind(R.id.etBank)
    EditText etBank;
    @Bind(R.id.llBank)
    LinearLayout llBank;
    @Bind(R.id.llCarame)
    LinearLayout llCarame;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * One flag serves both fields. It goes true on focus gain and false before any fill done by
     * code, so afterTextChanged then hides the companion layout.
     */
    private boolean isFocus;//控制输入性获得焦点
    /**
     * Comes from the "orderid" intent extra. It is used in the binding URL, in the save request,
     * and as part of the cache name "carinfo"+orderid.
     */
    private String orderid;
    /**
     * These hold the trimmed values read on submit, or cached values restored by fromDateToMemory.
     * These fields, not the EditText contents, go into the sign and save requests.
     */
    private String bank, bankNo;
    /**
     * name, idcardNo, bankMobile and customerId are filled only by a successful loadBankBinding
     * response and are sent unchanged by loadSign.
     */
    private String name;
    private String idcardNo;
    private String bankMobile;
    private String bankName;
    private String bankCardNo;
    private String customerId;
    private static final String SUBMIT = "bindCard/submit";
    private CommonDialog tipDialog;
    private CommonDialog settingPermissionDialog;
    private PermissionUtils permissionUtils;
    private RxPermissions rxPermissions;
    private static final int REQUEST_CODE = 17;//打开相册选择图片时传入的参数
    /**
     * Holds the photo for one upload. It is cleared before each new image and after every
     * recognition outcome, so a request carries a single entry.
     */
    private List<ImagePhote.PhotoListBean> list = new ArrayList<>();
    //请求参数
    private String photoList;
    private String type;
    /**
     * tags and types are parallel arrays: tags[i] is queried together with types[i], so both must
     * keep the same length.
     */
    private String[] tags = {SUBMIT};
    private String[] types = {"2"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcard);
        // Every line below touches bound views, so binding has to happen first.
        ButterKnife.bind(this);
        orderid = getIntent().getStringExtra("orderid");
        tvTitle.setText("绑定还款银行卡");
        rxPermissions = new RxPermissions(this);
        permissionUtils = new PermissionUtils(this);
        // settingPermissionDialog is shown when rejectPermission reports a refusal, and its
        // confirm opens the app settings page. tipDialog appears for other refusals, and its
        // confirm asks again.
        settingPermissionDialog = new CommonDialog(this,
                getResources().getString(R.string.permission_camera),
                getResources().getString(R.string.permission_cancel),
                getResources().getString(R.string.permission_ok),
                clickListener);
        tipDialog = new CommonDialog(this,
                getResources().getString(R.string.permission_tip),
                getResources().getString(R.string.permission_tip_cancel),
                getResources().getString(R.string.permission_tip_ok),
                clickListener2);
        setListener();

        loadBankBinding();//加载上次的绑定情况

        //控制 绑定银行卡按钮的显示
        initControlView();
    }

    /**
     * 控制 绑定银行卡按钮的显示
     */
    private void initControlView() {
        // The submit button is visible only when a control row exists for tag "bindCard/submit"
        // with type "2". A null row hides it. This also reruns after a login event.
        for (int i = 0; i < tags.length; i++) {
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i]);
            switch (tags[i]) {
                //绑定银行卡按钮 是否显示
                case SUBMIT:
                    if (buttonControl == null) {
                        tvBindCard.setVisibility(View.GONE);
                    } else {
                        tvBindCard.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * 加载绑定的信息
     */
    private void loadBankBinding() {
        showKProgress();
        // Sends a GET to bankbinding/<orderid>. File.separator is "/" on Android, so it serves as
        // the URL path separator.
        HttpManager.loadForGet(WebApi.bankbinding + File.separator + orderid, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                dismissKProgress();
                //String s - jsonobject
                BindBindingResponse bindBindingResponse = JSON.parseObject(s, BindBindingResponse.class);
                // Success is decided by matching errcode against the string resource
                // error_code_success, which is the same test every request in this class uses.
                if (bindBindingResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    // Cleared before setText, so afterTextChanged hides the clear layouts. The
                    // same callback also writes the loaded values into the per-order cache.
                    isFocus = false;
                    bankName = bindBindingResponse.getData().getBankName();
                    name = bindBindingResponse.getData().getName();
                    idcardNo = bindBindingResponse.getData().getIdCard();
                    bankMobile = bindBindingResponse.getData().getMobile();
                    bankCardNo = bindBindingResponse.getData().getBankCardNo();
                    customerId = String.valueOf(bindBindingResponse.getData().getCustomerId());

                    if (!TextUtils.isEmpty(bankName)) {
                        etBank.setText(bankName);
                        // Puts the cursor after the inserted text.
                        etBank.setSelection(bankName.length());
                    }
                    if (!TextUtils.isEmpty(bankCardNo)) {
                        etBankNo.setText(bankCardNo);
                        etBankNo.setSelection(bankCardNo.length());
                    }
                } else {
                    ToastUtil.showErrorMsg(bindBindingResponse, s);
                }
            }

            @Override
            public void onFailure(String s) {
                // A network failure only hides the progress dialog; the fields keep whatever they
                // held.
                dismissKProgress();
            }
        });
    }

    /**
     * Restores bank and bankNo from the cache "carinfo"+orderid, which afterTextChanged writes. An
     * empty cached value leaves its field untouched. It runs when a RefleshBindBank event finds
     * isBind true.
     */
    private void fromDateToMemory() {
        bank = (String) SPUtilCommon.get(this, "carinfo" + orderid, "bank", "");
        if (!TextUtils.isEmpty(bank)) {
            isFocus = false;
            etBank.setText(bank);
            etBank.setSelection(bank.length());
        }
        bankNo = (String) SPUtilCommon.get(this, "carinfo" + orderid, "bankNo", "");
        if (!TextUtils.isEmpty(bankNo)) {
            isFocus = false;
            etBankNo.setText(bankNo);
            etBankNo.setSelection(bankNo.length());
        }
    }

    /**
     * type is stored in a field because getCameraPermission takes no argument and must hand it to
     * openByCrop once the permission result arrives. The gallery branch passes it directly.
     */
    private void showdialog(final String type) {
        this.type = type;
        PopupUtil.showCameraPop(this, new PopupUtil.CameraListener() {
            @Override
            public void selectPhote() {
                //选择照片
                ImageSelectorUtils.openPhoto(BindBankActivity.this, REQUEST_CODE, false, 1, type, "");
            }

            @Override
            public void openCrop() {
                //拍照
                getCameraPermission();

            }
        });
    }

    private void getCameraPermission() {
        // When permission is granted, the camera opens. When it is refused and rejectPermission
        // returns true, the settings dialog shows; otherwise the tip dialog shows, and its confirm
        // calls this method again.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            openByCrop(type);
                        } else {
                            if (permissionUtils.rejectPermission(Manifest.permission.CAMERA)) {
                                settingPermissionDialog.show();
                            } else {
                                tipDialog.show();
                            }
                        }
                    }
                });
    }

    private void openByCrop(final String type) {
        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {

            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                // A null uri ends the flow without showing anything.
                if (uri != null) {
                    String pathStr = uri.toString();
                    if (pathStr.length() > 7) {
                        final String pathEnd = pathStr.substring(7);
                        // Posted with runOnUiThread so the progress dialog is shown on the main
                        // thread, whichever thread delivers the crop result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTextKProgress("银行卡识别中");
                            }
                        });
                        CompRessUtil.getInstance().compressPic(BindBankActivity.this,
                                pathEnd, type, new CompRessUtil.ComPressListener() {
                                    @Override
                                    public void onSuccess(File result) {
                                        // Drops any earlier photo so the upload carries only this
                                        // one.
                                        if (list != null && list.size() > 0) {
                                            list.clear();
                                        }
                                        String path = result.getAbsolutePath();
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        // Decodes the compressed file, recompresses the bitmap and
                                        // Base64-encodes it. Every image is sent with side "face".
                                        String encodedImageData = FileUtils.bitmapToBase64(FileUtils.compressBmpToQuenty(bitmap));
                                        ImagePhote.PhotoListBean photoListBean = new ImagePhote.PhotoListBean();
                                        photoListBean.setImg(encodedImageData);
                                        photoListBean.setSide("face");
                                        list.add(photoListBean);
                                        // DisableCircularReferenceDetect makes fastjson write each
                                        // object in full instead of writing reference markers.
                                        photoList = JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect);
                                        uploadBarkCard(photoList);
                                    }
                                });

                    }
                }
            }

            // Cancel and error finish silently, which is consistent because no progress dialog has
            // been shown on this path yet.
            @Override
            public void onCropCancel() {
            }

            @Override
            public void onCropError(@NonNull String errorMessage) {
            }


            // Supplies the activity the gallery helper uses to launch the camera and cropper.
            // Their results come back through onActivityResult, which forwards them to the helper.
            @Override
            @NonNull
            public Activity getSimpleActivity() {
                return BindBankActivity.this;
            }
        }).openCamera(this);
    }

    /**
     * Posts the JSON photo list as form field photoList to bank_card. Every outcome hides the
     * progress dialog the caller showed and clears list. A non-success code, null data or a
     * network failure all show the same recognition-failed popup.
     */
    private void uploadBarkCard(final String photoList) {
        Map<String, String> params = new HashMap<>();
        params.put("photoList", photoList);
        HttpManager.loadForPost(WebApi.bank_card, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                dismissKProgress();
                OcrBankResponse ocrBankResponse = JSON.parseObject(s, OcrBankResponse.class);
                if (ocrBankResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    OcrBankResponse.DataBean dataBean = ocrBankResponse.getData();
                    if (dataBean == null) {
                        showNotidentify("银行卡识别失败", "请再识别一次银行卡");
                        if (list != null && list.size() > 0) {
                            list.clear();
                        }
                        return;
                    }
                    // Reset before the fields are filled, so their clear layouts stay hidden and
                    // the recognized values get cached through afterTextChanged.
                    isFocus = false;
                    String cardNum = dataBean.getCard_num();
                    // This local shadows the field bankName, so the value kept from
                    // loadBankBinding is not replaced.
                    String bankName = dataBean.getBankName();
                    if (!TextUtils.isEmpty(cardNum)) {
                        etBankNo.setText(cardNum);
                        etBankNo.setSelection(cardNum.length());
                    }
                    if (!TextUtils.isEmpty(bankName)) {
                        etBank.setText(bankName);
                        etBank.setSelection(bankName.length());
                    }
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                } else {
                    showNotidentify("银行卡识别失败", "请再识别一次银行卡");
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                dismissKProgress();
                showNotidentify("银行卡识别失败", "请再识别一次银行卡");
                if (list != null && list.size() > 0) {
                    list.clear();
                }
            }
        });
    }

    private void showNotidentify(final String text, final String message) {
        // Opens a centered popup from detail_tips. tvTips shows the title, tvErrorMessage shows
        // the detail, and tvReInput becomes a button that only dismisses the popup.
        PopupUtil.showInCenter(this, R.layout.detail_tips, new PopupUtil.ShowListener() {
            @Override
            public void onShow(View view, final PopupWindow popupWindow) {
                TextView tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
                TextView tvReInput = view.findViewById(R.id.tvReInput);
                TextView tvTips = view.findViewById(R.id.tvTips);
                tvTips.setText(text);
                tvErrorMessage.setText(message);
                tvReInput.setText("知道了");
                tvReInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        }, true, 50);
    }

    private void setListener() {
        // Closes the soft keyboard before finishing so it does not stay open over the previous
        // screen.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(BindBankActivity.this);
                finish();
            }
        });
        setTextListener(etBankNo, llBankNo);
        setTextListener(etBank, llBank);
        // Checks the trimmed card number first and then the bank name, stopping with a toast at
        // the first empty one. loadSign runs only when both are present.
        tvBindCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.closeKeybord(BindBankActivity.this);
                bankNo = etBankNo.getText().toString().trim();
                bank = etBank.getText().toString().trim();
                if (TextUtils.isEmpty(bankNo)) {
                    ToastUtil.showText("银行卡不能为空");
                    return;
                }
                if ((TextUtils.isEmpty(bank))) {
                    ToastUtil.showText("开户行不能为空");
                    return;
                }
                loadSign();//去签约验证
            }
        });

        llCarame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "25" is passed on as the image type to the gallery picker and to the compression
                // helper.
                showdialog("25");
            }
        });
    }

    /**
     * Posts the identity details from loadBankBinding plus the card number typed now. A success
     * with non-empty data opens JSWebBindBankActivity on that URL. Errcode "8888" calls
     * bankBindingSave instead. Any other code shows the server error, and a success with empty
     * data only hides the progress dialog.
     */
    private void loadSign() {
        showKProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customerId", customerId);
        hashMap.put("name", name);
        hashMap.put("idcardNo", idcardNo);
        hashMap.put("bankCardNo", bankNo);
        hashMap.put("bankMobile", bankMobile);

        HttpManager.loadForPost(WebApi.sign, this, hashMap, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                dismissKProgress();
                //String s - jsonobject
                SignResponse signResponse = JSON.parseObject(s, SignResponse.class);
                if (signResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    String data = signResponse.getData();
                    if (!TextUtils.isEmpty(data)) {
                        Intent intent = new Intent(BindBankActivity.this, JSWebBindBankActivity.class);
                        intent.putExtra("link_url", data);//访问H5地址
                        intent.putExtra("bankCardNo", bankNo);//银行卡号
                        intent.putExtra("title", "银行卡认证");
                        intent.putExtra("bankName", bank);
                        intent.putExtra("no", orderid);
                        startActivity(intent);
                    }
                } else if (signResponse.getErrcode().equals("8888")) {
                    bankBindingSave();
                } else {
                    ToastUtil.showErrorMsg(signResponse, s);
                }
            }

            @Override
            public void onFailure(String s) {
                dismissKProgress();
            }
        });
    }

    /**
     * Posts the order number, bank name and card number to bankbinding, the same path
     * loadBankBinding reads with GET plus the order id. Success only shows a toast and the screen
     * stays open.
     */
    private void bankBindingSave() {
        showKProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("no", orderid);
        hashMap.put("bankName", bank);
        hashMap.put("bankCardNo", bankNo);

        HttpManager.loadForPost(WebApi.bankbinding, this, hashMap, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                dismissKProgress();
                //String s - jsonobject
                BindBankSaveResponse bindBindingResponse = JSON.parseObject(s, BindBankSaveResponse.class);
                if (bindBindingResponse.getErrcode().equals(getString(R.string.error_code_success))) {
                    ToastUtil.showText("该银行卡已绑定成功，无需再绑定");
                } else {
                    ToastUtil.showErrorMsg(bindBindingResponse, s);
                }
            }

            @Override
            public void onFailure(String s) {
                dismissKProgress();
            }
        });

    }

    /**
     * Each field gets three behaviors that share its companion layout: focus shows the layout,
     * text changes show or hide it, and clicking it empties the field.
     */
    private void setTextListener(EditText et, LinearLayout layout) {
        //edittext的焦点变化监听
        addOnFocusChangeListener(et, layout);
        //edittext的输入变化监听
        addTextChange(et, layout);
        //layout的监听
        addClickListener(et, layout);
    }

    private void addClickListener(final EditText et, LinearLayout layout) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers afterTextChanged, which caches an empty value and
                // hides the layout.
                et.setText("");
            }
        });
    }

    private void addTextChange(final EditText et, final LinearLayout layout) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //缓存用户输入内容的设计
                if (et == etBank) {
                    // Every change, whether typed or set by code, is written under "bank" or
                    // "bankNo" in the cache "carinfo"+orderid. fromDateToMemory reads these
                    // entries back.
                    SPUtilCommon.put(BindBankActivity.this, "carinfo" + orderid, "bank", s.toString());
                }
                if (et == etBankNo) {
                    SPUtilCommon.put(BindBankActivity.this, "carinfo" + orderid, "bankNo", s.toString());
                }
                DebugLog.i("lcb", "isFocus===" + isFocus);
                // The layout is visible only while a field is focused and non-empty. For example,
                // focusing and then deleting the last character hides it, and text set while
                // isFocus is false also hides it.
                if (isFocus) {
                    if (s.length() > 0) {
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addOnFocusChangeListener(EditText et, final LinearLayout layout) {

        // Because isFocus is shared, its value reflects whichever field's focus listener ran last.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isFocus = true;
                    layout.setVisibility(View.VISIBLE);
                } else {
                    isFocus = false;
                    layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code REQUEST_CAMERA and request code 69 are forwarded to SimpleRxGalleryFinal,
        // which then calls the crop listener set in openByCrop. REQUEST_CODE is the gallery pick
        // started in showdialog.
        switch (requestCode) {
            case SimpleRxGalleryFinal.REQUEST_CAMERA:
            case 69:
                SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
                break;
            case REQUEST_CODE:
                // Null data means the picker returned nothing, so there is no progress dialog and
                // no upload.
                if (data != null) {
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    showTextKProgress("银行卡识别中");
                    // Decoding and encoding run on a ThreadManager worker, so uploadBarkCard
                    // starts from that thread. Only the first selected path is used.
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            List<String> paths = (List<String>) data.getSerializableExtra("select_result");
                            String path = paths.get(0);
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            String encodedImageData = FileUtils.bitmapToBase64(FileUtils.compressBmpToQuenty(bitmap));
                            ImagePhote.PhotoListBean photoListBean = new ImagePhote.PhotoListBean();
                            photoListBean.setImg(encodedImageData);
                            photoListBean.setSide("face");
                            list.add(photoListBean);
                            photoList = JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect);
                            uploadBarkCard(photoList);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Initialized with the instance, so it is already non-null when onCreate hands it to the
     * dialog. Confirm opens this app's system details page through a package: URI, and cancel does
     * nothing.
     */
    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirm) {
            if (isConfirm) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    };

    /**
     * Confirm asks for the camera permission again, which can lead back to either dialog.
     */
    private CommonDialog.ClickListener clickListener2 = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirm) {
            if (isConfirm) {
                getCameraPermission();
            }
        }
    };

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // On RefleshBindBank, a true isBind flag in the per-order cache refills the fields from
        // cached input; otherwise the binding is fetched again from the server.
        if (event instanceof RefleshBindBank) {
            boolean isBind = (boolean) SPUtilCommon.get(this, "carinfo" + orderid, "isBind", false);
            if (isBind) {
                fromDateToMemory();
            } else {
                loadBankBinding();
            }
        }

        // After login, button visibility is always recomputed. The binding is reloaded only when
        // the event's class name equals this activity, and the stored topActivity is then reset to
        // empty.
        if (event instanceof EventLoginSuccess) {
            //控制 绑定银行卡按钮的显示
            initControlView();
            EventLoginSuccess eventLoginSuccess = (EventLoginSuccess) event;
            String topActivity = eventLoginSuccess.getClassName();
            if (this.getClass().getName().equals(topActivity)) {
                loadBankBinding();
                SPUtil.getInstance().put("topActivity", "");
            }
        }
    }
}
