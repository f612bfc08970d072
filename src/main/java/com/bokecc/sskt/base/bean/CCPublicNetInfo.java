/*
 * Describes one network-quality report: an action tag that defaults to "netStatus", delay, packet
 * loss, a type and a localized quality label. setNetState turns a delay into that label through
 * Tools.getString on string resources, while the delay field itself changes only through setDelay.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.R;

/**
 * 描述：网络质量
 */
public class CCPublicNetInfo {

    private String action = "netStatus";

    /**
     * 服务器往返时间，单位ms
     */
    private int delay = 0;
    private int packetLost = 0;
    private int type;

    /**
     * Starts as the "general" label, so getNetState returns that until setNetState runs.
     */
    private String netState = Tools.getString(
            R.string.cc_netStatus_general);

    /**
     * Counts how many of the thresholds 0, 200, 500, 800 and 1000 the delay is below and picks a
     * label from the count; e.g. 150 passes all but "< 0", giving 4 and the very_good label, 1200
     * gives 0 and very_bad, and only a negative delay reaches 5.
     */
    public void setNetState(int delay) {
        // 延迟越低，计数越大，网络质量越好
        switch ((delay < 0 ? 1 : 0) + (delay < 200 ? 1 : 0) +
                (delay < 500 ? 1 : 0) + (delay < 800 ? 1 : 0) +
                (delay < 1000 ? 1 : 0)) {
            case 5:
                netState = Tools.getString(
                        R.string.cc_netStatus_supper_good);
                break;
            case 4:
                netState = Tools.getString(
                        R.string.cc_netStatus_very_good);
                break;
            case 3:
                netState = Tools.getString(
                        R.string.cc_netStatus_good);
                break;
            case 2:
                netState = Tools.getString(
                        R.string.cc_netStatus_general);
                break;
            case 1:
                netState = Tools.getString(
                        R.string.cc_netStatus_bad);
                break;
            case 0:
                netState = Tools.getString(
                        R.string.cc_netStatus_very_bad);
                break;

        }
    }

    public String getAction() {
        return action;
    }

    public int getDelay() {
        return delay;
    }

    public String getNetState() {
        return netState;
    }

    public int getPacketLost() {
        return packetLost;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPacketLost(int packetLost) {
        this.packetLost = packetLost;
    }

    public void setType(int type) {
        this.type = type;
    }
}
