/* Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: only the members this app calls. */
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** @param all whether every requested permission was granted */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /** @param never whether some permission was denied for good ("don't ask again") */
    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
