/*
 * Carries the settings of one room as plain fields: name, type, layout, area, colours, background,
 * skin and template ids, an introduction, help address, expiry and language flags and a video
 * limit, plus two nested groups. PullurlBean holds four stream address strings and ShareBean the
 * four strings of a share card. The class declares no constructor, so every field starts null or 0
 * and is set through its setter, and each getter returns the stored value or reference without
 * copying. Nothing here checks or converts values; the nested beans are separate objects reached
 * through getPullurl and getShare.
 */
package com.zalnotra.entity;

import java.io.Serializable;

/**
 * @Description 房间信息bean
 */
public class CheckRoomBean {


    /**
     * Null until setPullurl is called, so code that reads stream addresses through getPullurl must
     * check for null first.
     */
    private PullurlBean pullurl;
    /**
     * Kept as text rather than a boolean, so whatever string it is given is stored and returned
     * unchanged.
     */
    private String support_connection;

    private String area;
    private String backgroundcolor;
    private String backgroundimg;
    private String colourid;
    private String helpaddress;
    /**
     * Both flags are plain ints with no range check; any value is accepted and an unset bean
     * reports 0.
     */
    private int is_expired;
    private int islanguagepack;

    /**
     * No upper or lower bound is applied here; it reads 0 when never set.
     */
    private int livemaxvideo;
    private String live_introduction;

    private String roomlayout;
    private String roomname;
    private String roomtype;
    private String shadeicon;
    /**
     * Null until setShare is called; the same ShareBean object is returned as is, so edits to it
     * show through this bean.
     */
    private ShareBean share;
    private String skinId;
    private String tplId;
    /**
     * Held as a String, so versions compare as text unless parsed, e.g. "10" sorts before "9".
     */
    private String synceditingversion;

    public String getSynceditingversion() {
        return synceditingversion;
    }

    public void setSynceditingversion(String synceditingversion) {
        this.synceditingversion = synceditingversion;
    }

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
    public String getLive_introduction() {
        return live_introduction;
    }

    public void setLive_introduction(String live_introduction) {
        this.live_introduction = live_introduction;
    }

    public int getLivemaxvideo() {
        return livemaxvideo;
    }

    public void setLivemaxvideo(int livemaxvideo) {
        this.livemaxvideo = livemaxvideo;
    }

    public int getIslanguagepack() {
        return islanguagepack;
    }

    public void setIslanguagepack(int islanguagepack) {
        this.islanguagepack = islanguagepack;
    }

    public String getHelpaddress() {
        return helpaddress;
    }

    public void setHelpaddress(String helpaddress) {
        this.helpaddress = helpaddress;
    }

    public String getSupport_connection() {
        return support_connection;
    }

    public void setSupport_connection(String support_connection) {
        this.support_connection = support_connection;
    }


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }

    public void setBackgroundimg(String backgroundimg) {
        this.backgroundimg = backgroundimg;
    }

    public String getColourid() {
        return colourid;
    }

    public void setColourid(String colourid) {
        this.colourid = colourid;
    }

    public int getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public PullurlBean getPullurl() {
        return pullurl;
    }

    public void setPullurl(PullurlBean pullurl) {
        this.pullurl = pullurl;
    }

    public String getRoomlayout() {
        return roomlayout;
    }

    public void setRoomlayout(String roomlayout) {
        this.roomlayout = roomlayout;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getShadeicon() {
        return shadeicon;
    }

    public void setShadeicon(String shadeicon) {
        this.shadeicon = shadeicon;
    }

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    /**
     * Static nested, so new CheckRoomBean.PullurlBean() needs no outer instance; its four address
     * fields are independent and any may be null while others are set.
     */
    public static class PullurlBean {

        private String rtmp;
        private String m3u8;
        private String flv;
        private String timeshiftUrl;

        public String getRtmp() {
            return rtmp;
        }

        public void setRtmp(String rtmp) {
            this.rtmp = rtmp;
        }

        public String getM3u8() {
            return m3u8;
        }

        public void setM3u8(String m3u8) {
            this.m3u8 = m3u8;
        }

        public String getFlv() {
            return flv;
        }

        public void setFlv(String flv) {
            this.flv = flv;
        }

        public String getTimeshiftUrl() {
            return timeshiftUrl;
        }

        public void setTimeshiftUrl(String timeshiftUrl) {
            this.timeshiftUrl = timeshiftUrl;
        }
    }

    /**
     * Only this class implements Serializable, not CheckRoomBean or PullurlBean; with only String
     * fields it serializes on its own, and lacking a serialVersionUID the JVM derives one from the
     * class shape, so changing its members changes that id.
     */
    public static class ShareBean implements Serializable{

        private String share_pic;
        private String share_title;
        private String share_description;
        private String share_link;

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_description() {
            return share_description;
        }

        public void setShare_description(String share_description) {
            this.share_description = share_description;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        /**
         * Unset fields print as the text null inside quotes, e.g. share_pic='null'.
         */
        @Override
        public String toString() {
            return "ShareBean{" +
                    "share_pic='" + share_pic + '\'' +
                    ", share_title='" + share_title + '\'' +
                    ", share_description='" + share_description + '\'' +
                    ", share_link='" + share_link + '\'' +
                    '}';
        }
    }
}
