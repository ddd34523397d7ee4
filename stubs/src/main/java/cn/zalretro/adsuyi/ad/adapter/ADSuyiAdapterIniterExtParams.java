// Stand-in for the ADSuyi ad SDK (not served): extra start settings handed to a network adapter.
package cn.zalretro.adsuyi.ad.adapter;

public class ADSuyiAdapterIniterExtParams {
}
