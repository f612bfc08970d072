package com.bokecc.sskt.base.common.network;

public class CCGetWarmVideoRequest {
//GEN
}
