/*
 * Shows a dialog where the user picks one of fourteen pen styles, a size, an opacity and a color,
 * each change being redrawn at once on the ChooseStyleDrawingView preview. The constructor
 * inflates the layout, seeds the preview and seek bars from its arguments, and wires every
 * control; the caller then sets a ConfirmOnclickListener and calls show. Confirming copies the
 * chosen style into GlobalVariables.paintStyle and hands the size bar's value and the current
 * color to the listener; cancelling reports "0" instead.
 */
package com.talriren.draw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talriren.draw.R;
import com.talriren.draw.colorpicker.ColorPickerDialog;

public class PaintStyleDialog implements View.OnClickListener {
    /**
     * Receives the result; while it is null, the choose and cancel buttons do nothing and the
     * dialog stays open.
     */
    private ConfirmOnclickListener mListener;
    /**
     * Color reported on confirm; starts as the constructor's color and is replaced each time the
     * color picker reports a change.
     */
    private int colorCurrently;
    /**
     * Style number 1 to 14 picked in this dialog; it reaches GlobalVariables only when the user
     * confirms.
     */
    private int paintStyle;
    private Paint drawPaint;
    private Paint paintSimple;
    private Button btnChoose, btnCancel;
    /**
     * pen0 gets no click listener; it displays the image of the style picked with pen1 to pen14.
     */
    private ImageView btnPen0, btnPen1, btnPen2, btnPen3, btnPen4, btnPen5, btnPen6, btnPen7, btnPen8, btnPen9, btnPen10,
            btnPen11, btnPen12, btnPen13, btnPen14;
    private ImageView icon_color;
    private ChooseStyleDrawingView drawView;
    private SeekBar skbarSize,skbarOpacity;
    private TextView tvSize;
    private Context context;
    private AlertDialog mAlertDialog;
    /**
     * Color picker, built anew each time the color icon is tapped.
     */
    private ColorPickerDialog mDialog;

    /**
     * size seeds both the size bar and the preview pen; paintStyle is the style shown and returned
     * if no pen is tapped.
     */
    public PaintStyleDialog(Activity context, int color, Paint drawPaint, Paint paintSimple, final int size, int paintStyle) {
        this.context = context;
        this.colorCurrently = color;
        this.paintStyle = paintStyle;
        this.drawPaint = drawPaint;
        this.paintSimple = paintSimple;

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_paint_style, null);
        btnChoose = view.findViewById(R.id.choose_btn);
        btnPen0 = view.findViewById(R.id.pen0);
        btnPen1 = view.findViewById(R.id.pen1);
        btnPen2 = view.findViewById(R.id.pen2);
        btnPen3 = view.findViewById(R.id.pen3);
        btnPen4 = view.findViewById(R.id.pen4);
        btnPen5 = view.findViewById(R.id.pen5);
        btnPen6 = view.findViewById(R.id.pen6);
        btnPen7 = view.findViewById(R.id.pen7);
        btnPen8 = view.findViewById(R.id.pen8);
        btnPen9 = view.findViewById(R.id.pen9);
        btnPen10 = view.findViewById(R.id.pen10);
        btnPen11 = view.findViewById(R.id.pen11);
        btnPen12 = view.findViewById(R.id.pen12);
        btnPen13 = view.findViewById(R.id.pen13);
        btnPen14 = view.findViewById(R.id.pen14);
        icon_color = view.findViewById(R.id.icon_color);
        drawView = view.findViewById(R.id.drawing);
        skbarSize = view.findViewById(R.id.size_seek_bar);
        tvSize = view.findViewById(R.id.size_tv);
        skbarOpacity = view.findViewById(R.id.opacity_seek_bar);

