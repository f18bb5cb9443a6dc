/*
 * Builds android.graphics.Paint objects for brush styles. Each style starts from a fresh stroke
 * Paint, usually from defaultPaint, and adds a path effect, shader, mask filter or colour filter.
 * The dash styles stamp shapes from makeConvexArrow, makePathDash and makeCircle along the stroke.
 * Several widths go through integer division and then toWidthF, which maps 1 to 39 to the same
 * float and anything else to 10. The class holds no fields, so calls share no state;
 * BlurMaskFilterOuter and BlurMaskFilterSolid write into a Paint the caller supplies instead of
 * returning one.
 */
package com.talriren.draw.utils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Factory methods that each return a new stroke Paint for one brush style, from an ARGB colour
 * and a stroke width. initPaintNeon and initPathDashPathEffectNeonDot take the width alone.
 */
public class PaintStyles {

    /**
     * Arrow pointing along +x, centred on the x axis, with a pointed tip and a notched tail. For
     * length 10 and width 7 the outline runs (0,-3.5), (8.25,-3.5), tip (10,0), (8.25,3.5),
     * (0,3.5), then the notch at (1.75,0).
     */
    private static Path makeConvexArrow(float length, float width) {
        Path p = new Path();
        p.moveTo(0, -width / 2);
        p.lineTo(length - width / 4, -width / 2);
        p.lineTo(length, 0);
        p.lineTo(length - width / 4, width / 2);
        p.lineTo(0, width / 2);
        p.lineTo(0 + width / 4, 0);
        p.close();
        return p;
    }

    /**
     * Two 12 by 1 bars, spanning x -6 to 6 and lying 3 to 4 units above and below the axis, so one
     * stamp draws a short pair of parallel lines.
     */
    private static Path makePathDash() {
        Path p = new Path();
        int hl = 4;
        int hs = 3;
        int wl = 6;
        p.moveTo(-wl, hl);
        p.lineTo(wl, hl);
        p.lineTo(wl, hs);
        p.lineTo(-wl, hs);
        p.close();
        p.moveTo(-wl, -hl);
        p.lineTo(wl, -hl);
        p.lineTo(wl, -hs);
        p.lineTo(-wl, -hs);
        return p;
    }

