/*
 * Drives MainActivity under Robolectric with native graphics, through its real buttons and
 * dialogs, then checks the DrawingView's stored paths and the pixels it draws. click and press
 * idle the main looper after each action, so posted work runs and new dialogs appear. dialog()
 * always takes the most recent AlertDialog, so the order of clicks decides which dialog a step
 * reads. Each test builds a fresh activity in start.
 */
package com.talriren.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talriren.draw.entities.PathModel;
import com.talriren.draw.utils.CommonFunctions;
import com.talriren.draw.utils.DrawingView;
import com.talriren.draw.utils.GlobalVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each feature of the app, run through MainActivity's own buttons and dialogs. Strokes go from
 * x 50 to x 250 at a given y; pixels are read from the canvas as it draws itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The canvas draws this where nothing is painted or after erasing, so undone and erased spots
     * must read white.
     */
    private static final int WHITE = Color.WHITE;

    private MainActivity activity;
    /**
     * Tests read its paths list directly to count strokes and check what each kept.
     */
    private DrawingView canvas;

    @Before
    public void start() {
        // GlobalVariables is static and outlives one test.
        GlobalVariables.paintAlpha = 255;
        // Known start values that chooseEraser and the opacity bar may change.
        GlobalVariables.ERASE_SIZE = 50;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        canvas = activity.findViewById(R.id.drawing);
    }

    @Test
    public void startShowsToolbarAndCanvas() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getSupportActionBar());
        for (int id : new int[]{R.id.new_btn, R.id.erase_btn, R.id.save_btn, R.id.pen_btn, R.id.undo_btn,
                R.id.redo_btn, R.id.color_btn, R.id.orientation_btn, R.id.hide_tool_btn, R.id.hsv_tool}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // tool_btn stays hidden until the toolbar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tool_btn).getVisibility());
        assertTrue(canvas.getWidth() > 0 && canvas.getHeight() > 0);
    }

    @Test
    public void strokeIsDrawnInBlueNeonAndKept() {
        stroke(200);
        // y 208 is 8 pixels below the stroke's centre line, inside the default width 30 (15 each
        // side).
        assertBlue(pixel(150, 208));
        assertEquals(1, canvas.paths.size());
        PathModel path = canvas.paths.get(0);
        assertEquals(Color.BLUE, path.getColor());
        assertEquals(30, path.getSize());
        assertEquals(2, path.getStyle());
        // Down, move and up give three points, and the last point is the up event at x 250.
        assertEquals(3, path.getPointList().size());
        assertEquals(250f, path.getPointList().get(2).getX(), 0f);
    }

    @Test
    public void newDrawingClearsAndSetsTheBackground() {
        stroke(200);
        click(R.id.new_btn);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // No keeps the drawing.
        assertEquals(1, canvas.paths.size());

        click(R.id.new_btn);
        // Yes clears the paths and then opens a colour picker, which sets the background.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(canvas.paths.isEmpty());
        pickColor(Color.GREEN);
        assertEquals(Color.GREEN, ((ColorDrawable) canvas.getBackground()).getColor());
        // With no strokes, the pixel is exactly the background colour.
        assertEquals(Color.GREEN, pixel(150, 208));
    }

    @Test
    public void newDrawingWithThePickerClosedLeavesEraseModeAndKeepsThePen() {
        click(R.id.erase_btn);
        // Choose in the eraser size dialog enters erase mode.
        dialog().findViewById(R.id.choose_btn).performClick();
        click(R.id.new_btn);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        dialog().findViewById(R.id.cancel_btn).performClick();
        stroke(200);
        // After a new drawing with the picker cancelled, a stroke must draw in blue, not erase.
        assertBlue(pixel(150, 208));
    }

    @Test
    public void penStyleChooseAppliesStyleColourAndSize() {
        choosePlainPen(Color.RED, 20);
        stroke(200);
        assertEquals(5, GlobalVariables.paintStyle);
        // Size 20 is 10 pixels each side: y 207 falls inside and y 213 outside. An exact red means
        // the plain style adds no glow.
        assertEquals(Color.RED, pixel(150, 200));
        assertEquals(Color.RED, pixel(150, 207));
        assertEquals(WHITE, pixel(150, 213));
    }

    @Test
    public void penStylePreviewKeepsTheNeonBaseAtANewSizeAndDrawsOnlyTheCurrentLine() {
        click(R.id.pen_btn);
        AlertDialog styleDialog = dialog();
        View preview = styleDialog.findViewById(R.id.drawing);
        styleDialog.findViewById(R.id.pen3).performClick();
        ((SeekBar) styleDialog.findViewById(R.id.size_seek_bar)).setProgress(100);
        // Laid out 1000 wide and 100 high; the stroke line runs at y 50.
        preview.layout(0, 0, 1000, 100);
        int glow = draw(preview).getPixel(300, 64), core = draw(preview).getPixel(300, 50);
        // At size 100, y 64 is in the glow, and its blue above red shows the neon base colour is
        // kept.
        assertTrue(Integer.toHexString(glow), Color.alpha(glow) > 0 && Color.blue(glow) > Color.red(glow));
        // Not the white overlay of style 2, which the dialog opened with.
        assertTrue(Integer.toHexString(core), Color.alpha(core) > 0 && Color.green(core) < 128);
        preview.layout(0, 0, 500, 100);
        // After laying out at width 500, x 700 lies beyond the new line. It must read transparent,
        // so the earlier 1000-wide line was not kept. draw's bitmap is at least 1000 wide, so x
        // 700 is readable.
        assertEquals(0, draw(preview).getPixel(700, 50));
    }

    @Test
    public void penStyleCancelLeavesThePen() {
        click(R.id.pen_btn);
        AlertDialog styleDialog = dialog();
        ((SeekBar) styleDialog.findViewById(R.id.opacity_seek_bar)).setProgress(40);
        styleDialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(styleDialog.isShowing());
        stroke(200);
        assertBlue(pixel(150, 208));
    }

    @Test
    public void colourButtonSetsTheStrokeColourAndEndsErasing() {
        click(R.id.erase_btn);
        dialog().findViewById(R.id.choose_btn).performClick();
        click(R.id.color_btn);
        pickColor(Color.RED);
        stroke(200);
        int p = pixel(150, 208);
        // Loose bounds, since the neon style blends the stroke with its glow.
        assertTrue(Color.red(p) > 200 && Color.blue(p) < 100);
        assertFalse(canvas.paths.get(0).isErase());
    }

    @Test
    public void hexFieldAppliesValidTextAndRefusesBadText() {
        click(R.id.color_btn);
        AlertDialog picker = dialog();
        EditText hex = picker.findViewById(R.id.hex_value);
        assertEquals(View.VISIBLE, hex.getVisibility());
        // The picker opens at the current pen colour, opaque blue.
        assertEquals("#ff0000ff", hex.getText().toString());
        hex.setText("ff00ff00");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(255, ((SeekBar) picker.findViewById(R.id.green_seek_bar)).getProgress());
        hex.setText("#12zz");
        // Bad text sets an error and leaves the bars at green, so Choose still applies green.
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNotNull(hex.getError());
        picker.findViewById(R.id.choose_btn).performClick();
        stroke(200);
        assertEquals(Color.GREEN, canvas.paths.get(0).getColor());
    }

    @Test
    public void undoAndRedoReplayStrokesInTheirOwnColour() {
        choosePlainPen(Color.RED, 20);
        stroke(200);
        stroke(300);
        click(R.id.undo_btn);
        assertEquals(Color.RED, pixel(150, 200));
        // Undo removes only the last stroke (y 300) and keeps the red of the one before.
        assertEquals(WHITE, pixel(150, 300));
        click(R.id.redo_btn);
        assertEquals(Color.RED, pixel(150, 300));

        click(R.id.undo_btn);
        stroke(400);
        // A new stroke after undo leaves nothing to redo: y 300 stays white, and only the strokes
        // at y 200 and 400 remain.
        click(R.id.redo_btn);
        assertEquals(WHITE, pixel(150, 300));
        assertEquals(2, canvas.paths.size());
    }

    @Test
    public void undoEndingOnAnEraserStrokeReplaysItsWidthAndTheNextStrokeDraws() {
        stroke(200);
        chooseEraser(60);
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        // A vertical eraser stroke at x 150, width 60, so it covers x 120 to 180.
        touch(MotionEvent.ACTION_UP, 150, 250);
        click(R.id.color_btn);
        pickColor(Color.RED);
        stroke(300);
        click(R.id.undo_btn);
        // After undoing the red stroke, the replayed eraser must still be 60 wide: x 175 is 25
        // from its centre and must stay white over the blue stroke.
        assertEquals(WHITE, pixel(175, 208));
        stroke(400);
        int p = pixel(150, 408);
        // The stroke after the undo must draw in red, so replay leaves erase mode off.
        assertTrue(Color.red(p) > 200 && Color.blue(p) < 100);
    }

    @Test
    public void eraserChooseErasesAndCancelLeavesThePen() {
        click(R.id.erase_btn);
        // Cancel in the eraser dialog leaves the pen drawing.
        dialog().findViewById(R.id.cancel_btn).performClick();
        stroke(200);
        assertBlue(pixel(150, 208));

        chooseEraser(60);
        assertEquals(60, GlobalVariables.ERASE_SIZE);
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_UP, 150, 250);
        assertEquals(WHITE, pixel(150, 208));
        assertTrue(canvas.paths.get(1).isErase());
        // Eraser strokes are kept in paths too, flagged erase and with the eraser width.
        assertEquals(60, canvas.paths.get(1).getSize());
    }

    @Test
    public void saveWritesThePngAndSaysSo() {
        stroke(200);
        click(R.id.save_btn);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.drawing_saved), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PaintPro").listFiles();
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        // Saved under PaintPro in external storage, named with eight digits, an underscore and six
        // digits.
        assertTrue(name, name.matches("PaintPro\\d{8}_\\d{6}\\.png"));
        Bitmap read = CommonFunctions.getBitmapFromSDCard(name);
        assertEquals(pixel(150, 208), read.getPixel(150, 208));
        // A file that is not there gives null.
        assertNull(CommonFunctions.getBitmapFromSDCard("none.png"));
    }

    @Test
    public void orientationYesFlipsBetweenLandscapeAndPortrait() {
        click(R.id.orientation_btn);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The activity starts in portrait, so the first Yes gives landscape and the second turns
        // it back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.orientation_btn);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void hideAndShowTheToolbar() {
        click(R.id.hide_tool_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.hsv_tool).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tool_btn).getVisibility());
        click(R.id.tool_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsv_tool).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tool_btn).getVisibility());
    }

    @Test
    public void backAsksToSaveAndNoClosesUnsaved() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets the save question appear before it is read.
        idle();
        assertFalse(activity.isFinishing());
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // No finishes the activity without creating the save folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PaintPro").exists());
    }

    @Test
    public void saveBroadcastKeepsASnapshotAndOtherActionsAreIgnored() {
        // bitmaps is static, so counts are taken relative to what earlier tests left.
        int before = GlobalVariables.bitmaps.size();
        activity.sendBroadcast(new Intent("OTHER_ACTION"));
        idle();
        assertEquals(before, GlobalVariables.bitmaps.size());
        activity.sendBroadcast(new Intent("ACTION_SAVE"));
        idle();
        assertEquals(before + 1, GlobalVariables.bitmaps.size());
        // A later stroke, broadcast and save leave the first snapshot as it was.
        stroke(200);
        activity.sendBroadcast(new Intent("ACTION_SAVE"));
        idle();
        click(R.id.save_btn);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Bitmap first = GlobalVariables.bitmaps.get(before);
        assertFalse(first.isRecycled());
        // The first snapshot is not recycled and differs where the later stroke runs. So a
        // snapshot is not the canvas bitmap that later strokes draw into.
        assertNotEquals(first.getPixel(150, 208), GlobalVariables.bitmaps.get(before + 1).getPixel(150, 208));
    }

    @Test
    public void toolSheetButtonsActThroughMainActivity() {
        stroke(200);
        click(R.id.hide_tool_btn);
        activity.findViewById(R.id.tool_btn).performLongClick();
        idle();
        // Assumes the sheet is the only fragment of the activity.
        ToolBottomSheetFragment sheet = (ToolBottomSheetFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet.getDialog().isShowing());
        sheet.getView().findViewById(R.id.undo_btn).performClick();
        // The sheet's undo acts on the activity's canvas and removes the one stroke.
        assertTrue(canvas.paths.isEmpty());
        sheet.getView().findViewById(R.id.new_btn).performClick();
        idle();
        assertEquals(activity.getString(R.string.new_drawing), shadowOf(dialog()).getTitle());
        sheet.getView().findViewById(R.id.more_btn).performClick();
        // more_btn brings the toolbar back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsv_tool).getVisibility());
    }

    @Test
    public void networkEnabledFollowsTheConnectedNetworks() {
        // Robolectric starts with a connected network.
        assertTrue(activity.networkEnabled());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With the active network, Wi-Fi and mobile info all null, no network counts.
        assertFalse(activity.networkEnabled());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi info alone is enough.
        assertTrue(activity.networkEnabled());
    }

    /** pen_btn, the plain style pen5, the size bar and a colour from the colour icon, then Choose. */
    private void choosePlainPen(int color, int size) {
        click(R.id.pen_btn);
        AlertDialog styleDialog = dialog();
        styleDialog.findViewById(R.id.pen5).performClick();
        ((SeekBar) styleDialog.findViewById(R.id.size_seek_bar)).setProgress(size);
        styleDialog.findViewById(R.id.icon_color).performClick();
        // Idling lets the colour picker open, so pickColor finds it as the latest dialog.
        // styleDialog is held by reference for the Choose click.
        idle();
        pickColor(color);
        styleDialog.findViewById(R.id.choose_btn).performClick();
        idle();
    }

    private void chooseEraser(int size) {
        click(R.id.erase_btn);
        AlertDialog sizeDialog = dialog();
        ((SeekBar) sizeDialog.findViewById(R.id.size_seek_bar)).setProgress(size);
        // The size label shows the bar's value as plain digits.
        assertEquals(String.valueOf(size), ((TextView) sizeDialog.findViewById(R.id.size_bar)).getText().toString());
        sizeDialog.findViewById(R.id.choose_btn).performClick();
    }

    /** Moves the open colour picker's bars to the colour and presses Choose. */
    private static void pickColor(int color) {
        AlertDialog picker = dialog();
        ((SeekBar) picker.findViewById(R.id.alpha_seek_bar)).setProgress(Color.alpha(color));
        ((SeekBar) picker.findViewById(R.id.red_seek_bar)).setProgress(Color.red(color));
        ((SeekBar) picker.findViewById(R.id.green_seek_bar)).setProgress(Color.green(color));
        ((SeekBar) picker.findViewById(R.id.blue_seek_bar)).setProgress(Color.blue(color));
        picker.findViewById(R.id.choose_btn).performClick();
        // Choose closes the picker.
        assertFalse(picker.isShowing());
    }

    private void stroke(int y) {
        touch(MotionEvent.ACTION_DOWN, 50, y);
        touch(MotionEvent.ACTION_MOVE, 150, y);
        touch(MotionEvent.ACTION_UP, 250, y);
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter
        // here.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private int pixel(int x, int y) {
        // Redraws the whole view on each call, so pixels reflect the current state.
        return draw(canvas).getPixel(x, y);
    }

    /** The view drawn on a transparent bitmap of 1000 x 1000 at least. */
    private static Bitmap draw(View view) {
        // At least 1000 × 1000, so points such as x 700 can be read even when the view is smaller.
        // Areas the view does not paint read 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1000), Math.max(view.getHeight(), 1000),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertBlue(int pixel) {
        // Loose bounds, since the neon glow blends colours around the stroke.
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 100);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        // Follows the order dialogs were shown, not which one is still open.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as dialogs, broadcasts and fragment work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
