/*
 * Holds the integer ad position codes that ad slots are looked up by, the render timeout, and the
 * ad platform currently in use. setAdPlatform turns a stored platform code into that platform, and
 * AdSdkManager calls it before it starts the matching SDK.
 */
package com.renvivo.app.app.ad

/**
 * 广告配置
 */
object AdConfig {

    /**
     * Every position code in this object is distinct, but the numbers are not contiguous and are
     * not declared in numeric order, since 26 comes after 27 below.
     */
    const val SPLASH_POSITION = 1  //开屏
    const val HOT_START_SPLASH_POSITION = 2  //热启动splash开屏
    const val INTERSTITIAL_POSITION = 4  //视频插屏广告，「光谱」
    const val HOT_START_INTERSTITIAL_POSITION = 5  //服务类广告（热启动拉起的插屏广告）
    const val FLOWER_REWARD_VIDEO_POSITION = 9     //「红花校徽送不停」激励视频

    // 当前使用的广告平台
    var adPlatform = AdPlatform.TOPON

    /**
     * Only GROMORE's code (2) selects GroMore; any other value, such as 1, 0 or 7, falls back to
     * TOPON.
     */
    fun setAdPlatform(adPlatform: Int) {
        AdConfig.adPlatform = if (adPlatform == AdPlatform.GROMORE.platform) {
            AdPlatform.GROMORE
        } else {
            AdPlatform.TOPON
        }
    }

    //渲染超时时间
    const val SHOWED_TIMEOUT: Long = 6000

    /*-------------切流开始----------------*/
    const val DISCOVER_VIDEO_DRAW_POSITION = 17  //动态界面顶部开屏视频
    const val DISCOVER_VERTICAL_POSITION = 18    //动态列表式广告
    const val DISCOVER_DETAIL_PAGE_BOTTOM_POSITION = 19  //动态详情页
    const val CLASS_MOMENT_LIST_POSITION = 20     //班级圈列表式广告
    const val BIG_WATERMELON_POSITION = 21        //大西瓜消消乐
    /**
     * Positions 22 through 25 are read by AdSdkManager.initSceneSdk to fill in the scene SDK's
     * space ids and scene ids.
     */
    const val LEJUYUN_VIDEO_IDIOM_POSITION = 22        //成语答题视频广告
    const val LEJUYUN_BOTTOM_POSITION = 23             //成语答题底部广告
    const val LEJUYUN_DIALOG_POSITION = 24             //答题结束右上角广告
    const val LEJUYUN_DIALOG_ANSWER_POSITION = 25      //随堂练习答题结束右上角广告
    /*-------------切流结束----------------*/

    // 签到奖励信息流
    const val ADD_SIGN_IN_INFORMATION_FLOW_POSITION = 12
    // 签到奖励激励视频
    const val ADD_SIGN_IN_REWARD_VIDEO_POSITION = 8

    // 赠送鲜花信息流投放
    const val FLOWER_INFORMATION_FLOW_POSITION = 13

    // 阳光宝贝红花信息流
    const val SUNSHINE_BABY_NOT_OPEN_POSITION = 14

    // 阳光宝贝打开红花信息流
    const val SUNSHINE_BABY_OPENED_POSITION = 15

    // 阳光宝贝挽留弹窗激励视频
    const val SUNSHINE_BABY_RETENTION_DIALOG_POSITION = 16

    // 签到弹窗广告位
    const val DAILY_CHECK_IN_POP_UP_POSITION = 27

    // 校园签到列表广告位，横竖都可以
    const val CAMPUS_CHECK_IN_POSITION = 26
}
