package com.bokecc.sskt.base.doc;

public class DrawTextBean {
//GEN
}
