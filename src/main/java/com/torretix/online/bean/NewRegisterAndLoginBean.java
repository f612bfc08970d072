/*
 * Holds the account endpoints' answer in three layers: code and msg at the top, data with the
 * result, and inside data either a TokenBean or a list of StudentsBean. Every class is a plain
 * holder with getters and setters and no logic. Field names follow the answer's keys: camelCase in
 * data and StudentsBean, and snake_case in TokenBean.
 */
package com.torretix.online.bean;

import java.util.List;

/**
 * Answer of the account endpoints (register, social or phone log-in, forgotten password):
 * code 0 with either a token (one account, registerFlag when it was just made) or the students
 * the phone, e-mail or WeChat account belongs to, each with a temporary token (with the social
 * account's type and openid for WeChat); msg otherwise.
 */
public class NewRegisterAndLoginBean {

    /**
     * An int left unset stays at Java's default of 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Only one of token and students is meant to be filled. The other stays null, so a reader
         * must null-check both.
         */
        private TokenBean token;
        /**
         * Stays false when the answer does not set it. It is read together with token.
         */
        private boolean registerFlag;
        private List<StudentsBean> students;
        /**
         * socialType stays 0 and socialOpenid stays null when the answer does not carry them.
         */
        private int socialType;
        private String socialOpenid;

        public TokenBean getToken() {
            return token;
        }

        public void setToken(TokenBean token) {
            this.token = token;
        }

        public boolean isRegisterFlag() {
            return registerFlag;
        }

        public void setRegisterFlag(boolean registerFlag) {
            this.registerFlag = registerFlag;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public void setStudents(List<StudentsBean> students) {
            this.students = students;
        }

        public int getSocialType() {
            return socialType;
        }

        public void setSocialType(int socialType) {
            this.socialType = socialType;
        }

        public String getSocialOpenid() {
            return socialOpenid;
        }

        public void setSocialOpenid(String socialOpenid) {
            this.socialOpenid = socialOpenid;
        }

        /**
         * The account's access token with its type, and the refresh token. The field names keep
         * the answer's snake_case keys.
         */
        public static class TokenBean {

            private String access_token;
            private String token_type;
            private String refresh_token;

            public String getAccess_token() {
                return access_token;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public String getToken_type() {
                return token_type;
            }

            public void setToken_type(String token_type) {
                this.token_type = token_type;
            }

            public String getRefresh_token() {
                return refresh_token;
            }

            public void setRefresh_token(String refresh_token) {
                this.refresh_token = refresh_token;
            }
        }

        /**
         * One student offered for the account, with what a chooser row shows: nickname, age, image
         * and last log-in.
         */
        public static class StudentsBean {

            private String nickname;
            private int age;
            private String imageFile;
            /**
             * Kept as text and never parsed here.
             */
            private String loginDate;
            private String loginId;
            private String mobile;
            private String telCodeId;
            /**
             * Stays null when the answer does not carry it.
             */
            private String tempToken;
            /**
             * A boolean that stays false when the answer does not set it.
             */
            private boolean invalidFlag;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getImageFile() {
                return imageFile;
            }

            public void setImageFile(String imageFile) {
                this.imageFile = imageFile;
            }

            public String getLoginDate() {
                return loginDate;
            }

            public void setLoginDate(String loginDate) {
                this.loginDate = loginDate;
            }

            public String getLoginId() {
                return loginId;
            }

            public void setLoginId(String loginId) {
                this.loginId = loginId;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getTelCodeId() {
                return telCodeId;
            }

            public void setTelCodeId(String telCodeId) {
                this.telCodeId = telCodeId;
            }

            public String getTempToken() {
                return tempToken;
            }

            public void setTempToken(String tempToken) {
                this.tempToken = tempToken;
            }

            public boolean isInvalidFlag() {
                return invalidFlag;
            }

            public void setInvalidFlag(boolean invalidFlag) {
                this.invalidFlag = invalidFlag;
            }
        }
    }
}
