/*
 * Holds the module's runtime settings as mutable statics that other code writes and reads; nothing
 * in this class changes them from their defaults. The fields form the channel account and sync
 * state, followed by one group of app and placement ids per ad network, each group marked by its
 * name prefix. Every string starts empty and every flag starts at the value shown, so an empty id
 * means no value has been set yet.
 */
package com.peldevo.scenemodule.constant;

/**
 * Runtime settings of the scene module: the ad networks' app and placement ids (set from the
 * app's ad config and the server's ad strategy), the channel account, and the sync state.
 */
public class ConfigUtil {
    public static String channel_id = "";
    public static String channel_user_id = "";
    public static String oaid = "";
    public static String tokenJupao = "";
    /**
     * Starts false and stays false until other code records that the sync succeeded.
     */
    public static boolean initSuccess = false;
    public static int uidMy = 0;
    public static int wakeChannelId = 0;
    /**
     * Starts true, unlike the other flags in this class.
     */
    public static boolean loadTaskCenterBanner = true;

    public static String TOPON_App_ID = "";
    public static String TOPON_App_KEY = "";
    public static String TOPON_VIDEO_ID = "";
    public static String TOPON_VIDEO_SCENEID_IDIOM = "";
    public static String TOPON_VIDEO_SCENEID_ANSWER = "";
    public static String TOPON_Interaction_ID = "";
    public static String TOPON_Dialog_Express_ID = "";
    public static String TOPON_Dialog_Express_SCENEID = "";
    public static String TOPON_Page_Express_ID = "";
    public static String TOPON_Page_Express_SCENEID = "";

    public static String CSJ_App_ID = "";
    public static String CSJ_Express_ID = "";
    public static String CSJ_VIDEO_ID = "";
    public static String CSJ_Interaction_ID = "";
    public static String CSJ_SPLASH_ID = "";
    /**
     * Both network flags start false, so the behavior they select stays off until it is set.
     */
    public static boolean CSJ_InterFullScreenType = false;

    public static String GROMORE_APP_ID = "";
    /**
     * This group has separate video and express ids for the idiom scene, the answer scene and a
     * default, where the other groups have one id of each kind.
     */
    public static String GROMORE_VIDEO_ID_IDIOM = "";
    public static String GROMORE_Express_ID_IDIOM = "";
    public static String GROMORE_VIDEO_ID_ANSWER = "";
    public static String GROMORE_Express_ID_ANSWER = "";
    public static String GROMORE_VIDEO_ID_DEFAULT = "";
    public static String GROMORE_Express_ID_DEFAULT = "";
    public static String GROMORE_Interaction_ID = "";

    public static String GDT_App_ID = "";
    public static String GDT_Express_ID = "";
    public static String GDT_VIDEO_ID = "";
    public static String GDT_Interaction_ID = "";
    public static String GDT_SPLASH_ID = "";
    public static boolean GDT_ExpressVer2 = false;

    public static String KS_APPID = "";
    public static String KS_VIDEO_ID = "";
    public static String KS_SPLASH_ID = "";
    public static String KS_Express_ID = "";
    public static String KS_Interaction_ID = "";
}
