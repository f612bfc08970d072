/* Stand-in for XPage (com.xuexiang.xpage), not served by the registry: only the members this app calls. */
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;

import java.util.HashSet;
import java.util.Set;

import butterknife.Unbinder;

/**
 * A page: a fragment shown by an {@link XPageActivity}. It inflates {@link #getLayoutId()}, then
 * runs {@link #initArgs()} and {@link #initPage()} (views, then listeners). It opens other pages,
 * hands a result back with {@link #setFragmentResult} and gets one in {@link #onFragmentResult}.
 */
public abstract class XPageFragment extends Fragment {

    protected View mRootView;
    protected Unbinder mUnbinder;

    private int mResultCode = Activity.RESULT_CANCELED;
    private Intent mResultData;
    private final Set<Integer> mPageRequests = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflateView(inflater, container);
        initArgs();
        initPage();
        return mRootView;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    /**
     * Hook to read the arguments before the page is built.
     */
    protected void initArgs() {
    }

    protected void initPage() {
        initViews();
        initListeners();
    }

    protected abstract void initViews();

    protected void initListeners() {
    }

    public View getRootView() {
        return mRootView;
    }

    /** A view of this page's content, by id; null before the content is created. */
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.<T>findViewById(id);
    }

    /**
     * The name this page was opened under, else its {@code @Page} name.
     */
    public String getPageName() {
        Bundle args = getArguments();
        String name = args != null ? args.getString(CorePageManager.KEY_PAGE_NAME) : null;
        return name != null ? name : PageConfig.getPageInfo(getClass()).getName();
    }

    public String getPageTitle() {
        return getPageName();
    }

    /**
     * Key events reach the top page first; return true to consume.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Hides the soft keyboard of the view that has the focus in this page's activity.
     */
    protected void hideCurrentPageSoftInput() {
        Activity activity = getActivity();
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        focus.clearFocus();
    }

    /**
     * Closes this page (and its activity when it is the last page).
     */
    public void popToBack() {
        Activity activity = getActivity();
        if (activity instanceof XPageActivity) {
            ((XPageActivity) activity).popPage();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz) {
        return new PageOption(clazz).open(this);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, Bundle bundle) {
        return new PageOption(clazz).putBundle(bundle).open(this);
    }

    public Fragment openPage(String pageName, Bundle bundle) {
        return new PageOption(pageName).putBundle(bundle).open(this);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> clazz, Bundle bundle, int requestCode) {
        return new PageOption(clazz).putBundle(bundle).setRequestCode(requestCode).open(this);
    }

    public Fragment openPageForResult(boolean newActivity, String pageName, Bundle bundle, CoreAnim anim, int requestCode) {
        return new PageOption(pageName).setNewActivity(newActivity).putBundle(bundle).setAnim(anim)
                .setRequestCode(requestCode).open(this);
    }

    /**
     * The result handed to the page that opened this one for a result, when this one closes.
     */
    public void setFragmentResult(int resultCode, Intent intent) {
        mResultCode = resultCode;
        mResultData = intent;
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Starts a page in a new activity for a result, which comes back to {@link #onFragmentResult}.
     */
    public void startPageForResult(Intent intent, int requestCode) {
        mPageRequests.add(requestCode);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPageRequests.remove(requestCode)) {
            onFragmentResult(requestCode, resultCode, data);
        }
    }

    int getRequestCode() {
        Bundle args = getArguments();
        return args != null ? args.getInt(CorePageManager.KEY_REQUEST_CODE, -1) : -1;
    }

    String getRequesterTag() {
        Bundle args = getArguments();
        return args != null ? args.getString(CorePageManager.KEY_REQUESTER_TAG) : null;
    }

    int getResultCode() {
        return mResultCode;
    }

    Intent getResultData() {
        return mResultData;
    }
}
