// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): a loaded draw (full-screen video) feed ad (this stand-in loads none).
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
