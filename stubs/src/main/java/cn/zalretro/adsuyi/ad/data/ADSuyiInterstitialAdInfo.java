// Stand-in for the ADSuyi ad SDK (not served): a loaded interstitial.
package cn.zalretro.adsuyi.ad.data;

public class ADSuyiInterstitialAdInfo extends ADSuyiAdInfo {
}
