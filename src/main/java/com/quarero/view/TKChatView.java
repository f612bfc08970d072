/*
 * Builds a chat panel from an inflated layout: a message list bound to the shared
 * RoomSession.chatList, an input row, mute-all and clear buttons, an unread badge, a show/hide
 * icon, a group title and a ViewFlipper for short system tips. switchLayout picks uiStyle (float
 * or inset) from the layout type, room type, tablet check and the user's role. It then runs
 * updateChatUi to restyle the panel and reposition the input for teachers, and showChatGroupTitle
 * to set up the group header. In float style the icon toggles isHide through changeChatVisible,
 * which switches between showChat and closeChat; inset style always keeps the list shown. Button
 * actions go out as signalling calls, and image, link and input events go to TKChatClickListener,
 * while TKChatUiListener hears about visibility and style changes.
 */
package com.quarero.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.Constant;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.entity.ChatData;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.AnimationUtil;
import com.zalnotra.tools.HttpTextView;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.view.ChatInputTextView;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.StringDesignUtil;
import com.zalnotra.utils.TKUserUtil;
import com.quarero.adapter.TKChatAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as click handler for its own children; initListener points the input, mute, toggle and
 * clear views at this one onClick, which dispatches on view id.
 */
public class TKChatView extends RelativeLayout implements View.OnClickListener {

    /**
     * Assigned once in initView from the inflated layout and left public so hosts can read or
     * restyle the views directly.
     */
    public TextView tvGroupTitle;
    public ChatInputTextView tvInput;
    public TextView tvUnreadCount;
    public ConstraintLayout clChatControl;
    public RecyclerView rvChat;
    public ImageView ivChatClear;
    public ConstraintLayout rl_message;
    public RelativeLayout rlParent;
    public ViewFlipper viewFlipper;
    public ImageView ivAllMute;
    public ImageView ivMessage;
    public LinearLayout llInput;
    /**
     * Values held by uiStyle; showChat compares against the literal 0, which is
     * CHAT_UI_TYPE_FLOAT.
     */
    public static final int CHAT_UI_TYPE_FLOAT = 0;//消息列表浮在上面
    public static final int CHAT_UI_TYPE_INSET = 1;//融入布局
    /**
     * Starts at 0 (float) until switchLayout assigns it; layout types that switchLayout does not
     * list leave the previous value in place.
     */
    private int uiStyle;
    /**
     * At most one tip timer is kept: setViewFlipper cancels the old one before starting a new one,
     * and release cancels it for good.
     */
    private CountDownTimer tipCountDownTimer;
    private TKChatClickListener listener;
    /**
     * Flipped only by changeChatVisible and read only in float style; isHide() reports false in
     * inset style whatever this holds.
     */
    private boolean isHide = true;//开始是关闭状态
    private TKChatUiListener uiListener;
    /**
     * Starts at -1 so the first switchLayout call is not skipped by the same-layout check.
     */
    private int layoutType = -1;
    /**
     * Cleared through setShowViewFlipper to turn later setViewFlipper calls into no-ops.
     */
    private boolean isShowViewFlipper = true;
    private TKChatAdapter chatListAdapter;
    private Context context;

    public TKChatView(Context context) {
        this(context, null);
    }

