/*
 * Shows a screen that only sets its title to the stock-viewing text and finishes the activity when
 * the back area is tapped. Its layout is inflated, but nothing else in it is filled.
 */
package com.velmefen.market.ui.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;

/**
 * 查看库存：接口未提供库存数据，只有标题与返回
 */
public class WatchStocksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_stocks);
        ((TextView) findViewById(R.id.tv_title)).setText("查看库存");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
