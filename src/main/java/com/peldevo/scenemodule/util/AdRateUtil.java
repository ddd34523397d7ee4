/*
 * Chooses between two video ad sources by a weighted random draw, and maps scene ids to the ad
 * unit ids held in ConfigUtil. The weight lives in the static TTAdRate, which getAdIndex reads and
 * may overwrite.
 */
package com.peldevo.scenemodule.util;

import com.peldevo.scenemodule.constant.ConfigUtil;

public class AdRateUtil{
	//表示穿山甲的流量比例，其余为广点通
	public static int TTAdRate = 70 ;
    public static int getAdIndex(String tag){
        // With the default TTAdRate of 70 this gives 31, so the draw's upper bound below becomes
        // 102.
        int GDTAdRate = 101 - TTAdRate ;
        // An empty or null CSJ id sends all traffic to index 2. Otherwise an empty GDT id sends
        // all of it to index 1. Both branches overwrite the static TTAdRate, so the new rate stays
        // in force for later calls.
        if (ConfigUtil.CSJ_VIDEO_ID == null||"".equals(ConfigUtil.CSJ_VIDEO_ID)){
        	TTAdRate = 0 ;
        	GDTAdRate = 100 ; 
        }
        else if (ConfigUtil.GDT_VIDEO_ID == null || "".equals(ConfigUtil.GDT_VIDEO_ID)){
        	TTAdRate = 100 ;
        	GDTAdRate = 0 ;
        }
        
        int index = 1 ;
        try{
            int random_my = StringUtilMy.random_my(1, GDTAdRate+TTAdRate+1);
            // Draws at or below TTAdRate give 1, and draws in (TTAdRate, TTAdRate+GDTAdRate] give
            // 2. For 70/31, a draw of 70 gives 1 and 71 gives 2. A draw outside both ranges, or an
            // exception, keeps the default 1.
            if (random_my<TTAdRate){
                index = 1 ;    //穿山甲
            }else if(random_my == TTAdRate){
                index = 1 ;
            }else if(random_my > TTAdRate && random_my <= GDTAdRate+TTAdRate){
                index = 2 ;    //广点通
            }
        }catch(Exception e){e.printStackTrace();}
        return index ;
    }

	/**
	 * Scene ids 2 and 3 have their own ids; every other value, including 0 and negatives, falls
	 * through to the default id.
	 */
	public static String getExpressId(int sceneId) {
		if(sceneId == 2) {
			return ConfigUtil.GROMORE_Express_ID_ANSWER ;
		}
		else if(sceneId == 3) {
			return ConfigUtil.GROMORE_Express_ID_IDIOM ;
		}
		else {
			return ConfigUtil.GROMORE_Express_ID_DEFAULT ;
		}
	}

	/**
	 * Uses the same scene mapping as getExpressId, but returns video unit ids.
	 */
	public static String getVideoId(int sceneId) {
		if(sceneId == 2) {
			return ConfigUtil.GROMORE_VIDEO_ID_ANSWER ;
		}
		else if(sceneId == 3) {
			return ConfigUtil.GROMORE_VIDEO_ID_IDIOM ;
		}
		else {
			return ConfigUtil.GROMORE_VIDEO_ID_DEFAULT ;
		}
	}
}
