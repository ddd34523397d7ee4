// Stand-in: a page of the Douyin live lite SDK (not served, not rebuilt); the app only names it, to keep it out of screen adaptation.
package com.byted.live.lite;

public class Activity_main_singleTask4 extends android.app.Activity {
}