    public TKChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside the constructor, so every view field and the adapter exist before any
     * public method can be called.
     */
    public TKChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run after the adapter is created in initView. The adapter callbacks read listener when
     * an event fires, so setListener may be called later, and events are dropped while it is null.
     */
    private void initListener() {
        tvInput.setOnClickListener(this);
        ivAllMute.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivChatClear.setOnClickListener(this);

        chatListAdapter.setOnChatListImageClickListener(url -> {
            if (listener != null) {
                listener.onShowChatImage(url);
            }
        });
        chatListAdapter.setOnChatWjClickListener((url, text) -> {
            if (listener != null) {
                listener.onShowChatWj(url, text);
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates with this view as root, so the layout's children are attached straight to this
        // RelativeLayout.
        View view = View.inflate(context, R.layout.tk_view_chat, this);

        rlParent = view.findViewById(R.id.rl_chat_parent);
        clChatControl = view.findViewById(R.id.cl_chat_control);
        rl_message = view.findViewById(R.id.rl_message);
        ivMessage = view.findViewById(R.id.iv_message);
        ivChatClear = view.findViewById(R.id.iv_chat_clear_all);
        tvUnreadCount = view.findViewById(R.id.tv_no_read_message_number);
        ivAllMute = view.findViewById(R.id.cb_choose_shut_chat);
        llInput = view.findViewById(R.id.ll_chat_input);
        tvInput = view.findViewById(R.id.tv_input);
        tvGroupTitle = view.findViewById(R.id.tv_chat_group);
        viewFlipper = view.findViewById(R.id.view_flipper);
        rvChat = view.findViewById(R.id.lv_chat);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short list pinned to the bottom, where the newest messages
        // sit.
        manager.setStackFromEnd(true);
        rvChat.setLayoutManager(manager);
        // The adapter gets the shared RoomSession.chatList itself, so anything added to that list
        // (as onAllBan does) appears only after a notify call.
        chatListAdapter = new TKChatAdapter(RoomSession.chatList, context, rvChat);
        rvChat.setAdapter(chatListAdapter);

        // A selected mute icon means chat is banned, so it starts as the inverse of
        // RoomSession.isAllowChat.
        ivAllMute.setSelected(!RoomSession.isAllowChat);
        initListener();
    }

    /**
     * 更新聊天UI，包括影藏按钮、样式、背景色等
     */
    private void updateChatUi() {
        // Float style uses a transparent background and shadowed icons; when hidden it collapses
        // everything except the toggle icon, which shows the new-message image. When not hidden it
        // leaves visibility as it was. Inset style ignores isHide and always calls showChat.
        switch (uiStyle) {
            case CHAT_UI_TYPE_FLOAT:
                setParentBg(R.drawable.transparent);
                ivAllMute.setImageResource(R.drawable.tk_selector_shut_chat);
                ivChatClear.setImageResource(R.drawable.tk_icon_clear);
                if (isHide) {
                    rvChat.setVisibility(GONE);
                    llInput.setVisibility(GONE);
                    ivAllMute.setVisibility(GONE);
                    ivChatClear.setVisibility(GONE);
                    ivMessage.setImageResource(R.drawable.icon_new_message);
                }
                ivMessage.setVisibility(VISIBLE);
                break;
            case CHAT_UI_TYPE_INSET:
                if (RoomInfo.getInstance().isLargeLiveClass()) {
                    setParentBg(R.drawable.transparent);
                } else {
                    setParentBg(R.drawable.bg_30_000_10);
                }
                ivAllMute.setImageResource(R.drawable.tk_selector_shut_chat_no_bg);
                ivChatClear.setImageResource(R.drawable.tk_icon_clear_noshadow);
                showChat();
                // After showChat has applied its role-based visibility, these two old layout
                // values make the mute icon follow only the teacher check.
                if (RoomInfo.getInstance().getOldRoomLayout() == 10
                        || RoomInfo.getInstance().getOldRoomLayout() == 4) {
                    ivAllMute.setVisibility(TKUserUtil.mySelf_isTeacher() ? VISIBLE : GONE);
                }
                break;
            default:
                break;
        }

        // The listener is called before updateInputUi, so at that moment the input constraints
        // still belong to the previous style.
        if (uiListener != null) {
            uiListener.onUpdateChatUi();
        }
        updateInputUi();
    }

    /**
     * 按 uiStyle 调整输入框与控制按钮的约束（仅老师）
     */
    private void updateInputUi() {
        // For everyone but the teacher, the constraints from the layout XML stay untouched.
        if (!TKUserUtil.mySelf_isTeacher()) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the current constraints of rl_message's children, so only the anchors
        // changed below differ after applyTo.
        constraintSet.clone(rl_message);

        int chatControlId = clChatControl.getId();
        int chatInputId = llInput.getId();
        // All four anchors of the control block are cleared first so links left by the other style
        // cannot conflict with the new ones. The input is reconnected on all four sides in both
        // styles, which replaces its old anchors.
        constraintSet.clear(chatControlId, ConstraintSet.END);
        constraintSet.clear(chatControlId, ConstraintSet.START);
        constraintSet.clear(chatControlId, ConstraintSet.TOP);
        constraintSet.clear(chatControlId, ConstraintSet.BOTTOM);

        switch (uiStyle) {
            case CHAT_UI_TYPE_FLOAT:
                // 发言输入框
                constraintSet.connect(chatInputId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                // In float style the input and controls share one row: input end links to the
                // control start and the control start links back, forming a horizontal chain that
                // is packed with bias 0 toward the start edge.
                constraintSet.connect(chatInputId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(chatInputId, ConstraintSet.END, chatControlId, ConstraintSet.START);
                constraintSet.connect(chatInputId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.setHorizontalBias(chatInputId, 0.0f);
                constraintSet.setHorizontalChainStyle(chatInputId, ConstraintSet.CHAIN_PACKED);

                // 控制按钮
                constraintSet.connect(chatControlId, ConstraintSet.START, chatInputId, ConstraintSet.END, ConstraintSet.START);
                constraintSet.connect(chatControlId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(chatControlId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(chatControlId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                // If the input is GONE, the control block sits flush with the start edge instead
                // of keeping a margin.
                constraintSet.setGoneMargin(chatControlId, ConstraintSet.START, 0);
                break;
            case CHAT_UI_TYPE_INSET:
                // Inset style stacks the rows: controls pinned at top-left, and the input below
                // them stretched between both parent edges.
                constraintSet.connect(chatControlId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(chatControlId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

                constraintSet.connect(chatInputId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(chatInputId, ConstraintSet.TOP, chatControlId, ConstraintSet.BOTTOM, ConstraintSet.START);
                constraintSet.connect(chatInputId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(chatInputId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                break;
            default:
                break;
        }
        // Nothing changes on screen until applyTo commits the set to rl_message.
        constraintSet.applyTo(rl_message);
    }

    /**
     * Works only in float style, since inset style keeps the list always shown. Example: with
     * isHide true a click sets it to false and calls showChat, and the next click calls closeChat.
     */
    public void changeChatVisible() {
        if (uiStyle == CHAT_UI_TYPE_INSET) {
            return;
        }
        isHide = !isHide;
        if (isHide) {
            closeChat();
        } else {
            showChat();
        }
        if (uiListener != null) {
            uiListener.onUpdateChatUi();
        }
    }

    /**
     * 隐藏聊天UI
     */
    public void closeChat() {
        // Passing 0 also clears RoomSession.chatDataCache and hides the badge. The toggle icon is
        // hidden while the views animate out.
        setNoReadChatMessage(0);
        ivMessage.setVisibility(GONE);
        AnimationUtil.getInstance().hideChatLists(rvChat, context);
        AnimationUtil.getInstance().hideViewAnimation(ivAllMute, context);
        AnimationUtil.getInstance().hideViewAnimation(ivChatClear, context);

        // These roles have no input row to animate, so the icon returns at once; for everyone else
        // it comes back in the end callback of the input's hide animation.
        if (TKUserUtil.mySelf_isAuditors() || TKUserUtil.mySelf_isPatrolAndParent()) {
            ivMessage.setVisibility(VISIBLE);
            ivMessage.setImageResource(R.drawable.icon_new_message);
        } else {
            AnimationUtil.getInstance().hideViewAnimation(context, llInput, () -> {
                ivMessage.setVisibility(VISIBLE);
                ivMessage.setImageResource(R.drawable.icon_new_message);
            });
        }
        if (chatListAdapter != null) {
            chatListAdapter.closeChatWindow();
        }
        rvChat.setVisibility(GONE);
    }

    /**
     * Refreshes the adapter without moving the scroll position.
     */
    public void notifyChange() {
        if (chatListAdapter != null) {
            chatListAdapter.notifyChanged();
        }
    }

    /**
     * Scrolls to the last adapter position so the newest message is in view after the refresh.
     */
    public void notifyChangeToBottom() {
        if (chatListAdapter != null) {
            chatListAdapter.notifyChanged();
            rvChat.scrollToPosition(chatListAdapter.getItemCount() - 1);
        }
    }

    /**
     * 全体禁言（解除）提示
     */
    public void onAllBan(boolean isAllowChat, long time) {
        ChatData data = new ChatData();
        data.setStystemMsg(true);
        data.setMsgTime(System.currentTimeMillis());
        String msgStr = isAllowChat ? context.getString(R.string.chat_prompt_yes) : context.getString(R.string.chat_prompt_no);
        data.setMessage(msgStr);
        data.setTrans(false);
        data.setChatMsgState(1);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        //回放时使用传入的时间，否则使用当前时间
        String dateTime = timeFormat.format(new Date(TextUtils.isEmpty(RoomVariable.path) ? System.currentTimeMillis() : time));
        data.setTime(dateTime);
        RoomSession.chatList.add(data);

        // With room layout 14 the tip and the mute icon state are skipped, but the message is
        // still added to the list.
        if (RoomInfo.getInstance().getRoomlayout() != 14) {
            setViewFlipper(msgStr);
            ivAllMute.setSelected(!isAllowChat);
        }
        notifyChange();
        // Runs after the list refresh so the input text and input method follow the new ban state
        // from ChatManager.
        updateBanState();
    }

    public void onBanBlackList() {
        updateBanState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_message) {//显示或者隐藏聊天
            changeChatVisible();
        } else if (id == R.id.cb_choose_shut_chat) {//全体禁言
            // The icon is toggled locally first, and the new selected state (true meaning ban) is
            // what gets sent.
            ivAllMute.setSelected(!ivAllMute.isSelected());
            SendingSignalling.getInstance().sendBanChatMessage(ivAllMute.isSelected());
        } else if (id == R.id.tv_input) {//发言输入控制
            if (TKUserUtil.mySelf_isStudent()) {
                // While chat is banned, a student gets a toast carrying the input's current text,
                // which updateBanState has set to the chat-state string, and the input method
                // stays closed.
                if (ChatManager.getInstance().isBanChat()) {
                    TKToast.customToast(context, tvInput.getText().toString());
                    return;
                }
                if (listener != null) {
                    listener.onShowInputMethod(true, llInput);
                }
            } else if (!TKUserUtil.mySelf_isPatrolAndParent() && listener != null) {
                listener.onShowInputMethod(true, llInput);
            }
        } else if (id == R.id.iv_chat_clear_all) {//清空消息
            // Only sends the clear request; the local list is not touched here.
            SendingSignalling.getInstance().sendClearChat();
        }
    }

    /**
     * Cancels the tip timer, hides the group title, drops the scroll listener that
     * showChatGroupTitle may have added, clears ChatManager and refreshes the list.
     */
    public void release() {
        if (tipCountDownTimer != null) {
            tipCountDownTimer.cancel();
            tipCountDownTimer = null;
        }
        tvGroupTitle.setVisibility(GONE);
        rvChat.clearOnScrollListeners();
        ChatManager.getInstance().clearAll();
        if (chatListAdapter != null) {
            chatListAdapter.notifyChanged();
        }
    }


    public void setListener(TKChatClickListener listener) {
        this.listener = listener;
    }

    public void setUiListener(TKChatUiListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * 聊天未读消息
     */
    public void setNoReadChatMessage(int counts) {
        if (counts <= 0) {
            RoomSession.chatDataCache.clear();
            tvUnreadCount.setVisibility(GONE);
            tvUnreadCount.setText("");
            return;
        }
        if (uiStyle == CHAT_UI_TYPE_INSET) {
            return;
        }
        tvUnreadCount.setVisibility(VISIBLE);
        tvUnreadCount.setText(String.valueOf(Math.min(counts, 99)));
    }

    /**
     * Passes the flag to the adapter and redraws, unlike setVLiveType, which passes its flag
     * without a refresh.
     */
    public void setTKUi(boolean isNeedFoldAvatar) {
        if (chatListAdapter != null) {
            chatListAdapter.setTKUi(isNeedFoldAvatar);
            notifyChange();
        }
    }

    public void setVLiveType(boolean isVliveSmallClass) {
        if (chatListAdapter != null) {
            chatListAdapter.setVLiveType(isVliveSmallClass);
        }
    }

    public void setParentBg(int resId) {
        rlParent.setBackgroundResource(resId);
    }

    /**
     * 显示系统提示，老师6秒、其他3秒后隐藏
     */
    public void setViewFlipper(String txt) {
        if (!isShowViewFlipper) {
            return;
        }
        if (tipCountDownTimer != null) {
            viewFlipper.setVisibility(View.GONE);
            tipCountDownTimer.cancel();
            tipCountDownTimer = null;
        }

        viewFlipper.setVisibility(VISIBLE);
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        View mLogoView = LayoutInflater.from(context).inflate(R.layout.tk_system_msg_item, null);
        TextView txtMsg = mLogoView.findViewById(R.id.txt_ch_msg);
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
            txtMsg.setText(StringDesignUtil.getSpannableStringBuilder(txt,
                    getResources().getColor(R.color.msg_nickname_color), txt.length() - 5, txt.length()));
        } else {
            txtMsg.setText(txt);
        }
        viewFlipper.addView(mLogoView);
        viewFlipper.startFlipping();
        int showMill = TKUserUtil.mySelf_isTeacher() ? 6000 : 3000;
        // Each tick (1500 ms apart) stops flipping again, and onFinish hides the flipper once the
        // time runs out.
        tipCountDownTimer = new CountDownTimer(showMill, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {
                viewFlipper.stopFlipping();
            }

            @Override
            public void onFinish() {
                viewFlipper.setVisibility(GONE);
            }
        }.start();
    }

    /**
     * 显示聊天UI
     */
    public void showChat() {
        setNoReadChatMessage(0);
        rvChat.setTranslationX(0);
        rvChat.setVisibility(VISIBLE);
        rvChat.setEnabled(true);
        ivMessage.setVisibility(uiStyle == 0 ? VISIBLE : GONE);
        ivMessage.setImageResource(R.drawable.icon_hide_message);

        if (TKUserUtil.mySelf_isTeacher()) {
            llInput.setVisibility(VISIBLE);
            ivAllMute.setVisibility(VISIBLE);
            ivChatClear.setVisibility(VISIBLE);
        } else if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) {
            llInput.setVisibility(VISIBLE);
            ivAllMute.setVisibility(GONE);
        } else if (TKUserUtil.mySelf_isPatrolAndParent()) {
            llInput.setVisibility(GONE);
            ivAllMute.setVisibility(GONE);
        } else if (TKUserUtil.mySelf_isAuditors()) {//如果是旁听，不显示输入框、全体禁言按钮
            llInput.setVisibility(GONE);
            ivAllMute.setVisibility(GONE);
        } else if (TKUserUtil.mySelf_isPlayback()) {//回放，显示输入框
            llInput.setVisibility(VISIBLE);
            ivAllMute.setVisibility(GONE);
        }

        // Entry animations run only in float style and only on the views that ended up visible.
        if (uiStyle == 0) {
            if (rvChat.getVisibility() == VISIBLE) {
                rvChat.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tk_chatpopshow_anim));
            }
            if (llInput.getVisibility() == VISIBLE) {
                llInput.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tk_chat_button_show_anim));
            }
            if (ivAllMute.getVisibility() == VISIBLE) {
                ivAllMute.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tk_chat_button_show_anim));
            }
            if (ivChatClear.getVisibility() == VISIBLE) {
                ivChatClear.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tk_chat_button_show_anim));
            }
        }
    }

    /**
     * The title is used only when room type is 3, the user is in a group and class has begun.
     * Otherwise the group tip message is removed, the title is hidden and scroll listeners are
     * dropped.
     */
    public void showChatGroupTitle() {
        if (RoomInfo.getInstance().getRoomType() == 3
                && StartGroupingDataUtil.myselyInGroup() && RoomSession.isClassBegin) {
            tvGroupTitle.setText(String.format(context.getString(R.string.chat_group), StartGroupingDataUtil.getGroupNum()));
        } else {
            ChatManager.getInstance().removeGroupTipsMsg();
            tvGroupTitle.setVisibility(GONE);
            rvChat.clearOnScrollListeners();
            return;
        }

        // Float style inserts a group tip message into the list and shows the title only once the
        // first item has scrolled off. Inset style removes that message and keeps a centred title
        // always visible.
        switch (uiStyle) {
            case CHAT_UI_TYPE_FLOAT:
                ChatManager.getInstance().addGroupTipsMsg(context);
                tvGroupTitle.setVisibility(GONE);
                tvGroupTitle.setGravity(Gravity.START);
                tvGroupTitle.setTextColor(ContextCompat.getColor(context, R.color.tk_class_no));
                // Clearing before adding stops repeated calls from stacking several listeners.
                rvChat.clearOnScrollListeners();
                rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int firstVisibleItem = 0;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvChat.getLayoutManager();
                        if (layoutManager != null) {
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        }
                        // A negative position (no visible item) leaves the title as it is.
                        if (firstVisibleItem >= 0) {
                            tvGroupTitle.setVisibility(firstVisibleItem == 0 ? GONE : VISIBLE);
                        }
                    }
                });
                break;
            case CHAT_UI_TYPE_INSET:
                ChatManager.getInstance().removeGroupTipsMsg();
                tvGroupTitle.setVisibility(VISIBLE);
                tvGroupTitle.setGravity(Gravity.CENTER);
                tvGroupTitle.setTextColor(ContextCompat.getColor(context, R.color.color_white_99));
                rvChat.clearOnScrollListeners();
                break;
            default:
                break;
        }
    }

    /**
     * Maps an adapter position to a child index by subtracting the first visible position. For
     * example, position 12 with first visible 9 uses child 3. A row that is off-screen gives a
     * null child and is not updated.
     */
    public void showTranslate(int position) {
        View view;
        int firstPosition = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvChat.getLayoutManager();
        if (layoutManager != null) {
            firstPosition = layoutManager.findFirstVisibleItemPosition();
        }

        view = rvChat.getChildAt(position - firstPosition);
        if (view != null) {
            HttpTextView txtMsg = view.findViewById(R.id.txt_ch_msg);
            ImageView imgTransLation = view.findViewById(R.id.img_translation);
            TextView txtEngMsg = view.findViewById(R.id.txt_eng_msg);
            View viewline = view.findViewById(R.id.view);
            ChatData data = RoomSession.chatList.get(position);
            if (chatListAdapter != null) {
                chatListAdapter.setTranslation(data, position, txtMsg, txtEngMsg, imgTransLation, viewline);
            }
        }

        // For the last message the list scrolls to it so the expanded translation stays in view.
        if (position == RoomSession.chatList.size() - 1) {
            rvChat.scrollToPosition(position);
        }
    }

    /**
     * Repeated calls with the same layout type return early, except in a large live class.
     * Example: type 0 with room type 0 gives inset on a tablet when Constant.IS_CUSTOMZIED is true
     * and float otherwise, and type 2 gives inset only for room type 0. Unlisted types keep the
     * old uiStyle but still refresh the UI and group title.
     */
    public void switchLayout(int layoutType) {
        if (this.layoutType == layoutType && !RoomInfo.getInstance().isLargeLiveClass()) {
            return;
        }

        this.layoutType = layoutType;
        TKLog.d("switchLayout:" + layoutType);
        boolean isPadModel = Tools.isPad(getContext());
        switch (layoutType) {
            case 0:
            case 1:
                if (RoomInfo.getInstance().getRoomType() == 0) {
                    if (!Constant.IS_CUSTOMZIED || !isPadModel) {
                        uiStyle = CHAT_UI_TYPE_FLOAT;
                    } else {
                        uiStyle = CHAT_UI_TYPE_INSET;
                    }
                } else if (RoomInfo.getInstance().isLargeLiveClass() && TKUserUtil.mySelf_isSpectator()) {
                    uiStyle = isPadModel ? CHAT_UI_TYPE_INSET : CHAT_UI_TYPE_FLOAT;
                } else {// 直播和互动常规界面
                    uiStyle = isPadModel ? CHAT_UI_TYPE_INSET : CHAT_UI_TYPE_FLOAT;
                }
                break;
            case 2:
                if (RoomInfo.getInstance().getRoomType() == 0) {
                    uiStyle = CHAT_UI_TYPE_INSET;
                } else {
                    uiStyle = CHAT_UI_TYPE_FLOAT;
                }
                break;
            case 3:
            case 5:
            case 6:
                uiStyle = CHAT_UI_TYPE_FLOAT;
                break;
            case 4:
                if (RoomInfo.getInstance().getRoomType() == 0) {
                    if (!Constant.IS_CUSTOMZIED || !isPadModel) {
                        uiStyle = CHAT_UI_TYPE_FLOAT;
                    } else {
                        uiStyle = CHAT_UI_TYPE_INSET;
                    }
                } else if (RoomInfo.getInstance().isLargeLiveClass() && TKUserUtil.mySelf_isSpectator()) {
                    uiStyle = CHAT_UI_TYPE_FLOAT;
                } else {// 直播和互动常规界面
                    uiStyle = isPadModel ? CHAT_UI_TYPE_INSET : CHAT_UI_TYPE_FLOAT;
                }
                break;
            case 7:
            case 8:
                uiStyle = isPadModel ? CHAT_UI_TYPE_INSET : CHAT_UI_TYPE_FLOAT;
                break;
            default:
                break;
        }
        updateChatUi();
        showChatGroupTitle();
    }

    /**
     * A ban closes the input method. For roles other than teacher and assistant the input shows
     * ChatManager's state text, which onClick also uses as the toast for banned students.
     */
    public void updateBanState() {
        if (listener != null && ChatManager.getInstance().isBanChat()) {
            listener.onShowInputMethod(false, null);
        }
        if (!TKUserUtil.mySelf_isTeacher() && !TKUserUtil.mySelf_isAssistant()) {
            tvInput.setText(context.getString(ChatManager.getInstance().getChatStateTextRes()));
        }
    }

    public ChatInputTextView getTvInput() {
        return tvInput;
    }

    /**
     * True only when the panel is hidden in float style; inset style always reports false.
     */
    public boolean isHide() {
        return isHide && uiStyle == CHAT_UI_TYPE_FLOAT;
    }

    /**
     * False makes later tips no-ops but does not hide a tip already on screen.
     */
    public void setShowViewFlipper(boolean showViewFlipper) {
        isShowViewFlipper = showViewFlipper;
    }

    /**
     * All methods default to no-ops, so a host overrides only the events it needs.
     */
    public interface TKChatClickListener {

        default void onShowChatImage(String url) {
        }

        default void onShowChatWj(String openUrl, String picPath) {
        }

        /**
         * updateBanState calls this with false and a null anchor to close the input method.
         */
        default void onShowInputMethod(boolean visible, View anchorView) {
        }

    }

    /**
     * Called from updateChatUi and changeChatVisible after the panel's style or visibility
     * changes.
     */
    public interface TKChatUiListener {

        default void onUpdateChatUi() {
        }

    }
}
