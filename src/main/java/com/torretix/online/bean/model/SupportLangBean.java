package com.torretix.online.bean.model;

import com.google.gson.annotations.SerializedName;

/**
 * A language (or choice) a site offers: its key (e.g. "en") and its name (e.g. "English");
 * showName is the longer text a list row may show.
 */
public class SupportLangBean {
    private String key;
    @SerializedName("name")
    private String nameX;
    private String showName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNameX() {
        return nameX;
    }

    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public String getName() {
        return nameX;
    }

    public void setName(String name) {
        this.nameX = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
