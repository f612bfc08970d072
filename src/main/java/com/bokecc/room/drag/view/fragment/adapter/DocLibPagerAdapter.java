/*
 * Feeds a ViewPager with fragments from the list passed to the constructor. getCount is that
 * list's size and getItem returns the fragment at the same index, so the list order is the page
 * order and each page reuses the same fragment instance. getFragments hands back that list itself.
 */
package com.bokecc.room.drag.view.fragment.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bokecc.room.drag.view.fragment.ProgressDialogFragment;

import java.util.ArrayList;

/**
 * 文档Pager适配器
 */
public class DocLibPagerAdapter extends FragmentPagerAdapter {

    // 列表页面
    public ArrayList<ProgressDialogFragment> fragments;

    public ProgressDialogFragment currentFragment;

    public DocLibPagerAdapter(FragmentManager fragmentManager, ArrayList<ProgressDialogFragment> fragments){
        super(fragmentManager);
        this.fragments = fragments;
    }

    public ArrayList<ProgressDialogFragment> getFragments(){
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public ProgressDialogFragment getItem(int i) {
        return fragments.get(i);
    }

    public ProgressDialogFragment getCurrentFragment(){
        return currentFragment;
    }
}
