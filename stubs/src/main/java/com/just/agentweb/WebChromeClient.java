// Stand-in for AgentWeb (not served): a WebChromeClient with the old file-chooser hooks.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
