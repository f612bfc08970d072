package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface OKHttpStatusListener {
//GEN
}
