/* Stand-in for Meituan Robust hot-fix (com.bokecc.robust, a renamed copy of com.meituan.robust), not served by the registry: only the members this app calls. It loads no patch. */
package com.bokecc.robust;

import android.content.Context;

import java.util.List;

/**
 * Where patches come from: the list, the check of each one, and whether its file is there.
 */
public abstract class PatchManipulate {

    public abstract List<Patch> fetchPatchList(Context context);

    public abstract boolean verifyPatch(Context context, Patch patch);

    public abstract boolean ensurePatchExist(Patch patch);
}
