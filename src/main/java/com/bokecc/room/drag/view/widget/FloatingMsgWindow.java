/*
 * Shows a draggable overlay window above other apps with the local user's join notice, a
 * network-quality indicator and the latest chat line. The constructor inflates the layout and
 * wires the drag and close handlers once. show and dismiss add and remove that same root view
 * through the WindowManager, and the showing flag keeps either from running twice. updateNetwork
 * and showMessage change the views only while the window is showing and do nothing otherwise.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.sskt.base.CCAtlasClient;

public class FloatingMsgWindow {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View.OnClickListener closeListener;
    public Context context;
    public View rootView;

    public TextView networkTv;
    public ImageView networkIv;
    public TextView msgTv;

    /**
     * Tracks whether rootView is attached to the WindowManager; only show and dismiss change it.
     */
    public boolean showing = false;

    public FloatingMsgWindow(Context context, View.OnClickListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
        initView();
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(rootView);
            showing = false;
        }
    }

    public final void initView(){
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootView = LayoutInflater.from(context).inflate(R.layout.cc_floating_window_layout, null);

        // The window is 355dp wide and as tall as its content. Overlays need
        // TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it. FLAG_NOT_FOCUSABLE
        // leaves key input with the app underneath.
        layoutParams = new WindowManager.LayoutParams(Tools.dipToPixel(
                355), WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        layoutParams.x = 0;
        layoutParams.y = 0;
        // Dragging adds the finger's raw screen offset since ACTION_DOWN to the position saved at
        // that moment. For example, a window at y=0 pressed at rawY=200 and moved to rawY=260 is
        // placed at y=60. Other actions return false, so they are not consumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            public int startY;
            public int startX;
            public float downRawY;
            public float downRawX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        layoutParams.x = startX + (int) (event.getRawX() - downRawX);
                        layoutParams.y = startY + (int) (event.getRawY() - downRawY);
                        windowManager.updateViewLayout(rootView, layoutParams);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
        View close = rootView.findViewById(R.id.cc_table_msg_win_close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is removed before the caller's listener runs, so inside the listener
                // isShowing() is already false.
                dismiss();
                closeListener.onClick(v);
            }
        });
        networkIv = rootView.findViewById(R.id.cc_table_msg_win_network_iv);
        networkTv = rootView.findViewById(R.id.cc_table_msg_win_network_tv);
        msgTv = rootView.findViewById(R.id.cc_table_msg_win_msg_tv);
        msgTv.setText(CCAtlasClient.getInstance().getUserName() + ":进入直播间");
    }

    public void show() {
        if (!showing) {
            windowManager.addView(rootView, layoutParams);
            showing = true;
        }
    }

    public void updateNetwork(int code){
        if (!isShowing()) return;
        // Codes 1 and 2 share the middle indicator; a code outside 0 to 3 leaves the icon and text
        // unchanged.
        switch (code) {
            case 0:
                networkIv.setImageResource(R.mipmap.cc_table_msg_network1);
                networkTv.setText("网络优秀");
                break;
            case 1:
            case 2:
                networkIv.setImageResource(R.mipmap.cc_table_msg_network2);
                networkTv.setText("网络一般");
                break;
            case 3:
                networkIv.setImageResource(R.mipmap.cc_table_msg_network3);
                networkTv.setText("网络较差");
                break;
        }
    }

    public void showMessage(ChatEntity chatEntity) {
        if (!isShowing()) return;
        String message;
        // Type 1 entries show the picture placeholder string in place of their message text. Emoji
        // spans are added only after the name and text are joined.
        if (chatEntity.getType() == 1) {
            message = ellipsize(chatEntity.getUserName(), 20) + ":" + Tools.getString(R.string.cc_saas_pic);
        } else {
            message = ellipsize(chatEntity.getUserName(), 20) + ":" + chatEntity.getMsg();
        }
        SpannableString spannableString = new SpannableString(message);
        msgTv.setText(EmojiUtils.addEmojiSpans(context, spannableString, 0));
    }

    public final String ellipsize(String userName, int num) {
        // A name longer than num is cut to num - 3 characters plus three dots, so the result is
        // exactly num long; with num 20, a 25-character name keeps its first 17 characters.
        if (userName.length() > num) {
            return userName.substring(0, num - 3) + "...";
        }
        return userName;
    }

}
