/*
 * Feeds a ViewPager with fragments from a list that setList replaces. getItemId and
 * getItemPosition together keep pages for fragments still in the list after a replace, and drop
 * pages for removed ones.
 */
package com.velmefen.market.support.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Fragment适配器，setList后重新显示新的列表
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list = new ArrayList<>();

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<Fragment> list) {
        // 复制一份，调用方之后改动自己的列表不会影响页数
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 以Fragment本身区分页面，列表顺序变化时不会取到旧位置上的Fragment
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id, so a fragment that moved is found
        // again rather than the one formerly at that index.
        return System.identityHashCode(list.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = list.indexOf(object);
        // POSITION_NONE tells the ViewPager to remove a page whose fragment is no longer listed;
        // otherwise its new index is returned.
        return index < 0 ? POSITION_NONE : index;
    }
}
