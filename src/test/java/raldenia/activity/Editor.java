/*
 * A test helper that starts the app under Robolectric as a user would. It answers the launcher's
 * pick request with a 64 x 40 PNG written to the cache directory, then keeps the activity and the
 * editor fragment it shows. The tests drive the editor's views by id through it, and each action
 * idles the main looper so posted work runs. pixel draws a view offscreen to read a single colour.
 */
package raldenia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calleno.teethbraces.MultiPhotoSelector.MultiPhotoSelectActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import braveTra.TransferBitmap;

/**
 * Starts the app as a person would: the launcher's picture request is answered with a PNG file.
 */
class Editor {
    /**
     * The colours of the photo's two halves, which the tests compare against.
     */
    static final int RED = Color.rgb(200, 40, 40), BLUE = Color.rgb(40, 60, 200);
    final MultiPhotoSelectActivity activity;
    final TeethBracesActivity fragment;

    /**
     * The photo, 64 x 40: its left half red, its right half blue.
     */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(RED);
        // The clip limits the second fill to x 32 through 63.
        canvas.clipRect(32, 0, 64, 40);
        canvas.drawColor(BLUE);
        return photo;
    }

    Editor() throws IOException {
        // The overlay list is static and outlives a test in the same JVM, so clearing it keeps
        // overlays from earlier tests out.
        TransferBitmap.zoomAdjstrArray.clear(); // as in a new process
        activity = Robolectric.setupActivity(MultiPhotoSelectActivity.class);
        // This is the launcher's ACTION_PICK request, which is answered below with a file URI.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded colours match RED and BLUE exactly.
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling lets the fragment transaction commit before the fragment is looked up.
        idle();
        fragment = (TeethBracesActivity) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Taps row position of the tool panel's list; returns how many rows it has.
     */
    int pick(int position) {
        RecyclerView list = view(com.calleno.teethbraces.R.id.rv_stickers);
        idle();
        // Only bound rows have view holders, so the list is scrolled and idled before the holder
        // is looked up.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // The row count lets tests check which list the panel shows.
        return list.getAdapter().getItemCount();
    }

    static int pixel(View view, float xFraction, float yFraction) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The fractions are taken of the view's size, so 0.25 of a 320 px wide view reads x 80.
        return bitmap.getPixel((int) (view.getWidth() * xFraction), (int) (view.getHeight() * yFraction));
    }
}
