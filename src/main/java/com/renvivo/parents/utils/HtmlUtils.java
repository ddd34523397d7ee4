package com.renvivo.parents.utils;

import android.text.TextUtils;

/**
 * Turns the HTML body the discover details carry into a page that fits the phone's width.
 */
public class HtmlUtils {

    /**
     * The body inside a page with a device-width viewport and images no wider than the screen;
     * an empty body stays empty.
     */
    public static String discoverH5CodeConver(String body) {
        if (TextUtils.isEmpty(body)) {
            return body;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,video{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
