package com.torretix.online.fragment.main.home;

import android.net.Uri;
import android.text.TextUtils;

import com.torretix.online.bean.model.Banner;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * 首页 for sites whose config has special_lesson_allow == 1: the same home page, whose banners
 * for a special (campaign) curriculum, links carrying a specialId, open that curriculum's page.
 * MainActivity casts the home tab to HomeFragment, so this page is one.
 */
@Page(name = "首页 HomeFragment", anim = CoreAnim.none)
public class HomeSpecialFragment extends HomeFragment {

    public static HomeSpecialFragment getInstance() {
        if (!(homeFragment instanceof HomeSpecialFragment)) {
            homeFragment = new HomeSpecialFragment();
        }
        return (HomeSpecialFragment) homeFragment;
    }

    @Override
    protected void openBanner(Banner banner) {
        String specialId = getSpecialId(banner.getUrl());
        if (TextUtils.isEmpty(specialId)) {
            super.openBanner(banner);
        } else {
            openNewPage(SpecialCurriculumDetailFragment.class, "specialId", specialId);
        }
    }

    private static String getSpecialId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter("specialId");
        } catch (Exception e) {
            return null;
        }
    }
}
