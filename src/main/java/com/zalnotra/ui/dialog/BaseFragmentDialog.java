/*
 * Provides a DialogFragment base that nests a subclass layout inside a shared base layout holding
 * a loading view, clears the window background and dimming, and positions the window from values
 * the subclass fills in. The lifecycle fixes the call order: onCreate sets the style, onCreateView
 * inflates both layouts, onViewCreated stores the context and calls initView, and onStart runs
 * resolveBundle, then showXY, then initData. The showDialog overloads skip showing when the
 * fragment is already added, visible, being removed or the click is too fast. Otherwise they add
 * it with a commit that tolerates saved state.
 */
package com.zalnotra.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalnotra.R;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.viewutils.CommonUtil;

import java.lang.reflect.Field;

public abstract class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {

    public static final String KEY_GRAVITY = "key_gravity";
    public static final String KEY_X = "key_x";
    public static final String KEY_Y = "key_Y";
    protected Context mContext;
    protected View mContentView;
    protected View mLoading;

    /**
     * onStart passes these three to showXY right after resolveBundle, so resolveBundle is where
     * they get their values; left at 0 the gravity is Gravity.NO_GRAVITY with no offset.
     */
    public int showX;
    public int showY;
    public int gravity;

    /**
     * Routes clicks of one child of the subclass layout to onClick. Ids of 0 or less and ids not
     * found are ignored, but mContentView must already be inflated.
     */
    public void bindViewClickListener(int viewId) {
        if (viewId <= 0) {
            return;
        }

        View view = mContentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /***
     * 以指定 view 的宽高为基准，按百分比配置对话框的位置和大小
     *
     * @param Gravity 对话框的显示位置
     * @param width   宽度占 view 宽度的比例
     * @param height  高度占 view 高度的比例
     * @param view    参照 view
     */
    public void configViewPercent(int Gravity, float width, float height, View view) {

        // Returns with no effect until the dialog and its window exist. The size is a truncated
        // fraction of the reference view: an 800x600 view with width 0.5 and height 0.25 gives a
        // 400x150 window.
        Dialog dialog = this.getDialog();
        if (null == dialog) {
            return;
        }

        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }

        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        //设置对话框的位置
        window.setGravity(Gravity);

        //设置dialog 的宽高为view宽高的百分之多少
        window.setLayout((int) (viewWidth * width), (int) (viewHeight * height));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The offsets are half the view's on-screen position, relative to the gravity set above: a
        // view at (200, 120) yields x=100, y=60.
        layoutParams.x = x / 2;
        layoutParams.y = y / 2;
        window.setAttributes(layoutParams);
    }

    public void configWindowFixSize(int Gravity, int width, int height) {

        //设置对话框的位置
        getDialog().getWindow().setGravity(Gravity);

        //设置dialog 的固定宽高
        getDialog().getWindow().setLayout(width, height);

    }

    public void configWindowPercent(int Gravity, float width, float height) {

        //设置对话框的位置
        getDialog().getWindow().setGravity(Gravity);

        // mContext is assigned in onViewCreated, so call this afterwards. On a 1920x1080 screen
        // with 0.35 and 0.45 the window becomes 672x486.
        int lvScreenWidth = ScreenScale.getScreenWidth(mContext);
        int lvScreenHeight = ScreenScale.getScreenHeight(mContext);

        int dialogWidth = (int) (lvScreenWidth * width);
        int dialogHeight = (int) (lvScreenHeight * height);

        //设置dialog 的宽高为屏幕宽高的百分之多少
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);

    }

    public abstract int getLayoutResId();

    public void initWindow() {
        configWindowPercent(Gravity.CENTER, 0.35f, 0.45f);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //去除dialog背景
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f; //背景透明
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 替换主题
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.tk_dialog_base_view, container, false);
        mLoading = contentView.findViewById(R.id.loading_layout);
        int layoutResId = getLayoutResId();
        if (layoutResId > 0) {
            mContentView = inflater.inflate(layoutResId, contentView, false);
        }

        if (mContentView != null) {
            // Inserted at index 0, ahead of the base layout's own children, so those children,
            // such as the loading view, come later in drawing order.
            contentView.addView(mContentView, 0);
            return contentView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // resolveBundle runs first so showXY applies values read from the arguments; all three
        // steps repeat on every onStart.
        resolveBundle(getArguments());
        showXY(showX, showY, gravity);

        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getDialog().getContext();
        initView(view);
    }

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public void onClick(View v) {
        //Override this method to listens the click event.
    }

    /***
     * Resolve bundle arguments, transform to local field.
     * @param arguments arguments
     */
    public abstract void resolveBundle(Bundle arguments);

    /**
     * Does what show() would do while tolerating saved state: it sets DialogFragment's private
     * mDismissed and mShownByMe flags by reflection, then adds the fragment. If a field cannot be
     * found or set, only a stack trace is printed and the add still runs.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /***
     * Show dialog
     */
    public void showDialog(FragmentManager fragmentManager, String key) {
        // isFastClick is consulted only once the fragment is known to be unattached. Any earlier
        // instance is removed in its own transaction before being added again under the same tag.
        if (!isAdded() && !CommonUtil.isFastClick(key) && !isVisible() && !isRemoving()) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            try {
                showAllowingStateLoss(fragmentManager, key);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void showXY(int x, int y, int gravity) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = gravity;
        p.x = x;
        p.y = y;

        getDialog().getWindow().setAttributes(p);     //设置生效
    }

    /***
     * Show dialog
     */
    public void showDialog(FragmentManager fragmentManager, Bundle args, String key) {

        // The arguments are set only after this guard passes and before the add, so resolveBundle
        // sees them in onStart.
        if (isAdded() || CommonUtil.isFastClick(key) || isVisible() || isRemoving()) {
            return;
        }

        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        setArguments(args);
        try {
            showAllowingStateLoss(fragmentManager, key);
        } catch (IllegalStateException ignore) {
            //can not perform this action after onSaveInstanceState
        }
    }
}
