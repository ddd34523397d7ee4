/*
 * Forwards a caller-built string from params[0] to one of two statistics endpoints, chosen by
 * request code: the splash code goes to app_stats_click_loginPage and the normal code to
 * app_stats_click_ordinary.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

/**
 * 运营活动相关统计
 * */
public class OperationalActivitiesStatisticsController extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        super.contentRequest(reqCode, params);
        // Codes other than these two match neither branch, so no request is made.
        if (reqCode == RenvivoMessage.OPERATIONAL_ACTIVITIES_STATISTICS_SPLASH_INFO) {
            String obj = (String) params[0];
            send(getUrl("app_stats_click_loginPage"), obj, false, reqCode);
        } else if (reqCode == RenvivoMessage.OPERATIONAL_ACTIVITIES_STATISTICS_NOMAL_INFO) {
            String obj = (String) params[0];
            send(getUrl("app_stats_click_ordinary"), obj, false, reqCode);
        }
    }
}
