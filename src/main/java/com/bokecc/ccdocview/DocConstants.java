/*
 * Holds string and numeric constants shared by the document classes: folder names, service
 * addresses, the bundled asset page prefix, a timeout and file names. The three derived addresses
 * are built from BASE_URL and API_PATH when the class is initialized, so assigning BASE_URL later
 * does not change them.
 */
package com.bokecc.ccdocview;

import java.io.File;

/**
 * 常量
 */
public class DocConstants {
    static final String DOCS_DIR = "docs";  // 根目录
    static final String DELETE_DIR = "delete"; // 已删离目录
    static final String DOC_DIR = "doc"; // 当前目录
    /**
     * Not final, but the auth list, related video and unrelate addresses below have already
     * captured its value at class load.
     */
    public static String BASE_URL = "https://api.docservice.example/";
    private static final String API_PATH = "api/";
    public static final String VIEW_INFO_URL = "https://view.docservice.example/api/view/info";
    // 文档互动获取详情接口
    public static final String DP_INIT_URL = "https://view.docservice.example/live/interaction/initialize/dp";
    public static final String DP_FILE_URL_PREFIX = "file:///android_asset/class_dp/dp.html?displayMode=";
    /**
     * Eight seconds, given in milliseconds.
     */
    public static final int TIMEOUT_MS = 8000;
    public static final String EMPTY_VALUE = "";
    public static final String VERSION_CONF_FILE = "version.conf";
    public static final String CLASS_DP_DIR = "class_dp";//文档互动指定目录
    //DOC
    //文档授权列表
    public static final String DOC_AUTH_LIST_URL = BASE_URL + API_PATH + "v1/serve/doc/auth/list";
    //相关录制视频
    public static final String RELATED_VIDEO_URL = BASE_URL + API_PATH + "v1/serve/video/onrelated";
    //移除文档相关
    static final String UNRELATE_URL = BASE_URL + API_PATH + "v1/serve/doc/unrelate";
    // 文档互动的在线地址
    public static String DP_ONLINE_URL = "https://image.docservice.example/live/2.2.4/dp.html?displayMode=";
    /**
     * Relative path built with the platform separator, for example download/dp.zip on Android.
     */
    public static final String DP_ZIP_PATH = "download" + File.separator + "dp.zip";//文档互动zip包
}
