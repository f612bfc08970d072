/*
 * Renders the classroom chat as a RecyclerView list, choosing one of six row layouts per message:
 * plain text, live-style text, image, red packet, group notice, or a zero-height placeholder. The
 * adapter keeps its own copy of the messages, filled by the constructor and refilled from
 * RoomSession.chatList by notifyChanged. getItemViewType picks a layout from the message fields
 * and room state, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it
 * with sender naming, role badge, reward title and per-mode styling. Text rows pass through
 * setTranslation, which turns emoji tokens into image spans, links URLs, copies on long press and
 * wires the translate button. Taps on images, forms, names, report icons and red packets go to the
 * registered listeners, JoinBlackListViewUtils, dialogs or the TkLiveRedPacketDialog singleton.
 */
package com.quarero.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.Constant;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.bumptech.glide.Glide;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.entity.ChatData;
import com.zalnotra.entity.ChatUserBean;
import com.zalnotra.entity.RewardTilte;
import com.zalnotra.plusfunction.TkStatisticsManager;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.HttpTextView;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.tools.Translate;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.dialog.TkLiveRedPacketDialog;
import com.zalnotra.ui.view.MyIm;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.JoinBlackListViewUtils;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天适配器
 */
public class TKChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct, and any code the switch does not list falls through to the zero-height
     * EmptyHolder.
     */
    private final int CHAT_BG_NORMAL = 0;
    private final int CHAT_BG_IMAGE = 1;
    private final int CHAT_BG_REDPACKET = 2;
    private final int CHAT_VLIVE_TYPE = 3;
    private final int CHAT_BG_GROUP = 4;
    private final int CHAT_BG_EMPTY = 5;

    /**
     * The adapter's own message list; getItemCount, getItemViewType and onBindViewHolder all index
     * into it, and it is cleared and refilled in place, so new entries in RoomSession.chatList
     * appear only after notifyChanged.
     */
    private ArrayList<ChatData> chatlist;
    private Context context;
    /**
     * Both flags are read at bind time, and isVLiveType also during view-type selection, so
     * changing them through their setters affects only rows bound afterwards.
     */
    private boolean isTKUi;
    private boolean isVLiveType;

    /**
     * May stay null; the image click handler checks for null before calling it.
     */
    private OnChatListImageClickListener mOnChatListImageClickListener;

    public void setOnChatWjClickListener(OnChatWjClickListener mOnChatWjClickListener) {
        this.mOnChatWjClickListener = mOnChatWjClickListener;
    }

    /**
     * May stay null; the form click handler checks for null before calling it.
     */
    private OnChatWjClickListener mOnChatWjClickListener;

    /**
     * Copies the caller's list so adding or removing entries there does not change what the
     * adapter shows until notifyChanged, and prepares the shared blacklist pop-up against the
     * RecyclerView that hosts the rows.
     */
    public TKChatAdapter(ArrayList<ChatData> list, Context context, RecyclerView itemView) {
        if (chatlist == null) {
            chatlist = new ArrayList<>();
        } else {
            chatlist.clear();
        }
        chatlist.addAll(list);
        this.context = context;
        JoinBlackListViewUtils.getInstance().initPop(context,itemView);
    }

    @Override
    public int getItemCount() {
        return chatlist.size();
    }

    /**
     * The order of checks decides the layout. During class, a user who is in a group sees every
     * message whose type is not 2 as a zero-height row. Otherwise a redenvelope msgtype wins over
     * images, an onlyimg msgtype or any non-empty image string gives an image row, a group msgtype
     * gives a notice row, and the rest use the live layout when isVLiveType is set. For example, a
     * type 0 text while grouped in class returns CHAT_BG_EMPTY even in live mode.
     */
    @Override
    public int getItemViewType(int position) {
        if (chatlist.isEmpty()) {
            if (isVLiveType) {
                return CHAT_VLIVE_TYPE;
            }
            return 0;
        }
        if (RoomSession.isClassBegin&& StartGroupingDataUtil.myselyInGroup()&&chatlist.get(position).getType() != 2) {
            return CHAT_BG_EMPTY;
        }
        if (!TextUtils.isEmpty(chatlist.get(position).getMsgtype()) && (chatlist.get(position).getMsgtype().equals("redenvelope"))) {
            return CHAT_BG_REDPACKET;
        } else if ((!TextUtils.isEmpty(chatlist.get(position).getMsgtype()) && chatlist.get(position).getMsgtype().equals("onlyimg")) || !TextUtils.isEmpty(chatlist.get(position).getImage())) {
            return CHAT_BG_IMAGE;
        }else if((!TextUtils.isEmpty(chatlist.get(position).getMsgtype()) && chatlist.get(position).getMsgtype().equals("group"))){
            return CHAT_BG_GROUP;
        } else if (isVLiveType) {
            return CHAT_VLIVE_TYPE;
        } else {
            return CHAT_BG_NORMAL;
        }
    }

    /**
     * Snapshots RoomSession.chatList and redraws every row; there is no per-item notification, so
     * each call rebinds all visible rows.
     */
    public void notifyChanged() {
        if (chatlist == null) {
            chatlist = new ArrayList<>();
        } else {
            chatlist.clear();
        }
        chatlist.addAll(RoomSession.chatList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows whose data is missing, or that have no sender and are not group notices, are left
        // unbound.
        if (chatlist.isEmpty()) {
            return;
        }
        ChatData chatData = chatlist.get(position);
        if (chatData == null) {
            return;
        }
        // Group notices carry no sender, so they are the only rows allowed past this point with a
        // null user; every other branch below dereferences userbean.
        ChatUserBean userbean = chatData.getUser();
        // 分组提示消息没有发送者
        if (userbean == null && getItemViewType(position) != CHAT_BG_GROUP) {
            return;
        }

        if(holder instanceof GroupHolder){
            ((GroupHolder) holder).tvGroup.setText(chatData.getMessage());
        }else if (holder instanceof NormalLiveHolder) {  //vlive
            // Live layout: message text is white, teachers get a translucent badge, and the name
            // is written as "nick: " in front of the message.
            NormalLiveHolder normalHolder = (NormalLiveHolder) holder;
            normalHolder.txt_ch_msg.setTextColor(ContextCompat.getColor(context, R.color.white));
            //普通聊天文字
            if (userbean.getRole() == 0) {//老师角色
                normalHolder.tv_role.setText(R.string.teacher);
                normalHolder.tv_role.setBackgroundResource(R.drawable.bg_4cffffff_9);
                normalHolder.tv_role.setVisibility(View.VISIBLE);
            } else if (userbean.getRole() == 1) {
                normalHolder.tv_role.setText(R.string.assistant);
                normalHolder.tv_role.setBackgroundResource(R.drawable.bg_white_14);
                normalHolder.tv_role.setVisibility(View.VISIBLE);
            } else {
                normalHolder.tv_role.setVisibility(View.GONE);
            }

            String nick;
            // The local user's own messages, matched by peer id, show the localized "me" string
            // instead of the nickname.
            if (TKUserUtil.mySelf().getPeerId().equals(userbean.getPeerId())) {
                nick = context.getString(R.string.me);
            } else {
                nick = userbean.getNickName();
            }
            normalHolder.tv_name.setVisibility(View.VISIBLE);
            normalHolder.tv_name.setText(nick + ": ");
            // Only the teacher role (0) reserves extra width for the badge: the measured label
            // text plus the name view's left and right padding plus 2dp.
            float leadingMargin = 0f;
            if (userbean.getRole() == 0) {
                leadingMargin = normalHolder.tv_name.getPaint().measureText(context.getString(R.string.teacher)) +
                        normalHolder.tv_name.getPaddingLeft() + normalHolder.tv_name.getPaddingRight() + KeyBoardUtil.dp2px(context, 2);
            }
            // Stored on chatData because setTranslation, called next, reads getPreWidth to indent
            // the first message line past the name. Example: a 30px teacher label plus 8px and 8px
            // padding plus 2dp (4px at density 2) gives 50, and "Ann:  " measuring 40px makes a
            // first-line indent of 90px.
            chatData.setPreWidth(leadingMargin + normalHolder.tv_name.getPaint().measureText(nick + ":  "));
            setTranslation(chatData, position, normalHolder.txt_ch_msg, normalHolder.txt_eng_msg, normalHolder.img_translation, normalHolder.view);

        } else if (holder instanceof NormalHolder) {//文本消息
            NormalHolder normalHolder = (NormalHolder) holder;

            //普通聊天文字
            if (normalHolder.tv_role != null) {
                if (userbean.getRole() == 0) {//老师角色
                    normalHolder.tv_role.setText(R.string.teacher);
                    normalHolder.tv_role.setBackgroundResource(R.drawable.bg_ff3997f8_7);
                    normalHolder.tv_role.setVisibility(View.VISIBLE);
                } else if (userbean.getRole() == 1) {
                    normalHolder.tv_role.setText(R.string.assistant);
                    normalHolder.tv_role.setBackgroundResource(R.drawable.bg_white_14);
                    normalHolder.tv_role.setVisibility(View.VISIBLE);
                } else {
                    normalHolder.tv_role.setVisibility(View.GONE);
                }
            }

            // Naming by message type: type 0 is public when toId is empty or equals the room's
            // to-all id, type 1 is always private, and type 2 is a group chat when toId starts
            // with "__group". In private rows the header reads other_to_me with the sender's
            // nickname when the local user is the recipient, and otherwise me_to_other with the
            // recipient's toName.
            if (chatData.getType() == 0) {
                if (TextUtils.isEmpty(chatData.getToId()) || TextUtils.equals(chatData.getToId(), RoomPubMsgToIdUtil.getInstance().getToAll())) {
                    // 群聊
                    normalHolder.tv_chat_private.setVisibility(View.GONE);
                    if (TKUserUtil.mySelf().getPeerId().equals(userbean.getPeerId())) {
                        normalHolder.tv_name.setText(context.getString(R.string.me));
                    } else {
                        normalHolder.tv_name.setText(userbean.getNickName());
                    }
                } else {
                    normalHolder.tv_chat_private.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(TKUserUtil.mySelf_peerId(), chatData.getToId())) {
                        normalHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), userbean.getNickName()));
                    } else {
                        normalHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), chatData.getToName()));
                    }
                }
            } else if (chatData.getType() == 1) {
                normalHolder.tv_chat_private.setVisibility(View.VISIBLE);
                if (TextUtils.equals(TKUserUtil.mySelf_peerId(), chatData.getToId())) {
                    normalHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), userbean.getNickName()));
                } else {
                    normalHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), chatData.getToName()));
                }
            } else if (chatData.getType() == 2) {
                // getToId is not null-checked on this path, so type 2 messages must carry a toId.
                if (chatData.getToId().startsWith("__group")) {
                    normalHolder.tv_chat_private.setVisibility(View.GONE);
                    if (TKUserUtil.mySelf().getPeerId().equals(userbean.getPeerId())) {
                        normalHolder.tv_name.setText(context.getString(R.string.me));
                    } else {
                        normalHolder.tv_name.setText(userbean.getNickName());
                    }
                } else {
                    normalHolder.tv_chat_private.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(TKUserUtil.mySelf_peerId(), chatData.getToId())) {
                        normalHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), userbean.getNickName()));
                    } else {
                        normalHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), chatData.getToName()));
                    }
                }
            }

            // The reward title row appears only for roles 2 and 98 with a non-empty trophy title
            // id; its name and icon come from the room's configured reward titles via
            // getRewardInfo, with the icon loaded by Glide.
            if (chatData.getTrophyTitleId() != null && !chatData.getTrophyTitleId().equals("") && (userbean.getRole() == 2 || userbean.getRole() == 98)) {
                normalHolder.ll_rewardtitle.setVisibility(View.VISIBLE);
                RewardTilte rewardinfo = getRewardInfo(chatData.getTrophyTitleId());
                if (rewardinfo != null) {
                    normalHolder.txt_reward_title.setText(rewardinfo.getName());
                    Glide.with(context).load(rewardinfo.getIcon()).into(normalHolder.icon_reward);
                }
            } else {
                normalHolder.ll_rewardtitle.setVisibility(View.GONE);
            }

            // Customized type 0 rooms use chat bubbles: with isTKUi every message is left-aligned
            // on the dark background, otherwise the local user's messages sit on the right without
            // a name and other senders sit on the left.
            if(Constant.IS_CUSTOMZIED&& RoomInfo.getInstance().getRoomType()==0){
                normalHolder.ll_content.setBackground(null);
                normalHolder.tv_role.setVisibility(View.GONE);
                if(isTKUi){
                    normalHolder.ll_content.setBackgroundResource(R.drawable.tk_bg_chat);
                    normalHolder.ll_msg.setBackground(null);
                    normalHolder.txt_ch_msg.setTextColor(context.getColor(R.color.white));
                    normalHolder.tv_name.setTextColor(context.getColor(R.color.color_white_99));
                    normalHolder.lin_normal.setGravity(Gravity.LEFT);
                }else {
                    // Bubble padding is 5dp with double padding on the tail side; at density 3
                    // that is 15px on three sides and 30px on the right for own messages or on the
                    // left for others.
                    int padding=KeyBoardUtil.dp2px(context,5);
                    if(TKUserUtil.mySelf().getPeerId().equals(userbean.getPeerId())){//自己发的消息
                        normalHolder.lin_normal.setGravity(Gravity.RIGHT);
                        normalHolder.tv_name.setVisibility(View.GONE);
                        normalHolder.txt_ch_msg.setTextColor(context.getColor(R.color.vip_chat_msg_color));
                        normalHolder.ll_msg.setBackgroundResource(R.drawable.student_chat_bj);
                        normalHolder.ll_msg.setPadding(padding,padding,padding*2,padding);
                    }else {//别人发的消息
                        normalHolder.txt_ch_msg.setTextColor(context.getColor(R.color.tk_chat_msg_color));
                        normalHolder.tv_name.setVisibility(View.VISIBLE);
                        normalHolder.ll_msg.setPadding(padding*2,padding,padding,padding);
                        normalHolder.ll_msg.setBackgroundResource(R.drawable.teacher_chat_bj);
                        normalHolder.lin_normal.setGravity(Gravity.LEFT);
                    }
                }
            }else {
                // All other rooms reset the bubble styling so a recycled holder does not keep a
                // layout from a customized row.
                normalHolder.ll_msg.setBackground(null);
                normalHolder.ll_content.setBackgroundResource(R.drawable.tk_bg_chat);
                normalHolder.txt_ch_msg.setTextColor(context.getColor(R.color.white));
                normalHolder.tv_name.setTextColor(context.getColor(R.color.color_white_99));
                normalHolder.lin_normal.setGravity(Gravity.LEFT);
            }
            // Runs before the form and translate-button checks below, so those later lines have
            // the final say over the message text and the visibility of img_translation.
            setTranslation(chatData, position, normalHolder.txt_ch_msg, normalHolder.txt_eng_msg, normalHolder.img_translation, normalHolder.view);

            View view = holder.itemView;
            // Only rooms whose type is not 0 get a name tap handler that opens the blacklist
            // pop-up.
            if(RoomInfo.getInstance().getRoomType()!=0){
                normalHolder.tv_name.setOnClickListener(v -> handleBlackListPop(userbean, position, view, holder, v));

            }
            // chatMsgState 2 marks a form message: its text is rendered as HTML over what
            // setTranslation set, the plain nickname replaces the header, and a tap reports the
            // form id and number to the form listener.
            if (chatData.getChatMsgState() == 2) {
                normalHolder.img_translation.setVisibility(View.GONE);
                normalHolder.tv_name.setText(userbean.getNickName());
                normalHolder.txt_ch_msg.setText(Html.fromHtml(chatData.getMessage()));
                // liveFormData is captured at bind time and dereferenced on click, so a state 2
                // message must carry form data.
                ChatData.LiveFormData liveFormData = chatData.getLiveFormData();
                normalHolder.txt_ch_msg.setClickable(true);
                normalHolder.txt_ch_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnChatWjClickListener != null) {
                            mOnChatWjClickListener.onChatWjClick(liveFormData.getFormId(), liveFormData.getFormNum());
                        }

                    }
                });

            } else {
                // Cleared because holders are recycled; a row that once showed a form would
                // otherwise keep its form click handler.
                normalHolder.txt_ch_msg.setOnClickListener(null);
                if (RoomControler.isHideChatButton()) {//不显示翻译
                    normalHolder.img_translation.setVisibility(View.GONE);
                } else {
                    // A message equal to the tk_block_sensitive_words string gets no translate
                    // button; other messages show it unless the room hides chat buttons.
                    if (chatData.getMessage() != null && chatData.getMessage().equals(context.getResources().getString(R.string.tk_block_sensitive_words))) {
                        normalHolder.img_translation.setVisibility(View.GONE);
                    } else {
                        normalHolder.img_translation.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Customized type 0 rooms hide the translate button regardless of the checks above.
            if (Constant.IS_CUSTOMZIED&& RoomInfo.getInstance().getRoomType()==0) {
                normalHolder.img_translation.setVisibility(View.GONE);
            }
            // The report icon's visibility follows the room's function settings on every bind, and
            // a tap opens the confirm dialog.
            if(FunctionSetManage.getInstance().isShowChatReport()){
                normalHolder.report.setVisibility(View.VISIBLE);
            }else {
                normalHolder.report.setVisibility(View.GONE);
            }

            normalHolder.report.setOnClickListener(v -> {

                showReportDialog(v);
            });

        } else if (holder instanceof ImageHolder) {
            //图片消息
            ImageHolder imgHolder = (ImageHolder) holder;
            // Image rows use the same role badge rules as text rows: teacher and assistant get a
            // labelled badge, other roles none.
            if (userbean.getRole() == 0) {//老师角色
                imgHolder.tv_role.setText(R.string.teacher);
                imgHolder.tv_role.setVisibility(View.VISIBLE);
                imgHolder.tv_role.setBackgroundResource(R.drawable.bg_ff3997f8_7);
            } else if (userbean.getRole() == 1) {
                imgHolder.tv_role.setText(R.string.assistant);
                imgHolder.tv_role.setVisibility(View.VISIBLE);
                imgHolder.tv_role.setBackgroundResource(R.drawable.bg_white_14);
            } else {
                imgHolder.tv_role.setVisibility(View.GONE);
            }

            // Same naming rules as text rows: public, private or group header depending on type
            // and toId.
            if (chatData.getType() == 0) {
                if (TextUtils.isEmpty(chatData.getToId()) || TextUtils.equals(chatData.getToId(), RoomPubMsgToIdUtil.getInstance().getToAll())) {
                    // 群聊
                    imgHolder.tv_chat_private.setVisibility(View.GONE);
                    if (TKUserUtil.mySelf().getPeerId().equals(userbean.getPeerId())) {
                        imgHolder.tv_name.setText(context.getString(R.string.me));
                    } else {
                        imgHolder.tv_name.setText(userbean.getNickName());
                    }
                } else {
                    imgHolder.tv_chat_private.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(TKUserUtil.mySelf_peerId(), chatData.getToId())) {
                        imgHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), userbean.getNickName()));
                    } else {
                        imgHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), chatData.getToName()));
                    }
                }
            } else if (chatData.getType() == 1) {
                imgHolder.tv_chat_private.setVisibility(View.VISIBLE);
                if (TextUtils.equals(TKUserUtil.mySelf_peerId(), chatData.getToId())) {
                    imgHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), userbean.getNickName()));
                } else {
                    imgHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), chatData.getToName()));
                }
            } else if (chatData.getType() == 2) {
                if (chatData.getToId().startsWith("__group")) {
                    imgHolder.tv_chat_private.setVisibility(View.GONE);
                    if (TKUserUtil.mySelf().getPeerId().equals(userbean.getPeerId())) {
                        imgHolder.tv_name.setText(context.getString(R.string.me));
                    } else {
                        imgHolder.tv_name.setText(userbean.getNickName());
                    }
                } else {
                    imgHolder.tv_chat_private.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(TKUserUtil.mySelf_peerId(), chatData.getToId())) {
                        imgHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), userbean.getNickName()));
                    } else {
                        imgHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), chatData.getToName()));
                    }
                }
            }

            // Same reward title rule as text rows: roles 2 and 98 with a non-empty trophy title
            // id.
            if (chatData.getTrophyTitleId() != null && !chatData.getTrophyTitleId().equals("") && (userbean.getRole() == 2 || userbean.getRole() == 98)) {
                imgHolder.ll_rewardtitle.setVisibility(View.VISIBLE);
                RewardTilte rewardinfo = getRewardInfo(chatData.getTrophyTitleId());
                if (rewardinfo != null) {
                    imgHolder.txt_reward_title.setText(rewardinfo.getName());
                    Glide.with(context).load(rewardinfo.getIcon()).into(imgHolder.icon_reward);
                }
            } else {
                imgHolder.ll_rewardtitle.setVisibility(View.GONE);
            }

            // In live mode the image row gets a translucent container and a white 12dp badge.
            if (isVLiveType) {
                imgHolder.ll_img_chat_container.setBackgroundResource(R.drawable.bg_74000000_14);
                imgHolder.tv_role.setBackgroundResource(R.drawable.bg_4cffffff_9);
                imgHolder.tv_role.setTextColor(ContextCompat.getColor(context, R.color.white));
                imgHolder.tv_role.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            ImageView iv_chat = imgHolder.iv_chat;
            // Cleared before the Glide load so a recycled row does not briefly show the previous
            // message's image.
            iv_chat.setImageBitmap(null);
            final String image = chatData.getImage();
            Glide.with(context).load(image).into(iv_chat);
            // The image string is captured at bind time and passed to the image listener as is.
            iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChatListImageClickListener != null)
                        mOnChatListImageClickListener.onChatListImageClick(image);
                }
            });

        } else if (holder instanceof RedpacketHolder) {
            //红包消息
            RedpacketHolder redpacketHolder = (RedpacketHolder) holder;

            if (userbean.getRole() == 0) {//老师角色
                redpacketHolder.tv_role.setText(R.string.teacher);
                redpacketHolder.tv_role.setVisibility(View.VISIBLE);
                redpacketHolder.tv_role.setBackgroundResource(R.drawable.bg_ff3997f8_7);
            } else if (userbean.getRole() == 1) {
                redpacketHolder.tv_role.setText(R.string.assistant);
                redpacketHolder.tv_role.setVisibility(View.VISIBLE);
                redpacketHolder.tv_role.setBackgroundResource(R.drawable.bg_white_14);
            } else {
                redpacketHolder.tv_role.setVisibility(View.GONE);
            }
            // The packet label shows the blessing text and the sender's nickname; v_redpaket is
            // visible when redpacketState is above 0, and its tag holds the packet id so the
            // dialog callback can tell which packet it reports on.
            redpacketHolder.tv_redpaket.setText(chatData.getRedpacket_blessing());
            redpacketHolder.txt_msg_nickname.setText(userbean.getNickName());
            redpacketHolder.v_redpaket.setVisibility(chatData.getRedpacketState() > 0 ? View.VISIBLE : View.GONE);
            redpacketHolder.v_redpaket.setTag(chatData.getRedpacket_id());

            View v_redpaket = redpacketHolder.v_redpaket;
            // Auditors can never open a packet. For others the dialog opens when the packet was
            // already marked, outside class, or for any of the listed roles, and only when no
            // dialog is currently showing; the cast requires context to be a TKBaseActivity.
            redpacketHolder.tv_redpaket.setOnClickListener(v -> {
                if (TKUserUtil.mySelf_isAuditors()) {
                    return;
                }

                if (v_redpaket.getVisibility() == View.VISIBLE || !RoomSession.isClassBegin || TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isAssistant() || TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) {
                    if (TkLiveRedPacketDialog.getInstance().getDialog() == null || !TkLiveRedPacketDialog.getInstance().getDialog().isShowing()) {
                        TkLiveRedPacketDialog.getInstance().setRedpacketId(chatData.getRedpacket_id()).setBlessing(chatData.getRedpacket_blessing()).setRedUser(userbean.getNickName()).
                                setRedUserRole(userbean.getRole()).onOpenDetail(true).show(((TKBaseActivity)context).getSupportFragmentManager(), TkLiveRedPacketDialog.class.getName());

                        // The callback is installed on the singleton dialog only while it has
                        // none; it copies the returned state into chatData when the reported id
                        // matches the id held in the tag.
                        if (TkLiveRedPacketDialog.getInstance().getOnCallBackListener() == null) {
                            TkLiveRedPacketDialog.getInstance().setOnCallBackListener((value, state) -> {
                                if (v_redpaket.getTag() != null && String.valueOf(v_redpaket.getTag()).equals(value)) {
                                    chatData.setRedpacketState(state);
                                }
                            });
                        }
                    }
                }
                // Runs after the checks, so any tap by a non-auditor marks the packet view visible
                // even when no dialog opened.
                v_redpaket.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Builds a spannable copy of chatList with each emoji token covered by an image span sized
     * from translate2's text size; the raw token text stays underneath.
     */
    private SpannableStringBuilder getFace(String chatList, TextView translate2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(chatList);
        // Matches tokens such as [em_7], [m_12] or [eem_3]: an opening bracket, any number of e's,
        // m_, one or two digits and a closing bracket.
        Pattern pat = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");
        Matcher mat = pat.matcher(chatList);
        while (mat.find()) {
            String res = mat.group();
            String gif;
            try {
                // Strips the brackets, so [em_12] becomes em_12.png, read from the face folder in
                // the app assets.
                gif = res.substring(1, res.length() - 1);
                gif = gif + ".png";

                Bitmap bitmap;
                try (InputStream in = context.getAssets().open("face/" + gif)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // Scaled to a square twice the text size, e.g. 18px text gives a 36x36 bitmap.
                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int) (translate2.getTextSize() * 2.0f), (int) (translate2.getTextSize() * 2.0f), true);
                MyIm myImage = new MyIm(context, bitmap2);
                ssb.setSpan(myImage, mat.start(), mat.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return ssb;
    }

    /**
     * Same emoji replacement as getFace, but spans go onto the caller's ssb using offsets found in
     * chatList, so ssb's text must line up character for character with chatList; spans already on
     * ssb, such as links and the leading margin, are kept.
     */
    private SpannableStringBuilder getFace2(String chatList, SpannableStringBuilder ssb, TextView translate2) {
        Pattern pat = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");
        Matcher mat = pat.matcher(chatList);
        while (mat.find()) {
            String res = mat.group();
            String gif;
            try {
                gif = res.substring(1, res.length() - 1);
                gif = gif + ".png";

                Bitmap bitmap;
                try (InputStream in = context.getAssets().open("face/" + gif)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int) (translate2.getTextSize() * 2.0f), (int) (translate2.getTextSize() * 2.0f), true);
                MyIm myImage = new MyIm(context, bitmap2);
                ssb.setSpan(myImage, mat.start(), mat.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return ssb;
    }

    /**
     * Dismisses the shared blacklist pop-up set up in the constructor.
     */
    public void closeChatWindow(){
        JoinBlackListViewUtils.getInstance().releaseView();
    }

    /**
     * Views of the live text row; txt_eng_msg and view are the translation line and its divider,
     * toggled by setTranslation.
     */
    public class NormalLiveHolder extends RecyclerView.ViewHolder {

        LinearLayout lin_normal;
        TextView tv_name;
        HttpTextView txt_ch_msg;
        ImageView img_translation;
        TextView txt_eng_msg;
        View view;
        TextView tv_role;

        public NormalLiveHolder(@NonNull View itemView) {
            super(itemView);
            lin_normal = itemView.findViewById(R.id.lin_normal);
            tv_name = itemView.findViewById(R.id.txt_msg_nickname);
            txt_ch_msg = itemView.findViewById(R.id.txt_ch_msg);
            img_translation = itemView.findViewById(R.id.img_translation);
            txt_eng_msg = itemView.findViewById(R.id.txt_eng_msg);
            view = itemView.findViewById(R.id.view);
            tv_role = itemView.findViewById(R.id.tv_role);
        }
    }

    /**
     * Views of the standard text row, including bubble containers, the private-chat tag, the
     * reward title row and the report icon.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {

        LinearLayout lin_normal;
        TextView tv_name;
        HttpTextView txt_ch_msg;
        ImageView img_translation;
        TextView txt_eng_msg;
        TextView txt_ts;
        View view;
        TextView tv_role;
        TextView tv_chat_private;
        LinearLayout ll_msg;
        LinearLayout ll_content;
        LinearLayout ll_rewardtitle;
        ImageView icon_reward;
        TextView txt_reward_title;
         ImageView report;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            lin_normal = itemView.findViewById(R.id.lin_normal);
            tv_name = itemView.findViewById(R.id.txt_msg_nickname);
            txt_ch_msg = itemView.findViewById(R.id.txt_ch_msg);
            img_translation = itemView.findViewById(R.id.img_translation);
            txt_eng_msg = itemView.findViewById(R.id.txt_eng_msg);
            view = itemView.findViewById(R.id.view);
            tv_role = itemView.findViewById(R.id.tv_role);
            tv_chat_private = itemView.findViewById(R.id.tv_chat_private);
            ll_msg = itemView.findViewById(R.id.ll_msg);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_rewardtitle = itemView.findViewById(R.id.ll_rewardtitle);
            icon_reward = itemView.findViewById(R.id.icon_reward);
            txt_reward_title = itemView.findViewById(R.id.txt_reward_title);
            report= itemView.findViewById(R.id.report);
        }
    }

    /**
     * Views of the red packet row; v_redpaket marks a packet as opened and carries the packet id
     * in its tag.
     */
    public class RedpacketHolder extends RecyclerView.ViewHolder {

        ImageView iv_redpacket;
        TextView tv_role;
        TextView tv_redpaket;
        TextView txt_msg_nickname;
        View v_redpaket;

        public RedpacketHolder(@NonNull View itemView) {
            super(itemView);
            tv_role = itemView.findViewById(R.id.tv_role);
            tv_redpaket = itemView.findViewById(R.id.tk_redpaket);
            v_redpaket = itemView.findViewById(R.id.v_redpaket);
            txt_msg_nickname = itemView.findViewById(R.id.txt_msg_nickname);
            // On non-pad devices the packet label gets 10px padding and drawable spacing, set once
            // when the holder is created.
            if (!Tools.isPad(itemView.getContext())) {
                tv_redpaket.setCompoundDrawablePadding(10);
                tv_redpaket.setPadding(10, 0, 10, 0);
            }
        }
    }

    /**
     * Views of the image row, including the container restyled in live mode and the reward title
     * row.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {

        ImageView iv_chat;
        TextView tv_name;
        TextView tv_role;
        TextView tv_chat_private;
        LinearLayout ll_img_chat_container;

        LinearLayout ll_rewardtitle;
        ImageView icon_reward;
        TextView txt_reward_title;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            ll_img_chat_container = itemView.findViewById(R.id.ll_img_chat_container);
            iv_chat = itemView.findViewById(R.id.iv_chat);
            tv_name = itemView.findViewById(R.id.txt_msg_nickname);
            tv_role = itemView.findViewById(R.id.tv_role);
            tv_chat_private = itemView.findViewById(R.id.tv_chat_private);

            ll_rewardtitle = itemView.findViewById(R.id.ll_rewardtitle);
            icon_reward = itemView.findViewById(R.id.icon_reward);
            txt_reward_title = itemView.findViewById(R.id.txt_reward_title);
        }
    }

    /**
     * Single text view for group notices, which have no sender.
     */
    public class GroupHolder extends RecyclerView.ViewHolder {
        TextView tvGroup;
        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            tvGroup = itemView.findViewById(R.id.tv_group);
        }
    }

    /**
     * Inflates the layout matching the view type; the empty and unknown cases build a bare view of
     * full width and zero height, so hidden messages take no space while positions stay aligned
     * with chatlist.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case CHAT_BG_NORMAL:
                viewHolder = new NormalHolder(mLayoutInflater.inflate(R.layout.tk_layout_chat_list_item, parent, false));
                break;

            case CHAT_BG_IMAGE:
                viewHolder = new ImageHolder(mLayoutInflater.inflate(R.layout.tk_layout_image_chat_list_item, parent, false));
                break;

            case CHAT_BG_REDPACKET:
                viewHolder = new RedpacketHolder(mLayoutInflater.inflate(R.layout.tk_layout_redpacket_chat_list_item, parent, false));
                break;

            case CHAT_VLIVE_TYPE:
                viewHolder= new NormalLiveHolder(mLayoutInflater.inflate(R.layout.tk_layout_vlive_chat_list_item, parent, false));
                break;
            case CHAT_BG_GROUP:
                viewHolder=new GroupHolder(mLayoutInflater.inflate(R.layout.tk_layout_chat_group_item,parent,false));
                break;
            case CHAT_BG_EMPTY:
            default:
                View itemView =new View(parent.getContext());
                ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
                itemView.setLayoutParams(layoutParams);
                viewHolder = new EmptyHolder(itemView);
        }
        return viewHolder;
    }

    // 获取配置的title 的icon
    private RewardTilte getRewardInfo(String titleid) {
        // Linear scan of the room's reward titles by id; when several share the id the last one
        // wins, and null is returned when none matches or the list is empty or null.
        RewardTilte rewardinfo = null;
        List<RewardTilte> list = RoomInfo.getInstance().getRewardTilteList();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(titleid)) {
                    rewardinfo = list.get(i);
                }
            }
        }
        return rewardinfo;
    }

    /**
     * Receives the image string of a tapped image row.
     */
    public interface OnChatListImageClickListener {
        void onChatListImageClick(String imgPath);

    }

    /**
     * Receives the form id and number of a tapped form message (chatMsgState 2).
     */
    public interface OnChatWjClickListener {
        void onChatWjClick(String formId, String formNum);
    }

    public void setOnChatListImageClickListener(OnChatListImageClickListener listener) {
        mOnChatListImageClickListener = listener;
    }

    /**
     * TKUi模式聊天界面 不支持换色
     */
    public void setTKUi(boolean TKUi) {
        // Read only in customized type 0 rooms during bind; rows already on screen keep their look
        // until rebound.
        isTKUi = TKUi;
    }

    private String getRoleStr(int role) {
        String roleStr = "";
        if (role == 0) {
            roleStr = context.getString(R.string.teacher);
        } else if (role == 2) {
            roleStr = context.getString(R.string.student);
        } else if (role == 4) {
            roleStr = context.getString(R.string.lass_patrol);
        } else if (role == 1) {
            roleStr = context.getString(R.string.assistant);
        }
        return roleStr;
    }


    /**
     * Fills txt_ch_msg with emoji and link spans, wires copy on long press and the translate
     * button, and sets the translation line's visibility from chatData's translation state.
     * position is captured for the translate request, so it must be the row's position at bind
     * time.
     */
    public void setTranslation(ChatData chatData, int position, HttpTextView txt_ch_msg, TextView txt_eng_msg, ImageView img_translation, View view) {
        if (!TextUtils.isEmpty(chatData.getMessage())) {
            txt_ch_msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long click unconsumed, so other long-press
                    // handling on the view still runs after the copy and toast.
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(chatData.getMessage());
                    TKToast.showToast(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT);
                    return false;
                }
            });
            // Live rows apply the name indent and never show the translate button, returning
            // before any translation wiring.
            if (isVLiveType) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(chatData.getMessage());
                // Students (roles 2 and 98) get clickable links only when the room allows URLs;
                // otherwise ssb stays a plain copy of the message. Other roles always get links.
                if (chatData.getUser().getRole() == 2 || chatData.getUser().getRole() == 98) {//如果是学生要过滤url
                    if (RoomControler.isAllowedSendChatUrl()) {//允许发送url
                        ssb = txt_ch_msg.recognUrl(chatData.getMessage());
                    }
                } else {
                    ssb = txt_ch_msg.recognUrl(chatData.getMessage());
                }
                // Indents only the first line by preWidth so the text starts after the name; later
                // lines use no margin. Example: preWidth 90 starts line one at 90px and wrapped
                // lines at 0.
                ssb.setSpan(new LeadingMarginSpan.Standard((int) (chatData.getPreWidth()), 0), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txt_ch_msg.setText(getFace2(chatData.getMessage(), ssb, txt_eng_msg));
                // Needed for link spans to respond to taps.
                txt_ch_msg.setMovementMethod(LinkMovementMethod.getInstance());
                img_translation.setVisibility(View.GONE);
                return;
            }
            // Same URL rule as live rows: setUrlText for allowed senders, plain setText for
            // students when URLs are not allowed, with emoji spans in both cases.
            SpannableStringBuilder chatlistTranspond = getFace(chatData.getMessage(), txt_eng_msg);
            if (chatData.getUser().getRole() == 2 || chatData.getUser().getRole() == 98) {//如果是学生要过滤url
                if (RoomControler.isAllowedSendChatUrl()) {//允许发送url
                    txt_ch_msg.setUrlText(chatlistTranspond);
                } else {
                    txt_ch_msg.setText(chatlistTranspond);
                }
            } else {
                txt_ch_msg.setUrlText(chatlistTranspond);
            }
        }
        String message = chatData.getMessage();
        // Empty messages skip the long-press, emoji and translation wiring and simply hide the
        // button.
        if (TextUtils.isEmpty(message)) {
            TKLog.uploadLog("[EDU_FLOW][Translate]:setTranslation skip, message is empty pos=" + position);
            img_translation.setVisibility(View.GONE);
            return;
        }
        // Strips emoji tokens to see whether anything is left to translate. Example:
        // "[em_3][em_12]" becomes empty, so the message is marked as translated, giving a disabled
        // icon and a hidden translation line; "hi [em_3]" becomes "hi " and stays translatable.
        String msg = message.replaceAll("(\\[e*m_)\\d{1,2}(\\])", "");
        if (TextUtils.isEmpty(msg)) {
            chatData.setTrans(true);
            TKLog.uploadLog("[EDU_FLOW][Translate]:setTranslation skip, emoji-only msg pos=" + position);
        }

        if (!TextUtils.isEmpty(msg)) {
            // The handler re-reads the message at click time, stops if it is empty or no
            // translation callback is registered, and sends the emoji-free text with the bound
            // position to Translate.
            img_translation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TkStatisticsManager.getInstance().onEventChatPageTranslateClick("translate","翻译");
                    if (TextUtils.isEmpty(chatData.getMessage())) {
                        TKLog.uploadLog("[EDU_FLOW][Translate]:onClick skip, message is empty");
                        return;
                    }
                    if (Translate.getInstance().getCallback() == null) {
                        TKLog.uploadLog("[EDU_FLOW][Translate]:onClick skip, callback is null pos=" + position + " msg=" + chatData.getMessage());
                        return;
                    }
                    String m = chatData.getMessage().replaceAll("(\\[e*m_)\\d{1,2}(\\])", "");
                    TKLog.uploadLog("[EDU_FLOW][Translate]:onClick start pos=" + position + " msg=" + m);
                    Translate.getInstance().translate(position, m);
                }
            });
        } else {
            // Cleared so a recycled holder's earlier handler does not fire for an emoji-only
            // message.
            img_translation.setOnClickListener(null);
        }
        // Any stored translation is shown with its own emoji spans sized to the translation line.
        if (!TextUtils.isEmpty(chatData.getTrans())) {
            txt_eng_msg.setText(getFace(chatData.getTrans(), txt_eng_msg));
        }

        if (isVLiveType) {//vlive类型 不要翻译
            return;
        }

        // Translated messages show the disabled icon; the translation line and divider appear only
        // when the message has text beyond emoji, and untranslated messages show the default icon
        // with both hidden.
        if (chatData.isTrans()) {
            if (TextUtils.isEmpty(msg)) {
                img_translation.setImageResource(R.drawable.tk_translation_disable);
                view.setVisibility(View.GONE);
                txt_eng_msg.setVisibility(View.GONE);
            } else {
                img_translation.setImageResource(R.drawable.tk_translation_disable);
                view.setVisibility(View.VISIBLE);
                txt_eng_msg.setVisibility(View.VISIBLE);
            }
        } else {
            img_translation.setImageResource(R.drawable.tk_translation_default);
            txt_eng_msg.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

    }
    private void handleBlackListPop(ChatUserBean userbean, int position,View anchorView,RecyclerView.ViewHolder viewHolder,View view){
        // Users no longer found in the room get no pop-up.
        RoomUser roomUser=TKRoomManager.getInstance().getUser(userbean.getPeerId());
        if(roomUser==null) {
            return;
        }
        int version=0;
        try {
            // A version that cannot be parsed leaves 0, which fails the version check below, so no
            // pop-up is shown.
            version=Integer.parseInt(roomUser.getTkVersion());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only a teacher tapping a student (role 2 or 98) whose version is at least 4 can open the
        // pop-up.
        if (TKUserUtil.mySelf_isTeacher()&&(userbean.getRole() == 2||userbean.getRole()==98)&&version>=4){
            // Tapping the same row while its pop-up shows closes it instead of reopening.
            if(JoinBlackListViewUtils.getInstance().isShowing()&&JoinBlackListViewUtils.getInstance().getCurrentPosition()==position){
                JoinBlackListViewUtils.getInstance().releaseView();
            }else {
                // On the first show the pop-up is shown now and again 500 ms later; the delayed
                // run reads the holder's adapter position at that time.
                if(JoinBlackListViewUtils.getInstance().isFirstShow()){
                    anchorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JoinBlackListViewUtils.getInstance().showPopViewWithAnchorView(anchorView, (ViewGroup) viewHolder.itemView.getParent(),viewHolder.getAdapterPosition(),roomUser);
                        }
                    }, 500);
                }
                JoinBlackListViewUtils.getInstance().showPopViewWithAnchorView(anchorView, (ViewGroup) viewHolder.itemView.getParent(),viewHolder.getAdapterPosition(),roomUser);
            }
        }
    }

    /**
     * Shows a confirm dialog; on OK it dismisses the dialog and, 500 ms later, shows the submitted
     * toast unless the activity is finishing, so context must be an Activity.
     */
    private void showReportDialog(View view) {
        Tools.showDialog(context, R.string.remind, context.getString(R.string.tk_chat_report), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                view.postDelayed(() -> {
                    if (!((Activity) context).isFinishing()) {
                        TKToast.customToast(context, context.getString(R.string.tk_report_commit_msg));
                    }
                }, 500);

                dialog.dismiss();
            }
        });
    }

    /**
     * Holds the zero-height placeholder; onBindViewHolder has no branch for it, so it never draws
     * anything.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Affects both view-type choice and bind behavior; rows already on screen switch layout only
     * after a rebind such as notifyChanged.
     */
    public void setVLiveType(boolean VLiveType) {
        isVLiveType = VLiveType;
    }

}
