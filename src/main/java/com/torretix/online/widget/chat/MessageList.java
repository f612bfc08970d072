/*
 * Turns a JSON array of chat records into chat-view Message objects. getMessages walks the array
 * and passes each record to formatterMessage, which builds a picture, link or text message from
 * the record's msg field. Picture paths are rebuilt by adjustImageUrl and emoticon codes become
 * HTML img tags in replaceImage, each only for certain classroom_provider values. Senders are
 * cached in userMap by nickname, so each nickname maps to one User with a sequential id. Results
 * build up in one list that is kept across calls.
 */
package com.torretix.online.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.github.bassaer.chatmessageview.model.Message;
import com.torretix.online.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageList {
    private final Context contex;
    private final String studentName;
    private final String teacherName;
    private final JSONArray chatList;

    private final List<Message> messages = new ArrayList<>();

    /**
     * Prefixed onto rebuilt picture paths in adjustImageUrl.
     */
    String talkDomin = "";
    /**
     * Maps nickname to User; its size gives the id of the next new user.
     */
    Map<String, User> userMap = new HashMap<>();

    public MessageList(Context contex, String studentName, String teacherName, JSONArray chatList, String talkDomin) {
        this.contex = contex;
        this.studentName = studentName;
        this.teacherName = teacherName;
        this.chatList = chatList;
        this.talkDomin = talkDomin;
    }

    /**
     * For global_talk providers, inserts "-1" before the last extension and prefixes talkDomin,
     * e.g. "a/b.jpg" splits into ["a/b","jpg"] and becomes talkDomin + "a/b-1.jpg"; earlier dots
     * are dropped in the join, since only the last segment carries one. Other providers get msg
     * unchanged, and a missing key yields null.
     */
    private String adjustImageUrl(JSONObject jsonObject) {
        String r_msg = null;
        try {
            String classroom_provider = jsonObject.getString("classroom_provider");
            String msg = jsonObject.getString("msg");
            r_msg = msg;
            if ("global_talk".equals(classroom_provider) || "global_talk_v2".equals(classroom_provider)) {
                String[] split = msg.split("\\.");
                split[split.length - 1] = "-1." + split[split.length - 1];
                StringBuilder sb = new StringBuilder();
                for (String s1 : split) {
                    sb.append(s1);
                }
                r_msg = talkDomin + sb;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r_msg;
    }

    private Message formatterMessage(JSONObject jsonObject) {
        Message build = null;
        try {
            String nickname = jsonObject.getString("nickname");
            String msg = jsonObject.getString("msg");
            // Only the teacher and "Assistant" are placed on the left; every other nickname is
            // right-aligned and gets the student icon.
            boolean isRight = !nickname.equals(teacherName) && !"Assistant".equals(nickname);
            User users = getUsers(nickname, isRight);
            // This plain-text message is returned only when the picture build below throws; a
            // JSONException before this point leaves build null.
            build = new Message.Builder()
                    .setUser(users)
                    .setRight(isRight)
                    .setText(msg)
                    .hideIcon(false)
                    .setUsernameVisibility(false)
                    .setStatusIconFormatter(new MyMessageStatusFormatter(contex))
                    .setStatusTextFormatter(new MyMessageStatusFormatter(contex))
                    .setStatusStyle(Message.SHOW_STATUS_ICON)
                    .setStatus(1)
                    .build();

            // Checked before isUrl, so a link ending in an image extension becomes a picture
            // message.
            if (isImg(msg)) {
                try {
                    return new Message.Builder()
                            .setRight(isRight)
                            .setText(Message.Type.PICTURE.name())
                            .setUser(users)
                            .hideIcon(false)
                            .setUsernameVisibility(false)
                            .setType(Message.Type.PICTURE)
                            .setPictureUrl(adjustImageUrl(jsonObject))
                            .setStatusIconFormatter(new MyMessageStatusFormatter(contex))
                            .setStatusStyle(Message.SHOW_STATUS_ICON)
                            .setStatus(1)
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (isUrl(msg)) {
                    return new Message.Builder()
                            .setUser(users)
                            .setRight(isRight)
                            .setText(msg)
                            .setType(Message.Type.LINK)
                            .hideIcon(false)
                            .setUsernameVisibility(false)
                            .setStatusIconFormatter(new MyMessageStatusFormatter(contex))
                            .setStatusTextFormatter(new MyMessageStatusFormatter(contex))
                            .setStatusStyle(Message.SHOW_STATUS_ICON)
                            .setStatus(1)
                            .build();
                } else {
                    // Text messages carry emoticon codes rewritten as HTML img tags.
                    msg = replaceImage(jsonObject);
                    return new Message.Builder()
                            .setUser(users)
                            .setRight(isRight)
                            .setText(msg)
                            .hideIcon(false)
                            .setUsernameVisibility(false)
                            .setStatusIconFormatter(new MyMessageStatusFormatter(contex))
                            .setStatusTextFormatter(new MyMessageStatusFormatter(contex))
                            .setStatusStyle(Message.SHOW_STATUS_ICON)
                            .setStatus(1)
                            .build();
                }
            }
        } catch (JSONException e) {
            // A record missing nickname or msg returns null, which getMessages still adds to the
            // list.
            e.printStackTrace();
        }
        return build;
    }

    private User getUsers(String nickname, boolean isRight) {
        User user = userMap.get(nickname);
        if (user != null) {
            return user;
        }
        User users;
        Bitmap icon1 = null;
        // Ids start at 1 and grow by one per new nickname, e.g. the third distinct sender gets id
        // 3.
        int id = userMap.size() + 1;
        if (isRight) {
            icon1 = BitmapFactory.decodeResource(contex.getResources(), R.drawable.student_icon);
        } else {
            icon1 = BitmapFactory.decodeResource(contex.getResources(), R.drawable.placeholder_head);
        }
        users = new User(id, nickname, icon1);
        userMap.put(nickname, users);

        return users;
    }

    private boolean isImg(String url) {
        // Needs at least one character before an image extension at the end of the string;
        // lowercasing the input makes the check case-insensitive.
        Pattern pattern = Pattern.compile(".+(.JPEG|.jpeg|.JPG|.jpg|.GIF|.gif|.BMP|.bmp|.PNG|.png)$");
        Matcher matcher = pattern.matcher(url.toLowerCase());
        return matcher.find();
    }

    public static boolean isUrl(String line) {
        Pattern pattern = Pattern.compile("[a-zA-z]+://[^\\s]*");
        return pattern.matcher(line).matches();
    }

    /**
     * Lazy groups replace each bracket pair separately, e.g. "[em_smile]" becomes an img tag with
     * src "talk_face/smile.png", and for xuedianyun "[img:3]" becomes "xdy_face/3.png". Unknown
     * providers return msg unchanged.
     */
    private String replaceImage(JSONObject jsonObject) {
        String r_msg = null;
        try {
            String classroom_provider = jsonObject.getString("classroom_provider");
            String msg = jsonObject.getString("msg");

            r_msg = msg;

            if ("global_talk".equals(classroom_provider) || "global_talk_v2".equals(classroom_provider)) {
                r_msg = r_msg
                        .replaceAll("\\[em_(.+?)\\]", "<img width=\"24\" height=\"24\" src=\"talk_face/$1.png\">");
                r_msg = r_msg
                        .replaceAll("\\[eem_(.+?)\\]", "<img width=\"24\" height=\"24\" src=\"talk_face/$1.png\">");
            } else if ("xuedianyun".equals(classroom_provider)) {
                r_msg = r_msg
                        .replaceAll("\\[img:(.+?)\\]", "<img width=\"24\" height=\"24\" src=\"xdy_face/$1.png\">");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r_msg;
    }

    public List<Message> getMessages() {

        // A null array yields the empty list.
        if (chatList == null) {
            return messages;
        }

        for (int i = 0; i < chatList.length(); i++) {
            try {
                JSONObject jsonObject = chatList.getJSONObject(i);

                messages.add(formatterMessage(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messages;
    }
}
