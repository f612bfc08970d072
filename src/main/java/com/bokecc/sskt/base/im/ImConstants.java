/*
 * Fixed strings for the im package: a version label, the socket log tag and server URL parts.
 */
package com.bokecc.sskt.base.im;

/**
 * im模块常量类
 */
public class ImConstants {

    public static final String VERSION = "0.1.4";
    public static final String SOCKET_TAG = "--socket--";

    public static final String HTTPS_PREFIX = "https://";
    public static final String SERVER_HOST = "https://im.service.example";
}
