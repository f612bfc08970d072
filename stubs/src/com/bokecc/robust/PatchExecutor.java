/* Stand-in for Meituan Robust hot-fix (com.bokecc.robust, a renamed copy of com.meituan.robust), not served by the registry: only the members this app calls. It loads no patch. */
package com.bokecc.robust;

import android.content.Context;

import java.util.List;

/**
 * Runs one patch pass on its own thread: fetches the list, checks each patch, and reports it as
 * not applied, since this stand-in loads no patch code.
 */
public class PatchExecutor extends Thread {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean present = patchManipulate.ensurePatchExist(patch) && patchManipulate.verifyPatch(context, patch);
                if (robustCallBack != null) {
                    robustCallBack.logNotify("patch " + patch.getName() + (present ? " found, not loaded" : " missing"), "PatchExecutor.run");
                    robustCallBack.onPatchApplied(false, patch);
                }
            }
        } catch (Throwable t) {
            if (robustCallBack != null) {
                robustCallBack.exceptionNotify(t, "PatchExecutor.run");
            }
        }
    }
}
