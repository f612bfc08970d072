/*
 * Carries one peer's network statistics in both directions, identified by peer id and nick name.
 * Upload figures are kept as strings and download figures as longs. A static helper finds a nick
 * name for a peer id by scanning the user list shared as RoomSession.playingList.
 */
package com.zalnotra.entity;

import com.zalnotra.room.RoomSession;
import com.velmeren.room.entity.RoomUser;

import java.util.List;

public class UpAndDownNetWorkBean {
    private String peerId;
    private String nickName;

    /**
     * The upload values stay as text exactly as the caller passed them. They are not parsed or
     * checked here.
     */
    private String upBitsPerSecond;
    private String upPacketsLost;
    private String upTotalPackets;
    private String upTurrentDelay;

    /**
     * Download values are numeric and have no default beyond what the constructor receives.
     */
    private long downCurrentDelay;
    private long downBitsPerSecond;
    private long downPacketsLost;
    private long downTotalPackets;

    public UpAndDownNetWorkBean(String peerId,String nickName,
                                String upBitsPerSecond,String upPacketsLost,String upTotalPackets,String upTurrentDelay,
                                long downCurrentDelay,long downBitsPerSecond,long downPacketsLost,
                                long downTotalPackets
                                ) {
        this.peerId = peerId;
        this.nickName = nickName;

        this.upBitsPerSecond = upBitsPerSecond;
        this.upPacketsLost = upPacketsLost;
        this.upTotalPackets = upTotalPackets;
        this.upTurrentDelay = upTurrentDelay;

        this.downCurrentDelay = downCurrentDelay;
        this.downBitsPerSecond = downBitsPerSecond;
        this.downPacketsLost = downPacketsLost;
        this.downTotalPackets = downTotalPackets;
    }

    @Override
    public String toString() {
        // Prints only the peer id and nick name. The traffic figures are left out.
        return "UpAndDownNetWorkBean{" +
                "peerId='" + peerId + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }

    /**
     * Walks the whole shared user list and does not stop at the first match, so if several users
     * share the peer id, the last one's nick name is returned. Returns "" when no user matches.
     * peerId must not be null, since equals is called on it.
     */
    public static String getNickNameToPeerId(String peerId) {
        String nickName="";
        for (int i = 0; i < getPlayingList().size(); i++) {
            if(peerId.equals(getPlayingList().get(i).getPeerId())){
                nickName = getPlayingList().get(i).getNickName();
            }
        }
        return nickName;
    }

    /***
     * 获取学生集合数据
     */
    private static List<RoomUser> getPlayingList() {
        // Reads the static list on every call, so the lookup always sees the list's current
        // contents.
        return RoomSession.playingList;
    }

    public long getDownBitsPerSecond() {
        return downBitsPerSecond;
    }

    public long getDownCurrentDelay() {
        return downCurrentDelay;
    }

    public long getDownPacketsLost() {
        return downPacketsLost;
    }

    public long getDownTotalPackets() {
        return downTotalPackets;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getUpBitsPerSecond() {
        return upBitsPerSecond;
    }

    public String getUpPacketsLost() {
        return upPacketsLost;
    }

    public String getUpTotalPackets() {
        return upTotalPackets;
    }

    public String getUpTurrentDelay() {
        return upTurrentDelay;
    }

    public void setDownBitsPerSecond(long downBitsPerSecond) {
        this.downBitsPerSecond = downBitsPerSecond;
    }

    public void setDownCurrentDelay(long downCurrentDelay) {
        this.downCurrentDelay = downCurrentDelay;
    }

    public void setDownPacketsLost(long downPacketsLost) {
        this.downPacketsLost = downPacketsLost;
    }

    public void setDownTotalPackets(long downTotalPackets) {
        this.downTotalPackets = downTotalPackets;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setUpBitsPerSecond(String upBitsPerSecond) {
        this.upBitsPerSecond = upBitsPerSecond;
    }

    public void setUpPacketsLost(String upPacketsLost) {
        this.upPacketsLost = upPacketsLost;
    }

    public void setUpTotalPackets(String upTotalPackets) {
        this.upTotalPackets = upTotalPackets;
    }

    public void setUpTurrentDelay(String upTurrentDelay) {
        this.upTurrentDelay = upTurrentDelay;
    }

}
