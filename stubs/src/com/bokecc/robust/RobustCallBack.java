/* Stand-in for Meituan Robust hot-fix (com.bokecc.robust, a renamed copy of com.meituan.robust), not served by the registry: only the members this app calls. It loads no patch. */
package com.bokecc.robust;

import java.util.List;

/**
 * What a patch run reports.
 */
public interface RobustCallBack {

    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
