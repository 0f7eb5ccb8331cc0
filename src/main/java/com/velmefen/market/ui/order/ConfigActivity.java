/*
 * Shows a vehicle's configuration as a list with pinned section headers. onCreate binds the views
 * and creates the adapter. It then parses the JSON string from the "config" intent extra into a
 * flat list of header and item beans and hands that list to the adapter. Tapping the back view
 * finishes the activity.
 */
package com.velmefen.market.ui.order;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.adapter.CarConfigAdapter;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.ConfigBean;

import java.util.ArrayList;
import java.util.List;

import library.PinnedSectionListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆配置
 */
public class ConfigActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;

    @Bind(R.id.lvConfig)
    PinnedSectionListView lvConfig;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    private CarConfigAdapter adapter;

    private String config;

    private List<ConfigBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        getWindow().setBackgroundDrawableResource(R.color.white);
        // Binding must follow setContentView, and tvTitle, llBack and lvConfig can only be used
        // after it.
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.car_config));

        config = getIntent().getStringExtra("config");

        initAdapter();

        setListener();

        // Any exception that escapes parsing is printed and swallowed, so the screen still opens.
        try {
            setConfigDate();
            adapter.setData(mList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置
     */
    private void setConfigDate() {
        // Expects an array of groups, each with a "name" and a "list" of entries that carry "name"
        // and "value". Each group becomes one bean of kind 1, followed by one kind-2 bean per
        // entry. So [{name:A, list:[x, y]}] yields A, x, y in that order.
        try {
            //车配置信息
            JSONArray configJsonArray = new JSONArray(config);
            for (int i = 0; i < configJsonArray.length(); i++) {
                JSONObject jo = configJsonArray.getJSONObject(i);
                JSONArray jsonArray1 = jo.getJSONArray("list");

                ConfigBean bean = new ConfigBean(
                        1,//为section时
                        jo.getString("name"));
                mList.add(bean);
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jo1 = jsonArray1.getJSONObject(j);
                    ConfigBean bean1 = new ConfigBean(
                            2,//非section时，设置为item
                            jo1.getString("name"),//标题
                            jo1.getString("value")//内容
                    );
                    mList.add(bean1);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops parsing but keeps the beans already added to mList.
            e.printStackTrace();
        }

    }

    private void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter() {
        adapter = new CarConfigAdapter(this);
        lvConfig.setAdapter(adapter);
    }
}
