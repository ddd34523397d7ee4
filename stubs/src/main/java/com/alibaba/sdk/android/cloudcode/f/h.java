// Stand-in for the CloudCode (Yunma) ad SDK (not served): an ad action report. The ad service is
// not rebuilt: the report is kept in a log that the caller can read, and no request goes out.
package com.alibaba.sdk.android.cloudcode.f;

import android.content.Context;

import com.alibaba.sdk.android.cloudcode.AdSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class h {
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());
    private final String line;

    public h(Context context, String adId, String adContentId, String adVersion, AdSlot adSlot,
             int stage, int action, int count, String url) {
        line = adSlot.slotId + "/" + adId + "/" + adContentId + "/" + adVersion + " stage " + stage
                + " action " + action + " x" + count + " " + url;
    }

    public void c() throws com.alibaba.sdk.android.cloudcode.e.a {
        SENT.add(line);
    }
}
