// Stand-in for the ADSuyi ad SDK (not served): a network adapter's loader for one ad type.
package cn.zalretro.adsuyi.ad.adapter;

public interface ADSuyiAdapterLoader<A, L> {
    void loadAd(A ad, ADSuyiAdapterParams adapterParams, L listener);

    void release();

    void onPaused();

    void onResumed();
}
