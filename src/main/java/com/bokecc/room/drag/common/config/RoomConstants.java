/*
 * Gathers shared numeric and string constants for the room module, plus mutable static fields that
 * any class can read and write. The static final primitives and Strings are compile-time
 * constants, so the compiler copies their values into every class that uses them, and after
 * changing one each user must be recompiled. The non-final fields and the lists are created once
 * when the class loads. All callers share them with no locking, so writers and readers must agree
 * on thread and order.
 */
package com.bokecc.room.drag.common.config;

import com.bokecc.sskt.base.bean.Ballot;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量配置类
 */
public class RoomConstants {

    /**
     * CODE_ values are written in decimal, so each equals the number in its name, e.g. CODE_204 is
     * 204.
     */
    public final static int CODE_100 = 100;
    public final static int CODE_101 = 101;
    public final static int CODE_102 = 102;
    public final static int CODE_200 = 200;
    public final static int CODE_201 = 201;
    public final static int CODE_202 = 202;
    public final static int CODE_203 = 203;
    public final static int CODE_204 = 204;
    public final static int CODE_205 = 205;
    public final static int CODE_206 = 206;
    public final static int CODE_207 = 207;
    public final static int CODE_1 = 1;

    /**
     * MSG_ values are hexadecimal literals whose digits repeat the name, so the decimal value
     * differs from it: MSG_1010 is 0x1010 = 4096 + 16 = 4112, not 1010. Compare only through the
     * constants, never against a decimal typed from the name.
     */
    public final static int MSG_1000 = 0x1000;
    public final static int MSG_1001 = 0x1001;
    public final static int MSG_1002 = 0x1002;
    public final static int MSG_1003 = 0x1003;
    public final static int MSG_1004 = 0x1004;
    public final static int MSG_1005 = 0x1005;
    public final static int MSG_1006 = 0x1006;
    public final static int MSG_1007 = 0x1007;
    public final static int MSG_1008 = 0x1008;
    public final static int MSG_1009 = 0x1009;
    public final static int MSG_1010 = 0x1010;
    public final static int MSG_1012 = 0x1012;
    public final static int MSG_1013 = 0x1013;
    public final static int MSG_1014 = 0x1014;
    public final static int MSG_1015 = 0x1015;
    public final static int MSG_1016 = 0x1016;
    public final static int MSG_1017 = 0x1017;
    public final static int MSG_1018 = 0x1018;
    public final static int MSG_1019 = 0x1019;
    public final static int MSG_1020 = 0x1020;
    public final static int MSG_1021 = 0x1021;
    public final static int MSG_1022 = 0x1022;
    public final static int MSG_1023 = 0x1023;
    public final static int MSG_1024 = 0x1024;
    public final static int MSG_1025 = 0x1025;
    public final static int MSG_1026 = 0x1026;
    public final static int MSG_1027 = 0x1027;
    public final static int MSG_1028 = 0x1028;
    public final static int MSG_1029 = 0x1029;
    public final static int MSG_1030 = 0x1030;
    public final static int MSG_1031 = 0x1031;
    public final static int MSG_1032 = 0x1032;
    public final static int MSG_1033 = 0x1033;
    public final static int MSG_1034 = 0x1034;
    public final static int MSG_1035 = 0x1035;
    public final static int MSG_1036 = 0x1036;
    public final static int MSG_1037 = 0x1037;
    public final static int MSG_1038 = 0x1038;
    public final static int MSG_1039 = 0x1039;
    public final static int MSG_1040 = 0x1040;
    public final static int MSG_1041 = 0x1041;
    public final static int MSG_1042 = 0x1042;
    public final static int MSG_1043 = 0x1043;
    public final static int MSG_1044 = 0x1044;
    public final static int MSG_1045 = 0x1045;
    public final static int MSG_1046 = 0x1046;
    public final static int MSG_1048 = 0x1048;
    public final static int MSG_1049 = 0x1049;
    public final static int MSG_1050 = 0x1050;
    public final static int MSG_1051 = 0x1051;
    public final static int MSG_1052 = 0x1052;
    public final static int MSG_1053 = 0x1053;
    public final static int MSG_1054 = 0x1054;
    public final static int MSG_1055 = 0x1055;
    public final static int MSG_1056 = 0x1056;
    public final static int MSG_1057 = 0x1057;
    public final static int MSG_1058 = 0x1058;
    public final static int MSG_1059 = 0x1059;
    public final static int MSG_1060 = 0x1060;
    public final static int MSG_1061 = 0x1061;
    public final static int MSG_1062 = 0x1062;
    public final static int MSG_1063 = 0x1063;
    public final static int MSG_1064 = 0x1064;
    public final static int MSG_1065 = 0x1065;
    /**
     * MSG_2000 is 0x2000 = 8192 and MSG_3000 is 0x3000 = 12288, well above the 0x1000 to 0x1065
     * block, so they cannot clash with it.
     */
    public final static int MSG_2000 = 0x2000;
    public final static int MSG_3000 = 0x3000;

