package com.talriren.draw.utils;

/**
 * Callbacks from ChooseSizeDialog. That dialog ignores the boolean results.
 */
public interface ConfirmOnclickListener {

    boolean onSubmitDialogClick(int point, int brushType);

    boolean onCancelDialogClick(String name);
}
