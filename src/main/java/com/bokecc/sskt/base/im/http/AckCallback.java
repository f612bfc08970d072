package com.bokecc.sskt.base.im.http;

public interface AckCallback {
//GEN
}