    /**
     * EVENT_1065 has the same value as MSG_1065, 0x1065 = 4197. One switch therefore cannot list
     * both as case labels, and code that receives that value cannot tell the two names apart. The
     * other EVENT_ values, 0x1066 to 0x1134 plus 0x1175, all lie above the MSG_ block.
     */
    public final static int EVENT_1065 = 0x1065;
    public final static int EVENT_1066 = 0x1066;
    public final static int EVENT_1067 = 0x1067;
    public final static int EVENT_1068 = 0x1068;
    public final static int EVENT_1069 = 0x1069;
    public final static int EVENT_1070 = 0x1070;
    public final static int EVENT_1071 = 0x1071;
    public final static int EVENT_1072 = 0x1072;
    public final static int EVENT_1073 = 0x1073;
    public final static int EVENT_1074 = 0x1074;
    /**
     * EVENT_1175 is 0x1175 = 4469 even though it is declared among the 0x107x values; declaration
     * order never affects a value.
     */
    public final static int EVENT_1175 = 0x1175;
    public final static int EVENT_1075 = 0x1075;
    public final static int EVENT_1077 = 0x1077;
    public final static int EVENT_1078 = 0x1078;
    public final static int EVENT_1079 = 0x1079;
    public final static int EVENT_1080 = 0x1080;
    public final static int EVENT_1081 = 0x1081;
    public final static int EVENT_1082 = 0x1082;
    public final static int EVENT_1083 = 0x1083;
    public final static int EVENT_1084 = 0x1084;
    public final static int EVENT_1085 = 0x1085;
    public final static int EVENT_1086 = 0x1086;
    public final static int EVENT_1087 = 0x1087;
    public final static int EVENT_1088 = 0x1088;
    public final static int EVENT_1089 = 0x1089;
    public final static int EVENT_1090 = 0x1090;
    public final static int EVENT_1091 = 0x1091;
    public final static int EVENT_1092 = 0x1092;
    public final static int EVENT_1093 = 0x1093;
    public final static int EVENT_1094 = 0x1094;
    public final static int EVENT_1095 = 0x1095;
    public final static int EVENT_1096 = 0x1096;
    public final static int EVENT_1097 = 0x1097;
    public final static int EVENT_1098 = 0x1098;
    public final static int EVENT_1099 = 0x1099;
    public final static int EVENT_1100 = 0x1100;
    public final static int EVENT_1101 = 0x1101;
    public final static int EVENT_1102 = 0x1102;
    public final static int EVENT_1103 = 0x1103;
    public final static int EVENT_1104 = 0x1104;
    public final static int EVENT_1105 = 0x1105;
    public final static int EVENT_1106 = 0x1106;
    public final static int EVENT_1107 = 0x1107;
    public final static int EVENT_1108 = 0x1108;
    /**
     * EVENT_1120 to EVENT_1122 are declared before EVENT_1109; only each hex literal sets the
     * value.
     */
    public final static int EVENT_1120 = 0x1120;
    public final static int EVENT_1121 = 0x1121;
    public final static int EVENT_1122 = 0x1122;
    public final static int EVENT_1109 = 0x1109;
    public final static int EVENT_1110 = 0x1110;
    public final static int EVENT_1111 = 0x1111;
    public final static int EVENT_1112 = 0x1112;
    public final static int EVENT_1113 = 0x1113;
    public final static int EVENT_1114 = 0x1114;
    public final static int EVENT_1115 = 0x1115;
    public final static int EVENT_1116 = 0x1116;
    public final static int EVENT_1117 = 0x1117;
    public final static int EVENT_1118 = 0x1118;
    public final static int EVENT_1119 = 0x1119;
    public final static int EVENT_1123 = 0x1123;
    public final static int EVENT_1124 = 0x1124;
    public final static int EVENT_1125 = 0x1125;
    public final static int EVENT_1126 = 0x1126;
    public final static int EVENT_1127 = 0x1127;
    public final static int EVENT_1128 = 0x1128;
    public final static int EVENT_1129 = 0x1129;
    public final static int EVENT_1130 = 0x1130;
    public final static int EVENT_1131 = 0x1131;
    public final static int EVENT_1132 = 0x1132;
    public final static int EVENT_1133 = 0x1133;
    public final static int EVENT_1134 = 0x1134;

    /**
     * VALUE_ constants are plain decimals equal to their names; nothing here ties them to a unit,
     * so their meaning comes from where they are used.
     */
    public final static int VALUE_47 = 47;
    public final static int VALUE_20 = 20;
    public final static int VALUE_170 = 170;
    public final static int VALUE_255 = 255;
    public final static int VALUE_150 = 150;
    public final static int VALUE_112 = 112;
    public final static int VALUE_10 = 10;
    public final static int VALUE_4 = 4;
    public final static int VALUE_35 = 35;
    public final static int VALUE_38 = 38;
    public final static int VALUE_280 = 280;
    public final static int VALUE_157 = 157;

