/* Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: only the members this app calls. */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Checks and requests runtime permissions. A request from a FragmentActivity goes through a
 * headless fragment; MANAGE_EXTERNAL_STORAGE counts as the storage permissions before Android 11.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(@NonNull Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(@NonNull Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        FragmentActivity activity = findActivity(context);
        List<String> runtime = new ArrayList<>();
        for (String p : denied) {
            runtime.addAll(runtimeOf(p));
        }
        if (activity == null || runtime.isEmpty() || activity.isFinishing()) {
            report(callback, denied, false);
            return;
        }
        PermissionFragment.request(activity, runtime.toArray(new String[0]), () -> {
            List<String> still = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(context, p)) {
                    still.add(p);
                }
            }
            boolean never = false;
            for (String p : still) {
                for (String r : runtimeOf(p)) {
                    if (!activity.shouldShowRequestPermissionRationale(r)) {
                        never = true;
                    }
                }
            }
            report(callback, still, never);
        });
    }

    private void report(OnPermissionCallback callback, List<String> denied, boolean never) {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    /** The runtime permissions that stand for a permission on this Android version. */
    private static List<String> runtimeOf(String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and later this stub maps MANAGE_EXTERNAL_STORAGE to no runtime
                // permission, so request reports it as denied without asking the user.
                // XXPermissions instead opens the all-files-access settings page and checks the
                // result when the user comes back.
                return Collections.emptyList();
            }
            return Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return Collections.singletonList(permission);
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isGranted(@NonNull Context context, String... permissions) {
        for (String p : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    return false;
                }
                continue;
            }
            for (String r : runtimeOf(p)) {
                if (ContextCompat.checkSelfPermission(context, r) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isGranted(@NonNull Context context, List<String> permissions) {
        return isGranted(context, permissions.toArray(new String[0]));
    }

    /** Opens the settings page where the user can grant the permissions by hand. */
    public static void startPermissionActivity(@NonNull Context context) {
        startPermissionActivity(context, Collections.emptyList());
    }

    public static void startPermissionActivity(@NonNull Context context, List<String> permissions) {
        Intent intent;
        if (permissions != null && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPermissionActivity(@NonNull Activity activity, List<String> permissions) {
        startPermissionActivity((Context) activity, permissions);
    }
}
