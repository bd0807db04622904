/*
 * Robolectric test that binds two shape models through GlitchShapeAdapter into a RecyclerView in a
 * real activity, then checks that the second row shows its name and image and that a click reports
 * its position. The main looper is idled before rows are read.
 */
package raldenia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleno.teethbraces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import raldenia.model.ShapeModel;

@RunWith(RobolectricTestRunner.class)
public class GlitchShapeAdapterTest {

    @Test
    public void rowsShowImageAndNameAndTapsReportTheirPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<ShapeModel> shapes = new ArrayList<>();
        for (int image : new int[]{R.drawable.fmt1, R.drawable.fmt2}) {
            ShapeModel shape = new ShapeModel();
            shape.setShapeImage(image);
            // Names use the list size before each add, so the rows read "frame 0" and "frame 1".
            shape.setShapeName("frame " + shapes.size());
            shapes.add(shape);
        }
        GlitchShapeAdapter adapter = new GlitchShapeAdapter(shapes, activity);
        // -2 matches no valid position, so the last assertion fails if the listener never fires.
        final int[] tapped = {-2};
        adapter.setOnClickListner((view, position) -> tapped[0] = position);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the pending layout, so a bound holder exists for position 1.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("frame 1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        BitmapDrawable image = (BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_stickers)).getDrawable();
        // Bitmaps are compared by pixel content, not by drawable identity.
        assertTrue(((BitmapDrawable) activity.getDrawable(R.drawable.fmt2)).getBitmap().sameAs(image.getBitmap()));
        row.findViewById(R.id.ll_stickers).performClick();
        assertEquals(1, tapped[0]);
    }
}
