/*
 * Shows the static TeethBracesActivity.bmp in a plain ImageView that fills the activity, so that
 * bitmap must be set before this activity starts.
 */
package com.calleno.teethbraces;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import raldenia.activity.TeethBracesActivity;

/**
 * Shows the finished picture, TeethBracesActivity.bmp.
 */
public class SaveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(TeethBracesActivity.bmp);
        setContentView(imageView);
    }
}
