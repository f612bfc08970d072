package com.bokecc.sskt.base.common.network;

public class CCGetRoomConfigRequest {
//GEN
}
