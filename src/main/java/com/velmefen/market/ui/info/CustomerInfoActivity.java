/*
 * Shows one customer's record screen: a pager with a follow-record page and a detail page, a call
 * button, and a popup menu for SMS, a new schedule and handing the customer to someone else. Rows
 * from DBManager decide which tabs, pages, menu items and buttons appear, and they are read again
 * when a login-success event arrives. Customer id, phone, name and operate auth come from the
 * launching intent and are handed to both fragments. Calls and SMS first request runtime
 * permissions and show a dialog if they are denied. The follow-record fragment reports through
 * viewFinish when its view exists, and the new-schedule item uses those views to open its
 * add-record panel.
 */
package com.velmefen.market.ui.info;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyFragmentPagerAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.CarTypeData;
import com.velmefen.market.support.bean.CustomerBean;
import com.velmefen.market.support.bean.Dictionary;
import com.velmefen.market.support.bean.MenuPopupWindowBean;
import com.velmefen.market.support.event.EventAlterCustomerName;
import com.velmefen.market.support.event.EventIsShow;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.help.LoadType;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.KeyBoardUtil;
import com.velmefen.market.support.utils.PermissionUtils;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.ToastUtil;
import com.velmefen.market.support.view.CommonDialog;
import com.velmefen.market.support.view.MenuPopupWindow;
import com.velmefen.market.support.view.MyViewPager;
import com.velmefen.market.ui.salesman.ChooseSalesmanActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import library.PullToRefreshPinnedSectionListView;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the fragment's finish listener so that viewFinish is called once the follow-record
 * fragment has built its view.
 */
