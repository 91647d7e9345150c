/*
 * Subclasses the support-library FileProvider unchanged, so the app has its own provider class to
 * declare.
 */
package com.valdeza.letmefind.util;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
