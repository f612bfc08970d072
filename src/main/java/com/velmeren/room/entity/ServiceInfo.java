package com.velmeren.room.entity;

/**
 * One media server line the room can switch to.
 */
public class ServiceInfo {
    public String serviceName;
    public String chineseDesc;
    public String englishDesc;
    public long delay;

    public ServiceInfo() {
    }

    public ServiceInfo(String serviceName, String chineseDesc, String englishDesc) {
        this.serviceName = serviceName;
        this.chineseDesc = chineseDesc;
        this.englishDesc = englishDesc;
    }
}
