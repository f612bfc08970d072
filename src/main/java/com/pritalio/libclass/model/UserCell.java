package com.pritalio.libclass.model;

/** A user the web classroom puts on the stage: nodeId is the user's uid, sizes in percent. */
public class UserCell {
    public String userRole;
    public int nodeId;
    public int volumeBtn;
    public int zoomBtn;
    public double width;
    public double height;
    public double left;
    public double top;
}
