// Stand-in: a page of the Pangle/GroMore ad SDK (not served, not rebuilt); the app only names it, to keep it out of screen adaptation.
package com.bytedance.sdk.openadsdk.stub.activity;

public class Stub_Standard_Activity_T extends android.app.Activity {
}
