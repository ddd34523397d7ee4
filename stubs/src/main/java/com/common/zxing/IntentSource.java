// Stand-in for the app's local ZXing capture module (no public artifact): where a scan was asked from.
package com.common.zxing;

public enum IntentSource {
    NONE
}
