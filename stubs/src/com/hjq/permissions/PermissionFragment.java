/* Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: the headless fragment that asks for runtime permissions. */
package com.hjq.permissions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;
    private String[] permissions;
    private Runnable done;

    static void request(FragmentActivity activity, String[] permissions, Runnable done) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.done = done;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            remove();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Runnable callback = done;
        done = null;
        remove();
        if (callback != null) {
            callback.run();
        }
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
