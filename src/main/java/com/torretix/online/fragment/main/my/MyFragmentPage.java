/*
 * Makes the "my" tab a routable page kept as one shared instance, which redraws its views on
 * resume while a student is logged in, or on demand.
 */
package com.torretix.online.fragment.main.my;

import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

@Page(name = "MyFragmentPage", anim = CoreAnim.none)
public class MyFragmentPage extends MyFragment {
    private static MyFragmentPage myFragment;

    public static MyFragmentPage getInstance() {
        if (myFragment == null) {
            myFragment = new MyFragmentPage();
        }
        return myFragment;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the cache makes the next getInstance build a new fragment rather than return
        // this destroyed one.
        myFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // With no logged-in student the views are left unchanged.
            if(SettingUtils.getLoginStudent() != null) {
                initViews();
            }
        }
    }

    public void reloadStudent() {
        initViews();
    }
}
