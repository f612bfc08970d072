package com.bokecc.sskt.base.push;

public class CCSocketManager {
//GEN
}
