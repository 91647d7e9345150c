/*
 * Holds two shared integer corner-radius constants, one for photos and one for circles.
 */
package com.valdeza.letmefind.styles;

public class LetMeFindStyles {
    public static final int defaultPhotoCornerRadius = 16;
    public static final int circleCornerRadius = 12;
}
