// Stand-in for AgentWeb (not served): the page client.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
