package com.zalnotra.entity;

import java.util.List;

/**
 * The languages a speech translation can be shown in, as the room lists them: each with its code,
 * its name and whether it is the one chosen.
 */
public class TranslationLanguageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;
        private String name;
        private boolean isCheck;

        public DataBean() {
        }

        public DataBean(String code, String name, boolean isCheck) {
            this.code = code;
            this.name = name;
            this.isCheck = isCheck;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
