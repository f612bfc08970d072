package com.zalnotra.ui.live;

/**
 * The room's questionnaire: the version folder of the web form pages and the language they are
 * shown in, shared by every form page the room opens.
 */
public class TKLiveWjDialog {

    public static String webFormVersion = "";
    public static String lang = "en";
}
