/* Stand-in for XPage (com.xuexiang.xpage), not served by the registry: only the members this app calls. */
package com.xuexiang.xpage.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;

import java.io.Serializable;

/**
 * How to open a page: its name, arguments, animation, back stack, new window and request code.
 */
public class PageOption {

    private final String mPageName;
    private final Class<?> mPageClazz;
    private final Bundle mBundle = new Bundle();
    private CoreAnim mAnim;
    private boolean mAddToBackStack = true;
    private boolean mNewActivity = false;
    private Class<? extends XPageActivity> mContainActivityClazz;
    private int mRequestCode = -1;

    public PageOption(String pageName) {
        mPageName = pageName;
        mPageClazz = null;
    }

    public PageOption(Class<?> clazz) {
        mPageName = PageConfig.getPageInfo(clazz).getName();
        mPageClazz = clazz;
    }

    public static PageOption to(Class<?> clazz) {
        return new PageOption(clazz);
    }

    public PageOption setAnim(CoreAnim anim) {
        mAnim = anim;
        return this;
    }

    public PageOption setAddToBackStack(boolean addToBackStack) {
        mAddToBackStack = addToBackStack;
        return this;
    }

    public PageOption setNewActivity(boolean newActivity) {
        mNewActivity = newActivity;
        return this;
    }

    public PageOption setNewActivity(boolean newActivity, Class<? extends XPageActivity> containActivityClazz) {
        mNewActivity = newActivity;
        mContainActivityClazz = containActivityClazz;
        return this;
    }

    public PageOption setContainActivityClazz(Class<? extends XPageActivity> containActivityClazz) {
        mContainActivityClazz = containActivityClazz;
        return this;
    }

    public PageOption setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PageOption putBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public PageOption putDouble(String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    public PageOption putFloat(String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    public PageOption putInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public PageOption putLong(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public PageOption putParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public PageOption putSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public PageOption putString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public PageOption putBundle(Bundle bundle) {
        if (bundle != null) {
            mBundle.putAll(bundle);
        }
        return this;
    }

    /**
     * Opens the page from a page: in the page's activity, or in a new activity (for a result,
     * when a request code is set).
     *
     * @return the new page's fragment; null when it opens in a new activity or cannot be found
     */
    public Fragment open(XPageFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return null;
        }
        if (mNewActivity || !(activity instanceof XPageActivity)) {
            Intent intent = buildIntent(activity);
            if (mRequestCode > 0) {
                // the page in the new activity hands its result back as the activity's result
                intent.putExtra(CorePageManager.KEY_REQUEST_CODE, mRequestCode);
                fragment.startPageForResult(intent, mRequestCode);
            } else {
                fragment.startActivity(intent);
            }
            return null;
        }
        XPageActivity pageActivity = (XPageActivity) activity;
        return CorePageManager.openPage(pageActivity, pageActivity.getFragmentContainerId(), mPageName, mPageClazz,
                mBundle, mAnim, mAddToBackStack, fragment, mRequestCode);
    }

    /**
     * Opens the page from any context: in the activity itself when it hosts pages and no new
     * activity is asked for, otherwise in a new activity.
     */
    public Fragment open(Context context) {
        if (!mNewActivity && context instanceof XPageActivity) {
            XPageActivity pageActivity = (XPageActivity) context;
            return CorePageManager.openPage(pageActivity, pageActivity.getFragmentContainerId(), mPageName, mPageClazz,
                    mBundle, mAnim, mAddToBackStack, null, mRequestCode);
        }
        Intent intent = buildIntent(context);
        if (context instanceof Activity) {
            if (mRequestCode > 0) {
                intent.putExtra(CorePageManager.KEY_REQUEST_CODE, mRequestCode);
                ((Activity) context).startActivityForResult(intent, mRequestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return null;
    }

    private Intent buildIntent(Context context) {
        return CorePageManager.buildIntent(context, mContainActivityClazz, mPageName, mPageClazz, mBundle, mAnim);
    }
}
