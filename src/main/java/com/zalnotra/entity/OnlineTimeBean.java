package com.zalnotra.entity;

/** The answer of the online-time request: {"result":0,"data":{"paytime":...}}. */
public class OnlineTimeBean {

    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The seconds already spent in the room. */
        private long paytime;

        public long getPaytime() {
            return paytime;
        }
    }
}
