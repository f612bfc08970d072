/*
 * Holds one shared set of room settings, filled by setRoomProperties from the room's JSON
 * properties once the room is joined. Most keys fall back to the value already held, so a key
 * absent from a later property object keeps its earlier value. A few fields are instead recomputed
 * or reset each time. The method also hands the "chairmancontrol" string to RoomControler and
 * rebuilds the trophy titles. RoomClient reads getRoomType right after filling to choose the room
 * activity.
 */
package com.zalnotra.room;

import com.zalnotra.entity.RewardTilte;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The joined room's settings, read from the room properties when the room is entered
 * ({@link #setRoomProperties(JSONObject)}).
 */
public class RoomInfo {

    private static volatile RoomInfo instance;

    public String parentSerial = "";
    /** Class start time in seconds. */
    public long starttime;
    public long endtime;

    private String serial = "";
    private String companyid = "";
    private int roomType;
    private int roomlayout;
    private int oldRoomLayout;
    /**
     * Defaults used until the properties say otherwise: up to 7 videos, 100 MB courseware, and a
     * 16:9 aspect ratio.
     */
    private int maxVideo = 7;
    private boolean largeLiveClass;
    private boolean rtmpExternalSource;
    private String liveRtmp = "";
    private int aiClass;
    private String timeshiftUrl = "";
    private String headerBackgroundColor = "";
    private String backgroundcolor = "";
    private String backgroundimg = "";
    private String shadeicon = "0";
    private int coursemaxsize = 100;
    private double wid_ratio = 16;
    private double hid_ratio = 9;
    /**
     * Final and handed out by getRewardTilteList as the same list, so callers see later refills.
     */
    private final List<RewardTilte> rewardTilteList = new ArrayList<>();

    public static RoomInfo getInstance() {
        if (instance == null) {
            synchronized (RoomInfo.class) {
                if (instance == null) {
                    instance = new RoomInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Later getInstance calls build a new object with the defaults; code still holding the old
     * reference keeps reading old values.
     */
    public static void resetInstance() {
        instance = null;
    }

    public void setRoomProperties(JSONObject p) {
        // A null object leaves every setting, RoomControler's string and the trophy list
        // untouched.
        if (p == null) {
            return;
        }
        // The opt readers return the fallback when the key is absent (optInt, optLong and
        // optDouble also when the value can't be converted). Passing the current field as fallback
        // therefore keeps the previous value.
        serial = p.optString("serial", serial);
        parentSerial = p.optString("parentserial", parentSerial);
        companyid = p.optString("companyid", companyid);
        roomType = p.optInt("roomtype", roomType);
        roomlayout = p.optInt("roomlayout", roomlayout);
        // Falls back to the roomlayout just read, not to the earlier oldRoomLayout. So
        // {"roomlayout":2} with no "oldroomlayout" sets both fields to 2.
        oldRoomLayout = p.optInt("oldroomlayout", roomlayout);
        maxVideo = p.optInt("maxvideo", maxVideo);
        // Derived after roomType is set: with no "largeliveclass" key it is true exactly when
        // roomtype is 10, e.g. {"roomtype":10} gives true.
        largeLiveClass = p.optBoolean("largeliveclass", roomType == 10);
        // Unlike most fields, these two reset to false and 0 when their keys are absent.
        rtmpExternalSource = p.optBoolean("rtmpexternalsource", false);
        liveRtmp = p.optString("livertmp", liveRtmp);
        aiClass = p.optInt("aiclass", 0);
        timeshiftUrl = p.optString("timeshifturl", timeshiftUrl);
        headerBackgroundColor = p.optString("headerbackgroundcolor", headerBackgroundColor);
        backgroundcolor = p.optString("backgroundcolor", backgroundcolor);
        backgroundimg = p.optString("backgroundimg", backgroundimg);
        shadeicon = p.optString("shadeicon", shadeicon);
        coursemaxsize = p.optInt("coursemaxsize", coursemaxsize);
        starttime = p.optLong("starttime", starttime);
        endtime = p.optLong("endtime", endtime);
        wid_ratio = p.optDouble("wid_ratio", wid_ratio);
        hid_ratio = p.optDouble("hid_ratio", hid_ratio);
        RoomControler.setChairmanControl(p.optString("chairmancontrol", RoomControler.getChairmanControl()));
        // The list is cleared only when the key holds an array, so an absent key keeps the old
        // titles. Entries that are not objects are skipped, and missing id, name or icon values
        // read as "".
        JSONArray titles = p.optJSONArray("trophytitles");
        if (titles != null) {
            rewardTilteList.clear();
            for (int i = 0; i < titles.length(); i++) {
                JSONObject t = titles.optJSONObject(i);
                if (t != null) {
                    rewardTilteList.add(new RewardTilte(t.optString("id"), t.optString("name"), t.optString("icon")));
                }
            }
        }
    }

    public String getSerial() {
        return serial;
    }

    public String getCompanyid() {
        return companyid;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRoomlayout() {
        return roomlayout;
    }

    public int getOldRoomLayout() {
        return oldRoomLayout;
    }

    public int getMaxVideo() {
        return maxVideo;
    }

    public boolean isLargeLiveClass() {
        return largeLiveClass;
    }

    public boolean isRtmpExternalSource() {
        return rtmpExternalSource;
    }

    public String getLiveRtmp() {
        return liveRtmp;
    }

    /**
     * Returns the raw number, 0 when the key was absent.
     */
    public int isAiClass() {
        return aiClass;
    }

    public String getTimeshiftUrl() {
        return timeshiftUrl;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }

    public String getShadeicon() {
        return shadeicon;
    }

    /** Largest courseware upload in MB. */
    public int getCoursemaxsize() {
        return coursemaxsize;
    }

    /**
     * Converts megabytes to bytes in long arithmetic: 100 gives 104,857,600, and 4096 gives
     * 4,294,967,296, which would overflow an int.
     */
    public long getCourseMaxByteSize() {
        return coursemaxsize * 1024L * 1024L;
    }

    public double getWid_ratio() {
        return wid_ratio;
    }

    public double getHid_ratio() {
        return hid_ratio;
    }

    public List<RewardTilte> getRewardTilteList() {
        return rewardTilteList;
    }
}
