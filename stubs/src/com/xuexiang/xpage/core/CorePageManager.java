/* Stand-in for XPage (com.xuexiang.xpage), not served by the registry: only the members this app calls. */
package com.xuexiang.xpage.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.model.PageInfo;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Turns a page name into a fragment of the class registered under it and shows it in a hosting
 * activity, with a back stack entry per page.
 */
public final class CorePageManager {

    private static final String TAG = "XPage";
    public static final String KEY_PAGE_NAME = "xpage.page_name";
    public static final String KEY_PAGE_CLASS = "xpage.page_class";
    public static final String KEY_PAGE_ARGS = "xpage.page_args";
    public static final String KEY_PAGE_ANIM = "xpage.page_anim";
    public static final String KEY_REQUEST_CODE = "xpage.request_code";
    public static final String KEY_REQUESTER_TAG = "xpage.requester_tag";

    private static int sTagCounter = 0;

    private CorePageManager() {
    }

    /**
     * The fragment class for a page name: the registered class, else the fallback class (a page
     * opened by class whose name is not registered).
     */
    static Class<?> resolvePageClass(String pageName, Class<?> fallback) {
        PageInfo info = PageConfig.getInstance().findPage(pageName);
        if (info != null) {
            try {
                return Class.forName(info.getClassPath());
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "page class not found: " + info.getClassPath(), e);
                return null;
            }
        }
        if (fallback == null) {
            Log.e(TAG, "page not registered: " + pageName);
        }
        return fallback;
    }

    /**
     * Intent that starts an activity hosting the page.
     */
    public static Intent buildIntent(Context context, Class<? extends XPageActivity> activityClazz,
                                     String pageName, Class<?> pageClazz, Bundle args, CoreAnim anim) {
        Intent intent = new Intent(context, activityClazz != null ? activityClazz : PageConfig.getInstance().getContainActivityClazz());
        intent.putExtra(KEY_PAGE_NAME, pageName);
        if (pageClazz != null) {
            intent.putExtra(KEY_PAGE_CLASS, pageClazz.getName());
        }
        if (args != null) {
            intent.putExtra(KEY_PAGE_ARGS, args);
        }
        if (anim != null) {
            intent.putExtra(KEY_PAGE_ANIM, anim.name());
        }
        return intent;
    }

    /**
     * Creates the page's fragment and adds it to the container, hiding the current page.
     *
     * @return the fragment, or null when no class stands under the name
     */
    public static XPageFragment openPage(FragmentActivity activity, int containerId, String pageName, Class<?> fallback,
                                         Bundle args, CoreAnim anim, boolean addToBackStack,
                                         XPageFragment requester, int requestCode) {
        Class<?> clazz = resolvePageClass(pageName, fallback);
        if (clazz == null) {
            return null;
        }
        XPageFragment fragment;
        try {
            fragment = (XPageFragment) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create page " + pageName + " (" + clazz.getName() + ")", e);
            return null;
        }
        PageInfo info = PageConfig.getInstance().findPage(pageName);
        Bundle bundle = new Bundle();
        if (info != null) {
            putDefaultParams(bundle, info.getParams());
        }
        if (args != null) {
            bundle.putAll(args);
        }
        bundle.putString(KEY_PAGE_NAME, pageName);
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        if (requester != null && requestCode > 0) {
            bundle.putString(KEY_REQUESTER_TAG, requester.getTag());
        }
        fragment.setArguments(bundle);
        if (anim == null) {
            anim = info != null ? info.getAnim() : PageConfig.getPageInfo(clazz).getAnim();
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (anim != null && anim != CoreAnim.none) {
            int[] a = anim.getAnims();
            ft.setCustomAnimations(a[0], a[1], a[2], a[3]);
        }
        Fragment current = topPage(fm);
        String tag = pageName + "#" + (++sTagCounter);
        if (current != null) {
            if (addToBackStack) {
                ft.hide(current);
            } else {
                ft.remove(current);
            }
        }
        ft.add(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * The page on top: the fragment of the last back stack entry, else the last shown page.
     */
    public static XPageFragment topPage(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
            if (f instanceof XPageFragment) {
                return (XPageFragment) f;
            }
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof XPageFragment && !f.isHidden()) {
                return (XPageFragment) f;
            }
        }
        return null;
    }

    private static void putDefaultParams(Bundle bundle, String params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.isEmpty()) {
                    bundle.putString(key, json.optString(key));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "bad page params: " + params);
        }
    }
}
