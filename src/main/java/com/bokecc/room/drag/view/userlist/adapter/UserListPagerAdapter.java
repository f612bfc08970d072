/*
 * Serves a fixed list of user-list views as ViewPager pages and uses each view itself as the page
 * key. instantiateItem adds the view and returns it, and isViewFromObject compares by identity.
 * destroyItem only detaches the view, which stays in pages so it can be added again.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bokecc.room.drag.view.userlist.fragment.BaseUserListView;

import java.util.ArrayList;

public class UserListPagerAdapter extends PagerAdapter {
    public ArrayList<BaseUserListView> pages;

    public UserListPagerAdapter(ArrayList<BaseUserListView> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

}
