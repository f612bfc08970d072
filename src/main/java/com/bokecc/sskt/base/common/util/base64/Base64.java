package com.bokecc.sskt.base.common.util.base64;

public class Base64 {
//GEN
}
