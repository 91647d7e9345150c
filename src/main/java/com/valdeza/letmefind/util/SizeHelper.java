/*
 * Converts dp to pixels by multiplying by screen density. The added 0.5 lets a caller's int cast
 * round to nearest: 10.3 dp at density 2 gives 21.1, which casts to 21.
 */
package com.valdeza.letmefind.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeHelper {

    public static float makeSize(Context context, float sizeDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return sizeDp * metrics.density + 0.5f;
    }
}
