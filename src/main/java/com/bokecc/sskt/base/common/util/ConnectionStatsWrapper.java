package com.bokecc.sskt.base.common.util;

public class ConnectionStatsWrapper {
//GEN
}
