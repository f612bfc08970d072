/*
 * Turns chat emoji tokens written as "[em01_NN]" into inline images and edits text that holds
 * them. emojiTexts and emojiResIds are parallel arrays, so a token's position in emojiTextList
 * picks its drawable. addEmojiSpans is the shared last step: ellipsizeText, insertEmoji and
 * insertEmojiLimited all build a plain string first and then pass it through it to attach
 * ImageSpans. emojiPattern also matches "[em2_NN]" tokens, but they have no entry in the lists, so
 * they stay as text. deleteEmoji removes a whole token behind the cursor in one step.
 */
package com.bokecc.room.drag.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.room.drag.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Must stay in the same order and length as emojiTexts: entry i here is the image for
     * emojiTexts[i].
     */
    public static final Integer[] emojiResIds = {
            R.drawable.em01_01,
            R.drawable.em01_02,
            R.drawable.em01_03,
            R.drawable.em01_04,
            R.drawable.em01_05,
            R.drawable.em01_06,
            R.drawable.em01_07,
            R.drawable.em01_08,
            R.drawable.em01_09,
            R.drawable.em01_10,
            R.drawable.em01_11,
            R.drawable.em01_12,
            R.drawable.em01_13,
            R.drawable.em01_14,
            R.drawable.em01_15,
            R.drawable.em01_16,
            R.drawable.em01_17,
            R.drawable.em01_18,
            R.drawable.em01_19,
            R.drawable.em01_20,
            R.drawable.em01_21,
            R.drawable.em01_22,
            R.drawable.em01_23,
            R.drawable.em01_24,
            R.drawable.em01_25,
            R.drawable.em01_26,
            R.drawable.em01_27,
            R.drawable.em01_28,
            R.drawable.em01_29,
            R.drawable.em01_30,
            R.drawable.em01_31,
            R.drawable.em01_32,
            R.drawable.em01_33,
            R.drawable.em01_34,
            R.drawable.em01_35,
            R.drawable.em01_36,
            R.drawable.em01_37,
            R.drawable.em01_38,
            R.drawable.em01_39,
            R.drawable.em01_40
    };

    public static String[] emojiTexts = new String[]{
            "[em01_01]",
            "[em01_02]",
            "[em01_03]",
            "[em01_04]",
            "[em01_05]",
            "[em01_06]",
            "[em01_07]",
            "[em01_08]",
            "[em01_09]",
            "[em01_10]",
            "[em01_11]",
            "[em01_12]",
            "[em01_13]",
            "[em01_14]",
            "[em01_15]",
            "[em01_16]",
            "[em01_17]",
            "[em01_18]",
            "[em01_19]",
            "[em01_20]",
            "[em01_21]",
            "[em01_22]",
            "[em01_23]",
            "[em01_24]",
            "[em01_25]",
            "[em01_26]",
            "[em01_27]",
            "[em01_28]",
            "[em01_29]",
            "[em01_30]",
            "[em01_31]",
            "[em01_32]",
            "[em01_33]",
            "[em01_34]",
            "[em01_35]",
            "[em01_36]",
            "[em01_37]",
            "[em01_38]",
            "[em01_39]",
            "[em01_40]",
    };

    /**
     * List view over emojiTexts, so indexOf gives the index into emojiResIds, or -1 for tokens not
     * in the table.
     */
    public static List<String> emojiTextList = Arrays.asList(emojiTexts);
    /**
     * Matches exactly two digits after the prefix, so an "[em01_NN]" token is always 9 characters
     * and an "[em2_NN]" token 8; deleteEmoji depends on these lengths.
     */
    public static Pattern emojiPattern = Pattern.compile("\\[(em2_|em01_)[0-9][0-9]\\]");

    /**
     * Only text from startIndex onward is searched, so match offsets are shifted back by
     * startIndex when spans are set on the full string. The same SpannableString is changed in
     * place and returned.
     */
    public static SpannableString addEmojiSpans(Context context, SpannableString span, int startIndex) {
        Matcher matcher = emojiPattern.matcher(span.toString().substring(startIndex));
        String emoji;
        int resId;
        while(matcher.find()){
            emoji = matcher.group();
            int index = emojiTextList.indexOf(emoji);
            // Tokens that match the pattern but are not in the table, such as "[em2_05]", get no
            // span and show as their raw text.
            if (index != -1) {
                resId = emojiResIds[index];
                Bitmap emojiBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                // The thumbnail is taken at the bitmap's own width and height, so the image keeps
                // its decoded size.
                emojiBitmap = ThumbnailUtils.extractThumbnail(emojiBitmap, emojiBitmap.getWidth(), emojiBitmap.getHeight());
                ImageSpan imageSpan = new ImageSpan(context, emojiBitmap);
                span.setSpan(imageSpan, matcher.start() + startIndex, matcher.end() + startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 省略表情字符串，表情会被截掉
     */
    public static SpannableString ellipsizeText(Context context, TextView textView, String text) {
        // Advanced after each token that fits, always to the part of text after what sb holds so
        // far.
        String remainText = text;//尚未处理的剩余文本
        Matcher matcher = emojiPattern.matcher(text);
        // This first check compares against the max width without padding; padding is subtracted
        // only in the cut branch below.
        int maxWidth = textView.getMaxWidth();
        // 如果文字没超过了宽度的最大值，直接显示输出
        if ((int)textView.getPaint().measureText(text) <= maxWidth) {
            return addEmojiSpans(context, new SpannableString(text), DEFAULT_INDEX);
        }
        // 查找表情
        ArrayList<String> emojiList = new ArrayList<String>();//存放找到的表情
        // Runs in parallel with emojiList: entry i holds the drawn width of the i-th matched
        // token.
        ArrayList<Integer> emojiListWidth = new ArrayList<Integer>();//存放各个表情的宽度

        int emojiAllWidth = 0;//表情文字总宽度
        int emojiTempWidth = 0;//表情图片总宽度

        while(matcher.find()){
            String emoji = matcher.group();//每个表情
            // Text width is summed for every match. Tokens found in emojiTextList record their
            // image width; other tokens stay as text and record their text width.
            emojiAllWidth += textView.getPaint().measureText(emoji);
            emojiList.add(emoji);
            int index = emojiTextList.indexOf(emoji);
            if (index != -1) {
                int resId = emojiResIds[index];
                Bitmap emojiBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(textView.getResources(), emojiBitmap);
                int emojiWidth = bitmapDrawable.getIntrinsicWidth();
                emojiListWidth.add(emojiWidth);
                emojiTempWidth += emojiWidth;
            } else {
                int emojiWidth = (int) textView.getPaint().measureText(emoji);
                emojiListWidth.add(emojiWidth);
                emojiTempWidth += emojiWidth;
            }
        }

        /**找不到表情，直接返回文本*/
        if (emojiList.size() == 0) {
            // No tokens at all means nothing to replace with images, so the text is returned
            // unspanned.
            return new SpannableString(text);
        }

        //表情按图片宽度而不是文字宽度参与文本宽度计算
        int textWidth = (int) (textView.getPaint().measureText(text) - (emojiAllWidth - emojiTempWidth));
        //如果文本宽度超过了最大宽度，需要强行截断
        int maxTextWidth = maxWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        if (textWidth > maxTextWidth) {
            // Room for the ellipsis is reserved up front, three times the measured width of "...",
            // before any section is placed.
            maxTextWidth = (int)(maxTextWidth - 3 * textView.getPaint().measureText("..."));//3个点
            int currentTextWidth = 0;//当前已经计算过的被分段文本宽度
            StringBuffer sb = new StringBuffer();
            int emojiIndex = 0;//表情索引
            /**当文本中出现表情之后分为若干段，如：今天[em01_01]天气[em01_02]真不错，
             * 需要根据表情的位置分段分别进行判断*/
            while (emojiIndex < emojiList.size()) {
                String emoji = emojiList.get(emojiIndex);//第一个表情文本
                // Tokens are taken in match order and remainText starts right after the last
                // placed token, so indexOf finds this token's own occurrence and the section is
                // the plain text in front of it.
                String tempStrSection = remainText.substring(0, remainText.indexOf(emoji));//第一段文本
                int emojiSectionWidth = (int)textView.getPaint().measureText(tempStrSection) + currentTextWidth;//算上第一段文本后的宽度
                if (emojiSectionWidth > maxTextWidth) {
                    // Width still free after the sections and tokens already placed in sb.
                    int diffTextWidth = maxTextWidth - currentTextWidth;//剩余可用的文本宽度
                    // The growing prefix is measured against the remaining width. Everything before
                    // the first character that no longer fits is kept, and "..." follows.
                    for (int i = 0; i < tempStrSection.length(); i++) {
                        if ((int) textView.getPaint().measureText(tempStrSection.substring(0, i + 1)) > diffTextWidth) {
                            //不能继续加字符了
                            sb.append(tempStrSection.substring(0, i)).append("...");
                            return addEmojiSpans(context, new SpannableString(sb.toString()), DEFAULT_INDEX);
                        }
                    }
                } else {
                    sb.append(tempStrSection);
                    //表情宽度不能包含的情况
                    if (emojiListWidth.get(emojiIndex) + emojiSectionWidth > maxTextWidth) {
                        sb.append("...");
                        return addEmojiSpans(context, new SpannableString(sb.toString()), DEFAULT_INDEX);
                    } else {//可以容下
                        sb.append(emoji);
                        // The running width counts the token at its image width, matching what
                        // addEmojiSpans will draw.
                        currentTextWidth = emojiListWidth.get(emojiIndex) + emojiSectionWidth;
                        // sb holds only verbatim pieces of text at this point, so its length is
                        // also the offset in text where the unprocessed part begins.
                        remainText = text.substring(sb.toString().length());
                    }
                }
                emojiIndex++;
            }
            // Text after the last token is measured the same way.
            for (int i = 0; i < remainText.length(); i++) {
                if ((int) textView.getPaint().measureText(remainText.substring(0, i + 1)) + currentTextWidth > maxTextWidth) {
                    sb.append(remainText.substring(0, i)).append("...");
                    return addEmojiSpans(context, new SpannableString(sb.toString()), DEFAULT_INDEX);
                }
            }
        }
        // Reached when no cut was needed.
        return addEmojiSpans(context, new SpannableString(text), DEFAULT_INDEX);
    }

    /**
     * pos indexes emojiTexts and must be 0 to 39. The token goes in at the selection start, the
     * whole text is re-spanned, and the cursor lands just after the token.
     */
    public static void insertEmoji(Context context, EditText editText, int pos) {
        String emoji = emojiTexts[pos];
        int currentPosition = editText.getSelectionStart();
        String text = editText.getText().toString();
        String text_a = text.substring(0, currentPosition);
        // Rebuilding from toString() drops any earlier spans, so addEmojiSpans re-creates images
        // for every known token in the text, not only the new one.
        String text_b = text.substring(currentPosition,text.length());
        SpannableString spanText = EmojiUtils.addEmojiSpans(context, new SpannableString(text_a + emoji + text_b), DEFAULT_INDEX);
        editText.setText(spanText);
        editText.setSelection(currentPosition + emoji.length());
    }

    /**
     * @param maxlength    edittext最大可以输入的长度
     */
    public static void insertEmojiLimited(Context context, EditText editText, int pos,int maxlength) {
        String emoji = emojiTexts[pos];
        int currentPosition = editText.getSelectionStart();
        String text = editText.getText().toString();
        String text_a = text.substring(0, currentPosition);
        String text_b = text.substring(currentPosition,text.length());
        SpannableString spanText = EmojiUtils.addEmojiSpans(context, new SpannableString(text_a + emoji + text_b), DEFAULT_INDEX);

        // Compares the total length after insertion with maxlength - 1.
        if(text.length() + emoji.length() > (maxlength -1)){
            return;
        }
        editText.setText(spanText);
        editText.setSelection(currentPosition + emoji.length());
    }

    public static Editable deleteEmoji(EditText editText) {
        Editable editable = editText.getText();
        // Empty text has nothing to delete.
        int len = editable.length();
        if(len<=0){
            return editable;
        }
        int selEndIndex = editText.getSelectionStart();
        // A cursor at 0 has nothing before it; -1 means there is no selection.
        if (selEndIndex == 0 || selEndIndex == -1) {
            return editable;
        }
        String str = editable.toString().substring(0, selEndIndex);
        // Fewer than 8 characters before the cursor cannot hold even the shorter 8-character
        // token, so only one character is removed.
        if(str.length() < 8) {
            int selStartIndex = selEndIndex - 1;
            editable.delete(selStartIndex, selEndIndex);
            return editable;
        }

        int posA = str.lastIndexOf("[em2_");
        int posB = str.lastIndexOf("[em01_");

        // The cursor sits directly after an 8-character "[em2_" token. posA of -1 cannot reach
        // here, because str is at least 8 characters long at this point.
        if(posA + 8 == selEndIndex){
            // Re-checks the two digits, since a prefix alone does not make a full token.
            Matcher matcher = emojiPattern.matcher(editable.toString().substring(posA,posA + 8));
            if(matcher.find()){
                int selStartIndex = selEndIndex - 8;
                editable.delete(selStartIndex, selEndIndex);
            }else {
                int selStartIndex = selEndIndex - 1;
                editable.delete(selStartIndex, selEndIndex);
            }
        }else if(posB + 9 == selEndIndex){
            // posB of -1 gives -1 + 9 = 8, which equals a cursor at 8, so this guard stops
            // substring from starting at -1.
            if(posB != -1 && emojiPattern.matcher(editable.toString().substring(posB,posB + 9)).find()){
                int selStartIndex = selEndIndex - 9;
                editable.delete(selStartIndex, selEndIndex);
            }else {
                int selStartIndex = selEndIndex - 1;
                editable.delete(selStartIndex, selEndIndex);
            }
        }else {
            int selStartIndex = selEndIndex - 1;
            editable.delete(selStartIndex, selEndIndex);
        }
        return editable;
    }
}
