package com.bokecc.sskt.base.doc;

public class DrawBaseBean {
//GEN
}