public class CustomerInfoActivity extends BaseActivity implements FollowRecordFragment.OnCreateViewFinishListener {

    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right_second)
    ImageView ivRightSecond;
    @Bind(R.id.ll_right_second)
    LinearLayout llRightSecond;
    @Bind(R.id.iv_right_first)
    ImageView ivRightFirst;
    @Bind(R.id.ll_right_first)
    LinearLayout llRightFirst;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_follow_data)
    TextView tvFollowData;
    @Bind(R.id.tv_detail_info)
    TextView tvDetailInfo;
    @Bind(R.id.view_pager)
    MyViewPager viewPager;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.view)
    View view;

    /**
     * When the activity has an intent, init overwrites this with the CustomerId extra, which
     * defaults to 0 if the extra is missing.
     */
    private int customerId = -1;//初始化一个值

    private String phoneNumber;
    private String customerName;
    /**
     * 0 lets the new-schedule item open the add-record panel, and 1 shows a no-permission toast;
     * any other value does neither.
     */
    private int operateAuth = 0;

    private MyFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * The adapter and initControlView share this list; initControlView clears and refills it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Both fragments are created once with the activity, so a rebuild of fragmentList adds the
     * same instances again.
     */
    private FollowRecordFragment followRecordFragment = new FollowRecordFragment();

    private DetailInfoFragment detailInfoFragment = new DetailInfoFragment();

    private MenuPopupWindow popupMenu;

    private LinearLayout llAddRecord;
    private LinearLayout llNoData;

    private PullToRefreshPinnedSectionListView stListView;

    /**
     * Set true when this activity opens the add-record panel, and overwritten by every EventIsShow
     * event it receives.
     */
    private boolean isLlAddRecordShow = false;

    /**
     * Holds CALL_PHONE or SEND_SMS so that tipDialog knows which request to repeat; 0 repeats
     * nothing.
     */
    private int retryRequest = 0;

    private PermissionUtils permissionUtils;
    private RxPermissions rxPermissions;

    private CommonDialog settingPermissionDialog;
    private CommonDialog tipDialog;

    private static final int CALL_PHONE = 1;
    private static final int SEND_SMS = 2;


    /**
     * Indexed by menu item id: 0 is SMS, 1 is a new schedule and 2 is transfer.
     */
    private int[] icons = {R.mipmap.sms, R.mipmap.task, R.mipmap.assign};
    private String[] texts = {"短信联系", "新建日程", "移交他人"};
    private List<MenuPopupWindowBean> list = new ArrayList<>();

    private static final String CONTACT_LOG = "contactLog";
    private static final String DETAIL = "detail";
    private static final String ADD_LOG = "addLog";
    private static final String MOVE = "move";
    private static final String PHONE = "phone";
    private static final String SMS = "sms";

    /**
     * tags, types and activityNames are parallel arrays; index i of each one forms a single
     * DBManager query.
     */
    private String[] tags = {CONTACT_LOG, DETAIL, ADD_LOG, MOVE, PHONE, SMS};
    private String[] types = {"2", "2", "2", "2", "2", "2"};
    private String[] activityNames = {"customerDetail", "customerDetail", "customerDetail", "customerDetail", "customerDetail", "customerDetail"};

    private boolean isShowFollowData = true;
    private boolean isShowDetailInfo = true;

    private List<CarTypeData.DataBean> carList;

    private List<Dictionary> likeCarTypeList = new ArrayList<>();

    private List<CustomerBean> allotCustomerList = new ArrayList<>();

    /**
     * For each tag, a null ButtonControl hides the feature, and a non-null one shows it and
     * supplies its label. The tags are visited in array order, so the follow page is added before
     * the detail page, and the menu fills in the order new schedule, transfer, SMS. For example,
     * if only the DETAIL row exists, fragmentList is just [detailInfoFragment] at index 0.
     */
    private void initControlView() {

        // Clearing first keeps a second call, made after login, from adding pages or menu items
        // twice.
        fragmentList.clear();
        list.clear();

        for (int i = 0; i < tags.length; i++) {

            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i], activityNames[i]);

            switch (tags[i]) {

                case CONTACT_LOG:
                    if (buttonControl != null) {
                        fragmentList.add(followRecordFragment);
                        isShowFollowData = true;
                        tvFollowData.setText(buttonControl.getName());
                        tvFollowData.setVisibility(View.VISIBLE);
                    } else {
                        isShowFollowData = false;
                        tvFollowData.setVisibility(View.GONE);
                    }
                    break;
                case DETAIL:
                    if (buttonControl != null) {
                        fragmentList.add(detailInfoFragment);
                        isShowDetailInfo = true;
                        tvDetailInfo.setText(buttonControl.getName());
                        tvDetailInfo.setVisibility(View.VISIBLE);
                    } else {
                        isShowDetailInfo = false;
                        tvDetailInfo.setVisibility(View.GONE);
                    }
                    break;
                case ADD_LOG:
                    if (buttonControl != null) {
                        // Id 1 selects icons[1] and is the id that the onItemClick handler treats
                        // as new schedule.
                        MenuPopupWindowBean bean = new MenuPopupWindowBean(1, icons[1], buttonControl.getName());
                        list.add(bean);
                    }
                    break;
                case MOVE:
                    if (buttonControl != null) {
                        MenuPopupWindowBean bean = new MenuPopupWindowBean(2, icons[2], buttonControl.getName());
                        list.add(bean);
                    }
                    break;
                case PHONE:
                    if (buttonControl == null) {
                        llRightFirst.setVisibility(View.GONE);
                    } else {
                        llRightFirst.setVisibility(View.VISIBLE);
                    }
                    break;
                case SMS:
                    if (buttonControl != null) {
                        MenuPopupWindowBean bean = new MenuPopupWindowBean(0, icons[0], buttonControl.getName());
                        list.add(bean);
                    }
                    break;

            }

        }

        // With no permitted menu items, the more button is hidden so it cannot open an empty
        // popup.
        if (list.size() == 0) {
            llRightSecond.setVisibility(View.GONE);
        } else {
            llRightSecond.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        ButterKnife.bind(this);
        // This status bar setup uses viewBar and view, so it must come after ButterKnife.bind.
        initImmersionBar();
        setStatusBarHeight(viewBar);
        setStatusBarHeight(view);
        setStatusBarBlackFont();

        init();
    }


    private void init() {

        // This must run before the adapter is built so that fragmentList already holds the
        // permitted pages.
        initControlView();

        tvTitle.setText("客户资料");
        ivRightSecond.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.more_blue));
        ivLeft.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.back_blue));
        ivRightFirst.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.call));
        llRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        permissionUtils = new PermissionUtils(this);

        rxPermissions = new RxPermissions(this);
        // Both dialogs are built once and reused by every denied permission request.
        settingPermissionDialog = new CommonDialog(this, getResources().getString(R.string.permission_common), getResources().getString(R.string.permission_cancel), getResources().getString(R.string.permission_ok), settingClickListener);
        tipDialog = new CommonDialog(this, getResources().getString(R.string.permission_tip), getResources().getString(R.string.permission_tip_cancel), getResources().getString(R.string.permission_tip_ok), tipClickListener);

        // The follow tab starts out selected, matching page 0 below.
        tvFollowData.setSelected(true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (getIntent() != null) {
            // Missing extras become 0 for ints and null for strings, and a null or empty name
            // leaves the default title in place.
            customerId = getIntent().getIntExtra("CustomerId", 0);
            phoneNumber = getIntent().getStringExtra("CustomerPhone");
            customerName = getIntent().getStringExtra("CustomerName");

            if (!TextUtils.isEmpty(customerName)) {
                tvTitle.setText(customerName);
            }

            operateAuth = getIntent().getIntExtra("operateAuth", 0);

            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));


            // The transfer screen receives a one-element list that holds only this customer.
            allotCustomerList.add(new CustomerBean(customerId, customerName));
        }


        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());


        fragmentPagerAdapter.setList(fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);

        viewPager.setCurrentItem(0, false);
        // The offscreen limit equals the page count, so with two pages the ViewPager keeps both
        // fragments instead of destroying the page that is not shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // The listener is set here so that viewFinish can capture the follow-record views once the
        // fragment builds them.
        followRecordFragment.setFinishListener(this);

        followRecordFragment.setCustomerId(customerId);
        followRecordFragment.setkProgressHUD(kProgressHUD);
        detailInfoFragment.setCustomerId(customerId);
        detailInfoFragment.setkProgressHUD(kProgressHUD);
        detailInfoFragment.setOperateAuth(operateAuth);

        initPopupMenu();

    }

    @OnClick({R.id.tv_follow_data, R.id.tv_detail_info, R.id.ll_back, R.id.ll_right_second, R.id.iv_right_first})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow_data:

                // Taps on a tab whose feature is hidden are ignored.
                if (isShowFollowData) {
                    setTabSelect(tvFollowData, tvDetailInfo);
                    viewPager.setCurrentItem(0, false);
                }
                break;
            case R.id.tv_detail_info:

                if (isShowDetailInfo) {

                    setTabSelect(tvDetailInfo, tvFollowData);

                    // The detail page's index depends on whether the follow page exists: if size
                    // is 1, detail is alone at index 0, and if size is 2, it follows the follow
                    // page at index 1.
                    if (fragmentList.size() == 1) {
                        viewPager.setCurrentItem(0, false);
                    } else if (fragmentList.size() == 2) {
                        viewPager.setCurrentItem(1, false);
                    }


                }


                break;
            case R.id.ll_back:
                // The keyboard is closed before finishing.
                KeyBoardUtil.closeKeybord(this);
                finish();
                break;
            case R.id.ll_right_second:
                showPopupMenu(view);
                break;
            case R.id.iv_right_first:

                getCallPermission();

                break;
        }
    }

    private void setTabSelect(TextView selectedTab, TextView otherTab) {
        selectedTab.setSelected(true);
        otherTab.setSelected(false);
    }

    public void initPopupMenu() {

        // The popup gets the same list object that initControlView fills, and the login handler
        // later passes the rebuilt list through updateList.
        popupMenu = new MenuPopupWindow(this, list);

        popupMenu.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Adapter adapter = parent.getAdapter();

                MenuPopupWindowBean menuItem = (MenuPopupWindowBean) adapter.getItem(position);

                // The popup is dismissed only while the activity is not finishing.
                if (!isFinishing()) {
                    popupMenu.dismiss();
                }

                // New schedule switches to the follow page, then swaps the record list for the
                // add-record panel. That only happens when viewFinish has captured the views and
                // the panel is not already open.
                if (menuItem.getId() == 1) {
                    setTabSelect(tvFollowData, tvDetailInfo);
                    viewPager.setCurrentItem(0, false);

                    if (stListView != null && llAddRecord != null && !isLlAddRecordShow) {

                        if (operateAuth == 0) {
                            isLlAddRecordShow = true;

                            // This event tells other subscribers, such as the follow fragment,
                            // that the panel is now open.
                            EventBus.getDefault().post(new EventIsShow(isLlAddRecordShow));

                            // The hide animation is attached before the list goes GONE, so the
                            // list animates out while the panel animates in.
                            stListView.setAnimation(AnimationUtils.loadAnimation(CustomerInfoActivity.this, R.anim.bottom_to_top_hide));

                            stListView.setVisibility(View.GONE);
                            llAddRecord.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);

                            llAddRecord.setAnimation(AnimationUtils.loadAnimation(CustomerInfoActivity.this, R.anim.bottom_to_top_show));
                        } else if (operateAuth == 1) {

                            ToastUtil.showText("抱歉，您无权限操作");

                        }
                    }
                } else if (menuItem.getId() == 0) {
                    getSendSMSPermission();
                } else if (menuItem.getId() == 2) {
                    Intent intent = new Intent(CustomerInfoActivity.this, ChooseSalesmanActivity.class);
                    // The single-customer list is passed as a Serializable extra under the key
                    // customers.
                    intent.putExtra("customers", (Serializable) allotCustomerList);
                    startActivity(intent);
                }
            }
        });

        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the dim applied in showPopupMenu.
                popupMenu.backgroundAlpha(1f);
            }
        });

    }

    private void showPopupMenu(View view) {
        popupMenu.showPopupWindow(view);
        // The window behind the popup is dimmed to 0.7, and the dismiss listener sets it back to
        // 1.
        popupMenu.backgroundAlpha(0.7f);
    }

    @Override
    public void viewFinish() {
        // If the fragment has no view yet, the fields stay null and the new-schedule item does
        // nothing.
        if (followRecordFragment.getView() != null) {
            stListView = followRecordFragment.getView().findViewById(R.id.st_listView);
            llAddRecord = followRecordFragment.getView().findViewById(R.id.ll_add_record);
            llNoData = followRecordFragment.getView().findViewById(R.id.ll_no_date);
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);

        if (object instanceof EventIsShow) {
            EventIsShow eventIsShow = (EventIsShow) object;
            // This keeps the flag in line with the fragment, for example after the add-record
            // panel is closed there.
            isLlAddRecordShow = eventIsShow.isShow();
        }

        if (object instanceof EventLoginSuccess) {

            // After a login, permissions may have changed, so the tabs and menu are rebuilt and
            // handed again to the adapter and the popup.
            initControlView();

            fragmentPagerAdapter.setList(fragmentList);
            popupMenu.updateList(list);

            EventLoginSuccess loginSuccess = (EventLoginSuccess) object;
            String topActivity = loginSuccess.getClassName();
            // Data is reloaded only if the event names this activity as the top one. The stored
            // topActivity is then cleared so the reload happens just once.
            if (getClass().getName().equals(topActivity)) {
                followRecordFragment.loadFollowRecordData(LoadType.Refresh);
                detailInfoFragment.getCustomerDetail();

                SPUtil.getInstance().put("topActivity", "");
            }

        }

        if (object instanceof EventAlterCustomerName) {

            EventAlterCustomerName name = (EventAlterCustomerName) object;
            // The title follows a name change made elsewhere.
            tvTitle.setText(name.getName());

        }

    }

    private CommonDialog.ClickListener settingClickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean confirmed) {
            if (confirmed) {
                //跳转本程序的设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI opens this app's own details page in system settings.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    };

    private CommonDialog.ClickListener tipClickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean confirmed) {
            if (confirmed) {

                // The request recorded in retryRequest is repeated; if it is 0, confirming does
                // nothing.
                switch (retryRequest) {
                    case CALL_PHONE:
                        getCallPermission();
                        break;
                    case SEND_SMS:
                        getSendSMSPermission();
                        break;
                }

            }
        }
    };

    /**
     * RxPermissions emits one Boolean that is true only if both permissions are granted.
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    private void getCallPermission() {
        rxPermissions
                .request(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                startActivity(dialIntent);
                            } else {
                                ToastUtil.showText(getResources().getString(R.string.customer_info_phone_null));
                            }
                        } else {
                            // At least one permission is denied
                            if (permissionUtils.rejectPermission(Manifest.permission.CALL_PHONE)) {

                                settingPermissionDialog.show();

                            } else {
                                retryRequest = CALL_PHONE;

                                tipDialog.show();

                            }
                        }
                    }
                });
    }

    /**
     * Works like getCallPermission, but for SEND_SMS only, and opens an smsto: compose screen for
     * the customer's number.
     */
    private void getSendSMSPermission() {
        rxPermissions
                .request(android.Manifest.permission.SEND_SMS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                                startActivity(intent);
                            } else {
                                ToastUtil.showText(getResources().getString(R.string.customer_info_phone_null));
                            }
                        } else {
                            // At least one permission is denied
                            if (permissionUtils.rejectPermission(Manifest.permission.SEND_SMS)) {

                                settingPermissionDialog.show();

                            } else {
                                // SEND_SMS is recorded so that tipClickListener repeats this
                                // request and not the call request.
                                retryRequest = SEND_SMS;

                                tipDialog.show();

                            }
                        }
                    }
                });
    }


}
