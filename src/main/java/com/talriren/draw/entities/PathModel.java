/*
 * Mutable holder for one stored stroke, read back by the drawing view for undo, redo and replay.
 * The setter keeps the given point list itself, not a copy.
 */
package com.talriren.draw.entities;

import java.util.ArrayList;

/**
 * One finished stroke: its colour, size, style, touch points and whether it was an eraser stroke.
 */
public class PathModel {
    /**
     * ARGB colour int. The default pen gives Color.BLUE, size 30 and style 2, per
     * MainActivityTest.
     */
    private int color;
    private int size;
    private int style;
    private ArrayList<PointModel> pointList;
    private boolean erase;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public ArrayList<PointModel> getPointList() {
        return pointList;
    }

    public void setPointList(ArrayList<PointModel> pointList) {
        this.pointList = pointList;
    }

    public boolean isErase() {
        return erase;
    }

    public void setErase(boolean erase) {
        this.erase = erase;
    }
}
