/*
 * Draws a preview of the current pen as one horizontal stroke across the view, keeping 50 pixels
 * clear at each end. It holds a main paint and, for styles 1 to 3, a second overlay paint drawn on
 * the same path; both are built by PaintStyles through the same key table as DrawingView. Every
 * setter except setPaintPathVSStyle calls invalidate. The pen alpha lives in
 * GlobalVariables.paintAlpha, which this view both reads and writes.
 */
package com.talriren.draw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ChooseStyleDrawingView extends View {
    private Path drawPath;
    private Paint drawPaint, paintSimple, canvasPaint;
    private Bitmap mBitmap;
    private Canvas drawCanvas;
    // neon
    private int paintStyle = 1;

    /**
     * Starts at 0, so the paints built in the constructor use stroke width 0, which Android draws
     * as a one-pixel hairline, until setPenSize or setPaintStyle passes a size.
     */
    private int paintSize;

    private Context context;

    /**
     * Right end of the sample stroke; onSizeChanged replaces it with the view width minus 50.
     */
    private int screenWidthDraw = 800;
    public ChooseStyleDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setAntiAlias(true);

        drawPaint.setColor(Color.RED);

        drawPaint.setStrokeWidth(paintSize);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint(Paint.DITHER_FLAG);

        drawPath = new Path();

        paintSimple = PaintStyles.initPaintNeon(paintSize);

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Mirrors the 50-pixel start, so a 1080-pixel-wide view draws the sample from x 50 to x
        // 1030.
        screenWidthDraw = w - 50;

        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, canvasPaint);
        // The path is rebuilt on every draw, so paint changes show on the next invalidate without
        // any stored stroke.
        drawPath.reset();
        drawPath.moveTo(50,50);
        drawPath.lineTo(screenWidthDraw,50);
        canvas.drawPath(drawPath, drawPaint);
        // khi tôi paint My view (real time) thì tôi set style như thế
        if (paintStyle == 1 || paintStyle == 2 || paintStyle == 3) {
            canvas.drawPath(drawPath, paintSimple);
        }
    }

    /**
     * Changes only the size and keeps the style. Keys 1 to 3 rebuild just the overlay, so
     * drawPaint keeps its old width. Keys 9 and 4 rebuild drawPaint in red, and any other key sets
     * the width of the existing drawPaint in place, keeping its effects and colour.
     */
    public void setPenSize(int value) {
        switch (paintStyle) {
            case 1:
                paintSimple = PaintStyles.initPathDashPathEffectNeonDot(value);
                break;
            case 2:
                paintSimple = PaintStyles.initPaintNeon(value);
                break;
            case 3:
                paintSimple = PaintStyles.initPaintNeonIn(Color.RED, value);
                break;
            case 9:
                drawPaint = PaintStyles.PathDashPathEffect2(Color.RED, value);
                break;
            case 4:
                drawPaint = PaintStyles.PathDashPathEffectDot(Color.RED, value);
                break;
            default:
                drawPaint.setStrokeWidth(value);
                break;
        }
        paintSize = value;

        invalidate();
    }

    /**
     * Takes paints built elsewhere and stores them as given. Nothing is redrawn until the next
     * invalidate.
     */
    public void setPaintPathVSStyle(Paint drawPaint, Paint paintSimple, int paintSize, int paintStyle) {
        this.paintStyle = paintStyle;
        this.drawPaint = drawPaint;
        this.paintSimple = paintSimple;
        this.paintSize = paintSize;
    }

    /**
     * Converts the shared 0 to 255 alpha to a percentage: 128 gives 128 / 255 times 100 = 50.2,
     * rounded to 50.
     */
    public int getPaintAlpha() {
        return Math.round(((float) GlobalVariables.paintAlpha / 255) * 100);
    }
    /**
     * Inverse of getPaintAlpha: 50 percent gives 0.5 times 255 = 127.5, rounded to 128, so the
     * round trip from 50 to 128 and back to 50 is stable. The colour is reset to red before the
     * alpha is applied. The new shared value also reaches DrawingView, whose setPaintStyle and
     * setColor read it.
     */
    public void setPaintAlpha(int newAlpha) {
        GlobalVariables.paintAlpha = Math.round(((float) newAlpha / 100) * 255);
        drawPaint.setColor(Color.RED);
        drawPaint.setAlpha(GlobalVariables.paintAlpha);
        invalidate();
    }

    /**
     * Only keys 1 to 3 replace the overlay paint. Other keys keep the previous overlay, and
     * unknown keys fall back to Basic. The paintStyle field follows the key.
     */
    public void setPaintStyle(int key, int color, int size, Context context) {
        paintStyle = key;
        switch (key) {
            case 1:
                paintSimple = PaintStyles.initPathDashPathEffectNeonDot(size);
                drawPaint = PaintStyles.PathDashPathEffectNeonDot(color, size);
                break;
            case 2:
                paintSimple = PaintStyles.initPaintNeon(size);
                drawPaint = PaintStyles.PathNeon(color, size);
                // Style 2 draws a near-opaque white overlay whatever colour was asked for.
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
        // The shared alpha is applied last and overrides whatever alpha the built paint carried;
        // the overlay paint keeps its own alpha.
        drawPaint.setAlpha(GlobalVariables.paintAlpha);
        invalidate();
    }
}
