package com.torretix.online.bean.model;

/**
 * Answer of lesson/specialLeadCurriculum/getTicketRemainingNum: how many special-lesson tickets
 * the student has left, and the ticket code the share poster carries.
 */
public class SpecialTicketBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int remainNum;
        private String ticketCode;

        public int getRemainNum() {
            return remainNum;
        }

        public String getTicketCode() {
            return ticketCode;
        }
    }
}
