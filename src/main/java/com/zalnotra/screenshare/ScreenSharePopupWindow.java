/*
 * A singleton that runs screen sharing from an activity: the capture consent request, the bound
 * notification service, the floating stop button and a timed tip. publishShareScreen stores the
 * activity and asks the system for capture consent; startShareScreen binds ScreenService, then
 * posts its notification and starts sharing through the room manager once connected.
 * showPopupWindow shows a draggable stop button whose click, like stopShareScreen, dismisses it,
 * stops sharing and unbinds. Every step reads the shared activity field, so publishShareScreen
 * must run first.
 */
package com.zalnotra.screenshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.MovePopupwindowTouchListener;
import com.zalnotra.ui.view.BasePopupWindow;
import com.velmeren.room.TKRoomManager;

@SuppressLint("InflateParams")
public class ScreenSharePopupWindow implements MovePopupwindowTouchListener.onMoveListener, MovePopupwindowTouchListener.onClickListener {
    private Activity activity;
    private MovePopupwindowTouchListener movePopupwindowTouchListener;

    private PopupWindow popupWindow;
    private View contentView;

    /**
     * volatile keeps double-checked locking in getInstance correct, so no thread sees a partly
     * built object.
     */
    private static volatile ScreenSharePopupWindow instance;
    private ServiceConnection stepServiceConnection;
    /**
     * Holds the bindService result; cleared on unbind or disconnect so stopShareScreen unbinds at
     * most once per binding.
     */
    boolean isBind;
    private PopupWindow showTipsPop;
    private TextView textView;

    /**
     * Throws if an instance already exists, so a second object can only be built after destroy
     * clears the field.
     */
    private ScreenSharePopupWindow() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static ScreenSharePopupWindow getInstance() {
        if (instance == null) {
            synchronized (ScreenSharePopupWindow.class) {
                if (instance == null) {
                    instance = new ScreenSharePopupWindow();
                }
            }
        }
        return instance;
    }

    /**
     * Inflates a new content view on each call but reuses the window and touch listener if they
     * still exist; needs activity to be set.
     */
    private void initPopupWindow() {

        contentView = LayoutInflater.from(activity).inflate(R.layout.tk_layout_screen_sharing_view, null);
        contentView.findViewById(R.id.ll_stop_share).setOnClickListener(v -> {
            stopShareScreen();
            if (callBack != null) callBack.stopShareScreen();
        });
        // Measuring with 0, 0 (UNSPECIFIED) yields the content's natural size, which becomes the
        // window size.
        contentView.measure(0, 0);
        int iconWidth = contentView.getMeasuredWidth();
        int iconHeight = contentView.getMeasuredHeight();
        if (null == popupWindow) {
            popupWindow = new PopupWindow(iconWidth, iconHeight); // 窗口的宽度
        }
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.tk_group_in);
        // dismiss nulls the listener, so a window built afterwards gets a new listener bound to
        // it.
        if (null == movePopupwindowTouchListener) {
            movePopupwindowTouchListener = new MovePopupwindowTouchListener(popupWindow, activity);
            movePopupwindowTouchListener.setOnMoveListener(this);
            movePopupwindowTouchListener.setOnClickListener(this);
        }
        contentView.setOnTouchListener(movePopupwindowTouchListener);

    }

    /**
     * Both fields are nulled so the next showPopupWindow builds a new window and listener.
     */
    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        movePopupwindowTouchListener = null;
    }

    public void dismissStudentShareTips() {
        if (showTipsPop != null && showTipsPop.isShowing()) {
            showTipsPop.dismiss();
        }
    }

    public void publishShareScreen(Activity itActivity) {
        this.activity = itActivity;
        //noinspection ConstantConditions
        if (itActivity != null && !itActivity.isFinishing() && !itActivity.isDestroyed()) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) itActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // 1002 is the request code the activity's result handler receives with the consent
            // result.
            itActivity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1002);
        }
    }

    /**
     * Does nothing unless publishShareScreen stored a live activity.
     */
    public void showPopupWindow(View view, View anchor) {
        //noinspection ConstantConditions
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            initPopupWindow();
            movePopupwindowTouchListener.setView(view);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorLoc_x = location[0];
            int anchorLoc_y = location[1];
            int anchorWidth = anchor.getMeasuredWidth();
            int anchorHeight = anchor.getMeasuredHeight();
            int offsetX = anchorWidth - popupWindow.getWidth();// 计算偏移量
            int offsetY = anchorHeight + popupWindow.getHeight();// 计算偏移量
            // Centres the window horizontally over the anchor and sits it 2dp below the anchor's
            // top; for example, an anchor at x=100 that is 200 wide with a 120-wide window gives
            // offsetX 80, so x = 140 and the window spans 140 to 260 around the anchor's centre at
            // 200.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, anchorLoc_x + (offsetX / 2), anchorLoc_y + KeyBoardUtil.dp2px(activity, 2));
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(int x, int y) {

    }

    /**
     * The tip window and text view are built once and reused; the text is measured once here for
     * centring.
     */
    public void showStudentShareButtonTips(View view) {
        if (showTipsPop == null) {
            showTipsPop = new BasePopupWindow(view.getContext());
            textView = new TextView(view.getContext());
            textView.setBackgroundResource(R.drawable.bg_ffffff_10);
            textView.setPadding(50, 30, 50, 30);
            textView.setText(R.string.tk_authorized_share_screen);
            textView.setTextSize(15);
            textView.setTextColor(view.getContext().getColor(R.color.color_232325));
            textView.measure(0, 0);
            showTipsPop.setContentView(textView);
        }
        int anchorWidth = view.getMeasuredWidth();
        // With text 300 wide and anchor 100 wide the x offset is -150 + 50 = -100, centring the
        // tip under the anchor.
        showTipsPop.showAsDropDown(view, -textView.getMeasuredWidth() / 2 + anchorWidth / 2, 0);
        // Hides the tip after 3000 ms if it is still showing.
        view.postDelayed(() -> {
            if (showTipsPop != null && showTipsPop.isShowing()) {
                showTipsPop.dismiss();
            }
        }, 3000);
    }

    public void startShareScreen(Intent intent) {
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            Intent serviceIntent = new Intent(activity, ScreenService.class);
            serviceIntent.putExtra(ScreenService.KEY,activity.getClass().getName());
            // Each call stores a new connection in the field, and stopShareScreen unbinds the one
            // stored last.
            stepServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ScreenService.LocalBinder binder = (ScreenService.LocalBinder) service;
                    // The notification is posted before the room manager starts sharing.
                    binder.onNotify(serviceIntent, activity);
                    TKRoomManager.getInstance().startShareScreen(intent);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Android calls this only when the service's process dies unexpectedly, not on
                    // a normal unbind.
                    ScreenSharePopupWindow.this.isBind = false;
                }
            };
            isBind = activity.bindService(serviceIntent, stepServiceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Order: hide the stop button, stop sharing, then unbind the service.
     */
    public void stopShareScreen() {

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            TKRoomManager.getInstance().stopShareScreen();
            if (stepServiceConnection != null && isBind) {
                try {
                    // unbindService throws IllegalArgumentException for a connection that is not
                    // registered; finally clears isBind either way.
                    activity.unbindService(stepServiceConnection);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    isBind = false;
                }
            }
        }
    }
    /**
     * Called only when the popup's stop button is tapped, not when stopShareScreen is called
     * directly.
     */
    public interface CallBack{
        void stopShareScreen();
    }
    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only clears the singleton field; windows and the service binding are left as they are.
     */
    public void destroy() {
        instance = null;
    }


}
