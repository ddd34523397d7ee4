/*
 * Integer codes for the app language. CountryCodeMappUtils reads them from the stored
 * "save_language" value, with 0 as the default.
 */
package com.renvivo.parents.utils.i18nutils;

public class LanguageType {
    //跟随系统语言
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    //英语
    public static final int LANGUAGE_EN = 1;
    //简体中文
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;
    //老挝
    public static final int LANGUAGE_LAOTIAN = 3;
}
