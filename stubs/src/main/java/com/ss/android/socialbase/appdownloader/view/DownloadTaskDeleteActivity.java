// Stand-in: a page of Pangle's app download library (not served, not rebuilt); the app only names it, to keep it out of screen adaptation.
package com.ss.android.socialbase.appdownloader.view;

public class DownloadTaskDeleteActivity extends android.app.Activity {
}
