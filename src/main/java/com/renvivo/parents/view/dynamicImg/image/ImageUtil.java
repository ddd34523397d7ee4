/*
 * Reads the file's first four bytes and answers true only when four arrive and match; a shorter,
 * missing or unreadable file gives false.
 */
package com.renvivo.parents.view.dynamicImg.image;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Tells a GIF file by its first bytes ("GIF8").
 */
public class ImageUtil {
    public static boolean isGifImageWithMime(String path) {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(path)) {
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }
}
