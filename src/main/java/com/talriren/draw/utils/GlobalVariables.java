/*
 * Holds mutable static drawing settings; PaintStyleDialog writes paintStyle on confirm and clears
 * isNewPaint when its color icon is tapped.
 */
package com.talriren.draw.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class GlobalVariables {
    public static boolean isNewPaint;
    //Paint
    public static Paint drawPaintTemp;
    public static int ERASE_SIZE = 50;
    //BackGround Color
    public static int BACKGROUND_COLOR = Color.WHITE;
    /**
     * Starts at 1, the number the dialog gives its first pen.
     */
    public static int paintStyle = 1;
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public static boolean isErase = false;
    public static int paintAlpha = 255;
    public static int POSITION_IMAGEBUTTON = 1;
    public static boolean isFirstTime = true;

}
