// Stand-in for the CloudCode (Yunma) ad SDK (not served): told of an action done on an ad.
package com.alibaba.sdk.android.cloudcode.interact;

public interface AdActionListener {
    void onAction(int action, int count);
}
