/*
 * Tests the tool panels through Editor. A filter row shows the photo through its LUT, and row 0
 * shows it unchanged. Each adjustment previews with the bar and is kept by apply, while an
 * unapplied preview is dropped on the next tool or on back. A frame row becomes the border, and
 * the zoom bar scales the picture and its layers alike.
 */
package raldenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.calleno.teethbraces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void filterShowsThePhotoThroughItsLutAndTheFirstRowAsItCame() throws Exception {
        Editor editor = new Editor();
        View canvas = editor.view(R.id.signature_canvas);
        editor.click(R.id.filter);
        // The filter list has 21 rows, and row 1 uses beauty_filter_4.
        assertEquals(21, editor.pick(1));
        // Red 200, green 40, blue 40 are levels 12, 2 and 2 of the 16-level cube: tile 2, column 12, row 2.
        int lut = BitmapFactory.decodeResource(editor.activity.getResources(), R.drawable.beauty_filter_4).getPixel(2 * 16 + 12, 2);
        // The preview pixel must equal that LUT cell exactly.
        assertEquals(lut, Editor.pixel(canvas, 0.25f, 0.5f));
        assertNotEquals(Editor.RED, lut);
        editor.pick(0);
        // Row 0 brings back the unfiltered photo.
        assertEquals(Editor.RED, Editor.pixel(canvas, 0.25f, 0.5f));
    }

    @Test
    public void eachAdjustmentPreviewsMovesWithTheBarAndIsApplied() throws Exception {
        // All seven adjustment tools, each tested with a fresh Editor.
        int[] tools = {R.id.ambience, R.id.shadow, R.id.warmth, R.id.highL, R.id.brightness, R.id.contrast, R.id.saturation};
        for (int tool : tools) {
            Editor editor = new Editor();
            View picture = editor.view(R.id.parent);
            SeekBar bar = editor.view(R.id.sb_alpha);
            editor.click(R.id.enhanchmentTools);
            editor.click(tool);
            String name = editor.activity.getResources().getResourceEntryName(tool);
            assertEquals(name, View.VISIBLE, editor.view(R.id.ll_apply).getVisibility());
            bar.setProgress(0);
            int low = Editor.pixel(picture, 0.25f, 0.5f);
            bar.setProgress(100);
            int high = Editor.pixel(picture, 0.25f, 0.5f);
            // The two ends of the bar must give different preview colours.
            assertNotEquals(name, low, high);
            // Apply commits the preview to the canvas and shows save again.
            editor.click(R.id.ll_apply);
            assertEquals(name, View.VISIBLE, editor.view(R.id.saveLayout).getVisibility());
            assertNotEquals(name, Editor.RED, Editor.pixel(editor.view(R.id.signature_canvas), 0.25f, 0.5f));
        }
    }

    @Test
    public void anUnappliedPreviewGoesOnTheNextToolAndOnBack() throws Exception {
        Editor editor = new Editor();
        View canvas = editor.view(R.id.signature_canvas);
        editor.click(R.id.enhanchmentTools);
        editor.click(R.id.highL);
        editor.click(R.id.saturation);
        // Switching tools without applying drops the first preview, and the new tool at its
        // starting bar leaves the red unchanged.
        assertEquals(Editor.RED, Editor.pixel(canvas, 0.25f, 0.5f));
        editor.click(R.id.highL);
        editor.click(R.id.backLayout);
        assertEquals(Editor.RED, Editor.pixel(canvas, 0.25f, 0.5f));

        editor.click(R.id.enhanchmentTools);
        editor.click(R.id.ambience);
        editor.click(R.id.ll_apply);
        int applied = Editor.pixel(canvas, 0.25f, 0.5f);
        editor.click(R.id.shadow); // the bar stays at 125
        editor.click(R.id.backLayout);
        // Back after an applied change keeps that change and drops only the new preview.
        assertEquals(applied, Editor.pixel(canvas, 0.25f, 0.5f));
        assertEquals(View.VISIBLE, editor.view(R.id.saveLayout).getVisibility());
    }

    @Test
    public void framePickBecomesTheBorder() throws Exception {
        Editor editor = new Editor();
        editor.click(R.id.frame);
        // The frame list has 13 rows, and row 2 sets fm3 as the border's background.
        assertEquals(13, editor.pick(2));
        BitmapDrawable border = (BitmapDrawable) editor.view(R.id.borderImageView).getBackground();
        assertTrue(BitmapFactory.decodeResource(editor.activity.getResources(), R.drawable.fm3).sameAs(border.getBitmap()));
        // The border's centre is transparent, so the picture shows through it.
        assertEquals(Color.TRANSPARENT, Editor.pixel(editor.view(R.id.borderImageView), 0.5f, 0.5f));
    }

    @Test
    public void zoomScalesThePictureItsOverlayAndFrameAlike() throws Exception {
        Editor editor = new Editor();
        ((SeekBar) editor.view(R.id.zoomSeekBar)).setProgress(150);
        for (int id : new int[]{R.id.signature_canvas, R.id.frameImageView, R.id.borderImageView}) {
            // Progress 150 gives a scale of 1.5 on the canvas, the frame and the border, on both
            // axes.
            assertEquals(1.5f, editor.view(id).getScaleX(), 0f);
            assertEquals(1.5f, editor.view(id).getScaleY(), 0f);
        }
    }
}
