/*
 * Shows the about screen. It fills the title, shows the version name from APKVersionCodeUtils
 * after a version prefix, and finishes the activity when the back area is tapped, returning to the
 * previous screen in the back stack.
 */
package com.velmefen.market.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.utils.APKVersionCodeUtils;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + APKVersionCodeUtils.getVersionName(this));
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
