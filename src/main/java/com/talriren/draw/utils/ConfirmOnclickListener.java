package com.talriren.draw.utils;

/**
 * Callbacks from ChooseSizeDialog and PaintStyleDialog. Both ignore the boolean results.
 */
public interface ConfirmOnclickListener {

    boolean onSubmitDialogClick(int size, int color);

    boolean onCancelDialogClick(String name);
}
