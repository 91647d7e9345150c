/*
 * Sends debug and error messages to android.util.Log, all under the one app tag.
 */
package com.valdeza.letmefind.util;

import android.util.Log;

/**
 * App-wide logging under one tag.
 */
public class MyLog {
    private static final String TAG = "LetMeFind";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
