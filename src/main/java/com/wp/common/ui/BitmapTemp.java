/*
 * Holds one process-wide Bitmap in a static field until the setter replaces or clears it.
 */
package com.wp.common.ui;

import android.graphics.Bitmap;

public class BitmapTemp {
    private static Bitmap mInsertPicture;

    public static Bitmap getmInsertPicture() {
        return mInsertPicture;
    }

    public static void setmInsertPicture(Bitmap mInsertPicture) {
        BitmapTemp.mInsertPicture = mInsertPicture;
    }
}
