/*
 * Keeps the fragment registered with the default EventBus from onViewCreated to onDestroyView, and
 * calls loadData from onActivityCreated, after the view exists.
 */
package com.velmefen.market.support.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：视图存在期间注册 EventBus（子类的事件处理会用到绑定的控件），视图建好后调用 loadData。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus register throws for a class with no @Subscribe method. The base Object handler
        // gives every subclass one, and handlers run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // 子类在 super.onDestroyView() 之后才解绑控件
        EventBus.getDefault().unregister(this);
        // Unregistering before super means no event reaches the handlers once teardown of the view
        // begins.
        super.onDestroyView();
    }

    /**
     * 加载数据，视图创建完成后调用
     */
    public abstract void loadData();

    /**
     * 接收所有事件，子类覆写并先调用 super
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMianThread(Object event) {
    }
}
