package com.zalnotra.entity;

/**
 * The languages a voice answer can be recognised in: the code sent to the recogniser and the
 * name shown in the picker.
 */
public enum VoiceLangEnum {
    CHINESE("zh", "Chinese"),
    ENGLISH("en", "English"),
    JAPANESE("ja", "Japanese"),
    KOREAN("ko", "Korean");

    private final String lang;
    private final String desc;

    VoiceLangEnum(String lang, String desc) {
        this.lang = lang;
        this.desc = desc;
    }

    public String getLang() {
        return lang;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