    /**
     * Base for most styles: an anti-aliased stroke in the given colour with no path effect.
     */
    private static Paint defaultPaint(int color, int strokeWidth) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        return mPaint;
    }

    /**
     * Round join and cap give smooth corners and rounded ends for freehand strokes.
     */
    public static Paint Basic(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        return mPaint;
    }

    public static Paint DashPathEffect(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        // Intervals alternate on and off, so the line draws 60 px, skips 10 px, and repeats.
        float[] f = new float[]{60, 10};
        //dahsPhase 虚线开始的偏移量
        mPaint.setPathEffect(new DashPathEffect(f, 0));
        return mPaint;
    }

    public static Paint DotsPathEffect(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        // Pattern of a 10 px dash, 5 px gap, 5 px dot and 5 px gap; phase 3 starts the pattern 3
        // px into the first dash.
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 5, 5}, 3));
        return mPaint;
    }

    /**
     * The bar pair is stamped every 32 px, so its 12 px length leaves 20 px gaps; MORPH bends each
     * stamp to follow the curve, which keeps the two rails parallel.
     */
    public static Paint PathEffectParallel(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        //advanse 前进距离  phase 偏移距离  style 线条样式
        mPaint.setPathEffect(new PathDashPathEffect(makePathDash(), 32, 3, PathDashPathEffect.Style.MORPH));
        return mPaint;
    }

    public static Paint PathDashPathEffect(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        // Plain alternating 10 px dash and 5 px gap, with no stamped shape.
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        return mPaint;
    }

    public static Paint PathDashPathEffect2(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color,strokeWidth);
        // Integer division happens before toWidthF. With strokeWidth 30, length is 10, width is
        // toWidthF(7) = 7, and the advance is 20, leaving a 10 px gap between arrows.
        float length = toWidthF(strokeWidth/3);
        float width = toWidthF(strokeWidth/4);
        // ROTATE turns each arrow to the path's direction at its stamp point.
        mPaint.setPathEffect(new PathDashPathEffect(makeConvexArrow(length,width),
                length+10,0, PathDashPathEffect.Style.ROTATE));
        return mPaint;
    }

    /**
     * Three colours spread evenly along the vector from (0,0) to (100,70); MIRROR tiling repeats
     * the run back and forth beyond it. With a shader set, the colour argument adds only its
     * alpha.
     */
    public static Paint Shader1(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        //渐变
        mPaint.setShader(new LinearGradient(0, 0, 100, 70, new int[]{Color.RED, Color.GREEN, Color.BLUE}, null,
                Shader.TileMode.MIRROR));
        return mPaint;
    }

    public static Paint Shader3(int color, int strokeWidth) {
        // Red at both ends so the sweep meets itself without a visible seam.
        int[] colors = new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
        Paint mPaint = defaultPaint(color, strokeWidth);
        // The sweep centre is the canvas origin, not the stroke, so the hue depends on the angle
        // around the top-left corner.
        mPaint.setShader(new SweepGradient(0, 0, colors, null));
        return mPaint;
    }

    public static Paint BlurMaskFilterInner(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        // INNER blurs only inside the stroke's edges, within 15 px.
        mPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.INNER));
        return mPaint;
    }

    public static void BlurMaskFilterOuter(int color, int strokeWidth, Paint mPaint) {
        // Paint.set copies every attribute, so any shader, effect or filter the caller's Paint
        // held is dropped before the mask is added; the Paint must not be null.
        mPaint.set(defaultPaint(color, strokeWidth));
        mPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER));
    }

    public static void BlurMaskFilterSolid(int color, int strokeWidth, Paint mPaint) {
        mPaint.set(defaultPaint(color, strokeWidth));
        // SOLID keeps the stroke sharp and adds a 15 px blur outside it.
        mPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
    }

    public static Paint PathHighLightEffect(int color, int strokeWidth, Context context) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        // Density converts the 5 dp blur radius to pixels; at density 3 the radius is 15 px.
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));
        mPaint.setColor(color);
        //饱和度颜色过滤
        ColorMatrix cm = new ColorMatrix();
        // Scales colour saturation to 20 percent, which softens the highlight.
        cm.setSaturation(0.2f);
        mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        // This must follow setColor, which also sets alpha; called earlier it would be overwritten
        // by the alpha byte of color.
        mPaint.setAlpha(0x88);
        return mPaint;
    }

    public static Paint initPaintNeon(int strokeWidth) {
        // For example, strokeWidth 150 gives a width of 15. A strokeWidth under 10 or at 400 and
        // above falls to toWidthF's default of 10.
        float width = toWidthF(strokeWidth/10);
        // Fixed near-opaque white with no colour parameter.
        Paint newPaint = new Paint();
        newPaint.setAntiAlias(true);
        newPaint.setDither(true);
        newPaint.setColor(Color.argb(0xF8, 0xFF, 0xFF, 0xFF));
        newPaint.setStrokeWidth(width);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeJoin(Paint.Join.ROUND);
        newPaint.setStrokeCap(Paint.Cap.ROUND);
        return newPaint;
    }

    public static Paint PathNeon(int color, int strokeWidth) {
        float width = toWidthF(strokeWidth/10);
        Paint defaultPaint = new Paint();
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setColor(color);
        // Widens the stroke by 30 px for a blurred glow; strokeWidth 150 gives 15 + 30 = 45.
        defaultPaint.setStrokeWidth(width + 30);
        defaultPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        return defaultPaint;
    }

    /**
     * Same settings as initPaintNeon, except the stroke uses the caller's colour.
     */
    public static Paint initPaintNeonIn(int color, int strokeWidth) {
        float width = toWidthF(strokeWidth/10);
        Paint newPaint = new Paint();
        newPaint.setAntiAlias(true);
        newPaint.setDither(true);
        newPaint.setColor(color);
        newPaint.setStrokeWidth(width);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeJoin(Paint.Join.ROUND);
        newPaint.setStrokeCap(Paint.Cap.ROUND);
        return newPaint;
    }

    /**
     * Builds the same paint as PathNeon.
     */
    public static Paint PathNeonIn(int color, int strokeWidth) {
        float width = toWidthF(strokeWidth/10);
        Paint defaultPaint = new Paint();
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setColor(color);
        defaultPaint.setStrokeWidth(width + 30);
        defaultPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        return defaultPaint;
    }
    private static Path makeCircle(float x, float y, float radius) {
        Path p = new Path();
        // PathDashPathEffect places each stamp's origin on the path, so the circle is centred at
        // (0,0); x and y do not change the result.
        p.addCircle(0, 0, radius, Path.Direction.CW);
        p.close();
        return p;
    }

    public static Paint PathDashPathEffectDot(int color, int strokeWidth) {
        Paint mPaint = defaultPaint(color, strokeWidth);
        // Used as the dot radius. strokeWidth 30 gives radius 10 and advance 46, so 20 px dots sit
        // 26 px apart edge to edge; strokeWidth 120 or more gives 40 and falls to radius 10.
        float width = toWidthF(strokeWidth/3);
        mPaint.setPathEffect(new PathDashPathEffect(makeCircle(0, 0, width), width+36, 0, PathDashPathEffect.Style.ROTATE));
        return mPaint;
    }

    public static Paint initPathDashPathEffectNeonDot(int strokeWidth) {
        float width = toWidthF(strokeWidth/10);
        // Unlike width, this is not clamped. The advance is a fixed 26, so dots overlap once the
        // radius is over 13, e.g. at strokeWidth 150.
        float radius = strokeWidth/10;
        Paint newPaint = new Paint();
        newPaint.setAntiAlias(true);
        newPaint.setDither(true);
        newPaint.setColor(Color.argb(0xF8, 0xFF, 0xFF, 0xFF));
        newPaint.setStrokeWidth(width);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeJoin(Paint.Join.ROUND);
        newPaint.setStrokeCap(Paint.Cap.ROUND);
        // Dots sit 26 px apart centre to centre, whatever the radius.
        newPaint.setPathEffect(new PathDashPathEffect(makeCircle(0, 0, radius), 26, 0, PathDashPathEffect.Style.ROTATE));
        return newPaint;
    }

    public static Paint PathDashPathEffectNeonDot(int color,int strokeWidth) {
        float width = toWidthF(strokeWidth/10);
        Paint defaultPaint = new Paint();
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setColor(color);
        // Same blurred glow as PathNeon: the clamped width plus 30, with a 15 px blur.
        defaultPaint.setStrokeWidth(width + 30);
        defaultPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        return defaultPaint;
    }

    /**
     * Returns the argument as a float when it is 1 to 39; because callers divide first,
     * strokeWidth 10 to 399 maps to 1 to 39.
     */
    private static float toWidthF(int strokeWidth) {
        switch (strokeWidth) {
            case 1:
                return 1f;
            case 2:
                return 2f;
            case 3:
                return 3f;
            case 4:
                return 4f;
            case 5:
                return 5f;
            case 6:
                return 6f;
            case 7:
                return 7f;
            case 8:
                return 8f;
            case 9:
                return 9f;
            case 10:
                return 10f;
            case 11:
                return 11f;
            case 12:
                return 12f;
            case 13:
                return 13f;
            case 14:
                return 14f;
            case 15:
                return 15f;
            case 16:
                return 16f;
            case 17:
                return 17f;
            case 18:
                return 18f;
            case 19:
                return 19f;
            case 20:
                return 20f;
            case 21:
                return 21f;
            case 22:
                return 22f;
            case 23:
                return 23f;
            case 24:
                return 24f;
            case 25:
                return 25f;
            case 26:
                return 26f;
            case 27:
                return 27f;
            case 28:
                return 28f;
            case 29:
                return 29f;
            case 30:
                return 30f;
            case 31:
                return 31f;
            case 32:
                return 32f;
            case 33:
                return 33f;
            case 34:
                return 34f;
            case 35:
                return 35f;
            case 36:
                return 36f;
            case 37:
                return 37f;
            case 38:
                return 38f;
            case 39:
                return 39f;
            // Zero, negatives and 40 or more all land here and become 10.
            default:
                return 10f;
        }
    }


}
