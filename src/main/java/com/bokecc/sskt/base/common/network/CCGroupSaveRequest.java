package com.bokecc.sskt.base.common.network;

public class CCGroupSaveRequest {
//GEN
}
