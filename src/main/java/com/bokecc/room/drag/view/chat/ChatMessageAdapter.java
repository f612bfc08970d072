/*
 * Renders the main chat list, where each ChatEntity becomes a message bubble (type 0 text, type 1
 * image) or, for other types, a join/leave tip row. Each bind first hides every section of the
 * recycled row and then fills in the branch that applies. Text goes through setMessageText, which
 * adds white color, clickable links from a URL regex and from uriSpans, and then emoji spans.
 * Translation is a small state machine kept on the entity: translateMessage moves it to 1 and then
 * to 2 or 3, and notifyItemChanged rebinds the row to show each state. Time headers depend on
 * lastTimeRange, which persists across binds, and each entity caches its decision.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.TranslateRequest;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.model.CCTranslateBean;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageAdapter extends BaseRecyclerAdapter2<BaseRecyclerAdapter2.BaseViewHolder, ChatEntity> {
    /**
     * Names whose trimmed length is over 6 are cut to 6 characters plus "...".
     */
    public static final int MAX_NAME_LENGTH = 6;
    /**
     * Receives image taps and long presses. The long press path checks for null, but the image tap
     * path does not.
     */
    public ChatMessageListener listener;
    public CCAtlasClient atlasClient;
    /**
     * Only 16 and 13 are applied to the text as they are, and any other value displays at 10.
     */
    public int textSize;
    /**
     * Only the value 0 has an effect, in setMessageText, where it adds a UserNameSpan for other
     * users' messages.
     */
    public int chatMode;
    /**
     * A value of 4 switches the role labels to the president/mate strings, and any other value
     * uses the teacher/assistant strings.
     */
    public int roleType;
    public final int viewTypeCount = 2;
    /**
     * Hour and minute of the last time header that was shown, with -1 meaning none yet.
     * shouldShowTime reads and updates it in bind order.
     */
    public int[] lastTimeRange = {-1, -1};
    // 正则表达式边界定义正常的url
    public ArrayList<UriSpan> uriSpans = new ArrayList<>();
    /**
     * Matches an optional http/https/ftp scheme (in any case), a domain with a 2 to 6 letter
     * top-level part or a dotted IPv4 address, an optional port and an optional path. Because the
     * scheme group may be empty, a bare "a.com" matches, and find() accepts a match anywhere in
     * the string.
     */
    public Pattern urlPattern = Pattern.compile("(([hH][tT]{2}[pP]|[hH][tT]{2}[pP][sS]|[fF][tT][pP])://|)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");

    public ChatMessageAdapter(Context context, int chatMode, int roleType, int textSize, ChatMessageListener listener) {
        super(context);
        this.listener = listener;
        // The shared client singleton, which UserNameSpan uses to look up the current user list.
        atlasClient = CCAtlasClient.getInstance();
        this.textSize = textSize;
        this.chatMode = chatMode;
        this.roleType = roleType;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_view_chat_list_saas_item_layout;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw entity type. getItemLayoutId ignores the view type, so every row
        // inflates the same layout.
        int type = getDataList().get(position).getType();
        return type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final ChatEntity entity = dataList.get(position);
        final ChatViewHolder holder = (ChatViewHolder) viewHolder;
        // 显示时间
        if (entity.getIsShowTime() == 0) {
            if (shouldShowTime(entity.getTime())) {
                entity.setIsShowTime(1);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(entity.getTime());
            } else {
                entity.setIsShowTime(2);
                holder.timeText.setVisibility(View.GONE);
            }
        } else if (entity.getIsShowTime() == 1) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(entity.getTime());
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        if (textSize == 16) {
            holder.contentText.setTextSize(16);
            holder.translatedText.setTextSize(16);
        } else if (textSize == 13) {
            holder.contentText.setTextSize(13);
            holder.translatedText.setTextSize(13);
        } else {
            holder.contentText.setTextSize(10);
            holder.translatedText.setTextSize(10);
        }
        // Rows are recycled, so every section is hidden and both role titles are made visible
        // again before one branch turns on what it needs.
        holder.tipLayout.setVisibility(View.GONE);
        holder.leftTitleLayout.setVisibility(View.GONE);
        holder.rightTitleLayout.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.GONE);
        holder.rightTitle.setVisibility(View.VISIBLE);
        holder.leftTitle.setVisibility(View.VISIBLE);
        holder.contentImage.setVisibility(View.GONE);
        // 消息类型提示 View
        if (entity.getType() == 0 || entity.getType() == 1) {
            if (entity.isSelf()) {
                holder.rightTitleLayout.setVisibility(View.VISIBLE);
                String userName = entity.getUserName();
                //角色显示优化，过多省略
                if (TextUtils.isEmpty(entity.getToUser().getUserName())) {
                    holder.rightName.setText(userName);
                } else {
                    // For example, "Christopher" has a trimmed length of 11, which is over 6, so
                    // it becomes "Christ...". The substring is taken from the untrimmed name.
                    if (userName.trim().length() > MAX_NAME_LENGTH) {
                        userName = userName.substring(0, MAX_NAME_LENGTH) + "...";
                    }
                    holder.rightName.setText(userName + " 发送至 " + entity.getToUser().getUserName());
                }
                // Role 0 gets the teacher style and role 4 the assistant style. Any other role
                // hides the title tag.
                if (entity.getUserRole() == 0) {
                    holder.rightTitle.setText(roleType != 4 ? R.string.cc_saas_teacher : R.string.cc_saas_president);
                    holder.rightTitle.setTextColor(Color.parseColor("#3db875"));
                    holder.rightTitle.setBackgroundResource(R.drawable.menu_chat_list_role_teacher_bg_shap);
                } else if (entity.getUserRole() == 4) {
                    holder.rightTitle.setText(roleType != 4 ? R.string.cc_saas_assint : R.string.cc_saas_mate);
                    holder.rightTitle.setTextColor(Color.parseColor("#44a3fc"));
                    holder.rightTitle.setBackgroundResource(R.drawable.menu_chat_list_role_assistant_bg_shap);
                } else {
                    holder.rightTitle.setVisibility(View.GONE);
                }
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setGravity(Gravity.RIGHT);

                // Own messages sit at the right edge with a 30dp gap on the left. The translation
                // button is placed left of the bubble with a -30dp right margin, which pulls it
                // into that gap.
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp1.setMargins(Tools.dipToPixel(30), 0, 0, 0);
                holder.contentContainer.setLayoutParams(lp1);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.addRule(RelativeLayout.LEFT_OF, R.id.chat_item_content_ll);
                lp2.setMargins(0, 0, -Tools.dipToPixel(30), 0);
                holder.translationButton.setLayoutParams(lp2);
            } else {
                holder.leftTitleLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(entity.getToUser().getUserName())) {
                    holder.leftName.setText(entity.getUserName());
                } else {
                    String userName = entity.getUserName();
                    if (userName.trim().length() > MAX_NAME_LENGTH) {
                        userName = userName.substring(0, MAX_NAME_LENGTH) + "...";
                    }
                    SpannableString sp = new SpannableString(userName + "(私聊)");
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9502")), userName.length(), sp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.leftName.setText(sp);
                }
                if (entity.getUserRole() == 0) {
                    holder.leftTitle.setText(roleType != 4 ? R.string.cc_saas_teacher : R.string.cc_saas_president);
                    holder.leftTitle.setTextColor(Color.parseColor("#3db875"));
                    holder.leftTitle.setBackgroundResource(R.drawable.menu_chat_list_role_teacher_bg_shap);
                } else if (entity.getUserRole() == 4) {
                    holder.leftTitle.setText(roleType != 4 ? R.string.cc_saas_assint : R.string.cc_saas_mate);
                    holder.leftTitle.setTextColor(Color.parseColor("#44a3fc"));
                    holder.leftTitle.setBackgroundResource(R.drawable.menu_chat_list_role_assistant_bg_shap);
                } else {
                    holder.leftTitle.setVisibility(View.GONE);
                }
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setGravity(Gravity.LEFT);

                // This mirrors the own-message layout: the bubble is on the left with a 30dp right
                // gap, and the button sits right of it with a -30dp left margin.
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp1.setMargins(0, 0, Tools.dipToPixel(30), 0);
                holder.contentContainer.setLayoutParams(lp1);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.addRule(RelativeLayout.RIGHT_OF, R.id.chat_item_content_ll);
                lp2.setMargins(-Tools.dipToPixel(30), 0, 0, 0);
                holder.translationButton.setLayoutParams(lp2);
            }
            if (entity.getType() == 0) {
                holder.contentContainer.setVisibility(View.VISIBLE);
                // The translate button appears only when the client's translate flag is on.
                // Tapping it at status 0 starts a translation, at status 1 (in progress) it does
                // nothing, and at status 2 or 3 it collapses the row back to status 0.
                if (CCAtlasClient.getInstance().getTranslate()) {
                    holder.translationButton.setVisibility(View.VISIBLE);
                    holder.translationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.getTranslateStatus() == 0) {
                                translateMessage(position);
                            } else if (entity.getTranslateStatus() != 1) {
                                entity.setTranslateStatus(0);
                                holder.translationLine.setVisibility(View.GONE);
                                holder.reloadButton.setVisibility(View.GONE);
                                holder.translatedText.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    holder.translationButton.setVisibility(View.GONE);
                }
                holder.contentImage.setVisibility(View.GONE);
                // 文本类型
                String message = entity.getMsg();
                // The original text is formatted the same way as the translated text in case 2,
                // with the same color, links and emoji.
                setMessageText(message, entity, position, holder.contentText);
                if (entity.isSelf()) {
                    holder.contentContainer.setBackgroundResource(R.drawable.menu_chat_list_text_bg_self_shap);
                } else {
                    holder.contentContainer.setBackgroundResource(R.drawable.menu_chat_list_text_bg_shap);
                }
                int transStatus = entity.getTranslateStatus();
                // Status 0 is not translated, 1 is translating, 2 is succeeded and 3 is failed.
                // Each case sets all three translation views, so a recycled row shows no leftover
                // state.
                switch (transStatus) {
                    // 未翻译
                    case 0:
                        holder.translationLine.setVisibility(View.GONE);
                        holder.reloadButton.setVisibility(View.GONE);
                        holder.translatedText.setVisibility(View.GONE);
                        break;
                    // 翻译中
                    case 1:
                        holder.translationLine.setVisibility(View.VISIBLE);
                        holder.reloadButton.setVisibility(View.GONE);
                        holder.translatedText.setVisibility(View.VISIBLE);
                        holder.translatedText.setText(R.string.cc_translationing);
                        break;
                    // 翻译成功
                    case 2:
                        holder.translationLine.setVisibility(View.VISIBLE);
                        holder.reloadButton.setVisibility(View.GONE);
                        holder.translatedText.setVisibility(View.VISIBLE);
                        setMessageText(entity.getTargetText(), entity, position, holder.translatedText);
                        break;
                    // 翻译失败
                    case 3:
                        holder.translationLine.setVisibility(View.VISIBLE);
                        holder.reloadButton.setVisibility(View.VISIBLE);
                        // Retrying calls translateMessage again, which resets the status to 1
                        // before the new request.
                        holder.reloadButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                translateMessage(position);
                            }
                        });
                        holder.translatedText.setVisibility(View.VISIBLE);
                        holder.translatedText.setText(R.string.cc_chat_translation_fail);
                        break;
                }
            } else if (entity.getType() == 1) {
                holder.contentContainer.setVisibility(View.GONE);
                holder.translationButton.setVisibility(View.GONE);
                // 图片类型
                holder.contentImage.setVisibility(View.VISIBLE);
                // For image messages msg holds the image URL, which is loaded with CCGlide and
                // also passed to the listener on tap.
                CCGlide.with(context).load(entity.getMsg()).into(holder.contentImage);

                holder.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read again from the list at the bound position rather than
                        // from the captured entity.
                        String imgUrl = getDataList().get(position).getMsg();
                        listener.onMessageClick(imgUrl);
                    }
                });
            }
        } else {
            // Tip rows show the truncated name, a badge color chosen by role (green for 0, blue
            // for 4, orange otherwise) and the message text.
            String userName = entity.getUserName();
            if (userName.trim().length() > MAX_NAME_LENGTH) {
                userName = userName.substring(0, MAX_NAME_LENGTH) + "...";
            }
            // 有用户进出时
            holder.tipLayout.setVisibility(View.VISIBLE);
            holder.tipText1.setText(userName);
            if (entity.getUserRole() == 0) {
                holder.tipText2.setBackgroundColor(0xff3db875);
            } else if (entity.getUserRole() == 4) {
                holder.tipText2.setBackgroundColor(0xff44a3fc);
            } else {
                holder.tipText2.setBackgroundColor(0xffff9502);
            }
            holder.inOutText.setText(entity.getMsg());
        }

        // Set on every row, tip rows included. Returning true consumes the long press even when
        // there is no listener.
        holder.contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(position, holder.contentContainer, entity.isSelf());
                }
                return true;
            }
        });
    }

    /**
     * The status is set to 1 and the row rebound before the request, so "translating" shows at
     * once. The callbacks update the entity captured here and refresh the same position index.
     */
    public final void translateMessage(final int position) {
        final ChatEntity entity = dataList.get(position);
        entity.setTranslateStatus(1);
        notifyItemChanged(position);
        new TranslateRequest(entity.getMsg(), new CCRequestCallback<CCTranslateBean>() {
            @Override
            public void onSuccess(CCTranslateBean ccTranslateBean) {
                entity.setTargetText(ccTranslateBean.getTargetText());
                entity.setTranslateStatus(2);
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(int i, String msg) {
                entity.setTranslateStatus(3);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ChatViewHolder(view);
    }

    // 处理自定义链接跳转
    public final String parseUriLinks(String message) {
        // Splits on single spaces and unwraps each "[uri_X]" token to X. When X matches
        // urlPattern, a UriSpan is recorded at X's offset in the rebuilt string, and start
        // advances by each output token's length plus 1 for the space. For example, "see
        // [uri_a.com] now" becomes "see a.com now" with a span [4, 9). String.split drops trailing
        // empty tokens, so trailing spaces are lost.
        String[] _messages = message.split(" ");
        int start = 0;
        StringBuilder result = new StringBuilder();
        for (String _message : _messages) {
            if (start > 0) {
                result.append(" ");
            }
            if (_message.startsWith("[uri_") && _message.endsWith("]")) {
                // The 5 characters of "[uri_" are skipped at the front and the closing "]" at the
                // end.
                String uri = _message.substring(5, _message.length() - 1);
                if (urlPattern.matcher(uri).find()) {
                    result.append(uri);
                    UriSpan span = new UriSpan();
                    span.url = uri;
                    span.start = start;
                    span.end = start + uri.length();
                    uriSpans.add(span);
                    start += uri.length() + 1;
                } else {
                    result.append(uri);
                    start += uri.length() + 1;
                }
            } else {
                result.append(_message);
                start += _message.length() + 1;
            }
        }
        return result.toString();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * Expects "H:m:s" text and ignores the seconds. It hides the header only when a previous
     * header exists, the hour is not later than the last one and the minutes differ by less than
     * 2. For example, after 10:05, the time 10:06 is hidden, while 10:07 is shown and becomes the
     * new last value. Text without exactly three parts, or with numbers that do not parse, is
     * shown without updating the state.
     */
    public final boolean shouldShowTime(String chatTime) {
        try {
            if (chatTime != null && chatTime.length() > 0) {
                String[] times = chatTime.split(":");
                if (times != null && times.length == 3) {
                    int h = Integer.parseInt(times[0]);
                    int m = Integer.parseInt(times[1]);
                    if (lastTimeRange != null
                            && lastTimeRange[0] != -1
                            && lastTimeRange[1] != -1
                            && h <= lastTimeRange[0]
                            && m - lastTimeRange[1] < 2) {
                        return false;
                    }
                    lastTimeRange[0] = h;
                    lastTimeRange[1] = m;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Caches every view of the shared item layout, covering the time header, the tip row, both
     * title bars, the bubble and the translation views.
     */
    public final class ChatViewHolder extends BaseViewHolder {
        public TextView timeText;
        public LinearLayout tipLayout;
        public TextView tipText1, tipText2, inOutText;
        public RelativeLayout rightTitleLayout;
        public TextView rightTitle, rightName;
        public LinearLayout leftTitleLayout;
        public TextView leftTitle, leftName;
        public RelativeLayout contentLayout;
        public TextView contentText;
        public ImageView contentImage;
        public ImageView translationButton;
        public LinearLayout contentContainer;
        public TextView translationLine;
        public ImageView reloadButton;
        public TextView translatedText;

        public ChatViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.view_chat_list_saas_item_time_tip);
            tipLayout = (LinearLayout) itemView.findViewById(R.id.view_chat_list_saas_item_into_tip_ll);
            tipText1 = (TextView) itemView.findViewById(R.id.view_chat_list_saas_item_into_tip_tv1);
            tipText2 = (TextView) itemView.findViewById(R.id.view_chat_list_saas_item_into_tip_tv2);
            inOutText = (TextView) itemView.findViewById(R.id.tv_in_out);
            rightTitleLayout = (RelativeLayout) itemView.findViewById(R.id.chat_item_title_ll_right);
            rightTitle = (TextView) itemView.findViewById(R.id.chat_item_title_right);
            rightName = (TextView) itemView.findViewById(R.id.chat_item_name_right);
            leftTitleLayout = (LinearLayout) itemView.findViewById(R.id.chat_item_title_ll_left);
            leftTitle = (TextView) itemView.findViewById(R.id.chat_item_title_left);
            leftName = (TextView) itemView.findViewById(R.id.chat_item_name_left);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.chat_item_content_rl);
            contentText = (TextView) itemView.findViewById(R.id.chat_item_content);
            contentImage = (ImageView) itemView.findViewById(R.id.chat_item_img_content);
            translationButton = (ImageView) itemView.findViewById(R.id.chat_item_translation);
            contentContainer = (LinearLayout) itemView.findViewById(R.id.chat_item_content_ll);
            translationLine = (TextView) itemView.findViewById(R.id.chat_item_line);
            reloadButton = (ImageView) itemView.findViewById(R.id.chat_item_reload);
            translatedText = (TextView) itemView.findViewById(R.id.chat_item_content2);
        }
    }

    /**
     * A clickable link that opens its URL in an ACTION_VIEW activity and draws as white underlined
     * text.
     */
    public final class LinkSpan extends ClickableSpan {
        public String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            String sheme = url.split(":")[0];
            String link = sheme.toLowerCase() + url.substring(sheme.length());
            if (!link.contains("://")) {
                link = "http://" + link;
            }
            new StringBuilder().append("onClick: ").append(link);
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ffffff"));
            ds.setUnderlineText(true);
        }
    }

    public final class UserNameSpan extends ClickableSpan {
        public int position;

        public UserNameSpan(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Returns early when the message's sender is found in the client's current user list.
            String userId = getDataList().get(position).getUserId();
            if (atlasClient.getUserList() != null &&
                    atlasClient.getUserList().size() > 0) {
                for (CCUser user : atlasClient.getUserList()) {
                    if (userId.equals(user.getUserId())) {
                        return;
                    }
                }
            }
            if (getDataList().get(position).getUserRole() == 2) {
                CCUser user = new CCUser();
                user.setUserName(getDataList().get(position).getUserName());
                user.setUserId(userId);
                user.setUserRole(getDataList().get(position).getUserRole());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Location of one link in the string returned by parseUriLinks. start is inclusive and end is
     * exclusive.
     */
    public final class UriSpan {
        // 超链接文字
        public String url;
        // 超链接在消息中位置
        public int start;
        public int end;

        public UriSpan() {
        }
    }

    public final void setMessageText(String message, ChatEntity entity, int position, TextView contentText) {
        SpannableString sp = new SpannableString(message);
        int defaultColor = entity.isSelf() ? Color.parseColor("#FFFC6551") : Color.parseColor("#FFF27C19");
        sp.setSpan(new ForegroundColorSpan(defaultColor), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The whole text is drawn white, and the link spans added below sit on top of this color.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 0, message.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (chatMode == 0 && !entity.isSelf()) {
            sp.setSpan(new UserNameSpan(position), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Pattern p = Pattern.compile("((http|https)://|(www))(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
        Matcher matcher = p.matcher(message);
        while (matcher.find()) {
            // Each match gets its own LinkSpan over exactly the matched characters.
            sp.setSpan(new LinkSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The offsets in the stored spans must lie within this message, because setSpan throws
        // IndexOutOfBoundsException when a range runs past the end.
        for (UriSpan span : uriSpans) {
            sp.setSpan(new LinkSpan(span.url), span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentText.setText(EmojiUtils.addEmojiSpans(context, sp, 0));
    }
}
