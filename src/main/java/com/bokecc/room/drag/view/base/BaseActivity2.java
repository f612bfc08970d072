/*
 * Base activity that applies a stored UI language to every subclass and handles common chores.
 * attachBaseContext reads the saved language code and swaps in a context with the matching locale
 * before the activity is built. onCreate then runs initData2, inflates the layout id the subclass
 * returns and keeps the soft keyboard hidden. One loading dialog is held in loadingDialog: the
 * show methods create it and dismissLoading clears it. Helpers start activities with or without a
 * request code and post toasts to the UI thread, and the lifecycle callbacks log under tag.
 */
package com.bokecc.room.drag.view.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.common.dialog.CustomProgressDialog;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

import java.util.Locale;

public abstract class BaseActivity2 extends AppCompatActivity {

    /** 当前Activity */
    public BaseActivity2 activity;

    /** 日志tag， 方便日志过滤 */
    public String tag = "CCBaseActivity";

    /** 进度加载对话框 */
    public CustomProgressDialog loadingDialog = null;

    /**
     * Language codes read from the "language" preference; createLanguageContext maps each code to
     * a locale.
     */
    public static final int LANGUAGE_CHINESE = 0;

    public static final int LANGUAGE_ENGLISH = 1;

    public static final int LANGUAGE_JAPANESE = 2;

    /** 初始化数据参数 */
    public void initData2() {

    }

    /** 获取到当前布局的layouid */
    public abstract int getLayoutId();

    @Override
    public void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every resource loaded later uses the stored language.
        super.attachBaseContext(getAttachContext(newBase));
    }

    /**
     * 封装吐丝方法
     *
     * @param msg
     *            要提示的信息
     */
    public void toast(final String msg) {
        // The toast is posted to the UI thread, so callers on worker threads can use this method
        // too.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoomUtils.showToast(msg);
            }
        });
    }

    /** 关闭loading提示 */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // The field is cleared so that the next createLoadingDialog call builds a new
                // dialog instead of keeping the dismissed one.
                loadingDialog = null;
            }
        } catch (Exception e) {
            // Any exception from dismiss is passed to Tools.handleException, and in that case
            // loadingDialog stays non-null.
            Tools.handleException(e);
        }
    }


    public Context getAttachContext(Context newBase) {
        // A missing preference defaults to 0, which selects simplified Chinese.
        final int language = SharedPreferencesUtils.getInt(newBase, "language", 0);
        return createLanguageContext(newBase, language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Tools.log(tag, "onCreate");
        // initData2 runs before setContentView and getLayoutId, so subclasses can prepare fields
        // that the layout setup depends on.
        initData2();
        setContentView(getLayoutId());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Tools.log(tag, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Tools.log(tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Tools.log(tag, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Tools.log(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Tools.log(tag, "onStop");
    }

    /** Activity展示loading加载信息 (默认使用string.xml里面的load_tip) */
    public void showLoading() {
        // A dialog that is showing is dismissed and nulled first, so a fresh one gets the text. If
        // a dialog exists but is not showing, createLoadingDialog keeps it and the new text is not
        // applied.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            dismissLoading();
        }
        createLoadingDialog(Tools.getString(R.string.load_tip));
    }

    /** 带参数msg的加载提示 */
    public void showLoadingMessage(int msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            dismissLoading();
        }
        // msg is a string resource id, resolved through Tools.getString.
        createLoadingDialog(Tools.getString(msg));
    }

    /** loading创建 */
    public final void createLoadingDialog(final String msg) {
        // A dialog is built only when none is held, so repeated calls reuse the existing one.
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(this, msg, true, null);
        }
    }

    /**
     * activity的跳转
     *
     * @param clazz
     *            要跳转到的activity
     */
    public void openActivityForResult(Class clazz, int requestCode) {
        final Intent intent = new Intent(BaseActivity2.this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * activity的跳转
     *
     */
    public void openActivity(Class clazz) {
        final Intent intent = new Intent(BaseActivity2.this, clazz);
        startActivity(intent);
    }

    /**
     * 带有参数的activity跳转(回传数据)
     *
     */
    public void openActivityWithExtras(Class clazz, int requestCode, Bundle extras) {
        final Intent intent = new Intent(BaseActivity2.this, clazz);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    public final Context createLanguageContext(Context context, int language) {
        Configuration config = new Configuration();
        // Code 0 gives simplified Chinese, code 2 gives Japanese, and any other value, including
        // 1, gives English. For example, a stored 5 yields English.
        if(language == LANGUAGE_CHINESE)
            config.locale = Locale.SIMPLIFIED_CHINESE;
        else if(language == LANGUAGE_JAPANESE)
            config.locale = Locale.JAPANESE;
        else
            config.locale = Locale.ENGLISH;
        Tools.log("language", "language is " + language);
        // Returns a new context with the locale override and does not change the base context.
        return context.createConfigurationContext(config);
    }

}
