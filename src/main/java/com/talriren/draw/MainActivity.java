/*
 * Hosts a full-screen drawing canvas and routes the toolbar buttons, a bottom-sheet tool menu,
 * dialogs and a save broadcast to it. onCreate finds the views, attaches the click listeners,
 * builds the neon paints and then registers the broadcast receiver, which onDestroy unregisters.
 * The tool-sheet callbacks replay the toolbar's own click listeners, so both entry points behave
 * the same. The shared flag GlobalVariables.isNewPaint decides where the next picked color goes:
 * the new-drawing path sets it true before opening the picker, and the color button sets it false.
 * The color, size and style fields are the activity's copy of the current brush and are updated
 * when the style dialog is submitted.
 */
package com.talriren.draw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.talriren.draw.colorpicker.ColorPickerDialog;
import com.talriren.draw.utils.ChooseSizeDialog;
import com.talriren.draw.utils.CommonFunctions;
import com.talriren.draw.utils.ConfirmOnclickListener;
import com.talriren.draw.utils.Constants;
import com.talriren.draw.utils.DrawingView;
import com.talriren.draw.utils.GlobalVariables;
import com.talriren.draw.utils.PaintStyleDialog;
import com.talriren.draw.utils.PaintStyles;

public class MainActivity extends AppCompatActivity implements ColorPickerDialog.OnColorChangedListener,
        ToolBottomSheetFragment.ToolActionListener {

    /**
     * drawPaint is the stroke paint handed to the canvas; paintSimple is a second paint that
     * setupPaint forces to nearly opaque white.
     */
    private Paint drawPaint, paintSimple;
    private DrawingView drawView;
    /**
     * Starting brush: blue, size 30, style 2. paintStyle is later copied from
     * GlobalVariables.paintStyle whenever the style dialog is submitted.
     */
    private int paintColor = Color.BLUE, paintStyle = 2, paintSize = 30;
    private ImageButton btnNew, btnErase, btnSave, btnPen, btnUndo, btnRedo, btnColor, btnOrientation;
    private ImageView btnHideTool, btnDisplayTool;
    private float scale;
    private HorizontalScrollView hsv_tool;
    /**
     * Holds this activity so that the dialogs built inside anonymous listeners can take it as
     * their context.
     */
    private Activity activity;

    /**
     * Replaced by a new picker on every showDialogColor call; the chosen color arrives through
     * onColorChanged.
     */
    private ColorPickerDialog mDialog;

    /**
     * On "ACTION_SAVE", a copy of the current drawing cache bitmap of the canvas is appended to
     * GlobalVariables.bitmaps. Any other action is ignored.
     */
    private BroadcastReceiver onBroadcastMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in registerReceiverMessage holds only this action, but the
            // check keeps other intents from touching the list.
            if (intent.getAction().equals(Constants.ACTION_SAVE)) {
                // Caching must be on for getDrawingCache to build a bitmap of the current strokes.
                drawView.setDrawingCacheEnabled(true);
                // The cache is redrawn and recycled later, so the list keeps a copy of it.
                GlobalVariables.bitmaps.add(drawView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false));
            }
        }
    };

    private OnClickListener btnNewOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            showNewDrawDialog();
        }
    };

    /**
     * Opens the style dialog and turns off the eraser right away, using the size held before the
     * dialog is submitted.
     */
    private OnClickListener btnPenOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            showPaintStyleDialog();
            drawView.setErase(false, paintSize);
        }
    };

    private OnClickListener btnUndoOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            drawView.onClickUndo();
        }
    };

    private OnClickListener btnRedoOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            drawView.onClickRedo();
        }
    };

    private OnClickListener btnEraseOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            showSizeEraseDialog();
        }
    };

    private OnClickListener btnSaveOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            showSaveDialog();
        }
    };

    /**
     * showDialogColor returns once the picker is shown, so isNewPaint is cleared before the user
     * can pick. The pick then recolors the brush, not the background.
     */
    private OnClickListener btnColorOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            showDialogColor(paintColor);
            GlobalVariables.isNewPaint = false;
        }
    };

    private OnClickListener btnOrientationOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            showOrientationDrawDialog();
        }
    };

    /**
     * Collapses the toolbar and shows the small button that brings it back; btnToolOnClickListener
     * reverses both changes.
     */
    private OnClickListener btnHideOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            hsv_tool.setVisibility(View.GONE);
            btnDisplayTool.setVisibility(View.VISIBLE);
        }
    };

    private OnClickListener btnToolOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            hsv_tool.setVisibility(View.VISIBLE);
            btnDisplayTool.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the window refuses the feature
        // request.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);

        activity = this;

        btnNew = (ImageButton) findViewById(com.draw.paintco.R.id.new_btn);
        btnErase = (ImageButton) findViewById(com.draw.paintco.R.id.erase_btn);
        btnSave = (ImageButton) findViewById(com.draw.paintco.R.id.save_btn);
        btnPen = (ImageButton) findViewById(com.draw.paintco.R.id.pen_btn);
        btnUndo = (ImageButton) findViewById(com.draw.paintco.R.id.undo_btn);
        btnRedo = (ImageButton) findViewById(com.draw.paintco.R.id.redo_btn);
        btnOrientation = (ImageButton) findViewById(com.draw.paintco.R.id.orientation_btn);
        btnHideTool = (ImageView) findViewById(R.id.hide_tool_btn);
        btnColor = (ImageButton) findViewById(com.draw.paintco.R.id.color_btn);
        btnDisplayTool = (ImageView) findViewById(R.id.tool_btn);
        hsv_tool = (HorizontalScrollView) findViewById(R.id.hsv_tool);

        btnNew.setOnClickListener(btnNewOnClickListener);
        btnErase.setOnClickListener(btnEraseOnClickListener);
        btnSave.setOnClickListener(btnSaveOnClickListener);
        btnPen.setOnClickListener(btnPenOnClickListener);
        btnUndo.setOnClickListener(btnUndoOnClickListener);
        btnRedo.setOnClickListener(btnRedoOnClickListener);
        btnColor.setOnClickListener(btnColorOnClickListener);
        btnOrientation.setOnClickListener(btnOrientationOnClickListener);
        btnHideTool.setOnClickListener(btnHideOnClickListener);
        btnDisplayTool.setOnClickListener(btnToolOnClickListener);
        // A long press opens the tool bottom sheet with this activity as its listener. Returning
        // true consumes the press, so the plain click that would re-show the toolbar does not also
        // fire.
        btnDisplayTool.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                ToolBottomSheetFragment toolSheet = new ToolBottomSheetFragment();
                toolSheet.setToolActionListener(MainActivity.this);
                toolSheet.show(getSupportFragmentManager(), null);
                return true;
            }
        });

        //draw view
        drawView = (DrawingView) findViewById(R.id.drawing);
        // Both calls need drawView, so they come after it is looked up; the receiver is registered
        // last, once the canvas exists.
        setupPaint();
        registerReceiverMessage();
    }

    private void initAd() {

    }

    private void showInterstitial() {
    }

    private void startGame() {
    }

    /**
     * Builds the neon stroke paint from the current color and size and passes both paints to the
     * canvas together with size and scale.
     */
    private void setupPaint() {
        paintSimple = PaintStyles.initPaintNeon(paintSize);
        drawPaint = PaintStyles.PathNeon(paintColor, paintSize);
        // Sets near-opaque white (alpha 248 of 255), replacing whatever color initPaintNeon gave
        // paintSimple.
        paintSimple.setColor(Color.argb(248, 255, 255, 255));
        drawView.setInitPaint(drawPaint, paintSimple, paintColor, scale, paintSize);

    }

    /**
     * Checks Wi-Fi first, then mobile data, then the active network, and returns true as soon as
     * one of them reports a connection. A null result at any step counts as not connected.
     */
    public boolean networkEnabled() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return true;
        }
        NetworkInfo mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobile != null && mMobile.isConnected()) {
            return true;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (null == activeNetwork || !activeNetwork.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * On "yes" the canvas is cleared and the eraser is turned off. isNewPaint is then set before
     * the picker opens at the current background color, so the next pick becomes the new
     * background.
     */
    private void showNewDrawDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.new_drawing));
        builder.setMessage(getResources().getString(R.string.start_new_drawing));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                drawView.startNew();
                drawView.setErase(false, paintSize);

                GlobalVariables.isNewPaint = true;
                showDialogColor(GlobalVariables.BACKGROUND_COLOR);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * On "yes" the canvas is written to a PNG through savePicture; the dialog closes on its own
     * after either button.
     */
    private void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.save_drawing));
        builder.setMessage(getResources().getString(R.string.save_drawing_to_device));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                savePicture();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Shown in place of the default back action. Both answers end the activity, and "yes" saves
     * first; dismissing the dialog any other way keeps the activity open.
     */
    private void showSaveExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.save_drawing));
        builder.setMessage(getResources().getString(R.string.save_drawing_to_device));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                savePicture();
                showInterstitial();
                finish();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showInterstitial();
                finish();
            }
        });
        builder.show();
    }

    /**
     * Builds the drawing cache, hands it to saveBitmapToPNG and shows a toast chosen by the
     * returned flag. The cache is destroyed afterwards, so the next save builds a fresh bitmap
     * from the current strokes.
     */
    private void savePicture() {
        drawView.setDrawingCacheEnabled(true);
        boolean savePictureToPNG = CommonFunctions.saveBitmapToPNG(drawView.getDrawingCache());
        if (savePictureToPNG) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.drawing_saved), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.drawing_save_unsuccess), Toast.LENGTH_SHORT).show();
        }
        drawView.destroyDrawingCache();
    }

    /**
     * Reuses the new-drawing message; "yes" flips the requested orientation through
     * changeScreenOrientation.
     */
    private void showOrientationDrawDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.orientation));
        builder.setMessage(getResources().getString(R.string.start_new_drawing));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                changeScreenOrientation();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * The preview gets copies, so that it cannot change the paints the canvas draws with.
     */
    private void showPaintStyleDialog() {
        // The preview gets copies, so that it cannot change the paints the canvas draws with.
        PaintStyleDialog dialog = new PaintStyleDialog(activity, paintColor,
                new Paint(drawPaint), new Paint(paintSimple), paintSize, paintStyle);
        dialog.setDialogClickListener(new ConfirmOnclickListener() {
            @Override
            public boolean onSubmitDialogClick(int paintSize, int color) {
                // Submit copies the chosen color, size and GlobalVariables.paintStyle into the
                // fields and applies them to the canvas. drawPaint is then stored as
                // drawPaintTemp, which a later cancel restores.
                paintColor = color;
                // The parameter has the same name as the field, so the field is reached through
                // MainActivity.this.
                MainActivity.this.paintSize = paintSize;
                paintStyle = GlobalVariables.paintStyle;
                drawView.setPaintStyle(GlobalVariables.paintStyle, color, paintSize, MainActivity.this);
                GlobalVariables.drawPaintTemp = drawPaint;
                return false;
            }

            @Override
            public boolean onCancelDialogClick(String value) {
                drawPaint = GlobalVariables.drawPaintTemp;
                return false;
            }
        });
        dialog.show();
    }

    /**
     * The eraser-size dialog: on submit the size is stored globally in ERASE_SIZE and the canvas
     * switches to erasing at that size. The color argument is ignored, and cancel leaves the
     * current mode as it is.
     */
    public void showSizeEraseDialog() {
        ChooseSizeDialog dialog = new ChooseSizeDialog(activity);
        dialog.setDialogClickListener(new ConfirmOnclickListener() {
            @Override
            public boolean onSubmitDialogClick(int paintSize, int color) {
                GlobalVariables.ERASE_SIZE = paintSize;
                drawView.setErase(true, paintSize);
                return false;
            }

            @Override
            public boolean onCancelDialogClick(String value) {
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Each call builds a new picker that starts at the given color and allows hex entry; this
     * activity receives the result in onColorChanged.
     */
    public void showDialogColor(int color) {
        mDialog = new ColorPickerDialog(this, color);
        mDialog.setOnColorChangedListener(this);
        mDialog.setHexValueEnabled(true);
        mDialog.show();
    }

    /**
     * Flips between landscape and portrait based on the requested orientation. Unspecified or
     * portrait becomes landscape; landscape, sensor and any other value become portrait. For
     * example, the first call on a fresh activity goes from unspecified to landscape, and the
     * second goes back to portrait.
     */
    private void changeScreenOrientation() {
        int orientation = getRequestedOrientation();
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * With isNewPaint false the pick becomes the brush color and the eraser is switched off. With
     * it true the pick is kept globally as BACKGROUND_COLOR and painted behind the canvas, and the
     * brush color is applied again because the canvas may have changed it.
     */
    @Override
    public void onColorChanged(int color) {
        if (!GlobalVariables.isNewPaint) {
            drawView.setErase(false, paintSize);
            paintColor = color;
            drawView.setColor(color);
        } else {
            GlobalVariables.BACKGROUND_COLOR = color;
            drawView.setBackgroundColor(color);
            drawView.setColor(paintColor);
        }
    }

    /**
     * Tool-sheet callbacks run the same listeners as the matching toolbar buttons, passing those
     * buttons as the clicked view.
     */
    @Override
    public void btnNewOnClickListener() {
        btnNewOnClickListener.onClick(btnNew);
    }

    @Override
    public void btnPenStyleOnClickListener() {
        btnPenOnClickListener.onClick(btnPen);
    }

    @Override
    public void btnColorOnClickListener() {
        btnColorOnClickListener.onClick(btnColor);
    }

    @Override
    public void btnUndoOnClickListener() {
        btnUndoOnClickListener.onClick(btnUndo);
    }

    @Override
    public void btnRedoOnClickListener() {
        btnRedoOnClickListener.onClick(btnRedo);
    }

    @Override
    public void btnEraseOnClickListener() {
        btnEraseOnClickListener.onClick(btnErase);
    }

    @Override
    public void btnSaveOnClickListener() {
        btnSaveOnClickListener.onClick(btnSave);
    }

    @Override
    public void btnOrientationOnClickListener() {
        btnOrientationOnClickListener.onClick(btnOrientation);
    }

    /**
     * "More" in the tool sheet shows the toolbar again and hides the button that reopens it.
     */
    @Override
    public void btnMoreOnClickListener() {
        btnToolOnClickListener.onClick(btnDisplayTool);
    }

    /**
     * Listens only for the save action, for as long as the activity lives.
     */
    private void registerReceiverMessage() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_SAVE);
        registerReceiver(onBroadcastMessageReceiver, intentFilter);
    }

    /**
     * Back opens the save-and-exit dialog rather than closing straight away; the activity ends
     * only from the dialog's buttons.
     */
    @Override
    public void onBackPressed() {
        showSaveExitDialog();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(onBroadcastMessageReceiver);
        super.onDestroy();
    }

}
