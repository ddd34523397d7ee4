// Stand-in for the Alibaba Cloud android logger's ILog (not served): the one call the app makes.
package com.alibaba.sdk.android.logger;

public interface ILog {
    void d(String msg);
}
