package com.bokecc.sskt.base.im.http;

public interface RequestCallback {
//GEN
}
