/*
 * String helpers for blank checks and for image and video URLs: dropping the query part, appending
 * a fixed thumbnail query, and taking the key that follows the third slash.
 */
package com.renvivo.parents.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static boolean stringIsNull(String str) {
        // True for null or an empty string; whitespace counts as content.
        return str == null || str.equals("") || str.equals(null);
    }

    /**
     * 相册缩略图 统一?imageView2/1/h/200/w/200
     */
    public static String removeImgWatermark(String stringUrl) {
        if(TextUtils.isEmpty(stringUrl))
            return "";

        // Any existing query is replaced, e.g. "a/b.jpg?x=1" becomes
        // "a/b.jpg?imageView2/1/h/200/w/200".
        int endIndex = stringUrl.indexOf("?");

        if (endIndex == -1)
            return stringUrl + "?imageView2/1/h/200/w/200";
        else
            return stringUrl.substring(0, endIndex) + "?imageView2/1/h/200/w/200";
    }

    /**
     * 通过图片的路径获取键值
     */
    public static String getImgUrlKey(String stringUrl) {
        int indexW = getCharacterPosition(stringUrl);
        int endIndex = stringUrl.indexOf("?");

        // A third slash can never sit at index 0, so 0 here only means fewer than three slashes,
        // and such URLs give an empty key.
        if (indexW == 0) {
            return "";
        }

        if (endIndex == -1) {
            return stringUrl.substring(indexW + 1);
        } else {
            return stringUrl.substring(indexW + 1, endIndex);
        }
    }

    /**
     * 通过视频的路径获取键值
     */
    public static String getVideoUrlKey(String stringUrl) {
        int indexW = getCharacterPosition(stringUrl);

        if (indexW == 0) {
            return "";
        }

        // Unlike getImgUrlKey, any query part stays in the key.
        return stringUrl.substring(indexW + 1);
    }

    /**
     * Returns the index of the third '/'. The string needs at least three; with fewer, the
     * method returns 0.
     */
    public static int getCharacterPosition(String string) {
        // 这里是获取 “/” 符号的位置
        Matcher slashMatcher = Pattern.compile("/").matcher(string);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            // 当 “/” 符号第三次出现的位置
            if (mIdx == 3) {
                break;
            }
        }
        return mIdx == 3 ? slashMatcher.start() : 0;
    }

    public static String removeImgWatermark2(String stringUrl) {
        // Returns the text before the first '?', or the whole string when there is none.
        int endIndex = stringUrl.indexOf("?");

        if (endIndex != -1) {
            return stringUrl.substring(0, endIndex);
        } else {
            return stringUrl;
        }
    }


}
