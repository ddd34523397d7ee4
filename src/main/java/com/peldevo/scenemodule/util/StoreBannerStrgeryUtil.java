/*
 * Rotates through the entries of StrategyConNew.listExpress and stores the rotation state in the
 * preference file named by storeTimeXml. That state is the current entry index, its platform id,
 * and a show counter. storeTimes is the only writer: it bumps the counter until it reaches the
 * entry's getNum, then moves to the next index, wrapping to 0. getCurentPlatformId and
 * getCurentOrder read the stored state, while getNextPlatform and getNextPosIndex only compute a
 * successor from the list and write nothing.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldevo.scenemodule.model.StrategysBean;
import com.peldevo.taskcenter.util.StrategyConNew;

import java.util.List;

public class StoreBannerStrgeryUtil {

    /**
     * These key names are shared with the other rotation classes. No collision happens because
     * each class uses its own preference file.
     */
    private static final String hasshowTimesKey = "showCount";
    private static final String platformIdKey = "platformId";
    private static final String platformOrderKey = "platformOrderKey";

    /**
     * storeTimes and the getters read and write this file, so anything that clears it restarts the
     * rotation at index 0.
     */
    public static final String storeTimeXml = "expressDayTimes";

    /**
     * Nothing happens when the list is null or empty. A missing counter counts as 1, so a fresh
     * state first writes 2. Example with getNum 2: call one sees 1 < 2 and stores 2; call two sees
     * 2, not below 2, so it moves to index 1 and resets the counter to 1.
     */
    public static void storeTimes(Context context) {
        try {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(storeTimeXml, Context.MODE_PRIVATE);

            int hasShowTimes = sp.getInt(hasshowTimesKey, 1);
            List<StrategysBean.Infos> listTemp = StrategyConNew.listExpress;


            if (listTemp != null && listTemp.size() > 0) {
                int plartForm = sp.getInt(platformIdKey, listTemp.get(0).getPlarform_id());
                int orderKey = sp.getInt(platformOrderKey, 0);

                LogUtil.e("hasShowTimes=" + hasShowTimes + "  plartForm=" + plartForm);

                //一个ID展示多少次
                int showTimes = 3;
                // An index outside the list keeps the default limit of 3, and a getNum below 1 is
                // raised to 1. Every entry therefore needs at least one call before the rotation
                // can move on.
                if (orderKey >= 0 && orderKey < listTemp.size()) {
                    showTimes = listTemp.get(orderKey).getNum();
                }
                if (showTimes < 1) {
                    showTimes = 1;
                }

                // Each value is committed on its own, synchronously, so an exception part-way can
                // leave the counter and index out of step.
                if (hasShowTimes < showTimes) {
                    //已展示次数不够
                    sp.edit().putInt(hasshowTimesKey, hasShowTimes + 1).commit();
                    sp.edit().putInt(platformIdKey, plartForm).commit();
                    sp.edit().putInt(platformOrderKey, orderKey).commit();
                } else {
                    //切换到下一渠道
                    if (orderKey < listTemp.size() - 1) {
                        sp.edit().putInt(hasshowTimesKey, 1).commit();
                        sp.edit().putInt(platformIdKey, listTemp.get(orderKey + 1).getPlarform_id()).commit();
                        sp.edit().putInt(platformOrderKey, orderKey + 1).commit();
                    } else {
                        //到列表尾部 从头取数据
                        sp.edit().putInt(hasshowTimesKey, 1).commit();
                        sp.edit().putInt(platformIdKey, listTemp.get(0).getPlarform_id()).commit();
                        sp.edit().putInt(platformOrderKey, 0).commit();
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Falls back to 3 only when the list is empty and nothing is stored. With a non-empty list,
     * the fallback is the first entry's platform id.
     */
    public static int getCurentPlatformId(Context context) {
        int plartForm = 3;
        try {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(storeTimeXml, Context.MODE_PRIVATE);
            List<StrategysBean.Infos> listTemp = StrategyConNew.listExpress;

            if (listTemp != null && listTemp.size() > 0) {
                plartForm = sp.getInt(platformIdKey, listTemp.get(0).getPlarform_id());
            } else {
                plartForm = sp.getInt(platformIdKey, 3);
            }
        } catch (Exception e) {

        }
        return plartForm;
    }

    /**
     * Returns the stored index as written by storeTimes, or 0 if none. It is not checked against
     * the list's current size.
     */
    public static int getCurentOrder(Context context) {
        int order = 0;
        try {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(storeTimeXml, Context.MODE_PRIVATE);
            order = sp.getInt(platformOrderKey, 0);
        } catch (Exception e) {

        }
        return order;
    }


    /**
     * The context is unused, and the result depends only on the list and the given index. The last
     * index wraps to the first entry. An index too low for the list makes get throw, which is
     * swallowed, and 3 is returned.
     */
    public static int getNextPlatform(Context context, int orderCurent) {
        int plartForm = 3;
        try {

            List<StrategysBean.Infos> listTemp = StrategyConNew.listExpress;

            if (listTemp != null && listTemp.size() > 0) {
                //切换到下一渠道
                if (orderCurent + 1 < listTemp.size()) {
                    plartForm = listTemp.get(orderCurent + 1).getPlarform_id();
                } else {
                    plartForm = listTemp.get(0).getPlarform_id();

                }
            }
        } catch (Exception e) {

        }
        return plartForm;
    }

    /**
     * Same wrap rule as getNextPlatform, but it returns a position. Example: with size 3, 0 gives
     * 1 and 2 gives 0. An empty list also gives 0.
     */
    public static int getNextPosIndex(Context context, int curentPlatformPosition) {
        int index = 0;
        try {

            List<StrategysBean.Infos> listTemp = StrategyConNew.listExpress;

            if (listTemp != null && listTemp.size() > 0) {
                //切换到下一渠道
                if (curentPlatformPosition + 1 < listTemp.size()) {
                    index = curentPlatformPosition + 1;
                } else {
                    index = 0;

                }
            }
        } catch (Exception e) {

        }
        return index;
    }


}
