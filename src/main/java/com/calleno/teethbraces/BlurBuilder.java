package com.calleno.teethbraces;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Builds the grey base of the Shadow tool.
 */
public class BlurBuilder {

    /**
     * Returns a grey copy of the same size; the source is left unchanged.
     */
    public Bitmap grayImage(Bitmap src) {
        Bitmap gray = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(gray).drawBitmap(src, 0, 0, paint);
        return gray;
    }
}