        btnPen1.setOnClickListener(this);
        btnPen2.setOnClickListener(this);
        btnPen3.setOnClickListener(this);
        btnPen4.setOnClickListener(this);
        btnPen5.setOnClickListener(this);
        btnPen6.setOnClickListener(this);
        btnPen7.setOnClickListener(this);
        btnPen8.setOnClickListener(this);
        btnPen9.setOnClickListener(this);
        btnPen10.setOnClickListener(this);
        btnPen11.setOnClickListener(this);
        btnPen12.setOnClickListener(this);
        btnPen13.setOnClickListener(this);
        btnPen14.setOnClickListener(this);
        // Opacity bar starts at the preview's own alpha rather than a passed-in value; its
        // listener is attached later, so this sets no alpha.
        skbarOpacity.setProgress(drawView.getPaintAlpha());
        drawView.setPaintPathVSStyle(drawPaint, paintSimple, size, paintStyle);
        // The size listener is attached only below, so setProgress here does not reach the preview
        // and the next line sizes the pen by hand.
        skbarSize.setProgress(size);
        drawView.setPenSize(size);
        skbarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step of the bar, whether dragged or set in code, resizes the preview pen
                // immediately.
                drawView.setPenSize(progress);
            }
        });

        skbarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Opacity lives only in the preview; it is not passed to the listener on confirm.
                drawView.setPaintAlpha(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The global style changes only here, so cancelling leaves the previous style
                    // in place.
                    GlobalVariables.paintStyle = PaintStyleDialog.this.paintStyle;
                    // Size comes from the bar, not the preview, and color is whatever the picker
                    // last reported, or the starting color.
                    mListener.onSubmitDialogClick(skbarSize.getProgress(), colorCurrently);
                    mAlertDialog.dismiss();
                }
            }
        });
        btnCancel = view.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelDialogClick("0");
                    mAlertDialog.dismiss();
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        mAlertDialog = builder.create();
        // Taps outside no longer close the dialog; a back press still cancels and runs the
        // listener below, reporting the same as the cancel button.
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

        icon_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current color; its changes flow back through
                // showDialog's listener.
                showDialog(colorCurrently);
                GlobalVariables.isNewPaint = false;
            }
        });

    }

    /**
     * Must be called before the user presses choose or cancel, since both handlers act only with a
     * listener set.
     */
    public void setDialogClickListener(ConfirmOnclickListener listener) {

        mListener = listener;
    }

    public void show() {
        if (mAlertDialog != null)
            mAlertDialog.show();
    }

    /**
     * Maps each pen id to its style number and image, e.g. tapping pen3 sets style 3 and shows
     * image3 on pen0; any other id keeps the style, and in every case the preview is redrawn with
     * the current color and size.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pen1:
                paintStyle = 1;
                btnPen0.setBackgroundResource(R.drawable.image1);
                break;
            case R.id.pen2:
                paintStyle = 2;
                btnPen0.setBackgroundResource(R.drawable.image2);
                break;
            case R.id.pen3:
                paintStyle = 3;
                btnPen0.setBackgroundResource(R.drawable.image3);
                break;
            case R.id.pen4:
                paintStyle = 4;
                btnPen0.setBackgroundResource(R.drawable.image4);
                break;
            case R.id.pen5:
                paintStyle = 5;
                btnPen0.setBackgroundResource(R.drawable.image5);
                break;
            case R.id.pen6:
                paintStyle = 6;
                btnPen0.setBackgroundResource(R.drawable.image6);
                break;
            case R.id.pen7:
                paintStyle = 7;
                btnPen0.setBackgroundResource(R.drawable.image7);
                break;
            case R.id.pen8:
                paintStyle = 8;
                btnPen0.setBackgroundResource(R.drawable.image8);
                break;
            case R.id.pen9:
                paintStyle = 9;
                btnPen0.setBackgroundResource(R.drawable.image9);
                break;
            case R.id.pen10:
                paintStyle = 10;
                btnPen0.setBackgroundResource(R.drawable.image10);
                break;

            case R.id.pen11:
                paintStyle = 11;
                btnPen0.setBackgroundResource(R.drawable.image11);
                break;
            case R.id.pen12:
                paintStyle = 12;
                btnPen0.setBackgroundResource(R.drawable.image12);
                break;
            case R.id.pen13:
                paintStyle = 13;
                btnPen0.setBackgroundResource(R.drawable.image13);
                break;
            case R.id.pen14:
                paintStyle = 14;
                btnPen0.setBackgroundResource(R.drawable.image14);
                break;
            default:
                break;
        }
        // The preview keeps the size that the size seek bar shows.
        drawView.setPaintStyle(paintStyle, colorCurrently, skbarSize.getProgress(), context);

    }

    /**
     * Each color the picker reports replaces colorCurrently and redraws the preview with the
     * current style and bar size, so the preview tracks the color before the user confirms.
     */
    private void showDialog(int currentPaintColor) {
        mDialog = new ColorPickerDialog(context, currentPaintColor);
        mDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                colorCurrently = color;
                drawView.setPaintStyle(paintStyle, colorCurrently, skbarSize.getProgress(), context);
            }
        });
        mDialog.setHexValueEnabled(true);
        mDialog.show();
    }
}
