/*
 * Finger-drawing canvas that shows an offscreen bitmap plus the stroke in progress. Touch events
 * extend a live path; on lift the stroke is painted into the bitmap and recorded as a PathModel
 * with its points, colour, size, style and erase flag. Undo and redo clear the bitmap and replay
 * the recorded strokes through the same style table, and styles 1 to 3 add an overlay paint on
 * each path. Style and alpha come from GlobalVariables, whose alpha ChooseStyleDrawingView also
 * writes.
 */
package com.talriren.draw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talriren.draw.entities.PathModel;
import com.talriren.draw.entities.PointModel;

import java.util.ArrayList;

public class DrawingView extends View {
    /**
     * Committed strokes in drawing order; undo removes from the end, and replay draws them front
     * to back.
     */
    public ArrayList<PathModel> paths = new ArrayList<>();
    /**
     * Points of the stroke in progress, handed to its PathModel on lift.
     */
    public ArrayList<PointModel> points = new ArrayList<>();
    /**
     * Snapshot of the full history, taken after each new stroke; redo copies the entry at index
     * paths.size(). Example: after strokes A, B and C and two undos, paths is [A] and redo adds B.
     * A new stroke D then resets this list to [A, D], so C is gone.
     */
    public ArrayList<PathModel> undonePaths = new ArrayList<>();

    private Path drawPath;
    private static Path mPath;

    private Paint drawPaint, paintSimple, canvasPaint;
    private int paintColor, paintSize, eraseSize;
    private Canvas drawCanvas;
    private Bitmap bitmap;
    private boolean isErase;
    private float scale;

    private Context context;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Replaced at once by setPaintStyle; paintColor is still 0 here, so the starting neon pen
        // uses colour 0 until setColor or setInitPaint changes it.
        drawPaint = PaintStyles.initPaintNeon(30);

        setPaintStyle(2, paintColor, 8, context);

