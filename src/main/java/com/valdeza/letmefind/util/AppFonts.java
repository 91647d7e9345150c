/*
 * Applies font files bundled in the app's assets to text views. setFont walks the given views and
 * skips any null entry. For each remaining view it builds a Typeface from the enum's asset path
 * and sets it with the normal style.
 */
package com.valdeza.letmefind.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class AppFonts {

    public enum Font {
        RUBIK_BOLD("fonts/Rubik-Bold.ttf"),
        RUBIK_REGULAR("fonts/Rubik-Regular.ttf");

        /**
         * Path relative to the assets folder, read by loadTypeface when a view is styled.
         */
        private String fileName;

        Font(String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * Takes zero or more views, so a call with none does nothing.
     */
    public static void setFont(Context context, Font font, TextView... views) {
        for (int i = 0; i < views.length; i++) {
            setFontForView(context, font, views[i]);
        }
    }

    private static void setFontForView(Context context, Font font, TextView view) {
        if (view != null) {
            loadTypeface(context, font, view);
        }
    }

    private static void loadTypeface(Context context, Font font, TextView view) {
        // The typeface is built from the asset once per view, not once per setFont call.
        Typeface typeface = getFontTypeface(context, font.fileName);
        view.setTypeface(typeface, Typeface.NORMAL);
    }

    private static Typeface getFontTypeface(Context context, String fontFileName) {
        return Typeface.createFromAsset(context.getAssets(), fontFileName);
    }
}
