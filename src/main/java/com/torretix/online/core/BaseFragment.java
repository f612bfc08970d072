/*
 * Base class for XPage fragments that adds page setup, title bars, loading dialogs, empty views,
 * analytics and debounced page navigation. onCreateView inflates the root view and binds it with
 * ButterKnife when isButterKnife is set. It then calls initArgs, initPage (status bar, initTitle,
 * initViews, initListeners, initLoadingDialog) and initViewModel, in that order. EventBus
 * registration happens in onStart and is undone in onDestroyView. The loading dialogs are fields
 * shared by the init, show and hide methods and released in onDestroy. Navigation helpers build a
 * PageOption and open it, and two separate timestamps debounce repeated opens.
 */
package com.torretix.online.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.core.http.loader.ProgressLoader;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.um.MobclickAgent;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.progress.loading.ARCLoadingView;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.common.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends XPageFragment {

    /**
     * 主要用于防抖动
     */
    public final static int MIN_CLICK_DELAY_TIME = 900;
    public static final String GOAL_RESULT = "goal_result";
    /**
     * One shared instance is passed for every empty view given to MultipleStatusView.showEmpty, so
     * it fills the status view in both directions.
     */
    private static final FrameLayout.LayoutParams DEFAULT_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
    );
    /**
     * Created lazily by getProgressLoader; dismissed in onDestroyView and dismissed and cleared in
     * onDestroy.
     */
    private IProgressLoader mIProgressLoader;

    /**
     * Read only inside onCreateView, so a subclass must change it before the view is created, for
     * example in its field initializer.
     */
    public boolean isButterKnife = true;

    /**
     * Content view of the Lottie dialog, set wherever that dialog is built; showLoading looks up
     * the animation view inside it.
     */
    public View view;

    /**
     * Built by initLoadingDialog or showLoading(String); mMiniLoadingDialog2 is built by
     * showLoading2, and dialog is the Lottie loading dialog.
     */
    public MiniLoadingDialog mMiniLoadingDialog;
    public LoadingDialog mMiniLoadingDialog2;
    public Dialog dialog;
    /**
     * Disposed in onDestroyView; the field itself is not cleared there.
     */
    public Disposable disposable = null;

    /**
     * mLastClickTime debounces openPage(PageOption, ...) and every overload that routes through
     * it, while mNewPageLastClick debounces only openNewPage(Class), so a call on one path never
     * blocks the other.
     */
    private long mLastClickTime = 0;
    private long mNewPageLastClick = 0;
    /**
     * getShowEmpty uses emptyStringRes through the getters and uses emptyIcon directly; subclasses
     * change these fields or override the getters.
     */
    public int emptyStringRes = R.string.classroomnumber_not_empty;
    public int emptyIcon = R.drawable.black_nomsg;
    public int emptyRefreshStringRes = R.string.classroomnumber_not_empty;

    /**
     * Returns getEmptyRefreshStringRes() and falls back to emptyStringRes only when that returns
     * 0. With the default getter both are the same field, so the fallback matters only for an
     * override that returns 0.
     */
    public int getEmptyRefreshString() {
        int resId = getEmptyRefreshStringRes();
        if (resId == 0) {
            return emptyStringRes;
        }
        return resId;
    }

    /**
     * Sees each touch of the activity that hosts this fragment as a tab before the activity
     * dispatches it; true consumes the touch. A page that handles no such touches returns false.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public int getEmptyRefreshIconRes() {
        return emptyIcon;
    }

    public int getEmptyRefreshStringRes() {
        return emptyStringRes;
    }

    /**
     * Built once with the current context; later calls return the same instance.
     */
    public IProgressLoader getProgressLoader() {
        if (mIProgressLoader == null) {
            mIProgressLoader = ProgressLoader.create(getContext());
        }
        return mIProgressLoader;
    }

    /**
     * The first call creates the loader with the message, and later calls only change the message
     * on the existing loader.
     */
    public IProgressLoader getProgressLoader(String message) {
        if (mIProgressLoader == null) {
            mIProgressLoader = ProgressLoader.create(getContext(), message);
        } else {
            mIProgressLoader.updateMessage(message);
        }
        return mIProgressLoader;
    }

    /**
     * Hook that onCreateView calls once, after initPage has built the views.
     */
    public void initViewModel() {

    }

    /**
     * Inflates a new view with no parent on each call. The refresh text view is hidden but still
     * gets the same text, and the icon comes from emptyIcon rather than getEmptyRefreshIconRes().
     */
    public View getShowEmpty() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.msv_qqe_layout_empty_view, null);
        TextView tv_empty = (TextView) v.findViewById(R.id.empty_view_tv);
        tv_empty.setText(getEmptyRefreshString());
        v.findViewById(R.id.empty_view_tv_refresh).setVisibility(View.GONE);
        TextView tv_op = (TextView) v.findViewById(R.id.empty_view_tv_refresh);
        tv_op.setText(getString(getEmptyRefreshString()));

        ((AppCompatImageView) v.findViewById(R.id.iv_empty)).setImageResource(emptyIcon);
        return v;
    }

    /**
     * Null is ignored; the status view is made visible before the empty view is put into it.
     */
    public void showEmpty(MultipleStatusView multipleStatusView) {
        if (multipleStatusView == null) return;
        multipleStatusView.setVisibility(View.VISIBLE);
        multipleStatusView.showEmpty(getShowEmpty(), DEFAULT_LAYOUT_PARAMS);
    }

    /**
     * Hides the whole MultipleStatusView rather than switching it to a content state, so the page
     * content must lie outside it.
     */
    public void showContent(MultipleStatusView multipleStatusView) {
        if (multipleStatusView == null) return;
        multipleStatusView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {


    }

    /**
     * Dark status bar icons, a title bar in the app background colour with a grey back arrow and
     * black texts; clicking the left side pops the page.
     */
    public TitleBar greyTitle() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
        TitleBar titleBar = TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> popToBack());
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appbackground));
        titleBar.setLeftImageResource(R.drawable.icon_arrow_left_grey);
        titleBar.setActionTextColor(Color.BLACK);
        titleBar.setLeftTextColor(Color.BLACK);
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setSubTitleColor(Color.BLACK);
        return titleBar;
    }

    /**
     * Light status bar icons and a title bar in the primary colour, added to the root view;
     * clicking the left side pops the page.
     */
    public TitleBar initTitle() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).init();
        TitleBar titleBar = TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> popToBack());
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        titleBar.setImmersive(true);
        return titleBar;
    }

    @Override
    public void initListeners() {

    }

    /**
     * initTitle runs before initViews, so the title bar is already in the root view when
     * subclasses set up their views, and the loading dialog is prepared last.
     */
    @Override
    public void initPage() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).init();
        initTitle();
        initViews();
        initListeners();
        initLoadingDialog();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // If the first child of the root is a title bar, it is removed and rebuilt so it picks
            // up the new configuration. The rebuild always uses initTitle, so a bar made by
            // greyTitle or initAITitle comes back in the primary style. Any exception is printed
            // and dropped.
            ViewGroup viewGroup = (ViewGroup) getRootView();
            if (viewGroup == null) return;
            View view = viewGroup.getChildAt(0);
            if (view instanceof TitleBar) {
                viewGroup.removeViewAt(0);
                initTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the root must exist before binding, arguments are read before initPage
        // uses them, and initViewModel runs once the views exist.
        mRootView = inflateView(inflater, container);
        if (isButterKnife)
            mUnbinder = ButterKnife.bind(this, mRootView);
        initArgs();
        initPage();
        initViewModel();
        return mRootView;
    }

    /**
     * When the fragment is no longer added, ImmersionBar is not destroyed. Dialogs and the loader
     * are still released.
     */
    @Override
    public void onDestroy() {
        try {
            if (isAdded()) {
                ImmersionBar.destroy(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // The mini dialogs are dismissed and cleared only while still loading; otherwise the
        // reference is kept. The Lottie dialog and the loader are always dismissed and cleared.
        if (mMiniLoadingDialog != null && mMiniLoadingDialog.isLoading()) {
            mMiniLoadingDialog.dismiss();
            mMiniLoadingDialog = null;
        }

        if (mMiniLoadingDialog2 != null && mMiniLoadingDialog2.isLoading()) {
            mMiniLoadingDialog2.dismiss();
            mMiniLoadingDialog2 = null;
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (mIProgressLoader != null) {
            mIProgressLoader.dismissLoading();
            mIProgressLoader = null;
        }

        mRootView = null;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onStart; the loader instance is kept
        // so it can be reused if the view is created again.
        if (mIProgressLoader != null) mIProgressLoader.dismissLoading();
        if (disposable != null) disposable.dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page analytics are keyed by the subclass's simple name, so each subclass reports as its
        // own page.
        MobclickAgent.onPageEnd("" + this.getClass().getSimpleName());
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("" + this.getClass().getSimpleName());
        MobclickAgent.onResume(getContext());
    }

    /**
     * Prefixes the id with the simple class name and sends the full class name as an attribute.
     * For example, eventid "click" on HomeFragment is sent as "HomeFragment_click". Failures are
     * printed and dropped.
     */
    public void onEventObject(String eventid) {
        try {
            eventid = this.getClass().getSimpleName() + "_" + eventid;
            Map<String, Object> map = new HashMap<>();
            map.put("Class", this.getClass().getName());
            Logger.d("EventID : " + eventid);
            MobclickAgent.onEventObject(getActivity(), eventid, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the page comes back to the front, while unregistering only
        // happens in onDestroyView. EventBus throws on a second register, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Makes sp equal dp, so text sizes ignore the system font scale. This changes the metrics
        // object of these Resources, not just this page.
        displayMetrics.scaledDensity = displayMetrics.density;
    }

    /**
     * True only when the simple class name is exactly one of the four tab page names.
     */
    private boolean isMainTab() {
        String simpleName = this.getClass().getSimpleName();
        if (simpleName.equals("HistoryFragment")) return true;
        if (simpleName.equals("LessonFragment")) return true;
        if (simpleName.equals("HomeFragment")) return true;
        if (simpleName.equals("MyFragment")) return true;
        return false;
    }

    /**
     * Opens in a new activity with a request code and one string extra, without debouncing.
     */
    public <T extends XPageFragment> Fragment openNewPageForResult(Class<T> clazz, String key, String value, int requestCode) {
        return new PageOption(clazz).setNewActivity(true).setRequestCode(requestCode).putString(key, value).open(this);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> clazz, int requestCode) {
        return new PageOption(clazz).setRequestCode(requestCode).open(this);
    }

    /**
     * Opens by registered page name in a new activity with a slide animation; the type parameter
     * plays no part.
     */
    public <T extends XPageFragment> Fragment openNewPage(String pageName) {
        return new PageOption(pageName).setAnim(CoreAnim.slide).setNewActivity(true).open(this);
    }

    /**
     * Returns this fragment instead of opening when called within MIN_CLICK_DELAY_TIME of the last
     * accepted call. For example, with the last open at 1000 ms, a call at 1800 is dropped (800 <
     * 900), and a call at 1900 opens and stores 1900.
     */
    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz) {
        long nowtime = Calendar.getInstance().getTimeInMillis();
        if (nowtime - mNewPageLastClick < MIN_CLICK_DELAY_TIME) {
            return this;
        }
        mNewPageLastClick = nowtime;

        return new PageOption(clazz).setNewActivity(true).open(this);
    }

    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz, @NonNull Class<? extends XPageActivity> activityClass) {
        return new PageOption(clazz).setNewActivity(true).setContainActivityClazz(activityClass).open(this);
    }

    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz, Object value) {
        // The value is stored under the target page's registered name, so the target reads it with
        // its own page name as the key.
        String key = PageConfig.getPageInfo(clazz).getName();
        return openPage(new PageOption(clazz).setNewActivity(true), key, value);
    }

    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz, String key) {
        // The parameter named key is the value here; it is stored under the target page's
        // registered name.
        String pageName = PageConfig.getPageInfo(clazz).getName();
        return openPage(new PageOption(clazz).setNewActivity(true), pageName, key);
    }

    public <T extends XPageFragment> Fragment openNewPage(Class<T> clazz, String key, Object value) {
        return openPage(new PageOption(clazz).setNewActivity(true), key, value);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, boolean addToBackStack, String key, String value) {
        return new PageOption(clazz).setAddToBackStack(addToBackStack).putString(key, value).open(this);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> clazz, String key, Object value, int requestCode) {
        return openPage(new PageOption(clazz).setRequestCode(requestCode), key, value);
    }

    public <T extends XPageFragment> Fragment openPageForResult(Class<T> clazz, String key, String value, int requestCode) {
        return new PageOption(clazz).setRequestCode(requestCode).putString(key, value).open(this);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, String key, Object value) {
        // Same as the four-argument form, with the page added to the back stack.
        return openPage(clazz, true, key, value);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, boolean addToBackStack, String key, Object value) {
        return openPage(new PageOption(clazz).setAddToBackStack(addToBackStack), key, value);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, String key, String value) {
        return new PageOption(clazz).putString(key, value).open(this);
    }

    public <T extends XPageFragment> Fragment openPage(Class<T> clazz, String key) {
        // Like openNewPage(Class, String) but in the current activity: the string is stored under
        // the target's registered page name.
        String k = PageConfig.getPageInfo(clazz).getName();
        return new PageOption(clazz).putString(k, key).open(this);
    }

    public Fragment openPage(PageOption option, String key, Object value) {
        // Debounced with the same rule as openNewPage(Class), and the timestamp is updated before
        // the page opens. The type checks run in order, so an object that is both Parcelable and
        // Serializable goes in as Parcelable. A null or other value adds nothing, but the page
        // still opens.
        long nowtime = Calendar.getInstance().getTimeInMillis();
        if (nowtime - mLastClickTime < MIN_CLICK_DELAY_TIME) {
            return this;
        }
        mLastClickTime = nowtime;
        //基本的数据类型支持
        if (value instanceof Integer) {
            option.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Float) {
            option.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof String) {
            option.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            option.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Long) {
            option.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Double) {
            option.putDouble(key, ((Double) value).doubleValue());
        } else if (value instanceof Parcelable) {
            option.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            option.putSerializable(key, (Serializable) value);
        }
        return option.open(this);
    }

    /**
     * 初始化Loading Dialog的代码
     */
    public void initLoadingDialog() {
        // The Lottie dialog is built here only when the mini dialog was also missing. Any
        // exception, such as one from a missing activity or context, is dropped and the dialogs
        // stay unbuilt.
        try {
            if (mMiniLoadingDialog == null) {
                mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getActivity(), "");
                mMiniLoadingDialog.setCancelable(false);
                // The dialog cannot be cancelled, so the back key pops the page instead. The page
                // is popped only when the back key is released.
                mMiniLoadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        popToBack();
                    }
                    return false;
                });
                if (dialog == null) {
                    dialog = new Dialog(getContext());
                    // A transparent window background means only the loading layout is visible.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The layout, and in showLoading the animation file, depend on the AppConfig
                    // flag.
                    if (AppConfig.INSTANCE.isAdultApp()) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.adult_loading_layout, null, false);
                    } else {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.child_loading_layout, null, false);
                    }
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.setOnKeyListener((dialog, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            popToBack();
                        }
                        return false;
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    public void showLoading() {
        // Builds the Lottie dialog the same way initLoadingDialog does, for cases where that did
        // not run or failed. Unlike hideLoading, this needs an attached activity.
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if (AppConfig.INSTANCE.isAdultApp()) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.adult_loading_layout, null, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.child_loading_layout, null, false);
            }
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    popToBack();
                }
                return false;
            });
        }
        // The animation file is set again on every call before the animation plays.
        LottieAnimationView lottieView = view.findViewById(R.id.lottieView);
        if (AppConfig.INSTANCE.isAdultApp()) {
            lottieView.setAnimation("loading_adult.json");
        } else {
            lottieView.setAnimation("loading.json");
        }
        // Playing and showing are posted to the UI thread, so this may be called from a background
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lottieView.playAnimation();
                dialog.show();
            }
        });
    }

    /**
     * Built once with a star icon in the arc loading view and shown directly on the calling
     * thread. Cancelability is left as the library sets it.
     */
    public void showLoading2() {
        if (mMiniLoadingDialog2 == null) {
            mMiniLoadingDialog2 = WidgetUtils.getLoadingDialog(getActivity(), "");
            ARCLoadingView loadingView = (ARCLoadingView) mMiniLoadingDialog2.findViewById(R.id.arc_loading_view);
            loadingView.setLoadingIcon(ContextCompat.getDrawable(getContext(), R.drawable.class_detail_star));
            mMiniLoadingDialog2.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    popToBack();
                }
                return false;
            });
        }
        mMiniLoadingDialog2.show();
    }

    /**
     * The message is used only when the dialog is first built. If initLoadingDialog already built
     * it with an empty message, testmsg is ignored and the existing dialog is shown.
     */
    public void showLoading(String testmsg) {
        if (mMiniLoadingDialog == null) {
            mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getActivity(), testmsg);
            mMiniLoadingDialog.setCancelable(false);
            mMiniLoadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    popToBack();
                }
                return false;
            });
        }
        mMiniLoadingDialog.show();
    }

    /**
     * Posted to the UI thread; does nothing without an attached activity. The Lottie dialog is
     * dismissed without the k() check. The progress loader is left alone.
     */
    public void hideLoading() {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            // The mini dialogs are dismissed but kept, so later show calls reuse them.
            if (mMiniLoadingDialog != null) {
                if (mMiniLoadingDialog.isLoading()) {
                    mMiniLoadingDialog.dismiss();
                }
            }
            if (mMiniLoadingDialog2 != null) {
                if (mMiniLoadingDialog2.isLoading()) {
                    mMiniLoadingDialog2.dismiss();
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A white title bar with dark status bar icons, a different back arrow and black title texts;
     * clicking the left side pops the page.
     */
    public TitleBar initAITitle() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
        TitleBar titleBar = TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> popToBack());
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        titleBar.setLeftImageResource(R.drawable.ai_left_arrow);
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setSubTitleColor(Color.BLACK);
        titleBar.setImmersive(true);
        return titleBar;
    }

}
