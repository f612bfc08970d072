package com.torretix.online.bean.master;

import java.util.List;

/**
 * The languages the app can be shown in, as listed in the app's language JSON:
 * {"support_lang":[{"key":"zh","name":"简体中文"}, ...]}.
 */
public class LanguageBean {

    private List<SupportLangBean> support_lang;

    public List<SupportLangBean> getSupport_lang() {
        return support_lang;
    }

    public void setSupport_lang(List<SupportLangBean> support_lang) {
        this.support_lang = support_lang;
    }

    /**
     * One language: its key (e.g. "zh") and its name in that language (e.g. "简体中文").
     */
    public static class SupportLangBean {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
