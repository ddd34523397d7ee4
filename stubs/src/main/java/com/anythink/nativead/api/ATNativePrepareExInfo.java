// Stand-in for the TopOn (AnyThink) ad SDK (not served): the views a self-rendered native ad binds, with its creative views.
package com.anythink.nativead.api;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
}
