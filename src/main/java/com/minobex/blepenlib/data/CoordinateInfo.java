/*
 * Value object for one pen point, built in a single constructor call and read through public
 * fields, with nothing validated or derived. Besides position, force value, stroke number and
 * time, it records whether the point came from offline storage and the offline transfer sizes.
 */
package com.minobex.blepenlib.data;

/**
 * 笔迹坐标点
 */
public class CoordinateInfo {

    /**
     * -26: 落笔, -114: 移动, -25: 抬笔, -24: 系列编码
     */
    public int state;
    /**
     * 点阵纸的页地址, 形如 "a.b.c.d"
     */
    public String pageAddress;
    public int coordX;
    public int coordY;
    public int coordForce;
    public int strokeNum;
    public long timeLong;
    public boolean isOFFLine;
    public int offLineDataAllSize;
    public int offLineDateCurrentSize;

    /**
     * Each argument is stored unchanged in the field of the same name; state and the two size
     * values are not range-checked.
     */
    public CoordinateInfo(int state, String pageAddress, int coordX, int coordY, int coordForce, int strokeNum,
                          long timeLong, boolean isOFFLine, int offLineDataAllSize, int offLineDateCurrentSize) {
        this.state = state;
        this.pageAddress = pageAddress;
        this.coordX = coordX;
        this.coordY = coordY;
        this.coordForce = coordForce;
        this.strokeNum = strokeNum;
        this.timeLong = timeLong;
        this.isOFFLine = isOFFLine;
        this.offLineDataAllSize = offLineDataAllSize;
        this.offLineDateCurrentSize = offLineDateCurrentSize;
    }

    @Override
    public String toString() {
        // offLineDataAllSize and offLineDateCurrentSize are left out, so offline progress does not
        // appear in logged output.
        return "CoordinateInfo{state=" + state + ", pageAddress='" + pageAddress + "', coordX=" + coordX
                + ", coordY=" + coordY + ", coordForce=" + coordForce + ", strokeNum=" + strokeNum
                + ", timeLong=" + timeLong + ", isOFFLine=" + isOFFLine + "}";
    }
}