    /**
     * DEFAULT_COUNT is 5, while DEFAULT_INDEX, INDEX_0 and POSITION_0 are all 0, so swapping one
     * of those three for another changes no value.
     */
    public final static int DEFAULT_COUNT = 5;
    public final static int DEFAULT_INDEX = 0;
    /**
     * INDEX_ runs from 0 to 15 and POSITION_ from 0 to 7, each equal to its suffix, so INDEX_n and
     * POSITION_n with the same n hold the same number.
     */
    public final static int INDEX_0 = 0;
    public final static int INDEX_1 = 1;
    public final static int INDEX_2 = 2;
    public final static int INDEX_3 = 3;
    public final static int INDEX_4 = 4;
    public final static int INDEX_5 = 5;
    public final static int INDEX_6 = 6;
    public final static int INDEX_7 = 7;
    public final static int INDEX_8 = 8;
    public final static int INDEX_9 = 9;
    public final static int INDEX_10 = 10;
    public final static int INDEX_11 = 11;
    public final static int INDEX_12 = 12;
    public final static int INDEX_13 = 13;
    public final static int INDEX_14 = 14;
    public final static int INDEX_15 = 15;
    public final static int POSITION_0 = 0;
    public final static int POSITION_1 = 1;
    public final static int POSITION_2 = 2;
    public final static int POSITION_3 = 3;
    public final static int POSITION_4 = 4;
    public final static int POSITION_5 = 5;
    public final static int POSITION_6 = 6;
    public final static int POSITION_7 = 7;

    public final static String SET_TEACHER_PERMISSION_METHOD = "setTeacherPermission";

    //网络请求相关
    public final static String API_BASE_URL = "https://api.classroom.example/api/";
    /**
     * API_BASE_URL ends in a slash and this suffix starts without one, so the joined URL has
     * exactly one slash between them; the same holds for VIDEO_ONRELATED_URL.
     */
    public final static String DOC_AUTH_LIST_URL = API_BASE_URL + "v1/serve/doc/auth/list";
    /**
     * The *_PATH values start with a slash and carry no host, so a host must be prepended where
     * they are used.
     */
    public final static String INTERACTIVE_TOKEN_PATH = "/cloudclass-core-api/api/interactive/token";
    public final static String COMPONENT_TOKEN_PATH = "/cloudclass-core-api/api/interactive/component/token";
    public final static String VIDEO_ONRELATED_URL = API_BASE_URL + "v1/serve/video/onrelated";
    public final static String QUERY_DOC_INFO_PATH = "/cloudclass-core-api/api/document/queryDocInfo";
    public final static String SPEAK_ROTATE_PATH = "/cloudclass-core-api/api/user/speak/rotate";
    /**
     * These two are keys, not paths, and take no host; their stored text must stay unchanged for
     * lookups by them to keep matching.
     */
    public final static String STREAM_TYPE_16_KEY = "STREAM_TYPE_16";
    public final static String CAMERA_ANGLE_KEY = "CAMREA_ANGLE";
    public final static String DRAWING_INFO_PATH = "/cloudclass-core-api/api/user/draw/practice/drawing_info";
    /**
     * Unlike the other paths here, SPEAK_LOCK_PATH has no /cloudclass-core-api segment, so joining
     * it to the same host as the others gives a different path root.
     */
    public final static String SPEAK_LOCK_PATH = "/api/user/speak/lock";
    public final static String ROLLCALLS_GET_PATH = "/cloudclass-core-api/api/user/rollcalls/get";
    /**
     * DEFAULT_ERROR_CODE is the String "-10", not an int, so compare it with equals and parse it
     * when a number is needed.
     */
    public final static String DEFAULT_ERROR_CODE = "-10";
    /**
     * final fixes only the array reference; any code can overwrite its four elements, and every
     * reader sees the change because all share this one array.
     */
    public final static float[] WEIGHTS = {0.28f, 0.31f, 0.28f, 0.22f};

    /**
     * Both are long milliseconds: 2000 ms is 2 s and 3000 ms is 3 s.
     */
    public final static long DELAY_SHORT_MS = 2000;
    public final static long DELAY_LONG_MS = 3000;

    /**
     * sFlag starts false, sIntValue1 and sIntValue2 start at 0, and sStringValue starts at null
     * until some code assigns them.
     */
    public static boolean sFlag = false;

    public static int sIntValue1;

    public static int sIntValue2;

    public static String sStringValue;

    /**
     * The lists are created at class load and never replaced here, so callers share and mutate the
     * same instances. ArrayList is not synchronized, so concurrent writes need outside
     * coordination.
     */
    public static ArrayList<Integer> sIntList = new ArrayList<>();

    public static ArrayList<String> sStringList = new ArrayList<>();

    /**
     * Each entry of sStatisticsLists is itself a list of Ballot.Statisic, so an outer index
     * selects one inner list.
     */
    public static ArrayList<List<Ballot.Statisic>> sStatisticsLists = new ArrayList();

}
