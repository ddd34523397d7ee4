/*
 * Translates style names reported by the editor page, such as "h1" or "justifyCenter", into the
 * style names RichEditor uses, and returns "" for any other name so callers can skip it.
 */
package com.renvivo.parents.view.edit;

public class RichStyleTag {
    /**
     * These values are the same strings that RichEditor's setters pass to setStyle, so a
     * translated tag names the style its matching setter applies.
     */
    public static final String Style_Bold = "bold";
    public static final String Style_Italic = "italic";
    public static final String Style_Underline = "underline";
    public static final String Style_H1 = "HeadH1";
    public static final String Style_H3 = "HeadH3";
    public static final String Style_H5 = "HeadH5";
    public static final String Style_TextColor = "TextColor";
    public static final String Style_JustifyCenter = "JustifyCenter";
    public static final String Style_JustifyLeft = "JustifyLeft";
    public static final String Style_JustifyRight = "JustifyRight";


    /**
     * Matching is exact and case-sensitive: "h3" gives "HeadH3", while "H3" or null falls through
     * to "". No branch returns Style_TextColor.
     */
    public static String styleToTag(String style) {
        if ("bold".equals(style)) {
            return Style_Bold;
        }
        if ("italic".equals(style)) {
            return Style_Italic;
        }
        if ("underline".equals(style)) {
            return Style_Underline;
        }
        if ("bold".equals(style)) {
            return Style_Bold;
        }
        if ("h1".equals(style)) {
            return Style_H1;
        }
        if ("h3".equals(style)) {
            return Style_H3;
        }
        if ("h5".equals(style)) {
            return Style_H5;
        }
        if ("justifyCenter".equals(style)) {
            return Style_JustifyCenter;
        }
        if ("justifyLeft".equals(style)) {
            return Style_JustifyLeft;
        }
        if ("justifyRight".equals(style)) {
            return Style_JustifyRight;
        }

        return "";
    }
}
