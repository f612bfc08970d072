package com.pritalio.libclass.model;

/**
 * One video slot of the web classroom's layout. Sizes and positions are percent of the screen's
 * long side; userRole names the slot ("host", "normal", "showstage", "zoom", "screenshare",
 * "invisible"); the button fields are 1 where the slot shows that button.
 */
public class ViewCell {
    public String id;
    public String userRole;
    public int nodeId;
    public double width;
    public double height;
    public double left;
    public double top;
    public double radius;
    public int volumeBtn;
    public int zoomBtn;
    public int videoAudioBtn;
    public int videoMuteBtn;
    public int audioMuteBtn;
    public boolean openDrag;
    public boolean openZoomControl;
}
