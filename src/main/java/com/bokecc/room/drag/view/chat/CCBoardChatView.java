/*
 * Compact chat overlay that keeps only the newest three messages and fades when idle. Messages
 * arrive live through appendMessage, or from server history, which is cut to its last three
 * entries and passed through the same method. While the view is visible, each append sends
 * MSG_ALPHA_FULL to a handler on a background HandlerThread. That handler posts to the UI thread
 * to set full opacity, then schedules MSG_ALPHA_DIM three seconds later, which lowers alpha to
 * 0.7. Visibility depends on roomType and the "is_open_chat" preference. The handler thread is
 * stopped on detach and rebuilt on reattach.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 聊天板
 */


public class CCBoardChatView extends LinearLayout {

    /**
     * Caps the message count: appendMessage drops the oldest entry once the list holds this many,
     * and history loading keeps only this many.
     */
    public static final int MAX_HISTORY_SIZE = 3; //最大展示聊天记录数

    public RecyclerView recyclerView;

    public BoardChatAdapter adapter;

    /**
     * This list is shared with the adapter through setDataList, so changes show up after
     * notifyDataSetChanged.
     */
    public ArrayList<ChatEntity> messages = new ArrayList<>(MAX_HISTORY_SIZE);

    public int roomType;

    public static final int MSG_ALPHA_DIM = 0x1001;

    public Handler handler;

    /**
     * Set when onDetachedFromWindow quits the looper; it tells onAttachedToWindow to build a new
     * handler thread.
     */
    private boolean handlerReleased;

    /**
     * Delay in milliseconds before the view dims after the last MSG_ALPHA_FULL.
     */
    public static final int ALPHA_HIDE_DELAY_MS = 3 * 1000;

    public static final int MSG_ALPHA_FULL = 0x1002;

    public CCBoardChatView(Context context) {
        super(context);
        initViews(context);
    }

