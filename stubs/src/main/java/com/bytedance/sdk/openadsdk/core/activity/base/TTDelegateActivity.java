// Stand-in: a page of the Pangle/GroMore ad SDK (not served, not rebuilt); the app only names it, to keep it out of screen adaptation.
package com.bytedance.sdk.openadsdk.core.activity.base;

public class TTDelegateActivity extends android.app.Activity {
}
