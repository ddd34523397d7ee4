// Stand-in: a page of the Douyin live lite SDK (not served, not rebuilt); the app only names it, to keep it out of screen adaptation.
package com.bytedance.android.openliveplugin.stub.activity;

public class DouyinAuthorizeActivityProxy extends android.app.Activity {
}
