/*
 * Hands a finished award to the RewardCallbackListener held in the static field, and does nothing
 * when none is set.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.util.Log;

import com.peldevo.scenemodule.listener.RewardCallbackListener;

public class SynAwardUtil {

    public static RewardCallbackListener rewardCallbackListener;

    public static void synAward(final Context context, final String award_log_id, final float coinNum) {
        try{
            Log.e("coin", "award_log_id==" + award_log_id);
            if(SynAwardUtil.rewardCallbackListener != null){
                // The float coin amount is cast to int, which truncates toward zero: 2.9f is
                // passed as 2 and -1.5f as -1. An exception from the listener is only printed.
                SynAwardUtil.rewardCallbackListener.rewardEvent(award_log_id, (int)coinNum);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
