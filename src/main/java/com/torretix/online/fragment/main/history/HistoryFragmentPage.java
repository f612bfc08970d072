/*
 * Exposes the inherited history screen as an XPage page with no transition animation. One shared
 * instance lives in a static field, which onDestroy clears so the next getInstance call builds a
 * fresh page. initLoad binds the list adapter and starts both data requests.
 */
package com.torretix.online.fragment.main.history;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

@Page(anim = CoreAnim.none, name = "HistoryFragment")
public class HistoryFragmentPage extends HistoryFragment {

    private static HistoryFragmentPage historyFragment;

    public static HistoryFragmentPage getInstance() {
        if (historyFragment == null) {
            historyFragment = new HistoryFragmentPage();
        }
        return historyFragment;
    }

    public void initLoad() {
        // Returns early when the list view is absent or already has an adapter. Only the first
        // call after the view exists binds the adapter and fetches data.
        if (getRc() == null || getRc().getAdapter() != null) return;
        getRc().setAdapter(getDA());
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
