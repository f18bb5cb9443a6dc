/*
 * Builds a modal size picker: a slider, a numeric label and a bar whose height in pixels mirrors
 * the slider, all seeded from GlobalVariables.ERASE_SIZE. Moving the slider updates the label, the
 * bar and the stored value. Choose hands that value to the ConfirmOnclickListener, while Cancel
 * and the back key report a cancel with "0". setDialogClickListener must be called before show,
 * because each button dismisses the dialog only inside its listener check.
 */
package com.talriren.draw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talriren.draw.R;

public class ChooseSizeDialog {

    private Button btnChoose;

    private Button btnCancel;

    private AlertDialog mAlertDialog;

    /**
     * Receives the result; while it is null, the Choose and Cancel buttons leave the dialog open.
     */
    private ConfirmOnclickListener mListener;

    private SeekBar sizeSeekBar;

    private TextView tvSizeBar;

    private LinearLayout linearSizeBar;

    private LinearLayout.LayoutParams params;

    /**
     * Last slider value; it starts at ERASE_SIZE, so confirming without touching the slider
     * returns the seeded size.
     */
    private int progressChanged;

    public ChooseSizeDialog(Activity activity) {
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_size, null);
        sizeSeekBar = customView.findViewById(R.id.size_seek_bar);
        tvSizeBar = customView.findViewById(R.id.size_bar);
        linearSizeBar = customView.findViewById(R.id.linear_size_bar);
        // The cast needs the bar's parent to be a LinearLayout; the same params object is edited
        // and reapplied on every slider move.
        params = (LinearLayout.LayoutParams) linearSizeBar.getLayoutParams();
        params.height = GlobalVariables.ERASE_SIZE;
        linearSizeBar.setLayoutParams(params);

        // The change listener is attached only below, so these seed steps set the label and the
        // value by hand instead of through onProgressChanged.
        sizeSeekBar.setProgress(GlobalVariables.ERASE_SIZE);

        tvSizeBar.setText(String.valueOf(GlobalVariables.ERASE_SIZE));

        progressChanged = GlobalVariables.ERASE_SIZE;

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChanged = progress;
                tvSizeBar.setText(String.valueOf(progressChanged));
                // The bar height is the raw progress in pixels, so progress 20 gives a
                // 20-pixel-tall preview bar.
                params.height = progress;
                linearSizeBar.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnChoose = customView.findViewById(R.id.choose_btn);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The dialog always passes 0 as the colour.
                    mListener.onSubmitDialogClick(progressChanged, 0);
                    mAlertDialog.dismiss();
                }
            }
        });
        btnCancel = customView.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancelDialogClick("0");
                    mAlertDialog.dismiss();
                }
            }
        });

        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(activity);
        mAlertDialogBuilder.setView(customView);
        mAlertDialog = mAlertDialogBuilder.create();
        // Outside touches do not cancel; the back key still does, and it reaches the cancel
        // listener below with the same "0" report as the Cancel button.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mListener != null) {
                    mListener.onCancelDialogClick("0");
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    public void setDialogClickListener(ConfirmOnclickListener listener) {
        this.mListener = listener;
    }

    public void show() {
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }
}
