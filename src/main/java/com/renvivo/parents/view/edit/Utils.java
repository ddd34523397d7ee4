package com.renvivo.parents.view.edit;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the editor page from the assets and makes text safe inside the page's single-quoted
 * JavaScript strings.
 */
public class Utils {

    /**
     * The asset's text, or null when it can't be read.
     */
    public static String getHtmlFromFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Backslashes and single quotes escaped.
     */
    public static String escapeQuotes(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * HTML (or plain text) as the body of a single-quoted JavaScript string: quotes escaped, line
     * breaks written as escapes.
     */
    public static String escapeHtml(String html) {
        return escapeQuotes(html).replace("\r", "\\r").replace("\n", "\\n")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
