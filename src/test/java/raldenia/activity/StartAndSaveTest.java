/*
 * Tests the start, save and back paths. The picked photo fills the screen's width at its own
 * ratio, and a cancelled pick finishes the activity. Save writes the edited picture without the
 * overlay frame and opens SaveActivity on it, and back closes a tool panel before asking to quit.
 * saveCanvas writes the canvas to a fixed file.
 */
package raldenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.calleno.teethbraces.MultiPhotoSelector.MultiPhotoSelectActivity;
import com.calleno.teethbraces.R;
import com.calleno.teethbraces.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartAndSaveTest {

    @Test
    public void startShowsThePickedPhotoAtTheScreensWidth() throws Exception {
        Editor editor = new Editor();
        View picture = editor.view(R.id.parent);
        int screenWidth = editor.activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, picture.getWidth());
        // The height follows the photo's 64:40 ratio; for example, a width of 320 gives 200.
        assertEquals(screenWidth * 40 / 64, picture.getHeight());
        View canvas = editor.view(R.id.signature_canvas);
        assertEquals(Editor.RED, Editor.pixel(canvas, 0.25f, 0.5f));
        // Red on the left and blue on the right show the photo is neither mirrored nor cropped.
        assertEquals(Editor.BLUE, Editor.pixel(canvas, 0.75f, 0.5f));
    }

    @Test
    public void cancelledPickFinishes() {
        MultiPhotoSelectActivity activity = Robolectric.setupActivity(MultiPhotoSelectActivity.class);
        // A cancelled result with no data must end the activity.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheEditedPictureAndShowsIt() throws Exception {
        Editor editor = new Editor();
        editor.click(R.id.braces);
        editor.pick(0);
        // This is the braces colour expected at the saved picture's centre.
        int braces = BitmapFactory.decodeResource(editor.activity.getResources(), R.drawable.braces_3).getPixel(80, 24);
        editor.click(R.id.saveLayout);
        Intent shown = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), shown.getComponent().getClassName());
        // The file is written asynchronously, so this polls up to 100 times at 50 ms (about 5 s)
        // until the shadow media scanner records a path.
        for (int i = 0; i < 100 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            Thread.sleep(50);
            Editor.idle();
        }
        File file = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Teeth Braces/Temp"), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(braces, saved.getPixel(160, 100));
        // The overlay's frame line would lie here if it were drawn, so the photo's red shows the
        // frame was left out.
        assertEquals(Editor.RED, saved.getPixel(80, 76)); // the overlay's frame is left out
        assertEquals(Editor.BLUE, saved.getPixel(300, 100));
        // SaveActivity is started with the same intent to check that it shows exactly the saved
        // bitmap.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shown).setup().get();
        ImageView image = (ImageView) ((ViewGroup) save.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(saved.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    @Test
    public void backLeavesAToolPanelThenAsksToClose() throws Exception {
        Editor editor = new Editor();
        View canvas = editor.view(R.id.signature_canvas);
        editor.click(R.id.enhanchmentTools);
        editor.click(R.id.ambience);
        // The ambience preview changes the photo before anything is applied.
        assertNotEquals(Editor.RED, Editor.pixel(canvas, 0.25f, 0.5f));
        // Back drops the unapplied preview and returns the flipper to its first child, hiding
        // apply and showing save again.
        editor.click(R.id.backLayout);
        assertEquals(0, ((ViewFlipper) editor.view(R.id.viewFlipper)).getDisplayedChild());
        assertEquals(Editor.RED, Editor.pixel(canvas, 0.25f, 0.5f));
        assertEquals(View.INVISIBLE, editor.view(R.id.ll_apply).getVisibility());
        assertEquals(View.VISIBLE, editor.view(R.id.saveLayout).getVisibility());
        // The first back press only opens the confirm dialog; the activity finishes after the
        // positive button is pressed.
        editor.activity.onBackPressed();
        Editor.idle();
        assertFalse(editor.activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertTrue(editor.activity.isFinishing());
    }

    @Test
    public void saveCanvasWritesTheCanvasPicture() throws Exception {
        Editor editor = new Editor();
        editor.fragment.saveCanvas();
        Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "tempfolder/tempfile.png").getPath());
        // The canvas picture is read back from tempfolder/tempfile.png under external storage,
        // right after the call.
        assertEquals(Editor.RED, saved.getPixel(80, 100));
        assertEquals(Editor.BLUE, saved.getPixel(240, 100));
    }
}
