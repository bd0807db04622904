/*
 * Checks that DemoText opens with a TextView as the first child of its content container, showing
 * the demo_text string.
 */
package com.calleno.teethbraces;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoTextTest {

    @Test
    public void demoTextOpensOnItsText() {
        DemoText demo = Robolectric.setupActivity(DemoText.class);
        // This reaches the view set directly through setContentView, which is the content
        // container's first child.
        TextView text = (TextView) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(demo.getString(R.string.demo_text), text.getText().toString());
    }
}
