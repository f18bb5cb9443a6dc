/*
 * Checks that the blur helpers in PaintStyles set up the Paint they are given. Each must set the
 * colour and the blur mask filter on that object. The outer helper sets the stroke width and the
 * solid helper sets the STROKE style.
 */
package com.talriren.draw;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import com.talriren.draw.utils.PaintStyles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintStylesTest {
    @Test
    public void blurStylesSetUpTheCallersPaint() {
        Paint outer = new Paint(), solid = new Paint();
        // No return value is used; all that is checked is what the call does to its argument.
        PaintStyles.BlurMaskFilterOuter(Color.RED, 30, outer);
        PaintStyles.BlurMaskFilterSolid(Color.GREEN, 20, solid);
        assertEquals(Color.RED, outer.getColor());
        assertEquals(30f, outer.getStrokeWidth(), 0f);
        assertTrue(outer.getMaskFilter() instanceof BlurMaskFilter);
        assertEquals(Color.GREEN, solid.getColor());
        assertEquals(Paint.Style.STROKE, solid.getStyle());
        assertTrue(solid.getMaskFilter() instanceof BlurMaskFilter);
    }
}
