/*
 * Static holders for several Bitmaps and one int, shared by all callers in the process; an
 * instance of the class holds nothing. Each getter returns whatever was last stored, and null if
 * nothing has been set yet. Most fields are public, so they can also be written directly without
 * going through the setters.
 */
package com.calleno.teethbraces.MultiPhotoSelector;

import android.graphics.Bitmap;

public class UserObject {

    /**
     * Private, unlike the other fields, so setSavingImage and getSavingImage are the only way to
     * reach it.
     */
    private static Bitmap savingImage;
    public static Bitmap bitmap, bitmap1, fullbitmap, steamBitmap, exportBitmap, mCameraBitmap;
    public static Bitmap mGalleryBitmap;
    public static Bitmap mOnlyGalleryBitmap = null;
    /**
     * Holds the value passed to setExportBG, and getExportBG reads it back.
     */
    public static int position;

    public UserObject() {

    }



    public static Bitmap getmOnlyGalleryBitmap() {
        return mOnlyGalleryBitmap;
    }

    public static void setmOnlyGalleryBitmap(Bitmap mOnlyGalleryBitmap) {
        UserObject.mOnlyGalleryBitmap = mOnlyGalleryBitmap;
    }


    public static Bitmap getmGalleryBitmap() {
        return mGalleryBitmap;
    }

    public static void setmGalleryBitmap(Bitmap mGalleryBitmap) {
        UserObject.mGalleryBitmap = mGalleryBitmap;
    }

    public static Bitmap getmBitmap() {
        return mGalleryBitmap;
    }

    public static void setmCameBitmap(Bitmap mBitmap) {
        UserObject.mCameraBitmap = mBitmap;
    }


    public static Bitmap getmCameBitmap() {
        return mCameraBitmap;
    }

    public static void setBitmap(Bitmap setBitmap) {
        bitmap = setBitmap;
    }

    public static Bitmap getFullBitmap() {
        return fullbitmap;
    }

    public static void setFullBitmap(Bitmap setFullBitmap) {
        fullbitmap = setFullBitmap;
    }

    public static void setSecondBitmap(Bitmap result1) {
        bitmap1 = result1;
    }

    public static Bitmap getSecondBitmap() {
        return bitmap1;
    }

    public static void setSteamBitmap(Bitmap steamBitmaps) {
        steamBitmap = steamBitmaps;
    }

    public static Bitmap getSteamBitmap() {
        return steamBitmap;
    }

    public static void setExportBitmap(Bitmap exportBitmap) {
        UserObject.exportBitmap = exportBitmap;
    }

    public static Bitmap getExportBitmap() {
        return exportBitmap;
    }

    public static void setExportBG(int exportBG) {
        position = exportBG;
    }

    public static int getExportBG() {
        return position;
    }

    public static void setSavingImage(Bitmap savingImage) {
        UserObject.savingImage = savingImage;
    }

    public static Bitmap getSavingImage() {
        return savingImage;
    }
}
