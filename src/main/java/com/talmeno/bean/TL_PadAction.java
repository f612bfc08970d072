package com.talmeno.bean;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One drawing action on the whiteboard (a stroke, shape, text or eraser pass) as the room keeps
 * it for a page.
 */
public class TL_PadAction {

    /** The kinds of drawing action. */
    public enum factoryType {
        ft_line, ft_markerPen, ft_Eraser, ft_Rectangle, ft_Ellipse, ft_Text, ft_arrowLine, ft_finger
    }

    public String sID;
    public factoryType nActionMode = factoryType.ft_markerPen;
    /** The points in 960-wide board coordinates, as the action was received. */
    public ArrayList<PointF> points = new ArrayList<>();
    /** The points as 0..1 fractions of the board. */
    public ArrayList<PointF> alActionPoint = new ArrayList<>();
    public PointF ptSizingEnd = new PointF();
    public PointF ptSizingEndPointf = new PointF();
    public int nPenWidth = 4;
    public int nPenColor = 0xFFFF0000;
    public boolean bIsFill;
    public String sText = "";
}
