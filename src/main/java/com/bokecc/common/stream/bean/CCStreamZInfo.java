package com.bokecc.common.stream.bean;

/**
 * Zego settings of a stream manager, from the room's join response.
 */
public class CCStreamZInfo {
    private long zegoAppId;
    private byte[] zegoAppSign;
    private String zegoToken;
    /** The id the local stream is published under. */
    private String zegoStreamId;

    public long getZegoAppId() {
        return zegoAppId;
    }

    public void setZegoAppId(long zegoAppId) {
        this.zegoAppId = zegoAppId;
    }

    public byte[] getZegoAppSign() {
        return zegoAppSign;
    }

    public void setZegoAppSign(byte[] zegoAppSign) {
        this.zegoAppSign = zegoAppSign;
    }

    public String getZegoToken() {
        return zegoToken;
    }

    public void setZegoToken(String zegoToken) {
        this.zegoToken = zegoToken;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }
}
