package com.bokecc.sskt.base.doc;

public class LinePoint {
//GEN
}
