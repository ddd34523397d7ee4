// Stand-in for the ADSuyi ad SDK (not served): banner callbacks.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;

public interface ADSuyiBannerAdListener extends ADSuyiAdListener<ADSuyiAdInfo> {
}
