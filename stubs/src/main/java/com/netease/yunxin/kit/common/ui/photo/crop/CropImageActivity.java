// Stand-in for the NetEase IM UIKit: the photo crop page; cropping is not rebuilt, it closes at once.
package com.netease.yunxin.kit.common.ui.photo.crop;

import android.app.Activity;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
