/*
 * Holds upload credentials as strings: access id, directory, host, policy, signature and a media
 * CDN URL. The first five have getters and setters. nMediaCDNUrl only has a getter, so it cannot
 * be changed through this class.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicToken implements Serializable {
    private String accessid;
    private String dir;
    private String host;
    private String policy;
    private String signature;
    /**
     * No setter exists, so this stays null unless assigned outside these methods.
     */
    private String nMediaCDNUrl;

    public String getAccessid() {
        return accessid;
    }

    public String getDir() {
        return dir;
    }

    public String getHost() {
        return host;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getnMediaCDNUrl() {
        return nMediaCDNUrl;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
//GEN
}
