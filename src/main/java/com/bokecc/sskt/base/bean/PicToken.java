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
//GEN
}
