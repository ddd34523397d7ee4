/*
 * Turns two integer flags read from ParentLoginData into booleans: ads are exposed when
 * isremoveadver equals 0, and free mode is on when isremovefreesign equals 1.
 */
package com.renvivo.parents.utils.ad;

import com.renvivo.parents.data.ParentLoginData;

public class AdControlUtils {
    private static final int AD_DISABLE = 0;
    private static final int AD_ENABLE = 1;

    /**
     * 是否开启展示广告
     * @return true =开启展示 false=关闭展示
     */
    public static boolean isExposure(){
        return ParentLoginData.isremoveadver == AD_DISABLE;
    }

    /**
     * 是否开启免费
     * @return true=免费 false=未开启
     */
    public static boolean isFree(){
        return AD_ENABLE == ParentLoginData.isremovefreesign;
    }

}
