/*
 * Shared string constants: an action name, the image folder name and the PNG extension.
 */
package com.talriren.draw.utils;

public class Constants {
    // action
    public static final String ACTION_SAVE = "ACTION_SAVE";

    // create file
    public final static String folderName = "PaintPro";
    public final static String PNG = ".png";
}
