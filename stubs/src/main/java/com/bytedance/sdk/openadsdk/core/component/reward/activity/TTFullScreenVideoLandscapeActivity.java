// Stand-in: a page of the Pangle/GroMore ad SDK (not served, not rebuilt); the app only names it, to keep it out of screen adaptation.
package com.bytedance.sdk.openadsdk.core.component.reward.activity;

public class TTFullScreenVideoLandscapeActivity extends android.app.Activity {
}
