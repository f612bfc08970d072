/*
 * Compact chat list that mirrors its messages into a full ChatView, which must be set through
 * setChatView before most calls. Live messages go to appendMessage, which adds them to this list
 * and forwards them to chatView. setupChat lays out the panel, attaches chatView and loads history
 * into both views. History is placed ahead of live messages. The list cannot be scrolled by touch,
 * because its layout manager allows vertical scrolling only while scrollToLatest briefly sets
 * scrolling. Tapping the mask view opens the full chat panel, and an empty list shows the tip
 * text.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.menu.ToggleListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 简版聊天消息列表展示视图
 */
public class SimpleChatView extends FrameLayout{
    public static final String TAG = "SimpleChatView";
    public RecyclerView recyclerView;
    public TextView tipView;
    public ArrayList<ChatEntity> messages;
    public ChatMessageAdapter2 adapter;
    public FrameLayout rootFrame;
    public ChatView chatView;
    /**
     * Read by the layout manager's canScrollVertically; it is true only inside scrollToLatest.
     */
    public boolean scrolling;
    public Activity activity;


    public SimpleChatView(Context context) {
        super(context);
        initViews(context);
    }

    public SimpleChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_view_simple_chat_saas, this, true);
        rootFrame = (FrameLayout) findViewById(R.id.simpleRoot);
        tipView = (TextView) findViewById(R.id.tv_chat_tip);
        GradientDrawable gd = Tools.getGradientDrawable(Color.parseColor("#4C000000"),5);
        tipView.setBackground(gd);
        recyclerView = (RecyclerView) findViewById(R.id.chatRecyclerView);
        View maskView = findViewById(R.id.maskChatView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            // Returning the flag blocks touch scrolling but still lets scrollToLatest move the
            // list.
            @Override
            public boolean canScrollVertically() {
                return scrolling;
            }
        };
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until setChatView has supplied chatView.
                if (null != chatView) {
                    chatView.showChatPanel();
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // A missing preference reads as -1, and the size falls back to 10.
        int chatTextSize = SharedPreferencesUtils.getInt(context, "chatTextSize", -1);
        if(chatTextSize == -1){
            chatTextSize = 10;
        }
        adapter = new ChatMessageAdapter2(context, 1, chatTextSize, null);
        messages = new ArrayList<>();
        // The adapter shares this list, so every change here needs a notify call before it shows.
        adapter.setDataList(messages);
        recyclerView.setAdapter(adapter);
    }

    public void appendMessage(final ChatEntity entity) {
        messages.add(entity);
        // chatView must be set before messages arrive, since it receives every message this view
        // gets.
        chatView.appendMessage(entity);
        // Only the new last row is announced, since the entity was added at the end.
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToLatest();
    }

    /**
     * 获取历史聊天记录
     */
    public void getHistoryChat() {
        CCAtlasClient.getInstance().getChatHistory(new CCAtlasCallBack<ChatMsgHistory>() {

            @Override
            public void onSuccess(ChatMsgHistory result) {
                // History is collected in a separate list so it can be inserted in one step.
                ArrayList<ChatEntity> chatHistoryMsgList = new ArrayList<>();
                for (int i = 0; i < result.getChatHistoryData().size(); i++) {
                    ChatPublic chatPublic = result.getChatHistoryData().get(i);
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setType(chatPublic.getMsg().getType());
                    chatEntity.setUserId(chatPublic.getFrom().getUserId());
                    chatEntity.setUserName(chatPublic.getFrom().getUserName());
                    chatEntity.setMsg(chatPublic.getMsg().getMsg());
                    // Unlike CCBoardChatView, this keeps each entry's recipient and does not trim
                    // the history.
                    chatEntity.setToUser(chatPublic.getmToUser());
                    String time = chatPublic.getMsg().getTime();
                    String liveTime = CCAtlasClient.getInstance().getInteractBean().getLiveTime();
                    if (time != null && liveTime != null) {
                        // The live time plus the message time times 1000 gives the shown time.
                        // This step is skipped when either string is null.
                        long showTime = Long.parseLong(liveTime) + (Long.parseLong(time) * 1000);
                        chatEntity.setTime(Tools.getTimeLongToString(showTime));
                    }
                    chatEntity.setSelf(chatPublic.getFrom().getUserId().equals(CCAtlasClient.getInstance()
                            .getInteractBean().getUserId()));
                    chatEntity.setUserRole(chatPublic.getFrom().getUserRole());
                    chatHistoryMsgList.add(chatEntity);
                }
                // Inserting at index 0 puts history before any messages that were appended while
                // the request was pending.
                messages.addAll(0, chatHistoryMsgList);
                // A full refresh is needed because rows were inserted at the front and all indices
                // shifted.
                adapter.notifyDataSetChanged();
                scrollToLatest();
            }

            @Override
            public void onFailure(final int errorCode, final String errorMsg) {
                //根据数据列表的数量 显示无消息提示
                tipView.setVisibility(messages.isEmpty() ? VISIBLE : GONE);
            }
        });
    }

    public void setChatListener(ChatView.OperationListener listener) {
        // The listener is dropped without notice when chatView is not set yet.
        if (null != chatView) {
            chatView.setOperationListener(listener);
        }
    }


    public int getChatViewVisibility(){
        // Requires chatView to have been set.
        return chatView.getVisibility();
    }

    /**
     * 设置文字大小
     * @param size
     */
    public void setChatViewTextSize(int size) {
        // The size is applied to both this list and the full chat view.
        adapter.setFontSize(size);
        chatView.setChangeTextSize(size);
    }

    /**
     * 设置房间类型
     * @param roomType
     */
    public void setRoomType(int roomType) {
        chatView.setRoomType(roomType);
        // Room type 3 makes the list wrap its content and sit at the bottom; other types leave the
        // layout unchanged.
        if(roomType == 3){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)recyclerView.getLayoutParams();
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            recyclerView.setLayoutParams(params);
        }
    }

    public void setSimpleChatTipString(String tip) {
        tipView.setText(tip);
    }

    public final void scrollToLatest() {
        // Scrolling is enabled only for this programmatic jump, then touch scrolling is blocked
        // again.
        scrolling = true;
        recyclerView.scrollToPosition(messages.size() - 1);
        scrolling = false;
        //根据数据列表的数量 显示无消息提示
        tipView.setVisibility(messages.isEmpty() ? VISIBLE : GONE);
    }

    public void setupChat(Activity activity, int rightMargin, int width, int topMargin, int height,
                          ToggleListener listener, ChatView.ChatInputListener inputListener, ChatView.UserSelectListener userSelectListener) {
        // 4 dp of left padding for the root frame.
        int padding = DensityUtil.dp2px(activity, 4);
        // LayoutParams here is FrameLayout.LayoutParams, so rootFrame must sit in a FrameLayout.
        LayoutParams params = (LayoutParams) rootFrame.getLayoutParams();
        params.height = height;
        params.width = width;
        params.topMargin = topMargin;
        params.rightMargin = rightMargin;
        params.gravity = Gravity.RIGHT;
        rootFrame.setLayoutParams(params);
        rootFrame.setPadding(padding, 0, 0, 0);
        // The full chat list is 333 dp wide and matches its parent's height.
        chatView.setChatListSize(DensityUtil.dp2px(getContext(),333),  ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        // chatView is attached before it loads its own history, and then this list requests
        // history as well.
        chatView.attach(activity, listener, inputListener, userSelectListener);
        chatView.loadHistory();
        getHistoryChat();
    }

    public void hideChatPanel(){
        chatView.hideChatPanel();
    }

    public void handleImageResult(Intent data) {
        if (chatView != null) chatView.handleImageResult(data);
    }

    public void updateInputState(boolean open) {
        if (chatView != null) chatView.updateInputState(open);
        // Role 3 gets a different tip text; for other roles the current text stays.
        if (3 == CCAtlasClient.getInstance().getRole()) {
            tipView.setText(R.string.cc_saas_inspect_say_hello);
        }
    }

    public void resetPrivateChat() {
        chatView.resetPrivateChat();
    }

    public void setChatView(ChatView chatView) {
        // Must be called before appendMessage, setRoomType, setupChat and the other methods that
        // use chatView without a null check.
        this.chatView = chatView;
    }
}
