/*
 * Hosts a classroom session on top of XdyClassActivity and adds a loading dialog, an exit
 * confirmation and classroom broadcast hooks. onCreate shows the loading dialog. That dialog
 * closes when a delayed runnable posted to mHandler fires after 2500 ms, or when settingLoading's
 * progress callback sees the page pass 90 percent. Messages from the page arrive through
 * js2Native: "join" clears isFinish and sends the enter broadcast, and "quit" goes through finish.
 * The isFinish flag in finish makes the lesson-finish page and the logout broadcast fire only once
 * per join, however often finish is reached.
 */
package com.main.classroom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talmeno.utils.KeyBoardUtil;
import com.zalnotra.tools.SkinTool;
import com.zalnotra.tools.Tools;
import com.pritalio.libclass.XdyX5WebView;
import com.pritalio.libclass.activities.XdyClassActivity;
import com.pritalio.libclass.model.MemberModel;

import java.util.Arrays;
import java.util.List;

public class XdyActivity extends XdyClassActivity {

    /**
     * Loading dialog built by showLoadingDialog. dismissLoadingDialog only acts while it exists
     * and is showing, so after the first dismissal, later calls from the timer or the progress
     * callback do nothing.
     */
    private AlertDialog alertDialog;
    /**
     * Text view inside the loading dialog's layout. It stays null until showLoadingDialog has run,
     * which is why settingLoading checks it before use.
     */
    TextView tv_load;
    /**
     * Created in onCreate just before showLoadingDialog, which needs it to schedule the dialog's
     * timed dismissal.
     */
    Handler mHandler;
    /**
     * Makes finish report the session end only once. A "join" message resets it to false, so a
     * later finish reports again.
     */
    Boolean isFinish = false;
    /**
     * Posted 2500 ms after the loading dialog appears, so the dialog closes even if no progress
     * callback ever reports more than 90.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoadingDialog();
        }
    };
    /**
     * Holds the latest exit confirmation from showExit; each call replaces it with a new dialog.
     */
    AlertDialog dialog = null;
    AlertDialog dialogError = null;

    /**
     * Asks the user to confirm leaving. Confirming runs finish on the UI thread, and cancelling
     * only closes the dialog. An exception while building or showing it is printed and ignored,
     * and then no dialog appears.
     */
    private void showExit() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.remind);
            builder.setMessage(R.string.logouts);
            builder.setPositiveButton(R.string.QQEsure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();

                        }
                    });
                }

            }).setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.cancel());
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void dismissLoadingDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // The first call after creation or after a join opens the lesson-finish page and announces
        // the logout. Any later call only closes the activity.
        if (!isFinish) {
            isFinish = true;
            UtilClassroom.getInstance().goToLessonFinishPage(this);
            UtilClassroom.getInstance().logoutClassroomBroadcast(this, "XdyActivity");
        }
        super.finish();
    }

    @Override
    public void js2Native(String method, String msg) {
        // Refresh messages are ignored. Any method other than join or quit also falls through with
        // no effect.
        if ("refresh".equals(method)) {
            return;
        }
        if ("join".equals(method)) {
            // Re-arming isFinish lets the next finish report the end of this session.
            isFinish = false;
            UtilClassroom.getInstance().enterClassroomBroadcast(this, "XdyActivity");
        } else if ("quit".equals(method)) {// 点击退出退出教室关闭页面
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        showLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation instead of closing the activity. super.onKeyDown is
        // never called, so the base class's own key handling is skipped, and every key, back
        // included, is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExit();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry is checked. When it is the storage permission, both arrays shift by
        // one so that names and results stay paired for the base class. Example:
        // [WRITE_EXTERNAL_STORAGE, CAMERA] with [-1, 0] becomes [CAMERA] with [0].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Storage permission is no longer granted on Android 13+, drop it from the result
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions = Arrays.copyOfRange(permissions, 1, permissions.length);
                grantResults = Arrays.copyOfRange(grantResults, 1, grantResults.length);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setMemberList(List<MemberModel> list) {
        super.setMemberList(list);
    }

    /**
     * Turns the loading text white. It then hooks the first child of the webView1 container, cast
     * to XdyX5WebView, so that page progress above 90 closes the loading dialog. A missing
     * container or a child of another type throws; the exception is printed and no progress hook
     * is installed.
     */
    public void settingLoading() {
        try {
            ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.webView1);
            XdyX5WebView webView = (XdyX5WebView) viewGroup.getChildAt(0);
            if (tv_load != null)
                tv_load.setTextColor(ContextCompat.getColor(this, R.color.white));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Example: progress 91 dismisses the dialog and 90 does not. Several later
                    // callbacks above 90 do no harm, because dismissal checks isShowing.
                    if (newProgress > 90) {
                        dismissLoadingDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bare loading dialog with a transparent background. The key listener consumes back
     * and search, and outside touches are ignored, so only code closes it even though it is marked
     * cancelable.
     */
    public void showLoadingDialog() {
        try {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(true);
            alertDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK);

            alertDialog.show();
            // AlertDialog installs its own content when it is first shown, so the custom layout is
            // set after show to replace it. The lookups below depend on this layout.
            alertDialog.setContentView(R.layout.tk_layout_loading);
            alertDialog.setCanceledOnTouchOutside(false);
            tv_load = alertDialog.findViewById(R.id.tv_load);
            ImageView loadingImageView = alertDialog.findViewById(R.id.loadingImageView);

            // Without the image view, the resizing, the timed dismissal and the skin are all
            // skipped, and the dialog stays up until something calls dismissLoadingDialog.
            if (null == loadingImageView)
                return;

            // Tablets get a 75 dp image with 15 sp text, and other devices a 100 dp image. dp2px
            // converts the size so that it scales with screen density.
            if (Tools.isPad(this)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingImageView.getLayoutParams();
                params.width = KeyBoardUtil.dp2px(this, 75);
                params.height = KeyBoardUtil.dp2px(this, 75);
                loadingImageView.setLayoutParams(params);
                tv_load.setTextSize(15);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingImageView.getLayoutParams();
                params.width = KeyBoardUtil.dp2px(this, 100);
                params.height = KeyBoardUtil.dp2px(this, 100);
                loadingImageView.setLayoutParams(params);
            }

            // Removing any pending runnable first means a second call restarts the 2500 ms
            // countdown instead of queueing two dismissals.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 2500);
            SkinTool.getmInstance().setLoadingSkin(getApplicationContext(), loadingImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
