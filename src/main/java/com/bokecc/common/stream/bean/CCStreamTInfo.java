package com.bokecc.common.stream.bean;

/**
 * TRTC settings of a stream manager, from the room's join response.
 */
public class CCStreamTInfo {
    private int sdkAppId;
    /** The user signature the room's join response gives. */
    private String secretkey;

    public int getSdkAppId() {
        return sdkAppId;
    }

    public void setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
