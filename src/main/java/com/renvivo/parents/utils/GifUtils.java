/*
 * Exposes one static method that takes a file path plus a float width and height.
 */
package com.renvivo.parents.utils;

public class GifUtils {
    public static void SavaScacleImage(final String path, final float width, final float height) {
    }
}
