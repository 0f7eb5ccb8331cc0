/*
 * Builds the home screen: a title bar, a banner area with indicator bars, and a grid of menu
 * entries that each open another screen. onCreateView inflates the layout, binds the views through
 * the generated binder and calls init. init sizes the banner area and creates the grid adapter,
 * and setMenu then fills that adapter. setMenu reads one ButtonControl row per tag from DBManager
 * and turns each row it finds into a HomeMenu whose id is the tag's index; the message tag instead
 * decides whether the top-bar message button is shown. onItemClick maps that id back to an
 * activity, and a login-success event reruns setMenu.
 */
package com.velmefen.market.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmefen.market.R;
import com.velmefen.market.support.adapter.MyCommonAdapter;
import com.velmefen.market.support.base.BaseFragment;
import com.velmefen.market.support.bean.BannerResponse;
import com.velmefen.market.support.bean.HomeMenu;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.DensityUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.view.CycleView;
import com.velmefen.market.support.view.MyGridView;
import com.velmefen.market.ui.customer.AddCustomerActivity;
import com.velmefen.market.ui.customer.MyCustomerActivity;
import com.velmefen.market.ui.customer.ShopCustomerActivity;
import com.velmefen.market.ui.info.CustomerInfoActivity;
import com.velmefen.market.ui.message.MessageActivity;
import com.velmefen.market.ui.order.OrderManageActivity;
import com.velmefen.market.ui.stock.WatchStocksActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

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
    @Bind(R.id.cv_banner)
    CycleView cvBanner;
    @Bind(R.id.tv_notify_message)
    TextView tvNotifyMessage;
    @Bind(R.id.gridView)
    MyGridView gridView;
    @Bind(R.id.rl_banner)
    RelativeLayout rlBanner;
    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    @Bind(R.id.iv_banner_default)
    ImageView ivBannerDefault;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Indexed by tag position in setMenu, so entry i is the icon for tags[i]; index 0 is never
     * read there, because the message tag takes the branch that only toggles the top-bar button.
     */
    private int[] imgs = {0, R.mipmap.create_client, R.mipmap.my_client, R.mipmap.shop_client, R.mipmap.order_manager, R.mipmap.stock_manager, R.mipmap.stock_manager};
    private String[] names = {"消息", "新建客户", "我的客户", "门店客户", "订单管理", "库存查看"};
    private int screenWidth;//屏幕宽度
    /**
     * Created in init and refilled by setMenu, so setMenu must not run before init.
     */
    private MyCommonAdapter myMenuAdapter;
    private List<BannerResponse.DataBean> bannerList = new ArrayList<>();
    private List<HomeMenu> menuList = new ArrayList<>();


    /**
     * tags and types are parallel arrays read together in setMenu. Each position is also the menu
     * id matched against MESSAGE to CUSTOMER_DETAIL in onItemClick, so reordering one means
     * reordering the others and the constants too.
     */
    public String[] tags = {
            "message", "addCustomer", "myCustomer", "shopCustomer",
            "orders", "stocks", "customerDetail"};
    /**
     * Each value is passed together with the matching tag as the second key of queryControlButton.
     */
    public String[] types = {"1", "1", "1", "1", "1", "1", "1"};

    /**
     * These must equal the tags entries exactly, since setMenu switches on tags[i] and a tag
     * without a matching case adds nothing.
     */
    private static final String STR_MESSAGE = "message";
    private static final String STR_ADD_CUSTOMER = "addCustomer";
    private static final String STR_MY_CUSTOMER = "myCustomer";
    private static final String STR_SHOP_CUSTOMER = "shopCustomer";
    private static final String STR_ORDERS = "orders";
    private static final String STR_STOCKS = "stocks";
    private static final String STR_CUSTOMER_DETAIL = "customerDetail";

    /**
     * Menu ids are tag indices, not grid positions.
     */
    private static final int MESSAGE = 0;
    private static final int ADD_CUSTOMER = 1;
    private static final int MY_CUSTOMER = 2;
    private static final int SHOP_CUSTOMER = 3;
    private static final int ORDER_MANAGE = 4;
    private static final int WATCH_STOCKS = 5;
    /**
     * CUSTOMER_DETAIL (6) is the id given to the customerDetail entry, which opens
     * CustomerInfoActivity.
     */
    private static final int CUSTOMER_DETAIL = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before init, which reads the bound views immediately.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void loadData() {

    }

    private void init() {
        llBack.setVisibility(View.GONE);
        ivRightSecond.setImageResource(R.mipmap.message);
        // The title is the stored depName value, with an empty string as the default.
        tvTitle.setText(SPUtil.getInstance().get("depName", ""));

        //根据屏幕大小设置合适大小轮播图大小
        screenWidth = DensityUtil.getScreenWidth();
        // The banner height is 43% of the screen width: a 1080 px wide screen gives 1080 × 0.43 =
        // 464.4, truncated to 464 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.43));
        rlBanner.setLayoutParams(layoutParams);

        // Each cell shows the entry's name and icon resource; the adapter starts empty and
        // receives its list in setMenu.
        myMenuAdapter = new MyCommonAdapter<HomeMenu>(getActivity(), R.layout.item_gridivew_homefragment) {
            @Override
            public void setItemView(MyCommonAdapter.MyViewHolder myViewHolder, HomeMenu item, int pos) {
                TextView tvName = myViewHolder.getView(R.id.tv_name);
                ImageView iv = myViewHolder.getView(R.id.iv_img);
                tvName.setText(item.getName());
                iv.setImageResource(item.getRes());
            }
        };
        gridView.setAdapter(myMenuAdapter);
        gridView.setOnItemClickListener(this);
        // setDefaultBanner has to follow the screenWidth assignment above, or the placeholder
        // height would compute as 0.
        setDefaultBanner();
        setMenu();
    }

    private void setMenu() {
        menuList.clear();
        for (int i = 0; i < tags.length; i++) {
            // A null result means there is no control row for this tag and type, which hides that
            // entry.
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i], types[i]);
            switch (tags[i]) {
                case STR_MESSAGE:
                    if(buttonControl == null){
                        llRightSecond.setVisibility(View.GONE);
                    }else{
                        llRightSecond.setVisibility(View.VISIBLE);
                    }
                    break;
                case STR_ADD_CUSTOMER:
                case STR_MY_CUSTOMER:
                case STR_SHOP_CUSTOMER:
                case STR_ORDERS:
                case STR_STOCKS:
                case STR_CUSTOMER_DETAIL:
                    if (buttonControl != null) {
                        // The id is the tag index i, not the list position, so hidden entries
                        // leave gaps: without addCustomer, myCustomer sits at position 0 with id
                        // 2.
                        HomeMenu menu = new HomeMenu(i,buttonControl.getName(),imgs[i]);

                        menuList.add(menu);
                    }
                    break;
            }
        }
        // With three or fewer visible entries the grid switches to two columns; more entries set
        // it back to the layout's three.
        if (menuList.size() <= 3) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(3);
        }
        // The same list object is cleared and refilled on every call rather than replaced.
        myMenuAdapter.setData(menuList);
    }

    //放一张默认图片
    private void setDefaultBanner() {
        // The placeholder height scales by 995 × 0.75 over a 1080 base: for a 720 px screen, 720 ×
        // 995 × 0.75 / 1080 = 497.5, truncated to 497 px. The width fills the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 995D * 0.75 / 1080));
        ivBannerDefault.setLayoutParams(layoutParams);
    }

    //模拟数据获取轮播图数据
    private void loadBannerData() {
        BannerResponse.DataBean dataBean = new BannerResponse.DataBean(R.mipmap.my_client);
        BannerResponse.DataBean dataBean2 = new BannerResponse.DataBean(R.mipmap.my_client);
        bannerList.add(dataBean);
        bannerList.add(dataBean2);
        setBanner();
        addIndicator();
    }

    private void setBanner() {
        // The callback turns each item's id into a drawable and moves the indicator highlight
        // whenever the page changes.
        cvBanner.setImageResources(bannerList, new CycleView.CallBack<BannerResponse.DataBean>() {
            @Override
            public void displayImage(BannerResponse.DataBean item, ImageView imageView) {
                // getId is used as a drawable resource id, matching the mipmap ids the items are
                // built from.
                imageView.setImageDrawable(getResources().getDrawable(item.getId()));
            }

            @Override
            public void onImageClick(BannerResponse.DataBean item, View view) {

            }

            @Override
            public void onPositionChanged(int position) {
                setIndicator(position);
            }
        });
        cvBanner.startAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (cvBanner != null) {
            cvBanner.stopAutoPlay();
        }
    }

    //页面不可见的时候停止自动轮播
    @Override
    public void onStop() {
        super.onStop();
        // The null check covers callbacks that arrive after unbind has cleared the field.
        if (cvBanner != null) {
            cvBanner.stopAutoPlay();
        }
    }

    //页面可见时开始自动轮播
    @Override
    public void onResume() {
        super.onResume();
        if (cvBanner != null) {
            cvBanner.startAutoPlay();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // The position is only used to fetch the entry; the switch runs on its stored tag index,
        // because positions shift when entries are hidden.
        switch (menuList.get(position).getId()) {
            case MESSAGE:
                break;
            case ADD_CUSTOMER:
                intent = new Intent(getActivity(), AddCustomerActivity.class);
                break;
            case MY_CUSTOMER:
                intent = new Intent(getActivity(), MyCustomerActivity.class);
                break;
            case SHOP_CUSTOMER:
                intent = new Intent(getActivity(), ShopCustomerActivity.class);
                break;
            case ORDER_MANAGE:
                intent = new Intent(getActivity(), OrderManageActivity.class);
                break;
            case WATCH_STOCKS:
                intent = new Intent(getActivity(), WatchStocksActivity.class);
                break;
            case CUSTOMER_DETAIL:
                intent = new Intent(getActivity(), CustomerInfoActivity.class);
                break;
        }
        getActivity().startActivity(intent);
    }

    @OnClick({R.id.ll_back, R.id.ll_right_second})
    public void onViewClicked(View view) {
        // Only the message container opens a screen; a click on ll_back matches no case and does
        // nothing, and init hides that container anyway.
        switch (view.getId()) {
            case R.id.ll_right_second:
                getActivity().startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    //添加指示器
    private void addIndicator() {
        // Adds one 10×3 dp bar with 2 dp side margins per banner item, appended to whatever
        // llIndicator already holds; the first bar starts in the accent color before any page
        // change.
        for (int i = 0; i < bannerList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_indicator, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(10), DensityUtil.dp2px(3));
            layoutParams.rightMargin = DensityUtil.dp2px(2);
            layoutParams.leftMargin = DensityUtil.dp2px(2);
            //default the first index is selected
            if (i == 0) {
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            llIndicator.addView(view, layoutParams);
        }
    }

    //改变指示器
    private void setIndicator(int pos) {
        // Walks every child bar, giving the one at pos the primary color and resetting the rest,
        // so it relies on there being exactly one bar per banner page.
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            View view = llIndicator.getChildAt(i);
            if (i == pos) {
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            } else {
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.normal_text_color_black));
            }
        }
    }

    //刷新页面按钮
    @Override
    public void onEventMianThread(Object event) {
        // A successful login reruns setMenu, which rereads the control rows and rebuilds both the
        // grid and the message button's visibility.
        super.onEventMianThread(event);
        if (event instanceof EventLoginSuccess) {
            setMenu();
        }
    }
}
