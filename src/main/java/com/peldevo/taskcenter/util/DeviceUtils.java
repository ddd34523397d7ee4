/*
 * Reads device, display, telephony and network identifiers from the platform and normalizes them.
 * Most string getters wrap the lookup in try/catch and return "" when the value is null, the
 * literal "null" or "unknown", or the lookup throws. The display getters instead fall back to
 * fixed defaults. getMacAddress scans network interfaces through getMacAddress2 when the Wi-Fi
 * service gives the placeholder address. getSpType and getSimOperatorName map operator codes to
 * labels. No state is kept; each call queries the platform afresh.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.peldevo.scenemodule.util.StringUtilMy;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 获取设备信息
 */
public class DeviceUtils {

    /**
     * @return 获取手机品牌
     */
    public static String getBrand() {
        // A missing brand and the text "null" both become "".
        String brand = "";
        try {
            brand = Build.BRAND;
            if (brand == null) {
                return "";
            } else if ("null".equals(brand)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }

    /**
     * @return 获取手机型号
     */
    public static String getModel() {
        String model = "";
        try {
            model = Build.MODEL;
            if (model == null) {
                return "";
            } else if ("null".equals(model)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * @return 获取系统版本号
     */
    public static String getVersion() {
        String version = "";
        try {
            version = Build.VERSION.RELEASE;
            if (version == null) {
                return "";
            } else if ("null".equals(version)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * @return 获取api版本号
     */
    public static String getApiLevel() {
        String apiLevel = "";
        try {
            // Turns the int level into text; for example, 30 becomes "30".
            apiLevel = "" + Build.VERSION.SDK_INT;
            if (apiLevel == null) {
                return "";
            } else if ("null".equals(apiLevel)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiLevel;
    }

    /**
     * True only for ORIENTATION_PORTRAIT; landscape and undefined orientations give false.
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Reads the default display's metrics. If the window service or display lookup throws, it
     * returns 720.
     */
    public static int getDeviceWidth(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        } catch (Exception e) {
        }
        return 720;
    }

    public static int getDeviceHeight(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } catch (Exception e) {
        }
        return 1280;
    }

    /**
     * The fallback of 2 matches getDeviceDensityNew's fallback of 320 dpi, since density is
     * densityDpi / 160 (320 / 160 = 2).
     */
    public static float getDeviceDensity(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics.density;
        } catch (Exception e) {
        }
        return 2;
    }

    /**
     * 用于sp像素转换
     */
    public static float getScaledDensity(Context context) {
        // scaledDensity is density times the user's font scale; for example, density 2 with font
        // scale 1.15 gives 2.3.
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics.scaledDensity;
        } catch (Exception e) {
        }
        return 2;
    }

    public static int getDeviceDensityNew(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics.densityDpi;
        } catch (Exception e) {
        }
        return 320;
    }

    /**
     * A null id, the text "null", or an exception such as a SecurityException when phone-state
     * permission is missing all give "".
     */
    public static String getImei(Context mContext) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (imei == null || "null".equals(imei)) {
                imei = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Same normalization as getImei, applied to the subscriber id.
     */
    public static String getImsi(Context mContext) {
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
            if (imsi == null || "null".equals(imsi)) {
                imsi = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * A missing Wi-Fi service or connection info throws inside the try and gives "". A null
     * address from the service is returned unchanged. If getMacAddress2 throws, the placeholder is
     * kept.
     */
    public static String getMacAddress(Context context) {// 获取mac地址：
        String macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            macAddress = info.getMacAddress();
            if ("02:00:00:00:00:00".equals(macAddress)) {
                try {
                    macAddress = getMacAddress2(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Checks only the interface named wlan0 (any case) that has a non-empty hardware address. If
     * none qualifies, it returns the same placeholder the caller was replacing.
     */
    private static String getMacAddress2(Context context) throws Exception {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                continue;
            }
            byte[] address = networkInterface.getHardwareAddress();
            //如果存在硬件地址并可以使用给定的当前权限访问，则返回该硬件地址（通常是 MAC）。
            if (address == null || address.length == 0) {
                continue;
            }
            StringBuilder buf = new StringBuilder();
            for (byte b : address) {
                // %02X prints a negative byte as unsigned. For example, bytes 0x00 and 0xAB build
                // "00:AB:" before the trailing colon is removed.
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * @return 获取AndroidId
     */
    public static String getAndroidId(Context mContext) {
        // null and "unknown" both become "". An exception is swallowed and whatever value was read
        // is returned.
        String string = "";
        try {
            string = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (string == null) {
                return "";
            } else if ("unknown".equals(string)) {
                string = "";
            }
        } catch (Exception e) {

        }
        return string;
    }

    /**
     * Builds a string from the fixed prefix plus the last decimal digit of the lengths of eight
     * Build fields; a BRAND of length 12, for example, adds "2". That string's hashCode becomes
     * the high 64 bits and the serial's hashCode the low bits, so the same build values always
     * give the same UUID. A null field throws, and the method returns "".
     */
    public static String getDeviceUUID() {
        String UUIDStr = "";
        try {
            // We're just interested in some sort of repeatable identifier.
            String m_szDevIDShort = "10542933"
                    + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                    + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10
                    + Build.ID.length() % 10 + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;

            UUIDStr = new UUID(m_szDevIDShort.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UUIDStr;
    }

    /**
     * 返回运营商名称（中国移动，中国联通）
     */
    public static String getSimOperatorName(Context mContext) {
        // Three codes map to the first name, and 46001 and 46003 to one name each. Any other code
        // falls back to the TelephonyManager's own operator name. Nothing is caught here, so
        // exceptions reach the caller.
        String sim = getSimOperator(mContext);

        if ("46000".equals(sim) || "46002".equals(sim)
                || "46007".equals(sim)) {
            return "中国移动";
        }
        if ("46001".equals(sim)) {
            return "中国联通";
        }
        if ("46003".equals(sim)) {
            return "中国电信";
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }

    /**
     * 运营商id
     */
    public static String getSimOperator(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }

    /**
     * Classifies by IMSI prefix into YD, LT or DX; for example, an IMSI starting 46005 gives DX.
     * The result is "None" when StringUtilMy.stringAvalable rejects the IMSI, the prefix matches
     * none of the lists, or a lookup throws.
     */
    public static String getSpType(Context context) {
        String imsi = "";
        String spType = "None";
        try {
            imsi = getImsi(context);
            if (StringUtilMy.stringAvalable(imsi)) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    spType = "YD";
                } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                    spType = "LT";
                } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
                    spType = "DX";
                }
            }
        } catch (Exception e) {
        }
        return spType;
    }

    /**
     * null and "unknown" both become "". An exception leaves the value unchanged.
     */
    public static String getSerialno() {
        String serial = "";
        try {
            serial = Build.SERIAL;
            if (serial == null) {
                return "";
            } else if ("unknown".equals(serial)) {
                return "";
            }
        } catch (Exception e) {
        }
        return serial;
    }

    /**
     * Returns null when the http.agent property is unset; a thrown exception gives "".
     */
    public static String getUserAgent() {
        try {
            return System.getProperty("http.agent");
        } catch (Exception e) {
            return "";
        }
    }
}
