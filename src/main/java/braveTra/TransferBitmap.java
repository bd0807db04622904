/*
 * Static fields that any class in the process can read or overwrite: a list of ZoomAdjusterModel
 * entries, an int id and a Bitmap.
 */
package braveTra;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class TransferBitmap {
    public static ArrayList<ZoomAdjusterModel> zoomAdjstrArray = new ArrayList<ZoomAdjusterModel>();
    public static int arrayListId = 0;
    public static Bitmap bmpdraw;
}