    public CCBoardChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CCBoardChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        View root = View.inflate(context, R.layout.cc_view_board_chat, null);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_board_chat_view);
        // A missing preference reads as -1, and the size falls back to 10.
        int chatTextSize = SharedPreferencesUtils.getInt(context, "chatTextSize", -1);
        if(chatTextSize == -1){
            chatTextSize = 10;
        }
        // During construction roomType is still 0, so the adapter starts with 0 until setRoomType
        // calls setRoleType.
        adapter = new BoardChatAdapter(context, chatTextSize, roomType);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setDataList(messages);
        addView(root);
        initHandler();
    }

    /**
     * 获取历史聊天记录
     */
    public void getHistoryChat() {
        CCAtlasClient.getInstance().getChatHistory(new CCAtlasCallBack<ChatMsgHistory>() {

            @Override
            public void onSuccess(ChatMsgHistory result) {
                int start = 0;
                // Only the tail is kept. With 5 history entries, start is 2, so entries 2, 3 and 4
                // are added.
                if (result.getChatHistoryData().size() > MAX_HISTORY_SIZE) {
                    start = result.getChatHistoryData().size() - MAX_HISTORY_SIZE;
                }
                for (int i = start; i < result.getChatHistoryData().size(); i++) {
                    ChatPublic chatPublic = result.getChatHistoryData().get(i);
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setType(chatPublic.getMsg().getType());
                    chatEntity.setUserId(chatPublic.getFrom().getUserId());
                    chatEntity.setUserName(chatPublic.getFrom().getUserName());
                    chatEntity.setMsg(chatPublic.getMsg().getMsg());
                    String time = chatPublic.getMsg().getTime();
                    String liveTime = CCAtlasClient.getInstance().getInteractBean().getLiveTime();
                    if (time != null && liveTime != null) {
                        // The message time is multiplied by 1000 and added to the live time. For
                        // example, live time 1000000 and time 5 give 1005000. This step is skipped
                        // when either string is null.
                        long showtime = Long.parseLong(liveTime) + (Long.parseLong(time) * 1000);
                        chatEntity.setTime(Tools.getTimeLongToString(showtime));
                    }
                    // The message counts as the user's own when the sender id equals the current
                    // user id.
                    chatEntity.setSelf(chatPublic.getFrom().getUserId().equals(CCAtlasClient.getInstance().getInteractBean().getUserId()));
                    chatEntity.setUserRole(chatPublic.getFrom().getUserRole());

                    // Going through appendMessage applies the same three-message cap and the
                    // opacity reset.
                    appendMessage(chatEntity);
                }

            }

            @Override
            public void onFailure(final int errorCode, final String errorMsg) {
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Pending alpha messages are dropped and the looper is quit, which ends the background
        // thread.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
        handlerReleased = true;
        super.onDetachedFromWindow();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler is rebuilt only after a detach has released the thread; the first attach
        // uses the handler made in initViews.
        if (handlerReleased) {
            handlerReleased = false;
            initHandler();
        }
    }

    public void setBoardBottomMargin(int margin) {
        // The cast requires this view to already sit in a FrameLayout with layout params set.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.bottomMargin = margin;
        setLayoutParams(layoutParams);
    }

    public void setBoardChatViewVisiable(Context context) {
        boolean isShowChat = SharedPreferencesUtils.getBoolean(context, "is_open_chat", false);
        // The view is shown only if roomType is not 1, 2, 3, 6 or 7 and "is_open_chat" is true.
        // That preference defaults to false.
        if(roomType != 1 && roomType != 2 && roomType != 3 && roomType != 6 && roomType != 7 && isShowChat){
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
        // When the view ends up visible, this starts the full-opacity-then-dim cycle.
        if(getVisibility() == View.VISIBLE){
            handler.sendEmptyMessage(MSG_ALPHA_FULL);
        }
    }

    public void setBoardEndMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.rightMargin = margin;
        setLayoutParams(layoutParams);
    }

    /**
     * 设置文字大小
     * @param size
     */
    public void setChangeTextSize(int size) {
        adapter.setTextSize(size);
    }

    /**
     * 设置房间类型
     * @param roomType
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
        // Unlike showChatView, this ignores the "is_open_chat" preference and decides visibility
        // from roomType alone.
        if(roomType == 1 || roomType == 2 || roomType == 3 || roomType == 6 || roomType == 7){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
        }
        if(null != adapter){
            adapter.setRoleType(roomType);
        }
    }

    //聊天板透明度处理：有新消息时完全显示，一段时间后变半透明
    public final void initHandler() {
        // Each call starts a new thread, and onDetachedFromWindow quits its looper.
        HandlerThread thread = new HandlerThread("chat_alph");
        thread.start();
        handler = new Handler(thread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what){
                        // This handler runs on the background thread, so alpha is changed through
                        // runOnUiThread. The cast requires the view's context to be an Activity.
                        case MSG_ALPHA_DIM:
                            ((Activity)getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAlpha(0.7f);
                                }
                            });
                            break;
                        case MSG_ALPHA_FULL:
                            ((Activity)getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAlpha(1f);
                                    // Removing any pending dim first restarts the timer, so each
                                    // new message keeps the view opaque for another three seconds.
                                    handler.removeMessages(MSG_ALPHA_DIM);
                                    handler.sendEmptyMessageDelayed(MSG_ALPHA_DIM, ALPHA_HIDE_DELAY_MS);
                                }
                            });
                            break;
                    }

                }catch (Exception e){
                    // Any exception, including a context that is not an Activity, is logged as its
                    // stack trace, and the message is dropped.
                    Tools.log(Arrays.toString(e.getStackTrace()));
                }
            }
        };
    }

    public void showChatView(Context context){
        // The opacity reset uses the visibility from before this call updates it.
        if(getVisibility() == View.VISIBLE){
            handler.sendEmptyMessage(MSG_ALPHA_FULL);
        }
        boolean isShowChat = SharedPreferencesUtils.getBoolean(context, "is_open_chat", false);
        if (roomType != 1 && roomType != 2 && roomType != 3 && roomType != 6 && roomType != 7 && isShowChat) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        // History entries are appended after any messages already held, and the three-message cap
        // still applies.
        getHistoryChat();
    }

    public void appendMessage(final ChatEntity entity) {
        if(getVisibility() == View.VISIBLE){
            handler.sendEmptyMessage(MSG_ALPHA_FULL);
        }
        // The oldest entry is dropped first: with [a, b, c], adding d leaves [b, c, d].
        if(messages.size() >= MAX_HISTORY_SIZE){
            messages.remove(0);
        }
        messages.add(entity);
        adapter.notifyDataSetChanged();
        // Scrolling to the last position keeps the newest message in view.
        recyclerView.scrollToPosition(messages.size() - 1);
    }

}
