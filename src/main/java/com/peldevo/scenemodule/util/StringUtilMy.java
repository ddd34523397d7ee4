/*
 * Small static helpers for text and numbers. They check whether a string is usable, filter short
 * display text, format coin amounts divided by ten thousand with two decimals, pick random values,
 * and join a string list with commas. Each one stands alone with no shared state.
 */
package com.peldevo.scenemodule.util;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class StringUtilMy {


    //判断任务描述等字符有效性
    public static boolean textAvlable(String string) {
        // Rejects null, empty, text longer than 11 characters, and text containing any of the six
        // listed substrings. Any exception also gives false.
        try {
            if (string == null || "".equals(string) || string.length() > 11
                    || string.contains("体验") || string.contains("评分")
                    || string.contains("下载") || string.contains("打开")
                    || string.contains("立即") || string.contains("个评论")) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Amounts above 10000 are divided by 10000, formatted to two decimals and given the suffix.
     * Example: 12345 gives 1.23 plus the suffix, while exactly 10000 gives "10000". Smaller values
     * drop the fraction, so 99.9 gives "99".
     */
    public static String getWan(float coinNum) {
        String coinNumStr = String.valueOf(coinNum);
        DecimalFormat df = new DecimalFormat("#0.00");
        try {
            if (coinNum > 10000) {
                coinNumStr = df.format(coinNum / 10000.0) + "万";
            } else {
                coinNumStr = String.valueOf(Float.valueOf(coinNum).longValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coinNumStr;
    }

    /**
     * Amounts of 0 or less give an empty string. Otherwise the amount is divided by 10000 to two
     * decimals. Example: 25000 gives "2.50".
     */
    public static String getYuan(long coinNum) {


        DecimalFormat df = new DecimalFormat("#0.00");

        if (coinNum > 0) {
            double yuanNum = (coinNum / 10000.0);
            try {
                return df.format(yuanNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getYuan(float coinNum) {


        DecimalFormat df = new DecimalFormat("#0.00");

        if (coinNum > 0) {
            double yuanNum = (coinNum / 10000.0);
            try {
                return df.format(yuanNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    //随机气泡类型
    public static int getbuddleType() {

        // random_my(1, 100) returns 1 to 100, so values 1 to 34 (34 of 100) give type 1 and the
        // rest give 0.
        int random = StringUtilMy.random_my(1, 100);

        if (random < 35) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * nextInt(max) needs max above 0, and max - min + 1 must not be 0. With min 1 the modulo
     * leaves nextInt's value unchanged, so the result runs from 1 to max.
     */
    public static int random_my(int min, int max) {
        Random rand = new Random();
        int result = rand.nextInt(max) % (max - min + 1) + min;
        return result;
    }


    /**
     * Rejects null, blank after trimming, and the exact text "null". Because that check does not
     * trim, " null " is accepted.
     */
    public static boolean stringAvalable(String s) {
        if (s != null && !"".equals(s.trim()) && !"null".equals(s)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the elements with commas and then cuts at the last comma, which is always the trailing
     * one added after the final element. Example: ["a","b"] gives "a,b". A null or empty list
     * gives "", and null elements appear as "null".
     */
    public static String list2Str(List<String> list) {
        String str = "";
        try {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    str = str + (list.get(i) + ",");
                }
                int index = str.lastIndexOf(",");
                if (index != -1) {
                    str = str.substring(0, index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
