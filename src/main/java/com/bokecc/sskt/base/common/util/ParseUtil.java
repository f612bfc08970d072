/*
 * Converts the classroom server's JSON, given as text or as org.json objects, into the SDK's
 * beans, and converts role codes to and from the server's role names through one table. fillBean
 * copies any key that matches a setter by reflection, while parseLogin, parseOnLineUsers,
 * parseUserSetting and parseSetting read the nested room, user, user-list and setting fields by
 * hand. parseRoomContext builds on parseOnLineUsers, which merges the new user list with the
 * previous one by user id. Every method is static and keeps no state between calls, and most
 * missing keys fall back to opt-style defaults rather than throwing.
 */
package com.bokecc.sskt.base.common.util;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the classroom server's JSON (HTTP replies and socket messages) into the SDK's beans.
 */
public class ParseUtil {

    /** Role names as the server writes them, by role code (see CCAtlasClient's role constants). */
    private static final String[] ROLE_NAMES = {"presenter", "talker", "audience", "inspector", "assistant", "", "", "aul", "aum", "auh"};

    /**
     * A null or empty string parses as an empty object, so callers get defaults instead of an
     * exception; any other text that is not a JSON object still throws JSONException.
     */
    public static JSONObject getJsonObj(String json) throws JSONException {
        return new JSONObject(json == null || json.length() == 0 ? "{}" : json);
    }

    /**
     * Looks the code up in ROLE_NAMES. A code outside 0..9 gives the empty string, and so do codes
     * 5 and 6, whose slots are empty.
     */
    public static String parseRole(int role) {
        return role >= 0 && role < ROLE_NAMES.length ? ROLE_NAMES[role] : "";
    }

    /**
     * Reverse of parseRole: returns the first table index whose name equals role. Empty slots are
     * skipped, so an empty role can't match codes 5 or 6. A name not in the table gives 1 for
     * "teacher" and 2 for anything else, null included; for example "aum" gives 7 and "student"
     * gives 2.
     */
    public static int parseRoleName(String role) {
        for (int i = 0; i < ROLE_NAMES.length; i++) {
            if (ROLE_NAMES[i].length() > 0 && ROLE_NAMES[i].equals(role)) {
                return i;
            }
        }
        return "teacher".equals(role) ? 1 : 2;
    }

