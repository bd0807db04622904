/*
 * Checks the LUT lookup on a 64-level cube, using a LUT whose pixels record their own positions.
 * It checks where a colour is read from, that the source alpha is kept, and that the source bitmap
 * is left unchanged.
 */
package com.calleno.teethbraces;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderScriptLutColorFilterTest {

    @Test
    public void aLargerCubeIsReadByItsOwnLevelsAndTheSourceAlphaStays() {
        // 512 x 512 holds 64 levels in 8 x 8 tiles; each LUT pixel tells where it lies.
        Bitmap lut = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 512; y++) {
            for (int x = 0; x < 512; x++) {
                // Red and green are x and y modulo 256, and blue holds their high bits, so each
                // output colour shows which LUT cell it came from. For example, x 63 and y 257
                // give rgb(63, 1, 2).
                lut.setPixel(x, y, Color.rgb(x & 0xff, y & 0xff, (x >> 8) | (y >> 8) << 1));
            }
        }
        Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.rgb(255, 4, 130));
        src.setPixel(1, 0, Color.argb(0x40, 0, 0, 0));
        // The cube root of 512 x 512 gives 64 levels and 8 tiles per row. Blue 130 is level 32,
        // which is tile row 4 and tile column 0, so y is 256 plus green level 1, and x is red
        // level 63.
        Bitmap result = new RenderScriptLutColorFilter(RuntimeEnvironment.getApplication()).renderImage(src, lut);
        // Red 255, green 4, blue 130 are levels 63, 1 and 32: tile 32 starts at column 0, row 256.
        assertEquals(Color.rgb(63, 1, 2), result.getPixel(0, 0));
        // A transparent black pixel keeps its alpha of 0x40 through the lookup.
        assertEquals(0x40, Color.alpha(result.getPixel(1, 0)));
        assertEquals(Color.rgb(255, 4, 130), src.getPixel(0, 0));
    }
}
