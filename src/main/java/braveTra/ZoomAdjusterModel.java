/*
 * Bundles a bitmap with a rectangle, a rotation value and two flags in one mutable holder, set
 * through the single constructor and read or replaced through plain accessors with no checks.
 */
package braveTra;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class ZoomAdjusterModel {
    Bitmap bmp;
    RectF rectf;
    /**
     * These initial values never survive construction, because the only constructor overwrites
     * every field.
     */
    float rotate = 0.0f;
    boolean flip = false, crossed = false;
    public ZoomAdjusterModel(Bitmap bmp, RectF rectf, float rotate, boolean flip, boolean crossed) {
        // The bitmap and rectangle references are stored as given, so a caller's later changes to
        // them show through here.
        this.bmp = bmp;
        this.rectf = rectf;
        this.rotate = rotate;
        this.flip = flip;
        this.crossed = crossed;
    }

    public Bitmap getBmp() {
        return bmp;
    }
    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }
    public RectF getRectf() {
        return rectf;
    }
    public void setRectf(RectF rectf) {
        this.rectf = rectf;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public boolean isCrossed() {
        return crossed;
    }

    public void setCrossed(boolean crossed) {
        this.crossed = crossed;
    }
}
