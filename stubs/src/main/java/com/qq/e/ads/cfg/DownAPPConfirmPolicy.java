// Stand-in for the Tencent GDT (YLH) ad SDK (not served): whether an app download asks first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
