package com.bokecc.sskt.base.im.http;

public class HttpRequestTask {
//GEN
}
