/*
 * Activity that only inflates the activity_demotext layout when created, with no other behavior or
 * state.
 */
package com.calleno.teethbraces;

import android.app.Activity;
import android.os.Bundle;

public class DemoText extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demotext);
    }

}
