package com.zalnotra.ui.view.changenetline;

/** One server line of the room: its name and the label shown for it ("Line 1", ...). */
public class ServiceBean {
    public String serviceName;
    public String stringRes;
}
