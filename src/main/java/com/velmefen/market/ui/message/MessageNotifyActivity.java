/*
 * Lets the user switch new-message sound and vibration on or off. init reads both flags from
 * SPUtil, defaulting to false, and draws a checkbox icon for each. A tap on either icon flips the
 * in-memory flag, saves it under the same key and redraws the icon. The back container closes the
 * screen.
 */
package com.velmefen.market.ui.message;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.utils.SPUtil;

public class MessageNotifyActivity extends BaseActivity {

    private static final String VOICE = "voice";
    private static final String VIBRATE = "vibrate";

    @Bind(R.id.view_bar)
    View viewBar;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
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
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.iv_vibrate)
    ImageView ivVibrate;

    /**
     * These hold copies of the saved values. init overwrites them, so the initial false only
     * matters before init runs.
     */
    private boolean voice = false;
    private boolean vibrate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        tvTitle.setText(getResources().getString(R.string.new_message_notify));
        voice = SPUtil.getInstance().get(VOICE, false);
        vibrate = SPUtil.getInstance().get(VIBRATE, false);

        setInitImage(voice, ivVoice);
        setInitImage(vibrate, ivVibrate);
    }

    /**
     * Picks checkbox_on for true and checkbox_off for false, both for the first draw and after
     * each toggle.
     */
    private void setInitImage(boolean checked, ImageView iv) {
        if (checked) {
            iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.checkbox_on));
        } else {
            iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.checkbox_off));
        }
    }

    @OnClick({R.id.ll_back, R.id.iv_voice, R.id.iv_vibrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_voice:
                // Flips the flag and saves it so the next init reads the new value, then redraws
                // the icon.
                voice = voice ? false : true;
                SPUtil.getInstance().put(VOICE, voice);
                setInitImage(voice, ivVoice);
                break;
            case R.id.iv_vibrate:
                // The same toggle for vibration, stored under the "vibrate" key.
                vibrate = vibrate ? false : true;
                SPUtil.getInstance().put(VIBRATE, vibrate);
                setInitImage(vibrate, ivVibrate);
                break;
        }
    }
}
