/*
 * Converts between phone calling codes and country names for six fixed countries, in English,
 * Chinese or Lao. The display language comes from the "save_language" int in CommSharedUtil, and
 * follow-system is resolved from the system locale. Both lookups parse an inline JSON table on
 * each call and scan it in order. The name lookup falls back to the China name in the current
 * language, and the code lookup falls back to "+86".
 */
package com.renvivo.parents.utils.i18nutils;

import com.renvivo.parents.RenvivoAppction;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryCodeMappUtils {
    /**
     * 按当前语言返回“中国”的名字，不使用区域代码
     */
    public static String getCountryNameByCountryCode(String countryCode) {
        // A stored English or Lao choice is kept. Follow-system becomes English for locale
        // language "en", Lao for "lo" and Chinese otherwise. Any other stored value, including 2
        // or an unknown number, becomes Chinese.
        int languageType = CommSharedUtil.getInstance(RenvivoAppction.getApplication()).getInt("save_language", LanguageType.LANGUAGE_FOLLOW_SYSTEM);
        if (languageType == LanguageType.LANGUAGE_FOLLOW_SYSTEM) {
            String language = MultiLanguageUtil.getSysLocale().getLanguage();
            if (language.equalsIgnoreCase("en")) {
                languageType = LanguageType.LANGUAGE_EN;
            } else if (language.equalsIgnoreCase("lo")) {
                languageType = LanguageType.LANGUAGE_LAOTIAN;
            } else {
                languageType = LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
            }
        } else if (languageType == LanguageType.LANGUAGE_EN) {
            languageType = LanguageType.LANGUAGE_EN;
        } else if (languageType == LanguageType.LANGUAGE_LAOTIAN) {
            languageType = LanguageType.LANGUAGE_LAOTIAN;
        } else {
            languageType = LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
        }

        // Each branch returns the China name in the resolved language.
        if (languageType == LanguageType.LANGUAGE_EN) {
            return "China";
        } else if (languageType == LanguageType.LANGUAGE_LAOTIAN) {
            return "ຈີນ";
        } else {
            return "中国";
        }

    }

    /**
     * 根据手机号码区域代码获取国家名字
     * 比如+86 返回 中国
     */
    public static String getCountryNameByCountryCode2(String countryCode) {
        try {
            // Same language resolution as in getCountryNameByCountryCode, so the branches below
            // can pick the matching field.
            int languageType = CommSharedUtil.getInstance(RenvivoAppction.getApplication()).getInt("save_language", LanguageType.LANGUAGE_FOLLOW_SYSTEM);
            if (languageType == LanguageType.LANGUAGE_FOLLOW_SYSTEM) {
                String language = MultiLanguageUtil.getSysLocale().getLanguage();
                if (language.equalsIgnoreCase("en")) {
                    languageType = LanguageType.LANGUAGE_EN;
                } else if (language.equalsIgnoreCase("lo")) {
                    languageType = LanguageType.LANGUAGE_LAOTIAN;
                } else {
                    languageType = LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
                }
            } else if (languageType == LanguageType.LANGUAGE_EN) {
                languageType = LanguageType.LANGUAGE_EN;
            } else if (languageType == LanguageType.LANGUAGE_LAOTIAN) {
                languageType = LanguageType.LANGUAGE_LAOTIAN;
            } else {
                languageType = LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
            }
            // This table has six entries, including +856 Laos. The reverse lookup table below
            // holds the same entries and Lao names.
            String countryCodeString = "{\n" +
                    "\"data\":[\n" +
                    "{\n" +
                    " \"countryCode\":\"+86\",\n" +
                    " \"countryEN\":\"China\",\n" +
                    " \"countryName\":\"中国\",\n" +
                    " \"countryLa\":\"ຈີນ\"\n" +
                    "},\n" +
                    "{\n" +
                    " \"countryCode\":\"+886\",\n" +
                    " \"countryEN\":\"Taiwan (China)\",\n" +
                    " \"countryName\":\"台湾(中国)\",\n" +
                    " \"countryLa\":\"ໄຕ້ຫວັນ (ຈີນ)\"\n" +
                    "},\n" +
                    "{\n" +
                    " \"countryCode\":\"+63\",\n" +
                    " \"countryEN\":\"Philippines\",\n" +
                    " \"countryName\":\"菲律宾\",\n" +
                    " \"countryLa\":\"ຟີລິບປິນ\"\n" +
                    "},\n" +
                    "{\n" +
                    " \"countryCode\":\"+91\",\n" +
                    " \"countryEN\":\"India\",\n" +
                    " \"countryName\":\"印度\",\n" +
                    " \"countryLa\":\"ອິນເດຍ\"\n" +
                    "},\n" +
                    "{\n" +
                    " \"countryCode\":\"+852\",\n" +
                    " \"countryEN\":\"Hong Kong (China)\",\n" +
                    " \"countryName\":\"香港(中国)\",\n" +
                    " \"countryLa\":\"ຮ່ອງກົງ (ຈີນ)\"\n" +
                    "},\n" +
                    "{\n" +
                    " \"countryCode\":\"+856\",\n" +
                    " \"countryEN\":\"Laos\",\n" +
                    " \"countryName\":\"老挝\",\n" +
                    " \"countryLa\":\"ປະເທດລາວ\"\n" +
                    "}\n" +
                    "]\n" +
                    "}";
            // The table is parsed on every call. A parse error, or a null countryCode reaching
            // contains, is caught below and leads to the China fallback.
            JSONObject countryCodeJsonObjet = new JSONObject(countryCodeString);
            JSONArray countryCodeArray = countryCodeJsonObjet.getJSONArray("data");
            for (int i = 0; i < countryCodeArray.length(); i++) {
                JSONObject countryCodeNode = countryCodeArray.getJSONObject(i);
                String countryCodeJson = countryCodeNode.getString("countryCode");
                // Adds a leading plus when it is missing, so "886" and "+886" both match the +886
                // entry. After the first pass the code already holds a plus and is not changed
                // again.
                if (!countryCode.contains("+")) {
                    countryCode = "+" + countryCode;
                }
                // The comparison ignores case but needs the whole code to match, so "+8" or "+860"
                // match no entry.
                if (countryCodeJson.equalsIgnoreCase(countryCode)) {
                    if (languageType == LanguageType.LANGUAGE_EN) {
                        return countryCodeNode.getString("countryEN");
                    } else if (languageType == LanguageType.LANGUAGE_LAOTIAN) {
                        return countryCodeNode.getString("countryLa");
                    } else {
                        return countryCodeNode.getString("countryName");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no entry matches or an exception occurs, and returns the China name in the
        // current language.
        return getCountryNameByCountryCode(countryCode);
    }

    /**
     * 根据国家名字获取手机号码区域代码
     * 比如 中国 返回 +86
     */
    public static String getCountryCodeByCountryName(String countryName) {
        try {
            String countryCodeString = "{\n" +
                    "    \"data\": [\n" +
                    "        {\n" +
                    "            \"countryCode\": \"+86\",\n" +
                    "            \"countryEN\": \"China\",\n" +
                    "            \"countryName\": \"中国\",\n" +
                    "            \"countryLa\": \"ຈີນ\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"countryCode\": \"+886\",\n" +
                    "            \"countryEN\": \"Taiwan (China)\",\n" +
                    "            \"countryName\": \"台湾(中国)\",\n" +
                    "            \"countryLa\": \"ໄຕ້ຫວັນ (ຈີນ)\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"countryCode\": \"+63\",\n" +
                    "            \"countryEN\": \"Philippines\",\n" +
                    "            \"countryName\": \"菲律宾\",\n" +
                    "            \"countryLa\": \"ຟີລິບປິນ\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"countryCode\": \"+91\",\n" +
                    "            \"countryEN\": \"India\",\n" +
                    "            \"countryName\": \"印度\",\n" +
                    "            \"countryLa\": \"ອິນເດຍ\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"countryCode\": \"+852\",\n" +
                    "            \"countryEN\": \"Hong Kong (China)\",\n" +
                    "            \"countryName\": \"香港(中国)\",\n" +
                    "            \"countryLa\": \"ຮ່ອງກົງ (ຈີນ)\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"countryCode\": \"+856\",\n" +
                    "            \"countryEN\": \"Laos\",\n" +
                    "            \"countryName\": \"老挝\",\n" +
                    "            \"countryLa\": \"ປະເທດລາວ\"\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";

            // Parsed on each call. Any JSON error is caught and ends in the "+86" default.
            JSONObject countryCodeJsonObjet = new JSONObject(countryCodeString);
            JSONArray countryCodeArray = countryCodeJsonObjet.getJSONArray("data");
            for (int i = 0; i < countryCodeArray.length(); i++) {
                JSONObject countryCodeNode = countryCodeArray.getJSONObject(i);
                String countryEN = countryCodeNode.getString("countryEN");
                String countryNameJson = countryCodeNode.getString("countryName");
                String countryLa = countryCodeNode.getString("countryLa");
                // The name must equal one of the three stored names exactly, case and spacing
                // included, so "Laos" gives "+856" but "laos" gives "+86".
                if (countryEN.equals(countryName) || countryNameJson.equals(countryName) || countryLa.equals(countryName)) {
                    String countryCode = countryCodeNode.getString("countryCode");
                    return countryCode;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "+86";
    }
}
