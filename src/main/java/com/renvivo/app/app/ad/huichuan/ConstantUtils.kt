/*
 * Holds the HuiChuan server base addresses for the test, integration-check and release
 * environments, plus the two feedback action names, shown and click.
 */
package com.renvivo.app.app.ad.huichuan

object ConstantUtils {

    // 测试环境域名
    const val SERVICE_HOST_URL_TEST = "https://test.huichuan.sm.cn/auto/"
    // 测试环境集成验证获取广告物料接口
    const val SERVICE_HOST_URL_TJ = "https://test.huichuan.sm.cn/detective/workplace"
    // 正式环境域名
    const val SERVICE_HOST_URL_RELEASE = "https://hc-ssp.sm.cn/"

    const val FEEDBACK_ACTION_SHOWN = "shown"
    const val FEEDBACK_ACTION_CLICK = "click"
}
