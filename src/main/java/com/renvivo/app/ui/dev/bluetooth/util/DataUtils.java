/*
 * Decodes fixed-layout hex frames into readings. Each model's parser checks a marker or a minimum
 * length, cuts fixed character ranges and converts them with hexStringToAlgorism; byte arrays are
 * first rendered as upper-case hex by bytesToHexString. The gm, tida and alk temperature parsers
 * return "-1" for empty input and "-1.0" when a non-empty frame fails its length or marker checks.
 * Card numbers are zero-padded to ten digits by fixCardNum.
 */
package com.renvivo.app.ui.dev.bluetooth.util;

import android.text.TextUtils;
import android.util.Log;

import com.renvivo.app.app.utils.log.ALog;

public class DataUtils {

    /**
     * 解析 gm 温度枪数据
     */
    public static String gmHexStrToTemperature(String hexStr) {
        if (TextUtils.isEmpty(hexStr))
            return "-1";
        String temperatureStr = hexStr.toLowerCase();
        float temperature = -1;
        int beginIndex = temperatureStr.indexOf("ff");
        // Needs a leading ff and at least eight characters; chars 2 to 5 hold tenths, e.g.
        // ff016d00 gives 016d = 365 and so 36.5. Any other frame returns String.valueOf(-1f), that
        // is -1.0.
        if (beginIndex == 0 && temperatureStr.length() >= 8) {
            String tempHexStr = temperatureStr.substring(2, 6);
            int temp = hexStringToAlgorism(tempHexStr);
            temperature = temp / 10f;
        }
        return String.valueOf(temperature);
    }


    public static String tidaHexStrToTemperature(String hexStr) {
        if (TextUtils.isEmpty(hexStr))
            return "-1";
        String temperatureStr = hexStr.toLowerCase();
        float temperature = -1;
        // Only length is checked here: chars 4-5 hold the state, 6-9 the value in tenths and 10-17
        // the card number, as the next methods read them.
        if (temperatureStr.length() >= 18) {
            String tempHexStr = temperatureStr.substring(6, 10);
            int temp = hexStringToAlgorism(tempHexStr);
            temperature = temp / 10f;
        }
        return String.valueOf(temperature);
    }

    public static String tidaHexStrToCardNumber(String hexStr) {
        String cardNum = "";
        try {
            // A null hexStr throws here and is caught, giving an empty result; eight hex digits
            // fit in a long, e.g. 0000007b gives 123 and then 0000000123 after padding.
            if (hexStr.length() >= 18) {
                String tempHexStr = hexStr.substring(10, 18);
                long cardNumLong = Long.parseLong(tempHexStr, 16);
                cardNum = cardNumLong + "";
                cardNum = fixCardNum(cardNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ALog.INSTANCE.eToFile("BluetoothChatService", "tidaHexStrToCardNumber error:" + e.getMessage());
        }

        return cardNum;
    }

    public static String fixCardNum(String cardNum) {
        if (TextUtils.isEmpty(cardNum))
            return cardNum;
        int length = cardNum.length();
        if (length >= 10)
            return cardNum;
        int needLen = 10 - length;
        for (int i = 0; i < needLen; i++) {
            cardNum = "0" + cardNum;
        }
        return cardNum;
    }

    public static int tidaHexStrToState(String hexStr) {
        if (TextUtils.isEmpty(hexStr))
            return 0;
        String stateStr = hexStr.toLowerCase();
        int state = 0;
        if (stateStr.length() >= 18) {
            String tempHexStr = stateStr.substring(4, 6);
            state = Integer.parseInt(tempHexStr, 16);
            Log.d("BluetoothChatService", "substring：" + tempHexStr + "==> state:" + state);
        }
        return state;
    }

    public static String alkHexStrToTemperature(String hexStr) {
        if (TextUtils.isEmpty(hexStr))
            return "-1";
        String temperatureStr = hexStr.toLowerCase();
        float temperature = -1;
        try {
            // Chars 18-19 give the whole part and 20-21 the two-digit fraction, e.g. 24 and 05
            // give 36.05, which substring(0, 4) cuts to 36.0. The built string always has four or
            // more characters, so the cut cannot throw.
            if (temperatureStr.startsWith("ffff") && temperatureStr.endsWith("a6") && temperatureStr.length() >= 26) {
                String tempHexStr = temperatureStr.substring(18, 20);
                String tempHexHaouStr = temperatureStr.substring(20, 22);

                if (!tempHexStr.equals("e0") && !tempHexStr.equals("f0")) {
                    int temp = hexStringToAlgorism(tempHexStr);
                    int tempHaou = hexStringToAlgorism(tempHexHaouStr);
                    StringBuilder sb = new StringBuilder();
                    sb.append(temp);
                    sb.append(".");
                    if (tempHaou < 10) {
                        sb.append("0").append(tempHaou);
                    } else {
                        sb.append(tempHaou);
                    }
                    temperatureStr = sb.toString();
                    temperatureStr = temperatureStr.substring(0, 4);
                    return temperatureStr;
                } else {
                    return "-1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(temperature);
    }


    /**
     * 该型号不解析，始终返回 "-1"
     */
    public static String bekHexStrToTemperature(String hexStr) {
        return "-1";
    }


    /**
     * bytes数组转温度
     */
    public static float byteToTemperature(byte[] b) {
        String hexStr = bytesToHexString(b);
        float temperature = -1;
        // bytesToHexString emits upper case, so the marker here is FF rather than the ff used by
        // gmHexStrToTemperature.
        int beginIndex = hexStr.indexOf("FF");
        if (beginIndex == 0 && hexStr.length() >= 8) {
            String tempHexStr = hexStr.substring(2, 6);
            int temp = hexStringToAlgorism(tempHexStr);
            temperature = temp / 10f;
        }
        return temperature;
    }

    public static String bytesToHexString(byte[] src) {//byte[]→String
        StringBuffer stringBuffer = new StringBuffer(src.length);
        String temp;
        int i;
        for (i = 0; i < src.length; i++) {
            // Masking with 0xFF maps negative bytes to 0-255, and single digits get a leading
            // zero, so each byte gives exactly two characters.
            temp = Integer.toHexString(0xFF & src[i]);
            if (temp.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(temp.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * 16进制表示的字符串转换为10进制的int值
     */
    public static int hexStringToAlgorism(String hexStr) {
        hexStr = hexStr.toUpperCase();
        int max = hexStr.length();
        int result = 0;
        for (int i = max; i > 0; i--) {
            char c = hexStr.charAt(i - 1);

            int algorism;
            if (c >= '0' && c <= '9') {
                algorism = c - '0';
            } else {
                // Upper-casing lets c - 55 map A-F to 10-15; other characters are not rejected.
                // The += narrows the double sum to int, clamping at Integer.MAX_VALUE; e.g. 016D
                // gives 13 + 6*16 + 1*256 = 365.
                algorism = c - 55;
            }
            //Math.pow(底数,次方)返回基于表达式的值 15 16^0+5 16^1+10 16^2
            result += Math.pow(16, max - i) * algorism;
        }
        return result;
    }
}
