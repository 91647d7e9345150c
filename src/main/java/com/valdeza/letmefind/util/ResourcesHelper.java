package com.valdeza.letmefind.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResourcesHelper {

    public static int getColor(Context context, int colorResource) {
        return ContextCompat.getColor(context, colorResource);
    }

    public static Drawable getDrawable(Context context, int drawableResource) {
        return ContextCompat.getDrawable(context, drawableResource);
    }

    /**
     * Returns the id of the app's drawable with this name, or 0 when there is none.
     */
    public static int getDrawableByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
