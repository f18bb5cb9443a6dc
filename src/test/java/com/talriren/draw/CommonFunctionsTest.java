/*
 * Checks that CommonFunctions parses colour text in both lengths and prints ARGB and RGB text.
 */
package com.talriren.draw;

import com.talriren.draw.utils.CommonFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CommonFunctionsTest {
    @Test
    public void colourTextParsesBothFormsAndRefusesBadText() {
        // Six digits with no '#' get full alpha 0xff.
        assertEquals(0xffff0000, CommonFunctions.convertToColorInt("ff0000"));
        // With '#' and eight digits, the alpha 0x80 is kept.
        assertEquals(0x80ff0000, CommonFunctions.convertToColorInt("#80ff0000"));
        // Four digits and non-hex letters both throw rather than giving a colour.
        assertThrows(IllegalArgumentException.class, () -> CommonFunctions.convertToColorInt("ff00"));
        assertThrows(IllegalArgumentException.class, () -> CommonFunctions.convertToColorInt("gg0000"));
    }

    @Test
    public void coloursPrintTwoDigitsAChannel() {
        assertEquals("#050a0b0c", CommonFunctions.convertToARGB(0x050A0B0C));
        // convertToRGB drops the alpha 0x80 and pads each channel to two digits.
        assertEquals("#0a0b0c", CommonFunctions.convertToRGB(0x800A0B0C));
    }
}
