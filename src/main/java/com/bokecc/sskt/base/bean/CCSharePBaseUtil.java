package com.bokecc.sskt.base.bean;

public class CCSharePBaseUtil {
//GEN
}
