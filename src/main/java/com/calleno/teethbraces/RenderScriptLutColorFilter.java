package com.calleno.teethbraces;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Looks each pixel's colour up in a LUT image: a colour cube of n levels laid out as n tiles of
 * n x n pixels in a square grid, where blue picks the tile (row by row), red the column and green
 * the row inside it. RenderScript does not run on the JVM, so the lookup is done over the pixel
 * arrays.
 */
public class RenderScriptLutColorFilter {
    /**
     * The fragment hands in its Context; the lookup needs none.
     */
    public RenderScriptLutColorFilter(Context context) {
    }

    /**
     * Returns a new bitmap of src's size with src's alpha; src and lut are left unchanged.
     */
    public Bitmap renderImage(Bitmap src, Bitmap lut) {
        int width = src.getWidth(), height = src.getHeight();
        int lutWidth = lut.getWidth();
        int levels = (int) Math.round(Math.cbrt((double) lutWidth * lut.getHeight()));
        int tilesPerRow = lutWidth / levels;
        int[] lutPixels = new int[lutWidth * lut.getHeight()];
        lut.getPixels(lutPixels, 0, lutWidth, 0, 0, lutWidth, lut.getHeight());
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int red = level(color >> 16, levels), green = level(color >> 8, levels), blue = level(color, levels);
            int x = (blue % tilesPerRow) * levels + red;
            int y = (blue / tilesPerRow) * levels + green;
            pixels[i] = (color & 0xff000000) | (lutPixels[y * lutWidth + x] & 0x00ffffff);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int level(int channel, int levels) {
        return Math.round((channel & 0xff) * (levels - 1) / 255f);
    }
}
