/*
 * Builds a modal ARGB colour chooser from an inflated layout, with this object as the change
 * listener of all four seek bars. Each bar move rebuilds color from the four bar positions, paints
 * the preview view and rewrites the hex field. Hex text confirmed with Done goes through setColor,
 * which moves the bars, so the bars, preview, field and color stay in step. The AlertDialog is
 * created at the end of the constructor, and the button handlers reach it only after show.
 */
package com.talriren.draw.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talriren.draw.R;
import com.talriren.draw.utils.CommonFunctions;

/**
 * Dialog that picks a colour with alpha, red, green and blue seek bars, or from hex text. Choose
 * reports the colour to the OnColorChangedListener; Cancel and back report nothing.
 */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Set last in the constructor; only the Choose and Cancel handlers use it.
     */
    private AlertDialog mAlertDialog;

    private OnColorChangedListener mListener;

    private SeekBar alphaSeekBar, redSeekBar, greenSeekBar, blueSeekBar;

    private View colorView;

    private EditText hexValue;

    /**
     * The colour last built from the bar positions, and the value Choose hands to the listener.
     */
    private int color;

    public ColorPickerDialog(Context context, int initialColor) {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
        alphaSeekBar = customView.findViewById(R.id.alpha_seek_bar);
        redSeekBar = customView.findViewById(R.id.red_seek_bar);
        greenSeekBar = customView.findViewById(R.id.green_seek_bar);
        blueSeekBar = customView.findViewById(R.id.blue_seek_bar);
        colorView = customView.findViewById(R.id.color_view);
        hexValue = customView.findViewById(R.id.hex_value);

        alphaSeekBar.setOnSeekBarChangeListener(this);
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);
        // Comes after every view lookup and after the bar listeners are attached. Each bar move
        // already calls updateColor, which writes to colorView and hexValue.
        setColor(initialColor);

        // Hex text is read only when the keyboard's Done action confirms it. Text that does not
        // parse is refused with an error, and the colour stays as it was.
        hexValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning false for any other action leaves that action to the editor's default
                // handling.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                try {
                    // The tests show both six-digit text, which is made opaque, and eight-digit
                    // text with alpha are accepted. "ff00ff00" moves the green bar to 255.
                    setColor(CommonFunctions.convertToColorInt(textView.getText().toString()));
                } catch (IllegalArgumentException e) {
                    hexValue.setError(textView.getContext().getString(R.string.invalid_hex));
                }
                // The Done action counts as handled whether or not the text parsed.
                return true;
            }
        });

        Button btnChoose = customView.findViewById(R.id.choose_btn);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, Choose only closes the dialog.
                if (mListener != null) {
                    mListener.onColorChanged(color);
                }
                mAlertDialog.dismiss();
            }
        });
        Button btnCancel = customView.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.cancel();
            }
        });

        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(context);
        mAlertDialogBuilder.setView(customView);
        mAlertDialog = mAlertDialogBuilder.create();
    }

    /**
     * Moves the bars to the colour. setProgress does not call back when a bar already stands at
     * its value, so the colour is updated once more after.
     */
    private void setColor(int newColor) {
        // A bar whose position changes calls updateColor at once, so color briefly mixes old and
        // new channels. From opaque blue to 0xff00ff00, it reads 0xff00ffff after the green step
        // and before the blue step.
        alphaSeekBar.setProgress(Color.alpha(newColor));
        redSeekBar.setProgress(Color.red(newColor));
        greenSeekBar.setProgress(Color.green(newColor));
        blueSeekBar.setProgress(Color.blue(newColor));
        updateColor();
    }

    private void updateColor() {
        // Each bar holds one channel as 0–255, and Color.argb packs them as 0xAARRGGBB.
        color = Color.argb(alphaSeekBar.getProgress(), redSeekBar.getProgress(),
                greenSeekBar.getProgress(), blueSeekBar.getProgress());
        colorView.setBackgroundColor(color);
        // Written as "#aarrggbb", two lowercase digits a channel, as the tests show. setText
        // raises no editor action, so this does not feed back into the Done handler.
        hexValue.setText(CommonFunctions.convertToARGB(color));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar, moved by the user or by setColor, recomputes the colour from all four bars.
        updateColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.mListener = listener;
    }

    public void setHexValueEnabled(boolean enabled) {
        // GONE also frees the field's space, but updateColor still writes the text into it.
        hexValue.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void show() {
        mAlertDialog.show();
    }
}