    /**
     * The join reply: the room, the user and the user's settings, plus every room-level field
     * whose key matches a setter of the bean.
     */
    public static CCInteractBean parseLogin(JSONObject data) throws JSONException {
        // Top-level keys are copied first. The room object's keys then go onto the same bean, so a
        // room key overwrites a top-level key of the same name.
        CCInteractBean bean = fillBean(new CCInteractBean(), data);
        JSONObject roomObj = data.optJSONObject("room");
        if (roomObj != null) {
            fillBean(bean, roomObj);
            // Chat counts as allowed when the room object has no allow_chat key.
            bean.setAollowChat(roomObj.optBoolean("allow_chat", true));
            Room room = new Room();
            // The id is read from "id", then "roomid"; with neither present the room id is empty
            // text.
            room.setRoomId(roomObj.optString("id", roomObj.optString("roomid")));
            room.setRoomName(roomObj.optString("name"));
            bean.setRoom(room);
        }
        // the room's running timer, as the room_timer event gives it ({"start": ms, "duration": ms}):
        // the time left, or -1 when none runs
        JSONObject timer = roomObj == null ? null : roomObj.optJSONObject("room_timer");
        // Worked example: start 1000000 and duration 600000, with the clock at 1300000, leave
        // 300000 ms. A timer already past its end gives a value of zero or less, and so does a
        // timer object missing both keys (0 + 0 - now); either case stores -1.
        long left = timer == null ? -1 : timer.optLong("start") + timer.optLong("duration") - System.currentTimeMillis();
        bean.setLastTime(left > 0 ? left : -1);
        // Entries are kept as text, in order. A non-string entry becomes its text form through
        // optString, and an absent array leaves the bean's list as it was.
        JSONArray chartServer = data.optJSONArray("chartServer");
        if (chartServer != null) {
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < chartServer.length(); i++) {
                urls.add(chartServer.optString(i));
            }
            bean.setChartServer(urls);
        }
        JSONObject userObj = data.optJSONObject("user");
        if (userObj != null) {
            bean.setUserId(userObj.optString("id", userObj.optString("userid")));
            bean.setUserName(userObj.optString("name"));
            // The session id falls back to the top-level "sessionid" when the user object has
            // none.
            bean.setUserSessionId(userObj.optString("sessionid", data.optString("sessionid")));
            JSONObject setting = userObj.optJSONObject("setting");
            if (setting != null) {
                bean.setUserSetting(parseSetting(setting));
            }
        }
        return bean;
    }

    /** A "lock" socket message: {"id": userId, "lock": bool}. */
    public static JSONObject parseLockData(String message) throws JSONException {
        JSONObject object = getJsonObj(message);
        // Accepts both the bare payload and a payload wrapped in "value", unwrapping the wrapper
        // when it is present.
        JSONObject value = object.optJSONObject("value");
        return value != null ? value : object;
    }

    /** The server time of a room_context message, in milliseconds. */
    public static long parseTimestamp(String result) throws JSONException {
        JSONObject object = getJsonObj(result);
        // Prefers "time", then "timestamp". With neither key present it returns the device clock,
        // so the result always has a value.
        return object.optLong("time", object.optLong("timestamp", System.currentTimeMillis()));
    }

    /** Whether the room lets users ask questions (room_context's "allow_question"). */
    public static boolean parseAllowQuestion(String result) throws JSONException {
        JSONObject object = getJsonObj(result);
        JSONObject room = object.optJSONObject("room");
        // When a "room" object exists, only that object is asked, so a room without the key means
        // allowed even if the top level says otherwise. Without a room object the top level is
        // read, and a missing key again means allowed.
        return room != null ? room.optBoolean("allow_question", true) : object.optBoolean("allow_question", true);
    }

    /**
     * A room_context message: the room's state and the users in it. The context passed in is
     * updated (or made when null); the interact bean takes the local user's own settings.
     */
    public static RoomContext parseRoomContext(String result, RoomContext context, CCInteractBean bean) throws JSONException {
        // Only the user list is read from the message. Passing in the previous list lets users
        // seen before keep their local-only fields.
        JSONObject object = getJsonObj(result);
        if (context == null) {
            context = new RoomContext();
        }
        ArrayList<CCUser> users = parseOnLineUsers(object, context.getOnLineUsers());
        context.setOnLineUsers(users);
        if (bean != null) {
            // Finds the local user by id and stops at the first match. If the local user is not in
            // the list, the bean keeps its current setting.
            for (CCUser user : users) {
                if (user.getUserId() != null && user.getUserId().equals(bean.getUserId())) {
                    if (user.getUserSetting() != null) {
                        bean.setUserSetting(user.getUserSetting());
                    }
                    break;
                }
            }
        }
        return context;
    }

    /**
     * Text form: parses with getJsonObj first, so null or empty text gives an empty list.
     */
    public static ArrayList<CCUser> parseOnLineUsers(String message, ArrayList<CCUser> lastUsers) throws JSONException {
        return parseOnLineUsers(getJsonObj(message), lastUsers);
    }

    /**
     * The "onlineUsers" (or "users") list of a message. A user seen before keeps its local-only
     * state (hand-up time, cups and flowers) from the last list.
     */
    public static ArrayList<CCUser> parseOnLineUsers(JSONObject object, ArrayList<CCUser> lastUsers) throws JSONException {
        // "onlineUsers" is tried before "users".
        JSONArray array = object.optJSONArray("onlineUsers");
        if (array == null) {
            array = object.optJSONArray("users");
        }
        // With neither list present, a "value" object is unwrapped and searched the same way, one
        // nesting level per call. An object with neither list nor "value" ends in an empty list
        // below.
        if (array == null && object.optJSONObject("value") != null) {
            return parseOnLineUsers(object.optJSONObject("value"), lastUsers);
        }
        // Indexes the previous users by id, so a later duplicate id replaces an earlier one. Users
        // with a null id are left out and can't pass their state on.
        HashMap<String, CCUser> last = new HashMap<>();
        if (lastUsers != null) {
            for (CCUser user : lastUsers) {
                if (user.getUserId() != null) {
                    last.put(user.getUserId(), user);
                }
            }
        }
        ArrayList<CCUser> users = new ArrayList<>();
        if (array == null) {
            return users;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects are skipped rather than ending the parse.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CCUser user = new CCUser();
            // Several fields are read under two spellings (for example "id", then "userid"), the
            // first spelling winning. A field found under neither spelling becomes empty text, 0
            // or false.
            user.setUserId(item.optString("id", item.optString("userid")));
            user.setUserName(item.optString("name", item.optString("username")));
            // The role arrives as a name and is stored as a code through parseRoleName.
            user.setUserRole(parseRoleName(item.optString("role")));
            user.setPlatForm(item.optInt("platform"));
            user.setJoinTime(item.optString("joinTime", item.optString("jointime")));
            user.setRequestTime(item.optString("requestTime"));
            user.setStreamId(item.optString("streamId", item.optString("streamid")));
            user.setLianmaiStatus(item.optInt("status", item.optInt("lianmaiStatus")));
            user.setLianmaiStatusPre(item.optInt("statusPre", item.optInt("lianmaiStatusPre")));
            user.setLock(item.optBoolean("lock"));
            user.setCustom(item.optInt("custom"));
            user.setGroupName(item.optString("groupName"));
            JSONObject setting = item.optJSONObject("setting");
            if (setting != null) {
                user.setUserSetting(parseSetting(setting));
            } else {
                // A user without a "setting" object still gets a default UserSetting, so the users
                // built here always carry a setting.
                user.setUserSetting(new UserSetting());
            }
            // Matching is by id. An entry with no id reads as empty text, so it can match a
            // previous user whose id was also empty text.
            CCUser before = last.get(user.getUserId());
            if (before != null) {
                // Hand-up time, cup index and flower index come from the previous list rather than
                // from the message.
                user.setHandUpTime(before.getHandUpTime());
                user.setCupIndex(before.getCupIndex());
                user.setFlowerIndex(before.getFlowerIndex());
            }
            users.add(user);
        }
        return users;
    }

    /** A switch_user_setting message: which setting changed, for whom, and the new settings. */
    public static UserSettingResult parseUserSetting(JSONObject object) throws JSONException {
        // Reads the "value" object when present, otherwise the message itself.
        JSONObject value = object.optJSONObject("value");
        if (value == null) {
            value = object;
        }
        UserSettingResult result = new UserSettingResult();
        result.setUserId(value.optString("userid", value.optString("id")));
        result.setChanged(value.optString("changed"));
        // settingSeq comes from the payload, then from the outer object, and is 0 when neither has
        // it.
        result.setSettingSeq(value.optInt("settingSeq", object.optInt("settingSeq")));
        JSONObject setting = value.optJSONObject("setting");
        // A missing "setting" gives a default UserSetting rather than null.
        result.setUserSetting(setting != null ? parseSetting(setting) : new UserSetting());
        return result;
    }

    /**
     * Audio, video and chat default to allowed. Draw, PPT, share and setup_teacher default to
     * false, device_status to empty text and camera_angle to "0".
     */
    private static UserSetting parseSetting(JSONObject setting) {
        UserSetting userSetting = new UserSetting();
        userSetting.setAllowAudio(setting.optBoolean("allow_audio", true));
        userSetting.setAllowVideo(setting.optBoolean("allow_video", true));
        userSetting.setAllowChat(setting.optBoolean("allow_chat", true));
        userSetting.setAllowDraw(setting.optBoolean("allow_draw"));
        userSetting.setAllowPPT(setting.optBoolean("allow_ppt"));
        userSetting.setAllowShare(setting.optBoolean("allow_share"));
        userSetting.setSetupTeacher(setting.optBoolean("setup_teacher"));
        userSetting.setDeviceStatus(setting.optString("device_status"));
        userSetting.setCameraAngle(setting.optString("camera_angle", "0"));
        return userSetting;
    }

    /**
     * Sets every String, boolean, int, long or double property of the bean whose setter matches a
     * key of the object (setRoom_mode takes "room_mode", setLiveId takes "liveId" or "liveid").
     */
    public static <T> T fillBean(T bean, JSONObject object) {
        // Keys are indexed in lower case so that setter names match regardless of case. When two
        // keys differ only in case, the one the iterator returns last wins.
        HashMap<String, String> keys = new HashMap<>();
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            String key = it.next();
            keys.put(key.toLowerCase(), key);
        }
        // getMethods lists public methods, inherited ones included. Every public one-argument
        // method whose name starts with "set" is a candidate.
        for (Method method : bean.getClass().getMethods()) {
            if (!method.getName().startsWith("set") || method.getParameterTypes().length != 1) {
                continue;
            }
            // Strips "set" and lowercases the rest, so setLiveId looks up "liveid", which finds
            // "liveId" or "liveid". A key that is present but JSON null is skipped, so it can't
            // clear a value already set.
            String key = keys.get(method.getName().substring(3).toLowerCase());
            if (key == null || object.isNull(key)) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            try {
                if (type == String.class) {
                    // optString turns a number or boolean into its text.
                    method.invoke(bean, object.optString(key));
                } else if (type == boolean.class) {
                    Object v = object.opt(key);
                    // A JSON boolean is used as it is. Otherwise any non-zero number, or the exact
                    // text "true", counts as true. For example 1 gives true, while "0" and "yes"
                    // both give false because optInt reads 0 and neither text equals "true".
                    method.invoke(bean, v instanceof Boolean ? (Boolean) v : object.optInt(key) != 0 || "true".equals(String.valueOf(v)));
                } else if (type == int.class) {
                    // optInt coerces numeric text, and a value it can't read gives 0. The long and
                    // double branches below work the same way.
                    method.invoke(bean, object.optInt(key));
                } else if (type == long.class) {
                    method.invoke(bean, object.optLong(key));
                } else if (type == double.class) {
                    method.invoke(bean, object.optDouble(key));
                } else if (type == byte[].class) {
                    // Stores the bytes of the value's text in the platform's default charset.
                    method.invoke(bean, (Object) object.optString(key).getBytes());
                } else if (type == JSONObject.class) {
                    // Passes null when the value is not an object.
                    method.invoke(bean, object.optJSONObject(key));
                } else if (type.getName().startsWith("com.bokecc.") && object.optJSONObject(key) != null) {
                    // A setter whose parameter class sits under the package prefix tested here
                    // gets a fresh instance, made with its no-argument constructor and filled from
                    // the nested object by the same method. When the value is not an object, that
                    // setter is left alone.
                    method.invoke(bean, fillBean(type.getDeclaredConstructor().newInstance(), object.optJSONObject(key)));
                }
            } catch (Exception e) {
                // A failing setter or constructor is logged and skipped, so one bad field doesn't
                // stop the rest from being filled.
                e.printStackTrace();
            }
        }
        return bean;
    }
}
