// Stand-in: a page of Pangle's app download library (not served, not rebuilt); the app only names it, to keep it out of screen adaptation.
package com.ss.android.downloadlib.addownload.compliance;

public class AppPrivacyPolicyActivity extends android.app.Activity {
}
