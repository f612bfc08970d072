/* Stand-in for XPage (com.xuexiang.xpage), not served by the registry: only the members this app calls. */
package com.xuexiang.xpage.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * Hosts pages: a full-size container in which each opened page is added on top of the last, with
 * a back stack entry. Back (or {@link #popPage()}) closes the top page, handing its result to the
 * page that asked for it, and finishes the activity after the last page.
 * Started with a page in its intent (see {@link PageOption#open}), it opens that page first.
 */
public class XPageActivity extends AppCompatActivity {

    private static final int CONTAINER_ID = View.generateViewId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        Intent intent = getIntent();
        if (savedInstanceState == null && intent != null && intent.hasExtra(CorePageManager.KEY_PAGE_NAME)) {
            String pageName = intent.getStringExtra(CorePageManager.KEY_PAGE_NAME);
            Class<?> fallback = null;
            String className = intent.getStringExtra(CorePageManager.KEY_PAGE_CLASS);
            if (className != null) {
                try {
                    fallback = Class.forName(className);
                } catch (ClassNotFoundException ignored) {
                }
            }
            String anim = intent.getStringExtra(CorePageManager.KEY_PAGE_ANIM);
            CorePageManager.openPage(this, getFragmentContainerId(), pageName, fallback,
                    intent.getBundleExtra(CorePageManager.KEY_PAGE_ARGS),
                    anim != null ? CoreAnim.valueOf(anim) : CoreAnim.none, true, null,
                    intent.getIntExtra(CorePageManager.KEY_REQUEST_CODE, -1));
        }
    }

    /**
     * Sets the page container as the content view.
     */
    protected void setContentView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
    }

    /**
     * The view pages are added to: the page container, else the content root (for an activity
     * that sets a layout of its own).
     */
    public int getFragmentContainerId() {
        return findViewById(CONTAINER_ID) != null ? CONTAINER_ID : android.R.id.content;
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz) {
        return new PageOption(clazz).open(this);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, Bundle bundle) {
        return new PageOption(clazz).putBundle(bundle).open(this);
    }

    /**
     * @return the page, or null when no page stands under the name
     */
    public Fragment openPage(String pageName, Bundle bundle) {
        return new PageOption(pageName).putBundle(bundle).open(this);
    }

    /**
     * Shows the page in place of the current one, without a back stack entry.
     */
    public <T extends XPageFragment> Fragment changePage(Class<T> clazz, Bundle bundle) {
        return new PageOption(clazz).putBundle(bundle).setAddToBackStack(false).open(this);
    }

    /**
     * The page on top, or null.
     */
    public XPageFragment getActiveFragment() {
        return CorePageManager.topPage(getSupportFragmentManager());
    }

    /**
     * Closes the top page, or the activity when it is the last one.
     */
    public void popPage() {
        FragmentManager fm = getSupportFragmentManager();
        XPageFragment top = getActiveFragment();
        if (fm.getBackStackEntryCount() <= 1) {
            if (top != null && top.getRequestCode() > 0) {
                setResult(top.getResultCode(), top.getResultData());
            }
            finish();
            return;
        }
        if (top != null && top.getRequestCode() > 0 && top.getRequesterTag() != null) {
            Fragment requester = fm.findFragmentByTag(top.getRequesterTag());
            if (requester instanceof XPageFragment) {
                ((XPageFragment) requester).onFragmentResult(top.getRequestCode(), top.getResultCode(), top.getResultData());
            }
        }
        fm.popBackStack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XPageFragment active = getActiveFragment();
        if (active != null && active.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        popPage();
    }
}
