/*
 * Draws each overlay in the shared list TransferBitmap.zoomAdjstrArray that is not crossed, and
 * lets touch edit only the one at TransferBitmap.arrayListId. Each overlay keeps a plain rect plus
 * a rotation and a flip, and toView turns these into the matrix that places it on screen. onDraw
 * applies that matrix, and onTouchEvent inverts it, so a tap is tested against the unturned rect.
 * setName_Bitmap appends an overlay and selects it, and changeBitmap swaps the selected overlay's
 * bitmap. Once the list has entries, arrayListId must index one of them, because every touch reads
 * it.
 */
package braveTra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the overlays of TransferBitmap.zoomAdjstrArray over the picture and lets the user move,
 * resize and turn the selected one, TransferBitmap.arrayListId.
 */
public class ZoomAdjuster extends View {
    /**
     * cancel puts a cross on the frame's corner, and a tap on it hides the overlay; validLine true
     * leaves the frame out, as for a saved picture.
     */
    public boolean cancel, validLine;
    /**
     * One white stroke paint draws both the frame and the cross; its width is a quarter of
     * crossSize.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the length of each arm of the cross, and also the tap tolerance around the corner, in
     * pixels.
     */
    private final float crossSize;
    /**
     * Set on ACTION_DOWN only when the touch lands inside the selected rect; both one-finger moves
     * and pinches need it.
     */
    private boolean dragging;
    /**
     * lastX and lastY hold the first finger's previous position for moves; lastSpan and lastAngle
     * hold the distance and direction between the first two fingers at the previous step.
     */
    private float lastX, lastY, lastSpan, lastAngle;

    public ZoomAdjuster(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, for example 24 px at density 2, which gives a 6 px stroke.
        crossSize = 12 * getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(crossSize / 4);
        linePaint.setColor(Color.WHITE);
    }

    /**
     * Adds an overlay of the bitmap's size, shrunk to fit the view, centred on the view, and
     * selects it.
     */
    public void setName_Bitmap(Bitmap bitmap, boolean redraw) {
        // The scale is capped at 1, so a small bitmap keeps its size. For example, a 200 x 100
        // bitmap in a 100 x 400 view gets min(0.5, 4) = 0.5 and is drawn 100 x 50. The view must
        // already be laid out, or its width and height are 0.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        float halfWidth = bitmap.getWidth() * scale / 2, halfHeight = bitmap.getHeight() * scale / 2;
        RectF rectf = new RectF(getWidth() / 2f - halfWidth, getHeight() / 2f - halfHeight,
                getWidth() / 2f + halfWidth, getHeight() / 2f + halfHeight);
        TransferBitmap.zoomAdjstrArray.add(new ZoomAdjusterModel(bitmap, rectf, 0, false, false));
        // The new overlay is the last entry, so it becomes the one later touches and changeBitmap
        // act on.
        TransferBitmap.arrayListId = TransferBitmap.zoomAdjstrArray.size() - 1;
        if (redraw) {
            invalidate();
        }
    }

