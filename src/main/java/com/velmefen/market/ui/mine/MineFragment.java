/*
 * Shows the account screen: it fills a header with the stored user's name, a masked phone and a
 * department and role line, and shows or hides the operator, help and about-us rows according to
 * button-control records from the local database. Tapping one of those rows or the setting row
 * starts a separate activity. Views are bound in onCreateView before init reads them, init runs
 * again when a login-success event arrives, and the bindings are released in onDestroyView.
 */
package com.velmefen.market.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseFragment;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.AboutUsActivity;
import com.velmefen.market.ui.authphone.AuthPhoneActivity;
import com.velmefen.market.ui.help.HelpActivity;
import com.velmefen.market.ui.setting.SettingActivity;

public class MineFragment extends BaseFragment {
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
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.iv_operator)
    ImageView ivOperator;
    @Bind(R.id.tv_operator)
    TextView tvOperator;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.rl_operator)
    RelativeLayout rlOperator;
    @Bind(R.id.iv_help)
    ImageView ivHelp;
    @Bind(R.id.rl_help)
    RelativeLayout rlHelp;
    @Bind(R.id.iv_about_us)
    ImageView ivAboutUs;
    @Bind(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.tv_help_title)
    TextView tvHelpTitle;
    @Bind(R.id.tv_about_us_title)
    TextView tvAboutUsTitle;

    /**
     * Paired by index with types: entry i of both arrays is the key pair passed to
     * queryControlButton, so the two must stay the same length.
     */
    private String[] tags = {ABOUT_US,HELP,OPERATOR};
    private String[] types = {"1","1","1"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must come before init, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Empty, because every value this screen shows is filled in by init.
     */
    @Override
    public void loadData() {

    }

    private static final String OPERATOR = "operator";
    private static final String HELP = "help";
    private static final String ABOUT_US = "aboutUs";

    private void init() {
        llBack.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.mine_title));
        ivHead.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.head_pic));
        tvName.setText(SPUtil.getInstance().get("username",""));
        String phone = SPUtil.getInstance().get("mobile","");
        // mask the middle four digits of the phone number
        if (phone.length() >= 7) {
            // For 13812345678 this gives 138 + **** + 5678, so 138****5678; a seven-character
            // value such as 1234567 becomes 123****, and anything shorter is shown unchanged.
            phone = phone.substring(0,3) + "****" + phone.substring(7);
        }
        tvPhone.setText(phone);
        // With both keys unset the text is just " | ".
        tvInfo.setText(SPUtil.getInstance().get("depName","") +" | " +SPUtil.getInstance().get("roleName",""));
        for (int i = 0;i < tags.length; i++) {
            // A null result means there is no control record for that tag and type, and setView
            // then hides the row.
            ButtonControl buttonControl = DBManager.getInstance().queryControlButton(tags[i],types[i]);
            switch (tags[i]) {
                case ABOUT_US:
                    setView(buttonControl,rlAboutUs,tvAboutUsTitle);
                    break;
                case HELP:
                    setView(buttonControl,rlHelp,tvHelpTitle);
                    break;
                case OPERATOR:
                    setView(buttonControl,rlOperator,tvOperator);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class has torn down, so no view references
        // outlive the layout.
        ButterKnife.unbind(this);
    }

    /**
     * All four rows share this handler through the binder's debounced listeners, and the view id
     * picks which activity to start.
     */
    @OnClick({R.id.rl_operator, R.id.rl_help, R.id.rl_about_us,R.id.rl_setting})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_operator:
                intent = new Intent(getActivity(),AuthPhoneActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_help:
                intent = new Intent(getActivity(),HelpActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_about_us:
                intent = new Intent(getActivity(),AboutUsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_setting:
                intent = new Intent(getActivity(),SettingActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the row to VISIBLE and uses the record's name as its title, or sets it to GONE when
     * there is no record. Setting VISIBLE explicitly lets a re-run of init after login bring back
     * a row hidden earlier.
     */
    private void setView(ButtonControl buttonControl,RelativeLayout rl,TextView tv) {
        if(buttonControl == null) {
            rl.setVisibility(View.GONE);
        } else {
            rl.setVisibility(View.VISIBLE);
            tv.setText(buttonControl.getName());
        }
    }

    /**
     * A login-success event re-runs init so the name, phone, info line and row visibility reflect
     * the newly stored account; other events reach only the base handler.
     */
    @Override public void onEventMianThread(Object event) {
        super.onEventMianThread(event);
        if(event instanceof EventLoginSuccess) {
            init();
        }
    }
}
