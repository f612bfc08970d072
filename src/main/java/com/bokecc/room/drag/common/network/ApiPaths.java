/*
 * Collects relative endpoint paths and two absolute hosts as compile-time String constants;
 * callers join a host with a path, as the whiteboard upload does with DRAW_PATH.
 */
package com.bokecc.room.drag.common.network;

/**
 * 接口地址常量
 */
public final class ApiPaths {

    public static final String INTERACT_DETAIL_PATH = "/api/interact/detail";
    public static final String SNAPSHOT_PATH = "/api/interact/snapshot";
    public static final String SNAPSHOT_V2_PATH = "/api/v2/interact/snapshot";
    public static final String HDB_OPERATE_DETAIL_PATH = "/api/v2/interact/hdb_operate/detail";
    public static final String TRANSLATE_PATH = "/openapi/text/translate";
    public static final String AUDIENCES_PATH = "/cloudclass-core-api/api/user/audiences";
    public static final String RAISE_HAND_PATH = "/cloudclass-core-api/api/user/interactive/raiseHand";
    public static final String ONESELF_INFO_PATH = "/whiteboard/oneself/info";
    public static final String USER_INFOS_PATH = "/whiteboard/user/infos";
    public static final String DRAW_PATH = "/whiteboard/draw";
    public static final String SUBMIT_PATH = "/whiteboard/user/submit";

    /**
     * The hosts have no trailing slash and every path here begins with one, so plain concatenation
     * yields exactly one separator.
     */
    public static final String EVENT_HOST = "https://tracking.classroom.example";
    public static final String INTERACTIVE_WHITEBOARD_HOST = "https://board.classroom.example";

}