        // setPaintStyle does not update the shared style, so the constructor records style 2
        // itself.
        GlobalVariables.paintStyle = 2;
        GlobalVariables.drawPaintTemp = drawPaint;
        canvasPaint = new Paint(Paint.DITHER_FLAG);
        mPath = new Path();
        drawPath = new Path();

    }

    /**
     * Replaces the pen wholesale without invalidating or touching GlobalVariables.paintStyle, so
     * the caller's paints must match the shared style for the overlay check in onDraw.
     */
    public void setInitPaint(Paint drawPaint, Paint paintSimple, int paintColor , float scale, int paintSize) {
        this.drawPaint = drawPaint;
        this.paintSimple = paintSimple;
        this.paintColor = paintColor;
        this.scale = scale;
        this.paintSize = paintSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each resize starts with an empty bitmap; the recorded strokes stay in paths, so a later
        // undo or redo repaints them.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, canvasPaint);
        canvas.drawPath(mPath, drawPaint);
        // khi tôi paint My view (real time) thì tôi set style như thế
        if ((GlobalVariables.paintStyle == 1 || GlobalVariables.paintStyle == 2 || GlobalVariables.paintStyle == 3) && !isErase) {
            canvas.drawPath(mPath, paintSimple);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        PointModel point = new PointModel();
        point.setX(touchX);
        point.setY(touchY);
        // Added before the switch, so down, move and up events all contribute a point.
        points.add(point);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(touchX, touchY);
                // The lineTo to the same point makes a tap without movement still leave a visible
                // dot.
                mPath.lineTo(touchX, touchY);

                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(touchX, touchY);
                // The finished stroke is baked into the bitmap with the pen as it is now,
                // including an eraser's CLEAR mode.
                drawCanvas.drawPath(mPath, drawPaint);
                if ((GlobalVariables.paintStyle == 1 || GlobalVariables.paintStyle == 2 || GlobalVariables.paintStyle == 3) && !isErase) {
                    drawCanvas.drawPath(mPath, paintSimple);
                }

                PathModel pathModel = new PathModel();
                pathModel.setColor(paintColor);
                pathModel.setSize(isErase ? eraseSize : paintSize);
                pathModel.setStyle(GlobalVariables.paintStyle);
                pathModel.setPointList(points);
                pathModel.setErase(isErase);

                paths.add(pathModel);
                // A new stroke discards any redo history by resetting the snapshot to the current
                // paths.
                undonePaths = new ArrayList<>();
                undonePaths.addAll(paths);

                // Fresh objects, so the list handed to the PathModel is not changed by the next
                // stroke and the live path starts empty.
                points = new ArrayList<>();
                mPath = new Path();
                break;

            default:
                break;
        }

        invalidate();

        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;

    }

    /**
     * Replays every kept stroke into the bitmap, so callers clear it first. drawPaint and
     * paintSimple are rebuilt for each stroke, and afterwards the pen is put back as it was.
     */
    private void handlerOnClickUndoAndRedo() {
        // setPaintStyle overwrites paintColor and paintSize for each replayed stroke, so the
        // current pen is saved first and restored after the loop.
        int penColor = paintColor, penSize = paintSize;
        for (int i = 0; i < paths.size(); i++) {
            PathModel dp = paths.get(i);
            if (dp.isErase()) {
                drawPaint = PaintStyles.Basic(dp.getColor(), dp.getSize());
                // Erase strokes replay as a plain stroke in CLEAR mode, wiping pixels painted by
                // earlier strokes in the loop.
                drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                setPaintStyle(dp.getStyle(), dp.getColor(), dp.getSize(), context);
            }
            for (int j = 0; j < dp.getPointList().size(); j++) {
                // The first point starts the path and each later point extends it, matching the
                // moveTo then lineTo order of the touch handler.
                if (j != 0) {
                    mPath.lineTo((dp.getPointList().get(j).getX()), (dp.getPointList().get(j).getY()));
                } else {
                    mPath.moveTo((dp.getPointList().get(j).getX()), (dp.getPointList().get(j).getY()));
                }
            }
            drawCanvas.drawPath(mPath, drawPaint);
            // custom for style neon
            if ((dp.getStyle() == 1 || dp.getStyle() == 2 || dp.getStyle() == 3) && !dp.isErase()) {
                drawCanvas.drawPath(mPath, paintSimple);
            }
            mPath.reset();
            invalidate();
        }
        setPaintStyle(GlobalVariables.paintStyle, penColor, penSize, context);
    }

    // undo
    public void onClickUndo() {
        // The order is to clear, turn the eraser off, drop the last stroke, then replay; replaying
        // onto an uncleared bitmap would keep the removed stroke visible.
        if (paths.size() > 0) {
            initUndo();
            setErase(false, paintSize);
            paths.remove(paths.size() - 1);
            handlerOnClickUndoAndRedo();
        }
    }

    public void onClickRedo() {
        if (paths.size() < undonePaths.size()) {
            initUndo();
            setErase(false, paintSize);
            paths.add(undonePaths.get(paths.size()));
            handlerOnClickUndoAndRedo();
        }
    }

    public void setColor(int newColor) {
        // Rebuilds the style paints so an eraser paint or a replayed style is replaced. They are
        // built with the old colour, and the new colour and then the shared alpha are applied after.
        setPaintStyle(GlobalVariables.paintStyle, paintColor, paintSize, context);
        paintColor = newColor;
        drawPaint.setColor(paintColor);
        drawPaint.setAlpha(GlobalVariables.paintAlpha);
        if (GlobalVariables.paintStyle == 3) {
            paintSimple.setColor(paintColor);
        }
        invalidate();
    }

    public void initUndo() {
        // CLEAR makes every pixel of the bitmap transparent.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public void startNew() {
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Both histories are emptied, so neither undo nor redo can bring back the cleared drawing;
        // the pen settings stay as they are.
        paths = new ArrayList<>();
        undonePaths = new ArrayList<>();
        invalidate();
    }

    public void setErase(boolean isErase, int erase_size) {
        this.isErase = isErase;
        // The eraser is a fresh round-capped stroke in CLEAR mode, which turns every bitmap pixel
        // it covers transparent whatever its colour.
        if (isErase) {
            eraseSize = erase_size;
            drawPaint = new Paint();
            drawPaint.setColor(paintColor);
            drawPaint.setAntiAlias(true);
            drawPaint.setStrokeWidth(erase_size);
            drawPaint.setStyle(Paint.Style.STROKE);
            drawPaint.setStrokeJoin(Paint.Join.ROUND);
            drawPaint.setStrokeCap(Paint.Cap.ROUND);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // Turning the eraser off only removes CLEAR from the current paint, which keeps the
            // eraser's width and plain style until setPaintStyle or setColor rebuilds the pen.
            drawPaint.setXfermode(null);
        }
    }

    public void setPaintStyle(int key, int color, int size, Context context) {
        // The current colour and size follow every style change, including the rebuilds during
        // undo and redo.
        paintColor = color;
        paintSize = size;
        // Keys 1 to 3 also rebuild the overlay paint; other keys leave the old overlay, which
        // onDraw and the touch handler draw only while GlobalVariables.paintStyle is 1 to 3.
        // Unknown keys get Basic.
        switch (key) {
            case 1:
                paintSimple = PaintStyles.initPathDashPathEffectNeonDot(size);
                drawPaint = PaintStyles.PathDashPathEffectNeonDot(color, size);
                break;
            case 2:
                paintSimple = PaintStyles.initPaintNeon(size);
                drawPaint = PaintStyles.PathNeon(color, size);
                paintSimple.setColor(Color.argb(248, 255, 255, 255));
                break;
            case 3:
                paintSimple = PaintStyles.initPaintNeonIn(color, size);
                drawPaint = PaintStyles.PathNeonIn(color, size);
                break;
            case 9:
                drawPaint = PaintStyles.PathDashPathEffect2(color, size);
                break;
            case 4:
                drawPaint = PaintStyles.PathDashPathEffectDot(color, size);
                break;
            case 6:
                drawPaint = PaintStyles.BlurMaskFilterInner(color, size);
                break;
            case 7:
                drawPaint = PaintStyles.PathEffectParallel(color, size);
                break;
            case 8:
                drawPaint = PaintStyles.DotsPathEffect(color, size);
                break;
            case 5:
                drawPaint = PaintStyles.Basic(color, size);
                break;
            case 10:
                drawPaint = PaintStyles.PathDashPathEffect(color, size);
                break;
            case 11:
                drawPaint = PaintStyles.DashPathEffect(color, size);
                break;
            case 12:
                drawPaint = PaintStyles.PathHighLightEffect(color, size, context);
                break;
            case 13:
                drawPaint = PaintStyles.Shader1(color, size);
                break;
            case 14:
                drawPaint = PaintStyles.Shader3(color, size);
                break;
            default:
                drawPaint = PaintStyles.Basic(color, size);
        }
        // The shared alpha overrides the alpha of the built paint; the overlay is left as built.
        drawPaint.setAlpha(GlobalVariables.paintAlpha);
        invalidate();
    }

}
