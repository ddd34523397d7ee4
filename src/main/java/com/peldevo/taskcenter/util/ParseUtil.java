/*
 * Turns an ad-strategy JSON string into its AdStrategyNew.Data, accepting only a status of 1 with
 * a non-empty strategy list.
 */
package com.peldevo.taskcenter.util;

import com.peldevo.scenemodule.model.AdStrategyNew;
import com.peldevo.scenemodule.model.StrategysBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.StringUtilMy;

import java.util.List;

public class ParseUtil {


    /**
     * Returns null for an empty string, unparsable JSON, a status other than 1, missing data, or a
     * null or empty strategys list. For example, status 1 with "strategys": [] yields null.
     */
    public static AdStrategyNew.Data parseData(String data){
        try {
            AdStrategyNew.Data strategy = null;
            if(StringUtilMy.stringAvalable(data)) {
                AdStrategyNew apInfo = GsonUtils.fromJson(data, AdStrategyNew.class);
                if(apInfo != null){
                    if(apInfo.getStatus() == 1){
                        AdStrategyNew.Data dataBean = apInfo.getData();
                        if(dataBean != null){
                            List<StrategysBean> strategys = dataBean.getStrategys();
                            if(strategys != null && strategys.size()>0){
                                strategy = dataBean;
                            }
                        }
                    }
                }
            }
            return strategy;
        }catch (Exception e){
            // Parsing exceptions are caught and printed, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
