/*
 * Tests overlay editing through Editor. Picking braces or hair puts the chosen drawable on the
 * single overlay, the alpha bar fades hair, and one finger moves the overlay while two resize and
 * turn it. A tap on the corner cross hides the overlay until the next pick. touch builds
 * multi-pointer events for these gestures.
 */
package raldenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.calleno.teethbraces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import braveTra.TransferBitmap;
import braveTra.ZoomAdjusterModel;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    private static ZoomAdjusterModel overlay() {
        // Each test expects exactly one overlay, so a second pick must replace its bitmap rather
        // than add another overlay.
        assertEquals(1, TransferBitmap.zoomAdjstrArray.size());
        return TransferBitmap.zoomAdjstrArray.get(TransferBitmap.arrayListId);
    }

    private static Bitmap decode(Editor editor, int drawable) {
        return BitmapFactory.decodeResource(editor.activity.getResources(), drawable);
    }

    @Test
    public void bracesPickPutsBracesOnTheOverlayAndASecondReplacesThem() throws Exception {
        Editor editor = new Editor();
        editor.click(R.id.braces);
        // The braces panel has 18 rows, and row 0 shows braces_3.
        assertEquals(18, editor.pick(0));
        assertTrue(decode(editor, R.drawable.braces_3).sameAs(overlay().getBmp()));
        View collage = editor.view(R.id.m_collage);
        // Pixel (80, 24) of the drawable appearing at the collage centre shows that the overlay is
        // centred and drawn at its own size.
        assertEquals(decode(editor, R.drawable.braces_3).getPixel(80, 24), Editor.pixel(collage, 0.5f, 0.5f));
        // Picking row 1 swaps in braces_5 on the same overlay.
        editor.pick(1);
        assertTrue(decode(editor, R.drawable.braces_5).sameAs(overlay().getBmp()));
        assertEquals(decode(editor, R.drawable.braces_5).getPixel(80, 24), Editor.pixel(collage, 0.5f, 0.5f));
    }

    @Test
    public void hairForEachAnswerIsPickedAndFaded() throws Exception {
        // Each entry holds the dialog button, the row count expected, and the drawable at row 1:
        // positive gives 27 rows with manhair2, and negative gives 41 with hair2.
        int[][] answers = {{DialogInterface.BUTTON_POSITIVE, 27, R.drawable.manhair2}, {DialogInterface.BUTTON_NEGATIVE, 41, R.drawable.hair2}};
        for (int[] answer : answers) {
            // Each answer starts from a fresh Editor, so the overlay list and the dialog begin
            // clean.
            Editor editor = new Editor();
            editor.fragment.showDialog();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer[0]).performClick();
            Editor.idle();
            assertEquals(answer[1], editor.pick(1));
            assertTrue(decode(editor, answer[2]).sameAs(overlay().getBmp()));
            SeekBar alpha = editor.view(R.id.sb_alpha);
            assertEquals(View.VISIBLE, editor.view(R.id.ll_alpha).getVisibility());
            alpha.setProgress(100);
            // The alpha byte of pixel (80, 80) must lie within 1 of the bar's progress, 100.
            assertEquals(100, overlay().getBmp().getPixel(80, 80) >>> 24, 1);
        }
    }

    private static MotionEvent touch(int action, float... xy) {
        // Arguments are read as x, y pairs, one per pointer, and the pointer ids are 0, 1 and so
        // on in that order.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and both
        // precisions are 1.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerMovesTheOverlayAndTwoResizeAndTurnIt() throws Exception {
        Editor editor = new Editor();
        editor.click(R.id.braces);
        editor.pick(0);
        View collage = editor.view(R.id.m_collage);
        // The view changes the model's own rect in place, so a copy is needed to keep the start.
        RectF start = new RectF(overlay().getRectf());
        // A touch at the centre is inside the rect and starts a drag; the move of 40, 20 then
        // offsets the rect by the same amount.
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, start.centerX(), start.centerY()));
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, start.centerX() + 40, start.centerY() + 20));
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, start.centerX() + 40, start.centerY() + 20));
        RectF moved = new RectF(start);
        moved.offset(40, 20);
        assertEquals(moved, overlay().getRectf());

        float x = moved.centerX(), y = moved.centerY();
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // The second pointer goes down at index 1, 20 px to the right, so the pinch baseline is a
        // span of 20 at angle 0.
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 20, y));
        // Pointer 1 moves to 40 px straight below pointer 0, giving span 40 (scale 2) and angle 90
        // (turn 90).
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, x, y + 40));
        RectF resized = overlay().getRectf();
        assertEquals(moved.width() * 2, resized.width(), 0.01f);
        assertEquals(moved.height() * 2, resized.height(), 0.01f);
        // The resize keeps the centre where it was.
        assertEquals(x, resized.centerX(), 0.01f);
        assertEquals(90, overlay().getRotate(), 0.01f);
    }

    @Test
    public void theCrossHidesTheOverlayUntilTheNextPick() throws Exception {
        Editor editor = new Editor();
        editor.click(R.id.braces);
        editor.pick(0);
        View collage = editor.view(R.id.m_collage);
        RectF rect = overlay().getRectf();
        // A tap right on the top-right corner falls inside the cross's square, so this test relies
        // on the cross being shown.
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, rect.right, rect.top));
        collage.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, rect.right, rect.top));
        assertTrue(overlay().isCrossed());
        // A crossed overlay is not drawn, so the collage centre is fully transparent.
        assertEquals(0, Editor.pixel(collage, 0.5f, 0.5f));
        editor.pick(1);
        assertFalse(overlay().isCrossed());
    }
}
