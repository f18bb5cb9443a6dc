package com.talriren.draw.entities;

/**
 * One touch point of a stroke, kept so that undo and redo can replay it.
 */
public class PointModel {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
