// Stand-in for the ADSuyi ad SDK (not served): what a network adapter's ADSuyiIniter implements.
package cn.zalretro.adsuyi.ad.adapter;

import java.util.List;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;

public interface ADSuyiAdapterIniter {
    void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams);

    boolean inited();

    ADSuyiAdapterLoader getSuyiAdapterLoader(String type);

    List<String> getSupportADSuyiSdkVersions();

    String getAdapterVersion();
}
