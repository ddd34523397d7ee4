// Stand-in for the ADSuyi ad SDK (not served): a loaded feed ad.
package cn.zalretro.adsuyi.ad.data;

public class ADSuyiNativeAdInfo extends ADSuyiAdInfo {
    public boolean isNativeExpress() {
        return false;
    }
}
