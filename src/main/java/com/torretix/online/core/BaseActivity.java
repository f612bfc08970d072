package com.torretix.online.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torretix.online.event.EventBusBean;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities: shows the layout of getLayoutId() (or the page container when it
 * is 0), binds its views, applies the status bar style and opens pages.
 */
public class BaseActivity extends XPageActivity {

    private Unbinder mUnbinder;

    /**
     * Subclasses set this to false before onCreate to skip ButterKnife.
     */
    public boolean isButterKnife = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initStatusBarStyle();
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The layout of the activity; 0 shows the page container only.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Sets the status bar style before the content is shown.
     */
    public void initStatusBarStyle() {
    }

    /**
     * Whether a swipe from the left edge may close the activity.
     */
    public boolean isSupportSlideBack() {
        return true;
    }

    /**
     * Shows the layout of getLayoutId() and binds its views.
     */
    @Override
    protected void setContentView() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            super.setContentView();
        }
        if (isButterKnife)
            mUnbinder = ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
    }

    /**
     * Opens the page in a new activity.
     */
    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz) {
        return new PageOption(clazz).setNewActivity(true).open(this);
    }

    /**
     * Opens the page in a new activity, with the value under the page's name as argument.
     */
    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz, @NonNull String value) {
        String key = PageConfig.getPageInfo(clazz).getName();
        return new PageOption(clazz).setNewActivity(true).putString(key, value).open(this);
    }

    /**
     * Opens the page in a new activity, with one string argument.
     */
    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz, @NonNull String key, @NonNull String value) {
        return new PageOption(clazz).setNewActivity(true).putString(key, value).open(this);
    }

    /**
     * Releases the swipe-back gesture of the activity. No gesture is registered for it in this
     * app (isSupportSlideBack only answers the question), so there is nothing to release.
     */
    protected void unregisterSlideBack() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
