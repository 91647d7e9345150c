package com.valdeza.letmefind.util;

import android.graphics.Bitmap;

public class BitmapResizer {

    /**
     * Scales the bitmap down to fit within maxWidth x maxHeight, keeping its side ratio. A bitmap
     * that already fits is returned as it is, and null gives null. Example: 4000x3000 within
     * 2048x2048 gives 2048x1536.
     */
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
