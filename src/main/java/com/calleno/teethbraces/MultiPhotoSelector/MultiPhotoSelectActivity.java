/*
 * Serves as the launcher: on its first creation it asks the system for one image. On the result it
 * decodes the image into the static checkBmp, then puts the TeethBracesActivity fragment in the
 * content container, where the fragment reads it. A cancelled pick, a missing URI or an
 * undecodable stream finishes the activity. Back presses go to the editor's backClick while the
 * editor is shown.
 */
package com.calleno.teethbraces.MultiPhotoSelector;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileNotFoundException;

import raldenia.activity.TeethBracesActivity;

/**
 * The launcher: asks the system for one picture, then shows the editor on it.
 */
public class MultiPhotoSelectActivity extends Activity {
    /**
     * The request code that onActivityResult matches.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * The picked photo, which the editor reads when its view is made.
     */
    public static Bitmap checkBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the editor, so no new pick is started.
        if (savedInstanceState != null) {
            return; // the editor comes back by itself
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        try {
            // decodeStream returns null for data it can't decode, and that case is then handled
            // the same way as a missing file.
            checkBmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
        } catch (FileNotFoundException e) {
            checkBmp = null;
        }
        if (checkBmp == null) {
            finish();
            return;
        }
        // checkBmp is set before the fragment is added, because the editor reads it when its view
        // is made.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new TeethBracesActivity()).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment editor = getFragmentManager().findFragmentById(android.R.id.content);
        if (editor instanceof TeethBracesActivity) {
            ((TeethBracesActivity) editor).backClick();
        } else {
            super.onBackPressed();
        }
    }
}
