/*
 * Holds one selectable entry that carries either remote image and archive addresses with a
 * download flag, or a name with two integer image ids for default and selected display. Each
 * constructor fills only its own group, and the other group's fields keep Java defaults (null, 0,
 * false) until a setter changes them.
 */
package com.zalnotra.entity;

public class BeautyAnimBean {

    private  String imgUrl;
    private int imgResDefault;
    private int imgResSelect;
    private boolean isDownload;
    private String zipUrl;
    private String beautyName;

    /**
     * Leaves beautyName null and both image ids at 0, so callers built this way must not rely on
     * them.
     */
    public BeautyAnimBean(String imgUrl, boolean isDownload, String zipUrl) {
        this.imgUrl = imgUrl;
        this.isDownload = isDownload;
        this.zipUrl = zipUrl;
    }

    /**
     * Leaves imgUrl and zipUrl null and isDownload false.
     */
    public BeautyAnimBean(String beautyName,int imgResDefault, int imgResSelect) {
        this.beautyName = beautyName;
        this.imgResDefault = imgResDefault;
        this.imgResSelect = imgResSelect;
    }

    public String getBeautyName() {
        return beautyName;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    public int getImgResDefault() {
        return imgResDefault;
    }

    public void setImgResDefault(int imgResDefault) {
        this.imgResDefault = imgResDefault;
    }

    public int getImgResSelect() {
        return imgResSelect;
    }

    public void setImgResSelect(int imgResSelect) {
        this.imgResSelect = imgResSelect;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

}