    /**
     * Gives the selected overlay a new bitmap in the same place, and shows it again.
     */
    public void changeBitmap(Bitmap bitmap, boolean redraw) {
        // Clearing crossed makes an overlay that was hidden by its cross visible again with the
        // new bitmap.
        ZoomAdjusterModel model = TransferBitmap.zoomAdjstrArray.get(TransferBitmap.arrayListId);
        model.setBmp(bitmap);
        model.setCrossed(false);
        if (redraw) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Overlays are drawn in list order, so later ones lie on top.
        for (int i = 0; i < TransferBitmap.zoomAdjstrArray.size(); i++) {
            ZoomAdjusterModel model = TransferBitmap.zoomAdjstrArray.get(i);
            if (model.isCrossed()) {
                continue;
            }
            RectF rectf = model.getRectf();
            // save and restore keep one overlay's matrix from carrying over to the next.
            canvas.save();
            canvas.concat(toView(model));
            // A null source rect scales the whole bitmap into the overlay's rect.
            canvas.drawBitmap(model.getBmp(), null, rectf, null);
            if (!validLine && i == TransferBitmap.arrayListId) {
                canvas.drawRect(rectf, linePaint);
                if (cancel) {
                    // The cross is drawn in the overlay's own frame, centred on its top-right
                    // corner, so it turns and mirrors with the overlay.
                    canvas.drawLine(rectf.right - crossSize, rectf.top - crossSize, rectf.right + crossSize, rectf.top + crossSize, linePaint);
                    canvas.drawLine(rectf.right - crossSize, rectf.top + crossSize, rectf.right + crossSize, rectf.top - crossSize, linePaint);
                }
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch brings the frame back after a save has turned it off.
        validLine = false;
        // With no overlays there is nothing to edit, but returning true still keeps the later
        // events of the gesture coming.
        if (TransferBitmap.zoomAdjstrArray.isEmpty()) {
            invalidate();
            return true;
        }
        ZoomAdjusterModel model = TransferBitmap.zoomAdjstrArray.get(TransferBitmap.arrayListId);
        RectF rectf = model.getRectf();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch point is mapped through the inverse of toView into the overlay's
                // unturned frame, so the hit test on the plain rect follows the overlay's rotation
                // and flip.
                float[] point = {event.getX(), event.getY()};
                Matrix toModel = new Matrix();
                toView(model).invert(toModel);
                toModel.mapPoints(point);
                // A hidden overlay can't be dragged or crossed again.
                if (model.isCrossed()) {
                    dragging = false;
                } else if (cancel && Math.abs(point[0] - rectf.right) <= crossSize && Math.abs(point[1] - rectf.top) <= crossSize) {
                    model.setCrossed(true);
                    dragging = false;
                } else {
                    dragging = rectf.contains(point[0], point[1]);
                }
                // Move deltas use raw view coordinates, because the rotation pivots on the rect's
                // centre, which shifts by the same amount.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // This sets the pinch baseline; without it, the first two-finger move would
                // compare against the values of an earlier gesture.
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && event.getPointerCount() > 1) {
                    float span = span(event), angle = angle(event);
                    // The scale is taken relative to the previous step, so steps multiply. For
                    // example, a span going from 20 to 40 doubles the width and height about the
                    // unchanged centre.
                    float scale = span / lastSpan;
                    float halfWidth = rectf.width() * scale / 2, halfHeight = rectf.height() * scale / 2;
                    rectf.set(rectf.centerX() - halfWidth, rectf.centerY() - halfHeight,
                            rectf.centerX() + halfWidth, rectf.centerY() + halfHeight);
                    // The change in angle is added in degrees. A second finger moving from
                    // straight right (0) to straight below (90, since y grows downward) turns the
                    // overlay 90 clockwise.
                    model.setRotate(model.getRotate() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else if (dragging) {
                    rectf.offset(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of the first two fingers lifts, the other becomes the new reference, so
                // the remaining finger doesn't make the overlay jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the drag means the next gesture has to start inside the rect again.
                dragging = false;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Turns a model's own rect about its centre, and mirrors it when flip is set.
     */
    private static Matrix toView(ZoomAdjusterModel model) {
        // The overlay is mirrored before it is turned, both about the rect's centre, so the flip
        // is about its own vertical axis.
        Matrix matrix = new Matrix();
        RectF rectf = model.getRectf();
        if (model.isFlip()) {
            matrix.postScale(-1, 1, rectf.centerX(), rectf.centerY());
        }
        matrix.postRotate(model.getRotate(), rectf.centerX(), rectf.centerY());
        return matrix;
    }

    /**
     * The distance between pointers 0 and 1; there must be at least two pointers.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /**
     * The direction from pointer 0 to pointer 1, in degrees between -180 and 180, with y pointing
     * down.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
