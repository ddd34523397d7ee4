/*
 * Reports which apps from a fixed built-in table are installed and returns their numeric ids.
 * getInstalledAppIds walks the table from getInstalledApps in order and asks the PackageManager
 * about each package name. A package that resolves contributes its id, and one that throws
 * NameNotFoundException is skipped, so the result keeps the table's order.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.content.pm.PackageManager

import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.huichuan.model.AppInfo

object PackageUtils {

    /**
     * Returns an empty list, never null, when none are found. On Android 11 and later,
     * PackageManager only resolves packages visible to this app, so packages outside its declared
     * visibility count as not installed.
     */
    fun getInstalledAppIds(): List<Int> {
        val pm = HuiChuan.adManager.context.packageManager
        val installedApps = mutableListOf<Int>()

        // Lookups run on the calling thread, one per table entry.
        for (appInfo in getInstalledApps()) {
            try {
                // The returned ApplicationInfo is ignored, because the call is made only to see
                // whether it throws. Flags 0 asks for no extra data.
                pm.getApplicationInfo(appInfo.packageName, 0)
                installedApps.add(appInfo.id)
            } catch (e: PackageManager.NameNotFoundException) {
                continue
            }
        }
        return installedApps
    }

    /**
     * Each entry holds an id, a display name, a package name and a fourth string that is empty for
     * some entries. Only the id and package name are read in this file. Ids are not contiguous,
     * and the list is rebuilt on every call. A package name that appears twice, as com.kaola does,
     * adds both of its ids when installed. Two entries may also share the same fourth string.
     */
    private fun getInstalledApps() = listOf(
        AppInfo(1, "手淘", "com.taobao.taobao", "tbopen"),
        AppInfo(2, "支付宝", "com.eg.android.AlipayGphone", "alipays"),
        AppInfo(3, "饿了么", "me.ele", "eleme"),
        AppInfo(4, "闲鱼", "com.taobao.idlefish", "fleamarket"),
        AppInfo(5, "口碑", "om.taobao.mobile.dipei", ""),
        AppInfo(6, "钉钉", "com.alibaba.android.rimet", ""),
        AppInfo(7, "飞猪", "com.taobao.trip", "taobaotravel"),
        AppInfo(8, "零售通", "com.alibaba.wireless.lstretailer", ""),
        AppInfo(9, "优酷", "com.youku.phone", "youku"),
        AppInfo(10, "网易考拉", "com.kaola", ""),
        AppInfo(11, "天猫", "com.tmall.wireless", "tmall"),
        AppInfo(12, "淘特", "com.taobao.litetao", ""),
        AppInfo(13, "点淘", "com.taobao.live", ""),
        AppInfo(14, "1688", "com.alibaba.wireless", "wireless1688"),
        AppInfo(15, "夸克浏览器", "com.quark.browser", "quark"),
        AppInfo(16, "盒马", "com.wudaokou.hippo", "wdkhema"),
        AppInfo(17, "菜鸟裹裹", "com.cainiao.wireless", ""),
        AppInfo(101, "拼多多", "com.xunmeng.pinduoduo", "pddopen"),
        AppInfo(102, "美团外卖", "com.sankuai.meituan.takeoutnew", "meituanwaimai"),
        AppInfo(103, "滴滴出行", "com.sdu.didi.psnger", "imeituan"),
        AppInfo(104, "京东", "com.jingdong.app.mall", "openapp.jdmobile"),
        AppInfo(105, "唯品会", "com.achievo.vipshop", "vipshop"),
        AppInfo(106, "爱奇艺", "com.qiyi.video", "iqiyi"),
        AppInfo(107, "美团", "com.sankuai.meituan", "imeituan"),
        AppInfo(109, "手机百度", "com.baidu.searchbox", ""),
        AppInfo(110, "小红书", "com.xingin.xhs", "xhsdiscover"),
        AppInfo(111, "天眼查", "com.tianyancha.skyeye", "jindidata.SkyEyes"),
        AppInfo(112, "携程", "ctrip.android.view", "ctrip"),
        AppInfo(113, "贝壳", "com.lianjia.beike", "lianjiabeike"),
        AppInfo(1003097, "七猫免费小说", "com.kmxs.reader", "freereader"),
        AppInfo(1003099, "抖音", "com.ss.android.ugc.aweme", "snssdk1128"),
        AppInfo(1003104, "得物", "com.shizhuang.duapp", "dewuapp"),
        AppInfo(1003121, "叮咚买菜", "com.yaya.zone", "ddxq"),
        AppInfo(1003122, "同程旅行", "com.tongcheng.android", "tctravel"),
        AppInfo(1003124, "易车", "com.yiche.autoeasy", "bitauto.yicheapp"),
        AppInfo(1003126, "知乎", "com.zhihu.android", "zhihu"),
        AppInfo(1003128, "快手极速版", "com.kuaishou.nebula", "ksnebula"),
        AppInfo(1003133, "MOMO陌陌", "com.immomo.momo", "momochat"),
        AppInfo(1003154, "探探", "com.p1.mobile.putong", "tantanapp"),
        AppInfo(1003195, "YY", "com.duowan.mobile", "yymobile"),
        AppInfo(1003296, "汽车之家车主版", "com.autohome.mycar", "autohome"),
        AppInfo(1003344, "BOSS直聘", "com.hpbr.bosszhipin", "bosszp"),
        AppInfo(1003426, "腾讯视频·云视听", "com.ktcp.video", "txvideo"),
        AppInfo(1003430, "高德地图", "com.autonavi.minimap", "amapuri"),
        AppInfo(1003565, "哔哩哔哩概念", "com.bilibili.app.blue", "bilibili"),
        AppInfo(1003536, "网易云音乐", "com.netease.cloudmusic", "orpheus"),
        AppInfo(1003537, "京东金融", "com.jd.jrapp", "jdmobile"),
        AppInfo(1003840, "高德地图HD", "com.autonavi.minimap.custom", "amapuri"),
        AppInfo(1003844, "快手概念版", "com.kwai.thanos", "kwai"),
        AppInfo(1004115, "去哪儿旅行", "com.Qunar", "qunariphone"),
        AppInfo(1004315, "大众点评", "com.dianping.v1", "dianping"),
        AppInfo(1005217, "考拉海购", "com.kaola", "kaola"),
        AppInfo(1005323, "58同城", "com.wuba", "wbmain"),
        AppInfo(1005426, "喜马拉雅极速版", "com.ximalaya.ting.lite", "iting"),
        AppInfo(1006203, "书旗小说", "com.shuqi.controller", "shuqi"),
        AppInfo(1006210, "Soul", "cn.soulapp.android", "soul"),
        AppInfo(1006219, "Kuaishou", "com.smile.gifmaker", "kwai"),
        AppInfo(1006227, "叮咚买菜——想吃什么 就上叮咚", "com.mmbang.neighborhood", "ddxq"),
    )
}
