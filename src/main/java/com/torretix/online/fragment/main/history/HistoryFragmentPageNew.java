/*
 * Exposes the inherited history screen as an XPage page with no transition animation. One shared
 * instance lives in a static field, which onDestroy clears so the next getInstance call builds a
 * fresh page. initLoad reloads both data sets on each call.
 */
package com.torretix.online.fragment.main.history;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * 历史记录
 *
 */
@Page(anim = CoreAnim.none, name = "HistoryFragmentNew")
public class HistoryFragmentPageNew extends HistoryFragmentNew {

    private static HistoryFragmentPageNew historyFragment;

    public static HistoryFragmentPageNew getInstance() {
        if (historyFragment == null) {
            historyFragment = new HistoryFragmentPageNew();
        }
        return historyFragment;
    }

    public void initLoad() {
        // Unlike HistoryFragmentPage.initLoad, only the adapter binding is guarded here. Both
        // requests still go out on every call, even when the list view is missing.
        if (getRc() != null && getRc().getAdapter() == null) {
            getRc().setAdapter(getDA());
        }
        getVm().getHttpData();
        getVm().getStudyRaceData();
    }

    @Override
    public void initList() {

    }

    @Override
    public void initOther() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        historyFragment = null;
    }
}
