/*
 * Turns a string into the lower-case hex of its MD5 digest, 32 characters long, using the UTF-8
 * bytes of the text.
 */
package com.peldevo.scenemodule.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Lower-case hex MD5 of a string, for request signatures. */
public class MD5Utils {
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 before formatting: byte -1 becomes
                // 255 and prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Null text throws inside the try and ends up here too, so the result is an empty
            // string rather than a crash.
            return "";
        }
    }
}
