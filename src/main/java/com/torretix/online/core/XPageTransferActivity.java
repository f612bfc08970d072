/*
 * Opens the page named by the routed pageName extra and passes the intent's extras on; the
 * activity finishes when the name is empty or no page is returned.
 */
package com.torretix.online.core;

import android.os.Bundle;

import com.therouter.TheRouter;
import com.therouter.router.Autowired;
import com.xuexiang.xutil.common.StringUtils;

public class XPageTransferActivity extends BaseActivity {
    @Autowired
    String pageName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before pageName is read, or the field stays null.
        TheRouter.inject(this);
        if (!StringUtils.isEmpty(pageName)) {
            Object fragment = openPage(pageName,getIntent().getExtras());
            if (fragment == null) {
                finish();
            }
        } else {
            finish();
        }
    }

}
